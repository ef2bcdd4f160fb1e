/*
 * Lists the commission for each day of a chosen date range. onCreateView fills both date fields
 * with today, wires them to date pickers and the submit button to loadList, then loads once
 * straight away. loadList builds the request from the stored mobile number and PIN and the two
 * fields' text. GetCommission parses the reply's "Data" rows into models, then formats each as a
 * date and a two-decimal amount in the list view.
 */
package com.mobile.bonrix.bitturechargenew.fragments;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.mobile.bonrix.bitturechargenew.R;
import com.mobile.bonrix.bitturechargenew.activity.BaseNavigationActivity;
import com.mobile.bonrix.bitturechargenew.model.DailyStatementsModel;
import com.mobile.bonrix.bitturechargenew.utils.AppUtils;
import com.mobile.bonrix.bitturechargenew.webservices.Download;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * DateWise Commission (the home tile): the commission earned on each day between two dates
 * (AndroidApi.asmx/DateWiseCommission, a call named after the Cashback page's CommissionList),
 * one DailyStatementsModel per day with its commission in compayin.
 */
public class MyCommisionDatewiseFragment extends BaseFragment {

    private EditText etStartDate, etEndDate;
    private ListView listView;
    private ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_datewise, container, false);
        AppUtils.position = 14;
        etStartDate = view.findViewById(R.id.et_startdate);
        etEndDate = view.findViewById(R.id.et_enddate);
        listView = view.findViewById(R.id.lazyList);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait.....");
        progressDialog.setCancelable(false);
        dateField(etStartDate);
        dateField(etEndDate);
        view.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadList();
            }
        });
        // The first load runs with both dates set to today.
        loadList();
        return view;
    }

    @Override
    public void setToolbarForFragment() {
        ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText(getString(R.string.datewise_commission));
        ((BaseNavigationActivity) getActivity()).getTabs().setVisibility(View.GONE);
        ((BaseNavigationActivity) getActivity()).getTabs1().setVisibility(View.GONE);
    }

    /** Today in the field, yyyy-MM-dd; a tap picks another day. */
    static void dateField(final EditText field) {
        // Locale.US keeps the digits ASCII whatever the device locale, because this text goes into
        // the request URL.
        field.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
        field.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh Calendar is made on each tap, so the picker opens at today rather than
                // at the date the field shows.
                final Calendar calendar = Calendar.getInstance();
                new DatePickerDialog(field.getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        // DatePicker months are zero-based like Calendar's, so they pass straight
                        // through.
                        calendar.set(year, month, day);
                        field.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime()));
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
    }

    private void loadList() {
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
        } else {
            // The field text and credentials are concatenated without encoding; the dates carry
            // the yyyy-MM-dd text written by dateField.
            new GetCommission().execute(AppUtils.RECHARGE_REQUEST_URL1 + "DateWiseCommission?MobileNo="
                    + AppUtils.RECHARGE_REQUEST_MOBILENO + "&PinNo=" + AppUtils.RECHARGE_REQUEST_PIN
                    + "&StartDate=" + etStartDate.getText() + "&EndDate=" + etEndDate.getText());
        }
    }

    private class GetCommission extends Download.Task {
        GetCommission() {
            super(MyCommisionDatewiseFragment.this, progressDialog);
        }

        @Override
        protected void done(String reply) {
            List<DailyStatementsModel> days = new ArrayList<>();
            try {
                // A null or non-JSON reply, a missing "Data" array or a bad field throws here;
                // nothing is listed, a toast asks the user to retry, and the list keeps whatever
                // it showed before.
                JSONArray rows = new JSONObject(reply).getJSONArray("Data");
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    DailyStatementsModel day = new DailyStatementsModel();
                    day.setCreatedDate(row.getString("CreatedDate"));
                    // The commission arrives as a string and is parsed, so "12.5" gives 12.5 and a
                    // non-number throws into the catch.
                    day.setCompayin(Double.valueOf(row.getString("Commission")));
                    days.add(day);
                }
            } catch (Exception e) {
                com.mobile.bonrix.bitturechargenew.utils.Log.e("MyCommisionDatewise", "commission : " + e);
                Toast.makeText(getActivity(), "Unable to load commission, please try again", Toast.LENGTH_LONG).show();
                return;
            }
            List<String> lines = new ArrayList<>();
            for (DailyStatementsModel day : days) {
                // CreatedDate is expected as "/Date(" followed by 13 digits of epoch milliseconds;
                // substring(6, 19) takes exactly those digits, and a shorter string throws here,
                // outside the try.
                Date date = new Date(Long.parseLong(day.getCreatedDate().substring(6, 19)));
                // The date is formatted in the device's time zone, and the amount always shows two
                // decimals, so 12.5 appears as "Rs. 12.50".
                lines.add(new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(date)
                        + "\nCommission : Rs. " + String.format(Locale.US, "%.2f", day.getCompayin()));
            }
            // The adapter is replaced even when there are no rows, so an earlier range's rows are
            // cleared.
            listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, lines));
            if (lines.isEmpty()) {
                Toast.makeText(getActivity(), ReportFragment.NO_DATA, Toast.LENGTH_LONG).show();
            }
        }
    }
}
