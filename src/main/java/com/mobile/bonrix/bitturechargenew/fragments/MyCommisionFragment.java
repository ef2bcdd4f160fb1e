/*
 * Loads a commission list for the mobile number and PIN held in AppUtils and shows it in a
 * ListView. onCreateView inflates the layout, builds the request URL and starts a GetCommisionList
 * task only when the network is available. The task shows a non-cancelable progress dialog, then
 * fetches and parses JSON on a worker thread into commissionArrayList. Back on the main thread it
 * dismisses the dialog and either toasts that nothing was found or binds a new MyCommisionAdapter
 * over the list. The list field is shared between threads and is replaced, not cleared, by each
 * run.
 */
package com.mobile.bonrix.bitturechargenew.fragments;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.mobile.bonrix.bitturechargenew.R;
import com.mobile.bonrix.bitturechargenew.activity.BaseNavigationActivity;
import com.mobile.bonrix.bitturechargenew.adapter.MyCommisionAdapter;
import com.mobile.bonrix.bitturechargenew.model.CommissionModel;
import com.mobile.bonrix.bitturechargenew.utils.AppUtils;
import com.mobile.bonrix.bitturechargenew.utils.ServiceHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCommisionFragment extends BaseFragment {
    ListView mRecyclerView;
    CommissionModel commissionModel;
    /**
     * Created empty in initComponent and replaced with a fresh list at the start of each
     * background run. onPostExecute reads whichever list that run filled.
     */
    List<CommissionModel> commissionArrayList;
    MyCommisionAdapter commissionAdapter;

    ProgressDialog progressDialog;
    /**
     * Scratch values for the entry being parsed; each loop iteration overwrites them before they
     * are copied into a model.
     */
    String status, servicename, commision, surcharge, RechargeType, CommissionType;
    String TAG = "DebitlistFragment";
    private String commission_url;
    @BindView(R.id.pager)
    ViewPager pager;
    public MyCommisionFragment(){

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_mycommision, container, false);
        AppUtils.position=15;
        initComponent(view);

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait.....");
        // The dialog can't be dismissed by the user; it stays up until onPostExecute runs with an
        // attached activity.
        progressDialog.setCancelable(false);

        // The PIN travels as a query parameter, which is why the task's logging masks everything
        // after PinNo= up to the next & or the end.
        commission_url = "https://recharge-portal.example/ReCharge/AndroidApi.asmx/CommissionList?MobileNo=" + AppUtils.RECHARGE_REQUEST_MOBILENO + "&PinNo=" + AppUtils.RECHARGE_REQUEST_PIN;

        // Without a connection no task starts, so no dialog is shown and the list stays empty.
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
        } else {
            new GetCommisionList().execute();
        }


        return view;
    }

    private void initComponent(View view) {
        commissionArrayList = new ArrayList<>();
        mRecyclerView = (ListView) view.findViewById(R.id.rv_Debit);
    }
    /**
     * The host activity must be a BaseNavigationActivity; any other host makes these casts throw
     * ClassCastException.
     */
    @Override
    public void setToolbarForFragment() {
        ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText(getString(R.string.commission));
        ((BaseNavigationActivity) getActivity()).getTabs().setVisibility(View.GONE);
        ((BaseNavigationActivity) getActivity()).getTabs1().setVisibility(View.GONE);
    }
    /**
     * Runs the request off the main thread. doInBackground returns nothing and passes its result
     * through commissionArrayList instead.
     */
    private class GetCommisionList extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            // The PIN is masked before the URL is logged
            Log.d("Daily_report_url", commission_url.replaceAll("PinNo=[^&]*", "PinNo=****"));
            ServiceHelper sh = new ServiceHelper();
            commissionArrayList = new ArrayList<>();
            String jsonStr = null;
            // getString on Status or Message throws JSONException when the key is absent, which
            // ends parsing before any entry is added. A missing Data array does the same.
            try {
                jsonStr = sh.getInfoData(commission_url);
                Log.d("commission_url", commission_url.replaceAll("PinNo=[^&]*", "PinNo=****"));
                Log.d("JSON DATA", jsonStr);
                Log.e("JSON DATA", jsonStr);
                JSONObject jsonObj = new JSONObject(jsonStr);
                status = jsonObj.getString("Status");
                String message = jsonObj.getString("Message");
                Log.e(TAG, "status : " + status);
                Log.e(TAG, "message : " + message);


                JSONArray userData = jsonObj.getJSONArray("Data");
                for(int i = 0; i< userData.length();i++)
                {
                    JSONObject entry = userData.getJSONObject(i);
                    // optString yields an empty string for a missing key, so an entry lacking a
                    // field still becomes a model instead of aborting the loop.
                    servicename = entry.optString("ServiceName");
                    commision = entry.optString("Commission");
                    surcharge = entry.optString("SurCharge");
                    RechargeType = entry.optString("RechargeType");
                    CommissionType = entry.optString("CommissionType");
                    commissionModel = new CommissionModel();
                    commissionModel.setServiceName(servicename);
                    commissionModel.setCommission(commision);
                    commissionModel.setSurCharge(surcharge);
                    commissionModel.setRechargeType(RechargeType);
                    commissionModel.setCommissionType(CommissionType);
                    commissionArrayList.add(commissionModel);
                }
            } catch (final JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // A page left by a rotation has lost its activity, and the dialog's window went with it.
            if (getActivity() == null) {
                return;
            }
            // Dismiss the progress dialog
            progressDialog.dismiss();
            // An empty list covers both a Data array with no entries and any network or parse
            // failure above.
            if (commissionArrayList.size() <= 0) {
                Toast.makeText(getActivity(), "No Data Found ..!", Toast.LENGTH_LONG).show();
            } else {

                progressDialog.dismiss();
                // A new adapter is built per run over the current list, so setting it replaces
                // whatever the ListView showed before.
                commissionAdapter = new MyCommisionAdapter(getActivity(), commissionArrayList);
                mRecyclerView.setAdapter(commissionAdapter);
                commissionAdapter.notifyDataSetChanged();

            }
        }
    }
}
