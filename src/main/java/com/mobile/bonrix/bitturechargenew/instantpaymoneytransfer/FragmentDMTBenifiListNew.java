/*
 * Drives a money-transfer screen for one customer mobile number kept in shared preferences under
 * "valimob". It lists that customer's beneficiaries, adds, validates, verifies and deletes them,
 * and splits a transfer into chunked send requests. It also shows a date-ranged transaction list
 * whose rows can each ask for a status check. Three header tabs choose which of the beneficiary
 * list, the add form and the transaction list is visible. Every server call is a GET built by
 * filling placeholders in a query-string template, and each reply is wrapped in square brackets so
 * a single JSON object parses as a one-element array. Successful beneficiary changes end by
 * calling doRequest, which reloads the list and the stored remaining limit.
 */
package com.mobile.bonrix.bitturechargenew.instantpaymoneytransfer;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.mobile.bonrix.bitturechargenew.R;
import com.mobile.bonrix.bitturechargenew.model.BankIfscBean;
import com.mobile.bonrix.bitturechargenew.model.BenBeanNew;
import com.mobile.bonrix.bitturechargenew.model.DMTTransBeanNew;
import com.mobile.bonrix.bitturechargenew.utils.AppUtils;
import com.mobile.bonrix.bitturechargenew.utils.CustomHttpClient;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One activity holds the whole flow. The inner adapters, request threads and their handlers read
 * and write its fields directly, so benbeanlist, transbeanlist, splitlist and viewDialog112 are
 * state shared by all of them. Most requests follow one pattern: show a progress dialog, start a
 * Thread that sleeps about 300 ms, then post a message whose handler parses the reply and updates
 * the views.
 */
public class FragmentDMTBenifiListNew extends Activity {

    /**
     * Beneficiary list, visible on the first tab; its adapter is replaced each time doRequest
     * finishes.
     */
    private ListView lvbenilist;
    /**
     * Container of the transaction list; set to GONE on every tab except the transactions tab.
     */
    private LinearLayout linlaylvtranslist;
    private ListView lvtranslist2;
    /**
     * Shows two lines, the remaining limit and the verification-charge text, both read back from
     * shared preferences after each beneficiary load.
     */
    private TextView textlimitshow;

    /**
     * The activity itself, kept as the Context for dialogs, toasts, adapters, inflaters and
     * preference reads in every inner class.
     */
    private Context contfrginquiry;

    /**
     * Hold the date range as year-MM-dd text; that text is what gets URL-encoded into StartDate
     * and EndDate when transactions are requested.
     */
    private EditText edtStartDT, edtEndDT;
    private Button btnSubmit;
    /**
     * Both adapters are rebuilt around their list on each load rather than kept, so these fields
     * always point at the adapter most recently set on its ListView.
     */
    private BenAdapter adapterbb;
    private TransAdapter adaptertrans;

    /**
     * The three underline markers under the tab headers; each tab switch makes exactly one of them
     * visible. This one belongs to the beneficiary-list tab.
     */
    private TextView txtlinerechargebb;
    /**
     * Underline marker for the transactions tab.
     */
    private TextView txtlinetrbb;

    /**
     * Underline marker for the add-beneficiary tab; the scroll view below holds that tab's form.
     */
    private TextView txtlinestvbb;
    private ScrollView scrollViewaddbene;
    /**
     * Add-form fields; the mobile field is prefilled with the stored "valimob" value and the other
     * three are cleared each time the tab opens.
     */
    private EditText dmtedtmobilenoaddbb, dmtedtaccnobb, dmtedtaccnamebb, dmtedtifscbb;

    private Button btninstsearchifsclist, dmtbtnsubmitaddbb;

    private Dialog viewDialog112bb;

    /**
     * Holds the one OTP dialog that is open; each showOTPdialog variant dismisses whatever it
     * holds before replacing it, so only the newest OTP dialog stays on screen.
     */
    private Dialog viewDialog112;

    /**
     * Collects one summary line per transfer-chunk reply. Proceed clears it, each
     * doRequestTransferbb reply appends to it, and the summary is shown when it reaches loopcount
     * + 1 lines.
     */
    private List<String> splitlist = new ArrayList<String>();

    /**
     * Beneficiaries parsed by doRequest; BenAdapter reads rows from it by position, including
     * inside click handlers at the moment of the click.
     */
    private List<BenBeanNew> benbeanlist = new ArrayList<BenBeanNew>();
    /**
     * Transactions parsed by doRequestTrans and shown by TransAdapter.
     */
    private List<DMTTransBeanNew> transbeanlist = new ArrayList<DMTTransBeanNew>();

    private ImageView imageViewback;

    /**
     * Start-date picker state. pMonth is zero-based as Calendar returns it; the picker writes back
     * into these so the next dialog opens on the last chosen date.
     */
    private int pYear;
    private int pMonth;
    private int pDay;
    /**
     * Zero-padded day strings indexed by day minus one; day 7 gives arrDay[6], "07".
     */
    private String arrDay[] = {"01", "02", "03", "04", "05", "06", "07",
            "08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18",
            "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29",
            "30", "31"};
    /**
     * Zero-padded month strings indexed directly by Calendar's zero-based month, so index 0 gives
     * "01" and index 11 gives "12".
     */
    private String arrMonth[] = {"01", "02", "03", "04", "05", "06", "07",
            "08", "09", "10", "11", "12"};
    /**
     * Tag for the Log.e calls in the adapters and verify handlers.
     */
    private String TAG = "FragmentDMTBenifiListNew";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or each lookup would return null.
        setContentView(R.layout.frgmntdmtbenlistnew);

        contfrginquiry = this;

        lvbenilist = (ListView) findViewById(R.id.lvbenilist);
        linlaylvtranslist = (LinearLayout) findViewById(R.id.linlaylvtranslist);
        lvtranslist2 = (ListView) findViewById(R.id.lvtranslist2);
        edtStartDT = (EditText) findViewById(R.id.edtStartDT);
        edtEndDT = (EditText) findViewById(R.id.edtEndDT);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        textlimitshow = (TextView) findViewById(R.id.textlimitshow);

        LinearLayout linlayhrzrechargebb = (LinearLayout) findViewById(R.id.linlayhrzrechargebb);
        LinearLayout linlayhrzstvbb = (LinearLayout) findViewById(R.id.linlayhrzstvbb);
        LinearLayout linlayhrztrbb = (LinearLayout) findViewById(R.id.linlayhrztrbb);
        txtlinerechargebb = (TextView) findViewById(R.id.txtlinerechargebb);
        txtlinestvbb = (TextView) findViewById(R.id.txtlinestvbb);
        txtlinetrbb = (TextView) findViewById(R.id.txtlinetrbb);

        scrollViewaddbene = (ScrollView) findViewById(R.id.scrollViewaddbene);
        dmtedtmobilenoaddbb = (EditText) findViewById(R.id.dmtedtmobilenoaddbb);
        dmtedtaccnobb = (EditText) findViewById(R.id.dmtedtaccnobb);
        dmtedtaccnamebb = (EditText) findViewById(R.id.dmtedtaccnamebb);
        dmtedtifscbb = (EditText) findViewById(R.id.dmtedtifscbb);
        btninstsearchifsclist = (Button) findViewById(R.id.btninstsearchifsclist);
        dmtbtnsubmitaddbb = (Button) findViewById(R.id.dmtbtnsubmitaddbb);

        imageViewback = (ImageView) findViewById(R.id.imageViewback);

        // Initial state is the beneficiary tab: its underline and list are shown, while the
        // transaction container and add form are removed from layout with GONE.
        txtlinerechargebb.setVisibility(View.VISIBLE);
        txtlinestvbb.setVisibility(View.INVISIBLE);
        txtlinetrbb.setVisibility(View.INVISIBLE);

        linlaylvtranslist.setVisibility(View.GONE);
        lvbenilist.setVisibility(View.VISIBLE);
        scrollViewaddbene.setVisibility(View.GONE);

        // valdmob is read once here; the add-form handlers below reuse this captured value, while
        // row, delete and OTP handlers read "valimob" again on each click.
        SharedPreferences shrfprefs = PreferenceManager.getDefaultSharedPreferences(contfrginquiry);
        String valdmob = shrfprefs.getString("valimob", "");
        // These defaults apply while the keys have never been written; doRequest rewrites
        // "limitamount" from each reply, so the text here may be stale until that reply arrives.
        String limitshow = shrfprefs.getString("limitamount", "Limit : Rs.0.0");
        String valesconcharge = shrfprefs.getString("DMRVerificationChargespref", "DMR Verification Charges = Rs.0.0");
        // Limit and charge text are shown on two lines, limit first.
        textlimitshow.setText(limitshow + "\n" + valesconcharge);

        // An adapter over the empty list is bound first so the ListView has an adapter while the
        // request is pending; doRequest's handler later binds a new one.
        benbeanlist.clear();
        adapterbb = new BenAdapter(contfrginquiry, benbeanlist);
        lvbenilist.setAdapter(adapterbb);
        adapterbb.notifyDataSetChanged();
        try {
            // doRequest only shows a progress dialog and starts a thread, so it returns at once
            // and the list fills in later; the catch covers a failure while starting it.
            doRequest();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(contfrginquiry, "Error in sending request.", Toast.LENGTH_LONG).show();
        }

        // The add form is reset so it opens with only the customer mobile filled in.
        dmtedtmobilenoaddbb.setText(valdmob);
        dmtedtaccnobb.setText("");
        dmtedtaccnamebb.setText("");
        dmtedtifscbb.setText("");

        // Both date ranges start at today; the start trio and the end trio are kept apart so each
        // picker reopens on its own last choice.
        Calendar c = Calendar.getInstance();
        pYear = c.get(Calendar.YEAR);
        pMonth = c.get(Calendar.MONTH);
        pDay = c.get(Calendar.DAY_OF_MONTH);

        pYear1 = c.get(Calendar.YEAR);
        pMonth1 = c.get(Calendar.MONTH);
        pDay1 = c.get(Calendar.DAY_OF_MONTH);

        // Builds year-MM-dd text. For example, Calendar month index 2 gives arrMonth[2] = "03",
        // and day 5 gives arrDay[4] = "05".
        edtStartDT.setText(new StringBuilder().append(pYear).append("-")
                .append(arrMonth[pMonth]).append("-")
                .append(arrDay[pDay - 1]));
        edtEndDT.setText(new StringBuilder().append(pYear1).append("-")
                .append(arrMonth[pMonth1]).append("-")
                .append(arrDay[pDay1 - 1]));
        // Tapping the start field opens a picker at the stored start date; datePickerListener1
        // writes the choice back into the field and the trio.
        edtStartDT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DatePickerDialog dpd1 = new DatePickerDialog(contfrginquiry, datePickerListener1, pYear, pMonth, pDay);
                dpd1.show();
            }
        });

        // Same as the start field but driven by the pYear1 trio and datePickerListener2.
        edtEndDT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog dpd1 = new DatePickerDialog(contfrginquiry, datePickerListener2, pYear1, pMonth1, pDay1);
                dpd1.show();
            }
        });

        // Submit loads transactions for the range in the two date fields and switches to the
        // transactions tab; the transactions tab header runs the same steps.
        btnSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dates are taken as the text currently in the fields, which the pickers keep
                // in year-MM-dd form.
                String strdt = edtStartDT.getText().toString().trim();
                String enddt = edtEndDT.getText().toString().trim();
                String urll = "https://recharge-portal.example/Recharge/INSMoneyTransfer.asmx/TransactionListByUser?MobileNo=<mobile_number>&PinNo=<pinno>&StartDate=<sdt>&EndDate=<edt>";
                // String.replace substitutes literally. The two dates are URL-encoded because they
                // sit in the query string, while the stored mobile number and PIN are inserted
                // unchanged.
                urll = urll.replace("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO).replace("<pinno>", AppUtils.RECHARGE_REQUEST_PIN).replace("<sdt>", URLEncoder.encode(strdt)).replace("<edt>", URLEncoder.encode(enddt));

                System.out.println("trans dmr Statement URL-->" + urll);

                // Switches to the transactions tab: the list tab and add form are hidden and the
                // transaction underline and container are shown.
                txtlinerechargebb.setVisibility(View.INVISIBLE);
                txtlinestvbb.setVisibility(View.INVISIBLE);
                lvbenilist.setVisibility(View.GONE);
                scrollViewaddbene.setVisibility(View.GONE);

                txtlinetrbb.setVisibility(View.VISIBLE);
                linlaylvtranslist.setVisibility(View.VISIBLE);

                // The old rows are cleared and an empty adapter is bound so the previous results
                // vanish while the new request runs.
                transbeanlist.clear();
                adaptertrans = new TransAdapter(contfrginquiry, transbeanlist);
                lvtranslist2.setAdapter(adaptertrans);
                adaptertrans.notifyDataSetChanged();
                try {
                    // doRequestTrans fills transbeanlist and rebinds the adapter when its handler
                    // runs.
                    doRequestTrans(urll);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(contfrginquiry, "Error in sending request.", Toast.LENGTH_LONG).show();
                }
            }

        });

        // The back arrow starts FragmentDMTValidateNew with a slide animation; this activity is
        // not finished here, so it stays on the back stack.
        imageViewback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent dmtvalidate = new Intent(FragmentDMTBenifiListNew.this, FragmentDMTValidateNew.class);
                startActivity(dmtvalidate);
                overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
            }
        });

        // The bank list lives in a static list in AppUtils, so it is fetched once and reused by
        // later openings of this screen. Only emptiness is checked, so a fetch that left the list
        // empty is retried on the next onCreate.
        if (AppUtils.allbankifsclist.size() <= 0) {
            loadBankslist();
        }

        // Opens a full-screen dialog listing banks with their IFSC codes; typing filters by bank
        // name and tapping a row copies its code into the IFSC field.
        btninstsearchifsclist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dlgdmt = new Dialog(contfrginquiry);
                dlgdmt.getWindow();
                // requestWindowFeature has to come before setContentView; Android refuses feature
                // requests once content has been added.
                dlgdmt.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dlgdmt.setContentView(R.layout.banklistsearch);
                // Layout is set after setContentView so the window fills the screen.
                dlgdmt.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                dlgdmt.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
                dlgdmt.setCancelable(true);

                final EditText edittextserch = (EditText) dlgdmt.findViewById(R.id.EditText01);
                ListView listViewbank = (ListView) dlgdmt.findViewById(R.id.ListView01);

                // The same copy of the shared list, taken when the dialog opens, is passed as both
                // the shown list and the filter source. Filtering only swaps the shown reference.
                final List<BankIfscBean> bankscopy = new ArrayList<BankIfscBean>(AppUtils.allbankifsclist);
                // The dialog and the IFSC field go into the adapter so a row tap can fill the
                // field and close the dialog without reaching back into this listener.
                final BankIfscAdapter adapterifsc = new BankIfscAdapter(
                        contfrginquiry, bankscopy, bankscopy, dlgdmt, dmtedtifscbb);
                listViewbank.setAdapter(adapterifsc);
                adapterifsc.notifyDataSetChanged();
                edittextserch.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {

                        // Every keystroke starts a new filter pass. Android's Filter runs
                        // performFiltering off the UI thread and delivers publishResults on it, so
                        // the adapter's shown list is swapped on the UI thread.
                        adapterifsc.getFilter().filter(s);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

                dlgdmt.show();
            }
        });

        // Adds a beneficiary: validates the form, checks the stored remitter id, sends the
        // add-recipient request and, through doRequestBB, opens the OTP dialog on success.
        dmtbtnsubmitaddbb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String mobileben = dmtedtmobilenoaddbb.getText().toString().trim();
                // Exactly ten characters after trimming are required; nine or eleven are refused,
                // and no digit check is made here.
                if (mobileben.length() != 10) {
                    Toast.makeText(contfrginquiry, "Invalid Mobile No.", Toast.LENGTH_SHORT).show();
                    return;
                }
                String accno = dmtedtaccnobb.getText().toString().trim();
                // At least six characters are required; a five-character account number is
                // refused.
                if (accno.length() <= 5) {
                    Toast.makeText(contfrginquiry, "Invalid Account Number.", Toast.LENGTH_SHORT).show();
                    return;
                }
                String accname = dmtedtaccnamebb.getText().toString().trim();
                // At least two characters are required after trimming.
                if (accname.length() <= 1) {
                    Toast.makeText(contfrginquiry, "Invalid Account Name.", Toast.LENGTH_SHORT).show();
                    return;
                }
                String ifsccode = dmtedtifscbb.getText().toString().trim();
                // At least five characters are required; the code is not checked against the bank
                // list.
                if (ifsccode.length() <= 4) {
                    Toast.makeText(contfrginquiry, "Invalid IFSC Code.", Toast.LENGTH_SHORT).show();
                    return;
                }

                SharedPreferences shrfprefs = PreferenceManager.getDefaultSharedPreferences(contfrginquiry);
                // remitterId is read from preferences at click time; anything shorter than two
                // characters stops the request with a toast.
                String preremitterId = shrfprefs.getString("remitterId", "");

                if (preremitterId.length() <= 1) {
                    Toast.makeText(contfrginquiry, "Invalid Remitter Id.", Toast.LENGTH_SHORT).show();
                    return;
                }

                String urll = new String(
                        "https://recharge-portal.example/Recharge/INSMoneyTransfer.asmx/AddRecipient?MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<validation_mobileno>&name=<accname>&accountno=<accno>&ifsc=<ifsccd>&remiterId=<rmtid>");
                // Only the holder name is URL-encoded; account number, IFSC and remitter id go in
                // as typed. The validation mobile comes from valdmob captured in onCreate, so the
                // form's mobile field serves only the length check above.
                urll = urll.replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO).
                        replaceAll("<validation_mobileno>", valdmob).
                        replaceAll("<pinno>", AppUtils.RECHARGE_REQUEST_PIN).
                        replaceAll("<accname>", URLEncoder.encode(accname)).
                        replaceAll("<accno>", accno).
                        replaceAll("<ifsccd>", ifsccode).
                        replaceAll("<rmtid>", preremitterId);
                System.out.println(urll);
                try {
                    // doRequestBB waits about 300 ms, sends the request, and on a "True" status
                    // opens showOTPdialog with the returned BeneficiaryId.
                    doRequestBB(urll);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(contfrginquiry, "Error in sending request.", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Add tab: shows the form and its underline, hides the list and transaction views, and
        // resets the form as onCreate does.
        linlayhrzstvbb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtlinerechargebb.setVisibility(View.INVISIBLE);
                txtlinestvbb.setVisibility(View.VISIBLE);
                lvbenilist.setVisibility(View.GONE);
                scrollViewaddbene.setVisibility(View.VISIBLE);
                txtlinetrbb.setVisibility(View.INVISIBLE);
                linlaylvtranslist.setVisibility(View.GONE);

                dmtedtmobilenoaddbb.setText(valdmob);
                dmtedtaccnobb.setText("");
                dmtedtaccnamebb.setText("");
                dmtedtifscbb.setText("");
            }
        });
        // List tab: shows the beneficiary list and reloads it from the server on every tap, so the
        // list and the limit text are refreshed each time.
        linlayhrzrechargebb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtlinerechargebb.setVisibility(View.VISIBLE);
                txtlinestvbb.setVisibility(View.INVISIBLE);
                lvbenilist.setVisibility(View.VISIBLE);
                scrollViewaddbene.setVisibility(View.GONE);
                txtlinetrbb.setVisibility(View.INVISIBLE);
                linlaylvtranslist.setVisibility(View.GONE);

                try {
                    doRequest();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(contfrginquiry, "Error in sending request.", Toast.LENGTH_LONG).show();
                }
            }
        });
        // Transactions tab: repeats the Submit handler's steps with whatever dates the fields hold
        // now, so opening the tab always issues a fresh request.
        linlayhrztrbb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String strdt = edtStartDT.getText().toString().trim();
                String enddt = edtEndDT.getText().toString().trim();
                String urll = "https://recharge-portal.example/Recharge/INSMoneyTransfer.asmx/TransactionListByUser?MobileNo=<mobile_number>&PinNo=<pinno>&StartDate=<sdt>&EndDate=<edt>";
                urll = urll.replace("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO).replace("<pinno>", AppUtils.RECHARGE_REQUEST_PIN).replace("<sdt>", URLEncoder.encode(strdt)).replace("<edt>", URLEncoder.encode(enddt));
                System.out.println("trans dmr Statement URL-->" + urll);

                txtlinerechargebb.setVisibility(View.INVISIBLE);
                txtlinestvbb.setVisibility(View.INVISIBLE);
                lvbenilist.setVisibility(View.GONE);
                scrollViewaddbene.setVisibility(View.GONE);

                txtlinetrbb.setVisibility(View.VISIBLE);
                linlaylvtranslist.setVisibility(View.VISIBLE);

                transbeanlist.clear();
                adaptertrans = new TransAdapter(contfrginquiry, transbeanlist);
                lvtranslist2.setAdapter(adaptertrans);
                adaptertrans.notifyDataSetChanged();
                try {
                    doRequestTrans(urll);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(contfrginquiry, "Error in sending request.", Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    /**
     * Start-date callback: stores the chosen date so the next picker opens there and rewrites the
     * field with the same zero-padding as onCreate. The month arrives zero-based, so it indexes
     * arrMonth directly.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener1 = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            pYear = selectedYear;
            pMonth = selectedMonth;
            pDay = selectedDay;
            // Guards the case where the callback runs while the field is still unset.
            if (edtStartDT != null) {
                edtStartDT.setText(new StringBuilder().append(pYear).append("-")
                        .append(arrMonth[pMonth]).append("-")
                        .append(arrDay[pDay - 1]));
            }
        }
    };
    /**
     * End-date picker state, used the same way as pYear, pMonth and pDay; field order in the class
     * does not matter because these are read only after onCreate has run.
     */
    private int pYear1;
    private int pMonth1;
    private int pDay1;
    /**
     * End-date callback, the mirror of datePickerListener1 for the end field and the pYear1 trio.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener2 = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            pYear1 = selectedYear;
            pMonth1 = selectedMonth;
            pDay1 = selectedDay;
            if (edtEndDT != null) {
                edtEndDT.setText(new StringBuilder().append(pYear1).append("-")
                        .append(arrMonth[pMonth1]).append("-").append(arrDay[pDay1 - 1]));
            }
        }
    };

    /**
     * From Honeycomb on, execute() runs AsyncTasks one at a time on a serial executor, so
     * THREAD_POOL_EXECUTOR lets this download run without queuing behind other tasks; older
     * versions fall back to execute().
     */
    private void loadBankslist() {
        DownloadBanks task = new DownloadBanks();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
            task.execute();

    }

    /**
     * Downloads bank names with IFSC codes into the static AppUtils list. doInBackground returns
     * "" on any exception, and onPostExecute treats an empty reply as a failure.
     */
    public class DownloadBanks extends AsyncTask<String, Void, String> {


        @Override
        protected String doInBackground(String... params) {

            // Stays empty if building the URL or the GET throws, which leads to the "Error to get
            // response." toast.
            String result = "";
            try {
                String urll = new String(
                        "https://recharge-portal.example/Recharge/INSMoneyTransfer.asmx/INSBankList?MobileNo=<mobile_number>&PinNo=<pinno>");
                urll = urll.replaceAll("<pinno>", AppUtils.RECHARGE_REQUEST_PIN).replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO);
                System.out.println(urll);
                // The template is filled with replaceAll, and the GET result is turned into the
                // String that onPostExecute parses.
                result = CustomHttpClient.executeHttpGet(urll).toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String res) {
            // onPostExecute runs on the UI thread, where the toasts are shown and the shared list
            // is rebuilt.
            if (res != null && res.length() > 0) {
                try {
                    // The list is cleared before parsing, so if the reply fails partway, the banks
                    // added before the failure remain and the error toast shows the raw reply.
                    AppUtils.allbankifsclist.clear();
                    // The reply must be a top-level JSON array here; unlike the other requests it
                    // is not wrapped in brackets first.
                    JSONArray ja = new JSONArray(res);

                    for (int i = 0; i < ja.length(); i++) {
                        JSONObject jo = ja.getJSONObject(i);

                        BankIfscBean bptd = new BankIfscBean();

                        // A missing BankName or IfscCode makes getString throw, ending the loop at
                        // that entry and jumping to the error toast.
                        String bankname = jo.getString("BankName").trim();
                        String ifsccode = jo.getString("IfscCode").trim();

                        // The IFSC code is kept in the short-code field, which is what a row tap
                        // copies into the form.
                        bptd.setBankNameinsta(bankname);
                        bptd.setShortCodeinsta(ifsccode);

                        AppUtils.allbankifsclist.add(bptd);
                    }
                } catch (Exception e) {
                    Toast.makeText(contfrginquiry, "Error!!! " + res,
                            Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(contfrginquiry, "Error to get response.",
                        Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Lists banks for the IFSC search. dashboardDetailItems is the list shown now and is swapped
     * by each filter pass; dashboardDetailItems22 is the source every pass starts from, so
     * narrowing and then widening the query restores rows.
     */
    public class BankIfscAdapter extends BaseAdapter {

        private EditText dmtedtifscbb44;
        private Context context;
        private List<BankIfscBean> dashboardDetailItems;
        private LayoutInflater inflater;
        private List<BankIfscBean> dashboardDetailItems22;
        private Dialog dlg;
        private Filter fRecords;

        public BankIfscAdapter(Context context,
                               List<BankIfscBean> dashboardDetailItems, List<BankIfscBean> dashboardDetailItems22, Dialog dlg, EditText dmtedtifscbb4) {
            this.context = context;
            this.dashboardDetailItems = dashboardDetailItems;
            this.dashboardDetailItems22 = dashboardDetailItems22;
            this.dmtedtifscbb44 = dmtedtifscbb4;
            this.dlg = dlg;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Counts the shown list, so the count follows the latest filter result.
         */
        @Override
        public int getCount() {

            return dashboardDetailItems.size();
        }

        @Override
        public Object getItem(int position) {

            // Returns the bean at that position in the filtered list, not in the full source.
            return dashboardDetailItems.get(position);
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        /**
         * One Filter instance is created on first use and reused for every keystroke.
         */
        public Filter getFilter() {
            if (fRecords == null) {
                fRecords = new RecordFilter();
            }
            return fRecords;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View vi;
            vi = inflater.inflate(R.layout.spinnertitle, null);
            TextView titletxt = (TextView) vi.findViewById(R.id.spinnerTargetttl);

            final BankIfscBean vmpMessage = dashboardDetailItems.get(position);

            // Each row shows the bank name with its IFSC code on the next line.
            titletxt.setText(vmpMessage.getBankNameinsta() + "\n" + vmpMessage.getShortCodeinsta());

            titletxt.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The code is read from the bean captured for this row, the dialog closes, and
                    // the code is written into the add form's IFSC field.
                    String strspt = vmpMessage.getShortCodeinsta();
                    dlg.dismiss();
                    dmtedtifscbb44.setText("" + strspt);
                }
            });

            return vi;
        }

        /**
         * Case-insensitive substring filter on bank name only; the IFSC code is not searched.
         */
        private class RecordFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();

                System.out.println("filter text====" + constraint);

                if (constraint == null || constraint.length() == 0) {
                    System.out.println("---------No need for filter--------");
                    results.values = dashboardDetailItems22;
                    results.count = dashboardDetailItems22.size();
                } else {
                    List<BankIfscBean> filteredModels = new ArrayList<BankIfscBean>();

                    for (BankIfscBean model : dashboardDetailItems22) {
                        // toUpperCase uses the device's default locale for both sides of the
                        // comparison.
                        if (model.getBankNameinsta()
                                .toUpperCase()
                                .contains(constraint.toString().toUpperCase())) {
                            filteredModels.add(model);
                        }
                    }

                    results.values = filteredModels;
                    results.count = filteredModels.size();
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
                if (results.count == 0) {
                    System.out.println("if results.count == 0");
                    dashboardDetailItems = (List<BankIfscBean>) results.values;
                    notifyDataSetChanged();
                } else {
                    System.out.println("else results.count == 0");
                    dashboardDetailItems = (List<BankIfscBean>) results.values;
                    notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Shows one multi-line text row per transaction with a status-check icon; the refund icon is
     * hidden on every bind.
     */
    public class TransAdapter extends BaseAdapter {
        /**
         * A single holder field is reused across getView calls; each row's click listener captures
         * its own bean as a final local, so taps act on the right transaction.
         */
        private ViewHolder holder;
        private Context context;
        private List<DMTTransBeanNew> translst11;
        private LayoutInflater inflater;

        public TransAdapter(Context context, List<DMTTransBeanNew> translst) {
            this.context = context;
            translst11 = translst;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return translst11.size();
        }

        /**
         * Returns the position index itself rather than the bean.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {

            // View-holder pattern: a new row is inflated only when no recycled view is offered,
            // and the holder is kept in the view's tag for reuse.
            if (convertView == null) {

                convertView = inflater.inflate(R.layout.transrowdmt, parent,
                        false);

                holder = new ViewHolder();

                holder.row00 = (TextView) convertView
                        .findViewById(R.id.transTarget1);

                holder.imagechkst = (ImageView) convertView
                        .findViewById(R.id.imagechkst);
                holder.imagerefund = (ImageView) convertView
                        .findViewById(R.id.imagerefund);

                convertView.setTag(holder);
            } else {

                holder = (ViewHolder) convertView.getTag();
            }

            // The bean is read by position from the list passed at construction, which is the list
            // doRequestTrans fills.
            final DMTTransBeanNew bb = translst11.get(position);

            // doRequestTrans stores "NA" for a missing field, so a row built from an incomplete
            // reply shows NA in place of that value.
            String recipientname = bb.getRecipient_name().toUpperCase();
            String recipientmob = bb.getRecipient_mobile();
            String bankname = bb.getBankName().toUpperCase();
            String transdt = bb.getCreatedDate();
            String ifsccode = bb.getIfsc().toUpperCase();
            String accno = bb.getAccountno();
            String providername = bb.getServiceName().toUpperCase();
            String amnt = bb.getAmount();
            String rechargeid = bb.getRechargeId();
            String transid = bb.getTransactionId();
            String bankref = bb.getBankRefrenceNo();
            // Maps the status code to a label; "5", "6", "NA" or any other value keeps "Unknown".
            String stid = bb.getTransactionStatus().trim();
            Log.e(TAG, "stid   "+stid);
            String finalst = "Unknown";
            if (stid.equalsIgnoreCase("0")) {
                finalst = "Success";
            } else if (stid.equalsIgnoreCase("1")) {
                finalst = "Fail";
            } else if (stid.equalsIgnoreCase("2")) {
                finalst = "Response Awaited/Initiated";
            } else if (stid.equalsIgnoreCase("3")) {
                finalst = "Refund Pending";
            } else if (stid.equalsIgnoreCase("4")) {
                finalst = "Refunded";
            } else if (stid.equalsIgnoreCase("7")) {
                finalst = "Request Rejected";
            }
            Log.e(TAG, "finalst   "+ finalst);
            // Refund is never offered here: the icon is hidden on every bind, whatever the status.
            holder.imagerefund.setVisibility(View.GONE);

            // CreatedDate carries the epoch millis between parentheses
            String fnslttxt = transdt.lastIndexOf(")") > transdt.lastIndexOf("(") ? transdt.substring(transdt.lastIndexOf("(") + 1, transdt.lastIndexOf(")")).trim() : transdt.trim();

            try {
                // Only text longer than eight characters is treated as epoch millis. A parse
                // failure is swallowed, so shorter or non-numeric values such as "NA" are shown as
                // they are.
                if (fnslttxt.length() > 8) {
                    SimpleDateFormat formatter = new SimpleDateFormat(
                            "dd MMM yyyy HH:mm:ss");
                    long dddt = Long.parseLong(fnslttxt);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(dddt);
                    fnslttxt = "" + formatter.format(calendar.getTime());
                }
            } catch (Exception e) {

            }
            // Row layout: date first, then status, amount, recipient details and the three
            // reference ids, each on its own line.
            holder.row00.setText(fnslttxt + "\n"
                    + "Status: " + finalst + "\n"
                    + "Amount: " + amnt + "\n"
                    + "Name: " + recipientname + "\n"
                    + "Mobile: " + recipientmob + "\n"
                    + "Bank: " + bankname + " (" + ifsccode + ")" + "\n"
                    + "Acc: " + accno + " (" + providername + ")" + "\n"
                    + "RechargeId: " + rechargeid + "\n"
                    + "TransactionId: " + transid + "\n"
                    + "BankRefrenceNo: " + bankref);

            // Status check for this row: the created date is reduced to year-MM-dd, "valimob" is
            // read again, and a CheckStatus request carrying the recharge and transaction ids goes
            // to doRequestCheckStatus.
            holder.imagechkst.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String rldt = bb.getCreatedDate();
                    // Takes the text between the last pair of parentheses, as the row text above
                    // does, but without falling back to the whole string.
                    String finalcrddt = rldt.substring(rldt.lastIndexOf("(") + 1, rldt.lastIndexOf(")")).trim();
                    try {
                        // The same eight-character rule as the row text applies; a value that
                        // fails to parse is sent as it is.
                        if (finalcrddt.length() > 8) {
                            SimpleDateFormat formatter = new SimpleDateFormat(
                                    "yyyy" + "-" + "MM" + "-" + "dd");
                            long dddt = Long.parseLong(finalcrddt);
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTimeInMillis(dddt);
                            finalcrddt = "" + formatter.format(calendar
                                    .getTime());
                        }
                    } catch (Exception e) {

                    }
                    SharedPreferences shrfprefs = PreferenceManager
                            .getDefaultSharedPreferences(contfrginquiry);
                    String valdmob = shrfprefs.getString("valimob", "");

                    String rechargeid = bb.getRechargeId();
                    String transid = bb.getTransactionId();

                    String url = new String(
                            "https://recharge-portal.example/Recharge/INSMoneyTransfer.asmx/CheckStatus?MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<validation_mobileno>&CreatedDate=<crdt>&RechargeId=<rid>&TransactionId=<tid>");
                    // The ids and the date are inserted without URL encoding, in the order the
                    // chain lists them.
                    url = url.replaceAll("<mobile_number>",
                            AppUtils.RECHARGE_REQUEST_MOBILENO).replaceAll(
                            "<validation_mobileno>", valdmob).replaceAll(
                                    "<tid>", transid).replaceAll("<pinno>",
                            AppUtils.RECHARGE_REQUEST_PIN).replaceAll("<rid>",
                            rechargeid).replaceAll("<crdt>", finalcrddt);
                    System.out.println(url);
                    try {
                        doRequestCheckStatus(url);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(contfrginquiry, "Error in sending request.", Toast.LENGTH_LONG).show();
                    }
                }
            });

            return convertView;

        }

        public class ViewHolder {
            public TextView row00;
            public ImageView imagechkst;
            public ImageView imagerefund;
        }
    }

    /**
     * Fetches the transaction list for a prepared URL and rebuilds transbeanlist and the adapter
     * from the reply. The progress dialog stays up until the handler has made the request.
     */
    private void doRequestTrans(final String urll) throws Exception {
        final ProgressDialog progress = new ProgressDialog(contfrginquiry);
        progress.setMessage("Please Wait...");
        progress.show();
        new Thread() {
            public void run() {
                // i goes 0, 100, 200, 300, so the thread sleeps three times for 100 ms, about 300
                // ms in all; an interrupt breaks out early, and the message is still sent.
                int i = 0;
                while (i < 300) {
                    try {
                        sleep(100);
                        i = i + 100;
                        continue;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                // what = 2 is the only code the handler acts on; the "text" extra is put in the
                // bundle but never read back.
                Message m = Message.obtain();
                m.what = 2;
                Bundle b = new Bundle();
                b.putString("text", "done");
                m.setData(b);
                grpmessageHandler2.sendMessage(m);
            }

            // The Handler is created while the Thread object is built on the calling UI thread, so
            // handleMessage, including the GET inside it, runs on that thread's looper.
            private Handler grpmessageHandler2 = new Handler() {
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2) {
                        System.out.println(urll);
                        String res = "";
                        try {
                            // If the GET throws, res stays "", which becomes "[]" and yields no
                            // rows and the "Data Not Available." toast.
                            res = CustomHttpClient.executeHttpGet(urll);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        System.out.println("res==" + res);
                        progress.dismiss();

                        // Brackets make a single reply object parse as a one-element array, so the
                        // loop below handles one object or several the same way.
                        String resp1 = "[" + res + "]";

                        transbeanlist.clear();
                        if (resp1 != null && resp1.length() > 0) {
                            try {
                                JSONArray ja = new JSONArray(resp1);

                                for (int i = 0; i < ja.length(); i++) {
                                    JSONObject jo = ja.getJSONObject(i);
                                    // Data is read as text and parsed again as an array; getString
                                    // returns the text of a nested array too, so Data may be
                                    // either an embedded array or a string holding one.
                                    String datamain = jo.getString("Data")
                                            .trim();

                                    JSONArray jadata = new JSONArray(datamain);

                                    for (int j = 0; j < jadata.length(); j++) {
                                        JSONObject jodata = jadata
                                                .getJSONObject(j);
                                        DMTTransBeanNew dmttbn = new DMTTransBeanNew();
                                        // Each field has its own try: a missing key makes
                                        // getString throw, and the catch stores a placeholder, "0"
                                        // for Id and Amount and "NA" for the others, so one absent
                                        // field does not drop the row.
                                        try {
                                            String id = jodata.getString("Id")
                                                    .trim();
                                            System.out.println("Id==" + id);
                                            dmttbn.setId(id);
                                        } catch (Exception e) {
                                            try {
                                                System.out
                                                        .println("error to get id-------------");
                                                dmttbn.setId("0");
                                            } catch (Exception e2) {
                                                // This rethrow happens only if the setter itself
                                                // throws, which carries control to the outer catch
                                                // and empties the whole list.
                                                throw e2;
                                            }
                                        }
                                        try {
                                            dmttbn.setMobileNo(jodata
                                                    .getString("MobileNo")
                                                    .trim());
                                        } catch (Exception e) {
                                            try {
                                                dmttbn.setMobileNo("NA");
                                            } catch (Exception e2) {
                                                throw e2;
                                            }
                                        }
                                        try {
                                            dmttbn.setRecipientId(jodata
                                                    .getString("RecipientId")
                                                    .trim());
                                        } catch (Exception e) {
                                            try {
                                                dmttbn.setRecipientId("NA");
                                            } catch (Exception e2) {
                                                throw e2;
                                            }
                                        }
                                        try {
                                            dmttbn.setRecipient_mobile(jodata
                                                    .getString(
                                                            "recipient_mobile")
                                                    .trim());
                                        } catch (Exception e) {
                                            try {
                                                dmttbn
                                                        .setRecipient_mobile("NA");
                                            } catch (Exception e2) {
                                                throw e2;
                                            }
                                        }
                                        try {
                                            dmttbn
                                                    .setRecipient_name(jodata
                                                            .getString(
                                                                    "recipient_name")
                                                            .trim());
                                        } catch (Exception e) {
                                            try {
                                                dmttbn
                                                        .setRecipient_name("NA");
                                            } catch (Exception e2) {
                                                throw e2;
                                            }
                                        }
                                        try {
                                            dmttbn.setAccountno(jodata
                                                    .getString("accountno")
                                                    .trim());
                                        } catch (Exception e) {
                                            try {
                                                dmttbn.setAccountno("NA");
                                            } catch (Exception e2) {
                                                throw e2;
                                            }
                                        }
                                        try {
                                            dmttbn.setBankName(jodata
                                                    .getString("bankName")
                                                    .trim());
                                        } catch (Exception e) {
                                            try {
                                                dmttbn.setBankName("NA");
                                            } catch (Exception e2) {
                                                throw e2;
                                            }
                                        }
                                        try {
                                            dmttbn.setIfsc(jodata.getString(
                                                    "ifsc").trim());
                                        } catch (Exception e) {
                                            try {
                                                dmttbn.setIfsc("NA");
                                            } catch (Exception e2) {
                                                throw e2;
                                            }
                                        }
                                        try {
                                            String amnt = jodata.getString(
                                                    "Amount").trim();
                                            System.out.println("Amount==" + amnt);
                                            dmttbn.setAmount(amnt);
                                        } catch (Exception e) {
                                            try {
                                                System.out
                                                        .println("error to get amount----------");
                                                dmttbn.setAmount("0");
                                            } catch (Exception e2) {
                                                throw e2;
                                            }
                                        }
                                        try {
                                            dmttbn.setServiceName(jodata
                                                    .getString("ServiceName")
                                                    .trim());
                                        } catch (Exception e) {
                                            try {
                                                dmttbn
                                                        .setServiceName("NA");
                                            } catch (Exception e2) {
                                                throw e2;
                                            }
                                        }
                                        try {
                                            dmttbn
                                                    .setMDSName(jodata
                                                            .getString(
                                                                    "MDSName")
                                                            .trim());
                                        } catch (Exception e) {
                                            try {
                                                dmttbn
                                                        .setMDSName("NA");
                                            } catch (Exception e2) {
                                                throw e2;
                                            }
                                        }
                                        try {
                                            dmttbn.setDistName(jodata
                                                    .getString("DistName")
                                                    .trim());
                                        } catch (Exception e) {
                                            try {
                                                dmttbn
                                                        .setDistName("NA");
                                            } catch (Exception e2) {
                                                throw e2;
                                            }
                                        }
                                        try {
                                            dmttbn
                                                    .setCreateByUserName(jodata
                                                            .getString(
                                                                    "CreateByUserName")
                                                            .trim());
                                        } catch (Exception e) {
                                            try {
                                                dmttbn
                                                        .setCreateByUserName("NA");
                                            } catch (Exception e2) {
                                                throw e2;
                                            }
                                        }
                                        try {
                                            dmttbn.setCreatedDate(jodata
                                                    .getString("CreatedDate")
                                                    .trim());
                                        } catch (Exception e) {
                                            try {
                                                dmttbn
                                                        .setCreatedDate("NA");
                                            } catch (Exception e2) {
                                                throw e2;
                                            }
                                        }
                                        try {
                                            dmttbn.setRechargeId(jodata
                                                    .getString("RechargeId")
                                                    .trim());
                                        } catch (Exception e) {
                                            try {
                                                dmttbn
                                                        .setRechargeId("NA");
                                            } catch (Exception e2) {
                                                throw e2;
                                            }
                                        }
                                        try {
                                            dmttbn.setTransactionId(jodata
                                                    .getString("TransactionId")
                                                    .trim());
                                        } catch (Exception e) {
                                            try {
                                                dmttbn
                                                        .setTransactionId("NA");
                                            } catch (Exception e2) {
                                                throw e2;
                                            }
                                        }
                                        try {
                                            dmttbn
                                                    .setBankRefrenceNo(jodata
                                                            .getString(
                                                                    "BankRefrenceNo")
                                                            .trim());
                                        } catch (Exception e) {
                                            try {
                                                dmttbn
                                                        .setBankRefrenceNo("NA");
                                            } catch (Exception e2) {
                                                throw e2;
                                            }
                                        }
                                        try {
                                            dmttbn
                                                    .setTransactionStatus(jodata
                                                            .getString(
                                                                    "TransactionStatus")
                                                            .trim());
                                        } catch (Exception e) {
                                            try {
                                                dmttbn
                                                        .setTransactionStatus("NA");
                                            } catch (Exception e2) {
                                                throw e2;
                                            }
                                        }

                                        // The row is appended only after all sixteen fields are
                                        // set.
                                        transbeanlist.add(dmttbn);
                                        Log.e(TAG, "transbeanlist   " +transbeanlist.size());
                                    }
                                }
                            } catch (Exception e) {
                                // Any failure while parsing empties the list, so a partly parsed
                                // reply is never shown.
                                transbeanlist.clear();
                            }
                        }
                        // An empty result still rebinds the adapter below, so the list shows no
                        // rows alongside the toast.
                        if (transbeanlist.size() <= 0) {
                            Toast.makeText(contfrginquiry, "Data Not Available.",
                                    Toast.LENGTH_LONG).show();
                        }
                        // A new adapter is bound rather than notifying the old one, so the
                        // ListView always reads the list as it stands now.
                        adaptertrans = new TransAdapter(contfrginquiry,
                                transbeanlist);
                        lvtranslist2.setAdapter(adaptertrans);
                        adaptertrans.notifyDataSetChanged();
                    }
                }
            };

        }.start();

    }

    /**
     * Sends a transaction status check and shows the answer in the info dialog. The reply's Data
     * carries the inner message on success; the outer Message is shown otherwise.
     */
    private void doRequestCheckStatus(final String urll11) throws Exception {
        // ProgressDialog.show already creates and displays the dialog; the following calls repeat
        // the same text and show it again.
        final ProgressDialog progress = ProgressDialog.show(contfrginquiry,
                "Sending Request!!!", "Please Wait...");
        progress.setMessage("Please Wait...");
        progress.show();
        new Thread() {
            public void run() {
                int i = 0;
                while (i < 300) {
                    try {
                        sleep(100);
                        i = i + 100;
                        continue;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                Message m = Message.obtain();
                m.what = 2;
                Bundle b = new Bundle();
                b.putString("text", "done");
                m.setData(b);
                grpmessageHandler2.sendMessage(m);
            }

            private Handler grpmessageHandler2 = new Handler() {
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2) {
                        String res = "";
                        try {
                            res = CustomHttpClient.executeHttpGet(urll11);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        System.out.println("res==" + res);
                        progress.dismiss();

                        String resp1 = "[" + res + "]";
                        String msginner = "";

                        if (resp1 != null && resp1.length() > 0) {
                            try {
                                JSONArray ja = new JSONArray(resp1);

                                String status = "";
                                String msgnew = "";
                                String data = "";

                                // With the bracket wrapping there is normally one object; if there
                                // are several, the last one's Status, Message and Data win.
                                for (int i = 0; i < ja.length(); i++) {
                                    JSONObject jo = ja.getJSONObject(i);
                                    status = jo.getString("Status").trim();
                                    msgnew = jo.getString("Message").trim();
                                    data = jo.getString("Data").trim();
                                }

                                // "True" is compared case-insensitively; any other value,
                                // including an empty one, shows the outer Message.
                                if (status.equalsIgnoreCase("True")) {
                                    try {

                                        // Data is wrapped in brackets too, so it may hold a single
                                        // object; the last object's Message is used, and an empty
                                        // array leaves msginner empty.
                                        String resp11 = "[" + data + "]";
                                        JSONArray jainn = new JSONArray(resp11);

                                        for (int ij = 0; ij < jainn.length(); ij++) {
                                            JSONObject joinn = jainn
                                                    .getJSONObject(ij);
                                            msginner = joinn.getString("Message")
                                                    .trim();
                                        }
                                        // Shows the inner message, or an empty message if none was
                                        // found.
                                        getInfoDialog(msginner);

                                    } catch (Exception e) {
                                        Toast.makeText(contfrginquiry,
                                                "Error!!! " + e.getMessage(),
                                                Toast.LENGTH_LONG).show();
                                    }

                                } else {
                                    getInfoDialog(msgnew);
                                }

                            } catch (Exception e) {
                                // When the outer reply does not parse, the dialog shows the raw
                                // bracketed text so the user still sees what came back.
                                getInfoDialog(resp1);
                            }
                        } else {
                            Toast.makeText(contfrginquiry, "Error to get response.",
                                    Toast.LENGTH_LONG).show();
                        }

                    }
                }
            };

        }.start();
    }

    /**
     * Shows a non-cancelable info dialog titled "Info" with a scrollable message. Both buttons
     * only dismiss it, so back and outside taps do nothing while it is open.
     */
    private void getInfoDialog(String strmessage) {
        final Dialog dlgg = new Dialog(contfrginquiry);
        dlgg.getWindow();
        // Has to precede setContentView, as in the bank dialog.
        dlgg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlgg.setContentView(R.layout.customdialog);
        dlgg.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        dlgg.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
        final TextView txtttldlg = (TextView) dlgg
                .findViewById(R.id.textViewtitle1);
        txtttldlg.setText("" + "Info");

        final TextView txtmsgdlg = (TextView) dlgg
                .findViewById(R.id.textViewmsg1);
        txtmsgdlg.setText("" + strmessage);
        txtmsgdlg.setMovementMethod(new ScrollingMovementMethod());

        dlgg.setCancelable(false);

        Button btnNo = (Button) dlgg.findViewById(R.id.BTN_OK1);

        btnNo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dlgg.dismiss();
            }
        });

        Button btnCancel = (Button) dlgg.findViewById(R.id.BTN_CANCEL1);

        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dlgg.dismiss();
            }
        });
        dlgg.show();
    }

    /**
     * Beneficiary rows with Transfer, Validate, Verify and Delete controls. Each click handler
     * reads the beneficiary from translst11 by position at click time, so it acts on whatever the
     * list holds at that position then.
     */
    public class BenAdapter extends BaseAdapter {
        private ViewHolder holder;
        private Context context;
        private List<BenBeanNew> translst11;
        private LayoutInflater inflater;

        public BenAdapter(Context context, List<BenBeanNew> translst) {
            this.context = context;
            translst11 = translst;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return translst11.size();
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
        public View getView(final int position, View convertView,
                            ViewGroup parent) {

            // Same view-holder reuse as TransAdapter, with four controls per row.
            if (convertView == null) {

                convertView = inflater.inflate(R.layout.benelistrow, parent,
                        false);
                holder = new ViewHolder();

                holder.row00 = (TextView) convertView
                        .findViewById(R.id.spinnerTarget1);

                holder.btntransfer = (Button) convertView
                        .findViewById(R.id.btntransfer);
                holder.btnvalidatenew = (Button) convertView
                        .findViewById(R.id.btnvalidatenew);
                holder.btnverifynew = (Button) convertView
                        .findViewById(R.id.btnverifynew);
                holder.imagedeletebene = (ImageView) convertView
                        .findViewById(R.id.imagedeletebene);
                convertView.setTag(holder);
            } else {

                holder = (ViewHolder) convertView.getTag();
            }

            final BenBeanNew bb = translst11.get(position);

            String nm = bb.getName();
            String bnk = bb.getBank();
            String acc = bb.getAccount();
            String ifsc = bb.getIfsc();
            String mob = bb.getMobile();
            String benstatus = bb.getStatus();

            // A beneficiary whose status is "True" in any letter case has no Verify button; any
            // other value, including an empty one, shows it.
            if (benstatus.equalsIgnoreCase("True")) {
                holder.btnverifynew.setVisibility(View.GONE);
            } else {
                holder.btnverifynew.setVisibility(View.VISIBLE);
            }

            // Row text: name, bank, account, IFSC and mobile, one per line.
            holder.row00.setText("Name: " + nm + "\n" + "Bank: " + bnk + "\n"
                    + "Acc No: " + acc + "\n" + "IFSC Code: " + ifsc + "\n"
                    + "Mobile: " + mob);

            // Validate: rebuilds the validatebeneficiary request from the row and hands it to
            // doRequestValidateBene, which toasts the reply and reloads the list.
            holder.btnvalidatenew.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    SharedPreferences shrfprefs = PreferenceManager
                            .getDefaultSharedPreferences(contfrginquiry);
                    String valdmob = shrfprefs.getString("valimob", "");

                    BenBeanNew bb = translst11.get(position);
                    String rid = bb.getId();
                    String bname = bb.getBank();
                    String mob = bb.getMobile();
                    String nm = bb.getName();
                    String acc = bb.getAccount();
                    String ifsc = bb.getIfsc();

                    String urll = new String(
                            "https://recharge-portal.example/Recharge/INSMoneyTransfer.asmx/validatebeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<validation_mobileno>&recipientId=<benid>&benmobileno=<rmob>&benbank=<banknm>&benname=<rname>&accountno=<raccno>&ifsc=<ifsccd>&pinnumber=<pin>");
                    // The stored PIN fills both the pinno and the pin placeholders. Only bank name
                    // and holder name are URL-encoded; "<pin>" cannot match inside "<pinno>", so
                    // the order of these two replacements does not matter.
                    urll = urll.replaceAll("<mobile_number>",
                            AppUtils.RECHARGE_REQUEST_MOBILENO).replaceAll(
                            "<validation_mobileno>", valdmob).replaceAll(
                            "<pinno>", AppUtils.RECHARGE_REQUEST_PIN).replaceAll(
                            "<pin>", AppUtils.RECHARGE_REQUEST_PIN).replaceAll(
                            "<benid>", rid).replaceAll("<rmob>", mob).replaceAll(
                            "<banknm>", URLEncoder.encode(bname)).replaceAll(
                            "<rname>", URLEncoder.encode(nm)).replaceAll(
                            "<raccno>", acc).replaceAll("<ifsccd>", ifsc);
                    System.out.println(urll);
                    try {
                        doRequestValidateBene(urll);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(contfrginquiry, "Error in sending request.",
                                Toast.LENGTH_LONG).show();
                    }

                }
            });

            // Verify: resends the add-recipient request for this row's name, account and IFSC, and
            // doRequestVerify opens the OTP dialog with the BeneficiaryId from the reply.
            holder.btnverifynew.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Verify
                    SharedPreferences shrfprefs = PreferenceManager
                            .getDefaultSharedPreferences(contfrginquiry);
                    String valdmob = shrfprefs.getString("valimob", "");
                    String preremitterId = shrfprefs.getString("remitterId", "");
                    // A remitter id shorter than two characters stops the request before anything
                    // is built.
                    if (preremitterId.length() <= 1) {
                        Toast.makeText(contfrginquiry, "Invalid Remitter Id.",
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    final BenBeanNew bb = translst11.get(position);
                    String accname = bb.getName();
                    String accno = bb.getAccount();
                    String ifsccode = bb.getIfsc();
                    Log.e(TAG, "Veryfy   mob" + AppUtils.RECHARGE_REQUEST_MOBILENO);
                    // The PIN is masked in the log while the mobile number is logged as it is.
                    Log.e(TAG, "Veryfy   RECHARGE_REQUEST_PIN" + "****");

                    String urll = new String(
                            "https://recharge-portal.example/Recharge/INSMoneyTransfer.asmx/AddRecipient?MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<validation_mobileno>&name=<accname>&accountno=<accno>&ifsc=<ifsccd>&remiterId=<rmtid>");
                    urll = urll.replaceAll("<mobile_number>",
                            AppUtils.RECHARGE_REQUEST_MOBILENO).replaceAll(
                            "<validation_mobileno>", valdmob).replaceAll(
                            "<pinno>", AppUtils.RECHARGE_REQUEST_PIN).replaceAll(
                            "<accname>", URLEncoder.encode(accname)).replaceAll(
                            "<accno>", accno).replaceAll("<ifsccd>", ifsccode)
                            .replaceAll("<rmtid>", preremitterId);
                    Log.e(TAG, "veryfy    "+urll);
                    try {
                        doRequestVerify(urll);
                    } catch (Exception e3) {
                        e3.printStackTrace();
                        Toast.makeText(contfrginquiry, "Error in sending request.",
                                Toast.LENGTH_LONG).show();
                    }
                }
            });

            // Transfer: opens a full-screen dialog for this beneficiary where the user picks IMPS
            // or NEFT, enters an amount, can check charges and then proceeds.
            holder.btntransfer.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    final Dialog dlgna = new Dialog(contfrginquiry);
                    dlgna.getWindow();
                    dlgna.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dlgna.setContentView(R.layout.frgmntdmttransfernew);
                    dlgna.getWindow().setLayout(
                            WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.MATCH_PARENT);
                    dlgna.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
                    // The dialog is not cancelable, so it closes only through the Cancel button or
                    // a Proceed that passes its checks.
                    dlgna.setCancelable(false);

                    final RadioButton radioButtonimps = (RadioButton) dlgna
                            .findViewById(R.id.radioButtonimps);

                    RadioButton radioButtonneft = (RadioButton) dlgna
                            .findViewById(R.id.radioButtonneft);
                    TextView textbankdet = (TextView) dlgna
                            .findViewById(R.id.textbankdet);
                    final EditText dmtedtamnt = (EditText) dlgna
                            .findViewById(R.id.dmtedtamnt);
                    Button dmtbtncillcn = (Button) dlgna
                            .findViewById(R.id.dmtbtntfrcheckcharges);
                    Button dmtbtnbillpymntlist = (Button) dlgna
                            .findViewById(R.id.dmtbtntfrproceed);
                    Button dmtbtnbillpymnthomepage = (Button) dlgna
                            .findViewById(R.id.dmtbtntfrcancel);

                    // The beneficiary values are captured once when the dialog opens, so the send
                    // requests use these values even if the list reloads meanwhile.
                    final BenBeanNew bb = translst11.get(position);
                    final String benid = bb.getId();
                    final String accname = bb.getName();
                    final String bankname = bb.getBank();
                    final String accno = bb.getAccount();
                    final String ifsccd = bb.getIfsc();
                    final String mob = bb.getMobile();

                    // IMPS starts checked; Proceed sends NEFT whenever IMPS is not checked.
                    radioButtonimps.setChecked(true);
                    textbankdet.setText("Name: " + accname + "\n" + "Bank: "
                            + bankname + "\n" + "Acc No: " + accno + "\n"
                            + "IFSC Code: " + ifsccd + "\n" + "Mobile: " + mob);

                    // Fetches transfer charges while the amount is typed, without waiting for the
                    // Check Charges button.
                    dmtedtamnt.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start,
                                                      int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s,
                                                  int start, int before, int count) {
                            // Runs once the text reaches four characters and again on every
                            // further change; typing "12345" asks for the charges on 1234 and then
                            // on 12345.
                            if (s.length() >= 4) {
                                String strtrntxt = s.toString().trim();
                                int intcldlyt = 0;
                                try {
                                    intcldlyt = Integer.parseInt(strtrntxt);
                                } catch (Exception e) {

                                }
                                // A failed parse leaves 0, so non-numeric text or a value past
                                // Integer.MAX_VALUE (2147483647) is reported as "Invalid Amount."
                                if (intcldlyt <= 0) {
                                    Toast.makeText(contfrginquiry,
                                            "Invalid Amount.", Toast.LENGTH_LONG)
                                            .show();
                                    return;
                                }
                                // The charges template is filled with the parsed integer, so
                                // leading zeros or spaces the user typed do not reach the server.
                                final String paraurl = new String(
                                        "https://recharge-portal.example/Recharge/moneytransfer.asmx/DMRCharges?MobileNo=<mobile_number>&Pinno=<pinno>&Amount=<amt>");
                                final String sendingrequrl = paraurl.replaceAll(
                                        "<mobile_number>",
                                        AppUtils.RECHARGE_REQUEST_MOBILENO)
                                        .replaceAll("<pinno>",
                                                AppUtils.RECHARGE_REQUEST_PIN)
                                        .replaceAll("<amt>", "" + intcldlyt);

                                System.out.println(sendingrequrl);
                                try {
                                    final ProgressDialog progress = new ProgressDialog(
                                            contfrginquiry);
                                    progress.setMessage("Please Wait...");
                                    progress.show();
                                    // Here the GET runs inside run() on the worker thread, and
                                    // res, a field of the thread object, is read by the handler on
                                    // the UI thread after the message arrives.
                                    new Thread() {

                                        String res = "";

                                        public void run() {
                                            try {
                                                res = CustomHttpClient
                                                        .executeHttpGet(sendingrequrl);
                                                System.out.println("res=="
                                                        + res);
                                            } catch (Exception e) {
                                                // A failed GET leaves res empty, so the dialog later
                                                // shows "[]".
                                                res = "";
                                                e.printStackTrace();
                                            }
                                            Message m = Message.obtain();
                                            m.what = 2;
                                            Bundle b = new Bundle();
                                            b.putString("text", "done");
                                            m.setData(b);
                                            grpmessageHandler2
                                                    .sendMessage(m);
                                        }

                                        private Handler grpmessageHandler2 = new Handler() {
                                            public void handleMessage(
                                                    Message msg) {
                                                super.handleMessage(msg);
                                                if (msg.what == 2) {

                                                    progress.dismiss();

                                                    // The reply is bracketed and reparsed; Status is
                                                    // read but not used, and the last object's Message
                                                    // becomes the dialog text.
                                                    res = "[" + res + "]";
                                                    String finalmsg = res;

                                                    if (res != null
                                                            && res.length() > 0) {
                                                        try {
                                                            JSONArray ja = new JSONArray(
                                                                    res);
                                                            finalmsg = "";
                                                            for (int i2 = 0; i2 < ja
                                                                    .length(); i2++) {
                                                                JSONObject jo = ja
                                                                        .getJSONObject(i2);
                                                                jo.getString(
                                                                                "Status")
                                                                        .trim();
                                                                finalmsg = jo
                                                                        .getString(
                                                                                "Message")
                                                                        .trim();
                                                            }
                                                        } catch (Exception e) {
                                                            // A reply that does not parse is shown raw, still
                                                            // bracketed.
                                                            finalmsg = res;
                                                            e.printStackTrace();
                                                        }
                                                    }

                                                    getInfoDialog(finalmsg);
                                                }
                                            }
                                        };
                                    }.start();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(contfrginquiry,
                                            "Error to get DMR Charge.",
                                            Toast.LENGTH_LONG).show();
                                }

                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });

                    // Check Charges: the same charges request as the amount watcher, run on demand
                    // with the same amount rules.
                    dmtbtncillcn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SharedPreferences shrfprefs = PreferenceManager
                                    .getDefaultSharedPreferences(contfrginquiry);
                            String strtrntxt = dmtedtamnt.getText().toString().trim();
                            int intcldlyt = 0;
                            try {
                                intcldlyt = Integer.parseInt(strtrntxt);
                            } catch (Exception e) {

                            }
                            if (intcldlyt <= 0) {
                                Toast.makeText(contfrginquiry, "Invalid Amount.",
                                        Toast.LENGTH_LONG).show();
                                return;
                            }
                            // Same request shape as the watcher's charges request, filled with the
                            // parsed amount.
                            final String paraurl = new String(
                                    "https://recharge-portal.example/Recharge/INSMoneyTransfer.asmx/DMRCharges?MobileNo=<mobile_number>&Pinno=<pinno>&Amount=<amt>");
                            final String sendingrequrl = paraurl.replaceAll(
                                    "<mobile_number>",
                                    AppUtils.RECHARGE_REQUEST_MOBILENO)
                                    .replaceAll("<pinno>",
                                            AppUtils.RECHARGE_REQUEST_PIN)
                                    .replaceAll("<amt>", "" + intcldlyt);

                            System.out.println(sendingrequrl);
                            try {
                                final ProgressDialog progress = new ProgressDialog(
                                        contfrginquiry);
                                progress.setMessage("Please Wait...");
                                progress.show();
                                new Thread() {

                                    String res = "";

                                    public void run() {
                                        try {
                                            res = CustomHttpClient
                                                    .executeHttpGet(sendingrequrl);
                                            System.out.println("res=="
                                                    + res);
                                        } catch (Exception e) {
                                            res = "";
                                            e.printStackTrace();
                                        }
                                        Message m = Message.obtain();
                                        m.what = 2;
                                        Bundle b = new Bundle();
                                        b.putString("text", "done");
                                        m.setData(b);
                                        grpmessageHandler2.sendMessage(m);
                                    }

                                    private Handler grpmessageHandler2 = new Handler() {
                                        public void handleMessage(Message msg) {
                                            super.handleMessage(msg);
                                            if (msg.what == 2) {

                                                progress.dismiss();

                                                res = "[" + res + "]";
                                                String finalmsg = res;

                                                if (res != null && res.length() > 0) {
                                                    try {
                                                        JSONArray ja = new JSONArray(
                                                                res);
                                                        finalmsg = "";
                                                        for (int i2 = 0; i2 < ja
                                                                .length(); i2++) {
                                                            JSONObject jo = ja
                                                                    .getJSONObject(i2);
                                                            jo.getString(
                                                                            "Status")
                                                                    .trim();
                                                            finalmsg = jo
                                                                    .getString(
                                                                            "Message")
                                                                    .trim();
                                                        }
                                                    } catch (Exception e) {
                                                        finalmsg = res;
                                                        e.printStackTrace();
                                                    }
                                                }

                                                getInfoDialog(finalmsg);
                                            }
                                        }
                                    };
                                }.start();
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(contfrginquiry,
                                        "Error to get DMR Charge.",
                                        Toast.LENGTH_LONG).show();
                            }
                        }
                    });

                    // Proceed: validates the amount, splits it into chunks, checks the remitter
                    // id, closes the dialog and sends one SendMoney request per chunk.
                    dmtbtnbillpymntlist.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cleared first so that doRequestTransferbb's count of replies starts
                            // at zero for this batch.
                            splitlist.clear();
                            String strtfrtype = "";

                            if (radioButtonimps.isChecked()) {
                                strtfrtype = "IMPS";
                            } else {
                                strtfrtype = "NEFT";
                            }

                            String strtrntxt = dmtedtamnt.getText().toString().trim();
                            int intcldlyt = 0;
                            try {
                                intcldlyt = Integer.parseInt(strtrntxt);
                            } catch (Exception e) {

                            }
                            if (intcldlyt <= 0) {
                                Toast.makeText(contfrginquiry, "Invalid Amount.",
                                        Toast.LENGTH_LONG).show();
                                return;
                            }

                            // Split the amount into transfers of at most 5000 each
                            int finalamnt = 0;
                            int loopcount = 0;

                            try {
                                System.out.println(intcldlyt + "==0");
                                // Worked example: 12000 leaves 7000 with loopcount 1, and the loop
                                // leaves 2000 with loopcount 2, so three requests go out: 5000,
                                // 5000 and 2000. Exactly 10000 leaves 5000 with loopcount 1, so
                                // two requests of 5000 each.
                                if (intcldlyt > 5000) {
                                    finalamnt = intcldlyt - 5000;
                                    loopcount = 1;
                                    try {
                                        System.out.println(finalamnt + "==1");
                                        while (finalamnt > 5000) {
                                            finalamnt = finalamnt - 5000;
                                            loopcount = loopcount + 1;
                                            System.out.println(finalamnt + "=="
                                                    + loopcount);
                                        }
                                    } catch (Exception e) {
                                    }
                                } else {
                                    // Up to 5000 goes as a single request for the whole amount,
                                    // with loopcount 0.
                                    finalamnt = intcldlyt;
                                    loopcount = 0;
                                }
                            } catch (Exception e) {
                                finalamnt = intcldlyt;
                                loopcount = 0;
                            }

                            System.out.println(finalamnt + "*==*" + loopcount);

                            SharedPreferences shrfprefs = PreferenceManager
                                    .getDefaultSharedPreferences(contfrginquiry);
                            String valdmob = shrfprefs.getString("valimob", "");
                            String preremitterId = shrfprefs.getString("remitterId",
                                    "");
                            // The remitter check comes after splitting but before the dialog
                            // closes, so a missing id leaves the dialog open with the amount kept.
                            if (preremitterId.length() <= 1) {
                                Toast.makeText(contfrginquiry, "Invalid Remitter Id.",
                                        Toast.LENGTH_SHORT).show();
                                return;
                            }

                            // The dialog closes before any request is sent; results arrive later
                            // as one summary dialog.
                            dlgna.dismiss();

                            // Header of the summary; it shows the full amount, while each chunk
                            // line shows its own amount.
                            String resstr = "Transfer Total Amount = "
                                    + intcldlyt;

                            // i6 runs from 0 to loopcount inclusive; the last index carries the
                            // remainder and the others carry 5000. The requests are started one
                            // after another without waiting, each with its own thread and progress
                            // dialog.
                            for (int i6 = 0; i6 <= loopcount; i6++) {
                                if (i6 == loopcount) {
                                    String urll = new String(
                                            "https://recharge-portal.example/Recharge/INSMoneyTransfer.asmx/SendMoney?MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<validation_mobileno>&transferamount=<amt>&pinnumber=<pin>&ttype=<tfrtyp>&recipientId=<benid>&benname=<rname>&benmobileno=<rmob>&benbank=<banknm>&accountno=<raccno>&ifsc=<ifsccd>");
                                    // Beneficiary id, name and bank are URL-encoded; account,
                                    // mobile and IFSC go in as stored, and the pinno and pin
                                    // placeholders both receive the stored PIN.
                                    urll = urll
                                            .replaceAll(
                                                    "<mobile_number>",
                                                    AppUtils.RECHARGE_REQUEST_MOBILENO)
                                            .replaceAll(
                                                    "<validation_mobileno>",
                                                    valdmob)
                                            .replaceAll("<pinno>",
                                                    AppUtils.RECHARGE_REQUEST_PIN)
                                            .replaceAll("<pin>",
                                                    AppUtils.RECHARGE_REQUEST_PIN)
                                            .replaceAll("<tfrtyp>",
                                                    strtfrtype)
                                            .replaceAll("<amt>", "" + finalamnt)
                                            .replaceAll("<benid>",
                                                    URLEncoder.encode(benid))
                                            .replaceAll("<rname>",
                                                    URLEncoder.encode(accname))
                                            .replaceAll("<banknm>",
                                                    URLEncoder.encode(bankname))
                                            .replaceAll("<raccno>", accno)
                                            .replaceAll("<rmob>", mob)
                                            .replaceAll("<ifsccd>", ifsccd);
                                    System.out.println(urll);
                                    try {
                                        // The chunk index, loop count and chunk amount let
                                        // doRequestTransferbb label its line and tell when the
                                        // last reply is in.
                                        doRequestTransferbb(urll, resstr, i6,
                                                loopcount, finalamnt);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    String urll = new String(
                                            "https://recharge-portal.example/Recharge/INSMoneyTransfer.asmx/SendMoney?MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<validation_mobileno>&transferamount=<amt>&pinnumber=<pin>&ttype=<tfrtyp>&recipientId=<benid>&benname=<rname>&benmobileno=<rmob>&benbank=<banknm>&accountno=<raccno>&ifsc=<ifsccd>");
                                    // Same template and substitutions as the last chunk, but the
                                    // amount is fixed at 5000.
                                    urll = urll
                                            .replaceAll(
                                                    "<mobile_number>",
                                                    AppUtils.RECHARGE_REQUEST_MOBILENO)
                                            .replaceAll(
                                                    "<validation_mobileno>",
                                                    valdmob)
                                            .replaceAll("<pinno>",
                                                    AppUtils.RECHARGE_REQUEST_PIN)
                                            .replaceAll("<pin>",
                                                    AppUtils.RECHARGE_REQUEST_PIN)
                                            .replaceAll("<tfrtyp>",
                                                    strtfrtype)
                                            .replaceAll("<amt>", "5000")
                                            .replaceAll("<benid>",
                                                    URLEncoder.encode(benid))
                                            .replaceAll("<rname>",
                                                    URLEncoder.encode(accname))
                                            .replaceAll("<banknm>",
                                                    URLEncoder.encode(bankname))
                                            .replaceAll("<raccno>", accno)
                                            .replaceAll("<rmob>", mob)
                                            .replaceAll("<ifsccd>", ifsccd);
                                    System.out.println(urll);
                                    try {
                                        doRequestTransferbb(urll, resstr, i6,
                                                loopcount, 5000);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    });

                    // Cancel closes the dialog without sending anything.
                    dmtbtnbillpymnthomepage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dlgna.dismiss();
                        }
                    });

                    dlgna.show();
                }
            });
            // Delete: asks for confirmation in a non-cancelable dialog, then sends
            // DeleteBeneficiary for this row.
            holder.imagedeletebene.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    final Dialog dlgg = new Dialog(contfrginquiry);
                    dlgg.getWindow();
                    dlgg.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dlgg.setContentView(R.layout.customdialog);
                    dlgg.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;

                    final TextView txtttldlg = (TextView) dlgg.findViewById(R.id.textViewtitle1);
                    txtttldlg.setText("" + "Delete!!!");

                    final TextView txtmsgdlg = (TextView) dlgg.findViewById(R.id.textViewmsg1);
                    txtmsgdlg.setText("" + "Are you sure want to delete?");
                    txtmsgdlg.setMovementMethod(new ScrollingMovementMethod());

                    dlgg.setCancelable(false);

                    Button BTN_OK1 = (Button) dlgg.findViewById(R.id.BTN_OK1);
                    BTN_OK1.setText("Delete");
                    BTN_OK1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The row is read again by position when Delete is confirmed, and its
                            // status is passed on to decide whether an OTP step follows.
                            BenBeanNew bb = translst11.get(position);
                            final String rid = bb.getId();
                            String val = bb.getStatus();

                            SharedPreferences shrfprefs = PreferenceManager
                                    .getDefaultSharedPreferences(contfrginquiry);
                            String valdmob = shrfprefs.getString("valimob", "");
                            String preremitterId = shrfprefs.getString("remitterId",
                                    "");
                            if (preremitterId.length() <= 1) {
                                Toast.makeText(contfrginquiry, "Invalid Remitter Id.",
                                        Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Requires a stored customer mobile of exactly ten characters.
                            if (valdmob.length() != 10) {
                                Toast.makeText(contfrginquiry, "Invalid Mobile No.",
                                        Toast.LENGTH_LONG).show();
                                return;
                            }
                            // An empty beneficiary id stops the request.
                            if (rid.length() <= 0) {
                                Toast.makeText(contfrginquiry,
                                        "Invalid Recipient Id.",
                                        Toast.LENGTH_LONG).show();
                                return;
                            }

                            String urll = new String(
                                    "https://recharge-portal.example/Recharge/INSMoneyTransfer.asmx/DeleteBeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<validation_mobileno>&remiterId=<rmtid>&recipientId=<benid>");
                            urll = urll.replaceAll("<mobile_number>",
                                    AppUtils.RECHARGE_REQUEST_MOBILENO)
                                    .replaceAll("<validation_mobileno>",
                                            valdmob)
                                    .replaceAll("<pinno>",
                                            AppUtils.RECHARGE_REQUEST_PIN)
                                    .replaceAll("<rmtid>", preremitterId)
                                    .replaceAll("<benid>", rid);

                            System.out.println(urll);
                            try {
                                // The confirmation dialog closes right after the request starts,
                                // whatever the reply turns out to be.
                                doRequestDeletebb(urll, rid, val);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            dlgg.dismiss();
                        }
                    });
                    Button BTN_CANCEL1 = (Button) dlgg
                            .findViewById(R.id.BTN_CANCEL1);
                    BTN_CANCEL1.setText("Cancel");
                    BTN_CANCEL1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dlgg.dismiss();
                        }
                    });
                    dlgg.show();
                }
            });
            return convertView;
        }

        public class ViewHolder {
            public TextView row00;
            public Button btntransfer;
            public Button btnvalidatenew;
            public Button btnverifynew;
            public ImageView imagedeletebene;
        }
    }

    /**
     * Sends a delete request and toasts its message. On success, a beneficiary whose stored status
     * was "True" needs an OTP confirmation, while any other beneficiary is simply reloaded out of
     * the list.
     */
    private void doRequestDeletebb(final String urll, final String rid, final String vall) throws Exception {
        final ProgressDialog progress = new ProgressDialog(contfrginquiry);
        progress.setMessage("Please Wait...");
        progress.show();
        new Thread() {
            public void run() {
                int i = 0;
                while (i < 300) {
                    try {
                        sleep(100);
                        i = i + 100;
                        continue;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                Message m = Message.obtain();
                m.what = 2;
                Bundle b = new Bundle();
                b.putString("text", "done");
                m.setData(b);
                grpmessageHandler2.sendMessage(m);
            }

            private Handler grpmessageHandler2 = new Handler() {
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2) {

                        String res = "";
                        try {
                            res = CustomHttpClient.executeHttpGet(urll);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        System.out.println("res==" + res);
                        progress.dismiss();

                        String resp1 = "[" + res + "]";
                        String msgnew = "";
                        String sts = "";
                        if (resp1 != null && resp1.length() > 0) {
                            try {
                                JSONArray ja = new JSONArray(resp1);
                                for (int i = 0; i < ja.length(); i++) {
                                    JSONObject jo = ja.getJSONObject(i);
                                    sts = jo.getString("Status").trim();
                                    msgnew = jo.getString("Message").trim();
                                }
                            } catch (Exception e) {
                                // A parse failure toasts the exception message, and sts stays
                                // empty, so no follow-up step runs.
                                msgnew = e.getMessage();
                            }
                        } else {
                            msgnew = "Error to get response.";
                        }
                        Toast.makeText(contfrginquiry, msgnew, Toast.LENGTH_LONG)
                                .show();

                        // The follow-up runs only when the delete reply's Status is "True".
                        if (sts.equalsIgnoreCase("True")) {

                            // vall is the beneficiary's status at click time: "True" leads to the
                            // OTP dialog, and anything else reloads the list at once.
                            if (vall.equalsIgnoreCase("True")) {

                                SharedPreferences shrfprefs = PreferenceManager
                                        .getDefaultSharedPreferences(contfrginquiry);
                                String valdmob = shrfprefs.getString("valimob", "");
                                String preremitterId = shrfprefs.getString("remitterId",
                                        "");
                                // The same three checks as the Delete button, repeated because
                                // preferences are read again here.
                                if (preremitterId.length() <= 1) {
                                    Toast.makeText(contfrginquiry, "Invalid Remitter Id.",
                                            Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                if (valdmob.length() != 10) {
                                    Toast.makeText(contfrginquiry, "Invalid Mobile No.",
                                            Toast.LENGTH_LONG).show();
                                    return;
                                }
                                if (rid.length() <= 0) {
                                    Toast.makeText(contfrginquiry,
                                            "Invalid Recipient Id.",
                                            Toast.LENGTH_LONG).show();
                                    return;
                                }

                                // The otp placeholder is left unfilled here and reqno is sent
                                // empty; showOTPdialogDelBB fills the OTP when the user submits
                                // it.
                                String urll = new String(
                                        "https://recharge-portal.example/Recharge/INSMoneyTransfer.asmx/verifyDeleteBenRequest?MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<validation_mobileno>&reqno=&beneficiaryId=<benid>&otp=<otp>&remiterId=<rmtid>");
                                urll = urll.replaceAll("<mobile_number>",
                                        AppUtils.RECHARGE_REQUEST_MOBILENO)
                                        .replaceAll("<validation_mobileno>",
                                                valdmob)
                                        .replaceAll("<pinno>",
                                                AppUtils.RECHARGE_REQUEST_PIN)
                                        .replaceAll("<rmtid>", preremitterId)
                                        .replaceAll("<benid>", rid);
                                System.out.println(urll);
                                try {
                                    showOTPdialogDelBB(urll, rid);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else {
                                try {
                                    doRequest();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(contfrginquiry, "Error in sending request.", Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    }
                }
            };
        }.start();
    }

    /**
     * Shows the OTP dialog for confirming a delete. urll already holds every value except the OTP,
     * and bbstr4 is the beneficiary id used for resending.
     */
    private void showOTPdialogDelBB(final String urll, final String bbstr4) {
        try {
            // Dismisses any earlier OTP dialog; the try also absorbs the first call, when the
            // field is still null.
            viewDialog112.dismiss();
        } catch (Exception e) {

        }
        // custom dialog
        viewDialog112 = new Dialog(contfrginquiry);
        // Dims the screen behind the dialog; the window flags are set before content is added.
        viewDialog112.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        viewDialog112.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = (LayoutInflater) contfrginquiry.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewnew = inflater.inflate(R.layout.otp, null);

        viewDialog112.setContentView(viewnew);

        viewDialog112.setCancelable(false);

        viewDialog112.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        viewDialog112.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;

        viewDialog112.show();

        final EditText edtotp = (EditText) viewnew.findViewById(R.id.edtotp);
        Button btnotpsend = (Button) viewnew.findViewById(R.id.btnotpsend);
        Button btnotpcancel = (Button) viewnew.findViewById(R.id.btnotpcancel);
        Button btnotpsendresend = (Button) viewnew.findViewById(R.id.btnotpsendresend);

        // Resend: checks mobile, beneficiary id and remitter id, then sends ResendOTP. The reply
        // is only printed, so the user gets no confirmation beyond the progress dialog closing.
        btnotpsendresend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPreferences shrfprefs = PreferenceManager.getDefaultSharedPreferences(contfrginquiry);
                String valdmob = shrfprefs.getString("valimob", "");
                String preremitterId = shrfprefs.getString("remitterId", "");
                if (valdmob.length() != 10) {
                    Toast.makeText(contfrginquiry, "Invalid Mobile No.", Toast.LENGTH_LONG).show();
                    return;
                }
                // A beneficiary id shorter than two characters is refused here as well as on
                // submit.
                if (bbstr4.length() <= 1) {
                    Toast.makeText(contfrginquiry, "Invalid Beneficiary Id.", Toast.LENGTH_LONG).show();
                    return;
                }
                if (preremitterId.length() <= 1) {
                    Toast.makeText(contfrginquiry, "Invalid Remitter Id.", Toast.LENGTH_LONG).show();
                    return;
                }

                final String url11 = new String("https://recharge-portal.example/Recharge/INSMoneyTransfer.asmx/ResendOTP?MobileNo=<mobile_number>&PinNo=<pinno>&mobileno=<validation_mobileno>&remiterId=<rmtid>&beneficiaryId=<benid>");

                final String paraurl = url11.replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO).replaceAll("<validation_mobileno>", valdmob).replaceAll("<pinno>", AppUtils.RECHARGE_REQUEST_PIN).replaceAll("<rmtid>", preremitterId).replaceAll("<benid>", bbstr4);

                System.out.println(paraurl);
                final ProgressDialog progress = ProgressDialog.show(contfrginquiry, "Sending Request!!!", "Please Wait...");
                progress.setMessage("Please Wait...");
                progress.show();
                new Thread() {
                    public void run() {
                        int i = 0;
                        while (i < 300) {
                            try {
                                sleep(100);
                                i = i + 100;
                                continue;
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                        Message m = Message.obtain();
                        m.what = 2;
                        Bundle b = new Bundle();
                        b.putString("text", "done");
                        m.setData(b);
                        grpmessageHandler2.sendMessage(m);
                    }

                    private Handler grpmessageHandler2 = new Handler() {
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            if (msg.what == 2) {
                                String res = "";
                                try {
                                    res = CustomHttpClient.executeHttpGet(paraurl);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                System.out.println("res==" + res);
                                progress.dismiss();
                            }
                        }
                    };
                }.start();
            }
        });

        btnotpsend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                String otpnum = edtotp.getText().toString().trim();
                if (otpnum.length() <= 0) {
                    Toast.makeText(contfrginquiry, "Incorrect OTP.", Toast.LENGTH_LONG).show();
                    return;
                }
                if (bbstr4.length() <= 1) {
                    Toast.makeText(contfrginquiry, "Invalid Beneficiary Id.", Toast.LENGTH_LONG).show();
                    return;
                }

                // The OTP is inserted as typed, without URL encoding.
                String urll22 = urll.replaceAll("<otp>", otpnum);

                System.out.println(urll22);
                try {
                    doRequestOTPDelBB(urll22);
                } catch (Exception e) {
                    e.printStackTrace();

                }
                // The dialog closes as soon as the request starts, so a wrong OTP means starting
                // the delete again.
                viewDialog112.dismiss();
            }
        });

        btnotpcancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                viewDialog112.dismiss();

            }
        });
    }

    /**
     * Sends the delete confirmation with the OTP. "True" toasts the message and reloads the list,
     * "False" toasts the message, and anything else, including a reply that failed to parse, gives
     * a generic error.
     */
    private void doRequestOTPDelBB(final String urll22) throws Exception {
        final ProgressDialog progress = ProgressDialog.show(contfrginquiry, "Sending Request!!!", "Please Wait...");
        progress.setMessage("Please Wait...");
        progress.show();
        new Thread() {
            public void run() {
                int i = 0;
                while (i < 300) {
                    try {
                        sleep(100);
                        i = i + 100;
                        continue;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                Message m = Message.obtain();
                m.what = 2;
                Bundle b = new Bundle();
                b.putString("text", "done");
                m.setData(b);
                grpmessageHandler2.sendMessage(m);
            }

            private Handler grpmessageHandler2 = new Handler() {
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2) {

                        String res = "";
                        try {
                            res = CustomHttpClient.executeHttpGet(urll22);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        System.out.println("res==" + res);
                        progress.dismiss();

                        String resp1 = "[" + res + "]";

                        String sts = "";
                        String msg1 = "";
                        if (resp1 != null && resp1.length() > 0) {
                            try {
                                JSONArray ja = new JSONArray(resp1);
                                for (int i = 0; i < ja.length(); i++) {
                                    JSONObject jo = ja.getJSONObject(i);
                                    sts = jo.getString("Status").trim();
                                    msg1 = jo.getString("Message").trim();
                                }
                            } catch (Exception e) {
                                Toast.makeText(contfrginquiry, "Error!!! " + resp1,
                                        Toast.LENGTH_LONG).show();
                                // A parse failure clears sts, so the generic error toast follows
                                // the raw-reply toast.
                                sts = "";
                            }
                        } else {
                            Toast.makeText(contfrginquiry, "Error to get response.",
                                    Toast.LENGTH_LONG).show();
                        }

                        if (sts.equalsIgnoreCase("True")) {
                            Toast.makeText(contfrginquiry, "" + msg1, Toast.LENGTH_LONG).show();

                            try {
                                doRequest();
                            } catch (Exception e3) {
                                e3.printStackTrace();
                                Toast.makeText(contfrginquiry, "Error in sending request.", Toast.LENGTH_LONG).show();
                            }

                        } else if (sts.equalsIgnoreCase("False")) {
                            Toast.makeText(contfrginquiry, "" + msg1, Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(contfrginquiry, "Error to get response.",
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                }
            };
        }.start();
    }

    /**
     * Sends one SendMoney request for a single chunk of a split transfer. i6 is its index; the
     * reply that brings the count of lines to chkcountforloop + 1 closes the batch. amnt is
     * the amount for this chunk only (5000 or the remainder) and is used only in the summary line.
     * fnlsplitmsg is the header placed above all chunk lines.
     */
    private void doRequestTransferbb(final String urll22, final String fnlsplitmsg, final int i6, final int chkcountforloop, final int amnt) throws Exception {
        final ProgressDialog progress = new ProgressDialog(contfrginquiry);
        progress.setMessage("Please Wait...");
        progress.show();
        new Thread() {
            // Starts as "Error"; if the GET throws, it stays so, "[Error]" fails to parse, and the
            // chunk line shows the raw text.
            String res = "Error";

            public void run() {

                try {
                    // This GET runs on the worker thread; the handler only reads res after the
                    // message arrives.
                    res = CustomHttpClient.executeHttpGet(urll22);
                } catch (Exception e) {
                    res = "Error";
                    e.printStackTrace();
                }

                System.out.println("res==" + res);

                Message m = Message.obtain();
                m.what = 2;
                Bundle b = new Bundle();
                b.putString("text", "done");
                m.setData(b);
                grpmessageHandler2.sendMessage(m);
            }

            private Handler grpmessageHandler2 = new Handler() {
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2) {

                        // Each chunk has its own progress dialog, and each closes when that
                        // chunk's reply is handled.
                        progress.dismiss();

                        String resp1 = "[" + res + "]";
                        res = resp1;

                        String resultinternal = "";

                        if (res != null && res.length() > 0) {
                            try {
                                JSONArray ja = new JSONArray(res);

                                String msgg = "";
                                for (int i2 = 0; i2 < ja.length(); i2++) {
                                    JSONObject jo = ja.getJSONObject(i2);
                                    msgg = jo.getString("Message").trim();

                                    // Chunk line format: index, amount, then the reply's Message
                                    // in brackets, for example "0). Transfer Amount = Rs.5000
                                    // [message]".
                                    resultinternal = i6 + "). Transfer Amount = Rs." + amnt + " ["
                                            + msgg + "]";

                                }
                            } catch (Exception e) {
                                resultinternal = i6 + "). Transfer Amount = Rs." + amnt + " "
                                        + res;
                            }
                        } else {
                            resultinternal = i6 + "). Transfer Amount = Rs." + amnt + " "
                                    + res;
                        }

                        // Every reply adds a line, including failures, so the batch always reaches
                        // its count.
                        splitlist.add(resultinternal);
                        try {
                            // The summary dialog and the list refresh happen when the replies of
                            // all loopcount + 1 chunks are in, whatever order they came in. The
                            // dialog lists one line per chunk, each under the "Transfer Total
                            // Amount" header.
                            if (splitlist.size() == chkcountforloop + 1) {
                                String fnlres = fnlsplitmsg;
                                try {
                                    for (int i5 = 0; i5 < splitlist.size(); i5++) {
                                        fnlres = fnlres
                                                + "\n----------------------------\n"
                                                + splitlist.get(i5);
                                    }
                                } catch (Exception e) {

                                }

                                // The summary goes up first, then the screen returns to the
                                // beneficiary tab and reloads so the new limit is shown.
                                getInfoDialog(fnlres);

                                txtlinerechargebb.setVisibility(View.VISIBLE);
                                txtlinestvbb.setVisibility(View.INVISIBLE);
                                lvbenilist.setVisibility(View.VISIBLE);
                                scrollViewaddbene.setVisibility(View.GONE);
                                txtlinetrbb.setVisibility(View.INVISIBLE);
                                linlaylvtranslist.setVisibility(View.GONE);

                                try {
                                    doRequest();
                                } catch (Exception e3) {
                                    e3.printStackTrace();
                                    Toast.makeText(contfrginquiry, "Error in sending request.", Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                }
            };
        }.start();
    }

    /**
     * Handles the reply to the Verify button's add-recipient request: on "True" it toasts the
     * message and opens the OTP dialog with the returned BeneficiaryId, and otherwise it toasts
     * the message.
     */
    private void doRequestVerify(final String urll) throws Exception {
        final ProgressDialog progress = ProgressDialog.show(contfrginquiry,
                "Sending Request!!!", "Please Wait...");
        progress.setMessage("Please Wait...");
        progress.show();
        new Thread() {
            public void run() {
                int i = 0;
                while (i < 300) {
                    try {
                        sleep(100);
                        i = i + 100;
                        continue;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                Message m = Message.obtain();
                m.what = 2;
                Bundle b = new Bundle();
                b.putString("text", "done");
                m.setData(b);
                grpmessageHandler2.sendMessage(m);
            }

            private Handler grpmessageHandler2 = new Handler() {
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2) {

                        String res = "";
                        try {
                            res = CustomHttpClient.executeHttpGet(urll);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        System.out.println("res==" + res);
                        progress.dismiss();

                        String resp1 = "[" + res + "]";

                        if (resp1 != null && resp1.length() > 0) {
                            String sts = "";
                            String msgnew = "";
                            String refrenceno = "";
                            try {
                                JSONArray ja = new JSONArray(resp1);
                                for (int i5 = 0; i5 < ja.length(); i5++) {
                                    JSONObject jo = ja.getJSONObject(i5);
                                    sts = jo.getString("Status").trim();
                                    msgnew = jo.getString("Message").trim();
                                    try {
                                        refrenceno = jo.getString(
                                                "BeneficiaryId").trim();
                                    } catch (Exception e) {
                                        // A missing BeneficiaryId leaves the id empty, which the
                                        // OTP dialog refuses on submit and resend because it is
                                        // shorter than two characters.
                                        refrenceno = "";
                                    }
                                }
                            } catch (Exception e) {
                                // Parse failure: sts is cleared so the message toast follows the
                                // error toast.
                                sts = "";
                                Toast.makeText(contfrginquiry,
                                        "Error!!! " + e.getMessage(),
                                        Toast.LENGTH_LONG).show();
                            }
                            if (sts.equalsIgnoreCase("True")) {
                                Toast.makeText(contfrginquiry, msgnew + "\nVerify OTP.",
                                        Toast.LENGTH_LONG).show();
                                showOTPdialogVerify(refrenceno);
                            } else {
                                Toast.makeText(contfrginquiry, msgnew,
                                        Toast.LENGTH_LONG).show();
                            }

                        } else {
                            Toast.makeText(contfrginquiry, "Error to get response.",
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                }
            };
        }.start();
    }

    /**
     * OTP dialog for the Verify button. It behaves like showOTPdialog, but submitting goes to
     * doRequestOTPVerify, which reloads the list whatever the result.
     */
    private void showOTPdialogVerify(final String bbstr11) {
        try {
            viewDialog112.dismiss();
        } catch (Exception e) {

        }
        // custom dialog
        viewDialog112 = new Dialog(contfrginquiry);
        viewDialog112.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        viewDialog112.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = (LayoutInflater) contfrginquiry.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewnew = inflater.inflate(R.layout.otp, null);

        viewDialog112.setContentView(viewnew);

        viewDialog112.setCancelable(false);

        viewDialog112.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        viewDialog112.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;

        viewDialog112.show();

        final EditText edtotp = (EditText) viewnew.findViewById(R.id.edtotp);
        Button btnotpsend = (Button) viewnew.findViewById(R.id.btnotpsend);
        Button btnotpcancel = (Button) viewnew.findViewById(R.id.btnotpcancel);
        Button btnotpsendresend = (Button) viewnew.findViewById(R.id.btnotpsendresend);

        btnotpsendresend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPreferences shrfprefs = PreferenceManager.getDefaultSharedPreferences(contfrginquiry);
                String valdmob = shrfprefs.getString("valimob", "");

                String preremitterId = shrfprefs.getString("remitterId", "");
                if (valdmob.length() != 10) {
                    Toast.makeText(contfrginquiry, "Invalid Mobile No.", Toast.LENGTH_LONG).show();
                    return;
                }
                if (bbstr11.length() <= 1) {
                    Toast.makeText(contfrginquiry, "Invalid Beneficiary Id.", Toast.LENGTH_LONG).show();
                    return;
                }
                if (preremitterId.length() <= 1) {
                    Toast.makeText(contfrginquiry, "Invalid Remitter Id.", Toast.LENGTH_LONG).show();
                    return;
                }

                final String url11 = new String("https://recharge-portal.example/Recharge/INSMoneyTransfer.asmx/ResendOTP?MobileNo=<mobile_number>&PinNo=<pinno>&mobileno=<validation_mobileno>&remiterId=<rmtid>&beneficiaryId=<benid>");

                final String paraurl = url11.replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO).replaceAll("<validation_mobileno>", valdmob).replaceAll("<pinno>", AppUtils.RECHARGE_REQUEST_PIN).replaceAll("<rmtid>", preremitterId).replaceAll("<benid>", bbstr11);
                // The full resend URL, PIN included, is written to the log.
                Log.e(TAG, "otp first"+paraurl);
                final ProgressDialog progress = ProgressDialog.show(contfrginquiry, "Sending Request!!!", "Please Wait...");
                progress.setMessage("Please Wait...");
                progress.show();
                new Thread() {
                    public void run() {
                        int i = 0;
                        while (i < 300) {
                            try {
                                sleep(100);
                                i = i + 100;
                                continue;
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                        Message m = Message.obtain();
                        m.what = 2;
                        Bundle b = new Bundle();
                        b.putString("text", "done");
                        m.setData(b);
                        grpmessageHandler2.sendMessage(m);
                    }

                    private Handler grpmessageHandler2 = new Handler() {
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            if (msg.what == 2) {
                                String res = "";
                                try {
                                    res = CustomHttpClient.executeHttpGet(paraurl);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                System.out.println("res==" + res);
                                progress.dismiss();
                            }
                        }
                    };
                }.start();
            }
        });

        // Submit: checks OTP, beneficiary id, remitter id and mobile in that order, sends
        // VerifyBeneficiary with the OTP inserted as typed, then closes the dialog.
        btnotpsend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                String otpnum = edtotp.getText().toString().trim();
                if (otpnum.length() <= 0) {
                    Toast.makeText(contfrginquiry, "Incorrect OTP.", Toast.LENGTH_LONG).show();
                    return;
                }
                SharedPreferences shrfprefs = PreferenceManager.getDefaultSharedPreferences(contfrginquiry);
                String valdmob = shrfprefs.getString("valimob", "");
                String preremitterId = shrfprefs.getString("remitterId", "");
                if (bbstr11.length() <= 1) {
                    Toast.makeText(contfrginquiry, "Invalid Beneficiary Id.", Toast.LENGTH_LONG).show();
                    return;
                }

                if (preremitterId.length() <= 1) {
                    Toast.makeText(contfrginquiry, "Invalid Remitter Id.", Toast.LENGTH_LONG).show();
                    return;
                }
                if (valdmob.length() != 10) {
                    Toast.makeText(contfrginquiry, "Invalid Mobile No.", Toast.LENGTH_LONG).show();
                    return;
                }
                String urll22 = new String(
                        "https://recharge-portal.example/Recharge/INSMoneyTransfer.asmx/VerifyBeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<validation_mobileno>&requestno=&beneficiaryId=<benid>&otp=<otp>&remiterId=<rmtid>");
                urll22 = urll22.replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO).
                        replaceAll("<validation_mobileno>", valdmob).
                        replaceAll("<pinno>", AppUtils.RECHARGE_REQUEST_PIN).
                        replaceAll("<otp>", otpnum).
                        replaceAll("<benid>", bbstr11).
                        replaceAll("<rmtid>", preremitterId);
                System.out.println(urll22);
                try {
                    doRequestOTPVerify(urll22);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                viewDialog112.dismiss();
            }
        });

        btnotpcancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                viewDialog112.dismiss();

            }
        });
    }

    /**
     * Sends the OTP for a Verify, toasts the reply's Message whatever its Status, and then always
     * switches to the beneficiary tab and reloads, so the Verify button disappears if the server
     * now reports the beneficiary as verified.
     */
    private void doRequestOTPVerify(final String urll22) throws Exception {
        final ProgressDialog progress = ProgressDialog.show(contfrginquiry, "Sending Request!!!", "Please Wait...");
        progress.setMessage("Please Wait...");
        progress.show();
        new Thread() {
            public void run() {
                int i = 0;
                while (i < 300) {
                    try {
                        sleep(100);
                        i = i + 100;
                        continue;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                Message m = Message.obtain();
                m.what = 2;
                Bundle b = new Bundle();
                b.putString("text", "done");
                m.setData(b);
                grpmessageHandler2.sendMessage(m);
            }

            private Handler grpmessageHandler2 = new Handler() {
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2) {

                        String res = "";
                        try {
                            res = CustomHttpClient.executeHttpGet(urll22);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        System.out.println("res==" + res);
                        progress.dismiss();

                        String resp1 = "[" + res + "]";
                        String messagenew = "";

                        if (resp1 != null && resp1.length() > 0) {
                            try {
                                JSONArray jain = new JSONArray(resp1);
                                for (int i5 = 0; i5 < jain.length(); i5++) {
                                    JSONObject join = jain.getJSONObject(i5);
                                    messagenew = join.getString("Message").trim();
                                }
                            } catch (Exception e) {
                            }
                        }
                        Toast.makeText(contfrginquiry, messagenew, Toast.LENGTH_LONG).show();
                        try {
                            txtlinerechargebb.setVisibility(View.VISIBLE);
                            txtlinestvbb.setVisibility(View.INVISIBLE);
                            lvbenilist.setVisibility(View.VISIBLE);
                            scrollViewaddbene.setVisibility(View.GONE);
                            txtlinetrbb.setVisibility(View.INVISIBLE);
                            linlaylvtranslist.setVisibility(View.GONE);
                            try {
                                doRequest();
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(contfrginquiry, "Error in sending request.", Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            };
        }.start();
    }

    /**
     * Sends the OTP for a newly added beneficiary. Success needs two levels: the outer Status must
     * be "True", and the status inside Data must also be "True", before the tab switches and the
     * list reloads.
     */
    private void doRequestOTP(final String urll22) throws Exception {
        final ProgressDialog progress = ProgressDialog.show(contfrginquiry, "Sending Request!!!", "Please Wait...");
        progress.setMessage("Please Wait...");
        progress.show();
        new Thread() {
            public void run() {
                int i = 0;
                while (i < 300) {
                    try {
                        sleep(100);
                        i = i + 100;
                        continue;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                Message m = Message.obtain();
                m.what = 2;
                Bundle b = new Bundle();
                b.putString("text", "done");
                m.setData(b);
                grpmessageHandler2.sendMessage(m);
            }

            private Handler grpmessageHandler2 = new Handler() {
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2) {

                        String res = "";
                        try {
                            res = CustomHttpClient.executeHttpGet(urll22);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        System.out.println("res==" + res);
                        progress.dismiss();

                        String resp1 = "[" + res + "]";

                        String sts = "";
                        String msg1 = "";
                        String datainn = "";
                        if (resp1 != null && resp1.length() > 0) {
                            try {
                                JSONArray jain = new JSONArray(resp1);
                                for (int i5 = 0; i5 < jain.length(); i5++) {
                                    JSONObject join = jain.getJSONObject(i5);
                                    sts = join.getString("Status").trim();
                                    msg1 = join.getString("Message").trim();
                                    // Data is kept as text so it can be parsed as an array below.
                                    datainn = join.getString("Data").trim();
                                }
                            } catch (Exception e) {
                                Toast.makeText(contfrginquiry, "Error!!! " + resp1, Toast.LENGTH_LONG).show();
                                sts = "";
                            }
                        } else {
                            Toast.makeText(contfrginquiry, "Error to get response.", Toast.LENGTH_LONG).show();
                        }
                        if (sts.equalsIgnoreCase("True")) {
                            String recipient_name = "";
                            try {
                                JSONArray jadata = new JSONArray(datainn);
                                for (int j = 0; j < jadata.length(); j++) {
                                    JSONObject jodata = jadata.getJSONObject(j);
                                    // The inner "status" from the last Data entry is held in
                                    // recipient_name; a Data that does not parse as an array
                                    // toasts the error and leaves it empty.
                                    recipient_name = jodata.getString("status").trim();
                                }
                            } catch (Exception e) {
                                Toast.makeText(contfrginquiry, e.getMessage(), Toast.LENGTH_LONG).show();
                                recipient_name = "";
                            }

                            // Only an inner "True" reloads the list; an inner "False" or any other
                            // value just toasts the outer message.
                            if (recipient_name.equalsIgnoreCase("True")) {
                                Toast.makeText(contfrginquiry, "" + msg1, Toast.LENGTH_LONG).show();

                                txtlinerechargebb.setVisibility(View.VISIBLE);
                                txtlinestvbb.setVisibility(View.INVISIBLE);
                                lvbenilist.setVisibility(View.VISIBLE);
                                scrollViewaddbene.setVisibility(View.GONE);
                                txtlinetrbb.setVisibility(View.INVISIBLE);
                                linlaylvtranslist.setVisibility(View.GONE);
                                try {
                                    doRequest();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(contfrginquiry, "Error in sending request.", Toast.LENGTH_LONG).show();
                                }

                            } else if (recipient_name.equalsIgnoreCase("False")) {
                                Toast.makeText(contfrginquiry, "" + msg1, Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(contfrginquiry, "" + msg1, Toast.LENGTH_LONG).show();
                            }
                        } else if (sts.equalsIgnoreCase("False")) {
                            Toast.makeText(contfrginquiry, "" + msg1, Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(contfrginquiry, "Error to get response.", Toast.LENGTH_LONG).show();
                        }

                    }
                }
            };
        }.start();
    }

    /**
     * Sends a validate request for a beneficiary, toasts the reply's Message, or the raw bracketed
     * reply if it does not parse, then switches to the list tab and reloads it.
     */
    private void doRequestValidateBene(final String urll) throws Exception {
        final ProgressDialog progress = ProgressDialog.show(contfrginquiry, "Sending Request!!!", "Please Wait...");
        progress.setMessage("Please Wait...");
        progress.show();
        new Thread() {
            public void run() {
                int i = 0;
                while (i < 300) {
                    try {
                        sleep(100);
                        i = i + 100;
                        continue;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                Message m = Message.obtain();
                m.what = 2;
                Bundle b = new Bundle();
                b.putString("text", "done");
                m.setData(b);
                grpmessageHandler2.sendMessage(m);
            }

            private Handler grpmessageHandler2 = new Handler() {
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2) {

                        String res = "";
                        try {
                            res = CustomHttpClient.executeHttpGet(urll);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        System.out.println("res==" + res);
                        progress.dismiss();

                        String resp1 = "[" + res + "]";
                        String messagenew = "";

                        if (resp1 != null && resp1.length() > 0) {
                            try {
                                JSONArray jain = new JSONArray(resp1);
                                for (int i5 = 0; i5 < jain.length(); i5++) {
                                    JSONObject join = jain.getJSONObject(i5);
                                    messagenew = join.getString("Message").trim();
                                }
                            } catch (Exception e) {
                                messagenew = resp1;
                                Toast.makeText(contfrginquiry,
                                        "Error!!! " + e.getMessage(),
                                        Toast.LENGTH_LONG).show();
                            }
                        }

                        Toast.makeText(contfrginquiry, messagenew, Toast.LENGTH_LONG)
                                .show();
                        try {
                            txtlinerechargebb.setVisibility(View.VISIBLE);
                            txtlinestvbb.setVisibility(View.INVISIBLE);
                            lvbenilist.setVisibility(View.VISIBLE);
                            scrollViewaddbene.setVisibility(View.GONE);
                            txtlinetrbb.setVisibility(View.INVISIBLE);
                            linlaylvtranslist.setVisibility(View.GONE);
                            try {
                                doRequest();
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(contfrginquiry, "Error in sending request.", Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            };
        }.start();
    }

    /**
     * Handles the reply to the add form's request: on "True" it toasts the message and opens
     * showOTPdialog with the returned BeneficiaryId, and otherwise it toasts the message.
     */
    private void doRequestBB(final String urll) throws Exception {
        final ProgressDialog progress = ProgressDialog.show(contfrginquiry, "Sending Request!!!", "Please Wait...");
        progress.setMessage("Please Wait...");
        progress.show();
        new Thread() {
            public void run() {
                int i = 0;
                while (i < 300) {
                    try {
                        sleep(100);
                        i = i + 100;
                        continue;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                Message m = Message.obtain();
                m.what = 2;
                Bundle b = new Bundle();
                b.putString("text", "done");
                m.setData(b);
                grpmessageHandler2.sendMessage(m);
            }

            private Handler grpmessageHandler2 = new Handler() {
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2) {

                        String res = "";
                        try {
                            res = CustomHttpClient.executeHttpGet(urll);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        System.out.println("res==" + res);
                        progress.dismiss();

                        String resp1 = "[" + res + "]";

                        if (resp1 != null && resp1.length() > 0) {

                            String sts = "";
                            String msg1 = "";
                            String benefiympid = "";
                            try {
                                JSONArray ja = new JSONArray(resp1);
                                for (int i = 0; i < ja.length(); i++) {
                                    JSONObject jo = ja.getJSONObject(i);
                                    sts = jo.getString("Status").trim();
                                    msg1 = jo.getString("Message").trim();
                                    try {
                                        benefiympid = jo.getString(
                                                "BeneficiaryId").trim();
                                    } catch (Exception e) {
                                        // A missing BeneficiaryId leaves an empty id, so the OTP
                                        // dialog that follows refuses submit and resend.
                                        benefiympid = "";
                                    }
                                }
                            } catch (Exception e) {
                                sts = "";
                                Toast.makeText(contfrginquiry,
                                        "Error!!! " + e.getMessage(),
                                        Toast.LENGTH_LONG).show();
                            }
                            if (sts.equalsIgnoreCase("True")) {
                                Toast.makeText(contfrginquiry, msg1 + "\nVerify OTP.",
                                        Toast.LENGTH_LONG).show();
                                showOTPdialog(benefiympid);
                            } else {
                                Toast.makeText(contfrginquiry, msg1, Toast.LENGTH_LONG)
                                        .show();
                            }
                        } else {
                            Toast.makeText(contfrginquiry, "Error to get response.", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            };
        }.start();
    }

    /**
     * OTP dialog for a newly added beneficiary: Resend sends ResendOTP, Submit sends
     * VerifyBeneficiary through doRequestOTP, and Cancel just closes it.
     */
    private void showOTPdialog(final String bbstr11) {
        try {
            viewDialog112.dismiss();
        } catch (Exception e) {

        }
        // custom dialog
        viewDialog112 = new Dialog(contfrginquiry);
        viewDialog112.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        viewDialog112.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = (LayoutInflater) contfrginquiry.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewnew = inflater.inflate(R.layout.otp, null);

        viewDialog112.setContentView(viewnew);

        viewDialog112.setCancelable(false);

        viewDialog112.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        viewDialog112.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;

        viewDialog112.show();

        final EditText edtotp = (EditText) viewnew.findViewById(R.id.edtotp);
        Button btnotpsend = (Button) viewnew.findViewById(R.id.btnotpsend);
        Button btnotpcancel = (Button) viewnew.findViewById(R.id.btnotpcancel);
        Button btnotpsendresend = (Button) viewnew.findViewById(R.id.btnotpsendresend);

        btnotpsendresend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPreferences shrfprefs = PreferenceManager.getDefaultSharedPreferences(contfrginquiry);
                String valdmob = shrfprefs.getString("valimob", "");
                String preremitterId = shrfprefs.getString("remitterId", "");
                if (valdmob.length() != 10) {
                    Toast.makeText(contfrginquiry, "Invalid Mobile No.", Toast.LENGTH_LONG).show();
                    return;
                }
                // Checked again on every tap, although bbstr11 is fixed when the dialog opens.
                if (bbstr11.length() <= 1) {
                    Toast.makeText(contfrginquiry, "Invalid Beneficiary Id.", Toast.LENGTH_LONG).show();
                    return;
                }
                if (preremitterId.length() <= 1) {
                    Toast.makeText(contfrginquiry, "Invalid Remitter Id.", Toast.LENGTH_LONG).show();
                    return;
                }

                final String url11 = new String("https://recharge-portal.example/Recharge/INSMoneyTransfer.asmx/ResendOTP?MobileNo=<mobile_number>&PinNo=<pinno>&mobileno=<validation_mobileno>&remiterId=<rmtid>&beneficiaryId=<benid>");

                final String paraurl = url11.replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO).replaceAll("<validation_mobileno>", valdmob).replaceAll("<pinno>", AppUtils.RECHARGE_REQUEST_PIN).replaceAll("<rmtid>", preremitterId).replaceAll("<benid>", bbstr11);

                System.out.println(paraurl);
                final ProgressDialog progress = ProgressDialog.show(contfrginquiry, "Sending Request!!!", "Please Wait...");
                progress.setMessage("Please Wait...");
                progress.show();
                new Thread() {
                    public void run() {
                        int i = 0;
                        while (i < 300) {
                            try {
                                sleep(100);
                                i = i + 100;
                                continue;
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                        Message m = Message.obtain();
                        m.what = 2;
                        Bundle b = new Bundle();
                        b.putString("text", "done");
                        m.setData(b);
                        grpmessageHandler2.sendMessage(m);
                    }

                    private Handler grpmessageHandler2 = new Handler() {
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            if (msg.what == 2) {
                                String res = "";
                                try {
                                    res = CustomHttpClient.executeHttpGet(paraurl);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                System.out.println("res==" + res);
                                progress.dismiss();
                            }
                        }
                    };
                }.start();
            }
        });

        btnotpsend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                String otpnum = edtotp.getText().toString().trim();
                if (otpnum.length() <= 0) {
                    Toast.makeText(contfrginquiry, "Incorrect OTP.", Toast.LENGTH_LONG).show();
                    return;
                }

                SharedPreferences shrfprefs = PreferenceManager.getDefaultSharedPreferences(contfrginquiry);
                String valdmob = shrfprefs.getString("valimob", "");
                String preremitterId = shrfprefs.getString("remitterId", "");

                if (bbstr11.length() <= 1) {
                    Toast.makeText(contfrginquiry, "Invalid Beneficiary Id.", Toast.LENGTH_LONG).show();
                    return;
                }

                if (preremitterId.length() <= 1) {
                    Toast.makeText(contfrginquiry, "Invalid Remitter Id.", Toast.LENGTH_LONG).show();
                    return;
                }

                if (valdmob.length() != 10) {
                    Toast.makeText(contfrginquiry, "Invalid Mobile No.", Toast.LENGTH_LONG).show();
                    return;
                }

                String urll22 = new String(
                        "https://recharge-portal.example/Recharge/INSMoneyTransfer.asmx/VerifyBeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<validation_mobileno>&requestno=&beneficiaryId=<benid>&otp=<otp>&remiterId=<rmtid>");

                // The OTP and ids are inserted without encoding, and requestno is sent empty.
                urll22 = urll22.replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO).replaceAll("<validation_mobileno>", valdmob).replaceAll("<pinno>", AppUtils.RECHARGE_REQUEST_PIN).replaceAll("<otp>", otpnum).replaceAll("<benid>", bbstr11).replaceAll("<rmtid>", preremitterId);

                Log.e(TAG, "verify 2  "+urll22);

                try {
                    doRequestOTP(urll22);
                } catch (Exception e) {
                    e.printStackTrace();

                }
                // The dialog closes as soon as the request starts, whatever the outcome.
                viewDialog112.dismiss();
            }
        });

        btnotpcancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                viewDialog112.dismiss();

            }
        });
    }

    /**
     * Loads the customer's beneficiaries and remaining limit. Unlike most requests here, the GET
     * runs on the worker thread before the 300 ms pause, and the handler only parses res and
     * rebinds the list.
     */
    private void doRequest() throws Exception {
        final ProgressDialog progress = new ProgressDialog(contfrginquiry);
        progress.setMessage("Please Wait...");
        progress.show();
        new Thread() {
            String res = "";

            public void run() {
                // "valimob" is read at request time, so a change made elsewhere is used on the
                // next reload.
                SharedPreferences shrfprefs = PreferenceManager
                        .getDefaultSharedPreferences(contfrginquiry);
                String valdmob = shrfprefs.getString("valimob", "");
                String urll22 = new String(
                        "https://recharge-portal.example/Recharge/INSMoneyTransfer.asmx/ValidateCustomer?MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<validation_mobileno>");
                urll22 = urll22.replaceAll("<mobile_number>",
                        AppUtils.RECHARGE_REQUEST_MOBILENO).replaceAll(
                        "<validation_mobileno>", valdmob).replaceAll(
                        "<pinno>", AppUtils.RECHARGE_REQUEST_PIN);

                System.out.println(urll22);

                try {
                    res = CustomHttpClient.executeHttpGet(urll22);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int i = 0;
                while (i < 300) {
                    try {
                        sleep(100);
                        i = i + 100;
                        continue;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                Message m = Message.obtain();
                m.what = 2;
                Bundle b = new Bundle();
                b.putString("text", "done");
                m.setData(b);
                grpmessageHandler2.sendMessage(m);
            }

            private Handler grpmessageHandler2 = new Handler() {
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2) {

                        SharedPreferences shrfprefs = PreferenceManager
                                .getDefaultSharedPreferences(contfrginquiry);
                        System.out.println("res==" + res);
                        progress.dismiss();

                        String resp1 = "[" + res + "]";
                        // The list is cleared before parsing, so a failed or non-"True" reply
                        // leaves the list empty.
                        benbeanlist.clear();
                        if (resp1 != null && resp1.length() > 0) {
                            String sts = "";
                            String msgnew = "";
                            String dataa = "";
                            String remnt = "";
                            try {
                                JSONArray ja = new JSONArray(resp1);

                                for (int i = 0; i < ja.length(); i++) {
                                    JSONObject jo = ja.getJSONObject(i);
                                    sts = jo.getString("Status").trim();
                                    msgnew = jo.getString("Message").trim();
                                    dataa = jo.getString("Data").trim();
                                    // RemainingLimit is saved as "Limit : Rs." plus its value; a
                                    // missing key saves "Limit : Rs.0.0" and leaves remnt empty.
                                    try {
                                        remnt = jo.getString(
                                                "RemainingLimit").trim();

                                        try {
                                            shrfprefs = PreferenceManager
                                                    .getDefaultSharedPreferences(contfrginquiry);
                                            SharedPreferences.Editor shredtt = shrfprefs
                                                    .edit();
                                            shredtt
                                                    .putString(
                                                            "limitamount",
                                                            "Limit : Rs."
                                                                    + remnt);
                                            shredtt.commit();
                                        } catch (Exception e) {

                                        }

                                    } catch (Exception e) {
                                        try {
                                            shrfprefs = PreferenceManager
                                                    .getDefaultSharedPreferences(contfrginquiry);
                                            SharedPreferences.Editor shredtt = shrfprefs
                                                    .edit();
                                            shredtt.putString("limitamount",
                                                    "Limit : Rs.0.0");
                                            shredtt.commit();
                                        } catch (Exception e2) {

                                        }
                                        remnt = "";
                                    }
                                }
                            } catch (Exception e) {
                                Toast.makeText(contfrginquiry,
                                        "Error!!! " + e.getMessage(),
                                        Toast.LENGTH_LONG).show();
                            }

                            shrfprefs = PreferenceManager
                                    .getDefaultSharedPreferences(contfrginquiry);
                            String valesconcharge = shrfprefs
                                    .getString(
                                            "DMRVerificationChargespref",
                                            "DMR Verification Charges = Rs.0.0");

                            // Interim text that shows remnt; the block after the parse rewrites it
                            // from preferences.
                            textlimitshow.setText("Limit : Rs." + remnt + "\n"
                                    + valesconcharge);
                            // Beneficiaries are parsed only on "True". Any field missing from an
                            // entry stops parsing there, and the entries parsed before it stay in
                            // the list.
                            if (sts.equalsIgnoreCase("True")) {
                                try {
                                    JSONArray jadata = new JSONArray(dataa);

                                    for (int j = 0; j < jadata.length(); j++) {
                                        JSONObject jodata = jadata
                                                .getJSONObject(j);
                                        String id = jodata.getString("id")
                                                .trim();
                                        String name = jodata.getString("name")
                                                .trim();
                                        String mobile = jodata.getString(
                                                "mobile").trim();
                                        String account = jodata.getString(
                                                "account").trim();
                                        String bank = jodata.getString("bank")
                                                .trim();
                                        String ifsc = jodata.getString("ifsc")
                                                .trim();
                                        String status = jodata.getString(
                                                "status").trim();

                                        // imps and the last-success fields are stored on the bean
                                        // but not shown in the row text.
                                        String imps = jodata
                                                .getString("imps").trim();
                                        String last_success_date = jodata
                                                .getString("last_success_date")
                                                .trim();
                                        String last_success_name = jodata
                                                .getString("last_success_name")
                                                .trim();
                                        String last_success_imps = jodata
                                                .getString("last_success_imps")
                                                .trim();

                                        BenBeanNew bbn = new BenBeanNew();
                                        bbn.setId(id);
                                        bbn.setName(name);
                                        bbn.setMobile(mobile);
                                        bbn.setAccount(account);
                                        bbn.setBank(bank);
                                        bbn.setIfsc(ifsc);
                                        bbn.setStatus(status);
                                        bbn.setImps(imps);
                                        bbn.setLast_success_date(last_success_date);
                                        bbn.setLast_success_name(last_success_name);
                                        bbn.setLast_success_imps(last_success_imps);

                                        benbeanlist.add(bbn);
                                    }
                                } catch (Exception e) {
                                    Toast.makeText(contfrginquiry,
                                            "Error!!! " + e.getMessage(),
                                            Toast.LENGTH_LONG).show();
                                }
                            } else {
                                // A non-"True" status shows the server's message and leaves the
                                // list empty.
                                Toast.makeText(contfrginquiry, msgnew, Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(contfrginquiry, "Error to get response.",Toast.LENGTH_LONG).show();
                        }
                        // The final limit text comes from preferences, so the saved value, or its
                        // default, is what stays on screen.
                        try {
                            shrfprefs = PreferenceManager.getDefaultSharedPreferences(contfrginquiry);
                            String limitshow = shrfprefs.getString("limitamount", "Limit : Rs.0.0");
                            String valesconcharge = shrfprefs.getString("DMRVerificationChargespref", "DMR Verification Charges = Rs.0.0");
                            textlimitshow.setText(limitshow + "\n" + valesconcharge);
                        } catch (Exception e) {
                        }
                        // A new adapter over the refreshed list is bound, the same way the
                        // transaction list is rebound.
                        adapterbb = new BenAdapter(contfrginquiry, benbeanlist);
                        lvbenilist.setAdapter(adapterbb);
                        adapterbb.notifyDataSetChanged();

                    }
                }
            };

        }.start();
    }

    /**
     * Only defers to the default back behaviour, which finishes this activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
