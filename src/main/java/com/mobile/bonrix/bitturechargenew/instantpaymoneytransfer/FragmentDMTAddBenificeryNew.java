/*
 * Collects a new money-transfer beneficiary (mobile number, account number, holder name, IFSC),
 * registers it with the remote portal, then confirms it with an OTP. onCreate reads the remitter's
 * mobile number and remitter id from the default SharedPreferences and starts the bank-list
 * download only when the shared list in AppUtils is empty. The IFSC search dialog filters a copy
 * of that list and writes the chosen code into the IFSC field. Submit builds the AddRecipient URL
 * and runs it on a worker thread. A "True" status opens the OTP dialog, whose verify step ends on
 * the beneficiary list screen.
 */
package com.mobile.bonrix.bitturechargenew.instantpaymoneytransfer;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mobile.bonrix.bitturechargenew.R;
import com.mobile.bonrix.bitturechargenew.model.BankIfscBean;
import com.mobile.bonrix.bitturechargenew.utils.AppUtils;
import com.mobile.bonrix.bitturechargenew.utils.CustomHttpClient;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity that hosts the whole add-beneficiary flow. Every network reply comes back to the UI
 * thread through a Handler or AsyncTask callback before any dialog or Toast is touched.
 */
public class FragmentDMTAddBenificeryNew extends Activity {
    private EditText dmtedtmobilenoadd, dmtedtaccno, dmtedtaccname, dmtedtifsc;
    private ImageView imageViewback;
    private Button dmtbtnsubmitadd1, btninstsearchifscadd;
    /**
     * The activity itself, used as the Context for dialogs, Toasts and preference lookups.
     */
    private Context contfrginquiry;
    /**
     * The OTP dialog currently on screen. It stays null until the first successful AddRecipient
     * reply, and each later showOTPdialog call replaces it.
     */
    private Dialog viewDialog112;

    /**
     * Binds the views, prefills the mobile field and wires the three click handlers. Each request
     * is sent only from a click, so nothing goes over the network here apart from the optional
     * bank-list download.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frgmntdmtaddbenifnew);
        contfrginquiry = this;
        dmtedtmobilenoadd = findViewById(R.id.dmtedtmobilenoadd);
        dmtedtaccno = findViewById(R.id.dmtedtaccno);
        dmtedtaccname = findViewById(R.id.dmtedtaccname);
        imageViewback = findViewById(R.id.imageViewback);
        dmtedtifsc = findViewById(R.id.dmtedtifsc);
        dmtbtnsubmitadd1 = findViewById(R.id.dmtbtnsubmitadd);
        btninstsearchifscadd = findViewById(R.id.btninstsearchifscadd);
        // "valimob" is the remitter mobile number stored by an earlier screen. It is captured once
        // here as valdmob and reused unchanged in the AddRecipient URL, even if the user edits the
        // mobile field later.
        SharedPreferences sh = PreferenceManager.getDefaultSharedPreferences(contfrginquiry);
        final String valdmob = sh.getString("valimob", "");
        dmtedtmobilenoadd.setText(valdmob);
        dmtedtaccno.setText("");
        dmtedtaccname.setText("");
        dmtedtifsc.setText("");
        imageViewback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The bank list lives in a static list shared across screens, so it is downloaded only
        // once per process unless it is still empty. If the download has not finished when the
        // search dialog opens, that dialog shows whatever the list held at that moment.
        if (AppUtils.allbankifsclist.size() <= 0) loadBanksadd();
        btninstsearchifscadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a full-screen, untitled, cancelable search dialog each time the button is
                // pressed. The previous dialog and adapter are not reused.
                final Dialog dialog = new Dialog(contfrginquiry);
                dialog.getWindow();
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.banklistsearch);
                dialog.getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
                dialog.setCancelable(true);
                EditText inputSearch = dialog.findViewById(R.id.EditText01);
                ListView listView = dialog.findViewById(R.id.ListView01);
                // Both list arguments are the same copy of the shared list, taken when the dialog
                // opens. The second stays the unfiltered source; the first is replaced by each
                // filter result.
                final List<BankIfscBean> bankscopy = new ArrayList<BankIfscBean>(AppUtils.allbankifsclist);
                final BankIfscAdapter adapterifsc = new BankIfscAdapter(contfrginquiry, bankscopy, bankscopy, dialog, dmtedtifsc);
                listView.setAdapter(adapterifsc);
                adapterifsc.notifyDataSetChanged();
                // Each keystroke re-runs the filter over the whole unfiltered copy, so deleting
                // characters widens the result again.
                inputSearch.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                        adapterifsc.getFilter().filter(cs);
                    }
                    @Override
                    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                    }
                    @Override
                    public void afterTextChanged(Editable arg0) {
                    }
                });
                dialog.show();
            }
        });
        // Checks the fields in a fixed order (mobile, account number, name, IFSC, remitter id) and
        // stops at the first failure with its own Toast. The request is sent only when all five
        // pass.
        dmtbtnsubmitadd1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mbono = dmtedtmobilenoadd.getText().toString().trim();
                // The mobile number must be exactly 10 characters after trimming. For example,
                // "98765 43210" trims to 11 characters and is rejected.
                if (mbono.length() != 10) {
                    Toast.makeText(contfrginquiry, "Invalid Mobile No.", Toast.LENGTH_SHORT).show();
                } else {
                    String accno = dmtedtaccno.getText().toString().trim();
                    // Lengths 0 to 5 are rejected, so an account number needs at least 6
                    // characters. The IFSC check below needs at least 5, and the name and remitter
                    // id need at least 2.
                    if (accno.length() <= 5) {
                        Toast.makeText(contfrginquiry, "Invalid Account Number.", Toast.LENGTH_SHORT).show();
                    } else {
                        String accname = dmtedtaccname.getText().toString().trim();
                        if (accname.length() <= 1) {
                            Toast.makeText(contfrginquiry, "Invalid Account Name.", Toast.LENGTH_SHORT).show();
                        } else {
                            String ifsccd = dmtedtifsc.getText().toString().trim();
                            if (ifsccd.length() <= 4) {
                                Toast.makeText(contfrginquiry, "Invalid IFSC Code.", Toast.LENGTH_SHORT).show();
                            } else {
                                // The remitter id is read fresh from preferences at click time
                                // rather than at onCreate, so a value saved after this screen
                                // opened is still picked up.
                                SharedPreferences sh = PreferenceManager.getDefaultSharedPreferences(contfrginquiry);
                                String rmtid = sh.getString("remitterId", "");
                                if (rmtid.length() <= 1) {
                                    Toast.makeText(contfrginquiry, "Invalid Remitter Id.", Toast.LENGTH_SHORT).show();
                                } else {
                                  String  urlsp= "https://recharge-portal.example/Recharge/INSMoneyTransfer.asmx/AddRecipient?MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<validation_mobileno>&name=<accname>&accountno=<accno>&ifsc=<ifsccd>&remiterId=<rmtid>";

                                    String urlst = urlsp;
                                    // Each angle-bracket placeholder in the template is replaced
                                    // with a value. The name, account number and IFSC go through
                                    // URLEncoder, so a name such as "Ram Kumar" is sent as
                                    // "Ram+Kumar".
                                    urlst = urlst.replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO);
                                    urlst = urlst.replaceAll("<validation_mobileno>", valdmob);
                                    urlst = urlst.replaceAll("<pinno>", AppUtils.RECHARGE_REQUEST_PIN);
                                    urlst = urlst.replaceAll("<accname>", URLEncoder.encode(accname));
                                    urlst = urlst.replaceAll("<accno>", URLEncoder.encode(accno));
                                    urlst = urlst.replaceAll("<ifsccd>", URLEncoder.encode(ifsccd));
                                    urlst = urlst.replaceAll("<rmtid>", rmtid);
                                    // doRequest returns as soon as its worker thread starts. This
                                    // catch only covers failures while creating the progress
                                    // dialog or the thread; network errors are handled inside the
                                    // thread.
                                    try {
                                        doRequest(urlst);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Toast.makeText(contfrginquiry, "Error in sending request.", Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Starts DownloadBanks with no arguments; the URL is built inside the task.
     */
    private void loadBanksadd() {
        FragmentDMTAddBenificeryNew.DownloadBanks downloadimage = new FragmentDMTAddBenificeryNew.DownloadBanks();
        // From API 11 on, the task runs on the shared thread pool, so it does not wait behind
        // other AsyncTasks queued on the default serial executor.
        if (Build.VERSION.SDK_INT >= 11) {
            downloadimage.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        } else {
            downloadimage.execute(new String[0]);
        }
    }

    /**
     * Downloads the bank list in the background and refills AppUtils.allbankifsclist on the UI
     * thread.
     */
    public class DownloadBanks extends AsyncTask<String, Void, String> {
        /**
         * Fills in the PIN and login number from AppUtils and performs the GET. Any exception
         * leaves the empty string as the result, which onPostExecute reports as "Error to get
         * response."
         */
        protected String doInBackground(String... args) {
            String aa = "";
            try {
                String urlst = "https://recharge-portal.example/Recharge/INSMoneyTransfer.asmx/INSBankList?MobileNo=<mobile_number>&PinNo=<pinno>";

                urlst = urlst.replaceAll("<pinno>", AppUtils.RECHARGE_REQUEST_PIN);
                urlst = urlst.replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO);
                final String res_bankifsc = CustomHttpClient.executeHttpGet(urlst);
                aa = res_bankifsc.toString();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            return aa;
        }

        /**
         * Runs on the UI thread. A non-empty reply is parsed as a JSON array of objects with
         * "BankName" and "IfscCode", and each one becomes a BankIfscBean.
         */
        protected void onPostExecute(String result) {
            if (result != null && result.length() > 0) {
                try {
                    // The shared list is cleared before parsing. If parsing fails partway, it
                    // keeps only the banks added before the failure, and the raw reply is shown in
                    // the error Toast.
                    AppUtils.allbankifsclist.clear();
                    JSONArray jsonarray=new JSONArray(result);
                    for(int i=0;i<jsonarray.length();i++) {
                        JSONObject jsonobject=jsonarray.getJSONObject(i);
                        BankIfscBean bankifscbean = new BankIfscBean();
                        String bankName = jsonobject.getString("BankName").trim();
                        String IfscCode = jsonobject.getString("IfscCode").trim();

                        bankifscbean.setBankNameinsta(bankName);
                        bankifscbean.setShortCodeinsta(IfscCode);
                        AppUtils.allbankifsclist.add(bankifscbean);
                    }
                } catch (Exception exx) {
                    Toast.makeText(contfrginquiry, "Error!!! " + result, Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(contfrginquiry, "Error to get response.", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * List adapter for the IFSC search dialog. It shows one row per bank with the name above the
     * IFSC code, and choosing a row fills the IFSC field and closes the dialog.
     */
    public class BankIfscAdapter extends BaseAdapter {
        private Context context;
        /**
         * The list currently displayed. getCount, getItem and getView all read it, and
         * publishResults replaces it.
         */
        private List<BankIfscBean> dashboardDetailItems;
        /**
         * The unfiltered source. Every filter pass reads from it, so narrowing and then widening
         * the search never loses entries.
         */
        private List<BankIfscBean> dashboardDetailItems22;
        private EditText dmtedtifscbb44;
        private LayoutInflater inflater;
        private Dialog dlg;

        /**
         * dlg is the dialog to dismiss on selection, and dmtedtifscbb is the field that receives
         * the chosen IFSC code.
         */
        public BankIfscAdapter(Context context1, List<BankIfscBean> dashboardDetailItems1, List<BankIfscBean> dashboardDetailItems22, Dialog dlg, EditText dmtedtifscbb) {
            context = context1;
            dashboardDetailItems = dashboardDetailItems1;
            this.dashboardDetailItems22 = dashboardDetailItems22;
            dmtedtifscbb44 = dmtedtifscbb;
            this.dlg = dlg;
            inflater = (LayoutInflater) context1.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return dashboardDetailItems.size();
        }

        @Override
        public Object getItem(int pos) {
            return dashboardDetailItems.get(pos);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        private Filter fRecords;

        /**
         * Creates the RecordFilter lazily on first use and returns the same instance afterwards.
         * Its background work is therefore serialized through a single Filter.
         */
        public Filter getFilter() {
            if (fRecords == null) fRecords = new RecordFilter();
            return fRecords;
        }

        /**
         * Inflates a fresh row for every position; the recycled view passed in is not used. The
         * click listener captures that row's bean, so a tap always reports the bank shown on that
         * row.
         */
        @Override
        public View getView(int position, View view, ViewGroup parent) {
            View vi = inflater.inflate(R.layout.spinnertitle, null);
            TextView paipaitxt = vi.findViewById(R.id.spinnerTargetttl);
            final BankIfscBean vPager = dashboardDetailItems.get(position);
            paipaitxt.setText(vPager.getBankNameinsta() + "\n" + vPager.getShortCodeinsta());

            // The listener is on the TextView rather than the list item, so only taps on the text
            // select a bank. The dialog is dismissed before the code is written into the field.
            paipaitxt.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String ifsc = vPager.getShortCodeinsta();
                    dlg.dismiss();
                    dmtedtifscbb44.setText("" + ifsc);
                }
            });
            return vi;
        }

        /**
         * Filters banks by name. performFiltering builds the result on Android's filter worker
         * thread, and publishResults applies it on the UI thread.
         */
        private class RecordFilter extends Filter {

            /**
             * Whether or not any bank matched, the displayed list becomes the filter result and
             * the view is refreshed. With zero matches the list simply shows no rows.
             */
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                if (results.count == 0) {
                    System.out.println("if results.count == 0");
                    dashboardDetailItems = (List<BankIfscBean>) results.values;
                    notifyDataSetChanged();
                } else {
                    System.out.println("else results.count == 0");
                    dashboardDetailItems = (List<BankIfscBean>) results.values;
                    notifyDataSetChanged();
                }
            }

            /**
             * A null or empty query returns the source list itself. Otherwise it keeps the banks
             * whose upper-cased name contains the upper-cased query anywhere. For example, "hdf"
             * becomes "HDF", which matches "HDFC Bank" as "HDFC BANK". The IFSC code is not
             * searched.
             */
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                System.out.println("filter text====" + constraint);
                if (constraint == null || constraint.length() == 0) {
                    System.out.println("---------No need for filter--------");
                    List<BankIfscBean> list5 = dashboardDetailItems22;
                    results.values = list5;
                    results.count = list5.size();
                } else {
                    List<BankIfscBean> filteredItemSearch = new ArrayList<BankIfscBean>();
                    for (BankIfscBean banchen : dashboardDetailItems22) {
                        if (banchen.getBankNameinsta().toUpperCase().contains(constraint.toString().toUpperCase())) {
                            filteredItemSearch.add(banchen);
                        }
                    }
                    results.values = filteredItemSearch;
                    results.count = filteredItemSearch.size();
                }
                return results;
            }

        }
    }

    /**
     * Shows a progress dialog, then a worker thread waits about 300 ms, performs the GET and posts
     * the reply as message 2 to a Handler. That Handler parses the AddRecipient reply and either
     * opens the OTP dialog or shows the server message.
     */
    private void doRequest(final String message) throws Exception {
        final ProgressDialog progressDialog = ProgressDialog.show(contfrginquiry, "Sending Request!!!", "Please Wait...");
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();

        Thread objThread = new Thread() {
            // This Handler is built while the Thread object is constructed, on the thread that
            // called doRequest, so handleMessage runs on the UI thread. That is why it can dismiss
            // the progress dialog and show Toasts; the HTTP call runs in run() before the post.
            private Handler grpmessageHandler2 = new Handler() {

                @Override
                public void handleMessage(Message msg) {

                    super.handleMessage(msg);
                    // Message 2 is the only code sent to this Handler. Its "text" extra holds the
                    // raw reply, or "" if the GET threw.
                    if (msg.what == 2) {
                        String resusername = msg.getData().getString("text");
                        System.out.println("res==" + resusername);
                        progressDialog.dismiss();
                        // The reply is wrapped in brackets so that a single JSON object parses as
                        // a one-element array. For example, {"Status":"True","Message":"OTP
                        // sent","BeneficiaryId":"4521"} gives one pass of the loop. An empty reply
                        // gives "[]", so the loop does not run and Status stays "".
                        String js="[" + resusername + "]";
                        if (js != null && js.length() > 0) {
                            String sttus="";
                            String msg12="";
                            String benid="";
                            try {
                                JSONArray ja = new JSONArray(js);
                                for (int i = 0; i < ja.length(); i++) {
                                    JSONObject jo = ja.getJSONObject(i);
                                   sttus= jo.getString("Status").trim();
                                     msg12= jo.getString("Message").trim();
                                     // BeneficiaryId is optional in the reply and defaults to "".
                                     // A "True" reply without it still opens the OTP dialog, but
                                     // verify and resend will then stop at "Invalid Beneficiary
                                     // Id."
                                     try {
                                         benid = jo.getString("BeneficiaryId").trim();
                                     }catch (Exception ex){
                                         benid = "";
                                     }
                                }
                            } catch (Exception exx) {
                                sttus = "";
                                Toast.makeText(contfrginquiry, "Error!!! " + exx.getMessage(), Toast.LENGTH_LONG).show();
                            }
                            // The match is case-insensitive, so "true" also counts. Any other
                            // value, including "" after a parse error, only shows the server
                            // message.
                            if(sttus.equalsIgnoreCase("True")){
                                Toast.makeText(contfrginquiry, "" + msg12 + "\nVerify OTP.", Toast.LENGTH_LONG).show();
                                showOTPdialog(benid);
                            }else{
                                Toast.makeText(contfrginquiry, "" + msg12, Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(contfrginquiry, "Error to get response.", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            };

            // Three 100 ms sleeps come before the request. If the thread is interrupted, the
            // finally block still performs the GET and posts the reply, so the progress dialog is
            // always dismissed by the Handler.
            public void run() {
                try {
                    int waited = 0;
                    while (waited < 300) {
                        sleep(100);
                        waited += 100;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    Message msg = Message.obtain();
                    msg.what = 2;
                    Bundle bundle = new Bundle();
                    String reply;
                    try {
                        reply = CustomHttpClient.executeHttpGet(message);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        reply = "";
                    }
                    bundle.putString("text", reply);
                    msg.setData(bundle);
                    grpmessageHandler2.sendMessage(msg);
                }
            }
        };
        objThread.start();
    }

    /**
     * Shows a modal OTP dialog tied to the beneficiary id from AddRecipient. Its resend and verify
     * buttons each revalidate the stored mobile number and remitter id before building their URL.
     */
    private void showOTPdialog(final String beneficiaryId1) {
        // Closes any earlier OTP dialog so that only one is open. On the first call the field is
        // null, and the exception from dismiss is swallowed.
        try{
            viewDialog112.dismiss();
        }catch(Exception ex){

        }
        viewDialog112 = new Dialog(contfrginquiry);
        viewDialog112.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        viewDialog112.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater li = (LayoutInflater) contfrginquiry.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View promptsView = li.inflate(R.layout.otp, null);
        viewDialog112.setContentView(promptsView);
        // The dialog is not cancelable, so back presses and outside taps do not close it. Only the
        // cancel button and a verify submit do.
        viewDialog112.setCancelable(false);
        viewDialog112.getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        viewDialog112.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
        viewDialog112.show();
        final EditText edtotp = promptsView.findViewById(R.id.edtotp);
        Button btnotpsend = promptsView.findViewById(R.id.btnotpsend);
        Button btnotpcancel = promptsView.findViewById(R.id.btnotpcancel);
        Button btnotpsendresend = promptsView.findViewById(R.id.btnotpsendresend);
        // Before validating, this handler reloads the login number and PIN from the "username" and
        // "pin" preferences into the shared AppUtils fields. Later requests from any screen then
        // use those stored values.
        btnotpsendresend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences sh = PreferenceManager.getDefaultSharedPreferences(contfrginquiry);
                String valdmob = sh.getString("valimob", "");
                AppUtils.RECHARGE_REQUEST_MOBILENO = sh.getString("username", "");
                AppUtils.RECHARGE_REQUEST_PIN = sh.getString("pin", "");
                String rmtid = sh.getString("remitterId", "");
                if (valdmob.length() != 10) {
                    Toast.makeText(contfrginquiry, "Invalid Mobile No.", Toast.LENGTH_LONG).show();
                } else {
                    if (beneficiaryId1.length() <= 1) {
                        Toast.makeText(contfrginquiry, "Invalid Beneficiary Id.", Toast.LENGTH_LONG).show();
                    } else {
                        if (rmtid.length() <= 1) {
                            Toast.makeText(contfrginquiry, "Invalid Remitter Id.", Toast.LENGTH_LONG).show();
                        } else {
                            String finalbenid = beneficiaryId1;
                            String os =

                            "https://recharge-portal.example/Recharge/INSMoneyTransfer.asmx/ResendOTP?MobileNo=<mobile_number>&PinNo=<pinno>&mobileno=<validation_mobileno>&remiterId=<rmtid>&beneficiaryId=<benid>";

                            String url = os;
                            url = url.replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO);
                            url = url.replaceAll("<validation_mobileno>", valdmob);
                            url = url.replaceAll("<pinno>", AppUtils.RECHARGE_REQUEST_PIN);
                            url = url.replaceAll("<rmtid>", rmtid);
                            url = url.replaceAll("<benid>", finalbenid);
                            final ProgressDialog progressDialog = ProgressDialog.show(contfrginquiry, "Sending Request!!!", "Please Wait...");
                            progressDialog.setMessage("Please Wait...");
                            progressDialog.show();
                            final String finalUrl = url;
                            // The worker thread sends only a "done" marker. The Handler receiving
                            // it performs the ResendOTP GET itself, logs the reply and then
                            // dismisses the progress dialog. The reply is not shown to the user.
                            Thread objThread = new Thread() {
                                private Handler grpmessageHandler2 = new Handler() {

                                    @Override
                                    public void handleMessage(Message msg) {

                                        super.handleMessage(msg);
                                        if (msg.what == 2) {
                                            String resusername;
                                            try {
                                                resusername = CustomHttpClient.executeHttpGet(finalUrl);
                                            } catch (Exception e1) {
                                                e1.printStackTrace();
                                                resusername = "";
                                            }
                                            System.out.println("res==" + resusername);
                                            progressDialog.dismiss();
                                        }
                                    }
                                };

                                public void run() {
                                    try {
                                        int waited = 0;
                                        while (waited < 300) {
                                            sleep(100);
                                            waited += 100;
                                        }
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    } finally {
                                        Message msg = Message.obtain();
                                        msg.what = 2;
                                        Bundle bundle = new Bundle();
                                        bundle.putString("text", "done");
                                        msg.setData(bundle);
                                        grpmessageHandler2.sendMessage(msg);
                                    }
                                }
                            };
                            objThread.start();
                        }
                    }
                }
            }
        });

        // Requires a non-empty OTP, then checks beneficiary id, remitter id and mobile number in
        // that order. Each failure shows its own Toast and leaves the dialog open.
        btnotpsend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String otp = edtotp.getText().toString().trim();
                if (otp.length() <= 0) {
                    Toast.makeText(contfrginquiry, "Incorrect OTP.", Toast.LENGTH_LONG).show();
                } else {
                    SharedPreferences sh = PreferenceManager.getDefaultSharedPreferences(contfrginquiry);
                    String valdmob = sh.getString("valimob", "");
                    AppUtils.RECHARGE_REQUEST_MOBILENO = AppUtils.RECHARGE_REQUEST_MOBILENO;
                    AppUtils.RECHARGE_REQUEST_PIN = AppUtils.RECHARGE_REQUEST_PIN;
                    String rmtid = sh.getString("remitterId", "");

                    // The id must have at least 2 characters, so the "" default from a reply
                    // without BeneficiaryId stops here.
                    if (beneficiaryId1.length() <= 1) {
                        Toast.makeText(contfrginquiry, "Invalid Beneficiary Id.", Toast.LENGTH_LONG).show();
                    } else {
                        if (rmtid.length() <= 1) {
                            Toast.makeText(contfrginquiry, "Invalid Remitter Id.", Toast.LENGTH_LONG).show();
                        } else {
                            if (valdmob.length() != 10) {
                                Toast.makeText(contfrginquiry, "Invalid Mobile No.", Toast.LENGTH_LONG).show();
                            } else {
                                String finalbenid = beneficiaryId1;
                                // requestno is sent empty. The OTP is URL-encoded, while the ids
                                // and mobile number are inserted as they are.
                                String os =

                                "https://recharge-portal.example/Recharge/INSMoneyTransfer.asmx/VerifyBeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<validation_mobileno>&requestno=&beneficiaryId=<benid>&otp=<otp>&remiterId=<rmtid>";

                                String url = os;
                                url = url.replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO);
                                url = url.replaceAll("<validation_mobileno>", valdmob);
                                url = url.replaceAll("<pinno>", AppUtils.RECHARGE_REQUEST_PIN);
                                url = url.replaceAll("<otp>", URLEncoder.encode(otp));
                                url = url.replaceAll("<benid>", finalbenid);
                                url = url.replaceAll("<rmtid>", rmtid);
                                try {
                                    doRequestOTP(url);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // The OTP dialog closes as soon as the verify request is started,
                                // before any reply arrives. After a failed verification, the user
                                // has to submit the beneficiary again to get a new dialog.
                                viewDialog112.dismiss();
                            }
                        }
                    }
                }
            }
        });
        btnotpcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewDialog112.dismiss();
            }
        });
    }

    /**
     * Same worker-thread-and-Handler pattern as doRequest, but for the VerifyBeneficiary reply.
     * Success requires two nested statuses, and only then does the screen move to the beneficiary
     * list.
     */
    private void doRequestOTP(final String message) throws Exception {
        final ProgressDialog progressDialog = ProgressDialog.show(contfrginquiry, "Sending Request!!!", "Please Wait...");
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();

        Thread objThread = new Thread() {
            private Handler grpmessageHandler2 = new Handler() {

                @Override
                public void handleMessage(Message msg) {

                    super.handleMessage(msg);
                    if (msg.what == 2) {
                        String resusername = msg.getData().getString("text");
                        System.out.println("res==" + resusername);
                        progressDialog.dismiss();
                        // The reply is wrapped as a one-element array, as in doRequest. If
                        // "Status", "Message" or "Data" is missing, the catch shows the raw text
                        // and clears the status, so the user also sees "Error to get response."
                        String js="[" + resusername + "]";
                        if (js != null && js.length() > 0) {
                            String sttus="";
                            String msg12="";
                            String data = "";
                            try {
                                JSONArray ja = new JSONArray(js);
                                for (int i = 0; i < ja.length(); i++) {
                                    JSONObject jo = ja.getJSONObject(i);
                                    sttus= jo.getString("Status").trim();
                                    msg12= jo.getString("Message").trim();
                                    data = jo.getString("Data").trim();
                                }
                            } catch (Exception exx) {
                                Toast.makeText(contfrginquiry, "Error!!! " + js, Toast.LENGTH_LONG).show();
                                sttus = "";
                            }
                            // An outer "True" only means the request was accepted. "Data" is a
                            // string holding its own JSON array, whose lower-case "status" decides
                            // the outcome. For example, Data "[{\"status\":\"True\"}]" gives
                            // sttuss "True".
                            if(sttus.equalsIgnoreCase("True")){
                                String sttuss="";
                                try {
                                    JSONArray ja = new JSONArray(data);
                                    for (int i = 0; i < ja.length(); i++) {
                                        JSONObject jo = ja.getJSONObject(i);
                                        sttuss= jo.getString("status").trim();
                                    }
                                }catch(Exception ex){
                                    Toast.makeText(contfrginquiry, ex.getMessage(), Toast.LENGTH_LONG).show();
                                    sttuss = "";
                                }
                                // Only both statuses being "True" closes this screen and opens
                                // FragmentDMTBenifiListNew. Every other combination shows the
                                // outer Message and keeps the user here.
                                if(sttuss.equalsIgnoreCase("True")){
                                    Toast.makeText(contfrginquiry, ""+msg12, Toast.LENGTH_LONG).show();
                                    finish();
                                    Intent objd = new Intent(FragmentDMTAddBenificeryNew.this, FragmentDMTBenifiListNew.class);
                                    startActivity(objd);
                                }else if(sttuss.equalsIgnoreCase("False")){
                                        Toast.makeText(contfrginquiry, ""+msg12, Toast.LENGTH_LONG).show();
                                }else{
                                    Toast.makeText(contfrginquiry, ""+msg12, Toast.LENGTH_LONG).show();
                                }
                            }else if(sttus.equalsIgnoreCase("False")){
                                    Toast.makeText(contfrginquiry, ""+msg12, Toast.LENGTH_LONG).show();
                            }else{
                                Toast.makeText(contfrginquiry, "Error to get response.", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(contfrginquiry, "Error to get response.", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            };

            // Waits about 300 ms, performs the verify GET and posts the reply, or "" on any
            // exception, as message 2 to the Handler above.
            public void run() {
                try {
                    int waited = 0;
                    while (waited < 300) {
                        sleep(100);
                        waited += 100;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    Message msg = Message.obtain();
                    msg.what = 2;
                    Bundle bundle = new Bundle();
                    String reply;
                    try {
                        reply = CustomHttpClient.executeHttpGet(message);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        reply = "";
                    }
                    bundle.putString("text", reply);
                    msg.setData(bundle);
                    grpmessageHandler2.sendMessage(msg);
                }
            }
        };
        objThread.start();
    }

    /**
     * Delegates to the default back behaviour, which finishes this activity. The header back image
     * calls this method too.
     */
    @Override
    public void onBackPressed() {
        FragmentDMTAddBenificeryNew.super.onBackPressed();
    }
}
