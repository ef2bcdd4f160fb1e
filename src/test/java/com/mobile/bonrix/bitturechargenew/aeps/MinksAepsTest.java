/*
 * Drives the Minks AEPS and payout pages end to end from the navigation drawer, through
 * Robolectric. The static helpers find the latest showing dialog that holds a given view, pull a
 * started activity's intent off the record by its target class and build that activity, and play
 * MinkspayRegisterActivity's part by filling its tagged fields and handing its result back to the
 * calling page. Every test opens the page through openMinks, which first sets the device's Android
 * ID that scanAadhaar later expects back as the "imei" extra. Wallet checks read the balance
 * straight from the Balance endpoint.
 */
package com.mobile.bonrix.bitturechargenew.aeps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import com.minkspay.minkspayaepslibrary.MinkspayRegisterActivity;
import com.mobile.bonrix.bitturechargenew.AppTest;
import com.mobile.bonrix.bitturechargenew.R;
import com.mobile.bonrix.bitturechargenew.activity.NavigationDrawerActivity;
import com.mobile.bonrix.bitturechargenew.utils.CustomHttpClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Minks AEPS and payout pages, from the drawer. */
public class MinksAepsTest extends AppTest {

    /** The latest dialog on screen that has this view (progress dialogs come and go over the others). */
    public static Dialog dialog(int id) {
        // Walks the shown dialogs from the end of the list back, so when several hold the same
        // view the one shown last wins; dismissed dialogs stay in this list, which is why
        // isShowing is checked as well.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) {
                return shown.get(i);
            }
        }
        // Null when no showing dialog has the view; callers waiting for a dialog to appear compare
        // against this null.
        return null;
    }

    /** A text of the latest dialog on screen with this view, or "". */
    public static String dialogText(int id) {
        Dialog dialog = dialog(id);
        // Returning "" rather than throwing lets a waitFor condition such as
        // dialogText(...).equals("Balance Info") simply be false while no such dialog is up.
        return dialog == null ? "" : ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The latest started activity of this class (the record of started activities is the app's, latest first). */
    public static Intent started(Activity from, Class<?> page) {
        // A one-element array because the lambda can only capture effectively final locals; it
        // carries the match out of the waitFor condition.
        Intent[] found = new Intent[1];
        waitFor(page.getSimpleName(), () -> {
            // Each pass pulls the next recorded start and stops at the first whose component class
            // matches; any start that does not match, including implicit ones with no component,
            // is taken off the record and dropped, so a later call will not see it.
            for (Intent i; found[0] == null && (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                found[0] = i.getComponent() != null && i.getComponent().getClassName().equals(page.getName()) ? i : null;
            }
            return found[0] != null;
        });
        // Null if no recorded start matched.
        return found[0];
    }

    /**
     * Builds the page with the very intent it was started with, and setup() takes it through
     * create, start and resume so its views are ready to use.
     */
    public static <T extends Activity> T next(Activity from, Class<T> page) {
        return Robolectric.buildActivity(page, started(from, page)).setup().get();
    }

    /** The intent of the page's next startActivityForResult of this class. */
    public static Intent startedForResult(Activity page, Class<?> sdk) {
        // The same draining pattern as started, but over starts for a result, matching the wrapped
        // intent's component.
        Intent[] found = new Intent[1];
        waitFor(sdk.getSimpleName(), () -> {
            for (ShadowActivity.IntentForResult i; found[0] == null && (i = shadowOf(page).getNextStartedActivityForResult()) != null; ) {
                found[0] = i.intent.getComponent() != null && i.intent.getComponent().getClassName().equals(sdk.getName()) ? i.intent : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    static MinksActivity openMinks(String mobile, String type, String name) {
        NavigationDrawerActivity nav = openHomeAs(mobile, type, name);
        // Set before the drawer opens the page, so whatever the page reads as the device's id is
        // this value; scanAadhaar checks that it reaches the SDK as the "imei" extra.
        Settings.Secure.putString(nav.getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f0a2b3c4d6e7f");
        // Menu item 30 is the drawer entry that starts MinksActivity, which next then confirms by
        // class.
        nav.onNavigationItemSelected(((com.google.android.material.navigation.NavigationView) nav.findViewById(R.id.nav_view))
                .getMenu().findItem(30));
        MinksActivity minks = next(nav, MinksActivity.class);
        // The page is only handed back once its main balance reads 5000.00, the opening wallet
        // that the balance checks in the tests count from.
        waitFor("the balance", () -> text(minks.getWindow().getDecorView(), R.id.txtmainbalance).contains("5000.00"));
        return minks;
    }

    /** The SDK stand-in that the page started: the customer's Aadhaar, then its result back to the page. */
    static void scanAadhaar(Activity page, String aadhaar) {
        // The intent the page passed to startActivityForResult; receiveResult below uses it to
        // route the answer to the matching request.
        Intent intent = startedForResult(page, MinkspayRegisterActivity.class);
        assertEquals("the device's id", "5e1f0a2b3c4d6e7f", intent.getStringExtra("imei"));
        // The SDK activity is built from that same intent, so it sees every extra the page set.
        MinkspayRegisterActivity sdk = Robolectric.buildActivity(MinkspayRegisterActivity.class, intent).setup().get();
        ((EditText) sdk.getWindow().getDecorView().findViewWithTag("aadhaar")).setText(aadhaar);
        // The SDK's views are found by tag, not by id.
        sdk.getWindow().getDecorView().findViewWithTag("submit").performClick();
        // The result code and data are only final once the SDK has finished itself.
        waitFor("the SDK's result", sdk::isFinishing);
        // Delivers the SDK's result code and data to the page's onActivityResult, as the system
        // would after the SDK closes.
        shadowOf(page).receiveResult(intent, shadowOf(sdk).getResultCode(), shadowOf(sdk).getResultIntent());
    }

    private static String balance(String mobile) throws Exception {
        // Returns the raw response; the tests look for the amount in quotes, e.g. "5501.00",
        // inside it.
        return CustomHttpClient.executeHttpGet("https://portal.example/ReCharge/AndroidApi.asmx/Balance?MobileNo=" + mobile + "&PinNo=" + PIN);
    }

    /** Balance enquiry: the bank list, then the SDK; the list holds each bank once however often it is asked. */
    @Test
    public void balanceEnquiryShowsTheBankRecordOfTheCustomer() {
        MinksActivity minks = openMinks(DEALER, "Dealer", "Demo Dealer");
        // Two rounds: each click must leave one more showing bank-list dialog than before (1, then
        // 2), so the second request opens a second dialog.
        for (int i = 1; i <= 2; i++) {
            minks.findViewById(R.id.btn_minksbalance).performClick();
            // Copied into a final local because the lambda below cannot capture the changing loop
            // variable.
            long lists = i;
            waitFor("bank list " + i, () -> ShadowDialog.getShownDialogs().stream()
                    .filter(d -> d.isShowing() && d.findViewById(R.id.ListView01) != null).count() == lists);
        }
        // dialog returns the second, newer list; 6 rows there rather than 12 (6 + 6) is what
        // asking twice checks.
        ListView banks = dialog(R.id.ListView01).findViewById(R.id.ListView01);
        assertEquals(6, banks.getAdapter().getCount());
        // Builds row 1 straight from the adapter; the row is itself a TextView.
        View hdfc = banks.getAdapter().getView(1, null, banks);
        assertEquals("HDFC Bank", ((TextView) hdfc).getText().toString());
        // A click on the row view itself, not an item click through the ListView, so the row must
        // carry its own listener that starts the SDK.
        hdfc.performClick();
        scanAadhaar(minks, "123412341234");
        waitFor("the result", () -> dialogText(R.id.textViewtitle1).equals("Balance Info"));
        assertEquals("Message = Balance enquiry successful", dialogText(R.id.textViewmsg1));
        assertEquals("Status = true", dialogText(R.id.textViewmsg2));
        // An enquiry leaves the customer's 10000.0 untouched, hence a transaction amount of 0.0.
        assertEquals("Bal Amount = 10000.0\nTrans Amount = 0.0", dialogText(R.id.textViewmsg4));
    }

    /** Cash withdrawal: the customer's account pays, the wallet gets the amount and the commission. */
    @Test
    public void cashWithdrawalCreditsTheWallet() throws Exception {
        MinksActivity minks = openMinks(DEALER, "Dealer", "Demo Dealer");
        minks.findViewById(R.id.btn_minkstransfer).performClick();
        MinksHomeActivity withdraw = next(minks, MinksHomeActivity.class);
        // The amount is typed only after the spinner holds the six banks.
        waitFor("the banks", () -> ((android.widget.Spinner) withdraw.findViewById(R.id.dmtspinbankbb)).getCount() == 6);
        ((EditText) withdraw.findViewById(R.id.dmtedtmobile)).setText("500");
        // Proceed starts the SDK for a result, which scanAadhaar then answers.
        withdraw.findViewById(R.id.dmtbtnproceed).performClick();
        scanAadhaar(withdraw, "123412341234");
        waitFor("the result", () -> dialogText(R.id.textViewtitle1).equals("Transfer Info"));
        assertEquals("Message = Cash withdrawal successful", dialogText(R.id.textViewmsg1));
        // The bank side: 10000.0 less the 500.0 withdrawn leaves 9500.0.
        assertEquals("Bal Amount = 9500.0\nTrans Amount = 500.0", dialogText(R.id.textViewmsg4));
        // The wallet side: 5000.00 opening plus the 500 withdrawn gives 5500.00, so the extra 1.00
        // up to 5501.00 is the commission.
        assertTrue(balance(DEALER).contains("\"5501.00\""));
    }

    /** The AEPS transactions list; one that the device never completed closes as failed on its status check. */
    @Test
    public void aepsTransactionListChecksAnUnfinishedOne() {
        MinksActivity minks = openMinks(DEALER, "Dealer", "Demo Dealer");
        minks.findViewById(R.id.btn_minkstransfer).performClick();
        MinksHomeActivity withdraw = next(minks, MinksHomeActivity.class);
        waitFor("the banks", () -> ((android.widget.Spinner) withdraw.findViewById(R.id.dmtspinbankbb)).getCount() == 6);
        ((EditText) withdraw.findViewById(R.id.dmtedtmobile)).setText("700");
        withdraw.findViewById(R.id.dmtbtnproceed).performClick();
        // The SDK's intent is taken off the record but no result is ever delivered, so the page
        // never hears back about the 700 withdrawal.
        startedForResult(withdraw, MinkspayRegisterActivity.class); // and the customer leaves
        // A fresh MinksActivity from the drawer, as a user coming back later would open it.
        MinksActivity again = openMinks(DEALER, "Dealer", "Demo Dealer");
        again.findViewById(R.id.btn_minkstxnlist).performClick();
        MinksListActivity list = next(again, MinksListActivity.class);
        ListView rows = list.findViewById(R.id.lazyList);
        // One row means only the unfinished 700 withdrawal is listed.
        waitFor("the list", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("Pending", text(row, R.id.tv_status));
        assertEquals("\u20B9 700.00", text(row, R.id.tv_amount));
        row.findViewById(R.id.btn_checkstatus).performClick();
        // String.valueOf turns a missing toast into "null", so contains is false instead of
        // throwing.
        waitFor("the status", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("is Failed: Not completed on the device"));
        // Row 0 is rebuilt from the adapter's current data, which after the check's reload reads
        // Failed.
        waitFor("the reload", () -> text(rows.getAdapter().getView(0, null, rows), R.id.tv_status).equals("Failed"));
    }

    /** The commission and payout charge slabs, and the payout bank. */
    @Test
    public void commissionChargesAndPayoutBankAreListed() {
        MinksActivity minks = openMinks(DEALER, "Dealer", "Demo Dealer");
        minks.findViewById(R.id.btn_minkstxnlistcharge).performClick();
        // The commission dialog is told apart from the later charges dialog by its title; both use
        // ListView01.
        waitFor("the commission", () -> dialogText(R.id.texttitle110).equals("AEPS Commission"));
        ListView slabs = dialog(R.id.ListView01).findViewById(R.id.ListView01);
        assertEquals(3, slabs.getAdapter().getCount());
        // Row 1 of the three slabs, read from the dealer column.
        assertEquals("4.00", text(slabs.getAdapter().getView(1, null, slabs), R.id.tv_chdealer));
        // The charges list opens over the commission list; dialog(R.id.ListView01) then returns
        // this newer one.
        minks.findViewById(R.id.btn_payouttxnlistcharge).performClick();
        waitFor("the charges", () -> dialogText(R.id.texttitle110).equals("Payout Charges"));
        ListView charges = dialog(R.id.ListView01).findViewById(R.id.ListView01);
        assertEquals("0.05 (Percentage)", text(charges.getAdapter().getView(1, null, charges), R.id.tv_charge));
        minks.findViewById(R.id.btn_payoutbank).performClick();
        waitFor("the bank", () -> dialogText(R.id.textViewtitle1).equals("Bank Detail"));
        // startsWith, so anything after the account number is not checked.
        assertTrue(dialogText(R.id.textViewmsg1).startsWith("Bank Name : State Bank of India\nAccount Name : Demo Dealer\nAccount Number : 30123456789"));
    }

    /** Payout: the charges leave the page open, the transfer goes to the list, which settles it on a status check. */
    @Test
    public void payoutIsChargedListedAndSettled() throws Exception {
        MinksActivity minks = openMinks(DEALER, "Dealer", "Demo Dealer");
        minks.findViewById(R.id.btn_payouttransfer).performClick();
        MinksTransferActivitypayout transfer = next(minks, MinksTransferActivitypayout.class);
        // Both the payout bank's IFSC and the 5000.00 balance must be on screen before an amount
        // is typed.
        waitFor("the bank and balance", () -> text(transfer.getWindow().getDecorView(), R.id.textbankdet).contains("SBIN0001234")
                && text(transfer.getWindow().getDecorView(), R.id.txtmainbalance).contains("5000.00"));
        ((EditText) transfer.findViewById(R.id.dmtedtmobile)).setText("1000");
        // The charge button only shows what the payout would cost.
        transfer.findViewById(R.id.dmtbtncharge).performClick();
        waitFor("the charges", () -> dialogText(R.id.textViewmsg1).startsWith("Charges : 5.00 (Flat)"));
        // OK on the charges dialog must close just the dialog; the next line checks that the page
        // stays open.
        dialog(R.id.BTN_OK1).findViewById(R.id.BTN_OK1).performClick();
        assertTrue(!transfer.isFinishing());
        transfer.findViewById(R.id.dmtbtnproceed).performClick();
        waitFor("the payout", () -> dialogText(R.id.textViewmsg1).contains("by IMPS is in process"));
        // 5000.00 less the 1000 paid out and the 5.00 flat charge leaves 3995.00, so the charge is
        // taken from the wallet along with the amount.
        assertTrue(balance(DEALER).contains("\"3995.00\""));
        // OK on the in-process dialog moves the page on to the payout list.
        dialog(R.id.BTN_OK1).findViewById(R.id.BTN_OK1).performClick();
        MinksListActivitypayout list = next(transfer, MinksListActivitypayout.class);
        ListView rows = list.findViewById(R.id.lazyList);
        // The list must load its row by itself on opening, before any date search.
        waitFor("the list on opening", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("1000.00", text(row, R.id.tv_amount));
        // btn_complainStatus shows while the payout is unsettled.
        assertEquals(View.VISIBLE, row.findViewById(R.id.btn_complainStatus).getVisibility());
        row.findViewById(R.id.btn_complainStatus).performClick();
        waitFor("the status", () -> dialogText(R.id.textViewmsg1).contains("is Success. Bank Ref No: 3"));
        // After the Success answer, the rebuilt row hides btn_complainStatus, so a settled payout
        // no longer offers the check.
        waitFor("the reload", () -> rows.getAdapter().getView(0, null, rows).findViewById(R.id.btn_complainStatus).getVisibility() == View.GONE);
        ((EditText) list.findViewById(R.id.et_startdate)).setText("01-01-2020");
        ((EditText) list.findViewById(R.id.et_enddate)).setText("01-31-2020");
        // The dates are typed month-day-year (01-31-2020 can only be read that way), for a range
        // with no payouts.
        list.findViewById(R.id.btn_submit).performClick();
        waitFor("an empty month", () -> "Transaction Data Not Available.".equals(ShadowToast.getTextOfLatestToast()));
        // With no data, the list's adapter is set back to null rather than to an empty one.
        assertNull(rows.getAdapter());
    }

    /** The amounts the pages refuse: zero, under 100 for a payout, over the balance; and no payout without a bank. */
    @Test
    public void refusedAmountsShowThePagesMessages() {
        MinksActivity minks = openMinks(DEALER, "Dealer", "Demo Dealer");
        minks.findViewById(R.id.btn_minkstransfer).performClick();
        MinksHomeActivity withdraw = next(minks, MinksHomeActivity.class);
        ((EditText) withdraw.findViewById(R.id.dmtedtmobile)).setText("0");
        withdraw.findViewById(R.id.dmtbtnproceed).performClick();
        // Checked right after the click with no wait, so a zero amount is refused on the spot.
        assertEquals("Invalid Amount.", ShadowToast.getTextOfLatestToast());
        MinksActivity again = openMinks(DEALER, "Dealer", "Demo Dealer");
        again.findViewById(R.id.btn_payouttransfer).performClick();
        MinksTransferActivitypayout transfer = next(again, MinksTransferActivitypayout.class);
        waitFor("the balance", () -> text(transfer.getWindow().getDecorView(), R.id.txtmainbalance).contains("5000.00"));
        ((EditText) transfer.findViewById(R.id.dmtedtmobile)).setText("99");
        transfer.findViewById(R.id.dmtbtnproceed).performClick();
        // 99 is refused by proceed; 100 is the lowest amount the message allows.
        assertEquals("Amount should be more than or equal to Rs.100.", ShadowToast.getTextOfLatestToast());
        ((EditText) transfer.findViewById(R.id.dmtedtmobile)).setText("5001");
        transfer.findViewById(R.id.dmtbtncharge).performClick();
        // 5001 is one over the 5000.00 wallet; the charge button refuses it before showing any
        // charges, and the text is matched exactly as the page words it.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Insufficiant Balance."));
        // The plain user, for whom the payout page finds no bank.
        MinksActivity user = openMinks(USER, "User", "Demo User");
        user.findViewById(R.id.btn_payouttransfer).performClick();
        MinksTransferActivitypayout none = next(user, MinksTransferActivitypayout.class);
        // The page finishes itself without any input.
        waitFor("the way back", none::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("You do not have any Bank Detail."));
        // On its way out it must also have started MinksActivity.
        started(none, MinksActivity.class);
    }
}
