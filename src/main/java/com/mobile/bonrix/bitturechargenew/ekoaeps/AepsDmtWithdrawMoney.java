/*
 * Hands a withdrawal off to the EkoPayActivity screen and reports the outcome back to a server. On
 * creation it checks that an "aepsusercode" preference is stored, and if not it returns to
 * AepsDmtValidate. Otherwise doRequestList fetches credential fields over HTTP on a worker thread
 * and, back on the main thread, launches EkoPayActivity for a result with those fields plus the
 * user code. onActivityResult shows the returned text, and on success closing that dialog posts
 * the text to a second endpoint through methodSendResponse, whose reply getInfoDialogfinal shows.
 * The final dialog buttons finish this screen and reopen AepsDmtValidate.
 */
package com.mobile.bonrix.bitturechargenew.ekoaeps;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mobile.bonrix.bitturechargenew.R;
import com.mobile.bonrix.bitturechargenew.utils.AppUtils;
import com.mobile.bonrix.bitturechargenew.utils.AppUtilsCommon;
import com.mobile.bonrix.bitturechargenew.utils.CustomHttpClient;

import in.co.eko.ekopay.EkoPayActivity;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * Screen with no input fields of its own: all work starts from onCreate and continues through
 * network callbacks and the result of the launched activity.
 */
public class AepsDmtWithdrawMoney extends AppCompatActivity {
    /**
     * Set to this activity in onCreate and used for preference lookups and for building every
     * dialog, so it is only valid after onCreate has run.
     */
    private Context contMainabt;
    /**
     * Tag passed to startActivityForResult and checked in onActivityResult; results arriving with
     * any other request code are ignored.
     */
    int AEPS_REQUEST_CODE = 10923;
    /**
     * One non-cancelable loading dialog shared by doRequestList and methodSendResponse; each shows
     * it before starting its thread, and its handler dismisses it when the reply arrives.
     */
    private Dialog progressDialog1;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.aeps_withdraw);

        if (android.os.Build.VERSION.SDK_INT > 9) {
            // The main thread's StrictMode checks are relaxed for this process; the HTTP calls
            // below still run on their own worker threads.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        contMainabt=this;

        ImageView backimg = (ImageView) findViewById(R.id.imageViewback);
        // Built once here and reused for both network calls rather than created per request.
        progressDialog1 = new Dialog(this, R.style.TransparentProgressDialogWithPngImage);
        LayoutInflater mInflater = LayoutInflater.from(this);
        View mView = mInflater.inflate(R.layout.remove_border_pdialog,
                null);
        progressDialog1.getWindow().setBackgroundDrawableResource(R.color.transparent);
        // A window feature must be requested before setContentView on the next line, or the dialog
        // throws.
        progressDialog1.requestWindowFeature(1);
        progressDialog1.setContentView(mView);
        WindowManager.LayoutParams wmlp = progressDialog1.getWindow()
                .getAttributes();
        int displayHeight = getResources().getDisplayMetrics().heightPixels;
        // Vertical offset of a quarter of the screen height; on a 1920-pixel-tall display wmlp.y
        // becomes 480.
        int alertY = displayHeight / 4;
        wmlp.y = alertY;
        progressDialog1.getWindow().setAttributes(wmlp);
        // Back presses and outside taps cannot close it, so only the response handlers dismiss it.
        progressDialog1.setCancelable(false);

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(contMainabt);
        String usercode = pref.getString("aepsusercode", "");
        // A stored code of length 0 or 1 counts as missing: "" or "7" sends the user back to
        // AepsDmtValidate, and the return stops onCreate before any request is sent.
        if(usercode.length() <= 1) {
            finish();
            Intent i = new Intent(this, AepsDmtValidate.class);
            startActivity(i);
            overridePendingTransition(R.anim.backslide_in_left,
                    R.anim.backslide_out_left);
            return;
        }

        try {
            // Only exceptions raised while building the URL or starting the thread reach this
            // catch; failures of the HTTP call are absorbed inside the worker thread.
            doRequestList();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Error in sending request.", Toast.LENGTH_LONG).show();
        }

        // The back arrow does the same as onBackPressed: close this screen and reopen
        // AepsDmtValidate with the reverse slide animation.
        backimg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
                Intent i = new Intent(AepsDmtWithdrawMoney.this, AepsDmtValidate.class);
                startActivity(i);
                overridePendingTransition(R.anim.backslide_in_left,
                        R.anim.backslide_out_left);
            }
        });

    }

    /**
     * Fetches the launch credentials on a background thread, then parses them on the main thread
     * and either starts EkoPayActivity or shows a toast.
     */
    private void doRequestList() throws Exception {
        String fnlurl1="https://recharge.example/ReCharge/Ekoaeps.asmx/"+"GetCredential?MobileNo=<mob>&PinNo=<pin>";
        // The <mob> and <pin> tokens are filled from the mobile number and PIN held in AppUtils;
        // replaceAll treats the first argument as a regular expression, and these tokens contain
        // no special characters.
        String fnlurl=new String(fnlurl1).replaceAll("<pin>",AppUtils.RECHARGE_REQUEST_PIN)
                .replaceAll("<mob>",AppUtils.RECHARGE_REQUEST_MOBILENO)
                .replaceAll("<imei>", AppUtilsCommon.getiIMEI(AepsDmtWithdrawMoney.this));

        // Shown before the thread starts; the handler below dismisses it whatever the outcome.
        progressDialog1.show();
        Thread t = new Thread() {
            // Written by the worker thread and read by the handler; the message is sent only after
            // the write, so the handler sees the final value.
            String res="";
            public void run() {
                try {

                    // Any exception leaves res empty, which the handler treats the same as an
                    // empty reply.
                    res = CustomHttpClient.executeHttpGet(fnlurl);

                } catch (Exception e) {
                    res="";
                    e.printStackTrace();
                }
                // Only what == 2 is checked by the handler; the "done" bundle entry is never read.
                Message m = Message.obtain();
                m.what = 2;
                Bundle b = new Bundle();
                b.putString("text", "done");
                m.setData(b);
                grpmessageHandler2.sendMessage(m);
            }

            // Initialised when the Thread object is constructed inside doRequestList on the main
            // thread, so the Handler binds to the main looper and handleMessage runs where dialogs
            // and startActivity are allowed.
            private Handler grpmessageHandler2 = new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2) {

                        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(contMainabt);
                        // Read again at reply time; an empty code here also blocks the launch
                        // below.
                        String usercode=pref.getString("aepsusercode", "");

                        // All ten reply values start empty; any that stay empty block the launch.
                        String environment="";
                String product="";
                String secret_key_timestamp="";
                String secret_key="";
                String developer_key="";
                String initiator_id="";
                String callback_url="";
                String initiator_logo_url="";
                String partner_name="";
                String language="";

                        // A null or empty reply skips parsing and goes to the else branch.
                        if(res!=null && !res.equals("")){
                try {

                    // If the reply is not a JSON object, the outer catch runs, every value stays
                    // empty, and the user gets the toast.
                    JSONObject jsonobject=new JSONObject(res);

                        // Each key is read in its own try, so a missing key blanks only that value
                        // and parsing carries on with the rest.
                        try {

                            environment = jsonobject.getString("environment").trim();
                            // getString returns the text "null" for a JSON null, which this
                            // replace turns into "", so a null field counts as missing.
                            environment =environment.replace("null", "").trim();
                        } catch (Exception e) {
                            environment="";
                            e.printStackTrace();
                        }
                        try {
                            product = jsonobject.getString("product").trim();
                            product =product.replace("null", "").trim();
                        } catch (Exception e) {
                            product="";
                            e.printStackTrace();
                        }
                        try {
                            secret_key_timestamp = jsonobject.getString("secret_key_timestamp").trim();
                            secret_key_timestamp =secret_key_timestamp.replace("null", "").trim();
                        } catch (Exception e) {
                            secret_key_timestamp="";
                            e.printStackTrace();
                        }
                        try {
                            secret_key = jsonobject.getString("secret_key").trim();
                            secret_key =secret_key.replace("null", "").trim();
                        } catch (Exception e) {
                            secret_key="";
                            e.printStackTrace();
                        }
                        try {
                            developer_key = jsonobject.getString("developer_key").trim();
                            developer_key =developer_key.replace("null", "").trim();
                        } catch (Exception e) {
                            developer_key="";
                            e.printStackTrace();
                        }
                        try {
                            initiator_id = jsonobject.getString("initiator_id").trim();
                            initiator_id =initiator_id.replace("null", "").trim();
                        } catch (Exception e) {
                            initiator_id="";
                            e.printStackTrace();
                        }
                        try {
                            callback_url = jsonobject.getString("callback_url").trim();
                            callback_url =callback_url.replace("null", "").trim();
                        } catch (Exception e) {
                            callback_url="";
                            e.printStackTrace();
                        }
                        try {
                            initiator_logo_url = jsonobject.getString("initiator_logo_url").trim();
                            initiator_logo_url =initiator_logo_url.replace("null", "").trim();
                        } catch (Exception e) {
                            initiator_logo_url="";
                            e.printStackTrace();
                        }
                        try {
                            partner_name = jsonobject.getString("partner_name").trim();
                            partner_name =partner_name.replace("null", "").trim();
                        } catch (Exception e) {
                            partner_name="";
                            e.printStackTrace();
                        }
                        try {
                            language = jsonobject.getString("language").trim();
                            language =language.replace("null", "").trim();
                        } catch (Exception e) {
                            language="";
                            e.printStackTrace();
                        }
                }catch(Exception e){
                    e.printStackTrace();
                }
                }else{
                    // Resets the same defaults for the no-reply case so the check below sees all
                    // values empty.
                    environment="";
                    product="";
                    secret_key_timestamp="";
                    secret_key="";
                    developer_key="";
                    initiator_id="";
                    callback_url="";
                    initiator_logo_url="";
                    partner_name="";
                    language="";
                }


                        // Dismissed before either the launch or the toast, so the loading dialog
                        // never stays over EkoPayActivity.
                        progressDialog1.dismiss();

                        // All eleven values, the ten from the reply plus usercode, must be
                        // non-empty; a reply lacking "language" leaves it "" and shows the toast
                        // instead of launching.
                        if(environment.length() > 0 && product.length() > 0 && secret_key_timestamp.length() > 0
                                && secret_key.length() > 0 && developer_key.length() > 0
                                && initiator_id.length() > 0&& callback_url.length() > 0 && usercode.length() > 0
                                && initiator_logo_url.length() > 0 && partner_name.length() > 0 && language.length() > 0){


                            try {

                                // Launched for a result, so the outcome comes back through
                                // onActivityResult under AEPS_REQUEST_CODE.
                                Intent intent = new Intent(AepsDmtWithdrawMoney.this, EkoPayActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("environment", environment);
                                bundle.putString("product", product);
                                bundle.putString("secret_key_timestamp", secret_key_timestamp);
                                bundle.putString("secret_key", secret_key);
                                bundle.putString("developer_key", developer_key);
                                bundle.putString("initiator_id", initiator_id);
                                bundle.putString("callback_url", callback_url);
                                // The user code comes from preferences, not from the server reply.
                                bundle.putString("user_code", usercode);
                                bundle.putString("initiator_logo_url", initiator_logo_url);
                                bundle.putString("partner_name", partner_name);
                                bundle.putString("language", language);
                                intent.putExtras(bundle);
                                startActivityForResult(intent, AEPS_REQUEST_CODE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        else{
                            Toast.makeText(AepsDmtWithdrawMoney.this, "Error in sending request.", Toast.LENGTH_LONG).show();
                        }


                    }

                }

            };
        };
        t.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results for the launch in doRequestList are handled; other request codes fall
        // through and do nothing.
        if (requestCode == AEPS_REQUEST_CODE) {

            // Success path: shows the returned text, and either button then reports it to the
            // server.
            if (resultCode == RESULT_OK) {
                //transaction successful
                String result="result parameter not available";
                try {
                    result = data.getStringExtra("result");
                    System.out.println("success---response==="+result);

                    // Final copy so the button listeners below can send the same text later.
                    final String respp=result;
                    final Dialog dialog1=new Dialog(contMainabt);
                    dialog1.getWindow();
                    // Requested before setContentView, as the platform requires.
                    dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog1.setContentView(R.layout.customdialog);
                    dialog1.getWindow().setLayout(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);

                    // Styling sits in its own try so a failure here still lets the dialog be
                    // shown.
                    try{
                        dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog1.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;}catch(Exception e1){
                    }

                    TextView hdr=(TextView) dialog1.findViewById(R.id.textViewtitle1);
                    hdr.setText("Info");
                    TextView txt=(TextView) dialog1.findViewById(R.id.textViewmsg1);
                    txt.setText(result);
                    txt.setMovementMethod(new ScrollingMovementMethod());

                    // Not cancelable, so the dialog closes only through one of the two buttons,
                    // both of which report the result.
                    dialog1.setCancelable(false);

                    Button bt=(Button) dialog1.findViewById(R.id.BTN_OK1);
                    bt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog1.dismiss();
                            // Both buttons send the same report, so which one the user taps does
                            // not change the outcome.
                            final String fnlurl1="https://recharge.example/ReCharge/Ekoaeps.asmx/"+"AepsResponse?MobileNo=<mob>&PinNo=<pin>&DataReponse=<resp>";
                            // The result is URL-encoded with the one-argument form, which uses the
                            // platform default charset, so spaces and symbols survive as the
                            // DataReponse query value.
                            String fnlurl=new String(fnlurl1).replaceAll("<mob>",AppUtils.RECHARGE_REQUEST_MOBILENO)
                                    .replaceAll("<pin>",AppUtils.RECHARGE_REQUEST_PIN).
                                    replaceAll("<resp>", URLEncoder.encode(respp)).
                                    replaceAll("<imei>", AppUtilsCommon.getiIMEI(AepsDmtWithdrawMoney.this));
                            methodSendResponse(fnlurl);

                        }
                    });

                    Button btcvan=(Button) dialog1.findViewById(R.id.BTN_CANCEL1);
                    btcvan.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog1.dismiss();
                            final String fnlurl1="https://recharge.example/ReCharge/Ekoaeps.asmx/"+"AepsResponse?MobileNo=<mob>&PinNo=<pin>&DataReponse=<resp>";
                            String fnlurl=new String(fnlurl1).replaceAll("<mob>",AppUtils.RECHARGE_REQUEST_MOBILENO)
                                    .replaceAll("<pin>",AppUtils.RECHARGE_REQUEST_PIN).
                                            replaceAll("<resp>", URLEncoder.encode(respp)).
                                            replaceAll("<imei>", AppUtilsCommon.getiIMEI(AepsDmtWithdrawMoney.this));
                            methodSendResponse(fnlurl);

                        }
                    });

                    dialog1.show();

                }catch(Exception e1){
                    e1.printStackTrace();
                    getInfoDialog(result);
                }

            } else if (resultCode == RESULT_CANCELED) {
                // With no intent returned, the text shown treats this as the user leaving
                // EkoPayActivity without a transaction.
                if (data == null) {
                    getInfoDialog("user pressed back without transaction");
                    System.out.println("user pressed back without transaction======");
                }
                else {
                    //failure due to various errors
                    String result=data.getStringExtra("result");

                    // A non-empty error text is shown as is; a missing or empty one shows a fixed
                    // message.
                    if(result!=null && !result.equalsIgnoreCase("")){
                        System.out.println("error---response=="+result);
                        getInfoDialog(result);
                    }else{
                        getInfoDialog("error response===null");
                        System.out.println("error response===null");
                    }
                }
            }
        }

    }

    @Override
    public void onBackPressed() {
        // Finishes first so this screen is not left on the back stack under AepsDmtValidate.
        finish();
        Intent i = new Intent(AepsDmtWithdrawMoney.this, AepsDmtValidate.class);
        startActivity(i);
        overridePendingTransition(R.anim.backslide_in_left,
                R.anim.backslide_out_left);
    }

    /**
     * Posts the transaction result URL on a worker thread, then shows the server's reply on the
     * main thread through getInfoDialogfinal.
     */
    private void methodSendResponse(String fnl_url){
        progressDialog1.show();
        // Final copy so the anonymous thread can read the URL.
        final String fnl_url1=fnl_url;
        Thread t = new Thread() {

            String res="";
            public void run() {
                try {

                    // Any exception leaves res empty, which leads to the fallback message below.
                    res = CustomHttpClient.executeHttpGet(fnl_url1);
                    System.out.println("res=="+res);
                } catch (Exception e) {
                    res="";
                    e.printStackTrace();
                }
                System.out.println("res=="+res);
                Message m = Message.obtain();
                m.what = 2;
                Bundle b = new Bundle();
                b.putString("text", "done");
                m.setData(b);
                grpmessageHandler2.sendMessage(m);
            }

            // Created while the Thread is constructed, which happens in a click listener on the
            // main thread, so replies are handled on the UI thread.
            private Handler grpmessageHandler2 = new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2) {

                        // Dismissed before the reply dialog appears.
                        progressDialog1.dismiss();
                        String message="";
                        // A JSON reply {"Message":"Done"} shows "Done"; a plain reply "OK", or
                        // JSON without "Message", throws and shows the raw text, since message is
                        // still "" when it is appended.
                        if(res!=null && res.length() > 0 ){
                            try {
                                JSONObject jsonobject=new JSONObject(res);
                                message = jsonobject.getString("Message").trim();
                            }catch (Exception e) {
                                message = message+res;
                            }
                        }else{
                            // An empty or failed reply shows this fixed text.
                            message="Something wrong...";
                        }

                        getInfoDialogfinal(message);
                    }
                }
            };
        };
        t.start();
    }

    /**
     * Final reply dialog titled "Response": either button closes this screen and reopens
     * AepsDmtValidate, and the second button also shares the message.
     */
    private void getInfoDialogfinal(String msg){
        final Dialog dialog1=new Dialog(contMainabt);
        dialog1.getWindow();
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.setContentView(R.layout.customdialog);
        dialog1.getWindow().setLayout(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);

        try{
            dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog1.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;}catch(Exception e1){
        }

        TextView hdr=(TextView) dialog1.findViewById(R.id.textViewtitle1);
        hdr.setText("Response");
        TextView txt=(TextView) dialog1.findViewById(R.id.textViewmsg1);
        txt.setText(msg);
        txt.setMovementMethod(new ScrollingMovementMethod());

        // Not cancelable, so leaving always goes through one of the two buttons.
        dialog1.setCancelable(false);

        Button bt=(Button) dialog1.findViewById(R.id.BTN_OK1);
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
                finish();
                Intent i = new Intent(AepsDmtWithdrawMoney.this, AepsDmtValidate.class);
                startActivity(i);
                overridePendingTransition(R.anim.backslide_in_left,
                        R.anim.backslide_out_left);
            }
        });

        Button btcvan=(Button) dialog1.findViewById(R.id.BTN_CANCEL1);
        // The layout's cancel button is relabelled here, so in this dialog it acts as a share
        // action.
        btcvan.setText("Share");
        btcvan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog1.dismiss();
                // Navigation happens first; the share chooser is then started with msg as plain
                // text, and a failure to start it is only logged.
                finish();
                Intent i = new Intent(AepsDmtWithdrawMoney.this, AepsDmtValidate.class);
                startActivity(i);
                overridePendingTransition(R.anim.backslide_in_left,
                        R.anim.backslide_out_left);

                try {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, msg);
                    startActivity(Intent.createChooser(sendIntent, "Share with..."));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        dialog1.show();
    }

    /**
     * Info dialog used for failures and cancellations: both buttons do the same thing, close this
     * screen and reopen AepsDmtValidate, with nothing sent to the server.
     */
    private void getInfoDialog(String msg){
        final Dialog dialog1=new Dialog(contMainabt);
        dialog1.getWindow();
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.setContentView(R.layout.customdialog);
        dialog1.getWindow().setLayout(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);

        try{
            dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog1.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;}catch(Exception e1){
        }

        TextView hdr=(TextView) dialog1.findViewById(R.id.textViewtitle1);
        hdr.setText("Info");
        TextView txt=(TextView) dialog1.findViewById(R.id.textViewmsg1);
        txt.setText(msg);
        txt.setMovementMethod(new ScrollingMovementMethod());

        // Not cancelable, so the user must tap a button, and either one navigates away.
        dialog1.setCancelable(false);

        Button bt=(Button) dialog1.findViewById(R.id.BTN_OK1);
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
                finish();
                Intent i = new Intent(AepsDmtWithdrawMoney.this, AepsDmtValidate.class);
                startActivity(i);
                overridePendingTransition(R.anim.backslide_in_left,
                        R.anim.backslide_out_left);
            }
        });

        Button btcvan=(Button) dialog1.findViewById(R.id.BTN_CANCEL1);
        btcvan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
                finish();
                Intent i = new Intent(AepsDmtWithdrawMoney.this, AepsDmtValidate.class);
                startActivity(i);
                overridePendingTransition(R.anim.backslide_in_left,
                        R.anim.backslide_out_left);
            }
        });

        dialog1.show();
    }
}
