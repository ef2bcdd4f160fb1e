/*
 * Binds CreditListModel entries to debit_row rows of a RecyclerView, showing user, payment type,
 * current amount, recharge id, credit type, remark, amount, the getI value and the creation time.
 * The creation time arrives as a string with a millisecond timestamp inside it, which is cut out
 * and turned into a Date for display. CreditHolder caches the nine TextViews once per inflated
 * row.
 */
package com.mobile.bonrix.bitturecharge.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.bonrix.bitturecharge.R;
import com.mobile.bonrix.bitturecharge.model.CreditListModel;

import java.util.Date;
import java.util.List;

public class CreditListAdapter extends RecyclerView.Adapter<CreditListAdapter.CreditHolder> {

    String TAG = "CreditListAdapter";

    List<CreditListModel> creditList;
    Context context;

    public CreditListAdapter(List<CreditListModel> creditList, Context context) {
        this.creditList = creditList;
        this.context = context;
    }

    @Override
    public CreditHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root means the row root's own layout params are not applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.debit_row, null);
        return new CreditHolder(view);
    }

    @Override
    public void onBindViewHolder(CreditHolder holder, int position) {
        CreditListModel mList = creditList.get(position);
        // Each getter result has toString called on it, so every field must be non-null.
        String i = mList.getI().toString();
        String current_amount = mList.getCurrentAmount().toString();
        String credit_type = mList.getCreditTypeName().toString();
        String user_name = mList.getUserName().toString();
        String payment_type = mList.getPaymentTypeName().toString();
        String remark = mList.getRemark().toString();
        String date_long = mList.getCreatedDate().toString();
        // the created date carries the epoch milliseconds at characters 6..18
        long dates = Long.parseLong(date_long.substring(6, 19));
        Date date = new Date(dates);
        String amount = mList.getAmount().toString();
        String recharge_id = mList.getRechargeId().toString();


        // toUpperCase without a locale follows the device's default locale.
        holder.tv_username.setText(user_name.toUpperCase());
        holder.tv_payment_type.setText(payment_type.toUpperCase());
        holder.tv_current_amt.setText(current_amount);
        holder.tv_rechargeId.setText(recharge_id);

        holder.tv_txn.setText(credit_type);
        holder.tv_remark.setText(remark);
        holder.tv_amount.setText(amount);
        holder.tv_i.setText(i);
        // Uses Date.toString, giving "EEE MMM dd HH:mm:ss zzz yyyy" in the device's default time
        // zone.
        holder.tv_date.setText(String.valueOf(date));

    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows.
        if(creditList !=null)
            return creditList.size();
        else
            return 0;
    }

    //Get ViewHolder of the View
    public class CreditHolder extends RecyclerView.ViewHolder {

        private TextView tv_username, tv_payment_type, tv_current_amt, tv_rechargeId, tv_txn, tv_remark, tv_amount, tv_i ,tv_date;

        public CreditHolder(View view) {
            super(view);
            tv_username = (TextView) view.findViewById(R.id.tv_username1);
            tv_payment_type = (TextView) view.findViewById(R.id.tv_payment_type1);
            tv_current_amt = (TextView) view.findViewById(R.id.tv_current_amt1);
            tv_rechargeId = (TextView) view.findViewById(R.id.tv_rechargeId1);
            tv_txn = (TextView) view.findViewById(R.id.tv_txn1);
            tv_remark = (TextView) view.findViewById(R.id.tv_remark1);
            tv_amount = (TextView) view.findViewById(R.id.tv_amount);
            tv_i = (TextView) view.findViewById(R.id.tv_i);
            tv_date = (TextView) view.findViewById(R.id.tv_date1);
        }
    }
}
