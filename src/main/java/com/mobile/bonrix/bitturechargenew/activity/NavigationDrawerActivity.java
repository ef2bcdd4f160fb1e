/*
 * Builds the drawer menu in code and ties each menu id to the action that opens its page. onCreate
 * sets up the toolbar and the drawer toggle, fills the header from the intent and the preferences,
 * and registers every entry through page(). page() adds the menu item and stores its Runnable in
 * pages. onNavigationItemSelected closes the drawer and runs the Runnable stored under the tapped
 * id. The checked item is refreshed from AppUtils.position each time the drawer opens, so the
 * pages themselves keep the marking current.
 */
package com.mobile.bonrix.bitturechargenew.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.SparseArray;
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
import com.mobile.bonrix.bitturechargenew.fragments.RechargeFragment;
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
    /**
     * Keyed by the menu item ids given to page(). SparseArray.put replaces an earlier entry, so a
     * repeated id would leave two menu items running the same action.
     */
    private final SparseArray<Runnable> pages = new SparseArray<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation_drawer);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Pages write their titles into the toolbar_title TextView, so the action bar's own title
        // is hidden to avoid showing two.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Pages change AppUtils.position after the drawer was last used, for example when
                // back returns to an earlier page. Re-checking on every open keeps the mark on the
                // page now shown rather than the item tapped last.
                navigationView.setCheckedItem(AppUtils.position);
            }
        };
        drawer.addDrawerListener(toggle);
        // syncState draws the toggle icon to match the drawer's current open or closed state.
        toggle.syncState();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String usertype = getIntent().getStringExtra("usertype");
        navigationView = findViewById(R.id.nav_view);
        View header = navigationView.getHeaderView(0);
        ((TextView) header.findViewById(R.id.tv_name)).setText(prefs.getString("un_name", ""));
        tv_type = header.findViewById(R.id.tv_type);
        // The usertype from the starting intent takes priority; the preference is read only when
        // the intent carries none.
        tv_type.setText(usertype != null ? usertype : prefs.getString("", ""));

        // Each page under the AppUtils.position it sets (checkable: the drawer marks it); pages that
        // set none under ids from 101.
        Menu menu = navigationView.getMenu();
        // Items appear in the order of these calls. Example: "Search Number" uses id 7, below 101,
        // so it is checkable and can be marked. "Load Wallet" uses id 105, which only starts an
        // activity, so it stays unchecked.
        page(menu, 2, getString(R.string.home), this::openHomePage);
        page(menu, RechargeFragment.POSITION, "Recharge", this::openRechargePage);
        page(menu, 102, "DTH", this::openDthBooking1);
        page(menu, RechargeFragment.POSITION_GPLAY, "GPlay Voucher", this::openGplayVoucher);
        page(menu, 103, "Utility EMI", this::openemiutility);
        page(menu, 104, "Payment", this::openPaymentPage);
        page(menu, 105, "Load Wallet", this::openLoadWallet);
        page(menu, 106, "UPI Load Wallet", this::openUPiLoadWalletPage);
        page(menu, 107, "Money Transfer (MinksPay)", this::openMoneyTransfer2);
        // Entries 19 and 21 start separate activities over this host. Entries 28 and 20 place a
        // page in the container on the back stack through addFragment.
        page(menu, 19, getString(R.string.imps1), () -> startActivity(new Intent(this, FragmentDMTValidateNew.class)));
        page(menu, 28, getString(R.string.moneytransfer), () -> addFragment(new FragmentMoneyTfr(), true));
        page(menu, 20, getString(R.string.moneytransfer_eko), () -> addFragment(new FragmentDMTBenifiListGo(), true));
        page(menu, 21, getString(R.string.moneytransfer_eko2), () -> startActivity(new Intent(this, EKO_FragmentDMTValidateGo.class)));
        // openMinksPage finishes this activity after starting MinksActivity.
        page(menu, 30, getString(R.string.minks_aeps), this::openMinksPage);
        page(menu, 7, "Search Number", this::openSearchNumber);
        page(menu, 8, "Report", this::openReportsPage);
        page(menu, 6, "Bank", this::openBankPage);
        page(menu, 9, "Offers", this::openOfferPage);
        page(menu, 10, "Complaint", this::openComplaintPage);
        page(menu, 11, "Change Pin", this::openChangepinPage);
        page(menu, 15, "Cashback", this::openMyCommision);
        page(menu, 14, "DateWise Commission", this::openMyCommisionDatewise);
        page(menu, 17, "Child", this::openChildList);
        page(menu, 18, "Child FOS", this::openChildListFOS);
        page(menu, 16, "Create Downline", this::openCreatuserPage);
        page(menu, 108, "My Profile", this::openMyProfile);
        page(menu, 109, "About Us", this::openAboutusPage);
        navigationView.setNavigationItemSelectedListener(this);

        // After recreation the fragment manager restores the existing back stack, so home is
        // opened only on a fresh start.
        if (savedInstanceState == null) {
            openHomePage();
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        drawer.closeDrawer(GravityCompat.START);
        // The drawer starts closing before the page opens, and the tapped id selects the Runnable
        // that page() stored.
        pages.get(item.getItemId()).run();
        // Returning true lets NavigationView show the item as selected; for checkable items that
        // means marking it.
        return true;
    }

    private void page(Menu menu, int id, CharSequence title, Runnable open) {
        // Every item uses group 0 and order 0, so the menu keeps insertion order. Only ids under
        // 101 are checkable, which matches the AppUtils.position values that pages set.
        menu.add(0, id, 0, title).setCheckable(id < 101);
        pages.put(id, open);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first; only with the drawer closed does back reach the page
        // stack.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
}
