/*
 * Tests the three transfers on the Money Transfer page, which is reached from the drawer; each
 * transfer is sent as a command built from a form dialog. send fills the form's rows in order,
 * reads the confirmation, confirms it, waits for the Info reply and closes it, returning both
 * texts. One test chains NEFT, IMPS and IMPS-MMID on one wallet and checks the balance after each.
 * The other checks refusals for a bad IFSC code, a short MMID and an amount larger than the
 * wallet.
 */
package com.mobile.bonrix.bitturechargenew.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TableRow;

import com.google.android.material.navigation.NavigationView;
import com.mobile.bonrix.bitturechargenew.AppTest;
import com.mobile.bonrix.bitturechargenew.R;
import com.mobile.bonrix.bitturechargenew.activity.NavigationDrawerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Drawer → Money Transfer: NEFT, IMPS and IMPS-MMID by SMS command. */
public class MoneyTransferTest extends AppTest {

    /**
     * Form rows in on-screen order. send puts field i into the first child of ROWS[i], so a form
     * can take at most seven fields: NEFT and IMPS use all seven, MMID uses six.
     */
    private static final int[] ROWS = {R.id.tableRow1, R.id.tableRow2, R.id.tableRow3, R.id.tableRow33,
            R.id.tableRow333, R.id.tableRow3333, R.id.tableRow33333};

    private static NavigationDrawerActivity openMoneyTransfer() {
        NavigationDrawerActivity nav = openHomeAs(DEALER, "Dealer", "Demo Dealer");
        ((NavigationView) nav.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(28, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Money Transfer", text(nav.getWindow().getDecorView(), R.id.toolbar_title));
        return nav;
    }

    /**
     * Returns an empty string when the latest dialog lacks the view, so the reply wait can keep
     * polling while the confirmation is still the latest dialog.
     */
    private static String dialogText(int id) {
        View view = ShadowDialog.getLatestDialog().findViewById(id);
        return view == null ? "" : text(view, id);
    }

    /** Fills the icon's dialog row by row, confirms it and returns the confirmation's text and the reply. */
    private static String[] send(NavigationDrawerActivity nav, int icon, String... fields) {
        nav.findViewById(icon).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        for (int i = 0; i < fields.length; i++) {
            ((EditText) ((TableRow) form.findViewById(ROWS[i])).getChildAt(0)).setText(fields[i]);
        }
        // OK on the form replaces it with a confirmation whose message is the command that will be
        // sent.
        form.findViewById(R.id.BTN_OK).performClick();
        String confirm = dialogText(R.id.textViewmsg1);
        ShadowDialog.getLatestDialog().findViewById(R.id.BTN_OK1).performClick();
        // The reply is the dialog titled Info, and the confirmation has a different title, so this
        // wait ends only on the server's answer.
        waitFor("the reply", () -> dialogText(R.id.textViewtitle1).equals("Info"));
        String reply = dialogText(R.id.textViewmsg1);
        ShadowDialog.getLatestDialog().findViewById(R.id.BTN_OK1).performClick();
        return new String[] {confirm, reply};
    }

    @Test
    public void neftImpsAndMmidTransfersDebitTheWallet() {
        NavigationDrawerActivity nav = openMoneyTransfer();
        String[] neft = send(nav, R.id.imagedownbal, "9876543210", "Ravi Kumar", "123456789012", "HDFC0001234", "9123456789", "1000", "rent");
        // Spaces in the name become underscores and the account details are joined by hyphens; the
        // amount and, last, the remark follow.
        assertEquals("BP NEFT 9876543210-Ravi_Kumar-123456789012-HDFC0001234-9123456789 1000 **** rent", neft[0]);
        // Starting from 5000.00, the wallet drops by 1000 to 4000.00, then to 3000.00 after IMPS
        // and to 2500.00 after the 500 MMID transfer.
        assertTrue(neft[1], neft[1].startsWith("NEFT Transfer Successful\n------------------------\nTxn Id: 1001"));
        assertTrue(neft[1], neft[1].contains("Balance: Rs. 4000.00"));
        String[] imps = send(nav, R.id.imageusercreate, "9876543210", "Ravi Kumar", "123456789012", "HDFC0001234", "9123456789", "1000", "rent");
        assertEquals("BP IMPS 9876543210-Ravi_Kumar-123456789012-HDFC0001234-9123456789 1000 **** rent", imps[0]);
        assertTrue(imps[1], imps[1].contains("Balance: Rs. 3000.00"));
        String[] mmid = send(nav, R.id.imagepaytransfer, "9876543210", "Ravi Kumar", "9012345", "9123456789", "500", "gift");
        assertEquals("BP IMPS-MMID 9876543210-Ravi_Kumar-9012345-9123456789 500 **** gift", mmid[0]);
        assertTrue(mmid[1], mmid[1].startsWith("IMPS-MMID Transfer Successful"));
        assertTrue(mmid[1], mmid[1].contains("MMID: 9012345\n------------------------\nReceiver: 9123456789\n"
                + "------------------------\nAmount: Rs. 500.00\n------------------------\nBalance: Rs. 2500.00"));
    }

    @Test
    public void badDetailsAndShortFundsAreRefusedWithoutDebit() {
        NavigationDrawerActivity nav = openMoneyTransfer();
        // An eight-character IFSC code and a five-digit MMID are refused. 5001 exceeds the 5000.00
        // balance, while exactly 5000 is accepted and leaves 0.00, which shows that the refusals
        // took nothing.
        assertEquals("Invalid IFSC Code", send(nav, R.id.imagedownbal, "9876543210", "Ravi", "123456789012", "HDFC1234", "9123456789", "100", "x")[1]);
        assertEquals("Invalid MMID", send(nav, R.id.imagepaytransfer, "9876543210", "Ravi", "90123", "9123456789", "100", "x")[1]);
        assertEquals("Insufficient Balance", send(nav, R.id.imageusercreate, "9876543210", "Ravi", "123456789012", "HDFC0001234", "9123456789", "5001", "x")[1]);
        assertTrue(send(nav, R.id.imageusercreate, "9876543210", "Ravi", "123456789012", "HDFC0001234", "9123456789", "5000", "x")[1]
                .contains("Balance: Rs. 0.00"));
    }
}
