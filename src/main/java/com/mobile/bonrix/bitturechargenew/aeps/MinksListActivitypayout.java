/*
 * Shows a date-filtered list of payout transactions and lets the user re-query the status of a
 * single payout. onCreate fills both date fields with today's date and wires the date pickers,
 * then runs methodGetTxnList once; the submit button runs it again. methodGetTxnList builds a
 * report request and hands it to GetStatementReport, which fetches it off the UI thread and parses
 * rows into transbeanlist. TransAdapterAll then renders that list. Its per-row button calls
 * doRequestCheckStatus, which shows the reply in getInfoDialog and then reloads the list.
 */
package com.mobile.bonrix.bitturechargenew.aeps;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mobile.bonrix.bitturechargenew.R;
import com.mobile.bonrix.bitturechargenew.model.DMTTransBeanMinkspayout;
import com.mobile.bonrix.bitturechargenew.utils.AppUtils;
import com.mobile.bonrix.bitturechargenew.utils.CustomHttpClient;

import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class MinksListActivitypayout extends Activity
{
	/**
	 * Rows of the most recent report, shared with the adapter by reference; onPostExecute clears
	 * and refills it before each new adapter is set.
	 */
	private List<DMTTransBeanMinkspayout> transbeanlist = new ArrayList<DMTTransBeanMinkspayout>();
	/**
	 * One dialog reused by every report request: shown in onPreExecute and dismissed in
	 * onPostExecute.
	 */
	private ProgressDialog progressDialog;
	
	private EditText et_startdate,et_enddate;
	private Button btn_submit;
	private ListView lazyList;
	/**
	 * Backs both date pickers, so a date picked for one field becomes the starting date of the
	 * other field's picker.
	 */
	private Calendar myCalendar = Calendar.getInstance();
	 
	 @Override
	public void onCreate(Bundle savedInstanceState)
	 {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_minkslist);
		
		et_startdate=(EditText)findViewById(R.id.et_startdate);
		et_enddate=(EditText)findViewById(R.id.et_enddate);
		btn_submit=(Button)findViewById(R.id.btn_submit);
		lazyList=(ListView)findViewById(R.id.lazyList);
		
		// Same MM-dd-yyyy pattern the update helpers write, so a filled field is always ten
		// characters and passes the length check in methodGetTxnList.
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
		String currentDateandTime = sdf.format(new Date());
		
		 
		et_startdate.setText(""+currentDateandTime);
		et_enddate.setText(""+currentDateandTime);
		
		 // create an OnDateSetListener
		 final DatePickerDialog.OnDateSetListener dateSetListener1 = new DatePickerDialog.OnDateSetListener() {
		         public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
		             myCalendar.set(Calendar.YEAR, year);
		             myCalendar.set(Calendar.MONTH, monthOfYear);
		             myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		             updateLabelStart();
		           
		         }
		 };
		 
		 
		 
		 
		 et_startdate.setOnClickListener(new OnClickListener()
		 {
			
			@Override
			public void onClick(View v)
			{
				  // Opens on the calendar's current day, which is the last date picked in either
				  // field, or today if none has been picked.
				  new DatePickerDialog(MinksListActivitypayout.this, dateSetListener1, myCalendar
				                    .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
				            myCalendar.get(Calendar.DAY_OF_MONTH)).show();
			}
		});
		 
		 
		// create an OnDateSetListener
		 final DatePickerDialog.OnDateSetListener dateSetListener2 = new DatePickerDialog.OnDateSetListener() {
		         public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
		             myCalendar.set(Calendar.YEAR, year);
		             myCalendar.set(Calendar.MONTH, monthOfYear);
		             myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		             updateLabelEnd();
		           
		         }
		 };
		
		 
		 et_enddate.setOnClickListener(new OnClickListener()
		 {
			
			@Override
			public void onClick(View v)
			{
				  new DatePickerDialog(MinksListActivitypayout.this, dateSetListener2, myCalendar
						                    .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
						            myCalendar.get(Calendar.DAY_OF_MONTH)).show();
				  
			}
		});	
		 
		 
		 
		 // Built before the first methodGetTxnList call because GetStatementReport shows this
		 // dialog from onPreExecute.
		 progressDialog=new ProgressDialog(MinksListActivitypayout.this);
		 progressDialog.setMessage("Please wait.....");
		 progressDialog.setCancelable(false);

		 try {
			// Loads today's transactions as soon as the screen opens, using the default dates set
			// above.
			methodGetTxnList();
		} catch (Exception e) {
			e.printStackTrace();
		}
		 
		 btn_submit.setOnClickListener(new OnClickListener()
		 {
			
			@Override
			public void onClick(View v)
			{
				try {
						methodGetTxnList();
					} catch (Exception e) {
						e.printStackTrace();
					}
			}
		});	
	 }
	 
	 /**
	  * Checks both date fields, fills the report template with credentials and dates, and starts a
	  * GetStatementReport; on invalid input it only shows a toast and sends nothing.
	  */
	 private void methodGetTxnList()
	{
		 try {
			 String txt_startdate=et_startdate.getText().toString().trim();
			 String txt_enddate=et_enddate.getText().toString().trim();
			 // A formatted date is ten characters, so nine or fewer means the field is empty or
			 // was edited to something incomplete.
			 if(txt_startdate.length()<=9)
			 {
				 Toast.makeText(MinksListActivitypayout.this, "Please select Start Date", Toast.LENGTH_SHORT).show();
			 }
			 else if(txt_enddate.length()<=9)
			 {
				 Toast.makeText(MinksListActivitypayout.this, "Please select End Date", Toast.LENGTH_SHORT).show();
			 }
			 else
			 {
				 String MobileNo = AppUtils.RECHARGE_REQUEST_MOBILENO;
				 String PinNo = AppUtils.RECHARGE_REQUEST_PIN;
				 
				 String REPORT_URL1 = new String("https://recharge-portal.example/ReCharge/MinksPayoutAPI.asmx/ViewPayoutTransactions?MobileNo=<mob>&PinNo=<pin>&FromDate=<fmdy>&ToDate=<tmdy>");
					
				    // replaceAll reads its first argument as a regex, but the angle-bracket
				    // placeholders contain no metacharacters and so match literally.
				    REPORT_URL1 = REPORT_URL1.replaceAll("<pin>",PinNo);
				    REPORT_URL1 = REPORT_URL1.replaceAll("<mob>",MobileNo);
				    REPORT_URL1 = REPORT_URL1.replaceAll("<fmdy>", URLEncoder.encode(txt_startdate));
				    REPORT_URL1 = REPORT_URL1.replaceAll("<tmdy>", URLEncoder.encode(txt_enddate));
				 try 
					{
						GetStatementReport dtb = new GetStatementReport();
						
						// From API 11 on, executeOnExecutor puts the task on the shared thread
						// pool rather than the default serial executor.
						if (Build.VERSION.SDK_INT >= 11)
						{
							dtb.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,REPORT_URL1);
						} 
						else
						{
							dtb.execute(REPORT_URL1);
						}
						
						
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				 
			 }
		} catch (Exception e) {
			e.printStackTrace();
		}
	 }
	 
	
	 
	/**
	 * Writes the shared calendar's day into the start field in the same MM-dd-yyyy pattern used at
	 * startup.
	 */
	private void updateLabelStart()
	 {
		 SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
		 String strDate=sdf.format(myCalendar.getTime());
		 et_startdate.setText(strDate);//set date here
	 }
	 /**
	  * Writes the shared calendar's day into the end field; the pattern must stay ten characters
	  * long to pass the length check.
	  */
	 private void updateLabelEnd()
	 {
		 SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
		 String strDate=sdf.format(myCalendar.getTime());
		 et_enddate.setText(strDate);//set date here
	 }
	 
	 /**
	  * Fetches the report URL on a background thread and rebuilds the list on the UI thread; an
	  * empty string stands for any network failure.
	  */
	 private class GetStatementReport extends AsyncTask<String, Void, String>
 	{
	    	
	    	@Override
 		protected void onPreExecute() {

	    		 super.onPreExecute();

	    		 progressDialog.show();
 			
 		}

 		@Override
 		protected String doInBackground(String... params) {

 			String Url = "";
 			
 			String res = "";
 			try 
 			{
 				Url =  params[0];
 				// Any exception here is logged and turned into an empty result, which
 				// onPostExecute reports as a network error.
 				res = CustomHttpClient.executeHttpGet(Url);

 			} catch (Exception ex) {

                 Log.e("fgfg","drawer balance_url  Error :  "+ex);
 				res = "";
 			}

 			return res;
 		}

 		@Override
 		protected void onPostExecute(String res) 
 		{
 			super.onPostExecute(res);

 			progressDialog.dismiss();
 			// Clearing first means a failed or empty response leaves no rows from an earlier query
 			// on screen.
 			transbeanlist.clear();
 			Log.e("ytryt", "drawer balance response : " + res);

 		   // An empty body comes from a failed request in doInBackground or from an empty server
 		   // reply.
 		   if (res.length() <= 0) 
 		   {
			Toast.makeText(MinksListActivitypayout.this, "Network Error,Please try again", Toast.LENGTH_SHORT).show();
		   } 
		   else 
		   {
				try 
				{
					// The payload is nested: the outer object's Data field is a string holding
					// another object, whose own Data field is a string holding the row array.
					JSONObject jobj = new JSONObject(res);
					String data1 = jobj.getString("Data");
					String data = new JSONObject(data1.trim()).getString("Data");
					JSONArray jarr = new JSONArray(data.trim());
					if (jarr != null && jarr.length() > 0) 
					{
						for (int i = 0; i < jarr.length(); i++) 
						{
							JSONObject jobjarr = jarr.getJSONObject(i);
							DMTTransBeanMinkspayout transbean = new DMTTransBeanMinkspayout();
							
							// Each field is read with getString, so a missing key throws and ends
							// parsing for this and all later rows.
							transbean.setId(jobjarr.getString("Id").trim());
							transbean.setAmount(jobjarr.getString("Amount").trim());
							transbean.setRecipientName(jobjarr.getString("RecipientName").trim());
							transbean.setRecipientMobile(jobjarr.getString("RecipientMobile").trim());
							transbean.setBankName(jobjarr.getString("BankName").trim());
							transbean.setAccountNo(jobjarr.getString("AccountNo").trim());
							transbean.setIfsc(jobjarr.getString("Ifsc").trim());
							transbean.setServiceOperator(jobjarr.getString("ServiceOperator").trim());
							transbean.setServiceName(jobjarr.getString("ServiceName").trim());
							transbean.setMdsName(jobjarr.getString("MdsName").trim());
							transbean.setDistName(jobjarr.getString("DistName").trim());
							transbean.setCreateByUserName(jobjarr.getString("CreateByUserName").trim());
							transbean.setCreatedDate(jobjarr.getString("CreatedDate").trim());
							transbean.setRechargeId(jobjarr.getString("RechargeId").trim());
							transbean.setTransactionId(jobjarr.getString("TransactionId").trim());
							transbean.setBankRefNo(jobjarr.getString("BankRefNo").trim());
							transbean.setPayoutStatus(jobjarr.getString("PayoutStatus").trim());

							transbean.setDebitedId(jobjarr.getString("DebitedId").trim());
							transbean.setFailReason(jobjarr.getString("FailReason").trim());
							
							transbeanlist.add(transbean);
						}

					}
				} catch (Exception e) {
				}

			}

 			
 			// Reached after every response, so a network error is followed by the no-data toast as
 			// well.
 			if (transbeanlist.size() <= 0)
 			{
			  Toast.makeText(MinksListActivitypayout.this, "Transaction Data Not Available.", Toast.LENGTH_LONG).show();
			  // A null adapter empties the ListView, so results from an earlier query are not kept
			  // visible.
			  lazyList.setAdapter(null);
		   }
		   else 
		   {
			  TransAdapterAll trnschkadp = new TransAdapterAll(MinksListActivitypayout.this, transbeanlist);
			  lazyList.setAdapter(trnschkadp);
			  trnschkadp.notifyDataSetChanged();
		   
		   }
 			
 		}
 	}
	
	/**
	 * Binds transaction rows to R.layout.minkslistrowpayout, recycling row views through a
	 * ViewHolder stored as the view tag.
	 */
	public class TransAdapterAll extends BaseAdapter 
	  {

	        private Context context;
	        private List<DMTTransBeanMinkspayout> translst11;
	        /**
	         * Reassigned on every getView call to the holder of the row being bound, so it only
	         * means something inside that call.
	         */
	        private ViewHolder holder;
	        private LayoutInflater inflater;

	        public TransAdapterAll(Context FavFragment, List<DMTTransBeanMinkspayout> translst11) {
	            this.context = FavFragment;
	            this.translst11 = translst11;
	            inflater = (LayoutInflater) FavFragment.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        }

	        @Override
	        public int getCount() {
	            return translst11.size();
	        }

	        @Override
	        public Object getItem(int i) {
	            // Returns the position rather than the bean; callers needing the row must index
	            // the list themselves.
	            return i;
	        }

	        @Override
	        public long getItemId(int i) {
	            return i;
	        }
	        
	        public class ViewHolder 
	        {
	            public TextView tv_amount,tv_servicename,tv_servicenameid,tv_mobilenum;
	            public TextView tv_transaction,tv_transaction1,tv_transaction1adhar,tv_commis1;
	            public TextView tv_openingbal,tv_openingbal1,tv_surchg1,tv_surchg1ppremark;
	            public ImageView iv_success;
	            public Button btn_complaintStatus;
	        }

	        @Override
	        public View getView(int position, View convertView, ViewGroup viewGroup) {

	            View vi = convertView;
	            // Views are looked up only when a row is first inflated; recycled rows reuse the
	            // holder saved with setTag.
	            if (convertView == null) 
	            {
	            	vi = inflater.inflate(R.layout.minkslistrowpayout, viewGroup, false);
	            	holder = new ViewHolder();
	            	
	            	holder.tv_mobilenum = (TextView) vi.findViewById(R.id.tv_mobilenum);
	            	holder.tv_servicename = (TextView) vi.findViewById(R.id.tv_servicename);
	            	holder.tv_servicenameid = (TextView) vi.findViewById(R.id.tv_servicenameid);
	            	holder.tv_amount = (TextView) vi.findViewById(R.id.tv_amount);

	            	holder.tv_transaction1 = (TextView) vi.findViewById(R.id.tv_transaction1);
	            	holder.tv_transaction = (TextView) vi.findViewById(R.id.tv_transaction); //bank ifsc
	            	holder.tv_transaction1adhar = (TextView) vi.findViewById(R.id.tv_transaction1adhar);

	            	holder.tv_openingbal = (TextView) vi.findViewById(R.id.tv_openingbal);
	            	holder.tv_openingbal1 = (TextView) vi.findViewById(R.id.tv_openingbal1);

	            	holder.tv_commis1 = (TextView) vi.findViewById(R.id.tv_commis1);
	            	holder.tv_surchg1 = (TextView) vi.findViewById(R.id.tv_surchg1);
	            	holder.tv_surchg1ppremark = (TextView) vi.findViewById(R.id.tv_surchg1ppremark);

	            	holder.iv_success = (ImageView) vi.findViewById(R.id.iv_success);
	            	holder.btn_complaintStatus = (Button) vi.findViewById(R.id.btn_complainStatus);
	            	
	            	vi.setTag(holder);
	            }
	            else
	            {
	            	holder = (ViewHolder)vi.getTag();
	            }
	            
	            final DMTTransBeanMinkspayout transBean = translst11.get(position);
	            
	            // PayoutStatus is compared as a string; "7", "6" and "8" get the success, fail and
	            // process icons, and anything else, including "5", gets the pending icon.
	            String img_status = transBean.getPayoutStatus();
	            
	            if(img_status.equalsIgnoreCase("7"))
				{
	            	holder.iv_success.setBackgroundResource(R.drawable.success);
	            	holder.btn_complaintStatus.setVisibility(View.GONE);
	            	
				}
				else if(img_status.equalsIgnoreCase("6"))
				{
					holder.iv_success.setBackgroundResource(R.drawable.fail);
					holder.btn_complaintStatus.setVisibility(View.GONE);
				}
				else if(img_status.equalsIgnoreCase("8"))
				{
					holder.iv_success.setBackgroundResource(R.drawable.process);
					// Only status "8" shows the status-check button; every other branch hides it
					// so a recycled row does not keep it visible.
					holder.btn_complaintStatus.setVisibility(View.VISIBLE);
				}
				else if(img_status.equalsIgnoreCase("5"))
				{
					holder.iv_success.setBackgroundResource(R.drawable.pending);
					holder.btn_complaintStatus.setVisibility(View.GONE);
				}
				else
				{
					holder.iv_success.setBackgroundResource(R.drawable.pending);
					holder.btn_complaintStatus.setVisibility(View.GONE);
				}
	            
	            String date1=transBean.getCreatedDate();
	            // Keeps the text between the last "(" and the last ")", so a value like
	            // /Date(<millis>)/ becomes just the millisecond digits.
	            String cleandate=date1.substring((date1.lastIndexOf("(")+1),date1.lastIndexOf(")")).trim();
	            
	            // More than eight characters is taken as an epoch millisecond count and formatted
	            // in the default locale and time zone; if parsing fails the bracketed text is
	            // shown as it is.
	            if(cleandate.length() > 8)
                {
                	try 
                	{
                		DateFormat readFormat = new SimpleDateFormat("dd MMM yyyy HH:mm:ss");
                		
                		 long testlong=Long.parseLong(cleandate);
                		 Calendar mCalendar = Calendar.getInstance();
                		 mCalendar.setTimeInMillis(testlong);
                		 
                		 cleandate = readFormat.format(mCalendar.getTime());
                	} 
                	catch (Exception e)
                	{
                	}
                }
	          
				
				 holder.tv_mobilenum.setText(""+cleandate);//DATE TIME
				 holder.tv_servicename.setText(""+transBean.getBankName()+" ("+transBean.getAccountNo()+")"); //bank name and account
				 holder.tv_servicenameid.setText(""+transBean.getRecipientName()+" ("+transBean.getRecipientMobile()+")"); //recipient name and mobile
				 
				 holder.tv_amount.setText(""+transBean.getAmount()); //amount
				 
				 holder.tv_transaction.setText("IFSC : "+transBean.getIfsc()); //IFSC
				 holder.tv_transaction1.setText(", "+transBean.getServiceOperator()+" ("+transBean.getServiceName()+")"); //ServiceOperator, ServiceName
				 
				 holder.tv_transaction1adhar.setText(""+transBean.getCreateByUserName());//created by user name
				 
				 
				 holder.tv_openingbal.setText("Rech.ID : "+transBean.getRechargeId());  //Rech.id
				 holder.tv_openingbal1.setText(", Debt.ID : "+transBean.getDebitedId()); //Debt.id
				 
				 holder.tv_commis1.setText(""+transBean.getTransactionId()); //transaction id
				 holder.tv_surchg1.setText(""+transBean.getBankRefNo()); //Bank Ref No
				 
				 holder.tv_surchg1ppremark.setText(""+transBean.getFailReason()); //FAil Reason
				 
				 // A new listener is set on every bind, so a recycled row's button always acts on
				 // the bean now at this position.
				 holder.btn_complaintStatus.setOnClickListener(new OnClickListener()
				 {
					
					@Override
					public void onClick(View v) 
					{
						String rid = transBean.getRechargeId();
						
						// Builds the status query for this row's recharge id; the placeholders are
						// filled the same way as in the report URL.
						String Url = new String("https://recharge-portal.example/ReCharge/MinksPayoutAPI.asmx/PayoutStatus?MobileNo=<mob>&PinNo=<pin>&RechargeId=<rid>");
						
						Url = Url.replaceAll("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO);
						Url = Url.replaceAll("<rid>", rid);
					    Url = Url.replaceAll("<pin>", AppUtils.RECHARGE_REQUEST_PIN);
					    
						try {
							doRequestCheckStatus(Url);
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(MinksListActivitypayout.this, "Error in sending request.", Toast.LENGTH_LONG).show();
						}
						
						
					}
				});	
				 
	            return vi;
	        }

	    }

	/**
	 * Sends a status request on a plain worker thread and handles the reply through a Handler; it
	 * always reloads the list afterwards, whatever the result.
	 */
	private void doRequestCheckStatus(final String Url2) throws Exception
	{
		// This local dialog hides the activity's progressDialog field, so dismissing it here does
		// not touch the report dialog.
		final ProgressDialog progressDialog = ProgressDialog.show(MinksListActivitypayout.this, "Sending Request!!!", "Please Wait...");
		progressDialog.setMessage("Please Wait...");
		progressDialog.show();

		// The thread subclass carries the response string so the worker can write it and the
		// handler can read it afterwards.
		final Thread thr = new Thread()
		{
			// response shared between the worker thread and the UI handler
			String res = "";

			@Override
			public void run() 
			{
			     try 
			     {
						res = CustomHttpClient.executeHttpGet(Url2);

				} catch (Exception ex) {

					res = "";
					ex.printStackTrace();
				}
			     
			     System.out.println("res=="+res);

				// The message is sent only after res is assigned, so the handler reads the final
				// response.
				Message message = Message.obtain();
				message.what = 2;
				Bundle b = new Bundle();
				b.putString("text", "done");
				message.setData(b);
				grpmessageHandler2.sendMessage(message);
			}

			// Field initializers run when the thread object is created on the calling UI thread,
			// so this Handler is bound to the main looper and handleMessage runs on the UI thread.
			private Handler grpmessageHandler2 = new Handler() 
			{
				@Override
				public void handleMessage(Message msg) 
				{
					super.handleMessage(msg);
					if (msg.what == 2)
					{
						progressDialog.dismiss();
						
						
						if(res!=null && res.length() > 0)
						{
								try 
								{
									// The status reply nests like the report: Data is a string
									// holding an object whose Message field is shown to the user.
									String data = new JSONObject(res).getString("Data").trim();
									
									String infoMsg = new JSONObject(data).getString("Message").trim();
									
									getInfoDialog(infoMsg);
								} 
								catch (Exception e)
								{
									// If the reply does not have that shape, the raw response text
									// is shown instead.
									getInfoDialog(res);
								}
						}
						else
						{
							Toast.makeText(MinksListActivitypayout.this, "Error to get response.", Toast.LENGTH_LONG).show();
						}
					
						try {
							// Reruns the report with the dates now in the fields so the row's new
							// status shows up.
							methodGetTxnList();
						} catch (Exception e) {
							e.printStackTrace();
						}
						
					}

				}

			};
		};

		thr.start();
		
	}// end method
	
	/**
	 * Shows a message in the custom dialog layout, titled Info, that only its OK or Cancel button
	 * can close.
	 */
	private void getInfoDialog(String str)
	{
		final Dialog dialog=new Dialog(this);
		Window window = dialog.getWindow();
		// Must come before setContentView, since Android rejects window feature requests once
		// content has been added.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialog);
		window.setLayout(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		TextView textViewtitle=(TextView)dialog.findViewById(R.id.textViewtitle1);
		textViewtitle.setText("Info");
		
		TextView textViewmsg=(TextView)dialog.findViewById(R.id.textViewmsg1);
		textViewmsg.setText(str);
		// Makes the message scroll, so a long raw response still fits inside the dialog.
		textViewmsg.setMovementMethod(new ScrollingMovementMethod());
		
		dialog.setCancelable(false);

		Button   BTN_OK = (Button)dialog.findViewById(R.id.BTN_OK1);
		BTN_OK.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
			}
		});

		Button BTN_CANCEL = (Button)dialog.findViewById(R.id.BTN_CANCEL1);
		BTN_CANCEL.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
			}
		});
		
		dialog.show();
	}

	/**
	 * Replaces the default back behaviour: this screen is finished and MinksActivity is started in
	 * its place.
	 */
	@Override
	public void onBackPressed()
	{
		finish();
		startActivity(new Intent(MinksListActivitypayout.this,MinksActivity.class));
	}
}
