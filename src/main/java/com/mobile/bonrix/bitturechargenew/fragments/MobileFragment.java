/*
 * Collects a recharge for a mobile number and sends it, or looks up plans and account details for
 * that number. The radio buttons swap the operator array that both the spinner adapter and
 * operator() read, so the spinner position always indexes the array in use. Each button's id
 * travels into a Downloader as "what". done uses that id to title the reply with the button's text
 * and to choose how to show it: a recharge reply goes straight to showReply, and the others are
 * parsed as JSON by onMplanReply, with the raw text as a fallback.
 */
package com.mobile.bonrix.bitturechargenew.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermissionUtil;
import com.gun0912.tedpermission.normal.TedPermission;
import com.mobile.bonrix.bitturechargenew.R;
import com.mobile.bonrix.bitturechargenew.utils.AppUtils;
import com.mobile.bonrix.bitturechargenew.webservices.Download;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.List;

/**
 * Mobile recharge, a tab of RechargeFragment: prepaid or postpaid, operator, number and amount,
 * sent as "RC <operator> <number> <amount> <pin>" on APIs.aspx. R-offer and plans (MPLAN) fill the
 * amount; the Jio name and the BSNL/Vodafone checks show the MPLAN reply. Views are bound by the
 * committed MobileFragment_ViewBinding, whose clicks all come to onClick.
 */
public class MobileFragment extends Fragment {

    /**
     * These display names also go into the command and the MPLAN templates, and showChecks
     * compares against these exact strings, so renaming one changes what is sent and which row
     * shows.
     */
    static final String[] PREPAID = {"Airtel", "Vodafone", "Idea", "Jio", "BSNL", "MTNL"};
    static final String[] POSTPAID = {"AirtelPostpaid", "VodafonePostpaid", "IdeaPostpaid", "JioPostpaid", "BSNLPostpaid"};

    RadioButton radioprepaid, radiopostpaids;
    RadioGroup rechargegroup;
    TextInputEditText loginMobile, amount;
    TextInputLayout inputEmail, inputAmount;
    Spinner spinnerRechargeOperator;
    Button btn_phonebook, rechargebutton, rechbtprepaidroffer, rechbtprepaidplan, jioname, bsnlinfo, vodafoneinfo, bsnlpostpaidinfo;
    LinearLayout linearMobile, tableRowjio, tableRowbsnl, tableRowvodafone, tableRowvbsnlpostpaid;

    /**
     * Only ever holds PREPAID or POSTPAID itself, never a copy, which the identity check in
     * setOperators depends on.
     */
    private String[] operators = PREPAID;
    private ProgressDialog progressDialog;

    /**
     * Used only when READ_CONTACTS isn't held yet; a grant goes straight on to the contact picker.
     */
    PermissionListener permissionlistener = new PermissionListener() {
        @Override
        public void onPermissionGranted() {
            pickContact();
        }

        @Override
        public void onPermissionDenied(List<String> deniedPermissions) {
            Toast.makeText(getActivity(), "Permission Denied", Toast.LENGTH_SHORT).show();
        }
    };

    public static MobileFragment newInstance(String text) {
        MobileFragment fragment = new MobileFragment();
        Bundle args = new Bundle();
        args.putString("msg", text);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mobile, container, false);
        // Binding must run first, because the filters and listeners below use the bound fields.
        ButterKnife.bind(this, view);
        // Caps the number at 10 characters and the amount at 6; the min argument is not enforced,
        // so recharge and the lookups check the number's length again.
        loginMobile.setFilters(new InputFilter[]{new InputFilterMinMaxLength(0, 10)});
        amount.setFilters(new InputFilter[]{new InputFilterMinMaxLength(0, 6)});
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait.....");
        progressDialog.setCancelable(false);
        // position indexes operators, which setOperators always swaps together with the adapter,
        // so the two stay in step.
        spinnerRechargeOperator.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                showChecks(operators[position]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Chooses the list from the postpaid button's current state rather than always starting
        // with prepaid.
        setOperators(radiopostpaids.isChecked() ? POSTPAID : PREPAID);
        return view;
    }

    /** The operator list of prepaid or postpaid; R-offer and plans are for prepaid only. */
    private void setOperators(String[] list) {
        operators = list;
        spinnerRechargeOperator.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.spinner, list));
        // An identity comparison, which is correct because operators only ever holds one of the
        // two arrays themselves.
        int offers = list == PREPAID ? View.VISIBLE : View.GONE;
        rechbtprepaidroffer.setVisibility(offers);
        rechbtprepaidplan.setVisibility(offers);
        // A new adapter starts at position 0, so the rows follow the first operator; switching to
        // postpaid shows no row, because AirtelPostpaid has none.
        showChecks(list[0]);
    }

    /** The check row of the chosen operator, the others hidden. */
    private void showChecks(String operator) {
        // At most one row is visible, because the four names differ; any other operator hides all
        // four.
        tableRowjio.setVisibility(operator.equals("Jio") ? View.VISIBLE : View.GONE);
        tableRowbsnl.setVisibility(operator.equals("BSNL") ? View.VISIBLE : View.GONE);
        tableRowvodafone.setVisibility(operator.equals("Vodafone") ? View.VISIBLE : View.GONE);
        tableRowvbsnlpostpaid.setVisibility(operator.equals("BSNLPostpaid") ? View.VISIBLE : View.GONE);
    }

    private String operator() {
        // The position stays inside operators because the adapter is built from the same array.
        return operators[spinnerRechargeOperator.getSelectedItemPosition()];
    }

    /** An MPLAN template with the number, operator and circle (none: the page has no circle) filled in. */
    private String mplan(String template) {
        // Both circle placeholders become empty strings; the number goes in as typed, without
        // URL-encoding.
        return template.replace("<mobi>", loginMobile.getText().toString()).replace("<optr>", operator())
                .replace("<cirl>", "").replace("<cir>", "");
    }

    public void onClick(View v) {
        // Radio clicks swap the operator list; every other case sends a request tagged with the
        // clicked id, which done reads later.
        switch (v.getId()) {
            case R.id.radioprepaid:
                setOperators(PREPAID);
                break;
            case R.id.radiopostpaids:
                setOperators(POSTPAID);
                break;
            case R.id.btn_phonebook:
                // If the permission is already held, the picker opens at once; otherwise
                // TedPermission asks, and permissionlistener carries on.
                if (TedPermissionUtil.isGranted(Manifest.permission.READ_CONTACTS)) {
                    pickContact();
                } else {
                    TedPermission.create()
                            .setPermissionListener(permissionlistener)
                            .setPermissions(Manifest.permission.READ_CONTACTS)
                            .check();
                }
                break;
            case R.id.rechargebutton:
                recharge();
                break;
            case R.id.rechbtprepaidplan:
                // Plans are sent without the ten-character check that the cases below apply.
                send(v.getId(), mplan(AppUtils.SIMPLE_PLAN_URL));
                break;
            case R.id.rechbtprepaidroffer:
            case R.id.jioname:
            case R.id.bsnlinfo:
            case R.id.vodafoneinfo:
            case R.id.bsnlpostpaidinfo:
                // One length check covers all five lookups; only exactly ten characters pass, and
                // the input filter already blocks anything longer.
                if (loginMobile.getText().length() != 10) {
                    Toast.makeText(getActivity(), "Invalid Mobile Number.", Toast.LENGTH_LONG).show();
                } else if (v.getId() == R.id.rechbtprepaidroffer) {
                    send(v.getId(), mplan(AppUtils.ROFFER_URL));
                } else if (v.getId() == R.id.jioname) {
                    send(v.getId(), mplan(AppUtils.JIONAME_INFO_URL));
                } else if (v.getId() == R.id.bsnlinfo) {
                    send(v.getId(), mplan(AppUtils.VALIDATECHECK_BSNL_URL));
                } else if (v.getId() == R.id.vodafoneinfo) {
                    send(v.getId(), mplan(AppUtils.VALIDATECHECK_VODAFONE_URL));
                } else {
                    // The only id left here is bsnlpostpaidinfo.
                    send(v.getId(), mplan(AppUtils.BSNLPOSTPAID_INFO_URL));
                }
                break;
        }
    }

    /** Checks the number and amount, confirms the command (PIN masked), then sends it. */
    private void recharge() {
        String number = loginMobile.getText().toString();
        String rs = amount.getText().toString();
        if (number.length() != 10) {
            Toast.makeText(getActivity(), "Invalid Mobile Number.", Toast.LENGTH_LONG).show();
            return;
        }
        if (rs.length() == 0) {
            Toast.makeText(getActivity(), "Invalid Amount.", Toast.LENGTH_LONG).show();
            return;
        }
        // The trailing space lets the PIN be appended for sending while the dialog shows "****" in
        // its place, e.g. "RC Jio 9876543210 199 ****".
        String command = "RC " + operator() + " " + number + " " + rs + " ";
        // The URL with the real PIN is built now and captured by the OK listener, so the
        // confirmation text never contains the PIN.
        final String url = AppUtils.commandUrl(command + AppUtils.RECHARGE_REQUEST_PIN);
        new AlertDialog.Builder(getActivity())
                .setTitle("Confirm Details")
                .setMessage(command + "****")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Tagged with the recharge button's id, so done takes the recharge branch
                        // and clears the form.
                        send(R.id.rechargebutton, url);
                    }
                })
                .setNegativeButton("CANCEL", null)
                .create().show();
    }

    private void send(int what, String url) {
        // Every request passes through here, so recharge and all the lookups share this network
        // check.
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
        } else {
            new Downloader(what).execute(url);
        }
    }

    private void pickContact() {
        // The pick is narrowed to phone entries, so the returned URI points at a row whose NUMBER
        // column onActivityResult can read.
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
        // onActivityResult looks for request code 5 to recognise this pick.
        startActivityForResult(intent, 5);
    }

    /** A picked contact's number: its last ten digits. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and a null intent are ignored.
        if (requestCode != 5 || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        Uri result = data.getData();
        Cursor cr = getActivity().getContentResolver().query(result,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        if (cr != null) {
            if (cr.moveToNext()) {
                // Strips every non-digit, so "+91 98765-43210" becomes "919876543210" and the last
                // ten digits, "9876543210", are kept; a number with fewer than ten digits leaves
                // the field unchanged.
                String phone = cr.getString(0).replaceAll("\\D", "");
                if (phone.length() >= 10) {
                    loginMobile.setText(phone.substring(phone.length() - 10));
                }
            }
            // The cursor is closed whether or not a row was found.
            cr.close();
        }
    }

    /** The reply of a recharge, a check or a DTH booking, in the recharge pages' dialog. */
    static void showReply(Context context, String title, String message) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customdialog);
        // Full width, with the height fitted to the message.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((TextView) dialog.findViewById(R.id.textViewtitle1)).setText(title);
        ((TextView) dialog.findViewById(R.id.textViewmsg1)).setText(message);
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        };
        dialog.findViewById(R.id.BTN_OK1).setOnClickListener(close);
        // Both buttons only dismiss the dialog; neither acts on the reply.
        dialog.findViewById(R.id.BTN_CANCEL1).setOnClickListener(close);
        dialog.show();
    }

    /** R-offer or plans: one row per record ("Rs. <rs>  <desc>"); a tap puts its amount in the form. */
    private void showPlans(String title, final JSONArray records) throws Exception {
        // A record missing "rs" or "desc" makes getString throw, and the catch in done then shows
        // the raw reply instead.
        String[] rows = new String[records.length()];
        for (int i = 0; i < rows.length; i++) {
            JSONObject record = records.getJSONObject(i);
            rows[i] = "Rs. " + record.getString("rs") + "  " + record.getString("desc");
        }
        new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setItems(rows, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Rows and records share indices, so the tapped position picks its own
                        // record's amount.
                        amount.setText(records.optJSONObject(which).optString("rs"));
                    }
                })
                .create().show();
    }

    /** An MPLAN reply: {"status":"1","records":[...]} on success, else its "message". */
    private void onMplanReply(int what, String title, String reply) throws Exception {
        // Throws if the reply isn't JSON; done catches that and shows the raw text.
        JSONObject json = new JSONObject(reply);
        JSONArray records = json.optJSONArray("records");
        // Anything other than status "1" with a non-empty records array shows the reply's message,
        // or "No Record Found" if it has none.
        if (!"1".equals(json.optString("status")) || records == null || records.length() == 0) {
            showReply(getActivity(), title, json.optString("message", "No Record Found"));
        } else if (what == R.id.rechbtprepaidroffer || what == R.id.rechbtprepaidplan) {
            showPlans(title, records);
        } else {
            // The Jio, BSNL and Vodafone checks list every key of every record as "key : value"
            // lines; trim drops the final newline.
            StringBuilder text = new StringBuilder();
            for (int i = 0; i < records.length(); i++) {
                JSONObject record = records.getJSONObject(i);
                for (Iterator<String> keys = record.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    text.append(key).append(" : ").append(record.getString(key)).append("\n");
                }
            }
            showReply(getActivity(), title, text.toString().trim());
        }
    }

    private class Downloader extends Download.Task {
        /**
         * The id of the button that started this request; it supplies the reply's title and
         * decides how the reply is handled.
         */
        private final int what;

        Downloader(int what) {
            super(MobileFragment.this, progressDialog);
            this.what = what;
        }

        @Override
        protected void done(String reply) {
            // The title is the clicked button's own text, looked up in this fragment's view by the
            // stored id.
            String title = ((TextView) getView().findViewById(what)).getText().toString();
            if (reply == null) {
                // A null reply means the request failed; the form is left as it was.
                Toast.makeText(getActivity(), "Server Not Responding", Toast.LENGTH_LONG).show();
            } else if (what == R.id.rechargebutton) {
                // The form is cleared whenever a recharge gets any reply, whatever that reply
                // says.
                loginMobile.setText("");
                amount.setText("");
                // The server's line breaks become dashed separators between lines.
                showReply(getActivity(), "Mobile Recharge", reply.replace("</br>", "\n------------------------\n"));
            } else {
                try {
                    onMplanReply(what, title, reply);
                } catch (Exception e) {
                    // Any JSON or field error in the lookup path falls back to showing the reply
                    // as received.
                    showReply(getActivity(), title, reply);
                }
            }
        }
    }
}
