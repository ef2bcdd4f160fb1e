/*
 * Checks a customer mobile number for money transfer and lists past transfers, as one Android
 * screen. The user types a number or picks one from the phone contacts. The number is then sent to
 * a validate endpoint on a worker thread. The reply is parsed on the main thread, which saves
 * remitter id and limit text to default shared preferences and opens either the beneficiary list
 * screen or the registration screen. A separate full-screen dialog fetches transactions between
 * two picked dates and shows them through TransAdapterAll. Each network method follows the same
 * pattern: show a progress dialog, let a Thread subclass fill its own res field, then post message
 * what=2 to a Handler. That Handler is created in the thread's field initializer on the UI thread,
 * so its handleMessage runs on the UI looper and may touch views.
 */
package com.mobile.bonrix.bitturechargenew.instantpaymoneytransfer;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mobile.bonrix.bitturechargenew.R;
import com.mobile.bonrix.bitturechargenew.activity.NavigationDrawerActivity;
import com.mobile.bonrix.bitturechargenew.model.ContactBean;
import com.mobile.bonrix.bitturechargenew.model.DMTTransBeanNewAll;
import com.mobile.bonrix.bitturechargenew.utils.AppUtils;
import com.mobile.bonrix.bitturechargenew.utils.CustomHttpClient;
import com.mobile.bonrix.bitturechargenew.utils.Log;

import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentDMTValidateNew extends Activity {
    /**
     * Adapter over nameList for the contact picker; it is rebuilt on every FetchFromContact call,
     * and the search box's TextWatcher filters through it.
     */
    ArrayAdapter<String> adapter;
    private EditText dmtedtmobile;
    private Context contfrginquiry;
    private ImageView imageViewback;
    /**
     * Stays null until a transaction fetch returns at least one row; it wraps the same
     * transbeanlistall instance that later fetches clear and refill.
     */
    private TransAdapterAll adaptertransall;
    private EditText edtStartDTdmr;
    private EditText edtEndDTdmr;
    private ListView lazyListdmr;
    /**
     * Contacts read by FetchFromContact, cleared before each read so reopening the picker does not
     * add duplicates.
     */
    private List<ContactBean> list = new ArrayList<ContactBean>();
    /**
     * Shared by doRequestTransAll's handler, which clears and refills it on each response, and
     * TransAdapterAll, which reads it by reference.
     */
    private List<DMTTransBeanNewAll> transbeanlistall = new ArrayList<DMTTransBeanNewAll>();
    /**
     * Start date of the transaction range: year, zero-based month (as Calendar returns it) and
     * one-based day of month.
     */
    private int pYear;
    private int pMonth;
    private int pDay;
    /**
     * End date of the transaction range, in the same zero-based-month, one-based-day form as the
     * start fields.
     */
    private int pYear1;
    private int pMonth1;
    private int pDay1;
    /**
     * Display rows of the form name, newline, number, sorted before display; the item click
     * handler relies on that newline to split off the number.
     */
    private List<String> nameList = new ArrayList<String>();
    /**
     * Scratch value for the digits of a picked contact; it is reset to empty once copied into the
     * mobile field.
     */
    String fetchednumber = "";
    String cnumber = "";

    /**
     * Indexed by day minus one to give a two-digit day, so day 5 reads arrDay[4], which is "05".
     */
    private String[] arrDay = { "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31" };
    /**
     * Indexed directly by Calendar's zero-based month, so month index 2 gives "03"; a picked date
     * then reads as year-MM-dd.
     */
    private String[] arrMonth = { "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12" };
    private String TAG = "FragmentDMTValidateNew";

    /**
     * Wires the back arrow, the contacts button, the transaction list button and the proceed
     * button. Proceed is the only path that starts customer validation.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.frgmntdmtvalidate);

        contfrginquiry = this;

        // These views come from frgmntdmtvalidate; the mobile field starts empty on every create.
        dmtedtmobile = (EditText) findViewById(R.id.dmtedtmobile);
        Button btnproceed = (Button) findViewById(R.id.dmtbtnproceed);
        Button dmtbtntranslist = (Button) findViewById(R.id.dmtbtntranslist);
        imageViewback = (ImageView) findViewById(R.id.imageViewback);
        Button btnphbook = (Button) findViewById(R.id.dmtbtnphbook);

        PreferenceManager.getDefaultSharedPreferences(contfrginquiry);

        dmtedtmobile.setText("");

        // Opens the date-range transaction dialog, which immediately runs a fetch for the current
        // day.
        dmtbtntranslist.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openDialogList();
            }
        });
        // Returns to the navigation screen, passing the user type read from that activity's static
        // tv_type view as the "usertype" extra.
        imageViewback.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent in = new Intent(FragmentDMTValidateNew.this, NavigationDrawerActivity.class);
                in.putExtra("usertype", NavigationDrawerActivity.tv_type.getText().toString());
                startActivity(in);
                overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
            }
        });
        btnphbook.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FetchFromContact();
            }
        });

        btnproceed.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Only the trimmed length is checked here, so exactly 10 characters pass; 9 or 11
                // characters show a toast and stop before anything is saved or sent.
                String validationMobileNo = dmtedtmobile.getText().toString().trim();

                if (validationMobileNo.length() != 10) {
                    Toast toast = Toast.makeText(contfrginquiry, "Invalid Mobile No.", Toast.LENGTH_SHORT);
                    toast.show();
                    return;
                }

                // The accepted number is committed synchronously under "valimob" before the
                // request starts, so it is stored even if the request fails.
                SharedPreferences sharepref = PreferenceManager.getDefaultSharedPreferences(contfrginquiry);
                SharedPreferences.Editor edt = sharepref.edit();
                edt.putString("valimob", validationMobileNo);
                edt.commit();

                // Only an exception thrown while setting up the request lands here; network and
                // parse failures are reported inside doRequest's handler.
                try {
                    doRequest(AppUtils.RECHARGE_REQUEST_MOBILENO, validationMobileNo);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast toast1 = Toast.makeText(contfrginquiry, "Error in sending request.", Toast.LENGTH_LONG);
                    toast1.show();

                }
            }
        });

    }

    /**
     * Builds a full-screen dialog with two date fields, a submit button and a list. It loads
     * today's transactions right away, and Submit reloads them with whatever dates the fields then
     * hold. The view fields are reassigned on each open, so later responses and date picks update
     * the most recent dialog.
     */
    private void openDialogList() {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dmrtrans_listforvalidatescreen);
        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
        dialog.setCancelable(true);

        // setdate from-to
        edtStartDTdmr = (EditText) dialog.findViewById(R.id.edtStartDTdmr);
        edtEndDTdmr = (EditText) dialog.findViewById(R.id.edtEndDTdmr);
        Button btnSubmitdmr = (Button) dialog.findViewById(R.id.btnSubmitdmr);
        lazyListdmr = (ListView) dialog.findViewById(R.id.lazyListdmr);

        // get the current date
        final Calendar c = Calendar.getInstance();
        // Both range ends are reset to today on every open, discarding any range picked in an
        // earlier dialog.
        pYear = c.get(Calendar.YEAR);
        pMonth = c.get(Calendar.MONTH);
        pDay = c.get(Calendar.DAY_OF_MONTH);

        pYear1 = c.get(Calendar.YEAR);
        pMonth1 = c.get(Calendar.MONTH);
        pDay1 = c.get(Calendar.DAY_OF_MONTH);

        // Day is one-based, hence pDay - 1 into arrDay; month is zero-based and indexes arrMonth
        // directly.
        edtStartDTdmr.setText(new StringBuilder().append(pYear).append("-").append(arrMonth[pMonth]).append("-").append(arrDay[pDay - 1]));

        edtEndDTdmr.setText(new StringBuilder().append(pYear1).append("-").append(arrMonth[pMonth1]).append("-").append(arrDay[pDay1 - 1]));

        // The picker opens at the currently stored start date, and datePickerListener1 writes the
        // choice back into the fields and this text.
        edtStartDTdmr.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // on button click show datepicker dialog
                new DatePickerDialog(FragmentDMTValidateNew.this, datePickerListener1, pYear, pMonth, pDay).show();
            }
        });

        edtEndDTdmr.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // on button click show datepicker dialog
                new DatePickerDialog(FragmentDMTValidateNew.this, datePickerListener2, pYear1, pMonth1, pDay1).show();
            }
        });

        // Read back from the fields just filled, so this first fetch always covers today only.
        String dt1 = edtStartDTdmr.getText().toString().trim();
        String dt2 = edtEndDTdmr.getText().toString().trim();

        // Mobile number and PIN come from AppUtils, not from the number typed on this screen; the
        // gateway filter is fixed to All.
        String trans_urlall = "https://paygate.example/ReCharge/AndroidApi.asmx/DMRTransactionListByDateIdandGateWay?MobileNo=<mobile_number>&PinNo=<pinno>&StartDate=<dt1>&EndDate=<dt2>&DMRGateway=All";
        trans_urlall = trans_urlall.replace("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO);
        trans_urlall = trans_urlall.replace("<pinno>", AppUtils.RECHARGE_REQUEST_PIN);
        // Dates contain only digits and hyphens, which the single-argument URLEncoder.encode
        // leaves unchanged.
        trans_urlall = trans_urlall.replace("<dt1>", URLEncoder.encode(dt1));
        trans_urlall = trans_urlall.replace("<dt2>", URLEncoder.encode(dt2));

        // Runs before the dialog is shown; the progress dialog appears first, and results land in
        // lazyListdmr once the handler runs.
        try {
            doRequestTransAll(trans_urlall);
        } catch (Exception e) {
            e.printStackTrace();
            Toast toast1 = Toast.makeText(FragmentDMTValidateNew.this, "Error in sending request.", Toast.LENGTH_LONG);
            toast1.show();
        }

        // Rebuilds the same URL from the current field text, so a range picked through either date
        // picker takes effect here.
        btnSubmitdmr.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String dt1 = edtStartDTdmr.getText().toString().trim();
                String dt2 = edtEndDTdmr.getText().toString().trim();

                String trans_urlall = "https://paygate.example/ReCharge/AndroidApi.asmx/DMRTransactionListByDateIdandGateWay?MobileNo=<mobile_number>&PinNo=<pinno>&StartDate=<dt1>&EndDate=<dt2>&DMRGateway=All";
                trans_urlall = trans_urlall.replace("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO);
                trans_urlall = trans_urlall.replace("<pinno>", AppUtils.RECHARGE_REQUEST_PIN);
                trans_urlall = trans_urlall.replace("<dt1>", URLEncoder.encode(dt1));
                trans_urlall = trans_urlall.replace("<dt2>", URLEncoder.encode(dt2));

                try {
                    doRequestTransAll(trans_urlall);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast toast1 = Toast.makeText(FragmentDMTValidateNew.this, "Error in sending request.", Toast.LENGTH_LONG);
                    toast1.show();
                }
            }
        });
        dialog.show();
    }

    /**
     * Despite its parameter name, this takes the complete request URL. It performs a GET on a
     * worker thread and then, on the UI thread, replaces transbeanlistall with the "Data" array of
     * the JSON reply.
     */
    private void doRequestTransAll(final String mobileNumber) throws Exception {

        // Create a progress dialog
        final ProgressDialog progressDialog = new ProgressDialog(FragmentDMTValidateNew.this);
        // Set progress dialog message
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();

        // The anonymous Thread's res field carries the reply from run() to the handler; it is
        // written before the message is posted.
        Thread t = new Thread() {

            // Empty means either the GET threw or the server returned nothing; both cases end up
            // as a JSON parse failure in the handler.
            String res = "";

            public void run() {
                String url = mobileNumber;

                try {
                    res = CustomHttpClient.executeHttpGet(url);
                } catch (Exception e1) {
                    res = "";
                    e1.printStackTrace();
                }

                System.out.println("res==" + res);

                // what=2 is the only code the handler acts on; the "text" bundle entry is never
                // read by it.
                Message msg = Message.obtain();
                msg.what = 2;
                Bundle bundle = new Bundle();
                bundle.putString("text", "done");
                msg.setData(bundle);
                grpmessageHandler2.sendMessage(msg);

            }

            // Initialised as a field of the Thread object, which is constructed on the UI thread,
            // so this Handler binds to the main looper.
            private Handler grpmessageHandler2 = new Handler() {

                @Override
                public void handleMessage(Message msg) {

                    super.handleMessage(msg);

                    if (msg.what == 2) {
                        progressDialog.dismiss();
                        // Clearing first means a failed or empty reply leaves no stale rows from a
                        // previous range in the shared list.
                        transbeanlistall.clear();
                        try {

                            // Needs an object with a "Data" array. getString throws on any missing
                            // key, which ends the loop; rows parsed before the failing one stay in
                            // the list.
                            JSONObject jsonrootObject = new JSONObject(res);
                            JSONArray jsonArray = jsonrootObject.getJSONArray("Data");

                            // Every listed key must be present in each element, and each value is
                            // stored as text, including Amount and TransactionStatus.
                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                DMTTransBeanNewAll transbean = new DMTTransBeanNewAll();

                                transbean.setId(jsonObject.getString("Id"));
                                transbean.setMobileNo(jsonObject.getString("MobileNo"));
                                transbean.setRecipientId(jsonObject.getString("RecipientId"));
                                transbean.setRecipient_mobile(jsonObject.getString("recipient_mobile"));
                                transbean.setRecipient_name(jsonObject.getString("recipient_name"));
                                transbean.setAccountno(jsonObject.getString("accountno"));
                                transbean.setBankName(jsonObject.getString("bankName"));
                                transbean.setRecipient_id_type(jsonObject.getString("recipient_id_type"));
                                transbean.setIfsc(jsonObject.getString("ifsc"));
                                transbean.setAmount(jsonObject.getString("Amount"));
                                transbean.setServiceName(jsonObject.getString("ServiceName"));
                                transbean.setMDSName(jsonObject.getString("MDSName"));
                                transbean.setDistName(jsonObject.getString("DistName"));
                                transbean.setCreateByUserName(jsonObject.getString("CreateByUserName"));
                                transbean.setCreatedDate(jsonObject.getString("CreatedDate"));
                                transbean.setRechargeId(jsonObject.getString("RechargeId"));
                                transbean.setTransactionId(jsonObject.getString("TransactionId"));
                                transbean.setBankRefrenceNo(jsonObject.getString("BankRefrenceNo"));
                                transbean.setTransactionStatus(jsonObject.getString("TransactionStatus"));
                                // recipient_id_type is set a second time with the same value;
                                // TransAdapterAll later maps it to the IMPS1/IMPS2 label.
                                transbean.setRecipient_id_type(jsonObject.getString("recipient_id_type"));

                                transbeanlistall.add(transbean);

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e(TAG, "JSONException   " + e);
                        }

                        // When nothing parsed, notifying the existing adapter makes it redraw from
                        // the now empty shared list, so old rows disappear before the toast shows.
                        if (transbeanlistall.size() <= 0) {
                            if (adaptertransall != null) {
                                adaptertransall.notifyDataSetChanged();
                            }
                            Toast toast = Toast.makeText(FragmentDMTValidateNew.this, "Data Not Available.", Toast.LENGTH_LONG);
                            toast.show();
                        } else {
                            // A new adapter is bound to the list from the latest dialog, since
                            // lazyListdmr is reassigned on every open.
                            adaptertransall = new TransAdapterAll(FragmentDMTValidateNew.this, transbeanlistall);
                            lazyListdmr.setAdapter(adaptertransall);
                            adaptertransall.notifyDataSetChanged();
                        }
                    }
                }
            };
        };
        t.start();
    }

    /**
     * Sends a GET to the given URL. The reply's Status, Message and Data are then shown in an info
     * dialog: the inner Data Message on success, the top-level Message otherwise, and the raw
     * reply when parsing fails.
     */
    private void doRequestCheckStatusAll(final String mobileNumber) throws Exception {

        // Create a progress dialog
        final ProgressDialog progressDialog = ProgressDialog.show(contfrginquiry, "Sending Request!!!", "Please Wait...");
        // Set progress dialog message
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();

        Thread t = new Thread() {

            String res = "";

            public void run() {
                String url = mobileNumber;

                try {
                    res = CustomHttpClient.executeHttpGet(url);

                } catch (Exception e1) {
                    res = "";
                    e1.printStackTrace();
                }

                System.out.println("res==" + res);

                Message msg = Message.obtain();
                msg.what = 2;
                Bundle bundle = new Bundle();
                bundle.putString("text", "done");
                msg.setData(bundle);
                grpmessageHandler2.sendMessage(msg);

            }

            private Handler grpmessageHandler2 = new Handler() {

                @Override
                public void handleMessage(Message msg) {

                    super.handleMessage(msg);

                    if (msg.what == 2) {
                        progressDialog.dismiss();

                        // the response is a single object; wrap it so it parses as an array
                        res = "[" + res + "]";

                        // After wrapping, res is at least "[]", so this branch is entered. An
                        // empty reply parses as an empty array, leaves status empty and shows the
                        // top-level Message, which is also empty.
                        if (res != null && res.length() > 0) {

                            try {
                                JSONArray jsonArray = new JSONArray(res);

                                String status = "";
                                String Message = "";
                                String jsonString = "";
                                String infomsg = "";

                                // When several elements are present, the values of the last one
                                // win.
                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                                    status = jsonObject.getString("Status").trim();
                                    Message = jsonObject.getString("Message").trim();
                                    jsonString = jsonObject.getString("Data").trim();

                                }

                                // Data arrives as a string holding one object, so it gets the same
                                // bracket wrapping before being read as an array.
                                if (status.equalsIgnoreCase("True")) {
                                    try {
                                        // If Data is not a JSON object, this parse throws and the
                                        // toast below shows the exception text instead of a
                                        // dialog.
                                        jsonString = "[" + jsonString + "]";
                                        JSONArray jArray = new JSONArray(jsonString);

                                        for (int i3 = 0; i3 < jArray.length(); i3++) {
                                            JSONObject jsonObj = jArray.getJSONObject(i3);
                                            infomsg = jsonObj.getString("Message").trim();

                                        }

                                        getInfoDialog(infomsg);

                                    } catch (Exception ex) {
                                        Toast t = Toast.makeText(contfrginquiry, "Error!!! " + ex.getMessage(), Toast.LENGTH_LONG);
                                        t.show();
                                    }
                                } else {
                                    // Any status other than "True", including an empty one, shows
                                    // the server's message.
                                    getInfoDialog(Message);
                                }
                            } catch (Exception ee) {
                                // A reply that is not valid JSON is shown as-is, brackets
                                // included, so the user still sees the server text.
                                getInfoDialog(res);
                            }
                        } else {
                            Toast t = Toast.makeText(contfrginquiry, "Error to get response.", Toast.LENGTH_LONG);
                            t.show();
                        }
                    }
                }
            };
        };
        t.start();
    }

    /**
     * Shows msg in the customdialog layout, titled "Info". The dialog is not cancelable, so only
     * its OK or Cancel button closes it; both just dismiss it.
     */
    private void getInfoDialog(final String msg) {
        final Dialog dialog = new Dialog(contfrginquiry);
        dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customdialog);
        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;

        TextView textViewtitle1 = (TextView) dialog.findViewById(R.id.textViewtitle1);
        textViewtitle1.setText("Info");
        TextView textViewmsg1 = (TextView) dialog.findViewById(R.id.textViewmsg1);
        textViewmsg1.setText(msg);
        textViewmsg1.setMovementMethod(new ScrollingMovementMethod());

        // Back and outside touches are ignored, so one of the two buttons must be pressed.
        dialog.setCancelable(false);

        Button bt_ok1 = (Button) dialog.findViewById(R.id.BTN_OK1);
        bt_ok1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });
        Button bt_cancel1 = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
        bt_cancel1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Fetches the gateway list and looks for the entry named "INS". It stores that entry's
     * verification charge as display text and reads its IsActive flag. If the flag is not true, or
     * the request or parse fails, it shows a toast, closes this screen and opens the navigation
     * activity.
     */
    @SuppressWarnings("unused")
    private void checkRequestDMRStatus1() throws Exception {

        // Create a progress dialog
        final ProgressDialog progressDialog = ProgressDialog.show(contfrginquiry, "Sending Request!!!", "Please Wait...");
        // Set progress dialog message
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();

        Thread t = new Thread() {

            String res = "";

            public void run() {
                // Unlike the other requests, this URL uses the Pinno spelling and the AppUtils
                // mobile number; both placeholders are replaced by regex, which is fine since they
                // hold no special characters.
                String url = new String("https://www.paygate.example/Recharge/MoneyTransfer.asmx/DMRGateWay?MobileNo=<mobile_number>" + "&Pinno=<pinno>");

                url = url.replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO);
                url = url.replaceAll("<pinno>", AppUtils.RECHARGE_REQUEST_PIN);

                try {
                    res = CustomHttpClient.executeHttpGet(url);
                    System.out.println("res==" + res);
                } catch (Exception e1) {
                    res = "";
                    e1.printStackTrace();
                }

                System.out.println("res==" + res);

                Message msg = Message.obtain();
                msg.what = 2;
                Bundle bundle = new Bundle();
                bundle.putString("text", "done");
                msg.setData(bundle);
                grpmessageHandler2.sendMessage(msg);

            }

            private Handler grpmessageHandler2 = new Handler() {

                @Override
                public void handleMessage(Message msg) {

                    super.handleMessage(msg);

                    if (msg.what == 2) {

                        progressDialog.dismiss();

                        // Starts false, so an empty reply or a parse error also takes the inactive
                        // path below.
                        boolean gatewayActive = false;

                        if (res != null && res.length() > 0) {

                            try {
                                JSONArray jsonArray = new JSONArray(res);

                                boolean paj = false;

                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                                    String dmrgatewayname = jsonObject.getString("DMRGatewayName").trim();

                                    // Matching is case-insensitive after trimming. If several
                                    // entries match, the last one's IsActive and charge are kept.
                                    if (dmrgatewayname.equalsIgnoreCase("INS")) {

                                        paj = jsonObject.getBoolean("IsActive");
                                        String dmrverchrg = jsonObject.getString("DMRVerificationCharges").trim();

                                        SharedPreferences sharepref = PreferenceManager.getDefaultSharedPreferences(contfrginquiry);
                                        SharedPreferences.Editor edt = sharepref.edit();
                                        // Stored as ready-made text, "DMR Verification Charges =
                                        // Rs." followed by the server value.
                                        edt.putString("DMRVerificationChargespref", "DMR Verification Charges = Rs." + dmrverchrg);
                                        edt.commit();
                                    }

                                }

                                // paj stays false when no "INS" entry exists, so a missing gateway
                                // counts as inactive.
                                gatewayActive = paj;

                            } catch (Exception ee) {

                                Toast t = Toast.makeText(contfrginquiry, "Error!!! " + res, Toast.LENGTH_LONG);
                                t.show();

                            }
                        } else {
                            Toast t = Toast.makeText(contfrginquiry, "Error to get response.", Toast.LENGTH_LONG);
                            t.show();
                        }

                        // Each branch below does the same thing: it finishes this activity and
                        // opens NavigationDrawerActivity with the back-slide animation.
                        if (gatewayActive == false) {

                            Toast t = Toast.makeText(contfrginquiry, "IMPS 1 is not Active so please try to connect IMPS 2.", Toast.LENGTH_LONG);
                            t.show();

                            // The user type is read from default preferences here; only its
                            // lowercase value is compared, against dealer, user and fos.
                            SharedPreferences sharepref = PreferenceManager.getDefaultSharedPreferences(FragmentDMTValidateNew.this);

                            String useridtype = sharepref.getString("", "");
                            if (useridtype.toLowerCase().equalsIgnoreCase("dealer") || useridtype.toLowerCase().equalsIgnoreCase("user")) {
                                finish();
                                Intent in = new Intent(FragmentDMTValidateNew.this, NavigationDrawerActivity.class);
                                startActivity(in);
                                overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
                            } else if (useridtype.toLowerCase().equalsIgnoreCase("fos")) {
                                finish();
                                Intent in = new Intent(FragmentDMTValidateNew.this, NavigationDrawerActivity.class);
                                startActivity(in);
                                overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
                            } else {
                                finish();
                                Intent in = new Intent(FragmentDMTValidateNew.this, NavigationDrawerActivity.class);
                                startActivity(in);
                                overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
                            }

                        }

                    }

                }

            };
        };
        t.start();
    }

    /**
     * Opens a full-screen contact picker filled from every phone number in the device contacts. It
     * wires a search box and a tap handler, which puts the tapped number into the mobile field.
     * The return value is cnumber as it stands when the dialog opens, so it holds an earlier pick,
     * or empty if there was none.
     */
    public String FetchFromContact() {
        final Dialog dialog = new Dialog(contfrginquiry);

        // Dimming and the no-title feature are set before setContentView, as requestWindowFeature
        // requires.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflatertry = (LayoutInflater) contfrginquiry.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflatertry.inflate(R.layout.contactsearchh, null);

        dialog.setContentView(layout);
        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
        dialog.show();

        ListView lv;

        EditText et;

        lv = (ListView) layout.findViewById(R.id.ListView01);

        // Both lists are emptied so the rebuilt rows reflect the current contacts only.
        list.clear();
        nameList.clear();

        ContentResolver cr = contfrginquiry.getContentResolver();

        // Queries phone data rows, so a contact with two numbers appears twice, once per number.
        Cursor cur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);

        while (cur.moveToNext()) {
            String name = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));

            String phoneNumber = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            ContactBean contbn = new ContactBean();
            contbn.setName(name);
            contbn.setPhoneNo(phoneNumber);

            list.add(contbn);

            // The newline separator is what the item click handler later splits on to recover the
            // number.
            nameList.add(name + "\n" + phoneNumber);
        }
        cur.close();

        // Sorting puts rows in String natural order, which is effectively by name because each row
        // starts with the name; uppercase letters sort before lowercase.
        if (nameList == null || nameList.size() == 0) {
            // no data
        } else {
            Collections.sort(nameList);
        }
        // Every row is rendered with the contactrow layout, whose root the click handler casts to
        // TextView.
        adapter = new ArrayAdapter<String>(contfrginquiry, R.layout.contactrow, nameList);

        lv.setAdapter(adapter);
        // Filtering is driven by the TextWatcher below through the adapter's filter rather than by
        // the list itself.
        lv.setTextFilterEnabled(true);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The text is read from the tapped view, not by position, so it stays right while
                // the list is filtered.
                cnumber = ((TextView) view).getText().toString();
                // Keeps everything from the newline on; the leading newline is trimmed off next.
                cnumber = cnumber.substring(cnumber.indexOf("\n"));
                fetchednumber = cnumber;
                fetchednumber = fetchednumber.trim();
                // Strips spaces, plus signs and dashes, leaving digits only.
                fetchednumber = SplRemoverInt(fetchednumber);
                dialog.dismiss();
                // Keeps the last 10 digits, dropping a country prefix: "+00 12345 67890" becomes
                // "001234567890" and then "1234567890".
                if (fetchednumber.length() > 10) {
                    fetchednumber = fetchednumber.substring(fetchednumber.length() - 10);
                }
                dmtedtmobile.setText(fetchednumber, TextView.BufferType.EDITABLE);
                // Cleared once copied, while cnumber keeps the raw row text that the next
                // FetchFromContact call returns.
                fetchednumber = "";

            }
        });

        et = (EditText) layout.findViewById(R.id.EditText01);
        // Each keystroke refilters the adapter; the other two callbacks are left empty.
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                adapter.getFilter().filter(s);

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });// text watcher code ends

        // Selection happens later on a tap, so this value is not the number chosen in the dialog
        // just opened.
        return cnumber;

    }

    /**
     * Removes every non-digit character with a regex; an input holding no digits returns an empty
     * string.
     */
    public String SplRemoverInt(String d) {
        return d.replaceAll("[^\\d]", "");
    }

    /**
     * Validates validationMobileNo against the money-transfer service on a worker thread, with
     * mobileNumber as the account number in the URL. The reply is handled on the UI thread:
     * remitterId and remaining-limit text are saved to default preferences, then the method routes
     * to the beneficiary list on success or to registration when the server asks for a new
     * account.
     */
    private void doRequest(final String mobileNumber, final String validationMobileNo) throws Exception {

        // Create a progress dialog
        final ProgressDialog progressDialog = ProgressDialog.show(contfrginquiry, "Sending Request!!!", "Please Wait...");
        // Set progress dialog message
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();

        Thread t = new Thread() {

            String res = "";

            public void run() {
                // Three 100 ms sleeps (i = 0, 100, 200) delay the request by about 300 ms; an
                // interrupt ends the wait early and the request still goes out.
                int i = 0;
                // short pause before the request is sent
                try {
                    while (i < 300) {
                        Thread.sleep(100);// 0.1 sec
                        i += 100;
                    }
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
                // Only the validation number is URL-encoded; the account number and PIN are
                // inserted as they are.
                String url = new String("https://paygate.example/Recharge/INSMoneyTransfer.asmx/ValidateCustomer?MobileNo=<mobile_number>" + "&PinNo=<pinno>&mobilenumber=<validation_mobileno>");

                url = url.replaceAll("<mobile_number>", mobileNumber);
                // A 10-digit number passes through URL encoding unchanged.
                url = url.replaceAll("<validation_mobileno>", URLEncoder.encode(validationMobileNo));
                url = url.replaceAll("<pinno>", AppUtils.RECHARGE_REQUEST_PIN);

                try {
                    res = CustomHttpClient.executeHttpGet(url);
                    System.out.println("res==" + res);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Message msg = Message.obtain();
                msg.what = 2;
                Bundle bundle = new Bundle();
                bundle.putString("text", "done");
                msg.setData(bundle);
                grpmessageHandler2.sendMessage(msg);

            }

            // Bound to the UI looper because the Thread object is constructed on the UI thread, so
            // views and startActivity calls here are allowed.
            private Handler grpmessageHandler2 = new Handler() {

                @Override
                public void handleMessage(Message msg) {

                    super.handleMessage(msg);

                    // Only what=2 is posted by run(), so every reply, including an empty one, goes
                    // through this branch.
                    if (msg.what == 2) {
                        System.out.println("res==" + res);

                        progressDialog.dismiss();

                        // the response is a single object; wrap it so it parses as an array
                        res = "[" + res + "]";

                        // status decides routing below; it stays empty for an empty reply (parsed
                        // as "[]") or is reset on a parse error, both of which end in the final
                        // else toast.
                        String status = "";
                        String Message = "";
                        String jsonString = "";

                        if (res != null && res.length() > 0) {

                            try {
                                JSONArray jsonArray = new JSONArray(res);

                                // Each element overwrites status, Message and the saved
                                // preferences, so the last element decides.
                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                                    status = jsonObject.getString("Status").trim();
                                    Message = jsonObject.getString("Message").trim();
                                    // Data is optional: a missing key leaves jsonString empty,
                                    // which later makes the recipient parse fail.
                                    jsonString = "";

                                    try {
                                        jsonString = jsonObject.getString("Data").trim();
                                    } catch (Exception ex) {
                                        jsonString = "";
                                    }
                                    // A missing remitterId is stored as an empty string, so a
                                    // value from an earlier customer does not remain.
                                    try {
                                        String remitterId = jsonObject.getString("remitterId").trim();
                                        SharedPreferences sharepref = PreferenceManager.getDefaultSharedPreferences(contfrginquiry);
                                        SharedPreferences.Editor edt = sharepref.edit();
                                        edt.putString("remitterId", remitterId);
                                        edt.commit();
                                    } catch (Exception exception) {
                                        SharedPreferences sharepref = PreferenceManager.getDefaultSharedPreferences(contfrginquiry);
                                        SharedPreferences.Editor edt = sharepref.edit();
                                        edt.putString("remitterId", "");
                                        edt.commit();
                                    }
                                    // Saved as display text; a missing RemainingLimit still stores
                                    // the bare "Limit : Rs." prefix.
                                    try {
                                        String remainingLimit = jsonObject.getString("RemainingLimit").trim();
                                        SharedPreferences sharepref = PreferenceManager.getDefaultSharedPreferences(contfrginquiry);
                                        SharedPreferences.Editor edt = sharepref.edit();
                                        edt.putString("limitamount", "Limit : Rs." + remainingLimit);
                                        edt.commit();
                                    } catch (Exception exception) {
                                        SharedPreferences sharepref = PreferenceManager.getDefaultSharedPreferences(contfrginquiry);
                                        SharedPreferences.Editor edt = sharepref.edit();
                                        edt.putString("limitamount", "Limit : Rs." + "");
                                        edt.commit();
                                    }
                                }

                            } catch (Exception ee) {

                                // The toast shows the wrapped reply, brackets included. Resetting
                                // status then also triggers the final else toast.
                                Toast t = Toast.makeText(contfrginquiry, "Error!!! " + res, Toast.LENGTH_LONG);
                                t.show();
                                status = "";
                            }
                        } else {
                            Toast t = Toast.makeText(contfrginquiry, "Error to get response.", Toast.LENGTH_LONG);
                            t.show();
                        }

                        // On "True", Data is expected to be a JSON array of recipients; the last
                        // element's status field is read.
                        if (status.equalsIgnoreCase("True")) {

                            String recipientStatus = "";

                            try {
                                JSONArray recipientArray = new JSONArray(jsonString);
                                for (int i2 = 0; i2 < recipientArray.length(); i2++) {
                                    JSONObject recipientObj = recipientArray.getJSONObject(i2);
                                    recipientStatus = recipientObj.getString("status").trim();
                                }
                            } catch (Exception ec) {
                                Toast t = Toast.makeText(contfrginquiry, ec.getMessage(), Toast.LENGTH_LONG);
                                t.show();
                                recipientStatus = "";
                            }

                            // Either branch finishes this screen and opens
                            // FragmentDMTBenifiListNew; recipientStatus only affects whether an
                            // error toast was shown above.
                            if (!recipientStatus.equalsIgnoreCase("")) {
                                finish();
                                Intent in = new Intent(FragmentDMTValidateNew.this, FragmentDMTBenifiListNew.class);
                                startActivity(in);
                            } else {
                                finish();
                                Intent in = new Intent(FragmentDMTValidateNew.this, FragmentDMTBenifiListNew.class);
                                startActivity(in);
                            }

                        } else if (status.equalsIgnoreCase("False")) {

                            // Matches case-insensitively on the message text. The screen switches
                            // to registration, and the toast below still shows the message.
                            if (Message.toLowerCase().contains("create new account")) {
                                finish();
                                Intent in = new Intent(FragmentDMTValidateNew.this, FragmentDMTRegistrationNew.class);
                                startActivity(in);
                            }

                            // The "" + prefix turns the message into a plain String for the toast.
                            Toast t = Toast.makeText(contfrginquiry, "" + Message, Toast.LENGTH_LONG);
                            t.show();
                        } else {
                            // Reached for an empty status after a bad or empty reply, or for any
                            // value other than True or False.
                            Toast t = Toast.makeText(contfrginquiry, "Error to get response.", Toast.LENGTH_LONG);
                            t.show();

                        }
                    }

                }
            };
        };
        t.start();
    }

    /**
     * List adapter that renders each DMTTransBeanNewAll as one multi-line text block in
     * transrowdmt1, reading by position from the list passed in.
     */
    public class TransAdapterAll extends BaseAdapter {

        private Activity activity;
        private LayoutInflater inflater;
        /**
         * Holds the caller's list by reference, so clearing or refilling transbeanlistall changes
         * what getCount and getView see.
         */
        private List<DMTTransBeanNewAll> translst11;

        public TransAdapterAll(Activity a, List<DMTTransBeanNewAll> ls2) {
            activity = a;
            translst11 = ls2;
            inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return translst11.size();
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        /**
         * Reuses convertView when the list offers one, otherwise inflates a new row. It then
         * builds a status label, a gateway label and a formatted date from the bean.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            View vi1 = null;

            // Recycled rows already hold the right layout, so only their text is replaced below.
            if (convertView == null) {
                vi1 = inflater.inflate(R.layout.transrowdmt1, null);
            } else {
                vi1 = convertView;
            }
            TextView transTarget = (TextView) vi1.findViewById(R.id.transTarget1);

            Log.e(TAG, "translst11  " + translst11.size());

            DMTTransBeanNewAll betBean = translst11.get(position);

            String recipient_name = betBean.getRecipient_name().toUpperCase();
            String mobileNo = betBean.getMobileNo();
            String recipient_mobile = betBean.getRecipient_mobile();
            String bankName = betBean.getBankName().toUpperCase();
            String createdDate = betBean.getCreatedDate();
            String ifscOrnickName = betBean.getIfsc().toUpperCase();
            String accountno = betBean.getAccountno();
            String serviceName = betBean.getServiceName().toUpperCase();
            String amount = betBean.getAmount();
            String rechargeId = betBean.getRechargeId();
            String transactionId = betBean.getTransactionId();
            String bankRefrenceNo = betBean.getBankRefrenceNo();
            String txnstatus = betBean.getTransactionStatus();
            // Numeric status codes become labels: 0 Success, 1 Fail, 2 awaited, 3 refund pending,
            // 4 refunded, 7 rejected; any other value, including 5 or 6, reads "Unknown".
            if (txnstatus.equalsIgnoreCase("0")) {
                txnstatus = "Success";
            } else if (txnstatus.equalsIgnoreCase("1")) {
                txnstatus = "Fail";
            } else if (txnstatus.equalsIgnoreCase("2")) {
                txnstatus = "Response Awaited/Initiated";
            } else if (txnstatus.equalsIgnoreCase("3")) {
                txnstatus = "Refund Pending";
            } else if (txnstatus.equalsIgnoreCase("4")) {
                txnstatus = "Refunded";
            } else if (txnstatus.equalsIgnoreCase("7")) {
                txnstatus = "Request Rejected";
            } else {
                txnstatus = "Unknown";
            }

            // The INS check comes first, so a value containing both INS and ACC is labelled IMPS1.
            String stidff = betBean.getRecipient_id_type().trim();
            Log.e(TAG, "stidff  " + stidff);
            String isimpstext = "Unknown";
            if (stidff.toUpperCase().contains("INS")) {
                isimpstext = "IMPS1";
            } else if (stidff.toUpperCase().contains("ACC")) {
                isimpstext = "IMPS2";
            }

            // Takes the text between the last "(" and the last ")". For example,
            // "/Date(1234567890)/" yields "1234567890".
            String ndt = createdDate.substring(createdDate.lastIndexOf("(") + 1, createdDate.lastIndexOf(")")).trim();
            Log.e(TAG, "ndt  " + ndt);
            // Only values longer than 8 characters are parsed as epoch milliseconds and formatted
            // in the device time zone; shorter values, or ones that fail to parse, are shown as
            // extracted.
            if (ndt.length() > 8) {
                try {

                    DateFormat df = new SimpleDateFormat("dd MMM yyyy HH:mm:ss");

                    long longtime = Long.parseLong(ndt);

                    Calendar cal = Calendar.getInstance();
                    cal.setTimeInMillis(longtime);
                    String onlydt = df.format(cal.getTime());
                    ndt = onlydt;
                } catch (Exception ex) {
                    Log.e(TAG, "Exception     " + ex);
                }

            }

            // Builds a single block with one labelled line per field; the bank line appends the
            // IFSC and the account line appends the service name in parentheses.
            String strtrans = ndt + "\nFrom: " + isimpstext + "\nStatus: " + txnstatus + "\nSender Mobile: " + mobileNo + "\nAmount: " + amount + "\nName: " + recipient_name + "\nRecipient Mobile: " + recipient_mobile + "\nBank: " + bankName + " (" + ifscOrnickName + ")" + "\nAcc: " + accountno + " (" + serviceName + ")" + "\nRechargeId: " + rechargeId + "\nTransactionId: " + transactionId + "\nBankRefrenceNo: " + bankRefrenceNo;

            transTarget.setText(strtrans);

            return vi1;
        }

    }

    /**
     * Saves the picked start date into pYear, pMonth and pDay, so the next picker opens there, and
     * rewrites the start field in year-MM-dd form.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener1 = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {

            pYear = selectedYear;
            pMonth = selectedMonth;
            pDay = selectedDay;

            // The null check covers a pick made before any transaction dialog has assigned the
            // field.
            if (edtStartDTdmr != null) {
                edtStartDTdmr.setText(new StringBuilder().append(pYear).append("-").append(arrMonth[pMonth]).append("-").append(arrDay[pDay - 1]));
            }

        }
    };

    /**
     * Same as the start listener, but for the end date fields and edtEndDTdmr.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener2 = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {

            pYear1 = selectedYear;
            pMonth1 = selectedMonth;
            pDay1 = selectedDay;

            if (edtEndDTdmr != null) {
                edtEndDTdmr.setText(new StringBuilder().append(pYear1).append("-").append(arrMonth[pMonth1]).append("-").append(arrDay[pDay1 - 1]));
            }

        }
    };

    /**
     * Replaces the default back behaviour. Instead of closing this activity, it opens
     * NavigationDrawerActivity with the user type extra and plays the back-slide animation.
     */
    @Override
    public void onBackPressed() {

        Intent in = new Intent(FragmentDMTValidateNew.this, NavigationDrawerActivity.class);
        in.putExtra("usertype", NavigationDrawerActivity.tv_type.getText().toString());
        startActivity(in);
        overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
    }

}
