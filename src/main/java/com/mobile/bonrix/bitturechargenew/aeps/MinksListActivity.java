/*
 * Lists Minks AEPS transactions for a date range and lets pending ones be rechecked. onCreate
 * fills both date fields with today in MM-dd-yyyy and loads at once; tapping a field opens a date
 * picker, and submit reloads. Every request goes through Get, an AsyncTask that shows the shared
 * progress dialog and passes non-empty replies to done(). GetTxnList rebuilds transbeanlist and
 * sets a new TransAdapter; GetStatus shows the status message and then reloads the list. Back
 * returns to MinksActivity.
 */
package com.mobile.bonrix.bitturechargenew.aeps;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mobile.bonrix.bitturechargenew.R;
import com.mobile.bonrix.bitturechargenew.model.DMTTransBeanMinks;
import com.mobile.bonrix.bitturechargenew.utils.AppUtils;
import com.mobile.bonrix.bitturechargenew.utils.CustomHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The Minks AEPS transactions between two dates (AppUtils.MINKSTXNLISTDATE_URL), with a status
 * check (AppUtils.MINKSTXNSTATUS_URL) on the pending ones; the AEPS twin of MinksListActivitypayout.
 */
public class MinksListActivity extends Activity {

    /**
     * This one list instance is cleared and refilled by every GetTxnList reply, then handed to a
     * new adapter.
     */
    private final List<DMTTransBeanMinks> transbeanlist = new ArrayList<DMTTransBeanMinks>();
    /**
     * Each Get shows this dialog in onPreExecute and dismisses it in onPostExecute; it is not
     * cancelable, so it blocks input while a request is under way.
     */
    private ProgressDialog progressDialog;
    private EditText et_startdate, et_enddate;
    private ListView lazyList;
    /**
     * Both date pickers share this Calendar, so each picker opens on the last date chosen in
     * either field. Example: pick the 5th for the start, and the end picker also opens on the 5th.
     */
    private final Calendar myCalendar = Calendar.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_minkslist);

        et_startdate = (EditText) findViewById(R.id.et_startdate);
        et_enddate = (EditText) findViewById(R.id.et_enddate);
        lazyList = (ListView) findViewById(R.id.lazyList);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait.....");
        progressDialog.setCancelable(false);

        // Locale.US keeps the digits ASCII whatever the device locale. The picker writes the same
        // pattern, so both fields always hold MM-dd-yyyy text unless it is typed by hand.
        String today = new SimpleDateFormat("MM-dd-yyyy", Locale.US).format(new Date());
        et_startdate.setText(today);
        et_enddate.setText(today);
        et_startdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDate(et_startdate);
            }
        });
        et_enddate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDate(et_enddate);
            }
        });
        ((Button) findViewById(R.id.btn_submit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadList();
            }
        });
        // The first load covers today's date in both fields.
        loadList();
    }

    private void pickDate(final EditText field) {
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // The picker's month is zero-based, as Calendar.set expects, so it passes straight
                // through.
                myCalendar.set(year, month, day);
                field.setText(new SimpleDateFormat("MM-dd-yyyy", Locale.US).format(myCalendar.getTime()));
            }
        }, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void loadList() {
        // The template's <mob>, <pin>, <stdt> and <eddt> placeholders are filled in turn. The date
        // text is URL-encoded; MM-dd-yyyy text has only digits and dashes, which encode unchanged.
        String url = AppUtils.MINKSTXNLISTDATE_URL.replace("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                .replace("<pin>", AppUtils.RECHARGE_REQUEST_PIN)
                .replace("<stdt>", URLEncoder.encode(et_startdate.getText().toString().trim()))
                .replace("<eddt>", URLEncoder.encode(et_enddate.getText().toString().trim()));
        // The thread pool lets a status check and the reload that follows it run without queuing
        // behind each other on AsyncTask's default serial executor.
        new GetTxnList().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }

    /** GETs a URL with the progress dialog up; "" on a network error. */
    private abstract class Get extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                return CustomHttpClient.executeHttpGet(params[0]);
            } catch (Exception e) {
                // Any exception, including a network failure, becomes "", which onPostExecute
                // treats as a network error.
                return "";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();
            // An empty reply shows a toast and skips done(), so the list on screen stays as it
            // was.
            if (result.length() <= 0) {
                Toast.makeText(MinksListActivity.this, "Network Error,Please try again", Toast.LENGTH_SHORT).show();
            } else {
                done(result);
            }
        }

        abstract void done(String result);
    }

    /** Reply: {"Data":{"Data":[rows]}}, each row holding every field of DMTTransBeanMinks. */
    private class GetTxnList extends Get {
        @Override
        void done(String result) {
            // Clearing before the parse means a failed parse leaves an empty list and the "not
            // available" toast, not the previous rows.
            transbeanlist.clear();
            try {
                // Data is read with getString and parsed again. That works whether the server
                // sends Data as a nested object (getString returns its JSON text) or as a JSON
                // string.
                JSONArray rows = new JSONArray(new JSONObject(new JSONObject(result).getString("Data")).getString("Data"));
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    DMTTransBeanMinks bean = new DMTTransBeanMinks();
                    // getString throws on a missing field, which ends the loop. Rows added before
                    // the failing row are kept; that row and every row after it are lost.
                    bean.setId(row.getString("Id"));
                    bean.setIpayId(row.getString("IpayId"));
                    bean.setOprId(row.getString("OprId"));
                    bean.setMobileNo(row.getString("MobileNo"));
                    bean.setBankName(row.getString("BankName"));
                    bean.setClosingBal(row.getString("ClosingBal"));
                    bean.setCreatedDate(row.getString("CreatedDate"));
                    bean.setAmount(row.getString("Amount"));
                    bean.setStatus(row.getString("Status"));
                    bean.setCreatedBy(row.getString("CreatedBy"));
                    bean.setDealerComission(row.getString("DealerComission"));
                    bean.setResMsg(row.getString("ResMsg"));
                    transbeanlist.add(bean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (transbeanlist.size() <= 0) {
                Toast.makeText(MinksListActivity.this, "Transaction Data Not Available.", Toast.LENGTH_LONG).show();
            }
            // A new adapter is set even when the list is empty, so an empty result clears the rows
            // on screen.
            lazyList.setAdapter(new TransAdapter(MinksListActivity.this, transbeanlist));
        }
    }

    /** Reply: {"Data":{"Message":"..."}}; the list is loaded again after it. */
    private class GetStatus extends Get {
        @Override
        void done(String result) {
            String message = result;
            try {
                // When the reply lacks the Data/Message shape, the raw reply text is shown
                // instead.
                message = new JSONObject(new JSONObject(result).getString("Data")).getString("Message");
            } catch (Exception e) {
                e.printStackTrace();
            }
            Toast.makeText(MinksListActivity.this, message, Toast.LENGTH_LONG).show();
            // The reload makes a row whose status changed show its new state and hide its check
            // button.
            loadList();
        }
    }

    public class TransAdapter extends BaseAdapter {
        private final List<DMTTransBeanMinks> items;
        private final LayoutInflater inflater;

        public TransAdapter(Context context, List<DMTTransBeanMinks> items) {
            this.items = items;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so every view below is set on each bind.
            View row = convertView != null ? convertView : inflater.inflate(R.layout.minkslistrow, parent, false);
            final DMTTransBeanMinks bean = items.get(position);
            String date = bean.getCreatedDate();
            try {
                // The digits between the last "(" and the last ")" of CreatedDate are read as
                // epoch milliseconds and shown in the device's default locale and time zone. When
                // there are no brackets, substring(0, -1) throws, and the raw text is shown.
                date = new SimpleDateFormat("dd MMM yyyy HH:mm:ss").format(new Date(Long.parseLong(
                        date.substring(date.lastIndexOf("(") + 1, date.lastIndexOf(")")))));
            } catch (Exception e) {
                e.printStackTrace();
            }
            ((TextView) row.findViewById(R.id.tv_date)).setText(date);
            ((TextView) row.findViewById(R.id.tv_txnid)).setText(bean.getIpayId() + "  " + bean.getBankName());
            ((TextView) row.findViewById(R.id.tv_amount)).setText("\u20B9 " + bean.getAmount());
            ((TextView) row.findViewById(R.id.tv_status)).setText(bean.getStatus());
            ((TextView) row.findViewById(R.id.tv_detail)).setText("RRN : " + bean.getOprId() + "\nCommission : "
                    + bean.getDealerComission() + ", Closing : " + bean.getClosingBal() + "\n" + bean.getResMsg());
            Button status = (Button) row.findViewById(R.id.btn_checkstatus);
            // Visibility is set on every bind. A recycled row that once held a pending transaction
            // would otherwise keep its button.
            status.setVisibility(bean.getStatus().equalsIgnoreCase("Pending") ? View.VISIBLE : View.GONE);
            // A new listener is attached on each bind, so it always captures the bean of the row
            // now shown.
            status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = AppUtils.MINKSTXNSTATUS_URL.replace("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                            .replace("<pin>", AppUtils.RECHARGE_REQUEST_PIN)
                            .replace("<txnid>", URLEncoder.encode(bean.getIpayId()));
                    // Shows the message from GetStatus and then reloads the list.
                    new GetStatus().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
                }
            });
            return row;
        }
    }

    @Override
    public void onBackPressed() {
        // Finishing and then starting MinksActivity makes back go there instead of to whatever
        // screen sits below in the task.
        finish();
        startActivity(new Intent(this, MinksActivity.class));
    }
}
