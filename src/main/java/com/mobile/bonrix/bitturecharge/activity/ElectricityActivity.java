/*
 * Lets a user pick an electricity operator for the region named in the launching intent,
 * optionally fetch the current bill, and submit a bill payment. The region title selects a pair of
 * parallel arrays, display names for the spinner and operator codes, and one spinner position
 * indexes both. The fetch button builds a GET URL from the customer number, code and extra field
 * and runs GetBillFetchAmount, whose JSON reply fills the amount field and shows bill details. The
 * submit button builds a text command ending in AppUtils.RECHARGE_REQUEST_PIN, shows it with the
 * PIN masked for confirmation, then sends it on a worker thread and reports the reply through a
 * main-thread Handler. The extra field's visibility, set by the spinner listener, is the flag both
 * buttons read to decide whether that field is required.
 */
package com.mobile.bonrix.bitturecharge.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;
import com.kinda.alert.KAlertDialog;
import com.mobile.bonrix.bitturecharge.R;
import com.mobile.bonrix.bitturecharge.adapter.CustomAdapter2;
import com.mobile.bonrix.bitturecharge.utils.AppUtils;
import com.mobile.bonrix.bitturecharge.utils.CustomHttpClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

public class ElectricityActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_custmernumber,et_amount, et_Extra, et_mobile;
    /**
     * Its visibility doubles as state: the spinner listener sets it, and onClick reads it to
     * decide whether et_Extra must be filled and, on submit, whether its text goes into the
     * command.
     */
    private TextInputLayout in_Extra;
    private Button btn_billfetch,btn_submit;
    private Spinner elespinoperator;
    Toolbar toolbar;
    String TAG = "ElectricityActivity";
    private String title = "";
    /**
     * Created in initComponent and shared by every GetBillFetchAmount run, which shows it before
     * the request and dismisses it afterwards; doRequest uses a separate dialog of its own.
     */
    private ProgressDialog progressDialog;
    /**
     * Both start empty and are replaced together in initComponent by one region's name and code
     * arrays; onClick indexes them with the same spinner position, so they must have equal length
     * and matching order.
     */
    private String[] eleCommon = new String[]{};
    private String[] eleeleCommonCode = new String[]{};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electricity);
        try {
            // Any exception while reading the extra is swallowed, leaving title at its initial
            // value; initComponent then uses title both as the toolbar text and to choose the
            // operator arrays.
            title = getIntent().getStringExtra("title");
        } catch (Exception ex) {

        }
        // Must come after setContentView, because initComponent looks up views in the inflated
        // layout.
        initComponent();
    }

    private void initComponent() {
        // Not cancellable by the user, so it stays on screen until onPostExecute dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait.....");
        progressDialog.setCancelable(false);
        et_custmernumber = findViewById(R.id.et_custmernumber);
        in_Extra=findViewById(R.id.in_Extra);
        et_amount=findViewById(R.id.et_amount);
        et_Extra=findViewById(R.id.et_Extra);
        et_mobile=findViewById(R.id.et_mobile);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's back arrow behaves like the system back button.
                onBackPressed();
            }
        });

        // Titles are matched case-insensitively, and each branch points eleCommon and
        // eleeleCommonCode at one region's pair and fills the spinner from that same name array,
        // so spinner position n maps to name n and code n. For example, title "karnataka" yields
        // five entries, and choosing the third sends operator code 75.
        if (title.equalsIgnoreCase("Andhra Pradesh")) {
            eleCommon=eleAndhraPradesh;
            eleeleCommonCode=eleAndhraPradeshCode;
            elespinoperator = findViewById(R.id.elespinoperator);
            CustomAdapter2 adapter = new CustomAdapter2(this,R.layout.spinner,eleAndhraPradesh);
            elespinoperator.setAdapter(adapter);
        } else if (title.equalsIgnoreCase("Assam")) {
            eleCommon=eleAssam;
            eleeleCommonCode=eleeleAssamCode;
            elespinoperator = findViewById(R.id.elespinoperator);
            CustomAdapter2 adapter = new CustomAdapter2(this,R.layout.spinner,eleAssam);
            elespinoperator.setAdapter(adapter);
        }else if (title.equalsIgnoreCase("Bihar")) {
            eleCommon=eleBihar;
            eleeleCommonCode=eleBiharCode;
            elespinoperator = findViewById(R.id.elespinoperator);
            CustomAdapter2 adapter = new CustomAdapter2(this,R.layout.spinner,eleBihar);
            elespinoperator.setAdapter(adapter);
        }
        else if (title.equalsIgnoreCase("Chhattisgarh")) {
            eleCommon=eleChhattisgarh;
            eleeleCommonCode=eleChhattisgarhCode;
            elespinoperator = findViewById(R.id.elespinoperator);
            CustomAdapter2 adapter = new CustomAdapter2(this,R.layout.spinner,eleChhattisgarh);
            elespinoperator.setAdapter(adapter);
        }
        else if (title.equalsIgnoreCase("Dadra and Nagar Haveli")) {
            eleCommon=eleDadra_and_Nagar_Haveli;
            eleeleCommonCode=eleDadra_and_Nagar_HaveliCode;
            elespinoperator = findViewById(R.id.elespinoperator);
            CustomAdapter2 adapter = new CustomAdapter2(this,R.layout.spinner,eleDadra_and_Nagar_Haveli);
            elespinoperator.setAdapter(adapter);
        }
        else if (title.equalsIgnoreCase("Daman and Diu")) {
            eleCommon=eleDaman_and_Diu;
            eleeleCommonCode=eleDaman_and_DiuCode;
            elespinoperator = findViewById(R.id.elespinoperator);
            CustomAdapter2 adapter = new CustomAdapter2(this,R.layout.spinner,eleDaman_and_Diu);
            elespinoperator.setAdapter(adapter);
        }
        else if (title.equalsIgnoreCase("Goa")) {
            eleCommon=eleGoa;
            eleeleCommonCode=eleGoaCode;
            elespinoperator = findViewById(R.id.elespinoperator);
            CustomAdapter2 adapter = new CustomAdapter2(this,R.layout.spinner,eleGoa);
            elespinoperator.setAdapter(adapter);
        }
        else if (title.equalsIgnoreCase("Gujarat")) {
            eleCommon=eleGujarat;
            eleeleCommonCode=eleGujaratCode;
            elespinoperator = findViewById(R.id.elespinoperator);
            CustomAdapter2 adapter = new CustomAdapter2(this,R.layout.spinner,eleGujarat);
            elespinoperator.setAdapter(adapter);
        }
        else if (title.equalsIgnoreCase("Haryana")) {
            eleCommon=eleHaryana;
            eleeleCommonCode=eleHaryanaCode;
            elespinoperator = findViewById(R.id.elespinoperator);
            CustomAdapter2 adapter = new CustomAdapter2(this,R.layout.spinner,eleHaryana);
            elespinoperator.setAdapter(adapter);
        }
        else if (title.equalsIgnoreCase("Himachal Pradesh")) {
            eleCommon=eleHimachal_Pradesh_State_Electricity_Board;
            eleeleCommonCode=eleHimachal_Pradesh_State_Electricity_BoardCode;
            elespinoperator = findViewById(R.id.elespinoperator);
            CustomAdapter2 adapter = new CustomAdapter2(this,R.layout.spinner,eleHimachal_Pradesh_State_Electricity_Board);
            elespinoperator.setAdapter(adapter);
        }
        else if (title.equalsIgnoreCase("Jharkhand")) {
            eleCommon=eleJharkhand;
            eleeleCommonCode=eleJharkhandCode;
            elespinoperator = findViewById(R.id.elespinoperator);
            CustomAdapter2 adapter = new CustomAdapter2(this,R.layout.spinner,eleJharkhand);
            elespinoperator.setAdapter(adapter);
        }
        else if (title.equalsIgnoreCase("Karnataka")) {
            eleCommon=eleKarnataka;
            eleeleCommonCode=eleKarnatakaCode;
            elespinoperator = findViewById(R.id.elespinoperator);
            CustomAdapter2 adapter = new CustomAdapter2(this,R.layout.spinner,eleKarnataka);
            elespinoperator.setAdapter(adapter);
        }
        else if (title.equalsIgnoreCase("Kerala")) {
            eleCommon=eleKerala;
            eleeleCommonCode=eleKeralaCode;
            elespinoperator = findViewById(R.id.elespinoperator);
            CustomAdapter2 adapter = new CustomAdapter2(this,R.layout.spinner,eleKerala);
            elespinoperator.setAdapter(adapter);
        }
        else if (title.equalsIgnoreCase("Madhya Pradesh")) {
            eleCommon=eleMadhya_Pradesh;
            eleeleCommonCode=eleMadhya_PradeshCode;
            elespinoperator = findViewById(R.id.elespinoperator);
            CustomAdapter2 adapter = new CustomAdapter2(this,R.layout.spinner,eleMadhya_Pradesh);
            elespinoperator.setAdapter(adapter);
        }
        else if (title.equalsIgnoreCase("Maharashtra")) {
            eleCommon=eleMaharashtra;
            eleeleCommonCode=eleMaharashtraCode;
            elespinoperator = findViewById(R.id.elespinoperator);
            CustomAdapter2 adapter = new CustomAdapter2(this,R.layout.spinner,eleMaharashtra);
            elespinoperator.setAdapter(adapter);
        }
        else if (title.equalsIgnoreCase("Meghalaya")) {
            eleCommon=eleMeghalaya;
            eleeleCommonCode=eleMeghalayaCode;
            elespinoperator = findViewById(R.id.elespinoperator);
            CustomAdapter2 adapter = new CustomAdapter2(this,R.layout.spinner,eleMeghalaya);
            elespinoperator.setAdapter(adapter);
        }
        else if (title.equalsIgnoreCase("Mizoram")) {
            eleCommon=eleMizoram;
            eleeleCommonCode=eleMizoramCode;
            elespinoperator = findViewById(R.id.elespinoperator);
            CustomAdapter2 adapter = new CustomAdapter2(this,R.layout.spinner,eleMizoram);
            elespinoperator.setAdapter(adapter);
        }

        // Both buttons route to this activity's onClick, which tells them apart by reference.
        btn_billfetch = findViewById(R.id.btn_billfetch);
        btn_submit = findViewById(R.id.btn_submit);

        btn_billfetch.setOnClickListener(this);
        btn_submit.setOnClickListener(this);

        // Some operators need an extra field next to the customer number
        elespinoperator.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Compares the selected text with eight exact operator names taken from the
                // Jharkhand, Gujarat, Haryana and Maharashtra arrays; a match shows the extra
                // field and any other selection hides it with GONE. Because the test is an exact
                // string match, editing one of those names in its array without editing it here
                // stops the extra field appearing for that operator. The spinner also reports its
                // initial selection, so the field matches the first entry once the spinner is laid
                // out.
                if (elespinoperator.getSelectedItem().equals("Jharkhand Bijli Vitran Nigam Limited")) {
                    in_Extra.setVisibility(View.VISIBLE);
                } else if (elespinoperator.getSelectedItem().equals("Dakshin Gujarat Vij Company Limited")) {
                    in_Extra.setVisibility(View.VISIBLE);
                }
                else if (elespinoperator.getSelectedItem().equals("Madhya Gujarat Vij Company Limited")) {
                    in_Extra.setVisibility(View.VISIBLE);
                }
                else if (elespinoperator.getSelectedItem().equals("Paschim Gujarat Vij Company Limited")) {
                    in_Extra.setVisibility(View.VISIBLE);
                }
                else if (elespinoperator.getSelectedItem().equals("Uttar Gujarat Vij Company Limited")) {
                    in_Extra.setVisibility(View.VISIBLE);
                }
                else if (elespinoperator.getSelectedItem().equals("Dakshin Haryana Bijli Vitran Nigam")) {
                    in_Extra.setVisibility(View.VISIBLE);
                }
                else if (elespinoperator.getSelectedItem().equals("Uttar Haryana Bijli Vitran Nigam")) {
                    in_Extra.setVisibility(View.VISIBLE);
                }
                else if (elespinoperator.getSelectedItem().equals("Maharashtra State Electricity Distribution Company Ltd (MSEDCL)/ Mahavitran")) {
                    in_Extra.setVisibility(View.VISIBLE);
                }
                else {
                    in_Extra.setVisibility(View.GONE);
                }
            }

            // With nothing selected the extra field keeps whatever visibility it last had.
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        // Fetching needs only a customer number longer than four characters and, while it is
        // shown, a non-empty extra field; mobile and amount are not checked here.
        if (v==btn_billfetch){
            if (et_custmernumber.getText().length() <= 4) {
                et_custmernumber.setError("Enter Valid Data");
                return;
            }

            if(in_Extra.getVisibility()==View.VISIBLE) {
                if (et_Extra.getText().length() <= 0) {
                    et_Extra.setError("Enter Valid Data");
                    return;
                }
            }
            // Taken from et_Extra whatever its visibility and sent as field1.
            String field_extra =et_Extra.getText().toString();
            // The position indexes the code array chosen for the region in initComponent.
            int pos1 = elespinoperator.getSelectedItemPosition();
            String optcode = eleeleCommonCode[pos1];

            String billfetchurl = "https://recharge.example/Recharge/specificstepbillfetch.asmx/BillFetch?number=<number>&operatorcode=<operatorcode>&field1=<field1>&field2=<field2>&field3=<field3>";
            // Each placeholder is replaced by a URL-encoded value, so spaces or ampersands in user
            // input cannot split the query; field2 and field3 are always sent empty. A customer
            // number typed as " 12345 " is trimmed to 12345 before encoding.
            final String url = billfetchurl.replace("<number>",
                    URLEncoder.encode(et_custmernumber.getText().toString().trim()))
                    .replace("<operatorcode>", URLEncoder.encode(optcode))
                    .replace("<field1>", URLEncoder.encode(field_extra))
                    .replace("<field2>", "")
                    .replace("<field3>", "");

            // The request runs off the main thread, and its result is handled in
            // GetBillFetchAmount.onPostExecute.
            new GetBillFetchAmount(url).execute();

        }
        // Checks run in field order and stop at the first failure, so one error shows at a time:
        // customer number longer than four characters, extra field if shown, then non-empty mobile
        // and non-empty amount. The contents of mobile and amount are not otherwise validated.
        if (v==btn_submit){

            if (et_custmernumber.getText().length() <= 4) {
                et_custmernumber.setError("Enter Valid Data");
                return;
            }

            if(in_Extra.getVisibility()==View.VISIBLE) {
                if (et_Extra.getText().length() <= 0) {
                    et_Extra.setError("Enter Valid Data");
                    return;
                }
            }

            if (et_mobile.getText().length() <= 0) {
                et_mobile.setError("Enter Valid Mobile Number");
                return;
            }

            if (et_amount.getText().length() <= 0) {
                et_amount.setError("Enter Valid Amount");
                return;
            }




            // Unlike bill fetch, the extra text is used only while its field is visible, so text
            // left in a hidden field is not sent.
            String msgExtraDigit = in_Extra.getVisibility() == View.VISIBLE ? et_Extra.getText().toString() : "";
            int pos = elespinoperator.getSelectedItemPosition();
            // The display name, not the code, goes into the payment command.
            String optName = eleCommon[pos];
            String msgAmount = et_amount.getText().toString();
            String mobnumber = et_mobile.getText().toString();
            String custnumber = et_custmernumber.getText().toString();
            // The command holds the operator name with spaces removed, the customer number, the
            // extra value or NA, two NA slots, the mobile number, and the amount with the PIN
            // appended directly after it. For name "A B", customer 12345, extra 67, mobile 98765
            // and amount 100 the text is "BP AB 12345-67-NA-NA-98765 100" followed by the PIN;
            // without an extra value it is "BP AB 12345-NA-NA-NA-98765 100" plus the PIN.
            if (msgExtraDigit.length() > 0) {
                String message = "BP " + optName.replace(" ", "") + " " + custnumber + "-" + msgExtraDigit + "-NA-NA-" + mobnumber + " " + msgAmount + AppUtils.RECHARGE_REQUEST_PIN;
                createConfirmDialog(message);
            }else {
                String message = "BP " + optName.replace(" ", "") + " " + custnumber + "-NA-NA-NA-" + mobnumber + " " + msgAmount + AppUtils.RECHARGE_REQUEST_PIN;
                createConfirmDialog(message);

            }
        }

    }

    /**
     * Shows the payment command for approval with the PIN hidden, and passes the unmasked command
     * to doRequest only when CONFIRM is pressed.
     */
    private void createConfirmDialog(final String message) {

        final Dialog dialog = new Dialog(this);

        Window window = dialog.getWindow();
        // Title removal has to be requested before setContentView, since Android rejects window
        // feature requests once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.customdialog);
        // Makes the dialog as wide as the screen and as tall as its content.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView textViewtitle = dialog.findViewById(R.id.textViewtitle1);
        textViewtitle.setText("Confirm Details");

        String smspin = "";
        // Builds one asterisk per PIN character, so a four-character PIN is shown as four
        // asterisks.
        for (int i = 0; i < AppUtils.RECHARGE_REQUEST_PIN.length(); i++) {
            smspin = smspin + "*";
        }
        // Masking applies only when the message ends with the PIN, which both submit branches
        // ensure; the message parameter itself keeps the real PIN for sending.
        String messagetemp = message.endsWith(AppUtils.RECHARGE_REQUEST_PIN) ? message.substring(0, message.length() - AppUtils.RECHARGE_REQUEST_PIN.length()) + smspin : message;

        TextView textViewmsg = dialog.findViewById(R.id.textViewmsg1);
        textViewmsg.setText(messagetemp);
        // Not cancellable, so the dialog closes only through its two buttons.
        dialog.setCancelable(false);

        final Button dialogButton = (Button) dialog.findViewById(R.id.BTN_OK1);
        dialogButton.setText("CONFIRM");
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // doRequest starts its own thread and returns at once, so this catch sees only
                // errors raised while it sets up, and the dialog is dismissed in either case.
                try {
                    doRequest(AppUtils.RECHARGE_REQUEST_MOBILENO, message);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(ElectricityActivity.this,"Error in sending request.",Toast.LENGTH_LONG).show();
                }
                dialog.dismiss();
            }
        });

        Button dialogButtonCancel = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
        dialogButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Sends the command as a GET to the recharge API on a new thread behind its own progress
     * dialog, then hands the reply back to the main thread through a Handler for display.
     */
    private void doRequest(final String mobile_number, final String message) throws Exception {
        final ProgressDialog progressDialog = new ProgressDialog(ElectricityActivity.this, R.style.MyTheme);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();

        new Thread() {
            public void run() {
                try {
                    String url = new String("https://recharge.example/ReCharge/APIs.aspx?");
                    String urlParameters = new String("Mob=<mobile_number>&message=<message>&source=ANDROID");
                    // URL encoding turns $ and \ into percent escapes, so the replacement text
                    // holds no characters that replaceAll treats specially, and the placeholders
                    // contain no regex metacharacters.
                    urlParameters = urlParameters.replaceAll("<message>", URLEncoder.encode(message));
                    urlParameters = urlParameters.replaceAll("<mobile_number>", mobile_number);
                    System.out.println(url);
                    res = CustomHttpClient.executeHttpGet(url + urlParameters);
                    System.out.println(res);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // null marks failure for the handler; on success res holds whatever
                    // CustomHttpClient returned.
                    res = null;
                }
                // The what code 2 is the only one the handler acts on; the bundle text is never
                // read.
                Message msg1 = Message.obtain();
                msg1.what = 2;
                Bundle b1 = new Bundle();
                b1.putString("text", "done");
                msg1.setData(b1);
                grpmessageHandler2.sendMessage(msg1);
            }


            // Written by the worker thread before sendMessage and read by the handler afterwards,
            // so the message hand-off orders the write before the read.
            String res = "";
            // Created in a field initializer, which runs on the thread constructing this Thread
            // object, here the main thread handling a click, so the no-argument Handler binds to
            // the main looper and handleMessage may touch the UI.
            private Handler grpmessageHandler2 = new Handler() {
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2) {
                        // The progress dialog is dismissed before either outcome, so it never
                        // outlives the request.
                        progressDialog.dismiss();
                        if (res == null) {
                            Toast.makeText(ElectricityActivity.this, "Error in sending request.", Toast.LENGTH_LONG).show();
                            return;
                        }
                        // Each </br> separator in the reply becomes a line break and a dashed rule
                        // before the text is shown.
                        res = res.replace("</br>", "\n------------------------\n");
                        openInfoDialog2(res);
                    }
                }
            };
        }.start();
    }

    /**
     * Used for bill-fetch results; closing it leaves the user on this screen with the fetched
     * amount, ready to pay.
     */
    private void openInfoDialog(String message) {
        new KAlertDialog(this).setTitleText("Bill Information").setContentText(message)
                .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(KAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                    }
                }).show();

    }

    /**
     * Used for payment replies; confirming starts NavigationDrawerActivity and finishes this
     * activity, so back does not return to the payment form.
     */
    private void openInfoDialog2(String message) {
        new KAlertDialog(this).setTitleText("Bill Information").setContentText(message)
                .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(KAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        startActivity(new Intent(ElectricityActivity.this,NavigationDrawerActivity.class));
                        finish();
                    }
                }).show();

    }

    /**
     * Each region has a name array and a code array of equal length; index i of one pairs with
     * index i of the other, which is how onClick maps a spinner position to an operator code, so
     * entries must be added or reordered in both arrays together.
     */
    private final String[] eleAndhraPradesh = new String[]{
            "Eastern Power Distribution Co Ltd(APEPDCL)",
            "Southern Power Distribution Co Ltd"
    };

    private final String[] eleAndhraPradeshCode = new String[]{
            "23",
            "18"
    };


    /**
     * The two names are identical, so the spinner shows the same text twice and only the position
     * decides whether code 67 or 99 is sent.
     */
    private final String[] eleAssam = new String[]{
            "Assam Power",
            "Assam Power"
    };

    private final String[] eleeleAssamCode = new String[]{
            "67",
            "99"
    };

    private final String[] eleBihar = new String[]{
            "North Bihar Power Distribution Company Ltd",
            "South Bihar Power Distribution Company Ltd)"
    };

    private final String[] eleBiharCode = new String[]{
            "33",
            "34"
    };

    private final String[] eleChhattisgarh = new String[]{
            "Chhattisgarh Power Distrbution Co. Ltd."
    };

    private final String[] eleChhattisgarhCode = new String[]{
            "53"
    };

    private final String[] eleDadra_and_Nagar_Haveli = new String[]{
            "DNH Power Distribution Company Limited"
    };

    private final String[] eleDadra_and_Nagar_HaveliCode = new String[]{
            "22"
    };

    private final String[] eleDaman_and_Diu = new String[]{
            "Daman and Diu Electricity"
    };

    private final String[] eleDaman_and_DiuCode = new String[]{
            "71"
    };

    private final String[] eleGoa = new String[]{
            "Goa Electricity Department"
    };

    private final String[] eleGoaCode = new String[]{
            "74"
    };


    /**
     * Four of these exact strings are also matched in the spinner listener to show the extra
     * field; the order must stay in step with eleGujaratCode.
     */
    private final String[] eleGujarat = new String[]{
            "Dakshin Gujarat Vij Company Limited",
            "Madhya Gujarat Vij Company Limited",
            "Paschim Gujarat Vij Company Limited",
            "Torent Power - Ahmedabad",
            "Torent Power - Surat",
            "Uttar Gujarat Vij Company Limited"
    };

    private final String[] eleGujaratCode = new String[]{
            "57",
            "59",
            "60",
            "1",
            "5",
            "58"
    };


    private final String[] eleHaryana = new String[]{
            "Dakshin Haryana Bijli Vitran Nigam",
            "Uttar Haryana Bijli Vitran Nigam"
    };

    private final String[] eleHaryanaCode = new String[]{
            "72",
            "102"
    };

    private final String[] eleHimachal_Pradesh_State_Electricity_Board = new String[]{
            "Himachal Pradesh State Electricity Board"
    };

    private final String[] eleHimachal_Pradesh_State_Electricity_BoardCode = new String[]{
            "76"
    };

    private final String[] eleJharkhand = new String[]{
            "Jamshedpur Utilities Services Company Ltd",
            "Jharkhand Bijli Vitran Nigam Limited"
    };

    private final String[] eleJharkhandCode = new String[]{
            "12",
            "78"
    };


    private final String[] eleKarnataka = new String[]{
            "Bangalore Electricity(BESCOM)",
            "Chamundeshwari Electricity Supply Corporation Limited",
            "Gulbarga Electricity Supply Company Limited",
            "Hubli Electricity",
            "Manglore Electricity Supply Co. Ltd"
    };

    private final String[] eleKarnatakaCode = new String[]{
            "55",
            "70",
            "75",
            "77",
            "82"
    };

    private final String[] eleKerala = new String[]{
            "Kerala State Electricity Board Ltd"
    };

    private final String[] eleKeralaCode = new String[]{
            "80"
    };

    private final String[] eleMadhya_Pradesh = new String[]{
            "M.P. Madhya Kshetra Vidyut Vitaran - RURAL",
            "Madhya Pradesh Paschim Kshetra Vidyut Vitaran Company Ltd (Indore)- NONRAPDR",
            "Madhya Pradesh Madhya Kshetra Vidyut Vitaran Company Ltd - Bhopal",
            "Madhya Pradesh Poorv Kshetra Vidyut Vitaran Company Limited - Jabalpur"
    };

    private final String[] eleMadhya_PradeshCode = new String[]{
            "83",
            "54",
            "100",
            "84"
    };


    /**
     * The third entry is matched exactly in the spinner listener to show the extra field; the
     * order must stay in step with eleMaharashtraCode.
     */
    private final String[] eleMaharashtra = new String[]{
            "Adani Electricity",
            "B.E.S.T Mumbai",
            "Maharashtra State Electricity Distribution Company Ltd (MSEDCL)/ Mahavitran",
            "SNDL Nagpur",
            "Tata Power- Mumbai",
            "Torrent Power - Bhiwandi"
    };

    private final String[] eleMaharashtraCode = new String[]{
            "66",
            "98",
            "81",
            "91",
            "28",
            "6"
    };

    private final String[] eleMeghalaya = new String[]{
            "Meghalaya Power Dist Corp Ltd"
    };

    private final String[] eleMeghalayaCode = new String[]{
            "25"
    };


    private final String[] eleMizoram = new String[]{
            "Power & Electricity Department- Mizoram"
    };

    private final String[] eleMizoramCode = new String[]{
            "87"
    };

    /**
     * Fetches bill details for a prebuilt URL in the background and, back on the main thread,
     * fills the amount field and shows the bill summary or an error toast. It relies on the
     * progressDialog field, so it may run only after initComponent.
     */
    public class GetBillFetchAmount extends AsyncTask<Void, Void, String> {

        private String billfetchurl = "";

        public GetBillFetchAmount(String billfetchurl) {
            this.billfetchurl = billfetchurl;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... voids) {

            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            try {
                // MalformedURLException is a kind of IOException, so a bad URL also ends in the
                // catch below and yields null.
                URL url = new URL(billfetchurl);
                Log.e("url : ", billfetchurl);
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
                // Lines are rejoined with \n, so the body keeps its line structure for the JSON
                // parser.
                while ((line = reader.readLine()) != null) {
                    buffer.append(line + "\n");
                }
                // An empty body returns null, which onPostExecute reports the same way as a
                // network failure.
                if (buffer.length() == 0) {
                    return null;
                }
                return buffer.toString();
            } catch (IOException e) {
                Log.e(TAG, "AllMyLeadMainFragment :  " + e);
                return null;
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        Log.e(TAG, "Error closing stream " + e);
                    }
                }
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            String response = result;

            Log.e(TAG, "GetAllCategory response : " + response);

            // Dismissed before the outcome is examined, so the dialog closes on every path.
            progressDialog.dismiss();
            if (response == null) {
                Toast.makeText(ElectricityActivity.this, "Sorry!! Network Error Please Try Again.", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    try {
                        // amount is optional: if the key is missing the error is ignored,
                        // et_amount keeps its current text, and parsing continues.
                        et_amount.setText(jsonObject.getString("amount"));
                    } catch (Exception e) {

                    }
                    // addinfo and its four keys are required; a missing one, or invalid JSON,
                    // lands in the outer catch and shows an error toast, though an amount already
                    // copied into et_amount stays. A reply of
                    // {"amount":"450","addinfo":{"bill_number":"B1","bill_date":"d1","due_date":"d2","bill_amount":"450"}}
                    // puts 450 in the amount field and shows four lines of bill details.
                    JSONObject js = jsonObject.getJSONObject("addinfo");
                    String msgToShow = "Bill Number : " + js.getString("bill_number") + "\n"
                            + "Bill Date : " + js.getString("bill_date") + "\n"
                            + "Due Date : " + js.getString("due_date") + "\n"
                            + "Bill Amount : " + js.getString("bill_amount");

                    openInfoDialog(msgToShow);

                } catch (Exception e) {
                    Log.e(TAG, "Exception  " + e);
                    Toast.makeText(ElectricityActivity.this, "Unable to fetch bill details.", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }
    }
}
