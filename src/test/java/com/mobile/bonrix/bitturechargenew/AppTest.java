package com.mobile.bonrix.bitturechargenew;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.mobile.bonrix.bitturechargenew.activity.NavigationDrawerActivity;
import com.mobile.bonrix.bitturechargenew.utils.AppUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Base of the app's tests: the replacement server runs, seeded anew for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    public static final String DEALER = "9999999994", USER = "9999999995", FOS = "9999999996",
            DISTRIBUTOR = "9999999993", PIN = "1234";

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    private static final TimeZone ZONE = TimeZone.getDefault();

    @Before
    public void resetServer() {
        StubServer.reset();
        AppUtils.bannerlist.clear();
        TimeZone.setDefault(ZONE);
    }

    /** A time zone in which it is now 15:xx, so that a time shown on the 12-hour clock (03:xx) stands out. */
    public static void afternoon() {
        int offset = 15 - ZonedDateTime.now(ZoneOffset.UTC).getHour();
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(offset > 14 ? offset - 24 : offset < -12 ? offset + 24 : offset)));
    }

    /** A time on the 24-hour clock in the afternoon (see afternoon()). */
    public static final String AFTERNOON = " 1[5-6]:\\d\\d:\\d\\d";

    /** Runs the main looper until the condition holds (background tasks post their results there). */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Polls the server without running the UI thread, so a request that waits for the UI thread never arrives. */
    public static void waitForServer(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }

    public static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** What a login leaves behind (LoginFragment's prefs and AppUtils), then the logged-in host. */
    public static NavigationDrawerActivity openHomeAs(String mobile, String type, String name) {
        return homeAs(mobile, type, name).get();
    }

    /** openHomeAs with the host's controller, for a test that recreates the host (as a rotation does). */
    public static ActivityController<NavigationDrawerActivity> homeAs(String mobile, String type, String name) {
        prefs().edit().putString("un_name", name).putString("mob", mobile).putString("pin", PIN)
                .putString("lstatus", "true").putString("", type).commit();
        AppUtils.RECHARGE_REQUEST_MOBILENO = mobile;
        AppUtils.RECHARGE_REQUEST_PIN = PIN;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NavigationDrawerActivity.class)
                .putExtra("usertype", type);
        return Robolectric.buildActivity(NavigationDrawerActivity.class, intent).setup();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the home grid tile with this label. */
    public static void tapTile(View root, String label) {
        GridView grid = root.findViewById(R.id.grid_home);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            if (label.equals(text(cell, R.id.text_grid))) {
                grid.performItemClick(cell, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no tile " + label);
    }
}
