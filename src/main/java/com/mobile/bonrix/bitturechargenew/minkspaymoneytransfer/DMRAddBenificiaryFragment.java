/*
 * Collects a new beneficiary's details and registers them with an AddBeneficiary web endpoint
 * through one HTTP GET. The fields are sender mobile, bank, first and last name, beneficiary
 * mobile, account number and an optional IFSC. The bank choices come from the static
 * AppUtils.allbanklist, which DownloadBanksbb fills once and the spinner, the search dialog and
 * the submit step all index. Choosing a bank shows or hides the IFSC row from that bank's flag.
 * Submitting validates the input in order, sends the request on a worker thread and handles the
 * reply on the main thread. On success this page is replaced by DMRBenificiaryListFragment.
 */
package com.mobile.bonrix.bitturechargenew.minkspaymoneytransfer;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.mobile.bonrix.bitturechargenew.R;
import com.mobile.bonrix.bitturechargenew.adapter.BankAdapter1;
import com.mobile.bonrix.bitturechargenew.model.BankBean;
import com.mobile.bonrix.bitturechargenew.utils.AppUtils;
import com.mobile.bonrix.bitturechargenew.utils.AppUtilsCommon;
import com.mobile.bonrix.bitturechargenew.utils.CustomHttpClient;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the click listener for the back icon, the bank search icon and the submit button. The
 * view fields are assigned in initComponent, so they stay null until onCreateView has run.
 */
public class DMRAddBenificiaryFragment extends Fragment implements View.OnClickListener {
    private String TAG = "DMRBenificiaryListFragment";
    View view;
    Toolbar toolbar;
    ImageView ivicon;
    private EditText dmtedtmobilenoaddbb;
    private EditText dmtedtaccnobb;
    private EditText dmtedtaccnamebbfirstlast;
    private EditText dmtedtaccnamebblast;
    private Spinner dmtspinbankbb;
    private EditText dmtedtifscbby;
    private EditText  dmtedtmobilenoaddbbcust;
    private ImageView imagesearchspinnerbb;
    BankAdapter1 adapter;
    /**
     * Taken from the chosen bank when submit is pressed, then placed in the request URL as
     * beneBankId.
     */
    String Bankid;
    private Button dmtbtnsubmitaddbb;
    private LinearLayout lineifsc;
    /**
     * The submit path declares a local dialog with the same name, and that local dialog is the one
     * it dismisses.
     */
    Dialog progressDialog;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        view = inflater.inflate(R.layout.fragment_addben, container, false);
        initComponent();
        return view;
    }

    /**
     * Binds every view and prefills the sender mobile from the "valimob" preference, which is
     * empty if unset. The spinner is then bound to the shared bank list if one exists, or a
     * download is started.
     */
    private void initComponent() {
        final SharedPreferences sharedPrefenceUserLogin = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String str_valimob=sharedPrefenceUserLogin.getString("valimob","");
        ivicon = (ImageView) view.findViewById(R.id.ivicon);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        dmtedtmobilenoaddbb=(EditText)view.findViewById(R.id.dmtedtmobilenoaddbb);
        dmtedtaccnobb=(EditText)view.findViewById(R.id.dmtedtaccnobb);
        dmtedtaccnamebbfirstlast=(EditText)view.findViewById(R.id.dmtedtaccnamebbfirstlast);
        dmtedtaccnamebblast=(EditText)view.findViewById(R.id.dmtedtaccnamebblast);
        dmtspinbankbb=(Spinner) view.findViewById(R.id.dmtspinbankbb);
        imagesearchspinnerbb=(ImageView) view.findViewById(R.id.imagesearchspinnerbb);
        dmtedtifscbby=(EditText) view.findViewById(R.id.dmtedtifscbb);
        dmtedtmobilenoaddbbcust=(EditText) view.findViewById(R.id.dmtedtmobilenoaddbbcust);
        dmtbtnsubmitaddbb=(Button) view.findViewById(R.id.dmtbtnsubmitaddbb);
        lineifsc=(LinearLayout)view.findViewById(R.id.lineifsc);
        // Stays hidden until a bank whose flag is "true" is selected, by the spinner listener or
        // the search dialog.
        lineifsc.setVisibility(View.GONE);
        dmtedtmobilenoaddbb.setText(str_valimob);
        ivicon.setOnClickListener(this);
        dmtbtnsubmitaddbb.setOnClickListener(this);
        imagesearchspinnerbb.setOnClickListener(this);

        // The bank list is static, so a list loaded on an earlier visit is reused with no network
        // call. Its index 0 is the "Select Bank" entry added by DownloadBanksbb.
        if(AppUtils.allbanklist.size()>0)
        {
            System.out.println("AppUtils.allbanklist.size()=="+AppUtils.allbanklist.size());
            adapter = new BankAdapter1(getActivity(), R.layout.spinner, AppUtils.allbanklist);
            dmtspinbankbb.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
        else {
            AppUtils.hideKeyBoard(getActivity());
            // The download is asynchronous, so the spinner has no adapter, and no selection, until
            // onPostExecute binds one.
            loadBanks();

        }
        dmtspinbankbb.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The spinner position indexes allbanklist directly; this holds because the
                // spinner's adapter is built over that same list.
                BankBean bb=AppUtils.allbanklist.get(i);
                // The short code holds the bank's ifsc_required value from the download. For
                // example "True" shows the IFSC row, while the placeholder's "" hides it.
                String shortcode=bb.getShortCode().trim();
                dmtspinbankbb.setSelection(i);
                Log.e(TAG, "ifsc22  " + shortcode);
                if(shortcode.equalsIgnoreCase("true"))
                {
                    lineifsc.setVisibility(View.VISIBLE);
                }
                else
                {
                    lineifsc.setVisibility(View.GONE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }
    /**
     * From HONEYCOMB on, execute() runs AsyncTasks one at a time, so the thread pool executor lets
     * this download run alongside other tasks.
     */
    private void loadBanks() {
        DownloadBanksbb dwn = new DownloadBanksbb();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            dwn.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            dwn.execute();
        }
    }
    @Override
    public void onClick(View view) {
        // The three checks compare the clicked view by identity with the fields, so each click
        // matches at most one branch.
        if (view == ivicon) {
            getActivity().finish();
        }
        if(view==imagesearchspinnerbb)
        {
            // The search dialog opens only when banks are loaded; otherwise the tap does nothing.
            if(AppUtils.allbanklist.size()>0)
            {
                // A full-screen, untitled dialog that dims the window behind it.
                final Dialog viewDialogbb11 = new Dialog(getActivity());
                viewDialogbb11.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                viewDialogbb11.requestWindowFeature(Window.FEATURE_NO_TITLE);
                LayoutInflater inflater1 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View v1 = inflater1.inflate(R.layout.contactsearchh, null);
                viewDialogbb11.setContentView(v1);
                viewDialogbb11.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                viewDialogbb11.show();
                ListView listbanks = (ListView) v1.findViewById(R.id.ListView01);
                EditText edt = (EditText) v1.findViewById(R.id.EditText01);
                // The same shared list is passed as both the shown list and the full list.
                // Filtering reads the full list and replaces only the adapter's own shown
                // reference, so allbanklist itself is not changed.
                final BankAdapterlstbb adapterbnkbb = new BankAdapterlstbb(getActivity(), AppUtils.allbanklist, AppUtils.allbanklist, viewDialogbb11);
                listbanks.setAdapter(adapterbnkbb);
                listbanks.setTextFilterEnabled(true);
                adapterbnkbb.notifyDataSetChanged();
                edt.addTextChangedListener(new TextWatcher() {

                    public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                        // Every keystroke starts a filter pass. performFiltering runs off the main
                        // thread and publishResults updates the list on it.
                        adapterbnkbb.getFilter().filter(cs);
                    }

                    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                                  int arg3) {

                    }

                    public void afterTextChanged(Editable arg0) {
                    }
                });
            }
        }
        // The checks run in order, and the first one that fails shows a toast and ends the click.
        if (view == dmtbtnsubmitaddbb) {
            String senderMobileNo = dmtedtmobilenoaddbb.getText().toString().trim();
            String accountnumber = dmtedtaccnobb.getText().toString().trim();
            String accnamefirst = dmtedtaccnamebbfirstlast.getText().toString().trim();
            String accnamelast = dmtedtaccnamebblast.getText().toString().trim();

            final String beneMobileNo =dmtedtmobilenoaddbbcust.getText().toString().trim();
            // The sender number must be exactly 10 characters after trimming; the characters
            // themselves are not checked.
            if (senderMobileNo.length() == 10) {
                final int selectedposition = dmtspinbankbb.getSelectedItemPosition();
                // With no bank list loaded the spinner has no selection (-1).
                if (selectedposition < 0) {
                    Toast.makeText(getActivity(), "Select Bank", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The selected position indexes allbanklist, which matches the spinner because the
                // spinner's adapter wraps that list.
                BankBean bb = AppUtils.allbanklist.get(selectedposition);
                final String Bankname = bb.getBankName().trim();
                Bankid=bb.getBank_id().trim();
                // Choosing the placeholder entry at index 0 ends in the "Select Bank" toast of the
                // else branch.
                if (!Bankname.equalsIgnoreCase("Select Bank"))
                {
                    String beneFirstName=accnamefirst;
                    // Each name needs at least two characters after trimming; for example "A" is
                    // rejected.
                    if(accnamefirst.length()>1)
                    {
                    }
                    else {
                        Toast.makeText(getActivity(),"Invalid Beneficiary First Name.",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String beneLastName=accnamelast;
                    if(accnamelast.length()>1)
                    {
                    }
                    else {
                        Toast.makeText(getActivity(),"Invalid Beneficiary Last Name.",Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The beneficiary mobile must be exactly 10 characters.
                    if(beneMobileNo.length()==10)
                    {

                    }
                    else {
                        Toast.makeText(getActivity(),"Invalid Beneficiary Mobile No.",Toast.LENGTH_SHORT).show();
                        return;
                    }



                    // The account number must be at least 6 characters long.
                    if(accountnumber.length()>5)
                    {
                    }
                    else {
                        Toast.makeText(getActivity(),"Invalid Account Number.",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // a full name in the first-name field is split at its last space
                    if(accnamefirst.contains(" "))
                    {
                        // For example "Ab Cd Ef" gives first name "Ab Cd" and last name "Ef", and
                        // whatever was typed in the last-name field is not sent. Because the text
                        // is trimmed, the last space is never its final character.
                        beneFirstName=accnamefirst.substring(0,accnamefirst.lastIndexOf(" ")).trim();
                        beneLastName=accnamefirst.substring(accnamefirst.lastIndexOf(" "),accnamefirst.length()).trim();
                    }
                    if(beneLastName.length()>0)
                    {
                        beneLastName=beneLastName;
                    }
                    else {
                        beneLastName=accnamefirst;
                    }
                    String iffscper="";
                    String iffscs=dmtedtifscbby.getText().toString().trim();
                    // The IFSC field is read even while its row is hidden. Text of 4 characters or
                    // fewer is sent as an empty beneIFSC.
                    if(iffscs.length()>4)
                    {
                        iffscper=iffscs;
                    }
                    // No placeholder occurs inside another one; for example "<mobileNo>" does not
                    // match inside "<senderMobileNo>". So the order of the replacements below does
                    // not change the result.
                    String popa=("https://recharge-service.example/Recharge/MinksPayMoneyTransfer.asmx/AddBeneficiary?mobileNo=<mobileNo>&pin=<pin>&senderMobileNo=<senderMobileNo>&beneFirstName=<beneFirstName>&beneLastName=<beneLastName>&beneMobileNo=<beneMobileNo>&beneIFSC=<beneIFSC>&beneBankId=<beneBankId>&beneAccountNo=<beneAccountNo>");
                    // User values are URL-encoded, with spaces becoming '+', so "Ab Cd" is sent as
                    // "Ab+Cd". The AppUtils credentials are inserted as they are.
                    String fnlpara=new String (popa).replaceAll("<mobileNo>",AppUtils.RECHARGE_REQUEST_MOBILENO)
                            .replaceAll("<pin>",AppUtils.RECHARGE_REQUEST_PIN)
                            .replaceAll("<senderMobileNo>", URLEncoder.encode(senderMobileNo))
                            .replaceAll("<beneFirstName>",URLEncoder.encode(beneFirstName))
                            .replaceAll("<beneLastName>",URLEncoder.encode(beneLastName))
                            .replaceAll("<beneMobileNo>",URLEncoder.encode(beneMobileNo))
                            .replaceAll("<beneAccountNo>",URLEncoder.encode(accountnumber))
                            .replaceAll("<beneIFSC>",URLEncoder.encode(iffscper))
                            .replaceAll("<beneBankId>",URLEncoder.encode(Bankid));
                    final SharedPreferences sharedPrefenceUserLogin = PreferenceManager.getDefaultSharedPreferences(getActivity());
                        AppUtils.hideKeyBoard(getActivity());
                        try
                        {
                            // The dialog is shown before the request starts and is dismissed only
                            // by the handler below, on both success and failure, while the page is
                            // still there.
                            final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
                            // The GET blocks, so it runs on its own thread; any exception leaves
                            // res empty.
                            Thread thread = new Thread() {
                                // A field of this anonymous thread, so the handler declared in the
                                // same thread can read it after the message arrives.
                                String res="";
                                public void run() {
                                {
                                    try {
                                        res = CustomHttpClient.executeHttpGet(fnlpara);
                                    } catch (Exception e) {
                                        res = "";
                                        e.printStackTrace();
                                    }

                                    System.out.println("res==" + res);
                                }
                                    Message msgObj2;
                                    msgObj2 = Message.obtain();
                                    msgObj2.what = 2;
                                    Bundle b2;
                                    b2 = new Bundle();
                                    b2.putString("text", "done");
                                    msgObj2.setData(b2);
                                    // Sending the message moves the result to the main thread; the
                                    // bundle text is not read by the handler.
                                    grpmessageHandler2.sendMessage(msgObj2);
                        }
                        // This field is initialised when the Thread object is built inside onClick
                        // on the main thread, so the no-argument Handler binds to the main looper
                        // and handleMessage runs there.
                        private Handler grpmessageHandler2 = new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                if (msg.what == 2) {
                                    // A page left by a rotation has lost its activity, and the
                                    // dialog's window went with it.
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    progressDialog.dismiss();

                                    // An empty res, whether from a failed request or a blank
                                    // reply, leads to the generic error toast.
                                    if (res != null && res.length() > 0)
                                    {

                                        String message = "";
                                        try
                                        {
                                            // The reply must be an object with a "Message" string
                                            // and a "Data" object that holds "Status" and
                                            // "Message". The outer message is kept so a later
                                            // parse failure can still show it.
                                            JSONObject jobj = new JSONObject(res);
                                            message = jobj.getString("Message").trim();

                                            JSONObject jobjdta = jobj.getJSONObject("Data");
                                            String Statusaddben = jobjdta.getString("Status");
                                            String messageaddben = jobjdta.getString("Message");


                                            // The comparison ignores case, so "true" and "TRUE"
                                            // both count as success.
                                            if (Statusaddben.equalsIgnoreCase("True")) {
                                                Toast.makeText(getActivity(), messageaddben, Toast.LENGTH_LONG).show();
                                                try
                                                {
                                                    AppUtils.hideKeyBoard(getActivity());
                                                    // Replaces this page with the beneficiary list in
                                                    // rootLayout.
                                                    replaceFragment(new DMRBenificiaryListFragment(), R.id.rootLayout, DMRBenificiaryListFragment.class.getName());
                                                }
                                                catch (Exception e)
                                                {
                                                    e.printStackTrace();
                                                    Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                                                }
                                            }
                                            else
                                            {
                                                Toast.makeText(getActivity(), messageaddben, Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                        catch (Exception e)
                                        {
                                            // If parsing fails before the outer message is read,
                                            // this toast shows an empty text.
                                            Toast.makeText(getActivity(), ""+message, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                    else
                                    {
                                        Toast.makeText(getActivity(), "Error to get response.", Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                        };
                    };
                    thread.start();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                    }
                }
                else
                {
                    Toast.makeText(getActivity(), "Select Bank", Toast.LENGTH_SHORT).show();
                }
            }
            else
            {
                Toast.makeText(getActivity(), "Invalid Mobile No.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    //----------------------------------

    public class BankAdapterlstbb extends BaseAdapter {
        private Context context;
        private List<BankBean> translst11, translst1122;
        private LayoutInflater inflater;
        private Filter fRecords;
        /**
         * One holder field is reused; each getView call rebinds it from a new or recycled row's
         * tag.
         */
        private ViewHolder holder;
        private Dialog viewDialog11;
        public BankAdapterlstbb(Context context1, List<BankBean> translst, List<BankBean> lsttotalrecrds, Dialog viewDialog) {
            context = context1;
            translst11 = translst;
            translst1122 = lsttotalrecrds;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            viewDialog11 = viewDialog;
        }

        @Override
        public int getCount() {

            // The count follows the filtered list, so it shrinks as the search text narrows.
            return translst11.size();

        }

        @Override
        public Object getItem(int position) {

            // Returns the position itself, not the bank bean.
            return position;

        }

        @Override
        public long getItemId(int position) {

            return position;

        }

        public View getView(int position, View convertView, ViewGroup parent) {

            View vi = convertView;
            if (convertView == null) {
                // Only a new row is inflated and tagged with a holder; recycled rows reuse the
                // holder stored in their tag.
                vi = inflater.inflate(R.layout.spinnertitle, parent, false);
                holder = new ViewHolder();
                holder.row00 = (TextView) vi.findViewById(R.id.spinnerTargetttl);

                vi.setTag(holder);
            } else {
                holder = (ViewHolder) vi.getTag();
            }
            final BankBean bb =translst11.get(position);
            final String Emailid = bb.getBankName();

            holder.row00.setText(Emailid);
            // The listener sits on the row's text view rather than on the ListView item, so a tap
            // on the text selects the bank.
            holder.row00.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A filtered row's position differs from its spinner position, so the bank is
                    // found again by name in the full list. For example, if filtering leaves one
                    // row at position 0 whose bank sits at index 7, the loop selects index 7. If
                    // names repeat, every match runs and the last one wins.
                    String selemail = bb.getBankName();

                    for (int i = 0; i < AppUtils.allbanklist.size(); i++) {
                     BankBean bb= AppUtils.allbanklist.get(i);
                     String Bankname       =   bb.getBankName();
                     String shortcode       =   bb.getShortCode().trim();
                           if(Bankname.equalsIgnoreCase(selemail))
                        {
                            viewDialog11.dismiss();
                            dmtspinbankbb.setSelection(i);
                            // Sets the IFSC row the same way the spinner listener does for that
                            // bank.
                            if(shortcode.equalsIgnoreCase("true"))
                            {
                                lineifsc.setVisibility(View.VISIBLE);
                            }
                            else
                            {
                                lineifsc.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            });

            return vi;
        }
        /**
         * Created on first use and reused for every later keystroke on this adapter.
         */
        public Filter getFilter() {
            if (fRecords == null) {
                fRecords = new RecordFilter();
            }
            return fRecords;
        }

        private class RecordFilter extends Filter {
            /**
             * Notify about filtered list to ui
             */
            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {

                // Both branches do the same thing: show the result list and refresh. An empty
                // result shows an empty list.
                if (results.count == 0) {
                    System.out.println("if results.count == 0");
                    translst11 = (List<BankBean>) results.values;
                    notifyDataSetChanged();
                }
                else
                {
                    System.out.println("else results.count == 0");
                    translst11 = (List<BankBean>) results.values;
                    notifyDataSetChanged();
                }

            }

            /**
             * Filtering will be done here based on search pattern
             */
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                System.out.println("filter text====" + constraint);
                // A null or empty constraint restores the full list. Otherwise names are matched
                // as upper-case substrings, so "sb" keeps every bank whose name contains "SB".
                if (constraint != null && constraint.length() != 0) {
                    List<BankBean> filterList = new ArrayList<BankBean>();

                    for (BankBean device : translst1122) {

                        if (device.getBankName().toUpperCase().contains(constraint.toString().toUpperCase())) {
                            filterList.add(device);
                        }
                    }

                    results.values = filterList;
                    results.count = filterList.size();

                }

                else {
                    System.out.println("---------No need for filter--------");
                    results.values = translst1122;
                    results.count = translst1122.size();
                }
                return results;
            }

        }

        public class ViewHolder {
            public TextView row00;

        }
    }

    //----------------------------------




    public class DownloadBanksbb extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... ars0) {
            String response = "";
            String popa = ("https://recharge-service.example/Recharge/MinksPayMoneyTransfer.asmx/BankList?mobileNo=<mobileNo>&pin=<pin>");
            try {
                String fnlpara = new String(popa).replaceAll("<pin>", AppUtils.RECHARGE_REQUEST_PIN)
                        .replaceAll("<mobileNo>", AppUtils.RECHARGE_REQUEST_MOBILENO);
                response = CustomHttpClient.executeHttpGet(fnlpara).toString();
            } catch (Exception e) {
                response = "";
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String res) {
            // The response is wrapped in brackets so a single JSON object parses as a one-element
            // array. The wrapped string is never empty, so an empty response parses to "[]",
            // leaves Status empty and ends in the "Error to get response." toast below.
            res = ("[" + res + "]");
            String Status = "";
            String message = "";
            String Data = "";
            if (res != null && res.length() > 0)
            {
                try {
                    JSONArray jsonResp1 = new JSONArray(res);
                    // When the array has several objects, the values kept are those of the last
                    // one.
                    for (int i = 0; i < jsonResp1.length(); i++) {
                        JSONObject jobj = jsonResp1.getJSONObject(i);
                        Status = jobj.getString("Status").trim();
                        message = jobj.getString("Message").trim();
                        // "Data" is read as a string here and parsed as an array further down.
                        Data = jobj.getString("Data").trim();
                    }
                } catch (Exception e) {
                    // A parse failure shows the raw wrapped response and clears Status, so no
                    // banks are loaded.
                    Toast.makeText(getActivity(), "Error!!! " + res, Toast.LENGTH_LONG).show();
                    Status = "";
                }

            }
            else {
                Toast.makeText(getActivity(), "Error to get response.", Toast.LENGTH_LONG).show();
            }
            if (Status.equalsIgnoreCase("True"))
            {
                try
                {
                    // The shared list is rebuilt from scratch with the placeholder at index 0, so
                    // server banks start at index 1.
                    AppUtils.allbanklist.clear();
                    BankBean bb=new BankBean();
                    bb.setBankName("Select Bank");
                    bb.setShortCode("");
                    AppUtils.allbanklist.add(bb);
                    // Each item needs "bank_name", "ifsc_required" and "bank_id". A missing key
                    // stops the loop and keeps the banks added before it.
                    JSONArray jsonResp = new JSONArray(Data);
                    for (int i = 0; i < jsonResp.length(); i++) {
                        JSONObject jobj = jsonResp.getJSONObject(i);
                        BankBean bb1=new BankBean();
                        String bankname                  =jobj.getString("bank_name").trim();
                        String ifscrequired                  =jobj.getString("ifsc_required").trim();
                        String bankid                   =jobj.getString("bank_id").trim();
                        bb1.setBankName(bankname);
                        bb1.setShortCode(ifscrequired);
                        bb1.setBank_id(bankid);
                        AppUtils.allbanklist.add(bb1);
                    }
                }
                catch (Exception e)
                {
                    Toast.makeText(getActivity(),e.getMessage(), Toast.LENGTH_LONG).show();
                }
                // The placeholder guarantees at least one entry, so this branch always binds the
                // spinner.
                if(AppUtils.allbanklist.size()>0)
                {
                    adapter = new BankAdapter1(getActivity(), R.layout.spinner, AppUtils.allbanklist);
                    dmtspinbankbb.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            } else {
                // "False" shows the server's own message; any other status value shows the generic
                // error.
                if (Status.equalsIgnoreCase("False")) {
                    Toast.makeText(getActivity(), "" + message, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getActivity(), "Error to get response.", Toast.LENGTH_LONG).show();
                }

            }
        }

    }
    /**
     * Replaces whatever is in the container without adding to the back stack, so Back does not
     * return to this page.
     */
    public void replaceFragment(Fragment fragment, int rootLayout, String name) {
        FragmentManager manager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(rootLayout, fragment);
        transaction.commit();
    }
}
