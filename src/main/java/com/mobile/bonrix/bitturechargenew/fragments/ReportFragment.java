/*
 * Fetches the user's recent transactions each time the view is built and lists them in a
 * RecyclerView through TransactionAdapter. onCreateView sets up the list and a progress dialog.
 * When a network is available, it builds the LastTransaction query from the stored mobile number
 * and PIN and runs GetTransactionList. Its done step passes the reply to the static transactions
 * parser, which other classes in the package can also call. It then either installs the adapter or
 * shows the NO_DATA toast.
 */
package com.mobile.bonrix.bitturechargenew.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.bonrix.bitturechargenew.R;
import com.mobile.bonrix.bitturechargenew.activity.BaseNavigationActivity;
import com.mobile.bonrix.bitturechargenew.adapter.TransactionAdapter;
import com.mobile.bonrix.bitturechargenew.model.TranscationModel;
import com.mobile.bonrix.bitturechargenew.utils.AppUtils;
import com.mobile.bonrix.bitturechargenew.webservices.Download;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Report (the home tile "Report"): the user's transactions as the server lists them
 * (AndroidApi.asmx/LastTransaction), newest first, in TransactionAdapter's rows with their
 * complaint, complaint status and print actions.
 */
public class ReportFragment extends BaseFragment {

    /**
     * Package-visible so OfferFragment can show the same empty-result text.
     */
    static final String NO_DATA = "No Data Found ..!";

    private RecyclerView recyclerView;
    private ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dmrtranslist, container, false);
        // Stores 8 in the shared static AppUtils.position; Offer and Search Number write their own
        // values there, so the view built last decides it.
        AppUtils.position = 8;
        recyclerView = view.findViewById(R.id.recyclerViewtrans);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait.....");
        // Not cancelable, so the back key can't dismiss it while the request runs.
        progressDialog.setCancelable(false);
        // With no network nothing is requested and the list stays empty.
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
        } else {
            // The query carries the stored mobile number and PIN as they are, plus PageSize=100.
            new GetTransactionList().execute(AppUtils.RECHARGE_REQUEST_URL1 + "LastTransaction?MobileNo="
                    + AppUtils.RECHARGE_REQUEST_MOBILENO + "&PinNo=" + AppUtils.RECHARGE_REQUEST_PIN + "&PageSize=100");
        }
        return view;
    }

    @Override
    public void setToolbarForFragment() {
        ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText(getString(R.string.report));
        ((BaseNavigationActivity) getActivity()).getTabs().setVisibility(View.GONE);
        ((BaseNavigationActivity) getActivity()).getTabs1().setVisibility(View.GONE);
    }

    /** The rows of a transaction list reply ({"Status", "Message", "Data": [...]}), numbered from 1; none when it doesn't parse. */
    static List<TranscationModel> transactions(String reply) {
        // Filled in reply order; on a parse failure it is still returned, holding whatever rows
        // were added before the failure.
        List<TranscationModel> list = new ArrayList<>();
        try {
            // A reply that isn't a JSON object, or has no Data array, throws here and the empty
            // list is returned.
            JSONArray rows = new JSONObject(reply).getJSONArray("Data");
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                TranscationModel model = new TranscationModel();
                // Display numbers start at 1: the first Data entry gets "1", the tenth gets "10".
                model.setI(String.valueOf(i + 1));
                // optString gives "" for any missing key, so an absent field shows blank instead
                // of failing the row.
                model.setRechargeId(row.optString("RechargeId"));
                model.setServiceName(row.optString("ServiceName"));
                model.setMobileNo(row.optString("MobileNo"));
                model.setAmount(row.optString("Amount"));
                model.setStatus(row.optString("Status"));
                model.setIPAddress(row.optString("IPAddress"));
                model.setOperatorId(row.optString("OperatorId"));
                model.setSurcharge(row.optString("Surcharge"));
                model.setPersonalSurcharge(row.optString("PersonalSurcharge"));
                model.setIncentive(row.optString("Incentive"));
                model.setCreatedDate(row.optString("CreatedDate"));
                model.setCircle(row.optString("Circle"));
                model.setSource(row.optString("Source"));
                model.setReason(row.optString("Reason"));
                model.setRechargeType(row.optString("RechargeType"));
                model.setGateWayName(row.optString("GateWayName"));
                model.setOpeningBal(row.optString("OpeningBal"));
                model.setClosingBal(row.optString("ClosingBal"));
                model.setCommission(row.optString("Commission"));
                model.setsStatus(row.optString("sStatus"));
                model.setDealer(row.optString("Dealer"));
                list.add(model);
            }
        } catch (Exception e) {
            // Rows already added are kept: if the third Data entry isn't an object, the list holds
            // two rows.
            com.mobile.bonrix.bitturechargenew.utils.Log.e("ReportFragment", "transactions : " + e);
        }
        return list;
    }

    private class GetTransactionList extends Download.Task {
        GetTransactionList() {
            super(ReportFragment.this, progressDialog);
        }

        @Override
        protected void done(String reply) {
            // A null reply becomes "", which fails to parse and so gives the empty list and the
            // NO_DATA toast.
            List<TranscationModel> list = transactions(reply == null ? "" : reply);
            if (list.isEmpty()) {
                Toast.makeText(getActivity(), NO_DATA, Toast.LENGTH_LONG).show();
            } else {
                // A new adapter is installed for each reply.
                recyclerView.setAdapter(new TransactionAdapter(list, getActivity()));
            }
        }
    }
}
