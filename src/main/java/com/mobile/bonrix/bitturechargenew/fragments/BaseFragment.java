/*
 * Base class for the app's fragments: once the host activity exists it calls each subclass's
 * setToolbarForFragment, and addFragment forwards navigation to the host BaseNavigationActivity.
 */
package com.mobile.bonrix.bitturechargenew.fragments;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.mobile.bonrix.bitturechargenew.activity.BaseNavigationActivity;

public abstract class BaseFragment extends Fragment {
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setToolbarForFragment();
    }


    public void addFragment(final BaseFragment fragment, final boolean withAnimation) {

        // When the fragment is detached, getActivity() returns null and the request is dropped
        // without any error.
        if (getActivity() != null) {
            ((BaseNavigationActivity) getActivity()).addFragment(fragment, withAnimation);
        }

    }

    public abstract void setToolbarForFragment();

}
