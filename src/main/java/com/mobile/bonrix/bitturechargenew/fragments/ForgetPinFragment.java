/*
 * Asks the server to handle a forgotten PIN for a ten-digit mobile number and shows its reply.
 * onCreateView builds the progress dialog and wires the submit button to onClick. onClick checks
 * the number's length and the network, fills the number and the fixed "Forgotpin" message into the
 * shared request template, and starts a Downloader with that URL. The Downloader's done turns the
 * reply into an alert whose OK pops the back stack.
 */
package com.mobile.bonrix.bitturechargenew.fragments;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.mobile.bonrix.bitturechargenew.R;
import com.mobile.bonrix.bitturechargenew.utils.AppUtils;
import com.mobile.bonrix.bitturechargenew.webservices.Download;

import java.net.URLEncoder;

/**
 * Forgotten PIN, opened from the login screen: sends "Forgotpin" for the registered mobile number
 * over APIs.aspx and shows the server's reply; OK returns to the login screen.
 */
public class ForgetPinFragment extends Fragment implements View.OnClickListener {

    private EditText et_mobile;
    private Button btn_submit;
    private ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forgetpin, container, false);
        // Built once per view and handed to each Downloader; it is not cancelable, so the back key
        // or a tap outside can't dismiss it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait.....");
        progressDialog.setCancelable(false);
        et_mobile = (EditText) view.findViewById(R.id.et_mobile);
        btn_submit = (Button) view.findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        String mobile = et_mobile.getText().toString().trim();
        // Only the length after trimming is checked, so any ten characters pass and nine or eleven
        // fail; digits are not checked here.
        if (mobile.length() != 10) {
            et_mobile.setError("Please Enter Mobile Number");
            return;
        }
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
            return;
        }
        // Both values are URL-encoded before substitution, so a space or '&' in them can't split
        // the query.
        String url = AppUtils.RECHARGE_REQUEST_URL + AppUtils.RECHARGE_REQUEST_URL_PARAMETERS
                .replace("<mobile_number>", URLEncoder.encode(mobile))
                .replace("<message>", URLEncoder.encode("Forgotpin"));
        new Downloader().execute(url);
    }

    class Downloader extends Download.Task {
        Downloader() {
            super(ForgetPinFragment.this, progressDialog);
        }

        @Override
        protected void done(String result) {
            // A null result stands for a failed request; the server's "</br>" breaks become
            // newlines so the alert shows them as separate lines.
            String msg = result == null ? "Error in sending request." : result.replace("</br>", "\n");
            new AlertDialog.Builder(getActivity()).setTitle("Forgot PIN").setMessage(msg)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            // Removes this fragment from the back stack, so the screen below it
                            // shows again.
                            getParentFragmentManager().popBackStack();
                        }
                    }).show();
        }
    }
}
