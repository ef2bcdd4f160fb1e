/*
 * Builds a form screen that collects a new account's name, mobile number, email, address, city and
 * nine yes/no rights, posts them to a remote recharge API and shows the server's reply in a
 * dialog. onCreateView inflates the layout, binds the views and listeners, fills the country and
 * state spinners, and swaps the city spinner's list whenever a state is picked. onClick validates
 * the fields in a fixed order and stops at the first failure with a toast. Otherwise it sends the
 * request on a background thread, and the result returns to the UI thread through a Handler. The
 * call-log button opens a dialog listing the device's call log through CustomCallLogAdapter, and
 * tapping a row copies that number into the mobile field.
 */
package com.mobile.bonrix.bitturechargenew.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.CallLog;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.mobile.bonrix.bitturechargenew.R;
import com.mobile.bonrix.bitturechargenew.activity.BaseNavigationActivity;
import com.mobile.bonrix.bitturechargenew.adapter.CustomAdapter;
import com.mobile.bonrix.bitturechargenew.model.CallLogBean;
import com.mobile.bonrix.bitturechargenew.model.ContactBean;
import com.mobile.bonrix.bitturechargenew.utils.AppUtils;
import com.mobile.bonrix.bitturechargenew.utils.CustomHttpClient;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * The fragment is itself the click listener for its buttons, so one onClick serves them all and
 * tells them apart by comparing the clicked view against the stored button fields by reference.
 */
public class CreatuserFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * The city spinner's adapter is set only from the state listener, so it has no items until a
	 * state at positions 1 to 35 is chosen.
	 */
	private Spinner sp_country, sp_state, sp_city;
	private String selectedState = "";
	private EditText et_username, et_firstname, et_lastname, et_mobile,
			et_email, et_address;
	private Button btn_creteuser, btn_calllog, btn_contact;
	private CheckBox cb_sms, cb_gprsweb, cb_gprsapp, cb_webaccess,
			cb_paytransfer, cb_paymentrevert, cb_gtalk, cb_smssend,
			cb_rechargeright;
	private ArrayAdapter<String> adapterc;
	private List<String> nameListc = new ArrayList<String>();

	/**
	 * Holds the dialog most recently opened by GetCallLogDetails. A row click in the adapter
	 * dismisses whatever this field refers to, so it is assigned before any rows exist.
	 */
	Dialog CallLogDialog;
	Boolean isState;
	CallLogBean callLogBean;
	CustomAdapter adapter;
	private List<ContactBean> listc = new ArrayList<ContactBean>();

	String cnumberc = "";
	String fetchednumberc = "";
	/**
	 * Replaced with a new list each time the call log is opened, and the adapter created in that
	 * same call keeps a reference to it.
	 */
	List<CallLogBean> listcalllog;
	CustomCallLogAdapter customCallLogAdapter;
	String TAG = "CreatuserFragment";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with attachToRoot false because the fragment framework adds the returned view
		// to the container itself, and adding it here as well would conflict.
		View rootView = inflater.inflate(R.layout.fragment_creatuser,
				container, false);

		AppUtils.position = 16;

		// initComponents must run before addComponents and the spinner setup, because both use the
		// view fields it assigns and would otherwise dereference null.
		initComponents(rootView);
		addComponents();

		// Only the city choice is sent with the request; the selected country and state are never
		// added to the posted pairs.
		ArrayAdapter<CharSequence> adapterSpinner = ArrayAdapter
				.createFromResource(this.getActivity(), R.array.country,
						android.R.layout.simple_spinner_item);
		sp_country.setAdapter(adapterSpinner);

		ArrayAdapter<CharSequence> adapterSpinner1 = ArrayAdapter
				.createFromResource(this.getActivity(), R.array.state_list,
						android.R.layout.simple_spinner_item);
		sp_state.setAdapter(adapterSpinner1);

		// Each state position from 1 to 35 loads its own city array into the city spinner. For
		// example, position 12 loads city_gujarat and replaces whatever list was there. Position 0
		// and any position outside that range keep the current city adapter, so a previous state's
		// cities can remain; onClick still rejects state position 0 separately.
		sp_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				parent.getItemAtPosition(position);
				if (position == 1) {
					ArrayAdapter<CharSequence> adapterSpinner2 = ArrayAdapter
							.createFromResource(getActivity(),
									R.array.city_ani,
									android.R.layout.simple_spinner_item);
					sp_city.setAdapter(adapterSpinner2);
				} else if (position == 2) {
					ArrayAdapter<CharSequence> adapterSpinner3 = ArrayAdapter
							.createFromResource(getActivity(),
									R.array.city_ap,
									android.R.layout.simple_spinner_item);
					sp_city.setAdapter(adapterSpinner3);
				} else if (position == 3) {
					ArrayAdapter<CharSequence> adapterSpinner4 = ArrayAdapter
							.createFromResource(getActivity(),
									R.array.city_asam,
									android.R.layout.simple_spinner_item);
					sp_city.setAdapter(adapterSpinner4);

				} else if (position == 4) {
					ArrayAdapter<CharSequence> adapterSpinner5 = ArrayAdapter
							.createFromResource(getActivity(),
									R.array.city_arunachal,
									android.R.layout.simple_spinner_item);
					sp_city.setAdapter(adapterSpinner5);

				} else if (position == 5) {
					ArrayAdapter<CharSequence> adapterSpinner6 = ArrayAdapter
							.createFromResource(getActivity(),
									R.array.city_bihar,
									android.R.layout.simple_spinner_item);
					sp_city.setAdapter(adapterSpinner6);

				} else if (position == 6) {
					ArrayAdapter<CharSequence> adapterSpinner7 = ArrayAdapter
							.createFromResource(getActivity(),
									R.array.city_Chandigarh,
									android.R.layout.simple_spinner_item);
					sp_city.setAdapter(adapterSpinner7);

				} else if (position == 7) {
					ArrayAdapter<CharSequence> adapterSpinner8 = ArrayAdapter
							.createFromResource(getActivity(),
									R.array.city_chatisgadh,
									android.R.layout.simple_spinner_item);
					sp_city.setAdapter(adapterSpinner8);

				} else if (position == 8) {
					ArrayAdapter<CharSequence> adapterSpinner9 = ArrayAdapter
							.createFromResource(getActivity(),

							R.array.city_dadra_haveli,
									android.R.layout.simple_spinner_item);
					sp_city.setAdapter(adapterSpinner9);

				} else if (position == 9) {
					ArrayAdapter<CharSequence> adapterSpinner10 = ArrayAdapter
							.createFromResource(getActivity(),
									R.array.city_diu_daman,
									android.R.layout.simple_spinner_item);
					sp_city.setAdapter(adapterSpinner10);

				} else if (position == 10) {
					ArrayAdapter<CharSequence> adapterSpinner11 = ArrayAdapter
							.createFromResource(getActivity(),
									R.array.city_delhi,
									android.R.layout.simple_spinner_item);
					sp_city.setAdapter(adapterSpinner11);

				} else if (position == 11) {
					ArrayAdapter<CharSequence> adapterSpinner12 = ArrayAdapter
							.createFromResource(getActivity(),
									R.array.city_goa,
									android.R.layout.simple_spinner_item);
					sp_city.setAdapter(adapterSpinner12);

				} else if (position == 12) {
					ArrayAdapter<CharSequence> adapterSpinner13 = ArrayAdapter
							.createFromResource(getActivity(),
									R.array.city_gujarat,
									android.R.layout.simple_spinner_item);
					sp_city.setAdapter(adapterSpinner13);

				} else if (position == 13) {
					ArrayAdapter<CharSequence> adapterSpinner14 = ArrayAdapter
							.createFromResource(getActivity(),
									R.array.city_hariyana,
									android.R.layout.simple_spinner_item);
					sp_city.setAdapter(adapterSpinner14);

				} else if (position == 14) {
					ArrayAdapter<CharSequence> adapterSpinner15 = ArrayAdapter
							.createFromResource(getActivity(),
									R.array.city_hp,
									android.R.layout.simple_spinner_item);
					sp_city.setAdapter(adapterSpinner15);

				} else if (position == 15) {
					ArrayAdapter<CharSequence> adapterSpinner16 = ArrayAdapter
							.createFromResource(getActivity(),
									R.array.city_jk,
									android.R.layout.simple_spinner_item);
					sp_city.setAdapter(adapterSpinner16);

				} else if (position == 16) {
					ArrayAdapter<CharSequence> adapterSpinner17 = ArrayAdapter
							.createFromResource(getActivity(),
									R.array.city_jahrkhand,
									android.R.layout.simple_spinner_item);
					sp_city.setAdapter(adapterSpinner17);

				} else if (position == 17) {
					ArrayAdapter<CharSequence> adapterSpinner18 = ArrayAdapter
							.createFromResource(getActivity(),
									R.array.city_karnataka,
									android.R.layout.simple_spinner_item);
					sp_city.setAdapter(adapterSpinner18);

				} else if (position == 18) {
					ArrayAdapter<CharSequence> adapterSpinner19 = ArrayAdapter
							.createFromResource(getActivity(),
									R.array.city_karela,
									android.R.layout.simple_spinner_item);
					sp_city.setAdapter(adapterSpinner19);

				} else if (position == 19) {
					ArrayAdapter<CharSequence> adapterSpinner20 = ArrayAdapter
							.createFromResource(getActivity(),
									R.array.city_lakshdweep,
									android.R.layout.simple_spinner_item);
					sp_city.setAdapter(adapterSpinner20);

				} else if (position == 20) {
					ArrayAdapter<CharSequence> adapterSpinner21 = ArrayAdapter
							.createFromResource(getActivity(),
									R.array.city_mp,
									android.R.layout.simple_spinner_item);
					sp_city.setAdapter(adapterSpinner21);

				} else if (position == 21) {
					ArrayAdapter<CharSequence> adapterSpinner22 = ArrayAdapter
							.createFromResource(getActivity(),
									R.array.city_maharastra,
									android.R.layout.simple_spinner_item);
					sp_city.setAdapter(adapterSpinner22);

				} else if (position == 22) {
					ArrayAdapter<CharSequence> adapterSpinner23 = ArrayAdapter
							.createFromResource(getActivity(),
									R.array.city_manipur,
									android.R.layout.simple_spinner_item);
					sp_city.setAdapter(adapterSpinner23);

				} else if (position == 23) {
					ArrayAdapter<CharSequence> adapterSpinner24 = ArrayAdapter
							.createFromResource(getActivity(),
									R.array.city_meghalaya,
									android.R.layout.simple_spinner_item);
					sp_city.setAdapter(adapterSpinner24);

				} else if (position == 24) {
					ArrayAdapter<CharSequence> adapterSpinner25 = ArrayAdapter
							.createFromResource(getActivity(),
									R.array.city_mizoram,
									android.R.layout.simple_spinner_item);
					sp_city.setAdapter(adapterSpinner25);

				} else if (position == 25) {
					ArrayAdapter<CharSequence> adapterSpinner26 = ArrayAdapter
							.createFromResource(getActivity(),
									R.array.city_nagaland,
									android.R.layout.simple_spinner_item);
					sp_city.setAdapter(adapterSpinner26);

				} else if (position == 26) {
					ArrayAdapter<CharSequence> adapterSpinner27 = ArrayAdapter
							.createFromResource(getActivity(),
									R.array.city_orissa,
									android.R.layout.simple_spinner_item);
					sp_city.setAdapter(adapterSpinner27);

				} else if (position == 27) {
					ArrayAdapter<CharSequence> adapterSpinner28 = ArrayAdapter
							.createFromResource(getActivity(),
									R.array.city_punjab,
									android.R.layout.simple_spinner_item);
					sp_city.setAdapter(adapterSpinner28);

				} else if (position == 28) {
					ArrayAdapter<CharSequence> adapterSpinner29 = ArrayAdapter
							.createFromResource(getActivity(),
									R.array.city_pondichery,
									android.R.layout.simple_spinner_item);
					sp_city.setAdapter(adapterSpinner29);

				} else if (position == 29) {
					ArrayAdapter<CharSequence> adapterSpinner30 = ArrayAdapter
							.createFromResource(getActivity(),
									R.array.city_raj,
									android.R.layout.simple_spinner_item);
					sp_city.setAdapter(adapterSpinner30);

				} else if (position == 30) {
					ArrayAdapter<CharSequence> adapterSpinner31 = ArrayAdapter
							.createFromResource(getActivity(),
									R.array.city_sikkim,
									android.R.layout.simple_spinner_item);
					sp_city.setAdapter(adapterSpinner31);

				} else if (position == 31) {
					ArrayAdapter<CharSequence> adapterSpinner32 = ArrayAdapter
							.createFromResource(getActivity(),
									R.array.city_tamilnadu,
									android.R.layout.simple_spinner_item);
					sp_city.setAdapter(adapterSpinner32);

				} else if (position == 32) {
					ArrayAdapter<CharSequence> adapterSpinner33 = ArrayAdapter
							.createFromResource(getActivity(),
									R.array.city_tripura,
									android.R.layout.simple_spinner_item);
					sp_city.setAdapter(adapterSpinner33);

				} else if (position == 33) {
					ArrayAdapter<CharSequence> adapterSpinner34 = ArrayAdapter
							.createFromResource(getActivity(),
									R.array.city_uttranchal,
									android.R.layout.simple_spinner_item);
					sp_city.setAdapter(adapterSpinner34);

				} else if (position == 34) {
					ArrayAdapter<CharSequence> adapterSpinner35 = ArrayAdapter
							.createFromResource(getActivity(),
									R.array.city_up,
									android.R.layout.simple_spinner_item);
					sp_city.setAdapter(adapterSpinner35);

				} else if (position == 35) {
					ArrayAdapter<CharSequence> adapterSpinner36 = ArrayAdapter
							.createFromResource(getActivity(),
									R.array.city_wb,
									android.R.layout.simple_spinner_item);
					sp_city.setAdapter(adapterSpinner36);

				}
			}

			// With nothing selected, the city spinner keeps whatever list it last had.
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				// Do Nothing
			}

		});

		return rootView;
	}

	/**
	 * Looks up each widget once by id and keeps it in a field. The mobile field uses the id
	 * customer, and the call-log row click later writes into that field.
	 */
	private void initComponents(View rootView) {

		et_username = (EditText) rootView.findViewById(R.id.et_uname);
		et_firstname = (EditText) rootView.findViewById(R.id.et_firstname);
		et_lastname = (EditText) rootView.findViewById(R.id.et_lastname);
		et_mobile = (EditText) rootView.findViewById(R.id.customer);
		et_email = (EditText) rootView.findViewById(R.id.et_email);
		et_address = (EditText) rootView.findViewById(R.id.et_address);

		cb_sms = (CheckBox) rootView.findViewById(R.id.chbSms);
		cb_gprsweb = (CheckBox) rootView.findViewById(R.id.chbGprsWeb);
		cb_gprsapp = (CheckBox) rootView.findViewById(R.id.chbGprsApp);
		cb_webaccess = (CheckBox) rootView.findViewById(R.id.chkbxWebAccess);
		cb_paytransfer = (CheckBox) rootView.findViewById(R.id.chkbxPayTransfer);
		cb_paymentrevert = (CheckBox) rootView.findViewById(R.id.chkbxPayRevert);
		cb_gtalk = (CheckBox) rootView.findViewById(R.id.chkbxGtalk);
		cb_smssend = (CheckBox) rootView.findViewById(R.id.chkbxSmsSend);
		cb_rechargeright = (CheckBox) rootView.findViewById(R.id.chkbxRechargeRight);

		sp_country = (Spinner) rootView.findViewById(R.id.spinner_country);
		sp_state = (Spinner) rootView.findViewById(R.id.spinner_state);
		sp_city = (Spinner) rootView.findViewById(R.id.spinner_city);

		btn_creteuser = (Button) rootView.findViewById(R.id.btn_createuser);
		btn_calllog = (Button) rootView.findViewById(R.id.btn_calllog);
		btn_contact = (Button) rootView.findViewById(R.id.btn_phonebook);
	}

	/**
	 * Registers this fragment as the listener for all three buttons, so every click on them
	 * arrives in onClick.
	 */
	private void addComponents() {
		btn_creteuser.setOnClickListener(this);
		btn_calllog.setOnClickListener(this);
		btn_contact.setOnClickListener(this);
	}

	/**
	 * Casts the host to BaseNavigationActivity, which throws ClassCastException if the fragment
	 * sits in any other activity. It sets the title and hides both tab strips.
	 */
	@Override
	public void setToolbarForFragment() {
		((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle()
				.setText(getString(R.string.creat_user));
		((BaseNavigationActivity) getActivity()).getTabs().setVisibility(
				View.GONE);
		((BaseNavigationActivity) getActivity()).getTabs1().setVisibility(
				View.GONE);
	}

	@Override
	public void onClick(View v) {
		// The two checks are separate ifs rather than else-if, but because v is a single view, at
		// most one branch runs per click.
		if (v == btn_calllog) {
			GetCallLogDetails();
		}
		if (v == btn_creteuser) {
			// Every field is trimmed before the length checks, so surrounding spaces do not count;
			// for example "  ab " becomes "ab" (length 2) and passes the username check. The
			// values are final so the background thread can capture them.
			final String username = et_username.getText().toString().trim();
			final String firstname = et_firstname.getText().toString().trim();
			final String lastname = et_lastname.getText().toString().trim();
			final String mobileno = et_mobile.getText().toString().trim();
			final String email = et_email.getText().toString().trim();
			final String address = et_address.getText().toString().trim();

			// Checks run top to bottom and only the first failure is reported. Username, first
			// name, last name and email need at least 2 characters, the mobile number needs
			// exactly 10, and the address needs at least 4. For example, an 11-digit number with a
			// leading 0 fails here.
			if (username.length() <= 1) {
				Toast.makeText(getActivity(), "Invalid Username",
						Toast.LENGTH_SHORT).show();
			} else if (firstname.length() <= 1) {
				Toast.makeText(getActivity(), "Invalid Firstname",
						Toast.LENGTH_SHORT).show();
			} else if (lastname.length() <= 1) {
				Toast.makeText(getActivity(), "Invalid Lastname",
						Toast.LENGTH_SHORT).show();
			} else if (mobileno.length() != 10) {
				Toast.makeText(getActivity(), "Invalid Mobileno",
						Toast.LENGTH_SHORT).show();
			} else if (email.length() <= 1) {
				Toast.makeText(getActivity(), "Invalid Email",
						Toast.LENGTH_SHORT).show();
			} else if (address.length() <= 3) {
				Toast.makeText(getActivity(), "Invalid Address",
						Toast.LENGTH_SHORT).show();
			} else if (sp_state.getSelectedItemPosition() == 0 || sp_city.getSelectedItem() == null) {
				// State position 0 is the placeholder: no city list yet.
				Toast.makeText(getActivity(), "Select State",
						Toast.LENGTH_SHORT).show();
			} else {

				if (cb_sms.isChecked()) {
					isState = true;
					selectedState=Boolean.toString(isState);
					System.out.println("sms-> state is--" + isState);
					System.out.println("sms-> selectedState  is--" + selectedState);


				} else {
					isState = false;
					selectedState=Boolean.toString(isState);
					System.out.println("sms-> selectedState is--" + isState);
					System.out.println("sms-> selectedState  is--" + selectedState);


				}

				if (cb_gprsweb.isChecked()) {
					isState = true;
					selectedState=Boolean.toString(isState);
					System.out.println("gprs/web-> state is--" + isState);
					System.out.println("sms-> selectedState  is--" + selectedState);

					
				} else {
					isState = false;
					selectedState=Boolean.toString(isState);
					System.out.println("gprs/web-> state is--" + isState);
					System.out.println("sms-> selectedState  is--" + selectedState);


				}

				if (cb_gprsapp.isChecked()) {
					isState = true;
					selectedState=Boolean.toString(isState);
					System.out.println("gprs/app-> state is--" + isState);

					
				} else {
					isState = false;
					selectedState=Boolean.toString(isState);
					System.out.println("gprs/app-> state is--" + isState);


				}

				if (cb_webaccess.isChecked()) {
					isState = true;
					selectedState=Boolean.toString(isState);
					System.out.println("web access-> state is--" + isState);

					
				} else {
					isState = false;
					selectedState=Boolean.toString(isState);
					System.out.println("web access-> state is--" + isState);

				}

				if (cb_paytransfer.isChecked()) {
					isState = true;
					selectedState=Boolean.toString(isState);
					System.out.println("Pay Transfe-> state is--" + isState);

				} else {
					isState = false;
					selectedState=Boolean.toString(isState);
					System.out.println("Pay Transfe-> state is--" + isState);

				}

				if (cb_paymentrevert.isChecked()) {
					isState = true;
					selectedState=Boolean.toString(isState);
					System.out.println("Pay Revert-> state is--" + isState);

				} else {
					isState = false;
					selectedState=Boolean.toString(isState);
					System.out.println("Pay Revert-> state is--" + isState);

				}

				if (cb_gtalk.isChecked()) {
					isState = true;
					selectedState=Boolean.toString(isState);
					System.out.println("Gtalk-> state is--" + isState);

					
				} else {
					isState = false;
					selectedState=Boolean.toString(isState);
					System.out.println("Gtalk-> state is--" + isState);


				}

				if (cb_smssend.isChecked()) {
					isState = true;
					selectedState=Boolean.toString(isState);
					System.out.println("Sms Send-> state is--" + isState);

				} else {
					isState = false;
					selectedState=Boolean.toString(isState);
					System.out.println("Sms Send-> state is--" + isState);

				}

				if (cb_rechargeright.isChecked()) {
					isState = true;
					selectedState=Boolean.toString(isState);
					System.out.println("Recharge Right-> state is--" + isState);

				} else {
					isState = false;
					selectedState=Boolean.toString(isState);
					System.out.println("Recharge Right-> state is--" + isState);

				}
				// The earlier branch already rejected a null city selection, so getSelectedItem is
				// non-null at this point and toString cannot fail on it.
				final String posCity = sp_city.getSelectedItem().toString();
				System.out.println("selected city is----> " + posCity);
				// Each right is sent as its own checkbox's state, read here on the UI thread.
				final String[] rights = {String.valueOf(cb_sms.isChecked()), String.valueOf(cb_gprsweb.isChecked()),
						String.valueOf(cb_gprsapp.isChecked()), String.valueOf(cb_webaccess.isChecked()),
						String.valueOf(cb_paytransfer.isChecked()), String.valueOf(cb_paymentrevert.isChecked()),
						String.valueOf(cb_gtalk.isChecked()), String.valueOf(cb_smssend.isChecked()),
						String.valueOf(cb_rechargeright.isChecked())};

				// The progress dialog is shown before the thread starts. The handler dismisses it
				// whatever the outcome, including when the fragment has been detached in the
				// meantime.
				final ProgressDialog progressDialog = ProgressDialog.show(getActivity(),
						"Sending Request!!!", "Please Wait...");
				// The network call runs off the UI thread. The Handler field below is initialised
				// when this anonymous Thread object is constructed, which happens here on the UI
				// thread, so its no-argument constructor binds it to the main looper and
				// handleMessage runs there.
				new Thread() {
					@Override
					public void run() {
						Message msg = Message.obtain();
						// what is set before the try, so success and failure messages both carry
						// 2, the only code the handler acts on.
						msg.what = 2;
						try {

							// The capacity of 1 is only an initial size; the list grows to hold
							// all 20 pairs added below.
							ArrayList pairs = new ArrayList<BasicNameValuePair>(
									1);
							pairs.add(new BasicNameValuePair("username", username));
							pairs.add(new BasicNameValuePair("firstname", firstname));
							pairs.add(new BasicNameValuePair("lastname", lastname));
							pairs.add(new BasicNameValuePair("mobileno", mobileno));
							pairs.add(new BasicNameValuePair("emailid", email));
							pairs.add(new BasicNameValuePair("address", address));
							pairs.add(new BasicNameValuePair("city", posCity));
							pairs.add(new BasicNameValuePair("sms", rights[0]));
							pairs.add(new BasicNameValuePair("gprsweb", rights[1]));
							pairs.add(new BasicNameValuePair("gprsapp", rights[2]));
							pairs.add(new BasicNameValuePair("webaccess", rights[3]));
							pairs.add(new BasicNameValuePair("paytransfer", rights[4]));
							pairs.add(new BasicNameValuePair("payrevert", rights[5]));
							pairs.add(new BasicNameValuePair("gtalk", rights[6]));
							pairs.add(new BasicNameValuePair("smssend", rights[7]));
							pairs.add(new BasicNameValuePair("rechargeright", rights[8]));
							// Mob and pin are read from AppUtils static fields when the thread
							// runs, not from the form. Cmd RegAc and source ANDROID are the same
							// for every request.
							pairs.add(new BasicNameValuePair("Mob", AppUtils.RECHARGE_REQUEST_MOBILENO));
							pairs.add(new BasicNameValuePair("pin", AppUtils.RECHARGE_REQUEST_PIN));
							pairs.add(new BasicNameValuePair("source", "ANDROID"));
							pairs.add(new BasicNameValuePair("Cmd", "RegAc"));

							String url = "https://recharge-portal.example/ReCharge/APIAndroid.aspx";
							// Any exception from the post lands in the catch, which puts the text
							// Error in place of a reply so the dialog still has something to show.
							String result = CustomHttpClient.executeHttpPost(
									url, pairs);
							Log.e(TAG, "url----"+url);
							Bundle b = new Bundle();
							b.putString("text", result);
							msg.setData(b);
							System.out.println("url----" + msg);

						} catch (Exception e) {
							Bundle b = new Bundle();
							b.putString("text", "Error");
							msg.setData(b);
							e.printStackTrace();
						}

						// Sent once after either branch, so the handler receives exactly one
						// message per request.
						grpmessageHandler2.sendMessage(msg);

					}

					private Handler grpmessageHandler2 = new Handler() {
						@Override
						public void handleMessage(Message msg) {
							super.handleMessage(msg);

							String opt = "1";
							// The getActivity check skips the dialog when the fragment was
							// detached during the request, since building a Dialog needs the
							// activity. The reply is trimmed before display.
							if (msg.what == 2 && getActivity() != null) {
								Bundle data = msg.getData();
								opt = data.getString("text");
								opt = opt.trim();
								getInfoDialog(opt);
							}
							progressDialog.dismiss();
						}
					};
				}.start();

			}

		}
	}

	/**
	 * Shows the server reply in a dialog titled Info that cannot be cancelled, so back presses and
	 * outside taps do not close it, and the message view scrolls for long replies. OK closes it
	 * and asks the host activity to open the home page. Cancel only closes it and leaves the
	 * filled form in place.
	 */
	private void getInfoDialog(String msg) {

		final Dialog dialog1 = new Dialog(this.getActivity());
		dialog1.getWindow();
		dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog1.setContentView(R.layout.customdialog);
		dialog1.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		TextView textViewtitle = (TextView) dialog1
				.findViewById(R.id.textViewtitle1);
		textViewtitle.setText("Info");
		TextView textViewmsg = (TextView) dialog1.findViewById(R.id.textViewmsg1);
		textViewmsg.setText(msg);
		textViewmsg.setMovementMethod(new ScrollingMovementMethod());

		dialog1.setCancelable(false);
		Button btnSend = (Button) dialog1.findViewById(R.id.BTN_OK1);

		btnSend.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				dialog1.dismiss();
				((BaseNavigationActivity)getActivity()).openHomePage();
			}
		});
		Button btncancel = (Button) dialog1.findViewById(R.id.BTN_CANCEL1);

		btncancel.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				dialog1.dismiss();
			}
		});
		dialog1.show();

	}


	// Created method to show CallLog Details in Dialog
	private void GetCallLogDetails() {
		// Each call builds a fresh list and a new dialog, so reopening never shows stale rows. The
		// dialog is shown first and the ListView gets its adapter at the end, once all rows are
		// loaded. The whole query runs on the UI thread.
		listcalllog = new ArrayList<CallLogBean>();

		nameListc = new ArrayList<String>();
		CallLogDialog = new Dialog(getActivity());
		CallLogDialog.getWindow().setFlags(2, 2);
		CallLogDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialoglayout = inflater.inflate(R.layout.contacts_call_log, null);

		CallLogDialog.setContentView(dialoglayout);
		CallLogDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);

		CallLogDialog.show();

		ListView lst = (ListView) dialoglayout.findViewById(R.id.ListView01);

		// instantiate the StringBuffer class.
		StringBuffer stringBuffer = new StringBuffer();


		// Requests all columns and rows with no selection or sort order, so rows arrive in the
		// provider's default order. Reading the call log needs the READ_CALL_LOG permission, and
		// without it the query throws SecurityException.
		Cursor managedCursor = getActivity().getContentResolver().query(
				CallLog.Calls.CONTENT_URI, null, null, null, null);

		// Managed Mobile Number using column index.
		int number = managedCursor.getColumnIndex(CallLog.Calls.NUMBER);
		// Managed Call Type using column index and update it as Incoming,
		// Outgoing or MISSED.
		int type = managedCursor.getColumnIndex(CallLog.Calls.TYPE);
		// Managed Call Date using column index.
		int date = managedCursor.getColumnIndex(CallLog.Calls.DATE);
		// Column indexes are looked up once before the loop and reused for every row.
		int duration = managedCursor.getColumnIndex(CallLog.Calls.DURATION);

		// append a header to the StringBuffer.
		stringBuffer.append("Call Details :");


		// moveToNext starts before the first row, so an empty call log skips the loop and the
		// dialog shows an empty list.
		while (managedCursor.moveToNext()) {

			String phNumber = managedCursor.getString(number);
			String callType = managedCursor.getString(type);
			String callDate = managedCursor.getString(date);
			// DATE holds milliseconds since the epoch as a string, so it is parsed to a long and
			// wrapped in a Date. The Date's toString form is what the row displays.
			Date callDayTime = new Date(Long.valueOf(callDate));
			String callDuration = managedCursor.getString(duration);

			// TYPE is parsed to an int and mapped to a label. Any type other than outgoing,
			// incoming or missed leaves dir null, and the row's type TextView then shows empty
			// text.
			int dircode = Integer.parseInt(callType);
			String dir = null;
			switch (dircode) {
				case CallLog.Calls.OUTGOING_TYPE:
					dir = "OUTGOING";
					break;
				case CallLog.Calls.INCOMING_TYPE:
					dir = "INCOMING";
					break;
				case CallLog.Calls.MISSED_TYPE:
					dir = "MISSED";
					break;
			}
			// adding the bean to the list
			callLogBean = new CallLogBean();
			// The date string is stored both as the date and as the name; the row view shows only
			// the number, type and date.
			callLogBean.setPhoneNo(phNumber);
			callLogBean.setDate(String.valueOf(callDayTime));
			callLogBean.setCalltype(dir);
			callLogBean.setName(String.valueOf(callDayTime));
			listcalllog.add(callLogBean);

			Log.e(TAG, "phNumber" + " : " + phNumber);
			Log.e(TAG, "phNumber" + " : " + phNumber);
			Log.e(TAG, "callType" + " : " + callType);
			Log.e(TAG, "callDayTime" + " : " + callDayTime);

		}
		// The cursor is closed once all rows are copied into beans, since nothing reads it
		// afterwards.
		managedCursor.close();

		customCallLogAdapter = new CustomCallLogAdapter(getActivity(), listcalllog);
		lst.setAdapter(customCallLogAdapter);
	}

	// ----------------------CallLogAdapter------------------------

	public class CustomCallLogAdapter extends BaseAdapter {

		/**
		 * These view fields are reassigned on every getView call, so they only ever point at the
		 * last row built. Each row's click listener reads from calllist2 by position, not from
		 * these fields.
		 */
		TextView tv_number, tv_type, tv_date, tv_name;
		LayoutInflater inflater;
		private List<CallLogBean> calllist2;
		LinearLayout linearLayout;

		Context c;

		/**
		 * Keeps the given list by reference, so any later change to that list shows up in the
		 * adapter's count and rows.
		 */
		public CustomCallLogAdapter(Context context,
									List<CallLogBean> calllist) {

			c = context;
			calllist2 = calllist;
		}

		@Override
		public int getCount() {
			return calllist2.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than the bean; code that needs the entry reads
			// calllist2 at that index.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			// A new row is inflated on every call and convertView is ignored, so each bound row
			// gets fresh views and its own click listener.
			View rowView = LayoutInflater.from(c).inflate(R.layout.calllogrow,
					parent, false);


			tv_number = (TextView) rowView.findViewById(R.id.textphone);
			tv_type = (TextView) rowView.findViewById(R.id.texttype);
			tv_date = (TextView) rowView.findViewById(R.id.textdate);
			linearLayout = (LinearLayout) rowView.findViewById(R.id.LinearLayout01);
			Log.e("Adapter number", calllist2.get(position).getPhoneNo());
			tv_number.setText(calllist2.get(position).getPhoneNo());
			tv_type.setText(calllist2.get(position).getCalltype());
			tv_date.setText(calllist2.get(position).getDate());

			linearLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// position is final and captured per row, so each listener reads the entry it
					// was built for.
					String phno = calllist2.get(position).getPhoneNo();

					// keep only the last 10 digits of the number
					String phno2;
					// Only the last 10 digits are kept, so a number with a country prefix fits the
					// form's exactly-10 rule. For example, "+919876543210" (13 characters) becomes
					// substring from index 3, "9876543210". Shorter numbers are copied unchanged
					// and may still fail validation.
					if (phno.length() > 10) {

						phno2 = phno.substring(phno.length() - 10);
					} else {
						phno2 = phno;
					}
					et_mobile.setText(phno2);
					// Closes the dialog held in the fragment's field, which is the one most
					// recently opened by GetCallLogDetails.
					CallLogDialog.dismiss();


				}
			});
			return rowView;
		}

	}

}
