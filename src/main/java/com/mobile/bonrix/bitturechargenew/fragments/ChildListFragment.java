/*
 * Lists a user's downline from a server reply, and a tap drills down one level by pushing another
 * instance of this fragment for that child. The arguments pick the mode: with no "uid" the
 * signed-in user's own children are fetched, with a "uid" that user's, and "fos" adds the dated
 * report section. Every request goes through send, which tags a Downloader with CHILDREN or
 * FOS_REPORT so that done routes the reply to onChildren or onReport. The children list and the
 * list rows are filled in the same order, and the click handler relies on that to map a row back
 * to a child.
 */
package com.mobile.bonrix.bitturechargenew.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.bonrix.bitturechargenew.R;
import com.mobile.bonrix.bitturechargenew.activity.BaseNavigationActivity;
import com.mobile.bonrix.bitturechargenew.adapter.TransactionAdapter1;
import com.mobile.bonrix.bitturechargenew.model.TranscationModel;
import com.mobile.bonrix.bitturechargenew.utils.AppUtils;
import com.mobile.bonrix.bitturechargenew.webservices.Download;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Child / Child FOS (the home tiles): the users created under the user (AndroidApi.asmx/GetchiledTree,
 * AppUtils.GETCHILD_URL_PARAMETERS); a tap on one lists that user's own (CHILDTREE_URL_PARAMETERS).
 * For a FOS the page also holds its report between two dates (APIAndroid.aspx Cmd=FosStatement,
 * AppUtils.FOSREPORT_URL): its children's transactions, each in TransactionAdapter1's text block,
 * whose Source names the child.
 */
public class ChildListFragment extends BaseFragment {

    /**
     * Tags that let Downloader.done pick the parser for each reply.
     */
    private static final int CHILDREN = 1, FOS_REPORT = 2;

    private ListView listView;
    private RecyclerView rvReport;
    private EditText etStartDate, etEndDate;
    private ProgressDialog progressDialog;
    /** UserId, Name, MobileNo of each child listed. */
    private final List<String[]> children = new ArrayList<>();

    /** The user's own children, with the FOS report when fos. */
    public static ChildListFragment newInstance(boolean fos) {
        // Sets only "fos", so "uid" is null in onCreateView and the user's own children are
        // fetched.
        ChildListFragment fragment = new ChildListFragment();
        Bundle args = new Bundle();
        args.putBoolean("fos", fos);
        fragment.setArguments(args);
        return fragment;
    }

    /** The children of one user of the downline. */
    static ChildListFragment newInstance(String userId, String name, String mobile) {
        // Never sets "fos", so getBoolean returns false: a drilled-down page has no report section
        // and its toolbar shows the child's name.
        ChildListFragment fragment = new ChildListFragment();
        Bundle args = new Bundle();
        args.putString("uid", userId);
        args.putString("name", name);
        args.putString("umob", mobile);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_childlist, container, false);
        // Set on every view creation, drilled-down pages included: 18 in FOS mode, 17 otherwise.
        AppUtils.position = fos() ? 18 : 17;
        listView = view.findViewById(R.id.lazyList);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait.....");
        progressDialog.setCancelable(false);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The row position is a valid index into children because onChildren adds to
                // children and to the row texts in the same loop pass.
                String[] child = children.get(position);
                addFragment(newInstance(child[0], child[1], child[2]), true);
            }
        });
        String uid = getArguments().getString("uid");
        // Both templates get the caller's mobile and PIN; the drill-down template also gets the
        // child's id and mobile.
        String url = uid == null ? AppUtils.GETCHILD_URL_PARAMETERS
                : AppUtils.CHILDTREE_URL_PARAMETERS.replace("<uid>", uid).replace("<umob>", getArguments().getString("umob"));
        send(CHILDREN, url.replace("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO).replace("<pin>", AppUtils.RECHARGE_REQUEST_PIN));
        // The report views are bound only in FOS mode; otherwise etStartDate, etEndDate and
        // rvReport stay null, so loadReport must only be reached from this branch.
        if (fos()) {
            view.findViewById(R.id.linear_fosreport).setVisibility(View.VISIBLE);
            etStartDate = view.findViewById(R.id.et_startdate);
            etEndDate = view.findViewById(R.id.et_enddate);
            MyCommisionDatewiseFragment.dateField(etStartDate);
            MyCommisionDatewiseFragment.dateField(etEndDate);
            rvReport = view.findViewById(R.id.rv_Debit);
            rvReport.setLayoutManager(new LinearLayoutManager(getActivity()));
            view.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadReport();
                }
            });
            // The report is fetched straight away with whatever the date fields hold at first,
            // right after the children request, and both downloads share one progress dialog.
            loadReport();
        }
        return view;
    }

    /**
     * getBoolean returns false when "fos" was never set.
     */
    private boolean fos() {
        return getArguments().getBoolean("fos");
    }

    @Override
    public void setToolbarForFragment() {
        // Only the drill-down factory sets "name"; top-level pages fall back to the Child or Child
        // FOS string.
        String name = getArguments().getString("name");
        ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle()
                .setText(name != null ? name : getString(fos() ? R.string.child_fos : R.string.child));
        ((BaseNavigationActivity) getActivity()).getTabs().setVisibility(View.GONE);
        ((BaseNavigationActivity) getActivity()).getTabs1().setVisibility(View.GONE);
    }

    private void loadReport() {
        // The date texts are inserted exactly as shown in the fields; String.replace accepts the
        // Editable as a CharSequence.
        send(FOS_REPORT, AppUtils.FOSREPORT_URL.replace("<mobileno>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                .replace("<pinnumber>", AppUtils.RECHARGE_REQUEST_PIN)
                .replace("<startdt>", etStartDate.getText()).replace("<enddt>", etEndDate.getText()));
    }

    private void send(int what, String url) {
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
        } else {
            new Downloader(what).execute(url);
        }
    }

    /** {"Status", "Message", "Data": [{UserId, Name, MobileNo, UserType, Balance, ChildCount}]}. */
    private void onChildren(String reply) {
        // Cleared first, so a failed parse leaves an empty list rather than the previous rows.
        children.clear();
        List<String> lines = new ArrayList<>();
        try {
            JSONArray rows = new JSONObject(reply).getJSONArray("Data");
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                children.add(new String[]{row.getString("UserId"), row.getString("Name"), row.getString("MobileNo")});
                lines.add(row.getString("Name") + " (" + row.getString("UserType") + ")\nMobile : " + row.getString("MobileNo")
                        + "\nBalance : Rs. " + row.getString("Balance") + "    Child : " + row.getString("ChildCount"));
            }
        } catch (Exception e) {
            // A bad row stops the loop, but rows read before it are kept and shown.
            com.mobile.bonrix.bitturechargenew.utils.Log.e("ChildListFragment", "children : " + e);
        }
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, lines));
        // Also reached when the reply was null or not JSON, because the parse then fails before
        // any row is added.
        if (lines.isEmpty()) {
            Toast.makeText(getActivity(), ReportFragment.NO_DATA, Toast.LENGTH_LONG).show();
        }
    }

    private void onReport(String reply) {
        List<TranscationModel> list = ReportFragment.transactions(reply);
        // A new adapter is set even for an empty list, so rows from an earlier date range are
        // cleared.
        rvReport.setAdapter(new TransactionAdapter1(list, getActivity()));
        if (list.isEmpty()) {
            Toast.makeText(getActivity(), ReportFragment.NO_DATA, Toast.LENGTH_LONG).show();
        }
    }

    private class Downloader extends Download.Task {
        private final int what;

        Downloader(int what) {
            super(ChildListFragment.this, progressDialog);
            this.what = what;
        }

        @Override
        protected void done(String reply) {
            if (what == CHILDREN) {
                // A null reply becomes "", so the parse fails and the page shows the no-data toast
                // instead of crashing.
                onChildren(reply == null ? "" : reply);
            } else {
                onReport(reply == null ? "" : reply);
            }
        }
    }
}
