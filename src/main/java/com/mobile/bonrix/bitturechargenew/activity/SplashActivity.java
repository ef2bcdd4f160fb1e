/*
 * Shows a blinking splash image, then routes the user after a fixed delay. The saved login status
 * is read from default SharedPreferences in onCreate. A background thread sleeps 4000 ms, finishes
 * this activity and opens NavigationDrawerActivity or MainActivity. Before opening
 * NavigationDrawerActivity, it copies the stored mobile number and PIN into AppUtils statics.
 * onDestroy interrupts the thread, so leaving early cancels navigation.
 */
package com.mobile.bonrix.bitturechargenew.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.mobile.bonrix.bitturechargenew.R;
import com.mobile.bonrix.bitturechargenew.utils.AppUtils;

public class SplashActivity extends FragmentActivity {
    static String TAG = "SplashActivity";

    protected int _splashTime = 3000;

    private ImageView imagtrtreadvbottom;
    private Thread splashThread;
    String loginstatus;
    String x = "0.00";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_splash);

        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(this);
        // A missing key yields "", which later routes to MainActivity.
        loginstatus = preferences.getString("lstatus", "");

        imagtrtreadvbottom = (ImageView) findViewById(R.id.imagtrtreadvbottom);
        animtext();

        splashThread = new Thread() {
            @Override
            public void run() {
                try {
                    // The wait is 3000 + 1000 = 4000 ms.
                    sleep(_splashTime + 1000);

                    SplashActivity.this.finish();
                    // Only "true" (any case) counts as logged in; any other stored value opens
                    // MainActivity.
                    if (loginstatus.equalsIgnoreCase("true")) {
                        SharedPreferences preferences = PreferenceManager
                                .getDefaultSharedPreferences(SplashActivity.this);
                        AppUtils.RECHARGE_REQUEST_MOBILENO = preferences.getString("mob", "");
                        AppUtils.RECHARGE_REQUEST_PIN = preferences.getString("pin", "");
                        Intent temp = new Intent(SplashActivity.this, NavigationDrawerActivity.class);
                        startActivity(temp);
                    } else {
                        Intent temp = new Intent(SplashActivity.this, MainActivity.class);
                        startActivity(temp);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        splashThread.start();
    }

    @Override
    protected void onDestroy() {
        if (splashThread != null) {
            splashThread.interrupt();
        }
        super.onDestroy();
    }

    private void animtext() {
        try {
            // Fades from invisible to opaque in 100 ms, then reverses, and repeats endlessly, so
            // the image blinks.
            Animation anim = new AlphaAnimation(0.0f, 1.0f);
            anim.setDuration(100); //You can manage the blinking time with this parameter
            anim.setStartOffset(20);
            anim.setRepeatMode(Animation.REVERSE);
            anim.setRepeatCount(Animation.INFINITE);
            imagtrtreadvbottom.startAnimation(anim);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }
}
