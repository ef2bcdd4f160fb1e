/*
 * Stand-in for MinkspayRegisterActivity of the Minkspay AePS SDK, which no package registry serves
 * and whose real work (a biometric reader's fingerprint scan) can't be rebuilt. It takes the extras
 * the app sends, asks for the customer's Aadhaar number where the SDK would scan the finger, has
 * the SDK maker's server (prod-mt-api.minkspay.com) carry out the transaction the app registered
 * (txn_req_id), and hands back that server's record of it as the result extras the app reads:
 * message, status, transType, bankRrn, balAmount, transAmount. Its view is built in code; the
 * Aadhaar field and the submit button carry the tags "aadhaar" and "submit".
 */
package com.minkspay.minkspayaepslibrary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class MinkspayRegisterActivity extends Activity {

    static final String TRANSACTION_URL = "https://prod-mt-api.minkspay.com/api/v1/aeps/transaction";

    private EditText aadhaar;
    private TextView info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        setTitle(in.getStringExtra("actionbar_title"));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(32, 32, 32, 32);
        info = new TextView(this);
        info.setText((in.getIntExtra("type", 0) == 4 ? "Balance enquiry" : "Cash withdrawal of Rs. " + in.getStringExtra("amount"))
                + "\n" + in.getStringExtra("bank_name"));
        root.addView(info);
        aadhaar = new EditText(this);
        aadhaar.setTag("aadhaar");
        aadhaar.setHint("Customer's Aadhaar number");
        aadhaar.setInputType(InputType.TYPE_CLASS_NUMBER);
        root.addView(aadhaar);
        Button submit = new Button(this);
        submit.setTag("submit");
        submit.setText("Scan and submit");
        submit.setOnClickListener(v -> submit());
        root.addView(submit);
        setContentView(root);
    }

    private void submit() {
        final Intent in = getIntent();
        final String number = aadhaar.getText().toString().trim();
        if (!number.matches("\\d{12}")) {
            aadhaar.setError("Enter the 12-digit Aadhaar number");
            return;
        }
        info.setText("Please wait.....");
        new Thread(() -> {
            Intent data = new Intent();
            int code = RESULT_OK;
            try {
                JSONObject reply = new JSONObject(post("developer_key", in.getStringExtra("developer_key"),
                        "developer_pass", in.getStringExtra("developer_pass"), "txn_req_id", in.getStringExtra("txn_req_id"),
                        "partner_agent_id", in.getStringExtra("partner_agent_id"), "bank_iinno", in.getStringExtra("bank_iinno"),
                        "amount", in.getStringExtra("amount"), "type", String.valueOf(in.getIntExtra("type", 0)), "aadhaar", number));
                data.putExtra("message", reply.optString("message"));
                data.putExtra("status", reply.optBoolean("status"));
                data.putExtra("transType", reply.optString("transType"));
                data.putExtra("bankRrn", reply.optString("bankRrn"));
                data.putExtra("balAmount", reply.optDouble("balAmount", 0));
                data.putExtra("transAmount", reply.optDouble("transAmount", 0));
            } catch (Exception e) {
                code = RESULT_CANCELED;
                data.putExtra("message", "Network error: " + e);
            }
            final int resultCode = code;
            runOnUiThread(() -> {
                setResult(resultCode, data);
                finish();
            });
        }).start();
    }

    /** POSTs the name/value pairs as a form and returns the reply's body. */
    private static String post(String... pairs) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < pairs.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(pairs[i]).append('=')
                    .append(URLEncoder.encode(pairs[i + 1] == null ? "" : pairs[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(TRANSACTION_URL).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes("UTF-8"));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream reply = c.getResponseCode() >= 400 ? c.getErrorStream() : c.getInputStream()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = reply.read(buffer)) != -1; ) body.write(buffer, 0, n);
        } finally {
            c.disconnect();
        }
        return body.toString("UTF-8");
    }
}
