package com.mobile.bonrix.bitturechargenew.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.bonrix.bitturechargenew.R;

/**
 * Spinner adapter that pairs each label with the image resource id at the same index in res.
 */
public class CustomAdapter extends ArrayAdapter<String> {

	private Context activity;
	private String[] data;
	public Integer[] res;
	LayoutInflater inflater;
	private Typeface tf;

	/************* CustomAdapter Constructor *****************/
	public CustomAdapter(Context context, int textViewResourceId,
						 String[] objects, Integer[] indoresimage2) {
		super(context, textViewResourceId, objects);

		/********** Take passed values **********/
		activity = context;
		data = objects;

		// res must have at least as many entries as objects, because both arrays are read with the
		// same position.
		res = indoresimage2;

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

		/***** Get each value and image from the arrays ********/

		String tempValues = data[position];
		// Unboxing for the zero check below throws NullPointerException if this entry is null.
		Integer temp = res[position];

		TextView tv = (TextView) row.findViewById(R.id.spinnerTarget1);
		ImageView iv = (ImageView) row.findViewById(R.id.imageView11);
		tv.setText(tempValues);

		// a zero resource id means the row has no image
		if(temp != 0) {
			iv.setImageResource(temp);
		} else {
			// INVISIBLE keeps the image's space, so labels line up with rows that do have images.
			iv.setVisibility(View.INVISIBLE);
		}


		return row;

	}
}
