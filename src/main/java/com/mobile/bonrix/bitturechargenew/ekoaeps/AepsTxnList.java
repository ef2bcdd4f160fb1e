/*
 * Shows AEPS transactions for a chosen date range, fetched from a web service, and lets the user
 * search them, share one, or re-check the status of a pending one. onCreate fills both date fields
 * with today's date and loads that range at once. The date pickers rewrite the fields, and the
 * submit button reloads using whatever the fields then hold. doRequest runs the HTTP call on a new
 * thread and hands the body to a Handler on the calling thread, which parses the JSON into
 * ModelClassAEPSTxn rows and installs a fresh TansAdaptercrdr that the search box filters.
 */
package com.mobile.bonrix.bitturechargenew.ekoaeps;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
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
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.mobile.bonrix.bitturechargenew.R;
import com.mobile.bonrix.bitturechargenew.activity.NavigationDrawerActivity;
import com.mobile.bonrix.bitturechargenew.utils.AppUtils;
import com.mobile.bonrix.bitturechargenew.utils.AppUtilsCommon;
import com.mobile.bonrix.bitturechargenew.utils.CustomHttpClient;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the date fields, the progress dialog and the current adapter; adaptercrdr is replaced
 * after every completed load, so the search box always filters the latest result.
 */
public class AepsTxnList extends Activity {

    /**
     * Modal overlay, shown when a request starts and dismissed by that request's response handler;
     * setCancelable(false) keeps the user from closing it while a request is in flight.
     */
    private Dialog progressDialog1;
    private ListView ListViewdebit;
    private EditText edtStartDT, edtEndDT;
    private EditText EditText01;
    private Button btnSubmit;
    /**
     * Adapter for the latest load; null until the first response arrives, then replaced by each
     * later one.
     */
    private TansAdaptercrdr adaptercrdr;
    /**
     * Two-digit day strings indexed by day minus one, so day 7 reads arrDay[6], which is "07".
     */
    private String[] arrDay = {"01", "02", "03", "04", "05", "06", "07",
            "08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18",
            "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29",
            "30", "31",};
    /**
     * Two-digit month strings indexed by the zero-based month that Calendar and DatePicker use, so
     * month index 0 reads "01" and 11 reads "12".
     */
    private String[] arrMonth = {"01", "02", "03", "04", "05", "06", "07",
            "08", "09", "10", "11", "12",};
    /**
     * Writes the picked start date into edtStartDT as year-month-day and keeps it in pYear, pMonth
     * and pDay, so the next picker opens on that date; for month index 2 and day 5 the text ends
     * in -03-05.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener1 = new DatePickerDialog.OnDateSetListener() {
        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            pYear = selectedYear;
            pMonth = selectedMonth;
            pDay = selectedDay;
            if (edtStartDT != null) {
                edtStartDT.setText(new StringBuilder().append(pYear)
                        .append("-").append(arrMonth[pMonth]).append("-")
                        .append(arrDay[pDay - 1]));

            }
        }
    };
    /**
     * Same as datePickerListener1 but for the end date, kept in pYear1, pMonth1 and pDay1 and
     * shown in edtEndDT.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener2 = new DatePickerDialog.OnDateSetListener() {
        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            pYear1 = selectedYear;
            pMonth1 = selectedMonth;
            pDay1 = selectedDay;
            if (edtEndDT != null) {
                edtEndDT.setText(new StringBuilder().append(pYear1).append("-")
                        .append(arrMonth[pMonth1]).append("-")
                        .append(arrDay[pDay1 - 1]));
            }
        }
    };
    // Date variables
    private int pDay, pMonth, pYear;
    /**
     * End-date parts, kept apart from the start-date parts so each picker reopens on its own last
     * choice.
     */
    private int pDay1, pMonth1, pYear1;
    private ImageView imageViewback;

    /**
     * Wires the views, builds the progress dialog, seeds both dates with today and sends the first
     * request before any listeners are attached.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aeps_txnlist);
        imageViewback = (ImageView) findViewById(R.id.imageViewback);
        ListViewdebit = (ListView) findViewById(R.id.ListViewdebit);
        edtStartDT = (EditText) findViewById(R.id.edtStartDT);
        edtEndDT = (EditText) findViewById(R.id.edtEndDT);
        EditText01 = (EditText) findViewById(R.id.EditText01);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        // Transparent background and no title, so only the inflated remove_border_pdialog layout
        // shows.
        progressDialog1 = new Dialog(this,
                R.style.TransparentProgressDialogWithPngImage);
        LayoutInflater li1 = LayoutInflater.from(this);
        View promptsView1 = li1.inflate(R.layout.remove_border_pdialog, null);
        progressDialog1.getWindow().setBackgroundDrawableResource(
                R.color.transparent);
        // The title feature must be requested before setContentView; Android rejects window
        // feature requests once content has been added.
        progressDialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog1.setContentView(promptsView1);
        WindowManager.LayoutParams params = progressDialog1.getWindow()
                .getAttributes();
        // Moves the dialog down by a quarter of the screen height; on a 1920-pixel-tall display
        // params.y becomes 480.
        params.y = (getResources().getDisplayMetrics().heightPixels) / 4;
        progressDialog1.getWindow().setAttributes(
                (android.view.WindowManager.LayoutParams) params);
        progressDialog1.setCancelable(false);
        // Start and end both begin at today, so the first load covers a single day.
        final Calendar cal = Calendar.getInstance();
        pYear = cal.get(Calendar.YEAR);
        pMonth = cal.get(Calendar.MONTH);
        pDay = cal.get(Calendar.DAY_OF_MONTH);
        // set current date into variable
        pYear1 = cal.get(Calendar.YEAR);
        pMonth1 = cal.get(Calendar.MONTH);
        pDay1 = cal.get(Calendar.DAY_OF_MONTH);
        // The month goes straight into arrMonth as a zero-based index, while the day is shifted
        // down by one because DAY_OF_MONTH starts at 1.
        edtStartDT.setText(new StringBuilder().append(pYear).append("-")
                .append(arrMonth[pMonth]).append("-")
                .append(arrDay[pDay - 1]));
        edtEndDT.setText(new StringBuilder().append(pYear1).append("-")
                .append(arrMonth[pMonth1]).append("-")
                .append(arrDay[pDay1 - 1]));
        // The dates are read back from the field text rather than from the int parts, so the
        // service gets exactly what the user sees.
        try {
            String sdt = edtStartDT.getText().toString().trim();
            String edt = edtEndDT.getText().toString().trim();
            // Mobile number and PIN come from AppUtils statics and both dates are URL-encoded;
            // Status, AepsId and SearchbyValue go out empty.
            String urlEkoMR = "https://aeps-service.example/ReCharge/Ekoaeps.asmx/AEPSTransaction?MobileNo=<mob>&PinNo=<pin>&StartDate=<sdt>&EndDate=<edt>&Status=&AepsId=&SearchbyValue="
                    .replace("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                    .replace("<pin>", AppUtils.RECHARGE_REQUEST_PIN).replace("<imei>", URLEncoder.encode(AppUtilsCommon.getiIMEI(AepsTxnList.this)))
                    .replace("<sdt>", URLEncoder.encode(sdt)).replace(
                            "<edt>", URLEncoder.encode(edt));
            // The log line masks the PIN by replacing each occurrence of its text with four
            // asterisks.
            System.out.println("Daily Statement URL-->" + urlEkoMR.replace(AppUtils.RECHARGE_REQUEST_PIN, "****"));
            doRequest(urlEkoMR);
        } catch (Exception e) {
            e.printStackTrace();
            // Covers exceptions raised while building the URL or starting the request; network
            // errors are reported later by the response handler instead.
            Toast.makeText(AepsTxnList.this, "Error in sending request.", Toast.LENGTH_LONG).show();

        }
        // Each keystroke re-runs the current adapter's filter with the whole box text; an empty
        // box restores the full list.
        EditText01.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                adaptercrdr.getFilter().filter(s);

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Reloads with the dates the fields hold now; each tap starts a new request thread and,
        // once it answers, installs a new adapter.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    String sdt = edtStartDT.getText().toString().trim();
                    String edt = edtEndDT.getText().toString().trim();
                    String urlEkoMR = "https://aeps-service.example/ReCharge/Ekoaeps.asmx/AEPSTransaction?MobileNo=<mob>&PinNo=<pin>&StartDate=<sdt>&EndDate=<edt>&Status=&AepsId=&SearchbyValue="
                            .replace("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                            .replace("<imei>", AppUtilsCommon.getiIMEI(AepsTxnList.this))
                            .replace("<pin>", AppUtils.RECHARGE_REQUEST_PIN).replace("<sdt>", URLEncoder.encode(sdt))
                            .replace("<edt>", URLEncoder.encode(edt));
                    System.out.println("Daily Statement URL-->" + urlEkoMR.replace(AppUtils.RECHARGE_REQUEST_PIN, "****"));
                    doRequest(urlEkoMR);

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(AepsTxnList.this,
                            "Error in sending request.", Toast.LENGTH_LONG).show();
                }
            }
        });
        // Opens the picker on the last start date chosen, or on today if none was picked yet.
        edtStartDT.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // open datepicker dialog.
                // set date picker for current date
                // add pickerListener listner to date picker
                DatePickerDialog dialog = new DatePickerDialog(AepsTxnList.this,
                        datePickerListener1, pYear, pMonth, pDay);
                dialog.show();
            }
        });
        edtEndDT.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // open datepicker dialog.
                // set date picker for current date
                // add pickerListener listner to date picker
                DatePickerDialog dialog = new DatePickerDialog(AepsTxnList.this,
                        datePickerListener2, pYear1, pMonth1, pDay1);
                dialog.show();
            }
        });
        // The on-screen back arrow finishes this screen and opens AepsDmtValidate, while the
        // system back button opens NavigationDrawerActivity instead.
        imageViewback.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
                Intent intent = new Intent(AepsTxnList.this, AepsDmtValidate.class);
                startActivity(intent);
                overridePendingTransition(R.anim.backslide_in_left,
                        R.anim.backslide_out_left);
            }
        });

    }

    /**
     * Shows the progress dialog, then fetches url on a new thread and passes the body to a Handler
     * that parses it on the calling thread. adaptercrdr is replaced only inside that handler, so
     * right after this method returns it still holds the previous result.
     */
    private void doRequest(String url) throws Exception {
        progressDialog1.show();
        Thread thr = new Thread() {
            // Response body, written by the worker thread and read by the handler after the
            // message is sent; it stays "" if the GET throws.
            String res = "";
            // Set only when the GET throws, so an empty result then says "Error in sending
            // request." rather than "Data not available."
            boolean failed = false;
            // Built in a field initializer, which runs while doRequest constructs the thread, so
            // this Handler binds to the calling thread's looper and not to the worker. Because
            // doRequest is called from onCreate or a click, handleMessage runs on the UI thread
            // and may touch views.
            private Handler grpmessageHandler2 = new Handler() {
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // Only what == 2, the value run sends, is handled.
                    if (msg.what == 2) {
                        String stttt = "";
                        String respons = "";
                        List<ModelClassAEPSTxn> translst = new ArrayList<ModelClassAEPSTxn>();
                        if (res != null) {
                            if (!res.equalsIgnoreCase("")) {
                                try {
                                    // Wrapping the body in brackets lets a single JSON object
                                    // parse as a one-element array; the loop keeps Status and data
                                    // from the last element. If parsing fails, stttt stays "" and
                                    // no rows are built.
                                    res = "[" + res + "]";
                                    JSONArray jsonArray = new JSONArray(res);
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jobj = jsonArray.getJSONObject(i);
                                        stttt = jobj.getString("Status").trim();
                                        // data holds a JSON array as a string and is parsed a
                                        // second time below.
                                        respons = jobj.getString("data").trim();
                                    }
                                } catch (Exception e) {
                                }
                                // Compared without regard to case, so "true" and "TRUE" also pass.
                                if (stttt.equalsIgnoreCase("True")) {
                                    try {
                                        // A row missing any key makes getString throw; the catch
                                        // keeps the rows added before it, so the list may be
                                        // partial.
                                        JSONArray jsonArray = new JSONArray(respons);
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            ModelClassAEPSTxn mlt = new ModelClassAEPSTxn();
                                            JSONObject jobj = jsonArray.getJSONObject(i);
                                            mlt.setId(jobj.getString("Id").trim());
                                            mlt.setDealerName(jobj.getString("DealerName").trim());
                                            mlt.setMobileNo(jobj.getString("MobileNo").trim());
                                            mlt.setUserCode(jobj.getString("UserCode").trim());
                                            mlt.setAmount(jobj.getString("Amount").trim());
                                            mlt.setShopName(jobj.getString("ShopName").trim());
                                            mlt.setSenderName(jobj.getString("SenderName").trim());
                                            mlt.setTxId(jobj.getString("TxId").trim());
                                            mlt.setTransactionDate(jobj.getString("TransactionDate").trim());
                                            mlt.setBankReffNo(jobj.getString("BankReffNo").trim());
                                            mlt.setAddharNumber(jobj.getString("AddharNumber").trim());
                                            mlt.setMerchantName(jobj.getString("MerchantName").trim());
                                            // Numeric codes become words: "1" becomes Failed, "2"
                                            // becomes Success, and any other value, including
                                            // empty, becomes Pending. The row colours and the
                                            // search filter match on these words.
                                            String transactiontype = jobj.getString("TransactionStatus").trim();
                                            if (transactiontype.equalsIgnoreCase("1")) {
                                                mlt.setTransactionStatus("Failed");
                                            } else if (transactiontype.equalsIgnoreCase("2")) {
                                                mlt.setTransactionStatus("Success");
                                            } else {
                                                mlt.setTransactionStatus("Pending");
                                            }
                                            mlt.setTransactionComment(jobj.getString("TransactionComment").trim());
                                            translst.add(mlt);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            }
                        }
                        // An empty list still replaces the adapter below, so an earlier result is
                        // cleared from the screen.
                        if (translst.size() > 0) {
                        } else {
                            Toast.makeText(AepsTxnList.this, failed ? "Error in sending request." : "Data not available.", Toast.LENGTH_LONG).show();
                        }
                        // A fresh adapter for each load means the search filter always starts from
                        // this load's full list.
                        adaptercrdr = new TansAdaptercrdr(AepsTxnList.this,
                                translst);
                        ListViewdebit.setAdapter(adaptercrdr);
                        adaptercrdr.notifyDataSetChanged();
                        // The dialog is dismissed here on the what == 2 path; run sends that
                        // message even after a failed GET, so the dialog hides either way.
                        progressDialog1.dismiss();
                    }
                }
            };

            // Runs off the UI thread and sends exactly one message, whether or not the GET
            // succeeds.
            public void run() {
                try {
                    // The result is stored as returned; a null body is caught by the res != null
                    // check in the handler.
                    res = CustomHttpClient.executeHttpGet(url);
                } catch (Exception e) {
                    e.printStackTrace();
                    failed = true;
                }
                Message msg = Message.obtain();
                msg.what = 2;
                Bundle data = new Bundle();
                data.putString("text", "done");
                msg.setData(data);
                grpmessageHandler2.sendMessage(msg);

            }
        };
        thr.start();
    }

    /**
     * Asks the service for the current status of one transaction and shows its reply as a toast;
     * the list is not updated, so a row keeps its old status until the user reloads.
     */
    private void doRequestStatus(String url) throws Exception {
        progressDialog1.show();
        Thread thr = new Thread() {
            String res = "";
            String respons = "";
            private Handler grpmessageHandler2 = new Handler() {
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2) {
                        // Dismissed before parsing, so the dialog hides even when the reply is
                        // empty.
                        progressDialog1.dismiss();
                        if (res != null) {
                            if (!res.equalsIgnoreCase("")) {
                                try {
                                    // Uses the same bracket wrapping as doRequest and keeps the
                                    // last element's Message; if the body is not JSON or lacks
                                    // Message, the raw body is shown instead.
                                    res = "[" + res + "]";
                                    JSONArray jsonArray = new JSONArray(res);
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jobj = jsonArray.getJSONObject(i);
                                        respons = jobj.getString("Message").trim();
                                    }
                                } catch (Exception e) {
                                    respons = res;
                                }
                            }
                        }
                        // If the GET threw or returned nothing, respons is still "" and the toast
                        // is blank.
                        Toast.makeText(AepsTxnList.this, "" + respons, Toast.LENGTH_LONG).show();
                    }
                }
            };

            public void run() {
                try {
                    res = CustomHttpClient.executeHttpGet(url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Message msg = Message.obtain();
                msg.what = 2;
                Bundle data = new Bundle();
                data.putString("text", "done");
                msg.setData(data);
                grpmessageHandler2.sendMessage(msg);

            }
        };
        thr.start();
    }

    /**
     * Finishes this screen and opens NavigationDrawerActivity with the same back-slide animation
     * as the arrow button.
     */
    public void onBackPressed() {
        finish();
        startActivity(new Intent(AepsTxnList.this,
                NavigationDrawerActivity.class));
        overridePendingTransition(R.anim.backslide_in_left,
                R.anim.backslide_out_left);
    }

    /**
     * Adapter over one load's rows with a text filter. translst1122 keeps the full list for
     * searching, while translst11 holds the rows currently shown; both start as the list passed
     * in.
     */
    public class TansAdaptercrdr extends BaseAdapter {

        private Context context;

        private Filter fRecords;

        /**
         * Rows on screen; publishResults replaces this list with each filter result.
         */
        private List<ModelClassAEPSTxn> translst11;

        /**
         * Full list from the load, never reassigned, so every new search covers all rows rather
         * than the previous result.
         */
        private List<ModelClassAEPSTxn> translst1122;

        private LayoutInflater inflater = null;

        public TansAdaptercrdr(Context context,
                               List<ModelClassAEPSTxn> transactionlst) {
            this.context = context;
            this.translst11 = transactionlst;
            this.translst1122 = transactionlst;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Follows translst11, so the count drops as the filter narrows the list.
         */
        public int getCount() {
            return translst11.size();
        }

        /**
         * Returns the position itself rather than the row's model.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Created on first use and then reused, so every keystroke goes through one Filter
         * instance.
         */
        public Filter getFilter() {
            if (fRecords == null) {
                fRecords = new RecordFilter();
            }
            return fRecords;
        }

        /**
         * Binds one row, reusing a recycled view and its ViewHolder when one is given. Listeners
         * are set again on every call because a recycled view may have shown another row, and each
         * new listener captures the current mlt.
         */
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.aepstxnrow, parent,
                        false);
                holder = new ViewHolder();
                holder.tblrwstatus = (TableRow) convertView.findViewById(R.id.tblrwstatus);
                holder.row00 = (TextView) convertView.findViewById(R.id.textdatetime);
                holder.row11 = (TextView) convertView.findViewById(R.id.textTxnType);
                holder.row22 = (TextView) convertView.findViewById(R.id.textUserName);
                holder.row33 = (TextView) convertView.findViewById(R.id.textPaymentType);
                holder.row44 = (TextView) convertView.findViewById(R.id.textCurrentAmt);
                holder.row55 = (TextView) convertView.findViewById(R.id.textamount);
                holder.row66 = (TextView) convertView.findViewById(R.id.textRemark);
                holder.textstttt = (TextView) convertView.findViewById(R.id.textstttt);
                holder.textbankref = (TextView) convertView.findViewById(R.id.textbankref);
                holder.textcomment = (TextView) convertView.findViewById(R.id.textcomment);
                holder.textCrDrName = (TextView) convertView.findViewById(R.id.textCrDrName);
                holder.aepscheckstatus = (TextView) convertView.findViewById(R.id.btntxncomplaint);
                holder.btntxnshare = (TextView) convertView.findViewById(R.id.btntxnshare);
                holder.btntxnprint = (TextView) convertView.findViewById(R.id.btntxnprint);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final ModelClassAEPSTxn mlt = translst11.get(position);
            String trDate3 = mlt.getTransactionDate();
            // Takes the digits between the last "(" and the last ")" of TransactionDate as epoch
            // milliseconds; for text like abc(1500)def that is 1500. Text without both brackets,
            // or with non-digits between them, makes this line throw.
            long timestemps = Long.parseLong(trDate3.substring(trDate3.lastIndexOf("(") + 1, trDate3.lastIndexOf(")")));
            // HH is the 24-hour field, so morning and evening times differ.
            String trasendate = new SimpleDateFormat("dd MMM yyyy HH:mm:ss").format(new Date(timestemps)).toString();
            holder.row00.setText("" + trasendate);
            holder.row11.setText("Id: " + mlt.getId());
            holder.row22.setText("Mobile: " + mlt.getMobileNo() + "  ₹ " + mlt.getAmount());
            holder.textCrDrName.setText("Merchant: " + mlt.getMerchantName());
            String status = mlt.getTransactionStatus().trim();
            holder.row33.setText("Status: " + status);
            holder.row44.setText("Shop: " + mlt.getShopName());
            holder.row55.setText("Dealer: " + mlt.getDealerName());
            holder.row66.setText("TxnId: " + mlt.getTxId());
            holder.textbankref.setText("Bank RefNo: " + mlt.getBankReffNo());
            holder.textcomment.setText("Remark: " + mlt.getTransactionComment());
            holder.textstttt.setText("UserCode: " + mlt.getUserCode() + "Sender: " + mlt.getSenderName());
            // Branches on the words set in doRequest: Pending rows get grey and the status-check
            // button, Success rows get green, and everything else, Failed included, gets red.
            if (status.toLowerCase().contains("pend")) {
                // Visibility is set in every branch because a recycled view may still carry the
                // previous row's state.
                holder.aepscheckstatus.setVisibility(View.VISIBLE);
                holder.tblrwstatus.setBackgroundColor(Color.parseColor("#d1d1d1"));
                holder.row33.setTextColor(Color.parseColor("#000000"));
            } else if (status.toLowerCase().contains("suc")) {
                holder.aepscheckstatus.setVisibility(View.GONE);
                holder.tblrwstatus.setBackgroundColor(Color.parseColor("#00e500"));
                holder.row33.setTextColor(Color.parseColor("#00e500"));
            } else {
                holder.aepscheckstatus.setVisibility(View.GONE);
                holder.tblrwstatus.setBackgroundColor(Color.parseColor("#ff0000"));
                holder.row33.setTextColor(Color.parseColor("#ff0000"));
            }
            holder.aepscheckstatus.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The row's Id, not its TxId, is sent as ClientTrxid.
                    String ClientTrxid = mlt.getId();
                    String urlEkoMR = "https://aeps-service.example/ReCharge/Ekoaeps.asmx/AepsTransactionStatus?MobileNo=<mob>&PinNo=<pin>&ClientTrxid=<rid>"
                            .replace("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                            .replace("<pin>", AppUtils.RECHARGE_REQUEST_PIN).replace("<rid>", URLEncoder.encode(ClientTrxid));
                    System.out.println("Daily Statement URL-->" + urlEkoMR.replace(AppUtils.RECHARGE_REQUEST_PIN, "****"));
                    try {
                        doRequestStatus(urlEkoMR);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Shares a plain-text summary of the row through the system chooser, with the date
            // formatted as in the row.
            holder.btntxnshare.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        String share = "";
                        String rchrgid = "Id : " + mlt.getId();
                        String trgtomno = "Mobile : " + mlt.getMobileNo();
                        String trgtmnameno = "Amount : " + mlt.getAmount();
                        String tracheckacno = "Status : " + mlt.getTransactionStatus();
                        String trcamt = "Txn Id : " + mlt.getTxId();
                        String srvicename = "Bank Ref. No : " + mlt.getBankReffNo();
                        String trDate3 = mlt.getTransactionDate();
                        long timestemps = Long.parseLong(trDate3.substring(trDate3.lastIndexOf("(") + 1, trDate3.lastIndexOf(")")));
                        String trasendate = new SimpleDateFormat("dd MMM yyyy HH:mm:ss").format(new Date(timestemps)).toString();
                        // Joins Id, Mobile, Amount, Status, Txn Id and Bank Ref. No, then the
                        // date, separated by newlines.
                        share = rchrgid + "\n" + trgtomno + "\n" + trgtmnameno + "\n" + tracheckacno + "\n" + trcamt + "\n" + srvicename + "\n" + trasendate;
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.setType("text/plain");
                        sendIntent.putExtra(Intent.EXTRA_TEXT, share);
                        startActivity(Intent.createChooser(sendIntent, "Share with..."));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            holder.btntxnprint.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                }
            });

            return convertView;
        }

        /**
         * Keeps rows where the typed text appears, ignoring case, in the status, bank reference,
         * TxId, AddharNumber, mobile, user code, merchant, sender, shop or dealer field. Android
         * runs performFiltering on a worker thread and publishResults on the UI thread.
         */
        private class RecordFilter extends Filter {
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                System.out.println("filter text====" + constraint);
                // A null or empty constraint returns the full list, which is how clearing the box
                // restores every row; typing "suc" keeps Success rows plus any row with "SUC" in
                // another searched field.
                if (constraint != null && constraint.length() != 0) {
                    ArrayList<ModelClassAEPSTxn> temp = new ArrayList<ModelClassAEPSTxn>();
                    // Searches translst1122, so both narrowing and widening the text start from
                    // every loaded row.
                    for (ModelClassAEPSTxn ud : translst1122) {
                        if (ud.getTransactionStatus().toUpperCase()
                                .contains(constraint.toString().toUpperCase())
                                || ud.getBankReffNo()
                                .toUpperCase()
                                .contains(
                                        constraint.toString()
                                                .toUpperCase())
                                || ud.getTxId().toUpperCase()
                                .contains(
                                        constraint.toString()
                                                .toUpperCase())
                                || ud.getAddharNumber()
                                .toUpperCase()
                                .contains(
                                        constraint.toString()
                                                .toUpperCase())
                                || ud.getMobileNo()
                                .toUpperCase()
                                .contains(
                                        constraint.toString()
                                                .toUpperCase())
                                || ud.getUserCode()
                                .toUpperCase()
                                .contains(
                                        constraint.toString()
                                                .toUpperCase())
                                || ud.getMerchantName()
                                .toUpperCase()
                                .contains(
                                        constraint.toString()
                                                .toUpperCase())
                                || ud.getSenderName()
                                .toUpperCase()
                                .contains(
                                        constraint.toString()
                                                .toUpperCase())
                                || ud.getShopName()
                                .toUpperCase()
                                .contains(
                                        constraint.toString()
                                                .toUpperCase())
                                || ud.getDealerName()
                                .toUpperCase()
                                .contains(
                                        constraint.toString()
                                                .toUpperCase())) {
                            temp.add(ud);
                        }
                    }
                    results.values = temp;
                    results.count = temp.size();
                } else {
                    System.out.println("---------No need for filter--------");
                    results.values = translst1122;
                    results.count = translst1122.size();
                }
                return results;
            }

            /**
             * Both branches swap translst11 for the result and redraw; with zero matches the list
             * simply shows no rows.
             */
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {

                if (results.count == 0) {
                    System.out.println("if results.count == 0");
                    translst11 = (List<ModelClassAEPSTxn>) results.values;
                    notifyDataSetChanged();
                } else {
                    System.out.println("else results.count == 0");
                    translst11 = (List<ModelClassAEPSTxn>) results.values;
                    notifyDataSetChanged();
                }
            }
        }

        /**
         * Caches one row's view lookups in the view's tag, so findViewById runs only when a row is
         * first inflated.
         */
        public class ViewHolder {
            public TableRow tblrwstatus;
            public TextView row00, row11, row22, row33, row44, row55, row66, textstttt, textbankref, textcomment, textCrDrName;
            public TextView aepscheckstatus, btntxnshare, btntxnprint;
        }
    }
}
