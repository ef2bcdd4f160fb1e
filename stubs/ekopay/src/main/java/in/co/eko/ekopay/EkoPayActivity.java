/*
 * Stand-in for EkoPayActivity of the Eko pay SDK, which no package registry serves and whose real
 * work (a biometric reader's fingerprint scan, Eko's own screens) can't be rebuilt. It takes the
 * credentials the app sends (environment, product, secret_key_timestamp, secret_key, developer_key,
 * initiator_id, callback_url, user_code, ...), asks for the customer's Aadhaar number, mobile,
 * bank (IIN) and the amount (none for a balance enquiry) where the SDK would scan the finger, has
 * the server at callback_url carry out the transaction, and hands back that server's reply as the
 * "result" extra (RESULT_OK); back without a transaction gives RESULT_CANCELED with no data. Its
 * view is built in code; the fields and the button carry the tags "aadhar", "mobile", "bank",
 * "amount" and "submit".
 */
package in.co.eko.ekopay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class EkoPayActivity extends Activity {

    private static final String[][] FIELDS = {
        {"aadhar", "Customer's Aadhaar number"}, {"mobile", "Customer's mobile number"},
        {"bank", "Bank IIN"}, {"amount", "Amount (empty for a balance enquiry)"},
    };
    private final EditText[] inputs = new EditText[FIELDS.length];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("partner_name"));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(32, 32, 32, 32);
        for (int i = 0; i < FIELDS.length; i++) {
            inputs[i] = new EditText(this);
            inputs[i].setTag(FIELDS[i][0]);
            inputs[i].setHint(FIELDS[i][1]);
            inputs[i].setInputType(InputType.TYPE_CLASS_NUMBER);
            root.addView(inputs[i]);
        }
        Button submit = new Button(this);
        submit.setTag("submit");
        submit.setText("Scan and submit");
        submit.setOnClickListener(v -> submit());
        root.addView(submit);
        setContentView(root);
    }

    private void submit() {
        final Bundle in = getIntent().getExtras();
        final StringBuilder form = new StringBuilder();
        try {
            for (String key : new String[] {"initiator_id", "user_code", "developer_key", "secret_key", "secret_key_timestamp", "product"}) {
                form.append(form.length() == 0 ? "" : "&").append(key).append('=').append(URLEncoder.encode(in.getString(key, ""), "UTF-8"));
            }
            String[] names = {"aadhar", "customer_mobile", "bank_iin", "amount"};
            for (int i = 0; i < FIELDS.length; i++) {
                form.append('&').append(names[i]).append('=').append(URLEncoder.encode(inputs[i].getText().toString().trim(), "UTF-8"));
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        new Thread(() -> {
            Intent data = new Intent();
            int code = RESULT_OK;
            try {
                data.putExtra("result", post(in.getString("callback_url"), form.toString()));
            } catch (Exception e) {
                code = RESULT_CANCELED;
                data.putExtra("result", "Network error: " + e);
            }
            final int resultCode = code;
            runOnUiThread(() -> {
                setResult(resultCode, data);
                finish();
            });
        }).start();
    }

    private static String post(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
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
