/*
 * Exercises the Eko AEPS flow: the AEPS tile on the home grid, agent onboarding, OTP validation
 * and device activation on AepsDmtValidate, the settlement bank and commission, withdrawals
 * through EkoPayActivity and the transaction list. It reuses the dialog and intent helpers of
 * MinksAepsTest. openAepsAsValidatedDealer writes the validated agent's mobile and user code into
 * the app's preferences before the page opens, and the withdraw flow then sends that user code to
 * EkoPay. withdrawThroughEkoPay fills EkoPay's tagged fields and returns its result to the
 * withdraw page, and the tests read dialogs, toasts and the wallet balance.
 */
package com.mobile.bonrix.bitturechargenew.ekoaeps;

import static com.mobile.bonrix.bitturechargenew.aeps.MinksAepsTest.dialog;
import static com.mobile.bonrix.bitturechargenew.aeps.MinksAepsTest.dialogText;
import static com.mobile.bonrix.bitturechargenew.aeps.MinksAepsTest.next;
import static com.mobile.bonrix.bitturechargenew.aeps.MinksAepsTest.started;
import static com.mobile.bonrix.bitturechargenew.aeps.MinksAepsTest.startedForResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.mobile.bonrix.bitturechargenew.AppTest;
import com.mobile.bonrix.bitturechargenew.R;
import com.mobile.bonrix.bitturechargenew.activity.NavigationDrawerActivity;
import com.mobile.bonrix.bitturechargenew.utils.AppUtils;
import com.mobile.bonrix.bitturechargenew.utils.CustomHttpClient;

import in.co.eko.ekopay.EkoPayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.EkoAepsApi;

/** The AEPS tile, and the Eko AEPS home, withdraw and transactions. */
public class EkoAepsTest extends AppTest {

    /** Home, the AEPS tile, the Eko AEPS home. */
    private static AepsDmtValidate openAeps(String mobile, String type, String name) {
        NavigationDrawerActivity nav = openHomeAs(mobile, type, name);
        tapTile(nav.getWindow().getDecorView(), "AEPS");
        // The tile must start AepsDmtValidate; next builds it from that intent.
        return next(nav, AepsDmtValidate.class);
    }

    /** What validating the demo dealer's own agent leaves behind. */
    private static AepsDmtValidate openAepsAsValidatedDealer() {
        // commit() writes both preferences synchronously, so they are in place when the page reads
        // them while opening; 20810001 is the user code the EkoPay intent must later carry.
        prefs().edit().putString(AppUtils.AEPSVALIDATE_MOB_PREF, DEALER).putString(AppUtils.AEPSUSER_CODE_PREF, "20810001").commit();
        AepsDmtValidate aeps = openAeps(DEALER, "Dealer", "Demo Dealer");
        // "Active" on the page shows it has looked up the stored agent.
        waitFor("the agent", () -> text(aeps.getWindow().getDecorView(), R.id.txtagent).contains("AEPS Service : Active"));
        return aeps;
    }

    private static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    private static void press(int id) {
        // dialog returns null when no showing dialog has the view, which makes this throw, so call
        // it only once the dialog is on screen.
        dialog(id).findViewById(id).performClick();
    }

    /** An unknown agent's validation opens the onboarding form, which is sent with this PAN. */
    private static void onboard(AepsDmtValidate aeps, String pan) {
        // Validating 9876543210 as an unknown agent opens the onboarding form rather than an OTP
        // prompt.
        validate(aeps, "9876543210");
        // The form is recognised by its PAN field.
        waitFor("the onboarding", () -> dialog(R.id.edtpan) != null);
        Dialog form = dialog(R.id.edtpan);
        type(form, R.id.edtfirstname, "Ravi");
        type(form, R.id.edtlastname, "Kumar");
        type(form, R.id.edtemail, "ravi@example.com");
        type(form, R.id.edtdob, "1990-04-01");
        type(form, R.id.edtshop, "Ravi Stores");
        type(form, R.id.edtpan, pan);
        type(form, R.id.edtpincode, "380001");
        // OK on the form sends it.
        press(R.id.BTN_OK1);
    }

    private static void validate(AepsDmtValidate aeps, String mobile) {
        ((EditText) aeps.findViewById(R.id.edtagentmobile)).setText(mobile);
        aeps.findViewById(R.id.btnvalidate).performClick();
    }

    /** From the AEPS home to the EkoPay stand-in, which carries out the customer's transaction. */
    private static AepsDmtWithdrawMoney withdrawThroughEkoPay(AepsDmtValidate aeps, String customer, String amount) {
        aeps.findViewById(R.id.btnwithdraw).performClick();
        AepsDmtWithdrawMoney withdraw = next(aeps, AepsDmtWithdrawMoney.class);
        // The withdraw page starts EkoPay for a result as soon as it opens.
        Intent intent = startedForResult(withdraw, EkoPayActivity.class);
        // The user code stored by openAepsAsValidatedDealer.
        assertEquals("20810001", intent.getStringExtra("user_code"));
        EkoPayActivity sdk = Robolectric.buildActivity(EkoPayActivity.class, intent).setup().get();
        View root = sdk.getWindow().getDecorView();
        ((EditText) root.findViewWithTag("aadhar")).setText("567856785678");
        ((EditText) root.findViewWithTag("mobile")).setText(customer);
        ((EditText) root.findViewWithTag("bank")).setText("607094");
        ((EditText) root.findViewWithTag("amount")).setText(amount);
        // EkoPay's views are found by tag; the amount may be "", as one test passes.
        root.findViewWithTag("submit").performClick();
        waitFor("EkoPay's result", sdk::isFinishing);
        // Hands EkoPay's result code and data to the withdraw page's onActivityResult, as if
        // EkoPay had returned.
        shadowOf(withdraw).receiveResult(intent, shadowOf(sdk).getResultCode(), shadowOf(sdk).getResultIntent());
        return withdraw;
    }

    private static String balance(String mobile) throws Exception {
        // The same wallet read as in MinksAepsTest; the reply holds the balance in quotes.
        return CustomHttpClient.executeHttpGet("https://portal.example/ReCharge/AndroidApi.asmx/Balance?MobileNo=" + mobile + "&PinNo=" + PIN);
    }

    /** The AEPS tile offers the activation to a user without the rights, then opens the AEPS home. */
    @Test
    public void aepsTileActivatesTheServiceThenOpensItsPage() {
        NavigationDrawerActivity nav = openHomeAs(USER, "Dealer", "Demo User"); // a dealer's grid, no AePS rights yet
        tapTile(nav.getWindow().getDecorView(), "AEPS");
        waitFor("the activation offer", () -> dialogText(R.id.textViewtitle1).equals("AePS Activation"));
        // OK accepts the activation offer.
        press(R.id.BTN_OK1);
        waitFor("the activation", () -> dialogText(R.id.textViewmsg1).startsWith("AePS activated"));
        // The first tap started nothing; the activation offer took the place of the page.
        assertNull(shadowOf(nav).peekNextStartedActivity());
        tapTile(nav.getWindow().getDecorView(), "AEPS");
        // After activation the same tile opens the AEPS home.
        next(nav, AepsDmtValidate.class);
    }

    /** A new agent is onboarded, validated by its OTP, and its AEPS service activated on a device. */
    @Test
    public void newAgentIsOnboardedVerifiedAndActivated() {
        AepsDmtValidate aeps = openAeps(DEALER, "Dealer", "Demo Dealer");
        onboard(aeps, "ABCDE1234F");
        waitFor("the onboarding's answer", () -> dialogText(R.id.textViewmsg1).equals("Agent Ravi Kumar onboarded. User code: 20810002"));
        // Validating the same number again now finds the agent and sends an OTP instead of opening
        // the form.
        validate(aeps, "9876543210");
        waitFor("the OTP", () -> dialogText(R.id.textViewtitle1).equals("OTP sent to 9876543210"));
        // The OTP is read from EkoAepsApi, the one it sent to that number.
        type(dialog(R.id.edtotp), R.id.edtotp, EkoAepsApi.sentOtp("9876543210"));
        press(R.id.BTN_OK1);
        waitFor("the agent", () -> text(aeps.getWindow().getDecorView(), R.id.txtagent)
                .equals("Agent : Ravi Kumar (9876543210)\nUser Code : 20810002\nAEPS Service : Not Active"));
        aeps.findViewById(R.id.btnactivate).performClick();
        // Activate opens a device dialog, found by its model field.
        Dialog device = dialog(R.id.edtmodel);
        type(device, R.id.edtmodel, "MANTRA");
        type(device, R.id.edtserial, "MFS100-777");
        press(R.id.BTN_OK1);
        waitFor("the service", () -> text(aeps.getWindow().getDecorView(), R.id.txtagent).endsWith("AEPS Service : Active"));
        aeps.findViewById(R.id.btnservicestatus).performClick();
        waitFor("its status", () -> dialogText(R.id.textViewmsg1).equals("AePS service of Ravi Kumar: Active (MANTRA MFS100-777)"));
    }

    /** The settlement bank is shown and changed; the commission slab is listed. */
    @Test
    public void settlementBankChangesAndCommissionSlabIsListed() {
        AepsDmtValidate aeps = openAepsAsValidatedDealer();
        aeps.findViewById(R.id.btnbank).performClick();
        waitFor("the bank", () -> dialogText(R.id.textViewtitle1).equals("Settlement Bank"));
        assertTrue(dialogText(R.id.textViewmsg1).startsWith("Bank : State Bank of India\nAccount Number : 30123456789"));
        // OK on the bank dialog opens the form for changing it.
        press(R.id.BTN_OK1);
        waitFor("the bank form", () -> dialog(R.id.spinbank) != null);
        Dialog form = dialog(R.id.spinbank);
        ((Spinner) form.findViewById(R.id.spinbank)).setSelection(1);
        // Spinner position 1 is HDFC Bank, as the answer below names it.
        type(form, R.id.edtifsc, "HDFC0004321");
        type(form, R.id.edtaccount, "50100012345678");
        press(R.id.BTN_OK1);
        waitFor("the answer", () -> dialogText(R.id.textViewmsg1).equals("Settlement bank HDFC Bank (50100012345678) added"));
        // Asking again shows the bank just added in place of State Bank of India.
        aeps.findViewById(R.id.btnbank).performClick();
        waitFor("the new bank", () -> dialogText(R.id.textViewmsg1).startsWith("Bank : HDFC Bank\nAccount Number : 50100012345678"));
        aeps.findViewById(R.id.btncommission).performClick();
        waitFor("the commission", () -> dialogText(R.id.texttitle110).equals("AEPS Commission"));
        ListView slabs = dialog(R.id.ListView01).findViewById(R.id.ListView01);
        assertEquals(3, slabs.getAdapter().getCount());
    }

    /** Withdraw: EkoPay's result is shown, sent back (the wallet is credited) and shared. */
    @Test
    public void withdrawIsSentBackAndShared() throws Exception {
        AepsDmtWithdrawMoney withdraw = withdrawThroughEkoPay(openAepsAsValidatedDealer(), "9123456789", "1500");
        // The first dialog shows EkoPay's raw JSON result.
        waitFor("the result", () -> dialogText(R.id.textViewmsg1).contains("\"message\":\"Cash Withdrawal successful\""));
        // OK on that dialog leads to the Response dialog with the server's answer.
        press(R.id.BTN_OK1);
        waitFor("the response", () -> dialogText(R.id.textViewtitle1).equals("Response"));
        // 1504.00 is the 1500 withdrawn plus 4.00 commission, and 6504.00 less 1504.00 shows the
        // wallet held 5000.00 before.
        assertTrue(dialogText(R.id.textViewmsg1).endsWith("success. Rs. 1504.00 credited to your wallet, balance Rs. 6504.00"));
        assertTrue(balance(DEALER).contains("\"6504.00\""));
        // Cancel on the Response dialog shares the text and leads back to the AEPS home.
        press(R.id.BTN_CANCEL1);
        // The latest start is a chooser, and EXTRA_INTENT holds the share intent it wraps.
        Intent share = shadowOf(withdraw).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT); // the latest
        // The page's other start is its way back to AepsDmtValidate.
        started(withdraw, AepsDmtValidate.class);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Rs. 1504.00 credited"));
    }

    /** The transaction list by date: a local search, and the status check that records one not sent back. */
    @Test
    public void transactionListSearchesAndChecksStatus() {
        afternoon();
        // This withdrawal goes through with an empty amount.
        withdrawThroughEkoPay(openAepsAsValidatedDealer(), "9123456789", "");
        withdrawThroughEkoPay(openAepsAsValidatedDealer(), "9000000001", "2000");
        // Neither withdrawal's result dialog above had OK pressed.
        AepsDmtValidate aeps = openAepsAsValidatedDealer();
        aeps.findViewById(R.id.btntxnlist).performClick();
        AepsTxnList list = next(aeps, AepsTxnList.class);
        ListView rows = list.findViewById(R.id.ListViewdebit);
        // Both withdrawals are listed.
        waitFor("the list", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        ((EditText) list.findViewById(R.id.EditText01)).setText("9000000001");
        // Typing in the search box narrows the rows with no button press, down to the row of
        // customer 9000000001.
        waitFor("the search", () -> rows.getAdapter().getCount() == 1);
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("Status: Pending", text(row, R.id.textPaymentType));
        // The message argument is the date text itself, so a failure shows what was on the row;
        // the pattern is a two-digit day, a month word and a four-digit year, followed by
        // AFTERNOON.
        assertTrue(text(row, R.id.textdatetime), text(row, R.id.textdatetime).matches("\\d\\d \\w+ \\d{4}" + AFTERNOON));
        row.findViewById(R.id.btntxncomplaint).performClick();
        // 2004.00 credited is the 2000 withdrawn plus 4.00, the same 4.00 as on the 1500
        // withdrawal above.
        waitFor("the status", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("success. Rs. 2004.00 credited"));
    }

    /** A wrong OTP and a bad PAN are refused; the withdraw page without an agent returns at once, asking nothing. */
    @Test
    public void agentRulesRefuseWrongOtpBadPanAndMissingAgent() {
        AepsDmtValidate aeps = openAeps(DEALER, "Dealer", "Demo Dealer");
        // The dealer's own number is a known agent, so validation asks for an OTP.
        validate(aeps, DEALER);
        waitFor("the OTP", () -> dialog(R.id.edtotp) != null);
        // Picks an OTP sure to differ from the one sent: 000000, or 111111 if 000000 is the real
        // one.
        String wrong = EkoAepsApi.sentOtp(DEALER).equals("000000") ? "111111" : "000000";
        type(dialog(R.id.edtotp), R.id.edtotp, wrong);
        press(R.id.BTN_OK1);
        waitFor("the refusal", () -> dialogText(R.id.textViewmsg1).equals("Invalid OTP"));
        // ABCDE12345 ends in a digit where ABCDE1234F ends in a letter, and is refused.
        onboard(aeps, "ABCDE12345");
        waitFor("the refusal", () -> dialogText(R.id.textViewmsg1).equals("Invalid PAN number"));
        aeps.findViewById(R.id.btnwithdraw).performClick();
        AepsDmtWithdrawMoney withdraw = next(aeps, AepsDmtWithdrawMoney.class);
        // With no validated agent, the withdraw page is finishing as soon as it opens.
        assertTrue(withdraw.isFinishing());
        started(withdraw, AepsDmtValidate.class);
        // A wall-clock second, so any request the page had started has time to answer.
        long later = System.currentTimeMillis() + 1000;
        waitFor("a second", () -> System.currentTimeMillis() > later);
        // A null here means no toast at all in this test; the refusals above came as dialogs.
        assertNull(ShadowToast.getTextOfLatestToast()); // no "Error in sending request." of a request after leaving
    }
}
