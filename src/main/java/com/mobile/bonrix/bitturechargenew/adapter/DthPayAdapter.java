/*
 * Feeds DthPayBean items to a Spinner. ArrayAdapter still creates and recycles the rows, and each
 * row's text, both closed and in the drop-down, is replaced with the bean's getDpname().
 */
package com.mobile.bonrix.bitturechargenew.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mobile.bonrix.bitturechargenew.model.DthPayBean;

import java.util.List;

/**
 * Spinner adapter of the payment page's bank list: each row (a TextView layout) shows the bank's name.
 */
public class DthPayAdapter extends ArrayAdapter<DthPayBean> {

    public DthPayAdapter(Context context, int resource, List<DthPayBean> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super inflates or recycles the row and fills it with the item's toString(); named then
        // overwrites that text.
        return named(position, super.getView(position, convertView, parent));
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return named(position, super.getDropDownView(position, convertView, parent));
    }

    /**
     * The cast needs the resource passed to the constructor to be a layout whose root is a
     * TextView, which ArrayAdapter with only a resource id also requires.
     */
    private View named(int position, View row) {
        ((TextView) row).setText(getItem(position).getDpname());
        return row;
    }
}
