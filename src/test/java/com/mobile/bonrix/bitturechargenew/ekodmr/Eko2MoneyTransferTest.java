/*
 * Covers the EKO2 money transfer entry of the drawer: validating a sender's mobile, registering an
 * unknown sender with an OTP, and the sender's page with its beneficiaries, transfers and
 * transactions. validate opens drawer item 21, types the mobile on EKO_FragmentDMTValidateGo and
 * returns the intent of the page that follows. That page is the registration form for an unknown
 * number and the beneficiary list for a registered one, and open checks the intent's target and
 * builds it. next expects each step to finish the page it leaves, and OTPs are read from EkoApi
 * for the number they went to.
 */
package com.mobile.bonrix.bitturechargenew.ekodmr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.mobile.bonrix.bitturechargenew.AppTest;
import com.mobile.bonrix.bitturechargenew.R;
import com.mobile.bonrix.bitturechargenew.activity.NavigationDrawerActivity;
import com.mobile.bonrix.bitturechargenew.utils.AppUtils;
import com.mobile.bonrix.bitturechargenew.utils.CustomHttpClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.EkoApi;

/** The EKO2 entry of the drawer: validate, register with OTP, and the sender's page. */
public class Eko2MoneyTransferTest extends AppTest {

    /**
     * SENDER is registered with one beneficiary, NEW is unknown, and OTHER is a third number that
     * registration uses in place of the validated one.
     */
    static final String SENDER = "9800000001", NEW = "9811111111", OTHER = "9822222222";

    /** As a user: log in, open the EKO2 entry of the drawer and validate the sender's mobile there. */
    private static Intent validate(String mobile) {
        // Logs in as the dealer; the mobile passed in is the sender's, not the user's.
        NavigationDrawerActivity nav = openHomeAs(DEALER, "Dealer", "Demo Dealer");
        ((NavigationView) nav.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(21, 0);
        Intent entry = shadowOf(nav).getNextStartedActivity();
        // Drawer item 21 must start the validation page.
        assertEquals(EKO_FragmentDMTValidateGo.class.getName(), entry.getComponent().getClassName());
        EKO_FragmentDMTValidateGo page = Robolectric.buildActivity(EKO_FragmentDMTValidateGo.class, entry).setup().get();
        type(page, R.id.dmtedtmobile, mobile);
        page.findViewById(R.id.btnproceed).performClick();
        // The intent of whichever page validation leads to, for the caller to open.
        return next(page);
    }

    private static Intent next(Activity from) {
        // Peeks, so the start stays on the record for the line below.
        waitFor("the next page", () -> shadowOf(from).peekNextStartedActivity() != null);
        // Each step of this flow must finish the page it leaves.
        assertTrue(from.isFinishing());
        // Takes the latest start off the record.
        return shadowOf(from).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> page, Intent intent) {
        // Fails if the previous page went somewhere other than the expected page.
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    private static void type(Activity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    private static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    private static int rows(Activity page, int listId) {
        ListView list = page.findViewById(listId);
        // -1 while the list has no adapter, so a wait for 0 rows means the list loaded empty
        // rather than not loaded yet.
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount();
    }

    private static View row(Activity page, int position) {
        // Reads the beneficiary list, whatever the page's other lists.
        ListView list = page.findViewById(R.id.lvbenilist);
        return list.getAdapter().getView(position, null, list);
    }

    /** The latest shown dialog that has this view (progress dialogs come and go over the others). */
    private static Dialog dialogWith(int id) {
        // The same search as MinksAepsTest.dialog: the latest showing dialog with the view, or
        // null.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).findViewById(id) != null && shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /**
     * Sets each field except the date of birth and the mobile, which the tests set themselves; the
     * pincode is a parameter so a short one can be refused.
     */
    private static void fillRegistration(Activity reg, String pincode) {
        type(reg, R.id.dmtedtfirstname, "Kiran Rao");
        type(reg, R.id.dmtedtaddress, "12 Station Road");
        type(reg, R.id.dmtedtarea, "Dadar");
        type(reg, R.id.dmtedtcity, "Mumbai");
        type(reg, R.id.dmtedtdist, "Mumbai");
        type(reg, R.id.dmtedtstate, "Maharashtra");
        type(reg, R.id.dmtedtpincode, pincode);
    }

    /** Submits the registration and waits for the OTP dialog. */
    private static Dialog submit(Activity reg) {
        reg.findViewById(R.id.dmtbtnsubmitreg).performClick();
        // Returns only once an OTP dialog is showing.
        waitFor("the OTP dialog", () -> dialogWith(R.id.edtotp) != null);
        return dialogWith(R.id.edtotp);
    }

    @Test
    public void unknownSenderRegistersWithTheOtpAndReachesItsList() throws Exception {
        EKO_FragmentDMTRegistrationGo reg = open(EKO_FragmentDMTRegistrationGo.class, validate(NEW));
        // The registration page arrives with the validated number filled in.
        assertEquals(NEW, ((EditText) reg.findViewById(R.id.dmtedtmobileno)).getText().toString());
        fillRegistration(reg, "400014");
        type(reg, R.id.dmtedtdob, "1990-01-15");
        Dialog otp = submit(reg);
        // The toast masks the number: 9811111111 shows as 98******11, keeping the first two and
        // last two digits.
        assertEquals("OTP sent to 98******11", ShadowToast.getTextOfLatestToast());
        type(otp, R.id.edtotp, EkoApi.otpSentTo(NEW));
        otp.findViewById(R.id.btnotpsend).performClick();
        // The validation URL template with its three placeholders filled: the dealer, its PIN and
        // the sender.
        String validate = AppUtils.Validate_Cust_DMT.replace("<mobile_number>", DEALER).replace("<pinno>", PIN)
                .replace("<validation_mobileno>", NEW);
        // Asking the server again whether NEW is now a customer proves the OTP step reached it.
        waitForServer("the OTP request, sent off the UI thread", () -> CustomHttpClient.executeHttpGet(validate).contains("Customer found"));

        EKO_FragmentDMTBenifiListGo list = open(EKO_FragmentDMTBenifiListGo.class, next(reg));
        // 0, not -1: the list loaded, with no beneficiaries yet.
        waitFor("the sender's page", () -> rows(list, R.id.lvbenilist) == 0);
        assertEquals("Limit : Rs.25000.00", ((TextView) list.findViewById(R.id.textlimitshow)).getText().toString());
        assertEquals("Sender: " + NEW, ((TextView) list.findViewById(R.id.textsender)).getText().toString());
    }

    @Test
    public void registeredSenderAddsAndDeletesBeneficiaries() {
        EKO_FragmentDMTBenifiListGo list = open(EKO_FragmentDMTBenifiListGo.class, validate(SENDER));
        waitFor("the list", () -> rows(list, R.id.lvbenilist) == 1);
        list.findViewById(R.id.btnaddben).performClick();
        Spinner banks = list.findViewById(R.id.spinbank);
        // Seven banks in the add form; position 1 is HDFC Bank.
        waitFor("the banks", () -> banks.getAdapter() != null && banks.getAdapter().getCount() == 7);
        banks.setSelection(1); // HDFC Bank
        type(list, R.id.dmtedtaccno, "50100012345678");
        type(list, R.id.dmtedtreceiptname, "PRIYA SHARMA");
        type(list, R.id.dmtedtbenmobile, "9800000022");
        list.findViewById(R.id.dmtbtnadd).performClick();
        waitFor("the new list", () -> rows(list, R.id.lvbenilist) == 2);
        assertEquals("Beneficiary added successfully", ShadowToast.getTextOfLatestToast());

        // Row 1 is the beneficiary just added; its delete icon asks for confirmation in an
        // AlertDialog.
        row(list, 1).findViewById(R.id.imagedeletebene).performClick();
        // The positive button confirms the delete.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the list without it", () -> rows(list, R.id.lvbenilist) == 1);
        assertEquals("Beneficiary PRIYA SHARMA deleted successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void transferGoesInPartsWithinTheLimitAndListsItsTransactions() {
        EKO_FragmentDMTBenifiListGo list = open(EKO_FragmentDMTBenifiListGo.class, validate(SENDER));
        waitFor("the list", () -> rows(list, R.id.lvbenilist) == 1);
        row(list, 0).findViewById(R.id.btntransfer).performClick();
        // The transfer dialog is found by its proceed button.
        Dialog transfer = dialogWith(R.id.dmtbtntfrproceed);
        type(transfer, R.id.dmtedtamnt, "30000");
        transfer.findViewById(R.id.dmtbtntfrproceed).performClick();
        // 30000 is over the 25000.00 limit and is refused at once.
        assertEquals("Your Transfer Limit is lower than Transfer Amount.", ShadowToast.getTextOfLatestToast());
        type(transfer, R.id.dmtedtamnt, "4500");
        // A five-digit pincode is refused; 400001 below has six.
        type(transfer, R.id.dmtedtpincode, "40001");
        transfer.findViewById(R.id.dmtbtntfrproceed).performClick();
        assertEquals("Invalid Pin Code.", ShadowToast.getTextOfLatestToast());
        type(transfer, R.id.dmtedtpincode, "400001");
        transfer.findViewById(R.id.dmtbtntfrproceed).performClick();

        waitFor("the summary", () -> dialogWith(R.id.textViewmsg1) != null);
        String summary = ((TextView) dialogWith(R.id.textViewmsg1).findViewById(R.id.textViewmsg1)).getText().toString();
        // The summary numbers each part of the transfer; 4500 fits in one part.
        assertTrue(summary, summary.contains("1). Transfer Amount = Rs.4500 [Transaction successful. Rs.4500.00 sent to RAVI KUMAR by IMPS"));
        // 25000.00 less 4500 gives the new limit of 20500.00.
        waitFor("the new limit", () -> ((TextView) list.findViewById(R.id.textlimitshow)).getText().toString()
                .equals("Limit : Rs.20500.00"));

        list.findViewById(R.id.btntranslist).performClick();
        waitFor("the transactions", () -> rows(list, R.id.lvtranslist) == 1);
        ListView txns = list.findViewById(R.id.lvtranslist);
        // The adapter item's toString is the row's text.
        String txn = txns.getAdapter().getItem(0).toString();
        assertTrue(txn, txn.contains("Status: Success\nAmount: 4500.00\nName: RAVI KUMAR"));
    }

    @Test
    public void registrationRefusesBadInputAndVerifiesTheNumberItRegistered() {
        EKO_FragmentDMTRegistrationGo reg = open(EKO_FragmentDMTRegistrationGo.class, validate(NEW));
        fillRegistration(reg, "4000");
        reg.findViewById(R.id.dmtbtnsubmitreg).performClick();
        // A four-digit pincode is refused straight after the click.
        assertEquals("Invalid Pincode.", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.dmtedtpincode, "400014");
        reg.findViewById(R.id.dmtbtnsubmitreg).performClick(); // the date of birth is still today
        // Waited for, unlike the pincode refusal that is checked straight after the click.
        waitFor("the refusal", () -> "The customer must be at least 18 years old".equals(ShadowToast.getTextOfLatestToast()));

        type(reg, R.id.dmtedtdob, "1990-01-15");
        type(reg, R.id.dmtedtmobileno, OTHER); // another number than the one validated
        Dialog otp = submit(reg);
        // Resend must open a new OTP dialog, a different object from the first.
        otp.findViewById(R.id.btnotpsendresend).performClick();
        waitFor("a new OTP dialog", () -> dialogWith(R.id.edtotp) != otp && dialogWith(R.id.edtotp) != null);
        Dialog again = dialogWith(R.id.edtotp);
        type(again, R.id.edtotp, "000000");
        again.findViewById(R.id.btnotpsend).performClick();
        // 000000 is refused as a wrong OTP.
        waitFor("the wrong OTP", () -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()));

        // A third submit sends a fresh OTP to OTHER.
        Dialog third = submit(reg);
        type(third, R.id.edtotp, EkoApi.otpSentTo(OTHER));
        third.findViewById(R.id.btnotpsend).performClick();
        EKO_FragmentDMTBenifiListGo list = open(EKO_FragmentDMTBenifiListGo.class, next(reg));
        // The list opens for OTHER, the number registered, and not for NEW, the number validated.
        assertEquals("Sender: " + OTHER, ((TextView) list.findViewById(R.id.textsender)).getText().toString());
    }
}
