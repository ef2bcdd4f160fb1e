/*
 * Shows a list of recharge transactions in RecyclerView rows and gives each row its own actions.
 * onCreateViewHolder inflates a row and rebuilds the shared progress dialog. onBindViewHolder
 * fills the row from one TranscationModel, picks the service and status icons, and wires See More,
 * Print, Complaint and Complaint Status. Print writes a one-page PDF receipt to external storage
 * through generatePDFFileutilityh and then offers it in a share chooser. The two complaint buttons
 * build a request URL in an adapter field and confirm it in a dialog. They then hand the URL to
 * Downloader, which fetches the reply off the main thread and shows it in an Info dialog.
 */
package com.mobile.bonrix.bitturechargenew.adapter;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.cete.dynamicpdf.Document;
import com.cete.dynamicpdf.Font;
import com.cete.dynamicpdf.Page;
import com.cete.dynamicpdf.PageOrientation;
import com.cete.dynamicpdf.PageSize;
import com.cete.dynamicpdf.TextAlign;
import com.cete.dynamicpdf.pageelements.Label;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermissionUtil;
import com.gun0912.tedpermission.normal.TedPermission;
import com.mobile.bonrix.bitturechargenew.R;
import com.mobile.bonrix.bitturechargenew.model.TranscationModel;
import com.mobile.bonrix.bitturechargenew.utils.AppUtils;
import com.mobile.bonrix.bitturechargenew.webservices.Download;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.CreditHolder> {
    /**
     * complaint_url, complainStatus_url and Message are shared by every row. Each button tap
     * overwrites them just before its dialog opens, so a dialog's OK handler sends whatever URL
     * was last assigned to the field.
     */
    String complaint_url, complainStatus_url,Message;
    String TAG = TransactionAdapter.class.getSimpleName();
    Context context;

    ProgressDialog progressDialog;
    /**
     * This listener only logs the outcome of a permission request. A grant does not start
     * printing, so the user must tap Print again once both storage permissions are held.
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

    /**
     * The adapter keeps this reference as passed in. getItemCount treats null as an empty list,
     * but onBindViewHolder indexes it directly.
     */
    List<TranscationModel> transactionList;

    public TransactionAdapter(List<TranscationModel> transactionList, Context context) {
        this.transactionList = transactionList;
        this.context = context;
    }

    @Override
    public CreditHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root means the row's layout width and height attributes from
        // crdrrow1 are not resolved against the parent.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.crdrrow1, null);

        // A new dialog is built for every holder, but they all go into one shared field.
        // Each Downloader hides the same dialog that it showed.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait.....");
        progressDialog.setCancelable(false);

        return new CreditHolder(v);
    }

    @Override
    public void onBindViewHolder(final CreditHolder holder, int position) {
        // toString() is called on each getter result below, so any null field in the model throws
        // NullPointerException during binding.
        TranscationModel transactionModel = transactionList.get(position);
        final String id = transactionModel.getI().toString();
        final String serviceName = transactionModel.getServiceName().toString();
        final String mobileNo = transactionModel.getMobileNo().toString();



        // the millisecond timestamp sits at characters 6-19 of the created date
        String temp = transactionModel.getCreatedDate().toString();
        // substring(6, 19) keeps 13 characters and needs a string at least 19 long. A shorter
        // value throws StringIndexOutOfBoundsException, and a slice that is not all digits makes
        // parseLong throw NumberFormatException; neither is caught here.
        String date = temp.substring(6, 19);

        Date createdDate = new Date(Long.parseLong(date));

        final String openingBal = transactionModel.getOpeningBal().toString();
        final String closingBal = transactionModel.getClosingBal().toString();
        final String amount = transactionModel.getAmount().toString();
        String rechargeType = transactionModel.getRechargeType().toString();
        final String rechargeId = transactionModel.getRechargeId().toString();
        final String responseStatus = transactionModel.getStatus().toString();

        final String operatorId = transactionModel.getOperatorId().toString();
        final String dealer = transactionModel.getDealer().toString();
        final String commission = transactionModel.getCommission().toString();


        holder.tv_mobile.setText(mobileNo);
        holder.tv_transaction1.setText(operatorId);

        holder.tv_serviceName.setText(serviceName);
        holder.tv_amount.setText(amount);
        holder.tv_rechargeId.setText(rechargeId);
        holder.tv_openingBal.setText(openingBal);
        holder.tv_closingBal.setText(closingBal);
        // String.valueOf(Date) uses Date.toString, which prints in the device's default time zone
        // as day name, month, day, HH:mm:ss, zone and year, unlike the dd/MM/yyyy layout on the
        // receipt.
        holder.tv_Date.setText(String.valueOf(createdDate));
        holder.tv_type.setText(rechargeType);
        holder.tv_Dealer1.setText(dealer);
        holder.tv_commision1.setText(commission);


        // The lowercased, trimmed service name is used as a drawable resource name. A service
        // called "Mobile Top" looks up "mobile top", which cannot be a resource name because of
        // the space, so that row falls back to roundedtphoto.
        String iv_service = serviceName.toLowerCase().trim();
        Log.e(TAG, "iv_service : " + iv_service);

        // On the matching path getImage runs twice; this first call only tests whether the
        // drawable exists.
        if (getImage(context, iv_service) == null) {
            holder.iv_service.setBackground(getImage(context, "roundedtphoto"));
        } else {
            holder.iv_service.setBackground(getImage(context, iv_service));
        }


        holder.tv_seemore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // isShown() is true only when the panel and all its ancestors are visible, so each
                // tap flips between collapsed and expanded and swaps the link text to match.
                if (holder.relativeLayout.isShown()) {

                    holder.relativeLayout.setVisibility(View.GONE);
                    holder.tv_seemore.setText("See More Details");
                } else {
                    holder.relativeLayout.setVisibility(View.VISIBLE);
                    holder.tv_seemore.setText("See Less Details");


                }
            }
        });

        // Status is matched exactly and is case-sensitive. Any other value clears the icon and
        // shows the button row, as on a new row.
        if (responseStatus.equals("Requested")) {
            // Rows are recycled, so every branch sets both the icon and the button row's
            // visibility, and no row keeps the state of a transaction bound to it earlier.
            holder.iv_status.setBackgroundResource(R.drawable.pending);
            holder.rltv_seemore1.setVisibility(View.VISIBLE);
        } else if (responseStatus.equals("Fail")) {
            holder.iv_status.setBackgroundResource(R.drawable.fail);
            holder.rltv_seemore1.setVisibility(View.GONE);
        } else if (responseStatus.equals("Success")) {
            holder.iv_status.setBackgroundResource(R.drawable.success);
            holder.rltv_seemore1.setVisibility(View.VISIBLE);
        } else {
            holder.iv_status.setBackgroundResource(0);
            holder.rltv_seemore1.setVisibility(View.VISIBLE);
        }

        holder.btn_print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both storage permissions must already be held. Otherwise the request below is
                // made and this tap writes no receipt.
                if (TedPermissionUtil.isGranted(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE
                )) {
                    System.out.println("alll granted==============");

                    try {

                        // The name joins "UT", the trimmed mobile number and the current time as
                        // ddMMyyyy_hhmmss. hh is the 12-hour clock, so a tap at 15:05:09
                        // contributes 030509.
                        String pdfName = "UT" + transactionModel.getMobileNo().trim() + "_" + new SimpleDateFormat("ddMMyyyy_hhmmss").format(new Date()).toString() + ".pdf";

                        String folderPath = "/" + AppUtils.FOLDER_NAME;
                        String path = "";
                        try {
                            // From API 30 the receipt goes under the public Downloads folder;
                            // older versions use the external storage root.
                            if (Build.VERSION.SDK_INT >= 30) {
                                path = Environment.getExternalStoragePublicDirectory(
                                        Environment.DIRECTORY_DOWNLOADS).toString();
                            } else {
                                path = Environment.getExternalStorageDirectory().toString();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        File mainfile = new File(path + folderPath);
                        // mkdir creates one level only and its result is ignored, so the app
                        // folder must be made before ReceiptFolder inside it. A folder that
                        // already exists is left as it is.
                        mainfile.mkdir();
                        File subFile = new File(path + folderPath + "/ReceiptFolder");
                        subFile.mkdir();


                        try {
                            // generatePDFFileutilityh catches its own failures. The outer catch
                            // and its toast therefore mostly see errors from the name and path
                            // steps above, such as a null mobile number.
                            generatePDFFileutilityh(path + folderPath + "/ReceiptFolder" + "/" + pdfName, transactionModel);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } catch (Exception e) {
                        Toast.makeText(context, "Something wrong to Print Receipt.", Toast.LENGTH_LONG).show();
                    }
                } else {
                    System.out.println("notttt granted==============");

                    TedPermission.create()
                            .setPermissionListener(permissionlistener)
                            .setPermissions(
                                    WRITE_EXTERNAL_STORAGE,
                                    READ_EXTERNAL_STORAGE)
                            .check();
                }

            }
        });


        holder.btn_complaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The message parameter carries com, the recharge id, the PIN and NA joined by +
                // signs, which the query string decodes as spaces. The recharge id is inserted
                // without URL encoding.
                complaint_url = "https://topup-service.example/ReCharge/APIs.aspx?Mob=" + AppUtils.RECHARGE_REQUEST_MOBILENO + "&message=com+" + rechargeId + "+" + AppUtils.RECHARGE_REQUEST_PIN + "+NA" + "&source=ANDROID";
                // The confirmation text shows four asterisks where the URL carries
                // AppUtils.RECHARGE_REQUEST_PIN.
                Message = "com " + rechargeId + " ****";

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Confirm Details");
                builder.setMessage(Message)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // With no network, only a toast is shown and no request is
                                // started.
                                if (!AppUtils.isNetworkAvailable(context))
                                    Toast.makeText(context, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                                else {

                                    Downloader task = new Downloader();
                                    // A fresh Downloader is made for each request because an
                                    // AsyncTask instance can be executed only once.
                                    task.execute(complaint_url);
                                }

                            }
                        })
                        .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                final AlertDialog alert = builder.create();
                alert.show();

            }
        });
        holder.btn_complaintStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This text shows the recharge id, but the request itself sends the complain id
                // typed into the field below.
                Message = "comstatus " + rechargeId + " ****";

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Confirm Details");
                final EditText input = new EditText(context);
                input.setHint("Enter Complain Id");
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams
                        (
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT
                        );
                lp.setMargins(10, 10, 10, 10);
                input.setLayoutParams(lp);
                builder.setView(input);

                builder.setMessage(Message)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // The URL is built before the empty check. Uri.encode escapes the
                                // typed id so spaces or symbols cannot break the query string.
                                complainStatus_url = "https://topup-service.example/ReCharge/APIs.aspx?Mob=" + AppUtils.RECHARGE_REQUEST_MOBILENO + "&message=comstatus+" + Uri.encode(input.getText().toString().trim()) + "+" + AppUtils.RECHARGE_REQUEST_PIN + "&source=ANDROID";

                                // An empty field gets an error and no request is sent.
                                if (input.getText().length() == 0) {
                                    input.setError("Enter Valid Complain Id");
                                } else {

                                    if (!AppUtils.isNetworkAvailable(context))
                                        Toast.makeText(context, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                                    else {
                                        Downloader task = new Downloader();
                                        task.execute(complainStatus_url);
                                    }
                                }

                            }
                        })
                        .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                final AlertDialog alert = builder.create();
                alert.show();
            }
        });

    }

    /**
     * Builds a single A4 portrait page with a 30-point margin and places fixed-position labels,
     * each 580 wide. It then draws the page to path and, if the file exists afterwards, sends it
     * to a share chooser. Any exception, including one from the date slice, is logged and
     * swallowed, so the caller gets no signal of failure.
     */
    private void generatePDFFileutilityh(String path, TranscationModel transactionModel) {
        try {

            Document document = new Document();

            document.setCreator("Sample Topup");
            document.setAuthor("Sample Topup");
            document.setTitle("pdf");

            Page page = new Page(PageSize.A4, PageOrientation.PORTRAIT, 30f);
            Label labeltext = new Label("Sample Topup", 0, 0, 580, 25, Font.getHelveticaBold(), 30, TextAlign.CENTER, com.cete.dynamicpdf.Color.a("blue"));
            page.getElements().add(labeltext);

            Label labelTransaction = new Label("Transaction Receipt", 0, 60, 580, 25, Font.getHelveticaBold(), 16, TextAlign.CENTER);
            page.getElements().add(labelTransaction);

            Label labelTransactionLine = new Label("--------------------------------", 0, 70, 580, 25, Font.getHelveticaBold(), 16, TextAlign.CENTER);
            page.getElements().add(labelTransactionLine);

            // This uses the same characters 6–19 millisecond slice as the list row, on the 24-hour
            // clock.
            Date createdDate = new Date(Long.parseLong(transactionModel.getCreatedDate().substring(6, 19)));

            String date = "Date : " + new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(createdDate).toString();
            Label labelTxn_date = new Label(date, 0, 90, 580, 25, Font.getHelvetica(), 14, TextAlign.LEFT);
            page.getElements().add(labelTxn_date);

            String txnid = "Txn. Id : " + transactionModel.getOperatorId();
            Label labeltxnid = new Label(txnid, 0, 120, 580, 25, Font.getHelvetica(), 14, TextAlign.LEFT);
            page.getElements().add(labeltxnid);

            String status = "Status : " + transactionModel.getStatus();
            Label labelstatus = new Label(status, 0, 150, 580, 25, Font.getHelvetica(), 14, TextAlign.LEFT);
            page.getElements().add(labelstatus);

            String m_no = "Acc/Mobile No: " + transactionModel.getMobileNo();
            Label labelm_no = new Label(m_no, 0, 180, 580, 25, Font.getHelvetica(), 14, TextAlign.LEFT);
            page.getElements().add(labelm_no);

            String operator = "Operator : " + transactionModel.getServiceName();
            Label labeloperator = new Label(operator, 0, 210, 580, 25, Font.getHelvetica(), 14, TextAlign.LEFT);
            page.getElements().add(labeloperator);

            String amount = "Amount : " + transactionModel.getAmount();
            Label labelamount = new Label(amount, 0, 240, 580, 25, Font.getHelvetica(), 14, TextAlign.LEFT);
            page.getElements().add(labelamount);

            String refno = "Ref.No : " + transactionModel.getRechargeId();
            Label labelrefno = new Label(refno, 0, 270, 580, 25, Font.getHelvetica(), 14, TextAlign.LEFT);
            page.getElements().add(labelrefno);


            Label labelRetailer = new Label("Retailer Info", 0, 310, 580, 25, Font.getHelveticaBold(), 16, TextAlign.CENTER);
            page.getElements().add(labelRetailer);
            Label labelRetailerLine = new Label("--------------------------------", 0, 320, 580, 25, Font.getHelveticaBold(), 16, TextAlign.CENTER);
            page.getElements().add(labelRetailerLine);

            // The retailer name comes from the default shared preferences key un_name and prints
            // empty when absent. The mobile number below is the same one the complaint URLs send.
            String name = "Name : " + PreferenceManager.getDefaultSharedPreferences(context).getString("un_name", "");
            Label labelName = new Label(name, 0, 340, 580, 25, Font.getHelvetica(), 14, TextAlign.LEFT);
            page.getElements().add(labelName);

            String mobileNo = "Mobile No : " + AppUtils.RECHARGE_REQUEST_MOBILENO;
            Label labelMobileNo = new Label(mobileNo, 0, 370, 580, 25, Font.getHelvetica(), 14, TextAlign.LEFT);
            page.getElements().add(labelMobileNo);




            document.getPages().add(page);
            // draw writes the whole document to the given path; the existence check after it
            // decides whether sharing is attempted.
            document.draw(path);


            File file = new File(path);
            if (file.exists())
            {
                try {
                    File file1 = new File(file.toString());
                    // This authority must match a FileProvider declared for the app, and the
                    // receipt path must fall under its configured paths. Otherwise getUriForFile
                    // throws, and the share is skipped with a message.
                    Uri uri = FileProvider.getUriForFile(context, "com.mobile.bonrix.bitturechargenew.provider", file1);
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity run when context is not an
                    // Activity. The read grant lets the chosen app open the content URI.
                    sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    sendIntent.setType("application/pdf");
                    context.startActivity(Intent.createChooser(sendIntent, "Share Receipt via"));

                } catch (Exception ex) {
                    Log.e(TAG, "Share receipt failed " + ex);
                    Toast.makeText(context, "Unable to share receipt.", Toast.LENGTH_LONG).show();
                }

            }

        } catch (Exception exception) {
            Log.e(TAG, "Exception inner  " + exception);
            exception.printStackTrace();
        }
    }


    /**
     * getIdentifier returns 0 for an unknown name, and getDrawable(0) then throws. This method
     * therefore returns null for any name without a matching drawable, and callers use that null
     * to choose the fallback.
     */
    public static Drawable getImage(Context context, String drawableName) {
        try {
            return context.getResources().getDrawable(
                    context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName()));
        } catch (Exception e) {
            return null;
        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return transactionList != null ? transactionList.size() : 0;
    }



    /**
     * Looks up each row view once per inflated row, using ids from crdrrow1. relativeLayout is the
     * panel that See More toggles, and rltv_seemore1 holds the action buttons.
     */
    public class CreditHolder extends RecyclerView.ViewHolder {


        private TextView tv_mobile, tv_transaction1, tv_serviceName, tv_amount, tv_seemore, tv_rechargeId, tv_openingBal, tv_closingBal, tv_Date,
                tv_type, tv_Dealer1, tv_commision1;

        private RelativeLayout relativeLayout;
        private LinearLayout rltv_seemore1;

        private ImageView iv_service, iv_status;
        Button btn_complaint, btn_complaintStatus, btn_print;

        public CreditHolder(View view) {
            super(view);


            tv_mobile = (TextView) view.findViewById(R.id.tv_mobilenum);
            tv_transaction1 = (TextView) view.findViewById(R.id.tv_transaction1);
            tv_serviceName = (TextView) view.findViewById(R.id.tv_servicename);
            tv_amount = (TextView) view.findViewById(R.id.tv_amount);
            tv_seemore = (TextView) view.findViewById(R.id.tv_seemore);
            tv_rechargeId = (TextView) view.findViewById(R.id.tv_id1);
            tv_openingBal = (TextView) view.findViewById(R.id.tv_openingbal1);
            tv_closingBal = (TextView) view.findViewById(R.id.tv_closingbal1);
            tv_Date = (TextView) view.findViewById(R.id.date1);
            tv_type = (TextView) view.findViewById(R.id.tv_type1);

            tv_Dealer1 = (TextView) view.findViewById(R.id.tv_Dealer1);
            tv_commision1 = (TextView) view.findViewById(R.id.tv_commision1);
            rltv_seemore1 = (LinearLayout) view.findViewById(R.id.rltv_seemore1);
            iv_service = (ImageView) view.findViewById(R.id.productImage);
            iv_status = (ImageView) view.findViewById(R.id.iv_success);

            relativeLayout = (RelativeLayout) view.findViewById(R.id.rltv_seemore);
            btn_complaint = (Button) view.findViewById(R.id.btn_complaint);
            btn_complaintStatus = (Button) view.findViewById(R.id.btn_complainStatus);
            btn_print = (Button) view.findViewById(R.id.btn_print);


        }


    }

    /**
     * Runs one complaint request. onPreExecute shows the progress dialog on the main thread,
     * doInBackground fetches the URL text off it, and onPostExecute hides the dialog and shows the
     * reply.
     */
    class Downloader extends AsyncTask<String, Void, String> {
        ProgressDialog shownDialog;

        @Override

        protected void onPreExecute() {
            super.onPreExecute();
            shownDialog = progressDialog;
            shownDialog.show();
        }

        @Override

        protected String doInBackground(String... param) {
            String txt = null;

            // Only the first URL passed to execute is used.
            txt = Download.getText(param[0]);

            return txt;
        }


        protected void onPostExecute(String result) {

            // hide keeps the dialog object alive, which matters because later requests may reuse
            // the same shared dialog.
            shownDialog.hide();

            System.out.println("------>recharge" + result);


            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Info");
            // The reply text is shown as returned, with no parsing.
            builder.setMessage(result)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();


                        }
                    });

            final AlertDialog alert = builder.create();
            alert.show();


        }
    }

}
