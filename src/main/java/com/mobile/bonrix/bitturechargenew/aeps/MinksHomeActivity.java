/*
 * Runs an AEPS money transfer screen: the user enters an amount and picks a bank, and the transfer
 * itself is handed to MinkspayRegisterActivity. On creation, GetDeveloperDetails2 fetches
 * developer credentials from the recharge portal and saves them in default SharedPreferences. It
 * then chains GetBankListDetails, which loads the Minkspay bank list into the spinner. Pressing
 * proceed checks the amount and runs GetDeveloperDetails, which refreshes the same credentials and
 * chains GetTxnidDetails to get a transaction id before the Minkspay activity is started for
 * result with request code 10. The tasks share the amnt, bankname and iinno fields, the bank list,
 * one progress dialog and the two preference keys; onActivityResult shows the returned extras, and
 * every exit goes back to MinksActivity.
 */
package com.mobile.bonrix.bitturechargenew.aeps;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.minkspay.minkspayaepslibrary.MinkspayRegisterActivity;
import com.mobile.bonrix.bitturechargenew.R;
import com.mobile.bonrix.bitturechargenew.model.MInksBankModel;
import com.mobile.bonrix.bitturechargenew.utils.AppUtils;
import com.mobile.bonrix.bitturechargenew.utils.AppUtilsCommon;
import com.mobile.bonrix.bitturechargenew.utils.CustomHttpClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MinksHomeActivity extends Activity {

    /**
     * Amount text sent by GetTxnidDetails as the Amount query value and the amount extra. It
     * starts as "1" and is overwritten from the amount field in onPostExecute of either credential
     * task, on the UI thread, before GetTxnidDetails reads it in the background.
     */
    private String amnt = "1";
    private ProgressDialog progressDialog;
    private EditText dmtamnt;
    private String TAG = "MinksHomeActivity";
    private Spinner dmtspinbankbb;
    /**
     * Backs the bank spinner. GetBankListDetails fills it, and BankAdapter wraps this same list
     * instance, so a spinner position is also an index into this list in the proceed handler.
     */
    private ArrayList<MInksBankModel> mInksBankModelArrayList = new ArrayList<MInksBankModel>();
    /**
     * Set from the selected spinner item when proceed is pressed, then passed to the Minkspay
     * activity as bank_name and bank_iinno.
     */
    private String bankname = "", iinno = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_minks);

        // One dialog is shared by all four tasks: each shows it in onPreExecute and dismisses it
        // in onPostExecute. Because it is not cancelable, the screen is blocked while a request
        // runs. In the startup chain it is shown, dismissed, then shown again for the bank list.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait.....");
        progressDialog.setCancelable(false);

        dmtamnt = (EditText) findViewById(R.id.dmtedtmobile);
        Button dmtbtnproceed = (Button) findViewById(R.id.dmtbtnproceed);
        dmtspinbankbb = (Spinner) findViewById(R.id.dmtspinbankbb);
        imagesearchspinnerbb = (ImageView) findViewById(R.id.imagesearchspinnerbb);

        // Credentials and the bank list are loaded as soon as the screen opens, so the spinner is
        // filled before the user presses proceed.
        GetDeveloperDetails2 getState2 = new GetDeveloperDetails2();
        // From API 11 on, executeOnExecutor with THREAD_POOL_EXECUTOR lets this task run alongside
        // other AsyncTasks instead of waiting on the serial default executor; older platforms use
        // plain execute.
        if (Build.VERSION.SDK_INT >= 11) {
            getState2.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            getState2.execute();
        }


        dmtbtnproceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The amount is read and trimmed before the bank is resolved. The checks below use
                // only this local copy; the value actually sent is re-read later into amnt.
                String a = dmtamnt.getText().toString().trim();
                try {
                    // If the bank list is empty or nothing is selected, getSelectedItemPosition
                    // can be -1 or past the end. get then throws and the catch blanks bankname
                    // only, so iinno keeps whatever value it last held.
                    int selectedPosition = dmtspinbankbb.getSelectedItemPosition();
                    bankname = mInksBankModelArrayList.get(selectedPosition).getBankName();
                    iinno = mInksBankModelArrayList.get(selectedPosition).getIinno();
                } catch (Exception e) {
                    bankname = "";
                }

                // An empty amount is rejected before parsing, with the same message as the other
                // invalid cases.
                if (a.length() <= 0) {
                    Toast.makeText(MinksHomeActivity.this, "Invalid Amount.", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    // parseInt throws for text such as "10.5" or "abc", and for values beyond int
                    // range such as "3000000000". Those land in the catch below. Zero and
                    // negatives such as "-5" parse and are rejected by the check that follows.
                    int am = Integer.parseInt(a);
                    if (am <= 0) {
                        Toast.makeText(MinksHomeActivity.this, "Invalid Amount.", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        // A valid amount does not go straight to the transaction request.
                        // Credentials are fetched and saved first, and that task then starts
                        // GetTxnidDetails.
                        GetDeveloperDetails getDeveloperDetails = new GetDeveloperDetails();
                        if (Build.VERSION.SDK_INT >= 11) {
                            getDeveloperDetails.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        } else {
                            getDeveloperDetails.execute();
                        }
                    }
                } catch (Exception q) {
                    Toast.makeText(MinksHomeActivity.this, "Invalid Amount.", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 matches the startActivityForResult call in GetTxnidDetails, and -1 is
        // Activity.RESULT_OK. Any other code or result is ignored and no dialog appears.
        if (requestCode == 10 && resultCode == -1) {
            try {
                // Result returned by the Minkspay activity; missing extras fall back to defaults.
                String getMessage = "";
                try {
                    getMessage = data.getStringExtra("message");
                } catch (Exception e) {
                }
                Boolean getStatus = false;

                try {
                    getStatus = data.getBooleanExtra("status", false);
                } catch (Exception e) {
                }
                String getTransType = "";

                try {
                    getTransType = data.getStringExtra("transType");
                } catch (Exception e) {
                }
                String getBankRrn = "";

                try {
                    getBankRrn = data.getStringExtra("bankRrn");
                } catch (Exception e) {
                }
                Double getBalAmt = 0.0;

                try {
                    getBalAmt = data.getDoubleExtra("balAmount", 0.0);
                } catch (Exception e) {
                }
                Double getTransAmt = 0.0;

                try {
                    getTransAmt = data.getDoubleExtra("transAmount", 0.0);
                } catch (Exception e) {
                }

                // Boolean and Double values are turned into text by concatenation. For example, a
                // status of true and a balance of 150 give "Status = true" and "Bal Amount =
                // 150.0".
                String msg = "Message = " + getMessage;
                String sts = "Status = " + getStatus;
                String transbankinfo = "Trans Type = " + getTransType + "\nBank Rrn = " + getBankRrn;
                String balinfo = "Bal Amount = " + getBalAmt + "\nTrans Amount = " + getTransAmt;

                final Dialog dialog2 = new Dialog(this);
                dialog2.getWindow();
                // requestWindowFeature must come before setContentView; calling it after the
                // content is set makes Android throw.
                dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog2.setContentView(R.layout.customdialogmulti);
                // setLayout is applied after the content is set so the dialog spans the full
                // screen width and wraps its height.
                dialog2.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                TextView textViewtitle = (TextView) dialog2.findViewById(R.id.textViewtitle1);
                textViewtitle.setText("Transfer Info");
                TextView textViewmsg = (TextView) dialog2.findViewById(R.id.textViewmsg1);
                TextView textViewmsg2 = (TextView) dialog2.findViewById(R.id.textViewmsg2);
                TextView textViewmsg3 = (TextView) dialog2.findViewById(R.id.textViewmsg3);
                TextView textViewmsg4 = (TextView) dialog2.findViewById(R.id.textViewmsg4);

                textViewmsg.setText("" + msg);
                textViewmsg2.setText("" + sts);
                textViewmsg3.setText("" + transbankinfo);
                textViewmsg4.setText("" + balinfo);
                // Not cancelable, so only the two buttons can close the dialog, and both take the
                // user on to MinksActivity.
                dialog2.setCancelable(false);
                Button btn = (Button) dialog2.findViewById(R.id.BTN_OK1);
                btn.setText("OK");
                // OK and Cancel do exactly the same thing: dismiss the dialog, finish this
                // activity and open MinksActivity.
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog2.dismiss();
                        finish();
                        Intent intent = new Intent(MinksHomeActivity.this, MinksActivity.class);
                        startActivity(intent);
                    }
                });

                Button btn4 = (Button) dialog2.findViewById(R.id.BTN_CANCEL1);
                btn4.setText("Cancel");
                btn4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog2.dismiss();
                        finish();
                        Intent intent = new Intent(MinksHomeActivity.this, MinksActivity.class);
                        startActivity(intent);
                    }
                });
                dialog2.show();
            } catch (Exception ex) {
                ex.printStackTrace();
                Toast.makeText(MinksHomeActivity.this, "error get" + ex.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not simply pop the stack: it finishes this activity and starts MinksActivity,
        // so leaving this screen always lands there.
        finish();

        Intent intent = new Intent(MinksHomeActivity.this, MinksActivity.class);
        startActivity(intent);
    }

    /**
     * Runs when proceed is pressed. It calls the portal authentication endpoint, saves
     * DeveloperKey and DeveloperPass, copies the amount field into amnt, then starts
     * GetTxnidDetails.
     */
    private class GetDeveloperDetails extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            String MobileNo = AppUtils.RECHARGE_REQUEST_MOBILENO;
            String PinNo = AppUtils.RECHARGE_REQUEST_PIN;
            String auth_url = "https://recharge-portal.example/ReCharge/AEPSTransaction.asmx/MNKAEPSAuthentication?MobileNo=<mob>&PinNo=<pin>";
            // The <pin> and <mob> placeholders are filled with the mobile number and PIN held in
            // AppUtils.
            auth_url = auth_url.replaceAll("<pin>", PinNo).replaceAll("<mob>", MobileNo);
            try {
                // The logged URL has everything after PinNo= up to the next '&' replaced with
                // asterisks, so the PIN is not written to the log.
                Log.d("drawer balance_url : ", auth_url.replaceAll("PinNo=[^&]*", "PinNo=****"));
                // Any exception from the request returns "" instead, which onPostExecute reports
                // as a network error.
                String auth_response = CustomHttpClient.executeHttpGet(auth_url);
                return auth_response;
            } catch (Exception e) {
                Log.e("fgfg", "drawer balance_url  Error :  " + e);
                return "";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            Log.e("ytryt", "drawer balance response length : " + result.length());
            // An empty response means the request failed. No credentials are touched and no
            // transaction request is made.
            if (result.length() <= 0) {
                Toast.makeText(MinksHomeActivity.this, "Network Error,Please try again", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    // Wrapping in brackets lets a single JSON object be parsed as an array. For
                    // example, {"A":1} becomes [{"A":1}] and the loop runs once.
                    result = "[" + result + "]";
                    try {
                        JSONArray jsonarray = new JSONArray(result);
                        for (int i = 0; i < jsonarray.length(); i++) {
                            JSONObject jsonobject = jsonarray.getJSONObject(i);
                            try {
                                // This field holds JSON as a string. It is trimmed, wrapped in
                                // brackets the same way and parsed a second time to reach
                                // DeveloperKey and DeveloperPass.
                                String pro = jsonobject.getString("JsonAEPSAuthenticationParameter").trim();
                                pro = "[" + pro + "]";
                                try {
                                    JSONArray jsonarraymb = new JSONArray(pro);
                                    for (int j = 0; j < jsonarraymb.length(); j++) {
                                        JSONObject jsonobjectmb = jsonarraymb.getJSONObject(j);
                                        try {
                                            // getString throws if either key is missing. The catch
                                            // then stores "" for both keys and no transaction
                                            // request is started.
                                            String dky = jsonobjectmb.getString("DeveloperKey").trim();
                                            String dpwd = jsonobjectmb.getString("DeveloperPass").trim();
                                            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(MinksHomeActivity.this);
                                            SharedPreferences.Editor editor = settings.edit();
                                            editor.putString(AppUtils.DeveloperKey, dky);
                                            editor.putString(AppUtils.DeveloperPass, dpwd);
                                            // commit writes synchronously, so GetTxnidDetails
                                            // finds these values when it reads them later.
                                            editor.commit();

                                            // The amount is taken from the field at this point,
                                            // after the network round trip, not at click time. An
                                            // edit made while the request runs is the amount that
                                            // gets sent.
                                            amnt = dmtamnt.getText().toString().trim();

                                            // One transaction request starts for each object in
                                            // the parsed array. A parameter array holding two
                                            // objects would start two requests.
                                            GetTxnidDetails getTxnidDetails = new GetTxnidDetails();
                                            if (Build.VERSION.SDK_INT >= 11) {
                                                getTxnidDetails.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                            } else {
                                                getTxnidDetails.execute();
                                            }
                                        } catch (Exception e) {
                                            // On a failure at any nesting level, both preference
                                            // keys are overwritten with "". Values from an earlier
                                            // success do not survive a failed refresh.
                                            try {
                                                SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(MinksHomeActivity.this);
                                                SharedPreferences.Editor editor = settings.edit();
                                                editor.putString(AppUtils.DeveloperKey, "");
                                                editor.putString(AppUtils.DeveloperPass, "");
                                                editor.commit();
                                            } catch (Exception e1) {
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    // The embedded parameter string did not parse as JSON, so both
                                    // stored credentials are reset to "".
                                    try {
                                        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(MinksHomeActivity.this);
                                        SharedPreferences.Editor editor = settings.edit();
                                        editor.putString(AppUtils.DeveloperKey, "");
                                        editor.putString(AppUtils.DeveloperPass, "");
                                        editor.commit();
                                    } catch (Exception e1) {
                                    }
                                }
                            } catch (Exception e) {
                                // JsonAEPSAuthenticationParameter was missing or not readable, so
                                // both stored credentials are reset to "".
                                try {
                                    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(MinksHomeActivity.this);
                                    SharedPreferences.Editor editor = settings.edit();
                                    editor.putString(AppUtils.DeveloperKey, "");
                                    editor.putString(AppUtils.DeveloperPass, "");
                                    editor.commit();
                                } catch (Exception e6) {
                                }
                            }

                        }
                    } catch (Exception e) {
                        // The response itself did not parse as JSON, so both stored credentials
                        // are reset to "".
                        try {
                            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(MinksHomeActivity.this);
                            SharedPreferences.Editor editor = settings.edit();
                            editor.putString(AppUtils.DeveloperKey, "");
                            editor.putString(AppUtils.DeveloperPass, "");
                            editor.commit();
                        } catch (Exception e2) {
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Outer safety net: the stack trace is printed and both stored credentials are
                    // reset to "".
                    try {
                        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(MinksHomeActivity.this);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putString(AppUtils.DeveloperKey, "");
                        editor.putString(AppUtils.DeveloperPass, "");
                        editor.commit();
                    } catch (Exception e1) {
                    }

                }
            }
        }
    }

    /**
     * Asks the portal for a transaction id for amnt. Only when the id is longer than six
     * characters does it start MinkspayRegisterActivity with the saved credentials and the
     * selected bank.
     */
    private class GetTxnidDetails extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            String MobileNo = AppUtils.RECHARGE_REQUEST_MOBILENO;
            String PinNo = AppUtils.RECHARGE_REQUEST_PIN;
            String transaction_url = "https://recharge-portal.example/ReCharge/AEPSTransaction.asmx/AddAEPSTransaction?MobileNo=<mob>&PinNo=<pin>&Amount=<amnt>&type=<typ>";
            // For amnt "500", the URL ends in Amount=500, with the type placeholder set to the
            // fixed value TFR.
            transaction_url = transaction_url.replaceAll("<pin>", PinNo).replaceAll("<mob>", MobileNo).replaceAll("<typ>", "TFR").replaceAll("<amnt>", amnt + "");
            try {
                // The PIN is masked in the log the same way as in the authentication request.
                Log.d("drawer balance_url : ", transaction_url.replaceAll("PinNo=[^&]*", "PinNo=****"));
                String transaction_response = CustomHttpClient.executeHttpGet(transaction_url);
                return transaction_response;
            } catch (Exception e) {
                Log.e("fgfg", "drawer balance_url  Error :  " + e);
                return "";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            Log.e("ytryt", "drawer balance response : " + result);
            if (result.length() <= 0) {
                Toast.makeText(MinksHomeActivity.this, "Network Error,Please try again", Toast.LENGTH_SHORT).show();
            } else {

                Log.e(TAG, "----------------called-------------------   ");
                String response = result;

                try {
                    // The response is bracket-wrapped like the authentication response, so a
                    // single object is read as a one-element array.
                    response = "[" + response + "]";
                    Log.e(TAG, "res22   " + response);
                    try {


                        Log.e(TAG, "---------try-------called-------------------   ");

                        JSONArray jsonarray = new JSONArray(response);
                        for (int i = 0; i < jsonarray.length(); i++) {
                            JSONObject jsonobject = jsonarray.getJSONObject(i);
                            try {
                                // If TransactionId is missing, getString throws and the catch
                                // below shows the failure toast.
                                String trid = jsonobject.getString("TransactionId").trim();

                                // Only ids longer than 6 characters continue. "1234567" proceeds;
                                // "123456" or a blank id stops here with a message.
                                if (trid.length() > 6) {
                                    try {


                                        Toast.makeText(MinksHomeActivity.this, "Txn==" + trid, Toast.LENGTH_SHORT).show();
                                        SharedPreferences prefs;
                                        prefs = PreferenceManager.getDefaultSharedPreferences(MinksHomeActivity.this);
                                        // These are the values GetDeveloperDetails just committed.
                                        // Each falls back to "" if never stored.
                                        String dky = prefs.getString(AppUtils.DeveloperKey, "");
                                        String dpwd = prefs.getString(AppUtils.DeveloperPass, "");
                                        String mobno = AppUtils.RECHARGE_REQUEST_MOBILENO;
                                        String data1 = trid;

                                        Log.e(TAG, "mobno   " + mobno);
                                        Log.e(TAG, "data1   " + data1);
                                        Log.e(TAG, "amnt   " + amnt);

                                        // The Minkspay activity receives its inputs through these
                                        // extras. The mobile number is sent as both
                                        // retailer_mobile_number and partner_agent_id, the
                                        // transaction id as txn_req_id, and the amount as a
                                        // String. Type is the int 2, latitude and longitude are
                                        // fixed doubles, and bank details come from the last
                                        // proceed click.
                                        Intent intentt = new Intent(MinksHomeActivity.this, MinkspayRegisterActivity.class);
                                        intentt.putExtra("developer_key", dky + "");
                                        intentt.putExtra("developer_pass", dpwd + "");
                                        intentt.putExtra("retailer_mobile_number", mobno);
                                        intentt.putExtra("partner_agent_id", mobno);
                                        intentt.putExtra("txn_req_id", data1);
                                        intentt.putExtra("actionbar_title", "Validation");
                                        intentt.putExtra("latitude", 72.4587d);
                                        intentt.putExtra("longitude", 43.6686d);
                                        intentt.putExtra("imei", AppUtilsCommon.getiIMEI(MinksHomeActivity.this));
                                        intentt.putExtra("isBankDetailsRequire", false);
                                        intentt.putExtra("bank_name", bankname);
                                        intentt.putExtra("bank_iinno", iinno);
                                        intentt.putExtra("amount", amnt + "");
                                        intentt.putExtra("type", 2);

                                        // Code 10 is the request code onActivityResult checks
                                        // before it shows the result dialog.
                                        startActivityForResult(intentt, 10);
                                    } catch (Exception e22) {
                                        // Any exception while building the extras or starting the
                                        // activity ends with the same failure toast.
                                        Log.e(TAG, "Exception   " + e22);
                                        Toast.makeText(MinksHomeActivity.this, "Transaction failed, Please try again", Toast.LENGTH_SHORT).show();

                                    }
                                } else {
                                    // A short or blank id stops the flow here. No activity is
                                    // started and no result dialog appears.
                                    Toast.makeText(MinksHomeActivity.this, "Transaction failed, Please try again", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e44) {
                                Log.e(TAG, "Exception 2  " + e44);
                                Toast.makeText(MinksHomeActivity.this, "Transaction failed, Please try again", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception e22) {
                        Log.e(TAG, "Exception 3  " + e22);
                        Toast.makeText(MinksHomeActivity.this, "Transaction failed, Please try again", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e33) {
                    Log.e(TAG, "Exception 4  " + e33);
                    Toast.makeText(MinksHomeActivity.this, "Transaction failed, Please try again", Toast.LENGTH_SHORT).show();
                }

            }
        }
    }

    /**
     * Shows bank names in the spinner. The closed spinner reuses ArrayAdapter's own view, built
     * from the resource given to the constructor, while each dropdown row is inflated from the
     * spinnertitle layout.
     */
    public class BankAdapter extends ArrayAdapter<MInksBankModel> {
        private Context activity;
        private List<MInksBankModel> data;

        LayoutInflater inflater;

        public BankAdapter(Context context, int resource, List<MInksBankModel> objects) {
            super(context, resource, objects);
            activity = context;
            data = objects;

            // The inflater is fetched once here and used for every dropdown row.
            inflater = (LayoutInflater) activity.getSystemService(LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // Dropdown rows and the closed view are built differently: rows come from
            // getCustomView, and the closed view from getView below.
            return getCustomView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // ArrayAdapter's default view needs the resource root to be a TextView, which this
            // cast also depends on. The text is then replaced with the bank name instead of the
            // model's toString.
            TextView NAME = (TextView) super.getView(position, convertView, parent);
            NAME.setTextColor(Color.parseColor("#000000"));
            NAME.setText(data.get(position).getBankName());
            return NAME;
        }

        public View getCustomView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is never reused, so each
            // dropdown row is a fresh view.
            convertView = inflater.inflate(R.layout.spinnertitle, parent, false);
            String titl = data.get(position).getBankName();

            final TextView sub = (TextView) convertView.findViewById(R.id.spinnerTargetttl);
            sub.setText(titl);

            return convertView;
        }
    }

    /**
     * Runs at startup. It makes the same authentication request and saves credentials the same way
     * as GetDeveloperDetails, but then starts GetBankListDetails with the developer key.
     */
    private class GetDeveloperDetails2 extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {

            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(MinksHomeActivity.this);

            String auth_url = "https://recharge-portal.example/ReCharge/AEPSTransaction.asmx/MNKAEPSAuthentication?MobileNo=<mob>&PinNo=<pin>";
            // The placeholders are filled directly from AppUtils, with the same values the
            // proceed-time task uses.
            auth_url = auth_url.replaceAll("<pin>", AppUtils.RECHARGE_REQUEST_PIN).replaceAll("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO);
            try {
                Log.d("drawer balance_url : ", auth_url.replaceAll("PinNo=[^&]*", "PinNo=****"));
                String auth_response = CustomHttpClient.executeHttpGet(auth_url);
                return auth_response;
            } catch (Exception e) {
                Log.e("fgfg", "drawer balance_url  Error :  " + e);
                return "";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            Log.e("ytryt", "drawer balance response length : " + result.length());
            if (result.length() <= 0) {
                Toast.makeText(MinksHomeActivity.this, "Network Error,Please try again", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    result = "[" + result + "]";
                    try {
                        JSONArray jsonarray = new JSONArray(result);
                        for (int i = 0; i < jsonarray.length(); i++) {
                            JSONObject jsonobject = jsonarray.getJSONObject(i);
                            try {
                                String pro = jsonobject.getString("JsonAEPSAuthenticationParameter").trim();
                                pro = "[" + pro + "]";
                                try {
                                    JSONArray jsonarraymb = new JSONArray(pro);
                                    for (int j = 0; j < jsonarraymb.length(); j++) {
                                        JSONObject jsonobjectmb = jsonarraymb.getJSONObject(j);
                                        try {
                                            String dky = jsonobjectmb.getString("DeveloperKey").trim();
                                            String dpwd = jsonobjectmb.getString("DeveloperPass").trim();
                                            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(MinksHomeActivity.this);
                                            SharedPreferences.Editor editor = settings.edit();
                                            editor.putString(AppUtils.DeveloperKey, dky);
                                            editor.putString(AppUtils.DeveloperPass, dpwd);
                                            editor.commit();

                                            // amnt takes the field's current text here too;
                                            // GetDeveloperDetails overwrites it again before any
                                            // transaction request.
                                            amnt = dmtamnt.getText().toString().trim();

                                            // The developer key just read is handed to the bank
                                            // list request as its header value.
                                            GetBankListDetails getTxnidDetails = new GetBankListDetails(dky);
                                            if (Build.VERSION.SDK_INT >= 11) {
                                                getTxnidDetails.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                            } else {
                                                getTxnidDetails.execute();
                                            }
                                        } catch (Exception e) {
                                            // As in GetDeveloperDetails, every failure level
                                            // stores "" for both keys, and the bank list is not
                                            // requested.
                                            try {
                                                SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(MinksHomeActivity.this);
                                                SharedPreferences.Editor editor = settings.edit();
                                                editor.putString(AppUtils.DeveloperKey, "");
                                                editor.putString(AppUtils.DeveloperPass, "");
                                                editor.commit();
                                            } catch (Exception e1) {
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    try {
                                        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(MinksHomeActivity.this);
                                        SharedPreferences.Editor editor = settings.edit();
                                        editor.putString(AppUtils.DeveloperKey, "");
                                        editor.putString(AppUtils.DeveloperPass, "");
                                        editor.commit();
                                    } catch (Exception e1) {
                                    }
                                }
                            } catch (Exception e) {
                                try {
                                    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(MinksHomeActivity.this);
                                    SharedPreferences.Editor editor = settings.edit();
                                    editor.putString(AppUtils.DeveloperKey, "");
                                    editor.putString(AppUtils.DeveloperPass, "");
                                    editor.commit();
                                } catch (Exception e6) {
                                }
                            }

                        }
                    } catch (Exception e) {
                        try {
                            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(MinksHomeActivity.this);
                            SharedPreferences.Editor editor = settings.edit();
                            editor.putString(AppUtils.DeveloperKey, "");
                            editor.putString(AppUtils.DeveloperPass, "");
                            editor.commit();
                        } catch (Exception e2) {
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(MinksHomeActivity.this);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putString(AppUtils.DeveloperKey, "");
                        editor.putString(AppUtils.DeveloperPass, "");
                        editor.commit();
                    } catch (Exception e1) {
                    }

                }
            }
        }
    }

    /**
     * Fetches the bank list from the Minkspay banks endpoint, passing the developer key to
     * executeHttpGet2, then rebuilds the spinner from the parsed entries.
     */
    private class GetBankListDetails extends AsyncTask<Void, Void, String> {

        String header = "";

        public GetBankListDetails(String header) {
            this.header = header;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {

            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(MinksHomeActivity.this);

            String banks_url = "https://prod-mt-api.minkspay.com/api/v1/aeps/banks";
            try {
                Log.d("drawer balance_url : ", banks_url);
                // The header value given to the constructor goes with the request through
                // executeHttpGet2.
                String banks_response = CustomHttpClient.executeHttpGet2(banks_url, header);
                return banks_response;
            } catch (Exception e) {
                Log.e("fgfg", "drawer balance_url  Error :  " + e);
                return "";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            // An empty result leaves the list and the spinner untouched.
            if (result.length() <= 0) {
                Toast.makeText(MinksHomeActivity.this, "Network Error,Please try again", Toast.LENGTH_SHORT).show();
            } else {


                try {

                    // The list is cleared before parsing so a repeated load does not duplicate
                    // banks. If parsing fails midway, entries parsed before the failure remain: a
                    // third entry missing "iinno" leaves two banks.
                    mInksBankModelArrayList.clear();
                    JSONObject obj = new JSONObject(result);
                    // The response must be an object whose "data" array holds entries with all
                    // seven string keys. A missing key throws and ends the loop.
                    JSONArray jsonarraymb = obj.getJSONArray("data");

                    for (int j = 0; j < jsonarraymb.length(); j++) {
                        JSONObject jobj = jsonarraymb.getJSONObject(j);

                        MInksBankModel mInksBankModel = new MInksBankModel();

                        mInksBankModel.setId(jobj.getString("id"));
                        mInksBankModel.setActiveFlag(jobj.getString("activeFlag"));
                        mInksBankModel.setBankName(jobj.getString("bankName"));
                        mInksBankModel.setDetails(jobj.getString("details"));
                        mInksBankModel.setRemarks(jobj.getString("remarks"));
                        mInksBankModel.setTimestamp(jobj.getString("timestamp"));
                        mInksBankModel.setIinno(jobj.getString("iinno"));

                        mInksBankModelArrayList.add(mInksBankModel);
                    }
                } catch (Exception e33) {
                    e33.printStackTrace();
                }


                // The adapter is rebuilt even after a parse error, so the spinner shows whatever
                // the list holds, possibly nothing. Wrapping the same list keeps spinner positions
                // equal to list indexes.
                BankAdapter stateAdapter = new BankAdapter(MinksHomeActivity.this, R.layout.spinner, mInksBankModelArrayList);
                dmtspinbankbb.setAdapter(stateAdapter);
                stateAdapter.notifyDataSetChanged();


            }
        }

    }

    /**
     * Bound to the search icon view in onCreate.
     */
    ImageView imagesearchspinnerbb;
    Dialog viewDialog1123;

}
