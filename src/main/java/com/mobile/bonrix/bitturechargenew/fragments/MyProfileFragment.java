/*
 * Shows the user's saved name, mobile number, user type and balance, read from the default
 * SharedPreferences each time the view is built. Nothing is fetched from the server, so the
 * balance is whatever value was last stored.
 */
package com.mobile.bonrix.bitturechargenew.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mobile.bonrix.bitturechargenew.R;
import com.mobile.bonrix.bitturechargenew.activity.BaseNavigationActivity;
import com.mobile.bonrix.bitturechargenew.utils.AppUtils;

/**
 * The logged-in user's profile as the login saved it: name, mobile, user type and balance.
 */
public class MyProfileFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_myprofile, container, false);
        // A missing key shows as empty text, and a missing balance shows as "Rs. " alone.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        ((TextView) view.findViewById(R.id.tv_name)).setText(prefs.getString(AppUtils.UN_PREFERENCE, ""));
        ((TextView) view.findViewById(R.id.tv_mobile)).setText(prefs.getString(AppUtils.MOB, ""));
        ((TextView) view.findViewById(R.id.tv_usertype)).setText(prefs.getString(AppUtils.UT_PREFERENCE, ""));
        ((TextView) view.findViewById(R.id.tv_balance)).setText("Rs. " + prefs.getString(AppUtils.UN_AMOUNT, ""));
        return view;
    }

    /**
     * Titles the toolbar and hides both tab bars, as the date-wise commission page also does.
     */
    @Override
    public void setToolbarForFragment() {
        ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText(getString(R.string.myprofile));
        ((BaseNavigationActivity) getActivity()).getTabs().setVisibility(View.GONE);
        ((BaseNavigationActivity) getActivity()).getTabs1().setVisibility(View.GONE);
    }
}
