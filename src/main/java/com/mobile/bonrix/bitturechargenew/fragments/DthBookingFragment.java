/*
 * Runs a chain of three requests: the service list loads when the view is created, choosing a
 * service loads its schemes, and the book button sends the booking command for the chosen scheme.
 * Each request is tagged SERVICES, SCHEMES or BOOK so that Downloader.done routes the reply. The
 * services and schemes lists are kept in the same order as their spinner adapters, so a spinner
 * position indexes them directly. A reply that cannot be parsed as services or schemes is shown as
 * raw text, and so is every booking reply.
 */
package com.mobile.bonrix.bitturechargenew.fragments;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.mobile.bonrix.bitturechargenew.R;
import com.mobile.bonrix.bitturechargenew.activity.BaseNavigationActivity;
import com.mobile.bonrix.bitturechargenew.model.DthPlanModel;
import com.mobile.bonrix.bitturechargenew.utils.AppUtils;
import com.mobile.bonrix.bitturechargenew.webservices.Download;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * DTH booking (the home tile "DTH"): a DTH service and one of its schemes (APIAndroid.aspx
 * DTHSERVICE / DTHSCHEME), the customer's mobile, then "DTHBOOK <schemeId> <mobile> <amount> <pin>"
 * on APIs.aspx; the reply is shown.
 */
public class DthBookingFragment extends BaseFragment {

    /**
     * Tags that tell Downloader.done how to handle each reply.
     */
    private static final int SERVICES = 1, SCHEMES = 2, BOOK = 3;

    private Spinner spinnerService, spinnerScheme;
    private TextView tvScheme, dthMobile;
    private ProgressDialog progressDialog;
    /** id, name of each service. */
    private final List<String[]> services = new ArrayList<>();
    /**
     * Same order as the names in the scheme spinner's adapter.
     */
    private final List<DthPlanModel> schemes = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dthbooking, container, false);
        spinnerService = view.findViewById(R.id.spinner_dthservice);
        spinnerScheme = view.findViewById(R.id.spinner_dthscheme);
        tvScheme = view.findViewById(R.id.tv_scheme);
        dthMobile = view.findViewById(R.id.dth_mobile);
        dthMobile.setFilters(new InputFilter[]{new InputFilterMinMaxLength(0, 10)});
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait.....");
        progressDialog.setCancelable(false);
        spinnerService.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // A Spinner reports a selection for the first item once its new adapter is laid
                // out, so the first service's schemes load without a tap.
                send(SCHEMES, AppUtils.DTH_PAYMENT_REQUEST_URL + credentials(AppUtils.DTH_SCHEME_REQUEST_URL_PARAMETERS)
                        .replace("<comm>", "DTHSCHEME").replace("<serviceid>", services.get(position)[0]));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spinnerScheme.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // The position is a valid index into schemes because onSchemes fills the list and
                // the spinner names in one loop.
                DthPlanModel scheme = schemes.get(position);
                tvScheme.setText("Amount : Rs. " + scheme.getSchemeAmount() + "\n" + scheme.getRemark());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        view.findViewById(R.id.btn_dthbook).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                book();
            }
        });
        // The first request; its result fills spinnerService, and that starts the scheme request.
        send(SERVICES, AppUtils.DTH_PAYMENT_REQUEST_URL
                + credentials(AppUtils.DTH_PAYMENT_REQUEST_URL_PARAMETERS).replace("<comm>", "DTHSERVICE"));
        return view;
    }

    @Override
    public void setToolbarForFragment() {
        ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText(getString(R.string.dth_booking));
        ((BaseNavigationActivity) getActivity()).getTabs().setVisibility(View.GONE);
        ((BaseNavigationActivity) getActivity()).getTabs1().setVisibility(View.GONE);
    }

    /**
     * Fills only the two credential placeholders; callers replace "<comm>" and any others.
     */
    private static String credentials(String parameters) {
        return parameters.replace("<mobileno>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                .replace("<pinnumber>", AppUtils.RECHARGE_REQUEST_PIN);
    }

    /** Checks the scheme and the number, confirms the command (PIN masked), then books. */
    private void book() {
        String mobile = dthMobile.getText().toString();
        // An empty scheme list means no service has loaded or its schemes failed to parse, so
        // booking is blocked.
        if (schemes.isEmpty()) {
            Toast.makeText(getActivity(), "Select Scheme.", Toast.LENGTH_LONG).show();
            return;
        }
        // Only the length is checked; digits are not.
        if (mobile.length() != 10) {
            Toast.makeText(getActivity(), "Invalid Mobile Number.", Toast.LENGTH_LONG).show();
            return;
        }
        DthPlanModel scheme = schemes.get(spinnerScheme.getSelectedItemPosition());
        // For scheme id 7, mobile 9876543210 and amount 299 this gives "DTHBOOK 7 9876543210 299
        // ", and the PIN is appended only in the URL.
        String command = "DTHBOOK " + scheme.getId() + " " + mobile + " " + scheme.getSchemeAmount() + " ";
        final String url = AppUtils.commandUrl(command + AppUtils.RECHARGE_REQUEST_PIN);
        new AlertDialog.Builder(getActivity())
                .setTitle("Confirm Details")
                .setMessage(scheme.getDthServiceName() + " " + scheme.getSchemeType() + "\n" + command + "****")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Goes through send, so the network is checked when OK is pressed.
                        send(BOOK, url);
                    }
                })
                .setNegativeButton("CANCEL", null)
                .create().show();
    }

    private void send(int what, String url) {
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
        } else {
            new Downloader(what).execute(url);
        }
    }

    /** "id,name#id,name#": the services. */
    private void onServices(String reply) {
        services.clear();
        List<String> names = new ArrayList<>();
        // For "1,Tata#2,Dish#" the split gives "1,Tata" and "2,Dish"; split drops the trailing
        // empty piece.
        for (String entry : reply.trim().split("#")) {
            int comma = entry.indexOf(',');
            // Entries with no comma, or with a comma first (an empty id), are skipped.
            if (comma > 0) {
                // The name is everything after the first comma, so a name may itself contain
                // commas.
                services.add(new String[]{entry.substring(0, comma), entry.substring(comma + 1)});
                names.add(entry.substring(comma + 1));
            }
        }
        // The new adapter resets the selection, and the listener then requests schemes for the
        // first service.
        spinnerService.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.spinner, names));
    }

    /** The JSON array of the service's schemes. */
    private void onSchemes(String reply) throws Exception {
        schemes.clear();
        List<String> names = new ArrayList<>();
        // A reply that is not a JSON array throws; done catches it and shows the reply as text.
        JSONArray rows = new JSONArray(reply);
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            DthPlanModel scheme = new DthPlanModel();
            scheme.setId(row.getString("Id"));
            scheme.setDthServiceId(row.getString("DthServiceId"));
            scheme.setDthServiceName(row.getString("DthServiceName"));
            scheme.setSchemeType(row.getString("SchemeType"));
            scheme.setSchemeAmount(row.getString("SchemeAmount"));
            scheme.setRemark(row.getString("Remark"));
            schemes.add(scheme);
            names.add(scheme.getSchemeType() + " - Rs. " + scheme.getSchemeAmount());
        }
        // Clears the old scheme's text; the scheme spinner's listener fills it again when a scheme
        // is selected.
        tvScheme.setText("");
        spinnerScheme.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.spinner, names));
    }

    private void showReply(String message) {
        MobileFragment.showReply(getActivity(), getString(R.string.dth_booking), message.replace("</br>", "\n------------------------\n"));
    }

    private class Downloader extends Download.Task {
        private final int what;

        Downloader(int what) {
            super(DthBookingFragment.this, progressDialog);
            this.what = what;
        }

        @Override
        protected void done(String reply) {
            // A null reply gets a toast, and no list or field is changed.
            if (reply == null) {
                Toast.makeText(getActivity(), "Server Not Responding", Toast.LENGTH_LONG).show();
                return;
            }
            try {
                if (what == SERVICES) {
                    onServices(reply);
                } else if (what == SCHEMES) {
                    onSchemes(reply);
                } else {
                    // Reached only for BOOK: the number is cleared, so another booking needs it
                    // typed again.
                    dthMobile.setText("");
                    showReply(reply);
                }
            } catch (Exception e) {
                // Any services or schemes reply that failed to parse is shown to the user as raw
                // text.
                showReply(reply);
            }
        }
    }
}
