package com.mobile.bonrix.bitturechargenew.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mobile.bonrix.bitturechargenew.R;
import com.mobile.bonrix.bitturechargenew.activity.BaseNavigationActivity;
import com.mobile.bonrix.bitturechargenew.utils.AppUtils;

/**
 * The recharge pages as tabs (mobile recharge, GPlay voucher, landline): the host's tab strip over a pager of
 * the tab pages (their plain newInstance fragments). The "tab" argument chooses the tab shown first.
 */
public class RechargeFragment extends BaseFragment {

    public static final int TAB_MOBILE = 0, TAB_GPLAY = 1, TAB_LANDLINE = 2;

    /** The drawer entries that mark this page: Recharge, and GPlay Voucher (the position GplayFragment sets) for its tab. */
    public static final int POSITION = 1, POSITION_GPLAY = 3;

    private static final int[] TITLES = {R.string.tab_mobile, R.string.tab_gplay, R.string.tab_landline};

    private ViewPager viewPager;

    public static RechargeFragment newInstance(int tab) {
        RechargeFragment fragment = new RechargeFragment();
        Bundle args = new Bundle();
        args.putInt("tab", tab);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recharge, container, false);
        viewPager = view.findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                if (position == TAB_LANDLINE) {
                    return UtilityLandlineBillFragment.newInstance(getString(TITLES[position]));
                }
                if (position == TAB_MOBILE) {
                    return MobileFragment.newInstance(getString(TITLES[position]));
                }
                return GplayFragment.newInstance(getString(TITLES[position]));
            }

            /** The tab beside the one shown is built too (GplayFragment marks itself when built): mark the one shown. */
            @Override
            public void finishUpdate(ViewGroup container) {
                super.finishUpdate(container);
                AppUtils.position = viewPager.getCurrentItem() == TAB_GPLAY ? POSITION_GPLAY : POSITION;
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(TITLES[position]);
            }
        });
        if (savedInstanceState == null && getArguments() != null) {
            viewPager.setCurrentItem(getArguments().getInt("tab"));
        }
        return view;
    }

    /** The title, and the first tab strip tied to the pager; the second one hidden. */
    @Override
    public void setToolbarForFragment() {
        BaseNavigationActivity host = (BaseNavigationActivity) getActivity();
        host.getTextViewToolBarTitle().setText(getString(R.string.recharge));
        TabLayout tabs = (TabLayout) host.getTabs();
        tabs.setupWithViewPager(viewPager);
        tabs.setVisibility(View.VISIBLE);
        host.getTabs1().setVisibility(View.GONE);
    }
}
