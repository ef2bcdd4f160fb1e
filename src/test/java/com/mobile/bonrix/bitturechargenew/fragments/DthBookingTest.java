/*
 * Books a DTH scheme from the DTH home tile as a dealer. The service and scheme spinners fill from
 * the server, and choosing a scheme shows its amount and text. Booking requires a mobile number,
 * and the confirmed booking must show a success reply and debit the dealer's balance, which is
 * read through GplayTest.balance.
 */
package com.mobile.bonrix.bitturechargenew.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mobile.bonrix.bitturechargenew.AppTest;
import com.mobile.bonrix.bitturechargenew.R;
import com.mobile.bonrix.bitturechargenew.activity.NavigationDrawerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** DTH booking, from the home tile "DTH". */
public class DthBookingTest extends AppTest {

    @Test
    public void booksASchemeOfAService() throws Exception {
        NavigationDrawerActivity nav = openHomeAs(DEALER, "Dealer", "Demo Dealer");
        tapTile(nav.getWindow().getDecorView(), "DTH");
        assertEquals("DTH Booking", text(nav.getWindow().getDecorView(), R.id.toolbar_title));
        Spinner services = nav.findViewById(R.id.spinner_dthservice);
        Spinner schemes = nav.findViewById(R.id.spinner_dthscheme);
        // The first service's schemes arrive first, two of them. Selecting service 1 replaces
        // them.
        waitFor("the schemes", () -> schemes.getAdapter() != null && schemes.getAdapter().getCount() == 2);
        assertEquals(5, services.getAdapter().getCount());
        services.setSelection(1);
        // Service 1's second scheme is the HD Box at 1840.00. Its amount and text appear once it
        // is selected and the looper has been idled.
        waitFor("Tata Sky's schemes", () -> String.valueOf(schemes.getAdapter().getItem(1)).equals("HD Box - Rs. 1840.00"));
        schemes.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Amount : Rs. 1840.00\n1 month HD pack free", text(nav.getWindow().getDecorView(), R.id.tv_scheme));

        // Booking without a mobile number is refused with a toast.
        nav.findViewById(R.id.btn_dthbook).performClick();
        assertEquals("Invalid Mobile Number.", ShadowToast.getTextOfLatestToast());
        ((TextView) nav.findViewById(R.id.dth_mobile)).setText("9811122233");
        nav.findViewById(R.id.btn_dthbook).performClick();
        // The confirmation holds the service and scheme names, then the command with the number
        // and the amount, with the PIN masked as ****.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Tata Sky HD Box\nDTHBOOK 4 9811122233 1840.00 ****",
                ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The reply is a new dialog, not the confirmation, and it carries the app's textViewmsg1
        // view.
        waitFor("the reply", () -> ShadowDialog.getLatestDialog() != confirm
                && ShadowDialog.getLatestDialog().findViewById(R.id.textViewmsg1) != null);
        Dialog reply = ShadowDialog.getLatestDialog();
        String msg = text(reply.getWindow().getDecorView(), R.id.textViewmsg1);
        assertTrue(msg, msg.startsWith("DTH Booking Success\n------------------------\nService : Tata Sky"));
        // After the 1840.00 booking, the dealer's balance must read 3160.00.
        assertTrue(GplayTest.balance(DEALER).contains("\"3160.00\""));
    }
}
