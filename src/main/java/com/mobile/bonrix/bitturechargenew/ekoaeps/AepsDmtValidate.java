/*
 * Runs the Eko AEPS agent flow as a chain of server calls. Each call is a Call subclass whose
 * done() reacts to the JSON reply, usually by opening a dialog or starting the next call. On
 * start, loadAgents refreshes AppUtils.detaillist and shows the agent saved in the preferences.
 * validateAgent leads to the OTP dialog, whose success saves the mobile and user code and reloads
 * the agents, or to onboarding. Actions that need an agent look it up with agent(). The settlement
 * bank runs showBank, then loadBanks, bankDialog and the add call.
 */
package com.mobile.bonrix.bitturechargenew.ekoaeps;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.mobile.bonrix.bitturechargenew.R;
import com.mobile.bonrix.bitturechargenew.activity.BaseActivity;
import com.mobile.bonrix.bitturechargenew.activity.NavigationDrawerActivity;
import com.mobile.bonrix.bitturechargenew.model.BankBean;
import com.mobile.bonrix.bitturechargenew.utils.AppUtils;
import com.mobile.bonrix.bitturechargenew.utils.CustomHttpClient;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * The Eko AEPS home, which the home tile "AEPS" opens once the AEPS status grants it: the agent
 * (validated by an OTP, or onboarded first), its AEPS service on a biometric device, the
 * settlement bank, the commission slab, and the ways to the withdraw and transaction pages.
 * The validated agent's mobile and user code stay in the preferences AppUtils names; the agents
 * of the login are AppUtils.detaillist.
 */
public class AepsDmtValidate extends BaseActivity {

    /**
     * Prefilled with the saved agent mobile and read by validateAgent.
     */
    private EditText edtagentmobile;
    private TextView txtagent;
    /**
     * One dialog shared by every Call: shown before a request and dismissed when the reply
     * arrives.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aeps_validate);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait.....");
        progressDialog.setCancelable(false);

        edtagentmobile = (EditText) findViewById(R.id.edtagentmobile);
        txtagent = (TextView) findViewById(R.id.txtagent);
        edtagentmobile.setText(prefs().getString(AppUtils.AEPSVALIDATE_MOB_PREF, ""));

        findViewById(R.id.imageViewback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.btnvalidate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateAgent();
            }
        });
        findViewById(R.id.btnwithdraw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // openPage finishes this screen before starting the withdraw page.
                openPage(AepsDmtWithdrawMoney.class);
            }
        });
        findViewById(R.id.btntxnlist).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPage(AepsTxnList.class);
            }
        });
        findViewById(R.id.btnactivate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // agent() shows its own toast when no validated agent is in detaillist, so the
                // device dialog opens only for an agent that matches.
                if (agent() != null) {
                    deviceDialog();
                }
            }
        });
        findViewById(R.id.btnservicestatus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ModelAEPSonboarduser agent = agent();
                if (agent != null) {
                    // Passing null pairs makes this Call a GET.
                    new Call(agentUrl(AppUtils.AEPS_ActiveServiceStatus, agent), null) {
                        @Override
                        void done(JSONObject reply) {
                            infoDialog(reply.optString("Message"));
                        }
                    }.start();
                }
            }
        });
        findViewById(R.id.btnbank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (agent() != null) {
                    showBank();
                }
            }
        });
        findViewById(R.id.btncommission).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCommission();
            }
        });

        // Runs on every creation, so the agent list and the header text are fetched fresh each
        // time the screen opens.
        loadAgents();
    }

    /**
     * Read on each call, so values saved after an OTP check are seen by every later lookup.
     */
    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(this);
    }

    /**
     * String.replace swaps every occurrence, and a placeholder the template lacks is simply left
     * out.
     */
    private String url(String template) {
        return template.replace("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO).replace("<pin>", AppUtils.RECHARGE_REQUEST_PIN);
    }

    private String agentUrl(String template, ModelAEPSonboarduser agent) {
        // Adds the agent's mobile, id and user code on top of url(). Callers add their own extra
        // placeholders to the result.
        return url(template).replace("<mobile_validate>", agent.getMobileNumber()).replace("<aid>", agent.getId())
                .replace("<usrcd>", agent.getUserCode());
    }

    private void openPage(Class<?> page) {
        // This screen leaves the stack before the next one starts, and overridePendingTransition
        // right after startActivity applies the slide animation.
        finish();
        startActivity(new Intent(this, page));
        overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
    }

    /** The validated agent's record in AppUtils.detaillist; null (with a message) when there is none. */
    private ModelAEPSonboarduser agent() {
        // Both the saved mobile and the saved user code must match. detaillist is a shared static
        // list, so before loadAgents' reply arrives it still holds whatever an earlier load put
        // there.
        String mobile = prefs().getString(AppUtils.AEPSVALIDATE_MOB_PREF, "");
        String usercode = prefs().getString(AppUtils.AEPSUSER_CODE_PREF, "");
        for (ModelAEPSonboarduser agent : AppUtils.detaillist) {
            if (agent.getMobileNumber().equals(mobile) && agent.getUserCode().equals(usercode)) {
                return agent;
            }
        }
        Toast.makeText(this, "Please validate the agent first.", Toast.LENGTH_SHORT).show();
        return null;
    }

    /**
     * One call to the server with the progress dialog up: a GET, or a POST of the pairs when
     * there are any. done() gets the reply as JSON; an empty or non-JSON reply is a toast.
     */
    private abstract class Call extends AsyncTask<Void, Void, String> {
        private final String url;
        private final ArrayList<NameValuePair> pairs;

        Call(String url, ArrayList<NameValuePair> pairs) {
            this.url = url;
            this.pairs = pairs;
        }

        void start() {
            // With the thread pool, a call started from another call's done(), such as loadAgents
            // after verification, does not wait on a serial queue.
            executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        @Override
        protected void onPreExecute() {
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                return pairs == null ? CustomHttpClient.executeHttpGet(url) : CustomHttpClient.executeHttpPost(url, pairs);
            } catch (Exception e) {
                // Any exception becomes "", which onPostExecute shows as the network error toast.
                return "";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();
            JSONObject reply;
            try {
                // Only a JSON object reaches done(). Plain-text replies are shown as they are, an
                // empty one as the network error, and done() is skipped in both cases.
                reply = new JSONObject(result);
            } catch (Exception e) {
                Toast.makeText(AepsDmtValidate.this, result.length() > 0 ? result : "Network Error,Please try again",
                        Toast.LENGTH_SHORT).show();
                return;
            }
            done(reply);
        }

        abstract void done(JSONObject reply);
    }

    /**
     * A missing Status gives "", so it counts as not OK; "TRUE" or "true" count as OK.
     */
    private static boolean ok(JSONObject reply) {
        return reply.optString("Status").equalsIgnoreCase("True");
    }

    /** GetOnboardUserList into AppUtils.detaillist, then the validated agent on the screen. */
    private void loadAgents() {
        new Call(url(AppUtils.AEPS_GetOnboardUserList), null) {
            @Override
            void done(JSONObject reply) {
                // Cleared before the refill, so a reply without a Data array leaves the list
                // empty, and showAgent then shows the prompt.
                AppUtils.detaillist.clear();
                JSONArray rows = reply.optJSONArray("Data");
                // The null check in the loop condition covers a reply with no Data array.
                for (int i = 0; rows != null && i < rows.length(); i++) {
                    JSONObject row = rows.optJSONObject(i);
                    ModelAEPSonboarduser agent = new ModelAEPSonboarduser();
                    agent.setId(row.optString("Id"));
                    agent.setMobileNumber(row.optString("MobileNumber"));
                    agent.setUserCode(row.optString("UserCode"));
                    agent.setName(row.optString("Name"));
                    agent.setServiceStatus(row.optString("ServiceStatus"));
                    AppUtils.detaillist.add(agent);
                }
                showAgent();
            }
        }.start();
    }

    private void showAgent() {
        String mobile = prefs().getString(AppUtils.AEPSVALIDATE_MOB_PREF, "");
        String usercode = prefs().getString(AppUtils.AEPSUSER_CODE_PREF, "");
        // The prompt is set first and replaced only when a match is found. If several entries
        // match, the last one wins.
        txtagent.setText("Validate the agent to use AEPS.");
        for (ModelAEPSonboarduser agent : AppUtils.detaillist) {
            if (agent.getMobileNumber().equals(mobile) && agent.getUserCode().equals(usercode)) {
                txtagent.setText("Agent : " + agent.getName() + " (" + mobile + ")\nUser Code : " + usercode
                        + "\nAEPS Service : " + agent.getServiceStatus());
            }
        }
    }

    /** ValidateAgent sends the agent an OTP; an agent that is not onboarded is offered the onboarding. */
    private void validateAgent() {
        final String mobile = edtagentmobile.getText().toString().trim();
        // Only the length is checked here. For example, "98765 4321" has ten characters and passes
        // this check.
        if (mobile.length() != 10) {
            Toast.makeText(this, "Please enter a valid mobile number.", Toast.LENGTH_SHORT).show();
            return;
        }
        new Call(url(AppUtils.AEPS_ValidateAgent).replace("<mobile_validate>", mobile), null) {
            @Override
            void done(JSONObject reply) {
                // There are three outcomes: an OTP was sent, the agent must be onboarded first, or
                // some other message is shown.
                if (ok(reply)) {
                    otpDialog(mobile, reply.optString("Message"));
                } else if (reply.optString("OnboardRequired").equalsIgnoreCase("True")) {
                    onboardDialog(mobile, reply.optString("Message"));
                } else {
                    infoDialog(reply.optString("Message"));
                }
            }
        }.start();
    }

    /** A dialog of the given layout with its title set and Cancel closing it. */
    private Dialog formDialog(int layout, String title, String okText) {
        final Dialog dialog = new Dialog(this);
        // A window feature must be requested before setContentView, or Dialog throws; the width is
        // set after the content so it applies to the inflated layout.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((TextView) dialog.findViewById(R.id.textViewtitle1)).setText(title);
        ((Button) dialog.findViewById(R.id.BTN_OK1)).setText(okText);
        dialog.findViewById(R.id.BTN_CANCEL1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The dialog is shown before the caller attaches its OK listener. Clicks arrive later on
        // the main thread, so the listener is always in place by then.
        dialog.show();
        return dialog;
    }

    private static String text(Dialog dialog, int id) {
        // The view with this id must be an EditText in the dialog's layout.
        return ((EditText) dialog.findViewById(id)).getText().toString().trim();
    }

    private void otpDialog(final String mobile, String message) {
        final Dialog dialog = formDialog(R.layout.dialog_aeps_otp, message, "Verify");
        dialog.findViewById(R.id.BTN_OK1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String otp = text(dialog, R.id.edtotp);
                // An empty OTP leaves the dialog open so the user can type it.
                if (otp.length() == 0) {
                    Toast.makeText(AepsDmtValidate.this, "Please enter the OTP.", Toast.LENGTH_SHORT).show();
                    return;
                }
                dialog.dismiss();
                new Call(url(AppUtils.AEPS_VerifyAgent).replace("<mobile_validate>", mobile)
                        .replace("<otp>", URLEncoder.encode(otp)), null) {
                    @Override
                    void done(JSONObject reply) {
                        if (ok(reply)) {
                            // The user code comes from the verify reply. Both values are stored
                            // before loadAgents, so its showAgent, and later agent(), find the new
                            // pair.
                            prefs().edit().putString(AppUtils.AEPSVALIDATE_MOB_PREF, mobile)
                                    .putString(AppUtils.AEPSUSER_CODE_PREF, reply.optString("UserCode")).commit();
                            loadAgents();
                        }
                        // The server's message is shown on success and on failure alike.
                        infoDialog(reply.optString("Message"));
                    }
                }.start();
            }
        });
    }

    private void onboardDialog(final String mobile, String message) {
        final Dialog dialog = formDialog(R.layout.dialog_aeps_onboard, message, "Onboard");
        dialog.findViewById(R.id.BTN_OK1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing hides the dialog but keeps its views, so the fields below can still
                // be read.
                dialog.dismiss();
                ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
                pairs.add(new BasicNameValuePair("MobileNo", AppUtils.RECHARGE_REQUEST_MOBILENO));
                pairs.add(new BasicNameValuePair("PinNo", AppUtils.RECHARGE_REQUEST_PIN));
                pairs.add(new BasicNameValuePair("MobileNumber", mobile));
                pairs.add(new BasicNameValuePair("FirstName", text(dialog, R.id.edtfirstname)));
                pairs.add(new BasicNameValuePair("LastName", text(dialog, R.id.edtlastname)));
                pairs.add(new BasicNameValuePair("Email", text(dialog, R.id.edtemail)));
                pairs.add(new BasicNameValuePair("Dob", text(dialog, R.id.edtdob)));
                pairs.add(new BasicNameValuePair("ShopName", text(dialog, R.id.edtshop)));
                pairs.add(new BasicNameValuePair("PanNumber", text(dialog, R.id.edtpan)));
                pairs.add(new BasicNameValuePair("Pincode", text(dialog, R.id.edtpincode)));
                // The non-null pairs make this a POST; no field is checked here, and any checks
                // happen on the server.
                new Call(AppUtils.AEPS_onboardUser, pairs) {
                    @Override
                    void done(JSONObject reply) {
                        infoDialog(reply.optString("Message"));
                    }
                }.start();
            }
        });
    }

    /** ActiveService: AEPS for the agent on its biometric device. */
    private void deviceDialog() {
        final Dialog dialog = formDialog(R.layout.dialog_aeps_device, "Activate AEPS Service", "Activate");
        dialog.findViewById(R.id.BTN_OK1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // agent() runs again at the moment OK is tapped. The model and serial numbers are
                // URL-encoded because they come from free text.
                new Call(agentUrl(AppUtils.AEPS_ActiveService, agent()).replace("<mdlno>", URLEncoder.encode(text(dialog, R.id.edtmodel)))
                        .replace("<dvcno>", URLEncoder.encode(text(dialog, R.id.edtserial))), null) {
                    @Override
                    void done(JSONObject reply) {
                        infoDialog(reply.optString("Message"));
                        // Reloading refreshes the AEPS service status shown in the header.
                        loadAgents();
                    }
                }.start();
            }
        });
    }

    /** ViewSettelmentBank, with the way to add or change it. */
    private void showBank() {
        new Call(agentUrl(AppUtils.AEPS_showbank, agent()), null) {
            @Override
            void done(JSONObject reply) {
                // The bank details come from the Data object. When the call fails or Data is
                // missing, the server's Message is shown instead.
                JSONObject bank = reply.optJSONObject("Data");
                String text = reply.optString("Message");
                if (ok(reply) && bank != null) {
                    text = "Bank : " + bank.optString("BankName") + "\nAccount Number : " + bank.optString("AccountNumber")
                            + "\nIFSC Code : " + bank.optString("IFSC") + "\nAccount Name : " + bank.optString("AccountHolderName");
                }
                // The shared customdialog layout is reused here, with Cancel relabelled Close and
                // OK leading to the bank form.
                final Dialog dialog = formDialog(R.layout.customdialog, "Settlement Bank", "Add / Change");
                ((TextView) dialog.findViewById(R.id.textViewmsg1)).setText(text);
                ((Button) dialog.findViewById(R.id.BTN_CANCEL1)).setText("Close");
                dialog.findViewById(R.id.BTN_OK1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        loadBanks();
                    }
                });
            }
        }.start();
    }

    /** The AEPS bank list (AppUtils.allbanklistaeps), then the settlement bank form. */
    private void loadBanks() {
        new Call(AppUtils.Banklistaeps_DMT.replace("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                .replace("<pinno>", AppUtils.RECHARGE_REQUEST_PIN), null) {
            @Override
            void done(JSONObject reply) {
                // Refilled from scratch on every load, as loadAgents does with detaillist.
                AppUtils.allbanklistaeps.clear();
                JSONArray rows = reply.optJSONArray("Data");
                for (int i = 0; rows != null && i < rows.length(); i++) {
                    BankBean bank = new BankBean();
                    bank.setBank_id(rows.optJSONObject(i).optString("BankId"));
                    bank.setBankName(rows.optJSONObject(i).optString("BankName"));
                    AppUtils.allbanklistaeps.add(bank);
                }
                // The form opens even when the list came back empty. The spinner is then empty,
                // and the position check in bankDialog stops the save.
                bankDialog();
            }
        }.start();
    }

    private void bankDialog() {
        final Dialog dialog = formDialog(R.layout.dialog_aeps_bank, "Add Settlement Bank", "Save");
        List<String> names = new ArrayList<String>();
        for (BankBean bank : AppUtils.allbanklistaeps) {
            names.add(bank.getBankName());
        }
        final Spinner spinbank = (Spinner) dialog.findViewById(R.id.spinbank);
        // Names are added in the order of allbanklistaeps, so a spinner position is also an index
        // into that list.
        spinbank.setAdapter(new ArrayAdapter<String>(this, R.layout.spinner, names));
        dialog.findViewById(R.id.BTN_OK1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = spinbank.getSelectedItemPosition();
                // getSelectedItemPosition returns -1 when the spinner has no items.
                if (position < 0) {
                    Toast.makeText(AepsDmtValidate.this, "Please select a bank.", Toast.LENGTH_SHORT).show();
                    return;
                }
                dialog.dismiss();
                new Call(agentUrl(AppUtils.AEPS_addbank, agent()).replace("<bkid>", AppUtils.allbanklistaeps.get(position).getBank_id())
                        .replace("<ifcd>", URLEncoder.encode(text(dialog, R.id.edtifsc)))
                        .replace("<accno>", URLEncoder.encode(text(dialog, R.id.edtaccount))), null) {
                    @Override
                    void done(JSONObject reply) {
                        infoDialog(reply.optString("Message"));
                    }
                }.start();
            }
        });
    }

    /** AEPS_commslab: {"Data":{"Data":[slabs]}}, shown as MinksActivity shows its commission. */
    private void showCommission() {
        new Call(url(AppUtils.AEPS_commslab), null) {
            @Override
            void done(JSONObject reply) {
                final List<AepsCommissionBean> slabs = new ArrayList<AepsCommissionBean>();
                try {
                    // Data is read as a string and parsed again, as in MinksListActivity, so
                    // either a nested object or JSON text is accepted.
                    JSONArray rows = new JSONArray(new JSONObject(reply.getString("Data")).getString("Data"));
                    for (int i = 0; i < rows.length(); i++) {
                        JSONObject row = rows.getJSONObject(i);
                        AepsCommissionBean slab = new AepsCommissionBean();
                        slab.setMinAmount(row.optString("MinAmount"));
                        slab.setMaxAmount(row.optString("MaxAmount"));
                        slab.setCalculateType(row.optString("CalculateType"));
                        slab.setMdsCreditAmount(row.optString("MdsCreditAmount"));
                        slab.setDistCreditAmount(row.optString("DistCreditAmount"));
                        slab.setDealerCreditAmount(row.optString("DealerCreditAmount"));
                        slabs.add(slab);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Both an empty Data array and a parse failure land here, because slabs stays
                // empty in either case.
                if (slabs.isEmpty()) {
                    infoDialog("AEPS commission is not decided yet. Please contact your Admin for more information.");
                    return;
                }
                Dialog dialog = new Dialog(AepsDmtValidate.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // The contact search layout is reused as a full-screen list dialog, with its
                // search row hidden.
                dialog.setContentView(R.layout.contactsearchh);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                ((TextView) dialog.findViewById(R.id.texttitle110)).setText("AEPS Commission");
                dialog.findViewById(R.id.linlaysearch).setVisibility(View.GONE);
                ((ListView) dialog.findViewById(R.id.ListView01)).setAdapter(new BaseAdapter() {
                    @Override
                    public int getCount() {
                        return slabs.size();
                    }

                    @Override
                    public Object getItem(int position) {
                        return slabs.get(position);
                    }

                    @Override
                    public long getItemId(int position) {
                        return position;
                    }

                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        // Rows are recycled, and every field is set again on each bind.
                        View row = convertView != null ? convertView : LayoutInflater.from(AepsDmtValidate.this)
                                .inflate(R.layout.chargeaepsrow, parent, false);
                        AepsCommissionBean slab = slabs.get(position);
                        ((TextView) row.findViewById(R.id.tv_min)).setText("\u20B9 " + slab.getMinAmount());
                        ((TextView) row.findViewById(R.id.tv_max)).setText("\u20B9 " + slab.getMaxAmount());
                        ((TextView) row.findViewById(R.id.tv_charge)).setText(slab.getCalculateType());
                        ((TextView) row.findViewById(R.id.tv_chmst)).setText(slab.getMdsCreditAmount());
                        ((TextView) row.findViewById(R.id.tv_chdist)).setText(slab.getDistCreditAmount());
                        ((TextView) row.findViewById(R.id.tv_chdealer)).setText(slab.getDealerCreditAmount());
                        return row;
                    }
                });
                dialog.show();
            }
        }.start();
    }

    private void infoDialog(String message) {
        final Dialog dialog = formDialog(R.layout.customdialog, "Info", "OK");
        TextView msg = (TextView) dialog.findViewById(R.id.textViewmsg1);
        msg.setText(message);
        // The ScrollingMovementMethod lets a message longer than the TextView's height scroll
        // instead of being cut off.
        msg.setMovementMethod(new ScrollingMovementMethod());
        dialog.findViewById(R.id.BTN_OK1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
        // Back always returns to the drawer host in a new activity, rather than to whatever sits
        // below this screen in the task.
        startActivity(new Intent(this, NavigationDrawerActivity.class));
        overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
    }
}
