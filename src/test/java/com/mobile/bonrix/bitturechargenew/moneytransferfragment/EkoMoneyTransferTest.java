/*
 * Robolectric tests that drive the EKO money-transfer page through its widgets, as a user would,
 * and check the views, toasts and dialogs it shows. openEkoPage logs in, validates the seeded
 * sender, opens the page from the drawer and waits until the one-beneficiary list and the balance
 * have loaded. It also sets the shared fields home and nav, so every test calls it first. Each
 * test then works one feature: adding a beneficiary, recreating the screen, transferring,
 * deleting, searching banks offline, or refusing bad input. Dialogs are found by a view they
 * contain, because progress dialogs are shown over the others. After a change on the server,
 * serverLists polls the server before the test waits for the page to show it.
 */
package com.mobile.bonrix.bitturechargenew.moneytransferfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.mobile.bonrix.bitturechargenew.AppTest;
import com.mobile.bonrix.bitturechargenew.R;
import com.mobile.bonrix.bitturechargenew.activity.NavigationDrawerActivity;
import com.mobile.bonrix.bitturechargenew.ekodmr.EKO_FragmentDMTValidateGo;
import com.mobile.bonrix.bitturechargenew.utils.CustomHttpClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The EKO page (drawer entry 20) for the sender validated last. */
public class EkoMoneyTransferTest extends AppTest {

    /** The seeded sender, registered with one beneficiary (RAVI KUMAR, State Bank of India). */
    static final String SENDER = "9800000001";

    /**
     * Kept so a test can recreate the activity; a new activity then has to be read back into nav.
     */
    private ActivityController<NavigationDrawerActivity> home;
    /**
     * page() reads the fragment through this field, so it must point at the current activity after
     * any recreate.
     */
    private NavigationDrawerActivity nav;

    /** As a user: log in, validate the sender on the EKO2 entry, then open the EKO page from the drawer. */
    private View openEkoPage() {
        home = homeAs(DEALER, "Dealer", "Demo Dealer");
        nav = home.get();
        // The validation screen is built as its own activity and brought up through its lifecycle
        // before its views are used.
        EKO_FragmentDMTValidateGo validate = Robolectric.buildActivity(EKO_FragmentDMTValidateGo.class).setup().get();
        ((EditText) validate.findViewById(R.id.dmtedtmobile)).setText(SENDER);
        validate.findViewById(R.id.btnproceed).performClick();
        // Validation counts as finished once the screen asks to start another activity; the intent
        // is only peeked, never launched.
        waitFor("the validation", () -> shadowOf(validate).peekNextStartedActivity() != null);
        ((NavigationView) nav.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(20, 0);
        // Running the main looper lets the drawer's fragment change take effect before page()
        // looks it up.
        shadowOf(Looper.getMainLooper()).idle();
        View page = page();
        // Both conditions are needed: the list and the balance can arrive at different times.
        waitFor("the list", () -> rows(page, R.id.lvbenilist) == 1 && text(page, R.id.textuserbalance).equals("5000.00"));
        return page;
    }

    private View page() {
        // Returns the view of whichever fragment is in the container now, so a call after the
        // fragment is replaced gives a different view.
        return nav.getSupportFragmentManager().findFragmentById(R.id.container).getView();
    }

    private static int rows(View root, int listId) {
        ListView list = root.findViewById(listId);
        // Without an adapter this gives -1 rather than 0, so a wait for an empty list cannot pass
        // before the list has loaded.
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount();
    }

    private static View row(View root, int listId, int position) {
        ListView list = root.findViewById(listId);
        // Builds a fresh row with no recycled view; its buttons react only through listeners that
        // getView itself sets.
        return list.getAdapter().getView(position, null, list);
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** The latest shown dialog that has this view (progress dialogs come and go over the others). */
    static Dialog dialogWith(int id) {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks from the newest shown dialog back. If a progress dialog without the id was shown
        // after the one wanted, it is skipped.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).findViewById(id) != null) {
                return shown.get(i);
            }
        }
        // Null when no shown dialog has the view; the transfer test relies on this to show that
        // nothing has appeared yet.
        return null;
    }

    /** Opens the bank search of the add tab and waits for the banks. */
    private static ListView bankSearch(View page) {
        page.findViewById(R.id.linlayhrzstvbb).performClick();
        page.findViewById(R.id.dmtedtbankname).performClick();
        // Fails with a null pointer if the click did not show the search dialog.
        ListView banks = dialogWith(R.id.ListView01).findViewById(R.id.ListView01);
        // Seven banks are expected; the filter test later narrows these to 1 and 5.
        waitFor("the banks", () -> banks.getAdapter() != null && banks.getAdapter().getCount() == 7);
        return banks;
    }

    /** Waits, without running the UI thread, until the server lists this many beneficiaries of the sender. */
    private static void serverLists(int beneficiaries) throws Exception {
        String url = "https://dmt-gateway.example/ReCharge/EKOMoneytransfer.asmx/AllBeneficiary?MobileNo=" + DEALER
                + "&PinNo=" + PIN + "&MobileNumber=" + SENDER;
        // Counts beneficiaries by splitting the reply on the quoted key: two occurrences give
        // three parts, so length - 1 is 2.
        waitForServer("the request, sent off the UI thread",
                () -> CustomHttpClient.executeHttpGet(url).split("\"recipient_id\"").length - 1 == beneficiaries);
    }

    /** Opens the transfer dialog of the first beneficiary. */
    private static Dialog transferDialog(View page) {
        row(page, R.id.lvbenilist, 0).findViewById(R.id.btntransfer).performClick();
        // The transfer dialog is picked out by its proceed button.
        return dialogWith(R.id.dmtbtntfrproceed);
    }

    @Test
    public void listShowsBeneficiariesBalanceAndLimitThenAddsOneFoundByBankSearch() throws Exception {
        View page = openEkoPage();
        assertEquals("Limit : Rs.25000.00", text(page, R.id.textlimitshow));
        assertTrue(text(row(page, R.id.lvbenilist, 0), R.id.spinnerTarget1).startsWith("Name: RAVI KUMAR"));

        ListView banks = bankSearch(page);
        // Index 1 is clicked; the next assertion checks that it is HDFC Bank.
        banks.getAdapter().getView(1, null, banks).performClick(); // HDFC Bank
        assertEquals("HDFC Bank", text(page, R.id.dmtedtbankname));
        waitFor("the bank's rules", () -> page.findViewById(R.id.dmtbtnverify).getVisibility() == View.VISIBLE);
        assertEquals("IFSC code not required for HDFC Bank", text(page, R.id.textAccNo));
        type(page, R.id.dmtedtaccnobb, "50100012345678");
        page.findViewById(R.id.dmtbtnverify).performClick();
        // Verify has to fill in the holder's name before submit is pressed.
        waitFor("the holder's name", () -> text(page, R.id.dmtedtreceiptname).equals("PRIYA SHARMA"));
        page.findViewById(R.id.dmtbtnsubmitaddbb).performClick();
        // The server must hold both beneficiaries before the test waits on the page.
        serverLists(2);
        // Adding replaces the fragment, so the captured page is stale, and from here on rows are
        // read through page().
        waitFor("the new list", () -> page() != page && rows(page(), R.id.lvbenilist) == 2);
        assertTrue(text(row(page(), R.id.lvbenilist, 1), R.id.spinnerTarget1).contains("Acc No: 50100012345678"));
    }

    @Test
    public void bankIsChosenAgainAfterTheScreenIsRecreated() {
        View page = openEkoPage();
        ListView banks = bankSearch(page);
        banks.getAdapter().getView(1, null, banks).performClick(); // HDFC Bank
        waitFor("the bank's rules", () -> page.findViewById(R.id.dmtbtnverify).getVisibility() == View.VISIBLE);
        // The recreated activity has a new fragment, so both nav and the page have to be read
        // again.
        home.recreate(); // as on rotation: the new page has no bank list yet
        nav = home.get();
        shadowOf(Looper.getMainLooper()).idle();
        // The bank chosen before recreation is not carried over.
        assertEquals("", text(page(), R.id.dmtedtbankname));
    }

    @Test
    public void transferGoesInPartsOf5000AndShowsTheSummaryAndTransactions() {
        View page = openEkoPage();
        Dialog transfer = transferDialog(page);
        // type looks fields up from a root view, so the dialog's decor view is passed in.
        type(transfer.getWindow().getDecorView(), R.id.dmtedtamnt, "7000");
        type(transfer.getWindow().getDecorView(), R.id.dmtedtdocnumber, "234567890123");
        type(transfer.getWindow().getDecorView(), R.id.dmtedtpincode, "400001");
        transfer.findViewById(R.id.dmtbtntfrproceed).performClick();
        // Right after the click no summary exists, because the parts are sent off the UI thread.
        assertNull("the parts are sent off the UI thread", dialogWith(R.id.textViewmsg1));

        waitFor("the summary", () -> dialogWith(R.id.textViewmsg1) != null);
        String summary = text(dialogWith(R.id.textViewmsg1).getWindow().getDecorView(), R.id.textViewmsg1);
        assertTrue(summary, summary.startsWith("Transfer Total Amount = 7000"));
        // 7000 is split into 5000 and 2000. The first part succeeds and uses up the whole balance
        // of 5000.
        assertTrue(summary, summary.contains("0). Transfer Amount = Rs.5000 [Transaction successful. Rs.5000.00 sent to RAVI KUMAR by IMPS"));
        assertTrue(summary, summary.contains("1). Transfer Amount = Rs.2000 [Insufficient balance]"));
        // The balance falls from 5000 to 0, and the limit falls from 25000 by the 5000 sent, to
        // 20000.
        waitFor("the new balance and limit", () -> text(page, R.id.textuserbalance).equals("0.00")
                && text(page, R.id.textlimitshow).equals("Limit : Rs.20000.00"));

        // Opens the transactions tab. Only the successful 5000 part should be listed.
        page.findViewById(R.id.linlayhrztrbb).performClick();
        waitFor("the transactions", () -> rows(page, R.id.lvtranslist) == 1);
        String txn = text(row(page, R.id.lvtranslist, 0), R.id.transTarget1);
        assertTrue(txn, txn.contains("Status: Success\nAmount: 5000.00\nName: RAVI KUMAR"));
    }

    @Test
    public void deleteRemovesTheBeneficiary() throws Exception {
        View page = openEkoPage();
        row(page, R.id.lvbenilist, 0).findViewById(R.id.imagedeletebene).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the dialog hands the click on through the UI thread
        // The deletion is confirmed on the server before the test waits for the list to empty.
        serverLists(0);
        waitFor("the empty list", () -> rows(page, R.id.lvbenilist) == 0);
        assertEquals("Beneficiary RAVI KUMAR deleted successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bankSearchTypedInOfflineThenWidenedAgainBringsTheBanksBack() {
        View page = openEkoPage();
        ConnectivityManager connectivity = (ConnectivityManager) page.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager net = shadowOf(connectivity);
        // The current network is saved so it can be restored after the offline part.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network the page reports no connection and loads no banks.
        net.setActiveNetworkInfo(null);
        page.findViewById(R.id.linlayhrzstvbb).performClick();
        page.findViewById(R.id.dmtedtbankname).performClick();
        assertEquals("Internet Connection Not Available", ShadowToast.getTextOfLatestToast());
        // The search dialog still opens while offline, with an empty list behind its search box.
        Dialog offline = dialogWith(R.id.EditText01);
        ((EditText) offline.findViewById(R.id.EditText01)).setText("ICICI"); // no banks yet to filter
        offline.dismiss();
        // Back online, bankSearch opens a new dialog and loads the banks afresh.
        net.setActiveNetworkInfo(online);

        ListView banks = bankSearch(page);
        EditText search = dialogWith(R.id.EditText01).findViewById(R.id.EditText01);
        search.setText("ICICI");
        waitFor("one bank", () -> banks.getAdapter().getCount() == 1);
        search.setText("I");
        // Widening from "ICICI" to "I" brings the count back up to 5, so each search filters the
        // full list of seven rather than the last result.
        waitFor("the banks with an I", () -> banks.getAdapter().getCount() == 5);
    }

    @Test
    public void badInputIsRefusedWithThePagesMessages() {
        View page = openEkoPage();
        Dialog transfer = transferDialog(page);
        View form = transfer.getWindow().getDecorView();
        type(form, R.id.dmtedtpincode, "400001");
        type(form, R.id.dmtedtdocnumber, "234567890123");
        // An empty amount and 30000, which is above the 25000 limit, are each refused with their
        // own toast.
        String[][] cases = {{"", "Invalid Amount."}, {"30000", "Your Transfer Limit is lower than Transfer Amount."}};
        for (String[] c : cases) {
            type(form, R.id.dmtedtamnt, c[0]);
            transfer.findViewById(R.id.dmtbtntfrproceed).performClick();
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        type(form, R.id.dmtedtamnt, "100");
        // A 10-digit Aadhar number is refused, while the transfer test went through with 12
        // digits.
        type(form, R.id.dmtedtdocnumber, "2345678901");
        transfer.findViewById(R.id.dmtbtntfrproceed).performClick();
        assertEquals("Invalid Aadhar Card Number.", ShadowToast.getTextOfLatestToast());
        ((Spinner) form.findViewById(R.id.spinedtdoctype)).setSelection(1);
        type(form, R.id.dmtedtdocnumber, "ABCDE1234");
        transfer.findViewById(R.id.dmtbtntfrproceed).performClick();
        assertEquals("Invalid Pan Card Number.", ShadowToast.getTextOfLatestToast());
        // A 10-character PAN passes, so the 5-digit pin code is the only field left to be refused.
        type(form, R.id.dmtedtdocnumber, "ABCDE1234F");
        type(form, R.id.dmtedtpincode, "40001");
        transfer.findViewById(R.id.dmtbtntfrproceed).performClick();
        assertEquals("Invalid Pin Code.", ShadowToast.getTextOfLatestToast());
        // After every refusal the dialog is still open.
        assertTrue(transfer.isShowing());
        transfer.findViewById(R.id.dmtbtntfrcancel).performClick();

        page.findViewById(R.id.linlayhrzstvbb).performClick();
        // Nine digits, one short of the sender's number, is refused as a mobile number.
        type(page, R.id.dmtedtmobilenoaddbb, "980000000");
        page.findViewById(R.id.dmtbtnsubmitaddbb).performClick();
        assertEquals("Invalid Mobile No.", ShadowToast.getTextOfLatestToast());
        type(page, R.id.dmtedtmobilenoaddbb, SENDER);
        // A valid mobile number together with a 5-digit account number is refused.
        type(page, R.id.dmtedtaccnobb, "12345");
        page.findViewById(R.id.dmtbtnsubmitaddbb).performClick();
        assertEquals("Invalid Account Number.", ShadowToast.getTextOfLatestToast());
    }
}
