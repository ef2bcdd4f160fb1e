/*
 * Tests the account pages that home's tiles open (Change Pin, Create Downline, My Profile, About
 * Us, Bank and Cashback) by driving their views under Robolectric and checking both the screen and
 * the live API replies. Each test opens home through home(), taps a tile, fills fields with type()
 * and then waits on a dialog, a toast or an adapter, because replies come back on AsyncTask
 * threads. letTheRequestsFinish runs after each test so that no request outlives it. loginWorks
 * and CallLogProvider supply the facts the tests check against: loginWorks reports which PIN the
 * server accepts, and CallLogProvider stands in for the phone's call log.
 */
package com.mobile.bonrix.bitturechargenew.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.CallLog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mobile.bonrix.bitturechargenew.AppTest;
import com.mobile.bonrix.bitturechargenew.R;
import com.mobile.bonrix.bitturechargenew.activity.MainActivity;
import com.mobile.bonrix.bitturechargenew.activity.NavigationDrawerActivity;
import com.mobile.bonrix.bitturechargenew.activity.SplashActivity;
import com.mobile.bonrix.bitturechargenew.utils.AppUtils;
import com.mobile.bonrix.bitturechargenew.utils.CustomHttpClient;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The account pages that home opens. */
public class AccountPagesTest extends AppTest {

    /**
     * Decor view of the activity's window, the root handed to text() and tapTile() for their view
     * searches.
     */
    private static View root(NavigationDrawerActivity nav) {
        return nav.getWindow().getDecorView();
    }

    /** Home of this user, once its balance, news and banners have come (a page opened before would meet them detached). */
    private static NavigationDrawerActivity home(String mobile, String type, String name) {
        NavigationDrawerActivity nav = openHomeAs(mobile, type, name);
        waitFor("home's news", () -> text(root(nav), R.id.news).startsWith("Welcome"));
        // The slider counts as loaded once it holds exactly one child view.
        waitFor("home's banners", () -> ((android.view.ViewGroup) nav.findViewById(R.id.banner_slider1)).getChildCount() == 1);
        return nav;
    }

    /** A page's requests end within its test (twice: a task's result may start the next one). */
    @After
    public void letTheRequestsFinish() {
        // On Android, AsyncTask's shared executor is a ThreadPoolExecutor, and the cast is what
        // exposes its active count and queue.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        for (int i = 0; i < 2; i++) {
            // Idle means no running task and nothing queued. The second pass catches a task that a
            // finished task's result started after the first wait returned.
            waitFor("the requests", () -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
        }
    }

    private static void type(NavigationDrawerActivity nav, int id, String value) {
        ((EditText) nav.findViewById(id)).setText(value);
    }

    /**
     * Text of the platform alert message view in d, or "" when there is no dialog or it lacks that
     * view, so a wait can poll it before any dialog exists.
     */
    private static String message(Dialog d) {
        TextView v = d == null ? null : d.findViewById(android.R.id.message);
        return v == null ? "" : v.getText().toString();
    }

    /**
     * Logs in straight against the API, outside the app, and is true only when the reply contains
     * "Status":"True".
     */
    private static boolean loginWorks(String mobile, String pin) throws Exception {
        return CustomHttpClient.executeHttpGet("https://recharge-portal.example/ReCharge/AndroidApi.asmx/Authentication?MobileNo="
                + mobile + "&PinNo=" + pin).contains("\"Status\":\"True\"");
    }

    @Test
    public void changePinSendsChgpinAndTheNewPinLogsInAndLaunchesFromTheSplash() throws Exception {
        NavigationDrawerActivity nav = home(DEALER, "Dealer", "Demo Dealer");
        tapTile(root(nav), "Change Pin");
        assertEquals("Change Pin", text(root(nav), R.id.toolbar_title));
        type(nav, R.id.et_oldpin, PIN);
        type(nav, R.id.et_newpin, "4321");
        nav.findViewById(R.id.btn_submit).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The confirmation masks the old PIN as **** and shows the new one, 4321.
        assertEquals("Chgpin **** 4321", message(confirm));
        // The positive button sends the change, and the reply dialog must then mention a
        // successful change.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the reply", () -> message(ShadowDialog.getLatestDialog()).contains("change successfully"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work that the reply's OK tap posted. After that, the login screen must have
        // been started and home must be finishing.
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = shadowOf(nav).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(nav.isFinishing());
        // The old PIN no longer logs in, so the change reached the server.
        assertFalse(loginWorks(DEALER, PIN));

        // A fresh splash must go straight on to home, and the stored recharge PIN must now be
        // 4321.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor("the splash to move on", () -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(NavigationDrawerActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals("4321", AppUtils.RECHARGE_REQUEST_PIN);

        // The login screen is built from the same intent that home started, then used to log in
        // with the new PIN.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, login).setup().get();
        ((EditText) main.findViewById(R.id.login_Email)).setText(DEALER);
        ((EditText) main.findViewById(R.id.login_Password)).setText("4321");
        // Runs the main-looper work left pending by setup and the text changes before the button
        // is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.Login_btn).performClick();
        waitFor("login", () -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(NavigationDrawerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void changePinRefusesAWrongOldPinAndAnEmptyNewOne() throws Exception {
        NavigationDrawerActivity nav = home(DEALER, "Dealer", "Demo Dealer");
        tapTile(root(nav), "Change Pin");
        type(nav, R.id.et_oldpin, "9999");
        type(nav, R.id.et_newpin, "4321");
        nav.findViewById(R.id.btn_submit).performClick();
        // The old PIN 9999 differs from PIN, so the old-PIN field carries the error.
        assertEquals("Please Enter Correct Pin", ((EditText) nav.findViewById(R.id.et_oldpin)).getError().toString());
        type(nav, R.id.et_oldpin, PIN);
        // With a correct old PIN and an empty new one, the error moves to the new-PIN field.
        type(nav, R.id.et_newpin, "");
        nav.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please Enter Pin", ((EditText) nav.findViewById(R.id.et_newpin)).getError().toString());
        // Neither attempt raised a confirmation dialog, and the unchanged PIN still logs in.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(loginWorks(DEALER, PIN));
    }

    /** The phone's call log: two calls. */
    public static class CallLogProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Every query returns the same two rows, whatever its uri, projection, selection or
            // order. The columns are number, type, date and duration, and the first row is
            // incoming while the second is outgoing.
            MatrixCursor c = new MatrixCursor(new String[] {CallLog.Calls.NUMBER, CallLog.Calls.TYPE, CallLog.Calls.DATE, CallLog.Calls.DURATION});
            c.addRow(new Object[] {"+919876543210", CallLog.Calls.INCOMING_TYPE, 1700000000000L, 35});
            c.addRow(new Object[] {"02212345678", CallLog.Calls.OUTGOING_TYPE, 1700000100000L, 60});
            return c;
        }

        /**
         * The remaining methods change nothing: they give no type, insert nothing and report zero
         * rows deleted or updated.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Opens Create Downline for a distributor and fills the text fields (mobile excepted). */
    private static NavigationDrawerActivity createDownlineForm() {
        NavigationDrawerActivity nav = home(DISTRIBUTOR, "Distributor", "Demo Distributor");
        tapTile(root(nav), "Create Downline");
        // The title is checked first, so the fields are filled only on the Create Downline page.
        assertEquals("Create Downline", text(root(nav), R.id.toolbar_title));
        type(nav, R.id.et_uname, "kiran7");
        type(nav, R.id.et_firstname, "Kiran");
        type(nav, R.id.et_lastname, "Shah");
        type(nav, R.id.et_email, "kiran@example.com");
        type(nav, R.id.et_address, "4 Ring Road");
        return nav;
    }

    /**
     * Selecting an item and then idling the main looper lets the spinner's selection be handled
     * before the caller reads the cities.
     */
    private static void chooseState(NavigationDrawerActivity nav, int position) {
        ((Spinner) nav.findViewById(R.id.spinner_state)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Message of the app's own info dialog, read from textViewmsg1, or "" when there is none. This
     * differs from message(), which reads the platform alert message view.
     */
    private static String infoDialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        View msg = d == null ? null : d.findViewById(R.id.textViewmsg1);
        return msg == null ? "" : ((TextView) msg).getText().toString();
    }

    @Test
    public void createDownlineSendsEachRightAsSetAndTheNewUserLogsIn() throws Exception {
        // Registers CallLogProvider under the call log authority, so the page's call log button
        // reads its two rows.
        Robolectric.setupContentProvider(CallLogProvider.class, CallLog.AUTHORITY);
        NavigationDrawerActivity nav = createDownlineForm();
        nav.findViewById(R.id.btn_calllog).performClick();
        Dialog calls = ShadowDialog.getLatestDialog();
        ListView list = calls.findViewById(R.id.ListView01);
        assertEquals(2, list.getAdapter().getCount());
        // Row 0 is the incoming call, so its type label reads INCOMING.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("INCOMING", text(row, R.id.texttype));
        // Tapping the row puts its number into the mobile field without the leading +91, so
        // +919876543210 becomes 9876543210, and the picker closes.
        row.findViewById(R.id.LinearLayout01).performClick();
        assertEquals("9876543210", ((EditText) nav.findViewById(R.id.customer)).getText().toString());
        assertFalse(calls.isShowing());

        // State position 12 loads cities with Ahmedabad selected first. City position 2 is the one
        // that the reply later names as Vadodara.
        chooseState(nav, 12);
        Spinner city = nav.findViewById(R.id.spinner_city);
        assertEquals("Ahmedabad", city.getSelectedItem().toString());
        city.setSelection(2);
        // Checks all five rights boxes. The reply must list them in this order as sms, gprsapp,
        // paytransfer, gtalk, smssend.
        for (int id : new int[] {R.id.chbSms, R.id.chbGprsApp, R.id.chkbxPayTransfer, R.id.chkbxGtalk, R.id.chkbxSmsSend}) {
            ((CheckBox) nav.findViewById(id)).setChecked(true);
        }
        nav.findViewById(R.id.btn_createuser).performClick();
        waitFor("the reply", () -> infoDialogText().startsWith("User created successfully"));
        String reply = infoDialogText();
        assertTrue(reply, reply.contains("Mobile: 9876543210\nCity: Vadodara\nType: Dealer\n"));
        assertTrue(reply, reply.endsWith("Rights: sms, gprsapp, paytransfer, gtalk, smssend"));
        // The server sets a four-digit PIN. It is read from the reply and must log the new user
        // in.
        Matcher pin = Pattern.compile("PIN: (\\d{4})").matcher(reply);
        assertTrue(pin.find());
        assertTrue(loginWorks("9876543210", pin.group(1)));

        // OK on the reply returns to the home grid.
        ShadowDialog.getLatestDialog().findViewById(R.id.BTN_OK1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(nav.findViewById(R.id.grid_home).isShown());
    }

    @Test
    public void createDownlineRefusesAShortMobileAMissingStateAndAKnownMobile() {
        NavigationDrawerActivity nav = createDownlineForm();
        // A five-digit number is refused with the Invalid Mobileno toast.
        type(nav, R.id.customer, "98765");
        nav.findViewById(R.id.btn_createuser).performClick();
        assertEquals("Invalid Mobileno", ShadowToast.getTextOfLatestToast());
        // A valid number with no state chosen stops at Select State.
        type(nav, R.id.customer, DEALER);
        nav.findViewById(R.id.btn_createuser).performClick();
        assertEquals("Select State", ShadowToast.getTextOfLatestToast());
        // With state 10 chosen, the form gets through to the server, which refuses the dealer's
        // number as already registered.
        chooseState(nav, 10);
        nav.findViewById(R.id.btn_createuser).performClick();
        waitFor("the reply", () -> infoDialogText().equals("Mobile Number " + DEALER + " is already registered"));
    }

    @Test
    public void profileAboutAndBankShowTheirContent() {
        // The un_amt preference is written before home opens. The profile must then show it as Rs.
        // 5000.00.
        prefs().edit().putString("un_amt", "5000.00").commit();
        NavigationDrawerActivity nav = home(DEALER, "Dealer", "Demo Dealer");
        tapTile(root(nav), "My Profile");
        assertEquals("My Profile", text(root(nav), R.id.toolbar_title));
        assertEquals("Demo Dealer", text(root(nav), R.id.tv_name));
        assertEquals(DEALER, text(root(nav), R.id.tv_mobile));
        assertEquals("Dealer", text(root(nav), R.id.tv_usertype));
        assertEquals("Rs. 5000.00", text(root(nav), R.id.tv_balance));

        // Home is opened anew for each page, so home() waits again before the next tile is tapped.
        nav = home(DEALER, "Dealer", "Demo Dealer");
        tapTile(root(nav), "About Us");
        assertEquals("About Us", text(root(nav), R.id.toolbar_title));
        assertTrue(text(root(nav), R.id.tv_about).startsWith("Recharge Hub lets retailers"));

        nav = home(DEALER, "Dealer", "Demo Dealer");
        tapTile(root(nav), "Bank");
        assertEquals("Bank", text(root(nav), R.id.toolbar_title));
        assertEquals("Bank: Example Bank, Main Branch", text(root(nav), R.id.tv_bank1));
        assertTrue(text(root(nav), R.id.tv_accnum1).contains("IFSC: EXMP0000001"));
    }

    @Test
    public void cashbackListsTheCommissionOfTheUsersType() {
        NavigationDrawerActivity nav = home(DEALER, "Dealer", "Demo Dealer");
        tapTile(root(nav), "Cashback");
        assertEquals("Cashback", text(root(nav), R.id.toolbar_title));
        ListView list = nav.findViewById(R.id.rv_Debit);
        // Waits for the adapter, then expects six commission rows for a dealer. The first row is
        // prepaid, at 2.10 as a percentage, with a 0.00 surcharge.
        waitFor("the list", () -> list.getAdapter() != null);
        assertEquals(6, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Airtel", text(row, R.id.tv_servicename));
        assertEquals("2.10", text(row, R.id.tv_commision));
        assertEquals("Percentage", text(row, R.id.tv_commision_type));
        assertEquals("Prepaid", text(row, R.id.tv_rechargetype));
        assertEquals("0.00", text(row, R.id.tv_surcharge));
    }

    @Test
    public void cashbackWithAnEmptyListShowsNoDataFound() {
        // A FOS user gets an empty list: a toast appears and the list never receives an adapter.
        NavigationDrawerActivity nav = home(FOS, "FOS", "Demo FOS");
        tapTile(root(nav), "Cashback");
        waitFor("the toast", () -> "No Data Found ..!".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(((ListView) nav.findViewById(R.id.rv_Debit)).getAdapter());

        // Opens Cashback again and recreates the activity while its request is still out. No
        // assertion follows, so this passes only if the recreation and the late reply throw
        // nothing.
        ActivityController<NavigationDrawerActivity> home = homeAs(FOS, "FOS", "Demo FOS");
        home.get().openMyCommision(); // as the tile does
        home.get().getSupportFragmentManager().executePendingTransactions();
        home.recreate(); // a rotation before the list arrives
        // Called directly so the request ends here, before the looper runs what its result posted.
        letTheRequestsFinish();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
