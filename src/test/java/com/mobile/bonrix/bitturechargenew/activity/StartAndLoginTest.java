/*
 * Covers the start of the app. The splash chooses between login and home, and login is tried with
 * good, blank and wrong credentials. It also covers the remember-me box, the demo-credentials
 * dialog, and a second launch with a saved session. Every login attempt goes through one helper
 * that fills both fields, idles the main looper and clicks. Outcomes are read from started
 * intents, toasts and the shared preferences returned by prefs().
 */
package com.mobile.bonrix.bitturechargenew.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import com.mobile.bonrix.bitturechargenew.AppTest;
import com.mobile.bonrix.bitturechargenew.R;
import com.mobile.bonrix.bitturechargenew.utils.AppUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1-3 of the start: splash, login, remember me, demo credentials, second launch. */
public class StartAndLoginTest extends AppTest {

    /**
     * Peeks, which leaves the intent queued, until the splash starts its next screen. It then
     * checks that the splash finished itself and consumes the intent.
     */
    private static Intent afterSplash(SplashActivity splash) {
        waitFor("the splash to move on", () -> shadowOf(splash).peekNextStartedActivity() != null);
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    private static MainActivity loginScreen() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Each call overwrites both fields, so the same screen can take several attempts in a row.
     */
    private static void login(MainActivity main, String mobile, String pin) {
        ((EditText) main.findViewById(R.id.login_Email)).setText(mobile);
        ((EditText) main.findViewById(R.id.login_Password)).setText(pin);
        shadowOf(Looper.getMainLooper()).idle(); // lets the debounced button take the next click
        main.findViewById(R.id.Login_btn).performClick();
    }

    @Test
    public void firstLaunchShowsSplashThenLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.imagtrtreadvbottom).getVisibility());
        Intent next = afterSplash(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(main.findViewById(R.id.Login_btn).isShown());
        // The login screen keeps its app bar hidden.
        assertEquals(View.GONE, main.getAppbarLayout().getVisibility());
    }

    @Test
    public void loginWithKnownNumberOpensHomeOfThatUser() {
        MainActivity main = loginScreen();
        login(main, DEALER, PIN);
        // The login reply arrives asynchronously, so the home intent is waited for before it is
        // read.
        waitFor("login", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent home = shadowOf(main).getNextStartedActivity();
        assertEquals(NavigationDrawerActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("Dealer", home.getStringExtra("usertype"));
        // A successful login saves the session: lstatus "true", the user's name and the balance
        // from the reply.
        assertEquals("true", prefs().getString("lstatus", ""));
        assertEquals("Demo Dealer", prefs().getString("un_name", ""));
        assertEquals("5000.00", prefs().getString("un_amt", ""));

        NavigationDrawerActivity nav = Robolectric.buildActivity(NavigationDrawerActivity.class, home).setup().get();
        // Home fetches its balance separately. The wait ends once it shows 'Rs. ' plus the 5000.00
        // saved at login.
        waitFor("the balance", () -> text(nav.getWindow().getDecorView(), R.id.tv_rs).equals("Rs. 5000.00"));
        View root = nav.getWindow().getDecorView();
        // The header joins the user type and name, both in upper case.
        assertEquals("DEALER, DEMO DEALER", text(root, R.id.username));
        assertEquals("Dealer", NavigationDrawerActivity.tv_type.getText().toString());
        waitFor("the news", () -> text(root, R.id.news).startsWith("Welcome to the recharge service"));
        waitFor("the banners", () -> ((android.view.ViewGroup) root.findViewById(R.id.banner_slider1)).getChildCount() == 1);
        // Two entries are expected, which the message says are only the active banners, while the
        // slider holds a single child view.
        assertEquals("only active banners", 2, AppUtils.bannerlist.size());
        assertEquals("https://portal.example/Recharge/uploadimages/banner1.png", AppUtils.bannerlist.get(0).getBannerName());
        // A dealer's home grid has 28 tiles.
        assertEquals("Dealer's grid", 28, ((android.widget.GridView) root.findViewById(R.id.grid_home)).getAdapter().getCount());
    }

    @Test
    public void wrongPinOrEmptyFieldIsRefused() {
        MainActivity main = loginScreen();
        // A blank mobile or PIN is refused locally with a toast before any request.
        login(main, "", PIN);
        assertEquals("Mobile Number field is blank.", ShadowToast.getTextOfLatestToast());
        login(main, DEALER, "");
        assertEquals("Password field is blank.", ShadowToast.getTextOfLatestToast());
        // A wrong PIN goes to the server and the refusal toast arrives later, so it is waited for.
        // No screen starts, and lstatus stays empty.
        login(main, DEALER, "9999");
        waitFor("the refusal", () -> "Sorry!! Incorrect Mobile Number or Password.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        assertEquals("", prefs().getString("lstatus", ""));
    }

    @Test
    public void rememberMeFillsTheFieldsNextTime() {
        MainActivity main = loginScreen();
        ((CheckBox) main.findViewById(R.id.checkbox_remember)).setChecked(true);
        login(main, USER, PIN);
        MainActivity again = loginScreen();
        assertEquals(USER, ((EditText) again.findViewById(R.id.login_Email)).getText().toString());
        assertEquals(PIN, ((EditText) again.findViewById(R.id.login_Password)).getText().toString());
        assertTrue(((CheckBox) again.findViewById(R.id.checkbox_remember)).isChecked());

        ((CheckBox) again.findViewById(R.id.checkbox_remember)).setChecked(false);
        // Unticking and logging in again clears what was stored, so a new screen starts empty.
        login(again, USER, PIN);
        assertEquals("", ((EditText) loginScreen().findViewById(R.id.login_Email)).getText().toString());
    }

    @Test
    public void demoDialogFillsTheCredentialsItOffers() {
        MainActivity main = loginScreen();
        main.findViewById(R.id.login_tv_demo).performClick();
        // The demo dialog appears only after the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog demo = ShadowDialog.getLatestDialog();
        ((RadioButton) demo.findViewById(R.id.radio_fos)).setChecked(true);
        demo.findViewById(R.id.btn_submit).performClick();
        assertEquals(FOS, ((EditText) main.findViewById(R.id.login_Email)).getText().toString());
        assertEquals(PIN, ((EditText) main.findViewById(R.id.login_Password)).getText().toString());
        assertTrue(!demo.isShowing());
    }

    @Test
    public void secondLaunchGoesFromSplashToHome() {
        // commit() writes synchronously, so the saved session is in place before the splash reads
        // it.
        prefs().edit().putString("lstatus", "true").putString("mob", USER).putString("pin", PIN).commit();
        Intent next = afterSplash(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertEquals(NavigationDrawerActivity.class.getName(), next.getComponent().getClassName());
        // Besides going straight home, the splash copies the saved number and PIN into AppUtils'
        // request fields.
        assertEquals(USER, AppUtils.RECHARGE_REQUEST_MOBILENO);
        assertEquals(PIN, AppUtils.RECHARGE_REQUEST_PIN);
    }
}
