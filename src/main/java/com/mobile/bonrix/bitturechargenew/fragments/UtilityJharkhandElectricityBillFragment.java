/*
 * Lets the user choose an electricity provider and an account number, look up the bill from one of
 * two web services, and send a bill-payment command after a confirmation step. initComponents
 * wires the views and the operator spinner, and methodELE then fills that spinner. The click
 * handler sends each button to a bill lookup (getBillFetChAmount or getBillAmount) or to building
 * the payment command. That command goes through createConfirmDialog and then doRequest. Each
 * network call runs on a plain Thread and posts a Message to a Handler created on the UI thread,
 * and results end in getInfoDialog, which can navigate to UtilityFragment.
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
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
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

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment that acts as the click listener for its own buttons, so onClick compares the clicked
 * view against the stored button fields.
 */
public class UtilityJharkhandElectricityBillFragment extends Fragment
        implements View.OnClickListener {

    /**
     * The three provider arrays are parallel and indexed by the operator spinner's position: index
     * 0 is the "Select..." placeholder, and the display name, payment code and icon at the same
     * index describe one provider.
     */
    static final String[] eleProviders = {"Select...", "DGVCL-GUJARAT", "MGVCL-GUJARAT", "PGVCL-GUJARAT", "UGVCL-GUJARAT", "TorrentPower"};
    static final String[] eleProviderscode = {"", "DGE", "MGE", "PGE", "UGE", "TPE"};
    /**
     * Index 0 holds 0 instead of a drawable id, so the placeholder row gets no real image; the
     * other entries line up one-to-one with eleProviders.
     */
    static final Integer[] eleProvidersImages = {0,
            R.drawable.dgvcl,
            R.drawable.madhyagujvij,
            R.drawable.paschimgujvij,
            R.drawable.uttargujvij,
            R.drawable.torrent};
    Button btn_billfetch, btn_proceedRecharge;
    EditText et_emailId, et_cus_service_no, et_amount, et_cus_name, et_mobile;
    /**
     * Shared, non-cancelable progress dialog built in onCreateView; only the Downloader task shows
     * and dismisses it, while the other requests create their own local dialogs.
     */
    ProgressDialog progressDialog;
    String Utility_Url;
    Dialog CallLogDialog;
    Button btn_phonebook;
    String showconfirmstr;
    String status;
    private LinearLayout coordinatorLayout;
    Spinner spinnerRechargeOperator;
    TransactionAdapter transactionAdapter;
    String transaction_list_url;
    private TextView Billfetchmeg;
    View view;
    private List<ContactBean> listc = new ArrayList<ContactBean>();
    private List<String> nameListc = new ArrayList<String>();
    private String cnumberc = "", fetchednumberc = "";
    private ArrayAdapter<String> adapterc;
    /**
     * Working copies of the provider arrays, assigned in initComponents; every lookup indexes them
     * by the operator spinner position, so all three must keep the same order and length.
     */
    private String[] menuItemsoperatorHome = new String[]{};
    private String[] menuItemsoperatorHomecode = new String[]{};
    private Integer[] mThumbIdsfinaloperator = new Integer[]{};
    private String TAG = "UtilitybillsFragment";
    LinearLayout linear_mobile;

    private RecyclerView recyclerView;
    private ArrayList<TranscationModel> transctionListArrayList;
    private TranscationModel transcationModel;
    private String amnt;
    private String mob;
    private String opp;
    private String username;
    private String usermob;
    Rechargexp rechargexp;

    CustomCallLogAdapter customCallLogAdapter;
    List<CallLogBean> listcalllog;
    CallLogBean callLogBean;

    FloatingActionButton fab_refresh;

    FloatingActionButton iv_up;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private TableRow tablerowcity, tablerowcycle, tablerowbillertransid;
    private TextView elebtnreferesh;
    private Spinner elespinoperator;
    private Spinner rechspincity;
    private int optselection;
    private EditText eleedtusername;
    private EditText eleedtcustomernum;
    private EditText eleedtmobile;
    private EditText eleedtamount;
    /**
     * Parallel to cityarrayImages. The trailing comma adds no element, so both arrays have five
     * entries and index 0 is the "Select City..." placeholder that the validation checks reject.
     */
    private final String[] cityarray = {"Select City...", "Agra", "Ahmedabad", "Bhiwandi", "Surat",};
    private final Integer[] cityarrayImages = {0,
            R.drawable.aaa,
            R.drawable.aaa,
            R.drawable.bbb,
            R.drawable.sss};

    /**
     * Factory that stores the given string in the fragment arguments under the key "msg" before
     * returning the new instance.
     */
    public static UtilityJharkhandElectricityBillFragment newInstance(String someString) {

        UtilityJharkhandElectricityBillFragment fragment = new UtilityJharkhandElectricityBillFragment();
        Bundle args = new Bundle();
        args.putString("msg", someString);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout with attachToRoot false, because the fragment manager attaches the
        // returned view itself; every findViewById later in the class searches this stored view.
        view = inflater.inflate(R.layout.fragment_electricity, container, false);
        ButterKnife.bind(this, view);

        transaction_list_url = "https://recharge-service.example/ReCharge/AndroidApi.asmx/LastTransaction?MobileNo=" + AppUtils.RECHARGE_REQUEST_MOBILENO + "&PinNo=" + AppUtils.RECHARGE_REQUEST_PIN + "&PageSize=5";
        Log.e(TAG, AppUtils.RECHARGE_REQUEST_MOBILENO);
        // Casts the hosting Application to Rechargexp, which throws ClassCastException if the app
        // runs under a different Application class.
        rechargexp = (Rechargexp) getActivity().getApplication();

        // Must be created before any Downloader runs, since onPreExecute shows this dialog and
        // onPostExecute dismisses it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait.....");
        progressDialog.setCancelable(false);
        // initComponents has to run first: it assigns elespinoperator and menuItemsoperatorHome,
        // and methodELE uses both to build the operator adapter.
        initComponents();
        methodELE();
        return view;
    }

    /**
     * Looks up the views, attaches the city adapter and click listeners, copies the provider
     * arrays into the working fields, and installs the operator-selection listener that toggles
     * the city row.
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


        // Set the Spinner City Adapter to the previously created one.
        CustomAdapter adapter = new CustomAdapter(getActivity(), R.layout.spinner, cityarray, cityarrayImages);
        // Positions in this spinner map directly to cityarray indexes, which both lookup paths and
        // the payment path rely on.
        rechspincity.setAdapter(adapter);

        btn_phonebook.setOnClickListener(this);
        btn_billfetch.setOnClickListener(this);
        btn_proceedRecharge.setOnClickListener(this);
        elebtnreferesh.setOnClickListener(this);

        // Assigns the static arrays to the working fields; lookups go through these fields instead
        // of eleProviders.
        menuItemsoperatorHome = eleProviders;
        menuItemsoperatorHomecode = eleProviderscode;
        mThumbIdsfinaloperator = eleProvidersImages;


        // The names array is passed through AppUtils.arrayToString and split on commas, so a
        // provider name that contains a comma would shift every later index out of line with
        // menuItemsoperatorHomecode.
        menuItemsoperatorHome = AppUtils.arrayToString(menuItemsoperatorHome).split(",");
        // Runs on every selection change, including the initial selection made by methodELE, so
        // the hint and row visibility always match the current provider.
        elespinoperator.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(final AdapterView<?> arg0, View arg1,
                                       int pos, long arg3) {
                String selop = menuItemsoperatorHome[pos];

                // TorrentPower accounts are entered as a service number and every other provider
                // takes an account number; the check ignores case.
                if (selop.equalsIgnoreCase("TorrentPower")) {
                    eleedtcustomernum.setHint("Service Number");
                } else {
                    eleedtcustomernum.setHint("Account Number");
                }
                // Only TorrentPower needs a city, so only its city row is shown. The cycle and
                // biller-transaction rows stay hidden in both branches.
                if (selop.equalsIgnoreCase("TorrentPower")) {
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

    private void methodELE() {

        // Builds the operator spinner from the working name and image arrays, so position N in the
        // spinner matches index N in the code array as well.
        CustomAdapter adapter = new CustomAdapter(getActivity(), R.layout.spinner, menuItemsoperatorHome, mThumbIdsfinaloperator);
        elespinoperator.setAdapter(adapter);
        // Starts on the placeholder, which the payment and getBillAmount paths reject with
        // "Invalid Operator."
        elespinoperator.setSelection(0);


    }

    /**
     * The three checks are separate ifs rather than else-ifs, but a click comes from one view, so
     * at most one branch runs.
     */
    @Override
    public void onClick(View v) {
        if (v == btn_billfetch) {

            getBillFetChAmount();
        }


        if (v == elebtnreferesh) {

            getBillAmount();
        }

        // Collects the form values, validates them, and builds the space-separated "BP" command
        // string that doRequest sends after the user confirms it.
        if (v == btn_proceedRecharge) {
            String number = eleedtcustomernum.getText().toString().trim();
            String amount = eleedtamount.getText().toString().trim();
            String agentphnumber = eleedtmobile.getText().toString().trim();
            String username = eleedtusername.getText().toString().trim();
            int operator = elespinoperator.getSelectedItemPosition();
            String selecetdOperator;

            // Position 0 is the "Select..." placeholder, so a payment needs a real provider.
            if (operator == 0) {
                Toast.makeText(getActivity(), "Invalid Operator.", Toast
                        .LENGTH_LONG).show();
                return;
            }
            // Accepts any customer number of three or more characters; the 10-character rule
            // applies only in getBillFetChAmount.
            if (number.length() <= 2) {
                Toast.makeText(getActivity(), "Invalid Number.", Toast
                        .LENGTH_LONG).show();
                return;
            }

            if (amount.length() <= 0) {
                Toast.makeText(getActivity(), "Invalid Amount.", Toast
                        .LENGTH_LONG).show();
                return;
            }
            // Optional fields become the literal "NA" so that every hyphen-separated slot in the
            // command still holds a value.
            if (agentphnumber.length() <= 0) {
                agentphnumber = "NA";
            }
            if (username.length() <= 0) {
                username = "NA";
            }
            String code = null;
            String tempstr = null;
            // Takes the display name rather than the short code from menuItemsoperatorHomecode, so
            // the command carries names such as "TorrentPower".
            selecetdOperator = menuItemsoperatorHome[operator];
            if (selecetdOperator.equalsIgnoreCase("TorrentPower")) {
                int citypos = rechspincity.getSelectedItemPosition();
                String city = cityarray[citypos];
                if (city.equalsIgnoreCase("Select City...")) {
                    Toast.makeText(getActivity(), "Invalid City.", Toast
                            .LENGTH_LONG).show();
                    return;
                }
                // TorrentPower puts the city into the second hyphen slot. For example, number 123,
                // city Surat, name "A B", no agent phone and amount 500 give "BP TorrentPower
                // 123-Surat-NA-A_B-NA 500 " followed by the PIN.
                tempstr = "BP " + selecetdOperator + " " + number + "-" + city + "-NA-" + username.replace(" ", "_") + "-" + agentphnumber + " " + amount + " " + AppUtils.RECHARGE_REQUEST_PIN;
                code = tempstr;
            } else {
                // Other providers use "NA" for the city slot. DGVCL-GUJARAT, number 456, name "A
                // B" and amount 200 give "BP DGVCL-GUJARAT 456-NA-NA-A_B-NA 200 " plus the PIN;
                // spaces in the name become underscores so they cannot split the command.
                tempstr = "BP " + selecetdOperator + " " + number + "-NA-NA-" + username.replace(" ", "_") + "-" + agentphnumber + " " + amount + " " + AppUtils.RECHARGE_REQUEST_PIN;
                code = tempstr;

            }
            // The dialog keeps its own copy of the command, so the form can be reset right away;
            // cancelling the dialog means the user has to enter everything again.
            createConfirmDialog(code);

            // Clears the inputs and sets both spinners back to their placeholders, which also
            // brings back the "Account Number" hint and hides the city row through the selection
            // listener.
            eleedtcustomernum.setText("");
            eleedtamount.setText("");
            eleedtusername.setText("");
            eleedtmobile.setText("");
            elespinoperator.setSelection(0);
            rechspincity.setSelection(0);
        }

    }

    /**
     * Looks up customer bill information for a 10-character number through the template service
     * and shows one details dialog for each returned record.
     */
    private void getBillFetChAmount() {
        String number = eleedtcustomernum.getText().toString().trim();
        int operator = elespinoperator.getSelectedItemPosition();
        String selecetdOperator = menuItemsoperatorHome[operator];
        String code = "";
        // The <mobi> and <optr> placeholders are filled by replaceAll with URL-encoded values, and
        // the rest of the query string is used as written.
        String URL_TEMPLATE =
                "http://plans.recharge-service.example/MPLAN/Services/API.asmx/ELECTRICITY_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>";

        // Requires exactly 10 characters, for example "1234567890"; 9 or 11 characters stop here
        // with a toast.
        if (number.length() != 10) {
            Toast.makeText(getActivity(), "Invalid Customer accno Number.", Toast
                    .LENGTH_LONG).show();
            return;
        }
        // TorrentPower needs a per-city operator token instead of the provider name. If the city
        // spinner is still on "Select City...", no branch matches and code stays empty.
        if (selecetdOperator.equalsIgnoreCase("TorrentPower")) {
            int citypos = rechspincity.getSelectedItemPosition();
            String city = cityarray[citypos];
            if (city.equalsIgnoreCase("Agra")) {
                code = URL_TEMPLATE.replaceAll("<mobi>", URLEncoder.encode(number)).replaceAll("<optr>", URLEncoder.encode("TORRENTAGRA"));
            } else if (city.equalsIgnoreCase("Ahmedabad")) {
                code = URL_TEMPLATE.replaceAll("<mobi>", URLEncoder.encode(number)).replaceAll("<optr>", URLEncoder.encode("TORRENTAHME"));
            } else if (city.equalsIgnoreCase("Bhiwandi")) {
                code = URL_TEMPLATE.replaceAll("<mobi>", URLEncoder.encode(number)).replaceAll("<optr>", URLEncoder.encode("TORRENTBHIVA"));
            } else if (city.equalsIgnoreCase("Surat")) {
                code = URL_TEMPLATE.replaceAll("<mobi>", URLEncoder.encode(number)).replaceAll("<optr>", URLEncoder.encode("TORRENTSURAT"));
            }
        } else {
            // Other providers send their display name, URL-encoded, as the operator value.
            code = URL_TEMPLATE.replaceAll("<mobi>", URLEncoder.encode(number)).replaceAll("<optr>", URLEncoder.encode(selecetdOperator));
        }

        // Local dialog, separate from the progressDialog field, so this request and the Downloader
        // never dismiss each other's dialog.
        final ProgressDialog progressDialog1 = new ProgressDialog(getActivity());
        progressDialog1.setTitle("Sending Request!!!");
        progressDialog1.setMessage("Please Wait...");
        progressDialog1.show();
        final String para = code;
        // The Handler below is a field initializer of this anonymous Thread, so it is built when
        // the Thread object is constructed on the UI thread and binds to that Looper;
        // handleMessage therefore runs on the UI thread and can touch views.
        Thread checkUpdate = new Thread() {
            String resp = "";
            Message grpresp = Message.obtain();

            public void run() {
                try {
                    // Sets what to 2 before the request, so the Handler's check passes on both the
                    // success and the exception path.
                    grpresp.what = 2;


                    resp = CustomHttpClient.executeHttpGet(para);

                    System.out.println("oper==" + resp);
                    Bundle bun = new Bundle();
                    bun.putString("text", "");
                    grpresp.setData(bun);
                } catch (Exception e) {


                    // On failure resp is forced to empty, which the Handler turns into the
                    // "Customer Info Not Available" toast.
                    Bundle bun = new Bundle();
                    bun.putString("text", "");
                    grpresp.setData(bun);

                    e.printStackTrace();
                    resp = "";
                }
                // Always sends the message, so the progress dialog is dismissed whether or not the
                // request succeeded.
                grpmessageHandler2.sendMessage(grpresp);
            }

            private Handler grpmessageHandler2 = new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2) {
                        progressDialog1.dismiss();
                        // An empty response, whether from a failed request or an empty body, shows
                        // the same toast as a lookup that finds no customer.
                        if (!resp.equalsIgnoreCase("")) {
                            try {

                                // The response is a single JSON object; wrapping it in brackets
                                // lets it be parsed as a one-element JSONArray, so the loop runs
                                // once.
                                resp = "[" + resp + "]";

                                JSONArray jArray = new JSONArray(resp);

                                for (int i = 0; i < jArray.length(); i++) {

                                    JSONObject obj = jArray.getJSONObject(i);
                                    // getString throws if tel, operator, records or status is
                                    // missing; the outer catch turns that into the not-available
                                    // toast.
                                    String dthnumber = obj.getString("tel").trim();
                                    String dthoperator = obj.getString("operator").trim();
                                    String dthRecord = obj.getString("records").trim();
                                    String dthstatus = obj.getString("status").trim();

                                    // Status "1" marks a response with records; any other value
                                    // shows the toast for that entry.
                                    if (dthstatus.trim().equalsIgnoreCase("1")) {

                                        // The records value is itself a JSON array held as a
                                        // string, so it is parsed a second time.
                                        JSONArray jArray1 = new JSONArray(dthRecord);

                                        for (int j = 0; j < jArray1.length(); j++) {

                                            JSONObject obj1 = jArray1.getJSONObject(j);
                                            String Billamount = obj1.getString("Billamount").trim();
                                            String CustomerName = obj1.getString("CustomerName").trim();
                                            String Duedate = obj1.getString("Duedate").trim();
                                            String Billdate = obj1.getString("Billdate").trim();


                                            // Builds a full-screen dialog for each record, so a
                                            // response with two records opens two stacked dialogs.
                                            final Dialog dialog = new Dialog(getActivity());
                                            dialog.getWindow();
                                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                            dialog.setContentView(R.layout.dthcustinfodialog);
                                            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                            dialog.setCancelable(true);
                                            TextView textdthttl = (TextView) dialog.findViewById(R.id.textcustinfottl);
                                            TextView textdthoperator = (TextView) dialog.findViewById(R.id.textdthoperator);
                                            TextView textdthcustname = (TextView) dialog.findViewById(R.id.textdthcustname);
                                            TextView textdthstatus = (TextView) dialog.findViewById(R.id.textdthstatus);
                                            TextView textdthmonthrech = (TextView) dialog.findViewById(R.id.textdthmonthrech);
                                            TextView textdthbalance = (TextView) dialog.findViewById(R.id.textdthbalance);
                                            TextView textdthplan = (TextView) dialog.findViewById(R.id.textdthplan);
                                            TextView textdthnextrech = (TextView) dialog.findViewById(R.id.textdthnextrech);
                                            Button textdthcustclose = (Button) dialog.findViewById(R.id.textdthcustclose);

                                            textdthttl.setText("Electricity Customer Info");
                                            textdthoperator.setText(dthnumber + " - " + dthoperator);
                                            textdthcustname.setText("Name : " + CustomerName);
                                            textdthstatus.setText("");
                                            // Removes non-breaking spaces (U+00A0) from the amount
                                            // before showing it.
                                            textdthmonthrech.setText("Bill Amount : " + Billamount.replace("\u00a0", ""));
                                            textdthbalance.setText("Bill Date : " + Billdate);
                                            textdthplan.setText("Due Date : " + Duedate);
                                            textdthnextrech.setText("");

                                            textdthcustclose.setOnClickListener(new View.OnClickListener() {

                                                @Override
                                                public void onClick(View v) {
                                                    dialog.dismiss();
                                                }
                                            });

                                            dialog.show();
                                        }
                                    } else {

                                        Toast.makeText(getActivity(), "Customer Info Not Available", Toast
                                                .LENGTH_LONG).show();

                                    }
                                }
                            } catch (Exception e1) {

                                e1.printStackTrace();
                                Toast.makeText(getActivity(), "Customer Info Not Available", Toast
                                        .LENGTH_LONG).show();
                            }
                        } else {

                            Toast.makeText(getActivity(), "Customer Info Not Available", Toast
                                    .LENGTH_LONG).show();
                        }
                    }
                }
            };
        };
        checkUpdate.start();
    }

    /**
     * Shows the command for confirmation with the PIN masked, and on CONFIRM sends the unmasked
     * command through doRequest.
     */
    private void createConfirmDialog(final String code) {

        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customdialog);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView text = (TextView) dialog.findViewById(R.id.textViewtitle1);
        text.setText("Confirm Details");
        String pincode = "";
        // Builds one asterisk for each PIN character; a 4-character PIN becomes "****".
        for (int ik = 0; ik < AppUtils.RECHARGE_REQUEST_PIN.length(); ik++) {
            pincode += "*";
        }
        // Replaces only occurrences preceded by a space, which matches the trailing PIN field that
        // onClick appends after a space.
        String finalcode = code.replace(" " + AppUtils.RECHARGE_REQUEST_PIN, " " + pincode);
        text = (TextView) dialog.findViewById(R.id.textViewmsg1);
        text.setText(finalcode);
        // Not cancelable, so the user must choose CONFIRM or cancel explicitly.
        dialog.setCancelable(false);

        Button dialogButton = (Button) dialog.findViewById(R.id.BTN_OK1);
        dialogButton.setText("CONFIRM");
        dialogButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {

                    // Sends the original code, not finalcode, so the server receives the real PIN.
                    // The catch only covers exceptions thrown while doRequest sets up its dialog
                    // and thread, not failures inside the thread.
                    doRequest(AppUtils.RECHARGE_REQUEST_MOBILENO, code);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Error in sending request.", Toast
                            .LENGTH_LONG).show();
                }
                // Dismissed after doRequest returns; doRequest only starts the thread, so the
                // request is still running at this point.
                dialog.dismiss();
            }
        });
        Button dialogButton2 = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
        dialogButton2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Display the dialog
        dialog.show();
    }

    /**
     * Sends the command as a GET request with the mobile number and the message in the query
     * string, then shows the server reply in an info dialog.
     */
    private void doRequest(String agentphnumber, String code) throws Exception {

        // This local dialog hides the field of the same name inside this method.
        final ProgressDialog progressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        Thread thread = new Thread() {
            String res = "";

            @Override
            public void run() {

                try {
                    String URL_TEMPLATE = new String("https://recharge-service.example/ReCharge/APIs.aspx?");
                    String para = new String("Mob=<mobile_number>&message=<message>&source=ANDROID");

                    // The message is URL-encoded because it contains spaces and hyphens; the
                    // mobile number is inserted as given.
                    para = para.replaceAll("<message>", URLEncoder.encode(code));
                    para = para.replaceAll("<mobile_number>", agentphnumber);

                    System.out.println(URL_TEMPLATE);
                    res = CustomHttpClient.executeHttpGet(URL_TEMPLATE + para);
                    System.out.println(res);

                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed request is reported through the same info dialog with a fixed text,
                    // so the UI path is the same as for a successful reply.
                    res = "Error in sending request. Please check the transaction status before retrying.";
                }

                Message msg = Message.obtain();
                msg.what = 2;
                Bundle bun = new Bundle();
                // The "done" text in the bundle is not read by the Handler; only what == 2
                // matters.
                bun.putString("text", "done");
                msg.setData(bun);
                grpmessageHandler2.sendMessage(msg);
            }

            // Created during Thread construction on the UI thread, like the other handlers, so the
            // dialog work below runs on the main thread.
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2) {
                        progressDialog.dismiss();
                        // Turns HTML "</br>" breaks in the reply into newlines with a dashed
                        // separator, because the dialog shows plain text.
                        res = res.replace("</br>", "\n------------------------\n");

                        getInfoDialog(res);

                    }
                }
            };
        };

        thread.start();
    }

    /**
     * Fetches bill details from the bill-fetch service using the provider's short code, shows
     * them, and on success fills the name and amount fields for the payment step.
     */
    private void getBillAmount() {
        String number = eleedtcustomernum.getText().toString().trim();
        int operator = elespinoperator.getSelectedItemPosition();
        String selecetdOperator;
        if (operator == 0) {
            Toast.makeText(getActivity(), "Invalid Operator.", Toast
                    .LENGTH_LONG).show();
            return;
        }

        // Uses the same three-character minimum as the payment path rather than the exact-10 rule
        // of getBillFetChAmount.
        if (number.length() <= 2) {
            Toast.makeText(getActivity(), "Invalid Number.", Toast
                    .LENGTH_LONG).show();
            return;
        }
        selecetdOperator = menuItemsoperatorHome[operator];
        // The short code from the parallel code array, for example index 1 gives "DGE", fills the
        // Spkey parameter.
        String selecetdOperatorcode = menuItemsoperatorHomecode[operator];
        if (selecetdOperator.equalsIgnoreCase("TorrentPower")) {
            int citypos = rechspincity.getSelectedItemPosition();
            String city = cityarray[citypos];
            if (city.equalsIgnoreCase("Select City...")) {
                Toast.makeText(getActivity(), "Invalid City.", Toast
                        .LENGTH_LONG).show();
                return;
            }
            // For TorrentPower the selected city name goes into optional1; optional2 and optional3
            // are sent as empty values.
            String URL_TEMPLATE = new String("https://recharge-service.example/Recharge/BBPSInstantPay.asmx/BillFetch?Spkey=<opcd>&Account=<accno>&optional1=<op1>&optional2=<op2>&optional3=<op3>");
            String para = new String(URL_TEMPLATE);
            para = para.replaceAll("<opcd>", selecetdOperatorcode);
            para = para.replaceAll("<accno>", URLEncoder.encode(number));
            para = para.replaceAll("<op1>", URLEncoder.encode(city));
            para = para.replaceAll("<op2>", "");
            para = para.replaceAll("<op3>", "");

            final String para1 = para;
            final ProgressDialog progressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
            progressDialog.setMessage("Please Wait...");
            progressDialog.show();
            // res starts as an empty string, so if the request throws, the Handler sees an empty
            // response.
            Thread thread = new Thread() {
                String res = "";

                @Override
                public void run() {

                    try {
                        res = CustomHttpClient.executeHttpGet(para1);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    Message msg = Message.obtain();
                    msg.what = 2;
                    Bundle bun = new Bundle();
                    bun.putString("text", "done");
                    msg.setData(bun);
                    grpmessageHandler2.sendMessage(msg);
                }

                private Handler grpmessageHandler2 = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (msg.what == 2) {
                            progressDialog.dismiss();

                            if (res != null && !res.equals("")) {
                                try {
                                    // Wrapped in brackets so the single response object parses as
                                    // a one-element JSONArray.
                                    res = "[" + res + "]";
                                    JSONArray jArray = new JSONArray(res);
                                    String tempstatus, message, customername, billno, billdate, duaamount, duedate, billperiod;
                                    // Set up front so that fields the loop does not overwrite stay
                                    // as empty strings rather than null.
                                    tempstatus = message = customername = billno = billdate = duaamount = duedate = billperiod = "";
                                    for (int i = 0; i < jArray.length(); i++) {

                                        JSONObject obj = jArray.getJSONObject(i);

                                        // Status and the error-description field are read without
                                        // fallback, so a missing key throws and the outer catch
                                        // shows the exception message.
                                        tempstatus = obj.getString("Status").trim();


                                        message = obj.getString("ipay_errordesc").trim();


                                        // Each bill field is optional: a missing key throws inside
                                        // its own try and leaves that value empty, so a partial
                                        // response still shows the fields it has.
                                        try {
                                            duaamount = obj.getString("dueamount").trim();
                                        } catch (Exception ex) {
                                            duaamount = "";
                                        }

                                        try {
                                            duedate = obj.getString("duedate").trim();
                                        } catch (Exception ex) {
                                            duedate = "";
                                        }

                                        try {
                                            customername = obj.getString("customername").trim();
                                        } catch (Exception ex) {
                                            customername = "";
                                        }

                                        try {
                                            billno = obj.getString("billnumber").trim();
                                        } catch (Exception ex) {
                                            billno = "";
                                        }

                                        try {
                                            billdate = obj.getString("billdate").trim();
                                        } catch (Exception ex) {
                                            billdate = "";
                                        }

                                        try {
                                            billperiod = obj.getString("billperiod").trim();
                                        } catch (Exception ex) {
                                            billperiod = "";
                                        }

                                    }

                                    // Status "2" is the success case here. The fields hold the
                                    // values from the last array element; since the response is
                                    // wrapped as one element, that is the only one.
                                    if (tempstatus.equalsIgnoreCase("2")) {

                                        String msg1 = "Customer Name:" + customername + "\nBill No:" + billno + "\nBill Date:" + billdate + "\nDue Date:" + duedate + "\nBill Period:" + billperiod + "\nDue Amount:" + duaamount;
                                        // Fills the name and amount inputs from the fetched bill
                                        // before showing the summary, so the proceed button can
                                        // use them.
                                        eleedtusername.setText("" + customername);
                                        eleedtamount.setText("" + duaamount);
                                        getInfoDialog(msg1);

                                    } else {
                                        // On a non-success status the inputs are cleared and the
                                        // server's error description is shown.
                                        eleedtusername.setText("");
                                        eleedtamount.setText("");
                                        getInfoDialog(message);
                                    }
                                } catch (Exception e) {
                                    // A parse failure also clears the inputs and shows the
                                    // exception message, which may be null.
                                    eleedtusername.setText("");
                                    eleedtamount.setText("");
                                    getInfoDialog(e.getMessage());
                                }
                            } else {
                                // An empty or null response shows a fixed message.
                                getInfoDialog("Bill details not available.");
                            }
                        }
                    }
                };
            };
            thread.start();
        } else {
            // Same request and parsing as the TorrentPower branch, but without a city, so
            // optional1 is also empty.
            String URL_TEMPLATE = new String("https://recharge-service.example/Recharge/BBPSInstantPay.asmx/BillFetch?Spkey=<opcd>&Account=<accno>&optional1=<op1>&optional2=<op2>&optional3=<op3>");
            String para = new String(URL_TEMPLATE);
            para = para.replaceAll("<opcd>", selecetdOperatorcode);
            para = para.replaceAll("<accno>", URLEncoder.encode(number));
            para = para.replaceAll("<op1>", "");
            para = para.replaceAll("<op2>", "");
            para = para.replaceAll("<op3>", "");

            // Unlike the TorrentPower branch, if the response below is empty this path only
            // dismisses the progress dialog and shows no message.
            System.out.println("para==" + para);
            final String para1 = para;
            final ProgressDialog progressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
            progressDialog.setMessage("Please Wait...");
            progressDialog.show();
            Thread thread = new Thread() {
                String res = "";

                @Override
                public void run() {

                    try {
                        res = CustomHttpClient.executeHttpGet(para1);
                        System.out.println("res==" + res);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    Message msg = Message.obtain();
                    msg.what = 2;
                    Bundle bun = new Bundle();
                    bun.putString("text", "done");
                    msg.setData(bun);
                    grpmessageHandler2.sendMessage(msg);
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
                                    JSONArray jArray = new JSONArray(res);
                                    String tempstatus, message, customername, billno, billdate, duaamount, duedate, billperiod;
                                    tempstatus = message = customername = billno = billdate = duaamount = duedate = billperiod = "";
                                    for (int i = 0; i < jArray.length(); i++) {

                                        JSONObject obj = jArray.getJSONObject(i);

                                        tempstatus = obj.getString("Status").trim();


                                        message = obj.getString("ipay_errordesc").trim();


                                        try {
                                            duaamount = obj.getString("dueamount").trim();
                                        } catch (Exception ex) {
                                            duaamount = "";
                                        }

                                        try {
                                            duedate = obj.getString("duedate").trim();
                                        } catch (Exception ex) {
                                            duedate = "";
                                        }

                                        try {
                                            customername = obj.getString("customername").trim();
                                        } catch (Exception ex) {
                                            customername = "";
                                        }

                                        try {
                                            billno = obj.getString("billnumber").trim();
                                        } catch (Exception ex) {
                                            billno = "";
                                        }

                                        try {
                                            billdate = obj.getString("billdate").trim();
                                        } catch (Exception ex) {
                                            billdate = "";
                                        }

                                        try {
                                            billperiod = obj.getString("billperiod").trim();
                                        } catch (Exception ex) {
                                            billperiod = "";
                                        }

                                    }

                                    if (tempstatus.equalsIgnoreCase("2")) {

                                        String msg1 = "Customer Name:" + customername + "\nBill No:" + billno + "\nBill Date:" + billdate + "\nDue Date:" + duedate + "\nBill Period:" + billperiod + "\nDue Amount:" + duaamount;
                                        eleedtusername.setText("" + customername);
                                        eleedtamount.setText("" + duaamount);
                                        getInfoDialog(msg1);

                                    } else {
                                        eleedtusername.setText("");
                                        eleedtamount.setText("");
                                        getInfoDialog(message);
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
            };
            thread.start();

        }

    }

    /**
     * Shows a scrollable, non-cancelable text dialog; OK returns to UtilityFragment and cancel
     * only closes the dialog.
     */
    private void getInfoDialog(String code) {

        // The network handlers call this after the request finishes; if the fragment has been
        // detached in the meantime, getActivity is null and no dialog is built.
        if (getActivity() == null) {
            return;
        }
        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customdialog);

        TextView text = (TextView) dialog.findViewById(R.id.textViewtitle1);
        text.setText("Info");
        final TextView alertText = (TextView) dialog.findViewById(R.id.textViewmsg1);
        alertText.setText(code);

        // ScrollingMovementMethod lets long server replies scroll inside the message TextView.
        alertText.setMovementMethod(new ScrollingMovementMethod());

        dialog.setCancelable(false);

        Button dialogButton = (Button) dialog.findViewById(R.id.BTN_OK1);
        // OK dismisses the dialog and then replaces this fragment, so any reply, success or error,
        // leads back to the utility screen.
        dialogButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                replaceFragment(
                        new UtilityFragment(),
                        R.id.container,
                        UtilityFragment.class.getName());

            }
        });

        Button dialogButton2 = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
        dialogButton2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        // Display the dialog
        dialog.show();
    }

    /**
     * Returns the index of the last eleProviders entry that matches the name, ignoring case, or 0
     * (the placeholder) when none match; for example "torrentpower" gives 5.
     */
    private int returnoperatorIndex(String oprator) {
        int ret = 0;
        for (int ij = 0; ij <
                eleProviders.length; ij++) {
            if (oprator.equalsIgnoreCase(eleProviders[ij])) {
                ret = ij;
            }

        }
        return ret;
    }

    /**
     * Replaces the content of the given container with an animated transaction and adds it to the
     * back stack, so Back returns to this fragment. FragmentTag is only logged.
     */
    void replaceFragment(Fragment fragment,
                         int containerViewId,
                         String FragmentTag) {
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager()
                .beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
        fragmentTransaction.replace(containerViewId, fragment);
        DebugLog.e("TAG::" + FragmentTag);
        // Uses the new fragment's toString as the back-stack entry name.
        fragmentTransaction.addToBackStack(fragment.toString());
        fragmentTransaction.commit();
    }


    /**
     * Removes every character that is not a digit; for example "a1-2 3" becomes "123", and an
     * input with no digits becomes "".
     */
    public String SplRemoverInt(String input) {
        String output = input.replaceAll("[^\\d]", "");
        return output;
    }

    /**
     * List adapter for call-log rows; tapping a row copies the phone number into et_mobile and
     * closes CallLogDialog, so both must be non-null before a row is tapped.
     */
    public class CustomCallLogAdapter extends BaseAdapter {
        Context context;
        LayoutInflater inflater;
        TextView tv_number, tv_type, tv_date;
        LinearLayout linearLayout;
        private List<CallLogBean> calllist2;

        public CustomCallLogAdapter(Context applicationContext, List<CallLogBean> alloutreg) {
            context = applicationContext;
            calllist2 = alloutreg;
        }

        @Override
        public int getCount() {
            return calllist2.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the CallLogBean, so callers use the position to
            // index the list.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflates a new row on every call and ignores convertView, so rows are not recycled.
            View gridView = LayoutInflater.from(context).inflate(R .layout.calllogrow, parent, false);

            tv_number = (TextView) gridView.findViewById(R.id.textphone);
            tv_type = (TextView) gridView.findViewById(R.id.texttype);
            tv_date = (TextView) gridView.findViewById(R.id.textdate);
            linearLayout = (LinearLayout) gridView.findViewById(R.id.LinearLayout01);

            // Log.e throws if getPhoneNo returns null, so each entry needs a non-null number.
            Log.e("Adapter number", calllist2.get(position).getPhoneNo());


            tv_number.setText(calllist2.get(position).getPhoneNo());
            tv_type.setText(calllist2.get(position).getCalltype());
            tv_date.setText(calllist2.get(position).getDate());

            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String str_number = calllist2.get(position).getPhoneNo();
                    // Keeps only the last 10 characters of longer numbers; for example
                    // "+911234567890" (13 characters) becomes "1234567890". Shorter numbers are
                    // kept as they are.
                    if (str_number.length() > 10)
                        str_number = str_number.substring(str_number.length() - 10);
                    et_mobile.setText(str_number);
                    CallLogDialog.dismiss();
                }
            });
            return gridView;
        }
    }

    /**
     * Fetches text from a URL in the background and shows it in an AlertDialog whose OK button
     * returns to UtilityFragment.
     */
    class Downloader extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Uses the shared progressDialog field, so onCreateView must already have run.
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Only the first parameter is used as the URL; execute needs at least one argument, or
            // params[0] throws.
            return Download.getText(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();
            System.out.println("------>recharge" + result);
            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
            alert.setTitle("Info");
            // OK dismisses the alert and then replaces this fragment with UtilityFragment, in the
            // same way as getInfoDialog's OK button.
            alert.setMessage(result).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    Log.e(TAG, "------>Utility_Url" + Utility_Url);
                    dialog.dismiss();
                    replaceFragment(
                            new UtilityFragment(),
                            R.id.container,
                            UtilityFragment.class.getName());
                }
            });

            AlertDialog alert1 = alert.create();
            alert1.show();
        }
    }

}
