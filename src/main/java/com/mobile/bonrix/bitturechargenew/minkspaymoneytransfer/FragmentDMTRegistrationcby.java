/*
 * Registers a money-transfer sender with a remote web service and, when the service asks for it,
 * confirms the registration by OTP before opening the beneficiary list screen. onCreate fills the
 * mobile field from default shared preferences, checks four fields on submit, builds a
 * RegisterCustomer GET URL and passes it to doRequest. doRequest makes the HTTP call on a worker
 * thread and hands the reply to a Handler on the UI thread, which shows an OTP dialog, stores
 * limit values and moves on, or shows the server message. The OTP dialog's submit calls
 * doRequestVarifyvali with a VerifyOTP URL built from the number kept in valdmob.
 */
package com.mobile.bonrix.bitturechargenew.minkspaymoneytransfer;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.mobile.bonrix.bitturechargenew.R;
import com.mobile.bonrix.bitturechargenew.activity.BaseActivity;
import com.mobile.bonrix.bitturechargenew.utils.AppUtils;
import com.mobile.bonrix.bitturechargenew.utils.AppUtilsCommon;
import com.mobile.bonrix.bitturechargenew.utils.CustomHttpClient;
import com.mobile.bonrix.bitturechargenew.utils.Log;
import com.mukesh.OtpView;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentDMTRegistrationcby extends BaseActivity {
    private EditText dmtedtmobileno;
    /**
     * Alias for this activity, used as the Context for toasts and preferences, including from
     * inner listeners and handlers.
     */
    private Context contfrginquiry55;
    private EditText dmtedtfirstname;
    private EditText dmtedtlastname;
    private EditText dmtedtpincode;
    /**
     * Tag used for every Log call in this class.
     */
    String TAG = "DisputeActivity";
    ImageView ivicon;

    /**
     * Holds the inner "Data" object of the latest registration reply; the code "0" branch reads
     * its nested "data" object from here.
     */
    JSONObject jsonObj;

    /**
     * Sender mobile number: first the stored "valimob" preference, then overwritten with the
     * submitted number so the OTP request uses the same sender.
     */
    String valdmob;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dmrregistration);
        contfrginquiry55 = this;


        // Turns off StrictMode thread checks on API levels above 9, so disk or network access on
        // any thread is not flagged.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        dmtedtmobileno = findViewById(R.id.dmtedtmobileno);
        dmtedtfirstname = findViewById(R.id.dmtedtfirstname);
        dmtedtlastname = findViewById(R.id.dmtedtlastname);
        dmtedtpincode = findViewById(R.id.dmtedtpincode);
        Button dmtedtsubmitreg = findViewById(R.id.dmtbtnsubmitreg);

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(contfrginquiry55);
        // An absent "valimob" key gives "", which leaves the mobile field empty.
        valdmob = sharedPreferences.getString("valimob", "");

        dmtedtmobileno.setText(valdmob);
        dmtedtfirstname.setText("");
        dmtedtlastname.setText("");
        AppUtils.hideKeyBoard(FragmentDMTRegistrationcby.this);
        dmtedtsubmitreg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String mobileNo1111 = dmtedtmobileno.getText().toString().trim();
                // Needs exactly 10 characters after trimming; a 9- or 11-character entry stops
                // here with a toast and no request is sent.
                if (mobileNo1111.length() != 10) {
                    Toast.makeText(contfrginquiry55, "Invalid Mobile No.", Toast.LENGTH_SHORT).show();
                    return;
                }

                String strfirstname = dmtedtfirstname.getText().toString().trim();
                if (strfirstname.length() <= 0) {
                    Toast.makeText(contfrginquiry55, "Invalid First Name.", Toast.LENGTH_SHORT).show();
                    return;
                }

                String strlastname = dmtedtlastname.getText().toString().trim();
                if (strlastname.length() <= 0) {
                    Toast.makeText(contfrginquiry55, "Invalid Last Name.", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The pin code only has to be non-empty after trimming; its length and digits are
                // not checked.
                String dmtedtpincodeval = dmtedtpincode.getText().toString().trim();
                if (dmtedtpincodeval.length() <= 0) {
                    Toast.makeText(contfrginquiry55, "Invalid Pin Code", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Each placeholder is swapped for a value below; the credentials come from
                // AppUtils and the sender fields from the form.
                String whichweb = "https://recharge-portal.example/Recharge/MinksPayMoneyTransfer.asmx/RegisterCustomer?mobileNo=<mobileNo>&pin=<pin>&senderMobileNo=<senderMobileNo>&firstName=<firstName>&lastName=<lastName>&pinCode=<pinCode>";

                // The placeholders are literal text for replaceAll because angle brackets are not
                // regex metacharacters, and "<mobileNo>" never matches inside "<senderMobileNo>"
                // since the '<' and the case differ. Name and pin code are URL-encoded, so "Ann
                // Marie" becomes "Ann+Marie"; the mobile number is inserted as typed.
                String url_append = new String(whichweb).replaceAll("<mobileNo>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                        .replaceAll("<senderMobileNo>", mobileNo1111)
                        .replaceAll("<pin>", AppUtils.RECHARGE_REQUEST_PIN)
                        .replaceAll("<firstName>", URLEncoder.encode(strfirstname))
                        .replaceAll("<lastName>", URLEncoder.encode(strlastname))
                        .replaceAll("<pinCode>", URLEncoder.encode(dmtedtpincodeval));

                SharedPreferences sharedPreferences1 = PreferenceManager.getDefaultSharedPreferences(FragmentDMTRegistrationcby.this);

                try {
                    AppUtils.hideKeyBoard(FragmentDMTRegistrationcby.this);

                    // Saved before the request so the later VerifyOTP URL uses this number even if
                    // the field is edited while the OTP dialog is open.
                    valdmob = mobileNo1111;
                    doRequest(url_append);

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(contfrginquiry55, "Error in sending request.", Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    /**
     * Shows a progress dialog, sends the GET in a background thread and handles the reply on the
     * UI thread; the caller returns at once, before any reply has arrived.
     */
    private void doRequest(final String parameter) throws Exception {

        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(FragmentDMTRegistrationcby.this);

        progressDialog.show();

        // The anonymous Thread holds the reply in its own res field, which the worker writes and
        // the handler reads after the message arrives.
        new Thread() {
            String res = "";

            public void run() {

                try {
                    res = CustomHttpClient.executeHttpGet(parameter);
                } catch (Exception e) {
                    // A failed call leaves res empty; parsing "" then throws, status stays "" and
                    // the generic "Something wrong" toast is shown.
                    res = "";
                    e.printStackTrace();
                }

                System.out.println("res==" + res);

                // The handler checks only what == 2; it does not read the bundle.
                Message msg = Message.obtain();
                msg.what = 2;
                Bundle b = new Bundle();
                b.putString("text", "done");
                msg.setData(b);

                grpmessageHandler2.sendMessage(msg); //Message will be delivered

            }

            // This field is set while the Thread object is built on the UI thread, so the Handler
            // is bound to the main looper and handleMessage can touch dialogs and toasts.
            private Handler grpmessageHandler2 = new Handler() {

                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2) {

                        progressDialog.dismiss();
                        String err = "";
                        String status = "";
                        String statusdmt = "";

                        try {
                            // Expects {"Data":{"Data":{"status":..,"message":..,"code":..}}}; a
                            // missing key throws and keeps the values read so far. If "status" is
                            // read but "message" is missing, err and statusdmt stay "", so a
                            // "success" status falls through to a toast with an empty message.
                            JSONObject jsonDashboard = new JSONObject(res);
                            JSONObject jsonObject = jsonDashboard.getJSONObject("Data");
                            JSONObject jsonObjectData = jsonObject.getJSONObject("Data");
                            jsonObj = jsonObjectData;
                            status = jsonObjectData.getString("status");
                            err = jsonObjectData.getString("message").trim();
                            statusdmt = jsonObjectData.getString("code").trim();
                        } catch (JSONException jse) {
                            Log.e(TAG, "JSONException JSONException " + jse);
                            jse.printStackTrace();
                        }

                        Log.e(TAG, "innerStatus   " + status);

                        // Compared ignoring case, so "Success" also passes; any other status, or a
                        // reply that failed to parse, shows the generic error toast.
                        if (status.equalsIgnoreCase("success") == true) {

                            // A substring check, so any code containing 1004 opens the OTP dialog
                            // after showing the server message.
                            if (statusdmt.trim().contains("1004")) {

                                Toast.makeText(contfrginquiry55, err, Toast.LENGTH_LONG).show();
                                final Dialog viewDialog112 = new Dialog(FragmentDMTRegistrationcby.this);
                                viewDialog112.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                                        WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                                // The title feature must be requested before setContentView below,
                                // or the window rejects it.
                                viewDialog112.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                LayoutInflater inflater = (LayoutInflater) FragmentDMTRegistrationcby.this
                                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                View view1 = inflater.inflate(R.layout.otp111, null);
                                viewDialog112.setContentView(view1);
                                // Not cancelable, so only the cancel button or a successful
                                // verification closes the dialog.
                                viewDialog112.setCancelable(false);
                                viewDialog112.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                                        WindowManager.LayoutParams.WRAP_CONTENT);
                                viewDialog112.show();

                                final OtpView edtotpinsms = view1.findViewById(R.id.edtotp);
                                Button btnsendotp = view1.findViewById(R.id.btnotpsendresend);
                                Button btnotpsend = view1.findViewById(R.id.btnotpsend);
                                Button btnotpcancel = view1.findViewById(R.id.btnotpcancel);

                                // The resend button is hidden, so this dialog offers only submit
                                // and cancel.
                                btnsendotp.setVisibility(View.GONE);
                                btnotpsend.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        String fullval = edtotpinsms.getText().toString().trim();
                                        // Only emptiness is checked; the OTP goes into the URL as
                                        // typed, with no encoding.
                                        if (fullval.length() <= 0) {
                                            Toast.makeText(FragmentDMTRegistrationcby.this, "Incorrect OTP.", Toast.LENGTH_LONG).show();
                                            return;
                                        }

                                        String whichweb = "https://recharge-portal.example/Recharge/MinksPayMoneyTransfer.asmx/VerifyOTP?mobileNo=<mobileNo>&pin=<pin>&senderMobileNo=<senderMobileNo>&OTP=<OTP>";
                                        String url_append = new String(whichweb).replaceAll("<mobileNo>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                                                .replaceAll("<senderMobileNo>", valdmob)
                                                .replaceAll("<pin>", AppUtils.RECHARGE_REQUEST_PIN)
                                                .replaceAll("<OTP>", fullval);

                                        try {
                                            AppUtils.hideKeyBoard(FragmentDMTRegistrationcby.this);

                                            // Passes the OTP dialog along so the verify handler
                                            // can close it on success.
                                            doRequestVarifyvali(url_append, viewDialog112);

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                                btnotpcancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Closes only the dialog; the activity stays open on the
                                        // registration form.
                                        viewDialog112.dismiss();
                                    }
                                });
                            } else if (statusdmt.equalsIgnoreCase("0")) {

                                // Code "0" reads the sender limits, stores them and moves on to
                                // the beneficiary list without an OTP.
                                String sender_name = "", consumed_limit = "", remaining_limit = "";
                                try {
                                    // Reads the lowercase "data" object inside the stored inner
                                    // Data; if any key is missing the catch clears both stored
                                    // values.
                                    JSONObject jsonData = jsonObj.getJSONObject("data");

                                    sender_name = jsonData.getString("sender_name").trim();
                                    consumed_limit = jsonData.getString("consumed_limit").trim();
                                    remaining_limit = jsonData.getString("remaining_limit").trim();

                                    // The stored value is the name, a newline, then the consumed
                                    // limit, e.g. "A" and "500" give "A\n500".
                                    sender_name = sender_name + "\n" + consumed_limit;

                                } catch (JSONException je) {

                                    Log.e(TAG, "JSONException   " + je);
                                    je.printStackTrace();
                                    sender_name = "";
                                    remaining_limit = "";
                                }


                                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(FragmentDMTRegistrationcby.this);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("consumedlmtpref", sender_name);
                                editor.putString("remaininglmtpref", remaining_limit);
                                // commit writes synchronously, so both values are saved before
                                // this screen finishes and the list screen starts.
                                editor.commit();
                                // finish only marks the activity to close, so the startActivity
                                // call below still runs from it.
                                finish();

                                Intent intent = new Intent(FragmentDMTRegistrationcby.this, FragmentDMTBenifiListcby.class);
                                startActivity(intent);
                                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);


                            } else {
                                // Any other code with a success status shows the server message
                                // and leaves the form open.
                                Toast.makeText(FragmentDMTRegistrationcby.this, "" + err, Toast.LENGTH_LONG).show();
                            }

                        } else {
                            Toast.makeText(contfrginquiry55, "Something wrong. Please Try again with valid info.", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            };
        }.start();
    }

    /**
     * Sends the VerifyOTP GET in a background thread; the reply is expected as
     * {"Message":..,"Data":{"Status":..}}.
     */
    private void doRequestVarifyvali(final String parameter, final Dialog viewDialog112) throws Exception {

        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(FragmentDMTRegistrationcby.this);

        new Thread() {

            String res = "";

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

                grpmessageHandler2.sendMessage(msg); //Message will be delivered

            }

            private Handler grpmessageHandler2 = new Handler() {
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2) {

                        // Handled on the UI thread, because the handler below is built on the
                        // thread that calls this method.
                        progressDialog.dismiss();

                        // An empty reply, which is also what a failed HTTP call leaves, shows
                        // "Error to get response.".
                        if (res != null && res.length() > 0) {
                            // wrap the single response object so it parses as an array
                            res = "[" + res + "]";

                            try {

                                JSONArray jar = new JSONArray(res);
                                JSONObject jsonObject;

                                // After wrapping, the array holds one object, so this loop runs
                                // once for a single JSON object reply.
                                for (int i = 0; i < jar.length(); i++) {
                                    jsonObject = jar.getJSONObject(i);

                                    String Message = jsonObject.getString("Message").trim();
                                    JSONObject jsonObjectData = jsonObject.getJSONObject("Data");
                                    String Status = jsonObjectData.getString("Status");

                                    // The server message is shown whether or not verification
                                    // succeeded.
                                    Toast.makeText(FragmentDMTRegistrationcby.this, "" + Message, Toast.LENGTH_LONG).show();

                                    // "True" in any case closes the OTP dialog, ends this screen
                                    // and opens the beneficiary list; any other status leaves the
                                    // dialog open so the user can enter the OTP again.
                                    if (Status.equalsIgnoreCase("True") == true) {

                                        viewDialog112.dismiss();
                                        finish();

                                        Intent intent = new Intent(FragmentDMTRegistrationcby.this,
                                                FragmentDMTBenifiListcby.class);
                                        startActivity(intent);
                                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                                    }
                                }

                            } catch (Exception e) {
                                // Any parse failure or missing key lands here and shows the
                                // exception message after "Error!!! ".
                                Toast.makeText(FragmentDMTRegistrationcby.this, "Error!!! " + e.getMessage(), Toast.LENGTH_LONG).show();
                            }

                        } else {
                            Toast.makeText(FragmentDMTRegistrationcby.this, "Error to get response.", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            };
        }.start();
    }

    @Override
    public void onBackPressed() {
        // Keeps the default back behavior, which closes this screen.
        super.onBackPressed();
    }
}
