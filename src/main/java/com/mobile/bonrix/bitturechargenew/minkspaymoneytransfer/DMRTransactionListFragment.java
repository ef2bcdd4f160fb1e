/*
 * Loads the money transfer history of the sender stored under the "valimob" preference and lists
 * it with BenificiaryTransactionAdapter. onCreateView installs the adapter over the fragment's own
 * transactions list and starts LoadTransactions each time the view is built. The task shows a
 * progress dialog and fills the stored mobile number, PIN and sender into the placeholders of
 * AppUtils.Transactionlist_DMT1. It fetches that URL with CustomHttpClient in the background, then
 * parses the reply into the same list on the main thread and tells the adapter to redraw. When no
 * rows result, the server's Message, or a fixed error text, appears as a toast.
 */
package com.mobile.bonrix.bitturechargenew.minkspaymoneytransfer;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.bonrix.bitturechargenew.R;
import com.mobile.bonrix.bitturechargenew.adapter.BenificiaryTransactionAdapter;
import com.mobile.bonrix.bitturechargenew.model.BenoficiaryTransactionModel;
import com.mobile.bonrix.bitturechargenew.utils.AppUtils;
import com.mobile.bonrix.bitturechargenew.utils.AppUtilsCommon;
import com.mobile.bonrix.bitturechargenew.utils.CustomHttpClient;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The transactions tab of FragmentDMTBenifiListcby: the transfers of the sender being served
 * (pref "valimob"), each row with its complaint, status check and refund.
 */
public class DMRTransactionListFragment extends Fragment {
    private RecyclerView recyclerView;
    /**
     * Refilled in place by each load, never replaced; the adapter is built once, over this list.
     */
    private final List<BenoficiaryTransactionModel> transactions = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root view is used directly as the list.
        recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_dmrtranslist, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new BenificiaryTransactionAdapter(transactions, getActivity()));
        // Runs on every view creation, so coming back to this tab reloads; the list is cleared
        // before it is refilled, so rows don't repeat.
        new LoadTransactions().execute();
        return recyclerView;
    }

    private class LoadTransactions extends AsyncTask<Void, Void, String> {
        private Dialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        }

        @Override
        protected String doInBackground(Void... voids) {
            // A missing preference gives "", which is still sent as the sender number.
            String valimob = PreferenceManager.getDefaultSharedPreferences(recyclerView.getContext()).getString("valimob", "");
            // Each value is URL-encoded with the platform's default charset before it is
            // substituted, so a space becomes "+".
            String url = AppUtils.Transactionlist_DMT1.replace("<mobileNo>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_MOBILENO))
                    .replace("<pin>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_PIN))
                    .replace("<SenderMobileno>", URLEncoder.encode(valimob));
            try {
                return CustomHttpClient.executeHttpGet(url);
            } catch (Exception e) {
                e.printStackTrace();
                // A failed request yields "", which then fails to parse and leads to the default
                // error toast.
                return "";
            }
        }

        @Override
        protected void onPostExecute(String res) {
            // Dismissed before the detach check, so the dialog never outlives the task.
            progressDialog.dismiss();
            // The fragment may have been detached while the request ran; nothing is touched then.
            if (getActivity() == null) {
                return;
            }
            transactions.clear();
            // Shown only when parsing fails before Message is read.
            String message = "Error to get response.";
            try {
                JSONObject reply = new JSONObject(res);
                // Read before the status check, so a reply whose Status isn't "True" still shows
                // its own message.
                message = reply.getString("Message");
                // Compared ignoring case: "true" and "TRUE" both count.
                if (reply.getString("Status").equalsIgnoreCase("True")) {
                    JSONArray data = reply.getJSONArray("Data");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject row = data.getJSONObject(i);
                        BenoficiaryTransactionModel txn = new BenoficiaryTransactionModel();
                        // getString throws on any missing field and ends the loop; rows added
                        // before that are kept and shown with no toast.
                        txn.setRecipientId(row.getString("RecipientId"));
                        txn.setRecipient_name(row.getString("recipient_name"));
                        txn.setCreatedDate(row.getString("CreatedDate"));
                        txn.setAccountno(row.getString("accountno"));
                        txn.setBankName(row.getString("bankName"));
                        txn.setIfsc(row.getString("ifsc"));
                        txn.setAmount(row.getString("Amount"));
                        txn.setServiceName(row.getString("ServiceName"));
                        txn.setRechargeId(row.getString("RechargeId"));
                        txn.setTransactionId(row.getString("TransactionId"));
                        txn.setTransactionStatus(row.getString("TransactionStatus"));
                        transactions.add(txn);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Only an empty result is reported; a partial list is shown without a message.
            if (transactions.isEmpty()) {
                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
            }
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }
}
