/*
 * Lets the user pick one of a fixed set of loan providers, enter an account number and amount plus
 * an optional name and mobile, and submit a payment as one space-separated command string that
 * ends with the stored PIN. onCreateView builds the screen through initComponents and then
 * methodELE, and onClick handles the phonebook, bill-fetch and proceed buttons. The provider
 * spinner position is the shared index into three parallel arrays of labels, service codes and
 * icons. Position 0 is a placeholder that both the proceed and bill-fetch paths reject. Network
 * calls run on plain threads whose Handlers bring the response back to the main thread, where
 * getInfoDialog shows it and, on OK, swaps in UtilityFragment.
 */
package com.mobile.bonrix.bitturechargenew.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.InputType;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermissionUtil;
import com.gun0912.tedpermission.normal.TedPermission;
import com.mobile.bonrix.bitturechargenew.R;
import com.mobile.bonrix.bitturechargenew.Rechargexp;
import com.mobile.bonrix.bitturechargenew.adapter.CustomAdapter;
import com.mobile.bonrix.bitturechargenew.adapter.TransactionAdapter;
import com.mobile.bonrix.bitturechargenew.model.TranscationModel;
import com.mobile.bonrix.bitturechargenew.utils.AppUtils;
import com.mobile.bonrix.bitturechargenew.utils.CustomHttpClient;
import com.mobile.bonrix.bitturechargenew.utils.DebugLog;
import com.mobile.bonrix.bitturechargenew.webservices.Download;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

// UtilityEMIFragment: EMI payment screen. Validates the customer details, fetches the due amount via the
// BillFetch service and sends payment messages to the recharge API.
public class UtilityEMIFragment extends Fragment implements View.OnClickListener {
    private String TAG = "UtilitybillsFragment";
    View view;

    Button btn_proceedRecharge;

    /**
     * Shared progress dialog created in onCreateView and shown and dismissed by Downloader;
     * doRequest and getBillAmount each build their own local dialog instead.
     */
    ProgressDialog progressDialog;

    FloatingActionButton iv_up, fab_refresh;

    String Utility_Url;
    private String amnt;
    private String mob;


    private RecyclerView recyclerView;
    private TranscationModel transcationModel;
    private ArrayList<TranscationModel> transctionListArrayList;


    /**
     * Recent-transactions query URL holding the stored mobile number, PIN and a page size of 5;
     * assigned in onCreateView.
     */
    String transaction_list_url;
    TransactionAdapter transactionAdapter;
    /**
     * Application object cast in onCreateView; the cast throws ClassCastException if the app's
     * Application class is of another type.
     */
    Rechargexp rechargexp;


    /**
     * Provider labels with the placeholder at index 0. This array, gasProviderscode and
     * gasProvidersImages are parallel with six entries each, so one spinner position picks the
     * label, service code and icon of the same provider.
     */
    static final String[] gasProviders = new String[]{"Select...", "Aeoncredit", "Bajajfinance", "Bajajfinserv", "Capitalfirstlimited", "Homecredit"};
    /**
     * Service codes sent as Spkey in the bill-fetch URL; the placeholder's code is empty because
     * position 0 is rejected before any lookup.
     */
    static final String[] gasProviderscode = new String[]{"", "AEC", "BJF", "BJS", "CFL", "HCL"};
    /**
     * Working copies of the label and code arrays, indexed by spinner position in the selection
     * listener, onClick and getBillAmount; filled in initComponents.
     */
    private String[] menuItemsoperatorHome = new String[0];
    private String[] menuItemsoperatorHomecode = new String[0];

    /**
     * Icon resource per provider for CustomAdapter, with 0 in the placeholder slot.
     */
    static final Integer[] gasProvidersImages = new Integer[]{0,
            R.drawable.aeon, R.drawable.bajaj, R.drawable.bajaj1, R.drawable.capital, R.drawable.homecredit
    };

    private Integer[] mThumbIdsfinaloperator = new Integer[0];

    /**
     * City choices and their icons for rechspincity, parallel with five entries each; the city row
     * is hidden in every branch here, and the selection is reset to the placeholder after each
     * submit.
     */
    private final String[] cityarray = {"Select City...", "Agra", "Ahmedabad", "Bhiwandi", "Surat"};
    private final Integer[] cityarrayImages = {0, R.drawable.aaa,
            R.drawable.aaa, R.drawable.bbb, R.drawable.sss};

    private LinearLayout coordinatorLayout;
    private TableRow tablerowcity, tablerowcycle, tablerowbillertransid;

    /**
     * Inputs read by onClick and getBillAmount; a successful bill fetch fills eleedtusername and
     * eleedtamount, and the contact picker fills eleedtmobile.
     */
    private EditText eleedtusername, eleedtcustomernum, eleedtmobile, eleedtamount, rechedtbillertransid;
    private TextView elebtnreferesh, Billfetchmeg;
    private Spinner elespinoperator, rechspincity;
    private String usermob, username;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    EditText et_cus_service_no, et_cus_name, et_mobile, et_emailId, et_amount;
    LinearLayout linear_mobile;
    String status, showconfirmstr;
    Button btn_phonebook;
    private String opp;
    private int optselection;

    //////////////////////////////////////////////
    public static UtilityEMIFragment newInstance(String msg) {
        // Stores the given text in the arguments under the key msg; arguments set this way are
        // kept when the system recreates the fragment.
        UtilityEMIFragment fragment = new UtilityEMIFragment();
        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Every view looked up later by id comes from this inflated view, so it must be assigned
        // before initComponents runs.
        view = inflater.inflate(R.layout.fragment_electricity, container, false);
        ButterKnife.bind(this, view);

        // Built from the stored AppUtils mobile number and PIN, so those values must already be
        // set when this fragment's view is created.
        transaction_list_url = "https://paysvc.example/ReCharge/AndroidApi.asmx/LastTransaction?MobileNo=" + AppUtils.RECHARGE_REQUEST_MOBILENO + "&PinNo=" + AppUtils.RECHARGE_REQUEST_PIN + "&PageSize=5";

        Log.e(TAG, AppUtils.RECHARGE_REQUEST_MOBILENO);
        rechargexp = (Rechargexp) getActivity().getApplication();

        // Created once here because Downloader shows it in onPreExecute and dismisses it in
        // onPostExecute, which must act on the same instance.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait.....");
        progressDialog.setCancelable(false);



        // Order matters: methodELE uses the views that initComponents binds and the label array it
        // rebuilds.
        initComponents();
        methodELE();

        return view;
    }

    ///////////////////////////////////////////////////////////////
    // initComponents: Binds all layout views, sets up the city and provider lists, and shows/hides
    // the extra fields depending on the selected provider.
    private void initComponents() {

        // All lookups go through the inflated view; if the layout lacks an id the field is null
        // and the first call on it throws.
        rechedtbillertransid = (EditText) view.findViewById(R.id.rechedtbillertransid);
        tablerowcity = (TableRow) view.findViewById(R.id.tablerowcity);
        tablerowcycle = (TableRow) view.findViewById(R.id.tablerowcycle);
        tablerowbillertransid = (TableRow) view.findViewById(R.id.tablerowbillertransid);

        elebtnreferesh = (TextView) view.findViewById(R.id.elebtnreferesh);
        elespinoperator = (Spinner) view.findViewById(R.id.elespinoperator);

        rechspincity = (Spinner) view.findViewById(R.id.rechspincity);

        eleedtusername = (EditText) view.findViewById(R.id.eleedtusername);
        eleedtcustomernum = (EditText) view.findViewById(R.id.eleedtcustomernum);
        eleedtmobile = (EditText) view.findViewById(R.id.eleedtmobile);
        eleedtamount = (EditText) view.findViewById(R.id.eleedtamount);

        // The bill-fetch trigger starts hidden. Its click is the only path to getBillAmount, so
        // while it is hidden the name and amount are typed by hand.
        elebtnreferesh.setVisibility(View.GONE);

        btn_phonebook = (Button) view.findViewById(R.id.elebtnphbook);
        btn_proceedRecharge = (Button) view.findViewById(R.id.elebtnproceed);

        CustomAdapter adapter = new CustomAdapter(getActivity(), R.layout.spinner, cityarray, cityarrayImages);
        rechspincity.setAdapter(adapter);

        // All three buttons share this fragment's onClick, which tells them apart by reference.
        btn_phonebook.setOnClickListener(this);

        btn_proceedRecharge.setOnClickListener(this);
        elebtnreferesh.setOnClickListener(this);

        // Points the working arrays at the static provider data before the label array is rebuilt
        // from its string form.
        menuItemsoperatorHome = gasProviders;
        menuItemsoperatorHomecode = gasProviderscode;
        mThumbIdsfinaloperator = gasProvidersImages;

        String s = AppUtils.arrayToString(menuItemsoperatorHome);

        // Spinner positions index both this array and menuItemsoperatorHomecode, so the split must
        // give one entry per provider in the original order.
        menuItemsoperatorHome = s.split(",");

        // Fires on each selection change, including the first one after methodELE sets the
        // adapter; it only changes the account hint and which optional rows show.
        elespinoperator.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Reads the same rebuilt label array that methodELE gives the spinner adapter, so
                // pos maps to the label on screen.
                String selectedItem = menuItemsoperatorHome[pos];

                // Labels are compared ignoring case; any label other than TorrentPower gets the
                // Account Number hint.
                if (selectedItem.equalsIgnoreCase("TorrentPower")) {
                    eleedtcustomernum.setHint("Service Number");
                } else {
                    eleedtcustomernum.setHint("Account Number");
                }

                // Only a MahanagarGas selection shows the bill-group row, whose value onClick and
                // getBillAmount then require; every other label hides all three optional rows.
                if (selectedItem.equalsIgnoreCase("MahanagarGas")) {
                    tablerowcity.setVisibility(View.GONE);
                    tablerowcycle.setVisibility(View.GONE);
                    tablerowbillertransid.setVisibility(View.VISIBLE);
                    rechedtbillertransid.setHint("Bill Group");
                } else {
                    tablerowcity.setVisibility(View.GONE);
                    tablerowcycle.setVisibility(View.GONE);
                    tablerowbillertransid.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
    }

    // methodELE: Initialises the provider spinner and the default field state.
    private void methodELE() {
        // The adapter gets the same label and icon arrays that the listener and onClick index,
        // keeping positions aligned.
        CustomAdapter adapter = new CustomAdapter(getActivity(), R.layout.spinner, menuItemsoperatorHome, mThumbIdsfinaloperator);
        elespinoperator.setAdapter(adapter);
        // Starts on the placeholder so the user must choose a provider, since position 0 fails
        // validation.
        elespinoperator.setSelection(0);
        tablerowcity.setVisibility(View.GONE);
        tablerowcycle.setVisibility(View.GONE);
        tablerowbillertransid.setVisibility(View.GONE);
        eleedtcustomernum.setHint("Account Number");
        // Number-only keyboard for the account field; the hint matches what the listener sets for
        // labels other than TorrentPower.
        eleedtcustomernum.setInputType(InputType.TYPE_CLASS_NUMBER);
    }


    /**
     * Checks the clicked view against each button in separate if blocks; a view matches at most
     * one of them.
     */
    @Override
    public void onClick(View v) {

        if (v == btn_phonebook) {
            // Opens the contact picker only when READ_CONTACTS is already held. Otherwise it
            // requests the permission, and the listener only logs the outcome, so after granting
            // the user must tap the button again.
            if (TedPermissionUtil.isGranted(Manifest.permission.READ_CONTACTS)) {
                System.out.println("alll granted==============");
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                // Request code 5 is the value onActivityResult checks to recognise this picker's
                // result.
                startActivityForResult(intent, 5);
            } else {
                System.out.println("notttt granted==============");
                TedPermission.create()
                        .setPermissionListener(permissionlistener)
                        .setPermissions(Manifest.permission.READ_CONTACTS)
                        .check();
            }
        }


        if (v == elebtnreferesh) {
            getBillAmount();
        }
        if (v == btn_proceedRecharge) {
            // Inputs are trimmed before the length checks, so a field holding only spaces counts
            // as empty.
            String custumerno = eleedtcustomernum.getText().toString().trim();
            String eleamount = eleedtamount.getText().toString().trim();
            String elemob = eleedtmobile.getText().toString().trim();
            String eleusername = eleedtusername.getText().toString().trim();

            // NA fills the command slots that this screen does not collect.
            String cyclecode = "NA";
            String cycleCode = "NA";
            String siebeltxnno = "NA";
            int opr = elespinoperator.getSelectedItemPosition();

            if (opr == 0) {
                Toast.makeText(getActivity(), "Invalid Operator.", Toast.LENGTH_LONG).show();
                return;
            }

            // Needs at least three characters: 12 is refused, 123 passes.
            if (custumerno.length() <= 2) {
                Toast.makeText(getActivity(), "Invalid Number.", Toast.LENGTH_LONG).show();
                return;
            }

            // Only emptiness is checked; the amount text goes into the command exactly as typed.
            if (eleamount.length() <= 0) {
                Toast.makeText(getActivity(), "Invalid Amount.", Toast.LENGTH_LONG).show();
                return;
            }


            // Empty optional fields become NA, so the hyphen-separated section always has five
            // parts.
            if (elemob.length() <= 0) {
                elemob = "NA";
            }

            if (eleusername.length() <= 0) {
                eleusername = "NA";
            }


            // opr is at least 1 here, so the lookup never returns the placeholder label.
            String op = menuItemsoperatorHome[opr];
            String msgformat = "NA";

            if (op.equalsIgnoreCase("MahanagarGas")) {
                String billergrp = rechedtbillertransid.getText().toString().trim();
                if (billergrp.length() <= 0) {
                    Toast.makeText(getActivity(), "Invalid Bill Group.", Toast.LENGTH_LONG).show();
                    return;
                }
                // Bill-group variant with the group in the second slot. Spaces in the name become
                // underscores so the space-separated command keeps the same number of tokens.
                msgformat = "BP " + op + " " + custumerno + "-" + billergrp + "-" + siebeltxnno + "-" + eleusername.replace(" ", "_") + "-" + elemob + " " + eleamount + " " + AppUtils.RECHARGE_REQUEST_PIN;
            } else {
                // Example: Aeoncredit, customer 12345, name John Doe, no mobile and amount 500
                // give BP Aeoncredit 12345-NA-NA-John_Doe-NA 500, then a space and the PIN.
                msgformat = "BP " + op + " " + custumerno + "-" + cyclecode + "-" + cycleCode + "-" + eleusername.replace(" ", "_") + "-" + elemob + " " + eleamount + " " + AppUtils.RECHARGE_REQUEST_PIN;
            }

            // The dialog does not block, so the form is cleared straight away; the command string
            // is already built, so clearing does not change what CONFIRM sends.
            createConfirmDialog(msgformat);

            eleedtcustomernum.setText("");
            eleedtamount.setText("");
            eleedtusername.setText("");
            eleedtmobile.setText("");
            // When the spinner was on another provider, going back to the placeholder fires the
            // selection listener, which hides the optional rows again.
            elespinoperator.setSelection(0);
            rechspincity.setSelection(0);

        }


    }

    // createConfirmDialog: Shows a confirmation dialog before sending the request, masking the PIN in the displayed message.
    private void createConfirmDialog(String msgformat) {
        // Builds the dialog from the customdialog layout. OK is relabelled CONFIRM and sends the
        // unmasked command; Cancel only closes the dialog.
        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customdialog);

        // Stretches the dialog to the screen width, with its height fitted to the content.
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView txtheader = (TextView) dialog.findViewById(R.id.textViewtitle1);
        txtheader.setText("Confirm Details");


        // One asterisk per PIN character, so a four-character PIN shows as ****.
        String pin = "";
        for (int i = 0; i < AppUtils.RECHARGE_REQUEST_PIN.length(); i++) {
            pin += "*";
        }

        // Only the displayed text is masked, and each space-prefixed occurrence of the PIN is
        // replaced. msgformat itself keeps the real PIN for sending.
        String showmasked = msgformat.replace(" " + AppUtils.RECHARGE_REQUEST_PIN, " " + pin);
        TextView txtmsg = (TextView) dialog.findViewById(R.id.textViewmsg1);
        txtmsg.setText(showmasked);

        // Back and outside touches do not close it, so the user must pick CONFIRM or Cancel.
        dialog.setCancelable(false);

        Button btnDn = (Button) dialog.findViewById(R.id.BTN_OK1);
        btnDn.setText("CONFIRM");
        btnDn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // The sender is the stored account mobile number, not the customer mobile
                    // typed in the form.
                    doRequest(AppUtils.RECHARGE_REQUEST_MOBILENO, msgformat);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();

                }
                // Runs right after doRequest returns, which happens at once because the network
                // call runs on its own thread.
                dialog.dismiss();
            }
        });

        Button btncancel = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
        btncancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////
    // doRequest: Sends the recharge/payment message to the web service and shows a progress dialog
    // while waiting for the response.
    private void doRequest(final String mob, final String msg) throws Exception {
        // Local themed dialog, separate from the shared field, so it closes independently of
        // Downloader.
        final ProgressDialog progressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();

        // Create thread to get response from server
        new Thread() {
            // Handler to recieve message
            private String res = "";
            // This handler is a field initializer of the anonymous Thread, so it is built on the
            // calling main thread and bound to its Looper. handleMessage therefore runs on the
            // main thread, where the dialogs can be touched.
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2) {
                        progressDialog.dismiss();
                        // Turns the server's line-break tags into a newline and separator rule for
                        // the plain-text dialog.
                        res = res.replace("</br>", "\n------------------------\n");
                        // The result dialog's OK takes the user from this screen to
                        // UtilityFragment.
                        getInfoDialog(res);
                    }
                }
            };

            public void run() {
                try {
                    String url = new String("https://paysvc.example/ReCharge/APIs.aspx?");
                    String args = new String("Mob=<mobile_number>&message=<message>&source=ANDROID");
                    // Only the message is URL-encoded, because it holds spaces and symbols; the
                    // mobile number is inserted as is.
                    args = args.replaceAll("<message>", URLEncoder.encode(msg));
                    args = args.replaceAll("<mobile_number>", mob);
                    // Blocking GET on this worker thread. The handler reads res only after the
                    // message below is sent.
                    res = CustomHttpClient.executeHttpGet(url + args);
                    System.out.println(res);
                } catch (Exception e) {
                    e.printStackTrace();
                    // On any failure this error text becomes the reply, and the handler message is
                    // still sent, so the progress dialog always closes.
                    res = "Error in sending request.";
                }
                // what = 2 is the only code the handler acts on; it does not read the bundle text.
                Message messageToGroupHandler = Message.obtain();
                messageToGroupHandler.what = 2;
                Bundle bundle = new Bundle();
                bundle.putString("text", "done");
                messageToGroupHandler.setData(bundle);
                grpmessageHandler2.sendMessage(messageToGroupHandler);
            }
        }.start();
    }

    // getBillAmount: Validates the account details and calls the BillFetch API to retrieve the due amount for the selected provider.
    private void getBillAmount() {
        // Same operator and number checks as the proceed path, so no fetch is sent for the
        // placeholder or for a number under three characters.
        String custumerno = eleedtcustomernum.getText().toString().trim();
        int opr = elespinoperator.getSelectedItemPosition();

        if (opr == 0) {
            Toast.makeText(getActivity(), "Invalid Operator.", Toast.LENGTH_LONG).show();
            return;
        }

        if (custumerno.length() <= 2) {
            Toast.makeText(getActivity(), "Invalid Number.", Toast.LENGTH_LONG).show();
            return;
        }

        String op = menuItemsoperatorHome[opr];
        // Code at the same position as the label, sent as Spkey.
        String opcd = menuItemsoperatorHomecode[opr];
        if (op.equalsIgnoreCase("MahanagarGas")) {
            String billergrp = rechedtbillertransid.getText().toString().trim();

            if (billergrp.length() <= 0) {
                Toast.makeText(getActivity(), "Invalid Bill Group.", Toast.LENGTH_LONG).show();
                return;
            }
            // Markers are filled one after another; for this provider optional1 carries the bill
            // group and the other two stay empty.
            String para = "https://paysvc.example/Recharge/BBPSInstantPay.asmx/BillFetch?Spkey=<opcd>&Account=<accno>&optional1=<op1>&optional2=<op2>&optional3=<op3>";

            para = (new String(para)).replaceAll("<opcd>", opcd);
            para = (new String(para)).replaceAll("<accno>", custumerno);
            para = (new String(para)).replaceAll("<op1>", billergrp);
            para = (new String(para)).replaceAll("<op2>", "");
            para = (new String(para)).replaceAll("<op3>", "");

            final ProgressDialog progressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
            progressDialog.setMessage("Please Wait...");
            progressDialog.show();
            // Copied into a final local so the anonymous thread can read it.
            final String par = para;

            new Thread() {
                // Handler to recieve message
                private String res = "";
                // Bound to the main thread's Looper in the same way as in doRequest, so field
                // updates and dialogs happen on the UI thread.
                private Handler grpmessageHandler2 = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (msg.what == 2) {
                            progressDialog.dismiss();
                            // A null or empty body, which a failed request leaves, only closes the
                            // progress dialog and shows nothing.
                            if (res != null && !res.equals("")) {
                                String ipay_errordesc = "";
                                String Status = "";
                                String dueamount = "";
                                String billdate = "";
                                String billnumber = "";
                                String billperiod = "";
                                String consumername = "";
                                String duedate = "";

                                try {
                                    // The brackets let a single JSON object parse as a one-element
                                    // array. A body that is already an array would be nested,
                                    // getJSONObject would then throw, and the catch would show the
                                    // exception message.
                                    res = "[" + res + "]";

                                    JSONArray jArray = new JSONArray(res);
                                    for (int i = 0; i < jArray.length(); i++) {
                                        JSONObject json = (JSONObject) jArray.getJSONObject(i);
                                        // Status and ipay_errordesc are required: if either is
                                        // missing getString throws and the outer catch takes over.
                                        // The other fields fall back to empty strings, and when
                                        // there are several elements the last one wins.
                                        Status = json.getString("Status").trim();
                                        ipay_errordesc = json.getString("ipay_errordesc").trim();

                                        try {
                                            dueamount = json.getString("dueamount").trim();
                                        } catch (Exception ex) {
                                            dueamount = "";
                                        }
                                        try {
                                            duedate = json.getString("duedate").trim();
                                        } catch (Exception ex) {
                                            duedate = "";
                                        }

                                        try {
                                            consumername = json.getString("customername").trim();
                                        } catch (Exception ex) {
                                            consumername = "";
                                        }

                                        try {
                                            billnumber = json.getString("billnumber").trim();
                                        } catch (Exception ex) {
                                            billnumber = "";
                                        }

                                        try {
                                            billdate = json.getString("billdate").trim();
                                        } catch (Exception ex) {
                                            billdate = "";
                                        }
                                        try {
                                            billperiod = json.getString("billperiod").trim();
                                        } catch (Exception ex) {
                                            billperiod = "";
                                        }
                                    }
                                    // Status 2 fills the name and amount fields and lists the bill
                                    // details; any other status clears both fields and shows the
                                    // server's error description.
                                    if (Status.equalsIgnoreCase("2")) {
                                        String showstr = "Customer Name:" + consumername + "\n" +
                                                "Bill No:" + billnumber + "\n" +
                                                "Bill Date:" + billdate + "\n" +
                                                "Due Date:" + duedate + "\n" +
                                                "Bill Period:" + billperiod + "\n" +
                                                "Due Amount:" + dueamount;

                                        eleedtusername.setText("" + consumername);
                                        eleedtamount.setText("" + dueamount);
                                        getInfoDialog(showstr);
                                    } else {
                                        eleedtusername.setText("");
                                        eleedtamount.setText("");
                                        getInfoDialog(ipay_errordesc);
                                    }

                                } catch (Exception ex) {
                                    // A parse failure also clears the prefilled fields, so values
                                    // from an earlier fetch are not left in place.
                                    eleedtusername.setText("");
                                    eleedtamount.setText("");
                                    getInfoDialog(ex.getMessage());
                                }
                            }
                        }
                    }
                };

                public void run() {
                    try {
                        // If this throws, res keeps its initial empty value and the handler skips
                        // parsing.
                        res = CustomHttpClient.executeHttpGet(par);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Message messageToGroupHandler = Message.obtain();
                    messageToGroupHandler.what = 2;
                    Bundle bundle = new Bundle();
                    bundle.putString("text", "done");
                    messageToGroupHandler.setData(bundle);
                    grpmessageHandler2.sendMessage(messageToGroupHandler);
                }
            }.start();
        } else {
            // Same request as the bill-group branch except that optional1 is empty.
            String para = "https://paysvc.example/Recharge/BBPSInstantPay.asmx/BillFetch?Spkey=<opcd>&Account=<accno>&optional1=<op1>&optional2=<op2>&optional3=<op3>";

            // Example: Bajajfinance and account 12345 give Spkey=BJF&Account=12345, with
            // optional1, optional2 and optional3 empty.
            para = (new String(para)).replaceAll("<opcd>", opcd);
            para = (new String(para)).replaceAll("<accno>", custumerno);
            para = (new String(para)).replaceAll("<op1>", "");
            para = (new String(para)).replaceAll("<op2>", "");
            para = (new String(para)).replaceAll("<op3>", "");

            System.out.println("para==" + para);

            final ProgressDialog progressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
            progressDialog.setMessage("Please Wait...");
            progressDialog.show();
            final String par = para;

            new Thread() {
                // Handler to recieve message
                private String res = "";
                // Handles the response as the bill-group branch does: Status and ipay_errordesc
                // required, bill fields defaulting to empty, and the same Status test.
                private Handler grpmessageHandler2 = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (msg.what == 2) {
                            progressDialog.dismiss();
                            if (res != null && !res.equals("")) {
                                String ipay_errordesc = "";
                                String Status = "";
                                String dueamount = "";
                                String billdate = "";
                                String billnumber = "";
                                String billperiod = "";
                                String consumername = "";
                                String duedate = "";

                                try {
                                    res = "[" + res + "]";
                                    JSONArray jArray = new JSONArray(res);
                                    for (int i = 0; i < jArray.length(); i++) {
                                        JSONObject json = (JSONObject) jArray.getJSONObject(i);
                                        Status = json.getString("Status").trim();
                                        ipay_errordesc = json.getString("ipay_errordesc").trim();

                                        try {
                                            dueamount = json.getString("dueamount").trim();
                                        } catch (Exception ex) {
                                            dueamount = "";
                                        }
                                        try {
                                            duedate = json.getString("duedate").trim();
                                        } catch (Exception ex) {
                                            duedate = "";
                                        }

                                        try {
                                            consumername = json.getString("customername").trim();
                                        } catch (Exception ex) {
                                            consumername = "";
                                        }

                                        try {
                                            billnumber = json.getString("billnumber").trim();
                                        } catch (Exception ex) {
                                            billnumber = "";
                                        }

                                        try {
                                            billdate = json.getString("billdate").trim();
                                        } catch (Exception ex) {
                                            billdate = "";
                                        }
                                        try {
                                            billperiod = json.getString("billperiod").trim();
                                        } catch (Exception ex) {
                                            billperiod = "";
                                        }
                                    }
                                    if (Status.equalsIgnoreCase("2")) {
                                        String showstr = "Customer Name:" + consumername + "\n" +
                                                "Bill No:" + billnumber + "\n" +
                                                "Bill Date:" + billdate + "\n" +
                                                "Due Date:" + duedate + "\n" +
                                                "Bill Period:" + billperiod + "\n" +
                                                "Due Amount:" + dueamount;

                                        eleedtusername.setText("" + consumername);
                                        eleedtamount.setText("" + dueamount);
                                        getInfoDialog(showstr);
                                    } else {
                                        eleedtusername.setText("");
                                        eleedtamount.setText("");
                                        getInfoDialog(ipay_errordesc);
                                    }

                                } catch (Exception ex) {
                                    eleedtusername.setText("");
                                    eleedtamount.setText("");
                                    getInfoDialog(ex.getMessage());
                                }
                            }
                        }
                    }
                };

                public void run() {
                    try {
                        // Logs the raw reply; on failure res stays empty and the handler only
                        // closes the progress dialog.
                        res = CustomHttpClient.executeHttpGet(par);
                        System.out.println("res==" + res);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Message messageToGroupHandler = Message.obtain();
                    messageToGroupHandler.what = 2;
                    Bundle bundle = new Bundle();
                    bundle.putString("text", "done");
                    messageToGroupHandler.setData(bundle);
                    grpmessageHandler2.sendMessage(messageToGroupHandler);
                }
            }.start();
        }
    }

    // getInfoDialog: Shows an info dialog with a message and navigates back to UtilityFragment when OK is tapped.
    private void getInfoDialog(String msg) {
        // Called from Handler callbacks after network work. By then the fragment may be detached
        // and getActivity may return null, and without an activity no dialog can be built.
        if (getActivity() == null) {
            return;
        }
        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.customdialog);
        TextView txtheader = (TextView) dialog.findViewById(R.id.textViewtitle1);
        txtheader.setText("Info");
        TextView txtmsg = (TextView) dialog.findViewById(R.id.textViewmsg1);
        txtmsg.setText(msg);
        // Lets long server replies scroll inside the message view.
        txtmsg.setMovementMethod(new ScrollingMovementMethod());
        dialog.setCancelable(false);
        Button btnDn = (Button) dialog.findViewById(R.id.BTN_OK1);
        btnDn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();

                // OK always leaves this screen, whether the message is a payment reply, a bill
                // summary or an error.
                replaceFragment(new UtilityFragment(), R.id.container, UtilityFragment.class.getName());


            }
        });

        Button btncancel = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
        btncancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Cancel keeps the user on this screen with the form as it is.
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    // replaceFragment: Replaces the current fragment in the given container with the specified fragment and adds it to the back stack.
    void replaceFragment(Fragment fragment, int fragmentPositionInLayout, String backStack) {
        // Needs an attached activity; if getActivity returns null this call throws.
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();

        // set animations
        fragmentTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);

        // add the layer to the view
        fragmentTransaction.replace(fragmentPositionInLayout, fragment);
        // The backStack argument is only logged; the back-stack entry is named with
        // fragment.toString().
        DebugLog.e("TAG::" + backStack);
        // Add the fragment to the activity, pushing this transaction
        // on to the back stack.
        fragmentTransaction.addToBackStack(fragment.toString());
        // commit schedules the transaction on the main thread instead of applying it immediately.
        fragmentTransaction.commit();
    }


    // permissionlistener: Handles the runtime permission result for reading contacts.
    PermissionListener permissionlistener = new PermissionListener() {
        @Override
        public void onPermissionGranted() {
            System.out.println("permission granted==============");
        }

        @Override
        public void onPermissionDenied(List<String> deniedPermissions) {
            // The mobile field stays unchanged after a denial and can still be typed by hand.
            System.out.println("permission denied==============" + deniedPermissions.toString());
        }
    };

    // onActivityResult: Receives the selected phone contact URI from the contact picker and populates the mobile field.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Check which request we're responding to
        if (requestCode == 5) {
            // Any result other than RESULT_OK, such as backing out of the picker, leaves the
            // mobile field unchanged.
            if (resultCode == Activity.RESULT_OK) {
                Cursor c = null;
                try {
                    // Queries the picked URI for its phone number column; the finally block closes
                    // the cursor on every path.
                    Uri contactData = data.getData();
                    c = getActivity().getContentResolver().query(contactData, new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
                    if (c != null && c.moveToNext()) {
                        String phone1 = c.getString(0);
                        phone1 = phone1.trim();

                        System.out.println("phone1=" + phone1);
                        // Removes every non-digit and keeps the last ten digits, so +1 (555)
                        // 010-0199 becomes 15550100199 and then 5550100199; fewer than ten digits
                        // leaves the field unchanged.
                        phone1 = phone1.replaceAll("[\\D]", "");
                        phone1 = phone1.trim();

                        System.out.println("phone2=" + phone1);
                        if (phone1.length() >= 10) {
                            if (phone1.length() > 10) {
                                phone1 = phone1.substring(phone1.length() - 10);
                            }

                            eleedtmobile.setText("" + phone1);
                        } else {
                            System.out.println("else phone1 length small");
                        }
                    }
                } catch (Exception ex) {
                    // Failures, such as a null result intent, are logged and the field is left as
                    // it was.
                    ex.printStackTrace();
                } finally {
                    if (c != null) {
                        c.close();
                    }
                }
            }
        }
    }

    // Downloader: Fetches the given URL in background and shows the result dialog before navigating back to UtilityFragment.
    class Downloader extends AsyncTask<String, Void, String> {
        /**
         * Uses the shared progressDialog field, so onCreateView must have run before the task is
         * executed.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            /* progress dialog show */
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs off the main thread and fetches the text for the first argument only.
            return Download.getText(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {

            /* progress dialog dismiss */
            progressDialog.dismiss();
            // onPostExecute runs on the main thread, so the alert can be built here.
            System.out.println("------>recharge" + result);

            AlertDialog.Builder alertbox;
            // The builder needs a context, so the fragment must still be attached when the task
            // finishes.
            alertbox = new AlertDialog.Builder(getActivity());
            alertbox.setTitle("Info");
            alertbox.setMessage(result)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {


                            Log.e(TAG, "------>Utility_Url" + Utility_Url);
                            dialog.dismiss();

                            // As in getInfoDialog, OK leads back to UtilityFragment.
                            replaceFragment(new UtilityFragment(), R.id.container, UtilityFragment.class.getName());


                        }
                    });

            AlertDialog alert = alertbox.create();
            alert.show();
        }
    }
}
