/*
 * Lists MydownLinePaymentModel records in a RecyclerView using mydownlinepayment_row. Binding a
 * row converts each model field to a string, upper-cases the user name and payment type, and
 * parses the created date into a Date. It writes these into ten cached text views and makes the
 * invoice name open the invoice address in another app. Any null field in a model throws while
 * binding, because every getter result is dereferenced with toString.
 */
package com.mobile.bonrix.bitturechargenew.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.bonrix.bitturechargenew.R;
import com.mobile.bonrix.bitturechargenew.model.MydownLinePaymentModel;

import java.util.Date;
import java.util.List;

public class MydownLinePaymentAdapter extends RecyclerView.Adapter<MydownLinePaymentAdapter.CreditHolder> {
    List<MydownLinePaymentModel> mydownLinePaymentModelList;
    Context context;
    String TAG = "MydownLinePaymentAdapter";

    /**
     * Stores the caller's list reference; getItemCount copes with a null list, but
     * onBindViewHolder needs a non-null one.
     */
    public MydownLinePaymentAdapter(List<MydownLinePaymentModel> cmytopup, Context context) {
        this.mydownLinePaymentModelList = cmytopup;
        this.context = context;
    }

    @Override
    public CreditHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mydownlinepayment_row, null);
        return new CreditHolder(view);
    }

    @Override
    public void onBindViewHolder(CreditHolder holder, int position) {
        MydownLinePaymentModel model = mydownLinePaymentModelList.get(position);
        // Values are copied into final locals so the click listener can capture this row's
        // invoice_url.
        final String i = model.getI().toString();
        final String current_amt = model.getCurrentAmount().toString();
        final String txn_type = model.getCreditTypeName().toString();
        final String user_name = model.getUserName().toString();
        final String paymen_type = model.getPaymentTypeName().toString();
        final String remark = model.getRemark().toString();
        String date2 = model.getCreatedDate().toString();
        // Takes the 13 characters at positions 6 through 18 as epoch milliseconds, so the date
        // string must be at least 19 characters long with only digits there, or binding throws.
        String date1 = date2.substring(6, 19);
        Date d = new Date(Long.parseLong(date1));
        final String amt = model.getAmount().toString();
        final String rechargeid = model.getRechargeId().toString();
        final String invoice_name = model.getInvoiceName().toString();
        final String invoice_url = model.getInvoiceUrl().toString();

        // Upper-casing follows the device's default locale.
        holder.tv_username.setText(user_name.toUpperCase());
        holder.tv_payment_type.setText(paymen_type.toUpperCase());
        holder.tv_current_amt.setText(current_amt);
        holder.tv_rechargeId.setText(rechargeid);
        holder.tv_txn.setText(txn_type);
        holder.tv_remark.setText(remark);
        holder.tv_amount.setText(amt);
        holder.tv_i.setText(i);
        // The date is shown in Date's default toString form, in the device time zone.
        holder.tv_date.setText(String.valueOf(d));
        holder.tv_invoice.setText(invoice_name);

        // A new listener is set on each bind, so a recycled holder opens the invoice of the row it
        // now shows rather than the one it showed before.
        holder.tv_invoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no installed app can handle ACTION_VIEW for this address, startActivity
                // throws ActivityNotFoundException.
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(invoice_url));
                context.startActivity(intent);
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
         * Views are looked up once per holder; each id must exist in mydownlinepayment_row, or the
         * field stays null and the bind that uses it throws.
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
