/*
 * Runs a money-transfer page with three tabs, all working for one sender mobile number kept in
 * shared preferences as "valimob": a beneficiary list, an add-beneficiary form and a transaction
 * history. Each action builds a GET URL from AppUtils' request mobile number and PIN plus form
 * values. It sends the request off the main thread, using Thread subclasses with a main-thread
 * Handler, AsyncTasks, or the single-thread transferThread, and parses the JSON reply on the main
 * thread into adapters, text views and toasts. The bank picker fills parallel name and code lists,
 * which the add and verify actions look up by name; picking a bank also fetches whether
 * verification and an IFSC code apply. A transfer is split into parts of at most 5000 that run in
 * order, and the last part shows a summary and refreshes the limit and balance.
 */
package com.mobile.bonrix.bitturechargenew.moneytransferfragment;

import android.app.Activity;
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
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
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
import android.widget.Filter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.mobile.bonrix.bitturechargenew.R;
import com.mobile.bonrix.bitturechargenew.activity.BaseNavigationActivity;
import com.mobile.bonrix.bitturechargenew.fragments.BaseFragment;
import com.mobile.bonrix.bitturechargenew.fragments.HomeFragment;
import com.mobile.bonrix.bitturechargenew.model.BenBeanGo;
import com.mobile.bonrix.bitturechargenew.model.DMTTransBeanGo;
import com.mobile.bonrix.bitturechargenew.utils.AppUtils;
import com.mobile.bonrix.bitturechargenew.utils.CustomHttpClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The inner adapters and tasks are non-static, so they read and write the fields below and call
 * the outer request methods directly; every one of them touches views, so their results must reach
 * the main thread before they use those fields.
 */
public class FragmentDMTBenifiListGo extends BaseFragment {

    private ListView lvbenilist, lvtranslist;
    /**
     * textlimitshow holds text of the form "Limit : Rs.<value>", and the transfer check strips
     * that text back to a number, so the format written by doRequestValidateLimit and the prefs
     * default must stay in step with that check.
     */
    private TextView txtlinerechargebb, txtlinestvbb, txtlinetrbb, textuserbalance, textlimitshow, textAccNo;
    private EditText dmtedtmobilenoaddbb, dmtedtaccnobb, dmtedtaccnamebb,dmtedtifscbb, dmtedtbenmobilenoaddbb,dmtedtbankname;
    private ScrollView scrollViewaddbene;
    private Button dmtbtnsubmitaddbb, dmtbtnverify;

    /**
     * Shared by doRequest, doRequestValidateLimit, doRequestTrans, GetBankList and GetBankVerify:
     * each start assigns a new dialog here, and each finish dismisses whichever dialog the field
     * holds at that moment. doRequestVerifyAccount and doRequestDeletebb use local dialogs
     * instead.
     */
    ProgressDialog progressDialog;
    private Dialog viewDialog112;
    /**
     * Collects one result line per transfer part. It is cleared on the main thread when Proceed is
     * pressed, appended from transferThread as each part finishes, and joined into the summary
     * once the last part is done.
     */
    private List<String> splitlist = new ArrayList<String>();
    /**
     * Static, so one queue serves every instance of this page; its single worker runs the queued
     * transfer parts and the final dismiss step one at a time, in the order they were submitted.
     */
    private static final Executor transferThread = Executors.newSingleThreadExecutor();
    /**
     * Backs BenAdapter. doRequestValidateLimit clears and refills this same list on the main
     * thread, then sets a new adapter over it.
     */
    private List<BenBeanGo> benbeanlist = new ArrayList<BenBeanGo>();
    /**
     * Backs TransAdapter; doRequestTrans clears and refills it on the main thread before a new
     * adapter is set.
     */
    private List<DMTTransBeanGo> transbeanlist = new ArrayList<DMTTransBeanGo>();
    private BenAdapter adapterbb;
    private TransAdapter adaptertrans;
    private ArrayAdapter<String> adapterc;
    /**
     * IFSC text taken from the Data2 object of the bank-details reply.
     */
    private String Ifsc;

    private String TAG = "FragmentDMTBenifiListGo";
    /**
     * Written by the account-verify handler. They keep their last values, so a verify reply that
     * fails to parse shows whatever message an earlier verify left behind.
     */
    private String status, message1, name;
    /**
     * Filled from the Data1 and Data2 objects of the bank-details reply: StatusData1 decides
     * whether the verify button shows, StatusData2 whether the IFSC field shows and is required.
     */
    private String StatusData1, MessageData1, StatusData2, MessageData2, IsVarify;
    /**
     * True when the chosen bank needs an IFSC code; the verify and add actions then read and check
     * dmtedtifscbb, otherwise they send an empty IfscCode.
     */
    boolean IsIfsc = false;
    /**
     * Filled together from the bank-list reply, so index i names the same bank in each list.
     * banknameList feeds the picker and is swapped for the filtered list on each search,
     * banknameList1 stays the full list of names, and bamkCodeList holds the code for
     * banknameList1 at the same index.
     */
    private List<String> banknameList, bamkCodeList, banknameList1;
    LazyAdapter lazyAdapter;
    /**
     * bank_name and branch_ifsc hold the last row read from the bank list. banklist_url and
     * bankVerify are built on the main thread just before their task starts, and are read by
     * GetBankList and GetBankVerify in the background.
     */
    private String bank_name, branch_ifsc, bankCode,banklist_url, bankVerify;
    /**
     * The full-screen bank picker; tapping a row in LazyAdapter closes it.
     */
    Dialog viewDialog1123;
    /**
     * List inside the bank picker; GetBankList sets its adapter once the names arrive.
     */
    ListView listView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The add, delete and transfer requests run on the main thread, which Android refuses
        // unless a permit-all policy is set (as the EKO2 registration page does).
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
    }

    /**
     * Inflates the page, wires the bank picker, the verify, add and tab handlers, opens on the
     * beneficiary tab, and starts both the limit-and-list load and the balance load. Both loads
     * begin before the view is returned, and their results land on views found here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.frgmntdmtbenlistgo, container, false);

        AppUtils.position = 20;
        lvbenilist = (ListView) v.findViewById(R.id.lvbenilist);
        lvtranslist = (ListView) v.findViewById(R.id.lvtranslist);
        textlimitshow = (TextView) v.findViewById(R.id.textlimitshow);
        LinearLayout linlayhrzrechargebb = (LinearLayout) v.findViewById(R.id.linlayhrzrechargebb);
        LinearLayout linlayhrzstvbb = (LinearLayout) v.findViewById(R.id.linlayhrzstvbb);
        LinearLayout linlayhrztrbb = (LinearLayout) v.findViewById(R.id.linlayhrztrbb);
        txtlinerechargebb = (TextView) v.findViewById(R.id.txtlinerechargebb);
        txtlinestvbb = (TextView) v.findViewById(R.id.txtlinestvbb);
        txtlinetrbb = (TextView) v.findViewById(R.id.txtlinetrbb);
        textAccNo = (TextView) v.findViewById(R.id.textAccNo);
        dmtedtifscbb = (EditText) v.findViewById(R.id.dmtedtifscbb);
        scrollViewaddbene = (ScrollView) v.findViewById(R.id.scrollViewaddbene);
        textuserbalance = (TextView) v.findViewById(R.id.textuserbalance);
        dmtedtmobilenoaddbb = (EditText) v.findViewById(R.id.dmtedtmobilenoaddbb);
        dmtedtaccnobb = (EditText) v.findViewById(R.id.dmtedtaccnobb);
        dmtedtaccnamebb = (EditText) v.findViewById(R.id.dmtedtreceiptname);
        dmtedtbankname = (EditText) v.findViewById(R.id.dmtedtbankname);
        dmtedtbenmobilenoaddbb = (EditText) v.findViewById(R.id.dmtedtbenmobilenoaddbb);
        dmtbtnverify = (Button) v.findViewById(R.id.dmtbtnverify);
        dmtbtnsubmitaddbb = (Button) v.findViewById(R.id.dmtbtnsubmitaddbb);


        // Every change of the bank name, including the one LazyAdapter makes when a bank is
        // picked, looks up that bank's code and asks the server which checks apply to it. Typing a
        // name by hand fires this on every keystroke.
        dmtedtbankname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // The name is matched against the full list banknameList1, whose indices line up
                // with bamkCodeList even after a search has narrowed the picker. A name that
                // matches nothing gives index 0, the first code in the list.
                String operatorValue = bamkCodeList.get(returnoperatorIndex(dmtedtbankname.getText().toString().trim()));
                // String.replace inserts the values literally, and bankVerify is set before the
                // task starts because GetBankVerify reads the field from its worker thread.
                bankVerify = "https://dmt-gateway.example/ReCharge/EKOMoneytransfer.asmx/AllBankDetailByEKOAPI?MobileNo=<MobileNo>&PinNo=<PinNo>&BankCode=<BankCode>"
                        .replace("<MobileNo>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                        .replace("<PinNo>", AppUtils.RECHARGE_REQUEST_PIN)
                        .replace("<BankCode>", operatorValue);

                if (!AppUtils.isNetworkAvailable(getActivity())) {
                    Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    // The reply decides whether the verify button and the IFSC field are shown,
                    // and fills textAccNo.
                    GetBankVerify GetBankVerify = new GetBankVerify();
                    GetBankVerify.execute();
                }

            }
        });


        // Each tap on the bank field opens a new full-screen picker and reloads the bank list,
        // which rebuilds all three bank lists and the picker adapter.
        dmtedtbankname.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                viewDialog1123 = new Dialog(getActivity());
                viewDialog1123.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                        WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                viewDialog1123.requestWindowFeature(Window.FEATURE_NO_TITLE);
                LayoutInflater li11 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View vi11 = li11.inflate(R.layout.banknamesearch, null);

                viewDialog1123.setContentView(vi11);
                viewDialog1123.getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                viewDialog1123.show();
                listView = (ListView) vi11.findViewById(R.id.ListView01);
                // GetBankList reads this field on its worker thread, so the URL is set here before
                // execute.
                banklist_url = "https://dmt-gateway.example/ReCharge/EKOMoneytransfer.asmx/BankList?MobileNo=<MobileNo>&PinNo=<PinNo>"
                        .replace("<MobileNo>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                        .replace("<PinNo>", AppUtils.RECHARGE_REQUEST_PIN);

                if (!AppUtils.isNetworkAvailable(getActivity())) {
                    Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    // With no network the picker still opens, but its list stays empty.
                    GetBankList GetBankList = new GetBankList();
                    GetBankList.execute();
                }

                // The search box narrows the picker through LazyAdapter's filter once the list has
                // loaded.
                EditText inputSearch = (EditText) vi11.findViewById(R.id.EditText01);
                inputSearch.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                        // When user changed the Text; there is no list to filter until the
                        // banks have loaded.
                        if (lazyAdapter != null) {
                            lazyAdapter.getFilter().filter(cs);
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                    }

                    @Override
                    public void afterTextChanged(Editable arg0) {
                    }
                });

            }
        });

        // Opening state: the beneficiary tab is selected, marked by its underline
        // txtlinerechargebb, while the add form and the transaction list are hidden.
        txtlinerechargebb.setVisibility(View.VISIBLE);
        txtlinestvbb.setVisibility(View.INVISIBLE);
        txtlinetrbb.setVisibility(View.INVISIBLE);
        lvtranslist.setVisibility(View.GONE);
        lvbenilist.setVisibility(View.VISIBLE);
        scrollViewaddbene.setVisibility(View.GONE);

        // valimob is the sender number the whole page works for; limitamount seeds the limit line
        // until doRequestValidateLimit replaces it with the server's remaining limit.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String valdmob = sp.getString("valimob", "");
        String datalm = sp.getString("limitamount", "Limit : Rs.0.0");
        String dmrfee = sp.getString("DMRVerificationChargespref", "");

        // Until the limit reply arrives, this stored text is what the transfer check would parse;
        // the default "Limit : Rs.0.0" parses to 0.0.
        textlimitshow.setText("" + datalm);

        // An empty adapter is set first so the list exists while the first load runs;
        // doRequestValidateLimit later sets a new adapter over the refilled list.
        benbeanlist.clear();
        adapterbb = new BenAdapter(getActivity(), benbeanlist);
        lvbenilist.setAdapter(adapterbb);
        adapterbb.notifyDataSetChanged();

        try {
            // Starts the limit and beneficiary load on its own thread; the catch only covers a
            // failure to start it, not a failed reply.
            doRequestValidateLimit();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The add form's customer mobile starts as the stored sender number, and the account, name
        // and IFSC fields start empty.
        dmtedtmobilenoaddbb.setText("" + valdmob);
        dmtedtaccnobb.setText("");
        dmtedtaccnamebb.setText("");
        dmtedtifscbb.setText("");




        // Asks the server for the account holder's name for the bank, account and IFSC entered,
        // and on success puts that name into the name field of the add form.
        dmtbtnverify.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The button is hidden when the last bank-details reply did not report Data1
                // Status True, and then a click does nothing.
                if (dmtbtnverify.getVisibility() == View.VISIBLE) {

                    String validation_mobileno = dmtedtmobilenoaddbb.getText().toString().trim();
                    String accno = dmtedtaccnobb.getText().toString().trim();
                    String accname = dmtedtbankname.getText().toString().trim();

                    // The bank name only has to be non-empty here; the add action asks for at
                    // least two characters.
                    if (accname.length() == 0) {
                        Toast.makeText(getActivity(), "Select Bank Name", Toast.LENGTH_SHORT)
                                .show();
                        return;
                    }

                    // A looser check than the add action: any account of two or more characters
                    // passes here, while adding needs six or more.
                    if (accno.length() <= 1) {
                        Toast.makeText(getActivity(), "Invalid Account number.", Toast.LENGTH_SHORT)
                                .show();
                        return;
                    }

                    String ifsccd = "";
                    // The IFSC is read only when the chosen bank needs one; otherwise an empty
                    // IfscCode is sent.
                    if (IsIfsc) {
                        ifsccd = dmtedtifscbb.getText().toString().trim();
                        if (ifsccd.length() <= 4) {
                            Toast.makeText(getActivity(), "Invalid IFSC Code.", Toast.LENGTH_SHORT)
                                    .show();
                            return;
                        }
                    }

                    // The bank code comes from the name in the field; a name that matches no
                    // loaded bank gives the first code in the list.
                    String bnkcd = bamkCodeList.get(returnoperatorIndex(dmtedtbankname.getText().toString().trim()));

                    // Each <...> placeholder is replaced once with replaceAll; none of them
                    // contains a regex metacharacter, so each matches literally.
                    String url = new String("https://dmt-gateway.example/ReCharge/EKOMoneytransfer.asmx/VerifyAccount?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&BankCode=<bnkcd>&AccountNo=<accno>&IfscCode=<ifsccd>");
                    url = url.replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO);
                    url = url.replaceAll("<validation_mobileno>", validation_mobileno);
                    url = url.replaceAll("<bnkcd>", bnkcd);
                    url = url.replaceAll("<accno>", accno);
                    url = url.replaceAll("<ifsccd>", ifsccd);
                    url = url.replaceAll("<pinno>", AppUtils.RECHARGE_REQUEST_PIN);

                    Log.e(TAG, "Verify account  url " + maskPin(url));
                    try {
                        // The request runs on its own thread and the reply is handled on the main
                        // thread; this click does not wait for it.
                        doRequestVerifyAccount(url);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "Error in sending request.",
                                Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        // Validates the add form in order and stops at the first failing field with a toast, then
        // sends AddBeneficiary; doRequest reloads this page when the server accepts it.
        dmtbtnsubmitaddbb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String validation_mobileno = dmtedtmobilenoaddbb.getText().toString().trim();
                // Exactly ten characters are required; the content is not checked for digits.
                if (validation_mobileno.length() != 10) {
                    Toast.makeText(getActivity(), "Invalid Mobile No.", Toast.LENGTH_SHORT)
                            .show();
                    return;
                }

                String accno = dmtedtaccnobb.getText().toString().trim();
                // At least six characters: "123456" passes and "12345" does not.
                if (accno.length() <= 5) {
                    Toast.makeText(getActivity(), "Invalid Account Number.", Toast.LENGTH_SHORT)
                            .show();
                    return;
                }

                if (validation_mobileno.length() != 10) {
                    Toast.makeText(getActivity(), "Invalid Mobile.", Toast.LENGTH_SHORT)
                            .show();
                    return;
                }

                // The account name needs at least two characters; the verify action can fill it
                // from the server.
                String accname = dmtedtaccnamebb.getText().toString().trim();
                if (accname.length() <= 1) {
                    Toast.makeText(getActivity(), "Invalid Account Name.", Toast.LENGTH_SHORT)
                            .show();
                    return;
                }

                String bankname = dmtedtbankname.getText().toString().trim();
                // At least two characters, then the name is looked up by name among the loaded
                // banks.
                if (bankname.length() <= 1) {
                    Toast.makeText(getActivity(), "Invalid Bank Name.", Toast.LENGTH_SHORT)
                            .show();
                    return;
                }

                String bnkcd = bamkCodeList.get(returnoperatorIndex(bankname));

                String ifsccd = "";
                // The IFSC is checked only when the bank-details reply marked this bank as needing
                // it, and then needs at least five characters.
                if (IsIfsc) {
                    ifsccd = dmtedtifscbb.getText().toString().trim();
                    if (ifsccd.length() <= 4) {
                        Toast.makeText(getActivity(), "Invalid IFSC Code.", Toast.LENGTH_SHORT)
                                .show();
                        return;
                    }
                }


                // MobileNumber carries the stored sender number valdmob, while CustomerMobileNo
                // carries the number typed in the form; the two differ if the form field was
                // edited.
                String url = new String("https://dmt-gateway.example/ReCharge/EKOMoneytransfer.asmx/AddBeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&IfscCode=<ifsccd>&MobileNumber=<validation_mobileno>&Name=<accname>&CustomerMobileNo=<validation_mobileno2>&AccountNo=<accno>&BankCode=<bnkcd>");
                url = url.replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO);
                // "<validation_mobileno>" does not occur inside "<validation_mobileno2>", because
                // the 2 comes before the closing bracket, so these two replacements can run in
                // either order.
                url = url.replaceAll("<validation_mobileno>", valdmob);
                url = url.replaceAll("<validation_mobileno2>", validation_mobileno);
                url = url.replaceAll("<pinno>", AppUtils.RECHARGE_REQUEST_PIN);
                // Only the name is URL-encoded, so a space becomes "+"; the other values go in as
                // typed.
                url = url.replaceAll("<accname>", URLEncoder.encode(accname));
                url = url.replaceAll("<accno>", accno);
                url = url.replaceAll("<ifsccd>", ifsccd);
                url = url.replaceAll("<bnkcd>", bnkcd);

                Log.e(TAG, "Add Ben: " + maskPin(url));
                try {
                    // doRequest shows a progress dialog, sends the URL after a short wait, and
                    // handles the two-level reply on the main thread.
                    doRequest(url);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Error in sending request.",
                            Toast.LENGTH_LONG).show();
                }


            }
        });


        // Switches to the add-beneficiary form and resets it, restoring the stored sender number
        // and clearing account, name and IFSC; the chosen bank name stays as it was.
        linlayhrzstvbb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                txtlinerechargebb.setVisibility(View.INVISIBLE);
                txtlinestvbb.setVisibility(View.VISIBLE);
                lvbenilist.setVisibility(View.GONE);
                scrollViewaddbene.setVisibility(View.VISIBLE);

                txtlinetrbb.setVisibility(View.INVISIBLE);
                lvtranslist.setVisibility(View.GONE);

                dmtedtmobilenoaddbb.setText(valdmob);
                dmtedtaccnobb.setText("");
                dmtedtaccnamebb.setText("");
                dmtedtifscbb.setText("");


            }
        });

        // Switches back to the beneficiary tab and reloads the limit and list, so each visit shows
        // fresh data.
        linlayhrzrechargebb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                txtlinerechargebb.setVisibility(View.VISIBLE);
                txtlinestvbb.setVisibility(View.INVISIBLE);
                lvbenilist.setVisibility(View.VISIBLE);
                scrollViewaddbene.setVisibility(View.GONE);

                txtlinetrbb.setVisibility(View.INVISIBLE);
                lvtranslist.setVisibility(View.GONE);

                try {
                    doRequestValidateLimit();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Error in sending request.",
                            Toast.LENGTH_LONG).show();
                }

            }
        });

        // Switches to the transaction tab, empties the list at once so old rows vanish, then loads
        // the history.
        linlayhrztrbb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                txtlinerechargebb.setVisibility(View.INVISIBLE);
                txtlinestvbb.setVisibility(View.INVISIBLE);
                lvbenilist.setVisibility(View.GONE);
                scrollViewaddbene.setVisibility(View.GONE);

                txtlinetrbb.setVisibility(View.VISIBLE);
                lvtranslist.setVisibility(View.VISIBLE);

                transbeanlist.clear();
                adaptertrans = new TransAdapter(getActivity(), transbeanlist);
                lvtranslist.setAdapter(adaptertrans);
                adaptertrans.notifyDataSetChanged();


                try {
                    doRequestTrans();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Error in sending request.",
                            Toast.LENGTH_LONG).show();
                }

            }
        });


        // Fetches the account balance into textuserbalance; it runs alongside the limit load
        // started above.
        balanceMethod();

        return v;
    }


    /**
     * Returns the index in banknameList1 of the name equal to operator, ignoring case. The loop
     * does not stop at a match, so if a name appears twice the later index wins, and no match
     * leaves 0. The bank list must have been loaded first, because banknameList1 is only created
     * by GetBankList.
     */
    private int returnoperatorIndex(String operator) {
        int id = 0;
        for (int i = 0; i < banknameList1.size(); i++) {
            if (operator.equalsIgnoreCase(banknameList1.get(i))) {
                id = i;
            }
        }
        return id;
    }

    // Hides the PIN values carried in request URLs before they are logged.
    private static String maskPin(String url) {
        // The regex keeps the key and replaces everything up to the next & or the end of the
        // string: "PinNo=1234&OTP=1234&X=1" becomes "PinNo=****&OTP=****&X=1". The transfer URL
        // puts the PIN in OTP as well, so both keys are covered.
        return url.replaceAll("(PinNo|OTP)=[^&]*", "$1=****");
    }

    /**
     * Sets the toolbar title and hides both tab bars of the host; the casts require the host
     * activity to be a BaseNavigationActivity.
     */
    @Override
    public void setToolbarForFragment() {
        ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle()
                .setText(getString(R.string.moneytransfer));
        ((BaseNavigationActivity) getActivity()).getTabs().setVisibility(View.GONE);
        ((BaseNavigationActivity) getActivity()).getTabs1().setVisibility(View.GONE);
    }

    /**
     * Sends the add-beneficiary request and handles its two-level reply: an outer Status, Message
     * and Data, where Data holds its own Status and Message. Only when both levels say True is the
     * page replaced by a fresh instance, which reloads the beneficiary list; otherwise the inner
     * or outer message is shown.
     */
    private void doRequest(final String message) throws Exception {

        // The dialog goes into the shared progressDialog field, which the handler below dismisses.
        progressDialog = ProgressDialog.show(getActivity(), "Sending Request!!!", "Please Wait...");
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();


        Thread th = new Thread() {
            public void run() {

                int i = 0;

                // Waits about 300 ms before sending: i steps 0, 100, 200, 300 over three 100 ms
                // sleeps. An interrupt ends the wait early and the request is still sent.
                while (i < 300) {
                    try {
                        sleep(100);
                        i = i + 100;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                }
                // what = 2 is the only code the handler acts on.
                Message msg2 = Message.obtain();
                msg2.what = 2;
                Bundle b2 = new Bundle();
                String res;
                try {
                    res = CustomHttpClient.executeHttpGet(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed request is passed on as an empty reply.
                    res = "";
                }
                b2.putString("text", res);
                msg2.setData(b2);
                // The reply text travels in the message's Bundle under "text".
                grpmessageHandler2.sendMessage(msg2);
            }

            // The handler is created in the Thread subclass's field initialiser, which runs on the
            // thread that constructs the Thread. Here that is the main thread, so handleMessage
            // can touch the dialog and the views; the request is made in run(), before the post.
            private Handler grpmessageHandler2 = new Handler() {

                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2) {
                        String res = msg.getData().getString("text");
                        System.out.println("res==" + res);

                        // The dialog is closed before parsing, so every outcome below ends with it
                        // gone.
                        progressDialog.dismiss();

                        String status = "";
                        String message1 = "";
                        String data = "";

                        // Wrapping in brackets lets the reply, a single JSON object, be read as a
                        // one-element array. An empty reply becomes "[]", leaves status empty, and
                        // so ends in the toast of message1, which is then also empty.
                        res = "[" + res + "]";
                        if (res != null && res.length() > 0) {

                            try {
                                JSONArray jsonarray = new JSONArray(res);
                                for (int i = 0; i < jsonarray.length(); i++) {
                                    JSONObject jsonobject = jsonarray.getJSONObject(i);
                                    status = jsonobject.getString("Status").trim();
                                    message1 = jsonobject.getString("Message").trim();
                                    // getString on Data returns the nested object as JSON text,
                                    // which is wrapped and parsed again below.
                                    data = jsonobject.getString("Data").trim();
                                }
                            } catch (Exception e) {
                                status = "";
                                Toast.makeText(getActivity(),
                                        "Error!!! " + e.getMessage(), Toast.LENGTH_LONG)
                                        .show();
                            }

                            // Outer Status True only means the call went through; the inner Status
                            // decides whether the beneficiary was added.
                            if (status.equalsIgnoreCase("True")) {

                                try {
                                    data = "[" + data + "]";
                                    JSONArray jsonarray = new JSONArray(data);
                                    String dataStatus = "";
                                    String dataMessage = "";
                                    for (int i = 0; i < jsonarray.length(); i++) {
                                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                                        dataStatus = jsonobject.getString("Status").trim();
                                        dataMessage = jsonobject.getString("Message").trim();
                                    }
                                    if (dataStatus.equalsIgnoreCase("True")) {
                                        // A new instance replaces this one in R.id.container and
                                        // is added to the back stack under HomeFragment's class
                                        // name; its onCreateView reloads the list, which then
                                        // includes the added beneficiary.
                                        FragmentDMTBenifiListGo fragment = new FragmentDMTBenifiListGo();
                                        getActivity().getSupportFragmentManager()
                                                .beginTransaction()
                                                .replace(R.id.container, fragment)
                                                .addToBackStack(HomeFragment.class.getName()).commit();
                                    } else {
                                        // The inner message gives the server's reason for refusing
                                        // the beneficiary.
                                        Toast.makeText(getActivity(), dataMessage,
                                                Toast.LENGTH_LONG).show();
                                    }
                                } catch (Exception e) {
                                    Toast.makeText(getActivity(),
                                            "Error!!! " + e.getMessage(),
                                            Toast.LENGTH_LONG).show();
                                }
                            } else {
                                // An outer failure, or a reply that did not parse, shows the outer
                                // message.
                                Toast.makeText(getActivity(), message1,
                                        Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(getActivity(), "Error to get response.",
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                }
            };
        };

        th.start();

    }


    /**
     * Sends VerifyAccount and expects a reply whose Data object carries Status, Message and
     * RecipientName; with Status true, the name fills the account-name field of the add form. An
     * empty reply only closes the dialog.
     */
    private void doRequestVerifyAccount(final String message) throws Exception {

        // A local dialog rather than the shared field, so a load started meanwhile cannot replace
        // the dialog this handler closes.
        final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "Sending Request!!!", "Please Wait...");
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();


        Thread th = new Thread() {

            // res is a field of the Thread subclass: run() writes it and the handler reads it
            // after the message is delivered, so the Bundle only carries "done".
            String res = "";

            public void run() {


                try {
                    // No wait before sending, unlike doRequest.
                    res = CustomHttpClient.executeHttpGet(message);
                } catch (Exception e) {
                    res = "";
                    e.printStackTrace();
                }
                System.out.println("res==" + res);
                Message msg2 = Message.obtain();
                msg2.what = 2;
                Bundle b2 = new Bundle();
                b2.putString("text", "done");
                msg2.setData(b2);
                grpmessageHandler2.sendMessage(msg2);
            }

            private Handler grpmessageHandler2 = new Handler() {

                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2) {

                        progressDialog.dismiss();

                        if (res != null && res.length() > 0) {

                            try {
                                // A parse failure leaves status, message1 and name as the last
                                // verify set them, so the toast below can show that older message
                                // after the error toast.
                                JSONObject jsonobject1 = new JSONObject(res);
                                JSONObject jsonobject = jsonobject1.getJSONObject("Data");
                                status = jsonobject.getString("Status");
                                message1 = jsonobject.getString("Message");
                                name = jsonobject.getString("RecipientName");
                            } catch (Exception e) {
                                Toast.makeText(getActivity(), "Error!!!", Toast.LENGTH_LONG).show();
                            }

                            // Status is compared ignoring case, so "True" and "true" both count.
                            if (status != null && status.equalsIgnoreCase("true")) {
                                // The returned name overwrites whatever was typed in the add
                                // form's name field.
                                dmtedtaccnamebb.setText(name);
                                Toast.makeText(getActivity(), message1, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getActivity(), message1, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            };
        };

        th.start();

    }


    /**
     * Builds the Balance URL from the stored mobile number and PIN and fetches it with
     * DownloadBal; called when the page is created and after each finished transfer.
     */
    private void balanceMethod() {


        String url = "https://dmt-gateway.example/ReCharge/AndroidApi.asmx/Balance?MobileNo=<mob>&PinNo=<pin>";
        url = url.replaceAll("<pin>", AppUtils.RECHARGE_REQUEST_PIN);
        url = url.replaceAll("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO);

        new DownloadBal().execute(url);
    }

    /**
     * Fetches the balance in the background and writes the Balance value into textuserbalance. An
     * empty reply, a Status other than True, or any parse error leaves the old text in place.
     */
    public class DownloadBal extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... albumsURL) {

            String bal = "";
            // Only one URL is passed here; with more, each would be fetched in turn and only the
            // last reply kept.
            for (final String url : albumsURL) {
                try {
                    bal = CustomHttpClient.executeHttpGet(url).toString();
                    System.out.println("bal=" + bal);
                } catch (final Exception e) {
                    e.printStackTrace();
                    // A failed request returns an empty string, which onPostExecute ignores.
                    bal = "";
                }
            }
            return bal;
        }

        protected void onPostExecute(String rechagelogid) {

            if (rechagelogid == null || rechagelogid.equals("")) {
            } else {
                // The reply is wrapped so it reads as a one-element array; its Data value is read
                // as JSON text and wrapped again, so Data must be a single object holding Balance.
                String data1 = "[" + rechagelogid + "]";
                try {
                    String bal = "";
                    JSONArray jsonarray = new JSONArray(data1);
                    String Status = "";
                    String data = "";
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        Status = jsonobject.getString("Status").trim();
                        data = jsonobject.getString("Data").trim();
                    }
                    // Status is trimmed and compared ignoring case; anything else leaves the
                    // balance text unchanged.
                    if (Status.equalsIgnoreCase("True")) {
                        data1 = "[" + data + "]";
                        jsonarray = new JSONArray(data1);
                        for (int i = 0; i < jsonarray.length(); i++) {
                            JSONObject jsonobject = jsonarray.getJSONObject(i);
                            bal = jsonobject.getString("Balance").trim();
                        }
                        textuserbalance.setText("" + bal);
                    }

                } catch (Exception e) {
                }

            }
        }
    }


    /**
     * Loads the beneficiary list for the stored "valimob" number from the AllBeneficiary call, and
     * refreshes lvbenilist with a new adapter; and that sender's remaining limit (ValidateCustomer)
     * into textlimitshow, which the transfer check reads.
     */
    private void doRequestValidateLimit() throws Exception {

        // The dialog goes into the shared progressDialog field, which the handler below dismisses.
        progressDialog = ProgressDialog.show(getActivity(), "Sending Request!!!", "Please Wait...");
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();


        Thread th = new Thread() {
            // Both replies are fields of the Thread subclass, written in run() and read by the
            // handler once the message arrives.
            String res = "", limitres = "";

            public void run() {

                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
                // valimob is read on the worker thread when it runs, so the number stored at that
                // moment is used.
                String mobileno = sp.getString("valimob", "");

                try {
                    // The limit call runs first and finishes before the list call starts. A
                    // failure leaves limitres empty, and the handler then keeps the limit line
                    // unchanged.
                    limitres = CustomHttpClient.executeHttpGet(AppUtils.ValidateCust_DMT3
                            .replace("<MobileNo>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                            .replace("<PinNo>", AppUtils.RECHARGE_REQUEST_PIN)
                            .replace("<MobileNumber>", mobileno));
                } catch (Exception e) {
                    limitres = "";
                }

                // Placeholders are replaced with replaceAll; none contains a regex metacharacter,
                // so each matches literally.
                String url = new String("https://dmt-gateway.example/ReCharge/EKOMoneytransfer.asmx/AllBeneficiary?MobileNo=<MobileNo>&PinNo=<PinNo>&MobileNumber=<MobileNumber>");
                url = url.replaceAll("<MobileNo>", AppUtils.RECHARGE_REQUEST_MOBILENO);
                url = url.replaceAll("<MobileNumber>", mobileno);
                url = url.replaceAll("<PinNo>", AppUtils.RECHARGE_REQUEST_PIN);

                System.out.println(maskPin(url));

                try {
                    res = CustomHttpClient.executeHttpGet(url);
                    System.out.println("res==" + res);
                } catch (Exception e) {
                    // A failed list request leaves res empty, and the handler then shows an empty
                    // list.
                    res = "";
                    e.printStackTrace();
                }
                System.out.println("res==" + res);
                Message msg2 = Message.obtain();
                msg2.what = 2;
                Bundle b2 = new Bundle();
                b2.putString("text", "done");
                msg2.setData(b2);
                grpmessageHandler2.sendMessage(msg2);
            }

            private Handler grpmessageHandler2 = new Handler() {

                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2) {

                        // The list is cleared here on the main thread, just before it is refilled,
                        // so the adapter only sees the list while it is changed on this thread.
                        benbeanlist.clear();

                        progressDialog.dismiss();

                        try {
                            // The limit reply carries RemainingLimit at its top level; the line
                            // becomes "Limit : Rs." plus that value, the form the transfer check
                            // strips back to a number. If that reply does not parse, the old line
                            // stays.
                            textlimitshow.setText("Limit : Rs." + new JSONObject(limitres).getString("RemainingLimit").trim());
                        } catch (Exception e) {
                        }

                        if (res != null && res.length() > 0) {


                            try {
                                // Beneficiaries are under Data.Data. All sixteen keys are read
                                // with getString, so a row missing any key ends the loop there:
                                // rows already added stay, the rest are dropped, and no error is
                                // shown.
                                JSONObject jsonobject1 = new JSONObject(res);
                                JSONObject jsonObject2 = jsonobject1.getJSONObject("Data");
                                JSONArray array = jsonObject2.getJSONArray("Data");
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject jsonobject = array.getJSONObject(i);
                                    BenBeanGo mbglg = new BenBeanGo();

                                    mbglg.setIs_verified(jsonobject.getString("is_verified"));
                                    mbglg.setIs_otp_required(jsonobject.getString("is_otp_required"));
                                    mbglg.setRecipient_id(jsonobject.getString("recipient_id"));
                                    mbglg.setRecipient_mobile(jsonobject.getString("recipient_mobile"));
                                    mbglg.setRecipient_name(jsonobject.getString("recipient_name"));
                                    mbglg.setRecipient_id_type(jsonobject.getString("recipient_id_type"));
                                    mbglg.setIs_self_account(jsonobject.getString("is_self_account"));
                                    mbglg.setAllowed_channel(jsonobject.getString("allowed_channel"));
                                    mbglg.setIs_rblbc_recipient(jsonobject.getString("is_rblbc_recipient"));
                                    mbglg.setAccount(jsonobject.getString("account"));
                                    mbglg.setIfsc_status(jsonobject.getString("ifsc_status"));
                                    mbglg.setBank(jsonobject.getString("bank"));
                                    mbglg.setChannel(jsonobject.getString("channel"));
                                    mbglg.setAvailable_channel(jsonobject.getString("available_channel"));
                                    mbglg.setIfsc(jsonobject.getString("ifsc"));
                                    mbglg.setAccount_type(jsonobject.getString("account_type"));
                                    benbeanlist.add(mbglg);
                                }
                            } catch (Exception e2) {

                            }

                        }

                        // A new adapter is set every time, even after an empty or failed reply, so
                        // the list shows exactly what benbeanlist holds.
                        adapterbb = new BenAdapter(getActivity(), benbeanlist);
                        lvbenilist.setAdapter(adapterbb);
                        adapterbb.notifyDataSetChanged();
                    }
                }
            };
        };

        th.start();

    }


    /**
     * Loads the sender's transaction history from TransactionList into transbeanlist and shows it
     * in lvtranslist, with a toast when nothing is found.
     */
    private void doRequestTrans() throws Exception {

        // Built with new and show, without a title, but it still goes into the shared
        // progressDialog field that the handler dismisses.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();


        Thread th = new Thread() {
            String res = "";

            public void run() {


                try {
                    // All URL building sits inside the try, so any failure on the way, including
                    // reading preferences, ends in an empty reply.
                    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    String validation_mobileno = sp.getString("valimob", "");

                    String url = new String("https://dmt-gateway.example/ReCharge/EKOMoneytransfer.asmx/TransactionList?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>");
                    url = url.replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO);
                    url = url.replaceAll("<validation_mobileno>", validation_mobileno);
                    url = url.replaceAll("<pinno>", AppUtils.RECHARGE_REQUEST_PIN);

                    System.out.println(maskPin(url));

                    res = CustomHttpClient.executeHttpGet(url);
                } catch (Exception e) {
                    res = "";
                    e.printStackTrace();
                }
                System.out.println("res==" + res);
                Message msg2 = Message.obtain();
                msg2.what = 2;
                Bundle b2 = new Bundle();
                b2.putString("text", "done");
                msg2.setData(b2);
                grpmessageHandler2.sendMessage(msg2);
            }

            private Handler grpmessageHandler2 = new Handler() {

                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2) {

                        progressDialog.dismiss();
                        // Cleared on the main thread right before it is refilled.
                        transbeanlist.clear();

                        if (res != null && res.length() > 0) {

                            // Wrapped to read as a one-element array. Its Data value is taken as
                            // text and parsed as an array of transactions, so Data may be either
                            // an array or a string holding one.
                            res = "[" + res + "]";


                            try {
                                JSONArray jsonarray = new JSONArray(res);
                                String data = "";
                                for (int i = 0; i < jsonarray.length(); i++) {
                                    JSONObject jsonobject = jsonarray.getJSONObject(i);
                                    data = jsonobject.getString("Data").trim();

                                    JSONArray jsonarray2 = new JSONArray(data);
                                    for (int j = 0; j < jsonarray2.length(); j++) {
                                        JSONObject jsonobject2 = jsonarray2.getJSONObject(j);
                                        DMTTransBeanGo msdg = new DMTTransBeanGo();
                                        // Each field has its own try, so a missing key yields ""
                                        // for that field alone and the row is still added;
                                        // TransAdapter calls toUpperCase on several of these
                                        // fields and relies on them being non-null.
                                        try {
                                            msdg.setAccountno(jsonobject2.getString("accountno").trim());
                                        } catch (Exception e) {
                                            msdg.setAccountno("");
                                        }
                                        try {
                                            msdg.setAmount(jsonobject2.getString("Amount").trim());
                                        } catch (Exception e) {
                                            msdg.setAmount("");
                                        }
                                        try {
                                            msdg.setBankName(jsonobject2.getString("bankName").trim());
                                        } catch (Exception e) {
                                            msdg.setBankName("");
                                        }
                                        try {
                                            msdg.setBankRefrenceNo(jsonobject2.getString("BankRefrenceNo").trim());
                                        } catch (Exception e) {
                                            msdg.setBankRefrenceNo("");
                                        }
                                        try {
                                            msdg.setCreateByUserName(jsonobject2.getString("CreateByUserName").trim());
                                        } catch (Exception e) {
                                            msdg.setCreateByUserName("");
                                        }
                                        try {
                                            msdg.setCreatedBy(jsonobject2.getString("CreatedBy").trim());
                                        } catch (Exception e) {
                                            msdg.setCreatedBy("");
                                        }
                                        try {
                                            msdg.setCreatedDate(jsonobject2.getString("CreatedDate").trim());
                                        } catch (Exception e) {
                                            msdg.setCreatedDate("");
                                        }
                                        try {
                                            msdg.setDistId(jsonobject2.getString("DistId").trim());
                                        } catch (Exception e) {
                                            msdg.setDistId("");
                                        }
                                        try {
                                            msdg.setDistName(jsonobject2.getString("DistName").trim());
                                        } catch (Exception e) {
                                            msdg.setDistName("");
                                        }
                                        try {
                                            msdg.setId(jsonobject2.getString("Id").trim());
                                        } catch (Exception e) {
                                            msdg.setId("");
                                        }
                                        try {
                                            msdg.setIfsc(jsonobject2.getString("ifsc").trim());
                                        } catch (Exception e) {
                                            msdg.setIfsc("");
                                        }
                                        try {
                                            msdg.setMdsId(jsonobject2.getString("MdsId").trim());
                                        } catch (Exception e) {
                                            msdg.setMdsId("");
                                        }
                                        try {
                                            msdg.setMDSName(jsonobject2.getString("MDSName").trim());
                                        } catch (Exception e) {
                                            msdg.setMDSName("");
                                        }
                                        try {
                                            msdg.setMobileNo(jsonobject2.getString("MobileNo").trim());
                                        } catch (Exception e) {
                                            msdg.setMobileNo("");
                                        }
                                        try {
                                            msdg.setRechargeId(jsonobject2.getString("RechargeId").trim());
                                        } catch (Exception e) {
                                            msdg.setRechargeId("");
                                        }
                                        try {
                                            msdg.setRecipient_id_type(jsonobject2.getString("recipient_id_type").trim());
                                        } catch (Exception e) {
                                            msdg.setRecipient_id_type("");
                                        }
                                        try {
                                            msdg.setRecipient_mobile(jsonobject2.getString("recipient_mobile").trim());
                                        } catch (Exception e) {
                                            msdg.setRecipient_mobile("");
                                        }
                                        try {
                                            msdg.setRecipient_name(jsonobject2.getString("recipient_name").trim());
                                        } catch (Exception e) {
                                            msdg.setRecipient_name("");
                                        }
                                        try {
                                            msdg.setRecipientId(jsonobject2.getString("RecipientId").trim());
                                        } catch (Exception e) {
                                            msdg.setRecipientId("");
                                        }
                                        try {
                                            msdg.setServiceId(jsonobject2.getString("ServiceId").trim());
                                        } catch (Exception e) {
                                            msdg.setServiceId("");
                                        }
                                        try {
                                            msdg.setServiceName(jsonobject2.getString("ServiceName").trim());
                                        } catch (Exception e) {
                                            msdg.setServiceName("");
                                        }
                                        try {
                                            msdg.setTransactionId(jsonobject2.getString("TransactionId").trim());
                                        } catch (Exception e) {
                                            msdg.setTransactionId("");
                                        }
                                        try {
                                            msdg.setTransactionStatus(jsonobject2.getString("TransactionStatus").trim());
                                        } catch (Exception e) {
                                            msdg.setTransactionStatus("");
                                        }

                                        // One row per array entry, kept in reply order.
                                        transbeanlist.add(msdg);
                                    }
                                }

                            } catch (Exception e2) {
                                // A failure in the outer structure drops every row, including
                                // those already parsed, so a half-read history is not shown.
                                e2.printStackTrace();
                                transbeanlist.clear();
                            }
                        }

                        // No reply, a bad reply and an empty history all lead to the same toast;
                        // the empty adapter is still set below.
                        if (transbeanlist.size() <= 0) {
                            Toast.makeText(getActivity(), "Data Not Available.",
                                    Toast.LENGTH_LONG).show();
                        }

                        // A fresh adapter replaces the empty one set when the tab was opened.
                        adaptertrans = new TransAdapter(getActivity(), transbeanlist);
                        lvtranslist.setAdapter(adaptertrans);
                        adaptertrans.notifyDataSetChanged();


                    }
                }
            };
        };

        th.start();

    }


    /**
     * Shows each transaction as one multi-line text row; the status code is turned into words and
     * a bracketed epoch-millisecond date is formatted.
     */
    public class TransAdapter extends BaseAdapter {
        private Context context;
        private List<DMTTransBeanGo> translst11;
        private LayoutInflater inflater;
        /**
         * One holder per adapter, reassigned on every getView call, so it only refers to the
         * current row within that call.
         */
        private ViewHolder holder;

        public TransAdapter(Context context,
                            List<DMTTransBeanGo> translst1) {
            this.context = context;
            this.translst11 = translst1;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return translst11.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem returns the position itself, not the transaction; nothing here reads it.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public class ViewHolder {
            public TextView row00;
            public ImageView imagechkst,imagerefund;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {

            View vi = convertView;
            // Rows are recycled: a new view and holder are made only when no view is passed for
            // reuse, and the holder rides in the view's tag.
            if (convertView == null) {
                holder = new ViewHolder();
                vi = inflater.inflate(R.layout.transrowdmt, parent, false);
                holder.row00 = (TextView) vi
                        .findViewById(R.id.transTarget1);
                holder.imagechkst = (ImageView) vi
                        .findViewById(R.id.imagechkst);
                holder.imagerefund = (ImageView) vi
                        .findViewById(R.id.imagerefund);
                vi.setTag(holder);
            } else {
                holder = (ViewHolder) vi.getTag();
            }

            final DMTTransBeanGo msdgdata = translst11.get(position);

            // Several fields are upper-cased for display; doRequestTrans sets every field to
            // non-null text.
            String recipient_name=msdgdata.getRecipient_name().toUpperCase();
            String recipient_mobile=msdgdata.getRecipient_mobile();
            String bankName=msdgdata.getBankName().toUpperCase();
            String CreatedDate=msdgdata.getCreatedDate();
            String ifsc=msdgdata.getIfsc().toUpperCase();
            String accountno=msdgdata.getAccountno();
            String ServiceName=msdgdata.getServiceName().toUpperCase();
            String Amount=msdgdata.getAmount();
            String RechargeId=msdgdata.getRechargeId();
            String TransactionId=msdgdata.getTransactionId();
            String BankRefrenceNo=msdgdata.getBankRefrenceNo();
            String TransactionStatus=msdgdata.getTransactionStatus();
            // Codes 0 to 4 and 7 have names; any other code, such as 5, 6 or an empty string,
            // shows as Unknown.
            if(TransactionStatus.equalsIgnoreCase("0")){
                TransactionStatus="Success";
            }else if(TransactionStatus.equalsIgnoreCase("1")){
                TransactionStatus="Fail";
            }else if(TransactionStatus.equalsIgnoreCase("2")){
                TransactionStatus="Response Awaited/Initiated";
            }else if(TransactionStatus.equalsIgnoreCase("3")){
                TransactionStatus="Refund Pending";
            }else if(TransactionStatus.equalsIgnoreCase("4")){
                TransactionStatus="Refunded";
            }else if(TransactionStatus.equalsIgnoreCase("7")){
                TransactionStatus="Request Rejected";
            }else{
                TransactionStatus="Unknown";
            }

            // The refund and check-status icons are set to GONE on every row, including recycled
            // ones.
            holder.imagerefund.setVisibility(View.GONE);
            holder.imagechkst.setVisibility(View.GONE);

            String datetext=CreatedDate;
            // The text between the last "(" and the ")" after it is treated as epoch milliseconds
            // and formatted in the device's default time zone. Inner text of eight characters or
            // fewer, text that does not parse, and a date without such a pair (the empty fallback)
            // are shown as they are.
            if(datetext.lastIndexOf(")")>datetext.lastIndexOf("(")){
                datetext=datetext.substring(datetext.lastIndexOf("(") + 1, datetext.lastIndexOf(")"));
            }
            datetext=datetext.trim();
            if(datetext.length()>8){
                try{
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                    long dv = Long.parseLong(datetext) ;//its need to be in milisecond
                    Calendar cal = Calendar.getInstance();
                    cal.setTimeInMillis(dv);
                    datetext = sdf.format(cal.getTime());
                }catch(Exception e){

                }
            }


            // All details go into one TextView, one per line, in a fixed order that starts with
            // the date and status.
            holder.row00.setText(""+datetext+"\nStatus: "+TransactionStatus+"\nAmount: "+Amount+"\nName: "+recipient_name+"\nMobile: "+recipient_mobile+"\nBank: "+bankName+" ("+ifsc+")\nAcc: "+accountno+" ("+ServiceName+")\nRechargeId: "+RechargeId+"\nTransactionId: "+TransactionId+"\nBankRefrenceNo: "+BankRefrenceNo);


            return vi;
        }
    }


    /**
     * Shows each beneficiary with delete and transfer actions. The transfer dialog picks the
     * channel and checks the amount, the limit, the document and the pin code, then sends the
     * parts through doRequestTransferbb.
     */
    public class BenAdapter extends BaseAdapter {
        private Context context;
        private List<BenBeanGo> translst11;
        private LayoutInflater inflater;
        /**
         * One holder per adapter, reassigned on every getView call; the click listeners below use
         * position, not the holder, to find their beneficiary.
         */
        private ViewHolder holder;

        public BenAdapter(Context context,
                          List<BenBeanGo> translst1) {
            this.context = context;
            this.translst11 = translst1;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return translst11.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem returns the position itself; the listeners read the list by position
            // instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public class ViewHolder {
            public TextView row00;
            public Button btntransfer,btnverifynew;
            public ImageView imagedeletebene;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {

            View vi = convertView;
            // A new row view and holder are made only when no view is passed for reuse; otherwise
            // the holder comes from the tag and the listeners are set again for this position.
            if (convertView == null) {
                holder = new ViewHolder();
                vi = inflater.inflate(R.layout.benelistrowgo, parent, false);
                holder.row00 = (TextView) vi
                        .findViewById(R.id.spinnerTarget1);
                holder.btntransfer = (Button) vi
                        .findViewById(R.id.btntransfer);
                holder.btnverifynew = (Button) vi
                        .findViewById(R.id.btnverifynew);
                holder.imagedeletebene = (ImageView) vi
                        .findViewById(R.id.imagedeletebene);
                vi.setTag(holder);
            } else {
                holder = (ViewHolder) vi.getTag();
            }

            final BenBeanGo msdgdata = translst11.get(position);
            // The verify button is hidden on every row and its click does nothing.
            holder.btnverifynew.setVisibility(View.GONE);
            String recipient_name=msdgdata.getRecipient_name();
            String account=msdgdata.getAccount();
            String ifsc=msdgdata.getIfsc();
            String bank=msdgdata.getBank();

            // Name, account, IFSC and bank are shown one per line.
            holder.row00.setText("Name: "+recipient_name+"\nAcc No: "+account+"\nIFSC Code: "+ifsc+"\nBank Name: "+bank);


            // Delete asks for confirmation first; the YES branch reads the row again by position
            // when it is clicked.
            holder.imagedeletebene.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                    alertDialog.setTitle("Confirm Delete...");
                    alertDialog.setMessage("Are you sure you want delete Benificiary?");
                    alertDialog.setIcon(R.drawable.deletebene);
                    alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            BenBeanGo msdgdata = translst11.get(position);

                            String recipient_id = msdgdata.getRecipient_id();
                            String recipient_id_type = msdgdata.getRecipient_id_type();


                            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
                            String validation_mobileno = sp.getString("valimob", "");
                            // The stored sender number must be exactly ten characters, and the
                            // recipient id and id type must be non-empty, before any request is
                            // sent.
                            if (validation_mobileno.length() != 10) {
                                Toast.makeText(getActivity(), "Invalid Mobile No.", Toast.LENGTH_LONG).show();
                                return;
                            }
                            if (recipient_id.length() <= 0) {
                                Toast.makeText(getActivity(), "Invalid Recipient Id.", Toast.LENGTH_LONG).show();
                                return;
                            }
                            if (recipient_id_type.length() <= 0) {
                                Toast.makeText(getActivity(), "Invalid Recipient Id Type.", Toast.LENGTH_LONG).show();
                                return;
                            }

                            // Placeholders are replaced with replaceAll; none contains a regex
                            // metacharacter, so each matches literally.
                            String url = new String("https://dmt-gateway.example/ReCharge/EKOMoneytransfer.asmx/DeleteBeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&recipientid=<rid>&recipientidtype=<rtyp>");

                            url = url.replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO);
                            url = url.replaceAll("<validation_mobileno>", validation_mobileno);
                            url = url.replaceAll("<pinno>", AppUtils.RECHARGE_REQUEST_PIN);
                            url = url.replaceAll("<rid>", recipient_id);
                            url = url.replaceAll("<rtyp>", recipient_id_type);

                            System.out.println(maskPin(url));

                            try {
                                // doRequestDeletebb shows the reply message and reloads the list;
                                // the confirmation dialog closes at once without waiting for it.
                                doRequestDeletebb(url);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Reached after a request was started; a failed check returns earlier
                            // and leaves the dialog to close on its own after the click.
                            dialog.cancel();


                        }
                    });

                    alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.cancel();

                        }
                    });

                    alertDialog.show();
                }
            });

            holder.btnverifynew.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                }
            });

            holder.btntransfer.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    // Opens a full-screen transfer form for this beneficiary that the back key
                    // cannot close; only Cancel, or a Proceed that passes every check, closes it.
                    final Dialog dialog = new Dialog(getActivity());
                    dialog.getWindow();
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.frgmntdmttransfer);
                    dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                    dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
                    dialog.setCancelable(false);

                    final RadioButton radioButtonimps = (RadioButton) dialog.findViewById(R.id.radioButtonimps);
                    RadioButton radioButtonneft = (RadioButton) dialog.findViewById(R.id.radioButtonneft);

                    TextView textbankdet=(TextView) dialog.findViewById(R.id.textbankdet);
                    final EditText dmtedtamnt=(EditText) dialog.findViewById(R.id.dmtedtamnt);
                    Button dmtbtntfrproceed=(Button) dialog.findViewById(R.id.dmtbtntfrproceed);
                    Button dmtbtntfrcancel=(Button) dialog.findViewById(R.id.dmtbtntfrcancel);

                    final LinearLayout linlaydmtedtifsc=(LinearLayout) dialog.findViewById(R.id.linlaydmtedtifsc);
                    final EditText dmtedtifsc=(EditText) dialog.findViewById(R.id.dmtedtifsc);
                    final Spinner spinedtdoctype=(Spinner) dialog.findViewById(R.id.spinedtdoctype);
                    final EditText dmtedtdocnumber=(EditText) dialog.findViewById(R.id.dmtedtdocnumber);
                    final EditText dmtedtpincode=(EditText) dialog.findViewById(R.id.dmtedtpincode);


                    spinedtdoctype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            // Position 0 is Aadhaar and any other position is PAN; Proceed applies
                            // the matching length check.
                            if (i == 0) {
                                dmtedtdocnumber.setHint("Aadhar Card Number");
                            } else {
                                dmtedtdocnumber.setHint("Pan Card Number");
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });

                    // The IFSC entry starts hidden and is shown below only when NEFT can be
                    // chosen, the beneficiary's ifsc_status is neither 1 nor 3, and its stored
                    // IFSC has at most one character.
                    linlaydmtedtifsc.setVisibility(View.GONE);

                    // The beneficiary is read again by position when the dialog opens, and its
                    // values are captured as finals for the listeners below.
                    BenBeanGo msdgdata = translst11.get(position);

                    final String recipient_name = msdgdata.getRecipient_name();
                    final String bank = msdgdata.getBank();
                    final String account = msdgdata.getAccount();
                    final String ifsc = msdgdata.getIfsc();
                    final String recipient_mobile = msdgdata.getRecipient_mobile();
                    final String recipient_id = msdgdata.getRecipient_id();
                    final String recipient_id_type = msdgdata.getRecipient_id_type();
                    final String available_channel = msdgdata.getAvailable_channel();
                    final String ifsc_status = msdgdata.getIfsc_status();
                    final String tempifsc = msdgdata.getIfsc();

                    // channl is the beneficiary's allowed channel, captured for the Proceed
                    // listener.
                    final String channl = available_channel;

                    // available_channel 1 allows only NEFT, 2 only IMPS, and any other value both,
                    // with IMPS chosen at the start.
                    if(available_channel.equalsIgnoreCase("1")){
                        radioButtonneft.setVisibility(View.VISIBLE);
                        radioButtonimps.setVisibility(View.GONE);
                        radioButtonneft.setChecked(true);
                        if (ifsc_status.equalsIgnoreCase("1") || ifsc_status.equalsIgnoreCase("3")) {
                            linlaydmtedtifsc.setVisibility(View.GONE);
                        } else {
                            if (ifsc.length() <= 1) {
                                linlaydmtedtifsc.setVisibility(View.VISIBLE);
                            }
                        }
                    }else if(available_channel.equalsIgnoreCase("2")){
                        // With only IMPS, no IFSC entry is asked for.
                        radioButtonimps.setVisibility(View.VISIBLE);
                        radioButtonneft.setVisibility(View.GONE);
                        radioButtonimps.setChecked(true);
                        linlaydmtedtifsc.setVisibility(View.GONE);
                    }else{
                        radioButtonneft.setVisibility(View.VISIBLE);
                        radioButtonimps.setVisibility(View.VISIBLE);
                        radioButtonimps.setChecked(true);
                        if (ifsc_status.equalsIgnoreCase("1") || ifsc_status.equalsIgnoreCase("3")) {
                            linlaydmtedtifsc.setVisibility(View.GONE);
                        } else {
                            if (ifsc.length() <= 1) {
                                linlaydmtedtifsc.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    // Choosing NEFT applies the same IFSC rule as opening the dialog; choosing
                    // IMPS hides the field without clearing what was typed.
                    radioButtonneft.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {

                            if(radioButtonneft.isChecked()){
                                if (ifsc_status.equalsIgnoreCase("1") || ifsc_status.equalsIgnoreCase("3")) {
                                    linlaydmtedtifsc.setVisibility(View.GONE);
                                } else {
                                    if (ifsc.length() <= 1) {
                                        linlaydmtedtifsc.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    });

                    radioButtonimps.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(radioButtonimps.isChecked()){
                                linlaydmtedtifsc.setVisibility(View.GONE);
                            }
                        }
                    });



                    // The form shows the beneficiary's name, bank, account and stored IFSC.
                    textbankdet.setText("Name: "+recipient_name+"\nBank: "+bank+"\nAcc No: "+account+"\nIFSC Code: "+ifsc);


                    dmtbtntfrproceed.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {

                            // Clears the lines of any earlier transfer before new parts are
                            // queued; the parts then add to this list from transferThread.
                            splitlist.clear();
                            // Starts as the stored IFSC. The typed IFSC replaces it only on the
                            // NEFT path when the stored one has at most one character and
                            // ifsc_status is neither 1 nor 3, and it must then have at least two
                            // characters.
                            String ifsccd=tempifsc;
                            String channelid="";

                            // With only one channel allowed, that channel is used whatever the
                            // radio buttons show; with both allowed, the checked button decides.
                            if(channl.equalsIgnoreCase("1")){
                                channelid="1";
                                if (ifsc_status.equalsIgnoreCase("1") || ifsc_status.equalsIgnoreCase("3")) {
                                } else {
                                    if (ifsc.length() <= 1) {
                                        ifsccd=dmtedtifsc.getText().toString().trim();
                                        if (ifsccd.length() <= 1) {
                                            Toast.makeText(getActivity(), "Invalid IFSC Code.", Toast.LENGTH_LONG).show();
                                            return;
                                        }
                                    }
                                }
                            }else if(channl.equalsIgnoreCase("2")){
                                channelid="2";
                            }else{
                                if(radioButtonimps.isChecked()){
                                    channelid="2";
                                }else{
                                    channelid="1";
                                    if (ifsc_status.equalsIgnoreCase("1") || ifsc_status.equalsIgnoreCase("3")) {
                                    } else {
                                        if (ifsc.length() <= 1) {
                                            ifsccd=dmtedtifsc.getText().toString().trim();
                                            if (ifsccd.length() <= 1) {
                                                Toast.makeText(getActivity(), "Invalid IFSC Code.", Toast.LENGTH_LONG).show();
                                                return;
                                            }
                                        }
                                    }
                                }
                            }

                            if(channelid.equalsIgnoreCase("0")){
                                Toast.makeText(getActivity(), "Invalid Transfer Type.", Toast.LENGTH_LONG).show();
                                return;
                            }

                            // Amount must be a whole positive number: empty text, a decimal such
                            // as "100.5", or text too large for an int fails parseInt, leaves 0
                            // and is refused.
                            String validation_mobileno=dmtedtamnt.getText().toString().trim();
                            int Amount=0;
                            try{
                                Amount=Integer.parseInt(validation_mobileno);
                            }catch(Exception e){
                            }

                            if(Amount<=0){
                                Toast.makeText(getActivity(), "Invalid Amount.", Toast.LENGTH_LONG).show();
                                return;
                            }

                            // The limit is parsed back from textlimitshow: "Limit : Rs.25000.0"
                            // loses "Limit", ":" and "Rs.", trims to "25000.0" and parses to
                            // 25000.0. If the text does not parse, the catch skips the limit check
                            // and the transfer goes ahead.
                            double dlimit=0;
                            try{
                                String limitstr=textlimitshow.getText().toString();
                                limitstr=limitstr.replace("Limit", "");
                                limitstr=limitstr.replace(":", "");
                                limitstr=limitstr.replace("Rs.", "");
                                limitstr=limitstr.trim();
                                dlimit=Double.parseDouble(limitstr);

                                // The whole amount is compared with the limit, not each part.
                                if(dlimit<Amount){
                                    Toast.makeText(getActivity(), "Your Transfer Limit is lower than Transfer Amount.", Toast.LENGTH_LONG).show();
                                    return;
                                }

                            }catch(Exception e){
                            }


                            // Aadhaar needs exactly 12 characters and sends type "2"; PAN needs
                            // exactly 10 and sends type "1". Only the length is checked.
                            String docnumber=dmtedtdocnumber.getText().toString().trim();
                            String doctype="1";
                            if(spinedtdoctype.getSelectedItemPosition()==0){
                                if (docnumber.length() != 12) {
                                    Toast.makeText(getActivity(), "Invalid Aadhar Card Number.", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                doctype="2";
                            }else{
                                if (docnumber.length() != 10) {
                                    Toast.makeText(getActivity(), "Invalid Pan Card Number.", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                doctype="1";
                            }

                            String Pincode=dmtedtpincode.getText().toString().trim();
                            // The pin code must be exactly six characters; the content is not
                            // checked.
                            if (Pincode.length() != 6) {
                                Toast.makeText(getActivity(), "Invalid Pin Code.", Toast.LENGTH_LONG).show();
                                return;
                            }

                            // Split the amount into 5000 parts; the last request carries the remainder.
                            int Amount1=Amount;
                            int loopcount=0;
                            try
                            {
                                System.out.println(Amount1+"==0");
                                // Worked example: 12000 becomes 7000 with loopcount 1, then 2000
                                // with loopcount 2, so two parts of 5000 and a last part of 2000
                                // are sent. 10000 becomes 5000 with loopcount 1 and stops, giving
                                // two parts of 5000; an amount of 5000 or less goes as one part.
                                if(Amount1>5000){
                                    Amount1=Amount1-5000;
                                    System.out.println(Amount1+"==1");
                                    loopcount=loopcount+1;
                                    while(Amount1>5000){
                                        Amount1=Amount1-5000;
                                        loopcount=loopcount+1;
                                        System.out.println(Amount1+"=="+loopcount);
                                    }
                                }
                                System.out.println(Amount1+"*==*"+loopcount);
                            }catch(Exception e)
                            {
                            }

                            // Heading of the summary dialog; it holds the full amount, while each
                            // summary line shows only its own part.
                            String Amountstr="Transfer Total Amount = "+Amount;
                            // The form dialog is closed before any part is sent, and dialog2
                            // covers the page until the last part is done, so no other transfer
                            // starts meanwhile.
                            dialog.dismiss();
                            // Not cancelable, so the user cannot close it while parts are still
                            // queued.
                            ProgressDialog dialog2 = new ProgressDialog(getActivity());
                            dialog2.setMessage("Please Wait...");
                            dialog2.setCancelable(false);
                            dialog2.show();

                            // loopcount + 1 parts are queued: every i below loopcount sends 5000,
                            // and i == loopcount sends the remainder. Amount is overwritten with
                            // the remainder at that point, after Amountstr has taken the full
                            // total.
                            for (int i = 0; i <= loopcount; i++) {
                                if(i==loopcount){
                                    Amount=Amount1;
                                    String url = new String("https://dmt-gateway.example/ReCharge/EKOMoneytransfer.asmx/TransferMoney?MobileNo=<mobile_number>&PinNo=<pinno>&IfscCode=<ifsccd>&Amount=<amt>&BankName=<bnknm>&OTP=<pinno2>&recipientid=<rid>&recipient_mobileno=<rmob>&recipient_name=<rname>&recipient_id_type=<rtyp>&recipient_accountno=<raccno>&Channel=<chnl>&MerchantDocumentIdType=<idvalue>&MerchantDocumentId=<idno>&Pincode=<pcode>");
                                    url = url.replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO);
                                    url = url.replaceAll("<pinno>", AppUtils.RECHARGE_REQUEST_PIN);
                                    // The OTP parameter carries the same PIN as PinNo, and maskPin
                                    // hides both in the log.
                                    url = url.replaceAll("<pinno2>", AppUtils.RECHARGE_REQUEST_PIN);
                                    url = url.replaceAll("<amt>", ""+Amount);
                                    // Name and bank are URL-encoded because they can hold spaces;
                                    // the other values go in as stored.
                                    url = url.replaceAll("<rname>", URLEncoder.encode(recipient_name));
                                    url = url.replaceAll("<bnknm>", URLEncoder.encode(bank));
                                    url = url.replaceAll("<raccno>", ""+account);
                                    url = url.replaceAll("<rid>", ""+recipient_id);
                                    url = url.replaceAll("<rtyp>", ""+recipient_id_type);
                                    url = url.replaceAll("<chnl>", ""+channelid);
                                    url = url.replaceAll("<ifsccd>", ifsccd);
                                    url = url.replaceAll("<rmob>", ""+recipient_mobile);

                                    url = url.replaceAll("<idvalue>", ""+doctype);
                                    url = url.replaceAll("<idno>", ""+docnumber);
                                    url = url.replaceAll("<pcode>", ""+Pincode);

                                    Log.e(TAG, "TRabsfer URl: " + maskPin(url));
                                    try {
                                        // index and total let doRequestTransferbb tell which part
                                        // is the last, and only that part shows the summary.
                                        doRequestTransferbb(url,Amountstr,i,loopcount,Amount);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    String url = new String("https://dmt-gateway.example/ReCharge/EKOMoneytransfer.asmx/TransferMoney?MobileNo=<mobile_number>&PinNo=<pinno>&IfscCode=<ifsccd>&Amount=<amt>&BankName=<bnknm>&OTP=<pinno2>&recipientid=<rid>&recipient_mobileno=<rmob>&recipient_name=<rname>&recipient_id_type=<rtyp>&recipient_accountno=<raccno>&Channel=<chnl>&MerchantDocumentIdType=<idvalue>&MerchantDocumentId=<idno>&Pincode=<pcode>");
                                    url = url.replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO);
                                    url = url.replaceAll("<pinno>", AppUtils.RECHARGE_REQUEST_PIN);
                                    url = url.replaceAll("<pinno2>", AppUtils.RECHARGE_REQUEST_PIN);
                                    // Every part before the last carries a fixed 5000; the rest of
                                    // this URL is built exactly as for the last part.
                                    url = url.replaceAll("<amt>", "5000");
                                    url = url.replaceAll("<rname>", URLEncoder.encode(recipient_name));
                                    url = url.replaceAll("<bnknm>", URLEncoder.encode(bank));
                                    url = url.replaceAll("<raccno>", ""+account);
                                    url = url.replaceAll("<rid>", ""+recipient_id);
                                    url = url.replaceAll("<rtyp>", ""+recipient_id_type);
                                    url = url.replaceAll("<chnl>", ""+channelid);
                                    url = url.replaceAll("<ifsccd>", ifsccd);
                                    url = url.replaceAll("<rmob>", ""+recipient_mobile);

                                    url = url.replaceAll("<idvalue>", ""+doctype);
                                    url = url.replaceAll("<idno>", ""+docnumber);
                                    url = url.replaceAll("<pcode>", ""+Pincode);

                                    Log.e(TAG, "TRabsfer URl: " + maskPin(url));
                                    try {
                                        // Each call only queues the part on transferThread, so
                                        // this loop returns at once and the parts run later, in
                                        // order.
                                        doRequestTransferbb(url,Amountstr,i,loopcount,5000);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // dialog2 is dismissed once the last part is done.
                            transferThread.execute(new Runnable() {
                                @Override
                                public void run() {
                                    dialog2.dismiss();
                                }
                            });
                        }
                    });

                    dmtbtntfrcancel.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Cancel only closes the form; nothing has been sent at this point.
                            dialog.dismiss();
                        }
                    });

                    dialog.show();
                }
            });


            return vi;
        }
    }


    /**
     * Shows msg11 in a dialog the back key cannot close, with a scrolling message; OK and Cancel
     * both just close it. The transfer summary uses it, and that text can run to many lines.
     */
    private void getInfoDialog(String msg11) {

        final Dialog dialog1 = new Dialog(getActivity());
        dialog1.getWindow();
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.setContentView(R.layout.customdialog);
        // Full width and as tall as its content.
        dialog1.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog1.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
        TextView textinfotitle = (TextView) dialog1.findViewById(R.id.textViewtitle1);
        textinfotitle.setText("Info");

        TextView textErrormsgbill = (TextView) dialog1
                .findViewById(R.id.textViewmsg1);
        textErrormsgbill.setText(msg11);
        // Lets a long summary scroll inside the TextView.
        textErrormsgbill.setMovementMethod(new ScrollingMovementMethod());

        dialog1.setCancelable(false);
        Button btninfook = (Button) dialog1.findViewById(R.id.BTN_OK1);
        btninfook.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog1.dismiss();

            }
        });

        Button btninfocancel = (Button) dialog1.findViewById(R.id.BTN_CANCEL1);
        btninfocancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog1.dismiss();

            }
        });

        dialog1.show();

    }


    /**
     * Sends the delete request after the same short wait as doRequest, shows the reply's Message,
     * then switches to the beneficiary tab and reloads it. The reload runs whether or not the
     * delete succeeded.
     */
    private void doRequestDeletebb(final String message) throws Exception {

        // A local dialog rather than the shared field, so the reload started at the end cannot
        // replace the dialog this handler closes.
        final ProgressDialog pld = new ProgressDialog(getActivity());
        pld.setMessage("Please Wait...");
        pld.show();


        Thread th = new Thread() {
            public void run() {

                int i = 0;

                // The same wait as doRequest: three 100 ms sleeps, about 300 ms, cut short by an
                // interrupt.
                while (i < 300) {
                    try {
                        sleep(100);
                        i = i + 100;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                }
                Message msg2 = Message.obtain();
                msg2.what = 2;
                Bundle b2 = new Bundle();
                String res;
                try {
                    res = CustomHttpClient.executeHttpGet(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed request is passed on as an empty reply.
                    res = "";
                }
                b2.putString("text", res);
                msg2.setData(b2);
                grpmessageHandler2.sendMessage(msg2);
            }

            private Handler grpmessageHandler2 = new Handler() {

                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2) {
                        String res = msg.getData().getString("text");
                        System.out.println("res==" + res);

                        // The dialog closes before the reply is parsed, so it goes away on every
                        // outcome.
                        pld.dismiss();

                        String message1 = "";

                        // Wrapped to read as a one-element array; a reply that does not parse
                        // shows the parser's error text instead of a server message.
                        res = "[" + res + "]";
                        if (res != null && res.length() > 0) {

                            try {
                                JSONArray jsonarray = new JSONArray(res);
                                for (int i = 0; i < jsonarray.length(); i++) {
                                    JSONObject jsonobject = jsonarray.getJSONObject(i);
                                    message1 = jsonobject.getString("Message").trim();
                                }
                            } catch (Exception e) {
                                message1 = e.getMessage();
                            }

                        } else {
                            message1 = "Error to get response.";
                        }

                        // The toast shows the server's message whatever its status was.
                        Toast.makeText(getActivity(), message1,
                                Toast.LENGTH_LONG).show();

                        // Returns to the beneficiary tab, so the reload below is visible.
                        txtlinerechargebb.setVisibility(View.VISIBLE);
                        txtlinestvbb.setVisibility(View.INVISIBLE);
                        lvbenilist.setVisibility(View.VISIBLE);
                        scrollViewaddbene.setVisibility(View.GONE);

                        txtlinetrbb.setVisibility(View.INVISIBLE);
                        lvtranslist.setVisibility(View.GONE);

                        try {
                            // Reloads the limit and list so a deleted beneficiary disappears.
                            doRequestValidateLimit();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity(), "Error in sending request.",
                                    Toast.LENGTH_LONG).show();
                        }


                    }
                }
            };
        };

        th.start();

    }

    /**
     * Queues one transfer part on transferThread. The part sends murl, turns the reply into a
     * numbered line in splitlist, and only the part whose index equals total goes on to show the
     * summary headed by msgtitle. amount is the value shown on this part's line.
     */
    private void doRequestTransferbb(final String murl, final String msgtitle, final int index, final int total, final int amount) throws Exception {
        // The parts are sent one after another on transferThread, so the UI thread stays free
        // while they run; the summary is shown on the UI thread.
        transferThread.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The response is returned by value, so this part's reply is in hand before the
                    // next part is sent. A failed request counts as no response, so the last part
                    // still shows the summary.
                    String res;
                    try {
                        res = CustomHttpClient.executeHttpGet(murl);
                    } catch (Exception e) {
                        e.printStackTrace();
                        res = "";
                    }

                    // Tagged with the part index, so each part's reply can be told apart in the
                    // log.
                    System.out.println(index + "==res==" + res);

                    String message1 = "";

                    if (res != null && res.length() > 0) {

                        res = "[" + res + "]";

                        try {
                            JSONArray jsonarray = new JSONArray(res);
                            for (int i = 0; i < jsonarray.length(); i++) {
                                JSONObject jsonobject = jsonarray.getJSONObject(i);
                                // The reply key here is lowercase "message". For index 0 and
                                // amount 5000, a reply of {"message":"Done"} gives "0). Transfer
                                // Amount = Rs.5000 [Done]".
                                message1 = jsonobject.getString("message").trim();
                                message1=index+"). Transfer Amount = Rs."+amount+" ["+message1+"]";
                            }
                        } catch (Exception e) {
                            // A reply that is not JSON, or lacks the key, is shown raw after the
                            // amount, without brackets.
                            message1 = res;
                            message1=index+"). Transfer Amount = Rs."+amount+" "+ message1;
                        }
                    } else {
                        // An empty reply, including a failed request, still makes a line, so the
                        // summary has one line per part.
                        message1 = "No Response";
                        message1=index+"). Transfer Amount = Rs."+amount+" "+ message1;
                    }

                    // Added on the worker thread; the parts run one at a time, so the lines stay
                    // in send order.
                    splitlist.add(message1);

                    // Index counts from 0, so with total 2 the third part is the last, and it
                    // alone carries on to the summary.
                    if(index!=total){
                        return;
                    }

                } catch (Exception e) {
                    System.out.println(e.getMessage());
                    e.printStackTrace();
                    // An unexpected error here also skips the summary and the refresh, even on the
                    // last part.
                    return;
                }

                // Once the page is gone (no activity), the summary has nowhere to show.
                try {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The summary is the heading followed by each part's line, each after
                            // a dashed separator.
                            String summary = msgtitle;
                            try {
                                for (int i = 0; i < splitlist.size(); i++) {
                                    summary = summary + "\n" + "----------------------------" + "\n" + splitlist.get(i);
                                }
                            } catch (Exception e) {
                            }

                            try {
                                // Shown before the refresh starts, so the refresh's progress
                                // dialog can appear on top of it.
                                getInfoDialog(summary);
                                try {
                                    // After the summary, the limit and list are reloaded and the
                                    // balance is fetched, so both show the state after the
                                    // transfer.
                                    doRequestValidateLimit();
                                    balanceMethod();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } catch (Exception e) {
                            }
                        }
                    });
                } catch (Exception e) {
                }
            }
        });
    }


    /**
     * Fetches the bank list from banklist_url with HttpURLConnection and fills the three bank
     * lists and the picker. A null result, from an IO error or an empty body, shows a network
     * error and leaves the lists as they were.
     */
    private class GetBankList extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The dialog goes into the shared progressDialog field, which onPostExecute dismisses.
            progressDialog = ProgressDialog.show(getActivity(), "Getting Bank List Request!!!", "Please Wait...");
            progressDialog.setMessage("Please Wait...");
            progressDialog.show();

        }

        @Override
        protected String doInBackground(Void... arg0) {


            // Both are closed in the finally block, whether the read succeeds or fails.
            HttpURLConnection connection = null;
            BufferedReader reader = null;

            try {

                /**  CREATE HTTP Connection to connect server using Created HTTP URL   */

                URL url = new URL(banklist_url);
                Log.e("banklist_url : ", maskPin(banklist_url));

                /**  Open HTTP Connection   */
                connection = (HttpURLConnection) url.openConnection();

                /**  Define Request Method and Connect to Internet to send Request/url    */
                connection.setRequestMethod("GET");
                connection.connect();

                /**  Read server Response Data into InputStream and then into StringBuilder  */
                InputStream inputStream = connection.getInputStream();

                StringBuilder buffer = new StringBuilder();
                if (inputStream == null) {
                    return null;
                }
                // InputStreamReader without a charset uses the platform default.
                reader = new BufferedReader(new InputStreamReader(inputStream));

                String line;
                while ((line = reader.readLine()) != null) {
                    // Each line gets a newline back; the JSON parser ignores it.
                    buffer.append(line + "\n");
                }
                if (buffer.length() == 0) {
                    return null;
                }

                /**  Return string Response Data   */
                String response = buffer.toString();
                return response;

            } catch (IOException e) {
                Log.e(TAG, "Login :  " + e);
                // Only IOException is caught; it becomes null, which onPostExecute reports as a
                // network error.
                return null;
            } finally {
                //Close Connection And InputStream
                if (connection != null) {
                    connection.disconnect();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (final IOException e) {
                        Log.e(TAG, "Error closing stream " + e);
                    }
                }
            }

        }


        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.e(TAG, "response : " + s);
            progressDialog.dismiss();
            if (s == null) {
                Toast.makeText(getActivity(), "Sorry!! Network Error Please Try Again.", Toast.LENGTH_SHORT).show();
            } else {

                try {
                    // New lists are made on every load, so the picker and returnoperatorIndex both
                    // start from this reply's banks.
                    banknameList = new ArrayList<>();
                    banknameList1 =  new ArrayList<>();
                    bamkCodeList =  new ArrayList<>();
                    banknameList.clear();
                    banknameList1.clear();
                    bamkCodeList.clear();

                    /**  Parse Response String into JSON Object   */
                    JSONObject object = new JSONObject(s);

                    // Each Data entry gives BankName and ShortCode; names go into both name lists
                    // and codes into bamkCodeList at the same index. A JSON error stops the loop
                    // and keeps the entries read so far, and the adapter below still shows them.
                    JSONArray array = object.getJSONArray("Data");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject data = array.getJSONObject(i);

                        bank_name = data.getString("BankName");
                        branch_ifsc = data.getString("ShortCode");

                        banknameList.add(bank_name.trim());
                        banknameList1.add(bank_name.trim());
                        bamkCodeList.add(branch_ifsc.trim());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // banknameList is passed as both the shown list and the full list, so filtering
                // can later replace the shown list while the full one stays as it was.
                lazyAdapter = new LazyAdapter(getActivity(), banknameList, banknameList, bamkCodeList, bamkCodeList);
                listView.setAdapter(lazyAdapter);
                lazyAdapter.notifyDataSetChanged();

            }

        }

    }

    public class LazyAdapter extends BaseAdapter {
        private Activity activity;
        LayoutInflater inflater2;
        private List<String> List1, List2, codeList1, codeList2;
        private Filter fRecords;

        public LazyAdapter(Activity a, List<String> List1, List<String> List2, List<String> codeList1, List<String> codeList2) {
            activity = a;
            this.List1 = List1;
            this.List2 = List2;
            this.codeList1 = codeList1;
            this.codeList2 = codeList2;
        }


        @Override
        public int getCount() {
            // The count follows List1, the list currently shown, which shrinks as the search
            // narrows it.
            return List1.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call; convertView is not reused.
            inflater2 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = inflater2.inflate(R.layout.bank_row, null);

            TextView label = (TextView) v.findViewById(R.id.spinnerTarget1);
            label.setText(List1.get(position));

            // Tapping a name writes it into the bank field, which starts the bank-details lookup
            // through the field's TextWatcher, then closes the picker.
            label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String str = List1.get(position);
                    dmtedtbankname.setText(str);
                    viewDialog1123.dismiss();

                }
            });

            return v;
        }

        /**
         * The filter is made on first use and reused for every later search.
         */
        public Filter getFilter() {
            if (fRecords == null) {
                fRecords = new RecordFilter();
            }
            return fRecords;
        }

        @SuppressWarnings("unchecked")
        private class RecordFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Filtering runs off the main thread; it only reads List2 and builds a new list.
                FilterResults results = new FilterResults();
                System.out.println("filter text====" + constraint);
                // The match is a case-insensitive substring test over the full list List2, so "sb"
                // matches any name containing "SB". An empty query restores the full list.
                if (constraint != null && constraint.length() != 0) {
                    List<String> filterList = new ArrayList<String>();
                    for (int i = 0; i < List2.size(); i++) {
                        if ((List2.get(i).toUpperCase().contains(constraint.toString().toUpperCase())) || (List2.get(i).toUpperCase().contains(constraint.toString().toUpperCase()))) {
                            filterList.add(List2.get(i));
                        }
                    }
                    results.values = filterList;
                    results.count = filterList.size();
                } else {
                    System.out.println("---------No need for filter--------");
                    results.values = List2;
                    results.count = List2.size();
                }
                return results;
            }

            /**
             * The result, empty or not, replaces List1 and the outer banknameList, and the list
             * redraws; an empty result shows an empty picker.
             */
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                if (results.count == 0) {
                    System.out.println("if results.count == 0");
                    List1 = (List<String>) results.values;
                    banknameList = (ArrayList<String>) results.values;
                    notifyDataSetChanged();
                } else {
                    System.out.println("else results.count == 0");
                    List1 = (List<String>) results.values;
                    // banknameList follows the filtered list, while banknameList1 and bamkCodeList
                    // keep the full order, so a name picked from a filtered list still finds its
                    // code by name.
                    banknameList = (ArrayList<String>) results.values;
                    notifyDataSetChanged();
                }


            }
        }

    }

    /**
     * Fetches details for the bank code in bankVerify and sets up the add form: Data1 Status
     * decides the verify button, Data2 Status decides whether the IFSC field shows and is
     * required, and Data2's Message goes into textAccNo.
     */
    private class GetBankVerify extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The dialog goes into the shared progressDialog field, which onPostExecute dismisses.
            progressDialog = ProgressDialog.show(getActivity(), "Getting Bank List Request!!!", "Please Wait...");
            progressDialog.setMessage("Please Wait...");
            progressDialog.show();

        }

        @Override
        protected String doInBackground(Void... arg0) {


            HttpURLConnection connection = null;
            BufferedReader reader = null;

            try {

                /**  CREATE HTTP Connection to connect server using Created HTTP URL   */

                URL url = new URL(bankVerify);
                Log.e("bankVerify : ", maskPin(bankVerify));

                /**  Open HTTP Connection   */
                connection = (HttpURLConnection) url.openConnection();

                /**  Define Request Method and Connect to Internet to send Request/url    */
                connection.setRequestMethod("GET");
                connection.connect();

                /**  Read server Response Data into InputStream and then into StringBuilder  */
                InputStream inputStream = connection.getInputStream();

                StringBuilder buffer = new StringBuilder();
                // As in GetBankList, an empty body or an IOException gives null, which
                // onPostExecute reports as a network error.
                if (inputStream == null) {
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));

                String line;
                while ((line = reader.readLine()) != null) {
                    buffer.append(line + "\n");
                }
                if (buffer.length() == 0) {
                    return null;
                }

                /**  Return string Response Data   */
                String response = buffer.toString();
                return response;

            } catch (IOException e) {
                Log.e(TAG, "Login :  " + e);
                return null;
            } finally {
                //Close Connection And InputStream
                if (connection != null) {
                    connection.disconnect();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (final IOException e) {
                        Log.e(TAG, "Error closing stream " + e);
                    }
                }
            }

        }


        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.e(TAG, "response : " + s);
            progressDialog.dismiss();
            if (s == null) {
                Toast.makeText(getActivity(), "Sorry!! Network Error Please Try Again.", Toast.LENGTH_SHORT).show();
            } else {

                try {

                    /**  Parse Response String into JSON Object   */
                    JSONObject object = new JSONObject(s.trim());

                    JSONObject object1 = object.getJSONObject("Data1");
                    StatusData1 = object1.getString("Status");
                    MessageData1 = object1.getString("Message");
                    IsVarify = object1.getString("IsVarify");

                    JSONObject object2 = object.getJSONObject("Data2");
                    StatusData2 = object2.getString("Status");
                    MessageData2 = object2.getString("Message");
                    Ifsc = object2.getString("Ifsc");


                } catch (JSONException e) {
                    e.printStackTrace();
                }


                // Compared after trimming and ignoring case, so " true " counts as True.
                if(StatusData1 != null && StatusData1.trim().equalsIgnoreCase("True")){
                    dmtbtnverify.setVisibility(View.VISIBLE);
                }else{
                    dmtbtnverify.setVisibility(View.GONE);
                }

                if(StatusData2 != null && StatusData2.trim().equalsIgnoreCase("True")){
                    // IsIfsc makes the verify and add actions read and check the IFSC field.
                    IsIfsc=true;
                    dmtedtifscbb.setVisibility(View.VISIBLE);
                    // textAccNo shows Data2's Message in both cases.
                    textAccNo.setText(MessageData2);
                }else{
                    IsIfsc=false;
                    dmtedtifscbb.setVisibility(View.GONE);
                    textAccNo.setText(MessageData2);
                }



            }

        }


    }

}
