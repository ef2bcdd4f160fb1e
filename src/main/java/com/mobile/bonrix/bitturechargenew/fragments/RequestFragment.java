/*
 * Lets a user send a payment request to a remote recharge API, addressed to either a parent or an
 * admin, after choosing a pay bank loaded from the same API. onCreateView wires the form and
 * starts GetBankList, whose onPostExecute fills listdp and the pay-bank spinner. The two radio
 * buttons rerun that load with Cmd=BNM or Cmd=BNMADMIN. The request button reads the form, picks
 * the bank from listdp by spinner position, and runs SendRequestParent or SendRequestAdmin, which
 * show the shared progress dialog and then the server's raw reply in an alert.
 */
package com.mobile.bonrix.bitturechargenew.fragments;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.mobile.bonrix.bitturechargenew.R;
import com.mobile.bonrix.bitturechargenew.adapter.DthPayAdapter;
import com.mobile.bonrix.bitturechargenew.model.DthPayBean;
import com.mobile.bonrix.bitturechargenew.utils.AppUtils;
import com.mobile.bonrix.bitturechargenew.utils.CustomHttpClient;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class RequestFragment extends Fragment implements View.OnClickListener {
    private Button btn_request;
    private EditText et_bankname, et_accno, et_utr, et_amount, et_remark;
    private View view;
    /**
     * One non-cancelable dialog shared by all three tasks; the send tasks show it before their
     * request and every task dismisses it on completion.
     */
    private ProgressDialog progressDialog;
    RadioGroup radioGroup;
    RadioButton radioButton_admin, getRadioButton_parent;
    private Spinner sp_paybank, sp_payment_type;
    /**
     * Rebuilt by each GetBankList run and read in onClick by spinner position, so its order must
     * match the adapter set on sp_paybank.
     */
    List<DthPayBean> listdp;
    private String TAG = "RequestFragment";

    /**
     * Stores the given text in the arguments under the key "msg".
     */
    public static RequestFragment newInstance(String text) {
        RequestFragment f = new RequestFragment();
        Bundle b = new Bundle();
        b.putString("msg", text);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_request, container, false);
        // Built before any task starts because GetBankList.onPostExecute dismisses it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait.....");
        progressDialog.setCancelable(false);

        // Views must be bound before addComponents attaches listeners and before the first
        // bank-list load, which writes to listdp and sp_paybank.
        initComponents(view);
        addComponents();
        // Initial load uses Cmd=BNM, the same command as the parent radio button, so the spinner
        // starts with the parent's bank list. The mobile number and pin from AppUtils are
        // substituted as is, without URL encoding.
        if (AppUtils.isNetworkAvailable(getActivity())) {
            String url = "https://api.rechargeportal.example/ReCharge/APIAndroid.aspx" + "?Mob=<mobileno>&pin=<pinnumber>&Cmd=<comm>&source=ANDROID";
            url = url.replace("<mobileno>", AppUtils.RECHARGE_REQUEST_MOBILENO);
            url = url.replace("<pinnumber>", AppUtils.RECHARGE_REQUEST_PIN);
            url = url.replace("<comm>", "BNM");
            try {
                GetBankList getBankList = new GetBankList();
                // From API 11 on, plain execute() runs tasks one at a time, so the thread-pool
                // executor lets this load run alongside any other task.
                if (Build.VERSION.SDK_INT >= 11) {
                    getBankList.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
                } else {
                    getBankList.execute(url);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
        }


        return view;
    }

    private void initComponents(View view) {
        et_bankname = (EditText) view.findViewById(R.id.et_bankname);
        et_accno = (EditText) view.findViewById(R.id.et_acc_no);
        et_utr = (EditText) view.findViewById(R.id.et_utr);
        et_amount = (EditText) view.findViewById(R.id.et_amount);
        et_remark = (EditText) view.findViewById(R.id.et_remark);
        radioGroup = (RadioGroup) view.findViewById(R.id.rechargegroup);
        radioButton_admin = (RadioButton) view.findViewById(R.id.radioadmin);
        getRadioButton_parent = (RadioButton) view.findViewById(R.id.radioparent);

        btn_request = (Button) view.findViewById(R.id.btn_request);
        sp_paybank = (Spinner) view.findViewById(R.id.spinner_paybank);
        sp_payment_type = (Spinner) view.findViewById(R.id.spinner_payment_type);
        listdp = new ArrayList<>();
    }

    private void addComponents() {
        btn_request.setOnClickListener(this);
        radioButton_admin.setOnClickListener(this);
        getRadioButton_parent.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Reloads the pay-bank spinner for the parent; the task clears listdp first, so earlier
        // entries are replaced rather than appended.
        if (v == getRadioButton_parent) {
            String url = "https://api.rechargeportal.example/ReCharge/APIAndroid.aspx" + "?Mob=<mobileno>&pin=<pinnumber>&Cmd=<comm>&source=ANDROID";
            url = url.replace("<mobileno>", AppUtils.RECHARGE_REQUEST_MOBILENO);
            url = url.replace("<pinnumber>", AppUtils.RECHARGE_REQUEST_PIN);
            url = url.replace("<comm>", "BNM");
            try {
                GetBankList getBankList = new GetBankList();
                if (Build.VERSION.SDK_INT >= 11) {
                    getBankList.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
                } else {
                    getBankList.execute(url);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Same reload as the parent branch, but with Cmd=BNMADMIN.
        if (v == radioButton_admin) {
            String url = "https://api.rechargeportal.example/ReCharge/APIAndroid.aspx" + "?Mob=<mobileno>&pin=<pinnumber>&Cmd=<comm>&source=ANDROID";
            url = url.replace("<mobileno>", AppUtils.RECHARGE_REQUEST_MOBILENO);
            url = url.replace("<pinnumber>", AppUtils.RECHARGE_REQUEST_PIN);
            url = url.replace("<comm>", "BNMADMIN");
            try {
                GetBankList getBankList = new GetBankList();
                if (Build.VERSION.SDK_INT >= 11) {
                    getBankList.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
                } else {
                    getBankList.execute(url);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        if (v == btn_request) {
            String bankname = et_bankname.getText().toString();
            // Fields are URL-encoded before their length checks, so the checks count encoded
            // characters: "a" stays length 1 and is rejected below, while "&" becomes "%26"
            // (length 3) and passes.
            bankname = URLEncoder.encode(bankname);
            String accno = et_accno.getText().toString();
            accno = URLEncoder.encode(accno);
            String utr = et_utr.getText().toString();
            utr = URLEncoder.encode(utr);
            String amount = et_amount.getText().toString();
            amount = URLEncoder.encode(amount);
            String remark = et_remark.getText().toString();
            remark = URLEncoder.encode(remark);
            String payment_type = sp_payment_type.getSelectedItem().toString().trim();
            payment_type = URLEncoder.encode(payment_type);
            String mobileno = AppUtils.RECHARGE_REQUEST_MOBILENO;
            String pinno = AppUtils.RECHARGE_REQUEST_PIN;
            // A bank name of zero or one encoded character is sent as "NA" instead of blocking the
            // request.
            if (bankname.length() <= 1) {
                bankname = "NA";
            }
            String paybank = "NA";
            if (remark.length() <= 0) {
                remark = "NA";
            }

            // Account number and UTR need at least two encoded characters and amount at least one;
            // failing any check shows a toast and returns without sending.
            if (accno.length() <= 1) {
                Toast.makeText(getActivity(), "Please enter valid Account No.", Toast.LENGTH_LONG).show();
                return;
            }

            if (utr.length() <= 1) {
                Toast.makeText(getActivity(), "Please enter valid UTF/REF No.", Toast.LENGTH_LONG).show();
                return;
            }

            if (amount.length() <= 0) {
                Toast.makeText(getActivity(), "Please enter valid Amount.", Toast.LENGTH_LONG).show();
                return;
            }

            try
            {
                // If the spinner has no selection, getSelectedItemPosition returns -1 and
                // listdp.get throws; the empty catch then leaves paybank as "NA".
                int selected=sp_paybank.getSelectedItemPosition();
                paybank=URLEncoder.encode(listdp.get(selected).getDpname().trim());
            }
            catch (Exception ex)
            {

            }


            // Both URLs carry the same parameters and differ only in Cmd (PayReq or PayReqAdmin);
            // only one is sent.
            String url_parent = "https://api.rechargeportal.example/ReCharge/APIAndroid.aspx" + "?Mob=" + mobileno + "&pin=" + pinno + "&Cmd=PayReq&Amount=" + amount + "&PBank=" + paybank + "&CBank=" + bankname + "&CAC=" + accno + "&TID=" + utr + "&PType=" + payment_type + "&Remark=" + remark + "&source=ANDROID";
            String url_admin = "https://api.rechargeportal.example/ReCharge/APIAndroid.aspx" + "?Mob=" + mobileno + "&pin=" + pinno + "&Cmd=PayReqAdmin&Amount=" + amount + "&PBank=" + paybank + "&CBank=" + bankname + "&CAC=" + accno + "&TID=" + utr + "&PType=" + payment_type + "&Remark=" + remark + "&source=ANDROID";
            if (AppUtils.isNetworkAvailable(getActivity())) {
                // Any state other than the parent button being checked, including neither button
                // checked, sends the admin request.
                if (getRadioButton_parent.isChecked()) {
                    try {
                        SendRequestParent sendRequestParent = new SendRequestParent();
                        if (Build.VERSION.SDK_INT >= 11)
                            sendRequestParent.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url_parent);
                        else sendRequestParent.execute(url_parent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        SendRequestAdmin sendRequestAdmin = new SendRequestAdmin();
                        if (Build.VERSION.SDK_INT >= 11)
                            sendRequestAdmin.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url_admin);
                        else sendRequestAdmin.execute(url_admin);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Clearing is safe here because the field values are already captured in the URL
                // strings; it runs as soon as the task starts, whatever the server replies.
                et_bankname.setText("");
                et_accno.setText("");
                et_utr.setText("");
                et_amount.setText("");
                et_remark.setText("");

            } else {
                Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Sends the admin payment request built in onClick and shows the server's reply.
     */
    private class SendRequestAdmin extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // The regex replaces everything from "pin=" up to the next '&' before logging, so the
            // log never shows the pin value.
            try {
                // the pin is masked before logging
                Log.d("send_url_admin : ", strings[0].replaceAll("pin=[^&]*", "pin=****"));
                return CustomHttpClient.executeHttpGet(strings[0]);
            } catch (Exception e) {
                e.printStackTrace();
                // On any exception the reply becomes "", so onPostExecute still dismisses the
                // dialog and shows an alert with an empty message.
                return "";
            }
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();
            // The reply text is shown unparsed; both buttons only close the alert.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Info");
            builder.setMessage(s).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
            builder.create().show();

        }
    }

    /**
     * Works like SendRequestAdmin except for its log calls; it carries the parent URL.
     */
    private class SendRequestParent extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // the pin is masked before logging
                Log.e(TAG, "url :  " + strings[0].replaceAll("pin=[^&]*", "pin=****"));
                return CustomHttpClient.executeHttpGet(strings[0]);
            } catch (Exception e) {
                Log.e(TAG, "Error :  " + e);
                return "";
            }
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Info");
            builder.setMessage(s).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
            builder.create().show();
        }
    }

    /**
     * Fetches the pay-bank list; unlike the send tasks, it does not show the progress dialog in
     * onPreExecute.
     */
    private class GetBankList extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            try {
                return CustomHttpClient.executeHttpGet(strings[0]);
            } catch (Exception e) {
                Log.e(TAG, "Error :  " + e);
                return "";
            }
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();
            try
            {
            // Cleared before parsing so a reload replaces the previous bank list.
            listdp.clear();
            // entries are "id,name" separated by '#'; the segment after the last '#' is skipped
            String[] ary = s.split("#");
            for (int i = 0; i < ary.length -1; i++) {
                // Each entry is cut at its first comma: the id is the text before it and the name
                // is everything after it, so a name may itself contain commas. An entry with no
                // comma makes substring throw; the catch keeps the beans added so far and drops
                // the rest.
                String dpidtmp = ary[i].substring(0, ary[i].indexOf(","));
                String dpnametmp = ary[i].substring(ary[i].indexOf(",") + 1, ary[i].length());
                String dpid = dpidtmp.trim();
                String dpname = dpnametmp.trim();
                DthPayBean bean = new DthPayBean();
                bean.setDpid(dpid);
                bean.setDpname(dpname);

                listdp.add(bean);
                Log.e(TAG, "List dp: " + listdp);
            }
        }catch (Exception ex)
        {
            ex.printStackTrace();
            Log.e(TAG,"error : "+ex);
        }

        // Runs even when parsing failed, so the spinner always gets a new adapter over the current
        // listdp, which may be partial or empty.
        DthPayAdapter dthPayAdapter=new DthPayAdapter(getActivity(),R.layout.spinner,listdp);
        sp_paybank.setAdapter(dthPayAdapter);
            dthPayAdapter.notifyDataSetChanged();
        }
    }
}
