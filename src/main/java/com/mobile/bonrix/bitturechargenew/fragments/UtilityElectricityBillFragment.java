/*
 * Lets a user look up and pay an electricity bill, with an operator spinner, a city spinner for
 * the one city-based operator, and fields for account number, consumer name, mobile and amount.
 * Two lookup buttons each build a GET URL from the entered account and the selected operator, run
 * it on a plain worker thread, and hand the reply to a Handler created on the UI thread. That
 * Handler parses the JSON and either shows dialogs or fills the name and amount fields. The
 * proceed button assembles a space-separated "BP" command ending in the user's PIN, shows it
 * masked in a confirm dialog, and sends it through doRequest only after confirmation. Operator
 * name, operator code and icon live in parallel arrays indexed by spinner position, with position
 * 0 as a placeholder, and the info dialog's OK button replaces this fragment with UtilityFragment.
 */
package com.mobile.bonrix.bitturechargenew.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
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
import com.mobile.bonrix.bitturechargenew.R;
import com.mobile.bonrix.bitturechargenew.Rechargexp;
import com.mobile.bonrix.bitturechargenew.adapter.CustomAdapter;
import com.mobile.bonrix.bitturechargenew.adapter.TransactionAdapter;
import com.mobile.bonrix.bitturechargenew.model.CallLogBean;
import com.mobile.bonrix.bitturechargenew.model.ContactBean;
import com.mobile.bonrix.bitturechargenew.model.TranscationModel;
import com.mobile.bonrix.bitturechargenew.utils.AppUtils;
import com.mobile.bonrix.bitturechargenew.utils.CustomHttpClient;
import com.mobile.bonrix.bitturechargenew.utils.DebugLog;
import com.mobile.bonrix.bitturechargenew.webservices.Download;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registers itself as the click listener for the four views wired in initComponents, so onClick
 * tells them apart by comparing the clicked view with each field.
 */
public class UtilityElectricityBillFragment extends Fragment implements OnClickListener {

    /**
     * Root view inflated in onCreateView; initComponents looks every widget up through it, so it
     * must be assigned first.
     */
    View view;
    Rechargexp rechargexp;
    /**
     * Shared, non-cancelable progress dialog built in onCreateView; only Downloader shows it,
     * while each network method creates its own local dialog.
     */
    ProgressDialog progressDialog;

    FloatingActionButton fab_refresh;
    private RecyclerView recyclerView;
    private TranscationModel transcationModel;
    TransactionAdapter transactionAdapter;
    Spinner spinnerRechargeOperator;

    EditText et_cus_name;
    EditText et_emailId;
    Button btn_billfetch;
    EditText et_amount;
    EditText et_mobile;
    LinearLayout linear_mobile;
    FloatingActionButton iv_up;
    Button btn_phonebook;

    private String TAG = "UtilitybillsFragment";
    String Utility_Url;
    String status;
    private List<ContactBean> listc = new ArrayList<ContactBean>();
    private List<String> nameListc = new ArrayList<String>();
    private ArrayAdapter<String> adapterc;
    CustomCallLogAdapter customCallLogAdapter;
    List<CallLogBean> listcalllog;
    CallLogBean callLogBean;
    Dialog CallLogDialog;
    private String cnumberc = "";
    private String fetchednumberc = "";


    private LinearLayout coordinatorLayout;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    Button btn_proceedRecharge;

    private EditText eleedtcustomernum;

    private EditText eleedtmobile;

    private EditText eleedtamount;

    private EditText eleedtusername;

    private TextView elebtnreferesh;

    /**
     * Operator names, codes and icons for the spinner; initComponents fills them from the static
     * eleProvider tables, and one spinner position indexes all three, so they must keep the same
     * length and order.
     */
    private String[] menuItemsoperatorHome = new String[]{};
    private String[] menuItemsoperatorHomecode = new String[]{};
    private Integer[] mThumbIdsfinaloperator = new Integer[]{};
    private int optselection;
    String showconfirmstr;
    private TextView Billfetchmeg;
    private String mob, opp, amnt;

    private Spinner elespinoperator;

    private TableRow tablerowbillertransid;

    private TableRow tablerowcycle;

    private TableRow tablerowcity;

    private Spinner rechspincity;
    /**
     * City choices for the one operator that needs a city; index 0 is the placeholder that the
     * proceed and bill-amount checks reject, and cityarrayImages must line up entry for entry.
     */
    private final String[] cityarray = {"Select City...", "Agra", "Ahmedabad", "Bhiwandi", "Surat"};
    /**
     * The leading 0 pairs the placeholder city with no drawable id, keeping the remaining images
     * at the same index as their city names.
     */
    private final Integer[] cityarrayImages = {0, R.drawable.aaa, R.drawable.aaa, R.drawable.bbb, R.drawable.sss};

    private String usermob, username;

    /**
     * Factory that stores text in the arguments bundle under the key msg; arguments set this way
     * survive the fragment being re-created by the system.
     */
    public static UtilityElectricityBillFragment newInstance(String text) {
        UtilityElectricityBillFragment f = new UtilityElectricityBillFragment();
        Bundle b = new Bundle();
        b.putString("msg", text);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



    }
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        view = inflater.inflate(R.layout.fragment_electricity, container, false);
        ButterKnife.bind(this, view);
        // Recent-transactions URL carrying the registered mobile number and PIN with a page size
        // of 5; here it is only stored in the field.
        transaction_list_url = "https://recharge-portal.example/ReCharge/AndroidApi.asmx/LastTransaction?MobileNo=" + AppUtils.RECHARGE_REQUEST_MOBILENO + "&PinNo=" + AppUtils.RECHARGE_REQUEST_PIN + "&PageSize=5";
        Log.e(TAG, AppUtils.RECHARGE_REQUEST_MOBILENO);
        // The cast requires the application object to be a Rechargexp; any other application class
        // throws ClassCastException here.
        rechargexp = (Rechargexp) getActivity().getApplication();
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait.....");
        progressDialog.setCancelable(false);
        // initComponents must run before methodELE, because it finds elespinoperator and fills
        // menuItemsoperatorHome and mThumbIdsfinaloperator, which methodELE hands to the spinner
        // adapter.
        initComponents();

        methodELE();
        return view;
    }
    /**
     * Looks up every widget through view, attaches the city adapter, and registers this fragment
     * for the four clickable views. It also installs the operator listener that changes the
     * account hint and toggles the city row.
     */
    private void initComponents() {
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

        btn_phonebook = (Button) view.findViewById(R.id.elebtnphbook);
        btn_proceedRecharge = (Button) view.findViewById(R.id.elebtnproceed);
        btn_billfetch = (Button) view.findViewById(R.id.btn_billfetch);

        // The city adapter pairs each cityarray label with the image at the same index of
        // cityarrayImages.
        CustomAdapter adaptere = new CustomAdapter(getActivity(), R.layout.spinner, cityarray, cityarrayImages);
        rechspincity.setAdapter(adaptere);
        btn_phonebook.setOnClickListener(this);
        btn_billfetch.setOnClickListener(this);
        btn_proceedRecharge.setOnClickListener(this);
        elebtnreferesh.setOnClickListener(this);

        // These three assignments take the static provider tables so that spinner position p
        // selects name p, code p and icon p.
        menuItemsoperatorHome = eleProviders;
        menuItemsoperatorHomecode = eleProviderscode;
        mThumbIdsfinaloperator = eleProvidersImages;
        // After this re-split, positions must still match eleProviderscode and eleProvidersImages,
        // since every handler indexes both with the same spinner position.
        menuItemsoperatorHome = AppUtils.arrayToString(menuItemsoperatorHome).split(",");
        elespinoperator.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> arg0, final View view,
                                       final int position, final long arg3) {
                // Runs on each selection, including the placeholder at position 0, which takes the
                // else branches.
                final String operatorname = menuItemsoperatorHome[position];
                // The city-based operator asks for a service number; every other entry, the
                // placeholder included, asks for an account number.
                if (operatorname.equalsIgnoreCase("TorrentPower")) {
                    eleedtcustomernum.setHint("Service Number");
                } else {
                    eleedtcustomernum.setHint("Account Number");
                }
                // Only the city-based operator shows the city row; the cycle and
                // biller-transaction rows are hidden in both branches.
                if (operatorname.equalsIgnoreCase("TorrentPower")) {
                    tablerowcity.setVisibility(View.VISIBLE);
                    tablerowcycle.setVisibility(View.GONE);
                    tablerowbillertransid.setVisibility(View.GONE);
                } else {
                    tablerowcity.setVisibility(View.GONE);
                    tablerowcycle.setVisibility(View.GONE);
                    tablerowbillertransid.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


    }

    /**
     * Parallel provider tables: index 0 is the placeholder with an empty code and no icon, and
     * index 5 is the only entry that needs a city. Position 2, for example, gives name
     * eleProviders[2], Spkey eleProviderscode[2] and icon eleProvidersImages[2].
     */
    static final String eleProviders[] = {"Select...", "DGVCL-GUJARAT", "MGVCL-GUJARAT", "PGVCL-GUJARAT", "UGVCL-GUJARAT", "TorrentPower"};
    static final String eleProviderscode[] = {"", "DGE", "MGE", "PGE", "UGE", "TPE"};
    static final Integer[] eleProvidersImages = {0, R.drawable.dgvcl, R.drawable.madhyagujvij, R.drawable.paschimgujvij, R.drawable.uttargujvij, R.drawable.torrent};

    /**
     * Attaches the operator adapter built from the arrays initComponents prepared and starts on
     * the placeholder, so a proceed or bill-amount request made before an operator is chosen is
     * rejected by the position-0 check.
     */
    private void methodELE() {
        CustomAdapter adaptersr = new CustomAdapter(getActivity(), R.layout.spinner, menuItemsoperatorHome, mThumbIdsfinaloperator);
        elespinoperator.setAdapter(adaptersr);
        elespinoperator.setSelection(0);
    }

    /**
     * Assigned in onCreateView from the registered mobile number and PIN.
     */
    String transaction_list_url;
    private ArrayList<TranscationModel> transctionListArrayList;


    @Override
    public void onClick(final View view) {


        if (view == btn_billfetch) {
            getBillFetChAmount();
        }
        if (view == elebtnreferesh) {

            getBillAmount();
        }
        if (view == btn_proceedRecharge) {
            final String eleedtcustomernumstr = eleedtcustomernum.getText().toString().trim();
            final String eleedtstramount = eleedtamount.getText().toString().trim();
            String eleedtstrmobile = eleedtmobile.getText().toString().trim();
            String eleedtstriusername = eleedtusername.getText().toString().trim();
            final int elepos = elespinoperator.getSelectedItemPosition();
            // Checks run in order: operator, then a customer number longer than 2 characters, then
            // a non-empty amount; the first failure shows a toast and nothing is sent.
            if (elepos == 0) {
                Toast.makeText(getActivity(), "Invalid Operator.", Toast.LENGTH_LONG).show();
                return;
            }
            if (eleedtcustomernumstr.length() <= 2) {
                Toast.makeText(getActivity(), "Invalid Number.", Toast.LENGTH_LONG).show();
                return;
            }
            if (eleedtstramount.length() <= 0) {
                Toast.makeText(getActivity(), "Invalid Amount.", Toast.LENGTH_LONG).show();
                return;
            }
            // Mobile and name are optional; an empty one is sent as NA so every hyphen-separated
            // slot of the account field is filled.
            if (eleedtstrmobile.length() <= 0) {
                eleedtstrmobile = "NA";
            }

            if (eleedtstriusername.length() <= 0) {
                eleedtstriusername = "NA";
            }

            // The position indexes the same array the spinner adapter was built from, so this is
            // the operator name the user sees.
            final String operator = menuItemsoperatorHome[elepos];

            // The city-based operator puts the chosen city in the second slot of the account
            // field; the others send NA there.
            if (operator.equalsIgnoreCase("TorrentPower")) {
                final int rechspincitypos = rechspincity.getSelectedItemPosition();
                final String city = cityarray[rechspincitypos];
                if (city.equalsIgnoreCase("Select City...")) {
                    Toast.makeText(getActivity(), "Invalid City.", Toast.LENGTH_LONG).show();
                    return;
                }
                // Example: account 1234567890, city Surat, name "ab cd", no mobile and amount 500
                // give BP <operator> 1234567890-Surat-NA-ab_cd-NA 500 followed by the PIN. Spaces
                // in the name become underscores because spaces separate the command's fields.
                final String sendoprstr = "BP " + operator + " " + eleedtcustomernumstr + "-" + city + "-NA-" + eleedtstriusername.replace(" ", "_") + "-" + eleedtstrmobile + " " + eleedtstramount + " " + AppUtils.RECHARGE_REQUEST_PIN;
                createConfirmDialog(sendoprstr);
            } else {
                // Same layout with NA in the city slot, e.g. BP <operator> 1234567890-NA-NA-NA-NA
                // 250 <PIN> when name and mobile are empty.
                final String sendoprstr = "BP " + operator + " " + eleedtcustomernumstr + "-NA-NA-" + eleedtstriusername.replace(" ", "_") + "-" + eleedtstrmobile + " " + eleedtstramount + " " + AppUtils.RECHARGE_REQUEST_PIN;
                createConfirmDialog(sendoprstr);
            }

            // The form is cleared right after the dialog is shown, because showing a dialog does
            // not block. The command was already captured in sendoprstr, so confirming still sends
            // the entered values.
            eleedtcustomernum.setText("");
            eleedtamount.setText("");
            eleedtusername.setText("");
            eleedtmobile.setText("");
            elespinoperator.setSelection(0);
            rechspincity.setSelection(0);
        }

    }

    /**
     * Looks up customer details for the entered number. It checks the length, builds an info URL
     * from the number and an operator code, fetches it on a worker thread, and shows one
     * full-screen dialog per returned record.
     */
    private void getBillFetChAmount() {
        final String eleedtcustomernumstr = eleedtcustomernum.getText().toString().trim();
        final int elepos = elespinoperator.getSelectedItemPosition();
        final String operator = menuItemsoperatorHome[elepos];


        // Requires exactly 10 characters after trimming the ends.
        if (eleedtcustomernumstr.length() != 10) {
            Toast.makeText(getActivity(), "Invalid Customer accno Number.", Toast.LENGTH_LONG).show();
            return;
        }

        // Stays empty if the city-based operator is selected with the placeholder city, because
        // none of the four city branches match.
        String url = "";
        // For the city-based operator the city selects a fixed per-city operator code; other
        // operators send their spinner name, URL-encoded.
        if (operator.equalsIgnoreCase("TorrentPower")) {
            final int rechspincitypos = rechspincity.getSelectedItemPosition();
            final String city = cityarray[rechspincitypos];
            if (city.equalsIgnoreCase("Agra")) {
                // The <mobi> and <optr> placeholders in the template are replaced; %7C is the
                // URL-encoded vertical bar separating the key=value pairs carried inside the Url
                // parameter.
                url = new String("https" + "://" + "plans.recharge-portal.example" + "/" + "MPLAN" + "/" + "Services" + "/" + "API.asmx/ELECTRICITY_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>").replaceAll("<mobi>", eleedtcustomernumstr).replaceAll("<optr>", java.net.URLEncoder.encode("TORRENTAGRA"));

            } else if (city.equalsIgnoreCase("Ahmedabad")) {
                url = new String("https" + "://" + "plans.recharge-portal.example" + "/" + "MPLAN" + "/" + "Services" + "/" + "API.asmx/ELECTRICITY_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>").replaceAll("<mobi>", eleedtcustomernumstr).replaceAll("<optr>", java.net.URLEncoder.encode("TORRENTAHME"));

            } else if (city.equalsIgnoreCase("Bhiwandi")) {
                url = new String("https" + "://" + "plans.recharge-portal.example" + "/" + "MPLAN" + "/" + "Services" + "/" + "API.asmx/ELECTRICITY_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>").replaceAll("<mobi>", eleedtcustomernumstr).replaceAll("<optr>", java.net.URLEncoder.encode("TORRENTBHIVA"));

            } else if (city.equalsIgnoreCase("Surat")) {
                url = new String("https" + "://" + "plans.recharge-portal.example" + "/" + "MPLAN" + "/" + "Services" + "/" + "API.asmx/ELECTRICITY_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>").replaceAll("<mobi>", eleedtcustomernumstr).replaceAll("<optr>", java.net.URLEncoder.encode("TORRENTSURAT"));

            }
        } else {
            url = new String("https" + "://" + "plans.recharge-portal.example" + "/" + "MPLAN" + "/" + "Services" + "/" + "API.asmx/ELECTRICITY_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>").replaceAll("<mobi>", eleedtcustomernumstr).replaceAll("<optr>", java.net.URLEncoder.encode(operator));

        }


        // Copied to a final local because url is reassigned above, and the anonymous Thread can
        // only capture effectively final locals.
        final String urlclone = url;
        // A local dialog, separate from the progressDialog field, that the handler dismisses when
        // the reply is processed.
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle("Sending Request!!!");
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();

        // The Thread subclass is constructed on the UI thread, so its field initializers,
        // including the no-argument Handler below, bind to that thread's Looper. handleMessage
        // therefore runs on the UI thread, where dialogs and toasts may be shown.
        new Thread() {

            // Written by run on the worker thread and read by the handler after the message is
            // delivered; an empty value means the request failed.
            private String resp = "";
            private Message grpresp = Message.obtain();

            public void run() {
                try {
                    // what 2 is the only code the handler acts on, and both the success and
                    // failure paths send it, so the progress dialog is dismissed either way.
                    grpresp.what = 2;

                    resp = CustomHttpClient.executeHttpGet(urlclone);
                    System.out.println("oper==" + resp);

                    Bundle data = new Bundle();
                    data.putString("text", "");
                    grpresp.setData(data);
                } catch (Exception e) {

                    Bundle data = new Bundle();
                    data.putString("text", "");
                    grpresp.setData(data);
                    e.printStackTrace();
                    // Resetting to empty routes a failure into the handler's Customer Info Not
                    // Available branch.
                    resp = "";

                }
                // Posting from the worker queues the message on the Handler's UI-thread Looper.
                grpmessageHandler2.sendMessage(grpresp); // delegate message to Handler
            }

            private Handler grpmessageHandler2 = new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2) {
                        progressDialog.dismiss();
                        if (!resp.equalsIgnoreCase("")) {
                            try {
                                // wrap the single response object so it parses as an array
                                resp = "[" + resp + "]";
                                JSONArray json = new JSONArray(resp);

                                for (int i = 0; i < json.length(); i++) {
                                    JSONObject jresp = json.getJSONObject(i);

                                    // tel, operator, records and status are required; a missing
                                    // key throws JSONException, which the outer catch turns into
                                    // the not-available toast.
                                    final String mobileno = jresp.getString("tel").trim();
                                    final String msisdninf = jresp.getString("operator").trim();
                                    final String record = jresp.getString("records").trim();
                                    final String status = jresp.getString("status").trim();

                                    // Status 1 means records holds a JSON array. getString
                                    // returned that array as text, so it is parsed again here.
                                    if (status.trim().equalsIgnoreCase("1")) {
                                        final JSONArray recordjsonarr = new JSONArray(record);

                                        for (int k = 0; k < recordjsonarr.length(); k++) {
                                            final JSONObject jrecrespinner = recordjsonarr.getJSONObject(k);
                                            final String Billamount = jrecrespinner.getString("Billamount").trim();
                                            final String CustomerName = jrecrespinner.getString("CustomerName").trim();
                                            final String Duedate = jrecrespinner.getString("Duedate").trim();
                                            final String Billdate = jrecrespinner.getString("Billdate").trim();
                                            // Reuses the DTH customer-info layout: the
                                            // monthly-recharge, balance and plan views carry bill
                                            // amount, bill date and due date, and the status and
                                            // next-recharge views are blanked.
                                            final Dialog dialog = new Dialog(getActivity());
                                            dialog.getWindow();
                                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                            dialog.setContentView(R.layout.dthcustinfodialog);
                                            // MATCH_PARENT on both axes makes each record's dialog
                                            // fill the screen, so several records stack several
                                            // dialogs.
                                            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                                            dialog.setCancelable(true);
                                            final TextView ttl = (TextView) dialog.findViewById(R.id.textcustinfottl);
                                            final TextView opt = (TextView) dialog.findViewById(R.id.textdthoperator);
                                            final TextView custname = (TextView) dialog.findViewById(R.id.textdthcustname);
                                            final TextView status1 = (TextView) dialog.findViewById(R.id.textdthstatus);
                                            final TextView monthrech = (TextView) dialog.findViewById(R.id.textdthmonthrech);
                                            final TextView bal = (TextView) dialog.findViewById(R.id.textdthbalance);
                                            final TextView plan = (TextView) dialog.findViewById(R.id.textdthplan);

                                            try {
                                                final TextView nexttrans = (TextView) dialog.findViewById(R.id.textdthnextrech);
                                                final Button close = (Button) dialog.findViewById(R.id.textdthcustclose);
                                                ttl.setText("Electricity Customer Info");
                                                opt.setText(mobileno + " - " + msisdninf);
                                                custname.setText("Name : " + CustomerName);
                                                status1.setText("");
                                                // Non-breaking spaces (U+00A0) are stripped from the
                                                // amount before it is displayed.
                                                monthrech.setText("Bill Amount : " + Billamount.replace("\u00a0", ""));
                                                bal.setText("Bill Date : " + Billdate);
                                                plan.setText("Due Date : " + Duedate);
                                                nexttrans.setText("");

                                                close.setOnClickListener(new OnClickListener() {
                                                    @Override
                                                    public void onClick(final View v) {
                                                        dialog.dismiss();
                                                    }
                                                });
                                                dialog.show();

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                Toast.makeText(getActivity(), "Customer Info Not Available", Toast.LENGTH_LONG).show();
                                                // Returning from handleMessage skips any remaining
                                                // records once one dialog fails to build.
                                                return;
                                            }
                                        }
                                    } else {
                                        // Any status other than 1 produces only a toast.
                                        Toast.makeText(getActivity(), "Customer Info Not Available", Toast.LENGTH_LONG).show();
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(getActivity(), "Customer Info Not Available", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            // An empty resp, whether from a failed request or an empty reply,
                            // shows the same toast.
                            Toast.makeText(getActivity(), "Customer Info Not Available", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            };
        }.start();

    }


    /**
     * Shows the command for confirmation with the PIN masked. Only the CONFIRM button sends it,
     * passing the unmasked message and the registered mobile number to doRequest.
     */
    private void createConfirmDialog(final String message) {

        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customdialog);
        dialog.getWindow().setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT, android.view.WindowManager.LayoutParams.WRAP_CONTENT);

        final TextView textTitle = (TextView) dialog.findViewById(R.id.textViewtitle1);
        textTitle.setText("Confirm Details");
        // One asterisk per PIN character, so a 4-character PIN becomes ****.
        String pinstr1 = "";
        for (int i = 0; i < AppUtils.RECHARGE_REQUEST_PIN.length(); i++) {
            pinstr1 = pinstr1 + "*";
        }
        // The PIN is replaced only where it follows a space, which matches the trailing PIN field
        // the proceed handler appends; the unmasked message is still what gets sent.
        final String messagenew = message.replace(" " + AppUtils.RECHARGE_REQUEST_PIN, " " + pinstr1);
        final TextView textmsg = (TextView) dialog.findViewById(R.id.textViewmsg1);
        textmsg.setText(messagenew);

        // Not cancelable, so the user must choose CONFIRM or cancel.
        dialog.setCancelable(false);
        final Button btnyes = (Button) dialog.findViewById(R.id.BTN_OK1);
        btnyes.setText("CONFIRM");
        btnyes.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(final View view) {
                try {
                    // doRequest starts its own thread and returns at once, so this catch covers
                    // only failures while creating the progress dialog or starting the thread.
                    doRequest(AppUtils.RECHARGE_REQUEST_MOBILENO, message);

                } catch (final Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                }
                dialog.dismiss();

            }
        });

        final Button btncan = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
        btncan.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(final View view) {
                dialog.dismiss();

            }
        });

        dialog.show();
    }


    /**
     * Sends a confirmed command as a GET with parameters Mob, message and source=ANDROID, then
     * shows the reply in the info dialog. As in the lookups, the Thread and its Handler are
     * created on the UI thread, so the reply is handled there.
     */
    private void doRequest(final String recmobileno, final String message)
            throws Exception {

        final ProgressDialog progressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();

        new Thread() {
            private String res = "";

            public void run() {
                try {
                    /* Preparing params */
                    String url = new String("https" + "://" + "recharge-portal.example" + "/" + "ReCharge" + "/" + "APIs.aspx?");
                    // Only the message is URL-encoded, turning spaces into plus signs; for
                    // example, BP ab 12 500 becomes BP+ab+12+500. The mobile number is inserted as
                    // is.
                    final String para = new String("Mob=<mobile_number>&message=<message>&source=ANDROID").replaceAll("<message>", java.net.URLEncoder.encode(message))
                            .replaceAll("<mobile_number>", recmobileno);
                    /* Connecting */
                    res = CustomHttpClient.executeHttpGet(url + para);
                    System.out.println(res);
                } catch (final Exception e) {
                    e.printStackTrace();
                    // On failure the dialog shows this fixed text instead of a server reply.
                    res = "Error in sending request.";

                }
                /* Sending response */
                final Message ms1 = Message.obtain();
                ms1.what = 2;
                final Bundle data = new Bundle();
                data.putString("text", "done");
                ms1.setData(data);
                // Every outcome posts what 2, so the progress dialog is dismissed and either a
                // reply or the error text is always shown.
                grpmessageHandler2.sendMessage(ms1); // delegate message to Handler
            }

            private Handler grpmessageHandler2 = new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2) {
                        progressDialog.dismiss();
                        // The server separates lines with </br>; each one becomes a dashed divider
                        // line in the plain-text dialog.
                        final String finalresmsg = res.replace("</br>",
                                "\n------------------------\n");
                        getInfoDialog(finalresmsg);

                    }
                }
            };
        }.start();

    }

    /**
     * Fetches the current bill for the selected operator and account, then pre-fills the name and
     * amount fields on success. The city-based operator must have a city chosen and sends it as
     * optional1, while the other operators send an empty optional1.
     */
    private void getBillAmount() {
        final String eleedtcustomernumstr = eleedtcustomernum.getText().toString().trim();
        final int elepos = elespinoperator.getSelectedItemPosition();
        if (elepos == 0) {
            Toast.makeText(getActivity(), "Invalid Operator.", Toast.LENGTH_LONG).show();
            return;
        }
        if (eleedtcustomernumstr.length() <= 2) {
            Toast.makeText(getActivity(), "Invalid Number.", Toast.LENGTH_LONG).show();
            return;
        }

        final String operator = menuItemsoperatorHome[elepos];
        // Spkey is the operator code at the same spinner position; for example, position 5 gives
        // TPE.
        final String opcode = menuItemsoperatorHomecode[elepos];
        String url = "";
        if (operator.equalsIgnoreCase("TorrentPower")) {
            final int rechspincitypos = rechspincity.getSelectedItemPosition();
            final String city = cityarray[rechspincitypos];
            if (city.equalsIgnoreCase("Select City...")) {
                Toast.makeText(getActivity(), "Invalid City.", Toast.LENGTH_LONG).show();
                return;
            }
            // Example: code TPE, account 1234567890 and city Surat yield
            // Spkey=TPE&Account=1234567890&optional1=Surat, with optional2 and optional3 empty.
            url = new String("https" + "://" + "recharge-portal.example" + "/" + "Recharge" + "/" + "BBPSInstantPay.asmx/BillFetch?Spkey=<opcd>&Account=<accno>&optional1=<op1>&optional2=<op2>&optional3=<op3>").replaceAll("<opcd>", opcode).replaceAll("<accno>", eleedtcustomernumstr).replaceAll("<op1>", city)
                    .replaceAll("<op2>", "").replaceAll("<op3>", "");

            // Local progress dialog, dismissed when the handler receives the what 2 message.
            final ProgressDialog progressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
            progressDialog.setMessage("Please Wait...");
            progressDialog.show();

            final String paraaa = url;
            new Thread() {

                // Stays empty if the GET throws, because the catch does not assign it; the handler
                // then shows the request error.
                private String res = "";

                public void run() {
                    try {
                        /* Connecting */
                        res = CustomHttpClient.executeHttpGet(paraaa);
                    } catch (final Exception e) {
                        e.printStackTrace();

                    }
                    /* Sending response */
                    final Message ms1 = Message.obtain();
                    ms1.what = 2;
                    final Bundle data = new Bundle();
                    data.putString("text", "done");
                    ms1.setData(data);
                    grpmessageHandler2.sendMessage(ms1); // delegate message to Handler
                }

                private Handler grpmessageHandler2 = new Handler() {

                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (msg.what == 2) {
                            progressDialog.dismiss();
                            // res is checked for null as well as empty before any parsing.
                            if (res != null && !res.equals("")) {
                                try {
                                    res = "[" + res + "]";
                                    final JSONArray json = new JSONArray(res);
                                    // The defaults stay empty, so a missing optional field still
                                    // produces a readable summary.
                                    String ipay_errordesc = "", customername = "",
                                            billnumber = "", billdate = "", Status = "",
                                            duedate = "", billperiod = "", dueamount = "";
                                    for (int i = 0; i < json.length(); i++) {
                                        final JSONObject jresp = json.getJSONObject(i);
                                        // Status and ipay_errordesc are required; a missing key
                                        // throws, and the outer catch clears the fields and shows
                                        // the exception message.
                                        Status = jresp.getString("Status").trim();
                                        ipay_errordesc = jresp.getString("ipay_errordesc")
                                                .trim();

                                        // Each optional field is read in its own try, so one
                                        // missing key leaves only that value empty.
                                        try {
                                            dueamount = jresp.getString("dueamount").trim();
                                        } catch (Exception e) {
                                            dueamount = "";
                                        }
                                        try {
                                            duedate = jresp.getString("duedate").trim();
                                        } catch (Exception e) {
                                            duedate = "";
                                        }
                                        try {
                                            customername = jresp.getString("customername")
                                                    .trim();
                                        } catch (Exception e) {
                                            customername = "";
                                        }
                                        try {
                                            billnumber = jresp.getString("billnumber").trim();
                                        } catch (Exception e) {
                                            billnumber = "";
                                        }
                                        try {
                                            billdate = jresp.getString("billdate").trim();
                                        } catch (Exception e) {
                                            billdate = "";
                                        }
                                        try {
                                            billperiod = jresp.getString("billperiod").trim();
                                        } catch (Exception e) {
                                            billperiod = "";
                                        }
                                    }
                                    // Status 2 is the success code: the summary is shown, and
                                    // customername and dueamount are copied into the form so the
                                    // proceed button can use them.
                                    if (Status.equalsIgnoreCase("2")) {
                                        // Example: customername ab and dueamount 500 give six
                                        // lines starting Customer Name:ab and ending Due
                                        // Amount:500.
                                        final String bilamnt = "Customer Name:" + customername + "\n" + "Bill No:" + billnumber + "\n" + "Bill Date:" + billdate + "\n" + "Due Date:" + duedate + "\n" + "Bill Period:" + billperiod + "\n" + "Due Amount:" + dueamount;
                                        eleedtusername.setText("" + customername);
                                        eleedtamount.setText("" + dueamount);
                                        getInfoDialog(bilamnt);

                                    } else {
                                        // Any other status clears both fields, so an earlier
                                        // amount is not carried into a payment, and shows the
                                        // server's error description.
                                        eleedtusername.setText("");
                                        eleedtamount.setText("");
                                        getInfoDialog(ipay_errordesc);

                                    }

                                } catch (Exception e) {
                                    // Malformed JSON or a missing required key lands here, with
                                    // the fields cleared.
                                    eleedtusername.setText("");
                                    eleedtamount.setText("");
                                    getInfoDialog(e.getMessage());
                                }
                            } else {
                                getInfoDialog("Error in sending request.");
                            }
                        }
                    }
                };
            }.start();
        } else {
            // Same request with optional1 left empty.
            url = new String("https" + "://" + "recharge-portal.example" + "/" + "Recharge" + "/" + "BBPSInstantPay.asmx/BillFetch?Spkey=<opcd>&Account=<accno>&optional1=<op1>&optional2=<op2>&optional3=<op3>").replaceAll("<opcd>", opcode).replaceAll("<accno>", eleedtcustomernumstr).replaceAll("<op1>", "")
                    .replaceAll("<op2>", "").replaceAll("<op3>", "");

            System.out.println("para==" + url);

            final ProgressDialog progressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
            progressDialog.setMessage("Please Wait...");
            progressDialog.show();

            final String paraaa = url;
            // Same fetch-and-parse sequence as the city branch, with its own local res and
            // Handler.
            new Thread() {
                private String res = "";

                public void run() {
                    try {
                        /* Connecting */
                        res = CustomHttpClient.executeHttpGet(paraaa);
                        System.out.println("res==" + res);

                    } catch (final Exception e) {
                        e.printStackTrace();

                    }
                    /* Sending response */
                    final Message ms1 = Message.obtain();
                    ms1.what = 2;
                    final Bundle data = new Bundle();
                    data.putString("text", "done");
                    ms1.setData(data);
                    grpmessageHandler2.sendMessage(ms1); // delegate message to Handler
                }

                private Handler grpmessageHandler2 = new Handler() {

                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (msg.what == 2) {
                            progressDialog.dismiss();
                            if (res != null && !res.equals("")) {
                                try {
                                    res = "[" + res + "]";
                                    final JSONArray json = new JSONArray(res);
                                    String ipay_errordesc = "", customername = "",
                                            billnumber = "", billdate = "", Status = "",
                                            duedate = "", billperiod = "", dueamount = "";
                                    for (int i = 0; i < json.length(); i++) {
                                        final JSONObject jresp = json.getJSONObject(i);
                                        Status = jresp.getString("Status").trim();
                                        ipay_errordesc = jresp.getString("ipay_errordesc")
                                                .trim();

                                        try {
                                            dueamount = jresp.getString("dueamount").trim();
                                        } catch (Exception e) {
                                            dueamount = "";
                                        }
                                        try {
                                            duedate = jresp.getString("duedate").trim();
                                        } catch (Exception e) {
                                            duedate = "";
                                        }
                                        try {
                                            customername = jresp.getString("customername")
                                                    .trim();
                                        } catch (Exception e) {
                                            customername = "";
                                        }
                                        try {
                                            billnumber = jresp.getString("billnumber").trim();
                                        } catch (Exception e) {
                                            billnumber = "";
                                        }
                                        try {
                                            billdate = jresp.getString("billdate").trim();
                                        } catch (Exception e) {
                                            billdate = "";
                                        }
                                        try {
                                            billperiod = jresp.getString("billperiod").trim();
                                        } catch (Exception e) {
                                            billperiod = "";
                                        }
                                    }
                                    // Same status handling: 2 fills the form, and anything else
                                    // clears it and shows ipay_errordesc.
                                    if (Status.equalsIgnoreCase("2")) {
                                        final String bilamnt = "Customer Name:" + customername + "\n" + "Bill No:" + billnumber + "\n" + "Bill Date:" + billdate + "\n" + "Due Date:" + duedate + "\n" + "Bill Period:" + billperiod + "\n" + "Due Amount:" + dueamount;
                                        eleedtusername.setText("" + customername);
                                        eleedtamount.setText("" + dueamount);
                                        getInfoDialog(bilamnt);

                                    } else {
                                        eleedtusername.setText("");
                                        eleedtamount.setText("");
                                        getInfoDialog(ipay_errordesc);

                                    }

                                } catch (Exception e) {
                                    eleedtusername.setText("");
                                    eleedtamount.setText("");
                                    getInfoDialog(e.getMessage());
                                }
                            }
                        }
                    }
                };
            }.start();

        }
    }

    /**
     * Shows message in a non-cancelable dialog with a scrollable body; OK dismisses it and
     * replaces this screen with UtilityFragment, while cancel only dismisses.
     */
    private void getInfoDialog(String message) {
        // Replies arrive asynchronously, so the fragment may already be detached; without an
        // activity no dialog can be built.
        if (getActivity() == null) {
            return;
        }
        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customdialog);
        final TextView textTitle = (TextView) dialog.findViewById(R.id.textViewtitle1);
        textTitle.setText("Info");

        final TextView textmsg = (TextView) dialog.findViewById(R.id.textViewmsg1);
        textmsg.setText(message);
        // Scrolling lets long server replies, such as the multi-part results from doRequest, be
        // read inside the dialog.
        textmsg.setMovementMethod(new ScrollingMovementMethod());
        dialog.setCancelable(false);
        final Button btnyes = (Button) dialog.findViewById(R.id.BTN_OK1);
        btnyes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View view) {
                dialog.dismiss();
                // After the user acknowledges the result, this navigates to the utility menu.
                replaceFragment(new UtilityFragment(), R.id.container, UtilityFragment.class.getName());
            }
        });

        final Button btncan = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
        btncan.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(final View view) {
                dialog.dismiss();

            }
        });

        dialog.show();
    }


    /**
     * Case-insensitive linear search of eleProviders that returns the last matching index, or 0
     * (the placeholder) when nothing matches. For example, a lower-case copy of eleProviders[3]
     * returns 3.
     */
    private int returnoperatorIndex(final String data) {
        int pos = 0;
        for (int i = 0; i < eleProviders.length; i++) {
            if (data.equalsIgnoreCase(eleProviders[i])) {
                pos = i;
            }

        }
        return pos;

    }

    /**
     * Replaces whatever is in containerId with fragment, animating in from the left, and adds the
     * transaction to the back stack under fragment.toString(); tag is only logged. getActivity
     * must be non-null when this runs.
     */
    void replaceFragment(Fragment fragment, int containerId, String tag) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
        transaction.replace(containerId, fragment);
        DebugLog.e("TAG::" + tag);
        // The back-stack entry lets the back button return to the screen being replaced.
        transaction.addToBackStack(fragment.toString());
        transaction.commit();
    }

    /**
     * Strips every non-digit character; for example, +91 98765-43210 becomes 919876543210.
     */
    public String SplRemoverInt(String text) {
        return text.replaceAll("[^\\d]", "");
    }


    /**
     * Fetches text from the URL in strings[0] off the UI thread via Download.getText, then shows
     * it in an alert whose OK returns to UtilityFragment. It uses the shared progressDialog field
     * created in onCreateView, so it must be executed after that point.
     */
    class Downloader extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Only the first argument is used; any extra URLs are ignored.
            String result = Download.getText(strings[0]);

            return result;
        }

        @Override
        protected void onPostExecute(String result) {

            // onPostExecute runs on the UI thread, so the dialog can be dismissed and the alert
            // built here.
            progressDialog.dismiss();
            System.out.println("------>recharge" + result);
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    getActivity());
            builder.setTitle("Info");
            builder.setMessage(result)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int id) {
                                    Log.e(TAG,"------>Utility_Url"+ Utility_Url);

                                    dialog.dismiss();
                                    replaceFragment(new UtilityFragment(), R.id.container, UtilityFragment.class.getName());


                                }
                            });
            AlertDialog alert = builder.create();
            alert.show();
        }

    }

    /**
     * Lists call-log entries, one row per item showing number, call type and date. Tapping a row
     * copies its number into et_mobile and dismisses CallLogDialog, so both must be assigned
     * before a row is tapped.
     */
    public class CustomCallLogAdapter extends BaseAdapter {

        Context context;
        private List<CallLogBean> calllist2;
        LayoutInflater inflater;
        TextView tv_date, tv_name, tv_number, tv_type;
        LinearLayout linearLayout;

        public CustomCallLogAdapter(Context context, List<CallLogBean> calllist2) {
            this.context = context;
            this.calllist2 = calllist2;
        }

        @Override
        public int getCount() {
            // The row count follows the list passed to the constructor, which the adapter keeps by
            // reference.
            return calllist2.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself rather than the bean; the row code reads beans from
            // calllist2 directly.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // tv_number, tv_type and tv_date are adapter fields overwritten for each row; the
            // click listener reads from calllist2 by the final position i, not from these views.
            View v = LayoutInflater.from(context).inflate(R.layout.calllogrow, viewGroup, false);
            tv_number = (TextView) v.findViewById(R.id.textphone);
            tv_type = (TextView) v.findViewById(R.id.texttype);
            tv_date = (TextView) v.findViewById(R.id.textdate);

            linearLayout = (LinearLayout) v.findViewById(R.id.LinearLayout01);

            Log.e("Adapter number", calllist2.get(i).getPhoneNo());

            tv_number.setText(calllist2.get(i).getPhoneNo());
            tv_type.setText(calllist2.get(i).getCalltype());
            tv_date.setText(calllist2.get(i).getDate());
            linearLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: +919876543210 has 13 characters, so the substring keeps 9876543210;
                    // numbers of 10 characters or fewer pass through unchanged.
                    String contactA = calllist2.get(i).getPhoneNo();


                    // keep only the last 10 digits
                    if (contactA.length() > 10) {
                        contactA = contactA.substring(contactA.length() - 10);
                    }
                    et_mobile.setText(contactA);
                    CallLogDialog.dismiss();
                }
            });
            return v;
        }
    }
}
