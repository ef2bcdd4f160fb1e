/*
 * Tests the report and list pages opened from home tiles, mostly against data the test first
 * creates by sending commands straight to the server. page opens home as the given account, waits
 * until home's banner has loaded, then taps the tile. Every page loads in the background, so the
 * helpers poll lists, dialogs or toasts. The @After method waits for the AsyncTask pool to drain
 * so one test's requests do not run into the next. The tests cover the report and its complaint
 * action, complaints, offers, date-wise commission, the child and FOS child lists, number search,
 * the empty cases and the server's downline check.
 */
package com.mobile.bonrix.bitturechargenew.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.bonrix.bitturechargenew.AppTest;
import com.mobile.bonrix.bitturechargenew.R;
import com.mobile.bonrix.bitturechargenew.activity.NavigationDrawerActivity;
import com.mobile.bonrix.bitturechargenew.utils.CustomHttpClient;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The report and list pages that home's tiles open. */
public class ReportsAndListsTest extends AppTest {

    /**
     * Toast text each page shows when the server returns no rows; noData and the empty-case test
     * compare against it.
     */
    private static final String NO_DATA = "No Data Found ..!";

    @After
    public void letTheRequestsFinish() {
        // The cast is needed to read the pool's active count and queue, which the Executor type
        // does not expose.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // Two passes, so that a request which starts just after the first pass found the pool idle
        // is waited for too.
        for (int i = 0; i < 2; i++) {
            waitFor("the requests", () -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
        }
    }

    /** An APIs.aspx command of this user, as the app's pages send it. */
    private static String send(String mobile, String command) throws Exception {
        // The command is URL-encoded, so its spaces reach the server the way the app's own
        // requests send them.
        return CustomHttpClient.executeHttpGet("https://rechargehub.example/ReCharge/APIs.aspx?Mob=" + mobile
                + "&message=" + URLEncoder.encode(command, "UTF-8") + "&source=ANDROID");
    }

    /** Home of this user once its own requests are in, then the tile's page. */
    private static NavigationDrawerActivity page(String mobile, String type, String tile) {
        NavigationDrawerActivity nav = openHomeAs(mobile, type, "Demo " + type);
        // Home loads its banner in the background. Waiting for its one child lets home's own
        // requests finish before the tile's page starts its requests.
        waitFor("home's banners", () -> ((android.view.ViewGroup) nav.findViewById(R.id.banner_slider1)).getChildCount() == 1);
        tapTile(nav.getWindow().getDecorView(), tile);
        return nav;
    }

    private static String title(NavigationDrawerActivity nav) {
        return text(nav.getWindow().getDecorView(), R.id.toolbar_title);
    }

    private static String message(Dialog d) {
        // Returns an empty string when there is no dialog or no message view, so the waits can
        // poll before any dialog exists.
        TextView v = d == null ? null : d.findViewById(android.R.id.message);
        return v == null ? "" : v.getText().toString();
    }

    /** OK on the latest (confirm) dialog, then the text of the reply's dialog. */
    private static String confirm() {
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The reply is the next dialog with a non-empty message; the confirm dialog itself does
        // not count.
        waitFor("the reply", () -> ShadowDialog.getLatestDialog() != confirm && !message(ShadowDialog.getLatestDialog()).isEmpty());
        return message(ShadowDialog.getLatestDialog());
    }

    private static ListView list(NavigationDrawerActivity nav, int count) {
        ListView list = nav.findViewById(R.id.lazyList);
        // Waits for the exact row count, so a list that loads more rows than expected times out
        // instead of passing.
        waitFor(count + " rows", () -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        return list;
    }

    private static String row(ListView list, int i) {
        // Rows are compared by the text of the adapter item's toString.
        return list.getAdapter().getItem(i).toString();
    }

    private static void noData(String what) {
        waitFor(what + " to say no data", () -> NO_DATA.equals(ShadowToast.getTextOfLatestToast()));
        // Reset so the next noData call waits for a new toast instead of matching this one.
        ShadowToast.reset();
    }

    @Test
    public void reportListsTheTransactionsNewestFirstWithTheRowActions() throws Exception {
        // Two recharges by the dealer. The second, for 200, becomes transaction 1002 with a
        // commission of 3.50.
        send(DEALER, "RC Airtel 9876543210 100 " + PIN);
        send(DEALER, "RC Jio 9825012345 200 " + PIN);
        NavigationDrawerActivity nav = page(DEALER, "Dealer", "Report");
        assertEquals("Report", title(nav));
        RecyclerView rows = nav.findViewById(R.id.recyclerViewtrans);
        // Newest first: row 0 is the second recharge and row 1 the first.
        waitFor("two rows", () -> rows.getChildCount() == 2);
        View newest = rows.getChildAt(0);
        assertEquals("9825012345", text(newest, R.id.tv_mobilenum));
        assertEquals("3.50", text(newest, R.id.tv_commision1));
        assertEquals("9876543210", text(rows.getChildAt(1), R.id.tv_mobilenum));
        // The complaint command names the row's transaction id.
        newest.findViewById(R.id.btn_complaint).performClick();
        assertEquals("com 1002 ****", message(ShadowDialog.getLatestDialog()));
        assertTrue(confirm().startsWith("Complaint Registered Successfully, Complaint Id : 1002"));
    }

    @Test
    public void complaintRefusesAnEmptyIdThenRaisesOneAndAsksItsStatus() throws Exception {
        send(DEALER, "RC Airtel 9876543210 100 " + PIN);
        NavigationDrawerActivity nav = page(DEALER, "Dealer", "Complaint");
        assertEquals("Complaint", title(nav));
        EditText id = nav.findViewById(R.id.et_rechargeid);
        Dialog before = ShadowDialog.getLatestDialog();
        // With no id the field shows an error and no dialog opens, which is checked by the latest
        // dialog staying the one seen before.
        nav.findViewById(R.id.btn_complaint).performClick();
        assertEquals("Enter Valid Complain Id", id.getError().toString());
        assertEquals(before, ShadowDialog.getLatestDialog());

        id.setText("1001");
        nav.findViewById(R.id.btn_complainStatus).performClick();
        // Asking for the status before any complaint gives a not-found reply. After a complaint is
        // registered for 1001, its status reads Pending.
        assertEquals("No Complaint Found For Id 1001", confirm());
        nav.findViewById(R.id.btn_complaint).performClick();
        assertEquals("com 1001 ****", message(ShadowDialog.getLatestDialog()));
        assertTrue(confirm().startsWith("Complaint Registered Successfully, Complaint Id : 1001"));
        nav.findViewById(R.id.btn_complainStatus).performClick();
        assertTrue(confirm().endsWith("Complaint Status : Pending"));
    }

    @Test
    public void offersAreThoseOfTheAccountsAboveWithTheirImages() {
        NavigationDrawerActivity nav = page(DEALER, "Dealer", "Offers");
        assertEquals("Offers", title(nav));
        ListView list = nav.findViewById(R.id.rv_Debit);
        // The dealer sees three offers from the accounts above it. getView builds a row directly,
        // so names can be read without scrolling.
        waitFor("the offers", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Recharge Cashback", text(first, R.id.tv_offername));
        assertEquals("Retailer Reward", text(list.getAdapter().getView(2, null, list), R.id.tv_offername));
        waitFor("the first row shown", () -> list.getChildCount() > 0);
        ImageView image = list.getChildAt(0).findViewById(R.id.iv_offer);
        // Offer images load in the background onto the first row shown.
        waitFor("the offer's image", () -> image.getDrawable() != null);
    }

    @Test
    public void dateWiseCommissionSumsEachDaysSlabs() throws Exception {
        send(DEALER, "RC Airtel 9876543210 100 " + PIN);
        send(DEALER, "RC Jio 9825012345 200 " + PIN);
        // the Vi slab covers Vodafone and Idea, Tata Play the Tata Sky bookings (scheme 3: SD Box)
        send(DEALER, "RC Vodafone 9825012345 200 " + PIN);
        send(DEALER, "RC Idea 9825012346 100 " + PIN);
        send(DEALER, "DTHBOOK 3 9825012345 1340 " + PIN);
        NavigationDrawerActivity nav = page(DEALER, "Dealer", "DateWise Commission");
        assertEquals("DateWise Commission", title(nav));
        // All five bookings fall on today, so one row sums them. Each part is a share of its
        // amount: 2.10 of 100, 3.50 of 200, 4.90 of 200 and 2.45 of 100 at the same rate, and
        // 28.14 of 1340.
        ListView list = list(nav, 1);
        // The row starts with today's date in dd-MM-yyyy form.
        String today = new java.text.SimpleDateFormat("dd-MM-yyyy").format(new java.util.Date());
        // 2.10 + 3.50 + 4.90 + 2.45 + 28.14
        assertEquals(today + "\nCommission : Rs. 41.09", row(list, 0));
    }

    @Test
    public void childListsTheDownlineAndATapListsThatUsersOwn() {
        NavigationDrawerActivity nav = page(DISTRIBUTOR, "Distributor", "Child");
        assertEquals("Child", title(nav));
        // The distributor has two direct children, a dealer and a FOS; the dealer's row also shows
        // its own child count, 1.
        ListView list = list(nav, 2);
        assertEquals("Demo Dealer (Dealer)\nMobile : " + DEALER + "\nBalance : Rs. 5000.00    Child : 1", row(list, 0));
        assertTrue(row(list, 1).startsWith("Demo FOS (FOS)"));
        // Tapping a row opens that child's own list, titled with its name, which holds the one
        // user below the dealer.
        list.performItemClick(null, 0, 0);
        waitFor("the dealer's page", () -> title(nav).equals("Demo Dealer"));
        assertTrue(row(list(nav, 1), 0).startsWith("Demo User (User)\nMobile : " + USER));
    }

    @Test
    public void childFosListsTheFosDownlineAndReportsItsTransactions() throws Exception {
        // Registers a new dealer under the FOS. The reply carries its generated four-digit PIN,
        // which the later calls use.
        String created = CustomHttpClient.executeHttpGet("https://recharge-portal.example/ReCharge/APIAndroid.aspx?Cmd=RegAc&Mob="
                + FOS + "&pin=" + PIN + "&username=fieldshop&firstname=Field&lastname=Shop&mobileno=9811111111");
        Matcher pin = Pattern.compile("PIN: (\\d{4})").matcher(created);
        assertTrue(created, pin.find());
        // Loads 500 into the new account by reference number; the single 100 recharge after it
        // leaves 400.00.
        CustomHttpClient.executeHttpGet("https://rechargehub.example/ReCharge/UpiPaymentRequestApi.asmx/LoadBalanceFromAdminViaRefNo"
                + "?MobileNo=9811111111&PinNo=" + pin.group(1) + "&refNo=UTR71&paidAmount=500&userRemark=cash");
        send("9811111111", "RC Airtel 9876543210 100 " + pin.group(1));

        NavigationDrawerActivity nav = page(FOS, "FOS", "Child FOS");
        assertEquals("Child FOS", title(nav));
        // The FOS page shows both the child list and a report of its children's transactions, with
        // the source account named in each entry.
        assertTrue(row(list(nav, 1), 0).startsWith("Field Shop (Dealer)\nMobile : 9811111111\nBalance : Rs. 400.00"));
        RecyclerView report = nav.findViewById(R.id.rv_Debit);
        waitFor("the report", () -> report.getChildCount() == 1);
        String info = text(report.getChildAt(0), R.id.tv_info);
        assertTrue(info, info.contains("Mobile No : 9876543210\nService Name : Airtel"));
        assertTrue(info, info.contains("Source : Field Shop (9811111111)"));
    }

    @Test
    public void searchNumberShowsTheOperatorAndCircleOfAValidNumber() {
        NavigationDrawerActivity nav = page(USER, "User", "Search Mobile");
        assertEquals("Search Number", title(nav));
        EditText mobile = nav.findViewById(R.id.et_mobile);
        // A five-digit number is refused on the page itself, with a field error.
        mobile.setText("98765");
        nav.findViewById(R.id.btn_search).performClick();
        assertEquals("Invalid Mobile Number", mobile.getError().toString());
        mobile.setText("9876543210");
        nav.findViewById(R.id.btn_search).performClick();
        waitFor("the operator", () -> text(nav.getWindow().getDecorView(), R.id.tv_operator).equals("Operator : Jio\nCircle : Gujarat"));
        mobile.setText("9123456789");
        nav.findViewById(R.id.btn_search).performClick();
        // A well-formed number with no known operator gets a message instead of operator and
        // circle.
        waitFor("the answer", () -> text(nav.getWindow().getDecorView(), R.id.tv_operator).equals("No operator found for 9123456789"));
    }

    @Test
    public void eachListSaysNoDataWhenTheServerHasNone() {
        page(USER, "User", "Report");
        noData("the report of a user without transactions");
        // The admin has no account above it, so its offers list is empty.
        page("9999999991", "Admin", "Offers");
        noData("the offers of the admin, who has no account above");
        page(DEALER, "Dealer", "DateWise Commission");
        noData("the commission of a dealer without transactions");
        page(FOS, "FOS", "Child FOS");
        // The FOS page has two lists, children and report, so two no-data toasts are expected.
        waitFor("the children and report of a FOS without downline to say no data", () -> ShadowToast.shownToastCount() == 2);
        assertEquals(NO_DATA, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theChildTreeOfAUserOutsideTheDownlineIsRefused() throws Exception {
        // Direct calls to the child tree. The distributor may read a child in its downline when id
        // and mobile match, but a mismatched id, or an account outside its downline, is refused.
        String base = "https://rechargehub.example/ReCharge/AndroidApi.asmx/GetchiledTree?MobileNo=" + DISTRIBUTOR + "&PinNo=" + PIN;
        assertTrue(CustomHttpClient.executeHttpGet(base + "&UserId=4&UserMobileNo=" + DEALER).contains("\"MobileNo\":\"" + USER + "\""));
        assertTrue(CustomHttpClient.executeHttpGet(base + "&UserId=5&UserMobileNo=" + DEALER).contains("Invalid User"));
        assertTrue(CustomHttpClient.executeHttpGet(base + "&UserId=1&UserMobileNo=9999999991").contains("Invalid User"));
    }
}
