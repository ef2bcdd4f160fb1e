/*
 * Collects a customer's mobile number, name, address parts and date of birth, checks them, and
 * sends them as query parameters of a GET registration request. The reply is parsed on the main
 * thread, and when its nested Data status is True or False an OTP dialog opens. That dialog can
 * resend the OTP, or submit it together with the otp_ref_id taken from a reply's CompanyData; a
 * verify reply whose nested status is True closes this screen and opens the beneficiary list.
 * Resend and verify use the number stored in default shared preferences under "valimob", which
 * onCreate reads to prefill the form and Submit overwrites, so Submit must run before the dialog
 * acts on a newly typed number. Each network call runs on a plain thread that posts a what=2
 * message to a Handler built on the calling UI thread.
 */
package com.mobile.bonrix.bitturechargenew.ekodmr;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.mobile.bonrix.bitturechargenew.R;
import com.mobile.bonrix.bitturechargenew.utils.AppUtils;
import com.mobile.bonrix.bitturechargenew.utils.CustomHttpClient;
import com.mobile.bonrix.bitturechargenew.utils.Log;

import java.net.URLEncoder;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registration screen whose back arrow and back key both lead to EKO_FragmentDMTValidateGo, and
 * whose successful OTP verification leads to EKO_FragmentDMTBenifiListGo.
 */
public class EKO_FragmentDMTRegistrationGo extends Activity {

	/**
	 * Holds this activity, used as the Context for toasts, dialogs, preferences and intents.
	 */
	private Context contMainabt;
	/**
	 * The date shown in the date-of-birth field and the picker's start date: pMonth is 0-based as
	 * Calendar gives it, while pDay runs from 1 to 31.
	 */
	private int pYear;
	private int pMonth;
	private int pDay;
	/**
	 * Zero-padded day strings indexed by day minus one, so day 5 reads arrDay[4] = "05".
	 */
	private String[] arrDay = { "01", "02", "03", "04", "05", "06", "07", "08",
			"09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19",
			"20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30",
			"31" };
	/**
	 * Zero-padded month strings indexed by the 0-based Calendar month, so month index 2 reads
	 * "03".
	 */
	private String[] arrMonth = { "01", "02", "03", "04", "05", "06", "07",
			"08", "09", "10", "11", "12" };

	private EditText dmtedtmobileno, dmtedtfirstname, dmtedtaddress,
			dmtedtarea, dmtedtcity, dmtedtdist, dmtedtstate, dmtedtpincode,
			dmtedtdob;
	/**
	 * The OTP dialog currently shown; it is null until the first showOTPdialog call, which is why
	 * that call wraps its dismiss in a try.
	 */
	private Dialog viewDialog112;
	/**
	 * Filled from CompanyData.data.otp_ref_id of a register or resend reply and sent as OTPRefId
	 * on verify; it stays "" if no reply carried one.
	 */
	private String otp_ref_id = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frgmntdmtregigo_eko);
		// permitAll turns off StrictMode thread-policy checks, such as disk or network access on
		// the main thread, on API levels above 9.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		contMainabt = EKO_FragmentDMTRegistrationGo.this;

		ImageView imgbackbtn = (ImageView) findViewById(R.id.imageViewback);

		dmtedtmobileno = (EditText) findViewById(R.id.dmtedtmobileno);
		dmtedtfirstname = (EditText) findViewById(R.id.dmtedtfirstname);

		dmtedtaddress = (EditText) findViewById(R.id.dmtedtaddress);
		dmtedtarea = (EditText) findViewById(R.id.dmtedtarea);
		dmtedtcity = (EditText) findViewById(R.id.dmtedtcity);
		dmtedtdist = (EditText) findViewById(R.id.dmtedtdist);
		dmtedtstate = (EditText) findViewById(R.id.dmtedtstate);
		dmtedtpincode = (EditText) findViewById(R.id.dmtedtpincode);
		dmtedtdob = (EditText) findViewById(R.id.dmtedtdob);

		Button dmtbtnsubmitreg = (Button) findViewById(R.id.dmtbtnsubmitreg);

		SharedPreferences spref = PreferenceManager
				.getDefaultSharedPreferences(contMainabt);
		// Prefills the number saved under "valimob"; the default "" leaves the field empty on
		// first use.
		String valimob = spref.getString("valimob", "");

		dmtedtmobileno.setText(valimob);

		dmtedtfirstname.setText("");

		dmtedtaddress.setText("");
		dmtedtarea.setText("");
		dmtedtcity.setText("");
		dmtedtdist.setText("");
		dmtedtstate.setText("");
		dmtedtpincode.setText("");

		// The date of birth starts as today in yyyy-MM-dd form, e.g. month index 2 and day 7 give
		// "-03-07" after the year, which is 10 characters and so passes the submit check.
		final Calendar c = Calendar.getInstance();
		pYear = c.get(Calendar.YEAR);
		pMonth = c.get(Calendar.MONTH);
		pDay = c.get(Calendar.DAY_OF_MONTH);
		StringBuilder date_str = new StringBuilder().append(pYear).append("-")
				.append(arrMonth[pMonth]).append("-")
				.append(arrDay[pDay - 1 ]);
		dmtedtdob.setText(date_str);
		dmtedtdob.setOnClickListener(new View.OnClickListener() {

			@Override

			public void onClick(View v) {

				// The picker opens at pYear/pMonth/pDay, which the listener updates, so it reopens
				// at the last chosen date.
				DatePickerDialog dialog = new DatePickerDialog(contMainabt,
						datePickerListener1, pYear, pMonth, pDay);
				dialog.show();

			}
		});

		dmtbtnsubmitreg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				String edtmobileno = dmtedtmobileno.getText().toString()
						.trim();
				String edtfirstname = dmtedtfirstname.getText().toString()
						.trim();
				String edtaddress = dmtedtaddress.getText().toString().trim();
				String edtarea = dmtedtarea.getText().toString().trim();
				String edtcity = dmtedtcity.getText().toString().trim();
				String edtdist = dmtedtdist.getText().toString().trim();
				String edtstate = dmtedtstate.getText().toString().trim();
				String edtpincode = dmtedtpincode.getText().toString().trim();
				String edtdob = dmtedtdob.getText().toString().trim();

				// Checks run in this order and the first failure shows a toast and returns; all
				// are length checks only: non-empty area and city, a date of at least 10
				// characters, non-empty district and state, a pincode of at least 5 characters, a
				// mobile number of exactly 10 characters, and a non-empty name and address.
				if (edtarea.length() <= 0) {
					Toast.makeText(contMainabt, "Invalid Area.",
							Toast.LENGTH_SHORT).show();

					return;
				} else if (edtcity.length() <= 0) {
					Toast.makeText(contMainabt, "Invalid City.",
							Toast.LENGTH_SHORT).show();
					return;
				} else if (edtdob.length() <= 9) {
					Toast.makeText(contMainabt, "Invalid Date of Birth.",
							Toast.LENGTH_SHORT).show();
					return;

				} else if (edtdist.length() <= 0) {
					Toast.makeText(contMainabt, "Invalid District.",
							Toast.LENGTH_SHORT).show();
					return;
				} else if (edtstate.length() <= 0) {
					Toast.makeText(contMainabt, "Invalid State.",
							Toast.LENGTH_SHORT).show();
					return;
				} else if (edtpincode.length() <= 4) {
					Toast.makeText(contMainabt, "Invalid Pincode.",
							Toast.LENGTH_SHORT).show();
					return;
				} else if (edtmobileno.length() != 10) {
					Toast.makeText(contMainabt, "Invalid Mobile No.",
							Toast.LENGTH_SHORT).show();
					return;
				} else if (edtfirstname.length() <= 0) {
					Toast.makeText(contMainabt, "Invalid Name.",
							Toast.LENGTH_SHORT).show();
					return;

				} else if (edtaddress.length() <= 0) {
					Toast.makeText(contMainabt, "Invalid Address.",
							Toast.LENGTH_SHORT).show();
					return;

				} else {
					// Resend and verify send the number stored under "valimob": store the one
					// registered here.
					spref.edit().putString("valimob", edtmobileno).commit();
					// Each placeholder is swapped with String.replaceAll, which treats "$" and "\"
					// in the replacement specially; the user text first goes through
					// URLEncoder.encode, which turns spaces into "+" and such characters into %XX
					// escapes. The account values from AppUtils fill MobileNo and PinNo, while the
					// customer's number fills MobileNumber.
					String url = "https://rechargeportal.example/ReCharge/EKO2DMRTansfer.asmx/RegisterCustomer?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&"
							+ "Name=<flname>&area=<aaa>&city=<ccc>&district=<ddd>&line=<lll>&pincode=<ppp>&state=<sss>&dob=<dob>";
					url = url.replaceAll("<mobile_number>",
							AppUtils.RECHARGE_REQUEST_MOBILENO);
					url = url.replaceAll("<validation_mobileno>",
							edtmobileno);
					url = url.replaceAll("<pinno>",
							AppUtils.RECHARGE_REQUEST_PIN);
					url = url.replaceAll("<flname>",
							URLEncoder.encode(edtfirstname));
					url = url.replaceAll("<lll>", URLEncoder.encode(edtaddress));
					url = url.replaceAll("<aaa>", URLEncoder.encode(edtarea));
					url = url.replaceAll("<ccc>", URLEncoder.encode(edtcity));
					url = url.replaceAll("<ddd>", URLEncoder.encode(edtdist));
					url = url.replaceAll("<ppp>",
							URLEncoder.encode(edtpincode));
					url = url.replaceAll("<sss>",
							URLEncoder.encode(edtstate));
					url = url.replaceAll("<dob>",
							URLEncoder.encode(edtdob));
					try {
						// doRequest only shows the progress dialog and starts a thread, so this
						// catch sees errors raised while starting; network errors are handled
						// inside the thread.
						doRequest(url);

					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(contMainabt, "Error in sending request.",
								Toast.LENGTH_LONG).show();
					}

				}
			}
		});

		imgbackbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The current screen is finished and a new validate screen is started with a
				// backward slide, the same steps onBackPressed takes.
				finish();
				Intent in = new Intent(EKO_FragmentDMTRegistrationGo.this,
						EKO_FragmentDMTValidateGo.class);
				startActivity(in);
				overridePendingTransition(R.anim.backslide_in_left,
						R.anim.backslide_out_left);
			}
		});
	}

	@Override
	public void onBackPressed() {

		// Replaces the default back behaviour: rather than simply returning to the previous
		// screen, it finishes this one and starts a new validate screen.
		finish();
		Intent homeIntent = new Intent(EKO_FragmentDMTRegistrationGo.this,
				EKO_FragmentDMTValidateGo.class);
		startActivity(homeIntent);
		overridePendingTransition(R.anim.backslide_in_left,
				R.anim.backslide_out_left);
	}

	/**
	 * The picker reports a 0-based month and a 1-based day, which match arrMonth[pMonth] and
	 * arrDay[pDay - 1] directly; the null check covers a call before onCreate has set the field.
	 */
	private OnDateSetListener datePickerListener1 = new OnDateSetListener() {

		// called when a date is chosen in the picker dialog
		@Override
		public void onDateSet(DatePicker view, int selectedYear,

		int selectedMonth, int selectedDay) {
			pYear = selectedYear;
			pMonth = selectedMonth;
			pDay = selectedDay;

			if (dmtedtdob != null) {
				StringBuilder date_str = new StringBuilder().append(pYear).append("-")
						.append(arrMonth[pMonth]).append("-")
						.append(arrDay[pDay - 1 ]);
				dmtedtdob.setText(date_str);
			}
		}
	};

	/**
	 * Shows a non-cancelable progress dialog, runs the GET on a new thread, and keeps the body in
	 * the thread's own res field. The posted message carries only "done", so the handler reads res
	 * directly. The handler closes the dialog, parses the body, and opens the OTP dialog when
	 * asked.
	 */
	private void doRequest(final String grpmessage2) throws Exception {
		final ProgressDialog progressDialog = ProgressDialog.show(contMainabt,
				"Sending Request!!!", "Please Wait...");
		progressDialog.setMessage("Please Wait...");
		progressDialog.show();
		new Thread() {

			String res = "";

			public void run() {
				try {
					// Any failure leaves res as "", which leads to the "Error to get response."
					// toast.
					res = CustomHttpClient.executeHttpGet(grpmessage2);
				} catch (Exception ex) {
					res = "";
					ex.printStackTrace();
				}
				System.out.println("res==" + res);
				Message message = Message.obtain();
				message.what = 2;
				Bundle bundle = new Bundle();
				bundle.putString("text", "done");
				message.setData(bundle);

				grpmessageHandler2.sendMessage(message);
			}

			// This field initializer runs while the new Thread is being built, on the caller's
			// thread, so handleMessage runs on the main thread, where toasts and dialogs can be
			// shown.
			private Handler grpmessageHandler2 = new Handler() {
				@Override
				public void handleMessage(android.os.Message msg) {
					super.handleMessage(msg);
					if (msg.what == 2) {

						progressDialog.dismiss();

						String Status = "", Message = "", Data = "";
						// Expected reply: an object with Status and Message, an optional
						// CompanyData string holding JSON with data.otp_ref_id, and a Data string
						// holding JSON with its own Status and Message. Wrapping the body in
						// brackets makes a one-element array, so the loop runs once.
						if (res != null && res.length() > 0) {
							try {
								JSONObject jo;
								// the response is a single object; wrap it to parse as an array
								res = "[" + res + "]";
								JSONArray ja = new JSONArray(res);
								for (int i = 0; i < ja.length(); i++) {
									jo = ja.getJSONObject(i);
									Status = jo.getString("Status").trim();
									Message = jo.getString("Message").trim();

									// A separate try means that a missing or malformed CompanyData
									// only logs and keeps the earlier otp_ref_id.
									try {
										String strCompanyDataJson = jo
												.getString("CompanyData");
										JSONObject innerJObj = new JSONObject(
												strCompanyDataJson);
										JSONObject dataJObj = innerJObj
												.getJSONObject("data");

										otp_ref_id = dataJObj
												.getString("otp_ref_id");
									} catch (Exception e) {
										Log.e("TAG", "Exception  1 " + e);
									}

									// A missing Data becomes "", which later parses as "[]":
									// Status2 stays "", an empty toast appears, and no dialog
									// opens.
									try {
										Data = jo.getString("Data").trim();
									} catch (Exception e) {
										e.printStackTrace();
										Data = "";
									}

								}
							} catch (Exception e) {

								// Any parse failure shows the wrapped body and clears Status, so
								// the final else adds the generic error toast.
								Toast.makeText(contMainabt,
										"Error!!! " + res, Toast.LENGTH_LONG)
										.show();
								Status = "";
							}
						} else {
							Status = "";
							Message = "";
							Data = "";
							Toast.makeText(contMainabt,
									"Error to get response.", Toast.LENGTH_LONG)
									.show();
						}

						// Only an outer Status of "True" reads the nested Data; inner "True" and
						// "False" both open the OTP dialog, and any other value leaves only the
						// message toast.
						if (Status.equalsIgnoreCase("True")) {

							String Status2 = "", Message2 = "";
							try {
								JSONObject jo;
								Data = "[" + Data + "]";
								JSONArray ja = new JSONArray(Data);
								for (int i = 0; i < ja.length(); i++) {
									jo = ja.getJSONObject(i);
									Status2 = jo.getString("Status").trim();
									Message2 = jo.getString("Message").trim();

								}
							} catch (Exception e) {

								Toast.makeText(contMainabt, e.getMessage(),
										Toast.LENGTH_LONG).show();
								Status2 = "";
							}
							Toast.makeText(contMainabt, "" + Message2,
									Toast.LENGTH_LONG).show();

							if (Status2.equalsIgnoreCase("True")) {
								showOTPdialog("");
							} else if (Status2.equalsIgnoreCase("False")) {
								showOTPdialog("");
							}

						} else if (Status.equalsIgnoreCase("False")) {

							Toast.makeText(contMainabt, "" + Message,
									Toast.LENGTH_LONG).show();

						} else {
							Toast.makeText(contMainabt,
									"Error to get response.", Toast.LENGTH_LONG)
									.show();
						}

					}

				}
			};

		}.start();

	}

	/**
	 * Dismisses any earlier OTP dialog, builds a dimmed, non-cancelable, full-width dialog from
	 * R.layout.otp, and wires its resend, verify and cancel buttons. Because it cannot be
	 * cancelled, it closes only through these buttons or when a later call replaces it.
	 */
	private void showOTPdialog(String orderID) {
		try {
			viewDialog112.dismiss();
		} catch (Exception e) {
		}
		viewDialog112 = new Dialog(contMainabt);
		viewDialog112.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
				WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		// requestWindowFeature has to come before setContentView; Android throws if the feature is
		// requested after content is set.
		viewDialog112.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = (LayoutInflater) contMainabt.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialoglayout = inflater.inflate(R.layout.otp, null);
		viewDialog112.setContentView(dialoglayout);
		viewDialog112.setCancelable(false);
		viewDialog112.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		try {

			// The transparent background and the animation are set in a try so that a failure
			// keeps the default look instead of stopping the dialog from showing.
			viewDialog112.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			viewDialog112.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;

		} catch (Exception e) {

		}
		viewDialog112.show();

		final EditText edtotp = (EditText) dialoglayout
				.findViewById(R.id.edtotp);

		Button btnotpsend = (Button) dialoglayout.findViewById(R.id.btnotpsend);
		Button btnotpcancel = (Button) dialoglayout
				.findViewById(R.id.btnotpcancel);
		Button btntopsendresend = (Button) dialoglayout
				.findViewById(R.id.btnotpsendresend);

		// Resend reads the stored number, sends ResendOTP, and handles the reply in the same way
		// as registration, including calling showOTPdialog again, which replaces this dialog and
		// clears any typed OTP.
		btntopsendresend.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				SharedPreferences spref = PreferenceManager
						.getDefaultSharedPreferences(contMainabt);
				// Resend and verify use the number stored under "valimob", which Submit set to the
				// registered number.
				String edtmobileno = spref.getString("valimob", "");

				// The stored number must be exactly 10 characters; a missing key gives "" and
				// stops here.
				if (edtmobileno.length() != 10) {
					Toast.makeText(contMainabt, "Invalid Mobile No.",
							Toast.LENGTH_LONG).show();
					return;
				} else {

					String url = "https://rechargeportal.example/ReCharge/EKO2DMRTansfer.asmx/ResendOTP?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>";
					url = url.replaceAll("<mobile_number>",
							AppUtils.RECHARGE_REQUEST_MOBILENO);
					url = url.replaceAll("<validation_mobileno>", edtmobileno);
					url = url.replaceAll("<pinno>",
							AppUtils.RECHARGE_REQUEST_PIN);

					final String grpmessage2 = url;
					final ProgressDialog progressDialog = ProgressDialog.show(
							contMainabt, "Sending Request!!!", "Please Wait...");
					progressDialog.setMessage("Please Wait...");
					progressDialog.show();
					new Thread() {

						String res = "";

						public void run() {
							try {
								res = CustomHttpClient
										.executeHttpGet(grpmessage2);
								System.out.println("res==" + res);
							} catch (Exception ex) {
								res = "";
								ex.printStackTrace();
							}

							Message message = Message.obtain();
							message.what = 2;
							Bundle bundle = new Bundle();
							bundle.putString("text", "done");
							message.setData(bundle);

							grpmessageHandler2.sendMessage(message);
						}

						private Handler grpmessageHandler2 = new Handler() {
							@Override
							public void handleMessage(android.os.Message msg) {
								super.handleMessage(msg);
								if (msg.what == 2) {

									progressDialog.dismiss();

									String Status = "", Message = "", Data = "";
									if (res != null && res.length() > 0) {
										try {
											JSONObject jo;
											res = "[" + res + "]";
											JSONArray ja = new JSONArray(res);
											for (int i = 0; i < ja.length(); i++) {
												jo = ja.getJSONObject(i);
												Status = jo.getString("Status")
														.trim();
												Message = jo.getString(
														"Message").trim();

												try {
													String strCompanyDataJson = jo
															.getString("CompanyData");
													JSONObject innerJObj = new JSONObject(
															strCompanyDataJson);
													JSONObject dataJObj = innerJObj
															.getJSONObject("data");

													// A resend reply carrying a new otp_ref_id
													// overwrites the stored one, so verify sends the
													// most recent reference.
													otp_ref_id = dataJObj
															.getString("otp_ref_id");
												} catch (Exception e) {
													Log.e("TAG", "Exception  1 "
															+ e);
												}

												try {
													Data = jo.getString("Data")
															.trim();
												} catch (Exception e) {
													e.printStackTrace();
													Data = "";
												}

											}
										} catch (Exception e) {

											Toast.makeText(
													contMainabt,
													"Error!!! " + res,
													Toast.LENGTH_LONG).show();
											Status = "";
										}
									} else {
										Status = "";
										Message = "";
										Data = "";
										Toast.makeText(contMainabt,
												"Error to get response.",
												Toast.LENGTH_LONG).show();
									}

									// Outer "True" reads the nested Data; inner "True" or "False"
									// opens a fresh OTP dialog, while outer "False" or an
									// unparsable body only shows toasts.
									if (Status.equalsIgnoreCase("True")) {

										String Status2 = "", Message2 = "";
										try {
											JSONObject jo;
											Data = "[" + Data + "]";
											JSONArray ja = new JSONArray(Data);
											for (int i = 0; i < ja.length(); i++) {
												jo = ja.getJSONObject(i);
												Status2 = jo.getString("Status")
														.trim();
												Message2 = jo.getString(
														"Message").trim();

											}
										} catch (Exception e) {

											Toast.makeText(contMainabt,
													e.getMessage(),
													Toast.LENGTH_LONG).show();
											Status2 = "";
										}
										Toast.makeText(contMainabt,
												"" + Message2,
												Toast.LENGTH_LONG).show();

										if (Status2.equalsIgnoreCase("True")) {
											showOTPdialog("");
										} else if (Status2
												.equalsIgnoreCase("False")) {
											showOTPdialog("");
										}

									} else if (Status.equalsIgnoreCase("False")) {

										Toast.makeText(contMainabt,
												"" + Message, Toast.LENGTH_LONG)
												.show();

									} else {
										Toast.makeText(contMainabt,
												"Error to get response.",
												Toast.LENGTH_LONG).show();
									}

								}

							}
						};

					}.start();

				}

			}
		});

		// Verify requires a non-empty OTP and a stored number of exactly 10 characters. The OTP
		// and otp_ref_id are placed in the URL without encoding, and the request goes out through
		// doRequestOTP.
		btnotpsend.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				String otp = edtotp.getText().toString().trim();
				if (otp.length() <= 0) {
					Toast.makeText(contMainabt, "Incorrect OTP.",
							Toast.LENGTH_LONG).show();
					return;
				}

				SharedPreferences spref = PreferenceManager
						.getDefaultSharedPreferences(contMainabt);
				String valimob = spref.getString("valimob", "");
				if (valimob.length() != 10) {
					Toast.makeText(contMainabt, "Invalid Mobile No.",
							Toast.LENGTH_LONG).show();
					return;
				}
				String url = "https://rechargeportal.example/ReCharge/EKO2DMRTansfer.asmx/VerifyCustomer?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&OTP=<otp>&OTPRefId=<orfid>";
				url = url.replaceAll("<mobile_number>",
						AppUtils.RECHARGE_REQUEST_MOBILENO);
				url = url.replaceAll("<validation_mobileno>", valimob);
				url = url.replaceAll("<pinno>",
						AppUtils.RECHARGE_REQUEST_PIN);
				url = url.replaceAll("<otp>", otp);
				url = url.replaceAll("<orfid>", otp_ref_id);

				try {
					doRequestOTP(url);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The dialog closes as soon as the request starts, whatever the outcome; after a
				// failed verify the user has to submit or resend to see it again.
				viewDialog112.dismiss();

			}
		});

		// Cancel sends no request and keeps otp_ref_id, so a later dialog can still verify against
		// it.
		btnotpcancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				viewDialog112.dismiss();

			}
		});

	}

	/**
	 * Sends the verification request after a short delay, from the same thread.
	 */
	private void doRequestOTP(final String grpmessage2) throws Exception {
		// Unlike doRequest, this passes the response body to the handler inside the message bundle
		// under "text".
		final ProgressDialog progressDialog = ProgressDialog.show(contMainabt,
				"Sending Request!!!", "Please Wait...");
		progressDialog.setMessage("Please Wait...");
		progressDialog.show();
		new Thread() {

			public void run() {
				// short pause before the request is sent
				try {
					// Sleeps at i = 0, 100 and 200, three 100 ms pauses for 300 ms in total; an
					// interrupt only ends the pause early.
					for (int i = 0; i < 300; i += 100) {
						sleep(100);

					}
				} catch (InterruptedException ex) {

					ex.printStackTrace();
				}
				Message message = Message.obtain();
				message.what = 2;
				Bundle bundle = new Bundle();
				String res;
				try {
					res = CustomHttpClient.executeHttpGet(grpmessage2);
				} catch (Exception ex) {
					ex.printStackTrace();
					res = "";
				}
				// On failure the body is "", so the handler gets "[]".
				bundle.putString("text", res);
				message.setData(bundle);

				grpmessageHandler2.sendMessage(message);
			}

			// Created on the UI thread like the other handlers, so handleMessage runs on the main
			// thread; the HTTP GET runs in run() before the post.
			private Handler grpmessageHandler2 = new Handler() {
				@Override
				public void handleMessage(android.os.Message msg) {
					super.handleMessage(msg);
					if (msg.what == 2) {
						String res = msg.getData().getString("text");
						System.out.println("res==" + res);

						progressDialog.dismiss();

						String Status = "", Message = "", Data = "";
						// An empty body becomes "[]", an empty array, so Status stays "" and the
						// final else shows "Error to get response.".
						String res2 = "[" + res + "]";
						if (res2 != null && res2.length() > 0) {
							try {
								JSONObject jo;

								JSONArray ja = new JSONArray(res2);
								for (int i = 0; i < ja.length(); i++) {
									jo = ja.getJSONObject(i);
									Status = jo.getString("Status").trim();
									Message = jo.getString("Message").trim();

									// Data is read inside the same try here, so a reply without
									// Data fails the whole parse and clears Status.
									Data = jo.getString("Data").trim();

								}
							} catch (Exception e) {

								Toast.makeText(contMainabt,
										"Error!!! " + res2, Toast.LENGTH_LONG)
										.show();
								Status = "";
							}
						} else {
							Status = "";
							Message = "";
							Data = "";
							Toast.makeText(contMainabt,
									"Error to get response.", Toast.LENGTH_LONG)
									.show();
						}

						// Inner "True" finishes this screen and opens the beneficiary list, inner
						// "False" shows the inner message, and any other inner value shows the
						// outer Message.
						if (Status.equalsIgnoreCase("True")) {

							String Status2 = "", Message2 = "";
							try {
								JSONObject jo;
								Data = "[" + Data + "]";
								JSONArray ja = new JSONArray(Data);
								for (int i = 0; i < ja.length(); i++) {
									jo = ja.getJSONObject(i);
									Status2 = jo.getString("Status").trim();
									Message2 = jo.getString("Message").trim();

								}
							} catch (Exception e) {

								Toast.makeText(contMainabt, e.getMessage(),
										Toast.LENGTH_LONG).show();
								Status2 = "";
							}

							if (Status2.equalsIgnoreCase("True")) {
								Toast.makeText(contMainabt, "" + Message2,
										Toast.LENGTH_LONG).show();

								// Finishing before startActivity keeps this registration screen
								// off the back stack behind the beneficiary list.
								finish();
								Intent in = new Intent(
										EKO_FragmentDMTRegistrationGo.this,
										EKO_FragmentDMTBenifiListGo.class);
								startActivity(in);

							} else if (Status2.equalsIgnoreCase("False")) {
								Toast.makeText(contMainabt, "" + Message2,
										Toast.LENGTH_LONG).show();
							} else {
								Toast.makeText(contMainabt, "" + Message,
										Toast.LENGTH_LONG).show();
							}

						} else if (Status.equalsIgnoreCase("False")) {

							Toast.makeText(contMainabt, "" + Message,
									Toast.LENGTH_LONG).show();

						} else {
							Toast.makeText(contMainabt,
									"Error to get response.", Toast.LENGTH_LONG)
									.show();
						}

					}

				}
			};

		}.start();

	}

}
