/*
 * Shows a fixed layout with no logic of its own; setToolbarForFragment sets the toolbar title and
 * hides both tab strips of the host activity.
 */
package com.mobile.bonrix.bitturechargenew.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mobile.bonrix.bitturechargenew.R;
import com.mobile.bonrix.bitturechargenew.activity.BaseNavigationActivity;

/**
 * A static page about the app and its maker.
 */
public class AboutusFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_aboutus, container, false);
    }

    /**
     * The casts assume the host is a BaseNavigationActivity; any other host throws
     * ClassCastException here.
     */
    @Override
    public void setToolbarForFragment() {
        ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText(getString(R.string.aboutus));
        ((BaseNavigationActivity) getActivity()).getTabs().setVisibility(View.GONE);
        ((BaseNavigationActivity) getActivity()).getTabs1().setVisibility(View.GONE);
    }
}
