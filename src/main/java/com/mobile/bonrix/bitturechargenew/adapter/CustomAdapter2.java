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
 * Spinner adapter for plain string labels. Drop-down rows are inflated from spinnerimage2 and only
 * the text is set.
 * With the four-argument constructor each drop-down row also shows the image resource id at the
 * same index in res beside its label, as CustomAdapter does.
 */
public class CustomAdapter2 extends ArrayAdapter<String> {

	private Context activity;
	private String[] data;
	// Logo resource ids, read with the same position as data. Null when built without logos.
	public Integer[] res;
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

	/************* CustomAdapter2 Constructor with logos *****************/
	public CustomAdapter2(Context context, int textViewResourceId,
						  String[] objects, Integer[] images) {
		this(context, textViewResourceId, objects);

		// images must have at least as many entries as objects, because both arrays are read
		// with the same position.
		res = images;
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

		ImageView iv = (ImageView) row.findViewById(R.id.imageView11);
		if (res == null) {
			// Built without logos: the row shows only the text.
			iv.setVisibility(View.GONE);
		} else if (res[position] != 0) {
			iv.setImageResource(res[position]);
		} else {
			// a zero resource id means the row has no image; INVISIBLE keeps labels aligned
			iv.setVisibility(View.INVISIBLE);
		}

		return row;

	}
}
