/*
 * Lets a user pick a gas provider, look up the bill or customer details for an account, and submit
 * a bill-payment request, all from one screen. onCreateView inflates the layout, initComponents
 * wires the views and the provider arrays, and methodELE fills the provider spinner and sets the
 * default form state. That order matters because methodELE reads the arrays that initComponents
 * assigns. Clicks go through onClick, which either starts a lookup on a worker thread or builds a
 * payment message that createConfirmDialog shows and doRequest sends. Each worker thread returns
 * its reply through a Handler made on the UI thread, and most results end in getInfoDialog, whose
 * OK button goes back to UtilityFragment.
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
import android.text.InputType;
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
import androidx.fragment.app.FragmentManager;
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
 * Acts as its own click listener, so onClick compares the clicked view against the button fields
 * to decide which action runs.
 */
public class UtilityGasBillFragment extends Fragment implements View.OnClickListener {
    /**
     * Display names for the provider spinner. Position 0 is a prompt, and every later position
     * lines up with the same index in gasProviderscode and gasProvidersImages, so the three arrays
     * must keep the same length and order.
     */
    static final String[] gasProviders = new String[]{"Select...", "ADANIGAS", "MahanagarGas", "IndraprastGas", "GujaratGascompanyLimited", "SabarmatiGas", "VadodaraGas"};
    /**
     * Provider keys sent as Spkey in the bill-fetch request, looked up by spinner position. The
     * empty entry at index 0 pairs with the prompt and is never sent, because position 0 is
     * rejected before any request is built.
     */
    static final String[] gasProviderscode = new String[]{"", "ADG", "BH", "BI", "BA", "SGG", "VGG"};
    /**
     * Drawable ids for each provider row; the 0 at index 0 gives the prompt row no image resource.
     */
    static final Integer[] gasProvidersImages = new Integer[]{0, R.drawable.adani, R.drawable.mgas, R.drawable.igl, R.drawable.ggas, R.drawable.sabarmatigas, R.drawable.vadogas};
    /**
     * Root view inflated in onCreateView. initComponents finds every child view through it, so it
     * must be set before that call.
     */
    View view;
    FloatingActionButton fab_refresh;

    FloatingActionButton iv_up;

    Button btn_phonebook;
    Button btn_billfetch;

    EditText et_mobile;

    EditText et_emailId;

    EditText et_cus_service_no;

    EditText et_amount;

    EditText et_cus_name;

    Button btn_proceedRecharge;
    /**
     * Call-log entries that CustomCallLogAdapter would list; each CallLogBean supplies a phone
     * number, call type and date for one row.
     */
    List<CallLogBean> listcalllog;

    /**
     * Shared, non-cancelable progress dialog built in onCreateView and shown only by Downloader.
     * The three request methods each create their own local dialog instead.
     */
    ProgressDialog progressDialog;

    CustomCallLogAdapter customCallLogAdapter;
    /**
     * Dialog holding the call-log list; a row click in CustomCallLogAdapter dismisses it after
     * copying the number.
     */
    Dialog CallLogDialog;

    LinearLayout linear_mobile;
    private LinearLayout coordinatorLayout;
    private TextView Billfetchmeg;
    private EditText rechedtbillertransid;
    private TableRow tablerowbillertransid;
    private TableRow tablerowcity;
    private TableRow tablerowcycle;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private TextView elebtnreferesh;
    private Spinner elespinoperator;
    private Spinner rechspincity;
    private EditText eleedtcustomernum;
    private EditText eleedtmobile;
    private EditText eleedtamount;
    private EditText eleedtusername;

    private ArrayAdapter<String> adapterc;

    private RecyclerView recyclerView;
    /**
     * Utility_Url is read only for logging in Downloader's OK handler. showconfirmstr is shadowed
     * by the local variable of the same name in createConfirmDialog.
     */
    String Utility_Url,status,showconfirmstr;
    TransactionAdapter transactionAdapter;
    private String TAG = "UtilitybillsFragment";
    CallLogBean callLogBean;
    String transaction_list_url;
    private TranscationModel transcationModel;
    Rechargexp rechargexp;


    /**
     * Stores the filter text in the arguments bundle under the key msg, which the fragment manager
     * keeps when it recreates the fragment.
     */
    public static UtilityGasBillFragment newInstance(String fillter) {
        UtilityGasBillFragment f = new UtilityGasBillFragment();
        Bundle b = new Bundle();
        b.putString("msg", fillter);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated without attaching to container, because the fragment manager attaches the
        // returned view itself.
        view = inflater.inflate(R.layout.fragment_electricity, container, false);

        // Binds any ButterKnife-annotated members of this fragment; the form views used below are
        // also looked up by hand in initComponents.
        ButterKnife.bind(this, view);
        // The query carries the stored login mobile number and PIN with a page size of 5, so
        // AppUtils must hold both values before this view is created.
        transaction_list_url = "https://billpay-service.example/ReCharge/AndroidApi.asmx/LastTransaction?MobileNo=" + AppUtils.RECHARGE_REQUEST_MOBILENO+"&PinNo="+AppUtils.RECHARGE_REQUEST_PIN+"&PageSize=5";
        Log.e(TAG, AppUtils.RECHARGE_REQUEST_MOBILENO);
        // The cast requires the app's Application class to be Rechargexp, otherwise it throws
        // ClassCastException here.
        rechargexp = (Rechargexp) getActivity().getApplication();
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait.....");
        // Not cancelable, so a back press can't close it while Downloader runs; only onPostExecute
        // dismisses it.
        progressDialog.setCancelable(false);
        // initComponents must run first, because it assigns the provider arrays and view fields
        // that methodELE reads.
        initComponents();
        methodELE();


        return view;
    }

    /**
     * Looks up the form views, binds the city spinner and the click handlers, and copies the
     * static provider arrays into the instance fields that onClick and both lookups index by
     * spinner position.
     */
    private void initComponents() {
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
        btn_phonebook = (Button) view.findViewById(R.id.elebtnphbook);
        btn_billfetch = (Button) view.findViewById(R.id.btn_billfetch);
        btn_proceedRecharge = (Button) view.findViewById(R.id.elebtnproceed);


        // The city spinner uses the fixed cityarray list. Every provider branch in this screen
        // keeps the city row hidden, but its selection is still reset after each payment.
        CustomAdapter cadptr = new CustomAdapter(getActivity(),
                R.layout.spinner,
                cityarray,
                cityarrayImages);
        rechspincity.setAdapter(cadptr);

        // The fragment handles all four clicks itself, and onClick tells them apart by object
        // identity.
        btn_phonebook.setOnClickListener(this);
        btn_billfetch.setOnClickListener(this);
        btn_proceedRecharge.setOnClickListener(this);
        elebtnreferesh.setOnClickListener(this);

        // Assigns the shared static arrays by reference. The name array is then replaced by a
        // rebuilt one, while the code and image arrays stay the static ones.
        menuItemsoperatorHome = gasProviders;
        menuItemsoperatorHomecode = gasProviderscode;
        mThumbIdsfinaloperator = gasProvidersImages;

        // Rebuilds the names by splitting AppUtils.arrayToString's result on commas. Lookups by
        // position assume the result keeps the same order and count as the code array.
        String operator = AppUtils.arrayToString(menuItemsoperatorHome);
        menuItemsoperatorHome = operator.split(",");
        // Fires on every selection, including the first selection of position 0 and the reset
        // after a payment, so the visible rows always match the chosen provider.
        elespinoperator.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View selectedView,
                                       int position, long id) {
                // Indexes the rebuilt name array by spinner position. This works because methodELE
                // builds the spinner adapter from the same array.
                String item = menuItemsoperatorHome[position];
                if (item.equalsIgnoreCase("TorrentPower")) {
                    eleedtcustomernum.setHint("Service Number");
                } else {
                    eleedtcustomernum.setHint("Account Number");
                }
                // Only the provider that needs a bill group shows an extra input. It reuses the
                // biller-transaction row with a Bill Group hint, and onClick and getBillAmount
                // read that same field.
                if (item.equalsIgnoreCase("MahanagarGas")) {
                    tablerowcity.setVisibility(View.GONE);
                    tablerowcycle.setVisibility(View.GONE);
                    tablerowbillertransid.setVisibility(View.VISIBLE);
                    rechedtbillertransid.setHint("Bill Group");
                } else {
                    // City and cycle rows are hidden in both branches, so every other provider
                    // shows only the account field.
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
     * Fills the provider spinner from the arrays set in initComponents and puts the form in its
     * default state: prompt selected, extra rows hidden, numeric account input.
     */
    private void methodELE() {

        CustomAdapter cadptr = new CustomAdapter(getActivity(),
                R.layout.spinner,
                menuItemsoperatorHome,
                mThumbIdsfinaloperator);
        elespinoperator.setAdapter(cadptr);
        // Selecting 0 shows the prompt row, which every action rejects as Invalid Operator until a
        // real provider is chosen.
        elespinoperator.setSelection(0);

        tablerowcity.setVisibility(View.GONE);
        tablerowcycle.setVisibility(View.GONE);
        tablerowbillertransid.setVisibility(View.GONE);

        eleedtcustomernum.setHint("Account Number");
        // The numeric input type limits the keyboard to digits for the account number. Later
        // selections change only the hint, not the input type.
        eleedtcustomernum.setInputType(InputType.TYPE_CLASS_NUMBER);
    }


    /**
     * These instance copies start as zero-length arrays and are filled in initComponents. Any
     * index by spinner position before that call would be out of range.
     */
    private String[] menuItemsoperatorHome = new String[0];
    private String[] menuItemsoperatorHomecode = new String[0];
    private Integer[] mThumbIdsfinaloperator = new Integer[0];


    /**
     * Routes clicks by view identity. Bill fetch shows customer info, the refresh text view runs
     * the bill lookup that also fills name and amount, and proceed validates the form and builds
     * the payment message.
     */
    @Override
    public void onClick(View v) {


        if (v == btn_billfetch) {
            getBillFetchAmount();
        }
        if (v == elebtnreferesh) {
            getBillAmount();
        }
        // Validation runs in the order provider, account, amount, and each failure stops with its
        // own toast. Mobile and name are optional and become NA when empty.
        if (v == btn_proceedRecharge) {
            String acno = eleedtcustomernum.getText().toString().trim();
            String amount = eleedtamount.getText().toString().trim();
            String mobileno = eleedtmobile.getText().toString().trim();
            String cname = eleedtusername.getText().toString().trim();
            String utility_urll="";
            int index = elespinoperator.getSelectedItemPosition();
            if (index == 0) {
                Toast.makeText(getActivity(), "Invalid Operator.",
                        Toast.LENGTH_LONG).show();

                return;
            }
            // Accounts of two characters or fewer are rejected; for example 12 fails and 123
            // passes.
            if (acno.length() <= 2) {
                Toast.makeText(getActivity(), "Invalid Number.",
                        Toast.LENGTH_LONG).show();
                return;
            }
            // Amount is checked only for being non-empty, and its text goes into the message as
            // typed.
            if (amount.length() <= 0) {
                Toast.makeText(getActivity(), "Invalid Amount.",
                        Toast.LENGTH_LONG).show();
                return;
            }
            if (mobileno.length() <= 0) {
                mobileno = "NA";
            }
            if (cname.length() <= 0) {
                cname = "NA";
            }
            // The display name from the spinner list, not the code array, becomes the second word
            // of the message.
            String operatorcode = menuItemsoperatorHome[index];
            if (operatorcode.equalsIgnoreCase("MahanagarGas")) {
                String trnasid = rechedtbillertransid
                        .getText().toString().trim();
                if (trnasid.length() <= 0) {
                    Toast.makeText(getActivity(), "Invalid Bill Group.",
                            Toast.LENGTH_LONG).show();
                    return;
                }
                // Builds space-separated words: BP, name, a dash-joined detail block, amount and
                // PIN. The block holds account, bill group without spaces, NA, name and mobile.
                // For example, account 123456, group AB 1, name ab cd and mobile 98 765 give
                // 123456-AB1-NA-ab_cd-98765. Spaces and dashes in the name become underscores so
                // they can't split the words or the dash fields.
                utility_urll = "BP " + operatorcode + " " + acno + "-" + trnasid.replace(" ", "")
                        + "-NA-" + cname.replace(" ", "_").replace("-", "_") + "-" + mobileno.replace(" ", "") + " "
                        + amount + " " + AppUtils.RECHARGE_REQUEST_PIN;
            } else {
                // Uses the same layout without a bill group, so the second slot is NA. For
                // example, account 123456 with no name or mobile gives 123456-NA-NA-NA-NA.
                utility_urll = "BP " + operatorcode + " " + acno + "-NA-NA-"
                        + cname.replace(" ", "_").replace("-", "_") + "-" + mobileno.replace(" ", "") + " " + amount + " "
                        + AppUtils.RECHARGE_REQUEST_PIN;

            }
            // The message string is passed before the inputs are cleared, so clearing them below
            // doesn't change what the dialog shows or sends.
            createConfirmDialog(utility_urll);
            eleedtcustomernum.setText("");
            eleedtamount.setText("");
            eleedtusername.setText("");
            eleedtmobile.setText("");
            // Resetting to position 0 fires the selection listener, which hides the bill-group row
            // again.
            elespinoperator.setSelection(0);
            rechspincity.setSelection(0);
        }

    }

    /**
     * Looks up customer info for the chosen provider and account on a worker thread and shows one
     * dialog per returned record. Unlike the other two paths, it doesn't check the account length.
     */
    private void getBillFetchAmount() {
        String acno = eleedtcustomernum.getText().toString().trim();

        int index = elespinoperator.getSelectedItemPosition();
        if (index == 0) {
            Toast.makeText(getActivity(), "Invalid Operator.",
                    Toast.LENGTH_LONG).show();
            return;
        }
        String operatorcode = menuItemsoperatorHome[index];
        // Template with mobi and optr placeholders. The account number fills the tel slot and the
        // provider's display name fills the operator slot, each URL-encoded.
        String para = new String("http://plans.billpay-service.example/MPLAN/Services/API.asmx/GAS_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>");
        // replaceAll reads its first argument as a regex, and the angle-bracket placeholders have
        // no special meaning there. URL encoding turns $ and backslash into percent escapes, so
        // the replacement text can't be read as a group reference.
        para = para.replaceAll("<mobi>", URLEncoder.encode(acno));
        para = para.replaceAll("<optr>", URLEncoder.encode(operatorcode));
        final String parameter2 =  para;
        // A local dialog, separate from the shared progressDialog field, so this lookup doesn't
        // interfere with Downloader.
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle("Sending Request!!!");
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        // The anonymous thread's field initializers run in its constructor on the calling UI
        // thread. So the Handler below is bound to the main Looper, and its handleMessage can
        // touch views.
        new Thread() {
            String resp = "";
            Message grpresp = Message.obtain();

            @Override
            public void run() {
                try {
                    // what is set before the call, so the message is tagged even when the request
                    // throws; the handler acts only on this value.
                    grpresp.what = 2;
                    resp = CustomHttpClient
                            .executeHttpGet(parameter2);
                    System.out.println("oper==" + resp);
                    Bundle b = new Bundle();
                    b.putString("text", "");
                    grpresp.setData(b);
                } catch (Exception e) {
                    Bundle b = new Bundle();
                    b.putString("text", "");
                    grpresp.setData(b);
                    e.printStackTrace();
                    resp = "";
                }
                // Sent in both outcomes, so the progress dialog is dismissed whether or not the
                // request succeeded.
                grpmessageHandler2.sendMessage(grpresp);
            }

            private Handler grpmessageHandler2 = new Handler() {
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2) {
                        progressDialog.dismiss();
                        // The fragment may be detached by the time the reply arrives. With no
                        // activity, no dialog or toast can be made, so the result is dropped.
                        if (getActivity() == null) {
                            return;
                        }
                        if (!resp.equalsIgnoreCase("")) {
                            try {
                                // Wrapping makes a single JSON object parse as a one-element
                                // array: {"status":"1"} becomes [{"status":"1"}]. A reply that is
                                // already an array would become nested, so getJSONObject throws
                                // and the catch shows the toast.
                                resp = "[" + resp + "]";
                                JSONArray mainarray = new JSONArray(
                                        resp);
                                for (int i1 = 0; i1 < mainarray.length(); ++i1) {
                                    JSONObject jsonobjectmparent = mainarray
                                            .getJSONObject(i1);
                                    String logon = jsonobjectmparent
                                            .getString("tel")
                                            .trim();
                                    String operator = jsonobjectmparent
                                            .getString("operator")
                                            .trim();
                                    // records arrives as a string holding a JSON array and is
                                    // parsed on its own below. A missing key in either object
                                    // throws and ends in the catch toast.
                                    String records = jsonobjectmparent
                                            .getString("records")
                                            .trim();
                                    String status = jsonobjectmparent
                                            .getString("status")
                                            .trim();
                                    // Only status 1 is read as records; any other value shows the
                                    // not-available toast.
                                    if (status
                                            .equalsIgnoreCase("1")) {
                                        // Each record opens its own full-screen dialog, so a reply
                                        // with three records stacks three dialogs.
                                        JSONArray childarray = new JSONArray(records);
                                        for (int j = 0; j < childarray
                                                .length(); ++j) {
                                            JSONObject jsonobject = childarray
                                                    .getJSONObject(j);
                                            String Billamount = jsonobject
                                                    .getString(
                                                            "Billamount")
                                                    .trim();
                                            String CustomerName = jsonobject
                                                    .getString(
                                                            "CustomerName")
                                                    .trim();
                                            String Duedate = jsonobject
                                                    .getString(
                                                            "Duedate")
                                                    .trim();
                                            String Billdate = jsonobject
                                                    .getString(
                                                            "Billdate")
                                                    .trim();
                                            // Reuses the customer-info dialog layout, relabeling
                                            // its lines for bill amount, bill date and due date
                                            // and setting the status and next-recharge lines to
                                            // empty.
                                            final Dialog dialog = new Dialog(
                                                    getActivity());
                                            dialog.getWindow();
                                            dialog.requestWindowFeature(
                                                    Window.FEATURE_NO_TITLE);
                                            dialog.setContentView(R.layout.dthcustinfodialog);
                                            dialog.getWindow()
                                                    .setLayout(
                                                            ViewGroup.LayoutParams.MATCH_PARENT,
                                                            ViewGroup.LayoutParams.MATCH_PARENT);
                                            dialog.setCancelable(true);
                                            TextView ttltext = (TextView) dialog
                                                    .findViewById(R.id.textcustinfottl);
                                            TextView opertext = (TextView) dialog
                                                    .findViewById(R.id.textdthoperator);
                                            TextView custnametext = (TextView) dialog
                                                    .findViewById(R.id.textdthcustname);
                                            TextView statustext = (TextView) dialog
                                                    .findViewById(R.id.textdthstatus);
                                            TextView monrechtext = (TextView) dialog
                                                    .findViewById(R.id.textdthmonthrech);
                                            TextView baltext = (TextView) dialog
                                                    .findViewById(R.id.textdthbalance);
                                            TextView plantext = (TextView) dialog
                                                    .findViewById(R.id.textdthplan);
                                            TextView nexttext = (TextView) dialog
                                                    .findViewById(R.id.textdthnextrech);
                                            Button btnclose = (Button) dialog
                                                    .findViewById(R.id.textdthcustclose);
                                            ttltext.setText("GAS Customer Info");
                                            opertext.setText(logon
                                                    + " - "
                                                    + operator);
                                            custnametext
                                                    .setText("Name : "
                                                            + CustomerName);
                                            statustext
                                                    .setText("");
                                            // Non-breaking space characters are removed from the
                                            // amount before it is shown.
                                            monrechtext
                                                    .setText("Bill Amount : "
                                                            + Billamount
                                                            .replace("\u00a0", ""));
                                            baltext
                                                    .setText("Bill Date : "
                                                            + Billdate);
                                            plantext
                                                    .setText("Due Date : "
                                                            + Duedate);
                                            nexttext
                                                    .setText("");
                                            btnclose.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(
                                                        View v) {
                                                    dialog.dismiss();
                                                }
                                            });
                                            // Each dialog closes independently through its own
                                            // close button or a back press, because it is
                                            // cancelable.
                                            dialog.show();
                                        }
                                    } else {
                                        Toast.makeText(
                                                getActivity(),
                                                "Customer Info Not Available",
                                                Toast.LENGTH_LONG)
                                                .show();
                                    }
                                }
                            } catch (Exception e) {
                                // Any parse failure, including a missing key, shows the same toast
                                // as an empty reply.
                                e.printStackTrace();
                                Toast.makeText(getActivity(),
                                        "Customer Info Not Available",
                                        Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(getActivity(),
                                    "Customer Info Not Available",
                                    Toast.LENGTH_LONG).show();
                        }
                    }

                }
            };
        }.start();
    }

    /**
     * Shows the payment message with the PIN masked and sends the unmasked text only when CONFIRM
     * is pressed; Cancel drops it.
     */
    private void createConfirmDialog(final String txt) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customdialog);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView ttltext = (TextView) dialog.findViewById(R.id.textViewtitle1);
        ttltext.setText("Confirm Details");

        // Mask the PIN in the text shown to the user
        String secretlen = "";
        // Writes one asterisk per PIN character, so a four-character PIN becomes four asterisks.
        for (int i = 0; i < AppUtils.RECHARGE_REQUEST_PIN.length(); i++) {
            secretlen = secretlen + "*";
        }
        // Matches the PIN together with its leading space, which is where both message formats
        // place it. replace changes every match, so any other space followed by the same
        // characters is masked too.
        String showconfirmstr = txt.replace(" " + AppUtils.RECHARGE_REQUEST_PIN, " " + secretlen);
        TextView rechtext = (TextView) dialog.findViewById(R.id.textViewmsg1);
        rechtext.setText(showconfirmstr);
        // Not cancelable, so it closes only through CONFIRM or Cancel.
        dialog.setCancelable(false);
        Button btnclose = (Button) dialog.findViewById(R.id.BTN_OK1);
        btnclose.setText("CONFIRM");
        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Network errors are caught inside doRequest's thread, so this catch covers only
                // failures while starting the dialog or thread.
                try {
                    doRequest(AppUtils.RECHARGE_REQUEST_MOBILENO, txt);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(
                            getActivity(),
                            "Error in sending request.",
                            Toast.LENGTH_LONG).show();
                }
                // Dismissed as soon as the request starts; the reply arrives later in a separate
                // info dialog.
                dialog.dismiss();
            }
        });
        Button btnCANCEL = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
        btnCANCEL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    /**
     * Sends the payment message for the given login number on a worker thread and shows the server
     * reply, or an error text, in an info dialog.
     */
    private void doRequest(final String msisdnlocal, final String requestspayload)
            throws Exception {
        final ProgressDialog progressDialog = new ProgressDialog(getActivity(),
                R.style.MyTheme);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        new Thread() {
            String res = "";

            @Override
            public void run() {
                try {
                    // In the query, the message is URL-encoded, the mobile number is inserted as
                    // given, and source is fixed to ANDROID.
                    String para = new String(
                            "https://billpay-service.example/ReCharge/APIs.aspx?");
                    String para1 = new String(
                            "Mob=<mobile_number>&message=<message>&source=ANDROID");
                    // The message placeholder is filled first, and encoding turns angle brackets
                    // into percent escapes. So text inside the message can't be taken for the
                    // mobile placeholder afterwards.
                    final String parameter1 = para1.replaceAll("<message>",
                            URLEncoder.encode(requestspayload)).replaceAll(
                            "<mobile_number>", msisdnlocal);
                    System.out.println(para);
                    res = CustomHttpClient.executeHttpGet(para
                            + parameter1);
                    System.out.println(res);

                } catch (Exception e) {
                    e.printStackTrace();
                    // On failure the error text replaces the reply, so the user still sees a
                    // dialog.
                    res = "Error in sending request.";
                }
                Message msg = Message.obtain();
                // Same tagging as the other workers; the handler ignores messages with any other
                // what value.
                msg.what = 2;
                Bundle b = new Bundle();
                b.putString("text", "done");
                msg.setData(b);
                grpmessageHandler2.sendMessage(msg);
            }

            private Handler grpmessageHandler2 = new Handler() {
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2) {
                        progressDialog.dismiss();
                        // Each </br> in the reply becomes a dashed separator line, so A</br>B
                        // shows A, a line of dashes, then B.
                        String message = res.replace("</br>",
                                "\n------------------------\n");
                        res = message;
                        getInfoDialog(res);
                    }
                }
            };
        }.start();
    }

    /**
     * Fetches the bill for the chosen provider and account, then fills the name and amount fields
     * and shows the details. Both branches send the same request and parse the same way; they
     * differ in the optional1 value and in what happens on an empty reply.
     */
    private void getBillAmount() {
        String acno = eleedtcustomernum.getText().toString().trim();

        int index = elespinoperator.getSelectedItemPosition();
        if (index == 0) {
            Toast.makeText(getActivity(), "Invalid Operator.",
                    Toast.LENGTH_LONG).show();

            return;
        }

        // Same two-character minimum for the account as the proceed path.
        if (acno.length() <= 2) {
            Toast.makeText(getActivity(), "Invalid Number.",
                    Toast.LENGTH_LONG).show();
            return;
        }
        String operatorcode = menuItemsoperatorHome[index];
        // The provider code, not the name, goes into Spkey, and it is inserted without URL
        // encoding.
        String operatorcodeid = menuItemsoperatorHomecode[index];
        if (operatorcode.equalsIgnoreCase("MahanagarGas")) {
            String trnasid = rechedtbillertransid.getText().toString().trim();
            if (trnasid.length() <= 0) {
                Toast.makeText(getActivity(), "Invalid Bill Group.",
                        Toast.LENGTH_LONG).show();
                return;
            }

            String para = new String(
                    "https://billpay-service.example/Recharge/BBPSInstantPay.asmx/BillFetch?Spkey=<opcd>&Account=<accno>&optional1=<op1>&optional2=<op2>&optional3=<op3>");
            String para1 = para.replaceAll("<opcd>", operatorcodeid);
            para1 = para1.replaceAll("<accno>", URLEncoder.encode(acno));

            // The bill group fills optional1, while optional2 and optional3 are always sent empty.
            para1 = para1.replaceAll("<op1>", URLEncoder.encode(trnasid));
            para1 = para1.replaceAll("<op2>", "");
            para1 = para1.replaceAll("<op3>", "");
            final String parameter1 = para1;

            final ProgressDialog progressDialog = new ProgressDialog(getActivity(),
                    R.style.MyTheme);
            progressDialog.setMessage("Please Wait...");
            progressDialog.show();
            new Thread() {
                // Starts empty and stays empty if the request throws, because the catch below
                // doesn't reassign it.
                String res = "";

                @Override
                public void run() {
                    try {
                        res = CustomHttpClient.executeHttpGet(parameter1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Message msg = Message.obtain();
                    msg.what = 2;
                    Bundle b = new Bundle();
                    b.putString("text", "done");
                    msg.setData(b);
                    grpmessageHandler2.sendMessage(msg);
                }

                private Handler grpmessageHandler2 = new Handler() {
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (msg.what == 2) {
                            progressDialog.dismiss();
                            // An empty or null reply shows an error dialog here, and the checks
                            // below then skip parsing.
                            if (res == null || res.equals("")) {
                                getInfoDialog("Error in sending request.");
                            }
                            if (res != null) {
                                if (!res.equals("")) {
                                    String result = res;
                                    try {
                                        // Wrapped so a single JSON object parses as a one-element
                                        // array.
                                        result = "[" + result + "]";
                                        res = result;
                                        JSONArray mainarray = new JSONArray(
                                                result);
                                        String ipay_errordesc = "";
                                        String customername = "";
                                        String duedate = "";
                                        String billnumber = "";
                                        String billdate = "";
                                        String billperiod = "";
                                        String dueamount = "";
                                        String status = "";
                                        // Loops over every wrapped object, so the last one's
                                        // values win. Status and ipay_errordesc are required, and
                                        // a missing one jumps to the catch. The bill fields fall
                                        // back to empty when absent.
                                        for (int i1 = 0; i1 < mainarray.length(); ++i1) {
                                            JSONObject jsonobject = mainarray
                                                    .getJSONObject(i1);
                                            status = jsonobject
                                                    .getString("Status")
                                                    .trim();
                                            ipay_errordesc = jsonobject
                                                    .getString("ipay_errordesc")
                                                    .trim();
                                            try {
                                                dueamount = jsonobject
                                                        .getString(
                                                                "dueamount")
                                                        .trim();
                                            } catch (Exception e) {
                                                dueamount = "";
                                            }
                                            try {
                                                duedate = jsonobject
                                                        .getString("duedate")
                                                        .trim();
                                            } catch (Exception e) {
                                                duedate = "";
                                            }
                                            try {
                                                customername = jsonobject
                                                        .getString(
                                                                "customername")
                                                        .trim();
                                            } catch (Exception e) {
                                                customername = "";
                                            }
                                            try {
                                                billnumber = jsonobject
                                                        .getString("billnumber")
                                                        .trim();
                                            } catch (Exception e) {
                                                billnumber = "";
                                            }
                                            try {
                                                billdate = jsonobject
                                                        .getString("billdate")
                                                        .trim();
                                            } catch (Exception e) {
                                                billdate = "";
                                            }
                                            try {
                                                billperiod = jsonobject
                                                        .getString(
                                                                "billperiod")
                                                        .trim();
                                            } catch (Exception e) {
                                                billperiod = "";
                                            }
                                        }
                                        // Status 2 takes the success branch: the form gets the
                                        // customer name and due amount for Proceed, and the
                                        // details appear in a dialog.
                                        if (status
                                                .equalsIgnoreCase("2")) {
                                            String label = "Customer Name:"
                                                    + customername
                                                    + "\nBill No:"
                                                    + billnumber
                                                    + "\nBill Date:"
                                                    + billdate
                                                    + "\nDue Date:"
                                                    + duedate
                                                    + "\nBill Period:"
                                                    + billperiod
                                                    + "\nDue Amount:"
                                                    + dueamount;
                                            eleedtusername
                                                    .setText(""
                                                            + customername);
                                            eleedtamount
                                                    .setText(""
                                                            + dueamount);
                                            getInfoDialog(label);
                                        } else {
                                            // Any other status clears the name and amount so
                                            // values from an earlier lookup aren't left in the
                                            // form, and shows the server's error description.
                                            eleedtusername.setText("");
                                            eleedtamount.setText("");
                                            getInfoDialog(ipay_errordesc);
                                        }
                                    } catch (Exception e) {
                                        // Parse errors also clear both fields, and the dialog
                                        // shows the exception message.
                                        eleedtusername.setText("");
                                        eleedtamount.setText("");
                                        getInfoDialog(e.getMessage());
                                    }
                                }
                            }
                        }
                    }
                };
            }.start();
        }

        else {

            // Without a bill group, optional1, optional2 and optional3 are all sent empty.
            String para = new String(
                    "https://billpay-service.example/Recharge/BBPSInstantPay.asmx/BillFetch?Spkey=<opcd>&Account=<accno>&optional1=<op1>&optional2=<op2>&optional3=<op3>");
            String para1 = para.replaceAll("<opcd>", operatorcodeid);
            para1 = para1.replaceAll("<accno>", URLEncoder.encode(acno));
            para1 = para1.replaceAll("<op1>", "");
            para1 = para1.replaceAll("<op2>", "");
            para1 = para1.replaceAll("<op3>", "");
            final String parameter1 = para1;
            System.out.println("para==" + parameter1);
            final ProgressDialog progressDialog = new ProgressDialog(getActivity(),
                    R.style.MyTheme);
            progressDialog.setMessage("Please Wait...");
            progressDialog.show();

            new Thread() {
                String res = "";

                @Override
                public void run() {
                    try {
                        res = CustomHttpClient.executeHttpGet(parameter1);
                        System.out.println("res==" + res);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Message msg = Message.obtain();
                    msg.what = 2;
                    Bundle b = new Bundle();
                    b.putString("text", "done");
                    msg.setData(b);
                    grpmessageHandler2.sendMessage(msg);
                }

                private Handler grpmessageHandler2 = new Handler() {
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (msg.what == 2) {
                            progressDialog.dismiss();
                            // In this branch an empty or null reply shows no dialog; only the
                            // progress dialog closes.
                            if (res != null) {
                                if (!res.equals("")) {
                                    String result = res;
                                    try {
                                        result = "[" + result + "]";
                                        res = result;
                                        JSONArray mainarray = new JSONArray(
                                                result);
                                        String ipay_errordesc = "";
                                        String customername = "";
                                        String duedate = "";
                                        String billnumber = "";
                                        String billdate = "";
                                        String billperiod = "";
                                        String dueamount = "";
                                        String status = "";
                                        // Same parsing as the bill-group branch: required Status
                                        // and ipay_errordesc, optional bill fields defaulting to
                                        // empty, and the last object's values kept.
                                        for (int i1 = 0; i1 < mainarray.length(); ++i1) {
                                            JSONObject jsonobject = mainarray
                                                    .getJSONObject(i1);
                                            status = jsonobject
                                                    .getString("Status")
                                                    .trim();
                                            ipay_errordesc = jsonobject
                                                    .getString("ipay_errordesc")
                                                    .trim();
                                            try {
                                                dueamount = jsonobject
                                                        .getString(
                                                                "dueamount")
                                                        .trim();
                                            } catch (Exception e) {
                                                dueamount = "";
                                            }
                                            try {
                                                duedate = jsonobject
                                                        .getString("duedate")
                                                        .trim();
                                            } catch (Exception e) {
                                                duedate = "";
                                            }
                                            try {
                                                customername = jsonobject
                                                        .getString(
                                                                "customername")
                                                        .trim();
                                            } catch (Exception e) {
                                                customername = "";
                                            }
                                            try {
                                                billnumber = jsonobject
                                                        .getString("billnumber")
                                                        .trim();
                                            } catch (Exception e) {
                                                billnumber = "";
                                            }
                                            try {
                                                billdate = jsonobject
                                                        .getString("billdate")
                                                        .trim();
                                            } catch (Exception e) {
                                                billdate = "";
                                            }
                                            try {
                                                billperiod = jsonobject
                                                        .getString(
                                                                "billperiod")
                                                        .trim();
                                            } catch (Exception e) {
                                                billperiod = "";
                                            }
                                        }
                                        if (status
                                                .equalsIgnoreCase("2")) {
                                            String label = "Customer Name:"
                                                    + customername
                                                    + "\nBill No:"
                                                    + billnumber
                                                    + "\nBill Date:"
                                                    + billdate
                                                    + "\nDue Date:"
                                                    + duedate
                                                    + "\nBill Period:"
                                                    + billperiod
                                                    + "\nDue Amount:"
                                                    + dueamount;
                                            eleedtusername
                                                    .setText(""
                                                            + customername);
                                            eleedtamount
                                                    .setText(""
                                                            + dueamount);
                                            getInfoDialog(label);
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
                    }
                };
            }.start();
        }

    }

    /**
     * Shows a text result in a non-cancelable dialog. OK goes back to UtilityFragment, and Cancel
     * stays on this screen.
     */
    private void getInfoDialog(String finalresult1) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customdialog);
        TextView ttltext = (TextView) dialog.findViewById(R.id.textViewtitle1);
        ttltext.setText("Info");
        TextView rechtext = (TextView) dialog.findViewById(R.id.textViewmsg1);
        rechtext.setText(finalresult1);
        // Lets long server replies scroll inside the text view instead of being cut off.
        rechtext.setMovementMethod(new ScrollingMovementMethod());
        dialog.setCancelable(false);
        Button btnclose = (Button) dialog.findViewById(R.id.BTN_OK1);
        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Leaves this screen once a result is acknowledged. The replace is added to the
                // back stack, so Back returns here.
                replaceFragment(new UtilityFragment(), R.id.container, UtilityFragment.class.getName());
            }
        });

        Button btnCANCEL = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
        btnCANCEL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.show();
    }


    /**
     * Swaps the fragment in the given container with slide animations and adds the change to the
     * back stack. The tag is only logged, and the back-stack entry is named by the fragment's
     * toString.
     */
    void replaceFragment(Fragment someFragment, int containerid, String tag) {
        // Requires an attached fragment, because getActivity returns null otherwise.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Set before replace, because custom animations apply only to operations added after them
        // in the same transaction.
        transaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
        transaction.replace(containerid, someFragment);
        DebugLog.e("TAG::" + tag);
        transaction.addToBackStack(someFragment.toString());
        transaction.commit();
    }

    /**
     * Keeps only digits, so +91 98-76 becomes 919876, and input with no digits gives an empty
     * string.
     */
    public String SplRemoverInt(String s) {
        return s.replaceAll("[^\\d]", "");
    }

    /**
     * Prompt at index 0, matching the 0 image in cityarrayImages. As final instance fields they
     * are set at construction, before initComponents uses them.
     */
    private final String[] cityarray = new String[]{"Select City...", "Agra",
            "Ahmedabad", "Bhiwandi", "Surat"};

    /**
     * Drawable ids in the same order as cityarray, one per entry.
     */
    private final Integer[] cityarrayImages = new Integer[]{0, R.drawable.aaa,
            R.drawable.aaa, R.drawable.bbb, R.drawable.sss};


    /**
     * Lists call-log entries, one row per CallLogBean, and copies the tapped number into the
     * mobile field.
     */
    public class CustomCallLogAdapter extends BaseAdapter {
        LayoutInflater inflater;
        LinearLayout linearLayout;
        TextView tv_date;
        TextView tv_name;
        TextView tv_number;
        TextView tv_type;
        Context context;
        private List<CallLogBean> calllist2;

        public CustomCallLogAdapter(Context context, List<CallLogBean> calllist2) {
            this.context = context;
            this.calllist2 = calllist2;
        }

        @Override
        public int getCount() {
            // The row count follows the list held by reference, so later changes to it show once
            // the adapter is notified.
            return calllist2.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the bean; getView reads calllist2 directly
            // for its data.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflates a new row on every call without reusing convertView, and the row view
            // fields end up holding the views of the last row built.
            View rowView = LayoutInflater.from(context).inflate(R.layout.calllogrow, parent, false);
            tv_number = (TextView) rowView.findViewById(R.id.textphone);
            tv_type = (TextView) rowView.findViewById(R.id.texttype);
            tv_date = (TextView) rowView.findViewById(R.id.textdate);
            linearLayout = (LinearLayout) rowView.findViewById(R.id.LinearLayout01);
            Log.e("Adapter number", calllist2.get(position).getPhoneNo());
            tv_number.setText(calllist2.get(position).getPhoneNo());
            tv_type.setText(calllist2.get(position).getCalltype());
            tv_date.setText(calllist2.get(position).getDate());
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Keep only the last 10 digits of the picked number
                    String phoneNo = calllist2.get(position).getPhoneNo();
                    // For example, +919876543210 has 13 characters, so the substring starts at
                    // index 3. Numbers of ten characters or fewer are copied whole.
                    String number = phoneNo.length() > 10 ? phoneNo.substring(phoneNo.length() - 10) : phoneNo;
                    et_mobile.setText(number);
                    CallLogDialog.dismiss();
                }
            });
            return rowView;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }


    /**
     * Fetches a URL's text in the background under the shared progress dialog, then shows the
     * reply in an alert whose OK goes back to UtilityFragment.
     */
    class Downloader extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the UI thread, so the dialog can be shown here; it stays up
            // until onPostExecute.
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {

            // Only the first parameter is used as the URL.
            String response = Download.getText(params[0]);
            return response;
        }

        @Override
        protected void onPostExecute(String result) {

            // Dismissed before the alert is built, so the progress dialog closes even when the
            // reply is empty.
            progressDialog.dismiss();
            System.out.println("------>recharge"+result);
            // getActivity is read after the background work finishes, so the fragment must still
            // be attached at this point.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Info");
            builder.setMessage(result).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Log.e(TAG, "------>Utility_Url" + Utility_Url);
                    dialog.dismiss();
                    replaceFragment(new UtilityFragment(), R.id.container, UtilityFragment.class.getName());
                }
            });
            builder.create().show();
        }
    }

}
