/*
 * Robolectric tests that drive the "Utility EMI" pages of NavigationDrawerActivity through their
 * widgets and check the dialogs, toasts and field texts they produce. Each test first calls
 * openTab, which stores the activity in nav; every other helper reads nav, so openTab must come
 * first. Helpers that post work (tab, select, tap) idle the main looper before returning, and
 * network replies are awaited with waitFor. A payment goes through confirmAndPay, which checks the
 * confirmation's command, confirms it and returns the reply text; balance() then asks the server
 * for the wallet directly, so the debit is checked outside the UI.
 */
package com.mobile.bonrix.bitturechargenew.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.mobile.bonrix.bitturechargenew.AppTest;
import com.mobile.bonrix.bitturechargenew.R;
import com.mobile.bonrix.bitturechargenew.activity.NavigationDrawerActivity;
import com.mobile.bonrix.bitturechargenew.utils.CustomHttpClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The utility pages behind the home tile "Utility EMI": info, refresh and pay. */
public class UtilityTest extends AppTest {

    /**
     * Set only by openTab; until then it is null and every helper that reads it throws a
     * NullPointerException.
     */
    private NavigationDrawerActivity nav;

    /** Home → "Utility EMI" → the tab with this title. */
    private void openTab(String title) {
        nav = openHomeAs(USER, "User", "Demo User");
        tapTile(nav.getWindow().getDecorView(), "Utility EMI");
        tab(title);
    }

    /**
     * Asserts that the tab bar is shown, then selects each tab whose text equals the title. If no
     * tab matches, nothing is selected and the test stays on the current page. The looper is idled
     * afterwards so the page swap runs before the caller checks anything.
     */
    private void tab(String title) {
        TabLayout tabs = nav.findViewById(R.id.tabs);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (title.equals(String.valueOf(tabs.getTabAt(i).getText()))) tabs.getTabAt(i).select();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idling after setSelection lets the spinner's selection listener run, for example to show the
     * bill-group or city row, before the next assertion.
     */
    private void select(int id, int position) {
        ((Spinner) nav.findViewById(id)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Nothing is posted here, so no idle is needed; setText updates the field at once.
     */
    private void type(int id, String text) {
        ((EditText) nav.findViewById(id)).setText(text);
    }

    /**
     * Only work posted to the main looper finishes here; replies that come back over http still
     * need a waitFor.
     */
    private void tap(int id) {
        nav.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Looks the id up in the whole window, so it reads the page's field even while a dialog is
     * showing.
     */
    private String field(int id) {
        return text(nav.getWindow().getDecorView(), id);
    }

    /** A text of the latest dialog, or "" when it has no such view. */
    private static String dialogText(int id) {
        // Only the newest dialog is searched, so a dismissed older dialog with the same view is
        // never read.
        View view = ShadowDialog.getLatestDialog().findViewById(id);
        return view == null ? "" : text(view, id);
    }

    /** Waits for a dialog holding this view, then returns it. */
    private static Dialog waitForDialog(String what, int id) {
        // The view id tells dialog kinds apart: textcustinfottl marks the customer-info dialog and
        // textViewmsg1 the message dialog. A dialog that is created but not yet showing does not
        // satisfy the wait.
        waitFor(what, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Proceed's confirmation (PIN masked), CONFIRM, then the server's reply; returns the reply text. */
    private String confirmAndPay(String command) {
        tap(R.id.elebtnproceed);
        assertEquals(command, dialogText(R.id.textViewmsg1));
        // The confirmation dialog is kept so the wait below can require a different, newer dialog;
        // otherwise the confirmation's own message could be taken for the reply.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.BTN_OK1).performClick();
        // The reply is the first newer dialog titled "Info" with a non-empty message; an Info
        // dialog whose text has not arrived yet does not count.
        waitFor("the reply", () -> ShadowDialog.getLatestDialog() != confirm
                && dialogText(R.id.textViewtitle1).equals("Info") && !dialogText(R.id.textViewmsg1).isEmpty());
        return dialogText(R.id.textViewmsg1);
    }

    /**
     * Returns the raw reply body; callers search it for the quoted amount, such as "3550.00" in
     * quotes.
     */
    private static String balance() throws Exception {
        return CustomHttpClient.executeHttpGet("https://portal.example/ReCharge/AndroidApi.asmx/Balance?MobileNo="
                + USER + "&PinNo=" + PIN);
    }

    @Test
    public void electricityInfoRefreshAndPayFromTheUtilityTile() throws Exception {
        openTab("Electricity");
        select(R.id.elespinoperator, 1); // DGVCL-GUJARAT
        type(R.id.eleedtcustomernum, "5012345678");
        // Fetches the customer info over http; the info dialog is closed with its own close view
        // before the refresh.
        tap(R.id.btn_billfetch);
        Dialog info = waitForDialog("the customer info", R.id.textcustinfottl);
        assertEquals("Name : Ramesh Patel", dialogText(R.id.textdthcustname));
        assertEquals("Bill Amount : 1450.00", dialogText(R.id.textdthmonthrech));
        info.findViewById(R.id.textdthcustclose).performClick();

        // Refresh fetches the bill, shows it in a message dialog and also copies the name and
        // amount into the page's fields, which the next two checks read.
        tap(R.id.elebtnreferesh);
        waitForDialog("the fetched bill", R.id.textViewmsg1);
        assertTrue(dialogText(R.id.textViewmsg1).startsWith("Customer Name:Ramesh Patel\nBill No:DG7788"));
        assertEquals("Ramesh Patel", field(R.id.eleedtusername));
        assertEquals("1450.00", field(R.id.eleedtamount));
        ShadowDialog.getLatestDialog().findViewById(R.id.BTN_CANCEL1).performClick();

        // The page is captured before paying so the check at the end can show it was replaced.
        Fragment page = nav.getSupportFragmentManager().findFragmentById(R.id.container);
        // The command joins the number and four dash-separated slots, using NA for empty ones; the
        // space in the name becomes an underscore, as in Ramesh_Patel. The PIN is shown masked as
        // ****.
        String reply = confirmAndPay("BP DGVCL-GUJARAT 5012345678-NA-NA-Ramesh_Patel-NA 1450.00 ****");
        assertTrue(reply, reply.startsWith("Bill Payment Success\n------------------------\nOperator: Dakshin Gujarat"));
        // Reads the wallet from the server rather than the screen, so it confirms the debit was
        // really booked.
        assertTrue(balance().contains("\"3550.00\""));
        ShadowDialog.getLatestDialog().findViewById(R.id.BTN_OK1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After OK on the reply a new UtilityFragment sits in the container; assertNotSame shows
        // it is a fresh instance rather than the old page kept.
        Fragment back = nav.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(back instanceof UtilityFragment);
        assertNotSame(page, back);
    }

    @Test
    public void infoAndRefreshBranchesAndMissingInput() {
        openTab("Gas");
        // Proceed checks its inputs in order: operator, bill group, number, amount; each step
        // below fills one more input to reach the next toast.
        tap(R.id.elebtnproceed);
        assertEquals("Invalid Operator.", ShadowToast.getTextOfLatestToast());
        select(R.id.elespinoperator, 2); // MahanagarGas asks for its bill group
        assertEquals(View.VISIBLE, nav.findViewById(R.id.tablerowbillertransid).getVisibility());
        // The number and amount are filled, so the empty bill group is the first input the check
        // refuses.
        type(R.id.eleedtcustomernum, "4455");
        type(R.id.eleedtamount, "300");
        tap(R.id.elebtnproceed);
        assertEquals("Invalid Bill Group.", ShadowToast.getTextOfLatestToast());
        select(R.id.elespinoperator, 1); // ADANIGAS
        // A two-digit number fails the number check; the ten-digit one below passes it.
        type(R.id.eleedtcustomernum, "70");
        tap(R.id.elebtnproceed);
        assertEquals("Invalid Number.", ShadowToast.getTextOfLatestToast());
        type(R.id.eleedtcustomernum, "7001002003");
        // Clearing the amount makes the amount the only failing input.
        type(R.id.eleedtamount, "");
        tap(R.id.elebtnproceed);
        assertEquals("Invalid Amount.", ShadowToast.getTextOfLatestToast());

        tap(R.id.btn_billfetch); // GAS_INFO, over http
        waitForDialog("the gas customer info", R.id.textcustinfottl);
        assertEquals("GAS Customer Info", dialogText(R.id.textcustinfottl));
        assertEquals("Name : Kiran Desai", dialogText(R.id.textdthcustname));
        ShadowDialog.getLatestDialog().dismiss();
        // An unknown customer number; the typed name lets the check below show that a failed
        // refresh clears it.
        type(R.id.eleedtcustomernum, "7001002999");
        type(R.id.eleedtusername, "Someone");
        tap(R.id.btn_billfetch);
        waitFor("no info", () -> "Customer Info Not Available".equals(ShadowToast.getTextOfLatestToast()));
        tap(R.id.elebtnreferesh); // BillFetch: Status other than "2"
        waitForDialog("the biller's error", R.id.textViewmsg1);
        assertEquals("No bill due for consumer number 7001002999 of ADANIGAS", dialogText(R.id.textViewmsg1));
        // The biller's error reply leaves the name field empty instead of keeping the typed
        // "Someone".
        assertEquals("", field(R.id.eleedtusername));
        ShadowDialog.getLatestDialog().findViewById(R.id.BTN_CANCEL1).performClick();

        tab("Jharkhand Electricity");
        select(R.id.elespinoperator, 1);
        // Nine digits are refused before any request is sent; the ten-digit number on the next try
        // is accepted and fetched.
        type(R.id.eleedtcustomernum, "501234567");
        tap(R.id.btn_billfetch);
        assertEquals("Invalid Customer accno Number.", ShadowToast.getTextOfLatestToast());
        type(R.id.eleedtcustomernum, "5012345678");
        tap(R.id.btn_billfetch); // ELECTRICITY_INFO, over http
        waitForDialog("the electricity customer info", R.id.textcustinfottl);
        assertEquals("5012345678 - DGVCL-GUJARAT", dialogText(R.id.textdthoperator));
    }

    @Test
    public void eachPageBuildsItsPayCommand() throws Exception {
        openTab("Electricity");
        // Index 5 gives TorrentPower in the command below; for that operator the city row is shown
        // and required.
        select(R.id.elespinoperator, 5); // TorrentPower asks for its city
        assertEquals(View.VISIBLE, nav.findViewById(R.id.tablerowcity).getVisibility());
        type(R.id.eleedtcustomernum, "5566778899");
        type(R.id.eleedtmobile, "9000000000");
        type(R.id.eleedtamount, "980.50");
        tap(R.id.elebtnproceed);
        assertEquals("Invalid City.", ShadowToast.getTextOfLatestToast());
        // City position 4 supplies "Surat", which fills the first slot of the command.
        select(R.id.rechspincity, 4);
        tap(R.id.elebtnproceed);
        // The slots after the number are city or bill group, NA, name, mobile; here the city and
        // the mobile fill them and the name is NA.
        assertEquals("BP TorrentPower 5566778899-Surat-NA-NA-9000000000 980.50 ****", dialogText(R.id.textViewmsg1));
        // Cancel closes the confirmation, so this page sends no payment.
        ShadowDialog.getLatestDialog().findViewById(R.id.BTN_CANCEL1).performClick();

        tab("Gas");
        select(R.id.elespinoperator, 2);
        type(R.id.eleedtcustomernum, "4455");
        type(R.id.rechedtbillertransid, "G7");
        type(R.id.eleedtamount, "300");
        tap(R.id.elebtnproceed);
        // The bill group G7 fills the same slot that the city used on the Electricity page.
        assertEquals("BP MahanagarGas 4455-G7-NA-NA-NA 300 ****", dialogText(R.id.textViewmsg1));
        ShadowDialog.getLatestDialog().findViewById(R.id.BTN_CANCEL1).performClick();

        tab("EMI");
        // The EMI page hides the refresh button, so its name and amount are typed by hand.
        assertEquals(View.GONE, nav.findViewById(R.id.elebtnreferesh).getVisibility());
        select(R.id.elespinoperator, 2); // Bajajfinance
        type(R.id.eleedtcustomernum, "40506070");
        type(R.id.eleedtusername, "Neha Joshi");
        type(R.id.eleedtamount, "2500");
        String reply = confirmAndPay("BP Bajajfinance 40506070-NA-NA-Neha_Joshi-NA 2500 ****");
        assertTrue(reply, reply.contains("Operator: Bajajfinance"));
        assertTrue(balance().contains("\"2500.00\""));
        // Asks the biller's fetch endpoint directly for the same account and expects its "No bill
        // due" answer.
        assertTrue(CustomHttpClient.executeHttpGet("https://paysvc.example/Recharge/BBPSInstantPay.asmx/BillFetch?Spkey=BJF&Account=40506070")
                .contains("No bill due"));
    }
}
