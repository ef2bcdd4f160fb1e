/*
 * Robolectric tests of the MinksPay money transfer, reached as DEALER from the "Money Transfer"
 * tile: sender check and registration, the beneficiary list with its bottom tabs, transfers, the
 * history with PDF receipts, and refunds. Screens are chained with started and next, which take
 * the intent a screen starts and build the target activity from it. RecyclerViews are measured and
 * laid out by hand so their row holders exist, and dialogs are found by their text through texts
 * and shownDialog. The server is also called directly through minks and balance to seed data and
 * read the wallet, and OTPs are read from MinksPayApi.otpSentTo.
 */
package com.mobile.bonrix.bitturechargenew.minkspaymoneytransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mobile.bonrix.bitturechargenew.AppTest;
import com.mobile.bonrix.bitturechargenew.R;
import com.mobile.bonrix.bitturechargenew.activity.NavigationDrawerActivity;
import com.mobile.bonrix.bitturechargenew.utils.AppUtils;
import com.mobile.bonrix.bitturechargenew.utils.CustomHttpClient;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import stubserver.MinksPayApi;

/** The MinksPay money transfer, from the home tile "Money Transfer". */
public class MinksPayTest extends AppTest {

    /** Spinner selection as on a device: its listener is called in layout, not inside setSelection. */
    @BeforeClass
    public static void realSpinnerSelection() {
        // Set for the whole class before any test runs, so a spinner's listener fires only once
        // layout runs; callers idle the looper after setSelection for that reason.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @AfterClass
    public static void shadowSpinnerSelection() {
        // Cleared afterwards so other test classes keep Robolectric's default spinner behaviour.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** The seeded sender: beneficiaries Suresh Patel (102, SBI, verified) and Meena Shah (103, HDFC). */
    private static final String SENDER = "9876543210";

    private static ValidateActivity openMoneyTransfer() {
        NavigationDrawerActivity nav = openHomeAs(DEALER, "Dealer", "Demo Dealer");
        tapTile(nav.getWindow().getDecorView(), "Money Transfer");
        // The tile starts ValidateActivity as a new activity, which next builds.
        return next(nav, ValidateActivity.class);
    }

    /** The screen this one starts, once it has started it. */
    private static Intent started(Activity from, Class<? extends Activity> type) {
        // Peeks while waiting, then takes the intent, so a second call on the same activity waits
        // for a further start.
        waitFor("the next screen", () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // setup() moves the new activity through create, start, resume and visible, so its first
        // requests begin here.
        return Robolectric.buildActivity(type, started(from, type)).setup().get();
    }

    /**
     * The field with id input_amount takes the sender's mobile number on this screen.
     */
    private static void validate(ValidateActivity screen, String sender) {
        ((EditText) screen.findViewById(R.id.input_amount)).setText(sender);
        screen.findViewById(R.id.validate).performClick();
    }

    private static FragmentDMTBenifiListcby openSender(String sender) {
        ValidateActivity screen = openMoneyTransfer();
        validate(screen, sender);
        return next(screen, FragmentDMTBenifiListcby.class);
    }

    private static boolean holds(RecyclerView list, int count) {
        // A missing view or an unset adapter counts as not holding, so waits can poll before the
        // list exists.
        return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == count;
    }

    /** The list's rows once it holds this many, laid out in full. */
    private static RecyclerView rows(Activity screen, int id, int count) {
        waitFor(count + " rows", () -> holds(screen.findViewById(id), count));
        RecyclerView list = screen.findViewById(id);
        // A 1080 by 20000 pixel layout gives every row room, so the RecyclerView binds a holder
        // for each one; without it findViewHolderForAdapterPosition returns null for unbound rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        // Precondition: rows must have laid the list out, otherwise the holder is null and this
        // throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A text of a beneficiary row as it is now ("" while the list doesn't hold that many rows). */
    private static String beneficiary(Activity screen, int count, int position, int textId) {
        // Returns "" instead of failing while a refresh briefly leaves the list with a different
        // count, so it can be polled inside waitFor.
        return holds(screen.findViewById(R.id.recyclerView), count) ? text(row(rows(screen, R.id.recyclerView, count), position), textId) : "";
    }

    /** All texts of a view tree, one per line. */
    private static String texts(View view) {
        // Buttons and EditTexts extend TextView, so their labels and contents are collected too;
        // groups are walked depth first in child order.
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /** The newest dialog on screen that shows this text, or null. */
    private static Dialog shownDialog(String containing) {
        // Newest first and only dialogs still showing; the text may be in any view of the dialog.
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog dialog = shown.get(i);
            if (dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(containing)) return dialog;
        }
        return null;
    }

    private static String waitForDialog(String containing) {
        waitFor("a dialog with " + containing, () -> shownDialog(containing) != null);
        // Returns all the dialog's texts, one per line, for callers to search.
        return texts(shownDialog(containing).getWindow().getDecorView());
    }

    private static void waitForToast(String text) {
        waitFor("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String minks(String call) throws Exception {
        // The credentials are appended with "&", so the call must already contain "?" and its own
        // parameters.
        return CustomHttpClient.executeHttpGet("https://moneyportal.example/Recharge/MinksPayMoneyTransfer.asmx/" + call
                + "&mobileNo=" + DEALER + "&pin=" + PIN);
    }

    private static String balance() throws Exception {
        // The "+" encodes a space in the query, so the message is "Bal" followed by the PIN.
        return CustomHttpClient.executeHttpGet("https://moneyportal.example/ReCharge/APIs.aspx?Mob=" + DEALER + "&message=Bal+" + PIN);
    }

    /**
     * Seeds a transfer on the server for the seeded sender, without the UI.
     */
    private static void transfer(String beneId, String account, int amount, String service) throws Exception {
        minks("MoneyTransfer?senderMobileNo=" + SENDER + "&amount=" + amount + "&service=" + service + "&beneAccountNo=" + account
                + "&RecipientId=" + beneId);
    }

    private static Dialog otpDialog() {
        // Found by its text, so any showing dialog containing "Enter OTP" counts.
        waitForDialog("Enter OTP");
        return shownDialog("Enter OTP");
    }

    private static void typeOtp(Dialog dialog, String otp) {
        ((EditText) dialog.findViewById(R.id.edtotp)).setText(otp);
        // Sends the typed code at once; the server's reply comes back as a toast or as the next
        // screen.
        dialog.findViewById(R.id.btnotpsend).performClick();
    }

    @Test
    public void aKnownSenderOpensItsBeneficiariesWithItsLimits() {
        ValidateActivity screen = openMoneyTransfer();
        validate(screen, SENDER);
        // The intent is taken before the list is built, so the prefs checked next are those the
        // validate screen wrote.
        Intent next = started(screen, FragmentDMTBenifiListcby.class);
        // consumedlmtpref holds the sender's name and the consumed amount on two lines.
        assertEquals("Ravi Kumar\n0", prefs().getString("consumedlmtpref", ""));
        FragmentDMTBenifiListcby list = Robolectric.buildActivity(FragmentDMTBenifiListcby.class, next).setup().get();
        // Two rows come from the server; the limit texts are read only after they load.
        RecyclerView rows = rows(list, R.id.recyclerView, 2);
        assertEquals("0", text(list.getWindow().getDecorView(), R.id.textconsumedlimit));
        assertEquals("25000", text(list.getWindow().getDecorView(), R.id.textremaininglimit));
        assertEquals("Name: Suresh Patel\nBank: State Bank of India\nAcc No: 30112233445\nIFSC Code: SBIN0001234",
                text(row(rows, 0), R.id.spinnerTarget1));
        // The text is compared exactly as the row shows it, spelling included.
        assertEquals("Varified: No", text(row(rows, 1), R.id.txtverify));
        // the saved remitter id stays the one the list just stored
        assertEquals("SND101", prefs().getString("remitterId", ""));
    }

    @Test
    public void aNewSenderRegistersAndConfirmsWithTheOtp() {
        ValidateActivity screen = openMoneyTransfer();
        validate(screen, "9000000001");
        FragmentDMTRegistrationcby registration = next(screen, FragmentDMTRegistrationcby.class);
        assertEquals("9000000001", text(registration.getWindow().getDecorView(), R.id.dmtedtmobileno));
        ((EditText) registration.findViewById(R.id.dmtedtfirstname)).setText("Asha");
        ((EditText) registration.findViewById(R.id.dmtedtlastname)).setText("Verma");
        ((EditText) registration.findViewById(R.id.dmtedtpincode)).setText("110001");
        registration.findViewById(R.id.dmtbtnsubmitreg).performClick();
        // The code is the one the server sent to the new number; the list screen starts only after
        // it is accepted.
        typeOtp(otpDialog(), MinksPayApi.otpSentTo("9000000001"));
        FragmentDMTBenifiListcby list = next(registration, FragmentDMTBenifiListcby.class);
        waitFor("the limit", () -> "25000".equals(text(list.getWindow().getDecorView(), R.id.textremaininglimit)));
        // The new sender has no beneficiaries, so the adapter is set but empty.
        assertEquals(0, list.<RecyclerView>findViewById(R.id.recyclerView).getAdapter().getItemCount());
    }

    @Test
    public void validationRefusesShortNumbersAndAsksUnconfirmedSendersForTheOtp() throws Exception {
        ValidateActivity screen = openMoneyTransfer();
        // Five digits are refused on the screen itself, so no request is sent.
        validate(screen, "98765");
        shadowOf(Looper.getMainLooper()).idle();
        // The message is searched across all texts on the screen rather than in one view.
        assertTrue(texts(screen.getWindow().getDecorView()).contains("Invalid Mobile No"));

        // Registering through the server alone leaves the sender unconfirmed; the first OTP is
        // saved to try it after a new one is sent.
        minks("RegisterCustomer?senderMobileNo=9000000002&firstName=Ali&lastName=Khan&pinCode=400001");
        String first = MinksPayApi.otpSentTo("9000000002");
        validate(screen, "9000000002"); // code 1003: a fresh OTP (ResendOTP) and its dialog
        Dialog otp = otpDialog();
        // The validate step sends a fresh code, so the saved first code is stale by now.
        waitFor("a new OTP", () -> !first.equals(MinksPayApi.otpSentTo("9000000002")));
        // The stale code is refused with a toast and the dialog stays open for a second try.
        typeOtp(otp, first);
        waitForToast("Invalid OTP");
        typeOtp(otp, MinksPayApi.otpSentTo("9000000002"));
        started(screen, FragmentDMTBenifiListcby.class);

        // registering a sender who is already confirmed opens the list with its limits (code 0)
        screen = openMoneyTransfer();
        // An unknown number opens registration; the mobile is then replaced with the already
        // confirmed SENDER.
        validate(screen, "9000000003");
        FragmentDMTRegistrationcby registration = next(screen, FragmentDMTRegistrationcby.class);
        ((EditText) registration.findViewById(R.id.dmtedtmobileno)).setText(SENDER);
        ((EditText) registration.findViewById(R.id.dmtedtfirstname)).setText("Ravi");
        ((EditText) registration.findViewById(R.id.dmtedtlastname)).setText("Kumar");
        ((EditText) registration.findViewById(R.id.dmtedtpincode)).setText("380001");
        registration.findViewById(R.id.dmtbtnsubmitreg).performClick();
        started(registration, FragmentDMTBenifiListcby.class);
        // Registering a confirmed sender stores the same limits as a plain validation and opens
        // the list directly.
        assertEquals("Ravi Kumar\n0", prefs().getString("consumedlmtpref", ""));
        assertEquals("25000", prefs().getString("remaininglmtpref", ""));
    }

    @Test
    public void beneficiariesAreAddedValidatedDeletedAndRefreshed() throws Exception {
        FragmentDMTBenifiListcby list = openSender(SENDER);
        rows(list, R.id.recyclerView, 2);
        BottomNavigationView tabs = list.findViewById(R.id.bottom_navigation);
        // The report tab shows the add-beneficiary form and requests the bank list, six entries
        // here.
        tabs.setSelectedItemId(R.id.navigation_report);
        waitFor("the banks", () -> list.findViewById(R.id.dmtspinbankbb) != null
                && list.<Spinner>findViewById(R.id.dmtspinbankbb).getAdapter() != null
                && list.<Spinner>findViewById(R.id.dmtspinbankbb).getAdapter().getCount() == 6);
        list.<Spinner>findViewById(R.id.dmtspinbankbb).setSelection(4); // Punjab National Bank, which needs the IFSC
        // With real spinner selection the listener runs only on layout, so the idle is needed
        // before the IFSC row shows.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, list.findViewById(R.id.lineifsc).getVisibility());
        ((EditText) list.findViewById(R.id.dmtedtifscbb)).setText("PUNB0123400");
        ((EditText) list.findViewById(R.id.dmtedtaccnobb)).setText("1234567890");
        ((EditText) list.findViewById(R.id.dmtedtaccnamebbfirstlast)).setText("Anita");
        ((EditText) list.findViewById(R.id.dmtedtaccnamebblast)).setText("Desai");
        ((EditText) list.findViewById(R.id.dmtedtmobilenoaddbbcust)).setText("9123456782");
        list.findViewById(R.id.dmtbtnsubmitaddbb).performClick();
        // The new beneficiary joins the list, which grows from two rows to three.
        waitForToast("Beneficiary added successfully");
        RecyclerView rows = rows(list, R.id.recyclerView, 3);
        assertTrue(text(row(rows, 2), R.id.spinnerTarget1).startsWith("Name: Anita Desai\nBank: Punjab National Bank"));

        row(rows, 1).findViewById(R.id.btnvalidateacc).performClick();
        // Validation opens a dialog with the account holder's name, and the row then shows it as
        // verified.
        assertTrue(waitForDialog("Benificiary Name").contains("Status : success\n Benificiary Name : MEENA SHAH"));
        waitFor("Meena verified", () -> beneficiary(list, 3, 1, R.id.txtverify).equals("Varified: Yes"));

        // The list is laid out again, since the verify refresh rebinds its rows.
        row(rows(list, R.id.recyclerView, 3), 0).findViewById(R.id.txtdelete).performClick();
        // The delete asks through an AlertDialog, whose positive button confirms it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        rows = rows(list, R.id.recyclerView, 2);
        assertTrue(text(row(rows, 0), R.id.spinnerTarget1).startsWith("Name: Meena Shah"));

        // a pull to refresh shows what changed meanwhile
        minks("DeleteBeneficiary?SenderMobileno=" + SENDER + "&beneAccountNo=1234567890");
        SwipeRefreshLayout swipe = list.findViewById(R.id.mSwipeRefreshLayout);
        // The listener lives in the private field mListener of SwipeRefreshLayout; calling
        // onRefresh on it acts like a pull gesture.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // Idling 100 ms also runs posts delayed by up to that long, which a plain idle would leave
        // queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The deletion made through the server directly shows after the refresh: three rows minus
        // Suresh minus Anita leaves one.
        rows(list, R.id.recyclerView, 1);
    }

    @Test
    public void addFormAsksForABankWithoutABankListAndARotatedPageDropsItsReply() throws Exception {
        ValidateActivity screen = openMoneyTransfer();
        validate(screen, SENDER);
        ActivityController<FragmentDMTBenifiListcby> page = Robolectric.buildActivity(FragmentDMTBenifiListcby.class,
                started(screen, FragmentDMTBenifiListcby.class)).setup();
        FragmentDMTBenifiListcby list = page.get();
        rows(list, R.id.recyclerView, 2);
        BottomNavigationView tabs = list.findViewById(R.id.bottom_navigation);
        // AppUtils.allbanklist is static; clearing it makes the tab request the banks from the
        // server.
        AppUtils.allbanklist.clear();
        AppUtils.RECHARGE_REQUEST_PIN = "0000"; // changed meanwhile: the bank list is refused
        tabs.setSelectedItemId(R.id.navigation_report);
        // The refused request shows the server's message as a toast and leaves the spinner without
        // banks.
        waitForToast("Invalid Mobile Number or Pin");
        list.findViewById(R.id.dmtbtnsubmitaddbb).performClick();
        // Submitting with no bank selected is stopped locally with the "Select Bank" toast.
        assertEquals("Select Bank", ShadowToast.getTextOfLatestToast());

        AppUtils.RECHARGE_REQUEST_PIN = PIN;
        // Switching to another tab and back makes the report tab request the bank list again, now
        // with the right PIN.
        tabs.setSelectedItemId(R.id.navigation_search);
        tabs.setSelectedItemId(R.id.navigation_report);
        waitFor("the banks", () -> list.<Spinner>findViewById(R.id.dmtspinbankbb).getAdapter() != null);
        list.<Spinner>findViewById(R.id.dmtspinbankbb).setSelection(1);
        ((EditText) list.findViewById(R.id.dmtedtaccnobb)).setText("1234567890");
        ((EditText) list.findViewById(R.id.dmtedtaccnamebbfirstlast)).setText("Anita");
        ((EditText) list.findViewById(R.id.dmtedtaccnamebblast)).setText("Desai");
        ((EditText) list.findViewById(R.id.dmtedtmobilenoaddbbcust)).setText("9123456782");
        list.findViewById(R.id.dmtbtnsubmitaddbb).performClick();
        // recreate replaces the activity while the add request is still running.
        page.recreate(); // a rotation while the request runs
        // Polls the server until the beneficiary exists, showing the request went through despite
        // the recreate.
        waitForServer("the new beneficiary", () -> minks("ValidateCustomer?senderMobileNo=" + SENDER).contains("Anita"));
        Thread.sleep(300); // the reply reaches the old page's handler
        // Delivers the late reply; the test has no checks after this, so it passes as long as
        // nothing throws.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Dialog startTransfer(FragmentDMTBenifiListcby list, String amount) {
        // Row 0 is Suresh; the transfer form opens as the newest dialog, which is then read
        // through getLatestDialog.
        row(rows(list, R.id.recyclerView, 2), 0).findViewById(R.id.btntransfer).performClick(); // Suresh Patel
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.dmtedtamnt)).setText(amount);
        return form;
    }

    @Test
    public void aTransferShowsItsChargeAndIsPaidFromTheWallet() throws Exception {
        FragmentDMTBenifiListcby list = openSender(SENDER);
        Dialog form = startTransfer(list, "1000");
        form.findViewById(R.id.dmtbtntfrdmrcharge).performClick();
        // The charge is 1%: 1000.00 plus 10.00 gives 1010.00.
        waitForDialog("DMR Charges = Amount Rs.1000.00 + Charge Rs.10.00 = Total Rs.1010.00");
        shownDialog("DMR Charges = ").dismiss();
        form.findViewById(R.id.dmtbtntfrproceed).performClick();
        String confirm = waitForDialog("Are you sure want to Transfer?");
        // The confirmation shows the wallet of 5000.0 together with the amount, the charge and
        // their sum.
        assertTrue(confirm, confirm.contains("Main DMR Balance = 5000.0\nTransfer without Dmr Charges = 1000\n"
                + "Dmr Charges = 10\nTotal Transfer with Dmr Charges = 1010.0"));
        shownDialog("Are you sure want to Transfer?").findViewById(R.id.BTN_OK1).performClick();
        String summary = waitForDialog("0). Transfer Amount = Rs.1000");
        assertTrue(summary, summary.contains("Transfer Total Amount = 1000\n----------------------------\n"
                + "0). Transfer Amount = Rs.1000 [Transaction Successful-MPT1001]"));
        // The wallet paid the amount and the charge: 5000.00 − 1010.00 = 3990.00.
        assertEquals("Your Balance is Rs 3990.00", balance());
        // Only the amount counts against the limit: 25000 − 1000 = 24000.
        waitFor("the new limit", () -> "24000".equals(text(list.getWindow().getDecorView(), R.id.textremaininglimit)));
    }

    @Test
    public void aTransferNeedsTheLimitAndTheBalance() throws Exception {
        FragmentDMTBenifiListcby list = openSender(SENDER);
        // Waiting for the rows first lets the load finish writing the limit, so the override below
        // is not overwritten.
        rows(list, R.id.recyclerView, 2); // loaded: the limit pref is the server's
        // commit() writes at once, so the proceed check below reads 500.
        prefs().edit().putString("remaininglmtpref", "500").commit();
        startTransfer(list, "1000").findViewById(R.id.dmtbtntfrproceed).performClick();
        // The limit check runs on the device before the balance check, and no dialog opens.
        assertEquals("Remaining Limit is lower than Transfer Amount.", ShadowToast.getTextOfLatestToast());

        prefs().edit().putString("remaininglmtpref", "25000").commit();
        startTransfer(list, "4990").findViewById(R.id.dmtbtntfrproceed).performClick();
        // 4990 + 50 = 5040.0, which is above the 5000 wallet, so the transfer stops at this
        // dialog.
        assertTrue(waitForDialog("Balance is lower than Transfer Amount.").contains("Total Transfer with Dmr Charges = 5040.0"));
        // The refused transfer left the wallet unchanged.
        assertEquals("Your Balance is Rs 5000.00", balance());

        // the server holds the wallet too
        assertTrue(minks("MoneyTransfer?senderMobileNo=" + SENDER + "&amount=4990&service=IMPS&beneAccountNo=30112233445&RecipientId=102")
                .contains("Insufficient balance"));
    }

    @Test
    public void historyPrintsTheTickedRowsOfOneBeneficiaryAsAPdfReceipt() throws Exception {
        // Three seeded transfers: two to Suresh (1000 and 2000) and one to Meena (500).
        transfer("102", "30112233445", 1000, "IMPS");
        transfer("102", "30112233445", 2000, "IMPS");
        transfer("103", "50100223344", 500, "IMPS");
        // as on a device: Download is a folder of the external storage, and it is there
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // The folder is created if it is missing, so the receipt has a place to be written.
        assertTrue(downloads.isDirectory() || downloads.mkdirs());
        // The external storage root is set to the parent of Download, so a path built from that
        // root leads into the folder checked below.
        ShadowEnvironment.setExternalStorageDirectory(downloads.getParentFile().toPath());
        ValidateActivity screen = openMoneyTransfer();
        screen.findViewById(R.id.history).performClick();
        ListView history = ShadowDialog.getLatestDialog().findViewById(R.id.lazyListdmr);
        waitFor("the history", () -> history.getAdapter() != null && history.getAdapter().getCount() == 3);
        // Rows are newest first: Meena's 500 is row 0, Suresh's 2000 row 1 and his 1000 row 2.
        View meena = history.getAdapter().getView(0, null, history);
        View suresh1 = history.getAdapter().getView(1, null, history);
        View suresh2 = history.getAdapter().getView(2, null, history);
        assertTrue(text(suresh2, R.id.transTarget1).contains("Status: Success"));

        suresh1.findViewById(R.id.imageprintrec).performClick();
        assertEquals("To Print Receipt please first tick Print Checkbox.", ShadowToast.getTextOfLatestToast());
        // Ticking rows of two different beneficiaries makes printing refuse with the mismatch
        // toast.
        meena.findViewById(R.id.checkboxprint).performClick();
        suresh1.findViewById(R.id.checkboxprint).performClick();
        suresh1.findViewById(R.id.imageprintrec).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("We found some selected Transactions not Match"));

        // A second click unticks Meena; then both Suresh rows are ticked and printed together.
        meena.findViewById(R.id.checkboxprint).performClick();
        suresh2.findViewById(R.id.checkboxprint).performClick();
        suresh2.findViewById(R.id.imageprintrec).performClick();
        // The started activity is a chooser whose EXTRA_INTENT is the share intent carrying the
        // PDF's Uri.
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri receipt = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The receipt is shared through the app's content provider authority rather than as a file
        // path.
        assertEquals("com.mobile.bonrix.bitturechargenew.provider", receipt.getAuthority());
        File[] files = new File(downloads, "rechargehubapp/ReceiptFolder").listFiles();
        assertEquals(1, files.length);
        // The file name starts with DMR and Suresh's beneficiary mobile.
        assertTrue(files[0].getName().startsWith("DMR9123456780_"));
        String pdf;
        // PDFBox extracts the receipt's text, and try-with-resources closes the document.
        try (PDDocument document = PDDocument.load(files[0])) {
            pdf = new PDFTextStripper().getText(document);
        }
        // The two ticked rows are merged: 1000 + 2000 = 3000, with both transaction ids listed.
        for (String line : new String[] {"Transaction Receipt", "Name/Mobile : SURESH PATEL / 9123456780", "Amount : 3000",
                "Status : Success", "Txn. Id : MPT1002 , MPT1001", "Name : Demo Dealer"}) {
            assertTrue(line, pdf.contains(line));
        }
    }

    @Test
    public void transactionsTabFilesAComplaintChecksTheStatusAndRefunds() throws Exception {
        // Adds Joseph on the server; the transfer below expects the new beneficiary to have
        // RecipientId 104.
        minks("AddBeneficiary?senderMobileNo=" + SENDER + "&beneFirstName=Joseph&beneLastName=Mathew&beneMobileNo=9123456783"
                + "&beneIFSC=KLGB0040123&beneBankId=5&beneAccountNo=40112233");
        transfer("104", "40112233", 1000, "IMPS"); // no IMPS at that bank: refund pending
        transfer("102", "30112233445", 2000, "NEFT");
        FragmentDMTBenifiListcby list = openSender(SENDER);
        ((BottomNavigationView) list.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_refund);
        // Two transactions, newest first: the NEFT to Suresh is row 0 and Joseph's failed IMPS is
        // row 1.
        RecyclerView rows = rows(list, R.id.recyclerViewtrans, 2);
        View neft = row(rows, 0), failed = row(rows, 1);
        assertEquals("State Bank of India", text(neft, R.id.tv_bankName1));
        assertEquals("Pending", text(neft, R.id.tv_status1));
        assertEquals("Refund Pending", text(failed, R.id.tv_status1));

        // Filing a complaint answers with a dialog; checking the status then answers with a toast.
        neft.findViewById(R.id.tv_complain).performClick();
        waitForDialog("Complaint Registered Successfully");
        neft.findViewById(R.id.btn_checkstatus).performClick();
        waitFor("the status", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Transaction Success. Bank Ref No"));

        // Refund first sends an OTP to the sender, shown as a toast, and then opens the OTP
        // dialog.
        failed.findViewById(R.id.btn_refund).performClick();
        waitForToast("OTP sent to the sender's mobile " + SENDER);
        Dialog otp = otpDialog();
        rows.getAdapter().bindViewHolder(rows.findViewHolderForAdapterPosition(0), 0); // another row is bound (a scroll)
        // A wrong code is "000000", or "111111" when the real one is "000000".
        typeOtp(otp, "000000".equals(MinksPayApi.otpSentTo(SENDER)) ? "111111" : "000000");
        waitForToast("Invalid OTP");
        typeOtp(otp, MinksPayApi.otpSentTo(SENDER));
        // The refund is the failed 1000 plus its 10 charge. Worked through: 5000 − 1010 − 2020 +
        // 1010 = 2980.00.
        waitForToast("Refund successful. Rs.1010.00 credited, balance Rs.2980.00");
        assertEquals("Your Balance is Rs 2980.00", balance());
    }
}
