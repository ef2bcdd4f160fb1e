/*
 * Drives the dealer's wallet-loading screen under Robolectric. Each test opens it from a home
 * tile, then loads money in one of two ways: by submitting a UTR through the QR dialog, or by
 * starting a UPI payment whose result is fed back. It then reads the reply dialog, the server
 * balance or the history list. The helpers keep no state of their own and read whichever dialog
 * Robolectric tracked last. Each helper must therefore follow the click that showed the dialog it
 * reads.
 */
package com.mobile.bonrix.bitturechargenew.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kinda.alert.KAlertDialog;
import com.mobile.bonrix.bitturechargenew.AppTest;
import com.mobile.bonrix.bitturechargenew.R;
import com.mobile.bonrix.bitturechargenew.utils.CustomHttpClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Home → (UPI) Load Wallet: the admin's UPI id and QR, loads by UTR or by a UPI app, the history. */
public class LoadWalletTest extends AppTest {

    /**
     * Logs in as the dealer, taps the named tile and builds the activity from the intent the home
     * screen started. It returns only once the progress dialog shown during setup has closed. That
     * dialog covers the wait for the admin's UPI id, and the payment links built later need the
     * id.
     */
    private static LoadWalletActivity openLoadWallet(String tile) {
        NavigationDrawerActivity nav = openHomeAs(DEALER, "Dealer", "Demo Dealer");
        tapTile(nav.getWindow().getDecorView(), tile);
        Intent next = shadowOf(nav).getNextStartedActivity();
        LoadWalletActivity wallet = Robolectric.buildActivity(LoadWalletActivity.class, next).setup().get();
        // Captured straight after setup, before any later dialog can replace it as the latest one.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor("the admin's UPI id", () -> !progress.isShowing());
        return wallet;
    }

    /** The texts of the reply dialog once it shows. */
    private static String reply() {
        // A progress or QR dialog still on top does not end the wait. Only a KAlertDialog counts
        // as the reply.
        waitFor("the reply", () -> ShadowDialog.getLatestDialog() instanceof KAlertDialog);
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /**
     * A depth-first walk that appends each TextView's text followed by '|'. Buttons are TextViews,
     * so their labels appear too. A title then a message give 'Title|Message|'. Views that are
     * neither TextView nor ViewGroup add nothing.
     */
    private static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder b = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    /**
     * Opens the QR dialog, fills in the UTR and the amount, and submits. It does not wait for the
     * answer, so callers follow it with reply().
     */
    private static void sendUtr(LoadWalletActivity wallet, String utr, String amount) {
        wallet.findViewById(R.id.showqr).performClick();
        Dialog qr = ShadowDialog.getLatestDialog();
        ((EditText) qr.findViewById(R.id.inpurnumber)).setText(utr);
        ((EditText) qr.findViewById(R.id.input_amount)).setText(amount);
        qr.findViewById(R.id.btnotpsendresend).performClick();
    }

    /**
     * Queries the balance endpoint directly with the dealer's credentials. This checks the
     * server's figure apart from anything the screen shows.
     */
    private static String balance() throws Exception {
        return CustomHttpClient.executeHttpGet("https://portal.example/ReCharge/AndroidApi.asmx/Balance?MobileNo=" + DEALER + "&PinNo=" + PIN);
    }

    @Test
    public void utrOfAPaymentToTheAdminsQrLoadsTheWallet() throws Exception {
        LoadWalletActivity wallet = openLoadWallet("UPI Load Wallet");
        sendUtr(wallet, "UTR100200", "500");
        // The dealer starts at 5000.00, as the login test shows. 5000.00 + 500 gives the 5500.00
        // that both the reply and the balance call must contain.
        assertTrue(reply().contains("Rs. 500.00 loaded to your wallet against UTR100200. Balance Rs. 5500.00"));
        assertTrue(balance().contains("\"5500.00\""));
        // Dismissed so that the latest dialog afterwards is the freshly opened QR dialog, not the
        // old reply.
        ShadowDialog.getLatestDialog().dismiss();
        wallet.findViewById(R.id.showqr).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.input_amount)).setText("300");
        ShadowDialog.getLatestDialog().findViewById(R.id.btnpay).performClick();
        Intent upi = shadowOf(wallet).getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT);
        // The payee address is the admin's UPI id loaded when the screen opened, and the payee
        // name carries the dealer's number.
        assertTrue(upi.getDataString(), upi.getDataString().startsWith("upi://pay?pa=pay9999999991@upi&pn=" + DEALER));
        assertTrue(upi.getDataString(), upi.getDataString().contains("&am=300&"));
    }

    @Test
    public void upiAppsResultLoadsTheWalletAndHistoryListsTheLoads() {
        // Called before the screen opens so that the time in the history row can be matched
        // against AFTERNOON.
        afternoon();
        LoadWalletActivity wallet = openLoadWallet("Load Wallet");
        // A UTR load of 300 takes the balance from 5000.00 to 5300.00. The UPI load of 250 below
        // then ends at 5550.00.
        sendUtr(wallet, "UTR1", "300");
        reply();
        ShadowDialog.getLatestDialog().dismiss();
        ((EditText) wallet.findViewById(R.id.input_amount)).setText("250");
        wallet.findViewById(R.id.recharge).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(wallet).getNextStartedActivityForResult();
        // The chooser must be started with request code 1. The result below is delivered against
        // that same intent.
        assertEquals(1, chooser.requestCode);
        String upi = ((Intent) chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString();
        assertTrue(upi, upi.startsWith("upi://pay?pa=pay9999999991@upi&pn=" + DEALER) && upi.contains("&am=250&"));
        // Simulates the UPI app reporting success with transaction id T900, which the reply must
        // quote.
        shadowOf(wallet).receiveResult(chooser.intent, Activity.RESULT_OK,
                new Intent().putExtra("Status", "SUCCESS").putExtra("txnId", "T900"));
        assertTrue(reply().contains("Rs. 250.00 loaded to your wallet against T900. Balance Rs. 5550.00"));
        ShadowDialog.getLatestDialog().dismiss();
        wallet.findViewById(R.id.recharge).performClick();
        shadowOf(wallet).receiveResult(shadowOf(wallet).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("Status", "SUCCESS")); // an app that gives no txnId
        // With no txnId the screen falls back to asking for a UTR. It does this by showing the QR
        // dialog with its UTR field.
        waitFor("the QR dialog for the UTR", () -> ShadowDialog.getLatestDialog().findViewById(R.id.inpurnumber) != null);

        wallet.findViewById(R.id.history).performClick();
        Intent next = shadowOf(wallet).getNextStartedActivity();
        LoadwalletHistoryActivity history = Robolectric.buildActivity(LoadwalletHistoryActivity.class, next).setup().get();
        RecyclerView list = history.findViewById(R.id.rv_history);
        waitFor("the history", () -> list.getAdapter() != null);
        // Two entries: the UTR load and the UPI-app load. The success without a txnId added none.
        assertEquals(2, list.getAdapter().getItemCount());
        // Newest first: T900 was loaded after UTR1.
        assertTrue(row(list, 0).startsWith("Success|UPI App|Tx Id : T900|250.00|"));
        // The date must read dd/dd/dddd followed by the fixed afternoon time. (?s) lets the rest
        // of the row span line breaks.
        assertTrue(row(list, 1), row(list, 1).matches("Success\\|UPI QR\\|Tx Id : UTR1\\|300.00\\|\\d\\d/\\d\\d/\\d{4}" + AFTERNOON + "(?s).*"));
    }

    /**
     * Binds a fresh holder of view type 0 instead of reading attached children. This way any
     * position can be read whether or not the list has laid it out.
     */
    private static String row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return texts(holder.itemView);
    }

    @Test
    public void smallAmountsAndReusedUtrsAreRefused() {
        LoadWalletActivity wallet = openLoadWallet("Load Wallet");
        ((EditText) wallet.findViewById(R.id.input_amount)).setText("99");
        wallet.findViewById(R.id.recharge).performClick();
        assertEquals("Min load Amount is Rs.100", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(wallet).getNextStartedActivity());
        // Exactly 100 is accepted. Sending the same UTR again must come back as an error.
        sendUtr(wallet, "UTR5", "100");
        reply();
        ShadowDialog.getLatestDialog().dismiss();
        sendUtr(wallet, "UTR5", "100");
        assertTrue(reply().contains("Error..!!"));

        wallet.findViewById(R.id.history).performClick();
        LoadwalletHistoryActivity history = Robolectric.buildActivity(LoadwalletHistoryActivity.class,
                shadowOf(wallet).getNextStartedActivity()).setup().get();
        RecyclerView list = history.findViewById(R.id.rv_history);
        waitFor("the history", () -> list.getAdapter() != null);
        // The refused repeat is recorded as well and is listed above the earlier success.
        assertTrue(row(list, 0).startsWith("Fail|UPI QR|Tx Id : UTR5|100.00|"));
        assertTrue(row(list, 1).startsWith("Success|UPI QR|Tx Id : UTR5|100.00|"));
    }
}
