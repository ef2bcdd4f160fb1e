/*
 * Screen for ordering a Google Play voucher code and viewing recent transactions. The recharge
 * button checks the customer number and amount, shows them in a confirmation dialog, then sends a
 * request built from them through Downloader. The reply is shown in one of two dialogs, depending
 * on whether a usable operator id can be cut from it. When the view is created, and on the refresh
 * button or a swipe, GetTransactionList fetches the last five transactions as JSON and shows them
 * in a RecyclerView. Both tasks share progressDialog, and the static contfrggrech holds the
 * hosting activity for hideKeyboard and the contact lookup that fills the customer field.
 */
package com.mobile.bonrix.bitturechargenew.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermissionUtil;
import com.gun0912.tedpermission.normal.TedPermission;
import com.mobile.bonrix.bitturechargenew.R;
import com.mobile.bonrix.bitturechargenew.Rechargexp;
import com.mobile.bonrix.bitturechargenew.adapter.TransactionAdapter;
import com.mobile.bonrix.bitturechargenew.model.TranscationModel;
import com.mobile.bonrix.bitturechargenew.utils.AppUtils;
import com.mobile.bonrix.bitturechargenew.utils.DebugLog;
import com.mobile.bonrix.bitturechargenew.webservices.Download;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment whose input views are bound by ButterKnife in onCreateView; the other views are looked
 * up by id in initComponent.
 */
public class GplayFragment extends BaseFragment {
    /**
     * Log tag used by GetTransactionList when it logs the request result, the parsed status and
     * any errors.
     */
    private String TAG = "DthFragment";
    @BindView(R.id.customer)
    TextInputEditText customer;
    @BindView(R.id.input_customer)
    TextInputLayout inputCustomer;
    @BindView(R.id.dth_amount)
    TextInputEditText dthAmount;
    @BindView(R.id.input_dth_amount)
    TextInputLayout inputDthAmount;
    @BindView(R.id.button_dth)
    Button buttonDth;
    @BindView(R.id.btn_phonebook)
    Button btn_phonebook;
    Rechargexp rechargexp;
    /**
     * Shared by Downloader and GetTransactionList, which both show it in onPreExecute; it is
     * created as non-cancelable in onCreateView before the first task starts.
     */
    ProgressDialog progressDialog;
    /**
     * url and Message are written by onClick and read later by the confirm dialog's OK listener;
     * status receives the "Status" value of the last transaction-list reply.
     */
    String url, Message, Plan_url, status,transaction_list_url;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    TransactionAdapter transactionAdapter;
    private TranscationModel transcationModel;
    /**
     * Created empty in initComponent, cleared at the start of every GetTransactionList run and
     * refilled from its JSON, then handed to a new TransactionAdapter.
     */
    private ArrayList<TranscationModel> transctionListArrayList;
    private RecyclerView recyclerView;
    /**
     * Static reference to the hosting activity, set in onCreateView and read by the static
     * hideKeyboard and by onActivityResult.
     */
    static Context contfrggrech;
    FloatingActionButton fab_refresh;
    FloatingActionButton fab_up;
    LinearLayout linear_mobile;


    /**
     * Only logs the outcome: a grant does not open the contact picker, so the user has to tap the
     * phone-book button again.
     */
    PermissionListener permissionlistener = new PermissionListener() {
        @Override
        public void onPermissionGranted() {
            System.out.println("permission granted==============");
        }

        @Override
        public void onPermissionDenied(List<String> deniedPermissions) {
            System.out.println("permission denied==============" + deniedPermissions.toString());
        }
    };

    @Override
    public void setToolbarForFragment() {

    }

    public GplayFragment() {
        // Required empty public constructor
    }

    /**
     * Stores str_data in the arguments bundle under the key "msg".
     */
    public static GplayFragment newInstance(String str_data) {
        GplayFragment activationFragment = new GplayFragment();

        Bundle args = new Bundle();
        args.putString("msg", str_data);
        activationFragment.setArguments(args);
        return activationFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the static reference only if it still points at this fragment's activity, so a
        // value set by another instance for a newer activity is kept.
        if (contfrggrech == getActivity()) {
            contfrggrech = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        {
            View view = inflater.inflate(R.layout.fragment_gplay, container, false);
            // Binding must happen before initComponent, which attaches a listener to the bound
            // btn_phonebook.
            ButterKnife.bind(this, view);
            // Records RechargeFragment.POSITION_GPLAY in the shared AppUtils.position field when
            // this screen is shown.
            AppUtils.position = RechargeFragment.POSITION_GPLAY;
            contfrggrech = getActivity();
            initComponent(view);

            // Uses the AppUtils mobile number and PIN with PageSize=5; every later refresh reads
            // this field, so it has to be set before any GetTransactionList runs.
            transaction_list_url = "https://recharge-api.example/ReCharge/AndroidApi.asmx/LastTransaction?MobileNo="+ AppUtils.RECHARGE_REQUEST_MOBILENO +"&PinNo="+AppUtils.RECHARGE_REQUEST_PIN+"&PageSize=5";
            rechargexp = (Rechargexp) getActivity().getApplication();
            // Must exist before the task below starts, because GetTransactionList.onPreExecute
            // shows it.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please wait.....");
            progressDialog.setCancelable(false);
            // Every path that loads transactions first checks network availability and only shows
            // a toast when there is none.
            if (AppUtils.isNetworkAvailable(getActivity()) == false) {
                Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
            } else {
                new GetTransactionList().execute();
            }
            return view;
        }
    }

    /**
     * Looks up the list, the input panel and both floating buttons, then wires the phone-book,
     * refresh, toggle and swipe handlers.
     */
    private void initComponent(View view) {
        transctionListArrayList = new ArrayList<>();
        linear_mobile = view.findViewById(R.id.linear_dth);
        recyclerView = view.findViewById(R.id.rv_Debit);
        fab_refresh = view.findViewById(R.id.fab);
        fab_up = view.findViewById(R.id.fab_up);
        fab_refresh.setImageResource(R.drawable.refresh);

        btn_phonebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With READ_CONTACTS already granted, opens a picker limited to phone entries
                // using request code 5, which onActivityResult checks; without it, only the
                // permission request runs.
                if (TedPermissionUtil.isGranted(Manifest.permission.READ_CONTACTS)) {

                    System.out.println("alll granted==============");
                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                    startActivityForResult(intent, 5);

                } else {

                    System.out.println("notttt granted==============");
                    TedPermission.create()
                            .setPermissionListener(permissionlistener)
                            .setPermissions(Manifest.permission.READ_CONTACTS)
                            .check();
                }

            }
        });

        fab_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppUtils.isNetworkAvailable(getActivity()) == false) {
                    Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                } else {
                    new GetTransactionList().execute();
                }
            }
        });
        fab_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the input panel; isShown is also false when an ancestor view is hidden,
                // in which case the panel is set visible.
                if (linear_mobile.isShown()) {
                    linear_mobile.setVisibility(View.GONE);

                } else {

                    linear_mobile.setVisibility(View.VISIBLE);

                }
            }
        });

        swiperefresh(view);
    }

    private void swiperefresh(View view) {
        mSwipeRefreshLayout = view.findViewById(R.id.mSwipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // After 100 ms the swipe spinner is stopped and a new load starts, which
                        // shows the blocking progress dialog instead.
                        mSwipeRefreshLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mSwipeRefreshLayout.setRefreshing(false);
                                if (AppUtils.isNetworkAvailable(getActivity()) == false) {
                                    Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                                } else {
                                    new GetTransactionList().execute();
                                }

                            }
                        }, 100);
                    }


                }
        );
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimaryDark,
                R.color.colorPrimaryDark);
    }

    /**
     * The first check rejects an empty customer field and the second an empty amount; the request
     * is built only when both have text.
     */
    @OnClick({R.id.button_dth})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_dth:
                if (customer.getText().length() == 0) {
                    Toast.makeText(getActivity(), "Invalid Customer Number.", Toast.LENGTH_LONG).show();
                } else if (dthAmount.getText().length() <= 0) {
                    Toast.makeText(getActivity(), "Invalid Amount.", Toast.LENGTH_LONG).show();
                } else {
                    if (customer.getText().length() > 0 && dthAmount.getText().length() >= 0) {
                        // Each field is passed through Uri.encode, so a space becomes %20 while
                        // the literal '+' separators stay; for example customer "AB 1" and amount
                        // "100" give message=BP+GooglePlayCode+AB%201-NA-NA-NA-NA+100+ followed by
                        // the PIN.
                        url = "https://recharge-api.example/ReCharge/APIs.aspx?Mob=" + AppUtils.RECHARGE_REQUEST_MOBILENO + "&message=BP+GooglePlayCode+" + Uri.encode(customer.getText().toString()) + "-NA-NA-NA-NA+" + Uri.encode(dthAmount.getText().toString()) + "+" + AppUtils.RECHARGE_REQUEST_PIN + "&source=ANDROID";
                        // Confirmation text in the same format as the request, but with "****"
                        // where the PIN goes.
                        Message = "BP GooglePlayCode " + customer.getText().toString() + "-NA-NA-NA-NA " + dthAmount.getText().toString() + " ****";
                        AlertDialog.Builder alertbox = new AlertDialog.Builder(getActivity());
                        alertbox.setTitle("Confirm Details");
                        alertbox.setMessage(Message)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface arg0, int arg1) {
                                        // The network is checked again when OK is tapped; if it is
                                        // unavailable, the inputs are left as typed so the user
                                        // can retry.
                                        if (AppUtils.isNetworkAvailable(getActivity()) == false) {
                                            Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                                        } else {

                                            // The inputs are cleared only after the request has
                                            // been started with the stored url.
                                            new Downloader().execute(url);
                                            dthAmount.setText("");
                                            customer.setText("");
                                            Message = "";
                                        }
                                    }
                                }).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertbox.create().show();
                    }
                }
                break;
        }
    }

    /**
     * Static, so it depends on contfrggrech; any exception, including one from a null reference
     * after onDestroyView, is caught and the call does nothing.
     */
    public static void hideKeyboard() {
        try {
            InputMethodManager inputManager = (InputMethodManager) contfrggrech
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            View v = ((Activity) contfrggrech).getWindow().getDecorView();
            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        } catch (Exception e) {

        }

    }

    /**
     * Cancelable dialog that shows the reply; OK copies operator_id to the clipboard, and the
     * second button opens a share chooser with operator_id as plain text.
     */
    private void getInfoDialogcopy(String str_data, final String operator_id) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.voucherdialog);
        // The layout size is set after setContentView so the dialog fills the screen width and
        // wraps its height.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        try {
            // A failure to set the window animation is ignored and the dialog still shows.
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
        } catch (Exception e) {

        }
        TextView textView = dialog.findViewById(R.id.textViewmsg1);
        String msg = str_data + "\n\nTo COPY or SHARE GooglePlay Voucher Code please Click on any below Button.";
        textView.setText(msg);
        textView.setMovementMethod(new ScrollingMovementMethod());
        dialog.setCancelable(true);

        Button dialogbuttonok = dialog.findViewById(R.id.BTN_OK1);
        dialogbuttonok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                String title = "Code Copied";
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText(title, operator_id);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(getActivity(), "Code Copied", Toast.LENGTH_SHORT).show();

            }
        });
        Button dialogbuttoncancel = dialog.findViewById(R.id.BTN_CANCEL1);
        dialogbuttoncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                try {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, operator_id);
                    startActivity(Intent.createChooser(sendIntent, "Share with..."));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dialog.show();
    }

    /**
     * Non-cancelable reply dialog; both buttons dismiss it and replace this screen with a new
     * RechargeFragment, so closing it always leaves this screen.
     */
    private void getInfoDialog(String Message) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customdialog);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        try {
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
        } catch (Exception e) {

        }
        TextView textViewtitle = dialog.findViewById(R.id.textViewtitle1);
        textViewtitle.setText("GooglePlay Voucher");
        TextView textView = dialog.findViewById(R.id.textViewmsg1);
        textView.setText(Message);
        textView.setMovementMethod(new ScrollingMovementMethod());
        dialog.setCancelable(false);

        Button dialogbuttonok = dialog.findViewById(R.id.BTN_OK1);
        dialogbuttonok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                replaceFragment(new RechargeFragment(), R.id.container, RechargeFragment.class.getName());
            }
        });
        Button dialogbuttoncancel = dialog.findViewById(R.id.BTN_CANCEL1);
        dialogbuttoncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                replaceFragment(new RechargeFragment(), R.id.container, RechargeFragment.class.getName());
            }
        });
        dialog.show();
    }


    /*---------------------------------downloader class--------------*/
    class Downloader extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Blocks input while the recharge request runs; onPostExecute hides it before showing
            // the reply dialog.
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Only the first URL argument is used, and the text is fetched through
            // Download.getText off the UI thread.
            return Download.getText(strings[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            progressDialog.hide();
            super.onPostExecute(s);
            System.out.println("---->dth" + s);
            // Replaces each "</br>" with a newline, a dashed line and another newline, so the
            // dialog shows one entry per block.
            s = s.replace("</br>", "\n------------------------\n");
            if (s.contains("OperatorId")) {
                String operator_id = "";
                try {
                    // The 11 characters of "OperatorId:" are skipped from its last occurrence and
                    // the rest is trimmed; for example "...OperatorId: GP12AB " gives "GP12AB". If
                    // the substring call throws, operator_id stays empty and the plain dialog is
                    // used.
                    operator_id = s.substring(s.lastIndexOf("OperatorId:") + 11, s.length()).trim();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The copy/share dialog is used only for an id longer than one character that does
                // not contain "Valid"; every other reply goes to getInfoDialog.
                if (operator_id.length() > 1 && !operator_id.contains("Valid")) {
                    getInfoDialogcopy(s, operator_id);
                } else {
                    getInfoDialog(s);
                }
            } else {
                getInfoDialog(s);
            }


        }
    }

    /**
     * Swaps in someFragment with slide animations and adds it to the back stack under
     * someFragment.toString(); ADD is only logged.
     */
    void replaceFragment(Fragment someFragment, int id, String ADD) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
        transaction.replace(id, someFragment);
        DebugLog.e("TAG::" + ADD);
        transaction.addToBackStack(someFragment.toString());
        transaction.commit();
    }

    /**
     * Keeps only digit characters, for example "+91 98-76" becomes "919876".
     */
    public String SplRemoverInt(String st) {
        String numberOnly = st.replaceAll("[^\\d]", "");
        return numberOnly;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 5 matches the contact picker started from the phone-book button; cancelled
        // picks are ignored.
        if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
            try {
                Uri result = data.getData();
                // Queries only the NUMBER column of the chosen phone entry through the activity
                // stored in contfrggrech; any exception in this block is caught and printed.
                Cursor cr = contfrggrech.getContentResolver().query(result, new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
                if (cr != null) {
                    try {
                    if (cr.moveToNext()) {
                        String phone = cr.getString(0);
                        phone = phone.trim();
                        System.out.println("phone1=" + phone);
                        // Removes every non-digit; for example "+91 98765 43210" becomes
                        // "919876543210", and the last-10 step below turns it into "9876543210".
                        phone = phone.replaceAll("[\\D]", "");
                        phone = phone.trim();
                        System.out.println("phone2=" + phone);
                        // Numbers with fewer than ten digits leave the customer field unchanged.
                        if (phone.length() >= 10) {
                            if (phone.length() > 10) {
                                phone = phone.substring(phone.length() - 10);
                            }
                            customer.setText("" + phone);
                        } else {
                            System.out.println("else phone1 length small");
                        }

                    }
                    } finally {
                        // The cursor is closed in finally, so it is released even when reading the
                        // number throws.
                        cr.close();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private class GetTransactionList extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
            // Runs on the UI thread before the fetch, so rows from an earlier load are not
            // duplicated on refresh.
            transctionListArrayList.clear();
        }

        @Override
        protected String doInBackground(Void... voids) {

            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;


            try {
                URL url = new URL(transaction_list_url);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                // Read the input stream into a String
                InputStream inputStream = urlConnection.getInputStream();
                // Each line read is appended with a newline, so the JSON text keeps its line
                // breaks.
                StringBuilder buffer = new StringBuilder();
                // Returning null here, on an empty body or on an IOException sends onPostExecute
                // to its "No response" path.
                if (inputStream == null) {
                    // Nothing to do.
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));

                String line;
                while ((line = reader.readLine()) != null) {
                    // Newlines are not needed for JSON parsing.
                    buffer.append(line).append("\n");
                }

                if (buffer.length() == 0) {
                    // Stream was empty.  No point in parsing.
                    return null;
                }
                return buffer.toString();
            } catch (IOException e) {
                // The error is logged and null is returned; the finally block still disconnects
                // and closes the reader.
                com.mobile.bonrix.bitturechargenew.utils.Log.e(TAG, "Credit List Error :  " + e);
                return null;
            } finally {
                // Cleanup runs on every path, including the early returns above.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (final IOException e) {
                        com.mobile.bonrix.bitturechargenew.utils.Log.e(TAG, "Error closing stream " + e);
                    }
                }
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            com.mobile.bonrix.bitturechargenew.utils.Log.e(TAG, "response : " + result);

            JSONObject jsonRootObject = null;
            try {
                // A null result is turned into a JSONException so it reaches the same catch as a
                // parse error, which leaves the list empty and ends in the "Data Not Found" toast.
                if (result == null) {
                    throw new JSONException("No response");
                }
                jsonRootObject = new JSONObject(result);

                // getString and getJSONArray throw if "Status", "Message" or "Data" is missing,
                // and none of the rows are built in that case.
                status = jsonRootObject.getString("Status");
                String message = jsonRootObject.getString("Message");

                com.mobile.bonrix.bitturechargenew.utils.Log.e(TAG, "status : " + status);
                com.mobile.bonrix.bitturechargenew.utils.Log.e(TAG, "message : " + message);
                //Get the instance of JSONArray that contains JSONObjects
                JSONArray jsonArray = jsonRootObject.getJSONArray("Data");
                //Iterate the jsonArray and build a model for each JSONObject
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // optString returns an empty string for a missing key, so an absent field
                    // becomes "" in the model instead of ending the loop.
                    String rechargeId = jsonObject.optString("RechargeId").toString();
                    String serviceName = jsonObject.optString("ServiceName").toString();
                    String mobileNo = jsonObject.optString("MobileNo").toString();
                    String amount = jsonObject.optString("Amount").toString();
                    String transactionStatus = jsonObject.optString("Status").toString();
                    String circle = jsonObject.optString("Circle").toString();
                    String IPAddress = jsonObject.optString("IPAddress").toString();
                    String operatorId = jsonObject.optString("OperatorId").toString();
                    String surcharge = jsonObject.optString("Surcharge").toString();
                    String createdDate = jsonObject.optString("CreatedDate").toString();
                    String personalSurcharge = jsonObject.optString("PersonalSurcharge").toString();
                    String incentive = jsonObject.optString("Incentive").toString();
                    String source = jsonObject.optString("Source").toString();
                    String reason = jsonObject.optString("Reason").toString();
                    String rechargeType = jsonObject.optString("RechargeType").toString();
                    String gateWayName = jsonObject.optString("GateWayName").toString();
                    String openingBal = jsonObject.optString("OpeningBal").toString();
                    String closingBal = jsonObject.optString("ClosingBal").toString();
                    String commission = jsonObject.optString("Commission").toString();
                    String sStatus = jsonObject.optString("sStatus").toString();
                    String dealer = jsonObject.optString("Dealer").toString();

                    transcationModel = new TranscationModel();
                    // Rows are numbered from 1 in the order the server sends them, for example the
                    // third array element gets "3".
                    transcationModel.setI(String.valueOf(i + 1));
                    transcationModel.setRechargeId(rechargeId);
                    transcationModel.setServiceName(serviceName);
                    transcationModel.setMobileNo(mobileNo);
                    transcationModel.setAmount(amount);
                    transcationModel.setStatus(transactionStatus);
                    transcationModel.setIPAddress(IPAddress);
                    transcationModel.setOperatorId(operatorId);
                    transcationModel.setSurcharge(surcharge);
                    transcationModel.setPersonalSurcharge(personalSurcharge);
                    transcationModel.setIncentive(incentive);
                    transcationModel.setCreatedDate(createdDate);
                    transcationModel.setCircle(circle);
                    transcationModel.setSource(source);
                    transcationModel.setReason(reason);
                    transcationModel.setRechargeType(rechargeType);
                    transcationModel.setGateWayName(gateWayName);
                    transcationModel.setOpeningBal(openingBal);
                    transcationModel.setClosingBal(closingBal);
                    transcationModel.setCommission(commission);
                    transcationModel.setsStatus(sStatus);
                    transcationModel.setDealer(dealer);

                    transctionListArrayList.add(transcationModel);


                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The progress dialog is dismissed in both branches; an empty list, after a failure or
            // an empty "Data" array, only shows a toast and leaves the previous adapter in place.
            if (transctionListArrayList.size() <= 0) {
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "Data Not Found", Toast.LENGTH_SHORT).show();


            } else {
                progressDialog.dismiss();
                // A new adapter and layout manager are attached on every successful load instead
                // of notifying an existing adapter.
                transactionAdapter = new TransactionAdapter(transctionListArrayList, getActivity());
                recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
                recyclerView.setAdapter(transactionAdapter);
                recyclerView.scrollToPosition(transctionListArrayList.size());
            }


        }
    }


}
