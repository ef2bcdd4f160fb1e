/*
 * Binds a list of CommissionModel items to RecyclerView rows, one commision_row per item showing
 * service name, commission and surcharge. CreditHolder looks up the three TextViews once per
 * inflated row, so binding only sets text.
 */
package com.mobile.bonrix.bitturecharge.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.bonrix.bitturecharge.R;
import com.mobile.bonrix.bitturecharge.model.CommissionModel;

import java.util.List;

public class CommissionAdapter extends RecyclerView.Adapter<CommissionAdapter.CreditHolder> {

    String TAG = "CreditListAdapter";

    List<CommissionModel> commisionList;
    /**
     * Holds the row inflated last; each onCreateViewHolder call overwrites it.
     */
    View view;
    Context context;

    public CommissionAdapter(List<CommissionModel> commisionList, Context context) {
            this.commisionList = commisionList;
            this.context = context;
    }

    @Override
    public CreditHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root means the row root's own layout params are not applied.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.commision_row, null);
        return new CreditHolder(view);
    }

    @Override
    public void onBindViewHolder(CreditHolder holder, int position) {
        // toString is called on each getter result, so every value must be non-null.
        CommissionModel mList = commisionList.get(position);
        holder.tv_servicename.setText(mList.getServiceName().toString());
        holder.tv_commision.setText(mList.getCommission().toString());
        holder.tv_surcharge.setText(mList.getSurCharge().toString());
    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows.
        if(commisionList !=null)
            return commisionList.size();
        else
            return 0;
    }

    //Get ViewHolder of the View
    public class CreditHolder extends RecyclerView.ViewHolder {

        private TextView tv_servicename, tv_commision, tv_surcharge;

        public CreditHolder(View view) {
            super(view);
            tv_servicename = (TextView) view.findViewById(R.id.tv_servicename);
            tv_commision = (TextView) view.findViewById(R.id.tv_commision);
            tv_surcharge = (TextView) view.findViewById(R.id.tv_surcharge);
        }
    }
    }
