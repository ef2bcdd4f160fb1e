/*
 * Changes the user's PIN. The typed old PIN must match AppUtils.RECHARGE_REQUEST_PIN, and then a
 * "Chgpin old new" command is URL-encoded into a request URL. A confirmation dialog shows that
 * command with the current PIN masked, and its OK button starts the Downloader task when a network
 * is available. Downloader fetches the reply off the UI thread; if the reply contains "change
 * successfully", it parses the new PIN back out of the comm field, saves it in default
 * SharedPreferences and restarts MainActivity. The comm and changepin_url fields carry the command
 * from onClick to the task, so they must be set before execute runs.
 */
package com.mobile.bonrix.bitturechargenew.fragments;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.mobile.bonrix.bitturechargenew.R;
import com.mobile.bonrix.bitturechargenew.activity.BaseNavigationActivity;
import com.mobile.bonrix.bitturechargenew.activity.MainActivity;
import com.mobile.bonrix.bitturechargenew.utils.AppUtils;
import com.mobile.bonrix.bitturechargenew.webservices.Download;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ChangepinFragment extends BaseFragment implements View.OnClickListener
{

    private String TAG="ChangepinFragment";
    private View view;
    private EditText et_oldpin,et_newpin;
    private Button btn_changepin;
    ProgressDialog progressDialog;
    private String changepin_url;
    String comm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_changepin, container, false);
        // Overwrites the shared static AppUtils.position with 11 each time this view is created.
        AppUtils.position=11;
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait.....");
        progressDialog.setCancelable(false);
        initComponent(view);
        addComponent();
        return view;
    }


    private void initComponent(View view) {
        et_oldpin = (EditText) view.findViewById(R.id.et_oldpin);
        et_newpin = (EditText) view.findViewById(R.id.et_newpin);
        btn_changepin = (Button) view.findViewById(R.id.btn_submit);
    }

    /**
     * A single listener handles all clicks, and onClick dispatches by comparing the clicked view's
     * identity with btn_changepin.
     */
    private void addComponent() {
        btn_changepin.setOnClickListener(this);
    }

    /**
     * Uses form encoding, so "Chgpin 1234 5678" becomes "Chgpin+1234+5678". Every Java platform
     * must support UTF-8, so the checked exception is only rethrown as an unchecked one.
     */
    private static String encodeQueryValue(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }


    @Override
    public void setToolbarForFragment() {
        ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText(getString(R.string.changepin));
        ((BaseNavigationActivity) getActivity()).getTabs().setVisibility(View.GONE);
        ((BaseNavigationActivity) getActivity()).getTabs1().setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view)
    {
        if (view==btn_changepin)
        {
            String old_pin = et_oldpin.getText().toString();
            String new_pin = et_newpin.getText().toString();

            // The comparison ignores case. An empty or mismatched old PIN stops here, with the
            // error shown on the old-PIN field.
            if (!old_pin.equalsIgnoreCase(AppUtils.RECHARGE_REQUEST_PIN))
            {
                et_oldpin.setError("Please Enter Correct Pin");
                return;
            }
            else if(new_pin.length() <= 0)
            {

                // The new PIN is checked only for being non-empty; no length or character rule
                // applies.
                et_newpin.setError("Please Enter Pin");
                return;
            }
            else
            {
                // Kept in a field rather than a local because onPostExecute reads it later to
                // recover the new PIN.
                comm="Chgpin "+old_pin+" "+new_pin;
                String getpin="";
                // Builds one '*' per character of the stored PIN, so a stored PIN of "1234"
                // becomes "****".
                for (int i = 0; i < AppUtils.RECHARGE_REQUEST_PIN.length(); i++) {
                    getpin += "*";
                }

                // Message shown to the user with the current pin masked
                String getMsg=comm.replace(AppUtils.RECHARGE_REQUEST_PIN, getpin);

                String commUtf8="";
                // Encoding the command keeps its spaces and any '&' or '=' from splitting the
                // query string.
                commUtf8=encodeQueryValue(comm);

                changepin_url="https://mobile-topup.example/ReCharge/APIs.aspx?Mob="+encodeQueryValue(String.valueOf(AppUtils.RECHARGE_REQUEST_MOBILENO))+"&message="+commUtf8+"&source=ANDROID";

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Confirm Details");
                builder.setMessage(getMsg).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Connectivity is checked when the user confirms, not when the form is
                        // validated.
                        if (!AppUtils.isNetworkAvailable(getActivity())) {

                            Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                        } else {
                            // The input fields are cleared as soon as the task starts, which is
                            // fine because the command already lives in comm and changepin_url.
                            new ChangepinFragment.Downloader().execute(changepin_url);
                            et_oldpin.setText("");
                            et_newpin.setText("");
                        }

                    }
                }).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                AlertDialog dialoggg = builder.create();
                dialoggg.show();

            }

        }

    }

    /**
     * Declared as a non-static inner class so it can reach the fragment's progressDialog, comm and
     * TAG.
     */
    class Downloader extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the UI thread, so the dialog appears before the background
            // fetch begins.
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... urls) {


            // Only the first URL passed to execute is fetched.
            return Download.getText(urls[0]);

        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.hide();
            Log.e(TAG,"------>recharge"+result);

            // Success is detected only by this substring in the reply text; a null reply falls
            // through to the else branch.
            if (result != null && result.contains("change successfully")) {


                // Take the last word of the command as the new pin
                String a="";

                // Worked example: "Chgpin 1234 5678" reversed is "8765 4321 nipgC". Its characters
                // before the first space, "8765", reversed back, give "5678".
                String str=comm.trim();
                a= new StringBuffer(str).reverse().toString();

                String b="";
                // indexOf(' ') finds the first space in the reversed text, which is the last space
                // in the command, so the substring before it is the reversed last word. The
                // "Chgpin " prefix guarantees that at least one space exists. If the new PIN was
                // typed with a space, only the part after its last space is kept.
                b=a.trim().substring(0, a.trim().indexOf(' ')).trim();

                String d="";
                d= new StringBuffer(b).reverse().toString().trim();

                SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
                // The value is stored under AppUtils.PIN, and commit writes it synchronously
                // before the dialog appears.
                ed.putString(AppUtils.PIN, d);
                ed.commit();

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Info");
                builder.setMessage(result).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.dismiss();

                        // Starts MainActivity and finishes the current host activity, so this
                        // fragment is discarded.
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        startActivity(intent);
                        getActivity().finish();

                    }
                });
                AlertDialog dialoggg = builder.create();
                dialoggg.show();
            }
            else
            {
                // Any other reply, including null, is shown as-is, and both buttons only dismiss
                // the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Info");
                builder.setMessage(result).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.dismiss();

                    }
                }).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                AlertDialog dialoggg = builder.create();
                dialoggg.show();
            }

        }

    }
}
