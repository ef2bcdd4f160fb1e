/*
 * Buys a GPlay voucher as a user from the home tile and checks what the reply offers. buy() fills
 * in the customer and the amount, checks and accepts the confirmation, and waits for the reply
 * dialog. The reply's OK button copies the code and its cancel button shares it, and the page's
 * list, opened with the fab, must grow after each purchase once it is refreshed. balance() reads a
 * user's balance straight from the API, and DthBookingTest uses it too.
 */
package com.mobile.bonrix.bitturechargenew.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mobile.bonrix.bitturechargenew.AppTest;
import com.mobile.bonrix.bitturechargenew.R;
import com.mobile.bonrix.bitturechargenew.activity.NavigationDrawerActivity;
import com.mobile.bonrix.bitturechargenew.utils.CustomHttpClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The GPlay voucher, from the home tile. */
public class GplayTest extends AppTest {

    /**
     * Raw reply of the balance call for mobile with the shared PIN. Callers search it for a quoted
     * amount.
     */
    static String balance(String mobile) throws Exception {
        return CustomHttpClient.executeHttpGet("https://recharge-api.example/ReCharge/AndroidApi.asmx/Balance?MobileNo="
                + mobile + "&PinNo=" + PIN);
    }

    /**
     * Item count of the page's RecyclerView, or 0 while it has no adapter, so it can be polled
     * before the list loads.
     */
    static int rows(View root) {
        RecyclerView list = root.findViewById(R.id.rv_Debit);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Fills the form, confirms, and returns the reply dialog. */
    static Dialog buy(NavigationDrawerActivity nav, String customer, String amount) {
        ((TextView) nav.findViewById(R.id.customer)).setText(customer);
        ((TextView) nav.findViewById(R.id.dth_amount)).setText(amount);
        nav.findViewById(R.id.button_dth).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The confirmation holds the command, the customer followed by four NA fields, the amount
        // and the masked PIN.
        assertEquals("BP GooglePlayCode " + customer + "-NA-NA-NA-NA " + amount + " ****",
                ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the reply", () -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().findViewById(R.id.textViewmsg1) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void buysAVoucherOffersItsCodeAndListsIt() throws Exception {
        NavigationDrawerActivity nav = openHomeAs(USER, "User", "Demo User");
        tapTile(nav.getWindow().getDecorView(), "GPlay Voucher");
        assertEquals("Recharge", text(nav.getWindow().getDecorView(), R.id.toolbar_title));
        Dialog reply = buy(nav, "9876543210", "100");
        String msg = text(reply.getWindow().getDecorView(), R.id.textViewmsg1);
        assertTrue(msg, msg.contains("GooglePlay Voucher Success"));
        // The code lies between "OperatorId: " (whose 12 characters are skipped) and the blank
        // line before the copy hint, and it must be 16 characters long.
        String code = msg.substring(msg.indexOf("OperatorId: ") + 12, msg.indexOf("\n\nTo COPY"));
        assertEquals(16, code.length());
        // OK copies the code to the clipboard. Buying 100 leaves the user's balance at 4900.00.
        reply.findViewById(R.id.BTN_OK1).performClick();
        ClipboardManager clipboard = (ClipboardManager) nav.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(balance(USER).contains("\"4900.00\""));

        // Cancel starts a chooser whose wrapped intent carries the code as its text.
        reply.findViewById(R.id.BTN_CANCEL1).performClick();
        Intent share = shadowOf(nav).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(code, share.getStringExtra(Intent.EXTRA_TEXT));

        nav.findViewById(R.id.fab).performClick();
        waitFor("the list", () -> rows(nav.getWindow().getDecorView()) == 1);
        buy(nav, "9876543211", "50");
        SwipeRefreshLayout swipe = nav.findViewById(R.id.mSwipeRefreshLayout);
        // SwipeRefreshLayout offers no public call that fires its listener. So the listener that
        // the page set is read from the private mListener field and called the way a swipe would
        // call it.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // Advances the looper clock by 200 ms so that delayed work posted by the refresh can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        waitFor("the swiped list", () -> rows(nav.getWindow().getDecorView()) == 2);
    }

    @Test
    public void aReplyWithoutACodeIsShownPlainAndLeadsBackToRecharge() {
        NavigationDrawerActivity nav = openHomeAs(USER, "User", "Demo User");
        tapTile(nav.getWindow().getDecorView(), "GPlay Voucher");
        // 6000 exceeds the user's 5000.00 balance, so the reply carries no code and shows the
        // balance as plain text.
        Dialog reply = buy(nav, "9876543210", "6000");
        assertEquals("GooglePlay Voucher", text(reply.getWindow().getDecorView(), R.id.textViewtitle1));
        assertEquals("Insufficient Balance\n------------------------\nBalance : 5000.00",
                text(reply.getWindow().getDecorView(), R.id.textViewmsg1));
        // OK on such a reply leads to the recharge page, on its mobile tab.
        reply.findViewById(R.id.BTN_OK1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(nav.getSupportFragmentManager().findFragmentById(R.id.container) instanceof RechargeFragment);
        com.google.android.material.tabs.TabLayout tabs = nav.findViewById(R.id.tabs);
        assertEquals(RechargeFragment.TAB_MOBILE, tabs.getSelectedTabPosition());
    }
}
