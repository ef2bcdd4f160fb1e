/*
 * Shows a money-transfer sender's beneficiaries in a RecyclerView, and lets the user delete,
 * verify or pay each one through HTTP GET endpoints. DoRequest fetches the sender record using the
 * mobile number and PIN held in AppUtils and the sender number saved under "valimob". It stores
 * the sender id and limits in default SharedPreferences and refills benbeanlist, which every
 * BenAdapter shares by reference. Row actions fill URL placeholders, run the request on a worker
 * thread or AsyncTask, and handle the reply on the UI thread. A transfer goes in a fixed order:
 * charge lookup, DMR balance check and confirm dialog, then the transfer itself, whose result
 * lines collect in splitlist; delete, verification and transfer each end by running DoRequest
 * again.
 */
package com.mobile.bonrix.bitturechargenew.minkspaymoneytransfer;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.kinda.alert.KAlertDialog;
import com.mobile.bonrix.bitturechargenew.R;
import com.mobile.bonrix.bitturechargenew.model.BencbyBean;
import com.mobile.bonrix.bitturechargenew.model.DthPayBean;
import com.mobile.bonrix.bitturechargenew.utils.AppUtils;
import com.mobile.bonrix.bitturechargenew.utils.AppUtilsCommon;
import com.mobile.bonrix.bitturechargenew.utils.CustomHttpClient;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that owns the beneficiary list, the shared progress dialog field and the transfer
 * result buffer; its inner tasks and adapter reach back into these fields, so they all assume one
 * live fragment attached to an activity while a request is in flight.
 */
public class DMRBenificiaryListFragment extends Fragment implements View.OnClickListener {

    /**
     * Root view inflated in onCreateView and kept so initComponent and swiperefresh can look up
     * children without passing the view around.
     */
    View view;

    ImageView ivicon;
    Toolbar toolbar;

    private RecyclerView recyclerView;
    private String TAG = "DMRBenificiaryListFragment";
    BenAdapter adapterbb;
    /**
     * The same list instance is handed to every BenAdapter built here; DoRequest clears and
     * refills it in place, so the adapter always reads the latest beneficiaries through this
     * reference.
     */
    private List<BencbyBean> benbeanlist = new ArrayList<>();
    /**
     * Holds the dialog of the most recently started DoRequest or DeleteRequest; each task sets it
     * in onPreExecute and dismisses it in onPostExecute, and DeleteRequest starts its reload only
     * after dismissing, so the field is replaced after the old dialog is gone.
     */
    Dialog progressDialog;
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the layout, wires views, attaches an empty adapter so the RecyclerView has one
     * before data arrives, then starts the first DoRequest; the list fills when that task's
     * onPostExecute runs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_benlist, container, false);

        initComponent();
        Log.e(TAG, "RECHARGE_REQUEST_MOBILENO  " + AppUtils.RECHARGE_REQUEST_MOBILENO);

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // Clearing first means a recreated view does not show rows left over from an earlier load
        // while the new request is pending.
        benbeanlist.clear();
        adapterbb = new BenAdapter(getActivity(), benbeanlist);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(adapterbb);
        adapterbb.notifyDataSetChanged();
        try {
            AppUtils.hideKeyBoard(getActivity());
            // The initial load; any exception raised while starting the task is reported with a
            // toast and the view is still returned, leaving an empty list.
            DMRBenificiaryListFragment.DoRequest doRequest = new DMRBenificiaryListFragment.DoRequest();
            doRequest.execute();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
        }
        return view;
    }

    /**
     * Looks up the toolbar icon and list, makes this fragment the icon's click handler, and sets
     * up pull-to-refresh; it must run after view is inflated because every lookup goes through
     * that field.
     */
    private void initComponent() {
        ivicon = (ImageView) view.findViewById(R.id.ivicon);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        ivicon.setOnClickListener(this);
        swiperefresh(view);
    }

    /**
     * Pull-to-refresh simply reruns DoRequest, so the list, stored limits and limit labels are all
     * refreshed together.
     */
    private void swiperefresh(View view) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.mSwipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {

                        // After a 100 ms delay the swipe spinner is stopped at once, because
                        // DoRequest shows its own progress dialog for the duration of the request.
                        mSwipeRefreshLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mSwipeRefreshLayout.setRefreshing(false);
                                try {

                                    AppUtils.hideKeyBoard(getActivity());
                                    DMRBenificiaryListFragment.DoRequest doRequest = new DMRBenificiaryListFragment.DoRequest();
                                    doRequest.execute();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                                }
                            }
                        }, 100);

                    }
                }
        );
        // The same colour resource is given twice, so the refresh spinner shows a single colour.
        mSwipeRefreshLayout.setColorSchemeResources(
                R.color.colorPrimary,
                R.color.colorPrimary);
    }

    /**
     * Only the toolbar icon is registered with this listener; tapping it finishes the host
     * activity rather than popping the fragment.
     */
    @Override
    public void onClick(View v) {
        if (v == ivicon) {
            getActivity().finish();
        }
    }


    /**
     * Loads the sender's record and beneficiaries; the GET runs in doInBackground and all parsing,
     * preference writes and view updates happen in onPostExecute on the UI thread.
     */
    private class DoRequest extends AsyncTask<String, String, String> {
        /**
         * Shows the progress dialog before the background step begins and stores it in the shared
         * field so onPostExecute can dismiss it.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        }

        /**
         * Builds the ValidateCustomer URL from the agent mobile number and PIN in AppUtils plus
         * the sender number stored under "valimob" (empty string when absent), and returns the raw
         * body, or an empty string when the request throws.
         */
        @Override
        protected String doInBackground(String... param) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
            String res = "";
            String valimob = sp.getString("valimob", "");
            String parameter = "https://moneyportal.example/Recharge/MinksPayMoneyTransfer.asmx/ValidateCustomer?mobileNo=<mobileNo>&pin=<pin>&senderMobileNo=<senderMobileNo>";
            // Each placeholder is replaced with its URL-encoded value, so spaces or symbols in the
            // numbers or PIN cannot split the query string.
            parameter = parameter.replace("<mobileNo>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_MOBILENO));
            parameter = parameter.replace("<senderMobileNo>", URLEncoder.encode(valimob));
            parameter = parameter.replace("<pin>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_PIN));

            // On any exception res stays empty, which onPostExecute turns into "[]" and reports as
            // "Error to get response.".
            try {
                res = CustomHttpClient.executeHttpGet(parameter);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return res;
        }

        /**
         * Parses the reply, updates stored limits and the limit labels, rebuilds benbeanlist from
         * the beneficiary array, and always ends by rebinding the adapter, so a rejected or broken
         * reply leaves an empty list on screen.
         */
        @Override
        protected void onPostExecute(String feedback) {
            super.onPostExecute(feedback);
            progressDialog.dismiss();
            Log.e(TAG, "res " + feedback);
            // Wrapping the body in brackets lets a single JSON object be read as a one-element
            // array; an empty body becomes "[]", whose length of 2 fails the check below and
            // produces the error toast.
            feedback = "[" + feedback + "]";
            String msgfromserver = "", Status = "", Data = "";
            // The list is emptied before parsing, so on every failure path below the rebound
            // adapter shows no rows.
            benbeanlist.clear();
            if (feedback != null && feedback.length() > 2) {


                try {
                    JSONArray jr = new JSONArray(feedback);

                    for (int i = 0; i < jr.length(); i++) {
                        JSONObject jsnobject = jr.getJSONObject(i);
                        // Missing keys throw JSONException and jump to the catch, leaving Status
                        // empty, so the code then shows msgfromserver, which may be empty, as a
                        // toast.
                        msgfromserver = jsnobject.getString("Message").trim();
                        JSONObject jsnobject1 = jsnobject.getJSONObject("Data");

                        Status = jsnobject1.getString("Status");
                        // JSONObject.getString coerces a non-string value to its JSON text, so
                        // when the inner Data is an object its text is returned here and parsed
                        // again below.
                        Data = jsnobject1.getString("Data");
                    }
                } catch (Exception e) {
                    Log.e(TAG, "JSONArray Exception " + e);
                }
                // Compared case-insensitively, so both a JSON boolean true (coerced to "true") and
                // a string "True" count as success; anything else shows the server message instead
                // of a list.
                if (Status.equalsIgnoreCase("True")) {
                    String beneficiary;
                    try {
                        // The inner Data text is expected to hold a "data" object carrying
                        // sender_id, consumed_limit, remaining_limit and a beneficiary array; a
                        // missing key throws JSONException, and the catch sets beneficiary to
                        // empty so the final parse yields no rows.
                        JSONObject jsonObj = new JSONObject(Data);
                        jsonObj = jsonObj.getJSONObject("data");
                        String remmitter_id = jsonObj.getString("sender_id");
                        String consumedlimit = jsonObj.getString("consumed_limit");
                        String remaininglimit = jsonObj.getString("remaining_limit");
                        // The sender id and limits are saved under remitterId, consumedlmtpref and
                        // remaininglmtpref; the transfer dialog later reads remaininglmtpref to
                        // reject amounts above the remaining limit.
                        SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
                        e.putString("remitterId", remmitter_id);
                        e.putString("consumedlmtpref", consumedlimit);
                        e.putString("remaininglmtpref", remaininglimit);
                        e.commit();
                        // Updates the limit labels held as static TextViews on
                        // FragmentDMTBenifiListcby, so that screen shows the same figures that
                        // were just stored.
                        FragmentDMTBenifiListcby.textconsumedlimit.setText(consumedlimit);
                        FragmentDMTBenifiListcby.textremaininglimit.setText(remaininglimit);
                        // getString returns the beneficiary array as JSON text, which is parsed as
                        // a JSONArray further down.
                        beneficiary = jsonObj.getString("beneficiary");
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                        beneficiary = "";
                    }
                    // When the inner Data is itself an array, the last element's Data field
                    // replaces beneficiary; when it is an object the constructor throws and the
                    // empty catch keeps the value read from "data".
                    try {
                        JSONArray jr = new JSONArray(Data);

                        for (int i = 0; i < jr.length(); i++) {
                            JSONObject jsnobject = jr.getJSONObject(i);
                            beneficiary = jsnobject.getString("Data").trim();
                        }
                    } catch (Exception e) {

                    }
                    try {
                        JSONArray jsonArray = new JSONArray("");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsnobject = jsonArray.getJSONObject(i);
                            String id = jsnobject.getString("id").trim();
                            String pincode = jsnobject.getString("pincode").trim();
                            String consumedlimit = jsnobject.getString("consumedlimit").trim();
                            String remaininglimit = jsnobject.getString("remaininglimit").trim();
                            SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
                            e.putString("remitterId", id);
                            e.putString("consumedlmtpref", consumedlimit);
                            e.putString("remaininglmtpref", remaininglimit);
                            e.commit();
                            FragmentDMTBenifiListcby.textconsumedlimit.setText(consumedlimit);
                            FragmentDMTBenifiListcby.textremaininglimit.setText(remaininglimit);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Log.e(TAG, "beneficiary  " + beneficiary);
                    try {
                        // Each element becomes one BencbyBean; a missing field in any element
                        // throws and stops the loop, so only the beneficiaries parsed before that
                        // element are shown.
                        JSONArray jr = new JSONArray(beneficiary);

                        for (int i = 0; i < jr.length(); i++) {
                            JSONObject jsnobject = jr.getJSONObject(i);
                            String beneficiary_account_no = jsnobject.getString("beneficiary_account_no").trim();
                            String beneficiary_bank_name = jsnobject.getString("beneficiary_bank_name").trim();
                            String beneficiary_mobile_no = jsnobject.getString("beneficiary_mobile_no").trim();
                            String ifsc_code = jsnobject.getString("ifsc_code").trim();
                            String beneficiary_id = jsnobject.getString("beneficiary_id").trim();
                            String beneficiary_name = jsnobject.getString("beneficiary_name").trim();
                            String verification_status = jsnobject.getString("verification_status").trim();

                            // Field mapping: the beneficiary mobile number goes into
                            // customer_number and verification_status into status_id, which
                            // onBindViewHolder compares with "VERIFIED".
                            BencbyBean bencbyBean = new BencbyBean();
                            bencbyBean.setAccount_number(beneficiary_account_no);
                            bencbyBean.setBank_name(beneficiary_bank_name);
                            bencbyBean.setCustomer_number(beneficiary_mobile_no);
                            bencbyBean.setBeneId(beneficiary_id);
                            bencbyBean.setName(beneficiary_name);
                            bencbyBean.setIfsc(ifsc_code);
                            bencbyBean.setStatus_id(verification_status);
                            benbeanlist.add(bencbyBean);
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "Exception  " + e);
                    }
                } else
                    Toast.makeText(getActivity(), msgfromserver, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getActivity(), "Error to get response.", Toast.LENGTH_LONG).show();
            }
            // A fresh adapter is bound on every reply; it wraps the same benbeanlist, so rows
            // added above appear once it is attached.
            adapterbb = new BenAdapter(getActivity(), benbeanlist);
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
            recyclerView.setAdapter(adapterbb);
            adapterbb.notifyDataSetChanged();

        }
    }

    /**
     * Binds each BencbyBean to a row and attaches the delete, verify and transfer actions; the
     * transfer path chains charge lookup, balance check and confirmation before calling the
     * fragment's methodTransfer.
     */
    public class BenAdapter extends RecyclerView.Adapter<BenAdapter.CreditHolder> {

        private boolean commperc = false, commflat = false;
        Context context;
        private EditText edtadjremarkdate;
        private Spinner spinpcbank;
        String TAG = "CreditListAdapter";
        private int pYear;
        private int pMonth;
        private int pDay;

        private ArrayList<DthPayBean> listdp = new ArrayList<DthPayBean>();
        List<BencbyBean> beneficiaries;
        private String[] arrDay = {"01", "02", "03", "04", "05", "06", "07", "08",
                "09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21",
                "22", "23", "24", "25", "26", "27", "28", "29", "30", "31"};

        private String[] arrMonth = {"01", "02", "03", "04", "05", "06", "07", "08",
                "09", "10", "11", "12"};

        /**
         * Keeps the caller's list by reference, so changes the fragment makes to benbeanlist are
         * what this adapter displays.
         */
        public BenAdapter(Context context, List<BencbyBean> beneficiaries) {
            this.beneficiaries = beneficiaries;
            this.context = context;
        }


        /**
         * Inflates one benelistrowcby row per holder; the second parameter is the view type,
         * although it is named position.
         */
        @Override
        public CreditHolder onCreateViewHolder(ViewGroup parent, int position) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.benelistrowcby, parent, false);
            return new CreditHolder(view);
        }


        /**
         * Fills the row text and verification label and installs fresh click listeners each time a
         * row is bound; the listeners capture this position and read beneficiaries.get(position)
         * when clicked.
         */
        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(final CreditHolder holder, final int position) {
            BencbyBean bbean = beneficiaries.get(position);
            String verifyflg = bbean.getStatus_id();
            // Captured here for the delete request, so the delete dialog uses the account number
            // of the row as it was bound.
            String number = bbean.getAccount_number();

            // A case-insensitive "VERIFIED" hides the verify-account button and shows "Yes"; any
            // other status keeps the button and shows "No".
            if (verifyflg.equalsIgnoreCase("VERIFIED")) {

                holder.btnvalidateacc.setVisibility(View.GONE);
                verifyflg = "Yes";
            } else {
                holder.btnvalidateacc.setVisibility(View.VISIBLE);
                verifyflg = "No";
            }
            holder.txtverify.setText("Varified: " + verifyflg);

            // txtvalidate is the view bound to R.id.txtdelete; tapping it asks for confirmation,
            // and only YES sends the DeleteBeneficiary request.
            holder.txtvalidate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Confirm Delete...");
                    builder.setMessage("Are you sure you want delete this benificiary ?");

                    builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The sender number is read from preferences at click time, not at
                            // bind time, so a sender changed in between is the one sent.
                            String valimob = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("valimob", "");
                            String parameter = "https://moneyportal.example/ReCharge/MinksPayMoneyTransfer.asmx/DeleteBeneficiary?mobileNo=<mobileNo>&pin=<pin>&SenderMobileno=<SenderMobileno>&beneAccountNo=<beneAccountNo>";
                            // replaceAll treats its replacement as a pattern where $ and backslash
                            // are special; URLEncoder.encode turns both into percent escapes, so
                            // the encoded values are inserted unchanged.
                            parameter = parameter.replaceAll("<mobileNo>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_MOBILENO));
                            parameter = parameter.replaceAll("<SenderMobileno>", URLEncoder.encode(valimob));
                            parameter = parameter.replaceAll("<pin>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_PIN));
                            parameter = parameter.replaceAll("<beneAccountNo>", URLEncoder.encode(number));

                            // DeleteRequest performs the GET and then reloads the list whatever
                            // the server answered.
                            new DeleteRequest(parameter).execute();
                        }
                    });
                    builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    builder.show();

                }
            });
            String beneficiary_name = "", customer_number = "", bankname = "", bankAcc = "", ifsc = "";
            beneficiary_name = bbean.getName();
            customer_number = bbean.getCustomer_number();
            bankname = bbean.getBank_name();
            bankAcc = bbean.getAccount_number();
            ifsc = bbean.getIfsc();

            // Shows the same four details that the transfer dialog repeats in its header.
            holder.row00.setText("Name: " + beneficiary_name + "\nBank: " + bankname + "\nAcc No: " + bankAcc + "\nIFSC Code: " + ifsc);

            // Runs BeneficiaryVerification for this row on a worker thread, shows the verified
            // name and status, then reloads the list.
            holder.btnvalidateacc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String valimob = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("valimob", "");
                    BencbyBean bencbyBean = beneficiaries.get(position);
                    String beneficiary_account_no = bencbyBean.getAccount_number();
                    String beneficiary_name = bencbyBean.getName();
                    String beneficiary_mobile_no = bencbyBean.getCustomer_number();
                    String beneficiary_id = bencbyBean.getBeneId();
                    String beneficiary_ifsc = bencbyBean.getIfsc();
                    String beneficiary_bank_name = bencbyBean.getBank_name();
                    // txnId is left blank in the template, so the request always ends with an
                    // empty txnId parameter.
                    String parameter = "https://moneyportal.example/Recharge/MinksPayMoneyTransfer.asmx/BeneficiaryVerification?mobileNo=<mobileNo>&pin=<pin>&senderMobileNo=<senderMobileNo>&beneId=<beneId>&beneFirstName=<beneFirstName>&beneLastName=<beneLastName>&beneMobileNo=<beneMobileNo>&beneIFSC=<beneIFSC>&beneBankName=<beneBankName>&beneAccountNo=<beneAccountNo>&txnId=";
                    parameter = parameter.replaceAll("<mobileNo>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_MOBILENO));
                    parameter = parameter.replaceAll("<pin>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_PIN));
                    parameter = parameter.replaceAll("<senderMobileNo>", URLEncoder.encode(valimob));
                    parameter = parameter.replaceAll("<beneId>", URLEncoder.encode(beneficiary_id));
                    parameter = parameter.replaceAll("<beneFirstName>", URLEncoder.encode(beneficiary_name));
                    // The single stored name is sent as both first and last name, since the bean
                    // holds one name field.
                    parameter = parameter.replaceAll("<beneLastName>", URLEncoder.encode(beneficiary_name));
                    parameter = parameter.replaceAll("<beneMobileNo>", URLEncoder.encode(beneficiary_mobile_no));
                    parameter = parameter.replaceAll("<beneIFSC>", URLEncoder.encode(beneficiary_ifsc));
                    parameter = parameter.replaceAll("<beneBankName>", URLEncoder.encode(beneficiary_bank_name));
                    parameter = parameter.replaceAll("<beneAccountNo>", URLEncoder.encode(beneficiary_account_no));

                    AppUtils.hideKeyBoard(getActivity());
                    try {
                        final String fnlpara = parameter;
                        // A dedicated dialog local to this click, so it cannot be dismissed by
                        // DoRequest or DeleteRequest through the shared field.
                        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
                        // The anonymous Thread is constructed on the UI thread inside the click
                        // handler, so its Handler field attaches to the main looper; run() does
                        // the GET on the worker and handleMessage later runs on the UI thread.
                        new Thread() {
                            String res = "";
                            // res is written by run() before the message is sent and read only
                            // here after the message arrives, so the handler sees the completed
                            // response.
                            private Handler grpmessageHandler2 = new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    super.handleMessage(msg);
                                    // run() only ever sends what 2, so this guard passes for every
                                    // message this handler receives.
                                    if (msg.what == 2) {
                                        progressDialog.dismiss();
                                        if (res != null && res.length() > 0) {
                                            try {
                                                // Expects the status and a data object with
                                                // beneficiary_name nested under Data.Data; any
                                                // missing level throws and shows "Error in
                                                // verification response." instead.
                                                JSONObject jsonData = new JSONObject(res).getJSONObject("Data").getJSONObject("Data");
                                                String status = jsonData.getString("status");
                                                String verifiedName = jsonData.getJSONObject("data").getString("beneficiary_name");
                                                getInfoDialog("Status : " + status + "\n Benificiary Name : " + verifiedName);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                Toast.makeText(getActivity(), "Error in verification response.", Toast.LENGTH_LONG).show();
                                            }
                                        } else {
                                            Toast.makeText(getActivity(), "Error to get response.", Toast.LENGTH_LONG).show();
                                        }
                                        // The reload runs after both success and error, so a
                                        // beneficiary that became VERIFIED loses its verify button
                                        // once the list comes back.
                                        try {
                                            AppUtils.hideKeyBoard(getActivity());
                                            DoRequest doRequest = new DoRequest();
                                            doRequest.execute();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }
                            };

                            @Override
                            public void run() {
                                try {
                                    // An exception leaves res empty, which the handler reports as
                                    // "Error to get response.".
                                    res = CustomHttpClient.executeHttpGet(fnlpara);
                                } catch (Exception e) {
                                    res = "";
                                    e.printStackTrace();
                                }
                                System.out.println("res==" + res);
                                Message msg = Message.obtain();
                                msg.what = 2;
                                Bundle b = new Bundle();
                                b.putString("text", "done");
                                msg.setData(b);
                                grpmessageHandler2.sendMessage(msg);
                            }
                        }.start();

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                    }

                }
            });
            holder.btnvarify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BencbyBean bencbyBean = beneficiaries.get(position);
                }
            });
            // Opens a full-screen dialog for amount and mode; the charge button only shows the
            // fee, while proceed validates the amount and starts the charge, balance and confirm
            // chain.
            holder.btntransfer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    // Read once when the dialog opens; with the key absent the default "0" makes
                    // every positive amount fail the limit check in proceed.
                    String remaininglimit = sp.getString("remaininglmtpref", "0");
                    BencbyBean bencbyBean = beneficiaries.get(position);
                    String name = bencbyBean.getName();
                    String bank_name = bencbyBean.getBank_name();
                    String account_number = bencbyBean.getAccount_number();
                    String ifsc = bencbyBean.getIfsc();
                    String customer_number = bencbyBean.getCustomer_number();
                    String beneId = bencbyBean.getBeneId();
                    final Dialog dialog = new Dialog(getActivity());
                    dialog.getWindow();
                    dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.frgmntdmttransfercby);
                    // -1 is MATCH_PARENT for both width and height, so the dialog fills the
                    // screen.
                    dialog.getWindow().setLayout(-1, -1);
                    // Not cancelable, so only the Cancel button or a proceed that passes
                    // validation closes it.
                    dialog.setCancelable(false);

                    TextView textbankdet = (TextView) dialog.findViewById(R.id.textbankdet);
                    final EditText dmtedtamnt = (EditText) dialog.findViewById(R.id.dmtedtamnt);
                    Button dmtbtntfrdmrcharge = (Button) dialog.findViewById(R.id.dmtbtntfrdmrcharge);
                    Button dmtbtntfrproceed = (Button) dialog.findViewById(R.id.dmtbtntfrproceed);
                    Button dmtbtntfrcancel = (Button) dialog.findViewById(R.id.dmtbtntfrcancel);
                    final RadioButton radioButtonimps = (RadioButton) dialog.findViewById(R.id.radioButtonimps);
                    RadioButton radioButtonneft = (RadioButton) dialog.findViewById(R.id.radioButtonneft);

                    textbankdet.setText("Name: " + name + "\nBank: " + bank_name + "\nAcc No: " + account_number + "\nIFSC Code: " + ifsc);
                    // Looks up and displays the DMR charge for the typed amount without starting a
                    // transfer; it checks only that the amount is positive, so 30000 is accepted
                    // here though proceed rejects it.
                    dmtbtntfrdmrcharge.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String amnt = dmtedtamnt.getText().toString().trim();
                            // Empty or non-integer text such as "12.5" fails parseInt, leaves
                            // amount at 0 and is reported as an invalid amount.
                            int amount = 0;
                            try {
                                amount = Integer.parseInt(amnt);
                            } catch (Exception e) {

                            }
                            if (amount <= 0) {
                                Toast.makeText(getActivity(), "Invalid Amount.", Toast.LENGTH_LONG).show();
                            } else {
                                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());

                                // Same DMRCharges endpoint that proceed uses; the typed text is
                                // encoded and sent as the Amount.
                                String parameter = "https://moneyportal.example/ReCharge/MinksPayMoneyTransfer.asmx/DMRCharges?mobileNo=<mobileNo>&pin=<pin>&Amount=<amnt>";
                                parameter = parameter.replaceAll("<mobileNo>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_MOBILENO));
                                parameter = parameter.replaceAll("<pin>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_PIN));
                                parameter = parameter.replaceAll("<amnt>", URLEncoder.encode(amnt));
                                try {
                                    AppUtils.hideKeyBoard(getActivity());
                                    doRequestDMRCHARGE(parameter);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    });
                    // Validates the amount against a fixed cap and the stored remaining limit,
                    // closes the form, then starts the charge lookup that leads to the balance
                    // check and the confirm dialog.
                    dmtbtntfrproceed.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                AppUtils.hideKeyBoard(getActivity());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // splitlist collects the result lines of one transfer; clearing it
                            // here makes doRequestTransferbb take its direct branch and report
                            // only this transfer.
                            splitlist.clear();
                            String tranfermode = "";
                            // Only the IMPS button is checked; any other state, including neither
                            // button selected, sends NEFT.
                            if (radioButtonimps.isChecked()) {
                                tranfermode = "IMPS";
                            } else {
                                tranfermode = "NEFT";
                            }
                            String amnt = dmtedtamnt.getText().toString().trim();
                            String message1 = "";
                            int amount = 0;
                            try {
                                amount = Integer.parseInt(amnt);
                            } catch (Exception e) {

                            }
                            // Accepts 1 to 24999: 24999 passes, while 25000, 0 and unparsed text
                            // all show "Invalid Amount.".
                            if (amount <= 0 || amount >= 25000) {
                                Toast.makeText(getActivity(), "Invalid Amount.", Toast.LENGTH_LONG).show();
                            } else {
                                try {
                                    // Example: stored "5000" with amount 6000 gives 5000 < 6000,
                                    // so a toast is shown and the dialog stays open; a non-integer
                                    // limit such as "4500.50" makes parseInt throw and the check
                                    // is skipped.
                                    int i = Integer.parseInt(remaininglimit);
                                    if (i < amount) {
                                        Toast.makeText(getActivity(), "Remaining Limit is lower than Transfer Amount.", Toast.LENGTH_LONG).show();
                                        return;
                                    }
                                } catch (Exception e) {

                                }
                                try {
                                    System.out.println(amount + "==0");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // With count 0 the loops in doRequestDMRCHARGEstring1 and
                                // methodTransfer each run exactly once, at i == 0 == count.
                                int count = 0;
                                String parameter = "";
                                try {
                                    AppUtils.hideKeyBoard(getActivity());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());

                                // The charge URL is built here with the amount already filled;
                                // doRequestDMRCHARGEstring1 receives it as is.
                                parameter = "https://moneyportal.example/ReCharge/MinksPayMoneyTransfer.asmx/DMRCharges?mobileNo=<mobileNo>&pin=<pin>&Amount=<amnt>";
                                parameter = parameter.replaceAll("<mobileNo>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_MOBILENO));
                                parameter = parameter.replaceAll("<pin>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_PIN));
                                parameter = parameter.replaceAll("<amnt>", URLEncoder.encode(amnt));

                                System.out.println(amount + "*==*0");
                                message1 = "Transfer Total Amount = " + amount;
                                // The form is dismissed before the charge request, so later
                                // failures are reported in info dialogs and the user must reopen
                                // the dialog to retry.
                                dialog.dismiss();
                                try {
                                    AppUtils.hideKeyBoard(getActivity());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    // The amount is passed twice, as amount and amount1; the first
                                    // is passed on to methodTransfer and the second is used for
                                    // the charge difference and the text in the balance dialogs.
                                    doRequestDMRCHARGEstring1(parameter, amount, count, message1, beneId, customer_number, name, bank_name, account_number, ifsc, amount, tranfermode);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                    dmtbtntfrcancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            });
        }

        /**
         * Fetches the DMR charge total for the amount on a worker, then on the UI thread fetches
         * the DMR balance on a second worker, compares the two, and either reports the shortfall
         * or shows a confirm dialog whose Transfer button calls methodTransfer with the original
         * details.
         */
        private void doRequestDMRCHARGEstring1(final String parameter, final int amount, final int count, final String message1, final String beneId, final String mobileNo, final String name, final String bankname, final String accno, final String ifsc, final int amount1, final String transfermode) throws Exception {
            final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
            // Built on the UI thread in the proceed handler, so its Handler field attaches to the
            // main looper; the GETs run in run() and parsing happens in handleMessage.
            new Thread() {
                String res = "";
                String res2 = "";
                String parameter2;
                // Starts at -1 so the value stays negative when no "Total Rs" figure is found or
                // parsing fails; the adjustment after the loop adds the 1 back on success.
                double chgdmrint = -1.0;

                // With count 0 only the i == count branch runs, parsing res; any JSON error lands
                // in the outer catch and shows "Error to find DMR Charges.".
                private Handler grpmessageHandler2 = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (msg.what == 2) {
                            progressDialog.dismiss();
                            try {
                                for (int i = 0; i <= count; i++) {
                                    if (i == count) {
                                        JSONObject jchg = new JSONObject(res);
                                        String chgdmr = jchg.getString("DMRCharge");

                                        if (chgdmr.contains("Total Rs")) {
                                            // "Total Rs" is 8 characters, so +9 also skips the
                                            // character after it; for "... Total Rs 1010.00" this
                                            // leaves "1010.00".
                                            String tempch = chgdmr.substring(chgdmr.lastIndexOf("Total Rs") + 9, chgdmr.length()).trim();
                                            Log.e(TAG, "tempch  " + tempch);

                                            String tempchg = "";
                                            // Keeps only the part before the last dot, so
                                            // "1010.00" becomes "1010" and parses as 1010.0.
                                            if (tempch.contains(".")) {
                                                tempchg = tempchg + tempch.substring(0, tempch.lastIndexOf(".")).trim();
                                            } else {
                                                tempchg = tempchg + tempch;
                                            }
                                            System.out.println(i + "==chgdmr11==" + tempchg);

                                            try {
                                                // A parse failure resets the running value to -1,
                                                // which later produces "Error to find DMR Charges.".
                                                double chgdmrint1 = Double.parseDouble(tempchg);
                                                chgdmrint = chgdmrint + chgdmrint1;
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                chgdmrint = -1;
                                            }
                                            System.out.println(i + "==chgdmrint11==" + chgdmrint);
                                        }
                                    } else {
                                        JSONObject jchg = new JSONObject(res2);
                                        String chgdmr = jchg.getString("DMRCharge");

                                        if (chgdmr.contains("Total Rs")) {
                                            String tempch = chgdmr.substring(chgdmr.lastIndexOf("Total Rs") + 9, chgdmr.length()).trim();

                                            String tempchg = "";
                                            if (tempch.contains(".")) {
                                                tempchg = tempchg + tempch.substring(0, tempch.lastIndexOf(".")).trim();
                                            } else {
                                                tempchg = tempchg + tempch;
                                            }
                                            System.out.println(i + "==chgdmr22==" + tempchg);

                                            try {
                                                double chgdmrint1 = Double.parseDouble(tempchg);
                                                chgdmrint = chgdmrint + chgdmrint1;
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                chgdmrint = -1;
                                            }
                                            System.out.println(i + "==chgdmrint22==" + chgdmrint);
                                        }
                                    }
                                }
                                // Undoes the starting -1: a total of 1010 gives -1 + 1010 = 1009,
                                // then +1 = 1010; a value still below zero is kept at -1, and a
                                // parsed total of 0 also ends at -1.
                                chgdmrint = chgdmrint < 0 ? -1 : chgdmrint + 1;
                                System.out.println("chgdmrinttotal==" + chgdmrint);
                                // Only a found charge total moves on to the balance check;
                                // otherwise the user sees the charge error dialog.
                                if (chgdmrint >= 0) {
                                    final ProgressDialog progressDialog = new ProgressDialog(getActivity());
                                    progressDialog.setMessage("Checking Balance...");
                                    progressDialog.show();

                                    // Constructed inside handleMessage, which runs on the UI
                                    // thread, so this thread's Handler also attaches to the main
                                    // looper; its res2 and parameter2 fields hide the outer
                                    // thread's fields of the same names.
                                    new Thread() {
                                        String res2 = "";
                                        String parameter2;

                                        private Handler grpmessageHandler2 = new Handler() {
                                            @Override
                                            public void handleMessage(Message msg) {
                                                super.handleMessage(msg);
                                                if (msg.what == 2) {
                                                    progressDialog.dismiss();
                                                    try {
                                                        // A reply without "Your Balance" is treated as a
                                                        // failed balance lookup.
                                                        if (res2.contains("Your Balance")) {
                                                            // replace removes every "Rs", so "Your Balance is Rs
                                                            // 5000.50" becomes "5000.50" after trimming, then
                                                            // "5000" once the decimals are cut below.
                                                            res2 = res2.replace("Your Balance is", "").replace("Rs", "").trim();

                                                            String temp = "";
                                                            if (res2.contains(".")) {
                                                                temp = temp + res2.substring(0, res2.lastIndexOf(".")).trim();
                                                            } else {
                                                                temp = temp + res2;
                                                            }
                                                            System.out.println("baldmr==" + temp);

                                                            double tempint = -1;
                                                            try {
                                                                tempint = Double.parseDouble(temp);
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                                tempint = -1;
                                                            }
                                                            System.out.println("bldmrint==" + tempint);
                                                            if (chgdmrint < 0) {
                                                                getInfoDialog("Error to find DMR Charges.");
                                                            } else {
                                                                // A zero, negative or unparsed balance (-1) stops
                                                                // here with the insufficient-balance message.
                                                                if (tempint <= 0) {
                                                                    getInfoDialog("Insufficiant Balance. or Error to find Balance.");
                                                                } else {
                                                                    // Example: total 1010 with amount 1000 gives a
                                                                    // charge of 10; both figures are whole after their
                                                                    // decimals were cut, so the cast drops nothing.
                                                                    int dmrch = (int) (chgdmrint - amount1);
                                                                    // The balance is compared with the total including
                                                                    // charges, so a balance exactly equal to the total
                                                                    // passes to the confirm dialog.
                                                                    if (tempint < chgdmrint) {
                                                                        getInfoDialog("Balance is lower than Transfer Amount.\n" +
                                                                                "Main DMR Balance = " + tempint + "\n" +
                                                                                "Transfer without Dmr Charges = " + amount1 + "\n" +
                                                                                "Dmr Charges = " + dmrch + "\n" +
                                                                                "Total Transfer with Dmr Charges = " + chgdmrint);
                                                                    } else {
                                                                        // Confirm dialog showing balance, amount, charge and
                                                                        // total; it is not cancelable, so the user must pick
                                                                        // Transfer or Cancel.
                                                                        final android.app.Dialog dialog = new Dialog(getActivity());
                                                                        dialog.getWindow();
                                                                        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
                                                                        dialog.setContentView(R.layout.customdialog);
                                                                        dialog.getWindow().setLayout(-1, -2);
                                                                        TextView textViewtitle1 = (TextView) dialog.findViewById(R.id.textViewtitle1);
                                                                        textViewtitle1.setText("Are you sure want to Transfer?");
                                                                        TextView textViewmsg1 = (TextView) dialog.findViewById(R.id.textViewmsg1);
                                                                        textViewmsg1.setText("Main DMR Balance = " + tempint + "\n" +
                                                                                "Transfer without Dmr Charges = " + amount1 + "\n" +
                                                                                "Dmr Charges = " + dmrch + "\n" +
                                                                                "Total Transfer with Dmr Charges = " + chgdmrint);
                                                                        textViewmsg1.setMovementMethod(new ScrollingMovementMethod());
                                                                        dialog.setCancelable(false);

                                                                        Button BTN_OK1 = (Button) dialog.findViewById(R.id.BTN_OK1);
                                                                        BTN_OK1.setText("Transfer");
                                                                        BTN_OK1.setOnClickListener(new View.OnClickListener() {
                                                                            public void onClick(View v) {
                                                                                dialog.dismiss();
                                                                                // Passes the amount without charges to
                                                                                // methodTransfer; the charge is not added to the
                                                                                // transfer request.
                                                                                methodTransfer(amount, count, message1, beneId, mobileNo, name, bankname, accno, ifsc, transfermode);
                                                                            }
                                                                        });
                                                                        Button BTN_CANCEL1 = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
                                                                        BTN_CANCEL1.setOnClickListener(new View.OnClickListener() {
                                                                            @Override
                                                                            public void onClick(View v) {
                                                                                dialog.dismiss();
                                                                            }
                                                                        });
                                                                        dialog.show();
                                                                        System.out.println("value==0.7");
                                                                    }
                                                                }
                                                            }
                                                        } else {
                                                            getInfoDialog("Error to find Balance.");
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                        Toast.makeText(getActivity(), "Error!!! " + e.getMessage(), Toast.LENGTH_LONG).show();
                                                        getInfoDialog("Error to find Balance.");
                                                    }
                                                }
                                            }
                                        };

                                        @Override
                                        public void run() {
                                            try {
                                                // The balance is queried through a text-command
                                                // style endpoint: the message "Bal " plus the PIN,
                                                // the agent mobile number, source=ANDROID and
                                                // balance=DMR, each value encoded before insertion.
                                                String msg = "Bal " + AppUtils.RECHARGE_REQUEST_PIN;
                                                parameter2 = "https://moneyportal.example/ReCharge/APIs.aspx?";
                                                String parameter1 = "Mob=<mobile_number>&message=<message>&source=ANDROID";
                                                parameter1 = parameter1.replaceAll("<message>", URLEncoder.encode(msg));
                                                parameter1 = parameter1.replaceAll("<mobile_number>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_MOBILENO));
                                                parameter2 = parameter2 + parameter1;
                                                parameter2 = parameter2 + "&balance=DMR";
                                                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
                                                res2 = CustomHttpClient.executeHttpGet(parameter2);
                                                System.out.println("balancedmrrrr==" + res2);
                                            } catch (Exception e) {
                                                res2 = "";
                                                e.printStackTrace();
                                            }
                                            System.out.println("res==" + res2);
                                            Message msg = Message.obtain();
                                            msg.what = 2;
                                            Bundle b = new Bundle();
                                            b.putString("text", "done");
                                            msg.setData(b);
                                            grpmessageHandler2.sendMessage(msg);
                                        }
                                    }.start();
                                } else {
                                    getInfoDialog("Error to find DMR Charges.");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.e(TAG, "Exception   " + e);
                                Toast.makeText(getActivity(), "Error!!! " + e.getMessage(), Toast.LENGTH_LONG).show();
                                getInfoDialog("Error to find DMR Charges.");
                            }
                        }
                    }
                };

                @Override
                public void run() {
                    try {
                        // Loops from 0 to count; with the count of 0 passed in by the proceed
                        // handler it makes one request, stored in res.
                        for (int i = 0; i <= count; i++) {
                            if (i == count) {
                                // parameter arrives with its amount already filled, so this
                                // replacement finds no placeholder and the URL is sent unchanged.
                                parameter2 = parameter.replaceAll("<amnt>", amount + "");
                                try {
                                    res = CustomHttpClient.executeHttpGet(parameter2);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    res = "";
                                }
                            } else {
                                // This branch runs only when count is above zero, and then only at
                                // i == 0, storing the reply in res2 for the loop in handleMessage.
                                if (i == 0) {
                                    parameter2 = parameter.replaceAll("<amnt>", String.valueOf(amount1));
                                    try {
                                        res2 = CustomHttpClient.executeHttpGet(parameter2);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        res2 = "";
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        res = "";
                        res2 = "";
                        e.printStackTrace();
                        System.out.println("Exception==" + e);
                    }
                    System.out.println("res11==" + res);
                    System.out.println("res22==" + res2);
                    Message msg = Message.obtain();
                    msg.what = 2;
                    Bundle b = new Bundle();
                    b.putString("text", "done");
                    msg.setData(b);
                    grpmessageHandler2.sendMessage(msg);
                }
            }.start();
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows instead of throwing.
            return beneficiaries != null ? beneficiaries.size() : 0;
        }

        /**
         * Holds the row views; txtvalidate is bound to R.id.txtdelete and used as the delete
         * trigger, btnvarify to R.id.btnvalidate, and btnvalidateacc starts account verification.
         */
        public class CreditHolder extends RecyclerView.ViewHolder {
            public TextView row00, txtverify, txtvalidate;
            public Button btnvarify, btntransfer, btnvalidateacc;

            public CreditHolder(final View view) {
                super(view);
                txtverify = (TextView) view.findViewById(R.id.txtverify);
                txtvalidate = (TextView) view.findViewById(R.id.txtdelete);
                row00 = (TextView) view.findViewById(R.id.spinnerTarget1);
                btntransfer = (Button) view.findViewById(R.id.btntransfer);
                btnvarify = (Button) view.findViewById(R.id.btnvalidate);
                btnvalidateacc = (Button) view.findViewById(R.id.btnvalidateacc);
            }
        }
    }

    /**
     * Shows message in a single-button alert titled "Information"; confirming plays the dismiss
     * animation and then dismisses the dialog.
     */
    private void getInfoDialog(String message) {
        KAlertDialog pDialog = new KAlertDialog(getActivity());
        pDialog.setTitleText("Information")
                .setContentText(message.toString())
                .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(KAlertDialog kAlertDialog) {
                        kAlertDialog.dismissWithAnimation();
                        kAlertDialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Waits briefly, then on the UI thread builds the MoneyTransfer URL from the confirmed details
     * and runs doRequestTransferbb on a new worker thread, which reports the result and reloads
     * the list.
     */
    private void methodTransfer(final int amount, final int count, final String message1, final String beneId, final String mobileNo, final String name, final String bankname, final String accno, final String ifsc, final String tranfermode) {

        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        final String valimob = sp.getString("valimob", "");

        // This dialog is dismissed by the worker after doRequestTransferbb returns, or by the
        // catch in handleMessage if building the request fails.
        final ProgressDialog progressDialog1 = ProgressDialog.show(getActivity(), "Transfer Money!!!", "Please Wait...");
        // The timer Thread is created on the UI thread, so its Handler field, initialised during
        // construction and before start(), runs handleMessage on the main looper.
        Thread timer = new Thread() {
            public void run() {

                int waitingTime = 0;
                try {
                    // Three 100 ms sleeps give a 300 ms pause before the message is sent; an
                    // interrupt cuts the wait short but the message is still sent.
                    while (waitingTime < 300) {
                        sleep(100);
                        waitingTime += 100;
                    }

                } catch (InterruptedException e) {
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
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2) {
                        try {
                            String parameter2 = "";


                            Log.e(TAG, "countforloop1  " + count);
                            // With count 0 the loop body runs once, at i == count, so exactly one
                            // transfer request is started per confirmation.
                            for (int i = 0; i <= count; i++) {
                                if (i == count) {
                                    parameter2 = "https://moneyportal.example/Recharge/MinksPayMoneyTransfer.asmx/MoneyTransfer?mobileNo=<mobileNo>&pin=<pin>&senderMobileNo=<senderMobileNo>&amount=<amount>&service=<service>&beneAccountNo=<beneAccountNo>&beneIFSC=<beneIFSC>&RecipientId=<RecipientId>&RecipientName=<RecipientName>&RecipientMobileNo=<RecipientMobileNo>&bankName=<bankName>";

                                    parameter2 = parameter2.replaceAll("<mobileNo>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_MOBILENO));
                                    parameter2 = parameter2.replaceAll("<pin>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_PIN));
                                    parameter2 = parameter2.replaceAll("<senderMobileNo>", URLEncoder.encode(valimob));
                                    parameter2 = parameter2.replaceAll("<RecipientMobileNo>", URLEncoder.encode(mobileNo));
                                    // The amount is an int, whose decimal text needs no URL
                                    // encoding; the other values are encoded as elsewhere.
                                    parameter2 = parameter2.replaceAll("<amount>", "" + amount);
                                    parameter2 = parameter2.replaceAll("<RecipientId>", URLEncoder.encode(beneId));
                                    parameter2 = parameter2.replaceAll("<RecipientName>", URLEncoder.encode(name));
                                    parameter2 = parameter2.replaceAll("<bankName>", URLEncoder.encode(bankname));
                                    parameter2 = parameter2.replaceAll("<beneAccountNo>", URLEncoder.encode(accno));
                                    parameter2 = parameter2.replaceAll("<beneIFSC>", URLEncoder.encode(ifsc));
                                    // service carries "IMPS" or "NEFT" as chosen by the radio
                                    // buttons.
                                    parameter2 = parameter2.replaceAll("<service>", URLEncoder.encode(tranfermode));

                                    final String fnlparameter2 = parameter2;
                                    final int fnli = i;
                                    try {
                                        AppUtils.hideKeyBoard(getActivity());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // The transfer GET runs on this worker because handleMessage
                                    // runs on the UI thread.
                                    new Thread() {
                                        @Override
                                        public void run() {
                                            try {
                                                // fnli equals count, so the result line is numbered
                                                // 0 and doRequestTransferbb reports the combined
                                                // message on this call.
                                                doRequestTransferbb(fnlparameter2, message1, fnli, count, amount);
                                            } catch (Exception e) {
                                                Log.e(TAG, "Exception   " + e);
                                                e.printStackTrace();
                                            }
                                            progressDialog1.dismiss();
                                        }
                                    }.start();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            progressDialog1.dismiss();
                        }
                    }
                }
            };
        };
        timer.start();

    }


    /**
     * Result lines of the current transfer, one per doRequestTransferbb call; proceed clears it
     * and doRequestTransferbb appends to it and reads its first entry.
     */
    private ArrayList<String> splitlist = new ArrayList<String>();

    private void dmrcharges(String parameter) throws Exception {
        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        new Thread() {
            String res = "";
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2) {
                        progressDialog.dismiss();
                        Log.e(TAG, "res   " + res);
                        res = "[" + res + "]";
                    }
                }
            };

            @Override
            public void run() {
                try {
                    res = CustomHttpClient.executeHttpGet(parameter);
                } catch (Exception e) {
                    res = "";
                    e.printStackTrace();
                }
                System.out.println("res==" + res);
                Message msg = Message.obtain();
                msg.what = 2;
                Bundle b = new Bundle();
                b.putString("text", "done");
                msg.setData(b);
                grpmessageHandler2.sendMessage(msg);
            }
        }.start();
    }

    /**
     * Fetches the DMR charge text for an amount on a worker thread and shows the DMRCharge value
     * as received in an info dialog on the UI thread.
     */
    private void doRequestDMRCHARGE(String parameter) throws Exception {
        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        new Thread() {
            String res = "";
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2) {
                        progressDialog.dismiss();
                        try {
                            Log.e(TAG, "res   " + res);

                            // An empty reply from a failed GET makes this constructor throw, so
                            // the user sees an "Error!!!" toast instead of a charge.
                            JSONObject jObject = new JSONObject(res);

                            String fee1 = "";
                            fee1 = jObject.getString("DMRCharge");
                            getInfoDialog("DMR Charges = " + fee1);
                        } catch (Exception e) {
                            Log.e(TAG, "Exception   " + e);
                            e.printStackTrace();
                            Toast.makeText(getActivity(), "Error!!! " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }
            };

            @Override
            public void run() {
                try {
                    res = CustomHttpClient.executeHttpGet(parameter);
                    Log.e(TAG, "res   " + res);
                } catch (Exception e) {
                    res = "";
                    e.printStackTrace();
                }
                System.out.println("res==" + res);
                Message msg = Message.obtain();
                msg.what = 2;
                Bundle b = new Bundle();
                b.putString("text", "done");
                msg.setData(b);
                grpmessageHandler2.sendMessage(msg);
            }
        }.start();
    }

    private void doRequestVarifybene(String parameter, final Dialog progressDialog1) throws Exception {
        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        new Thread() {
            String res = "";
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2) {
                        progressDialog.dismiss();

                        res = "[" + res + "]";
                        if (res != null && res.length() > 0) {
                            try {
                                JSONArray jar = new JSONArray(res);
                                for (int i = 0; i < jar.length(); i++) {
                                    JSONObject jsonObject = jar.getJSONObject(i);
                                    String Message = jsonObject.getString("message").trim();
                                    JSONObject jObjectData = jsonObject.getJSONObject("Data");
                                    String Status = jObjectData.getString("status");
                                    Toast.makeText(getActivity(), "" + Message, Toast.LENGTH_LONG).show();
                                    if (Status.equalsIgnoreCase("True")) {
                                        progressDialog1.dismiss();
                                        try {
                                            AppUtils.hideKeyBoard(getActivity());
                                            DoRequest doRequest = new DoRequest();
                                            doRequest.execute();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                                        }
                                    }

                                }

                            } catch (Exception e) {
                                Toast.makeText(getActivity(), "Error!!! " + e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(getActivity(), "Error to get response.", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            };

            @Override
            public void run() {
                try {
                    res = CustomHttpClient.executeHttpGet(parameter);
                } catch (Exception e) {
                    res = "";
                    e.printStackTrace();
                }
                System.out.println("res==" + res);
                Message msg = Message.obtain();
                msg.what = 2;
                Bundle b = new Bundle();
                b.putString("text", "done");
                msg.setData(b);
                grpmessageHandler2.sendMessage(msg);
            }
        }.start();
    }

    /**
     * Sends one MoneyTransfer request from a worker thread, turns the reply into a numbered result
     * line in splitlist, and on the last split joins message1 with every stored line and hands it
     * to showTransferResult.
     */
    private void doRequestTransferbb(String parameter, final String message1, final int i, final int count, final int amount) throws Exception {
        String res1 = "", message = "";
        try {

            // With entries already present, the next request is sent only when the first entry
            // contains "success" in any case; otherwise nothing is sent and no line is added for
            // this call.
            if (splitlist.size() > 0) {
                if (splitlist.get(0).toString().trim().toLowerCase().contains("success")) {
                    try {
                        // Waits 10 seconds before the next request; this branch is reached only
                        // when an earlier call has already added a line to splitlist.
                        Thread.sleep(10000);
                    } catch (Exception e) {
                        System.out.println("thread error==========");
                        e.printStackTrace();
                    }
                    res1 = CustomHttpClient.executeHttpGet(parameter);
                    Log.e(TAG, "res   " + res1);
                    System.out.println(i + "==res==" + res1);
                    try {
                        if (res1 != null && res1.length() > 0) {
                            // Bracketing again lets one JSON object be parsed as a single-element
                            // array.
                            res1 = "[" + res1 + "]";
                            String one = "";
                            try {
                                JSONArray jar = new JSONArray(res1);

                                for (int j = 0; j < jar.length(); j++) {

                                    JSONObject jsonObject_one = jar.getJSONObject(j);
                                    one = jsonObject_one.getString("Message").trim();
                                    JSONObject jsonData = jsonObject_one.getJSONObject("Data");
                                    // Expects Message at the top and the transaction_id under
                                    // Data.Data.data; a missing level throws into the catch below.
                                    JSONObject jsonDatadata = jsonData.getJSONObject("Data");
                                    JSONObject transferData = jsonDatadata.getJSONObject("data");
                                    String bankrefno = transferData.getString("transaction_id");
                                    message = "";
                                    // Example for i 0 and amount 1000: "0). Transfer Amount =
                                    // Rs.1000 [" followed by the Message, a dash, the transaction
                                    // id and "]".
                                    message = i + "). Transfer Amount = Rs." + amount + " [";
                                    message = message + one;
                                    message = message + "-" + bankrefno;
                                    message = message + "]";
                                }
                            } catch (Exception e) {
                                // one is read before the nested lookups, so a reply with a Message
                                // but no transaction data still reports that message; when Message
                                // itself is missing the raw bracketed reply is shown.
                                if (one != null && !one.equalsIgnoreCase("")) {
                                    message = "";
                                    message = i + "). Transfer Amount = Rs." + amount + " ";
                                    message = message + one;
                                } else {
                                    message = "";
                                    message = i + "). Transfer Amount = Rs." + amount + " ";
                                    message = message + res1;
                                }
                            }
                        } else {
                            // An empty reply is recorded as "No Response" under the same numbered
                            // prefix.
                            message = "";
                            message = i + "). Transfer Amount = Rs." + amount + " ";
                            message = message + "No Response";
                        }
                    } catch (Exception e) {

                    }
                    splitlist.add(message);
                }
            } else {
                // The direct branch, taken after proceed cleared splitlist: the request is sent at
                // once with no delay.
                res1 = CustomHttpClient.executeHttpGet(parameter);
                System.out.println(i + "==res==" + res1);
                try {
                    if (res1 != null && res1.length() > 0) {
                        res1 = "[" + res1 + "]";
                        String one = "";
                        try {
                            JSONArray jar = new JSONArray(res1);

                            for (int j = 0; j < jar.length(); j++) {
                                JSONObject jsonObject_one = jar.getJSONObject(j);
                                one = jsonObject_one.getString("Message").trim();
                                JSONObject jsonData = jsonObject_one.getJSONObject("Data");
                                JSONObject jsonDatadata = jsonData.getJSONObject("Data");
                                JSONObject transferData = jsonDatadata.getJSONObject("data");
                                String bankrefno = transferData.getString("transaction_id");
                                message = "";
                                message = i + "). Transfer Amount = Rs." + amount + " [";
                                message = message + one;
                                message = message + "-" + bankrefno;
                                message = message + "]";
                            }
                        } catch (Exception e) {
                            if (one != null && !one.equalsIgnoreCase("")) {
                                message = "";
                                message = i + "). Transfer Amount = Rs." + amount + " ";
                                message = message + one;
                            } else {
                                message = "";
                                message = i + "). Transfer Amount = Rs." + amount + " ";
                                message = message + res1;
                            }
                        }
                    } else {
                        message = "";
                        message = i + "). Transfer Amount = Rs." + amount + " ";
                        message = message + "No Response";
                    }
                } catch (Exception e) {

                }
                // The line is appended even when parsing failed, so each request made in this
                // branch adds exactly one entry.
                splitlist.add(message);
            }
            // i equals count on the last split; with count 0 every call reaches this and reports
            // at once.
            if (i == count) {
                String tempmessage = message1;
                for (int j = 0; j < splitlist.size(); j++) {

                    // Example: "Transfer Total Amount = 1000", a dashed separator line, then the
                    // "0). Transfer Amount = Rs.1000 [...]" line.
                    tempmessage = tempmessage + "\n----------------------------\n" + splitlist.get(j);
                }
                showTransferResult(tempmessage);
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
            // Reached when the GET itself throws; parse failures are handled inside, so this
            // message covers failures where no reply text was received.
            showTransferResult(message1 + "\n----------------------------\n" + "Error to get response. Please check the transfer status before trying again.");
        }
    }

    /** Shows the transfer's result and reloads the beneficiaries, on the UI thread (transfers run on a worker). */
    private void showTransferResult(final String message) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getInfoDialog(message);
                try {
                    AppUtils.hideKeyBoard(getActivity());
                    // The reload also rewrites remaininglmtpref and the limit labels, so the next
                    // transfer dialog checks the updated remaining limit.
                    DoRequest doRequest = new DoRequest();
                    doRequest.execute();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Sends a delete URL built by the row's confirm dialog and reloads the list afterwards; the
     * server's reply is only logged.
     */
    private class DeleteRequest extends AsyncTask<String, String, String> {
        String aepsparam = "";

        /**
         * aepsparam holds the complete URL with every placeholder already replaced.
         */
        public DeleteRequest(String parameter) {
            this.aepsparam = parameter;

        }

        /**
         * Shows the shared progress dialog before the GET starts, replacing the field's previous
         * value.
         */
        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        }

        /**
         * Returns the body, or an empty string when the request throws, without checking it.
         */
        @Override
        protected String doInBackground(String... strings) {
            String res = "";
            try {
                res = CustomHttpClient.executeHttpGet(aepsparam);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return res;
        }

        /**
         * Dismisses the dialog, then reloads whatever the outcome, so a delete the server refused
         * shows its row again after the reload.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            Log.e(TAG, "res " + result);

            try {
                DoRequest doRequest = new DoRequest();
                doRequest.execute();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
