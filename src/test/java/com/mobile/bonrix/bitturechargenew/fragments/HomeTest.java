/*
 * Tests home itself: how many tiles its grid shows for each user type, the intents from the share,
 * call and iv_whatsapp actions, the tiles that open dialogs or a toast, the electricity state
 * picker, AePS activation, the AEPS tile, and which page the drawer marks. Each test opens home
 * through openHomeAs and reads the outcome from started intents, from the latest dialog or from
 * the fragment in R.id.container. dialogText lets a wait poll a dialog view before any dialog
 * exists.
 */
package com.mobile.bonrix.bitturechargenew.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.mobile.bonrix.bitturechargenew.AppTest;
import com.mobile.bonrix.bitturechargenew.R;
import com.mobile.bonrix.bitturechargenew.activity.ElectricityActivity;
import com.mobile.bonrix.bitturechargenew.activity.NavigationDrawerActivity;
import com.mobile.bonrix.bitturechargenew.ekoaeps.AepsDmtValidate;
import com.mobile.bonrix.bitturechargenew.utils.CustomHttpClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Home's own actions and the grid's dispatch. */
public class HomeTest extends AppTest {

    /**
     * Number of tiles that the home grid's adapter offers.
     */
    private static int tiles(NavigationDrawerActivity nav) {
        return ((GridView) nav.findViewById(R.id.grid_home)).getAdapter().getCount();
    }

    /** A text of the latest dialog, or "" when it has no such view. */
    private static String dialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog == null ? null : dialog.findViewById(id);
        return view == null ? "" : ((TextView) view).getText().toString();
    }

    @Test
    public void gridFollowsTheUserType() {
        // FOS gets 12 tiles, distributor and master distributor get 16 each, and user gets 26.
        assertEquals(12, tiles(openHomeAs(FOS, "FOS", "Demo FOS")));
        assertEquals(16, tiles(openHomeAs(DISTRIBUTOR, "Distributor", "Demo Distributor")));
        assertEquals(16, tiles(openHomeAs("9999999992", "MasterDistributor", "Demo Master Distributor")));
        assertEquals(26, tiles(openHomeAs(USER, "User", "Demo User")));
    }

    @Test
    public void shareCallAndWhatsAppStartTheirIntents() {
        NavigationDrawerActivity nav = openHomeAs(USER, "User", "Demo User");
        // The iv_whatsapp icon opens a view intent on a send link with the phone number and the
        // text hi. The call icon opens the dialer.
        nav.findViewById(R.id.iv_whatsapp).performClick();
        Intent whatsapp = shadowOf(nav).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, whatsapp.getAction());
        assertEquals("https://api.whatsapp.com/send?phone=919000000000&text=hi", whatsapp.getDataString());
        nav.findViewById(R.id.iv_call).performClick();
        Intent call = shadowOf(nav).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:9000000000", call.getDataString());
        // Share App wraps a send intent in a chooser, so its text is read from EXTRA_INTENT. The
        // text must contain the app's package id.
        tapTile(nav.getWindow().getDecorView(), "Share App");
        Intent share = shadowOf(nav).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.mobile.bonrix.bitturechargenew"));
    }

    @Test
    public void tollfreeTilesShowTheirDialogsAndOthersComeLater() {
        NavigationDrawerActivity nav = openHomeAs(USER, "User", "Demo User");
        // Each tollfree tile shows a dialog that its back image closes.
        for (String tile : new String[] {"Mobile Tollfree", "DTH Tollfree"}) {
            tapTile(nav.getWindow().getDecorView(), tile);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(tile, dialog.isShowing());
            dialog.findViewById(R.id.imageViewbackadd).performClick();
            assertFalse(tile, dialog.isShowing());
        }
        // Hotel Booking only shows the Comming Soon toast.
        tapTile(nav.getWindow().getDecorView(), "Hotel Booking");
        assertEquals("Comming Soon...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void electricityTileOpensTheStatesAndAStateOpensItsBills() {
        NavigationDrawerActivity nav = openHomeAs(USER, "User", "Demo User");
        tapTile(nav.getWindow().getDecorView(), "Electricity  Bills");
        Dialog states = ShadowDialog.getLatestDialog();
        assertEquals("Electricity", text(states.getWindow().getDecorView(), R.id.texttitleoperator));
        GridView grid = states.findViewById(R.id.gridoperator);
        // The picker lists 28 states, and position 7 is Gujarat. Tapping Gujarat's card starts
        // ElectricityActivity with the state name as its title.
        assertEquals(28, grid.getAdapter().getCount());
        View gujarat = grid.getAdapter().getView(7, null, grid);
        assertEquals("Gujarat", text(gujarat, R.id.textViewgrid));
        gujarat.findViewById(R.id.card).performClick();
        Intent next = shadowOf(nav).getNextStartedActivity();
        assertEquals(ElectricityActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Gujarat", next.getStringExtra("title"));
    }

    @Test
    public void moneyTransferOffersAePSActivationAndActivates() throws Exception {
        NavigationDrawerActivity nav = openHomeAs(USER, "User", "Demo User");
        tapTile(nav.getWindow().getDecorView(), "Money Transfer");
        // The offer is awaited rather than read at once, and it must name Rs. 100.00.
        waitFor("the activation offer", () -> dialogText(R.id.textViewtitle1).equals("AePS Activation"));
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(dialogText(R.id.textViewmsg1).contains("Rs. 100.00"));
        offer.findViewById(R.id.BTN_OK1).performClick();
        // Accepting activates AePS, after which the user's balance must read 4900.00, 100.00 below
        // the 5000.00 shown to the same user in GplayTest.
        waitFor("the activation", () -> dialogText(R.id.textViewmsg1).startsWith("AePS activated"));
        assertTrue(CustomHttpClient.executeHttpGet("https://portal.example/ReCharge/AndroidApi.asmx/Balance?MobileNo="
                + USER + "&PinNo=" + PIN).contains("\"4900.00\""));
    }

    @Test
    public void aepsTileOpensTheAepsHomeWhenTheServiceIsGranted() {
        NavigationDrawerActivity nav = openHomeAs(DEALER, "Dealer", "Demo Dealer");
        tapTile(nav.getWindow().getDecorView(), "AEPS");
        // Waits for an activity start, which must be AepsDmtValidate for this dealer.
        waitFor("the AEPS home", () -> shadowOf(nav).peekNextStartedActivity() != null);
        assertEquals(AepsDmtValidate.class.getName(), shadowOf(nav).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void drawerOpensItsPagesAndMarksTheOneShown() {
        NavigationDrawerActivity nav = openHomeAs(USER, "User", "Demo User");
        androidx.drawerlayout.widget.DrawerLayout layout = nav.findViewById(R.id.drawer_layout);
        NavigationView drawer = nav.findViewById(R.id.nav_view);
        // Opening without animation and then idling lets the checked item be read at once. Home is
        // marked first.
        layout.openDrawer(android.view.Gravity.START, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Home", drawer.getCheckedItem().getTitle().toString());
        assertEquals("Home", text(nav.getWindow().getDecorView(), R.id.toolbar_title));

        // Menu item id 8 must show ReportFragment, and the reopened drawer must then mark Report.
        drawer.getMenu().performIdentifierAction(8, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(nav.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ReportFragment);
        layout.closeDrawer(android.view.Gravity.START, false);
        layout.openDrawer(android.view.Gravity.START, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Report", drawer.getCheckedItem().getTitle().toString());

        // the recharge pager builds the GPlay tab beside the Mobile tab shown: the drawer marks Recharge
        layout.closeDrawer(android.view.Gravity.START, false);
        nav.openHomePage();
        shadowOf(Looper.getMainLooper()).idle();
        tapTile(nav.getWindow().getDecorView(), "Recharge");
        shadowOf(Looper.getMainLooper()).idle();
        layout.openDrawer(android.view.Gravity.START, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Recharge", drawer.getCheckedItem().getTitle().toString());
        ((ViewPager) nav.findViewById(R.id.viewpager)).setCurrentItem(RechargeFragment.TAB_GPLAY);
        layout.closeDrawer(android.view.Gravity.START, false);
        layout.openDrawer(android.view.Gravity.START, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("GPlay Voucher", drawer.getCheckedItem().getTitle().toString());
    }
}
