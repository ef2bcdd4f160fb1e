package com.mobile.bonrix.bitturechargenew.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.kinda.alert.KAlertDialog;
import com.mobile.bonrix.bitturechargenew.R;
import com.mobile.bonrix.bitturechargenew.model.ContactBean;
import com.mobile.bonrix.bitturechargenew.utils.AppUtils;
import com.mobile.bonrix.bitturechargenew.utils.AppUtilsCommon;
import com.mobile.bonrix.bitturechargenew.utils.CustomHttpClient;

import java.io.IOException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class LoadWalletActivity extends BaseActivity implements View.OnClickListener {

    /**
     * dialog holds the progress dialog of the latest server report; each report's Handler
     * dismisses whatever this field refers to when its reply arrives, so it is assigned just
     * before the worker thread starts.
     */
    Dialog progressDialog, dialog;
    Button showqr, recharge;
    Button history;
    private List<ContactBean> listc = new ArrayList<>();
    private List<String> nameListc = new ArrayList<>();
    String TAG = "OperatorActivity";
    Toolbar toolbar;
    /**
     * Amount last read when a payment link was built: the recharge button reads the main box, the
     * dialog's pay button reads the dialog's box. The requestCode 2 branch of onActivityResult
     * reports this value as the paid amount.
     */
    String amnt;
    String operator, recharge_type;
    String operatorcodeRoffer;
    Integer operatoricon;
    String cnumberc = "", fetchednumberc = "";
    String mob;
    /**
     * Receiving UPI address and QR image URL, filled only by getUPITask from the server reply.
     * They stay empty until that reply is parsed, so in that window the pay actions show Invalid
     * UPI ID.
     */
    String upi_id = "";
    String QRCodeUrl = "";
    String balance_url;
    private GridView gridView;
    private ArrayAdapter<String> adapterc;
    private AppCompatImageView icondialog;
    /**
     * Main amount box of the activity layout. openQRDialog declares a local of the same name for
     * the dialog's own box, so inside that method the name means the dialog's field, while
     * onActivityResult and getInfoDialog use this one.
     */
    private EditText input_amount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getUPITask starts after initComponent, and its reply arrives later, so the buttons are
        // already clickable before upi_id is known.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loadwallet);
        initComponent();

        getUPITask();
    }

    /**
     * Looks up the toolbar and the three buttons and routes their clicks to onClick; the toolbar's
     * back arrow behaves like the system back key.
     */
    private void initComponent() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Load Wallet");
        // setting back icon on toolbar

        toolbar.setNavigationIcon(this.getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        input_amount = (EditText) findViewById(R.id.input_amount);
        recharge = (Button) findViewById(R.id.recharge);
        showqr = (Button) findViewById(R.id.showqr);
        history = (Button) findViewById(R.id.history);
        recharge.setOnClickListener(this);
        showqr.setOnClickListener(this);
        history.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // All three buttons share this listener and are told apart by object identity; the checks
        // are not else-linked, but a view can match only one of them.
        if (v == history) {
            Intent intent = new Intent(LoadWalletActivity.this, LoadwalletHistoryActivity.class);
            startActivity(intent);
        }

        if (v == showqr) {

            openQRDialog();
        }

        if (v == recharge) {

            // The field amnt is overwritten here even when the checks below reject the value.
            amnt = input_amount.getText().toString().trim();


            try {
                // parseInt throws on an empty box, a decimal such as 100.5 or a value beyond int
                // range, and the catch shows the same toast; so 99 and abc are both refused while
                // 100 passes.
                if (Integer.parseInt(amnt) < 100) {
                    Toast.makeText(LoadWalletActivity.this, "Min load Amount is Rs.100", Toast.LENGTH_LONG).show();
                    return;
                }
            } catch (Exception e) {
                Toast.makeText(LoadWalletActivity.this, "Min load Amount is Rs.100", Toast.LENGTH_LONG).show();
                return;
            }

            if (TextUtils.isEmpty(upi_id)) {
                Toast.makeText(LoadWalletActivity.this, "Invalid UPI ID", Toast.LENGTH_LONG).show();
                return;
            }

            // orderid is the current local time as 14 digits, year down to second; it fills both
            // the transaction reference tr and the note tn of the link.
            String mNumber = AppUtils.RECHARGE_REQUEST_MOBILENO;
            SimpleDateFormat simpdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
            Date date = new Date();
            String orderid = simpdf.format(date);
            try {
                // Request code 1 routes the result to the first branch of onActivityResult, which
                // reads the main amount box again to report the payment. Any exception while
                // building or launching the intent shows the no-activity toast.
                String upi = getUPIString(upi_id, mNumber, orderid, amnt);
                Log.e(TAG, "onClick: upi: " + upi);
                Uri uri = Uri.parse(upi);
                Log.e(TAG, "onClick: uri: " + uri);
                Intent upi_intent = new Intent();
                upi_intent.setAction(Intent.ACTION_VIEW);
                upi_intent.setData(uri);

                Intent chooser = Intent.createChooser(upi_intent, "Pay with...");
                startActivityForResult(chooser, 1);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(LoadWalletActivity.this, "No Activity found perform this action", Toast.LENGTH_SHORT).show();
                Log.e(TAG, "Exception: : " + e);
            }

        }
    }

    /**
     * Shows a full-width dialog with the QR image, a UTR box, an amount box and three buttons. Pay
     * launches a payment app like the recharge button but without the minimum-amount check; the
     * send button reports a payment already made, by UTR; cancel only closes. A new dialog is
     * built on every call, including when onActivityResult reopens it.
     */
    private void openQRDialog() {
        final Dialog viewDialogqr = new Dialog(LoadWalletActivity.this);
        viewDialogqr.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // requestWindowFeature has to run before setContentView, or Android throws because content
        // was already added.
        viewDialogqr.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater li = LayoutInflater.from(this);
        View dialogView = li.inflate(R.layout.dialog_qr, null);
        viewDialogqr.setContentView(dialogView);
        // Makes the dialog span the screen width while its height follows the layout.
        viewDialogqr.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        viewDialogqr.show();

        ImageView qrImage = (ImageView) viewDialogqr.findViewById(R.id.ivqr);
        final EditText inpurnumber = (EditText) viewDialogqr.findViewById(R.id.inpurnumber);
        final EditText input_amount = (EditText) viewDialogqr.findViewById(R.id.input_amount);
        Button btnsendresend = (Button) viewDialogqr.findViewById(R.id.btnotpsendresend);
        Button btncancel = (Button) viewDialogqr.findViewById(R.id.btnotpcancel);
        Button btnpay = (Button) viewDialogqr.findViewById(R.id.btnpay);

        Log.e(TAG, "QRCodeUrl   " + QRCodeUrl);
        // Glide loads the image asynchronously from whatever getUPITask stored, which is empty if
        // that request has not finished or failed.
        Glide.with(this).load(QRCodeUrl).into(qrImage);


        btnpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if (TextUtils.isEmpty(upi_id)) {
                    Toast.makeText(LoadWalletActivity.this, "Invalid UPI ID", Toast.LENGTH_LONG).show();
                    return;
                }

                String mNumber = AppUtils.RECHARGE_REQUEST_MOBILENO;
                SimpleDateFormat simpdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
                Date date = new Date();
                // Here the order id is the mobile number followed by the 14-digit timestamp,
                // unlike the recharge button's bare timestamp.
                String orderid = mNumber + simpdf.format(date);

                // Writes the dialog's amount into the field amnt, which the requestCode 2 branch
                // later reports; an empty or non-numeric value goes into the link as it is.
                amnt = input_amount.getText().toString().trim();
                String upi = getUPIString(upi_id, mNumber, orderid, amnt);
                // The dialog is closed before the launch, so it is gone whether or not the launch
                // succeeds.
                viewDialogqr.dismiss();

                try {
                    Log.e(TAG, "onClick: upi: " + upi);
                    Uri uri = Uri.parse(upi);
                    Log.e(TAG, "onClick: uri: " + uri);
                    Intent upi_intent = new Intent();
                    upi_intent.setAction(Intent.ACTION_VIEW);
                    upi_intent.setData(uri);
                    Intent chooser = Intent.createChooser(upi_intent, "Pay with...");
                    startActivityForResult(chooser, 2);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(LoadWalletActivity.this, "No Activity found perform this action", Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "Exception: : " + e);
                }
            }
        });


        btnsendresend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final String utrnumber = inpurnumber.getText().toString().trim();
                String amnt = input_amount.getText().toString().trim();

                // Both values are checked only for being non-empty; the amount is not parsed or
                // held to a minimum here.
                if (TextUtils.isEmpty(utrnumber)) {
                    Toast.makeText(LoadWalletActivity.this, "Enter valid UTR Number", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(amnt)) {
                    Toast.makeText(LoadWalletActivity.this, "Enter valid Amount", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Placeholders are swapped one by one with replaceAll, and the typed values are
                // URL-encoded first; encoding also turns any dollar sign or backslash into percent
                // escapes, which replaceAll would otherwise read as group references or escapes.
                // userRemark is always sent empty.
                final String urllogin = new String("https://recharge-api.example/ReCharge/UpiPaymentRequestApi.asmx/LoadBalanceFromAdmin" + "?MobileNo=<mobile_number>&PinNo=<pinno>&transferID=<transferID>&paidAmount=<paidAmount>&userRemark=<userRemark>").
                        replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                        .replaceAll("<pinno>", AppUtils.RECHARGE_REQUEST_PIN)
                        .replaceAll("<transferID>", URLEncoder.encode(utrnumber))
                        .replaceAll("<userRemark>", URLEncoder.encode(""))
                        .replaceAll("<paidAmount>", URLEncoder.encode(amnt));

                // Stored in the field dialog so the Handler below can dismiss it when the reply
                // arrives.
                dialog = AppUtilsCommon.showDialogProgressBarNew(LoadWalletActivity.this);

                Thread grpcreateThread = new Thread() {
                    // The Handler is built in a field initializer, which runs while the thread
                    // object is constructed on the UI thread inside onClick; it therefore binds to
                    // the main looper, so handleMessage can show dialogs and toasts.
                    private Handler grpmessageHandler2 = new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            switch (msg.what) {
                                case 2:
                                    dialog.dismiss();
                                    // The worker always puts a string under text, empty after any
                                    // exception, so a failed request and an empty reply both end
                                    // in the connect-error toast.
                                    String resp2 = msg.getData().getString("text").trim();
                                    System.out.println("Response = " + resp2);
                                    if (resp2 != null && !resp2.equals("")) {
                                        String status = "";
                                        String message = "";
                                        try {
                                            JSONObject jsonObject = new JSONObject((resp2));
                                            // A reply whose Status is True, in any letter case,
                                            // shows the server's Message. Any other Status, a
                                            // missing key or unparsable JSON leaves the generic
                                            // Error..!! text, since a parse failure leaves status
                                            // empty and the caught message is never shown.
                                            status = jsonObject.getString("Status").trim();
                                            message = jsonObject.getString("Message").trim();
                                        } catch (Exception e) {
                                            message = e.getMessage();
                                        }
                                        if (status.equalsIgnoreCase("True")) {
                                            getInfoDialog(message);

                                        } else {
                                            getInfoDialog("Error..!!");
                                        }
                                    } else {
                                        Toast.makeText(LoadWalletActivity.this, "Sorry!! Error to connect.", Toast.LENGTH_SHORT).show();
                                        break;
                                    }
                                    break;
                            }
                        }
                    };

                    // Runs on the worker thread: performs the blocking GET and sends exactly one
                    // message with what 2 on every path, so the progress dialog is always
                    // dismissed.
                    public void run() {
                        String resp;
                        Message grpresp = Message.obtain();
                        grpresp.what = 2;
                        try {
                            /*generate response from the url*/
                            resp = CustomHttpClient.executeHttpGet(urllogin);
                            Bundle grpb = new Bundle();
                            grpb.putString("text", resp);
                            grpresp.setData(grpb);
                        } catch (IOException ex) {
                            resp = "";
                            Bundle grpb = new Bundle();
                            grpb.putString("text", resp);
                            grpresp.setData(grpb);
                            ex.printStackTrace();
                        } catch (Exception e) {
                            resp = "";
                            Bundle grpb = new Bundle();
                            grpb.putString("text", resp);
                            grpresp.setData(grpb);
                            e.printStackTrace();
                            e.printStackTrace();
                        }
                        grpmessageHandler2.sendMessage(grpresp);
                    }
                };

                grpcreateThread.start();
            }
        });

        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                viewDialogqr.dismiss();
            }
        });
    }

    /**
     * Builds a UPI deep link; for amount 150 the query ends in am=150&cu=INR, and tr and tn both
     * carry orderid. Spaces become plus signs, and no other escaping is done.
     */
    private String getUPIString(String upi_id, String mNumber, String orderid, String amnt) {

        String upi = "upi://pay?pa=" + upi_id + "&pn=" + mNumber + "&mc=0000&tr=" + orderid + "&tn=" + orderid + "&am=" + amnt + "&cu=INR";
        return upi.replace(" ", "+");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the payment app's reply for both launch paths: code 1 from the recharge button,
        // code 2 from the dialog's pay button. A null data intent is ignored with no message, and
        // the two branches differ only in where the paid amount comes from.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1) {

            if (data != null) {
                try {
                    String resJHsonString = data.getStringExtra("response");

                    Log.e(TAG, "res " + resJHsonString);
                    // Status is matched by substring, ignoring case, so SUCCESS and Success both
                    // pass and anything else shows Payment Failed; a missing Status throws
                    // NullPointerException, which the outer catch also turns into Payment Failed.
                    String status = data.getStringExtra("Status");
                    String txnId = data.getStringExtra("txnId");
                    Log.e(TAG, "status " + status);
                    Log.e(TAG, "txnId " + txnId);
                    // A payment app that gives no txnId sends an empty reference: the server refuses
                    // it, and the QR dialog then takes the UTR.

                    if (status.toLowerCase().contains("Success".toLowerCase())) {

                        //success
                        Toast.makeText(LoadWalletActivity.this, "Payment Successful", Toast.LENGTH_SHORT).show();

                        // Reports the payment by reference number: txnId becomes refNo, empty when
                        // absent, the app's Status string becomes the remark, and the paid amount
                        // is the main box's current text.
                        final String urllogin = new String("https://recharge-api.example/ReCharge/UpiPaymentRequestApi.asmx/LoadBalanceFromAdminViaRefNo?MobileNo=<mobile_number>&PinNo=<pinno>&refNo=<transferID>&paidAmount=<paidAmount>&userRemark=<userRemark>").
                                replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                                .replaceAll("<pinno>", AppUtils.RECHARGE_REQUEST_PIN)
                                .replaceAll("<transferID>", URLEncoder.encode(txnId == null ? "" : txnId))
                                .replaceAll("<userRemark>", URLEncoder.encode(status))
                                .replaceAll("<paidAmount>", URLEncoder.encode(input_amount.getText().toString().trim()));

                        dialog = AppUtilsCommon.showDialogProgressBarNew(LoadWalletActivity.this);

                        Thread grpcreateThread = new Thread() {
                            private Handler grpmessageHandler2 = new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    super.handleMessage(msg);
                                    switch (msg.what) {
                                        case 2:
                                            dialog.dismiss();
                                            String resp = msg.getData().getString("text").trim();
                                            System.out.println("Response = " + resp);
                                            if (resp != null && !resp.equals("")) {
                                                String status = "";
                                                String message = "";
                                                try {
                                                    JSONObject jsonObject = new JSONObject((resp));
                                                    status = jsonObject.getString("Status").trim();
                                                    message = jsonObject.getString("Message").trim();
                                                } catch (Exception e) {
                                                    message = e.getMessage();
                                                }
                                                // A True status shows the server's message; anything
                                                // else, including unparsable JSON that leaves status
                                                // empty, reopens the QR dialog instead of the
                                                // Error..!! text used for UTR reports.
                                                if (status.equalsIgnoreCase("True")) {
                                                    getInfoDialog(message);

                                                } else {
                                                    openQRDialog();

                                                }
                                            } else {
                                                Toast.makeText(LoadWalletActivity.this, "Sorry!! Error to connect.", Toast.LENGTH_SHORT).show();
                                                break;
                                            }
                                            break;
                                    }
                                }
                            };

                            // Same worker pattern as the UTR report: one what-2 message, with
                            // empty text after any exception.
                            public void run() {
                                String resp;
                                Message grpresp = Message.obtain();
                                grpresp.what = 2;
                                try {
                                    /*generate response from the url*/
                                    resp = CustomHttpClient.executeHttpGet(urllogin);
                                    Bundle grpb = new Bundle();
                                    grpb.putString("text", resp);
                                    grpresp.setData(grpb);
                                } catch (IOException ex) {
                                    resp = "";
                                    Bundle grpb = new Bundle();
                                    grpb.putString("text", resp);
                                    grpresp.setData(grpb);
                                    ex.printStackTrace();
                                } catch (Exception e) {
                                    resp = "";
                                    Bundle grpb = new Bundle();
                                    grpb.putString("text", resp);
                                    grpresp.setData(grpb);
                                    e.printStackTrace();
                                    e.printStackTrace();
                                }
                                grpmessageHandler2.sendMessage(grpresp);
                            }
                        };

                        grpcreateThread.start();

                    } else {
                        getInfoDialog("Payment Failed");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    getInfoDialog("Payment Failed");
                }
            }

        } else if (requestCode == 2) {
            if (data != null) {
                try {
                    Log.e(TAG, "data " + data.toString());
                    String resJHsonString = data.getStringExtra("response");

                    Log.e(TAG, "res " + resJHsonString);
                    String status = data.getStringExtra("Status");
                    String txnId = data.getStringExtra("txnId");
                    Log.e(TAG, "status " + status);
                    Log.e(TAG, "txnId " + txnId);
                    // A payment app that gives no txnId sends an empty reference: the server refuses
                    // it, and the QR dialog then takes the UTR.

                    if (status.toLowerCase().contains("Success".toLowerCase())) {

                        //success
                        Toast.makeText(LoadWalletActivity.this, "Payment Successful", Toast.LENGTH_SHORT).show();

                        // Identical to branch 1 except that the paid amount is amnt, the value the
                        // dialog's pay button stored just before launching.
                        final String urllogin = new String("https://recharge-api.example/ReCharge/UpiPaymentRequestApi.asmx/LoadBalanceFromAdminViaRefNo?MobileNo=<mobile_number>&PinNo=<pinno>&refNo=<transferID>&paidAmount=<paidAmount>&userRemark=<userRemark>").
                                replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                                .replaceAll("<pinno>", AppUtils.RECHARGE_REQUEST_PIN)
                                .replaceAll("<transferID>", URLEncoder.encode(txnId == null ? "" : txnId))
                                .replaceAll("<userRemark>", URLEncoder.encode(status))
                                .replaceAll("<paidAmount>", URLEncoder.encode(amnt));

                        dialog = AppUtilsCommon.showDialogProgressBarNew(LoadWalletActivity.this);

                        Thread grpcreateThread = new Thread() {
                            private Handler grpmessageHandler2 = new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    super.handleMessage(msg);
                                    switch (msg.what) {
                                        case 2:
                                            dialog.dismiss();
                                            String resp = msg.getData().getString("text").trim();
                                            System.out.println("Response = " + resp);
                                            if (resp != null && !resp.equals("")) {
                                                String status = "";
                                                String message = "";
                                                try {
                                                    JSONObject jsonObject = new JSONObject((resp));
                                                    status = jsonObject.getString("Status").trim();
                                                    message = jsonObject.getString("Message").trim();
                                                } catch (Exception e) {
                                                    message = e.getMessage();
                                                }
                                                if (status.equalsIgnoreCase("True")) {
                                                    getInfoDialog(message);

                                                } else {
                                                    openQRDialog();

                                                }
                                            } else {
                                                Toast.makeText(LoadWalletActivity.this, "Sorry!! Error to connect.", Toast.LENGTH_SHORT).show();
                                                break;
                                            }
                                            break;
                                    }
                                }
                            };

                            public void run() {
                                String resp;
                                Message grpresp = Message.obtain();
                                grpresp.what = 2;
                                try {
                                    /*generate response from the url*/
                                    resp = CustomHttpClient.executeHttpGet(urllogin);
                                    Bundle grpb = new Bundle();
                                    grpb.putString("text", resp);
                                    grpresp.setData(grpb);
                                } catch (IOException ex) {
                                    resp = "";
                                    Bundle grpb = new Bundle();
                                    grpb.putString("text", resp);
                                    grpresp.setData(grpb);
                                    ex.printStackTrace();
                                } catch (Exception e) {
                                    resp = "";
                                    Bundle grpb = new Bundle();
                                    grpb.putString("text", resp);
                                    grpresp.setData(grpb);
                                    e.printStackTrace();
                                    e.printStackTrace();
                                }
                                grpmessageHandler2.sendMessage(grpresp);
                            }
                        };

                        grpcreateThread.start();

                    } else {
                        getInfoDialog("Payment Failed");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    getInfoDialog("Payment Failed");
                }
            }
        }
    }


    /**
     * Fetches the receiving UPI details once, behind a progress dialog. Unlike the other workers,
     * the reply travels in the thread's own resp field, which handleMessage reads directly; the
     * bundle only carries an empty text.
     */
    protected void getUPITask() {
        final Dialog pd = AppUtilsCommon.showDialogProgressBarNew(LoadWalletActivity.this);
        Thread grpcreateThread = new Thread() {
            String resp = "";
            Message grpresp = Message.obtain();
            // Built while getUPITask runs on the UI thread from onCreate, so this Handler also
            // runs on the main looper.
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case 2:
                            Log.e(TAG, "resp   " + resp);
                            // An empty reply skips parsing with no message. The expected shape is
                            // Data, then UpiDetails, holding Address and QRCodeUrl; keys are read
                            // in order, so a missing QRCodeUrl still leaves upi_id set, and any
                            // missing key shows the toast.
                            if (!resp.equalsIgnoreCase("")) {
                                try {
                                    JSONObject json = new JSONObject(resp);
                                    JSONObject dataObj = json.getJSONObject("Data");
                                    JSONObject upiobj = dataObj.getJSONObject("UpiDetails");
                                    upi_id = upiobj.getString("Address");
                                    QRCodeUrl = upiobj.getString("QRCodeUrl");
                                    System.out.println("upi_id==" + upi_id + "\nQRCodeUrl===" + QRCodeUrl);
                                } catch (Exception e) {
                                    Log.e(TAG, "UPI details error: " + e);
                                    Toast.makeText(LoadWalletActivity.this, "Unable to load UPI details", Toast.LENGTH_LONG).show();
                                }
                            }
                            // pd is dismissed on every path, whether the reply parsed, failed or
                            // was empty.
                            pd.dismiss();
                            break;
                    }
                }
            };

            // Any exception, including a failed GET, resets resp to empty, so the handler then
            // only dismisses the progress dialog.
            public void run() {
                try {
                    grpresp.what = 2;
                    String upi_url = (new String("https://recharge-api.example/ReCharge/UpiPaymentRequestApi.asmx/AdminUpiDetails" + "?MobileNo=<mobile_number>&PinNo=<pinno>").replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO).replaceAll("<pinno>", AppUtils.RECHARGE_REQUEST_PIN));
                    resp = CustomHttpClient.executeHttpGet(upi_url);
                    System.out.println("oper==" + resp);
                    Bundle grpb = new Bundle();
                    grpb.putString("text", "");
                    grpresp.setData(grpb);
                } catch (Exception e) {
                    Bundle grpb = new Bundle();
                    grpb.putString("text", "");
                    grpresp.setData(grpb);
                    e.printStackTrace();
                    resp = "";
                }
                grpmessageHandler2.sendMessage(grpresp);
            }

        };
        grpcreateThread.start();
    }

    /**
     * Keeps only the digits 0 to 9, so +91 98-76 becomes 919876; a string with no digits gives an
     * empty string, and a null str throws NullPointerException.
     */
    public String SplRemoverInt(String str) {
        String compString = str.replaceAll("[^\\d]", "");
        return compString;
    }

    /**
     * Shows msg in a KAlertDialog titled Recharge Information; confirming closes it with its
     * animation and clears the main amount box, so the next load starts empty. The local named
     * dialog hides the progress-dialog field only inside this method.
     */
    private void getInfoDialog(String msg) {
        final KAlertDialog dialog = new KAlertDialog(this);
        dialog.setTitleText("Recharge Information")
                .setContentText(msg)
                .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(KAlertDialog kAlertDialog) {
                        kAlertDialog.dismissWithAnimation();
                        input_amount.setText("");
                    }
                })
                .show();
    }
}
