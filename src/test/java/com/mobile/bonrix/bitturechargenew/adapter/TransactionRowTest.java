/*
 * Tests the actions on one transaction row of the GPlay page: see-more details, filing a
 * complaint, checking its status, and printing and sharing a PDF receipt. Each test first buys a
 * 150 voucher directly through the server API. It then opens the user's home and the GPlay tile,
 * so the list holds exactly that one row. The home activity is handed back through a one-element
 * array, because firstRow already returns the row view. The print test needs that activity to read
 * the share intent.
 */
package com.mobile.bonrix.bitturechargenew.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.gun0912.tedpermission.TedPermissionActivity;
import com.mobile.bonrix.bitturechargenew.AppTest;
import com.mobile.bonrix.bitturechargenew.R;
import com.mobile.bonrix.bitturechargenew.activity.NavigationDrawerActivity;
import com.mobile.bonrix.bitturechargenew.utils.CustomHttpClient;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.regex.Pattern;

/** The actions of a transaction row (TransactionAdapter), on the GPlay page's list. */
public class TransactionRowTest extends AppTest {

    /** A voucher bought through the server, then the GPlay page with its list loaded; the first row. */
    static View firstRow(NavigationDrawerActivity[] nav) throws Exception {
        // Buys a GooglePlayCode voucher of 150 for 9876543210. Closing balance 4850.00 plus the
        // 150 gives the 5000.00 the user held before.
        CustomHttpClient.executeHttpGet("https://recharge-api.example/ReCharge/APIs.aspx?Mob=" + USER
                + "&message=BP+GooglePlayCode+9876543210-NA-NA-NA-NA+150+" + PIN + "&source=ANDROID");
        nav[0] = openHomeAs(USER, "User", "Demo User");
        tapTile(nav[0].getWindow().getDecorView(), "GPlay Voucher");
        RecyclerView list = nav[0].findViewById(R.id.rv_Debit);
        // Waits until the list has attached exactly one row, the voucher just bought.
        waitFor("the row", () -> list.getChildCount() == 1);
        return list.getChildAt(0);
    }

    /**
     * Reads the standard message view of an AlertDialog.
     */
    static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** OK on the latest alert, then the Info reply's text. */
    static String confirm() {
        // Must be called right after the click that showed the confirmation. It presses OK, then
        // waits for a different AlertDialog, which is taken as the reply.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the reply", () -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        return message(ShadowDialog.getLatestDialog());
    }

    @Test
    public void seeMoreComplaintAndItsStatus() throws Exception {
        NavigationDrawerActivity[] nav = new NavigationDrawerActivity[1];
        View row = firstRow(nav);
        assertEquals("150.00", text(row, R.id.tv_amount));
        row.findViewById(R.id.tv_seemore).performClick();
        // See more reveals the hidden panel with the reference id 1001 and the closing balance.
        assertEquals(View.VISIBLE, row.findViewById(R.id.rltv_seemore).getVisibility());
        assertEquals("1001", text(row, R.id.tv_id1));
        assertEquals("4850.00", text(row, R.id.tv_closingbal1));

        row.findViewById(R.id.btn_complaint).performClick();
        // The confirmation shows the complaint command for reference 1001 before anything is sent.
        assertEquals("com 1001 ****", message(ShadowDialog.getLatestDialog()));
        String reply = confirm();
        assertTrue(reply, reply.startsWith("Complaint Registered Successfully, Complaint Id : 1001"));

        row.findViewById(R.id.btn_complainStatus).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("comstatus 1001 ****", message(ask));
        // The status dialog takes the reference number in its only EditText before OK is pressed.
        findEdit(ask.getWindow().getDecorView()).setText("1001");
        reply = confirm();
        assertTrue(reply, reply.endsWith("Complaint Status : Pending"));
    }

    /**
     * Depth-first search in child order. It returns the first EditText, or null.
     */
    static EditText findEdit(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                EditText e = findEdit(g.getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    @Test
    public void printAsksForStorageThenWritesTheReceiptAndSharesIt() throws Exception {
        afternoon();
        NavigationDrawerActivity[] nav = new NavigationDrawerActivity[1];
        View row = firstRow(nav);
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // Downloads is created beforehand. After the first click, the missing app folder then
        // shows that nothing was written without permission, and the permission activity was
        // started instead.
        downloads.mkdirs();
        row.findViewById(R.id.btn_print).performClick();
        assertFalse(new File(downloads, "rechargehubapp").exists());
        assertEquals(TedPermissionActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());

        // Once both storage permissions are granted, the same click writes the receipt straight
        // away.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        row.findViewById(R.id.btn_print).performClick();

        File[] receipts = new File(downloads, "rechargehubapp/ReceiptFolder").listFiles();
        assertEquals(1, receipts.length);
        // The name is 'UT', the account number, an 8-digit date and a 6-digit time.
        assertTrue(receipts[0].getName(), receipts[0].getName().matches("UT9876543210_\\d{8}_\\d{6}\\.pdf"));
        // PDFBox extracts the text so each receipt line can be checked, and try-with-resources
        // closes the document.
        try (PDDocument pdf = PDDocument.load(receipts[0])) {
            String text = new PDFTextStripper().getText(pdf);
            for (String line : new String[] {"Transaction Receipt", "Status : Success", "Acc/Mobile No: 9876543210",
                    "Operator : GooglePlayCode", "Amount : 150.00", "Ref.No : 1001", "Name : Demo User", "Mobile No : " + USER}) {
                assertTrue(line + " in " + text, text.contains(line));
            }
            assertTrue(text, Pattern.compile("Date : \\d\\d/\\d\\d/\\d{4}" + AFTERNOON).matcher(text).find());
        }
        // The receipt is shared through a chooser started from the home activity. The chooser
        // wraps a send intent whose stream is a content URI from the app's file provider, pointing
        // at the same file.
        Intent chooser = shadowOf(nav[0]).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.mobile.bonrix.bitturechargenew.provider", uri.getAuthority());
        assertTrue(uri.getPath(), uri.getPath().endsWith(receipts[0].getName()));
    }
}
