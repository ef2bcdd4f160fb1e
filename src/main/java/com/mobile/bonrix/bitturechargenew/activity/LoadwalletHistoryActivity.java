/*
 * Loads the user's wallet top-up history from the server and lists it in a RecyclerView.
 * getHistory builds a GET URL from AppUtils' mobile number and PIN and runs it on a new Thread. A
 * Handler carries the reply string back to the main thread, where show parses it into
 * LoadWalletHistoryModel rows for LoadWalletHistoryReportAdapter. Any exception during the request
 * becomes an empty reply, which show's JSON parse turns into the connection-error toast.
 */
package com.mobile.bonrix.bitturechargenew.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.bonrix.bitturechargenew.R;
import com.mobile.bonrix.bitturechargenew.adapter.LoadWalletHistoryReportAdapter;
import com.mobile.bonrix.bitturechargenew.model.LoadWalletHistoryModel;
import com.mobile.bonrix.bitturechargenew.utils.AppUtils;
import com.mobile.bonrix.bitturechargenew.utils.AppUtilsCommon;
import com.mobile.bonrix.bitturechargenew.utils.CustomHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Load Wallet's "History": the wallet loads the server recorded for the user, newest first, with
 * their status.
 */
public class LoadwalletHistoryActivity extends BaseActivity {

    /**
     * Set in onCreate before getHistory runs, so show can always reach it when the reply arrives.
     */
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loadwallet_history);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Load Wallet History");
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.rv_history);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // onCreate calls this, and onCreate runs again each time the activity is recreated, so a
        // rotation fetches the history again.
        getHistory();
    }

    private void getHistory() {
        // The dialog is dismissed only in handleMessage. The worker thread sends a message on
        // success and after an exception alike, so the dialog always closes.
        final Dialog pd = AppUtilsCommon.showDialogProgressBarNew(this);
        final String url = "https://recharge-api.example/ReCharge/UpiPaymentRequestApi.asmx/LoadBalanceHistory?MobileNo="
                + AppUtils.RECHARGE_REQUEST_MOBILENO + "&PinNo=" + AppUtils.RECHARGE_REQUEST_PIN;
        // getHistory is called from onCreate, so this Handler is created on the main thread and
        // handleMessage runs there. That is where dismissing the dialog and setting the adapter
        // must happen. The message's what value of 2 is never read.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                pd.dismiss();
                show((String) msg.obj);
            }
        };
        new Thread() {
            public void run() {
                String resp;
                try {
                    // This call blocks until the server replies, which is why it runs on its own
                    // thread rather than the UI thread.
                    resp = CustomHttpClient.executeHttpGet(url);
                } catch (Exception e) {
                    e.printStackTrace();
                    // The reply becomes "" instead of null so show always gets a string. new
                    // JSONObject("") throws, and show's catch turns that into the error toast.
                    resp = "";
                }
                handler.sendMessage(handler.obtainMessage(2, resp));
            }
        }.start();
    }

    private void show(String resp) {
        List<LoadWalletHistoryModel> list = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(resp);
            // getString throws when Status is missing, which also ends in the error toast. Any
            // value other than "True" (in any case) shows the server's Message, and no adapter is
            // set.
            if (!json.getString("Status").equalsIgnoreCase("True")) {
                Toast.makeText(this, json.getString("Message"), Toast.LENGTH_SHORT).show();
                return;
            }
            JSONArray data = json.getJSONArray("Data");
            for (int i = 0; i < data.length(); i++) {
                JSONObject o = data.getJSONObject(i);
                LoadWalletHistoryModel m = new LoadWalletHistoryModel();
                // optString gives "" for a missing field. CreatedDate and PaymetStatus use
                // getString instead, so a row without either one throws, and the whole list is
                // dropped in favour of the error toast.
                m.setId(o.optString("Id"));
                m.setTransferId(o.optString("TransferId"));
                m.setPaymentType(o.optString("PaymentType"));
                m.setAmount(o.optString("Amount"));
                m.setApproveAmount(o.optString("ApproveAmount"));
                m.setRemark(o.optString("Remark"));
                m.setCreatedDate(o.getString("CreatedDate"));
                m.setPaymetStatus(o.getString("PaymetStatus"));
                list.add(m);
            }
        } catch (Exception e) {
            Toast.makeText(this, "Sorry!! Error to connect.", Toast.LENGTH_SHORT).show();
            return;
        }
        // An empty Data array still reaches setAdapter below, so the toast comes with an empty
        // list.
        if (list.isEmpty()) {
            Toast.makeText(this, "No Record Found", Toast.LENGTH_SHORT).show();
        }
        recyclerView.setAdapter(new LoadWalletHistoryReportAdapter(this, list));
    }
}
