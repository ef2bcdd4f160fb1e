/*
 * Collects a mobile number, first and last name and PIN code for a money-transfer account, checks
 * them on the device, and sends them as a GET request built from a URL template. The submit
 * handler checks the fields in order and stops at the first one that fails. doRequest then shows a
 * progress dialog, makes the HTTP call on a background thread and passes the response text to a
 * Handler that runs on the UI thread. A "True" status returns to FragmentDMTValidateNew; any other
 * result shows a toast and leaves the form open.
 */
package com.mobile.bonrix.bitturecharge.instantpaymoneytransfer;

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

import com.mobile.bonrix.bitturecharge.R;
import com.mobile.bonrix.bitturecharge.utils.AppUtils;
import com.mobile.bonrix.bitturecharge.utils.CustomHttpClient;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentDMTRegistrationNew extends Activity {

    /**
     * Form inputs; they are read and trimmed only when the submit button is pressed.
     */
    private EditText dmtedtmobileno, dmtedtfirstname, dmtedtlastname, dmtedtpincode;
    /**
     * Same object as this activity, kept for toasts, the progress dialog and preference access.
     */
    private Context contfrginquiry;
    private Dialog viewDialog112;
    private ImageView imageViewback;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.frgmntdmtreginew);
        contfrginquiry = this;

        dmtedtmobileno = (EditText) findViewById(R.id.dmtedtmobileno);
        dmtedtfirstname = (EditText) findViewById(R.id.dmtedtfirstname);
        dmtedtlastname = (EditText) findViewById(R.id.dmtedtlastname);
        dmtedtpincode = (EditText) findViewById(R.id.dmtedtpincode);
        Button dmtbutnnext = (Button) findViewById(R.id.dmtbtnsubmitreg);
        imageViewback = (ImageView) findViewById(R.id.imageViewback);

        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(contfrginquiry);
        // Prefills the mobile number stored under "valimob"; if the key is absent the field starts
        // empty.
        String valimobile = preferences.getString("valimob", "");
        dmtedtmobileno.setText(valimobile);


        // The name and PIN fields are cleared each time the screen is created, so no earlier entry
        // carries over.
        dmtedtfirstname.setText("");
        dmtedtlastname.setText("");
        dmtedtpincode.setText("");

        imageViewback.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The back arrow and the system back button (onBackPressed) both close this screen
                // and reopen FragmentDMTValidateNew with the reverse slide animation.
                finish();
                Intent intent = new Intent(FragmentDMTRegistrationNew.this, FragmentDMTValidateNew.class);
                startActivity(intent);
                overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
            }

        });


        dmtbutnnext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String vmobile = dmtedtmobileno.getText().toString().trim();
                // Requires exactly 10 characters after trimming; the characters themselves are not
                // checked here.
                if (vmobile.length() != 10) {
                    Toast.makeText(contfrginquiry, "Invalid Mobile No.", Toast.LENGTH_SHORT).show();
                } else {

                    String vfname = dmtedtfirstname.getText().toString().trim();
                    // length() <= 0 only rejects a name that is empty after trimming.
                    if (vfname.length() <= 0) {
                        Toast.makeText(contfrginquiry, "Invalid First Name.", Toast.LENGTH_SHORT).show();
                    } else {

                        String vlname = dmtedtlastname.getText().toString().trim();
                        if (vlname.length() <= 0) {
                            Toast.makeText(contfrginquiry, "Invalid Last Name.", Toast.LENGTH_SHORT).show();
                        } else {

                            String vpin = dmtedtpincode.getText().toString().trim();
                            // The PIN code must be at least 6 characters: "38001" (5) is rejected
                            // and "380015" passes.
                            if (vpin.length() <= 5) {
                                Toast.makeText(contfrginquiry, "Invalid PinCode.", Toast.LENGTH_SHORT).show();
                            } else {

                                // The server receives a single name field, so "First" and "Last"
                                // become "First Last", which is encoded as "First+Last".
                                String vflname = vfname + " " + vlname;

                                String message = new String("https://topup-service.example/Recharge/INSMoneyTransfer.asmx/CreateAccount?MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<validation_mobileno>&name=<flname>&pincode=<pincd>");
                                // The AppUtils values fill MobileNo and PinNo unchanged; only the
                                // values the user typed go through URLEncoder.
                                message = message.replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO);
                                message = message.replaceAll("<validation_mobileno>", URLEncoder.encode(vmobile));
                                message = message.replaceAll("<pinno>", AppUtils.RECHARGE_REQUEST_PIN);
                                message = message.replaceAll("<flname>", URLEncoder.encode(vflname));
                                message = message.replaceAll("<pincd>", URLEncoder.encode(vpin));
                                System.out.println(message);
                                // doRequest returns as soon as the thread starts, so this catch
                                // only covers creating the dialog; network failures are handled
                                // inside the thread.
                                try {
                                    doRequest(message);
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                    Toast.makeText(contfrginquiry, "Error in sending request.",
                                            Toast.LENGTH_LONG).show();
                                }

                            }
                        }

                    }
                }


            }
        });
    }

    private void doRequest(final String message) throws Exception {
        // ProgressDialog.show already displays the dialog; it stays up until the handler dismisses
        // it.
        final ProgressDialog myp = ProgressDialog.show(contfrginquiry,
                "Sending Request!!!", "Please Wait...");
        myp.setMessage("Please Wait...");
        myp.show();
        Thread t = new Thread() {

            public void run() {
                // Waits three 100 ms steps (about 300 ms) before the call; an interrupt skips the
                // continue and the break ends the wait early.
                int jumpTime = 0;

                // short delay before the request is sent
                while (jumpTime < 300) {
                    try {
                        sleep(100);
                        jumpTime += 100;
                        continue;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                String res = "";
                try {
                    // On any exception res stays "", which the handler later reports as "Error to
                    // get response."
                    res = CustomHttpClient
                            .executeHttpGet(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // what = 2 is the only code handleMessage acts on; the response travels under the
                // "text" key.
                Message msg = Message.obtain();
                msg.what = 2;
                Bundle b = new Bundle();
                b.putString("text", res);
                msg.setData(b);
                grpmessageHandler2.sendMessage(msg);

            }

            // This field initializer runs when the Thread object is constructed in doRequest on
            // the UI thread, so the no-argument Handler binds to the main looper and handleMessage
            // can dismiss the dialog and show toasts.
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    switch (msg.what) {
                        case 2:

                            String res = msg.getData().getString("text", "");
                            System.out.println("res==" + res);
                            myp.dismiss();

                            // Wrapping the text in brackets lets a single JSON object parse as a
                            // one-element array; an empty response becomes "[]", which leaves
                            // sStatus blank and leads to the generic error toast.
                            String getVal = "[" + res + "]";
                            String sStatus = "";
                            String sMsg = "";

                            if (getVal != null && getVal.length() > 0) {
                                try {
                                    JSONArray jsonArray = new JSONArray(getVal);

                                    // If the array holds several objects, the Status and Message
                                    // of the last one are used.
                                    for (int i = 0; i < jsonArray.length(); i++) {

                                        JSONObject jObj = jsonArray
                                                .getJSONObject(i);
                                        sStatus = jObj.getString("Status").trim();
                                        sMsg = jObj.getString("Message").trim();

                                    }
                                } catch (Exception e) {
                                    // Malformed JSON or a missing Status or Message key shows the
                                    // raw text; with sStatus blank, the final else then adds the
                                    // generic toast as well.
                                    sStatus = "";
                                    Toast.makeText(contfrginquiry, "Error!!! " + getVal,
                                            Toast.LENGTH_LONG).show();
                                }
                            } else {
                                sStatus = "";
                                Toast.makeText(contfrginquiry, "Error to get response.",
                                        Toast.LENGTH_LONG).show();
                            }

                            // Status is compared ignoring case, so "true" and "TRUE" also count as
                            // success.
                            if (sStatus.equalsIgnoreCase("True")) {
                                // On success this screen closes and FragmentDMTValidateNew opens
                                // without the custom slide animation.
                                finish();
                                Intent intent = new Intent(FragmentDMTRegistrationNew.this, FragmentDMTValidateNew.class);
                                startActivity(intent);
                            } else if (sStatus.equalsIgnoreCase("False")) {
                                // A "False" status shows the server's Message text as given.
                                Toast.makeText(contfrginquiry, "" + sMsg,
                                        Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(contfrginquiry, "Error to get response.",
                                        Toast.LENGTH_LONG).show();
                            }

                            break;

                        default:
                            break;
                    }
                }
            };
        };
        t.start();

    }

    /**
     * Replaces the default back behaviour with the same navigation as the back arrow.
     */
    @Override
    public void onBackPressed() {
        finish();
        Intent intent = new Intent(FragmentDMTRegistrationNew.this, FragmentDMTValidateNew.class);
        startActivity(intent);
        overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
    }
}
