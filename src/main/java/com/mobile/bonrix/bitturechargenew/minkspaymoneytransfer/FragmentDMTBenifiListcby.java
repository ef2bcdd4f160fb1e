/*
 * Hosts the money-transfer screens: it opens with the beneficiary list and switches the rootLayout
 * content among the list, add-beneficiary and transaction pages from a bottom navigation bar. It
 * also shows the consumed and remaining limits, read from preferences, in two TextViews that it
 * publishes through static fields. Those fields are cleared in onDestroy only while they still
 * point at this instance's views.
 */
package com.mobile.bonrix.bitturechargenew.minkspaymoneytransfer;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mobile.bonrix.bitturechargenew.R;
import com.mobile.bonrix.bitturechargenew.activity.BaseActivity;
import com.mobile.bonrix.bitturechargenew.utils.AppUtils;

public class FragmentDMTBenifiListcby extends BaseActivity {
    private BottomNavigationView bottomNavigation;
    /**
     * These are static so they can be reached without an instance. They point at the views of the
     * latest onCreate until that activity is destroyed.
     */
    public static TextView textconsumedlimit;
    public static TextView textremaininglimit;
    String TAG = "FragmentDMTBenifiListcby";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moneyhome);
        initComponent();
        Log.e(TAG, "RECHARGE_REQUEST_MOBILENO  " + AppUtils.RECHARGE_REQUEST_MOBILENO);
        // Runs on every onCreate, including re-creation, so the list page is placed again each
        // time.
        replaceFragment(new DMRBenificiaryListFragment(), R.id.rootLayout, DMRBenificiaryListFragment.class.getName());
    }

    /**
     * Binds the limit views and the navigation listener first, then fills the limits from
     * preferences.
     */
    private void initComponent() {

            textconsumedlimit=(TextView)findViewById(R.id.textconsumedlimit);
            textremaininglimit=(TextView)findViewById(R.id.textremaininglimit);
        bottomNavigation = (BottomNavigationView) findViewById(R.id.bottom_navigation);
        bottomNavigation.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        // Each handled item replaces the content with a new fragment instance.
                        switch (item.getItemId()) {
                            case R.id.navigation_search:
                                replaceFragment(new DMRBenificiaryListFragment(), R.id.rootLayout, DMRBenificiaryListFragment.class.getName());
                                return true;
                            case R.id.navigation_report:
                                replaceFragment(new DMRAddBenificiaryFragment(), R.id.rootLayout, DMRAddBenificiaryFragment.class.getName());
                                return true;
                            case R.id.navigation_refund:
                                replaceFragment(new DMRTransactionListFragment(), R.id.rootLayout,DMRTransactionListFragment.class.getName());
                                return true;


                        }
                        // Unhandled items also return true, so they still appear selected.
                        return true;
                    }
                });

        final SharedPreferences sharedPrefenceUserLogin = PreferenceManager.getDefaultSharedPreferences(FragmentDMTBenifiListcby.this);
        String str_valimob = sharedPrefenceUserLogin.getString("valimob", "");

        // A missing preference shows "0".
        String consumedstr =sharedPrefenceUserLogin.getString("consumedlmtpref", "0");
        String remainingstr =sharedPrefenceUserLogin.getString("remaininglmtpref", "0");
        textconsumedlimit.setText(consumedstr);
        textremaininglimit.setText(remainingstr);


    }





    @Override
    protected void onDestroy() {
        // A static field is cleared only if it still holds this activity's view, so views already
        // assigned by a newer instance are left in place.
        if (textconsumedlimit == findViewById(R.id.textconsumedlimit)) {
            textconsumedlimit = null;
        }
        if (textremaininglimit == findViewById(R.id.textremaininglimit)) {
            textremaininglimit = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
