/*
 * Drives the Landline tab of the recharge page through Robolectric as a user account. Each test
 * opens the tab, picks an operator in the spinner and then acts on the form. The first test
 * fetches the bill amount with the refresh button, confirms the payment and checks the wallet with
 * a separate balance call. The second test checks which empty input is refused before a
 * confirmation dialog appears. The nav field is set by openLandline and read by the other helpers,
 * so openLandline must run first in each test.
 */
package com.mobile.bonrix.bitturechargenew.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.tabs.TabLayout;
import com.mobile.bonrix.bitturechargenew.AppTest;
import com.mobile.bonrix.bitturechargenew.R;
import com.mobile.bonrix.bitturechargenew.activity.NavigationDrawerActivity;
import com.mobile.bonrix.bitturechargenew.utils.CustomHttpClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Landline tab under Recharge: refresh (VerifyBillAmount) and pay (LL). */
public class LandlineTest extends AppTest {

    private NavigationDrawerActivity nav;

    /**
     * Checks the tab's title before selecting it, so a reordered tab fails here. The main looper
     * is idled after the tab switch and again after the spinner change, so their listeners have
     * run and the form shows the chosen operator's fields.
     */
    private void openLandline(int operator) {
        nav = openHomeAs(USER, "User", "Demo User");
        tapTile(nav.getWindow().getDecorView(), "Recharge");
        TabLayout tabs = nav.findViewById(R.id.tabs);
        assertEquals("Landline", String.valueOf(tabs.getTabAt(RechargeFragment.TAB_LANDLINE).getText()));
        tabs.getTabAt(RechargeFragment.TAB_LANDLINE).select();
        shadowOf(Looper.getMainLooper()).idle();
        ((Spinner) nav.findViewById(R.id.llinespinoperator)).setSelection(operator);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void type(int id, String text) {
        ((EditText) nav.findViewById(id)).setText(text);
    }

    /**
     * Reads the dialog's standard message view, so it only works on dialogs that have a message.
     */
    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void mtnlRefreshFillsTheAmountAndPayDebitsTheWallet() throws Exception {
        openLandline(3); // MTN Delhi LLandline: STD code and refresh
        assertEquals(View.VISIBLE, nav.findViewById(R.id.linearstdcode).getVisibility());
        assertEquals(View.VISIBLE, nav.findViewById(R.id.elebtnreferesh).getVisibility());
        // Picking the operator also saves its code in the shared preferences under dthcode.
        assertEquals("MD", prefs().getString("dthcode", ""));
        type(R.id.llineedtmobile, "23456789");
        type(R.id.llineedtstdcode, "011");
        // The refresh answer arrives in the background, so the test polls until the amount field
        // holds the fetched bill. The bill message must then hold a date shaped like dd-dd-dddd.
        nav.findViewById(R.id.elebtnreferesh).performClick();
        waitFor("the bill amount", () -> text(nav.getWindow().getDecorView(), R.id.llineedtamount).equals("899"));
        assertTrue(text(nav.getWindow().getDecorView(), R.id.Billfetchmeg).matches("\\d\\d-\\d\\d-\\d{4}"));

        nav.findViewById(R.id.llinebtnproceed).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The command joins number and STD code with a hyphen as 23456789-011, while the reply
        // below shows them the other way round, 011-23456789.
        assertEquals("LL MTN Delhi LLandline 23456789-011 899 " + PIN, message(confirm));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for a new AlertDialog that is showing; the confirm dialog can still be the latest
        // one while the request runs.
        waitFor("the reply", () -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog reply = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(message(reply), message(reply).startsWith("Landline Success"));
        assertTrue(message(reply), message(reply).contains("Number: 011-23456789"));
        // The wallet is checked on the server side: after the 899 payment the balance call must
        // report 4101.00.
        assertTrue(CustomHttpClient.executeHttpGet("https://portal.example/ReCharge/AndroidApi.asmx/Balance?MobileNo="
                + USER + "&PinNo=" + PIN).contains("\"4101.00\""));
        // Closing the reply leaves the recharge page in the container.
        reply.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(nav.getSupportFragmentManager().findFragmentById(R.id.container) instanceof RechargeFragment);
    }

    @Test
    public void otherLinesSendNoStdCodeAndMissingInputIsRefused() {
        openLandline(1); // TATA DOCOMO Landline
        // Other operators hide the STD code row, so their command carries the bare number.
        assertEquals(View.GONE, nav.findViewById(R.id.linearstdcode).getVisibility());
        // The number is checked before the amount: an empty form reports the number, and once the
        // number is typed the empty amount is reported.
        nav.findViewById(R.id.llinebtnproceed).performClick();
        assertEquals("Invalid Mobile Number.", ShadowToast.getTextOfLatestToast());
        type(R.id.llineedtmobile, "5551234");
        nav.findViewById(R.id.llinebtnproceed).performClick();
        assertEquals("Invalid Amount.", ShadowToast.getTextOfLatestToast());
        type(R.id.llineedtamount, "300");
        nav.findViewById(R.id.llinebtnproceed).performClick();
        assertEquals("LL TATA DOCOMO Landline 5551234 300 " + PIN, message((AlertDialog) ShadowDialog.getLatestDialog()));
    }
}
