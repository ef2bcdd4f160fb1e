/*
 * Lists top-up records in a RecyclerView using mytopup_row. onBindViewHolder turns each model
 * field into a string, upper-cases the user name and payment type, and converts the created date
 * into a Date. It fills the holder's ten text views and makes the invoice name open the invoice
 * address in another app. Every getter result is dereferenced with toString, so a null field in
 * any model throws while binding.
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
import com.mobile.bonrix.bitturechargenew.model.MyTopUpModel;

import java.util.Date;
import java.util.List;

public class MyTopUpListAdapter extends RecyclerView.Adapter<MyTopUpListAdapter.CreditHolder> {
    List<MyTopUpModel> cmytopupList;
    Context context;
    String TAG = "MyTopUpListAdapter";

    public MyTopUpListAdapter(List<MyTopUpModel> cmytopup, Context context) {
        this.cmytopupList = cmytopup;
        this.context = context;
    }

    @Override
    public CreditHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mytopup_row, null);
        return new CreditHolder(view);
    }

    @Override
    public void onBindViewHolder(CreditHolder holder, int position) {
        MyTopUpModel model = cmytopupList.get(position);
        // Values are copied into final locals so the click listener below can capture invoice_url
        // for this row.
        final String i = model.getI().toString();
        final String current_amt = model.getCurrentAmount().toString();
        final String txn_type = model.getCreditTypeName().toString();
        final String user_name = model.getUserName().toString();
        final String paymen_type = model.getPaymentTypeName().toString();
        final String remark = model.getRemark().toString();
        String date2 = model.getCreatedDate().toString();
        // Characters 6 through 18 are taken as a 13-digit millisecond count; the date string must
        // be at least 19 characters long and hold only digits in that range, or binding throws.
        String date1 = date2.substring(6, 19);
        Date d = new Date(Long.parseLong(date1));
        final String amt = model.getAmount().toString();
        final String rechargeid = model.getRechargeId().toString();
        final String invoice_name = model.getInvoiceName().toString();
        final String invoice_url = model.getInvoiceUrl().toString();

        // toUpperCase uses the device's default locale.
        holder.tv_username.setText(user_name.toUpperCase());
        holder.tv_payment_type.setText(paymen_type.toUpperCase());
        holder.tv_current_amt.setText(current_amt);
        holder.tv_rechargeId.setText(rechargeid);
        holder.tv_txn.setText(txn_type);
        holder.tv_remark.setText(remark);
        holder.tv_amount.setText(amt);
        holder.tv_i.setText(i);
        // String.valueOf shows the Date in its default toString form, in the device time zone,
        // rather than a custom pattern.
        holder.tv_date.setText(String.valueOf(d));
        holder.tv_invoice.setText(invoice_name);

        // A new listener replaces the old one on every bind, so a recycled holder always opens the
        // invoice of the row it now shows.
        holder.tv_invoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW lets the system choose an app for the parsed address; if no app can
                // handle it, startActivity throws ActivityNotFoundException.
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(invoice_url));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return cmytopupList != null ? cmytopupList.size() : 0;
    }

    public class CreditHolder extends RecyclerView.ViewHolder {
        private TextView tv_username, tv_payment_type, tv_current_amt, tv_rechargeId, tv_txn, tv_remark, tv_amount, tv_i, tv_date, tv_invoice;

        /**
         * Views are found once per holder; every id used here must exist in mytopup_row, or the
         * matching field stays null and binding throws.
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
