/*
 * Tests mobile recharge as a dealer account. The Recharge tile opens the page on its Mobile tab,
 * fill types a number, picks an operator and types an amount, and button clicks bring up
 * confirmation and reply dialogs. Replies come from background requests, so each wait compares the
 * latest dialog with the one shown before the click and requires the reply dialog's textViewmsg1
 * view. The tests cover the order of input checks, the wallet debit, offer and plan lists that
 * fill the amount, and customer-info lookups per operator. They also cover how a prepaid plan and
 * a postpaid payment change later lookups. open must run before the other helpers because they
 * read the nav field it sets.
 */
package com.mobile.bonrix.bitturechargenew.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.tabs.TabLayout;
import com.mobile.bonrix.bitturechargenew.AppTest;
import com.mobile.bonrix.bitturechargenew.R;
import com.mobile.bonrix.bitturechargenew.activity.NavigationDrawerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Mobile recharge, from the home tile "Recharge". */
public class MobileRechargeTest extends AppTest {

    private NavigationDrawerActivity nav;

    private void open() {
        nav = openHomeAs(DEALER, "Dealer", "Demo Dealer");
        tapTile(nav.getWindow().getDecorView(), "Recharge");
    }

    /**
     * Idles the main looper after the operator change so the spinner's listener has run, and any
     * rows or buttons it shows or hides are settled, before the amount is typed.
     */
    private void fill(String number, int operator, String amount) {
        ((TextView) nav.findViewById(R.id.login_mobile)).setText(number);
        ((Spinner) nav.findViewById(R.id.spinner_recharge_operator)).setSelection(operator);
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) nav.findViewById(R.id.amount)).setText(amount);
    }

    /** Clicks the button and returns the text of the reply dialog (customdialog) that comes. */
    private String reply(int button) {
        // Kept so the wait below can tell the new reply dialog from one left over from an earlier
        // step.
        Dialog before = ShadowDialog.getLatestDialog();
        nav.findViewById(button).performClick();
        waitFor("the reply", () -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().findViewById(R.id.textViewmsg1) != null);
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.textViewmsg1);
    }

    @Test
    public void rechargesTheNumberFromTheWallet() throws Exception {
        open();
        TabLayout tabs = nav.findViewById(R.id.tabs);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        // The page opens on the Mobile tab with the tab strip shown.
        assertEquals("Mobile", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());

        // An empty number is refused before the amount is looked at. Only once the number is in
        // does the empty amount get its own toast.
        nav.findViewById(R.id.rechargebutton).performClick();
        assertEquals("Invalid Mobile Number.", ShadowToast.getTextOfLatestToast());
        fill("9876543210", 3, "");
        nav.findViewById(R.id.rechargebutton).performClick();
        assertEquals("Invalid Amount.", ShadowToast.getTextOfLatestToast());

        fill("9876543210", 3, "199");
        nav.findViewById(R.id.rechargebutton).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("RC Jio 9876543210 199 ****", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        Dialog before = confirm;
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the reply", () -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().findViewById(R.id.textViewmsg1) != null);
        String reply = text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.textViewmsg1);
        assertTrue(reply, reply.startsWith("Recharge Success\n------------------------\nOperator : Jio"));
        // The dealer's wallet reads 4801.00 after the 199 recharge: the 5000.00 the Child list
        // shows for this dealer, less 199. Both the reply and a separate balance call through
        // GplayTest show this figure.
        assertTrue(reply, reply.contains("Balance : 4801.00"));
        assertTrue(GplayTest.balance(DEALER).contains("\"4801.00\""));
    }

    @Test
    public void rOfferAndPlansFillTheAmount() {
        open();
        fill("9876543210", 0, "");
        // Operator 0's offer list has two entries; tapping the first copies its price, 149, into
        // the amount field.
        nav.findViewById(R.id.rechbtprepaidroffer).performClick();
        waitFor("the offers", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog offers = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, offers.getListView().getAdapter().getCount());
        assertEquals("Rs. 149  Special offer: unlimited calls, 1 GB/day", offers.getListView().getAdapter().getItem(0));
        shadowOf(offers.getListView()).performItemClick(0);
        assertEquals("149", text(nav.getWindow().getDecorView(), R.id.amount));

        fill("9876543210", 1, "");
        nav.findViewById(R.id.rechbtprepaidplan).performClick();
        // The offers dialog may still be the latest dialog, so the wait also rules it out. Tapping
        // the third of the three plans puts 609 in the amount.
        waitFor("the plans", () -> ShadowDialog.getLatestDialog() != offers && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog plans = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(3, plans.getListView().getAdapter().getCount());
        shadowOf(plans.getListView()).performItemClick(2);
        assertEquals("609", text(nav.getWindow().getDecorView(), R.id.amount));
    }

    @Test
    public void jioNameAndTheBsnlAndVodafoneChecksShowTheirReplies() {
        open();
        fill("9876543210", 3, "");
        // The customer-name row is visible only for operator 3; picking operator 1 hides it again.
        assertEquals(View.VISIBLE, nav.findViewById(R.id.tableRowjio).getVisibility());
        assertEquals("CustomerName : Ravi Kumar", reply(R.id.jioname));

        fill("9825012345", 1, "");
        assertEquals(View.GONE, nav.findViewById(R.id.tableRowjio).getVisibility());
        assertTrue(reply(R.id.vodafoneinfo).startsWith("CustomerName : Amit Patel\nLastRecharge : 0.00\nValidity : "));

        fill("9412345678", 4, "");
        assertTrue(reply(R.id.bsnlinfo).contains("Validity : Expired on "));
        // The same name lookup for an operator 4 number finds no record, and the reply helper
        // still returns that message.
        assertEquals("No Record Found", reply(R.id.jioname));

        // Switching to postpaid hides the prepaid offer button; the postpaid info button then
        // returns the bill.
        nav.findViewById(R.id.radiopostpaids).performClick();
        assertEquals(View.GONE, nav.findViewById(R.id.rechbtprepaidroffer).getVisibility());
        fill("9434012345", 4, "");
        assertTrue(reply(R.id.bsnlpostpaidinfo).startsWith("CustomerName : Kiran Rao\nBillamount : 499.00"));
    }

    /** Confirms a filled recharge and waits for its reply. */
    private String recharge() {
        // Expects the form to pass its checks; otherwise no confirm dialog appears and the cast or
        // button lookup fails.
        nav.findViewById(R.id.rechargebutton).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the reply", () -> ShadowDialog.getLatestDialog() != confirm
                && ShadowDialog.getLatestDialog().findViewById(R.id.textViewmsg1) != null);
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.textViewmsg1);
    }

    @Test
    public void aPlanRechargeRenewsTheValidityAndAPostpaidPaymentClearsTheBill() {
        open();
        // The same operator 4 prepaid number whose validity showed as expired in the other test; a
        // 239 plan recharge renews it.
        fill("9412345678", 4, "239");
        assertTrue(recharge().contains("Type : Prepaid"));
        // A successful recharge clears the number field, so fill has to type the number again
        // before the lookup.
        assertEquals("", text(nav.getWindow().getDecorView(), R.id.login_mobile));
        fill("9412345678", 4, "");
        String validity = reply(R.id.bsnlinfo);
        assertTrue(validity, validity.startsWith("CustomerName : Sunita Devi\nLastRecharge : 239.00\nValidity : "));
        assertTrue(validity, !validity.contains("Expired"));

        nav.findViewById(R.id.radiopostpaids).performClick();
        fill("9434012345", 4, "499");
        assertTrue(recharge().contains("Type : Postpaid"));
        fill("9434012345", 4, "");
        // Paying the 499 bill leaves 0.00 due, and the due date then reads Paid.
        assertTrue(reply(R.id.bsnlpostpaidinfo).endsWith("Billamount : 0.00\nDuedate : Paid"));
        // After 239 and 499 the wallet holds 4262.00 of its 5000.00, so a 9999 payment is refused.
        fill("9434012345", 4, "9999");
        assertTrue(recharge().startsWith("Insufficient Balance"));
    }
}
