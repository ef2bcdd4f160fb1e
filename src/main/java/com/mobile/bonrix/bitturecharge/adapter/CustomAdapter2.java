package com.mobile.bonrix.bitturecharge.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mobile.bonrix.bitturecharge.R;

/**
 * Spinner adapter for plain string labels. Drop-down rows are inflated from spinnerimage2 and only
 * the text is set.
 */
public class CustomAdapter2 extends ArrayAdapter<String> {

	private Context activity;
	private String[] data;
	LayoutInflater inflater;
	private Typeface tf;

	/************* CustomAdapter2 Constructor *****************/
	public CustomAdapter2(Context context, int textViewResourceId,
						  String[] objects) {
		super(context, textViewResourceId, objects);

		/********** Take passed values **********/
		activity = context;
		data = objects;

		/***********  Layout inflater for the row layout **********************/
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	// This function is called for each drop-down row

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		// convertView is not reused. Every drop-down row is inflated fresh.
		return getCustomView(position, convertView, parent);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The constructor's resource must be a layout whose root is a TextView, or this cast
		// fails.
		TextView v = (TextView) super.getView(position, convertView, parent);
		v.setTypeface(tf);
		// setMaxWidth takes pixels, so the closed label is capped at 110 px on every density.
		v.setMaxWidth(110);
		v.setPadding(0,5, 0, 5);
		v.setTextColor(Color.parseColor("#000000"));
		return v;
	}

	// This function is called for each drop-down row
	public View getCustomView(int position, View convertView, ViewGroup parent) {
		/********** Inflate spinnerimage2.xml file for each row **********/
		View row = inflater.inflate(R.layout.spinnerimage2, parent, false);

		/***** Get each value from the array ********/

		String tempValues = data[position];

		TextView tv = (TextView) row.findViewById(R.id.spinnerTarget1);
		tv.setText(tempValues);

		return row;

	}
}
