/*
 * Registers a money-transfer sender from a form holding a mobile number, first name, last name and
 * pin code, and sends the values as a GET request whose URL is built by filling in placeholders.
 * Each request runs on its own background thread, which stores the reply text in a field and then
 * posts a message to a Handler on the main thread that parses the JSON and updates the screen.
 * After registration, one reply code opens an OTP dialog, code "0" saves limit values to the
 * default shared preferences and opens the beneficiary list, and any other code only shows the
 * server's message. The OTP dialog sends a second request through doRequestVarifyvali, reusing the
 * number kept in valdmob from the submit click, and opens the same list when the reply's status is
 * "True".
 */
package com.mobile.bonrix.bitturecharge.minkspaymoneytransfer;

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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.mobile.bonrix.bitturecharge.R;
import com.mobile.bonrix.bitturecharge.activity.BaseActivity;
import com.mobile.bonrix.bitturecharge.utils.AppUtils;
import com.mobile.bonrix.bitturecharge.utils.AppUtilsCommon;
import com.mobile.bonrix.bitturecharge.utils.CustomHttpClient;
import com.mobile.bonrix.bitturecharge.utils.Log;
import com.mukesh.OtpView;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentDMTRegistrationcby extends BaseActivity {
    String TAG = "DisputeActivity";
    ImageView ivicon;
    /**
     * Holds the last parsed registration reply, so the code-"0" branch can read further keys from
     * it after the first parse block ends.
     */
    JSONObject jsonObj;
    /**
     * Starts as the "valimob" preference shown in the form, then is overwritten with the checked
     * number on every submit; the OTP URL reads it, so it always refers to the most recent submit.
     */
    String valdmob;
    /**
     * Points at this activity and serves as the Context for toasts and the preference lookup.
     */
    private Context contfrginquiry55;
    private EditText dmtedtmobileno, dmtedtfirstname, dmtedtlastname, dmtedtpincode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dmrregistration);
        contfrginquiry55 = FragmentDMTRegistrationcby.this;

        // Lifts the StrictMode thread-policy checks on the UI thread for every API level above 9.
        if (android.os.Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        dmtedtmobileno = findViewById(R.id.dmtedtmobileno);
        dmtedtfirstname = findViewById(R.id.dmtedtfirstname);
        dmtedtlastname = findViewById(R.id.dmtedtlastname);
        dmtedtpincode = findViewById(R.id.dmtedtpincode);

        Button dmtbtnsubmitreg = findViewById(R.id.dmtbtnsubmitreg);
        // Falls back to an empty string when no number was saved, which leaves the field blank.
        valdmob = PreferenceManager.getDefaultSharedPreferences(contfrginquiry55).getString("valimob", "");
        dmtedtmobileno.setText(valdmob);
        dmtedtfirstname.setText("");
        dmtedtlastname.setText("");

        AppUtils.hideKeyBoard(FragmentDMTRegistrationcby.this);
        dmtbtnsubmitreg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String mob = dmtedtmobileno.getText().toString().trim();

                // Only the length of the trimmed text is tested, so any 10 characters pass and
                // "12345" is rejected.
                if (mob.length() != 10) {
                    Toast.makeText(contfrginquiry55, "Invalid Mobile No.", Toast.LENGTH_SHORT).show();
                    return;
                }
                String firstname = dmtedtfirstname.getText().toString().trim();
                // Each name and the pin code only needs one non-blank character after trimming,
                // and the first failing field stops the click with its own toast.
                if (firstname.length() <= 0) {
                    Toast.makeText(contfrginquiry55, "Invalid First Name.", Toast.LENGTH_SHORT).show();
                    return;
                }
                String lastname = dmtedtlastname.getText().toString().trim();
                if (lastname.length() <= 0) {
                    Toast.makeText(contfrginquiry55, "Invalid Last Name.", Toast.LENGTH_SHORT).show();
                    return;
                }
                String pincode = dmtedtpincode.getText().toString().trim();
                if (pincode.length() <= 0) {
                    Toast.makeText(contfrginquiry55, "Invalid Pin Code", Toast.LENGTH_SHORT).show();
                    return;
                }


                // Each angle-bracket token is a placeholder that the replaceAll chain below swaps
                // for a real value.
                String uri = "https://api.example/Recharge/MinksPayMoneyTransfer.asmx/RegisterCustomer?mobileNo=<mobileNo>&pin=<pin>&senderMobileNo=<senderMobileNo>&firstName=<firstName>&lastName=<lastName>&pinCode=<pinCode>";
                // Saved here, before the request, because the OTP verify URL built in the reply
                // handler takes the sender number from this field.
                valdmob = mob;
                // The placeholders contain no regex metacharacters, so replaceAll matches them
                // literally; only the names and pin code are URL-encoded, with the platform
                // default charset, so "Mary Ann" becomes "Mary+Ann", while the mobile number and
                // AppUtils values go in unchanged.
                String url = new String(uri)
                        .replaceAll("<mobileNo>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                        .replaceAll("<senderMobileNo>", mob)
                        .replaceAll("<pin>", AppUtils.RECHARGE_REQUEST_PIN)
                        .replaceAll("<firstName>", URLEncoder.encode(firstname))
                        .replaceAll("<lastName>", URLEncoder.encode(lastname))
                        .replaceAll("<pinCode>", URLEncoder.encode(pincode));
                SharedPreferences sp = PreferenceManager
                        .getDefaultSharedPreferences(FragmentDMTRegistrationcby.this);
                System.out.println(url);
                try {
                    AppUtils.hideKeyBoard(FragmentDMTRegistrationcby.this);
                    // doRequest returns as soon as its thread starts, so this catch only sees
                    // failures while the dialog and thread are being set up, not network errors.
                    doRequest(url);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // A duration of 1 is the value of Toast.LENGTH_LONG.
                    Toast.makeText(contfrginquiry55, "Error in sending request.", 1).show();
                }
            }
        });


    }

    /**
     * Shows a progress dialog, fetches the URL on a new thread and leaves all parsing and
     * navigation to the handler, which reads the reply from the thread's res field.
     */
    private void doRequest(final String parameter) throws Exception {
        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(FragmentDMTRegistrationcby.this);
        progressDialog.show();
        Thread thread = new Thread() {
            // Written by run before the message is sent and read by the handler afterwards; set to
            // "" on any failure so parsing fails and the generic error toast appears.
            String res = "";

            public void run() {
                try {

                    res = CustomHttpClient.executeHttpGet(parameter);
                } catch (Exception ex) {
                    res = "";
                    ex.printStackTrace();
                }
                System.out.println("res==" + res);
                // The handler checks only what; the "done" bundle is not read by it, since the
                // reply travels through res.
                Message msg = Message.obtain();

                msg.what = 2;

                Bundle data = new Bundle();
                data.putString("text", "done");
                msg.setData(data);

                grpmessageHandler2.sendMessage(msg);
            }

            // Need handler for callbacks to the UI thread
            private final Handler grpmessageHandler2 = new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    if (msg.what == 2) {
                        // Dismissed before parsing so the spinner closes for every outcome,
                        // including bad JSON.
                        progressDialog.dismiss();
                        String innerStatus = "";
                        String mess = "";
                        String error_code = "";

                        try {
                            // Expects {"Data":{"Data":{"status","message","code"}}}; the first
                            // missing key throws, keeping values read before it and leaving the
                            // rest empty, so a missing status sends the flow to the generic toast.
                            JSONObject str1 = new JSONObject(res);
                            // Stored before the nested reads, so jsonObj holds the reply even when
                            // the inner keys are absent.
                            jsonObj = str1;
                            JSONObject str2 = str1.getJSONObject("Data");

                            JSONObject str4 = str2.getJSONObject("Data");
                            innerStatus = str4.getString("status");
                            mess = str4.getString("message").trim();
                            error_code = str4.getString("code").trim();
                        } catch (JSONException e) {
                            Log.e(TAG, "JSONException JSONException " + e);
                            e.printStackTrace();
                        }
                        Log.e(TAG, "innerStatus   " + innerStatus);
                        if (innerStatus.equalsIgnoreCase("success")) {
                            // Uses contains rather than equals, so any code with 1004 somewhere in
                            // it opens the OTP dialog.
                            if (error_code.trim().contains("1004")) {
                                Toast.makeText(contfrginquiry55, mess, 1).show();
                                // Not cancellable, so only the cancel button or a successful
                                // verify closes it; a failed verify leaves it open for another
                                // try.
                                final Dialog viewDialog112 = new Dialog(FragmentDMTRegistrationcby.this);
                                viewDialog112.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                                        WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                                viewDialog112.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                LayoutInflater li = (LayoutInflater) FragmentDMTRegistrationcby.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                View dview = li.inflate(R.layout.otp111, null);
                                viewDialog112.setContentView(dview);
                                viewDialog112.setCancelable(false);
                                viewDialog112.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                viewDialog112.show();

                                final OtpView edtotpinsms = (OtpView) dview.findViewById(R.id.edtotp);
                                final Button btnotpsendresend = (Button) dview.findViewById(R.id.btnotpsendresend);
                                Button btnotpsend = (Button) dview.findViewById(R.id.btnotpsend);
                                Button btnotpcancel = (Button) dview.findViewById(R.id.btnotpcancel);
                                // The resend button is hidden, leaving only send and cancel
                                // usable.
                                btnotpsendresend.setVisibility(View.GONE);
                                btnotpsend.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        String otp = edtotpinsms.getText().toString().trim();
                                        // Only emptiness is checked; the OTP length is not tested
                                        // here.
                                        if (otp.length() <= 0) {
                                            Toast.makeText(FragmentDMTRegistrationcby.this, "Incorrect OTP.", 1).show();
                                            return;
                                        }
                                        String otpurl = "https://api.example/Recharge/MinksPayMoneyTransfer.asmx/VerifyOTP?mobileNo=<mobileNo>&pin=<pin>&senderMobileNo=<senderMobileNo>&OTP=<OTP>";
                                        // The OTP goes into the URL without encoding, and the
                                        // sender number comes from valdmob as set on the last
                                        // submit.
                                        String url = new String(otpurl)
                                                .replaceAll("<mobileNo>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                                                .replaceAll("<senderMobileNo>", valdmob)
                                                .replaceAll("<pin>", AppUtils.RECHARGE_REQUEST_PIN)
                                                .replaceAll("<OTP>", otp);
                                        System.out.println(url);
                                        try {
                                            AppUtils.hideKeyBoard(FragmentDMTRegistrationcby.this);
                                            // The dialog is passed along so the verify handler can
                                            // close it on success.
                                            doRequestVarifyvali(url, viewDialog112);
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                });
                                btnotpcancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        viewDialog112.dismiss();

                                    }
                                });
                            } else if (error_code.equalsIgnoreCase("0")) {
                                String consumedlmtpref;
                                String remaininglmtpref;
                                try {
                                    // Reads the top-level "data" key of the saved reply;
                                    // JSONObject keys are case-sensitive, and if this key or any
                                    // field inside is missing, both preferences are saved as empty
                                    // strings.
                                    JSONObject jo66 = jsonObj.getJSONObject("data");
                                    String username = jo66.getString("sender_name").trim();
                                    // Joins the sender name and consumed limit with a newline, so
                                    // a name "A" and a limit "500" give "A\n500".
                                    consumedlmtpref = username + "\n" + jo66.getString("consumed_limit").trim();
                                    remaininglmtpref = jo66.getString("remaining_limit").trim();
                                } catch (JSONException e) {
                                    Log.e(TAG, "JSONException   " + e);
                                    consumedlmtpref = "";
                                    e.printStackTrace();
                                    remaininglmtpref = "";
                                }
                                SharedPreferences.Editor edit55 = PreferenceManager
                                        .getDefaultSharedPreferences(FragmentDMTRegistrationcby.this).edit();
                                edit55.putString("consumedlmtpref", consumedlmtpref);
                                edit55.putString("remaininglmtpref", remaininglmtpref);
                                // commit writes synchronously, so both values are stored before
                                // this screen is finished.
                                edit55.commit();

                                // finish only marks the activity as finishing, so startActivity
                                // and the transition still run from it afterwards.
                                FragmentDMTRegistrationcby.this.finish();
                                Intent in = new Intent(FragmentDMTRegistrationcby.this, FragmentDMTBenifiListcby.class);
                                startActivity(in);
                                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

                            } else {
                                // Any other code with status success only shows the server message
                                // and keeps the form open.
                                Toast.makeText(FragmentDMTRegistrationcby.this, "" + mess, 1).show();
                            }
                        } else {
                            // Reached for any status other than success, including an empty reply
                            // or a parse failure, where innerStatus stays "".
                            Toast.makeText(contfrginquiry55, "Something wrong. Please Try again with valid info.", 1).show();

                        }


                    }
                }
            };

        };
        thread.start();
    }

    /**
     * Same thread-plus-Handler pattern as doRequest, but the reply is read as a top-level Message
     * plus Data.Status, and a successful verify closes the OTP dialog as well as this screen.
     */
    private void doRequestVarifyvali(final String parameter, final Dialog viewDialog112) throws Exception {
        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(FragmentDMTRegistrationcby.this);
        Thread thread = new Thread() {
            // Filled by run and read by the handler; "" when the request throws.
            String res = "";

            public void run() {
                try {

                    res = CustomHttpClient.executeHttpGet(parameter);
                } catch (Exception ex) {
                    res = "";
                    ex.printStackTrace();
                }
                System.out.println("res==" + res);
                Message msg = Message.obtain();

                msg.what = 2;
                Bundle data = new Bundle();
                data.putString("text", "done");
                msg.setData(data);
                grpmessageHandler2.sendMessage(msg);
            }

            // Also created on the calling UI thread, so the toasts and dismissals below run on the
            // main thread.
            private final Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2) {
                        progressDialog.dismiss();
                        JSONArray jsonarray;
                        JSONObject jsonobject;
                        // Wrapping the reply in brackets makes one object parse as a one-element
                        // array, so {"Message":"x"} becomes [{"Message":"x"}] and the loop runs
                        // once; a reply that is already an array becomes nested and getJSONObject
                        // throws.
                        String d61 = "[" + res + "]";
                        // res is never null after run, since failures set it to ""; blank replies
                        // show the response error instead of being parsed.
                        if (res != null && res.trim().length() > 0) {
                            res = d61;
                            try {
                                jsonarray = new JSONArray(res);
                                for (int i = 0; i < jsonarray.length(); i++) {
                                    jsonobject = jsonarray.getJSONObject(i);
                                    // The message is toasted whatever the status, so failed
                                    // verifies still show the server's reason.
                                    String Message = jsonobject.getString("Message").trim();
                                    JSONObject jo66 = jsonobject.getJSONObject("Data");
                                    String status = jo66.getString("Status");
                                    Toast.makeText(FragmentDMTRegistrationcby.this, "" + Message, 1).show();
                                    // getString turns a JSON boolean into text, so both true and
                                    // "True" pass this case-insensitive check.
                                    if (status.equalsIgnoreCase("True")) {
                                        viewDialog112.dismiss();
                                        FragmentDMTRegistrationcby.this.finish();
                                        Intent in = new Intent(FragmentDMTRegistrationcby.this, FragmentDMTBenifiListcby.class);
                                        startActivity(in);
                                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                                    }
                                }
                            } catch (Exception je) {
                                // Any missing key or bad JSON lands here; the OTP dialog stays
                                // open so the user can enter the OTP again.
                                Toast.makeText(FragmentDMTRegistrationcby.this, "Error!!! " + je.getMessage(), 1).show();
                            }

                        } else {
                            Toast.makeText(FragmentDMTRegistrationcby.this, "Error to get response.", 1).show();
                        }
                    }
                }
            };
        };
        thread.start();
    }

    @Override
    public void onBackPressed() {
        // Only delegates, so back closes this screen the default way.
        super.onBackPressed();
    }
}
