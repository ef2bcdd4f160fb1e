/*
 * Sends one of two text commands for a recharge id and shows the server's reply in a dialog.
 * onClick builds the command from the button pressed, asks for confirmation with the PIN masked,
 * and only starts a Downloader after OK. done turns each "</br>" separator in the reply into a
 * dashed line.
 */
package com.mobile.bonrix.bitturechargenew.fragments;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.mobile.bonrix.bitturechargenew.R;
import com.mobile.bonrix.bitturechargenew.activity.BaseNavigationActivity;
import com.mobile.bonrix.bitturechargenew.utils.AppUtils;
import com.mobile.bonrix.bitturechargenew.webservices.Download;


/**
 * Complaint (the home tile "Complaint"): the complaint commands of a transaction row for a recharge
 * id typed in, "com <rechargeId> <pin> NA" and "comstatus <id> <pin>" (a complaint's id is its
 * recharge id) on APIs.aspx; the reply is shown.
 */
public class ComplaintFragment extends BaseFragment implements View.OnClickListener {

    private EditText etRechargeId;
    private ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_complaint, container, false);
        // Set to 10 each time the view is created.
        AppUtils.position = 10;
        etRechargeId = view.findViewById(R.id.et_rechargeid);
        view.findViewById(R.id.btn_complaint).setOnClickListener(this);
        view.findViewById(R.id.btn_complainStatus).setOnClickListener(this);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait.....");
        progressDialog.setCancelable(false);
        return view;
    }

    @Override
    public void setToolbarForFragment() {
        ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText(getString(R.string.complaint));
        ((BaseNavigationActivity) getActivity()).getTabs().setVisibility(View.GONE);
        ((BaseNavigationActivity) getActivity()).getTabs1().setVisibility(View.GONE);
    }

    /** Refuses an empty id, else confirms the command (PIN masked) and sends it. */
    @Override
    public void onClick(View v) {
        String id = etRechargeId.getText().toString().trim();
        // Only an empty id is refused; the text is not checked in any other way.
        if (id.length() == 0) {
            etRechargeId.setError("Enter Valid Complain Id");
            return;
        }
        // Any view other than btn_complaint takes the status branch. For id 12345 the two commands
        // are "com 12345 <pin> NA" and "comstatus 12345 <pin>".
        String command = v.getId() == R.id.btn_complaint ? "com " + id + " " : "comstatus " + id + " ";
        String suffix = v.getId() == R.id.btn_complaint ? " NA" : "";
        // The URL is built before the dialog opens, so editing the field while the dialog is open
        // does not change what is sent.
        final String url = AppUtils.commandUrl(command + AppUtils.RECHARGE_REQUEST_PIN + suffix);
        new AlertDialog.Builder(getActivity())
                .setTitle("Confirm Details")
                .setMessage(command + "****")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The network is checked only when OK is pressed, just before the request.
                        if (!AppUtils.isNetworkAvailable(getActivity())) {
                            Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                        } else {
                            new Downloader().execute(url);
                        }
                    }
                })
                .setNegativeButton("CANCEL", null)
                .create().show();
    }

    private class Downloader extends Download.Task {
        Downloader() {
            super(ComplaintFragment.this, progressDialog);
        }

        @Override
        protected void done(String reply) {
            // A null reply gets a toast instead of the dialog.
            if (reply == null) {
                Toast.makeText(getActivity(), "Server Not Responding", Toast.LENGTH_LONG).show();
                return;
            }
            new AlertDialog.Builder(getActivity())
                    .setTitle("Info")
                    .setMessage(reply.replace("</br>", "\n------------------------\n"))
                    .setPositiveButton("OK", null)
                    .create().show();
        }
    }
}
