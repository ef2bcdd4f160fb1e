/*
 * Registers a new account in two network steps. Tapping the sign-up button copies the form into
 * string fields and checks them locally. If they pass, a background thread asks the server whether
 * the user name is free, and a main-thread Handler reads the JSON "Status". Only when that status
 * is "True" (any case) does a second background thread post the full form; its Handler then shows
 * the server's reply in a dialog. The string fields are the shared state: onClick writes them
 * before either thread starts, and the registration thread reads them later.
 */
package com.mobile.bonrix.bitturechargenew.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.kinda.alert.KAlertDialog;
import com.mobile.bonrix.bitturechargenew.R;
import com.mobile.bonrix.bitturechargenew.utils.AppUtilsCommon;
import com.mobile.bonrix.bitturechargenew.utils.CustomHttpClient;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class SignupActivity extends BaseActivity implements View.OnClickListener {

	String TAG = "SignupActivity";
	Toolbar toolbar;
	private EditText login_Username;
	private EditText login_Firstname;
	private EditText login_Lastname;
	private EditText login_Mobile;
	private EditText login_Email;
	private EditText login_address;
	private EditText login_city;
	private EditText login_pancardno;
	private EditText login_aadharno;

	private EditText login_sponsormobile;

	private Button btn_signup;
	private TextView tv_uavailable;
	/**
	 * Snapshot of the form taken in onClick; the registration thread posts these values, not the
	 * live EditText contents, so edits made while the name check runs are not sent.
	 */
	private String strusrnm = "";
	private String strfirst = "";
	private String strlast = "";
	private String strmobile = "";
	private String stremail = "";
	private String stradd = "";
	private String strcity = "";
	private String strpanno = "";
	private String straadhar = "";
	private Dialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_signup);

		initComponent();
	}

	private void initComponent() {

		toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle("Sign Up");
		toolbar.setNavigationIcon(getResources().getDrawable(
				R.drawable.abc_ic_ab_back_mtrl_am_alpha));
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});
		login_Username = (EditText) findViewById(R.id.login_Username);
		login_Firstname = (EditText) findViewById(R.id.login_Firstname);
		login_Lastname = (EditText) findViewById(R.id.login_Lastname);
		login_Mobile = (EditText) findViewById(R.id.login_Mobile);
		login_Email = (EditText) findViewById(R.id.login_Email);
		login_address = (EditText) findViewById(R.id.login_address);
		login_city = (EditText) findViewById(R.id.login_city);
		login_pancardno = (EditText) findViewById(R.id.login_pancardno);
		login_aadharno = (EditText) findViewById(R.id.login_aadharno);

		btn_signup = (Button) findViewById(R.id.btn_signup);
		tv_uavailable = (TextView) findViewById(R.id.tv_uavailable);
		login_sponsormobile = (EditText) findViewById(R.id.login_sponsormobile);
		btn_signup.setOnClickListener(this);

	}

	/**
	 * Only the sign-up button is handled here; the toolbar has its own listener, so any other view
	 * passed in does nothing.
	 */
	public void onClick(View v) {
		if (v == btn_signup) {

			// All fields are read before any check runs, so the string fields always hold the
			// latest tap's values even when validation then stops early.
			strusrnm = login_Username.getText().toString();
			strfirst = login_Firstname.getText().toString();
			strlast = login_Lastname.getText().toString();
			strmobile = login_Mobile.getText().toString();
			stremail = login_Email.getText().toString();
			stradd = login_address.getText().toString();
			strcity = login_city.getText().toString();
			strpanno = login_pancardno.getText().toString();
			straadhar = login_aadharno.getText().toString();

			// Checks run in form order and stop at the first failure with its own toast, so only
			// one problem is reported per tap.
			if (strusrnm.length() == 0) {
				Toast.makeText(SignupActivity.this,
						"Enter Valid UserName..!!", Toast.LENGTH_SHORT).show();
				return;
			}
			if (strfirst.length() == 0) {
				Toast.makeText(SignupActivity.this, "Enter First Name..!!",
						Toast.LENGTH_SHORT).show();
				return;
			}

			if (strlast.length() == 0) {
				Toast.makeText(SignupActivity.this, "Enter last Name..!!",
						Toast.LENGTH_SHORT).show();
				return;
			}

			// The mobile number must be exactly 10 characters; 9 or 11 are both rejected. Only the
			// length is checked, not whether the characters are digits.
			if (strmobile.length() != 10) {
				Toast.makeText(SignupActivity.this, "Enter Mobile Number..!!",
						Toast.LENGTH_SHORT).show();
				return;
			}

			if (stremail.length() == 0) {
				Toast.makeText(SignupActivity.this, "Enter Email..!!",
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (stradd.length() == 0) {
				Toast.makeText(SignupActivity.this, "Enter Address..!!",
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (strcity.length() == 0) {
				Toast.makeText(SignupActivity.this, "Enter City..!!",
						Toast.LENGTH_SHORT).show();
				return;
			}
			// PAN needs at least 6 characters: a 5-character entry fails (5 <= 5), and a
			// 6-character one passes.
			if (strpanno.length() <= 5) {
				Toast.makeText(SignupActivity.this, "Enter PAN Number..!!",
						Toast.LENGTH_SHORT).show();
				return;
			}
			// Aadhaar needs at least 9 characters; for example, "12345678" (8) is rejected.
			if (straadhar.length() <= 8) {
				Toast.makeText(SignupActivity.this, "Enter Aadhar Number..!!",
						Toast.LENGTH_SHORT).show();

				return;
			}
			try {
				// The placeholder is replaced by the URL-encoded user name, so a space becomes "+"
				// and reserved characters are percent-escaped before the GET is sent.
				String url = "https://recharge-portal.example/Recharge/AndroidApi.asmx/GetUserName"
						+ "?"
						+ ("UserName=<UserName>")
								.replaceAll("<UserName>",
										URLEncoder.encode(login_Username
												.getText().toString()));

				// Returns at once; the result arrives later on the main thread through the Handler
				// inside doRequestFilterUser.
				doRequestFilterUser(url);
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(SignupActivity.this, "Error in sending request.",
						Toast.LENGTH_LONG).show();
			}

		}
	}

	// Checks the user name first and registers the account only if it is available.
	private void doRequestFilterUser(final String url) throws Exception {
		// One progress dialog serves both requests: it is dismissed after the name check and shown
		// again for the registration post.
		final Dialog progressDialog = AppUtilsCommon
				.showDialogProgressBarNew(SignupActivity.this);
		Thread register = new Thread() {
			// Stays "" if the GET or JSON parsing throws, which sends the Handler to its final
			// else branch (error toast).
			String status = "";

			public void run() {
				try {
					String res = CustomHttpClient.executeHttpGet(url);
					Log.e(TAG, "res    " + res);

					// Expects a JSON object with a string "Status"; a missing key throws and
					// leaves status empty.
					JSONObject json1 = new JSONObject(res);
					status = json1.getString("Status");

				} catch (Exception e) {
					e.printStackTrace();
				}
				// The message is sent even after an exception, so the dialog is always dismissed
				// and the UI always gets an outcome.
				Message msg = Message.obtain();
				msg.what = 2;
				Bundle bun = new Bundle();
				String grptext = "done";
				bun.putString("text", grptext);
				msg.setData(bun);
				grpmessageHandler2.sendMessage(msg);
			}

			// This field initializer runs when the Thread object is built in onClick, on the main
			// thread, so the Handler binds to the main looper and handleMessage may touch views.
			private Handler grpmessageHandler2 = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if (msg.what == 2) {
						progressDialog.dismiss();
						if (status.equalsIgnoreCase("True")) {
							tv_uavailable.setText("User name available..!!!");
							tv_uavailable.setVisibility(View.VISIBLE);

							try {
								// Re-shows the dialog just dismissed above, so it stays visible
								// during the registration post.
								progressDialog.show();
								// Built inside handleMessage on the main thread, so its own
								// Handler field is also bound to the main looper.
								Thread register = new Thread() {
									String grptext = "";

									public void run() {
										Message msg = Message.obtain();
										msg.what = 2;
										try {
											// Form values come from the string fields set in
											// onClick. The permission-style flags below are all
											// sent as "false", and the last four entries are
											// constants the endpoint receives with every sign-up.
											ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
													1);
											nameValuePairs
													.add(new BasicNameValuePair(
															"username",
															strusrnm));
											nameValuePairs
													.add(new BasicNameValuePair(
															"firstname",
															strfirst));
											nameValuePairs
													.add(new BasicNameValuePair(
															"lastname",
															strlast));
											nameValuePairs
													.add(new BasicNameValuePair(
															"mobileno",
															strmobile));
											nameValuePairs
													.add(new BasicNameValuePair(
															"emailid",
															stremail));
											nameValuePairs
													.add(new BasicNameValuePair(
															"address", stradd));
											nameValuePairs
													.add(new BasicNameValuePair(
															"city", strcity));
											nameValuePairs
													.add(new BasicNameValuePair(
															"sms", "false"));
											nameValuePairs
													.add(new BasicNameValuePair(
															"gprsweb", "false"));
											nameValuePairs
													.add(new BasicNameValuePair(
															"gprsapp", "false"));
											nameValuePairs
													.add(new BasicNameValuePair(
															"webaccess",
															"false"));
											nameValuePairs
													.add(new BasicNameValuePair(
															"paytransfer",
															"false"));
											nameValuePairs
													.add(new BasicNameValuePair(
															"payrevert",
															"false"));
											nameValuePairs
													.add(new BasicNameValuePair(
															"gtalk", "false"));
											nameValuePairs
													.add(new BasicNameValuePair(
															"smssend", "false"));
											nameValuePairs
													.add(new BasicNameValuePair(
															"rechargeright",
															"false"));
											nameValuePairs
													.add(new BasicNameValuePair(
															"paytransferdmr",
															"false"));
											nameValuePairs
													.add(new BasicNameValuePair(
															"payrevertdmr",
															"false"));
											nameValuePairs
													.add(new BasicNameValuePair(
															"pancardno",
															strpanno));
											nameValuePairs
													.add(new BasicNameValuePair(
															"aadharno",
															straadhar));
											nameValuePairs
													.add(new BasicNameValuePair(
															"Mob", "1234567890"));
											nameValuePairs
													.add(new BasicNameValuePair(
															"pin", "1234"));
											nameValuePairs
													.add(new BasicNameValuePair(
															"source", "ANDROID"));
											nameValuePairs
													.add(new BasicNameValuePair(
															"Cmd", "RegAcDirect"));

											// The raw response body becomes the dialog text; the
											// code does not parse it, so any server text counts as
											// success.
											grptext = CustomHttpClient
													.executeHttpPost(
															"https://recharge-portal.example/ReCharge/APIAndroid.aspx",
															nameValuePairs);
											System.out
													.println("nameValuePairs----"
															+ nameValuePairs
																	.toString());
											System.out
													.println("url----" + grptext);

											Bundle bun = new Bundle();
											bun.putString("text", grptext);
											msg.setData(bun);

										} catch (Exception e) {
											// The literal "Error" is the marker the confirm
											// listener checks to keep the form open.
											grptext = "Error";
											Bundle bun = new Bundle();
											bun.putString("text", grptext);
											msg.setData(bun);

											e.printStackTrace();
										}
										// Sent on both success and failure so the dialog is always
										// dismissed.
										grpmessageHandler2.sendMessage(msg);
									}

									private Handler grpmessageHandler2 = new Handler() {
										@Override
										public void handleMessage(Message msg) {
											super.handleMessage(msg);
											if (msg.what == 2) {

												progressDialog.dismiss();

												// Shows whatever grptext holds: the server's reply,
												// or "Error" when the post threw.
												KAlertDialog alertDialog = new KAlertDialog(
														SignupActivity.this);
												alertDialog
														.setTitleText("Signup Information")
														.setContentText(grptext)
														.setConfirmClickListener(
																new KAlertDialog.OnSweetClickListener() {
																	@Override
																	public void onClick(
																			KAlertDialog sweetAlertDialog) {
																		sweetAlertDialog
																				.dismissWithAnimation();
																		// A request that failed keeps the form, so it can be
																		// sent again. Otherwise confirming closes sign-up and
																		// opens MainActivity, whatever text the server returned.
																		if (grptext.equals("Error")) {
																			return;
																		}
																		finish();
																		startActivity(new Intent(
																				SignupActivity.this,
																				MainActivity.class));
																	}
																}).show();

											}

										}
									};
								};
								register.start();
							} catch (Exception e1) {
								e1.printStackTrace();
							}

							// Runs right after the registration thread starts, not after it
							// finishes.
							tv_uavailable.setTextColor(getResources().getColor(
									R.color.green_dark));
						} else if (status.equalsIgnoreCase("false")) {
							tv_uavailable.setText("User name already exists..!!!");
							tv_uavailable.setVisibility(View.VISIBLE);
							tv_uavailable.setTextColor(getResources().getColor(
									R.color.red));
						} else {
							tv_uavailable.setVisibility(View.GONE);
							Toast.makeText(SignupActivity.this, "Error in sending request.",
									Toast.LENGTH_LONG).show();
						}

					}

				}
			};
		};
		register.start();
	}

}
