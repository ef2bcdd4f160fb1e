/*
 * Replacement for the image slider library, which no registry serves: written from the app's
 * calls (HomeFragment's banner slider), with only the members it uses.
 */
package com.smarteist.autoimageslider;

import android.view.View;
import android.view.ViewGroup;

/** Makes and fills the page views of a SliderView. */
public abstract class SliderViewAdapter<VH extends SliderViewAdapter.ViewHolder> {

    public abstract VH onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(VH viewHolder, int position);

    public abstract int getCount();

    /** Holds the view of one page. */
    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
