/*
 * Fills an AdapterView with one gridview_row card per string in values, each card labelled with
 * its string. Tapping a card opens ElectricityActivity and passes that card's string as the
 * "title" extra.
 */
package com.mobile.bonrix.bitturechargenew.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.mobile.bonrix.bitturechargenew.R;
import com.mobile.bonrix.bitturechargenew.activity.ElectricityActivity;

public class MenuArrayAdapter extends ArrayAdapter<String> {
    private final Context context;
    private final String[] values;
    private final String gate;

    public MenuArrayAdapter(Context context, String[] values, String gate) {
        super(context, R.layout.gridview_row, values);
        this.context = context;
        this.values = values;
        this.gate = gate;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates against parent without attaching, so the row takes the parent's layout params;
        // a new row is built on every call.
        View rowView = inflater.inflate(R.layout.gridview_row, parent, false);

        TextView textView = (TextView) rowView.findViewById(R.id.textViewgrid);
        CardView cardView = (CardView) rowView.findViewById(R.id.card);
        textView.setText(values[position]);

        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // position is final so the listener can capture it, and values[position] is read
                // from the array given to the constructor when the card is clicked.
                context.startActivity(new Intent(context, ElectricityActivity.class).putExtra("title", values[position]));


            }
        });
        return rowView;
    }
}
