package com.mobile.bonrix.bitturecharge.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.bonrix.bitturecharge.R;

/**
 * Spinner adapter for string labels. Drop-down rows use the spinnerimage layout, but only the text
 * is set, so the image view stays as the layout defines it.
 */
public class CustomAdapter3 extends ArrayAdapter<String> {

	private Context activity;
	private String[] data;
	LayoutInflater inflater;
	private Typeface tf;

	/************* CustomAdapter3 Constructor *****************/
	public CustomAdapter3(Context context, int textViewResourceId,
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
		// The constructor's resource must be a layout whose root is a TextView. The label is
		// capped at 110 px.
		TextView v = (TextView) super.getView(position, convertView, parent);
		v.setTypeface(tf);
		v.setMaxWidth(110);
		v.setPadding(0,5, 0, 5);
		v.setTextColor(Color.parseColor("#000000"));
		return v;
	}

	// This function is called for each drop-down row
	public View getCustomView(int position, View convertView, ViewGroup parent) {
		/********** Inflate spinnerimage.xml file for each row **********/
		View row = inflater.inflate(R.layout.spinnerimage, parent, false);

		/***** Get each value from the array ********/

		String tempValues = data[position];

		TextView tv = (TextView) row.findViewById(R.id.spinnerTarget1);
		ImageView iv = (ImageView) row.findViewById(R.id.imageView11);
		tv.setText(tempValues);

		return row;

	}
}
