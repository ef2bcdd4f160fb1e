/*
 * Lets the agent see their wallet balance and registered bank account, ask the server what a
 * payout of a given amount would cost, and then submit that payout by IMPS or NEFT. On creation it
 * starts two background GET requests at the same time, one for the balance and one for the bank
 * details. A shared pendingLoads counter keeps the progress dialog up until both have finished.
 * The balance reply is stored in balanceText, which both buttons use to check the entered amount.
 * A bank detail reply that cannot be read sends the user back to MinksActivity, while the charge
 * and payout replies are shown in an info dialog built by getInfoDialog.
 */
package com.mobile.bonrix.bitturechargenew.aeps;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.mobile.bonrix.bitturechargenew.R;
import com.mobile.bonrix.bitturechargenew.utils.AppUtils;
import com.mobile.bonrix.bitturechargenew.utils.CustomHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public class MinksTransferActivitypayout extends Activity {
    /**
     * Only radioButtonimps is read when the payout is submitted, so whenever it is not checked the
     * request is sent with NEFT as the payment type.
     */
    private RadioButton radioButtonimps, radioButtonneft;

    private ProgressDialog progressDialog;
    private EditText dmtamnt;
    private TextView txtmainbalance, textbankdet;
    private String amnt = "1";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_transferpayout);

        // One progress dialog is shared by all four background tasks, and setCancelable(false)
        // stops the user from closing it while requests are running.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait.....");
        progressDialog.setCancelable(false);

        txtmainbalance = findViewById(R.id.txtmainbalance);
        textbankdet = findViewById(R.id.textbankdet);
        dmtamnt = findViewById(R.id.dmtedtmobile);
        radioButtonimps = findViewById(R.id.radioButtonimps);
        radioButtonneft = findViewById(R.id.radioButtonneft);

        Button dmtbtnproceed = findViewById(R.id.dmtbtnproceed);
        Button dmtbtncharge = findViewById(R.id.dmtbtncharge);

        try {
            // The agent mobile number and PIN from AppUtils go in as query parameters, and the
            // reply later sets balanceText, which both buttons compare the entered amount against.
            String balance_url = "https://payout-portal.example/ReCharge/AndroidApi.asmx/Balance?MobileNo=" + AppUtils.RECHARGE_REQUEST_MOBILENO + "&PinNo=" + AppUtils.RECHARGE_REQUEST_PIN;
            GetBalanceDetails obj = new GetBalanceDetails();
            // From API 11, plain execute runs AsyncTasks one after another on a serial executor,
            // so the thread pool is chosen here to let the balance and bank requests overlap;
            // older versions have no executeOnExecutor and fall back to execute.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                obj.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, balance_url);
            else
                obj.execute(balance_url);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This starts right after the balance task, and both raise pendingLoads in onPreExecute,
        // so the shared dialog stays visible until the later of the two finishes.
        try {
            GetBankDetails obj = new GetBankDetails();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                obj.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            else
                obj.execute();
        } catch (Exception e) {
        }

        dmtbtncharge.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String am = dmtamnt.getText().toString().trim();

                // The length check is a first filter only: "99" fails here, but "abc" has three
                // characters and gets through, then fails to parse, leaving amountValue at 0 so
                // the check below rejects it.
                if (am.length() <= 2) {
                    Toast.makeText(MinksTransferActivitypayout.this, "Amount should be more than or equal to Rs.100.", Toast.LENGTH_SHORT).show();
                    return;
                }

                double amountValue = 0;

                try {
                    amountValue = Double.parseDouble(am);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // This catches what the length check lets through, such as "050" (parses to 50) or
                // "1.5", both of which have three characters but are under 100.
                if (amountValue <= 99) {
                    Toast.makeText(MinksTransferActivitypayout.this, "Amount should be more than or equal to Rs.100.", Toast.LENGTH_SHORT).show();
                    return;
                }

                double balanceValue = 0.0;

                try {
                    // balanceText is "0" until the balance task succeeds, and an empty or
                    // non-numeric value fails to parse and leaves 0. With no loaded balance, every
                    // amount is therefore refused as insufficient.
                    balanceValue = Double.parseDouble(balanceText);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Equal values pass, so a balance of 500 allows an amount of exactly 500.
                if (balanceValue < amountValue) {
                    Toast.makeText(MinksTransferActivitypayout.this, "Insufficiant Balance. Amount should not be more than Balance.\nYour Balance = " + balanceText, Toast.LENGTH_SHORT).show();
                    return;
                }

                String mobile = AppUtils.RECHARGE_REQUEST_MOBILENO;
                String pin = AppUtils.RECHARGE_REQUEST_PIN;

                // The tokens are replaced with String.replaceAll, which reads its first argument
                // as a regex, but these angle-bracket tokens hold no regex metacharacters, so each
                // matches literally.
                String str_url = "https://payout-portal.example/ReCharge/MinksPayoutApi.asmx/PayoutCharges?MobileNo=<mob>&PinNo=<pin>&Amount=<amt>";

                // The trimmed field text is sent as typed rather than the parsed double, so
                // "100.50" reaches the server as "100.50".
                String finalurl = new String(str_url)
                        .replaceAll("<pin>", pin)
                        .replaceAll("<mob>", mobile)
                        .replaceAll("<amt>", am);

                // This only asks for the charge on this amount, and its dialog does not leave the
                // screen, so the user can still go on to proceed.
                GetDeveloperDetailscc obj = new GetDeveloperDetailscc();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                    obj.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, finalurl);
                else
                    obj.execute(finalurl);
            }
        });

        dmtbtnproceed.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String paytype = radioButtonimps.isChecked() ? "IMPS" : "NEFT";

                // These checks repeat the charge button's checks one for one, so changing an
                // amount or balance rule means editing both handlers.
                String am = dmtamnt.getText().toString().trim();

                if (am.length() <= 2) {
                    Toast.makeText(MinksTransferActivitypayout.this, "Amount should be more than or equal to Rs.100.", Toast.LENGTH_SHORT).show();
                    return;
                }

                double amountValue = 0;

                try {
                    amountValue = Double.parseDouble(am);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (amountValue <= 99) {
                    Toast.makeText(MinksTransferActivitypayout.this, "Amount should be more than or equal to Rs.100.", Toast.LENGTH_SHORT).show();
                    return;
                }

                double balanceValue = 0.0;

                try {
                    balanceValue = Double.parseDouble(balanceText);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (balanceValue < amountValue) {
                    Toast.makeText(MinksTransferActivitypayout.this, "Insufficiant Balance. Amount should not be more than Balance.\nYour Balance = " + balanceText, Toast.LENGTH_SHORT).show();
                    return;
                }

                String mobile = AppUtils.RECHARGE_REQUEST_MOBILENO;
                String pin = AppUtils.RECHARGE_REQUEST_PIN;

                String str_url = "https://payout-portal.example/ReCharge/MinksPayoutAPI.asmx/Payout?MobileNo=<mob>&PinNo=<pin>&Amount=<amnt>&PmntType=<pytyp>";

                // With all four tokens replaced, the query ends like Amount=250&PmntType=IMPS.
                String finalurl = new String(str_url)
                        .replaceAll("<pin>", pin)
                        .replaceAll("<mob>", mobile)
                        .replaceAll("<amnt>", am)
                        .replaceAll("<pytyp>", paytype);

                // This submits the payout itself, and whatever the reply, its dialog takes the
                // user on to the payout list.
                GetDeveloperDetails obj = new GetDeveloperDetails();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                    obj.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, finalurl);
                else
                    obj.execute(finalurl);
            }
        });
    }

    /**
     * Shows msg in a non-cancelable dialog titled "Info". When toList is true, either button
     * closes this activity and opens MinksListActivitypayout; otherwise either button only closes
     * the dialog.
     */
    private void getInfoDialog(String msg, final boolean toList) {
        final Dialog d = new Dialog(MinksTransferActivitypayout.this);
        Window window = d.getWindow();
        // requestFeature has to run before setContentView, because Android throws once content has
        // been added to the window.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.customdialog);
        // setLayout is called after setContentView so the dialog spans the screen width while its
        // height follows the content.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        TextView title = d.findViewById(R.id.textViewtitle1);
        title.setText("Info");
        TextView textViewmsg = d.findViewById(R.id.textViewmsg1);
        textViewmsg.setText(msg);
        // The scrolling movement method lets a long server message scroll inside the text view
        // instead of being cut off.
        textViewmsg.setMovementMethod(new ScrollingMovementMethod());

        d.setCancelable(false);
        final Button BTN_OK = d.findViewById(R.id.BTN_OK1);
        BTN_OK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                d.dismiss();
                if (!toList) return;
                // finish runs before startActivity, so this screen is not left under the list on
                // the back stack.
                finish();
                Intent myIntent = new Intent(MinksTransferActivitypayout.this, MinksListActivitypayout.class);
                startActivity(myIntent);
            }
        });

        Button BTN_CANCEL = d.findViewById(R.id.BTN_CANCEL1);
        BTN_CANCEL.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                d.dismiss();
                if (!toList) return;
                finish();
                Intent myIntent = new Intent(MinksTransferActivitypayout.this, MinksListActivitypayout.class);
                startActivity(myIntent);
            }
        });

        d.show();
    }

    /**
     * Holds the raw balance string from the last balance reply. The button handlers parse it, so a
     * payout passes the balance check only when it holds a plain number at least as large as the
     * amount.
     */
    private String balanceText = "0";

    /**
     * Counts startup loads still in flight. It is raised in onPreExecute and lowered in
     * onPostExecute, both on the main thread, and the dialog is dismissed when it returns to 0.
     * The payout and charge tasks show and dismiss the dialog directly and leave this count alone.
     */
    private int pendingLoads = 0;

    /**
     * Fetches the URL passed as its first parameter and publishes the balance to balanceText and
     * txtmainbalance.
     */
    private class GetBalanceDetails extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            // Showing progress dialog
            super.onPreExecute();
            pendingLoads++;
            progressDialog.show();
        }

        protected String doInBackground(String... arg0) {
            try {
                String myURL = arg0[0];

                // The PIN is masked so it never reaches the log
                Log.d("home balance_url : ", myURL.replaceAll("PinNo=[^&]*", "PinNo=****"));

                return CustomHttpClient.executeHttpGet(myURL);
            } catch (Exception e) {
                // A null result marks a thrown request, and onPostExecute turns it into a network
                // error toast.
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (--pendingLoads == 0) progressDialog.dismiss();
            Log.e("df", "response : " + result);
            // balanceText is reset before parsing, so a failed or malformed reply never leaves an
            // earlier balance in place for the button checks.
            balanceText = "0";
            String str = "Balance : ₹ 0.0";
            if (result != null) {
                try {

                    JSONObject jsonObject = new JSONObject(result);

                    // The reply must look like {"Data":{"Balance":...}}. A missing Data object
                    // throws and is caught below, while optString gives an empty string for a
                    // missing Balance, which the buttons then parse as 0.
                    String balance = jsonObject.getJSONObject("Data").optString("Balance");

                    Log.e("sdf", "home Balance : " + balance);

                    balanceText = "" + balance;
                    str = "Balance : ₹ " + balance;

                } catch (JSONException e) {
                    balanceText = "0";
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(MinksTransferActivitypayout.this, "Network Error,Please try again", Toast.LENGTH_SHORT).show();
            }
            // On every failure path the label reads "Balance : ₹ 0.0".
            txtmainbalance.setText("" + str);
        }
    }

    /**
     * Builds its own URL from the AppUtils credentials. It returns an empty string instead of null
     * on failure, so onPostExecute can test the length.
     */
    private class GetBankDetails extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            // Showing progress dialog
            super.onPreExecute();
            pendingLoads++;
            progressDialog.show();
        }

        protected String doInBackground(Void... arg0) {

            String mobile = AppUtils.RECHARGE_REQUEST_MOBILENO;
            String pin = AppUtils.RECHARGE_REQUEST_PIN;

            String str_url = "https://payout-portal.example/ReCharge/MinksPayoutAPI.asmx/AgentBankDetails?MobileNo=<mob>&PinNo=<pin>";

            String STRURL = new String(str_url)
                    .replaceAll("<pin>", pin)
                    .replaceAll("<mob>", mobile);
            try {
                Log.d("drawer balance_url : ", STRURL.replaceAll("PinNo=[^&]*", "PinNo=****"));
                return CustomHttpClient.executeHttpGet(STRURL);
            } catch (Exception e) {
                Log.e("fgfg", "drawer balance_url  Error :  " + e);
                return "";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (--pendingLoads == 0) progressDialog.dismiss();
            String bankdet = "";
            // An empty result means the request threw; that path shows a network error and falls
            // through to the redirect below.
            if (result.length() > 0) {
                try {
                    Log.e("ytryt", "bank response : " + result);

                    // The account list is JSON held inside strings three levels deep. The outer
                    // Data field is JSON text, its Data field is more JSON text, and that text's
                    // lowercase data field holds the array; each level is parsed again.
                    String Data = new JSONObject(result).getString("Data");

                    String data = new JSONObject(Data.trim()).getString("Data");

                    String Data1 = new JSONObject(data.trim()).getString("data");

                    JSONArray jsonArray = new JSONArray(Data1.trim());

                    // Each record in the array is added in turn, so several accounts give stacked
                    // blocks of lines in textbankdet.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jRecord = jsonArray.getJSONObject(i);

                        // Each field is read in its own try, so a missing key drops only that
                        // line. A blank value or the literal text "null" is also left out.
                        try {
                            String bank_name = jRecord.getString("bank_name").trim();
                            if (bank_name.length() > 0 && !bank_name.equalsIgnoreCase("null"))
                                bankdet += "Bank Name : " + bank_name + "\n";

                        } catch (Exception e) {
                        }

                        try {
                            String account_holder_name = jRecord.getString("account_holder_name").trim();
                            if (account_holder_name.length() > 0 && !account_holder_name.equalsIgnoreCase("null"))
                                bankdet += "Account Name : " + account_holder_name + "\n";

                        } catch (Exception e) {
                        }

                        try {
                            String account_no = jRecord.getString("account_no").trim();
                            if (account_no.length() > 0 && !account_no.equalsIgnoreCase("null"))
                                bankdet += "Account Number : " + account_no + "\n";

                        } catch (Exception e) {
                        }

                        try {
                            String ifsc_code = jRecord.getString("ifsc_code").trim();
                            if (ifsc_code.length() > 0 && !ifsc_code.equalsIgnoreCase("null"))
                                bankdet += "IFSC Code : " + ifsc_code + "\n";

                        } catch (Exception e) {
                        }

                        try {
                            String branch_name = jRecord.getString("branch_name").trim();
                            if (branch_name.length() > 0 && !branch_name.equalsIgnoreCase("null"))
                                bankdet += "Branch Name : " + branch_name + "\n";

                        } catch (Exception e) {
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    bankdet = "You do not have any Bank Detail. So please first add Bank Detail in AEPS.";
                }
            } else {
                Toast.makeText(MinksTransferActivitypayout.this, "Network Error,Please try again", Toast.LENGTH_SHORT).show();
                bankdet = "You do not have any Bank Detail. So please first add Bank Detail in AEPS.";
            }

            textbankdet.setText("" + bankdet);

            // The redirect is keyed on the fixed failure text. An empty account array leaves
            // bankdet blank, which does not match, so the screen stays open with no bank details
            // shown.
            if (bankdet.contains("You do not have")) {
                Toast.makeText(MinksTransferActivitypayout.this, "" + bankdet, Toast.LENGTH_SHORT).show();
                finish();
                Intent myIntent = new Intent(MinksTransferActivitypayout.this, MinksActivity.class);
                startActivity(myIntent);
            }
        }
    }

    /**
     * Runs the payout request built by the proceed button and shows the result with toList set to
     * true.
     */
    private class GetDeveloperDetails extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            // Showing progress dialog
            super.onPreExecute();
            progressDialog.show();
        }

        protected String doInBackground(String... arg0) {
            try {
                String STRURL = arg0[0];
                Log.d("drawer balance_url : ", STRURL.replaceAll("PinNo=[^&]*", "PinNo=****"));
                return CustomHttpClient.executeHttpGet(STRURL);
            } catch (Exception e) {
                Log.e("fgfg", "drawer balance_url  Error :  " + e);
                return "";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog is dismissed directly here, not through pendingLoads.
            progressDialog.dismiss();

            String msg = "";

            try {
                Log.e("ytryt", "drawer balance response : " + result);
                if (result != null && result.length() > 0) {
                    //----------get message
                    try {
                        // Data must be a JSON string whose Message field becomes the text; if any
                        // step fails, the raw reply is shown instead.
                        String Data = new JSONObject(result).getString("Data");
                        JSONObject jObj = new JSONObject(Data.trim());
                        String Message = jObj.getString("Message").trim();
                        msg = Message;

                        getInfoDialog(msg, true);
                    } catch (Exception e) {
                        msg = result;
                        getInfoDialog(msg, true);
                    }
                } else {
                    // An empty reply still opens the dialog with toList true, so the user is sent
                    // to the list either way.
                    msg = "Error to get response.";
                    getInfoDialog(msg, true);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs the charge lookup built by the charge button and shows the result with toList set to
     * false, so the user stays on this screen.
     */
    private class GetDeveloperDetailscc extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            // Showing progress dialog
            super.onPreExecute();
            progressDialog.show();
        }

        protected String doInBackground(String... arg0) {
            try {
                String STRURL = arg0[0];
                Log.d("drawer balance_url : ", STRURL.replaceAll("PinNo=[^&]*", "PinNo=****"));
                return CustomHttpClient.executeHttpGet(STRURL);
            } catch (Exception e) {
                Log.e("fgfg", "drawer balance_url  Error :  " + e);
                return "";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();

            String msg = "";

            try {
                Log.e("ytryt", "drawer balance response : " + result);
                if (result != null && result.length() > 0) {
                    //----------get message
                    try {
                        String Data = new JSONObject(result).getString("Data");
                        JSONObject jObj = new JSONObject(Data.trim());

                        String Message = jObj.getString("Message").trim();

                        msg = Message;

                        // Charges is itself a JSON string that holds the Type, Charges and Amount
                        // fields.
                        String MessageCharges = jObj.getString("Charges").trim();
                        jObj = new JSONObject(MessageCharges.trim());

                        String CType = jObj.getString("Type").trim();
                        String chrges = jObj.getString("Charges").trim();
                        String amount = jObj.getString("Amount").trim();

                        // With Type "Flat", Charges "5" and Amount "105", the dialog reads
                        // "Charges : 5 (Flat)", then "Total Charges Amount : 105", then the server
                        // message.
                        msg = "Charges : " + chrges + " (" + CType + ")" +
                                "\nTotal Charges Amount : " + amount + "" +
                                "\n" + msg;

                        getInfoDialog(msg, false);
                    } catch (Exception e) {
                        msg = result;

                        getInfoDialog(msg, false);
                    }
                } else {
                    // Unlike the payout task, an empty reply here is reported as charges not yet
                    // being set.
                    msg = "Payout charges yet not decided. Please contact your Admin for more information.";
                    getInfoDialog(msg, false);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes this screen and opens MinksActivity instead of returning to whatever screen
        // came before it.
        finish();
        Intent myIntent = new Intent(this, MinksActivity.class);
        startActivity(myIntent);
    }
}
