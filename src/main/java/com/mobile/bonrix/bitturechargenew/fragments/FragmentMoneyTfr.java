/*
 * Builds a money-transfer screen whose three icons each open an input dialog for NEFT, IMPS or
 * IMPS-MMID, assembled at runtime from EditTexts placed into the table rows of a dialog layout.
 * Pressing OK turns the field values into one space-separated command string that carries the PIN
 * from AppUtils, clears the fields, and shows a confirmation dialog with the PIN masked.
 * Confirming starts a background thread that sends the command and a mobile number as query
 * parameters in an HTTP GET. The reply goes back to the UI thread through a Handler and is shown
 * in an info dialog. The current dialog and the seven EditText fields are shared instance state
 * that each dialog build overwrites, and the command layout depends on which dialog filled them.
 */
package com.mobile.bonrix.bitturechargenew.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.mobile.bonrix.bitturechargenew.R;
import com.mobile.bonrix.bitturechargenew.activity.BaseNavigationActivity;
import com.mobile.bonrix.bitturechargenew.model.ContactBean;
import com.mobile.bonrix.bitturechargenew.utils.AppUtils;
import com.mobile.bonrix.bitturechargenew.utils.CustomHttpClient;
import com.mobile.bonrix.bitturechargenew.utils.Log;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class FragmentMoneyTfr extends BaseFragment {

    private TextView textnews;
    private ImageView imagedownbal, imageusercreate, imagepaytransfer;
    private Context contMainabt;
    private View rootView;
    /**
     * The input dialog currently open; the OK and Cancel listeners built in getMyDialog dismiss
     * through this field, so it must hold the returned dialog before either button can be pressed.
     */
    private Dialog myDialog;
    /**
     * Phonebook icon beside a mobile-number field; it is reassigned for each such field, so it
     * refers only to the last one created.
     */
    private ImageView imgView;
    private List<ContactBean> listc = new ArrayList<ContactBean>();
    private List<String> nameListc = new ArrayList<String>();
    private ArrayAdapter<String> adapterc;
    private String fetchednumberc = "", cnumberc = "";
    private String TAG = "FragmentMoneyTfr";
    /**
     * Input slots reused by every dialog, whose meaning depends on the transfer type: editText5
     * holds the receiver mobile for NEFT and IMPS but the amount for IMPS-MMID, and
     * getCommandString reads them by slot.
     */
    private EditText editText1, editText2, editText3, editText4, editText5, editText6, editText7;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        this.rootView = inflater.inflate(R.layout.fragmentmoney, container, false);
        AppUtils.position = 28;
        // Relax the main-thread policy here too, not only on the login page
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        // The dialogs below are all built on this context, so this needs a non-null container.
        contMainabt = container.getContext();
        imagedownbal = (ImageView) rootView.findViewById(R.id.imagedownbal);
        imageusercreate = (ImageView) rootView.findViewById(R.id.imageusercreate);
        imagepaytransfer = (ImageView) rootView.findViewById(R.id.imagepaytransfer);
        textnews = (TextView) rootView.findViewById(R.id.textnews);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(contMainabt);
        textnews.setVisibility(View.VISIBLE);
        // A TextView only animates a marquee while selected, so setSelected(true) is what starts
        // the news ticker; a repeat limit of -1 makes it scroll without end.
        textnews.setSelected(true);
        textnews.setSingleLine(true);
        textnews.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        textnews.setMarqueeRepeatLimit(-1);
        textnews.setHorizontallyScrolling(true);
        textnews.setFocusableInTouchMode(true);
        // The news text is stored as HTML under the key newmsg; when the key is missing, the
        // ticker shows empty text.
        String newsMsg = sp.getString("newmsg","");
        textnews.setText(Html.fromHtml(newsMsg));
        imagedownbal.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Types 1 and 2 share the same seven-field form and differ only in the dialog
                // title and the command keyword.
                getneftgprs(1);
            }
        });
        imageusercreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getneftgprs(2);
            }
        });
        imagepaytransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 3 uses a six-field form with an MMID in place of the account number and
                // IFSC code.
                getmmidgprs(3);
            }
        });

        return rootView;
    }

    /**
     * Builds the IMPS-MMID form: sender mobile with a phonebook icon, account name, MMID, receiver
     * mobile with an icon, amount and remark in rows tableRow1 to tableRow3333, leaving
     * tableRow33333 empty. Compared with the NEFT form, the receiver, amount and remark slots
     * shift down by one.
     */
    private void getmmidgprs(int type) {
        // The dialog must exist first, because every row looked up below comes from its layout.
        myDialog = getMyDialog(type);
        editText1 = getEditText1();
        editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText1.setFilters(new InputFilter[]{new InputFilterMinMaxLength(0, 10)});
        editText1.setHint("Sender Mobile");
        editText1.setHintTextColor(Color.RED);
        imgView = getImgView();
        TableRow tableRow13 = (TableRow) myDialog.findViewById(R.id.tableRow1);
        tableRow13.addView(editText1);
        tableRow13.addView(imgView);
        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        editText2 = getEditText2();
        editText2.setInputType(InputType.TYPE_CLASS_TEXT);
        editText2.setHint("Acc Name");
        editText2.setHintTextColor(Color.RED);
        TableRow tableRow22 = (TableRow) myDialog.findViewById(R.id.tableRow2);
        tableRow22.addView(editText2);

        editText3 = getEditText3();
        editText3.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText3.setHint("MMID");
        editText3.setHintTextColor(Color.RED);
        TableRow tableRow3 = (TableRow) myDialog.findViewById(R.id.tableRow3);
        tableRow3.addView(editText3);

        editText4 = getEditText4();
        editText4.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText4.setHint("Receiver Mobile");
        editText4.setHintTextColor(Color.RED);
        editText4.setFilters(new InputFilter[]{new InputFilterMinMaxLength(0, 10)});
        imgView = getImgView();
        TableRow tableRow33 = (TableRow) myDialog.findViewById(R.id.tableRow33);
        tableRow33.addView(editText4);
        tableRow33.addView(imgView);
        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        editText5 = getEditText5();
        editText5.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText5.setFilters(new InputFilter[]{new InputFilterMinMaxLength(0, 8)});
        editText5.setHint("Amount");
        editText5.setHintTextColor(Color.RED);
        TableRow tableRow333 = (TableRow) myDialog.findViewById(R.id.tableRow333);
        tableRow333.addView(editText5);

        editText6 = getEditText6();
        editText6.setInputType(InputType.TYPE_CLASS_TEXT);
        editText6.setHint("Remark");
        editText6.setHintTextColor(Color.RED);
        TableRow tableRow3333 = (TableRow) myDialog.findViewById(R.id.tableRow3333);
        tableRow3333.addView(editText6);
        myDialog.show();
    }

    /**
     * Builds the NEFT or IMPS form in seven rows: sender mobile, account name, account number,
     * IFSC code, receiver mobile, amount and remark, with a phonebook icon beside each mobile row.
     * The type reaches only the dialog title and the OK button's command.
     */
    private void getneftgprs(final int type) {
        myDialog = getMyDialog(type);
        editText1 = getEditText1();
        editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText1.setFilters(new InputFilter[]{new InputFilterMinMaxLength(0, 10)});
        editText1.setHint("Sender Mobile");
        editText1.setHintTextColor(Color.RED);
        imgView = getImgView();
        TableRow tableRow13 = (TableRow) myDialog.findViewById(R.id.tableRow1);
        tableRow13.addView(editText1);
        tableRow13.addView(imgView);
        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        editText2 = getEditText2();
        editText2.setInputType(InputType.TYPE_CLASS_TEXT);
        editText2.setHint("Acc Name");
        editText2.setHintTextColor(Color.RED);
        TableRow tableRow22 = (TableRow) myDialog.findViewById(R.id.tableRow2);
        tableRow22.addView(editText2);
        editText3 = getEditText3();
        editText3.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText3.setHint("Acc No");
        editText3.setHintTextColor(Color.RED);
        TableRow tableRow3 = (TableRow) myDialog.findViewById(R.id.tableRow3);
        tableRow3.addView(editText3);
        editText4 = getEditText4();
        editText4.setInputType(InputType.TYPE_CLASS_TEXT);
        editText4.setHint("IFSC Code");
        editText4.setHintTextColor(Color.RED);
        TableRow tableRow33 = (TableRow) myDialog.findViewById(R.id.tableRow33);
        tableRow33.addView(editText4);
        editText5 = getEditText5();
        editText5.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText5.setFilters(new InputFilter[]{new InputFilterMinMaxLength(0, 10)});
        editText5.setHint("Receiver Mobile");
        editText5.setHintTextColor(Color.RED);
        imgView = getImgView();
        TableRow tableRow333 = (TableRow) myDialog.findViewById(R.id.tableRow333);
        tableRow333.addView(editText5);
        tableRow333.addView(imgView);
        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        editText6 = getEditText6();
        editText6.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText6.setFilters(new InputFilter[]{new InputFilterMinMaxLength(0, 8)});
        editText6.setHint("Amount");
        editText6.setHintTextColor(Color.RED);
        TableRow tableRow3333 = (TableRow) myDialog.findViewById(R.id.tableRow3333);
        tableRow3333.addView(editText6);
        editText7 = getEditText7();
        editText7.setInputType(InputType.TYPE_CLASS_TEXT);
        editText7.setHint("Remark");
        editText7.setHintTextColor(Color.RED);
        TableRow tableRow33333 = (TableRow) myDialog.findViewById(R.id.tableRow33333);
        tableRow33333.addView(editText7);
        myDialog.show();
    }

    /**
     * Creates the dialog shell: a full-width, untitled window with the mydialog layout. Its title
     * reads NEFT, IMPS or IMPS-MMID for types 1, 2 or 3 and keeps the layout's own text for any
     * other value.
     */
    private Dialog getMyDialog(int type) {
        final Dialog myDialog1 = new Dialog(contMainabt);
        final Window window = myDialog1.getWindow();
        // Window features have to be requested before setContentView, otherwise Android throws
        // when asked to drop the title bar.
        myDialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog1.setContentView(R.layout.mydialog);
        myDialog1.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView textViewtitle = (TextView) myDialog1.findViewById(R.id.textViewtitle);
        if (type == 1) {
            textViewtitle.setText("NEFT");
        } else if (type == 2) {
            textViewtitle.setText("IMPS");
        } else if (type == 3) {
            textViewtitle.setText("IMPS-MMID");
        }
        // Back presses and outside touches don't close it, so the only ways out are the two
        // buttons.
        myDialog1.setCancelable(false);
        Button BTN_OK1 = (Button) myDialog1.findViewById(R.id.BTN_OK);
        BTN_OK1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order matters: getCommandString reads and then clears the fields while the input
                // dialog is still open, and the command it returns is captured by the confirm
                // dialog's listener.
                createConfirmDialog(getCommandString(type));
                // Dismisses through the myDialog field, which holds this same dialog once
                // getneftgprs or getmmidgprs has assigned it.
                myDialog.dismiss();
            }
        });
        Button BTN_CANCEL1 = (Button) myDialog1.findViewById(R.id.BTN_CANCEL);
        BTN_CANCEL1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        return myDialog1;
    }

    /**
     * Shows the command for approval in the customdialog layout with the PIN masked; only OK sends
     * it, using the mobile number stored in AppUtils.
     */
    private void createConfirmDialog(String commandString) {
        final Dialog confirmDialog = new Dialog(contMainabt);
        Window window = confirmDialog.getWindow();
        confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        confirmDialog.setContentView(R.layout.customdialog);
        confirmDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView textViewtitle = (TextView) confirmDialog.findViewById(R.id.textViewtitle1);
        textViewtitle.setText("Confirm Details");
        TextView textViewmsg = (TextView) confirmDialog.findViewById(R.id.textViewmsg1);
        // Mask the PIN before showing the command
        String cmd = "";
        // Builds one asterisk per PIN character, so a four-digit PIN becomes ****.
        for (int m = 0; m < AppUtils.RECHARGE_REQUEST_PIN.length(); m++) {
            cmd += "*";
        }
        // The PIN follows a space in the command, so matching with that leading space hides it:
        // with a PIN of 1234, "... 500 1234 rent" is shown as "... 500 **** rent". The unmasked
        // string is still what gets sent.
        textViewmsg.setText(commandString.replace(" " + AppUtils.RECHARGE_REQUEST_PIN, " " + cmd));
        confirmDialog.setCancelable(false);
        Button BTN_OK11 = (Button) confirmDialog.findViewById(R.id.BTN_OK1);
        BTN_OK11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Network errors are caught inside the worker thread in doRequest, so this catch
                // only sees failures while starting the request, such as showing the progress
                // dialog.
                try {
                    Log.e(TAG, "Number..." + AppUtils.RECHARGE_REQUEST_MOBILENO);
                    doRequest(AppUtils.RECHARGE_REQUEST_MOBILENO, commandString);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(contMainabt, "Error in sending request.", Toast.LENGTH_LONG).show();
                }
                // The confirm dialog closes whether or not the request could be started.
                confirmDialog.dismiss();
            }
        });
        Button BTN_CANCEL11 = (Button) confirmDialog.findViewById(R.id.BTN_CANCEL1);
        BTN_CANCEL11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    /**
     * Sends msg for mob on a new thread while a progress dialog covers the screen; the reply, or
     * an error text if the GET throws, is shown in the info dialog once the handler runs.
     */
    private void doRequest(final String mob, final String msg) throws Exception {
        final ProgressDialog progressDialog = ProgressDialog.show(contMainabt, "Sending Request!!!", "Please Wait...");
        Thread checkUpdate = new Thread() {
            public void run() {
                int timer = 0;
                // Waits about 300 ms in three 100 ms sleeps before sending; an interrupt ends the
                // wait early, and the request still goes out.
                while (timer < 300) {
                    try {
                        sleep(100);
                        timer += 100;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                }
                // Only the message is URL-encoded, so its spaces and reserved characters become
                // escapes and the command travels as one query value; the mobile number is
                // inserted as it is. Encoding first also keeps characters such as $ out of the
                // replacement text, which replaceAll would otherwise treat specially.
                String messg = "Mob=<mobile_number>&message=<message>&source=ANDROID".replaceAll("<message>", URLEncoder.encode(msg)).replaceAll("<mobile_number>", mob);
                String response = "";
                try {
                    Log.e(TAG, "MoneyTransferUrl... https://recharge-portal.example/ReCharge/APIs.aspx");
                    response = CustomHttpClient.executeHttpGet("https://recharge-portal.example/ReCharge/APIs.aspx?" + messg);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed call goes down the same message path as a real reply, so the
                    // progress dialog is still dismissed and the user sees the error in the info
                    // dialog.
                    response = "Error in sending request.";
                }
                Message msg = Message.obtain();
                // The reply travels in the message's data Bundle under the key text, with what set
                // to 2, the only case the handler acts on.
                msg.what = 2;
                Bundle b = new Bundle();
                b.putString("text", response);
                msg.setData(b);
                grpmessageHandler2.sendMessage(msg);
            }

            // As a field initializer of the thread object, this Handler is built on the thread
            // that calls doRequest, the UI thread. It therefore binds to that thread's Looper, and
            // handleMessage runs where views can be updated.
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message message) {
                    super.handleMessage(message);
                    if (message.what == 2) {
                        String response = message.getData().getString("text");
                        System.out.println("res=" + response);
                        progressDialog.dismiss();
                        // Each </br> in the reply becomes a dashed line framed by newlines, since
                        // the TextView shows plain text and would print the tag as written.
                        final String replace = response.replace("</br>", "\n------------------------\n");
                        getInfoDialog(replace);
                    }
                }
            };
        };
        checkUpdate.start();
    }

    /**
     * Shows a text in the customdialog layout titled Info; both buttons only close it.
     */
    private void getInfoDialog(String replace) {
        final Dialog confirmDialog = new Dialog(contMainabt);
        Window window = confirmDialog.getWindow();
        confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        confirmDialog.setContentView(R.layout.customdialog);
        confirmDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView textViewtitle = (TextView) confirmDialog.findViewById(R.id.textViewtitle1);
        textViewtitle.setText("Info");
        TextView textViewmsg = (TextView) confirmDialog.findViewById(R.id.textViewmsg1);
        textViewmsg.setText(replace);
        // Without a movement method a TextView ignores drag gestures, so long replies couldn't
        // scroll inside the dialog.
        textViewmsg.setMovementMethod(new ScrollingMovementMethod());
        confirmDialog.setCancelable(false);
        Button BTN_OK11 = (Button) confirmDialog.findViewById(R.id.BTN_OK1);
        BTN_OK11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        Button BTN_CANCEL11 = (Button) confirmDialog.findViewById(R.id.BTN_CANCEL1);
        BTN_CANCEL11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    /**
     * Reads all seven slots, treating a slot no dialog has built as empty, and joins them into the
     * command for the given type. With sender 9876543210, name "A B", account 12345, IFSC
     * ABCD0001, receiver 9123456789, amount 500 and remark rent, type 1 gives "BP NEFT
     * 9876543210-A_B-12345-ABCD0001-9123456789 500 PIN rent", with the PIN taken from AppUtils.
     * Any other type yields an empty string.
     */
    private String getCommandString(int type) {
        String no1 = "", no2 = "", neft1 = "", neft2 = "", neft3 = "", amt = "", remk = "";
        if (editText1 != null) {
            no1 = editText1.getText().toString();
        }
        if (editText2 != null) {
            neft1 = editText2.getText().toString();
        }
        if (editText3 != null) {
            neft2 = editText3.getText().toString();
        }
        if (editText4 != null) {
            neft3 = editText4.getText().toString();
        }
        if (editText5 != null) {
            no2 = editText5.getText().toString();
        }
        if (editText6 != null) {
            amt = editText6.getText().toString();
        }
        if (editText7 != null) {
            remk = editText7.getText().toString();
        }
        String mode = "";
        if (type == 1) {
            // Spaces in the account name become underscores because single spaces separate the
            // hyphen-joined details, the amount, the PIN and the remark; the PIN masking in
            // createConfirmDialog also depends on the space before the PIN.
            mode = "BP NEFT " + no1 + "-" + neft1.replace(" ", "_") + "-" + neft2 + "-" + neft3 + "-" + no2 + " " + amt + " " + AppUtils.RECHARGE_REQUEST_PIN + " " + remk;
        } else if (type == 2) {
            // IMPS differs from NEFT only in the keyword. The IMPS-MMID branch below joins four
            // details, since its form has no IFSC row, so similar inputs with MMID 7001234 give
            // "BP IMPS-MMID 9876543210-A_B-7001234-9123456789 500 PIN rent", with the amount and
            // remark on either side of the PIN.
            mode = "BP IMPS " + no1 + "-" + neft1.replace(" ", "_") + "-" + neft2 + "-" + neft3 + "-" + no2 + " " + amt + " " + AppUtils.RECHARGE_REQUEST_PIN + " " + remk;
        } else if (type == 3) {
            // MMID dialog: editText4 is receiver mobile, editText5 amount, editText6 remark
            mode = "BP IMPS-MMID " + no1 + "-" + neft1.replace(" ", "_") + "-" + neft2 + "-" + neft3 + " " + no2 + " " + AppUtils.RECHARGE_REQUEST_PIN + " " + amt;
        }
        // Clearing happens after every value has been read, so the returned string keeps the input
        // while the form is left blank.
        reset();
        return mode;
    }

    /**
     * Empties every slot that has been created; the null checks cover slots no dialog has built
     * yet, such as editText7 before any NEFT or IMPS form.
     */
    private void reset() {
        if (editText1 != null) {
            editText1.setText("");
        }
        if (editText2 != null) {
            editText2.setText("");
        }
        if (editText3 != null) {
            editText3.setText("");
        }
        if (editText4 != null) {
            editText4.setText("");
        }
        if (editText5 != null) {
            editText5.setText("");
        }
        if (editText6 != null) {
            editText6.setText("");
        }
        if (editText7 != null) {
            editText7.setText("");
        }
    }

    /**
     * Each getEditTextN creates a new single-line, 18sp, black EditText and stores it in its slot,
     * replacing the view from any earlier dialog, so the fields always point at the form built
     * last.
     */
    private EditText getEditText1() {
        editText1 = new EditText(contMainabt);
        editText1.setMaxLines(1);
        editText1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
        editText1.setTextColor(Color.BLACK);
        return editText1;
    }

    private EditText getEditText2() {
        editText2 = new EditText(contMainabt);
        editText2.setMaxLines(1);
        editText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
        editText2.setTextColor(Color.BLACK);
        return editText2;
    }

    private EditText getEditText3() {
        editText3 = new EditText(contMainabt);
        editText3.setMaxLines(1);
        editText3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
        editText3.setTextColor(Color.BLACK);
        return editText3;
    }

    private EditText getEditText4() {
        editText4 = new EditText(contMainabt);
        editText4.setMaxLines(1);
        editText4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
        editText4.setTextColor(Color.BLACK);
        return editText4;
    }

    private EditText getEditText5() {
        editText5 = new EditText(contMainabt);
        editText5.setMaxLines(1);
        editText5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
        editText5.setTextColor(Color.BLACK);
        return editText5;
    }

    private EditText getEditText6() {
        editText6 = new EditText(contMainabt);
        editText6.setMaxLines(1);
        editText6.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
        editText6.setTextColor(Color.BLACK);
        return editText6;
    }

    private EditText getEditText7() {
        editText7 = new EditText(contMainabt);
        editText7.setMaxLines(1);
        editText7.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
        editText7.setTextColor(Color.BLACK);
        return editText7;
    }

    /**
     * A fresh view is needed for each row, because an Android view can have only one parent.
     */
    private ImageView getImgView() {
        imgView = new ImageView(contMainabt);
        imgView.setImageResource(R.drawable.phonebook);
        return imgView;
    }

    /**
     * Drops every non-digit character, so "+91 98-76" becomes "919876".
     */
    public String SplRemoverInt(String replace) {
        return replace.replaceAll("[^\\d]", "");
    }

    /**
     * Requires the hosting activity to be a BaseNavigationActivity; sets the toolbar title to the
     * moneytransfer string and hides both tab strips.
     */
    @Override
    public void setToolbarForFragment() {
        ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText(getString(R.string.moneytransfer));
        ((BaseNavigationActivity) getActivity()).getTabs().setVisibility(View.GONE);
        ((BaseNavigationActivity) getActivity()).getTabs1().setVisibility(View.GONE);
    }
}
