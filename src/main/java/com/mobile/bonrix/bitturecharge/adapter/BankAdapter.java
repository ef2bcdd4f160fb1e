package com.mobile.bonrix.bitturecharge.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mobile.bonrix.bitturecharge.R;

import java.util.ArrayList;

/**
 * Spinner adapter over bank names. The closed view comes from the framework's TextView row, and
 * each drop-down row is inflated from spinnertitle.
 */
public class BankAdapter extends ArrayAdapter<String> {

	private Context activity;
	private ArrayList<String> data;
	LayoutInflater inflater;

	/************* BankAdapter Constructor *****************/
	public BankAdapter(Context context, int textViewResourceId,
					   ArrayList<String> objects) {
		super(context, textViewResourceId, objects);

		/********** Take passed values **********/
		activity = context;
		// This is the same list ArrayAdapter holds, so positions here match super's items.
		data = objects;

		/***********  Layout inflater for the row layout **********************/
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	// This function is called for each drop-down row

	public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
		// convertView is not reused. Every drop-down row is inflated fresh.
		return getCustomView(position, cnvtView, prnt);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The resource given to the constructor must be a layout whose root is a TextView, or this
		// cast fails.
		TextView v = (TextView) super.getView(position, convertView, parent);
		// setMaxWidth takes pixels, so the closed label is capped at 110 px whatever the screen
		// density.
		v.setMaxWidth(110);
		v.setPadding(0,5, 0, 5);
		v.setTextColor(Color.parseColor("#000000"));
		return v;
	}

	// This function is called for each drop-down row
	public View getCustomView(int position, View convertView, ViewGroup parent) {
		/********** Inflate spinnertitle.xml file for each row **********/
		View row = inflater.inflate(R.layout.spinnertitle, parent, false);

		/***** Get each value from the list ********/

		String bank = data.get(position);
		TextView bankname = (TextView) row.findViewById(R.id.spinnerTargetttl);
		bankname.setText(bank);
		return row;

	}
}
