/*
 * Binds a list of money-transfer transaction records into rows of a RecyclerView and gives each
 * row three network actions: complaint, status check and refund. Binding turns the record's
 * numeric status code into a label and an embedded epoch value into a Date. Each click builds a
 * GET URL into an adapter field and then starts an AsyncTask, whose doInBackground reads that
 * field, so the field must be set before execute. The refund path is a chain: SendRefundOtp, on a
 * "True" reply, opens an OTP dialog whose send button starts SendRefundDetails and whose cancel
 * button starts another SendRefundOtp. All four tasks read the whole response body the same way
 * and share the adapter's status, message and progress dialog fields.
 */
package com.mobile.bonrix.bitturechargenew.adapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.bonrix.bitturechargenew.R;
import com.mobile.bonrix.bitturechargenew.model.BenoficiaryTransactionModel;
import com.mobile.bonrix.bitturechargenew.utils.AppUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BenificiaryTransactionAdapter extends RecyclerView.Adapter<BenificiaryTransactionAdapter.CreditHolder> {
    /**
     * Kept by reference, not copied; getItemCount and onBindViewHolder read it directly.
     */
    List<BenoficiaryTransactionModel> commisionList;
    Context context;
    View view;
    /**
     * Scratch fields overwritten on every bind, so after binding they hold the values of whichever
     * row was bound last, not of the row that was clicked. status is also written by SendRefundOtp
     * and SendCheckStatus.
     */
    String recipientId,recipient_name,accno,ifsc,amount,servicename,rechargeId,status = "",transactionId,tstatus;
    ProgressDialog progressDialog;
    Date date;
    /**
     * URL fields are written by the click listeners and read later by the tasks on a background
     * thread. The Status and Message of the last reply are held in message and status, and the
     * Data values in StatusCode and Message.
     */
    String complaint_url,StatusCode,Message,checkstatus_url,message;
    /**
     * Holds the Data object of the most recent status-check reply, or null when that reply had
     * none.
     */
    JSONObject object;
    /**
     * The refund fields hold the OTP request URL, the OTP verification URL and that verification
     * reply's Status and Message.
     */
    String refundSendOtp_url,refund_url,refund_status,refund_message;
    String TAG = "BenificiaryTransactionAdapter";
    /**
     * Replaced by a new dialog on each successful OTP request; any earlier one is not dismissed by
     * this code.
     */
    Dialog viewDialog112;

    /**
     * The context is used for dialogs, toasts and network checks, so it needs to be one that can
     * show windows.
     */
    public BenificiaryTransactionAdapter(List<BenoficiaryTransactionModel> commisionList, Context context) {
        this.commisionList = commisionList;
        this.context = context;
    }


    @Override
    public CreditHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root means the row's root layout_ attributes have no parent to be
        // resolved against.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tranaction_row, null);
        // Each created holder replaces this single dialog field. Each task shows and dismisses
        // the dialog that was current when it was created.
        progressDialog = new ProgressDialog(context);
        // Not cancelable, so the user cannot dismiss it with back. Only the owning task's
        // onPostExecute dismisses it.
        progressDialog.setMessage("Please wait.....");
        progressDialog.setCancelable(false);
        CreditHolder sliderHolder = new CreditHolder(view);
        return sliderHolder;

    }

    @Override
    public void onBindViewHolder(CreditHolder holder, int position) {
        // Every row value is read through toString, so a null field in the record throws here.
        final BenoficiaryTransactionModel data = commisionList.get(position);
        recipientId = data.getRecipientId().toString();
        recipient_name = data.getRecipient_name().toString();
        // Epoch millis are taken from a fixed position inside the CreatedDate string
        String s = data.getCreatedDate().toString().substring(6,19);
        // The 13 characters are parsed as epoch milliseconds. For example, "/Date(1500000000000)/"
        // gives "1500000000000". A shorter string throws StringIndexOutOfBoundsException, and
        // non-digits throw NumberFormatException.
        date= new Date(Long.parseLong(s));
        accno = data.getAccountno().toString();
        ifsc = data.getIfsc().toString();
        amount = data.getAmount().toString();
        servicename = data.getServiceName().toString();
        rechargeId = data.getRechargeId().toString();
        transactionId = data.getTransactionId().toString();
        tstatus = data.getTransactionStatus().toString();

        // The codes are compared as strings. "7" gives Success and "4" gives Refunded. An empty
        // string gives Request Rejected, and any other value, such as "1", gives Unknown.
        if (tstatus.equalsIgnoreCase("7")) {
            status  = "Success";
        } else  if (tstatus.equalsIgnoreCase("6")) {
            status = "Fail";
        }  else  if (tstatus.equalsIgnoreCase("5")) {
            status = "Pending";
        }  else  if (tstatus.equalsIgnoreCase("3")) {
            status = "Refund Pending";
        }  else  if (tstatus.equalsIgnoreCase("4")){
            status  = "Refunded";
        } else  if(tstatus.equalsIgnoreCase("")) {
            status = "Request Rejected";
        } else {
            status = "Unknown";
        }
        holder.tv_recipientId.setText(recipientId);
        holder.tv_recipientName.setText(recipient_name);
        holder.tv_accNo.setText(accno);
        holder.tv_bankName.setText(data.getBankName());
        holder.tv_ifsc.setText(ifsc);
        holder.tv_amount.setText(amount);
        holder.tv_serviceName.setText(servicename);
        holder.tv_rechargeId.setText(rechargeId);
        holder.tv_transactionId.setText(transactionId);
        holder.tv_status.setText(status);
        // Formats with Date.toString, so the text follows the device's default time zone and a
        // fixed English layout.
        holder.tv_date.setText(String.valueOf(date));

        // The listener captures this row's final data and re-reads the ids at click time. The
        // adapter fields may hold another row's values by then, because they track the last bind.
        holder.tv_complaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppUtils.isNetworkAvailable(context)) {
                    Toast.makeText(context, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                } else {
                    rechargeId = data.getRechargeId().toString();
                    // The URL must be stored before execute, since GetComplainStatus reads
                    // complaint_url only when its background step runs.
                    complaint_url = "https://recharge-portal.example/ReCharge/APIs.aspx?Mob=" + AppUtils.RECHARGE_REQUEST_MOBILENO + "&message=com+" + rechargeId + "+" + AppUtils.RECHARGE_REQUEST_PIN + "+MoneyTransfer&source=ANDROID";
                    // With the default serial executor, tasks started from rapid clicks queue one
                    // after another on a single background thread.
                    new GetComplainStatus().execute();
                }
            }
        });

        holder.btn_checkstatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppUtils.isNetworkAvailable(context)) {
                    Toast.makeText(context, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                } else {
                    rechargeId = data.getRechargeId().toString();
                    transactionId = data.getTransactionId().toString();
                    // The transaction id is trimmed before it goes into the query, while the
                    // recharge id is appended as read.
                    checkstatus_url = "https://recharge-portal.example/Recharge/cbrmoneytransfer.asmx/StatusCheck?&MobileNo=" + AppUtils.RECHARGE_REQUEST_MOBILENO + "&PinNo=" + AppUtils.RECHARGE_REQUEST_PIN + "&TransactionId=" + transactionId.trim() + "&RechargeId=" + rechargeId;
                    new SendCheckStatus().execute();
                }
            }
        });

        holder.btn_refund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppUtils.isNetworkAvailable(context)) {
                    Toast.makeText(context, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                } else {
                    rechargeId = data.getRechargeId().toString();
                    transactionId = data.getTransactionId().toString();
                    // Step one of the refund: asks for an OTP for this transaction. SendRefundOtp
                    // copies transactionId and rechargeId when it is constructed on the next line,
                    // so they are set first.
                    refundSendOtp_url = "https://recharge-portal.example/Recharge/cbrmoneytransfer.asmx/RefundResendOTP?&MobileNo=" + AppUtils.RECHARGE_REQUEST_MOBILENO + "&PinNo=" + AppUtils.RECHARGE_REQUEST_PIN + "&TransactionId=" + transactionId.trim();
                    new SendRefundOtp().execute();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return commisionList != null ? commisionList.size() : 0;
    }

    /**
     * Shows the raw response body, with no parsing, in an "Information" alert.
     */
    private class GetComplainStatus extends AsyncTask<Void, Void, String> {
        private final ProgressDialog shownDialog = progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            shownDialog.show();
        }

        @Override
        protected String doInBackground(Void... voids) {

            String forecastJsonStr = null;
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;

            try {

                URL url = new URL(complaint_url);
                // The query carries the PIN, so only the path is logged
                Log.e("complaint_url : ", url.getPath());
                // For HTTP error statuses, getInputStream throws IOException. The catch below
                // turns that into null, which shows as a network-error toast.
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();
                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();

                // A null stream and an empty body both return null, which onPostExecute handles
                // the same way as an IOException.
                if (inputStream == null) {
                    return null;
                }

                reader = new BufferedReader(new InputStreamReader(inputStream));

                String line;
                // readLine drops each line terminator and "\n" is appended, so a body of "a\r\nb"
                // becomes "a\nb\n".
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                    buffer.append("\n");
                }

                if (buffer.length() == 0) {
                    return null;
                }
                forecastJsonStr = buffer.toString();

            } catch (IOException e) {
                Log.e(TAG, "Login :  " + e);
                return null;
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (final IOException e) {
                        Log.e(TAG, "Error closing stream " + e);
                    }
                }
            }
            return forecastJsonStr;

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.e(TAG, "response : " + result);
            shownDialog.dismiss();

            // Returns before building the alert, so a failed request shows just the toast.
            if (result == null) {
                Toast.makeText(context, "Sorry!! Network Error Please Try Again.", Toast.LENGTH_SHORT).show();
                return;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Information");
            // The body is shown verbatim, including the trailing newline added while reading.
            builder.setMessage(result)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
            AlertDialog dialog = builder.create();
            dialog.show();

        }
    }

    /**
     * Requests a refund OTP and, on a "True" Status, opens the OTP entry dialog. Any other reply
     * is shown as a toast.
     */
    private class SendRefundOtp extends AsyncTask<Void, Void, String> {
        private final ProgressDialog shownDialog = progressDialog;
        /**
         * Copied at construction so that both OTP dialog buttons use this row's ids, even though
         * the adapter fields change on later binds and clicks.
         */
        private final String otpTransactionId = transactionId;
        private final String otpRechargeId = rechargeId;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            shownDialog.show();
        }

        @Override
        protected String doInBackground(Void... voids) {

            String forecastJsonStr = null;
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;

            try {

                URL url = new URL(refundSendOtp_url);
                // The query carries the PIN, so only the path is logged
                Log.e("refundSendOtp_url : ", url.getPath());
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();
                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();

                if (inputStream == null) {
                    return null;
                }

                reader = new BufferedReader(new InputStreamReader(inputStream));

                String line;
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                    buffer.append("\n");
                }

                if (buffer.length() == 0) {
                    return null;
                }
                forecastJsonStr = buffer.toString();

            } catch (IOException e) {
                Log.e(TAG, "Login :  " + e);
                return null;
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (final IOException e) {
                        Log.e(TAG, "Error closing stream " + e);
                    }
                }
            }
            return forecastJsonStr;

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.e(TAG, "response : " + result);

            shownDialog.dismiss();

            if (result == null) {
                Toast.makeText(context, "Sorry!! Network Error Please Try Again.", Toast.LENGTH_SHORT).show();
            } else {

                try {
                    JSONObject object = new JSONObject(result);
                    // A parse failure clears status and sets a retry message, so the check
                    // below cannot read an older value.
                    status = object.getString("Status");
                    message = object.getString("Message");
                } catch (JSONException e) {
                    e.printStackTrace();
                    status = "";
                    message = "Sorry!! Network Error Please Try Again.";
                }

                shownDialog.dismiss();

                // A "True" Status, in any letter case, opens the dialog. "False" or the cleared
                // status after a parse failure goes to the toast branch.
                if (status.equalsIgnoreCase("True")) {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

                    viewDialog112 = new Dialog(context);
                    // Dims the activity behind the dialog. The width is set after setContentView
                    // so the dialog spans the screen.
                    viewDialog112.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    viewDialog112.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View layout = li.inflate(R.layout.otp, null);
                    viewDialog112.setContentView(layout);
                    // Neither button dismisses the dialog. It stays open until the user cancels it
                    // with back or an outside tap.
                    viewDialog112.setCancelable(true);
                    viewDialog112.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    viewDialog112.show();
                    final EditText edtotp = (EditText) layout.findViewById(R.id.edtotp);
                    final Button btnotpsend = (Button) layout.findViewById(R.id.btnotpsend);
                    final Button btnotpcancel = (Button) layout.findViewById(R.id.btnotpcancel);

                    btnotpsend.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String otp = edtotp.getText().toString().trim();
                            // Only an input that is empty after trimming is rejected. Any other
                            // text is sent as the OTP.
                            if (otp.length() == 0) {
                                Toast.makeText(context, "Please Enter Valid OTP", Toast.LENGTH_SHORT).show();
                            } else {
                                if (!AppUtils.isNetworkAvailable(context)) {
                                    Toast.makeText(context, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                                } else {
                                    // The OTP is URL-encoded because it is typed input; the other
                                    // values are appended as they are. The transaction and
                                    // recharge ids are the ones captured when this task was
                                    // created.
                                    refund_url = "https://recharge-portal.example/Recharge/cbrmoneytransfer.asmx/VerifyCustomer?&MobileNo=" + AppUtils.RECHARGE_REQUEST_MOBILENO + "&PinNo=" + AppUtils.RECHARGE_REQUEST_PIN + "&TransactionId=" + otpTransactionId + "&ClientRefferenceId=" + otpRechargeId + "&OTP=" + Uri.encode(otp);
                                    // SendRefundDetails reads refund_url in its background step,
                                    // so this assignment has to come first.
                                    new SendRefundDetails().execute();
                                }
                            }
                        }
                    });

                    // The cancel button requests a new OTP
                    btnotpcancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!AppUtils.isNetworkAvailable(context)) {
                                Toast.makeText(context, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                            } else {
                                // The fields are restored before the new SendRefundOtp is built,
                                // because its constructor copies transactionId and rechargeId from
                                // them. This keeps the resend tied to the same row.
                                transactionId = otpTransactionId;
                                rechargeId = otpRechargeId;
                                refundSendOtp_url = "https://recharge-portal.example/Recharge/cbrmoneytransfer.asmx/RefundResendOTP?&MobileNo=" + AppUtils.RECHARGE_REQUEST_MOBILENO + "&PinNo=" + AppUtils.RECHARGE_REQUEST_PIN + "&TransactionId=" + otpTransactionId.trim();
                                new SendRefundOtp().execute();
                            }
                        }
                    });

                } else {
                    // Shows the server's Message for a non-"True" status, or the retry text set
                    // when parsing failed.
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            }

        }
    }

    /**
     * Sends the typed OTP for verification and shows the server's Message from the reply.
     */
    private class SendRefundDetails extends AsyncTask<Void, Void, String> {
        private final ProgressDialog shownDialog = progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            shownDialog.show();
        }

        @Override
        protected String doInBackground(Void... voids) {

            String forecastJsonStr = null;
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;

            try {

                URL url = new URL(refund_url);
                // The query carries the PIN and OTP, so only the path is logged
                Log.e("refund_url : ", url.getPath());
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();
                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();

                if (inputStream == null) {
                    return null;
                }

                reader = new BufferedReader(new InputStreamReader(inputStream));

                String line;
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                    buffer.append("\n");
                }

                if (buffer.length() == 0) {
                    return null;
                }
                forecastJsonStr = buffer.toString();

            } catch (IOException e) {
                Log.e(TAG, "Login :  " + e);
                return null;
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (final IOException e) {
                        Log.e(TAG, "Error closing stream " + e);
                    }
                }
            }
            return forecastJsonStr;

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.e(TAG, "response : " + result);
            shownDialog.dismiss();

            if (result == null) {
                Toast.makeText(context, "Please Try Again.", Toast.LENGTH_SHORT).show();
            } else {

                try {
                    JSONObject object = new JSONObject(result);
                    // On a JSONException, refund_status and refund_message keep their values from
                    // any earlier reply, or stay null if none has arrived.
                    refund_status = object.getString("Status");
                    refund_message = object.getString("Message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                shownDialog.dismiss();

                // Written null-safe, so a null refund_status takes the else branch. Both branches
                // show the same refund_message.
                if ("True".equalsIgnoreCase(refund_status)) {
                    Toast.makeText(context, refund_message, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, refund_message, Toast.LENGTH_SHORT).show();
                }
            }

        }
    }

    /**
     * Queries the transfer status. The reply's Data.Message is shown unless the body mentions
     * NullReferenceException or the reply has no Data object.
     */
    private class SendCheckStatus extends AsyncTask<Void, Void, String> {
        private final ProgressDialog shownDialog = progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            shownDialog.show();
        }

        @Override
        protected String doInBackground(Void... voids) {

            String forecastJsonStr = null;
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;

            try {

                URL url = new URL(checkstatus_url);
                // The query carries the PIN, so only the path is logged
                Log.e("checkstatus_url : ", url.getPath());
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();
                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();

                if (inputStream == null) {
                    return null;
                }

                reader = new BufferedReader(new InputStreamReader(inputStream));

                String line;
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                    buffer.append("\n");
                }

                if (buffer.length() == 0) {
                    return null;
                }
                forecastJsonStr = buffer.toString();

            } catch (IOException e) {
                Log.e(TAG, "Login :  " + e);
                return null;
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (final IOException e) {
                        Log.e(TAG, "Error closing stream " + e);
                    }
                }
            }
            return forecastJsonStr;

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.e(TAG, "response : " + result);

            if (result == null) {
                shownDialog.dismiss();
                Toast.makeText(context, "Sorry!! Network Error Please Try Again.", Toast.LENGTH_SHORT).show();
            } else {

                BenificiaryTransactionAdapter.this.object = null;
                try {
                    JSONObject object = new JSONObject(result);
                    status = object.getString("Status");
                    message = object.getString("Message");
                    Log.e(TAG, "status : " + status);
                    Log.e(TAG, "message : " + message);
                    // getJSONObject throws when Data is missing or is not an object. The field
                    // then stays null, as it does when Status or Message is missing or the body is
                    // not JSON, since those reads come first.
                    BenificiaryTransactionAdapter.this.object = object.getJSONObject("Data");
                    Log.e(TAG,"object  "+BenificiaryTransactionAdapter.this.object);
                    // optString returns "" for a missing key, so a Data object without Message
                    // leads to an empty toast.
                    StatusCode = BenificiaryTransactionAdapter.this.object.optString("StatusCode");
                    Message = BenificiaryTransactionAdapter.this.object.optString("Message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                shownDialog.dismiss();
                // Outside the try block, object refers to the adapter field, because the local
                // JSONObject was scoped to the try.
                Log.e(TAG,"object  "+object);

                // This text match on the raw body is checked before the Data test and takes
                // precedence over it.
                if (result.contains("NullReferenceException")) {

                    Toast.makeText(context, "Something Wrong, Please try again", Toast.LENGTH_SHORT).show();
                } else {
                    // object here is the adapter field, not a local. It is cleared before each
                    // response is parsed, so the success toast shows when this reply has no
                    // Data object.
                    if (object == null) {

                        Toast.makeText(context, "Transaction Success", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, Message, Toast.LENGTH_SHORT).show();
                    }
                }
            }

        }
    }

    /**
     * Looks up each row's views once, when the holder is created, so binding only sets text and
     * listeners.
     */
    public class CreditHolder extends RecyclerView.ViewHolder {
        private TextView tv_recipientId, tv_recipientName, tv_accNo, tv_ifsc, tv_bankName, tv_amount, tv_serviceName, tv_rechargeId, tv_transactionId, tv_status, tv_date, tv_complaint;
        private Button btn_checkstatus,btn_refund;

        public CreditHolder(View view) {
            super(view);

            tv_recipientId = (TextView) view.findViewById(R.id.tv_recipientId1);
            tv_recipientName = (TextView) view.findViewById(R.id.tv_recipientName1);
            tv_accNo = (TextView) view.findViewById(R.id.tv_accNo1);
            tv_ifsc = (TextView) view.findViewById(R.id.tv_ifsc1);
            tv_bankName = (TextView) view.findViewById(R.id.tv_bankName1);
            tv_amount = (TextView) view.findViewById(R.id.tv_amount1);
            tv_serviceName = (TextView) view.findViewById(R.id.tv_serviceName1);
            tv_rechargeId = (TextView) view.findViewById(R.id.tv_rechargeId1);
            tv_transactionId = (TextView) view.findViewById(R.id.tv_transactionId1);
            tv_status = (TextView) view.findViewById(R.id.tv_status1);
            tv_date = (TextView) view.findViewById(R.id.tv_date1);
            // A TextView is used as the complaint click target. It is given no text here, only a
            // listener in onBindViewHolder.
            tv_complaint = (TextView) view.findViewById(R.id.tv_complain);
            btn_checkstatus = (Button) view.findViewById(R.id.btn_checkstatus);
            btn_refund = (Button) view.findViewById(R.id.btn_refund);

        }
    }
}
