/*
 * Tests the payment request page, opened as a dealer from the home Payment tile. The
 * receiving-bank spinner fills from the server with the parent's banks, or with the admin's banks
 * once the admin radio is picked. fill types the payer's details and presses request, and reply
 * reads the AlertDialog that answers. One test checks that the typed fields reach the server
 * unchanged, including a remark with a percent sign and a UTR with a space and a slash. The other
 * checks the field validation and that a UTR is accepted only once.
 */
package com.mobile.bonrix.bitturechargenew.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.Spinner;

import com.mobile.bonrix.bitturechargenew.AppTest;
import com.mobile.bonrix.bitturechargenew.R;
import com.mobile.bonrix.bitturechargenew.activity.NavigationDrawerActivity;
import com.mobile.bonrix.bitturechargenew.model.DthPayBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Home → Payment, the payment request to the parent or to admin. */
public class PaymentRequestTest extends AppTest {

    private static NavigationDrawerActivity openPayment() {
        NavigationDrawerActivity nav = openHomeAs(DEALER, "Dealer", "Demo Dealer");
        tapTile(nav.getWindow().getDecorView(), "Payment");
        assertEquals("Payment", text(nav.getWindow().getDecorView(), R.id.toolbar_title));
        waitForBank(nav, 1, "Bank of Baroda"); // the Distributor's, the dealer's parent
        return nav;
    }

    /**
     * The bank list loads in the background. This waits until the adapter exists, has more than
     * position items and the item at position has the expected name, and only then selects it.
     */
    private static void waitForBank(NavigationDrawerActivity nav, int position, String name) {
        Spinner banks = nav.findViewById(R.id.spinner_paybank);
        waitFor(name, () -> banks.getAdapter() != null && banks.getAdapter().getCount() > position
                && name.equals(((DthPayBean) banks.getAdapter().getItem(position)).getDpname()));
        banks.setSelection(position);
    }

    /**
     * Uses the same bank name and remark every time and clicks request at once, so each call is
     * one submission.
     */
    private static void fill(NavigationDrawerActivity nav, String account, String utr, String amount) {
        ((EditText) nav.findViewById(R.id.et_bankname)).setText("Punjab National Bank");
        ((EditText) nav.findViewById(R.id.et_acc_no)).setText(account);
        ((EditText) nav.findViewById(R.id.et_utr)).setText(utr);
        ((EditText) nav.findViewById(R.id.et_amount)).setText(amount);
        ((EditText) nav.findViewById(R.id.et_remark)).setText("March dues 100%");
        nav.findViewById(R.id.btn_request).performClick();
    }

    /** The reply shown for the request just sent. */
    private static String reply() {
        // Only the answer is an AlertDialog, so the wait ends once the answer appears.
        waitFor("the reply", () -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        return text(dialog.getWindow().getDecorView(), android.R.id.message);
    }

    @Test
    public void requestToAdminReachesTheServerAsTyped() {
        NavigationDrawerActivity nav = openPayment();
        nav.findViewById(R.id.radioadmin).performClick();
        waitForBank(nav, 1, "HDFC Bank");
        ((Spinner) nav.findViewById(R.id.spinner_payment_type)).setSelection(4);
        fill(nav, "1234567890", "UTR 77/1", "2500");
        String reply = reply();
        // This is the first request, so it gets number 1; the amount comes back with two decimals.
        assertTrue(reply, reply.startsWith("Payment request sent to Demo Admin (Admin)\nRequest No: 1\nAmount: Rs. 2500.00"));
        assertTrue(reply, reply.contains("Paid into: HDFC Bank\nFrom: Punjab National Bank A/c 1234567890\n"
                + "UTR/Ref No: UTR 77/1 (Cash Deposit)\nRemark: March dues 100%"));
    }

    @Test
    public void shortFieldsAreRefusedAndAUtrIsTakenOnce() {
        NavigationDrawerActivity nav = openPayment();
        // Fields are checked in the order account, UTR, amount. A one-digit account and a
        // one-character UTR are too short and an empty amount is refused, each with its own toast.
        fill(nav, "1", "UTR771", "2500");
        assertEquals("Please enter valid Account No.", ShadowToast.getTextOfLatestToast());
        fill(nav, "1234567890", "7", "2500");
        assertEquals("Please enter valid UTF/REF No.", ShadowToast.getTextOfLatestToast());
        fill(nav, "1234567890", "UTR771", "");
        assertEquals("Please enter valid Amount.", ShadowToast.getTextOfLatestToast());
        fill(nav, "1234567890", "UTR771", "2500");
        assertTrue(reply().startsWith("Payment request sent to Demo Distributor (Distributor)"));
        ShadowDialog.getLatestDialog().dismiss();
        // The same UTR is refused as a duplicate even with a different amount.
        fill(nav, "1234567890", "UTR771", "900");
        assertEquals("Duplicate UTR/Ref No. UTR771", reply());
    }
}
