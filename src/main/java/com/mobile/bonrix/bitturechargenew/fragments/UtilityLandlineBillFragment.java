/*
 * Shows a landline bill-payment form: a provider spinner with logos, number, STD code and amount
 * fields, plus a call-log picker. For one provider, a refresh link posts a bill-verification
 * request on a worker thread. A Handler then parses the JSON reply on the main thread and fills in
 * the amount. Proceed builds an "LL" command string with the stored PIN and URL-encodes it into a
 * GET URL. After the user confirms, the Downloader AsyncTask fetches that URL, shows the reply,
 * and swaps in RechargeFragment. The spinner listener writes the "dthcode" preference, which the
 * fetch thread reads back as the service provider.
 */
package com.mobile.bonrix.bitturechargenew.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.CallLog;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.mobile.bonrix.bitturechargenew.R;
import com.mobile.bonrix.bitturechargenew.Rechargexp;
import com.mobile.bonrix.bitturechargenew.adapter.CustomAdapter;
import com.mobile.bonrix.bitturechargenew.model.CallLogBean;
import com.mobile.bonrix.bitturechargenew.model.ContactBean;
import com.mobile.bonrix.bitturechargenew.utils.AppUtils;
import com.mobile.bonrix.bitturechargenew.utils.CustomHttpClient;
import com.mobile.bonrix.bitturechargenew.utils.DebugLog;
import com.mobile.bonrix.bitturechargenew.webservices.Download;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Handles the whole screen inside one fragment; it implements View.OnClickListener only for the
 * call-log button, while every other widget gets its own anonymous listener in methodLANDLINE.
 */
public class UtilityLandlineBillFragment extends Fragment implements View.OnClickListener {
    private String TAG = UtilityLandlineBillFragment.class.getSimpleName();
    /**
     * Display names in spinner order. The position in this array decides the behaviour: indexes 2
     * and 3 show the STD-code row and get a "number-stdcode" command, and the name itself is
     * placed inside the command text.
     */
    static final String[] llProviders = new String[]{
            "AirtelLandline",
            "TATA DOCOMO Landline",
            "BSNLLandline",
            "MTN Delhi LLandline",
            "RelianceLandline",
            "Connect Broadband"
    };

    /**
     * Short provider codes kept in the same order and length (six entries) as llProviders.
     */
    static final String[] llProviderscode = new String[]{
            "AL",
            "TDL",
            "BL",
            "MDL",
            "RL",
            "CB"
    };
    /**
     * Logos in the same order as llProviders; CustomAdapter receives both arrays, so entry i of
     * each describes the same spinner row.
     */
    static final Integer[] llProvidersImages = new Integer[]{
            R.drawable.airtel,
            R.drawable.tatadoco,
            R.drawable.bsnl,
            R.drawable.mtnl,
            R.drawable.reliancegsm_rgh,
            R.drawable.connect,
    };
    String showconfirmstr;
    ProgressDialog progressDialog;
    View view;
    /**
     * Application object cast to Rechargexp in onCreateView; the cast fails if the manifest
     * declares a different Application class.
     */
    Rechargexp rechargexp;
    Button btn_proceedRecharge, btn_phonebook, btn_callLog;
    EditText et_mobile, et_emailId, et_amount, et_cus_service_no, et_cus_name;
    private ArrayAdapter<String> adapterc;
    private List<ContactBean> listc = new ArrayList<ContactBean>();
    private List<String> nameListc = new ArrayList<>();
    private String cnumberc = "", fetchednumberc = "";
    Spinner spinnerRechargeOperator;
    Dialog CallLogDialog;
    CallLogBean callLogBean;
    List<CallLogBean> listcalllog;
    CustomCallLogAdapter customCallLogAdapter;
    /**
     * Written by the bill-fetch worker thread from the number and STD-code fields just before the
     * request is built.
     */
    private String mob;
    private String cusnum;
    private TextView elebtnreferesh;
    private TextView Billfetchmeg;
    private LinearLayout linearstdcode, coordinatorLayout;
    /**
     * Set by the Proceed handler and read later by the confirm dialog's OK callback, so it holds
     * the URL of the most recent Proceed press.
     */
    String Utility_Url;
    /**
     * Holds the "Success" flag of the last bill-verification reply; it is assigned on the main
     * thread inside the Handler.
     */
    String status;

    public UtilityLandlineBillFragment() {

    }

    /**
     * Factory that stores the given text under the "msg" argument key, so it survives the fragment
     * being recreated by the framework.
     */
    public static UtilityLandlineBillFragment newInstance(String text) {

        UtilityLandlineBillFragment f = new UtilityLandlineBillFragment();
        Bundle b = new Bundle();
        b.putString("msg", text);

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
        view = inflater.inflate(R.layout.fragment_landline, container, false);
        ButterKnife.bind(this, view);
        Log.e(TAG,AppUtils.RECHARGE_REQUEST_MOBILENO);
        rechargexp = (Rechargexp) getActivity().getApplication();
        // Field-level progress dialog, made non-cancelable so the user cannot dismiss it while
        // Downloader is running; Downloader shows and hides this same instance.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait.....");
        progressDialog.setCancelable(false);

        // Looked up before methodLANDLINE runs because the spinner selection listener toggles this
        // row's visibility.
        linearstdcode = (LinearLayout) view.findViewById(R.id.linearstdcode);

        addComponent();
        methodLANDLINE();

        return view;
    }

    /**
     * Finds every form widget, sets up the provider spinner and attaches all the listeners. The
     * widgets are captured as final locals, so the anonymous listeners read them directly rather
     * than through fields.
     */
    private void methodLANDLINE() {
        Spinner spinnerlline = (Spinner) view.findViewById(R.id.llinespinoperator);
        spinnerlline.setAdapter(new CustomAdapter(getActivity(), R.layout.spinner, llProviders, llProvidersImages));
        final EditText llineedtmobile = (EditText) view.findViewById(R.id.llineedtmobile);
        final EditText llineedtstdcode = (EditText) view.findViewById(R.id.llineedtstdcode);
        final EditText llineedtamount = (EditText) view.findViewById(R.id.llineedtamount);
        final Button btnPhoneBook = (Button) view.findViewById(R.id.llinebtnphbook);
        final Button btnProceed = (Button) view.findViewById(R.id.llinebtnproceed);

        elebtnreferesh = (TextView) view.findViewById(R.id.elebtnreferesh);
        Billfetchmeg = (TextView) view.findViewById(R.id.Billfetchmeg);
        coordinatorLayout = (LinearLayout) view.findViewById(R.id.linlaylline);
        // Fetches the bill amount for the entered number and fills in the amount field
        elebtnreferesh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The network check runs on the main thread before any dialog or thread is
                // created; when offline, only a toast is shown.
                if (!AppUtils.isNetworkAvailable(getActivity())) {
                    Toast.makeText(getActivity(),
                            "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                } else {
                    // This local dialog shadows the progressDialog field. The Handler below
                    // dismisses this local one, not the shared dialog used by Downloader.
                    final ProgressDialog progressDialog = new ProgressDialog(getActivity());
                    progressDialog.setMessage("Please Wait...");
                    progressDialog.show();

                    // Anonymous Thread subclass. Its amount_url field carries the raw reply from
                    // run() to the Handler, which reads the field directly.
                    Thread thread = new Thread() {

                        String amount_url = "";

                        @Override
                        public void run() {
                            try {
                                // Reads the provider code that the spinner listener stored; if no
                                // matching selection has happened yet, the empty default is sent.
                                SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
                                String hharray = mSharedPreferences.getString("dthcode", "");
                                mob = llineedtmobile.getText().toString().trim();
                                cusnum = llineedtstdcode.getText().toString().trim();
                                Log.d(TAG, "mob..... " + mob);
                                Log.d(TAG, "name..... " + hharray);
                                Log.d(TAG, "name..... " + cusnum + "-" + mob);
                                String iid = new String("https://verify.example/Service/ServiceCS.asmx/VerifyBillAmount");
                                ArrayList nameValuePairs = new ArrayList(1);
                                // The consumer number is STD code, a dash, then the number. For
                                // example, STD "011" and number "23456789" give "011-23456789".
                                // The amount is sent as "0" because this call only asks for the
                                // bill.
                                nameValuePairs.add(new BasicNameValuePair("consumerno", cusnum + "-" + mob));
                                nameValuePairs.add(new BasicNameValuePair("serviceprovider", hharray));
                                nameValuePairs.add(new BasicNameValuePair("amnt", "0"));
                                // Blocking network call, kept off the main thread. If it throws,
                                // amount_url stays "" and the message below is still sent, so the
                                // dialog is still dismissed.
                                amount_url = CustomHttpClient.executeHttpPost1(iid, nameValuePairs);
                                System.out.println("dth==" + amount_url);
                                Log.e("amount======", amount_url);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            } catch (Exception h) {
                                h.printStackTrace();
                            }
                            // what = 2 is the only code the Handler acts on. The bundle copy of
                            // the text is attached, but the Handler parses the amount_url field
                            // instead.
                            Message message = Message.obtain();
                            message.what = 2;
                            Bundle bundle = new Bundle();
                            bundle.putString("text", amount_url);
                            message.setData(bundle);
                            grpmessageHandler2.sendMessage(message);
                        }


                        // The Handler is built in a field initializer, so it runs when the Thread
                        // object is constructed inside the click handler on the main thread. It
                        // therefore binds to the main looper, and handleMessage may safely touch
                        // views.
                        private Handler grpmessageHandler2 = new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                if (msg.what == 2) {
                                    try {
                                        // An empty or non-JSON reply throws here. The catch block
                                        // logs it, and execution still reaches the dismiss at the
                                        // end.
                                        JSONObject json = new JSONObject(amount_url);
                                        status = json.getString("Success");
                                        String message = json.getString("Message");
                                        Log.e(TAG, "status : " + status);
                                        Log.e(TAG, "message : " + message);

                                        // "Success" is compared ignoring case. VerifiedData
                                        // arrives as a JSON string nested inside the reply, so it
                                        // is parsed a second time.
                                        if (status.equalsIgnoreCase("True")) {

                                            String verifiedData = json.getString("VerifiedData");
                                            JSONObject jsonObject = new JSONObject(verifiedData);
                                            String validate = jsonObject.getString("Validate");
                                            String str1 = jsonObject.getString("Message");
                                            String amount = jsonObject.getString("Amount").trim();
                                            String date = jsonObject.getString("DueDate").trim();
                                            Log.e(TAG, "VerifiedData : " + verifiedData);
                                            Log.e(TAG, "Validate : " + validate);
                                            Log.e(TAG, "str1 : " + str1);
                                            Log.e(TAG, "date : " + date);
                                            // The due date goes into the message TextView, and the
                                            // nested Message text is shown as a snackbar whether
                                            // or not Validate is true.
                                            Billfetchmeg.setText(date);
                                            Snackbar.make(coordinatorLayout, str1, Snackbar.LENGTH_SHORT).show();

                                            if (validate.equalsIgnoreCase("True")) {

                                                // Keeps only the whole-rupee part. "1234.56" splits
                                                // at the last dot into "1234" and "56", giving 1234.
                                                // Parsing the decimals only checks that they are
                                                // digits: "12.ab" throws and resets the value to 0,
                                                // as does a value like "abc".
                                                int numberOnly = 0;
                                                try {
                                                    String decimals = "0" ;
                                                    if(	amount.contains(".")){
                                                        String whole = amount.substring(0,amount.lastIndexOf(".")).trim();
                                                        decimals = amount.substring(amount.lastIndexOf(".") +1,amount.length()).trim();
                                                        amount = whole;
                                                    }
                                                    numberOnly= Integer.parseInt(amount);
                                                    Integer.parseInt(decimals);
                                                    System.out.println("pat=="+numberOnly);
                                                }catch(Exception ex){ numberOnly = 0;}

                                                Log.e(TAG, "numberOnly : " + numberOnly);
                                                // A zero, negative or unparseable amount leaves the
                                                // amount field empty but visible, so the user can
                                                // type the amount by hand.
                                                if (numberOnly <= 0) {
                                                    llineedtamount.setVisibility(View.VISIBLE);

                                                } else {
                                                    llineedtamount.setVisibility(View.VISIBLE);
                                                    llineedtamount.setText("" + numberOnly);

                                                    progressDialog.dismiss();
                                                }

                                            }
                                        } else {
                                            Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_LONG).show();
                                        }
                                    } catch (Exception e) {
                                        Log.e("log_tag", "Error parsing data " + e.toString());
                                        e.printStackTrace();
                                    }

                                    // Runs after every parse outcome, including exceptions, so the
                                    // local dialog is always closed once a what = 2 message
                                    // arrives.
                                    progressDialog.dismiss();
                                    llineedtamount.setVisibility(View.VISIBLE);
                                }
                            }

                        };

                    };
                    thread.start();

                }
            }
        });
        // Reacts to provider changes. Indexes 2 and 3 show the STD-code row, and only the provider
        // at index 3 (matched by name) shows the refresh link and stores "MD" as the fetch code.
        // Other selections hide the link but leave the stored code as it was.
        spinnerlline.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                int lineno = spinnerlline.getSelectedItemPosition();
                String llneOp = llProviders[lineno];
                if (lineno == 2 || lineno == 3) {
                    linearstdcode.setVisibility(View.VISIBLE);
                } else {
                    linearstdcode.setVisibility(View.GONE);
                }
                if (llneOp.equalsIgnoreCase("MTN Delhi LLandline")) {
                    elebtnreferesh.setVisibility(View.VISIBLE);
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
                    editor.putString("dthcode", "MD");
                    // commit() writes synchronously, so a refresh tapped right after selection
                    // reads the new code.
                    editor.commit();
                } else {
                    elebtnreferesh.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        // Bounds 0–20 for the number field and 0–8 for the amount field are passed to
        // InputFilterMinMaxLength.
        llineedtmobile.setFilters(new InputFilter[]{new InputFilterMinMaxLength(0, 20)});
        llineedtamount.setFilters(new InputFilter[]{new InputFilterMinMaxLength(0, 8)});


        btnPhoneBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Checks that the number and then the amount are non-empty. The STD code is not checked,
        // so providers 2 and 3 can send "number-" with an empty code.
        btnProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = llineedtmobile.getText().toString().trim();
                String stdcode = llineedtstdcode.getText().toString().trim();
                String amount = llineedtamount.getText().toString().trim();
                int lineno = spinnerlline.getSelectedItemPosition();


                if (mobile.length() != 0) {
                    if (amount.length() > 0) {
                        // The fields are cleared before the confirm dialog appears, so pressing
                        // CANCEL does not bring the typed values back.
                        llineedtmobile.setText("");
                        llineedtstdcode.setText("");
                        llineedtamount.setText("");


                        String llneOp = llProviders[lineno];
                        String comm = "";

                        // For indexes 2 and 3 the number comes first, then the STD code, which is
                        // the reverse of the bill-fetch format. For another provider, number
                        // 24681357 and amount 500, the command is "LL", the provider name,
                        // "24681357", "500" and the PIN, joined by single spaces.
                        if (llneOp.equals("BSNLLandline") || llneOp.equals("MTN Delhi LLandline")) {
                            comm = "LL " + llneOp + " " + mobile + "-" + stdcode + " " + amount + " " +
                                    AppUtils.RECHARGE_REQUEST_PIN;
                        } else {
                            comm = "LL " + llneOp + " " + mobile + " " + amount +
                                    " " + AppUtils.RECHARGE_REQUEST_PIN;
                        }

                        // The single-argument URLEncoder.encode uses the platform default charset
                        // and turns spaces into '+'. The registered mobile number is sent as the
                        // Mob parameter, alongside the encoded command.
                        Utility_Url = "https://recharge.example/ReCharge/APIs.aspx?Mob=" + AppUtils.RECHARGE_REQUEST_MOBILENO + "&message=" + URLEncoder.encode(comm) + "&source=ANDROID";

                        Log.e(TAG, "Utility url prepared");
                        AlertDialog.Builder dialogalert1 = new AlertDialog.Builder(getActivity());
                        dialogalert1.setTitle("Confirm Details");
                        dialogalert1.setMessage(comm).setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        System.out.println("------>Utility_Url requested");
                                        // Reads the Utility_Url field when OK is pressed;
                                        // AsyncTask.execute must be called on the main thread,
                                        // which this dialog callback runs on.
                                        new Downloader().execute(Utility_Url);
                                    }
                                })
                                .setNegativeButton("CANCEL",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                        AlertDialog alert = dialogalert1.create();
                        alert.show();

                    } else {
                        Toast.makeText(getActivity(),
                                "Invalid Amount.", Toast.LENGTH_LONG)
                                .show();
                    }
                } else {
                    Toast.makeText(getActivity(),
                            "Invalid Mobile Number.", Toast.LENGTH_LONG)
                            .show();
                }
            }
        });
    }

    /**
     * Builds a custom-layout confirm dialog that shows the command with the PIN hidden. OK passes
     * the unmasked command to doRequest, and any exception there turns into an error toast.
     */
    private void createConfirmDialog(final String comm) {
        final Dialog mdialog = new Dialog(getActivity());
        mdialog.getWindow();
        mdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mdialog.setContentView(R.layout.customdialog);
        mdialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView tv_title = (TextView) mdialog.findViewById(R.id.textViewtitle1);
        tv_title.setText("Confirm Details");
        TextView tv = (TextView) mdialog.findViewById(R.id.textViewmsg1);

        // One asterisk per PIN character, so a four-character PIN is shown as "****".
        String pinHash = "";
        for (int i = 0; i < AppUtils.RECHARGE_REQUEST_PIN.length(); i++) {
            pinHash += "*";
        }

        // Only occurrences preceded by a space are masked, which matches the position of the PIN
        // at the end of the command strings built above.
        tv.setText(comm.replace(" " + AppUtils.RECHARGE_REQUEST_PIN, " " + pinHash));
        mdialog.setCancelable(false);
        Button ok_dialog = (Button) mdialog.findViewById(R.id.BTN_OK1);
        Button btn_cancel = (Button) mdialog.findViewById(R.id.BTN_CANCEL1);
        ok_dialog.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    doRequest(AppUtils.RECHARGE_REQUEST_MOBILENO, comm);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();

                }
                mdialog.dismiss();

            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mdialog.dismiss();
            }
        });
        mdialog.show();


    }

    private void doRequest(String mobileNo, final String comm) throws Exception {
        ProgressDialog.show(getActivity(), "Sending Request!!!", "Please Wait...");
        Thread thread = new Thread() {

            @Override
            public void run() {
                for (int i = 0; i < 300; i = i + 100) {
                    try {
                        sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                }

                Message message = Message.obtain();
                message.what = 2;
                Bundle bundle = new Bundle();
                bundle.putString("text", "done");
                message.setData(bundle);
            }

        };
    }


    /**
     * Compares the clicked view by identity; only the call-log button triggers an action here.
     */
    @Override
    public void onClick(View v) {


        if (v == btn_callLog) {
            GetCallLogDetails();
        }
    }


    /**
     * Replaces the content of layoutResId with the given fragment. The animations must be set
     * before replace() for them to apply. The back-stack entry is named with fragment.toString(),
     * while tag is used only for logging.
     */
    void replaceFragment(Fragment fragment, int layoutResId, String tag) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
        transaction.replace(layoutResId, fragment);
        DebugLog.e("TAG::" + tag);
        transaction.addToBackStack(fragment.toString());
        transaction.commit();
    }

    /**
     * Opens a full-screen dialog that lists the device call log. Querying CallLog.Calls needs the
     * READ_CALL_LOG permission; without it the query throws a SecurityException.
     */
    private void GetCallLogDetails() {

        String phNumber;

        listcalllog = new ArrayList<>();

        nameListc = new ArrayList<String>();

        CallLogDialog = new Dialog(getActivity());
        // FLAG_DIM_BEHIND darkens the fragment behind the dialog. The window is set up before
        // setContentView and show.
        CallLogDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        CallLogDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View view = layoutInflater.inflate(R.layout.contacts_call_log, null);
        CallLogDialog.setContentView(view);
        CallLogDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        CallLogDialog.show();

        ListView listView = (ListView) view.findViewById(R.id.ListView01);

        StringBuffer sb = new StringBuffer();
        // A null projection, selection and sort order return every column of every call, in the
        // provider's default order, and the whole result is read on the main thread.
        Cursor managedCursor = getActivity().getContentResolver().query(CallLog.Calls.CONTENT_URI, null, null, null, null);
        int number = managedCursor.getColumnIndex(CallLog.Calls.NUMBER);
        int type = managedCursor.getColumnIndex(CallLog.Calls.TYPE);
        int date = managedCursor.getColumnIndex(CallLog.Calls.DATE);
        int duration = managedCursor.getColumnIndex(CallLog.Calls.DURATION);
        sb.append("Call Details :");
        while (managedCursor.moveToNext()) {
            phNumber = managedCursor.getString(number);
            String callType = managedCursor.getString(type);
            String callDate = managedCursor.getString(date);
            // DATE holds epoch milliseconds, which are turned into a Date for display through
            // Date.toString().
            Date callDayTime = new Date(Long.valueOf(callDate));
            managedCursor.getString(duration);
            String dir = null;
            int dircode = Integer.parseInt(callType);
            // Only outgoing, incoming and missed calls are mapped; any other type code leaves the
            // direction label null.
            switch (dircode) {
                case CallLog.Calls.OUTGOING_TYPE:
                    dir = "OUTGOING";
                    break;

                case CallLog.Calls.INCOMING_TYPE:
                    dir = "INCOMING";
                    break;

                case CallLog.Calls.MISSED_TYPE:
                    dir = "MISSED";
                    break;
            }
            callLogBean = new CallLogBean();

            callLogBean.setPhoneNo(phNumber);
            callLogBean.setDate(String.valueOf(callDayTime));
            callLogBean.setCalltype(dir);
            // The name field also receives the date string, because the call-log row does not
            // carry a contact name here.
            callLogBean.setName(String.valueOf(callDayTime));
            listcalllog.add(callLogBean);

            Log.e(TAG, "phNumber : " + phNumber);
            Log.e(TAG, "phNumber : " + phNumber);
            Log.e(TAG, "callType : " + callType);
            Log.e(TAG, "callDayTime : " + callDayTime);
        }
        // Closes the cursor to release it once all rows have been copied into the bean list.
        managedCursor.close();

        customCallLogAdapter = new CustomCallLogAdapter(getActivity(), listcalllog);
        listView.setAdapter(customCallLogAdapter);
    }

    /**
     * Strips every non-digit character, so "(022) 555-01" becomes "02255501".
     */
    public String SplRemoverInt(String input) {
        String Valid_Chart = "[^\\d]";
        input = input.replaceAll(Valid_Chart, "");
        return input;
    }

    /**
     * Adapter for the call-log list. Each row shows a number, a call type and a date, and tapping
     * the row copies the number back and closes the dialog.
     */
    public class CustomCallLogAdapter extends BaseAdapter {
        Context context;
        private List<CallLogBean> calllist2;
        LayoutInflater inflater;
        TextView tv_number, tv_type, tv_date, tv_name;
        LinearLayout linearLayout;

        public CustomCallLogAdapter(Context context, List<CallLogBean> calllist) {
            this.context = context;
            this.calllist2 = calllist;

        }

        @Override
        public int getCount() {
            return calllist2.size();
        }

        @Override
        public Object getItem(int position) {

            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // A fresh row is inflated on every call, and the TextView fields are overwritten for
            // each row, so they only refer to the most recently built row.
            convertView = LayoutInflater.from(context).inflate(R.layout.calllogrow, parent, false);
            tv_number = (TextView) convertView.findViewById(R.id.textphone);
            tv_type = (TextView) convertView.findViewById(R.id.texttype);
            tv_date = (TextView) convertView.findViewById(R.id.textdate);
            linearLayout = (LinearLayout) convertView.findViewById(R.id.LinearLayout01);

            Log.e("Adapter number", calllist2.get(position).getPhoneNo());

            tv_number.setText(calllist2.get(position).getPhoneNo());
            tv_type.setText(calllist2.get(position).getCalltype());
            tv_date.setText(calllist2.get(position).getDate());
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String number = calllist2.get(position).getPhoneNo();
                    // Keeps only the last ten digits, which drops a country prefix:
                    // "+919876543210" (13 characters) becomes "9876543210". Shorter numbers are
                    // kept as they are.
                    if (number.length() > 10) {
                        number = number.substring(number.length() - 10);
                    }
                    et_mobile.setText(number);
                    CallLogDialog.dismiss();

                }
            });
            return convertView;
        }
    }

    private void addComponent() {
    }

    /**
     * Sends the recharge request. onPreExecute and onPostExecute run on the main thread, and
     * doInBackground fetches the URL on a worker thread.
     */
    class Downloader extends AsyncTask<String, Void, String> {
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the shared non-cancelable dialog; it stays up until onPostExecute dismisses
            // it.
            progressDialog.show();
        }

        protected String doInBackground(String... params) {
            return Download.getText(params[0]);
        }

        /**
         * Shows the raw server reply in an Info dialog. Its OK button replaces this fragment with
         * RechargeFragment in R.id.container and adds the change to the back stack.
         */
        protected void onPostExecute(String result) {
            progressDialog.dismiss();
            System.out.println("------>recharge" + result);
            AlertDialog.Builder dialogalert1 = new AlertDialog.Builder(getActivity());
            dialogalert1.setTitle("Info");
            dialogalert1.setMessage(result).setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Log.e(TAG, "------>Utility_Url done");
                            dialog.dismiss();
                            replaceFragment(new RechargeFragment(), R.id.container, RechargeFragment.class.getName());
                        }
                    });
            AlertDialog alert = dialogalert1.create();
            alert.show();
        }
    }




}
