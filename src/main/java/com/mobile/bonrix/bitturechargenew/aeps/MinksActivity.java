/*
 * Hosts the AEPS and payout hub screen. On creation it fetches and shows the account balance. Its
 * buttons either open other screens or start background tasks that fetch charge tables, the
 * agent's bank detail or a bank list. Every task is an AsyncTask that shows the shared progress
 * dialog, performs one HTTP GET on a worker thread and parses the JSON reply on the UI thread. The
 * balance enquiry runs as a fixed chain: credentials are fetched and saved to default
 * SharedPreferences, the bank list is loaded with the key, a chosen bank gets a transaction id,
 * and MinkspayRegisterActivity is launched with request code 10, whose result onActivityResult
 * shows in a dialog.
 */
package com.mobile.bonrix.bitturechargenew.aeps;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.minkspay.minkspayaepslibrary.MinkspayRegisterActivity;
import com.mobile.bonrix.bitturechargenew.R;
import com.mobile.bonrix.bitturechargenew.activity.NavigationDrawerActivity;
import com.mobile.bonrix.bitturechargenew.model.BeanAEPSCharge;
import com.mobile.bonrix.bitturechargenew.model.BeanPayoutCharge;
import com.mobile.bonrix.bitturechargenew.model.MInksBankModel;
import com.mobile.bonrix.bitturechargenew.utils.AppUtils;
import com.mobile.bonrix.bitturechargenew.utils.AppUtilsCommon;
import com.mobile.bonrix.bitturechargenew.utils.CustomHttpClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen whose own state is the shared progress dialog, the balance label and the bank list that
 * the bank picker and its filter both read.
 */
public class MinksActivity extends Activity {

    /**
     * Single non-cancelable dialog shared by every task in this class. Each task shows it in
     * onPreExecute and dismisses it in onPostExecute, so the back key cannot hide it while a
     * request is in flight.
     */
    private android.app.ProgressDialog progressDialog;
    /**
     * Filled by GetBankListDetails and handed to BankAdapterlstbb as both its shown list and its
     * source list, so the adapter's filter always searches the latest load.
     */
    private ArrayList<MInksBankModel> mInksBankModelArrayList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_minkshome);
        // The dialog must exist before the balance task below starts, because that task's
        // onPreExecute shows it synchronously inside executeOnExecutor.
        progressDialog = new android.app.ProgressDialog(MinksActivity.this);
        progressDialog.setMessage("Please wait.....");
        progressDialog.setCancelable(false);

        // Assigned before the balance task starts, since that task's onPostExecute writes its
        // result into this label.
        txtmainbalance = (TextView) findViewById(R.id.txtmainbalance);

        Button btn_minkstransfer = (Button) findViewById(R.id.btn_minkstransfer);
        Button btn_minksbalance = (Button) findViewById(R.id.btn_minksbalance);
        Button btn_minkstxnlist = (Button) findViewById(R.id.btn_minkstxnlist);
        Button btn_minkstxnlistcharge = (Button) findViewById(R.id.btn_minkstxnlistcharge);
        Button btn_payoutbank = (Button) findViewById(R.id.btn_payoutbank);
        Button btn_payouttransfer = (Button) findViewById(R.id.btn_payouttransfer);
        Button btn_payouttxnlist = (Button) findViewById(R.id.btn_payouttxnlist);
        Button btn_payouttxnlistcharge = (Button) findViewById(R.id.btn_payouttxnlistcharge);

        String balanceURL = "";

        try {

            String RECHARGE_URL = "https://recharge-portal.example/ReCharge/AndroidApi.asmx/";
            // Built by concatenating the two AppUtils values as the MobileNo and PinNo query
            // parameters of the Balance call.
            balanceURL = RECHARGE_URL + "Balance?MobileNo=" + AppUtils.RECHARGE_REQUEST_MOBILENO + "&PinNo=" + AppUtils.RECHARGE_REQUEST_PIN + "";

            GetBalanceDetails balObj = new GetBalanceDetails();
            // From API 11, plain execute() runs tasks one at a time on a single background thread,
            // so THREAD_POOL_EXECUTOR lets this request run alongside the others; older releases
            // fall back to execute(). The same check is repeated wherever a task is started.
            if (Build.VERSION.SDK_INT >= 11) {
                balObj.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, balanceURL);
            } else {
                balObj.execute(balanceURL);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each tap creates a new task because an AsyncTask instance can run only once; any
        // exception while starting it is silently dropped.
        btn_minkstxnlistcharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    GetChargeDetailsaeps process = new GetChargeDetailsaeps();
                    if (Build.VERSION.SDK_INT >= 11) {
                        process.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        process.execute();
                    }
                } catch (Exception e) {
                }
            }
        });

        btn_payouttxnlistcharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    GetChargeDetailspayout process = new GetChargeDetailspayout();
                    if (Build.VERSION.SDK_INT >= 11) {
                        process.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        process.execute();
                    }
                } catch (Exception e) {
                }
            }
        });

        // Shows the agent's registered bank accounts in a dialog through GetBankDetails.
        btn_payoutbank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    GetBankDetails process = new GetBankDetails();
                    if (Build.VERSION.SDK_INT >= 11) {
                        process.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        process.execute();
                    }
                } catch (Exception e) {
                }
            }
        });

        // finish() only marks this screen as finishing, so startActivity still works; the effect
        // is that the hub is not left on the back stack behind the opened screen.
        btn_payouttransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                Intent aepsintent = new Intent(MinksActivity.this,
                        MinksTransferActivitypayout.class);

                startActivity(aepsintent);
            }
        });

        btn_payouttxnlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                Intent historyintent = new Intent(MinksActivity.this,
                        MinksListActivitypayout.class);

                startActivity(historyintent);
            }
        });
        // Opens MinksHomeActivity and closes the hub, in the same way as the other navigation
        // buttons.
        btn_minkstransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();

                Intent aepsintent = new Intent(MinksActivity.this,
                        MinksHomeActivity.class);

                startActivity(aepsintent);
            }
        });
        // Starts the balance enquiry chain. GetDeveloperDetails fetches credentials, then
        // GetBankListDetails and GetTxnidDetails are each started from the previous task's result,
        // and the chain ends in onActivityResult.
        btn_minksbalance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetDeveloperDetails process = new GetDeveloperDetails();
                if (Build.VERSION.SDK_INT >= 11) {
                    process.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    process.execute();
                }
            }
        });
        btn_minkstxnlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                Intent historyintent = new Intent(MinksActivity.this,
                        MinksListActivity.class);

                startActivity(historyintent);
            }
        });
    }

    /**
     * Takes the full balance URL as its only parameter and returns the raw reply, or null when the
     * GET throws. onPostExecute treats a null reply and an unparseable one alike.
     */
    private class GetBalanceDetails extends AsyncTask<String, Void, String> {
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {

            try {

                // Blocks only the worker thread; the UI thread sees the reply in onPostExecute.
                String result = CustomHttpClient.executeHttpGet(params[0]);
                return result;

            } catch (Exception e) {

                return null;

            }
        }

        /**
         * Expects an object whose Data member is an object holding Balance. For example, Data
         * holding Balance 150.25 shows as Balance : rupee sign 150.25. A missing Data throws and
         * falls back to 0.0, but a missing Balance gives optString's empty string, leaving only
         * the prefix.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            Log.e("df", "response : " + result);

            if (result != null) {
                try {
                    JSONObject json = new JSONObject(result);
                    String balanceobj = json.getJSONObject("Data").optString("Balance");
                    Log.e("sdf", "home Balance : " + balanceobj);

                    String amount = "Balance : \u20B9 " + balanceobj;
                    txtmainbalance.setText("" + amount);

                } catch (JSONException e) {

                    // A parse failure shows the same zero balance as a failed request; the leading
                    // empty append adds nothing to the text.
                    StringBuffer newstr = new StringBuffer();
                    newstr.append("");
                    newstr.append("Balance : \u20B9 0.0");
                    txtmainbalance.setText("" + newstr);

                    e.printStackTrace();
                }

            } else {

                StringBuffer newstr = new StringBuffer();
                newstr.append("");
                newstr.append("Balance : \u20B9 0.0");
                txtmainbalance.setText("" + newstr);
            }
        }

    }

    /**
     * Shows the message in a titled, non-cancelable custom dialog. Both OK and Cancel only dismiss
     * it, so the dialog is purely informational; the charge tasks call it when no charge rows
     * could be read.
     */
    @SuppressWarnings("unused")
    private void getinfoDialog(String message) {

        final Dialog dialog = new Dialog(MinksActivity.this);
        Window window = dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customdialog);

        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        TextView title = (TextView) dialog.findViewById(R.id.textViewtitle1);
        title.setText("Info");

        TextView message1 = (TextView) dialog.findViewById(R.id.textViewmsg1);
        message1.setText(message);
        // Lets long texts scroll inside the message view, while the dialog's height wraps its
        // content.
        message1.setMovementMethod(new ScrollingMovementMethod());
        dialog.setCancelable(false);

        // if button is clicked, close the custom dialog

        Button btn_posiBtn = (Button) dialog.findViewById(R.id.BTN_OK1);

        btn_posiBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                dialog.dismiss();

            }

        });

        Button btn_negBtn = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
        btn_negBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * First step of the balance enquiry. It fetches a developer key and password, stores them
     * under AppUtils.DeveloperKey and AppUtils.DeveloperPass in default SharedPreferences, and
     * starts GetBankListDetails with the key. doInBackground returns an empty string on any
     * failure, so onPostExecute can test the length.
     */
    private class GetDeveloperDetails extends AsyncTask<Void, Void, String> {
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();

        }

        @Override
        protected String doInBackground(Void... params) {
            SharedPreferences preferences = PreferenceManager
                    .getDefaultSharedPreferences(MinksActivity.this);

            String getstatus_url = new String(
                    "https://recharge-portal.example/ReCharge/AEPSTransaction.asmx/MNKAEPSAuthentication?MobileNo=<mob>&PinNo=<pin>");

            // replaceAll takes a regex pattern, but these placeholder patterns have no special
            // characters and so match literally.
            getstatus_url = getstatus_url.replaceAll("<pin>",
                    AppUtils.RECHARGE_REQUEST_PIN);
            getstatus_url = getstatus_url.replaceAll("<mob>",
                    AppUtils.RECHARGE_REQUEST_MOBILENO);

            try {
                String result = CustomHttpClient
                        .executeHttpGet(getstatus_url);
                return result;
            } catch (Exception e) {
                Log.e("fgfg", "drawer balance_url  Error :  " + e);
                return "";
            }
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();

            // An empty string marks a failed request from doInBackground.
            if (result.length() <= 0) {
                Toast.makeText(MinksActivity.this,
                        "Network Error,Please try again", Toast.LENGTH_SHORT)
                        .show();
            } else {
                try {
                    // Wrapping the reply in brackets lets a single object be read as a one-element
                    // array, so the loop runs once for that object. A reply that is already an
                    // array becomes an array of arrays; getJSONObject then throws into the outer
                    // catch, which clears the stored pair.
                    result = "[" + result + "]";

                    try {
                        JSONArray retcodearr = new JSONArray(result);
                        int i = 0;
                        for (i = 0; i < retcodearr.length(); i++) {
                            JSONObject jsonObject = retcodearr.getJSONObject(i);

                            try {
                                String JsonAEPSAuthenticationParameter = jsonObject
                                        .getString(
                                                "JsonAEPSAuthenticationParameter")
                                        .trim();

                                // The parameter field holds JSON text of its own, which is wrapped
                                // and parsed the same way. Each object inside must carry both
                                // DeveloperKey and DeveloperPass.
                                JsonAEPSAuthenticationParameter = "[" + JsonAEPSAuthenticationParameter + "]";
                                try {
                                    JSONArray retcodearr2 = new JSONArray(JsonAEPSAuthenticationParameter);
                                    int j = 0;
                                    for (j = 0; j < retcodearr2.length(); j++) {
                                        JSONObject jsonObject2 = retcodearr2.getJSONObject(j);
                                        try {
                                            String DeveloperKey = jsonObject2.getString("DeveloperKey").trim();
                                            String DeveloperPass = jsonObject2.getString("DeveloperPass").trim();

                                            // The pair is committed before the bank list request
                                            // starts so that GetTxnidDetails can read it back from
                                            // preferences later; commit writes synchronously on
                                            // the UI thread.
                                            SharedPreferences.Editor ed = PreferenceManager
                                                    .getDefaultSharedPreferences(MinksActivity.this).edit();
                                            ed.putString(AppUtils.DeveloperKey, DeveloperKey);
                                            ed.putString(AppUtils.DeveloperPass, DeveloperPass);
                                            ed.commit();

                                            // The key goes to the bank list request directly as a
                                            // constructor argument, not through preferences.
                                            GetBankListDetails process = new GetBankListDetails(DeveloperKey);
                                            if (Build.VERSION.SDK_INT >= 11) {
                                                process.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                            } else {
                                                process.execute();
                                            }
                                        } catch (Exception e) {
                                            // Every failure path in this method overwrites both
                                            // stored values with empty strings, so a failed fetch
                                            // never leaves an older key and password behind. Only
                                            // a missing parameter field also shows a toast; the
                                            // other failures are silent.
                                            SharedPreferences.Editor ed = PreferenceManager
                                                    .getDefaultSharedPreferences(MinksActivity.this).edit();
                                            ed.putString(AppUtils.DeveloperKey, "");
                                            ed.putString(AppUtils.DeveloperPass, "");
                                            ed.commit();
                                        }
                                    }
                                } catch (Exception e) {
                                    SharedPreferences.Editor ed = PreferenceManager
                                            .getDefaultSharedPreferences(MinksActivity.this).edit();
                                    ed.putString(AppUtils.DeveloperKey, "");
                                    ed.putString(AppUtils.DeveloperPass, "");
                                    ed.commit();
                                }
                            } catch (Exception e) {
                                // Reached when an object lacks the parameter field. This is the
                                // one failure in this step that tells the user.
                                Toast.makeText(MinksActivity.this,
                                        "Unable to get AEPS details, Please try again", Toast.LENGTH_SHORT)
                                        .show();
                                SharedPreferences.Editor ed = PreferenceManager
                                        .getDefaultSharedPreferences(MinksActivity.this).edit();
                                ed.putString(AppUtils.DeveloperKey, "");
                                ed.putString(AppUtils.DeveloperPass, "");
                                ed.commit();
                            }
                        }
                    } catch (Exception e) {
                        SharedPreferences.Editor ed = PreferenceManager
                                .getDefaultSharedPreferences(MinksActivity.this).edit();
                        ed.putString(AppUtils.DeveloperKey, "");
                        ed.putString(AppUtils.DeveloperPass, "");
                        ed.commit();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    SharedPreferences.Editor ed = PreferenceManager
                            .getDefaultSharedPreferences(MinksActivity.this).edit();
                    ed.putString(AppUtils.DeveloperKey, "");
                    ed.putString(AppUtils.DeveloperPass, "");
                    ed.commit();
                }
            }
        }
    }

    /**
     * Second step of the balance enquiry. It loads the AEPS bank list using the developer key
     * passed in, fills mInksBankModelArrayList and shows the banks in a full-screen, searchable
     * picker dialog.
     */
    private class GetBankListDetails extends AsyncTask<Void, Void, String> {

        /**
         * Developer key from GetDeveloperDetails; it is passed to executeHttpGet2 together with
         * the URL.
         */
        String header = "";

        public GetBankListDetails(String header) {
            this.header = header;
        }

        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();

        }

        @Override
        protected String doInBackground(Void... params) {
            SharedPreferences preferences = PreferenceManager
                    .getDefaultSharedPreferences(MinksActivity.this);

            String getstatus_url = new String(
                    "https://prod-mt-api.minkspay.com/api/v1/aeps/banks");

            try {
                Log.d("drawer balance_url : ", getstatus_url);
                String result = CustomHttpClient
                        .executeHttpGet2(getstatus_url, header);
                return result;
            } catch (Exception e) {
                Log.e("fgfg", "drawer balance_url  Error :  " + e);
                return "";
            }
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();

            if (result.length() <= 0) {
                Toast.makeText(MinksActivity.this, "Network Error,Please try again", Toast.LENGTH_SHORT)
                        .show();
            } else {
                try {
                    // Cleared before parsing so that a repeated enquiry does not append a second
                    // copy of the banks.
                    mInksBankModelArrayList.clear();
                    // Expects an object with a data array of bank objects. All seven fields are
                    // read with getString, so a bank missing any of them throws and ends the loop.
                    // Banks added before that bank stay in the list and are still shown, with a
                    // toast.
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray data = jsonObject.getJSONArray("data");
                    int i = 0;
                    for (i = 0; i < data.length(); i++) {
                        JSONObject jsonObject2 = data.getJSONObject(i);
                        MInksBankModel mInksBankModel = new MInksBankModel();
                        mInksBankModel.setId(jsonObject2.getString("id"));
                        mInksBankModel.setActiveFlag(jsonObject2.getString("activeFlag"));
                        mInksBankModel.setBankName(jsonObject2.getString("bankName"));
                        mInksBankModel.setDetails(jsonObject2.getString("details"));
                        mInksBankModel.setRemarks(jsonObject2.getString("remarks"));
                        mInksBankModel.setTimestamp(jsonObject2.getString("timestamp"));
                        mInksBankModel.setIinno(jsonObject2.getString("iinno"));
                        mInksBankModelArrayList.add(mInksBankModel);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(MinksActivity.this, "Unable to load bank list, Please try again", Toast.LENGTH_SHORT)
                            .show();
                }

                // The picker appears only if at least one bank was parsed; an empty data array
                // gives no dialog and no message.
                if (mInksBankModelArrayList.size() > 0) {
                    final Dialog viewDialog11 = new Dialog(MinksActivity.this);
                    viewDialog11.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                            WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    viewDialog11.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    LayoutInflater inflater = (LayoutInflater) MinksActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View dialogView = inflater.inflate(R.layout.dialog_bank, null);
                    viewDialog11.setContentView(dialogView);
                    viewDialog11.getWindow().setLayout(LayoutParams.MATCH_PARENT,
                            LayoutParams.MATCH_PARENT);
                    viewDialog11.show();

                    ListView lstv = (ListView) dialogView
                            .findViewById(R.id.ListView01);
                    EditText EditText01 = (EditText) dialogView.findViewById(R.id.EditText01);
                    // The same list is passed as both the shown list and the source list. The
                    // filter later replaces only the shown one, so the source stays complete for
                    // the next search.
                    final BankAdapterlstbb adapterbnkbb = new BankAdapterlstbb(MinksActivity.this, mInksBankModelArrayList, mInksBankModelArrayList, viewDialog11);
                    lstv.setAdapter(adapterbnkbb);

                    EditText01.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void onTextChanged(CharSequence cs, int arg1, int arg2,
                                                  int arg3) {
                            // Filtering runs on every keystroke. Filter does the matching on a
                            // worker thread and publishes the result on the UI thread.
                            adapterbnkbb.getFilter().filter(cs);
                        }

                        @Override
                        public void beforeTextChanged(CharSequence arg0, int arg1,
                                                      int arg2, int arg3) {
                        }

                        @Override
                        public void afterTextChanged(Editable arg0) {
                        }
                    });
                }
            }
        }
    }

    /**
     * Adapter for the bank picker. translst11 is what the rows show and translst1122 is the full
     * list that RecordFilter searches. Tapping a bank's row text starts GetTxnidDetails for that
     * bank.
     */
    public class BankAdapterlstbb extends BaseAdapter {

        private LayoutInflater inflater;
        private Context context;
        private List<MInksBankModel> translst11;
        private List<MInksBankModel> translst1122;
        private Dialog viewDialog11;
        public BankAdapterlstbb(Context context, List<MInksBankModel> translst11, List<MInksBankModel> translst1122, Dialog viewDialog11) {
            this.context = context;
            this.translst11 = translst11;
            this.translst1122 = translst1122;
            this.viewDialog11 = viewDialog11;
            inflater = (LayoutInflater) context
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return translst11.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the bank; the model for a row is read from
            // translst11.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public class ViewHolder {

            public TextView row00;
        }

        /**
         * Kept as a field and reassigned in every getView call, so it only refers to the row being
         * bound at that moment.
         */
        private ViewHolder holder;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Rows are inflated once and then recycled; the tag keeps the found text view, so
            // findViewById runs only for new rows.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.spinnertitle, parent,
                        false);
                holder = new ViewHolder();

                holder.row00 = (TextView) convertView
                        .findViewById(R.id.spinnerTargetttl);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final MInksBankModel bb = translst11.get(position);

            holder.row00.setText(bb.getBankName());

            // A new listener is set on each bind, so a recycled row always starts the task for the
            // bank now shown in it. The picker dialog stays open while that task runs.
            holder.row00.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String bankname = bb.getBankName();
                    GetTxnidDetails process = new GetTxnidDetails(bb);
                    if (Build.VERSION.SDK_INT >= 11) {
                        process.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        process.execute();
                    }
                }
            });

            return convertView;
        }

        private Filter fRecords;

        /**
         * Created on first use and reused after that, so successive keystrokes go through one
         * Filter instance.
         */
        public Filter getFilter() {
            if (fRecords == null) {
                fRecords = new RecordFilter();
            }
            return fRecords;
        }


        private class RecordFilter extends Filter {

            /**
             * Matches by case-insensitive substring on the bank name, because both sides are
             * upper-cased; typing nat keeps National Bank and Bank of Nations. A null or empty
             * constraint returns the whole source list, which restores every row once the box is
             * cleared.
             */
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                System.out.println("filter text====" + constraint);
                if (constraint != null && constraint.length() != 0) {
                    List<MInksBankModel> filterList = new ArrayList<MInksBankModel>();

                    for (int i = 0; i < translst1122.size(); i++) {
                        if (translst1122.get(i).getBankName().toUpperCase()
                                .contains(constraint.toString().toUpperCase())) {
                            MInksBankModel contacts = translst1122.get(i);

                            filterList.add(contacts);
                        }
                    }
                    results.count = filterList.size();
                    results.values = filterList;
                } else {
                    System.out.println("---------No need for filter--------");
                    results.count = translst1122.size();
                    results.values = translst1122;
                }
                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
                // Both branches assign the result list and refresh the view, so a search with no
                // match shows an empty list instead of the old rows.
                if (results.count == 0) {
                    System.out.println("if results.count == 0");
                    translst11 = (List<MInksBankModel>) results.values;
                    notifyDataSetChanged();
                } else {
                    System.out.println("else results.count == 0");
                    translst11 = (List<MInksBankModel>) results.values;
                    notifyDataSetChanged();
                }
            }

        }
    }

    /**
     * Final step before the external screen. It asks the server to record a balance-type
     * transaction of amount 0. If a usable TransactionId comes back, it launches
     * MinkspayRegisterActivity with the stored credentials and the chosen bank.
     */
    private class GetTxnidDetails extends AsyncTask<Void, Void, String> {

        /**
         * Bank chosen in the picker; its name and IIN are forwarded to the launched screen.
         */
        MInksBankModel bb;

        public GetTxnidDetails(MInksBankModel bb) {
            this.bb = bb;
        }

        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();

        }

        @Override
        protected String doInBackground(Void... params) {
            SharedPreferences preferences = PreferenceManager
                    .getDefaultSharedPreferences(MinksActivity.this);

            String getstatus_url = new String(
                    "https://recharge-portal.example/ReCharge/AEPSTransaction.asmx/AddAEPSTransaction?MobileNo=<mob>&PinNo=<pin>&Amount=<amnt>&type=<typ>");

            getstatus_url = getstatus_url.replaceAll("<pin>",
                    AppUtils.RECHARGE_REQUEST_PIN);
            getstatus_url = getstatus_url.replaceAll("<mob>",
                    AppUtils.RECHARGE_REQUEST_MOBILENO);

            // The type BAL and the amount 0 are fixed, so this task only ever records balance
            // enquiries.
            getstatus_url = getstatus_url.replaceAll("<typ>", "BAL");
            getstatus_url = getstatus_url.replaceAll("<amnt>", "0");
            try {
                String result = CustomHttpClient
                        .executeHttpGet(getstatus_url);
                return result;
            } catch (Exception e) {
                Log.e("fgfg", "drawer balance_url  Error :  " + e);
                return "";
            }
        }

        protected void onPostExecute(String result1) {
            super.onPostExecute(result1);
            progressDialog.dismiss();
            Log.e("ytryt", "drawer balance response : " + result1);
            if (result1.length() <= 0) {
                Toast.makeText(MinksActivity.this,
                        "Network Error,Please try again", Toast.LENGTH_SHORT)
                        .show();
            } else {
                try {
                    // Bracket wrapping turns a single-object reply into a one-element array, as in
                    // GetDeveloperDetails.
                    result1 = "[" + result1 + "]";

                    JSONArray retcodearr = new JSONArray(result1);
                    int i = 0;
                    for (i = 0; i < retcodearr.length(); i++) {
                        final JSONObject jsonObject = retcodearr.getJSONObject(i);

                        try {
                            String result = jsonObject
                                    .getString(
                                            "TransactionId")
                                    .trim();
                            // Only an id longer than six characters launches the screen. A
                            // five-character or empty id is ignored with no message, while a
                            // missing TransactionId field throws into the toast below.
                            if (result.length() > 6) {

                                try {
                                    SharedPreferences developerpreferences = PreferenceManager
                                            .getDefaultSharedPreferences(MinksActivity.this);
                                    // Read back from the preferences written by
                                    // GetDeveloperDetails. If that step failed they are empty
                                    // strings, and the concatenation below keeps the extras
                                    // non-null either way.
                                    String DeveloperKey = developerpreferences.getString(AppUtils.DeveloperKey, "");
                                    String DeveloperPass = developerpreferences.getString(AppUtils.DeveloperPass, "");

                                    Intent aepsintent = new Intent(MinksActivity.this,
                                            MinkspayRegisterActivity.class);


                                    aepsintent.putExtra("developer_key", "" + DeveloperKey);
                                    aepsintent.putExtra("developer_pass", "" + DeveloperPass);
                                    aepsintent.putExtra("retailer_mobile_number", AppUtils.RECHARGE_REQUEST_MOBILENO);
                                    aepsintent.putExtra("partner_agent_id", AppUtils.RECHARGE_REQUEST_MOBILENO);
                                    // The server's TransactionId is passed to the launched screen
                                    // as txn_req_id.
                                    aepsintent.putExtra("txn_req_id", "" + result);

                                    aepsintent.putExtra("actionbar_title", "Validation");

                                    // Fixed coordinates are sent here; no device location is read.
                                    aepsintent.putExtra("latitude", 72.4587);
                                    aepsintent.putExtra("longitude", 43.6686);
                                    aepsintent.putExtra("imei", AppUtilsCommon.getiIMEI(MinksActivity.this));

                                    aepsintent.putExtra("bank_name", bb.getBankName());
                                    aepsintent.putExtra("bank_iinno", bb.getIinno());

                                    // The amount and type extras are constants, independent of the
                                    // values sent to the server above.
                                    aepsintent.putExtra("amount", "1");
                                    aepsintent.putExtra("type", 4);

                                    // Request code 10 is the only code that onActivityResult acts
                                    // on.
                                    startActivityForResult(aepsintent, 10);
                                } catch (Exception ee) {
                                    ee.printStackTrace();
                                }

                            }
                        } catch (Exception e) {
                            Toast.makeText(MinksActivity.this,
                                    "Unable to start transaction, Please try again", Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                } catch (Exception e) {
                    Toast.makeText(MinksActivity.this,
                            "Unable to start transaction, Please try again", Toast.LENGTH_SHORT)
                            .show();
                }
            }
        }
    }

    /**
     * Acts only on request 10 with RESULT_OK, so a cancelled return shows nothing. Each extra is
     * read in its own try block, so a null data intent just leaves every default in place: empty
     * strings, false and 0.0.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10 && resultCode == RESULT_OK) {

            String message = "";
            // When data is present but an extra is absent, getStringExtra returns null, and the
            // text built below prints that as null.
            try {
                message = data.getStringExtra("message");
            } catch (Exception e) {

            }
            try {
                Boolean status = Boolean.valueOf(false);
                try {
                    status = data.getBooleanExtra("status", Boolean.valueOf(false));
                } catch (Exception e) {

                }
                String transType = "";
                try {
                    transType = data.getStringExtra("transType");
                } catch (Exception e) {

                }
                String bankRrn = "";
                try {
                    bankRrn = data.getStringExtra("bankRrn");
                } catch (Exception e) {

                }
                Double balAmount = Double.valueOf(0);
                try {
                    balAmount = data.getDoubleExtra("balAmount", Double.valueOf(0));
                } catch (Exception e) {

                }
                Double transAmount = Double.valueOf(0);
                try {
                    transAmount = data.getDoubleExtra("transAmount", Double.valueOf(0));
                } catch (Exception e) {

                }

                // Example: status true, balance 250.0 and amount 0.0 produce the lines Status =
                // true, Bal Amount = 250.0 and Trans Amount = 0.0.
                String msg1 = "Message = " + message;
                String msg2 = "Status = " + status;
                String msg3 = "Trans Type = " + transType + "\nBank Rrn = " + bankRrn;
                String msg4 = "Bal Amount = " + balAmount + "\nTrans Amount = " + transAmount;

                final Dialog dialog1 = new Dialog(MinksActivity.this);
                Window window = dialog1.getWindow();
                dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog1.setContentView(R.layout.customdialogmulti);

                dialog1.getWindow().setLayout(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT);
                TextView title = (TextView) dialog1.findViewById(R.id.textViewtitle1);
                title.setText("Balance Info");

                TextView message1 = (TextView) dialog1.findViewById(R.id.textViewmsg1);
                message1.setText(msg1);

                TextView message2 = (TextView) dialog1.findViewById(R.id.textViewmsg2);
                message2.setText(msg2);

                TextView message3 = (TextView) dialog1.findViewById(R.id.textViewmsg3);
                message3.setText(msg3);

                TextView message4 = (TextView) dialog1.findViewById(R.id.textViewmsg4);
                message4.setText(msg4);
                // Non-cancelable, so only OK or Cancel can close it, and both simply dismiss it.
                dialog1.setCancelable(false);

                // if button is clicked, close the custom dialog
                Button btn_posiBtn = (Button) dialog1.findViewById(R.id.BTN_OK1);
                btn_posiBtn.setText("OK");
                btn_posiBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog1.dismiss();
                    }

                });

                Button btn_negBtn = (Button) dialog1.findViewById(R.id.BTN_CANCEL1);
                btn_negBtn.setText("Cancel");

                btn_negBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog1.dismiss();
                    }
                });
                dialog1.show();
            } catch (Exception e) {
                // Any failure while building the dialog, such as a view missing from the layout,
                // ends in a short toast instead.
                e.printStackTrace();
                Toast.makeText(MinksActivity.this, "error get", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Read-only adapter for AEPS commission rows. getItem returns null and getItemId returns 0,
     * since no code here selects rows.
     */
    public class ChargesAdapteraeps extends BaseAdapter {
        private Context activity;
        private List<BeanAEPSCharge> items;
        private LayoutInflater inflater;

        public ChargesAdapteraeps(Context act, List<BeanAEPSCharge> list) {
            activity = act;
            items = list;
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int location) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView,
                            final ViewGroup parent) {

            // A row is inflated without a parent only when no recycled view is offered; the six
            // text views are looked up again on every bind.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.chargeaepsrow, null);
            }

            TextView tv_min = (TextView) convertView.findViewById(R.id.tv_min);
            TextView tv_max = (TextView) convertView.findViewById(R.id.tv_max);
            TextView tv_charge = (TextView) convertView
                    .findViewById(R.id.tv_charge);
            TextView tv_chmst = (TextView) convertView
                    .findViewById(R.id.tv_chmst);
            TextView tv_chdist = (TextView) convertView
                    .findViewById(R.id.tv_chdist);
            TextView tv_chdealer = (TextView) convertView
                    .findViewById(R.id.tv_chdealer);
            BeanAEPSCharge beandataa = items.get(position);

            // Min and max get a rupee sign prefix; the other four fields are shown exactly as
            // received.
            tv_min.setText("\u20B9 " + beandataa.getMinAmount());
            tv_max.setText("\u20B9 " + beandataa.getMaxAmount());
            tv_charge.setText("" + beandataa.getCalculateType());
            tv_chmst.setText("" + beandataa.getMdsCreditAmount());
            tv_chdist.setText("" + beandataa.getDistCreditAmount());
            tv_chdealer.setText("" + beandataa.getDealerCreditAmount());

            return convertView;
        }
    }

    /**
     * Fetches the AEPS commission slabs and shows them in a full-screen list dialog, or shows an
     * info dialog when no slab could be read.
     */
    private class GetChargeDetailsaeps extends AsyncTask<Void, Void, String> {
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();

        }

        @Override
        protected String doInBackground(Void... params) {
            String mobile = AppUtils.RECHARGE_REQUEST_MOBILENO;
            String password = AppUtils.RECHARGE_REQUEST_PIN;

            String getstatus_url = new String(
                    "https://recharge-portal.example/ReCharge/MinksPayoutApi.asmx/AepsChargeList?MobileNo=<mob>&PinNo=<pin>");
            getstatus_url = getstatus_url.replaceAll("<pin>", password);
            getstatus_url = getstatus_url.replaceAll("<mob>", mobile);
            try {
                String result = CustomHttpClient
                        .executeHttpGet(getstatus_url);
                return result;
            } catch (Exception e) {
                Log.e("fgfg", "drawer balance_url  Error :  " + e);
                return "";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();

            String Data = "";
            List<BeanAEPSCharge> beanlist = new ArrayList<BeanAEPSCharge>();
            if (result.length() <= 0) {
                Toast.makeText(MinksActivity.this, "Network Error,Please try again", Toast.LENGTH_SHORT)
                        .show();
            } else {
                try {
                    // The reply is nested twice. The outer object's Data is read as text and
                    // parsed as an object, and that object's own Data text is parsed as the array
                    // of slabs. A failure at any level drops the whole list.
                    JSONObject topobj = new JSONObject(result);
                    Data = topobj.getString("Data").trim();
                    JSONObject torequest = new JSONObject(Data);
                    Data = torequest.getString("Data").trim();
                    JSONArray jsonArray = new JSONArray(Data);
                    int i = 0;
                    for (i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // Each field is read separately, so a missing field becomes an empty
                        // string and the row is still kept.
                        String minamt = "";
                        try {
                            minamt = jsonObject.getString("MinAmount").trim();
                        } catch (Exception e) {
                        }
                        String maxamt = "";
                        try {
                            maxamt = jsonObject.getString("MaxAmount").trim();
                        } catch (Exception e) {
                        }
                        String calctype = "";
                        try {
                            calctype = jsonObject.getString("CalculateType").trim();
                        } catch (Exception e) {
                        }
                        String creditamt = "";
                        try {
                            creditamt = jsonObject.getString("MdsCreditAmount").trim();
                        } catch (Exception e) {
                        }
                        String distcreditamt = "";
                        try {
                            distcreditamt = jsonObject.getString("DistCreditAmount").trim();
                        } catch (Exception e) {
                        }
                        String dealercreditamt = "";
                        try {
                            dealercreditamt = jsonObject.getString("DealerCreditAmount").trim();
                        } catch (Exception e) {
                        }
                        BeanAEPSCharge beandata = new BeanAEPSCharge();
                        beandata.setMinAmount("" + minamt);
                        beandata.setMaxAmount("" + maxamt);
                        beandata.setCalculateType("" + calctype);
                        beandata.setMdsCreditAmount("" + creditamt);
                        beandata.setDistCreditAmount("" + distcreditamt);
                        beandata.setDealerCreditAmount("" + dealercreditamt);
                        beanlist.add(beandata);
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                    // Clearing on failure keeps partly parsed rows from being shown; the info
                    // dialog below is shown instead.
                    beanlist.clear();
                }

                // A valid but empty array takes the same info-dialog path as a parse failure.
                if (beanlist.size() > 0) {
                    final Dialog viewDialog11 = new Dialog(MinksActivity.this);
                    viewDialog11.getWindow()
                            .setFlags(
                                    WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    viewDialog11.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    LayoutInflater inflater = (LayoutInflater) MinksActivity.this
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View dialogView = inflater.inflate(R.layout.contactsearchh,
                            null);
                    viewDialog11.setContentView(dialogView);
                    viewDialog11.getWindow().setLayout(LayoutParams.MATCH_PARENT,
                            LayoutParams.MATCH_PARENT);
                    viewDialog11.show();

                    TextView dialog_title = (TextView) dialogView.findViewById(R.id.texttitle110);
                    LinearLayout linlaysearch = (LinearLayout) dialogView.findViewById(R.id.linlaysearch);
                    ListView ListView01 = (ListView) dialogView.findViewById(R.id.ListView01);
                    // The shared search layout is reused with its search row hidden, since these
                    // charge lists are not filtered.
                    linlaysearch.setVisibility(View.GONE);
                    dialog_title.setText("AEPS Commission");

                    MinksActivity.ChargesAdapteraeps adaptergroup44 = new MinksActivity.ChargesAdapteraeps(MinksActivity.this, beanlist);
                    ListView01.setAdapter(adaptergroup44);

                    // setAdapter has already bound the list, so this call only asks for a redraw.
                    adaptergroup44.notifyDataSetChanged();

                } else {
                    // Shown both when the service returns no slabs and when its reply could not be
                    // parsed.
                    getinfoDialog("AEPS charges yet not decided. Please contact your Admin for more information.");
                }
            }
        }
    }

    /**
     * Same flow as GetChargeDetailsaeps against the payout charges list. It builds
     * BeanPayoutCharge rows that have a single Charges field instead of the three credit amounts.
     */
    private class GetChargeDetailspayout extends AsyncTask<Void, Void, String> {
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();

        }

        @Override
        protected String doInBackground(Void... params) {
            String mobile = AppUtils.RECHARGE_REQUEST_MOBILENO;
            String password = AppUtils.RECHARGE_REQUEST_PIN;

            String getstatus_url = new String(
                    "https://recharge-portal.example/ReCharge/MinksPayoutApi.asmx/PayoutChargesList?MobileNo=<mob>&PinNo=<pin>");
            getstatus_url = getstatus_url.replaceAll("<pin>", password);
            getstatus_url = getstatus_url.replaceAll("<mob>", mobile);
            try {
                String result = CustomHttpClient
                        .executeHttpGet(getstatus_url);
                return result;
            } catch (Exception e) {
                Log.e("fgfg", "drawer balance_url  Error :  " + e);
                return "";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();

            String Data = "";
            List<BeanPayoutCharge> beanlist = new ArrayList<BeanPayoutCharge>();
            if (result.length() <= 0) {
                Toast.makeText(MinksActivity.this, "Network Error,Please try again", Toast.LENGTH_SHORT)
                        .show();
            } else {
                try {
                    Log.e("ytryt", "bank response : " + result);

                    JSONObject topobj = new JSONObject(result);
                    Data = topobj.getString("Data").trim();
                    JSONObject torequest = new JSONObject(Data);
                    Data = torequest.getString("Data").trim();
                    JSONArray jsonArray = new JSONArray(Data);
                    int i = 0;
                    for (i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String minamt = "";
                        try {
                            minamt = jsonObject.getString("MinAmount").trim();
                        } catch (Exception e) {
                        }
                        String maxamt = "";
                        try {
                            maxamt = jsonObject.getString("MaxAmount").trim();
                        } catch (Exception e) {
                        }
                        String calctype = "";
                        try {
                            calctype = jsonObject.getString("CalculateType").trim();
                        } catch (Exception e) {
                        }
                        String charges = "";
                        try {
                            charges = jsonObject.getString("Charges").trim();
                        } catch (Exception e) {
                        }
                        BeanPayoutCharge beandata = new BeanPayoutCharge();
                        beandata.setMinAmount("" + minamt);
                        beandata.setMaxAmount("" + maxamt);
                        beandata.setCalculateType("" + calctype);
                        beandata.setCharges("" + charges);
                        beanlist.add(beandata);
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                    beanlist.clear();
                }
                if (beanlist.size() > 0) {
                    final Dialog viewDialog11 = new Dialog(MinksActivity.this);
                    viewDialog11.getWindow()
                            .setFlags(
                                    WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    viewDialog11.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    LayoutInflater inflater = (LayoutInflater) MinksActivity.this
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View dialogView = inflater.inflate(R.layout.contactsearchh,
                            null);
                    viewDialog11.setContentView(dialogView);
                    viewDialog11.getWindow().setLayout(LayoutParams.MATCH_PARENT,
                            LayoutParams.MATCH_PARENT);
                    viewDialog11.show();

                    TextView dialog_title = (TextView) dialogView.findViewById(R.id.texttitle110);
                    LinearLayout linlaysearch = (LinearLayout) dialogView.findViewById(R.id.linlaysearch);
                    ListView ListView01 = (ListView) dialogView.findViewById(R.id.ListView01);
                    linlaysearch.setVisibility(View.GONE);
                    dialog_title.setText("Payout Charges");

                    MinksActivity.ChargesAdapter adaptergroup44 = new MinksActivity.ChargesAdapter(MinksActivity.this, beanlist);
                    ListView01.setAdapter(adaptergroup44);

                    adaptergroup44.notifyDataSetChanged();

                } else {
                    getinfoDialog("Payout charges yet not decided. Please contact your Admin for more information.");
                }
            }
        }
    }

    /**
     * Read-only adapter for payout charge slabs, rendered with the chargepayoutrow layout; like
     * the AEPS adapter, its getItem and getItemId return null and 0.
     */
    public class ChargesAdapter extends BaseAdapter {
        private Context activity;
        private List<BeanPayoutCharge> items;
        private LayoutInflater inflater;

        public ChargesAdapter(Context act, List<BeanPayoutCharge> list) {
            activity = act;
            items = list;
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int location) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView,
                            final ViewGroup parent) {

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.chargepayoutrow, null);
            }

            TextView tv_min = (TextView) convertView.findViewById(R.id.tv_min);
            TextView tv_max = (TextView) convertView.findViewById(R.id.tv_max);
            TextView tv_charge = (TextView) convertView
                    .findViewById(R.id.tv_charge);

            BeanPayoutCharge beandataa = items.get(position);

            tv_min.setText("\u20B9 " + beandataa.getMinAmount());
            tv_max.setText("\u20B9 " + beandataa.getMaxAmount());
            // Charge and calculation type share one cell; for example, Charges 10 with
            // CalculateType Flat shows as 10 (Flat).
            tv_charge.setText("" + beandataa.getCharges() + " (" + beandataa.getCalculateType() + ")");

            return convertView;
        }
    }

    /**
     * Fetches the agent's registered bank accounts and shows them as plain text in a
     * non-cancelable info dialog.
     */
    private class GetBankDetails extends AsyncTask<Void, Void, String> {
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();

        }

        @Override
        protected String doInBackground(Void... params) {
            String mobile = AppUtils.RECHARGE_REQUEST_MOBILENO;
            String password = AppUtils.RECHARGE_REQUEST_PIN;

            String getstatus_url = new String(
                    "https://recharge-portal.example/ReCharge/MinksPayoutAPI.asmx/AgentBankDetails?MobileNo=<mob>&PinNo=<pin>");
            getstatus_url = getstatus_url.replaceAll("<pin>", password);
            getstatus_url = getstatus_url.replaceAll("<mob>", mobile);
            try {
                String result = CustomHttpClient
                        .executeHttpGet(getstatus_url);
                return result;
            } catch (Exception e) {
                Log.e("fgfg", "drawer balance_url  Error :  " + e);
                return "";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();

            String Data = "";
            if (result.length() <= 0) {
                Toast.makeText(MinksActivity.this, "Network Error,Please try again", Toast.LENGTH_SHORT)
                        .show();
            } else {
                String str = "";
                try {
                    Log.e("ytryt", "bank response : " + result);

                    // The reply nests three levels: the Data text, then that object's Data text,
                    // then a lowercase data member that holds the account array.
                    JSONObject topobj = new JSONObject(result);
                    Data = topobj.getString("Data").trim();
                    JSONObject torequest = new JSONObject(Data);
                    Data = torequest.getString("Data").trim();
                    JSONObject torequest2 = new JSONObject(Data);
                    Data = torequest2.getString("data").trim();

                    JSONArray jsonArray = new JSONArray(Data);

                    int i = 0;
                    // All accounts are concatenated into one string, with each field on its own
                    // line and no separator between accounts.
                    for (i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        // Each field is appended only when it is present, non-empty and not the
                        // text null in any letter case. A missing field is skipped without
                        // affecting the other fields.
                        try {
                            String str1 = jsonObject.getString("bank_name").trim();
                            if (str1.length() > 0) {
                                if (!str1.equalsIgnoreCase("null")) {
                                    str = str + "Bank Name : " + str1 + "\n";
                                }
                            }
                        } catch (Exception e) {
                        }

                        try {
                            String str1 = jsonObject.getString("account_holder_name").trim();
                            if (str1.length() > 0) {
                                if (!str1.equalsIgnoreCase("null")) {
                                    str = str + "Account Name : " + str1 + "\n";
                                }
                            }
                        } catch (Exception e) {
                        }

                        try {
                            String str1 = jsonObject.getString("account_no").trim();
                            if (str1.length() > 0) {
                                if (!str1.equalsIgnoreCase("null")) {
                                    str = str + "Account Number : " + str1 + "\n";
                                }
                            }
                        } catch (Exception e) {
                        }

                        try {
                            String str1 = jsonObject.getString("ifsc_code").trim();
                            if (str1.length() > 0) {
                                if (!str1.equalsIgnoreCase("null")) {
                                    str = str + "IFSC Code : " + str1 + "\n";
                                }
                            }
                        } catch (Exception e) {
                        }

                        try {
                            String str1 = jsonObject.getString("branch_name").trim();
                            if (str1.length() > 0) {
                                if (!str1.equalsIgnoreCase("null")) {
                                    str = str + "Branch Name : " + str1 + "\n";
                                }
                            }
                        } catch (Exception e) {
                        }


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any parse failure replaces whatever text had been built with this prompt. A
                    // valid but empty array leaves str empty, and the dialog then shows no text.
                    str = "You do not have any Bank Detail. So please first add Bank Detail in AEPS.";
                }

                // The dialog opens for every non-empty reply, including when the failure prompt is
                // shown.
                final Dialog dialog = new Dialog(MinksActivity.this);
                Window window = dialog.getWindow();
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.customdialog);

                dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT);
                TextView title = (TextView) dialog.findViewById(R.id.textViewtitle1);
                title.setText("Bank Detail");

                TextView message1 = (TextView) dialog.findViewById(R.id.textViewmsg1);
                message1.setText(str);
                message1.setMovementMethod(new ScrollingMovementMethod());
                dialog.setCancelable(false);

                // if button is clicked, close the custom dialog
                Button btn_posiBtn = (Button) dialog.findViewById(R.id.BTN_OK1);
                btn_posiBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                Button btn_negBtn = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
                btn_negBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        }
    }

    /**
     * Back leaves this hub for NavigationDrawerActivity explicitly, rather than returning to
     * whatever screen was below it on the stack.
     */
    @Override
    public void onBackPressed() {
        finish();
        startActivity(new Intent(MinksActivity.this, NavigationDrawerActivity.class));
    }

    /**
     * Balance label. Only GetBalanceDetails writes it, with either the fetched balance or the zero
     * fallback.
     */
    private TextView txtmainbalance;
}
