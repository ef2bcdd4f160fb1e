/*
 * Tests electricity bill pages against the stub server, reaching each page the way a user would.
 * It logs in as a user, taps the home tile, clicks a state in the dialog's grid, and builds the
 * activity from the intent the host recorded. Helpers fill the board spinner and fields, wait for
 * a KAlertDialog whose texts contain an expected line, and press its last button. Within one test
 * the server keeps state across requests, so wallet balance drops with each payment and a paid
 * bill no longer fetches; the base class reseeds it before the next test.
 */
package com.mobile.bonrix.bitturechargenew.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.kinda.alert.KAlertDialog;
import com.mobile.bonrix.bitturechargenew.AppTest;
import com.mobile.bonrix.bitturechargenew.R;
import com.mobile.bonrix.bitturechargenew.utils.CustomHttpClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Electricity bills by state, from the home tile: fetch, pay, back home. */
public class ElectricityActivityTest extends AppTest {

    /** The bill page of the state at this position of the home tile's state grid. */
    private static ElectricityActivity openState(int position, String state) {
        // Logging in first is what builds the home grid; after the tile tap the state picker is
        // the latest dialog.
        NavigationDrawerActivity nav = openHomeAs(USER, "User", "Demo User");
        tapTile(nav.getWindow().getDecorView(), "Electricity  Bills");
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.gridoperator);
        View cell = grid.getAdapter().getView(position, null, grid);
        // Checking the label makes a reordered grid fail here instead of silently opening another
        // state.
        assertEquals(state, text(cell, R.id.textViewgrid));
        // The card inside the cell takes the click. Robolectric records the started intent instead
        // of launching it, so the caller builds the page from that intent.
        cell.findViewById(R.id.card).performClick();
        Intent next = shadowOf(nav).getNextStartedActivity();
        return Robolectric.buildActivity(ElectricityActivity.class, next).setup().get();
    }

    /** Every text of a view tree, one per line. */
    static String texts(View v) {
        // Texts are joined depth-first in child order, so a contains check can match a line
        // anywhere in a dialog.
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    private static void fill(ElectricityActivity page, int operator, String number, String extra) {
        ((Spinner) page.findViewById(R.id.elespinoperator)).setSelection(operator);
        // Idling runs the spinner's selection callback, which decides whether the extra field
        // shows, before the fields are filled.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) page.findViewById(R.id.et_custmernumber)).setText(number);
        ((EditText) page.findViewById(R.id.et_Extra)).setText(extra);
    }

    private static KAlertDialog waitForAlert(String what, String content) {
        // Matching on content as well as type stops an earlier alert still on top from being taken
        // for the awaited one.
        waitFor(what, () -> ShadowDialog.getLatestDialog() instanceof KAlertDialog
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(content));
        return (KAlertDialog) ShadowDialog.getLatestDialog();
    }

    private static Button button(Dialog d) {
        // Assumes the dialog's root layout puts its confirm button as the last child.
        ViewGroup root = (ViewGroup) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
        return (Button) root.getChildAt(root.getChildCount() - 1);
    }

    @Test
    public void gujaratBillIsFetchedThenPaidFromTheWalletAndOkGoesHome() throws Exception {
        // Position 7 must be Gujarat, and its board 0 shows the extra field, as the visibility
        // assertion confirms.
        ElectricityActivity page = openState(7, "Gujarat");
        fill(page, 0, "5012345678", "BU12");
        assertEquals(View.VISIBLE, page.findViewById(R.id.in_Extra).getVisibility());
        page.findViewById(R.id.btn_billfetch).performClick();
        // The fetch reply carries bill DG7788 for 1450.00, and the page copies that amount into
        // its amount field.
        KAlertDialog bill = waitForAlert("the bill", "Bill Number : DG7788");
        assertTrue(texts(bill.getWindow().getDecorView()).contains("Bill Amount : 1450.00"));
        assertEquals("1450.00", text(page.getWindow().getDecorView(), R.id.et_amount));
        button(bill).performClick();

        ((EditText) page.findViewById(R.id.et_mobile)).setText("9000000000");
        page.findViewById(R.id.btn_submit).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm text is the request: customer number, extra, two NA slots and mobile joined
        // by dashes, then the amount as a double (1450.00 shows as 1450.0) and the masked PIN.
        assertEquals("BP DakshinGujaratVijCompanyLimited 5012345678-BU12-NA-NA-9000000000 1450.0 ****",
                text(confirm.getWindow().getDecorView(), R.id.textViewmsg1));
        confirm.findViewById(R.id.BTN_OK1).performClick();
        KAlertDialog reply = waitForAlert("the payment reply", "Bill Payment Success");
        // A 1450.00 payment leaving 3550.00 means the seeded wallet holds 5000.00 (5000.00 −
        // 1450.00 = 3550.00).
        assertTrue(texts(reply.getWindow().getDecorView()).contains("Balance: 3550.00"));
        button(reply).performClick();
        // OK on the success reply must start the home host and finish the bill page.
        assertEquals(NavigationDrawerActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
        // A direct request to the stub confirms the payment cleared the fetched bill.
        assertTrue(CustomHttpClient.executeHttpGet("https://recharge-portal.example/Recharge/specificstepbillfetch.asmx/BillFetch?number=5012345678&operatorcode=57")
                .contains("No bill due"));
    }

    @Test
    public void everyBoardOfEveryStateIsPaidFromTheWallet() {
        NavigationDrawerActivity nav = openHomeAs(USER, "User", "Demo User");
        int paid = 0;
        String reply = "";
        // 28 state cells. Each pass taps the tile again because the previous state click left the
        // dialog behind.
        for (int state = 0; state < 28; state++) {
            tapTile(nav.getWindow().getDecorView(), "Electricity  Bills");
            GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.gridoperator);
            grid.getAdapter().getView(state, null, grid).findViewById(R.id.card).performClick();
            ElectricityActivity page = Robolectric.buildActivity(ElectricityActivity.class, shadowOf(nav).getNextStartedActivity()).setup().get();
            Spinner boards = page.findViewById(R.id.elespinoperator);
            for (int board = 0; board < boards.getCount(); board++) {
                // Each payment gets its own number (880000, 880001, …), so each reply can be
                // matched to its own request.
                String number = "88000" + paid++;
                fill(page, board, number, "X1");
                ((EditText) page.findViewById(R.id.et_mobile)).setText("9000000000");
                ((EditText) page.findViewById(R.id.et_amount)).setText("10");
                page.findViewById(R.id.btn_submit).performClick();
                String request = text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.textViewmsg1);
                // The extra X1 must appear in the request exactly when the page shows the extra
                // field for that board.
                assertEquals(request, page.findViewById(R.id.in_Extra).getVisibility() == View.VISIBLE, request.contains("-X1-"));
                ShadowDialog.getLatestDialog().findViewById(R.id.BTN_OK1).performClick();
                reply = texts(waitForAlert("the reply for " + boards.getSelectedItem(), "Number: " + number).getWindow().getDecorView());
                assertTrue(reply, reply.contains("Bill Payment Success"));
            }
        }
        // 67 boards paid at 10.00 each take 670.00 from the seeded 5000.00, leaving 4330.00.
        assertEquals(67, paid);
        assertTrue(reply, reply.contains("Balance: 4330.00"));
    }

    @Test
    public void jharkhandFetchesThroughMplanAndShortNumbersAreRefused() {
        ElectricityActivity page = openState(10, "Jharkhand");
        // A four-digit number fails validation on the customer field before any request. The valid
        // number below then fails on the empty extra field instead.
        fill(page, 1, "1234", "");
        page.findViewById(R.id.btn_billfetch).performClick();
        assertEquals("Enter Valid Data", ((EditText) page.findViewById(R.id.et_custmernumber)).getError().toString());
        fill(page, 1, "JB4455667", "");
        page.findViewById(R.id.btn_billfetch).performClick();
        assertEquals("Enter Valid Data", ((EditText) page.findViewById(R.id.et_Extra)).getError().toString());
        fill(page, 1, "JB4455667", "D07");
        page.findViewById(R.id.btn_billfetch).performClick();
        // With both fields filled the fetch goes out; its bill JB9001 of 760.00 fills the amount
        // field.
        KAlertDialog bill = waitForAlert("the Jharkhand bill", "Customer Name : Anil Kumar");
        assertTrue(texts(bill.getWindow().getDecorView()).contains("Bill Number : JB9001"));
        assertEquals("760.00", text(page.getWindow().getDecorView(), R.id.et_amount));
    }
}
