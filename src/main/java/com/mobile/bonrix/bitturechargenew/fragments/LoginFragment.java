/*
 * Shows the login screen, checks the mobile number and PIN, and signs the user in through an HTTP
 * GET whose JSON reply decides whether the navigation drawer activity opens. onCreateView binds
 * the views and refills the fields from default shared preferences when "rememberMe" is set.
 * onClick handles the bound buttons. A Login click validates the input, saves or clears the
 * remembered values and builds login_url, then runs GetLoginDetails. That task reads login_url,
 * userName and pass from the fragment, and writes usertype, UserName, Balance and status back
 * before it stores them and starts the next screen. The demo dialog only fills the two fields with
 * preset values for a chosen role.
 */
package com.mobile.bonrix.bitturechargenew.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.mobile.bonrix.bitturechargenew.R;
import com.mobile.bonrix.bitturechargenew.activity.BaseActivity;
import com.mobile.bonrix.bitturechargenew.activity.NavigationDrawerActivity;
import com.mobile.bonrix.bitturechargenew.activity.SignupActivity;
import com.mobile.bonrix.bitturechargenew.utils.AppUtils;
import com.mobile.bonrix.bitturechargenew.utils.CustomHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set from the "Balance" of the last entry in the reply's Data array and stored under "un_amt"
     * after a successful login.
     */
    String Balance;
    @BindView(R.id.login_img)
    ImageView loginImg;
    @BindView(R.id.login_Email)
    AppCompatEditText loginEmail;
    @BindView(R.id.input_email)
    TextInputLayout inputEmail;
    @BindView(R.id.login_Password)
    AppCompatEditText loginPassword;
    @BindView(R.id.input_password)
    TextInputLayout inputPassword;
    @BindView(R.id.checkbox_remember)
    CheckBox checkboxRemember;
    @BindView(R.id.Login_btn)
    Button LoginBtn;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.login_forget)
    TextView loginForget;
    /**
     * Default shared preferences, assigned in onCreateView; saveLoginDetails and
     * removeLoginDetails need it to be set first.
     */
    SharedPreferences mPrefs;
    @BindView(R.id.login_tv_demo)
    Button tv_demo;
    /**
     * Set from "Type" in the login reply. saveLoginDetails runs before the request, so it stores
     * the value from this fragment's previous login, or null if there was none.
     */
    String usertype;
    @BindView(R.id.login_signup)
    TextView login_signup;
    String UserName;
    /**
     * Created in onCreateView, shown in onPreExecute and dismissed in onPostExecute.
     */
    ProgressDialog progressDialog;
    private View view;
    /**
     * "Status" string from the latest reply. It is reset to null before each parse, so a reply
     * that fails to parse counts as a failed login.
     */
    private String status;
    /**
     * Built in onClick just before GetLoginDetails starts; doInBackground reads it from here.
     */
    private String login_url;

    /**
     * Copied from the input fields on each valid Login click and read later by the task's success
     * branch.
     */
    private String userName = "", pass = "";
    private String TAG = "LoginFragment";

    /**
     * Views of the demo dialog, assigned each time demoMethod opens it.
     */
    private RadioGroup radioGroup;
    private RadioButton radioButton;
    private Button btn_submit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_login, container, false);
        ButterKnife.bind(this, view);

        AppUtils.position = 2;
        Log.e(TAG, "position : " + AppUtils.position);

        // Not cancelable, so the user cannot dismiss it and keep using the form while a request
        // runs.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait.....");
        progressDialog.setCancelable(false);

        // On API levels above 9, the thread policy is replaced by one that permits every
        // operation.
        if (android.os.Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        mPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // This local status shadows the field. Saved credentials are restored only when the flag
        // was written as true by saveLoginDetails.
        boolean status = mPrefs.getBoolean("rememberMe", false);

        if (status) {
            String mob = mPrefs.getString("mobile", "");
            String pas = mPrefs.getString("pasw", "");

            System.out.println("Receive Login:--" + mob);

            if (mob != null && pas != null) {
                loginEmail.setText(mob);
                loginPassword.setText(pas);
                // The box is ticked again, so the next Login click saves the values again instead
                // of removing them.
                checkboxRemember.setChecked(true);
            }
        }

        // Alpha goes from 0 to 1 over 100 ms after a 20 ms offset, then reverses, repeating
        // without end, so the sign-up text blinks.
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(100); //You can manage the blinking time with this parameter
        anim.setStartOffset(20);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
        login_signup.startAnimation(anim);
        return view;
    }

    /**
     * Handles every bound click. checkbox_remember has no case here, so its state is read only
     * when Login is pressed.
     */
    @Override
    @OnClick({R.id.login_tv_demo, R.id.checkbox_remember, R.id.Login_btn, R.id.login_forget, R.id.login_signup})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Login_btn:

                // Only the PIN is trimmed. A PIN of "   " becomes "" and is rejected, but a mobile
                // number of spaces passes the blank check.
                userName = loginEmail.getText().toString();
                pass = loginPassword.getText().toString().trim();

                if (userName == null || userName.equals("")) {
                    Toast.makeText(getActivity(), "Mobile Number field is blank.", Toast.LENGTH_SHORT).show();
                } else if (pass == null || pass.equals("")) {
                    Toast.makeText(getActivity(), "Password field is blank.", Toast.LENGTH_SHORT).show();
                } else {
                    // The remember choice is written before the request, so it follows the
                    // checkbox even when the login then fails.
                    if (checkboxRemember.isChecked()) {
                        saveLoginDetails();
                    } else {
                        removeLoginDetails();
                    }

                    AppUtils.RECHARGE_REQUEST_MOBILENO = userName;
                    AppUtils.RECHARGE_REQUEST_PIN = pass;
                    // Uri.encode escapes reserved characters, so a PIN such as "12&3" is sent as
                    // "12%263" and cannot split the query.
                    login_url = "https://recharge-portal.example/ReCharge/AndroidApi.asmx/Authentication?&MobileNo="
                            + Uri.encode(userName) + "&PinNo=" + Uri.encode(pass);
                    // Without a reported connection, no task starts and only a toast is shown.
                    if (AppUtils.isNetworkAvailable(getActivity())) {
                        new GetLoginDetails().execute();
                    } else {
                        Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                    }
                }

                break;
            case R.id.login_tv_demo:
                demoMethod();
                break;
            case R.id.login_forget:
                ((BaseActivity) getActivity()).openForgetPage();
                break;
            case R.id.login_signup:
                startActivity(new Intent(getActivity(), SignupActivity.class));
                break;

        }
    }

    /**
     * Opens a dimmed, untitled dialog with a role radio group. Submit fills the login fields with
     * that role's preset number and PIN, but it does not log in.
     */
    private void demoMethod() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View vie = inflater.inflate(R.layout.dialog_demo, null);
        dialog.setContentView(vie);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();


        //user_type
        radioGroup = dialog.findViewById(R.id.radioGroupserver);
        //set button
        btn_submit = dialog.findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int selectedId = radioGroup.getCheckedRadioButtonId();
                radioButton = dialog.findViewById(selectedId);

                // The checked button's trimmed label is matched without case against each role. A
                // label that matches none leaves the fields unchanged and the dialog open.
                String serverType = radioButton.getText().toString().trim();

                if (serverType.equalsIgnoreCase("Admin")) {
                    loginEmail.setText("9999999991");
                    loginPassword.setText("1234");
                    dialog.dismiss();
                }

                if (serverType.equalsIgnoreCase("Master Distributor")) {
                    loginEmail.setText("9999999992");
                    loginPassword.setText("1234");
                    dialog.dismiss();
                }

                if (serverType.equalsIgnoreCase("Distributor")) {
                    loginEmail.setText("9999999993");
                    loginPassword.setText("1234");
                    dialog.dismiss();
                }

                if (serverType.equalsIgnoreCase("Dealer/Retailer")) {
                    loginEmail.setText("9999999994");
                    loginPassword.setText("1234");
                    dialog.dismiss();
                }

                if (serverType.equalsIgnoreCase("User")) {
                    loginEmail.setText("9999999995");
                    loginPassword.setText("1234");
                    dialog.dismiss();
                }

                if (serverType.equalsIgnoreCase("FOS")) {
                    loginEmail.setText("9999999996");
                    loginPassword.setText("1234");
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * commit writes synchronously. The flag, both credentials and the user type are stored
     * together so onCreateView can refill the form.
     */
    private void saveLoginDetails() {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putBoolean("rememberMe", true);
        editor.putString("mobile", userName);
        editor.putString("pasw", pass);
        editor.putString("ut", usertype);
        System.out.println("in save login: " + userName);
        editor.commit();
    }

    /**
     * Clears the flag and both credentials; the "ut" entry is left in place.
     */
    private void removeLoginDetails() {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putBoolean("rememberMe", false);
        editor.remove("mobile");
        editor.remove("pasw");
        editor.commit();
    }

    @Override
    public void setToolbarForFragment() {
        ((BaseActivity) getActivity()).getAppbarLayout().setVisibility(View.GONE);
    }

    /**
     * Runs the login request off the UI thread and handles the reply on it. Any exception in the
     * request becomes a null result, which onPostExecute reports as a network error.
     */
    private class GetLoginDetails extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                // the PIN part of the URL is kept out of the log
                Log.e("login_url : ", login_url.split("&PinNo=")[0]);
                String response = null;

                response = CustomHttpClient.executeHttpGet(login_url);

                return response;

            } catch (Exception e) {
                Log.e(TAG, "Login :  " + e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            Log.e(TAG, "response : " + response);
            // When the fragment is no longer attached by the time the reply arrives, the method
            // returns before touching the UI.
            if (getActivity() == null) {
                return;
            }

            if (response == null) {
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "Sorry!! Network Error Please Try Again.", Toast.LENGTH_SHORT).show();
            } else {
                status = null;
                try {
                    JSONObject jobj = new JSONObject(response);

                    status = jobj.getString("Status");
                    String message = jobj.getString("Message");

                    Log.e(TAG, "status : " + status);
                    Log.e(TAG, "message : " + message);

                    // getJSONArray throws when "Data" is missing, but status is already set by
                    // then, so a "True" reply still takes the success branch with the earlier user
                    // fields.
                    JSONArray Data = jobj.getJSONArray("Data");
                    // Each entry overwrites the three fields, so the last entry wins. An empty
                    // array keeps the previous values.
                    for (int i = 0; i < Data.length(); ++i) {
                        JSONObject jos = Data.getJSONObject(i);
                        usertype = jos.optString("Type");
                        UserName = jos.optString("UserName");
                        Balance = jos.optString("Balance");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                progressDialog.dismiss();

                // The comparison is case-sensitive and handles null, so "true" or an unparsed
                // reply both count as failure.
                if ("True".equals(status)) {

                    AppUtils.LOGIN_STATUS = true;

                    Toast.makeText(getActivity(), "Welcome To Demo Recharge ", Toast.LENGTH_LONG).show();

                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();

                    editor.putString(AppUtils.RECHARGE_REQUEST_MOBILENO, userName);
                    editor.putString(AppUtils.RECHARGE_REQUEST_PIN, pass);

                    Log.e(TAG, "usertype : " + usertype);
                    Log.e(TAG, "UserName : " + UserName);
                    Log.e(TAG, "Balance : " + Balance);

                    editor.putString("un_name", UserName);
                    editor.putString("mob", userName);
                    editor.putString("pin", pass);
                    // Stored as the string "true", since only the success branch reaches this
                    // line.
                    editor.putString("lstatus", String.valueOf(AppUtils.LOGIN_STATUS));
                    editor.putString("un_amt", Balance);
                    editor.putString("", usertype);

                    editor.commit();

                    Intent intent = new Intent(getActivity(), NavigationDrawerActivity.class);
                    // The user type from the reply goes to the next activity as the "usertype"
                    // extra.
                    intent.putExtra("usertype", usertype);
                    startActivity(intent);
                } else {
                    AppUtils.LOGIN_STATUS = false;

                    Toast.makeText(getActivity(), "Sorry!! Incorrect Mobile Number or Password.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
