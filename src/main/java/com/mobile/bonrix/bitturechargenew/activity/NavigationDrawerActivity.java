package com.mobile.bonrix.bitturechargenew.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.mobile.bonrix.bitturechargenew.R;
import com.mobile.bonrix.bitturechargenew.instantpaymoneytransfer.FragmentDMTValidateNew;
import com.mobile.bonrix.bitturechargenew.fragments.FragmentMoneyTfr;
import com.mobile.bonrix.bitturechargenew.ekodmr.EKO_FragmentDMTValidateGo;
import com.mobile.bonrix.bitturechargenew.moneytransferfragment.FragmentDMTBenifiListGo;
import com.mobile.bonrix.bitturechargenew.utils.AppUtils;

/**
 * The logged-in host as a navigation drawer. The drawer lists the pages it opens, each under the
 * AppUtils.position that the page sets, which marks the selected one.
 */
public class NavigationDrawerActivity extends BaseNavigationActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /** The user type in the drawer header. */
    public static TextView tv_type;

    private DrawerLayout drawer;
    private NavigationView navigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation_drawer);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                navigationView.setCheckedItem(AppUtils.position);
            }
        };
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String usertype = getIntent().getStringExtra("usertype");
        navigationView = findViewById(R.id.nav_view);
        View header = navigationView.getHeaderView(0);
        ((TextView) header.findViewById(R.id.tv_name)).setText(prefs.getString("un_name", ""));
        tv_type = header.findViewById(R.id.tv_type);
        tv_type.setText(usertype != null ? usertype : prefs.getString("", ""));

        Menu menu = navigationView.getMenu();
        menu.add(0, 2, 0, R.string.home).setCheckable(true);
        menu.add(0, 19, 0, R.string.imps1);
        menu.add(0, 28, 0, R.string.moneytransfer).setCheckable(true);
        menu.add(0, 20, 0, R.string.moneytransfer_eko).setCheckable(true);
        menu.add(0, 21, 0, R.string.moneytransfer_eko2);
        menu.add(0, 30, 0, R.string.minks_aeps);
        navigationView.setNavigationItemSelectedListener(this);

        if (savedInstanceState == null) {
            openHomePage();
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        drawer.closeDrawer(GravityCompat.START);
        switch (item.getItemId()) {
            case 2:
                openHomePage();
                break;
            case 19:
                startActivity(new Intent(this, FragmentDMTValidateNew.class));
                break;
            case 28:
                addFragment(new FragmentMoneyTfr(), true);
                break;
            case 20:
                addFragment(new FragmentDMTBenifiListGo(), true);
                break;
            case 21:
                startActivity(new Intent(this, EKO_FragmentDMTValidateGo.class));
                break;
            case 30:
                openMinksPage();
                break;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
}
