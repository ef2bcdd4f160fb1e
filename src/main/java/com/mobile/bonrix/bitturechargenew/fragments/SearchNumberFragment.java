/*
 * Looks up the operator and circle of a ten-digit mobile number the user types in. The search
 * button validates the input and checks for a network. It then runs Search with
 * AppUtils.Operator_Api, after putting the number in place of that URL's <mobno> placeholder.
 * Search.done reads the JSON reply and writes either the service's error text or the operator and
 * circle into the result view. A reply that can't be read gives a toast instead.
 */
package com.mobile.bonrix.bitturechargenew.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mobile.bonrix.bitturechargenew.R;
import com.mobile.bonrix.bitturechargenew.activity.BaseNavigationActivity;
import com.mobile.bonrix.bitturechargenew.utils.AppUtils;
import com.mobile.bonrix.bitturechargenew.webservices.Download;

import org.json.JSONObject;

/**
 * Search Number / Search Mobile (the home tiles): the operator and circle of a mobile number, from
 * the operator mapping service of AppUtils.Operator_Api ({"operator", "circle"}, or {"error"}).
 */
public class SearchNumberFragment extends BaseFragment {

    private EditText etMobile;
    private TextView tvOperator;
    private ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_searchnumber, container, false);
        // Stores 7 in the shared static AppUtils.position, overwriting the value left by the page
        // whose view was built before.
        AppUtils.position = 7;
        etMobile = view.findViewById(R.id.et_mobile);
        tvOperator = view.findViewById(R.id.tv_operator);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait.....");
        progressDialog.setCancelable(false);
        view.findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed first, so leading or trailing spaces don't fail the check below.
                String mobile = etMobile.getText().toString().trim();
                // Cleared on every tap, so an old result never sits beside a new error or a
                // running search.
                tvOperator.setText("");
                // Exactly ten ASCII digits are required: "9876543210" passes, while
                // "+919876543210" or "98765 43210" gets a field error and no request is sent.
                if (!mobile.matches("\\d{10}")) {
                    etMobile.setError("Invalid Mobile Number");
                } else if (!AppUtils.isNetworkAvailable(getActivity())) {
                    Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                } else {
                    new Search().execute(AppUtils.Operator_Api.replace("<mobno>", mobile));
                }
            }
        });
        return view;
    }

    @Override
    public void setToolbarForFragment() {
        ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText(getString(R.string.search_number));
        ((BaseNavigationActivity) getActivity()).getTabs().setVisibility(View.GONE);
        ((BaseNavigationActivity) getActivity()).getTabs1().setVisibility(View.GONE);
    }

    private class Search extends Download.Task {
        Search() {
            super(SearchNumberFragment.this, progressDialog);
        }

        @Override
        protected void done(String reply) {
            try {
                JSONObject result = new JSONObject(reply);
                // An "error" key wins even when operator and circle are present as well.
                if (result.has("error")) {
                    tvOperator.setText(result.getString("error"));
                } else {
                    // getString throws if either key is missing, which lands in the catch below.
                    tvOperator.setText("Operator : " + result.getString("operator") + "\nCircle : " + result.getString("circle"));
                }
            } catch (Exception e) {
                // Any failure here, a reply that isn't JSON included, shows this toast and leaves
                // the result view empty, since the tap cleared it.
                Toast.makeText(getActivity(), "Server Not Responding", Toast.LENGTH_LONG).show();
            }
        }
    }
}
