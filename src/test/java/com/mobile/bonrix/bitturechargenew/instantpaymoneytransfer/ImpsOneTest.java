/*
 * Robolectric tests of the IMPS 1 money transfer, reached as DEALER through drawer item 19. Each
 * screen is its own Activity: next waits for the intent a screen starts, checks its target class
 * and builds that activity from the intent, so the tests create every following screen themselves.
 * Dialogs are located by dialogWith, which scans the shown dialogs from newest to oldest for a
 * view id, and OTPs are read back from InsMoneyTransfer.lastOtp. Some tests call the server
 * directly through send and get to seed transactions or to read the wallet balance.
 */
package com.mobile.bonrix.bitturechargenew.instantpaymoneytransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.android.material.navigation.NavigationView;
import com.mobile.bonrix.bitturechargenew.AppTest;
import com.mobile.bonrix.bitturechargenew.R;
import com.mobile.bonrix.bitturechargenew.activity.NavigationDrawerActivity;
import com.mobile.bonrix.bitturechargenew.utils.AppUtils;
import com.mobile.bonrix.bitturechargenew.utils.CustomHttpClient;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.InsMoneyTransfer;

/** The IMPS 1 money transfer, from its drawer entry: senders, beneficiaries, transfers, transactions. */
public class ImpsOneTest extends AppTest {

    /** Seeded senders: Ravi (limit 25000; Sunil verified, Anita not), Meena (limit 1000; Kiran verified). */
    private static final String RAVI = "9800000001", MEENA = "9800000002";

    /**
     * AppUtils.allbankifsclist is static and outlives a single test; clearing it keeps an earlier
     * test's banks from satisfying the size-6 wait in the beneficiary test.
     */
    @Before
    public void forgetBanks() {
        AppUtils.allbankifsclist.clear();
    }

    private static FragmentDMTValidateNew openImps1() {
        // The drawer menu item is fired by id, which starts FragmentDMTValidateNew as a new
        // activity.
        NavigationDrawerActivity nav = openHomeAs(DEALER, "Dealer", "Demo Dealer");
        ((NavigationView) nav.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(19, 0);
        return next(nav, FragmentDMTValidateNew.class);
    }

    private static <T extends Activity> T next(Activity from, Class<T> page) {
        // The wait only peeks, so the intent is still there; getNextStartedActivity then takes it,
        // and a later call on the same activity waits for a new start. setup() runs the built
        // activity through create, start, resume and visible.
        waitFor(page.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    private static void type(Activity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    private static void proceed(FragmentDMTValidateNew validate, String sender) {
        type(validate, R.id.dmtedtmobile, sender);
        validate.findViewById(R.id.dmtbtnproceed).performClick();
    }

    /**
     * Waits until the list adapter holds exactly the expected count, so rows loaded over http are
     * present before the test reads them.
     */
    private static FragmentDMTBenifiListNew openList(String sender, int beneficiaries) {
        FragmentDMTValidateNew validate = openImps1();
        proceed(validate, sender);
        FragmentDMTBenifiListNew list = next(validate, FragmentDMTBenifiListNew.class);
        waitFor("the beneficiaries", () -> benCount(list) == beneficiaries);
        return list;
    }

    private static int benCount(FragmentDMTBenifiListNew list) {
        return ((ListView) list.findViewById(R.id.lvbenilist)).getAdapter().getCount();
    }

    /**
     * Builds a fresh row view from the adapter, with no recycled view; clicks on it reach whatever
     * listeners getView attached, though the view is never added to the ListView.
     */
    private static View row(ListView lv, int i) {
        return lv.getAdapter().getView(i, null, lv);
    }

    private static View ben(FragmentDMTBenifiListNew list, int i) {
        return row(list.findViewById(R.id.lvbenilist), i);
    }

    /** The latest dialog on screen that has this view, or null. */
    private static Dialog dialogWith(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) return shown.get(i);
        }
        return null;
    }

    private static String infoText() {
        Dialog info = dialogWith(R.id.textViewmsg1);
        // Returns "" while no message dialog is showing; the tests use this to check that a dialog
        // was closed.
        return info == null ? "" : text(info.getWindow().getDecorView(), R.id.textViewmsg1);
    }

    private static void pressOk() {
        // Precondition: a showing dialog with BTN_OK1 must exist, otherwise dialogWith returns
        // null and this throws.
        dialogWith(R.id.BTN_OK1).findViewById(R.id.BTN_OK1).performClick();
    }

    /** Waits for the OTP dialog, then sends the code that the server last sent to the sender (or a wrong one). */
    private static void enterOtp(String sender, boolean right) {
        waitFor("the OTP dialog", () -> dialogWith(R.id.edtotp) != null);
        Dialog dialog = dialogWith(R.id.edtotp);
        // The code is read after the dialog appears, so it is the one the server sent for this
        // request.
        String otp = InsMoneyTransfer.lastOtp(sender);
        ((EditText) dialog.findViewById(R.id.edtotp)).setText(right ? otp : otp.equals("000000") ? "111111" : "000000");
        // A wrong code is "000000", or "111111" when the real one is "000000", so it never equals
        // the real code.
        dialog.findViewById(R.id.btnotpsend).performClick();
    }

    private static void waitForToast(String text) {
        // Compares only the latest toast, so an earlier toast with the same text that was then
        // replaced does not count.
        waitFor("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Transfers from the row's beneficiary: types the amount (its charge preview shows), proceeds, returns the summary. */
    private static String transfer(FragmentDMTBenifiListNew list, int row, String amount) {
        // Tapping the row's transfer button opens the amount form as a dialog, which stays open
        // while the charge dialog and the summary dialog come and go.
        ben(list, row).findViewById(R.id.btntransfer).performClick();
        Dialog form = dialogWith(R.id.dmtedtamnt);
        ((EditText) form.findViewById(R.id.dmtedtamnt)).setText(amount);
        // Typing the amount alone brings up the charge preview; it must be closed before proceed.
        waitFor("the charge preview", () -> infoText().startsWith("Amount Rs." + amount + ","));
        pressOk();
        form.findViewById(R.id.dmtbtntfrproceed).performClick();
        // Matches on the amount so a summary left from an earlier transfer of a different amount
        // is not taken.
        waitFor("the summary", () -> infoText().startsWith("Transfer Total Amount = " + amount));
        String summary = infoText();
        pressOk();
        return summary;
    }

    private static String get(String url) throws Exception {
        return CustomHttpClient.executeHttpGet(url);
    }

    /**
     * Calls SendMoney as DEALER outside the UI; the tests use it to seed transactions before
     * opening the screens.
     */
    private static String send(String sender, String benId, int amount, String ttype) throws Exception {
        return get("https://recharge-portal.example/Recharge/INSMoneyTransfer.asmx/SendMoney?MobileNo=" + DEALER + "&PinNo=" + PIN
                + "&mobilenumber=" + sender + "&transferamount=" + amount + "&pinnumber=" + PIN + "&ttype=" + ttype + "&recipientId=" + benId);
    }

    @Test
    public void aKnownSenderOpensItsBeneficiariesAndANewOneRegistersFirst() {
        FragmentDMTValidateNew validate = openImps1();
        // Eight digits are rejected locally with a toast, and no next screen starts.
        proceed(validate, "98000001");
        assertEquals("Invalid Mobile No.", ShadowToast.getTextOfLatestToast());

        proceed(validate, RAVI);
        FragmentDMTBenifiListNew list = next(validate, FragmentDMTBenifiListNew.class);
        waitFor("Ravi's beneficiaries", () -> benCount(list) == 2);
        assertTrue(text(list.getWindow().getDecorView(), R.id.textlimitshow).startsWith("Limit : Rs.25000.00"));
        assertTrue(text(ben(list, 0), R.id.spinnerTarget1).startsWith("Name: Sunil Sharma\nBank: State Bank of India"));

        validate = openImps1();
        proceed(validate, "9811112222");
        FragmentDMTRegistrationNew registration = next(validate, FragmentDMTRegistrationNew.class);
        assertEquals("Customer 9811112222 is not registered, please create new account.", ShadowToast.getTextOfLatestToast());
        // The registration screen starts with the unregistered number already filled in.
        assertEquals("9811112222", text(registration.getWindow().getDecorView(), R.id.dmtedtmobileno));
        type(registration, R.id.dmtedtfirstname, "Farhan");
        type(registration, R.id.dmtedtlastname, "Ali");
        type(registration, R.id.dmtedtpincode, "380009");
        registration.findViewById(R.id.dmtbtnsubmitreg).performClick();

        // Submitting the registration leads back to the validate screen, where the same number now
        // opens the beneficiary list.
        FragmentDMTValidateNew again = next(registration, FragmentDMTValidateNew.class);
        proceed(again, "9811112222");
        FragmentDMTBenifiListNew newList = next(again, FragmentDMTBenifiListNew.class);
        // The wait is on the limit text, since the new sender's list legitimately holds no rows.
        waitFor("the new sender's limit", () -> text(newList.getWindow().getDecorView(), R.id.textlimitshow).startsWith("Limit : Rs.25000.00"));
        assertEquals(0, benCount(newList));
    }

    @Test
    public void beneficiariesAreAddedWithTheIfscSearchVerifiedValidatedAndDeleted() {
        FragmentDMTBenifiListNew list = openList(RAVI, 2);
        // Opening the add-beneficiary panel loads the bank list into AppUtils.allbankifsclist,
        // which is why it was cleared before the test.
        list.findViewById(R.id.linlayhrzstvbb).performClick();
        waitFor("the bank list", () -> AppUtils.allbankifsclist.size() == 6);
        list.findViewById(R.id.btninstsearchifsclist).performClick();
        Dialog banks = dialogWith(R.id.ListView01);
        ListView bankList = banks.findViewById(R.id.ListView01);
        ((EditText) banks.findViewById(R.id.EditText01)).setText("axis");
        waitFor("the search", () -> bankList.getAdapter().getCount() == 1);
        row(bankList, 0).findViewById(R.id.spinnerTargetttl).performClick();
        assertEquals("UTIB0000789", text(list.getWindow().getDecorView(), R.id.dmtedtifscbb));
        type(list, R.id.dmtedtaccnobb, "917010012345");
        type(list, R.id.dmtedtaccnamebb, "Deepak Joshi");
        list.findViewById(R.id.dmtbtnsubmitaddbb).performClick();
        waitFor("the OTP dialog", () -> dialogWith(R.id.btnotpsendresend) != null);
        String first = InsMoneyTransfer.lastOtp(RAVI);
        // Resend asks for a new OTP; the wait below checks the server's last code changed, so
        // enterOtp then submits the newest one.
        dialogWith(R.id.btnotpsendresend).findViewById(R.id.btnotpsendresend).performClick();
        waitFor("a new OTP", () -> !first.equals(InsMoneyTransfer.lastOtp(RAVI)));
        enterOtp(RAVI, true);
        waitFor("the added beneficiary", () -> benCount(list) == 3);
        assertTrue(text(ben(list, 2), R.id.spinnerTarget1).startsWith("Name: Deepak Joshi\nBank: Axis Bank"));
        // The row added through the OTP flow has no verify button, unlike Anita's row checked
        // next.
        assertEquals(View.GONE, ben(list, 2).findViewById(R.id.btnverifynew).getVisibility());

        assertEquals(View.VISIBLE, ben(list, 1).findViewById(R.id.btnverifynew).getVisibility());
        ben(list, 1).findViewById(R.id.btnverifynew).performClick();
        enterOtp(RAVI, true);
        waitFor("Anita verified", () -> ben(list, 1).findViewById(R.id.btnverifynew).getVisibility() == View.GONE);

        // Validation reports the account holder as a toast and opens no dialog.
        ben(list, 0).findViewById(R.id.btnvalidatenew).performClick();
        waitForToast("Account validated: SUNIL SHARMA, State Bank of India A/c 30001234567");

        // Deleting the verified Sunil needs a confirmation and then an OTP; the last test shows
        // the unverified Anita skips the OTP.
        ben(list, 0).findViewById(R.id.imagedeletebene).performClick();
        pressOk();
        enterOtp(RAVI, true);
        waitFor("the delete", () -> benCount(list) == 2);
        // With Sunil gone, Anita moves to row 0.
        assertTrue(text(ben(list, 0), R.id.spinnerTarget1).startsWith("Name: Anita Verma"));
    }

    @Test
    public void aTransferShowsItsChargesThenGoesInChunksOfAtMost5000() throws Exception {
        FragmentDMTBenifiListNew list = openList(RAVI, 2);
        ben(list, 0).findViewById(R.id.btntransfer).performClick();
        Dialog form = dialogWith(R.id.dmtedtamnt);
        ((EditText) form.findViewById(R.id.dmtedtamnt)).setText("7000");
        // The charge is 1%: 7000 gives 70.00 and a total of 7070.00. The same text comes from the
        // check-charges button below.
        waitFor("the charge preview", () -> infoText().equals("Amount Rs.7000, Charges Rs.70.00, Total Rs.7070.00"));
        pressOk();
        form.findViewById(R.id.dmtbtntfrcheckcharges).performClick();
        waitFor("the charges", () -> infoText().equals("Amount Rs.7000, Charges Rs.70.00, Total Rs.7070.00"));
        pressOk();
        // Once OK is pressed no message dialog is showing, so the next summary cannot be confused
        // with the charge dialog.
        assertEquals("", infoText());

        form.findViewById(R.id.dmtbtntfrproceed).performClick();
        waitFor("the summary", () -> infoText().startsWith("Transfer Total Amount = 7000"));
        String summary = infoText();
        // the wallet (5000.00) can't pay 5000 + 50 but pays 2000 + 20
        assertTrue(summary, summary.contains("0). Transfer Amount = Rs.5000 [Transaction Failed: insufficient wallet balance]"));
        // 7000 is split into chunks of 5000 and 2000; the chunks are numbered from 0 and each one
        // has its own result.
        assertTrue(summary, summary.contains("1). Transfer Amount = Rs.2000 [Transaction Successful: Rs.2000 to SUNIL SHARMA, Bank Ref No "));
        // Only the successful chunk counts against the limit: 25000 − 2000 = 23000.
        waitFor("the new limit", () -> text(list.getWindow().getDecorView(), R.id.textlimitshow).startsWith("Limit : Rs.23000.00"));
        // The wallet paid 2000 plus its 20 charge: 5000.00 − 2020 = 2980.00.
        assertTrue(get("https://portal.example/ReCharge/AndroidApi.asmx/Balance?MobileNo=" + DEALER + "&PinNo=" + PIN).contains("\"2980.00\""));
    }

    @Test
    public void transactionsByDateWithCheckStatusAndTheDmrListOfTheEntryScreen() throws Exception {
        // Seeded outside the UI so the transaction list holds one NEFT row that is still awaited.
        send(RAVI, "B7002", 1000, "NEFT");
        FragmentDMTBenifiListNew list = openList(RAVI, 2);
        list.findViewById(R.id.linlayhrztrbb).performClick();
        ListView txns = list.findViewById(R.id.lvtranslist2);
        waitFor("the transactions", () -> txns.getAdapter().getCount() == 1);
        View txn = row(txns, 0);
        assertTrue(text(txn, R.id.transTarget1).contains("\nStatus: Response Awaited/Initiated\nAmount: 1000.00\nName: SUNIL SHARMA\n"));
        // Check status asks the server again; the same transaction is now reported as Success in a
        // message dialog.
        txn.findViewById(R.id.imagechkst).performClick();
        waitFor("the status", () -> infoText().startsWith("Rs.1000.00 to SUNIL SHARMA (NEFT): Success, Bank Ref No "));
        pressOk();
        type(list, R.id.edtStartDT, "2020-01-01");
        type(list, R.id.edtEndDT, "2020-01-31");
        // A date range with no transactions leaves the list as it is and shows a toast.
        list.findViewById(R.id.btnSubmit).performClick();
        waitForToast("Data Not Available.");

        FragmentDMTValidateNew validate = openImps1();
        // The entry screen's DMR list opens as a dialog whose adapter is set only when the reply
        // arrives.
        validate.findViewById(R.id.dmtbtntranslist).performClick();
        Dialog dmr = dialogWith(R.id.lazyListdmr);
        ListView dmrList = dmr.findViewById(R.id.lazyListdmr);
        waitFor("the DMR list", () -> dmrList.getAdapter() != null);
        assertEquals(1, dmrList.getAdapter().getCount());
        assertTrue(text(row(dmrList, 0), R.id.transTarget1).contains("\nFrom: IMPS1\nStatus: Success\nSender Mobile: 9800000001\nAmount: 1000.00\n"));
        // The adapter is kept so the wait below can tell a reload, which sets a new adapter
        // object, from the old one.
        Object first = dmrList.getAdapter();
        dmr.findViewById(R.id.btnSubmitdmr).performClick();
        waitFor("the list again", () -> dmrList.getAdapter() != first);
        assertEquals(1, dmrList.getAdapter().getCount());
    }

    @Test
    public void chunksAreOf5000AndTheRestAndTheSendersLimitRejectsThem() {
        // Meena's limit is 1000, so every chunk above it is refused before any money moves.
        FragmentDMTBenifiListNew list = openList(MEENA, 1);
        String rejected = " [Request Rejected: the sender's remaining limit is Rs.1000.00]";
        // 12000 becomes 5000, 5000 and 2000, numbered 0 to 2, all rejected.
        String summary = transfer(list, 0, "12000");
        assertTrue(summary, summary.contains("0). Transfer Amount = Rs.5000" + rejected));
        assertTrue(summary, summary.contains("1). Transfer Amount = Rs.5000" + rejected));
        assertTrue(summary, summary.contains("2). Transfer Amount = Rs.2000" + rejected));
        // 10000 gives two chunks of 5000, so there is no chunk 2.
        summary = transfer(list, 0, "10000");
        assertTrue(summary, summary.contains("1). Transfer Amount = Rs.5000" + rejected));
        assertFalse(summary, summary.contains("2)."));
        // 1000 fits in one chunk and within the limit, which leaves the limit at 0.00.
        summary = transfer(list, 0, "1000");
        assertTrue(summary, summary.contains("0). Transfer Amount = Rs.1000 [Transaction Successful"));
        assertFalse(summary, summary.contains("1)."));
        waitFor("the limit used up", () -> text(list.getWindow().getDecorView(), R.id.textlimitshow).startsWith("Limit : Rs.0.00"));
    }

    @Test
    public void transactionStatusCodesShowAsTheirNames() throws Exception {
        // With charges of 10 each, the first two sends leave the wallet at 5000 − 2020 = 2980.
        send(RAVI, "B7002", 1000, "IMPS");
        send(RAVI, "B7002", 1000, "NEFT");
        send(RAVI, "B7002", 5000, "IMPS"); // 5050 > the wallet's 2980
        send(MEENA, "B7005", 2000, "IMPS"); // > Meena's limit
        FragmentDMTBenifiListNew list = openList(RAVI, 2);
        list.findViewById(R.id.linlayhrztrbb).performClick();
        ListView txns = list.findViewById(R.id.lvtranslist2);
        waitFor("the transactions", () -> txns.getAdapter().getCount() == 4);
        // The expected names follow the four sends in reverse order, the last send first: Meena's
        // rejection, the failed 5000, the awaited NEFT, then the successful IMPS.
        String[] names = {"Request Rejected", "Fail", "Response Awaited/Initiated", "Success"};
        for (int i = 0; i < names.length; i++) {
            assertTrue(names[i], text(row(txns, i), R.id.transTarget1).contains("\nStatus: " + names[i] + "\n"));
        }
    }

    @Test
    public void aWrongOtpKeepsAVerifiedBeneficiaryAndAnUnverifiedOneGoesWithoutOtp() {
        FragmentDMTBenifiListNew list = openList(RAVI, 2);
        ben(list, 0).findViewById(R.id.imagedeletebene).performClick();
        pressOk();
        // A wrong code leaves the verified beneficiary in place; the server answers with an
        // "Invalid OTP" toast.
        enterOtp(RAVI, false);
        waitForToast("Invalid OTP");
        assertEquals(2, benCount(list));

        // Anita is unverified, so after the confirmation she is deleted with no OTP step.
        ben(list, 1).findViewById(R.id.imagedeletebene).performClick();
        pressOk();
        waitFor("the delete", () -> benCount(list) == 1);
        assertEquals("Beneficiary Anita Verma deleted", ShadowToast.getTextOfLatestToast());
    }
}
