/*
 * Shows the stored sender's beneficiaries, lets the user add, delete or send money to one, and
 * lists the sender's transactions, in three panes of which showTab keeps one visible. Each request
 * URL is built by filling an AppUtils template through fill, then sent by get on a worker thread,
 * and its reply is parsed on the main thread by an OnReply callback; any parse failure becomes one
 * generic toast. loadBeneficiaries fetches the remaining limit first and only then the list, so
 * both are refreshed together after every add, delete and transfer. A transfer is split into parts
 * sent one after another on its own thread.
 */
package com.mobile.bonrix.bitturechargenew.ekodmr;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.mobile.bonrix.bitturechargenew.R;
import com.mobile.bonrix.bitturechargenew.model.BenBeanGo;
import com.mobile.bonrix.bitturechargenew.utils.AppUtils;
import com.mobile.bonrix.bitturechargenew.utils.CustomHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The EKO2 sender's page (EKO2DMRTansfer, AppUtils' *_DMT templates): the sender's beneficiaries
 * with transfer and delete, adding a beneficiary, and the sender's transactions. The sender is the
 * one stored under "valimob"; the remaining limit is fetched with the list, so it follows the
 * transfers. Back returns to the validate page.
 */
public class EKO_FragmentDMTBenifiListGo extends Activity {

    /** The largest amount one transfer request carries; a larger transfer is sent in parts. */
    private static final int PART = 5000;

    /**
     * Sender number read once in onCreate from default preferences, or empty when nothing is
     * stored; fill substitutes it into every request.
     */
    private String valimob;
    /**
     * Remaining limit from the last successful loadBeneficiaries; it stays 0.0 until then, so the
     * transfer check refuses every amount before the first load succeeds.
     */
    private double limit;
    private TextView textlimitshow;
    private ListView lvbenilist, lvtranslist;
    private View scrollViewaddbene;
    private Spinner spinbank;
    private EditText dmtedtaccno, dmtedtifsc, dmtedtreceiptname, dmtedtbenmobile;
    /**
     * Filled only by loadBeneficiaries and read directly by BenAdapter, so the list shows whatever
     * this holds when a row is drawn.
     */
    private final List<BenBeanGo> benlist = new ArrayList<BenBeanGo>();
    /**
     * Bank short codes in the same order as the spinner's names, so the selected spinner position
     * indexes the matching code; empty means the bank list is not loaded.
     */
    private final List<String> bankCodes = new ArrayList<String>();

    /** What is done with a reply ("" when the request failed), on the main thread. */
    private interface OnReply {
        /**
         * May throw; get catches anything thrown, including JSON errors on an empty reply, and
         * shows one generic toast instead.
         */
        void reply(String res) throws Exception;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eko_dmtbenlistgo);
        valimob = PreferenceManager.getDefaultSharedPreferences(this).getString("valimob", "");
        ((TextView) findViewById(R.id.textsender)).setText("Sender: " + valimob);
        textlimitshow = (TextView) findViewById(R.id.textlimitshow);
        lvbenilist = (ListView) findViewById(R.id.lvbenilist);
        lvtranslist = (ListView) findViewById(R.id.lvtranslist);
        scrollViewaddbene = findViewById(R.id.scrollViewaddbene);
        spinbank = (Spinner) findViewById(R.id.spinbank);
        dmtedtaccno = (EditText) findViewById(R.id.dmtedtaccno);
        dmtedtifsc = (EditText) findViewById(R.id.dmtedtifsc);
        dmtedtreceiptname = (EditText) findViewById(R.id.dmtedtreceiptname);
        dmtedtbenmobile = (EditText) findViewById(R.id.dmtedtbenmobile);

        findViewById(R.id.imageViewback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.btnbenlist).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(lvbenilist);
                loadBeneficiaries();
            }
        });
        findViewById(R.id.btnaddben).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(scrollViewaddbene);
                // Banks are fetched only while none are held, so a failed load leaves the list
                // empty and the next tap on this tab tries again.
                if (bankCodes.isEmpty()) {
                    loadBanks();
                }
            }
        });
        findViewById(R.id.btntranslist).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(lvtranslist);
                loadTransactions();
            }
        });
        findViewById(R.id.dmtbtnadd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addBeneficiary();
            }
        });
        // Opens on the beneficiary list, which also loads the remaining limit that the transfer
        // dialog checks.
        loadBeneficiaries();
    }

    @Override
    public void onBackPressed() {
        // This page is finished rather than kept beneath the validate page it opens.
        finish();
        startActivity(new Intent(this, EKO_FragmentDMTValidateGo.class));
        overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
    }

    private void showTab(View tab) {
        // Exactly one of the three panes is visible after each call; a view other than these three
        // hides all of them.
        lvbenilist.setVisibility(tab == lvbenilist ? View.VISIBLE : View.GONE);
        scrollViewaddbene.setVisibility(tab == scrollViewaddbene ? View.VISIBLE : View.GONE);
        lvtranslist.setVisibility(tab == lvtranslist ? View.VISIBLE : View.GONE);
    }

    /** The template with the login, PIN and sender filled in. */
    private String fill(String template) {
        // Replaces every occurrence of each exact token; tokens absent from the template are
        // ignored, and longer ones such as "<validation_mobileno2>" do not match and are left for
        // the caller.
        return template.replace("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                .replace("<pinno>", AppUtils.RECHARGE_REQUEST_PIN)
                .replace("<validation_mobileno>", valimob);
    }

    private void toast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    /** GETs the URL on a worker thread and hands the reply to the main thread. */
    private void get(final String url, final OnReply then) {
        // Shown before the thread starts and dismissed on the main thread whatever the outcome,
        // since both request and callback errors are caught.
        final ProgressDialog progressDialog = ProgressDialog.show(this, "", "Please Wait...");
        new Thread() {
            public void run() {
                String res;
                try {
                    // Any request failure becomes an empty reply, which the callbacks' JSON
                    // parsing then rejects, so failures surface as the generic toast below.
                    res = CustomHttpClient.executeHttpGet(url);
                } catch (Exception e) {
                    res = "";
                }
                final String reply = res;
                runOnUiThread(new Runnable() {
                    public void run() {
                        progressDialog.dismiss();
                        try {
                            // The callbacks touch views, so they run here on the main thread
                            // rather than on the worker thread.
                            then.reply(reply);
                        } catch (Exception e) {
                            toast("Error to get response.");
                        }
                    }
                });
            }
        }.start();
    }

    /** The sender's remaining limit (ValidateCustomer), then the beneficiaries. */
    private void loadBeneficiaries() {
        get(fill(AppUtils.Validate_Cust_DMT), new OnReply() {
            public void reply(String res) throws Exception {
                // The list request is sent only after this parses, so a reply without
                // RemainingLimit or with a non-numeric value stops both requests and keeps the old
                // limit and list.
                String remaining = new JSONObject(res).getString("RemainingLimit").trim();
                limit = Double.parseDouble(remaining);
                // Shows the trimmed text as received rather than the parsed double, so a value
                // such as "2500.50" appears unchanged.
                textlimitshow.setText("Limit : Rs." + remaining);
                get(fill(AppUtils.BeneficiaryList_DMT), new OnReply() {
                    public void reply(String res) throws Exception {
                        // Cleared before refilling so that repeated loads after an add, delete or
                        // transfer do not duplicate rows.
                        benlist.clear();
                        // Rows sit two levels down, in the Data array inside the Data object.
                        JSONArray array = new JSONObject(res).getJSONObject("Data").getJSONArray("Data");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jo = array.getJSONObject(i);
                            BenBeanGo ben = new BenBeanGo();
                            ben.setRecipient_id(jo.getString("recipient_id"));
                            ben.setRecipient_id_type(jo.getString("recipient_id_type"));
                            ben.setRecipient_name(jo.getString("recipient_name"));
                            ben.setRecipient_mobile(jo.getString("recipient_mobile"));
                            ben.setAccount(jo.getString("account"));
                            ben.setBank(jo.getString("bank"));
                            ben.setIfsc(jo.getString("ifsc"));
                            ben.setAvailable_channel(jo.getString("available_channel"));
                            benlist.add(ben);
                        }
                        lvbenilist.setAdapter(new BenAdapter());
                    }
                });
            }
        });
    }

    private void loadBanks() {
        get(fill(AppUtils.Banklist_DMT), new OnReply() {
            public void reply(String res) throws Exception {
                JSONArray array = new JSONObject(res).getJSONArray("Data");
                List<String> names = new ArrayList<String>();
                // Names and codes are added in the same loop, so index i of each list refers to
                // the same bank.
                bankCodes.clear();
                for (int i = 0; i < array.length(); i++) {
                    names.add(array.getJSONObject(i).getString("BankName"));
                    bankCodes.add(array.getJSONObject(i).getString("ShortCode"));
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(EKO_FragmentDMTBenifiListGo.this,
                        android.R.layout.simple_spinner_item, names);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinbank.setAdapter(adapter);
            }
        });
    }

    private void addBeneficiary() {
        String accno = dmtedtaccno.getText().toString().trim();
        String accname = dmtedtreceiptname.getText().toString().trim();
        String benmobile = dmtedtbenmobile.getText().toString().trim();
        // Checks run in this order, and the first to fail shows its own toast and stops: bank list
        // loaded, account number of at least six characters, name of at least two, mobile of
        // exactly ten. The IFSC field is not checked.
        if (bankCodes.isEmpty()) {
            toast("Select Bank Name");
            return;
        }
        if (accno.length() <= 5) {
            toast("Invalid Account Number.");
            return;
        }
        if (accname.length() <= 1) {
            toast("Invalid Account Name.");
            return;
        }
        if (benmobile.length() != 10) {
            toast("Invalid Mobile No.");
            return;
        }
        // Only the account name is URL-encoded, so spaces and symbols in it survive in the query;
        // the other values are inserted as typed.
        String url = fill(AppUtils.AddBeneficiary_DMT)
                .replace("<ifsccd>", dmtedtifsc.getText().toString().trim())
                .replace("<accname>", URLEncoder.encode(accname))
                .replace("<validation_mobileno2>", benmobile)
                .replace("<accno>", accno)
                .replace("<bnkcd>", bankCodes.get(spinbank.getSelectedItemPosition()));
        get(url, new OnReply() {
            public void reply(String res) throws Exception {
                JSONObject jo = new JSONObject(res);
                // Data is read before either status is checked, so a reply lacking a Data object
                // ends in the generic error toast even when the outer Status is false.
                JSONObject data = jo.getJSONObject("Data");
                // Success needs both the outer Status and Data.Status to equal "True", ignoring
                // case; the first one that fails supplies the message shown.
                if (!jo.getString("Status").equalsIgnoreCase("True")) {
                    toast(jo.getString("Message"));
                } else if (!data.getString("Status").equalsIgnoreCase("True")) {
                    toast(data.getString("Message"));
                } else {
                    toast(data.getString("Message"));
                    // On success the form is cleared and the user returns to the list, reloaded
                    // from the server.
                    dmtedtaccno.setText("");
                    dmtedtifsc.setText("");
                    dmtedtreceiptname.setText("");
                    dmtedtbenmobile.setText("");
                    showTab(lvbenilist);
                    loadBeneficiaries();
                }
            }
        });
    }

    private void deleteBeneficiary(BenBeanGo ben) {
        String url = fill(AppUtils.BeneficiaryDelete_DMT)
                .replace("<rid>", ben.getRecipient_id())
                .replace("<rtyp>", ben.getRecipient_id_type());
        get(url, new OnReply() {
            public void reply(String res) throws Exception {
                // The message is shown whatever the outcome, and the list is reloaded either way
                // so it reflects the server's state.
                toast(new JSONObject(res).getString("Message"));
                loadBeneficiaries();
            }
        });
    }

    private void openTransfer(final BenBeanGo ben) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.eko_dmttransfer);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
        final RadioButton radioButtonimps = (RadioButton) dialog.findViewById(R.id.radioButtonimps);
        RadioButton radioButtonneft = (RadioButton) dialog.findViewById(R.id.radioButtonneft);
        final EditText dmtedtamnt = (EditText) dialog.findViewById(R.id.dmtedtamnt);
        final EditText dmtedtpincode = (EditText) dialog.findViewById(R.id.dmtedtpincode);
        ((TextView) dialog.findViewById(R.id.textbankdet)).setText("Name: " + ben.getRecipient_name() + "\nBank: "
                + ben.getBank() + "\nAcc No: " + ben.getAccount() + "\nIFSC Code: " + ben.getIfsc());
        // available_channel "1" offers NEFT alone, "2" IMPS alone, anything else both.
        radioButtonimps.setVisibility(ben.getAvailable_channel().equals("1") ? View.GONE : View.VISIBLE);
        // The preselected button is always a visible one: NEFT when the channel is "1", IMPS
        // otherwise.
        radioButtonneft.setVisibility(ben.getAvailable_channel().equals("2") ? View.GONE : View.VISIBLE);
        (ben.getAvailable_channel().equals("1") ? radioButtonneft : radioButtonimps).setChecked(true);

        dialog.findViewById(R.id.dmtbtntfrcancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.dmtbtntfrproceed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Anything that is not a whole number, such as "100.5" or an empty field, leaves
                // amount at 0 and is refused as invalid.
                int amount = 0;
                try {
                    amount = Integer.parseInt(dmtedtamnt.getText().toString().trim());
                } catch (Exception e) {
                }
                if (amount <= 0) {
                    toast("Invalid Amount.");
                    return;
                }
                // The whole amount is compared, not each part, against the limit from the last
                // load; for example, a limit of 25000 refuses 30000.
                if (limit < amount) {
                    toast("Your Transfer Limit is lower than Transfer Amount.");
                    return;
                }
                String pincode = dmtedtpincode.getText().toString().trim();
                if (pincode.length() != 6) {
                    toast("Invalid Pin Code.");
                    return;
                }
                dialog.dismiss();
                // The channel code sent is "2" for IMPS and "1" for NEFT, the same codes
                // available_channel uses above.
                transfer(ben, amount, radioButtonimps.isChecked() ? "2" : "1", pincode);
            }
        });
        dialog.show();
    }

    /** Sends the amount in parts of at most PART, one after the other, then shows their results. */
    private void transfer(final BenBeanGo ben, final int amount, final String channel, final String pincode) {
        // Stays up for the whole series of parts; they run on one worker thread, so each part is
        // sent only after the previous reply.
        final ProgressDialog progressDialog = ProgressDialog.show(this, "", "Please Wait...");
        new Thread() {
            public void run() {
                final StringBuilder summary = new StringBuilder("Transfer Total Amount = " + amount);
                int left = amount;
                // Worked example: 12000 becomes parts 1, 2 and 3 of 5000, 5000 and 2000; left
                // reaches 0 after the last part and ends the loop.
                for (int part = 1; left > 0; part++) {
                    int partAmount = Math.min(left, PART);
                    left -= partAmount;
                    // "<pinno2>" survives fill because fill replaces only the exact "<pinno>"
                    // token, and both get the same PIN; "<rcid>" is the current milliseconds
                    // followed by the part number, so the parts of one transfer get different ids.
                    String url = fill(AppUtils.TransferMoney_DMT)
                            .replace("<ifsccd>", ben.getIfsc())
                            .replace("<amt>", "" + partAmount)
                            .replace("<bnknm>", URLEncoder.encode(ben.getBank()))
                            .replace("<pinno2>", AppUtils.RECHARGE_REQUEST_PIN)
                            .replace("<rid>", ben.getRecipient_id())
                            .replace("<rmob>", ben.getRecipient_mobile())
                            .replace("<rname>", URLEncoder.encode(ben.getRecipient_name()))
                            .replace("<rtyp>", ben.getRecipient_id_type())
                            .replace("<raccno>", ben.getAccount())
                            .replace("<chnl>", channel)
                            .replace("<pncd>", pincode)
                            .replace("<rcid>", System.currentTimeMillis() + "" + part);
                    // A failed part is recorded and the loop goes on, so later parts are still
                    // sent; the summary shows the reply's "message" in brackets, the raw reply
                    // when it is not JSON with that key, or "No Response" when the request threw.
                    String message;
                    try {
                        String res = CustomHttpClient.executeHttpGet(url);
                        try {
                            message = "[" + new JSONObject(res).getString("message") + "]";
                        } catch (Exception e) {
                            message = res;
                        }
                    } catch (Exception e) {
                        message = "No Response";
                    }
                    summary.append("\n----------------------------\n").append(part)
                            .append("). Transfer Amount = Rs.").append(partAmount).append(" ").append(message);
                }
                runOnUiThread(new Runnable() {
                    public void run() {
                        progressDialog.dismiss();
                        showInfo(summary.toString());
                        // Reloads so the shown limit follows what the parts used.
                        loadBeneficiaries();
                    }
                });
            }
        }.start();
    }

    private void showInfo(String msg) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customdialog);
        ((TextView) dialog.findViewById(R.id.textViewtitle1)).setText("Info");
        ((TextView) dialog.findViewById(R.id.textViewmsg1)).setText(msg);
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        };
        // Both buttons only close the dialog.
        dialog.findViewById(R.id.BTN_OK1).setOnClickListener(close);
        dialog.findViewById(R.id.BTN_CANCEL1).setOnClickListener(close);
        dialog.show();
    }

    private void loadTransactions() {
        get(fill(AppUtils.TransactionList_DMT), new OnReply() {
            public void reply(String res) throws Exception {
                List<String> rows = new ArrayList<String>();
                JSONArray array = new JSONObject(res).getJSONArray("Data");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject t = array.getJSONObject(i);
                    // optString gives an empty string for a missing key, so a row lacking any
                    // field still builds.
                    String date = t.optString("CreatedDate");
                    // A date wrapping a number in parentheses is read as milliseconds from the
                    // text between the first "(" and the last ")", then shown as day-month-year
                    // and time in the device's zone. Anything between them that is not a plain
                    // long makes the whole load fail with the generic toast.
                    if (date.contains("(") && date.contains(")")) {
                        date = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date(Long.parseLong(
                                date.substring(date.indexOf("(") + 1, date.lastIndexOf(")")))));
                    }
                    // A TransactionStatus of "0" shows Success; any other value, including a
                    // missing one, shows Fail.
                    rows.add(date + "\nStatus: " + (t.optString("TransactionStatus").equals("0") ? "Success" : "Fail")
                            + "\nAmount: " + t.optString("Amount") + "\nName: " + t.optString("recipient_name")
                            + "\nBank: " + t.optString("bankName") + " (" + t.optString("ifsc") + ")\nAcc: "
                            + t.optString("accountno") + " (" + t.optString("ServiceName") + ")\nRechargeId: "
                            + t.optString("RechargeId") + "\nTransactionId: " + t.optString("TransactionId")
                            + "\nBankRefrenceNo: " + t.optString("BankRefrenceNo"));
                }
                // The adapter is still set when there are no rows, which clears rows left from an
                // earlier load.
                if (rows.isEmpty()) {
                    toast("Data Not Available.");
                }
                lvtranslist.setAdapter(new ArrayAdapter<String>(EKO_FragmentDMTBenifiListGo.this,
                        R.layout.transrowdmt, R.id.transTarget1, rows));
            }
        });
    }

    /** The beneficiary rows: the details, Transfer and Delete. */
    private class BenAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return benlist.size();
        }

        @Override
        public Object getItem(int position) {
            return benlist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows may be recycled, so the text and both listeners are set again on each call to
            // match the beneficiary now at this position.
            View vi = convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.benelistrowgo, parent, false);
            final BenBeanGo ben = benlist.get(position);
            ((TextView) vi.findViewById(R.id.spinnerTarget1)).setText("Name: " + ben.getRecipient_name() + "\nAcc No: "
                    + ben.getAccount() + "\nIFSC Code: " + ben.getIfsc() + "\nBank Name: " + ben.getBank());
            // The verify button in this row layout is always hidden on this page.
            vi.findViewById(R.id.btnverifynew).setVisibility(View.GONE);
            vi.findViewById(R.id.btntransfer).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openTransfer(ben);
                }
            });
            vi.findViewById(R.id.imagedeletebene).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletion runs only after YES; NO just closes the dialog.
                    new AlertDialog.Builder(EKO_FragmentDMTBenifiListGo.this)
                            .setTitle("Confirm Delete...")
                            .setMessage("Are you sure you want delete Benificiary?")
                            .setIcon(R.drawable.deletebene)
                            .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    deleteBeneficiary(ben);
                                }
                            })
                            .setNegativeButton("NO", null)
                            .show();
                }
            });
            return vi;
        }
    }
}
