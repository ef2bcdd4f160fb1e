/*
 * Runs one Robolectric test that follows the real launch path. It resolves the launcher activity
 * from the package manager, builds it, and idles the main looper until that activity starts
 * another. It then builds the started activity the same way and reports it. Each reported screen
 * is printed as its visible texts and may be rendered off-screen to a PNG; the login step runs
 * only when the mobile property is set and the landed screen carries the login button.
 */
package com.mobile.bonrix.bitturechargenew;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): starts the app as Android does, from its launcher activity, with the
 * replacement server running; lets the splash pass, prints the visible texts of the screen it lands
 * on and saves that screen as target/start-screen.png. With -Dstart.mobile=... (and -Dstart.pin,
 * default 1234) it then logs in and shows the home screen too (target/home-screen.png).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        // Taking the launch intent from the package manager, rather than naming a class, makes the
        // test start whichever activity the manifest marks as launcher.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        show("splash", splash, null);
        // Peeking leaves the intent queued for the get on the next line. waitFor idles the main
        // looper between checks, so the splash's delayed start can fire.
        waitFor("the splash to pass", () -> shadowOf(splash).peekNextStartedActivity() != null);
        Activity landed = next(shadowOf(splash).getNextStartedActivity());
        show("landed on " + landed.getClass().getSimpleName(), landed, "start-screen.png");

        String mobile = System.getProperty("start.mobile");
        // The button check keeps the test from typing into a screen that is not the login form;
        // without the property only the landed screen is reported.
        if (mobile != null && landed.findViewById(R.id.Login_btn) != null) {
            ((EditText) landed.findViewById(R.id.login_Email)).setText(mobile);
            ((EditText) landed.findViewById(R.id.login_Password)).setText(System.getProperty("start.pin", PIN));
            landed.findViewById(R.id.Login_btn).performClick();
            // Again peeks, so the intent stays queued for the get inside the show call below.
            waitFor("the login", () -> shadowOf(landed).peekNextStartedActivity() != null);
            show("after login", next(shadowOf(landed).getNextStartedActivity()), "home-screen.png");
        }
    }

    /** Starts the activity and lets its first server calls come back. */
    private static Activity next(Intent intent) throws Exception {
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        // A fixed three-second settle lets requests started during setup return and post their
        // results to the main looper before the screen is read.
        long settle = System.currentTimeMillis() + 3000;
        waitFor("the screen to settle", () -> System.currentTimeMillis() > settle);
        return activity;
    }

    private static void show(String title, Activity activity, String png) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("==== " + title + " ====");
        printTexts(root);
        if (png != null) {
            // Measuring and laying out at 1080 by 1920 gives the detached decor view a size.
            // Without it width and height stay zero and the bitmap shows nothing.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The path is relative to the working directory, and the target folder must already
            // exist, otherwise FileOutputStream throws.
            File file = new File("target", png);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("(screen saved as " + file.getAbsolutePath() + ")");
        }
    }

    private static void printTexts(View view) {
        // isShown is false when this view or any ancestor is not visible, so whole hidden subtrees
        // are skipped.
        if (!view.isShown()) {
            return;
        }
        // Buttons and EditTexts extend TextView, so their labels and typed text print too; empty
        // texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
