/*
 * Checks a ten-digit sender number with the server on a background thread, then sends the user to
 * one of two follow-up screens. onCreate fills the field from the stored "valimob", and the
 * proceed button builds the validation URL from the AppUtils credentials and fetches it off the UI
 * thread. validated then runs back on the UI thread to parse the JSON reply, store the number and
 * limit, and choose the next activity. A failed request becomes an empty reply, which the parse
 * rejects, so the user sees the generic error toast.
 */
package com.mobile.bonrix.bitturechargenew.ekodmr;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.mobile.bonrix.bitturechargenew.R;
import com.mobile.bonrix.bitturechargenew.utils.AppUtils;
import com.mobile.bonrix.bitturechargenew.utils.CustomHttpClient;

import org.json.JSONObject;

/**
 * The EKO2 money transfer's entry: the sender's mobile is validated (ValidateCustomer). A registered
 * sender goes on to the beneficiary list, any other to the registration. The number and the
 * sender's remaining limit are stored under "valimob" and "limitamount" for those pages.
 */
public class EKO_FragmentDMTValidateGo extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eko_dmtvalidatego);
        final SharedPreferences spref = PreferenceManager.getDefaultSharedPreferences(this);
        final EditText dmtedtmobile = (EditText) findViewById(R.id.dmtedtmobile);
        // Shows the last validated number again; on first use the default "" leaves the field
        // empty.
        dmtedtmobile.setText(spref.getString("valimob", ""));

        findViewById(R.id.imageViewback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.btnproceed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String mobile = dmtedtmobile.getText().toString().trim();
                // Only the length is checked, after trimming outer spaces, so a 9- or 11-character
                // entry stops here before any request is made.
                if (mobile.length() != 10) {
                    Toast.makeText(EKO_FragmentDMTValidateGo.this, "Invalid Mobile No.", Toast.LENGTH_SHORT).show();
                    return;
                }
                final String url = AppUtils.Validate_Cust_DMT
                        .replace("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                        .replace("<pinno>", AppUtils.RECHARGE_REQUEST_PIN)
                        .replace("<validation_mobileno>", mobile);
                final ProgressDialog progressDialog = ProgressDialog.show(EKO_FragmentDMTValidateGo.this, "", "Please Wait...");
                // The request must not run on the UI thread, so it runs on a plain thread and the
                // result comes back through runOnUiThread.
                new Thread() {
                    public void run() {
                        String res;
                        try {
                            res = CustomHttpClient.executeHttpGet(url);
                        } catch (Exception e) {
                            // A failure becomes "", which new JSONObject("") rejects, so validated
                            // shows "Error to get response."
                            res = "";
                        }
                        final String reply = res;
                        runOnUiThread(new Runnable() {
                            public void run() {
                                // Dismissed before validated so the dialog is gone whether
                                // validated shows a toast, fails or finishes the activity.
                                progressDialog.dismiss();
                                validated(spref, mobile, reply);
                            }
                        });
                    }
                }.start();
            }
        });
    }

    /** Reply: {"Status","Message","Data":{"Status","Message"},"RemainingLimit"}; Data.Status True = registered. */
    private void validated(SharedPreferences spref, String mobile, String res) {
        try {
            JSONObject jo = new JSONObject(res);
            // When the top-level Status is not True, the server's Message is shown, nothing is
            // stored and the page stays open.
            if (!jo.getString("Status").equalsIgnoreCase("True")) {
                Toast.makeText(this, jo.getString("Message"), Toast.LENGTH_LONG).show();
                return;
            }
            JSONObject data = jo.getJSONObject("Data");
            // Stored only after a successful call, with a prefix on the limit: a RemainingLimit of
            // " 25000 " is stored as "Limit : Rs.25000". commit writes synchronously, so the next
            // activity reads the new values.
            spref.edit().putString("valimob", mobile)
                    .putString("limitamount", "Limit : Rs." + jo.getString("RemainingLimit").trim()).commit();
            Toast.makeText(this, data.getString("Message"), Toast.LENGTH_LONG).show();
            // Finishing first takes this page off the back stack, so Back from the next page does
            // not return here.
            finish();
            startActivity(new Intent(this, data.getString("Status").equalsIgnoreCase("True")
                    ? EKO_FragmentDMTBenifiListGo.class : EKO_FragmentDMTRegistrationGo.class));
        } catch (Exception e) {
            // Catches malformed JSON or a missing key. A missing "Data" fails before anything is
            // stored, but a missing Data "Message" fails after the number and limit are already
            // stored.
            Toast.makeText(this, "Error to get response.", Toast.LENGTH_LONG).show();
        }
    }
}
