/*
 * Validates a sender's 10-digit mobile number against a remote service and moves on to
 * registration, OTP entry or a beneficiary list, depending on the status and code that come back.
 * It can also show a date-range transaction history whose ticked rows become a shared PDF receipt.
 * Every network call follows the same pattern. A Thread fills its own res field through
 * CustomHttpClient.executeHttpGet, then posts a message with what = 2 to a Handler, and that
 * Handler parses res on the main thread. The class shares several fields across calls: the date
 * fields (pYear… and pYear1…) between the history dialog and the two picker listeners, jsonObj
 * within the validate handler, and transbeanlistall between the history request and
 * TransAdapterAll.
 */
package com.mobile.bonrix.bitturechargenew.minkspaymoneytransfer;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.cete.dynamicpdf.Color;
import com.cete.dynamicpdf.Document;
import com.cete.dynamicpdf.Font;
import com.cete.dynamicpdf.Page;
import com.cete.dynamicpdf.PageOrientation;
import com.cete.dynamicpdf.PageSize;
import com.cete.dynamicpdf.TextAlign;
import com.cete.dynamicpdf.pageelements.Label;
import com.kinda.alert.KAlertDialog;
import com.mobile.bonrix.bitturechargenew.R;
import com.mobile.bonrix.bitturechargenew.activity.BaseActivity;
import com.mobile.bonrix.bitturechargenew.model.ContactBean;
import com.mobile.bonrix.bitturechargenew.model.DMTTransBeanNewAll;
import com.mobile.bonrix.bitturechargenew.utils.AppUtils;
import com.mobile.bonrix.bitturechargenew.utils.AppUtilsCommon;
import com.mobile.bonrix.bitturechargenew.utils.CustomHttpClient;
import com.mobile.bonrix.bitturechargenew.utils.DebugLog;
import com.mobile.bonrix.bitturechargenew.utils.Log;
import com.mukesh.OtpView;

import java.io.File;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener. onClick tells the clicked view apart by comparing it, by
 * reference, with the fields that initComponent assigned.
 */
public class ValidateActivity extends BaseActivity implements View.OnClickListener {
	EditText inputnumber;
	Button validate;
	ImageView ivicon;
	Toolbar toolbar;
	/**
	 * Log tag, passed to Log.e when the limits JSON in the code "0" branch cannot be read.
	 */
	String TAG="AddwalletActivity";

	/**
	 * jsonObj holds the inner "Data" object of the latest validate response. The handler sets it
	 * before its status branches, which then read "Data2" or "data" from it.
	 */
	JSONObject jObject,jsonObj;
	/**
	 * These point at views inside the most recent history dialog. They are reassigned each time
	 * that dialog is built, and they stay null until the first time it is built. That is why the
	 * picker listeners check them for null.
	 */
	private EditText edtStartDTdmr, edtEndDTdmr;
	private ListView lazyListdmr;

	ImageView phonebok;
	private ArrayAdapter<String> adapterc;
	private List<ContactBean> listc = new ArrayList<ContactBean>();
	private List<String> nameListc = new ArrayList<String>();
	String cnumberc = "";
	String fetchednumberc = "";
	Button history;

	/**
	 * Zero-padded day strings, indexed by day minus one: day 5 reads arrDay[4], which is "05".
	 * Days 1 to 31 cover every value a Calendar or DatePicker can give.
	 */
	private String arrDay[] = { "01", "02", "03", "04", "05", "06", "07", "08",
			"09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19",
			"20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30",
			"31" };

	/**
	 * Indexed directly by the 0-based Calendar month, so the table itself adds the one. Month
	 * index 0 reads "01" and month index 11 reads "12".
	 */
	private String arrMonth[] = { "01", "02", "03", "04", "05", "06", "07",
			"08", "09", "10", "11", "12" };
	/**
	 * Start-date parts, with the month in Calendar's 0-based form. They are set to today whenever
	 * the history dialog opens and are overwritten by datePickerListener1. They are also the date
	 * the start picker opens on.
	 */
	private int pYear;
	private int pMonth;
	private int pDay;

	/**
	 * End-date parts, in the same form as the start date. They are set to today whenever the
	 * history dialog opens and are changed by datePickerListener2.
	 */
	private int pYear1;
	private int pMonth1;
	private int pDay1;
	/**
	 * Rows of the history list. TransAdapterAll holds this same list object, so clearing or
	 * filling it here changes what the list shows once the adapter is notified.
	 */
	private List<DMTTransBeanNewAll> transbeanlistall = new ArrayList<DMTTransBeanNewAll>();
	private TransAdapterAll adaptertransall;
	/**
	 * setContentView has to come before initComponent, because findViewById only searches the
	 * layout that is already inflated and would otherwise return null.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_validate);
		initComponent();
	}

	/**
	 * Looks up the views and registers this activity as the click listener for the back icon, the
	 * phonebook icon, validate and history.
	 */
	private void initComponent() {
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		inputnumber = (EditText) findViewById(R.id.input_amount);
		ivicon = (ImageView) findViewById(R.id.ivicon);
		phonebok = (ImageView) findViewById(R.id.phonebok);
		validate=(Button) findViewById(R.id.validate);
		history=(Button) findViewById(R.id.history);
		history.setOnClickListener(this);
		validate.setOnClickListener(this);
		ivicon.setOnClickListener(this);
		phonebok.setOnClickListener(this);
	}
	/**
	 * The checks are separate ifs rather than else-ifs. A click on a registered view that matches
	 * none of ivicon, history or validate does nothing here.
	 */
	public void onClick(View paramView) {
		if (paramView == ivicon) {
			finish();}
		if (paramView == history) {
			// Builds a new full-screen history dialog on every click. It rebinds edtStartDTdmr,
			// edtEndDTdmr and lazyListdmr to this dialog's views, so later picker callbacks and
			// responses update the newest dialog.
			final Dialog dialog = new Dialog(this);
			dialog.getWindow();
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dmrtrans_listforvalidatescreen);
			// -1 is MATCH_PARENT, so the dialog window fills the screen in both width and height.
			dialog.getWindow().setLayout(-1, -1);
			dialog.setCancelable(true);
			edtStartDTdmr = (EditText) dialog.findViewById(R.id.edtStartDTdmr);
			edtEndDTdmr = (EditText) dialog.findViewById(R.id.edtEndDTdmr);
			Button btnSubmitdmr = (Button)dialog.findViewById(R.id.btnSubmitdmr);
			lazyListdmr = (ListView) dialog.findViewById(R.id.lazyListdmr);
			{
				// Both the start and end dates reset to today each time the dialog opens, so the
				// first query covers a single day. Earlier picker choices are discarded.
				final Calendar c = Calendar.getInstance();
				pYear = c.get(Calendar.YEAR);
				pMonth = c.get(Calendar.MONTH);
				pDay = c.get(Calendar.DAY_OF_MONTH);

				pYear1 = c.get(Calendar.YEAR);
				pMonth1 = c.get(Calendar.MONTH);
				pDay1 = c.get(Calendar.DAY_OF_MONTH);

				// Produces year-MM-dd from the lookup tables. For example, month index 2 and day 7
				// give the suffix "-03-07" after the year. This text is what the request sends as
				// StartDate.
				edtStartDTdmr.setText(new StringBuilder()
						// Month is 0 based so add 1
						.append(pYear).append("-").append(arrMonth[pMonth])
						.append("-").append(arrDay[pDay - 1]));
				edtEndDTdmr.setText(new StringBuilder()
						// Month is 0 based so add 1
						.append(pYear1).append("-").append(arrMonth[pMonth1])
						.append("-").append(arrDay[pDay1 - 1]));

				// Opening the picker on pYear, pMonth and pDay makes it start from the last start
				// date that was chosen.
				edtStartDTdmr.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						new DatePickerDialog(ValidateActivity.this, datePickerListener1,
								pYear, pMonth, pDay).show();
					}
				});

				edtEndDTdmr.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						new DatePickerDialog(ValidateActivity.this, datePickerListener2,
								pYear1, pMonth1, pDay1).show();
					}
				});
			}
			// Empties the list and attaches a fresh adapter before the request, so rows from an
			// earlier query vanish while the new one is loading.
			transbeanlistall.clear();
			adaptertransall = new TransAdapterAll(ValidateActivity.this,
					transbeanlistall);
			lazyListdmr.setAdapter(adaptertransall);
			adaptertransall.notifyDataSetChanged();


			// The first fetch runs immediately with today's range. The dates are URL-encoded, but
			// the mobile number and pin from AppUtils are inserted as they are.
			String dt1 = edtStartDTdmr.getText().toString().trim();
			String dt2 = edtEndDTdmr.getText().toString().trim();
			// String.replace swaps the literal placeholder text, with no regex involved.
			String request = new String(
					"https://dmtgateway.example/ReCharge/AndroidApi.asmx/DMRTransactionListByDateIdandGateWay?MobileNo=<mobile_number>&PinNo=<pinno>&StartDate=<dt1>&EndDate=<dt2>&DMRGateway=All")
					.replace("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO)
					.replace("<pinno>", AppUtils.RECHARGE_REQUEST_PIN)
					.replace("<dt1>", URLEncoder.encode(dt1))
					.replace("<dt2>", URLEncoder.encode(dt2));
			// doRequestTransAll only starts a worker thread, and network failures are caught
			// inside that thread. So this catch covers errors raised while starting the request,
			// not a failed download.
			try {
				doRequestTransAll(request);
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(ValidateActivity.this,
						"Error in sending request.", Toast.LENGTH_LONG).show();
			}

			// Submit reads the current field text again, so dates chosen in the pickers take
			// effect here. The first query used the defaults set above.
			btnSubmitdmr.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					{

						String dt1 = edtStartDTdmr.getText().toString().trim();
						String dt2 = edtEndDTdmr.getText().toString().trim();
						String request = new String(
								"https://dmtgateway.example/ReCharge/AndroidApi.asmx/DMRTransactionListByDateIdandGateWay?MobileNo=<mobile_number>&PinNo=<pinno>&StartDate=<dt1>&EndDate=<dt2>&DMRGateway=All")
								.replace("<mobile_number>",
										AppUtils.RECHARGE_REQUEST_MOBILENO)
										.replace("<pinno>",
												AppUtils.RECHARGE_REQUEST_PIN)
												.replace("<dt1>", URLEncoder.encode(dt1))
												.replace("<dt2>", URLEncoder.encode(dt2));
						try {
							doRequestTransAll(request);
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(ValidateActivity.this,
									"Error in sending request.", Toast.LENGTH_LONG)
					.show();
						}
					}
				}
			});
			// The dialog is shown after the request has started. Results that arrive later fill
			// lazyListdmr, which already belongs to this dialog.
			dialog.show(); }
		
		if (paramView == validate) {
			String edtNumberggg = inputnumber.getText().toString().trim();
			// Only the length is checked: exactly 10 characters after trimming. Input of 9 or 11
			// characters shows a snackbar and sends nothing.
			if (edtNumberggg.length()!=10)
				AppUtilsCommon.showSnackbar(ValidateActivity.this, "", "Invalid Mobile No");
			else {
				// Stores the number under "valimob" with commit, which writes synchronously,
				// before the request starts. The value is saved even if validation later fails.
				SharedPreferences.Editor paramLoginSignupRequest15 = PreferenceManager
						.getDefaultSharedPreferences(ValidateActivity.this).edit();
				paramLoginSignupRequest15.putString("valimob", edtNumberggg);
				paramLoginSignupRequest15.commit();
				try {
					AppUtils.hideKeyBoard(ValidateActivity.this);
					doRequest(inputnumber.getText().toString().trim());
				}catch (Exception e){
					e.printStackTrace();
					AppUtilsCommon.showSnackbar(this, "", "Error in sending request");
				}
			}
		}

	}
	/**
	 * Sends the validate request for the sender number messagevali on a worker thread. The handler
	 * then branches on status and code to show the OTP dialog, open another screen, or show the
	 * server's message.
	 */
	private void doRequest(final String messagevali) throws Exception  {
		final Dialog progressDialog=AppUtilsCommon.showDialogProgressBarNew(ValidateActivity.this);
		progressDialog.show();
		// The Handler field initializer runs while this Thread object is being built on the main
		// thread. The Handler therefore binds to the main looper, and handleMessage may touch
		// dialogs and views.
		new Thread() {
			String res = "";

			public void run() {
				try {
					// replaceAll reads its replacement string as a regex template, so any
					// substituted value must not contain "$" or a backslash. The sender number is
					// URL-encoded, while the AppUtils values go in as they are.
					final String url = new String(
							"https://dmtgateway.example/Recharge/MinksPayMoneyTransfer.asmx/ValidateCustomer?mobileNo=<mobileNo>&pin=<pin>&senderMobileNo=<senderMobileNo>")
							.replaceAll("<mobileNo>",
									AppUtils.RECHARGE_REQUEST_MOBILENO)
									.replaceAll("<senderMobileNo>",
											URLEncoder.encode(messagevali)).
									replaceAll("<pin>",
											AppUtils.RECHARGE_REQUEST_PIN);

					// Both catch blocks reset res to an empty string. On any failure the handler
					// then parses an empty string, which throws a JSONException and leads to the
					// default error text.
					try {
						res = CustomHttpClient.executeHttpGet(url);
						System.out.println("res==" + res);
					} catch (Exception e) {
						res = "";
						e.printStackTrace();
					}
					System.out.println("res==" + res);
				} catch (Exception e) {
					res = "";
					e.printStackTrace();
				}
				// The handler acts only on what == 2. The "text" entry in the bundle is not read
				// by it.
				Message msg = Message.obtain();
				msg.what = 2;
				Bundle bundle = new Bundle();
				bundle.putString("text", "done");
				msg.setData(bundle);
				grpmessageHandler2.sendMessage(msg);
			}

			private Handler grpmessageHandler2 = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if (msg.what == 2) {
						// The progress dialog is dismissed before parsing, so it closes on every
						// outcome.
						progressDialog.dismiss();
						DebugLog.e("validate res: " + res);
						String message="";
						String message1="";

						String status="";
						String code="";
						// Expects an object whose "Data" object holds another "Data" object with
						// message, status and code. The keys are read in that order, so a missing
						// key leaves every later value as an empty string.
						try {
							JSONObject valims = new JSONObject(res);
							JSONObject ims2 = valims.getJSONObject("Data");

							jsonObj = ims2.getJSONObject("Data");
							message = jsonObj.getString("message");
							status = jsonObj.getString("status");
							message1 = message;
							 code = jsonObj.getString("code");

						} catch (JSONException e) {
							e.printStackTrace();
							// The fallback text applies only when parsing failed before message
							// was read. A failure later, such as a missing code, keeps the
							// server's message.
							if (message.length() <= 0)
								message = "Error to get response.";
						}

						// status is compared with "True", ignoring case. When parsing failed
						// early, status is an empty string and control goes to the else branch,
						// where the empty code matches nothing and the message is toasted.
						if (status.equalsIgnoreCase("True")) {
							DebugLog.e("message   "+message);
							// Uses contains after trimming, so any code containing the digits 1003
							// takes this branch.
							if (code.trim().contains("1003")){
								Toast.makeText(ValidateActivity.this, "OTP sent on your Validate Number."+message, Toast.LENGTH_LONG).show();
								final Dialog myDialog = new Dialog(ValidateActivity.this);
								myDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
								myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
								LayoutInflater li = (LayoutInflater) ValidateActivity.this
										.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
								final View viewforlabelepgh = li.inflate(R.layout.otp111, null);
								myDialog.setContentView(viewforlabelepgh);
								// The OTP dialog is not cancelable. Only the Cancel button or a
								// successful verify in doRequestVarifyvali closes it.
								myDialog.setCancelable(false);
								myDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
								myDialog.show();
								final OtpView edtotpinsms=(OtpView) viewforlabelepgh.findViewById(R.id.edtotp);
								final Button btnotpsendresend=(Button) viewforlabelepgh.findViewById(R.id.btnotpsendresend);
								final Button btnotpsend=(Button) viewforlabelepgh.findViewById(R.id.btnotpsend);
								final Button btnotpcancel=(Button) viewforlabelepgh.findViewById(R.id.btnotpcancel);

								// The resend button is hidden, so the user cannot ask for another
								// OTP from this dialog.
								btnotpsendresend.setVisibility(View.GONE);

								btnotpsend.setOnClickListener(new View.OnClickListener() {
									public void onClick(View v) {
										// The OTP is only checked for emptiness. Any non-empty
										// text is sent to the verify service.
										String otp=edtotpinsms.getText().toString().trim();
										if (otp.length() <= 0)
											Toast.makeText(ValidateActivity.this,"Incorrect OTP.",Toast.LENGTH_LONG).show();
										else {
											// The verify URL carries the same sender number as the
											// validate call, plus the OTP. Both values are
											// URL-encoded.
											final String url = new String(
													"https://dmtgateway.example/Recharge/MinksPayMoneyTransfer.asmx/VerifyOTP?mobileNo=<mobileNo>&pin=<pin>&senderMobileNo=<senderMobileNo>&OTP=<OTP>")
													.replaceAll("<mobileNo>",
															AppUtils.RECHARGE_REQUEST_MOBILENO)
															.replaceAll("<senderMobileNo>",
																	URLEncoder.encode(messagevali)).
																	replaceAll("<pin>",
																			AppUtils.RECHARGE_REQUEST_PIN)
															.replaceAll("<OTP>",
																	URLEncoder.encode(otp));
											try {
												AppUtils.hideKeyBoard(ValidateActivity.this);
												// The dialog is passed along so the verify handler
												// can dismiss it once the server reports success.
												doRequestVarifyvali(url,myDialog);
											} catch (Exception e1) {
												e1.printStackTrace();
											}

										}

									}
								});
								btnotpcancel.setOnClickListener(new View.OnClickListener() {
									public void onClick(View v) {
										myDialog.dismiss();
									}
								});

							}else {

								// For a true status with a code other than 1003, the Data2 fields
								// are read and trimmed. A missing key is only printed, and the
								// screen stays as it is.
								try {
									JSONObject dara = jsonObj
											.getJSONObject("Data2");
									String fname2 = dara
											.getString("fname")
											.trim();
									String lname2 = dara
											.getString("lname")
											.trim();
									String trnsbal2 = dara
											.getString("rem_bal")
											.trim();

								} catch (JSONException e) {
									e.printStackTrace();
							}
							}

						} else {
							// Code 1008 finishes this screen before opening registration, so
							// pressing back from there does not return here.
							if(code.contains("1008")){
								ValidateActivity.this.finish();
								Intent localIntent = new Intent(ValidateActivity.this,
										FragmentDMTRegistrationcby.class);
								startActivity(localIntent);
								overridePendingTransition(R.anim.slide_in_left,
										R.anim.slide_out_left); }
							else if(code.contains("1003")){
								// The resend request runs on its own thread with its own progress
								// dialog. The OTP dialog below opens without waiting for it, and a
								// failure to start it is only printed.
								try {
									doRequestForOTP(messagevali);
								} catch (Exception e) {
									e.printStackTrace();
								}
								// message1 was copied from message only if the message key was
								// read. Otherwise the toast shows just the fixed prefix.
								Toast.makeText(ValidateActivity.this, "OTP sent on your Validate Number."+message1, Toast.LENGTH_LONG).show();

								final Dialog myDialog = new Dialog(ValidateActivity.this);
								myDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
								myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
								LayoutInflater li = (LayoutInflater) ValidateActivity.this
										.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
								final View viewforlabelepgh = li.inflate(R.layout.otp111, null);
								myDialog.setContentView(viewforlabelepgh);
								myDialog.setCancelable(false);
								myDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
								myDialog.show();
								final OtpView edtotpinsms=(OtpView) viewforlabelepgh.findViewById(R.id.edtotp);
								final Button btnotpsendresend=(Button) viewforlabelepgh.findViewById(R.id.btnotpsendresend);
								final Button btnotpsend=(Button) viewforlabelepgh.findViewById(R.id.btnotpsend);
								final Button btnotpcancel=(Button) viewforlabelepgh.findViewById(R.id.btnotpcancel);

								btnotpsendresend.setVisibility(View.GONE);
								btnotpsend.setOnClickListener(new View.OnClickListener() {
									public void onClick(View v) {
										String otp=edtotpinsms.getText().toString().trim();
										if (otp.length() <= 0)
											Toast.makeText(ValidateActivity.this,"Incorrect OTP.",Toast.LENGTH_LONG).show();
										else {
											final String url = new String(
													"https://dmtgateway.example/Recharge/MinksPayMoneyTransfer.asmx/VerifyOTP?mobileNo=<mobileNo>&pin=<pin>&senderMobileNo=<senderMobileNo>&OTP=<OTP>")
													.replaceAll("<mobileNo>",
															AppUtils.RECHARGE_REQUEST_MOBILENO)
															.replaceAll("<senderMobileNo>",
																	URLEncoder.encode(messagevali)).
																	replaceAll("<pin>",
																			AppUtils.RECHARGE_REQUEST_PIN)
															.replaceAll("<OTP>",
																	URLEncoder.encode(otp));
											try {
												AppUtils.hideKeyBoard(ValidateActivity.this);
												doRequestVarifyvali(url,myDialog);
											} catch (Exception e1) {
												e1.printStackTrace();
											}

										}

									}
								});
								btnotpcancel.setOnClickListener(new View.OnClickListener() {
									public void onClick(View v) {
										myDialog.dismiss();
									}
								});
							} else if(code.equalsIgnoreCase("0")){
								// Code "0" reads the lowercase "data" object. Both values are
								// assigned only after all three keys are read, so a single missing
								// key leaves both stored values empty.
								String consumedlimit="";
								String remaininglimt="";
								try {
									JSONObject dara = jsonObj
											.getJSONObject("data");
									String fname2 = dara
											.getString("sender_name")
											.trim();
									String lname2 = dara
											.getString("consumed_limit")
											.trim();
									String limt = dara
											.getString("remaining_limit")
											.trim();

									// Joins the name and consumed limit on two lines. For example,
									// sender_name "A" and consumed_limit "500" store "A", a
									// newline, then "500".
									consumedlimit=fname2+"\n"+lname2;
									remaininglimt=limt;
								} catch (JSONException e) {
									  Log.e(TAG, "JSONException   " + e);
									e.printStackTrace();
								}

								// Saved under consumedlmtpref and remaininglmtpref with a
								// synchronous commit, so the values are written before the next
								// screen starts.
								SharedPreferences.Editor paramLoginSignupRequest15 = PreferenceManager.getDefaultSharedPreferences(ValidateActivity.this).edit();
								paramLoginSignupRequest15.putString("consumedlmtpref", consumedlimit);
								paramLoginSignupRequest15.putString("remaininglmtpref", remaininglimt);
								paramLoginSignupRequest15.commit();

								// This screen finishes before the beneficiary list opens, so
								// pressing back skips validation.
								ValidateActivity.this.finish();
								Intent localIntent = new Intent(ValidateActivity.this,
										FragmentDMTBenifiListcby.class);
								startActivity(localIntent);
								overridePendingTransition(R.anim.slide_in_left,
										R.anim.slide_out_left); } else {

								// Any other code on a false status shows the message, either from
								// the server or the default error text.
								Toast.makeText(ValidateActivity.this, "" + message,Toast.LENGTH_LONG).show();
							}

						}
					}
				}
			};
		}.start();
	}
	/**
	 * Requests a new OTP for the sender number. The response is kept in res but never parsed; the
	 * handler only dismisses this call's progress dialog.
	 */
	private void doRequestForOTP(final String messagevali) throws Exception  {
		final Dialog progressDialog=AppUtilsCommon.showDialogProgressBarNew(ValidateActivity.this);
		progressDialog.show();
		new Thread() {
			String res = "";

			public void run() {
				try {
					final String url = new String(
							"https://dmtgateway.example/Recharge/MinksPayMoneyTransfer.asmx/ResendOTP?mobileNo=<mobileNo>&pin=<pin>&senderMobileNo=<senderMobileNo>")
							.replaceAll("<mobileNo>",
									AppUtils.RECHARGE_REQUEST_MOBILENO)
									.replaceAll("<senderMobileNo>",
											URLEncoder.encode(messagevali)).
									replaceAll("<pin>",
											AppUtils.RECHARGE_REQUEST_PIN);

					try {
						res = CustomHttpClient.executeHttpGet(url);
						System.out.println("res==" + res);
					} catch (Exception e) {
						res = "";
						e.printStackTrace();
					}
					System.out.println("res==" + res);
				} catch (Exception e) {
					res = "";
					e.printStackTrace();
				}
				Message msg = Message.obtain();
				msg.what = 2;
				Bundle bundle = new Bundle();
				bundle.putString("text", "done");
				msg.setData(bundle);
				grpmessageHandler2.sendMessage(msg);
			}

			private Handler grpmessageHandler2 = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if (msg.what == 2) {
						progressDialog.dismiss();
					}
				}
			};
		}.start();
	}
	/**
	 * Fetches history from the given URL. On the main thread it rebuilds transbeanlistall from the
	 * response and attaches a new adapter to lazyListdmr.
	 */
	private void doRequestTransAll(final String url)
			throws Exception {

		final Dialog progressDialog = AppUtilsCommon
				.showDialogProgressBarNew(ValidateActivity.this);
		new Thread() {
			String res = "";

			public void run() {
				SharedPreferences my = PreferenceManager
						.getDefaultSharedPreferences(ValidateActivity.this);

				try {
					res = CustomHttpClient.executeHttpGet(url);
				} catch (Exception e) {
					res = "";
					e.printStackTrace();
				}
				System.out.println("res==" + res);
				Message msg = Message.obtain();
				msg.what = 2;
				Bundle bundle = new Bundle();
				bundle.putString("text", "done");
				msg.setData(bundle);
				grpmessageHandler2.sendMessage(msg);
			}
			
			private Handler grpmessageHandler2 = new Handler() {

				public void handleMessage(Message msg) {
					super.handleMessage(msg);

					if (msg.what == 2) {
						progressDialog.dismiss();
						// Wrapping in brackets lets one top-level object parse as a one-element
						// array. For example, {"Data":…} becomes [{"Data":…}]. An empty response
						// becomes "[]", which gives zero rows and the "Data Not Available." toast.
						res = "[" + res + "]";
						// Clearing before parsing keeps rows from an earlier query out of the new
						// result.
						transbeanlistall.clear();
						if (res != null && res.length() > 0) {
							try {

								JSONArray jsonarrayx = new JSONArray(res);

								for (int jsonindexx = 0; jsonindexx < jsonarrayx
										.length(); jsonindexx++) {

									JSONObject jsonobjectx = jsonarrayx
											.getJSONObject(jsonindexx);

									// "Data" is read as text and parsed a second time as the array
									// of transaction rows.
									String ndatanew = jsonobjectx.getString(
											"Data").trim();

									{

										JSONArray jsonarray = new JSONArray(
												ndatanew);

										for (int jsonindex = 0; jsonindex < jsonarray
												.length(); jsonindex++) {

											JSONObject jsonobject = jsonarray
													.getJSONObject(jsonindex);

											DMTTransBeanNewAll lfs1=new DMTTransBeanNewAll();

											// Each field has its own try block, so a missing key
											// gives a default instead of dropping the row. Id and
											// Amount fall back to "0", and text fields fall back
											// to "NA".
											try {
												String id= jsonobject.getString("Id").trim();
												System.out.println("Id=="+id);
												lfs1.setId(id);
											} catch (Exception e) {
												System.out.println("error to get id-------------");
												lfs1.setId("0");
											}
											try {
												lfs1.setMobileNo(jsonobject.getString("MobileNo").trim());
											} catch (Exception e) {
												lfs1.setMobileNo("NA");
											}
											// either spelling of the key may be sent; the lower-case one wins
											String r3="NA";
											// If neither spelling is present, the reason stays
											// "NA".
											try {
												r3=jsonobject.getString("FailReason").trim();
											} catch (Exception e) {
											}

											try {
												r3=jsonobject.getString("failReason").trim();
											} catch (Exception e) {
											}
											lfs1.setFailreason(r3);

											try {
												lfs1.setRecipientId(jsonobject.getString("RecipientId").trim());
											} catch (Exception e) {
												lfs1.setRecipientId("NA");
											}
											try {
												lfs1.setRecipient_mobile(jsonobject.getString("recipient_mobile").trim());
											} catch (Exception e) {
												lfs1.setRecipient_mobile("NA");
											}
											try {
												lfs1.setRecipient_name(jsonobject.getString("recipient_name").trim());
											} catch (Exception e) {
												lfs1.setRecipient_name("NA");
											}
											try {
												lfs1.setAccountno(jsonobject.getString("accountno").trim());
											} catch (Exception e) {
												lfs1.setAccountno("NA");
											}
											try {
												lfs1.setBankName(jsonobject.getString("bankName").trim());
											} catch (Exception e) {
												lfs1.setBankName("NA");
											}
											try {
												lfs1.setIfsc(jsonobject.getString("ifsc").trim());
											} catch (Exception e) {
												lfs1.setIfsc("NA");
											}
											try {
												String amt= jsonobject.getString("Amount").trim();
												System.out.println("Amount=="+amt);
												lfs1.setAmount(amt);
											} catch (Exception e) {
												System.out.println("error to get amount----------");
												lfs1.setAmount("0");
											}
											try {
												lfs1.setServiceName(jsonobject.getString("ServiceName").trim());
											} catch (Exception e) {
												lfs1.setServiceName("NA");
											}
											try {
												lfs1.setMDSName(jsonobject.getString("MDSName").trim());
											} catch (Exception e) {
												lfs1.setMDSName("NA");
											}
											try {
												lfs1.setDistName(jsonobject.getString("DistName").trim());
											} catch (Exception e) {
												lfs1.setDistName("NA");
											}
											try {
												lfs1.setCreateByUserName(jsonobject.getString("CreateByUserName").trim());
											} catch (Exception e) {
												lfs1.setCreateByUserName("NA");
											}
											try {
												lfs1.setCreatedDate(jsonobject.getString("CreatedDate").trim());
											} catch (Exception e) {
												lfs1.setCreatedDate("NA");
											}
											try {
												lfs1.setRechargeId(jsonobject.getString("RechargeId").trim());
											} catch (Exception e) {
												lfs1.setRechargeId("NA");
											}
											try {
												lfs1.setTransactionId(jsonobject.getString("TransactionId").trim());
											} catch (Exception e) {
												lfs1.setTransactionId("NA");
											}
											try {
												lfs1.setBankRefrenceNo(jsonobject.getString("BankRefrenceNo").trim());
											} catch (Exception e) {
												lfs1.setBankRefrenceNo("NA");
											}
											try {
												lfs1.setTransactionStatus(jsonobject.getString("TransactionStatus").trim());
											} catch (Exception e) {
												lfs1.setTransactionStatus("NA");
											}
											try {
												lfs1.setRecipient_id_type(jsonobject.getString("recipient_id_type").trim());
											} catch (Exception e) {
												lfs1.setRecipient_id_type("NA");}
											try {
												// Every fetched row starts unticked for printing.
												// Ticks from an earlier fetch are not kept.
												lfs1.setPrintyesno(false);
											} catch (Exception e) {
												lfs1.setPrintyesno(false);}

											transbeanlistall.add(lfs1);
										}
									}

								}

							} catch (Exception e) {
								// Any parse error clears the whole list, so a half-read response
								// shows no rows at all.
								transbeanlistall.clear();
							}

						}
						// The adapter is reset even when the list is empty, so an earlier result
						// does not stay on screen.
						if (transbeanlistall.size() <= 0)
					Toast.makeText(ValidateActivity.this,
							"Data Not Available.", Toast.LENGTH_LONG).show();
						adaptertransall = new TransAdapterAll(
								ValidateActivity.this, transbeanlistall);
						lazyListdmr.setAdapter(adaptertransall);
						adaptertransall.notifyDataSetChanged();

					}
				}
			};
		}.start();
	}
	/**
	 * Stores the chosen start date and rewrites the start field. For example, month 11 and day 31
	 * give "-12-31" after the year. The new date only takes effect when Submit is pressed.
	 */
	private DatePickerDialog.OnDateSetListener datePickerListener1 = new DatePickerDialog.OnDateSetListener() {

		// when dialog box is closed, below method will be called.
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			pYear = selectedYear;
			pMonth = selectedMonth;
			pDay = selectedDay;

			// set selected date into textview
			if (edtStartDTdmr != null)
				edtStartDTdmr.setText(new StringBuilder()
						// Month is 0 based, just add 1
						.append(pYear).append("-").append(arrMonth[pMonth])
						.append("-").append(arrDay[pDay - 1]));

		}
	};

	/**
	 * Stores the chosen end date and rewrites the end field in the same year-MM-dd form. Submit
	 * must be pressed to query with it.
	 */
	private DatePickerDialog.OnDateSetListener datePickerListener2 = new DatePickerDialog.OnDateSetListener() {

		// when dialog box is closed, below method will be called.
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			pYear1 = selectedYear;
			pMonth1 = selectedMonth;
			pDay1 = selectedDay;

			// set selected date into textview
			if (edtEndDTdmr != null)
				edtEndDTdmr.setText(new StringBuilder()
						// Month is 0 based, just add 1
						.append(pYear1).append("-").append(arrMonth[pMonth1])
						.append("-").append(arrDay[pDay1 - 1]));

		}
	};

	/**
	 * Shows the shared history list. Each row has an HTML summary, a print checkbox and a print
	 * icon. The print icon builds a PDF from every ticked row that matches the first ticked row.
	 */
	public class TransAdapterAll extends BaseAdapter {
		private Context context;
		private List<DMTTransBeanNewAll> translst11;
		private LayoutInflater inflater;
		/**
		 * holder is reassigned on every getView call. The listeners below capture the final locals
		 * item and idx, so they do not depend on this field.
		 */
		private ViewHolder holder;

		public TransAdapterAll(Context context,
				List<DMTTransBeanNewAll> testItems) {
			this.context = context;
			this.translst11 = testItems;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {

			return translst11.size();
		}

		@Override
		public Object getItem(int idx) {
			// Returns the position, not the bean. Callers that need the bean read translst11 by
			// index.
			return idx;
		}

		@Override
		public long getItemId(int idx) {
			return idx;
		}

		@Override
		public View getView(final int idx, View convertView, ViewGroup parent) {

			View vi = convertView;
			// Recycled rows keep their ViewHolder in the view tag, so the lookups happen only when
			// a row is first inflated.
			if (vi == null) {

				vi = inflater.inflate(R.layout.transrowdmt11, parent, false);

				holder = new ViewHolder();
				holder.row00 = (TextView) vi.findViewById(R.id.transTarget1);
				holder.imagechkst = (ImageView) vi.findViewById(R.id.imagechkst);
				holder.imagerefund = (ImageView) vi.findViewById(R.id.imagerefund);
				holder.imagecomplaint = (ImageView) vi.findViewById(R.id.imagecomplaint);
				holder.imageprintrec = (ImageView) vi.findViewById(R.id.imageprintrec);
				holder.checkboxprint = (CheckBox) vi.findViewById(R.id.checkboxprint);

				vi.setTag(holder);
			} else {
				holder = (ViewHolder) vi.getTag();
			}

			final DMTTransBeanNewAll item = translst11.get(idx);

			String name = item.getRecipient_name().toUpperCase();
			String recipient_mobile=item.getRecipient_mobile();

			String bankName = item.getBankName().toUpperCase();
			String createdDate = item.getCreatedDate();
			String ifsc = item.getIfsc().toUpperCase();
			String accountno = item.getAccountno();
			String serviceName = item.getServiceName().toUpperCase();
			String amount = item.getAmount();
			String rechargeId = item.getRechargeId();
			String transactionId = item.getTransactionId();
			String mobileNo = item.getMobileNo();
			String bankRefrenceNo = item.getBankRefrenceNo();
			String transactionStatus = item.getTransactionStatus();
			String failreason = item.getFailreason().trim();

			String trstatus = "";

			// Maps status codes to labels, ignoring case. Only "5" shows the check-status icon. An
			// empty status becomes "Request Rejected", and anything else, including the "NA"
			// default, becomes "Unknown".
			if (transactionStatus.equalsIgnoreCase("7")) {
				trstatus = "Success";
				holder.imagechkst.setVisibility(View.GONE);
			} else if (transactionStatus.equalsIgnoreCase("6")) {
				trstatus = "Fail";
				holder.imagechkst.setVisibility(View.GONE);
			} else if (transactionStatus.equalsIgnoreCase("5")) {
				trstatus = "Response Awaited/Initiated";
				holder.imagechkst.setVisibility(View.VISIBLE);
			} else if (transactionStatus.equalsIgnoreCase("3")) {
				trstatus = "Refund Pending";
				holder.imagechkst.setVisibility(View.GONE);
			} else if (transactionStatus.equalsIgnoreCase("4")) {
				trstatus = "Refunded";
				holder.imagechkst.setVisibility(View.GONE);
			} else if (transactionStatus.equalsIgnoreCase("")) {
				trstatus = "Request Rejected";
				holder.imagechkst.setVisibility(View.GONE);
			} else {
				trstatus = "Unknown";
				holder.imagechkst.setVisibility(View.GONE);
			}

			// The refund icon is hidden for every row. The complaint icon is shown for every row
			// whose label is not Success.
			holder.imagerefund.setVisibility(View.GONE);
			holder.imagecomplaint.setVisibility(View.GONE);
			if (trstatus.equalsIgnoreCase("Success")) {
				holder.imagecomplaint.setVisibility(View.GONE);
			} else {
				holder.imagecomplaint.setVisibility(View.VISIBLE);
			}
			// strip the /Date(...)/ wrapper to get epoch millis
			String dateinmiliis = createdDate.replace("\\", "").replace("/", "")
					.replace("Date", "").replace("(", "").replace(")", "")
					.replace(" ", "").trim();

			// The length check separates timestamps from short defaults. For example,
			// "/Date(123456789012)/" becomes "123456789012", which is parsed as epoch milliseconds
			// and formatted in the device's time zone. "NA" has only two characters and is shown
			// unchanged.
			if (dateinmiliis.length() > 8) {
				try {
					DateFormat simple = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
					long millisecond = Long.parseLong(dateinmiliis);
					Calendar calendar = Calendar.getInstance();
					calendar.setTimeInMillis(millisecond);
					// If the stripped text does not parse as a long, for instance because an
					// offset such as "+0530" leaves a plus sign, the stripped text is shown as it
					// is.
					dateinmiliis = simple.format(calendar.getTime());
				} catch (Exception e) {
				}
			}

			// Values are joined into the HTML text without escaping, so any "<" or "&" in server
			// data is read as markup by Html.fromHtml.
			holder.row00
					.setText(Html.fromHtml(dateinmiliis
							+ "<br><b><font color=#ff0000>Sender Mobile: </font><font color=#ff0000>"
							+ mobileNo
							+ "</font></b><br><b><font color=#ff0000>Status: </font><font color=#ff0000>"
							+ trstatus
							+ "</font></b><br><font color=#0000ff>Amount: </font>"
							+ amount
							+ "<br><font color=#0000ff>Name: </font>"
							+ name
							+ "<br><font color=#0000ff>Recipient Mobile: </font>"
							+ recipient_mobile
							+ "<br><font color=#0000ff>Bank: </font>"
							+ bankName
							+ " ("
							+ ifsc
							+ ")<br><font color=#0000ff>Acc: </font>"
							+ accountno
							+ " ("
							+ serviceName
							+ ")<br><font color=#0000ff>RechargeId: </font>"
							+ rechargeId
							+ "<br><font color=#0000ff>TransactionId: </font>"
							+ transactionId
							+ "<br><font color=#0000ff>BankRefrenceNo: </font>"
							+ bankRefrenceNo
							+ "<br><font color=#0000ff>Reason: </font>"
							+ failreason));


			// setChecked runs on every bind, because a recycled view would otherwise keep the tick
			// of the row it showed before.
			holder.checkboxprint.setChecked(item.isPrintyesno());
			// Toggles the bean's print flag; item and translst11.get(idx) are the same object.
			// notifyDataSetChanged then rebinds the rows, so every checkbox matches its bean.
			holder.checkboxprint.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
			System.out.println("tick on print=="+idx);

			boolean ynprnt=item.isPrintyesno();
			System.out.println("tick on print==="+ynprnt);
			if (ynprnt) {
				item.setPrintyesno(false);
				translst11.get(idx).setPrintyesno(false);
				notifyDataSetChanged();
			}
			else {
				item.setPrintyesno(true);
				translst11.get(idx).setPrintyesno(true);
				notifyDataSetChanged();
			}
				}
			});

			// Printing only works when the tapped row is itself ticked. It then collects every
			// ticked row in list order, whichever row was tapped.
			holder.imageprintrec.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

			boolean ynprnt=item.isPrintyesno();

			if (ynprnt) {
				List<DMTTransBeanNewAll> tcklst=new ArrayList<DMTTransBeanNewAll>();
				for(int i11=0; i11< translst11.size(); i11++){
					DMTTransBeanNewAll itm = translst11.get(i11);
					boolean ynprntc=itm.isPrintyesno();
					if (ynprntc){
						tcklst.add(itm);
					}
				}
				System.out.println("ynprnt=="+tcklst.size());
				if (tcklst.size()>0){
					int trans=0;
					String tmbl="";
					int trnsap=0;
					// Sums the amounts with Integer.parseInt, and any amount that fails to parse
					// adds nothing. For example, "500", "250" and "NA" total 750, while "100.50"
					// would be skipped.
					for(int i=0; i< tcklst.size(); i++){
						DMTTransBeanNewAll itm = tcklst.get(i);
						String amnt=itm.getAmount().trim();
						int amnti=0;
						try {
							amnti=Integer.parseInt(amnt);
							trnsap=trnsap+amnti;
						} catch (Exception e) {
						}

						// Each later item is compared with the first on name, recipient mobile,
						// bank, IFSC and account, ignoring case. Every mismatch adds one to trans.
						String name = tcklst.get(0).getRecipient_name().toUpperCase();
						String rcipntmbl=tcklst.get(0).getRecipient_mobile();
						tmbl=""+rcipntmbl;
						String bankName = tcklst.get(0).getBankName().toUpperCase();
						String ifsc = tcklst.get(0).getIfsc().toUpperCase();
						String accountno = tcklst.get(0).getAccountno();

						if (i>0){
							DMTTransBeanNewAll itmm = tcklst.get(i);
							String nm_new=itmm.getRecipient_name().toUpperCase();
							String recipient_mobile_new=itmm.getRecipient_mobile();
							String bankName_new=itmm.getBankName().toUpperCase();
							String ifsc_new=itmm.getIfsc().toUpperCase();
							String accountno_new=itmm.getAccountno();

							if (name.equalsIgnoreCase(nm_new) && rcipntmbl.equalsIgnoreCase(recipient_mobile_new)
									&& bankName.equalsIgnoreCase(bankName_new) && ifsc.equalsIgnoreCase(ifsc_new)
									&& accountno.equalsIgnoreCase(accountno_new)){

							}else {
								trans++;
							}

						}
					}
					// If even one ticked row differs from the first, no receipt is made. The user
					// sees a toast asking them to check the selection.
					if (trans>0){
						System.out.println("wrong something trans=="+trans);
						Toast.makeText(ValidateActivity.this,"We found some selected Transactions not Match with other selected"
								+ ". So please double check selected Transactions.",Toast.LENGTH_LONG).show();
					}
else {
						System.out.println("ttlamnt=="+trnsap);
						System.out.println("tcklst.size()=="+tcklst.size());
						//now pdf code start
						String mblno="DMR";
						mblno=mblno+tmbl;
						String ymdAllfile = "_"+new SimpleDateFormat("ddMMyyyy_hhmmss").format(new Date())
								.toString();
						String fnamefrompath = mblno + ymdAllfile+".pdf";

						String fpathset = "/"+ AppUtils.FOLDER_NAME;
						String extrpath="";
						try {
							// From API level 30 the public Downloads directory is the base; below
							// that, it is the root of external storage. If the lookup throws, the
							// base stays an empty string and the path starts at "/".
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
								extrpath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
							else
								extrpath = Environment.getExternalStorageDirectory().toString();
						} catch (Exception e) {
							e.printStackTrace();
						}
						final File direct = new File(extrpath + fpathset);
						// mkdir creates only one level and returns false when the folder already
						// exists. That is why the app folder is made before ReceiptFolder inside
						// it.
						direct.mkdir();

						final File direct1 = new File(extrpath + fpathset
								+ "/ReceiptFolder");
						direct1.mkdir();

						try {

							// Passes only the matching ticked rows and the summed total. The PDF
							// method catches its own errors and shows a toast.
							generatePDFFile20dmr(extrpath + fpathset
									+ "/ReceiptFolder"
									+ "/" + fnamefrompath,tcklst,trnsap);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

				}
			}
			else{
				Toast.makeText(ValidateActivity.this,"To Print Receipt please first tick Print Checkbox.",Toast.LENGTH_LONG).show();
			}
				}
			});

			holder.imagechkst.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {


				}
			});

			holder.imagecomplaint.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

				}
			});

			return vi;
		}
		
		/**
		 * Holds the row's views so getView can rebind a recycled row without searching the layout
		 * again.
		 */
		public class ViewHolder {
			public TextView row00;
			public ImageView imagechkst,imagerefund,imagecomplaint,imageprintrec;
			public CheckBox checkboxprint;
		}
	}

	/**
	 * Lays out a single A4 portrait page. It prints a heading, then the first row's date,
	 * recipient, bank, account and status, and the total passed in as ttl. After that come every
	 * transaction id and bank reference, then retailer details. Finally it draws the file at
	 * filenamefile and offers it through a share chooser. The caller guarantees ss has at least
	 * one element.
	 */
	private void generatePDFFile20dmr(String filenamefile,List<DMTTransBeanNewAll> ss,int ttl)
	 {
	 try
	 {
	 Document document = new Document();
	 document.setCreator("AcmeRecharge");
	 document.setAuthor("AcmeRecharge");
	 document.setTitle("pdf");
	 // The third argument is the page margin, and each label is 580 wide. The y values below run
	 // downward in steps of about 25 to 30 per line.
	 Page page = new Page(PageSize.A4,PageOrientation.PORTRAIT,30);

		 DMTTransBeanNewAll dmp=ss.get(0);

		 Label receiptqps = new Label("Acme Recharge", 0, 0, 580, 25,
				 Font.getHelveticaBold(), 30, com.cete.dynamicpdf.TextAlign.CENTER
				 ,Color.a("blue"));
		 page.getElements().add(receiptqps);



		 Label receipt = new Label("Transaction Receipt", 0, 60, 580, 25,
				 Font.getHelveticaBold(), 16, com.cete.dynamicpdf.TextAlign.CENTER);
		 page.getElements().add(receipt);

		 Label line = new Label("--------------------------------", 0, 70, 580, 25,
				 Font.getHelveticaBold(), 16, com.cete.dynamicpdf.TextAlign.CENTER);
		 page.getElements().add(line);

		 // The date uses the same unwrapping as the list rows. It is taken from the first selected
		 // row only.
		 String createdDate = dmp.getCreatedDate();
		 String dateinmiliis = createdDate.replace("\\", "").replace("/", "")
				 .replace("Date", "").replace("(", "").replace(")", "")
				 .replace(" ", "").trim();

		 if (dateinmiliis.length() > 8) {
			 try {
				 DateFormat simple = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
				 long millisecond = Long.parseLong(dateinmiliis);
				 Calendar calendar = Calendar.getInstance();
				 calendar.setTimeInMillis(millisecond);
				 dateinmiliis = simple.format(calendar.getTime());
			 } catch (Exception e) {
			 }
		 }

		 String dt = "Date : " + dateinmiliis;
		 Label dtLbl = new Label(dt, 0, 90, 580, 25,
				 Font.getHelvetica(), 14, com.cete.dynamicpdf.TextAlign.LEFT);
		 page.getElements().add(dtLbl);

		 String ref = "Name/Mobile : " + ss.get(0).getRecipient_name().toUpperCase()
				 +" / "+ss.get(0).getRecipient_mobile();
		 Label refLbl = new Label(ref, 0, 120, 580, 25,
				 Font.getHelvetica(), 14, com.cete.dynamicpdf.TextAlign.LEFT);
		 page.getElements().add(refLbl);


		 String refaces = "Bank : " + ss.get(0).getBankName().toUpperCase()
				 +" ("+ss.get(0).getIfsc().toUpperCase()+")";
		 Label refacesLbl = new Label(refaces, 0, 150, 580, 25,
				 Font.getHelvetica(), 14, com.cete.dynamicpdf.TextAlign.LEFT);
		 page.getElements().add(refacesLbl);

		 String refaces11 = "Bank Acc : " + ss.get(0).getAccountno();
		 Label refacesLbl11 = new Label(refaces11, 0, 180, 580, 25,
				 Font.getHelvetica(), 14, com.cete.dynamicpdf.TextAlign.LEFT);
		 page.getElements().add(refacesLbl11);


		 // Prints the caller's summed total, not any single row's amount.
		 String refamnt = "Amount : " + ttl;
		 Label refamntLbl = new Label(refamnt, 0, 210, 580, 25,
				 Font.getHelvetica(), 14, com.cete.dynamicpdf.TextAlign.LEFT);
		 page.getElements().add(refamntLbl);

		 String trstatus = "Status : ";

			// Only the first selected row's status is printed, using the same code-to-label
			// mapping as the list.
			String transactionStatus = ss.get(0).getTransactionStatus().trim();

			if (transactionStatus.equalsIgnoreCase("7")) {
				trstatus = "Success";
			} else if (transactionStatus.equalsIgnoreCase("6")) {
				trstatus = "Fail";
			} else if (transactionStatus.equalsIgnoreCase("5")) {
				trstatus = "Response Awaited/Initiated";
			} else if (transactionStatus.equalsIgnoreCase("3")) {
				trstatus = "Refund Pending";
			} else if (transactionStatus.equalsIgnoreCase("4")) {
				trstatus = "Refunded";
			} else if (transactionStatus.equalsIgnoreCase("")) {
				trstatus = "Request Rejected";
			} else {
				trstatus = "Unknown";
			}

		 String tstsp = "Status : " + trstatus;
		 Label tstspLbl = new Label(tstsp, 0, 240, 580, 25,
				 Font.getHelvetica(), 14, com.cete.dynamicpdf.TextAlign.LEFT);
		 page.getElements().add(tstspLbl);




			 // three ids per line; a line is drawn when it is full or holds the last id
			 String txnId = "Txn. Id : ";
			 // Ids 0 to 2 share the first row at y 270 after the "Txn. Id : " prefix. Ids 3 to 5,
			 // 6 to 8 and 9 to 11 each add 25, indented by spaces. For example, with 4 ids, "Txn.
			 // Id : a , b , c ," is drawn at 270 when index 2 is reached, and "d" is drawn at 295.
			 String txnId1 = "          ";
			 String txnId2 = "          ";
			 String txnId3 = "          ";
			 // c3 is the y position of the current id row. The bank-reference section starts below
			 // its final value.
			 int c3=270;
			 String txnIdMore = "          ";
			 // z1 is the index of the last id. Reaching it draws the row even when the row is not
			 // full.
			 int z1=ss.size()-1;
			 for(int i=0; i<ss.size(); i++){
				 if (i==0){
				 String rfp=ss.get(0).getTransactionId().trim();
				 txnId=txnId+rfp;

					if (z1==i){
				 Label entity1 = new Label(txnId, 0, c3, 580, 25,
						 Font.getHelveticaBold(), 14, com.cete.dynamicpdf.TextAlign.LEFT
						 ,Color.a("blue"));
				 page.getElements().add(entity1);}
			 } else if (i==1) {
				 String rfp1=ss.get(1).getTransactionId().trim();
				 txnId=txnId+" , "+rfp1;
				 if (z1==i) {Label entity1 = new Label(txnId, 0, c3, 580, 25,
						 Font.getHelveticaBold(), 14, com.cete.dynamicpdf.TextAlign.LEFT
						 ,Color.a("blue"));
				 page.getElements().add(entity1);}
			 } else if (i==2) {
				 String rfp1=ss.get(2).getTransactionId().trim();
				 txnId=txnId+" , "+rfp1;
				 if (z1==i){
				 Label entity1 = new Label(txnId, 0, c3, 580, 25,
						 Font.getHelveticaBold(), 14, com.cete.dynamicpdf.TextAlign.LEFT
						 ,Color.a("blue"));
				 page.getElements().add(entity1);}
				 else{txnId=txnId+" ,";
					 Label entity1 = new Label(txnId, 0, c3, 580, 25,
							 Font.getHelveticaBold(), 14, com.cete.dynamicpdf.TextAlign.LEFT
							 ,Color.a("blue"));
					 page.getElements().add(entity1);
				 }
			 } else if (i==3) {
				 c3=c3+25;
				 String rfp1=ss.get(3).getTransactionId().trim();
				 txnId2=txnId2+rfp1;
				 if (z1==i){
				 Label entity1 = new Label(txnId2, 0, c3, 580, 25,
						 Font.getHelveticaBold(), 14, com.cete.dynamicpdf.TextAlign.LEFT
						 ,Color.a("blue"));
				 page.getElements().add(entity1);}
			 } else if (i==4) {
				 String rfp1=ss.get(4).getTransactionId().trim();
				 txnId2=txnId2+" , "+rfp1;
				 if (z1==i){
				 Label entity1 = new Label(txnId2, 0, c3, 580, 25,
						 Font.getHelveticaBold(), 14, com.cete.dynamicpdf.TextAlign.LEFT
						 ,Color.a("blue"));
				 page.getElements().add(entity1);}
			 } else if (i==5) {

					 String rfp1=ss.get(5).getTransactionId().trim();
					 txnId2=txnId2+" , "+rfp1;
					 if (z1==i){
					 Label entity1 = new Label(txnId2, 0, c3, 580, 25,
							 Font.getHelveticaBold(), 14, com.cete.dynamicpdf.TextAlign.LEFT
							 ,Color.a("blue"));
					 page.getElements().add(entity1);}
					 else {txnId2=txnId2+" ,";
						 Label entity1 = new Label(txnId2, 0, c3, 580, 25,
								 Font.getHelveticaBold(), 14, com.cete.dynamicpdf.TextAlign.LEFT
								 ,Color.a("blue"));
						 page.getElements().add(entity1);
					 }

			 } else if (i==6) {
				 c3=c3+25;
				 String rfp1=ss.get(6).getTransactionId().trim();
				 txnId3=txnId3+rfp1;
				 if (z1==i){
				 Label entity1 = new Label(txnId3, 0, c3, 580, 25,
						 Font.getHelveticaBold(), 14, com.cete.dynamicpdf.TextAlign.LEFT
						 ,Color.a("blue"));
				 page.getElements().add(entity1);}
			 } else if (i==7) {
				 String rfp1=ss.get(7).getTransactionId().trim();
				 txnId3=txnId3+" , "+rfp1;
				 if (z1==i){
				 Label entity1 = new Label(txnId3, 0, c3, 580, 25,
						 Font.getHelveticaBold(), 14, com.cete.dynamicpdf.TextAlign.LEFT
						 ,Color.a("blue"));
				 page.getElements().add(entity1);}
			 } else if (i==8) {

					 String rfp1=ss.get(8).getTransactionId().trim();
					 txnId3=txnId3+" , "+rfp1;
					 if (z1==i){
					 Label entity1 = new Label(txnId3, 0, c3, 580, 25,
							 Font.getHelveticaBold(), 14, com.cete.dynamicpdf.TextAlign.LEFT
							 ,Color.a("blue"));
					 page.getElements().add(entity1);}
					 else {txnId3=txnId3+" ,";
						 Label entity1 = new Label(txnId3, 0, c3, 580, 25,
								 Font.getHelveticaBold(), 14, com.cete.dynamicpdf.TextAlign.LEFT
								 ,Color.a("blue"));
						 page.getElements().add(entity1);
					 }

			 } else if (i==9) {
				 c3=c3+25;
				 String rfp1=ss.get(9).getTransactionId().trim();
				 txnId1=txnId1+rfp1;
				 if (z1==i){
				 Label entity1 = new Label(txnId1, 0, c3, 580, 25,
						 Font.getHelveticaBold(), 14, com.cete.dynamicpdf.TextAlign.LEFT
						 ,Color.a("blue"));
				 page.getElements().add(entity1);}
			 } else if (i==10) {
				 String rfp1=ss.get(10).getTransactionId().trim();
				 txnId1=txnId1+" , "+rfp1;
				 if (z1==i){
				 Label entity1 = new Label(txnId1, 0, c3, 580, 25,
						 Font.getHelveticaBold(), 14, com.cete.dynamicpdf.TextAlign.LEFT
						 ,Color.a("blue"));
				 page.getElements().add(entity1);}
			 } else if (i==11) {

					 String rfp1=ss.get(11).getTransactionId().trim();
					 txnId1=txnId1+" , "+rfp1;
					 if (z1==i){
					 Label entity1 = new Label(txnId1, 0, c3, 580, 25,
							 Font.getHelveticaBold(), 14, com.cete.dynamicpdf.TextAlign.LEFT
							 ,Color.a("blue"));
					 page.getElements().add(entity1);}
				 else{
					 Label entity1 = new Label(txnId1, 0, c3, 580, 25,
							 Font.getHelveticaBold(), 14, com.cete.dynamicpdf.TextAlign.LEFT
							 ,Color.a("blue"));
					 page.getElements().add(entity1);
				 }
			 } else {
				 // From index 12 on, a general rule applies: an index divisible by three starts a
				 // new row 25 lower. For example, index 12 starts at 370, because 270 plus four
				 // steps of 25 is 370.
				 if (i%3==0){
					 c3=c3+25;
					 txnIdMore="          ";
				 } else {
					 txnIdMore=txnIdMore+" , ";
				 }
				 txnIdMore=txnIdMore+ss.get(i).getTransactionId().trim();
				 if (z1==i || i%3==2){
					 // The row is drawn when it holds its third id or the last one. A trailing "
					 // ," is added unless this is the last id.
					 Label entity1 = new Label(txnIdMore+(z1==i?"":" ,"), 0, c3, 580, 25,
							 Font.getHelveticaBold(), 14, com.cete.dynamicpdf.TextAlign.LEFT
							 ,Color.a("blue"));
					 page.getElements().add(entity1);
				 }
			 }
		 }

		 // bank reference ids, two per line
		 String txnIdbank = "Bank Ref Id : ";
		 // Bank references go two per row. The first row, with its "Bank Ref Id : " prefix, sits
		 // 30 below the last id row, and each later pair is 25 lower.
		 String txnIdbank1 = "              ";
		 String txnIdbank12 = "              ";
		 String txnIdbank2 = "              ";
		 String txnIdbank3 = "              ";
		 String txnIdbank4 = "              ";
		 String txnIdbankMore = "              ";
		 int posby=c3;
		 int y=ss.size()-1;
		 for(int i=0; i<ss.size(); i++){
			 if (i==0){
				 // For example, with 3 references and c3 still at 270, index 1 draws "Bank Ref Id
				 // : a , b ," at 300. Index 2 then moves to 325 and draws "c" there.
				 posby=posby+30;
				 Label entity1 = null;
				 String rfp=ss.get(0).getBankRefrenceNo().trim();
				 txnIdbank=txnIdbank+rfp;
				 if (y==i){
				 entity1 = new Label(txnIdbank, 0, posby, 580, 25,
						 Font.getHelveticaBold(), 14, com.cete.dynamicpdf.TextAlign.LEFT
						 ,Color.a("blue"));
				 page.getElements().add(entity1);}
			 } else if (i==1) {
				 String rfp1=ss.get(1).getBankRefrenceNo().trim();
				 txnIdbank=txnIdbank+" , "+rfp1;
				 if (y==i){
				 Label entity1 = new Label(txnIdbank, 0, posby, 580, 25,
						 Font.getHelveticaBold(), 14, com.cete.dynamicpdf.TextAlign.LEFT
						 ,Color.a("blue"));
				 page.getElements().add(entity1);}
				 else {txnIdbank=txnIdbank+" ,";
					 Label entity1 = new Label(txnIdbank, 0, posby, 580, 25,
							 Font.getHelveticaBold(), 14, com.cete.dynamicpdf.TextAlign.LEFT
							 ,Color.a("blue"));
					 page.getElements().add(entity1);
				 }
			 } else if (i==2) {
				 posby=posby+25;
				 String rfp1=ss.get(2).getBankRefrenceNo().trim();
				 txnIdbank1=txnIdbank1+rfp1;
				 if (y==i){
				 Label entity1 = new Label(txnIdbank1, 0, posby, 580, 25,
						 Font.getHelveticaBold(), 14, com.cete.dynamicpdf.TextAlign.LEFT
						 ,Color.a("blue"));
				 page.getElements().add(entity1);}
			 } else if (i==3) {
				 String rfp1=ss.get(3).getBankRefrenceNo().trim();
				 txnIdbank1=txnIdbank1+" , "+rfp1;
				 if (y==i){
				 Label entity1 = new Label(txnIdbank1, 0, posby, 580, 25,
						 Font.getHelveticaBold(), 14, com.cete.dynamicpdf.TextAlign.LEFT
						 ,Color.a("blue"));
				 page.getElements().add(entity1);}
				 else{txnIdbank1=txnIdbank1+" ,";
					 Label entity1 = new Label(txnIdbank1, 0, posby, 580, 25,
							 Font.getHelveticaBold(), 14, com.cete.dynamicpdf.TextAlign.LEFT
							 ,Color.a("blue"));
					 page.getElements().add(entity1);
				 }
			 } else if (i==4) {

				 posby=posby+25;
				 String rfp1=ss.get(4).getBankRefrenceNo().trim();
				 txnIdbank12=txnIdbank12+rfp1;
					 if (y==i){
					 Label entity1 = new Label(txnIdbank12, 0, posby, 580, 25,
							 Font.getHelveticaBold(), 14, com.cete.dynamicpdf.TextAlign.LEFT
							 ,Color.a("blue"));
					 page.getElements().add(entity1);}

			 } else if (i==5) {
				 String rfp1=ss.get(5).getBankRefrenceNo().trim();
				 txnIdbank12=txnIdbank12+" , "+rfp1;
					 if (y==i){
					 Label entity1 = new Label(txnIdbank12, 0, posby, 580, 25,
							 Font.getHelveticaBold(), 14, com.cete.dynamicpdf.TextAlign.LEFT
							 ,Color.a("blue"));
					 page.getElements().add(entity1);}
					 else{txnIdbank12=txnIdbank12+" ,";
						 Label entity1 = new Label(txnIdbank12, 0, posby, 580, 25,
								 Font.getHelveticaBold(), 14, com.cete.dynamicpdf.TextAlign.LEFT
								 ,Color.a("blue"));
						 page.getElements().add(entity1);
					 }

			 } else if (i==6) {
				 posby=posby+25;
				 String rfp1=ss.get(6).getBankRefrenceNo().trim();
				 txnIdbank2=txnIdbank2+rfp1;
					 if (y==i){
					 Label entity1 = new Label(txnIdbank2, 0, posby, 580, 25,
							 Font.getHelveticaBold(), 14, com.cete.dynamicpdf.TextAlign.LEFT
							 ,Color.a("blue"));
					 page.getElements().add(entity1);}
			 } else if (i==7) {
				 String rfp1=ss.get(7).getBankRefrenceNo().trim();
				 txnIdbank2=txnIdbank2+" , "+rfp1;
					 if (y==i){
					 Label entity1 = new Label(txnIdbank2, 0, posby, 580, 25,
							 Font.getHelveticaBold(), 14, com.cete.dynamicpdf.TextAlign.LEFT
							 ,Color.a("blue"));
					 page.getElements().add(entity1);}
					 else{txnIdbank2=txnIdbank2+" ,";
						 Label entity1 = new Label(txnIdbank2, 0, posby, 580, 25,
								 Font.getHelveticaBold(), 14, com.cete.dynamicpdf.TextAlign.LEFT
								 ,Color.a("blue"));
						 page.getElements().add(entity1);
					 }

			 } else if (i==8) {
				 posby=posby+25;
				 String rfp1=ss.get(8).getBankRefrenceNo().trim();
				 txnIdbank3=txnIdbank3+rfp1;
					 if (y==i){
					 Label entity1 = new Label(txnIdbank3, 0, posby, 580, 25,
							 Font.getHelveticaBold(), 14, com.cete.dynamicpdf.TextAlign.LEFT
							 ,Color.a("blue"));
					 page.getElements().add(entity1);}
			 } else if (i==9) {
				 String rfp1=ss.get(9).getBankRefrenceNo().trim();
				 txnIdbank3=txnIdbank3+" , "+rfp1;
					 if (y==i){
					 Label entity1 = new Label(txnIdbank3, 0, posby, 580, 25,
							 Font.getHelveticaBold(), 14, com.cete.dynamicpdf.TextAlign.LEFT
							 ,Color.a("blue"));
					 page.getElements().add(entity1);}
					 else{txnIdbank3=txnIdbank3+" ,";
						 Label entity1 = new Label(txnIdbank3, 0, posby, 580, 25,
								 Font.getHelveticaBold(), 14, com.cete.dynamicpdf.TextAlign.LEFT
								 ,Color.a("blue"));
						 page.getElements().add(entity1);
					 }

			 } else if (i==10) {
				 posby=posby+25;
				 String rfp1=ss.get(10).getBankRefrenceNo().trim();
				 txnIdbank4=txnIdbank4+rfp1;
				 if (y==i){
				 Label entity1 = new Label(txnIdbank4, 0, posby, 580, 25,
						 Font.getHelveticaBold(), 14, com.cete.dynamicpdf.TextAlign.LEFT
						 ,Color.a("blue"));
				 page.getElements().add(entity1);}
			 } else if (i==11) {
				 String rfp1=ss.get(11).getBankRefrenceNo().trim();
				 txnIdbank4=txnIdbank4+" , "+rfp1;
				 if (y==i){
					 Label entity1 = new Label(txnIdbank4, 0, posby, 580, 25,
							 Font.getHelveticaBold(), 14, com.cete.dynamicpdf.TextAlign.LEFT
							 ,Color.a("blue"));
					 page.getElements().add(entity1);}
				 else {
					 Label entity1 = new Label(txnIdbank4, 0, posby, 580, 25,
							 Font.getHelveticaBold(), 14, com.cete.dynamicpdf.TextAlign.LEFT
							 ,Color.a("blue"));
					 page.getElements().add(entity1);
				 }
			 } else {
				 // From index 12 on, an even index starts a new row 25 lower. The row is drawn at
				 // an odd index or at the last reference.
				 if (i%2==0){
					 posby=posby+25;
					 txnIdbankMore="              ";
				 } else {
					 txnIdbankMore=txnIdbankMore+" , ";
				 }
				 txnIdbankMore=txnIdbankMore+ss.get(i).getBankRefrenceNo().trim();
				 if (y==i || i%2==1){
					 Label entity1 = new Label(txnIdbankMore+(y==i?"":" ,"), 0, posby, 580, 25,
							 Font.getHelveticaBold(), 14, com.cete.dynamicpdf.TextAlign.LEFT
							 ,Color.a("blue"));
					 page.getElements().add(entity1);
				 }
			 }
		 }

		 int sppbnk=40;
		 // Leaves a 40-point gap after the bank references before the retailer heading. Its
		 // underline sits 10 lower.
		 posby=posby+sppbnk;

		 Label qpsGt = new Label("Retailer Info", 0, posby, 580, 25,
				 Font.getHelveticaBold(), 16, com.cete.dynamicpdf.TextAlign.CENTER);
		 page.getElements().add(qpsGt);

		 Label lineqpsGt = new Label("--------------------------------", 0, posby+10, 580, 25,
				 Font.getHelveticaBold(), 16, com.cete.dynamicpdf.TextAlign.CENTER);
		 page.getElements().add(lineqpsGt);




		 SharedPreferences prefs = PreferenceManager
				 .getDefaultSharedPreferences(ValidateActivity.this);
		 // The retailer name comes from the "un_name" preference and is empty if that key is
		 // absent. The mobile number is the same AppUtils value sent in the requests.
		 String un = prefs.getString("un_name", "");
		 // The name row is placed 30 below the heading, and the mobile row 30 below the name.
		 posby=posby+30;
			String mobno="";
			mobno=AppUtils.RECHARGE_REQUEST_MOBILENO;
		 String refaces22 = "Name : " + un;
		 Label refacesLbl22 = new Label(refaces22, 0, posby, 580, 25,
				 Font.getHelvetica(), 14, com.cete.dynamicpdf.TextAlign.LEFT);
		 page.getElements().add(refacesLbl22);

		 String refaces33 = "Mobile No : " + mobno;
		 Label refacesLbl33 = new Label(refaces33, 0, posby+30, 580, 25,
				 Font.getHelvetica(), 14, com.cete.dynamicpdf.TextAlign.LEFT);
		 page.getElements().add(refacesLbl33);



	 document.getPages().add(page);
	 String filepathl = filenamefile;
	 // draw writes the file to the given path. If the ReceiptFolder directory could not be
	 // created, this throws and the outer catch shows the error toast.
	 document.draw(filepathl);

	 File pdfFile = new File(filepathl);
	 if (pdfFile.exists()) {
		 try {
			 // getUriForFile needs a provider registered under this authority whose paths cover
			 // the file. If that lookup throws, the empty catch means nothing is shared.
			 Uri path = FileProvider.getUriForFile(ValidateActivity.this,
					 "com.mobile.bonrix.bitturechargenew.provider", new File(String.valueOf(pdfFile)));
			 Intent sendintent = new Intent(Intent.ACTION_SEND);
			 sendintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			 sendintent.putExtra(Intent.EXTRA_STREAM, path);
			 // The read grant lets the receiving app open the content URI. The chooser lists apps
			 // that accept a PDF sent with ACTION_SEND.
			 sendintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			 sendintent.setType("application/pdf");
			 Intent shareIntent = Intent.createChooser(sendintent,
					 "Share Receipt via");
			 startActivity(shareIntent);
		 } catch (Exception e) {
		 }
	 }
	 } catch (Exception ex) {
		 ex.printStackTrace();
		 Toast.makeText(ValidateActivity.this, "Error to create receipt.", Toast.LENGTH_LONG).show();
	 }
	 }

	/**
	 * Shows a message in a KAlertDialog with an empty title. Confirming dismisses it with an
	 * animation.
	 */
	private void getInfoDialog(String msg) {
		new KAlertDialog(this)
				.setTitleText("")
				.setContentText(msg)
				.setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(KAlertDialog sDialog) {
						sDialog.dismissWithAnimation();
					}
				}).show();
	}
	/**
	 * Sends the OTP verify URL. The handler expects an object with a "Message" string and a "Data"
	 * object holding "Status". The message is toasted once parsing reaches it. On a true status it
	 * closes the OTP dialog, finishes this screen and opens the beneficiary list. Otherwise the
	 * dialog stays open so another OTP can be tried.
	 */
	private void doRequestVarifyvali(final String url,final Dialog myDialog) throws Exception {

		final Dialog progressDialog = AppUtilsCommon
				.showDialogProgressBarNew(ValidateActivity.this);

		new Thread() {
			String res = "";

			public void run() {
				try {

					try {
						res = CustomHttpClient.executeHttpGet(url);
					} catch (Exception e) {
						res = "";
						e.printStackTrace();
					}
					System.out.println("res==" + res);
				} catch (Exception e) {
					res = "";
					e.printStackTrace();
				}
				Message msg = Message.obtain();
				msg.what = 2;
				Bundle bundle = new Bundle();
				bundle.putString("text", "done");
				msg.setData(bundle);
				grpmessageHandler2.sendMessage(msg);
			}

			private Handler grpmessageHandler2 = new Handler() {

				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if (msg.what == 2) {
						progressDialog.dismiss();
						// Wrapping turns one object into a one-element array. An empty response
						// becomes "[]", so the loop runs zero times and the user sees no message
						// at all.
						res = "[" + res + "]";


						if (res != null && res.length() > 0) {
							try {

								JSONArray jsonarrayx = new JSONArray(res);

								for (int jsonindexx = 0; jsonindexx < jsonarrayx
										.length(); jsonindexx++) {

										JSONObject jsonobjectxasa = jsonarrayx
												.getJSONObject(jsonindexx);
										String msgnew = jsonobjectxasa
												.getString("Message")
												.trim();

									{

										JSONObject jsonobjectxasas = jsonobjectxasa
												.getJSONObject("Data");
										String msolnew = jsonobjectxasas
												.getString("Status");

										Toast.makeText(ValidateActivity.this, "" + msgnew,Toast.LENGTH_LONG).show();
										// Status is compared with "True", ignoring case. On any
										// other value the OTP dialog stays open, so a wrong code
										// can be entered again without validating from scratch.
										if (msolnew.equalsIgnoreCase("True")) {
											myDialog.dismiss();
											ValidateActivity.this.finish();
											Intent localIntent = new Intent(
													ValidateActivity.this,
													FragmentDMTBenifiListcby.class);
											startActivity(localIntent);
											overridePendingTransition(
													R.anim.slide_in_left,
													R.anim.slide_out_left);

										}
									}

								}

							} catch (Exception e) {
								// Shows the parse error's own message. For example, a response
								// without "Data" shows the JSONException text, and the OTP dialog
								// stays open.
								Toast.makeText(ValidateActivity.this,
										"Error!!! " + e.getMessage(), Toast.LENGTH_LONG)
										.show();
							}

						} else {
							Toast.makeText(ValidateActivity.this,
									"Error to get response.", Toast.LENGTH_LONG).show();
						}

					}
				}
			};
		}.start();
	}
}
