/*
 * Collects a mobile number, first name, last name and pincode, checks them locally and sends an
 * account-creation GET request built from a URL template. The mobile field is prefilled from the
 * default shared preference "valimob". doRequest shows a progress dialog and runs the HTTP call on
 * a worker thread, which passes the reply back through a Handler. The Handler parses Status and
 * Message from the reply. On a "True" status, or on any back navigation, the activity finishes and
 * opens FragmentDMTValidateNew.
 */
package com.mobile.bonrix.bitturechargenew.instantpaymoneytransfer;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.mobile.bonrix.bitturechargenew.R;
import com.mobile.bonrix.bitturechargenew.utils.AppUtils;
import com.mobile.bonrix.bitturechargenew.utils.CustomHttpClient;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentDMTRegistrationNew extends Activity {

    /**
     * Context for toasts, the progress dialog and preferences; it is set to this activity in
     * onCreate before any listener can use it.
     */
    private Context contfrginquiry;

    private ImageView imageViewback;

    private EditText dmtedtmobileno, dmtedtfirstname, dmtedtlastname, dmtedtpincode;

    private Dialog viewDialog112;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frgmntdmtreginew);
        // Must be assigned before the preferences lookup below, which reads it.
        contfrginquiry = FragmentDMTRegistrationNew.this;

        dmtedtmobileno = (EditText) findViewById(R.id.dmtedtmobileno);
        dmtedtfirstname = (EditText) findViewById(R.id.dmtedtfirstname);
        dmtedtlastname = (EditText) findViewById(R.id.dmtedtlastname);
        dmtedtpincode = (EditText) findViewById(R.id.dmtedtpincode);
        Button aeps_btnsubmitreg = (Button) findViewById(R.id.dmtbtnsubmitreg);

        imageViewback = (ImageView) findViewById(R.id.imageViewback);

        final SharedPreferences prfs = PreferenceManager.getDefaultSharedPreferences(contfrginquiry);
        // Defaults to an empty string when nothing was stored, so the mobile field then starts
        // blank.
        String dmtvalimobno = prfs.getString("valimob", "");

        dmtedtmobileno.setText(dmtvalimobno);
        // Name and pincode fields always start empty; only the mobile number is carried over.
        dmtedtfirstname.setText("");
        dmtedtlastname.setText("");
        dmtedtpincode.setText("");

        imageViewback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing before starting the validation screen replaces this activity instead
                // of stacking it, so back from there does not return here.
                finish();
                Intent accnt = new Intent(FragmentDMTRegistrationNew.this, FragmentDMTValidateNew.class);
                startActivity(accnt);
                overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
            }
        });

        aeps_btnsubmitreg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                final String aeps_mobileno = dmtedtmobileno.getText().toString().trim();
                // Exactly 10 characters after trimming, with no digit check; for example, "98765
                // 43210" keeps its inner space, has length 11 and is rejected.
                if (aeps_mobileno.length() != 10) {
                    Toast.makeText(contfrginquiry, "Invalid Mobile No.", Toast.LENGTH_SHORT).show();
                    return;
                }

                final String first_name = dmtedtfirstname.getText().toString().trim();
                // Trimming first means a name of only spaces has length 0 and is rejected.
                if (first_name.length() <= 0) {
                    Toast.makeText(contfrginquiry, "Invalid First Name.", Toast.LENGTH_SHORT).show();
                    return;
                }
                final String lastname = dmtedtlastname.getText().toString().trim();
                if (lastname.length() <= 0) {
                    Toast.makeText(contfrginquiry, "Invalid Last Name.", Toast.LENGTH_SHORT).show();
                    return;
                }
                final String pincode = dmtedtpincode.getText().toString().trim();
                // Needs at least 6 characters: "38000" (5) is rejected, "380001" passes; the
                // characters themselves are not checked.
                if (pincode.length() <= 5) {
                    Toast.makeText(contfrginquiry, "Invalid PinCode.", Toast.LENGTH_SHORT).show();
                    return;
                }

                // First and last name are joined with one space and sent as a single encoded
                // "name" value.
                final String nameflaeps = first_name + " " + lastname;

                String url = new String("https://recharge-portal.example/Recharge/INSMoneyTransfer.asmx/CreateAccount?MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<validation_mobileno>&name=<flname>&pincode=<pincd>");
                // Placeholders are matched as regex patterns, which is harmless here because angle
                // brackets are literal in a regex. Only the name is URL-encoded; the mobile number
                // and pincode are inserted as trimmed text.
                url = url.replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                        .replaceAll("<validation_mobileno>", aeps_mobileno)
                        .replaceAll("<pinno>", AppUtils.RECHARGE_REQUEST_PIN)
                        .replaceAll("<flname>", URLEncoder.encode(nameflaeps))
                        .replaceAll("<pincd>", pincode);

                // Only exceptions raised while doRequest sets up the dialog and thread reach this
                // catch; failures of the HTTP call itself are caught on the worker thread.
                try {
                    doRequest(url);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(contfrginquiry, "Error in sending request.", Toast.LENGTH_LONG).show();
                }

            }
        });

    }

    /**
     * Shows a progress dialog, waits about 300 ms on a worker thread, runs the GET there, then
     * lets the handler act on the Status field.
     */
    private void doRequest(final String message) throws Exception {

        // The handler dismisses this dialog as soon as a what == 2 message arrives, before it
        // parses the reply.
        final ProgressDialog progressDialog = ProgressDialog.show(contfrginquiry, "Sending Request!!!", "Please Wait...");
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();

        // Waits briefly, runs the request, then hands the reply over to the handler
        Thread requestThread = new Thread() {
            @Override
            public void run() {
                try {
                    // Three 100 ms sleeps give a delay of about 300 ms before the request is sent.
                    int waited = 0;
                    while (waited < 300) {
                        sleep(100);
                        waited += 100;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    Message message1 = Message.obtain();
                    // The handler only acts on messages whose what is 2.
                    message1.what = 2;
                    String res;
                    try {
                        res = CustomHttpClient.executeHttpGet(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A failed GET becomes an empty string. The handler wraps it as "[]", the
                        // parse loop does not run, and the status stays empty, so the generic
                        // error toast is shown.
                        res = "";
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("text", res);
                    message1.setData(bundle);
                    grpmessageHandler2.sendMessage(message1);
                }
            }

            // This field is initialised when doRequest builds the thread, on the calling thread.
            // So handleMessage runs on that thread's looper, while the HTTP call runs on the
            // worker.
            private Handler grpmessageHandler2 = new Handler() {
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2) {

                        String res = msg.getData().getString("text");
                        System.out.println("res==" + res);
                        String status = "";
                        String menssage = "";

                        progressDialog.dismiss();

                        StringBuffer buffer = new StringBuffer();
                        // Brackets turn a single JSON object reply into a one-element array; for
                        // example, {"Status":"True","Message":"Done"} becomes
                        // [{"Status":"True","Message":"Done"}].
                        buffer.append("[" + res + "]");

                        if (buffer != null && buffer.length() > 0) {
                            try {

                                JSONArray obj = new JSONArray(buffer.toString());
                                // Status and Message are read from each element in turn, and the
                                // values from the last element are kept.
                                for (int i = 0; i < obj.length(); i++) {
                                    JSONObject obj1 = obj.getJSONObject(i);
                                    status = obj1.getString("Status").trim();
                                    menssage = obj1.getString("Message").trim();
                                }

                            } catch (Exception ex) {
                                // A reply that is not JSON, or lacks either key, is shown raw in
                                // this toast. Clearing the status then leads to the generic error
                                // toast as well.
                                Toast.makeText(contfrginquiry, "Error!!! " + buffer.toString(), Toast.LENGTH_LONG).show();
                                status = "";
                            }
                        } else {
                            Toast.makeText(contfrginquiry, "Error to get response.", Toast.LENGTH_LONG).show();
                            status = "";
                            menssage = "";
                        }

                        // Compared case-insensitively: "True" returns to the validation screen,
                        // "False" shows the server's Message, and anything else, including empty,
                        // shows the generic error.
                        if (status.equalsIgnoreCase("True")) {
                            finish();
                            Intent accnt = new Intent(FragmentDMTRegistrationNew.this, FragmentDMTValidateNew.class);
                            startActivity(accnt);
                        } else if (status.equalsIgnoreCase("False")) {
                            Toast.makeText(contfrginquiry, "" + menssage, Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(contfrginquiry, "Error to get response.", Toast.LENGTH_LONG).show();
                        }

                    }
                }
            };
        };
        // onCreate returns control to the UI at once; the result arrives later through the
        // handler.
        requestThread.start();
    }

    @Override
    public void onBackPressed() {
        // Behaves the same as the back image: closes this screen and reopens the validation screen
        // with the same slide animation.
        finish();

        Intent accnt = new Intent(FragmentDMTRegistrationNew.this, FragmentDMTValidateNew.class);
        startActivity(accnt);
        overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
    }

}
