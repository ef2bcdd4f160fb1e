/*
 * Shows transactions in a RecyclerView where each crdrrow row is one text view listing the model's
 * fields line by line, with no buttons or click handling.
 */
package com.mobile.bonrix.bitturechargenew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.bonrix.bitturechargenew.R;
import com.mobile.bonrix.bitturechargenew.model.TranscationModel;

import java.util.Date;
import java.util.List;

public class TransactionAdapter1 extends
        RecyclerView.Adapter<TransactionAdapter1.CreditHolder> {
    String TAG = TransactionAdapter1.class.getSimpleName();
    Context context;


    /**
     * The adapter keeps this reference as passed in; getItemCount reports zero when it is null.
     */
    List<TranscationModel> transactionList;

    public TransactionAdapter1(List<TranscationModel> transactionList, Context context) {
        this.transactionList = transactionList;
        this.context = context;
    }

    @Override
    public CreditHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(com.mobile.bonrix.bitturechargenew.R.layout.crdrrow, null);


        return new CreditHolder(v);
    }

    @Override
    public void onBindViewHolder(CreditHolder holder, int position) {
        // toString() is called on each getter result, so a null field in the model throws while
        // binding.
        TranscationModel transactionModel = transactionList.get(position);
        String id = transactionModel.getI().toString();
        String serviceName = transactionModel.getServiceName().toString();
        String mobileNo = transactionModel.getMobileNo().toString();
        String circle = transactionModel.getCircle().toString();
        String source = transactionModel.getSource().toString();
        // the millisecond timestamp sits at characters 6-19 of the created date
        String temp = transactionModel.getCreatedDate().toString();
        // The slice needs at least 19 characters, with digits at indexes 6 to 18. A shorter or
        // non-numeric value throws from substring or parseLong.
        String date = temp.substring(6, 19);

        Date createdDate = new Date(Long.parseLong(date));

        String openingBal = transactionModel.getOpeningBal().toString();
        String closingBal = transactionModel.getClosingBal().toString();
        String amount = transactionModel.getAmount().toString();
        String rechargeType = transactionModel.getRechargeType().toString();
        String rechargeid = transactionModel.getRechargeId().toString();

        // Fresh params on each bind make the text span the row width and grow with its number of
        // lines.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        holder.tv_info.setLayoutParams(params);


        // amount is printed twice, as Amount and as Recharge Amount, and the date uses
        // Date.toString in the default time zone.
        holder.tv_info.setText("(" + id + ")" +  "\nAmount : " + amount+  "\nMobile No : " + mobileNo +"\nService Name : " + serviceName +  "\nCircle : " + circle +"\nSource : " + source +   "\nOpening Balance : " + openingBal+"\nClosing Balance : " + closingBal+  "\nDate-Time : " + createdDate + "\nRecharge Type : " + rechargeType+  "\nRecharge Amount : " + amount+"\nRefund of Recharge Id : " + rechargeid + "\n");


    }

    @Override
    public int getItemCount() {
        return transactionList != null ? transactionList.size() : 0;
    }

    /**
     * Holds only the single text view that receives all of a transaction's details.
     */
    public class CreditHolder extends RecyclerView.ViewHolder {

        private TextView tv_info;



        public CreditHolder(View view) {
            super(view);
            tv_info = (TextView) view.findViewById(R.id.tv_info);




        }


    }

}
