/*
 * Lists MydownLinePaymentModel records in a RecyclerView using mydownlinepayment_row2. Binding
 * shows the serial value, current amount, user name, remark, amount, recharge id and created date,
 * and logs the raw created date. Payment type, transaction type and invoice fields are not read
 * from the model here. Every getter used is dereferenced with toString, so a null field among them
 * throws while binding.
 */
package com.mobile.bonrix.bitturechargenew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.bonrix.bitturechargenew.R;
import com.mobile.bonrix.bitturechargenew.model.MydownLinePaymentModel;
import com.mobile.bonrix.bitturechargenew.utils.Log;

import java.util.Date;
import java.util.List;

public class MydownLinePaymentAdapter2 extends RecyclerView.Adapter<MydownLinePaymentAdapter2.CreditHolder> {
    List<MydownLinePaymentModel> mydownLinePaymentModelList;
    Context context;
    /**
     * Same tag text as MydownLinePaymentAdapter, so log lines from both adapters share one tag.
     */
    String TAG = "MydownLinePaymentAdapter";

    /**
     * Stores the caller's list reference; the caller must notify the adapter after changing it.
     */
    public MydownLinePaymentAdapter2(List<MydownLinePaymentModel> cmytopup, Context context) {
        this.mydownLinePaymentModelList = cmytopup;
        this.context = context;
    }

    @Override
    public CreditHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mydownlinepayment_row2, null);
        return new CreditHolder(view);
    }

    @Override
    public void onBindViewHolder(CreditHolder holder, int position) {
        MydownLinePaymentModel model = mydownLinePaymentModelList.get(position);
        final String i = model.getI().toString();
        final String current_amt = model.getCurrentAmount().toString();
        final String user_name = model.getUserName().toString();
        final String remark = model.getRemark().toString();
        String date2 = model.getCreatedDate().toString();
        // Drops six leading and seven trailing characters and parses the rest as milliseconds: a
        // 26-character string gives substring(6, 19), the same 13 characters the other payment
        // adapter takes. A string shorter than 13 characters puts the end before the start, so
        // substring throws, and exactly 13 characters leaves an empty string that parseLong
        // rejects.
        String date1 = date2.substring(6, date2.length() - 7);
        Date d = new Date(Long.parseLong(date1));
        // Logs the full created-date string before trimming, which shows what the substring above
        // had to work with.
        Log.e(TAG, "date..."+model.getCreatedDate().toString());
        final String amt = model.getAmount().toString();
        final String rechargeid = model.getRechargeId().toString();

        // toUpperCase uses the device's default locale.
        holder.tv_username.setText(user_name.toUpperCase());
        holder.tv_current_amt.setText(current_amt);
        holder.tv_rechargeId.setText(rechargeid);
        holder.tv_remark.setText(remark);
        holder.tv_amount.setText(amt);
        holder.tv_i.setText(i);
        // String.valueOf shows the Date in its default toString form, in the device time zone.
        holder.tv_date.setText(String.valueOf(d));

        holder.tv_invoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mydownLinePaymentModelList != null ? mydownLinePaymentModelList.size() : 0;
    }

    public class CreditHolder extends RecyclerView.ViewHolder {
        private TextView tv_username, tv_payment_type, tv_current_amt, tv_rechargeId, tv_txn, tv_remark, tv_amount, tv_i, tv_date, tv_invoice;

        /**
         * Views are found once per holder; every id used must exist in mydownlinepayment_row2, or
         * the field stays null and a bind that writes to it throws.
         */
        public CreditHolder(View v) {
            super(v);
            tv_username = (TextView) v.findViewById(R.id.tv_username1);
            tv_payment_type = (TextView) v.findViewById(R.id.tv_payment_type1);
            tv_current_amt = (TextView) v.findViewById(R.id.tv_current_amt1);
            tv_rechargeId = (TextView) v.findViewById(R.id.tv_rechargeId1);
            tv_txn = (TextView) v.findViewById(R.id.tv_txn1);
            tv_remark = (TextView) v.findViewById(R.id.tv_remark1);
            tv_amount = (TextView) v.findViewById(R.id.tv_amount);
            tv_i = (TextView) v.findViewById(R.id.tv_i);
            tv_date = (TextView) v.findViewById(R.id.tv_date1);
            tv_invoice = (TextView) v.findViewById(R.id.tv_invoice1);
        }
    }
}
