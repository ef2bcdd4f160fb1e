package com.mobile.bonrix.bitturechargenew.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mobile.bonrix.bitturechargenew.R;
import com.mobile.bonrix.bitturechargenew.model.BankBean;

import java.util.List;

/**
 * Spinner adapter over BankBean items. Both the closed view and the drop-down rows show
 * getBankName.
 */
public class BankAdapter1 extends ArrayAdapter<BankBean> {

	private Context activity;
	private List<BankBean> data;
	LayoutInflater inflater;

	/************* BankAdapter1 Constructor *****************/
	public BankAdapter1(Context context, int textViewResourceId,
			List<BankBean> objects) {
		super(context, textViewResourceId, objects);

		/********** Take passed values **********/
		activity = context;
		// This is the same list ArrayAdapter holds, so data.get(position) matches super's item.
		data = objects;

		/***********  Layout inflater for the row layout **********************/
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	// This function is called for each drop-down row

	public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
		// convertView is not reused. Every drop-down row is inflated fresh from spinnertitle.
		return getCustomView(position, cnvtView, prnt);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView v = (TextView) super.getView(position, convertView, parent);
		v.setTextColor(Color.parseColor("#000000"));
		// super.getView fills the text from the item's toString(). Overwriting it here means the
		// closed spinner does not depend on BankBean.toString.
		v.setText(data.get(position).getBankName());
		return v;
	}

	// This function is called for each drop-down row
	public View getCustomView(int position, View convertView, ViewGroup parent) {
		/********** Inflate spinnertitle.xml file for each row **********/
		View row = inflater.inflate(R.layout.spinnertitle, parent, false);

		/***** Get each Model object from the list ********/

		String bankName = data.get(position).getBankName();

		TextView bankname = (TextView) row.findViewById(R.id.spinnerTargetttl);
		bankname.setText(bankName);
		return row;

	}
}
