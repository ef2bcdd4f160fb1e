/*
 * Shows wallet-load records in a RecyclerView, one row_loadwallet row per model.
 * onCreateViewHolder inflates a row and wraps it in a CreditHolder, which caches the row's views.
 * onBindViewHolder reads the payment type, amount, transfer id, status and created date from the
 * model at that position and writes them into those cached views. The adapter keeps the caller's
 * list by reference, so the caller must notify the adapter after changing that list.
 */
package com.mobile.bonrix.bitturechargenew.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kinda.alert.KAlertDialog;
import com.mobile.bonrix.bitturechargenew.R;
import com.mobile.bonrix.bitturechargenew.model.LoadWalletHistoryModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class LoadWalletHistoryReportAdapter extends RecyclerView.Adapter<LoadWalletHistoryReportAdapter.CreditHolder> {
    List<LoadWalletHistoryModel> transactionList;
    String TAG = "TransactionAdapter";
    String complaint_url, complainStatus_url;
    String Message;
    ProgressDialog progressDialog;
    Context context;

    /**
     * Stores the given list itself rather than a copy; getItemCount treats a null list as empty,
     * but binding a row needs a non-null list.
     */
    public LoadWalletHistoryReportAdapter(Context context, List<LoadWalletHistoryModel> row) {
        this.transactionList = row;
        this.context = context;
    }

    @Override
    public CreditHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_loadwallet, null);
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait.....");
        progressDialog.setCancelable(false);
        return new CreditHolder(view);
    }

    @Override
    public void onBindViewHolder(CreditHolder holder, final int position) {
        // Each value is read into a final local before being shown.
        final LoadWalletHistoryModel model = transactionList.get(position);
        final String pyment_mode = model.getPaymentType();
        final String amount = model.getAmount();

        final String txid = model.getTransferId();
        final String paymentStatus = model.getPaymetStatus();
        String date1 = model.getCreatedDate();
        // The created date must be at least 19 characters long: characters 6 through 18, thirteen
        // in all, are cut out and parsed as epoch milliseconds, so a shorter string throws
        // StringIndexOutOfBoundsException and any non-digit in that range throws
        // NumberFormatException.
        String date2 = date1.substring(6, 19);
        String value = date2;
        long timeInMilliSeconds = Long.parseLong(value);
        // A new formatter is built for every bind and uses the device's default locale and time
        // zone, giving two-digit day and month, four-digit year and 24-hour time.
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        String dateString = formatter.format(new Date(timeInMilliSeconds)).toString();

        // The payment type goes into the view held as tv_mobile and the transfer id into
        // tv_serviceName; these field names follow the layout ids, not the data they show.
        holder.tv_mobile.setText(pyment_mode);
        holder.tv_serviceName.setText("Tx Id : " + txid);
        holder.tv_amount.setText(amount);

        // Status "1" shows a red Fail badge and "3" a green Success badge. Only "3" is compared
        // after trimming. Any other code clears the badge text and colour. A null status throws.
        if (paymentStatus.equalsIgnoreCase("1")) {
            holder.iv_status.setBackgroundResource(R.color.material_red_600);
            holder.iv_status.setText("Fail");
        } else if (paymentStatus.trim().equalsIgnoreCase("3")) {
            holder.iv_status.setBackgroundResource(R.color.green2);
            holder.iv_status.setText("Success");
        } else {
            // Resource id 0 removes the background, so a recycled row that last showed Fail or
            // Success does not keep the old colour or label.
            holder.iv_status.setBackgroundResource(0);
            holder.iv_status.setText("");
        }

        holder.tv_date.setText(dateString);


    }


    /**
     * Builds an alert titled Recharge Information with info as its text, whose confirm button
     * closes it; info.toString() means a null info throws.
     */
    private void getInfoDialog(String info) {
        KAlertDialog dialog = new KAlertDialog(context)
                .setTitleText("Recharge Information")
                .setContentText(info.toString())
                .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(KAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        sweetAlertDialog.dismiss();
                    }
                });
        dialog.show();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the RecyclerView draws nothing instead of failing.
        return transactionList != null ? transactionList.size() : 0;
    }

    public class CreditHolder extends RecyclerView.ViewHolder {
        private TextView tv_mobile, tv_serviceName, tv_amount, tv_date, iv_status;
        private TextView tv_transaction1, tv_Dealer1, tv_openingBal, tv_closingBal, tv_msg1, tv_rechargeId;
        private TextView tv_seemore, tv_type;
        private ImageView iv_service;
        private Button btn_complaintStatus, btn_complaint;
        private LinearLayout rltv_seemore1;
        private RelativeLayout relativeLayout;


        /**
         * Each view is looked up once, when the holder is created, so binding needs no
         * findViewById calls; only the six views and the main layout below are assigned, and the
         * other declared fields stay null.
         */
        public CreditHolder(View v) {
            super(v);
            tv_mobile = (TextView) v.findViewById(R.id.tv_mobilenum);
            tv_serviceName = (TextView) v.findViewById(R.id.tv_servicename);
            tv_amount = (TextView) v.findViewById(R.id.tv_amount);
            iv_service = (ImageView) v.findViewById(R.id.productImage);
            iv_status = (TextView) v.findViewById(R.id.iv_success);
            tv_date = (TextView) v.findViewById(R.id.tv_date);
            relativeLayout = (RelativeLayout) v.findViewById(R.id.main);
        }

    }
}
