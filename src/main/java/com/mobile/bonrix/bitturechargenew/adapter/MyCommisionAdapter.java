/*
 * Shows commission entries in an AdapterView, one commision_row per CommissionModel. getView
 * reuses a recycled row when one is passed in and otherwise inflates a new one. It then copies the
 * service name, commission, surcharge, commission type and recharge type into that row's text
 * views.
 */
package com.mobile.bonrix.bitturechargenew.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mobile.bonrix.bitturechargenew.R;
import com.mobile.bonrix.bitturechargenew.model.CommissionModel;

import java.util.List;

public class MyCommisionAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * Each adapter holds its own inflater, obtained from its own activity.
     */
    private LayoutInflater inflater = null;
    private List<CommissionModel> items;

    /**
     * Keeps the list reference itself; getCount calls size on it, so data must not be null.
     */
    public MyCommisionAdapter(Activity activity, List<CommissionModel> data) {
        this.activity = activity;
        this.items = data;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        View vi = convertView;
        // Reusing the recycled row means only the first rows shown need an inflation, but the
        // views are still looked up by id on every call.
        if (vi == null)
            vi = inflater.inflate(R.layout.commision_row, null);

        TextView tv_servicename = (TextView) vi.findViewById(R.id.tv_servicename);
        TextView tv_commissionitem = (TextView) vi.findViewById(R.id.tv_commision);
        TextView tv_surcharge = (TextView) vi.findViewById(R.id.tv_surcharge);
        TextView tv_commissiontype = (TextView) vi.findViewById(R.id.tv_commision_type);
        TextView tv_rechargetype = (TextView) vi.findViewById(R.id.tv_rechargetype);


        // Every field is written on each call, so a reused row never keeps text from the item it
        // showed before.
        CommissionModel data = items.get(position);
        tv_servicename.setText(data.getServiceName());
        tv_commissionitem.setText(data.getCommission());
        tv_surcharge.setText(data.getSurCharge());
        tv_commissiontype.setText(data.getCommissionType());
        tv_rechargetype.setText(data.getRechargeType());

        return vi;
    }

}
