/*
 * Shows the bank screen: it inflates the bank layout, writes 6 into the shared static
 * AppUtils.position, builds a progress dialog that cannot be cancelled, and binds three text
 * views. The toolbar work happens later, when BaseFragment.onActivityCreated calls
 * setToolbarForFragment, which sets the bank title and hides both tab strips on the host activity.
 */
package com.mobile.bonrix.bitturechargenew.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mobile.bonrix.bitturechargenew.R;
import com.mobile.bonrix.bitturechargenew.activity.BaseNavigationActivity;
import com.mobile.bonrix.bitturechargenew.adapter.LazyAdapter;
import com.mobile.bonrix.bitturechargenew.utils.AppUtils;

public class BankFragment extends BaseFragment {


    String TAG="BankFragment";
    String Id;
    String Bank_details_url;
    String status;
    TextView tv_bankName, tv_accNo, tv_commonDetails;
    String BankName, AccountNumber, CommonBankDetails;
    ProgressDialog progressDialog;
    public static LazyAdapter adaptermsg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bank, container, false);
        // AppUtils.position is a static field shared by other screens, and this fragment
        // overwrites it with 6 each time its view is created.
        AppUtils.position=6;
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait.....");
        progressDialog.setCancelable(false);
        initComponent(view);
        return view;
    }

    /**
     * The text views stay null until this runs against the freshly inflated view, so anything that
     * writes to them must come after onCreateView.
     */
    private void initComponent(View view) {
        tv_bankName = (TextView) view.findViewById(R.id.tv_bank1);
        tv_accNo = (TextView) view.findViewById(R.id.tv_accname);
        tv_commonDetails = (TextView) view.findViewById(R.id.tv_accnum1);
    }

    /**
     * Casts the host to BaseNavigationActivity, so hosting this fragment in any other activity
     * throws ClassCastException.
     */
    @Override
    public void setToolbarForFragment() {
        ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText(getString(R.string.bank));
        ((BaseNavigationActivity) getActivity()).getTabs().setVisibility(View.GONE);
        ((BaseNavigationActivity) getActivity()).getTabs1().setVisibility(View.GONE);
    }

}
