/*
 * Exercises the login screen's two side paths: sign-up and the forgotten-PIN request. Sign-up is
 * checked on screen and also against the server's authentication and registration endpoints. Every
 * call to fill is one full submission: it sets all nine fields and presses the button. The
 * forgotten-PIN test swaps System.err for a buffer to catch the SMS line logged during the
 * request, and restores it whatever happens.
 */
package com.mobile.bonrix.bitturechargenew.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.kinda.alert.KAlertDialog;
import com.mobile.bonrix.bitturechargenew.AppTest;
import com.mobile.bonrix.bitturechargenew.R;
import com.mobile.bonrix.bitturechargenew.utils.CustomHttpClient;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** From the login screen to sign-up and to the forgotten PIN. */
public class SignupAndForgetPinTest extends AppTest {

    /**
     * Builds a fresh login activity on each call.
     */
    private static MainActivity loginScreen() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Login screen → "Sign up" link → the sign-up screen it starts. */
    private static SignupActivity openSignup() {
        MainActivity main = loginScreen();
        shadowOf(Looper.getMainLooper()).idle(); // lets the debounced link take the click
        main.findViewById(R.id.login_signup).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // Fails early if the link started some other screen, before SignupActivity is built from
        // that intent.
        assertEquals(SignupActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SignupActivity.class, next).setup().get();
    }

    /**
     * ids and values are parallel arrays: the i-th value goes into the i-th field, so both must
     * keep the same order and length. Only user, mobile, PAN and Aadhaar vary. The rest are fixed,
     * acceptable values.
     */
    private static void fill(SignupActivity s, String user, String mobile, String pan, String aadhaar) {
        int[] ids = {R.id.login_Username, R.id.login_Firstname, R.id.login_Lastname, R.id.login_Mobile, R.id.login_Email,
                R.id.login_address, R.id.login_city, R.id.login_pancardno, R.id.login_aadharno};
        String[] values = {user, "Ravi", "Kumar", mobile, "ravi@example.com", "12 Main Road", "Pune", pan, aadhaar};
        for (int i = 0; i < ids.length; i++) ((EditText) s.findViewById(ids[i])).setText(values[i]);
        s.findViewById(R.id.btn_signup).performClick();
    }

    /** All texts under a view, one per line. */
    private static String texts(View v) {
        // Depth-first, with a newline after each TextView or Button label. A line such as 'Mobile:
        // 9812345670' therefore stays whole for contains checks.
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    @Test
    public void signUpChecksTheNameRegistersAndOkReturnsToLogin() throws Exception {
        SignupActivity signup = openSignup();
        // Valid input: a 10-digit mobile, a 10-character PAN and a 12-digit Aadhaar.
        fill(signup, "ravi01", "9812345670", "ABCDE1234F", "123412341234");
        waitFor("the sign-up reply", () -> ShadowDialog.getLatestDialog() instanceof KAlertDialog);
        TextView label = signup.findViewById(R.id.tv_uavailable);
        // The name check runs first. A free name turns the label green before the reply dialog
        // appears.
        assertEquals("User name available..!!!", label.getText().toString());
        assertEquals(signup.getColor(R.color.green_dark), label.getCurrentTextColor());
        Dialog reply = ShadowDialog.getLatestDialog();
        String shown = texts(reply.getWindow().getDecorView());
        assertTrue(shown, shown.contains("User created successfully") && shown.contains("Mobile: 9812345670"));

        // The dialog shows a 4-digit PIN issued for the new account. It is extracted so that
        // authenticating with it proves the account exists on the server.
        Matcher pin = Pattern.compile("PIN: (\\d{4})").matcher(shown);
        assertTrue(pin.find());
        assertTrue(CustomHttpClient.executeHttpGet("https://recharge-portal.example/ReCharge/AndroidApi.asmx/Authentication?MobileNo=9812345670&PinNo="
                + pin.group(1)).contains("\"Status\":\"True\""));

        // The first Button found in the reply's view tree is taken as OK. Pressing it finishes
        // sign-up and starts the login screen.
        findButton(reply.getWindow().getDecorView()).performClick(); // OK
        assertTrue(signup.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(signup).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Depth-first search in child order. It returns the first Button, or null when the tree has
     * none.
     */
    private static Button findButton(View v) {
        if (v instanceof Button) return (Button) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button b = findButton(((ViewGroup) v).getChildAt(i));
                if (b != null) return b;
            }
        }
        return null;
    }

    @Test
    public void signUpRefusesShortFieldsAndATakenName() throws Exception {
        SignupActivity signup = openSignup();
        // Each bad field is refused locally with a toast: a 9-digit mobile, then a 5-character
        // PAN, then an 8-digit Aadhaar. No dialog appears for any of them.
        fill(signup, "ravi01", "981234567", "ABCDE1234F", "123412341234");
        assertEquals("Enter Mobile Number..!!", ShadowToast.getTextOfLatestToast());
        fill(signup, "ravi01", "9812345670", "ABCDE", "123412341234");
        assertEquals("Enter PAN Number..!!", ShadowToast.getTextOfLatestToast());
        fill(signup, "ravi01", "9812345670", "ABCDE1234F", "12341234");
        assertEquals("Enter Aadhar Number..!!", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowDialog.getLatestDialog());

        // Registers RAVI01 directly on the server first. The on-screen check for ravi01 is
        // expected to treat the two as the same name.
        ArrayList<NameValuePair> form = new ArrayList<>();
        for (String[] p : new String[][] {{"username", "RAVI01"}, {"firstname", "R"}, {"lastname", "K"},
                {"mobileno", "9800000001"}, {"Cmd", "RegAcDirect"}}) {
            form.add(new BasicNameValuePair(p[0], p[1]));
        }
        CustomHttpClient.executeHttpPost("https://recharge-portal.example/ReCharge/APIAndroid.aspx", form);
        fill(signup, "ravi01", "9812345670", "ABCDE1234F", "123412341234");
        TextView label = signup.findViewById(R.id.tv_uavailable);
        // A taken name turns the label red and stops the submission, so no KAlertDialog reply
        // appears.
        waitFor("the name check", () -> label.getText().toString().equals("User name already exists..!!!"));
        assertEquals(signup.getColor(R.color.red), label.getCurrentTextColor());
        assertFalse(ShadowDialog.getLatestDialog() instanceof KAlertDialog);
    }

    @Test
    public void forgottenPinRequestReachesTheServerAndItsReplyIsShown() {
        MainActivity main = loginScreen();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.login_forget).performClick();
        // Idles again so the forgotten-PIN form is in place before its mobile field is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) main.findViewById(R.id.et_mobile)).setText(DEALER);
        PrintStream err = System.err;
        ByteArrayOutputStream sms = new ByteArrayOutputStream();
        // Output is captured only around the click and the wait. The finally block restores the
        // original stream even if the wait fails.
        System.setErr(new PrintStream(sms, true));
        try {
            main.findViewById(R.id.btn_submit).performClick();
            waitFor("the reply", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        } finally {
            System.setErr(err);
        }
        // The logged SMS must address the dealer by name and carry the dealer's actual PIN.
        assertTrue(sms.toString(), sms.toString().contains("stub-server: SMS to " + DEALER + ": Dear Demo Dealer, your PIN is " + PIN));
        AlertDialog reply = (AlertDialog) ShadowDialog.getLatestDialog();
        // The on-screen reply does not repeat the PIN, and it masks all but the last four digits
        // of the mobile number.
        assertEquals("Dear Demo Dealer, your PIN has been sent by SMS to your registered mobile number XXXXXX9994.",
                ((TextView) reply.findViewById(android.R.id.message)).getText().toString());
        // OK closes the reply, and after idling the login form is visible again.
        reply.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.findViewById(R.id.Login_btn).isShown());
    }
}
