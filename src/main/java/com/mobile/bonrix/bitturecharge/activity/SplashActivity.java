/*
 * Shows an animated splash image and waits three seconds on a background thread, then closes the
 * screen and opens NavigationDrawerActivity or MainActivity, chosen by the "lstatus" preference
 * that onCreate reads. Before a logged-in user moves on, the stored mobile number and pin are
 * copied into static AppUtils fields. The thread is kept in a field so onDestroy can interrupt the
 * wait. The static modelcall and getCafStringForRechangeTopup build a pipe-separated string from a
 * TopupRechargeDetailsModel and log it, apart from the screen flow.
 */
package com.mobile.bonrix.bitturecharge.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.mobile.bonrix.bitturecharge.R;
import com.mobile.bonrix.bitturecharge.utils.AppUtils;

import java.util.ArrayList;

public class SplashActivity extends FragmentActivity {


    protected int _splashTime = 3000;


    /**
     * Static so the static modelcall can log with it, as displayFirebaseRegId does.
     */
    static String TAG = SplashActivity.class.getSimpleName();
    BroadcastReceiver mRegistrationBroadcastReceiver;
    String loginstatus, regId, extraString;
    String x = "0.00";
    private ImageView imagtrtreadv;
    /**
     * Held in a field so onDestroy can interrupt it; its run() executes off the main thread.
     */
    private Thread timerThread;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_splash);

        SharedPreferences shpres = PreferenceManager.getDefaultSharedPreferences(SplashActivity.this);

        // Read once on the main thread before the timer starts; a missing key gives "", which
        // later routes to MainActivity.
        loginstatus = shpres.getString("lstatus", "");
        imagtrtreadv = (ImageView) findViewById(R.id.imagtrtreadv);

        // The animation runs on the main thread while the timer thread sleeps, so the image
        // animates during the whole wait.
        Animation myanim = AnimationUtils.loadAnimation(this, R.anim.myanimation);
        imagtrtreadv.startAnimation(myanim);
        timerThread = new Thread() {
            public void run() {

                try {
                    // Pauses only this background thread, not the UI, for 3000 ms.
                    sleep(3000);
                    // finish() only marks the activity to close; the rest of run() still executes
                    // on this thread, so the next activity is still started below.
                    finish();
                    // Handles two broadcast actions: "registrationComplete" logs the stored id
                    // again, and "pushNotification" reads the "message" extra.
                    mRegistrationBroadcastReceiver = new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {

                            // checking for type intent filter
                            if (intent.getAction().equals("registrationComplete")) {

                                displayFirebaseRegId();

                            } else if (intent.getAction().equals("pushNotification")) {
                                // new push notification is received

                                intent.getStringExtra("message");

                            }

                        }
                    };

                    displayFirebaseRegId();

                    Intent i;
                    // Compared ignoring case, so "TRUE" or "True" also count as logged in; any
                    // other value, including "", opens MainActivity.
                    if (loginstatus.equalsIgnoreCase("true")) {
                        SharedPreferences shpres = PreferenceManager.getDefaultSharedPreferences(SplashActivity.this);
                        // Both reads default to "" when the key is absent, so this step never
                        // stores null in the static fields.
                        AppUtils.RECHARGE_REQUEST_MOBILENO = shpres.getString("mob", "");
                        AppUtils.RECHARGE_REQUEST_PIN = shpres.getString("pin", "");
                        i = new Intent(SplashActivity.this, NavigationDrawerActivity.class);

                    } else {
                        i = new Intent(SplashActivity.this, MainActivity.class);
                    }
                    startActivity(i);
                } catch (InterruptedException e) {
                    // An interrupt during the sleep, as sent by onDestroy, lands here, so
                    // finish(), the id log and the navigation are all skipped.
                    e.printStackTrace();
                }

            }

        };
        timerThread.start();
    }

    // A rotation or back press destroys this screen: its wait ends here, so only the screen made
    // next (if any) opens the next activity.
    @Override
    protected void onDestroy() {
        // Once the sleep is over, the remaining steps of run() do not check the interrupt flag and
        // still complete.
        timerThread.interrupt();
        super.onDestroy();
    }


    // Reads the Firebase registration id from shared preferences
    // and logs it
    private void displayFirebaseRegId() {
        // Mode 0 is Context.MODE_PRIVATE; this file is separate from the default preferences read
        // in onCreate, and a missing "regId" yields null.
        SharedPreferences pref = getSharedPreferences("ah_firebase", 0);
        regId = pref.getString("regId", null);

        // String concatenation prints "null" here when no id is stored.
        Log.e(TAG, "Firebase reg id: " + regId);

        // isEmpty is true for null as well as "", so this second log appears only with a non-empty
        // id.
        if (!TextUtils.isEmpty(regId))
            Log.e("TOken", regId);
    }


    /**
     * customerId is set twice and the later "" wins; the feature-code list is empty, so the
     * customer section is "". Traced, the log shows
     * "CO00002HRH0J|||1003919|11|9000000001|UE||||900000000001|GJ|CO051|".
     */
    public static void modelcall() {

        ArrayList<String> lstServiceFeatureCode = new ArrayList<String>();
        TopupRechargeDetailsModel objTopupRechargeDetailsModel = new TopupRechargeDetailsModel();

        objTopupRechargeDetailsModel.setCustomerId("9000000001");
        objTopupRechargeDetailsModel.setLstServiceFeatureCode(lstServiceFeatureCode);
        objTopupRechargeDetailsModel.setNewServiceORN("");
        objTopupRechargeDetailsModel.setProductCode("");
        objTopupRechargeDetailsModel.setORN("CO00002HRH0J");
        objTopupRechargeDetailsModel.setMOP("");
        objTopupRechargeDetailsModel.setPGTranID("");
        objTopupRechargeDetailsModel.setPlanIDs("1003919");
        objTopupRechargeDetailsModel.setAmount("11");
        objTopupRechargeDetailsModel.setMSISDN("9000000001");
        objTopupRechargeDetailsModel.setCircleId("UE");
        objTopupRechargeDetailsModel.setCustomerId("");
        objTopupRechargeDetailsModel.setServiceID("");
        objTopupRechargeDetailsModel.setEmailID("");
        objTopupRechargeDetailsModel.setAccountID("900000000001");
        objTopupRechargeDetailsModel.setCustCircleID("GJ");
        objTopupRechargeDetailsModel.setJioRoute("CO051");
        objTopupRechargeDetailsModel.setStockCheck("");

        Log.e(TAG, "getCafStringForRechangeTopup      " + getCafStringForRechangeTopup(objTopupRechargeDetailsModel));
    }

    /**
     * First builds a customer section: the customer id, then, only when the feature-code list is
     * non-null and non-empty, ",newServiceORN" if not null, "," plus the first code, and
     * ",productCode" if not null. Example: id "C1", ORN "N1", codes ["F1","F2"], product "P1"
     * gives "C1,N1,F1,P1"; an empty list gives just "C1".
     */
    public static String getCafStringForRechangeTopup(TopupRechargeDetailsModel objTopupRechargeDetailsModel) {
        String getCafStringForRechangeTopup = "";
        getCafStringForRechangeTopup = objTopupRechargeDetailsModel.getCustomerId();
        if (objTopupRechargeDetailsModel.getLstServiceFeatureCode() != null && objTopupRechargeDetailsModel.getLstServiceFeatureCode().size() > 0) {
            if (objTopupRechargeDetailsModel.getNewServiceORN() != null) {
                getCafStringForRechangeTopup = getCafStringForRechangeTopup + "," + objTopupRechargeDetailsModel.getNewServiceORN();
            }
            getCafStringForRechangeTopup = getCafStringForRechangeTopup + ",";
            if (objTopupRechargeDetailsModel.getLstServiceFeatureCode().size() > 0) {
                // only the first feature code is used
                getCafStringForRechangeTopup = getCafStringForRechangeTopup + objTopupRechargeDetailsModel.getLstServiceFeatureCode().get(0);
            }
            if (objTopupRechargeDetailsModel.getProductCode() != null) {
                getCafStringForRechangeTopup = getCafStringForRechangeTopup + "," + objTopupRechargeDetailsModel.getProductCode();
            }
        }
        // Fourteen fields in fixed order, with the customer section eighth; a null getter value is
        // written as the text "null".
        getCafStringForRechangeTopup = objTopupRechargeDetailsModel.getORN() + "|" + objTopupRechargeDetailsModel.getMOP() + "|"
                + objTopupRechargeDetailsModel.getPGTranID() + "|"
                + objTopupRechargeDetailsModel.getPlanIDs() + "|"
                + objTopupRechargeDetailsModel.getAmount() + "|"
                + objTopupRechargeDetailsModel.getMSISDN() + "|"

                + objTopupRechargeDetailsModel.getCircleId() + "|"
                + getCafStringForRechangeTopup + "|"
                + objTopupRechargeDetailsModel.getServiceID() + "|"
                + objTopupRechargeDetailsModel.getEmailID() + "|"
                + objTopupRechargeDetailsModel.getAccountID() + "|"
                + objTopupRechargeDetailsModel.getCustCircleID() + "|"

                + objTopupRechargeDetailsModel.getJioRoute() + "|"
                + objTopupRechargeDetailsModel.getStockCheck();


        return getCafStringForRechangeTopup;
    }

}
