/*
 * Shows one of four utility bill pages in a child container and switches between them from the
 * host activity's shared tab strip. setToolbarForFragment rebuilds that strip with four tabs
 * tagged with this fragment, selects the stored index, and only then attaches the listener.
 * Selecting a tab that carries this fragment's tag calls show, which records the index and
 * replaces the child page. onCreateView puts a page in only when the container is empty, so a page
 * the child manager kept across view re-creation stays. onDestroyView detaches the listener from
 * the strip, which outlives this view.
 */
package com.mobile.bonrix.bitturechargenew.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.mobile.bonrix.bitturechargenew.R;
import com.mobile.bonrix.bitturechargenew.activity.BaseNavigationActivity;

/**
 * The utility pages (home tile "Utility EMI"): electricity, Jharkhand electricity, gas and EMI, as
 * tabs of the host's tab strip. The pages open a new one of these after a payment.
 */
public class UtilityFragment extends BaseFragment {

    /**
     * Tab titles, also passed to each page's newInstance; their order must match the cases in
     * page.
     */
    static final String[] TABS = {"Electricity", "Jharkhand Electricity", "Gas", "EMI"};

    /**
     * Index of the page shown, 0 to 3; it starts at 0 and lasts as long as the instance, across
     * view re-creation.
     */
    private int current;
    private TabLayout tabs;
    private final TabLayout.OnTabSelectedListener listener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Tags are compared by identity, so tabs built by another UtilityFragment instance are
            // ignored here.
            if (tab.getTag() == UtilityFragment.this) { // not the strip of a page that follows
                show(tab.getPosition());
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_utility, container, false);
        if (getChildFragmentManager().findFragmentById(R.id.utilitycontainer) == null) {
            show(current);
        }
        return view;
    }

    private void show(int position) {
        current = position;
        // Each call builds a new page instance, so switching away and back starts that page fresh;
        // commit applies the change later, not at once.
        getChildFragmentManager().beginTransaction().replace(R.id.utilitycontainer, page(position)).commit();
    }

    private static Fragment page(int position) {
        switch (position) {
            case 1:
                return UtilityJharkhandElectricityBillFragment.newInstance(TABS[1]);
            case 2:
                return UtilityGasBillFragment.newInstance(TABS[2]);
            case 3:
                return UtilityEMIFragment.newInstance(TABS[3]);
            default:
                // Index 0, and any index outside 1 to 3, gives the electricity page.
                return UtilityElectricityBillFragment.newInstance(TABS[0]);
        }
    }

    @Override
    public void setToolbarForFragment() {
        BaseNavigationActivity host = (BaseNavigationActivity) getActivity();
        host.getTextViewToolBarTitle().setText(getString(R.string.utility));
        host.getTabs1().setVisibility(View.GONE);
        tabs = (TabLayout) host.getTabs();
        tabs.setupWithViewPager(null); // off the pager of a page shown before
        // Drops every listener on the shared strip, including one left by another fragment, before
        // this fragment's own listener is added back.
        tabs.clearOnTabSelectedListeners();
        tabs.removeAllTabs();
        for (String title : TABS) {
            // Added unselected, so building the strip fires no selection.
            tabs.addTab(tabs.newTab().setText(title).setTag(this), false);
        }
        // Selected before the listener is attached, so restoring the index doesn't call show and
        // replace the page already in place.
        tabs.getTabAt(current).select();
        tabs.addOnTabSelectedListener(listener);
        tabs.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        if (tabs != null) {
            // The strip belongs to the activity, so without this a later tab selection could still
            // reach this fragment after its view is gone.
            tabs.removeOnTabSelectedListener(listener);
        }
        super.onDestroyView();
    }
}
