/*
 * Builds the home screen: onCreateView reads the user type and name from default shared
 * preferences, picks one of four parallel label/icon array pairs for the menu grid, and starts the
 * background requests. The balance task always chains a news task when it finishes; the news task
 * stores its text under "newmsg" so the next creation shows it at once. Banners live in the static
 * AppUtils.bannerlist and are fetched only when that list is empty. Grid clicks dispatch on the
 * label text to BaseNavigationActivity pages, local dialogs or status-check tasks whose JSON
 * replies decide what opens next. Every request builds a GET URL from
 * AppUtils.RECHARGE_REQUEST_MOBILENO and AppUtils.RECHARGE_REQUEST_PIN.
 */
package com.mobile.bonrix.bitturechargenew.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.mobile.bonrix.bitturechargenew.R;
import com.mobile.bonrix.bitturechargenew.activity.BaseNavigationActivity;
import com.mobile.bonrix.bitturechargenew.adapter.MenuArrayAdapter;
import com.mobile.bonrix.bitturechargenew.ekoaeps.AepsDmtValidate;
import com.mobile.bonrix.bitturechargenew.model.BannerBean;
import com.mobile.bonrix.bitturechargenew.utils.AppUtils;
import com.mobile.bonrix.bitturechargenew.utils.AppUtilsCommon;
import com.mobile.bonrix.bitturechargenew.utils.CustomHttpClient;
import com.smarteist.autoimageslider.SliderView;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment {

    /**
     * balance_url is built in onCreateView and read by GetBalanceDetails on a worker thread.
     * status and Balance are overwritten by each balance reply and are only logged and displayed.
     */
    private String TAG = "HomeFragment", balance_url, status, Balance;
    Context conthome;
    private String userName;

    FrameLayout coordinatorLayout;

    /**
     * Inline spinner shown only while GetBalanceDetails runs, unlike the modal progressDialog that
     * the status tasks use.
     */
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.tv_rs)
    TextView tv_rs;

    @BindView(R.id.tv_welcome)
    TextView tv_welcome;

    @BindView(R.id.username)
    TextView username;

    @BindView(R.id.iv_whatsapp)
    ImageView iv_whatsapp;

    @BindView(R.id.iv_call)
    ImageView iv_call;

    @BindView(R.id.grid_home)
    GridView gridHome;

    @BindView(R.id.news)
    TextView news;

    /**
     * menuItems and mThumbIdsfinal are parallel arrays. MyAdapter and the grid click listener both
     * index them by grid position, so they must always be assigned together from one matching pair
     * of equal length. Both stay empty until onCreateView picks a pair.
     */
    private String menuItems[] = {};
    private int[] mThumbIdsfinal = {};
    /**
     * Dealer menu: 28 icons paired index by index with the 28 labels in Name. Every label must
     * match a string in the click listener, ignoring case, or the tap falls through to the
     * "Comming Soon..." toast; "Electricity  Bills" has two spaces on both sides.
     */
    private int Images[] = {R.drawable.recharge, R.drawable.dish, R.drawable.bill, R.drawable.gpay, R.drawable.finnace,
            R.drawable.upi_icon, R.drawable.payment, R.drawable.wallet, R.drawable.money, R.drawable.aeps,
            R.drawable.serch, R.drawable.reports,
            R.drawable.bank, R.drawable.offfers, R.drawable.complaint, R.drawable.changepin, R.drawable.about,
            R.drawable.commission, R.drawable.calenderdate, R.drawable.user, R.drawable.sharelast, R.drawable.busbooking, R.drawable.hotelbooking, R.drawable.flightbooking,
            R.drawable.trainbooking, R.drawable.moviebooking, R.drawable.mobile, R.drawable.dish};

    /**
     * Labels for the Dealer grid. Entries with no branch in the click listener, such as "ST Bus
     * Booking" or "Hotel Booking", only show the fallback toast.
     */
    private String Name[] = {"Recharge", "DTH", "Electricity  Bills", "GPlay Voucher", "Utility EMI", "UPI Load Wallet", "Payment", "Load Wallet", "Money Transfer", "AEPS",
            "Search Number", "Report", "Bank", "Offers",
            "Complaint", "Change Pin", "About Us", "Cashback", "DateWise Commission", "My Profile", "Share App", "ST Bus Booking", "Hotel Booking",
            "Flight Booking", "IRCTC Booking", "Movie Booking", "Mobile Tollfree", "DTH Tollfree"};

    /**
     * FOS menu: 12 icons matching the 12 labels in Name1. Only this menu has "Child FOS", which
     * opens openChildListFOS.
     */
    private int Images1[] = {R.drawable.payment, R.drawable.wallet, R.drawable.benelist, R.drawable.reports, R.drawable.adduser,
            R.drawable.bank, R.drawable.changepin, R.drawable.about, R.drawable.commission,
            R.drawable.calenderdate, R.drawable.user, R.drawable.sharelast};

    /**
     * Labels for the FOS grid, kept in the same order as Images1.
     */
    private String Name1[] = {"Payment", "Load Wallet", "Child FOS", "Report", "Create Downline", "Bank", "Change Pin",
            "About Us", "Cashback", "DateWise Commission", "My Profile", "Share App"};

    /**
     * Default menu for any user type other than FOS, Dealer, Distributor or MasterDistributor,
     * including an empty type: 26 icons matching the 26 labels in Name2. It uses "Search Mobile"
     * where the Dealer menu uses "Search Number"; both open openSearchNumber.
     */
    private int Images2[] = {R.drawable.recharge, R.drawable.bill, R.drawable.gpay, R.drawable.finnace, R.drawable.serch, R.drawable.payment, R.drawable.wallet
            , R.drawable.reports, R.drawable.adduser, R.drawable.money, R.drawable.bank,
            R.drawable.offer, R.drawable.complaint, R.drawable.changepin, R.drawable.about,
            R.drawable.commission, R.drawable.calenderdate, R.drawable.user, R.drawable.sharelast, R.drawable.busbooking, R.drawable.hotelbooking, R.drawable.flightbooking, R.drawable.trainbooking, R.drawable.moviebooking, R.drawable.mobile, R.drawable.dish};
    /**
     * Labels for the default grid, kept in the same order as Images2.
     */
    private String Name2[] = {"Recharge", "Electricity  Bills", "GPlay Voucher", "Utility EMI", "Search Mobile", "Payment", "Load Wallet",
            "Report", "Create Downline", "Money Transfer", "Bank", "Offers", "Complaint", "Change Pin",
            "About Us", "Cashback", "DateWise Commission", "My Profile", "Share App", "ST Bus Booking", "Hotel Booking", "Flight Booking", "IRCTC Booking", "Movie Booking", "Mobile Tollfree", "DTH Tollfree"};

    /**
     * Distributor and MasterDistributor menu: 16 icons matching the 16 labels in Name3. "Child"
     * here opens openChildList, a different page from the FOS "Child FOS" entry.
     */
    private int Images3[] = {R.drawable.upi_icon, R.drawable.serch, R.drawable.benelist, R.drawable.payment, R.drawable.wallet
            , R.drawable.reports, R.drawable.adduser, R.drawable.bank, R.drawable.offer, R.drawable.complaint, R.drawable.changepin, R.drawable.about,
            R.drawable.commission, R.drawable.calenderdate, R.drawable.user, R.drawable.sharelast};

    /**
     * Labels for the distributor grid, kept in the same order as Images3.
     */
    private String Name3[] = {"UPI Load Wallet", "Search Mobile", "Child", "Payment", "Load Wallet",
            "Report", "Create Downline", "Bank", "Offers", "Complaint", "Change Pin", "About Us",
            "Cashback", "DateWise Commission", "My Profile", "Share App"};

    /**
     * Read once in onCreateView. GetMinkStatusDMR and GetMinkStatus read it again later to choose
     * between the activation flow and opening a page for "dealer" or "user" accounts.
     */
    String usertype;
    /**
     * One modal dialog shared by the six status and activation tasks. Each task shows it in
     * onPreExecute and dismisses it in onPostExecute.
     */
    private ProgressDialog progressDialog;
    private SliderView sliderView;
    /**
     * Copy of the login mobile number, only logged here.
     */
    String mobNo = "";
    /**
     * Holds the electricity state-picker dialog; each call to utilityMethodeleState replaces it
     * with a new one.
     */
    private Dialog viewDialogrHome;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Must run before any use of the @BindView fields below, or they are still null.
        ButterKnife.bind(this, view);

        conthome = getActivity();
        AppUtils.position = 2;
        Log.e(TAG, "position : " + AppUtils.position);

        coordinatorLayout = (FrameLayout) view.findViewById(R.id.frame1);

        // Not cancelable, so the user cannot dismiss it with back while a status check is still
        // running.
        progressDialog = new ProgressDialog(conthome);
        progressDialog.setMessage("Please wait.....");
        progressDialog.setCancelable(false);

        sliderView = view.findViewById(R.id.banner_slider1);


        // User type and name are trimmed, so stored trailing spaces do not break the
        // equalsIgnoreCase menu selection below.
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getActivity());
        usertype = settings.getString("", "").trim();
        userName = settings.getString("un_name", "").trim();

        // Header shows both values upper-cased, e.g. type "Dealer" and name "shop" give "DEALER,
        // SHOP".
        username.setText(usertype.toUpperCase() + ", " + userName.toUpperCase());

        // Mobile number and PIN are concatenated into the query string exactly as stored.
        balance_url = "https://portal.example/ReCharge/AndroidApi.asmx/Balance?MobileNo=" + AppUtils.RECHARGE_REQUEST_MOBILENO + "&PinNo=" + AppUtils.RECHARGE_REQUEST_PIN;

        Log.e(TAG, "------>usertypehome" + "   " + "" + usertype);
        Log.e(TAG, "------>" + "user type :   " + "");

        mobNo = AppUtils.RECHARGE_REQUEST_MOBILENO;

        Log.e(TAG, "HOMESCREEN==>MOBILE NO: " + mobNo);


        // "newmsg" holds the last news text saved by GetNewsDetails, so the ticker shows it before
        // any request returns. On first run it is empty and the ticker shows only spacing until
        // the news arrives.
        String unewss = settings.getString("newmsg", "");
        Log.e(TAG, "HOMESCREEN==>unewss: " + unewss);

        // A marquee scrolls only while its TextView is selected and single-line. With MARQUEE
        // ellipsizing and a repeat limit of -1 (repeat forever), the text scrolls continuously.
        news.setSelected(true);
        news.setSingleLine(true);
        news.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        news.setMarqueeRepeatLimit(-1);
        news.setHorizontallyScrolling(true);
        news.setFocusableInTouchMode(true);

        // The message is repeated four times with wide gaps, so the scrolling strip stays filled
        // rather than showing a long blank stretch between passes.
        news.setText(unewss+"                             "+unewss+"                             "+unewss+"                             "+unewss);

        // Chooses the menu pair by user type, ignoring case: "fos" gets Name1 (12 items), "dealer"
        // gets Name (28), "distributor" or "masterdistributor" gets Name3 (16), and anything else
        // gets Name2 (26). A new adapter is set after each assignment so the grid reads the chosen
        // arrays.
        if (usertype.equalsIgnoreCase("FOS")) {

            menuItems = Name1;
            mThumbIdsfinal = Images1;

            gridHome.setAdapter(new MyAdapter(getActivity()));
        } else if (usertype.equalsIgnoreCase("Dealer")) {

            menuItems = Name;
            mThumbIdsfinal = Images;

            gridHome.setAdapter(new MyAdapter(getActivity()));
        } else {

            if (usertype.equalsIgnoreCase("Distributor") || usertype.equalsIgnoreCase("MasterDistributor")) {
                menuItems = Name3;
                mThumbIdsfinal = Images3;

                gridHome.setAdapter(new MyAdapter(getActivity()));
            } else {
                menuItems = Name2;
                mThumbIdsfinal = Images2;

                gridHome.setAdapter(new MyAdapter(getActivity()));
            }
        }

        // Runs on the thread pool rather than the default serial executor, so it does not wait
        // behind other tasks. Its onPostExecute starts GetNewsDetails, so news is always requested
        // after the balance request finishes.
        GetBalanceDetails balance_details = new GetBalanceDetails();
        balance_details.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        try {
            // bannerlist is static in AppUtils, so it outlives this view. When it already holds
            // items the slider is set up at once; otherwise GetBannerDetails fetches the list and
            // sets up the slider itself when done.
            if (AppUtils.bannerlist.size() > 0) {
                try {
                    SliderAdapterExample sliderAdapter = new SliderAdapterExample(getActivity());
                    sliderView.setSliderAdapter(sliderAdapter);
                    sliderView.startAutoCycle();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    GetBannerDetails getProducts = new GetBannerDetails();

                    // executeOnExecutor exists only from API 11; older devices fall back to the
                    // serial execute().
                    if (android.os.Build.VERSION.SDK_INT >= 11) {
                        getProducts.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        getProducts.execute();
                    }
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Opens a chat link with a prefilled "hi" through ACTION_VIEW. replaceAll reads "<msg>" as
        // a regex, which matches the literal text because angle brackets are not special. Any
        // failure, such as no app to handle the intent, is caught and printed.
        iv_whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String url = "https://api.whatsapp.com/send?phone=919000000000&text=<msg>";
                    // The one-argument URLEncoder.encode uses the platform default charset; "hi"
                    // is unchanged by encoding.
                    url = url.replaceAll("<msg>", URLEncoder.encode("hi"));
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // ACTION_DIAL opens the dialer with the number filled in but does not place the call, so
        // no call permission is needed.
        iv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:9000000000"));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Dispatches on the label at the tapped position, not on the position, so one label works
        // in all four menus. For example "Payment" sits at index 6 in Name, 0 in Name1, 5 in Name2
        // and 3 in Name3, and every one of these opens openPaymentPage.
        gridHome.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The position is always within menuItems, because the adapter's count is
                // menuItems.length.
                String selmenunm = menuItems[position];

                Log.e(TAG, "selmenunm   " + selmenunm);

                if (selmenunm.equalsIgnoreCase("Recharge")) {
                    ((BaseNavigationActivity) getActivity()).openRechargePage();
                } else if (selmenunm.equalsIgnoreCase("DTH")) {
                    ((BaseNavigationActivity) getActivity()).openDthBooking1();
                } else if (selmenunm.equalsIgnoreCase("GPlay Voucher")) {
                    ((BaseNavigationActivity) getActivity()).openGplayVoucher();
                } else if (selmenunm.equalsIgnoreCase("Utility EMI")) {
                    ((BaseNavigationActivity) getActivity()).openemiutility();
                } else if (selmenunm.equalsIgnoreCase("Electricity  Bills")) {
                    // Electricity does not navigate away; it opens a state-picker dialog over this
                    // fragment.
                    utilityMethodeleState();
                } else if (selmenunm.equalsIgnoreCase("Payment")) {
                    ((BaseNavigationActivity) getActivity()).openPaymentPage();
                } else if (selmenunm.equalsIgnoreCase("Load Wallet")) {
                    ((BaseNavigationActivity) getActivity()).openLoadWallet();
                } else if (selmenunm.equalsIgnoreCase("Money Transfer")) {
                    // Money Transfer first checks status on the server. The reply decides between
                    // openMoneyTransfer2, the activation-charges flow, or a toast.
                    GetMinkStatusDMR getMinkStatusDMR = new GetMinkStatusDMR();
                    if (Build.VERSION.SDK_INT >= 11) {
                        getMinkStatusDMR.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        getMinkStatusDMR.execute();
                    }
                } else if (selmenunm.equalsIgnoreCase("Search Number")) {
                    ((BaseNavigationActivity) getActivity()).openSearchNumber();
                } else if (selmenunm.equalsIgnoreCase("Search Mobile")) {
                    ((BaseNavigationActivity) getActivity()).openSearchNumber();
                } else if (selmenunm.equalsIgnoreCase("Report")) {
                    ((BaseNavigationActivity) getActivity()).openReportsPage();
                } else if (selmenunm.equalsIgnoreCase("Bank")) {
                    ((BaseNavigationActivity) getActivity()).openBankPage();
                } else if (selmenunm.equalsIgnoreCase("Offers")) {
                    ((BaseNavigationActivity) getActivity()).openOfferPage();
                } else if (selmenunm.equalsIgnoreCase("Complaint")) {
                    ((BaseNavigationActivity) getActivity()).openComplaintPage();
                } else if (selmenunm.equalsIgnoreCase("Change Pin")) {
                    ((BaseNavigationActivity) getActivity()).openChangepinPage();
                } else if (selmenunm.equalsIgnoreCase("About Us")) {
                    ((BaseNavigationActivity) getActivity()).openAboutusPage();
                } else if (selmenunm.equalsIgnoreCase("Cashback")) {
                    ((BaseNavigationActivity) getActivity()).openMyCommision();
                } else if (selmenunm.equalsIgnoreCase("DateWise Commission")) {
                    ((BaseNavigationActivity) getActivity()).openMyCommisionDatewise();
                } else if (selmenunm.equalsIgnoreCase("My Profile")) {
                    ((BaseNavigationActivity) getActivity()).openMyProfile();
                } else if (selmenunm.equalsIgnoreCase("Child FOS")) {
                    ((BaseNavigationActivity) getActivity()).openChildListFOS();
                } else if (selmenunm.equalsIgnoreCase("Child")) {
                    ((BaseNavigationActivity) getActivity()).openChildList();
                } else if (selmenunm.equalsIgnoreCase("Create Downline")) {
                    ((BaseNavigationActivity) getActivity()).openCreatuserPage();
                } else if (selmenunm.equalsIgnoreCase("UPI Load Wallet")) {
                    ((BaseNavigationActivity) getActivity()).openUPiLoadWalletPage();
                } else if (selmenunm.equalsIgnoreCase("Share App")) {
                    // Shares a fixed plain-text message through the system chooser, so the user
                    // picks the target app.
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_TEXT, "Hello, \nAcme Pay recharge application is now on Google Play Store \n" + "https://play.google.com/store/apps/details?id=com.mobile.bonrix.bitturechargenew");
                        startActivity(Intent.createChooser(intent, "Share with..."));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (selmenunm.equalsIgnoreCase("AEPS")) {
                    // AEPS goes through GetAepsStatus. It opens AepsDmtValidate only when the
                    // server reports both the service and the user's rights as true.
                    GetAepsStatus getMinkStatus = new GetAepsStatus();

                    if (Build.VERSION.SDK_INT >= 11) {
                        getMinkStatus.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        getMinkStatus.execute();
                    }
                } else if (selmenunm.equalsIgnoreCase("Mobile Tollfree")) {
                    // Both toll-free entries open a full-screen informational dialog; nothing is
                    // fetched.
                    methodMobiletollfree();
                } else if (selmenunm.equalsIgnoreCase("DTH Tollfree")) {
                    methodDTHtollfree();
                } else {
                    // Any label without a branch ends here, e.g. "Flight Booking" or "Movie
                    // Booking".
                    Toast.makeText(conthome, "Comming Soon...", Toast.LENGTH_LONG).show();
                }
            }
        });

        return view;
    }

    /**
     * Shows the tollfreedth layout as a full-screen dialog with no title. The back image dismisses
     * it, and because it is cancelable the system back key closes it too.
     */
    private void methodDTHtollfree() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow();
        // requestWindowFeature must come before setContentView; Android throws if content has
        // already been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.tollfreedth);
        // setLayout is applied after setContentView so the window fills the screen instead of
        // wrapping its content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setCancelable(true);
        ImageView back = (ImageView) dialog.findViewById(R.id.imageViewbackadd);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Same pattern as methodDTHtollfree, using the tollfreemobile layout.
     */
    private void methodMobiletollfree() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.tollfreemobile);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setCancelable(true);
        ImageView back = (ImageView) dialog.findViewById(R.id.imageViewbackadd);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Starts the activation flow. GetMinkActivateCharges fetches the charges text and, when its
     * Status is true, passes that text to activateAepsMethos.
     */
    private void activeMinksMethod() {
        GetMinkActivateCharges getMinkStatus = new GetMinkActivateCharges();

        if (Build.VERSION.SDK_INT >= 11) {
            getMinkStatus.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            getMinkStatus.execute();
        }
    }

    /**
     * Non-cancelable confirmation dialog. ACTIVATE dismisses it and starts GetMinkActivate, whose
     * reply message then appears in getinfoDialog; Cancel only dismisses. The server's charges
     * text follows a fixed first line.
     */
    private void activateAepsMethos(String activeinfo) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customdialog);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView textViewTitle = (TextView) dialog.findViewById(R.id.textViewtitle1);
        textViewTitle.setText("AePS Activation");

        TextView textViewmsg = (TextView) dialog.findViewById(R.id.textViewmsg1);
        textViewmsg.setText("Your AePS service is not active.\n" + activeinfo);
        // Lets long server text scroll inside the message view instead of being cut off.
        textViewmsg.setMovementMethod(new ScrollingMovementMethod());

        // Not cancelable, so only the two buttons can close it.
        dialog.setCancelable(false);
        Button buttonOk = (Button) dialog.findViewById(R.id.BTN_OK1);
        buttonOk.setText("ACTIVATE");
        buttonOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();

                GetMinkActivate getMinkActivate = new GetMinkActivate();

                if (Build.VERSION.SDK_INT >= 11) {
                    getMinkActivate.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    getMinkActivate.execute();
                }
            }
        });
        Button buttonCancel = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
        buttonCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Reuses the customdialog layout with the title "Info" to show a server message; both buttons
     * only dismiss it.
     */
    private void getinfoDialog(String info) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customdialog);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView textViewTitle = (TextView) dialog.findViewById(R.id.textViewtitle1);
        textViewTitle.setText("Info");

        TextView textViewmsg = (TextView) dialog.findViewById(R.id.textViewmsg1);
        textViewmsg.setText(info);
        textViewmsg.setMovementMethod(new ScrollingMovementMethod());

        dialog.setCancelable(false);
        Button buttonOk = (Button) dialog.findViewById(R.id.BTN_OK1);
        buttonOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        Button buttonCancel = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
        buttonCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Full-screen dialog listing state names in a grid for electricity bills, with the activity
     * dimmed behind. The views are looked up on the inflated v1 after show(), which works because
     * v1 is already the dialog's content.
     */
    private void utilityMethodeleState() {
        viewDialogrHome = new Dialog(conthome);
        viewDialogrHome.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        viewDialogrHome.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) conthome
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v1 = inflater.inflate(R.layout.home_grid, null);
        viewDialogrHome.setContentView(v1);
        viewDialogrHome.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        viewDialogrHome.show();
        TextView textParent = (TextView) v1.findViewById(R.id.texttitleoperator);
        GridView gridOperator = (GridView) v1.findViewById(R.id.gridoperator);

        textParent.setText("Electricity");
        // Comma-separated list of 28 state names. The string concatenation joins "Kerala,"
        // directly to "Madhya Pradesh", so no name is split.
        String arrStGroup = "Andhra Pradesh,Assam,Bihar,Chhattisgarh,Dadra and Nagar Haveli,Daman and Diu,Goa,Gujarat,Haryana,Himachal Pradesh,Jharkhand,Karnataka,Kerala,"
                + "Madhya Pradesh,Maharashtra,Meghalaya,Mizoram,Nagaland,New Delhi,Odisha,Punjab,Rajasthan,Sikkim,Tamil Nadu,Tripura,Uttar Pradesh,Uttarakhand,West Bengal";

        // The split array goes through AppUtils.arrayToString, and the adapter then gets that
        // result split on commas again, one grid entry per piece.
        arrStGroup = AppUtils.arrayToString(arrStGroup.split(","));
        MenuArrayAdapter adpterPlan = new MenuArrayAdapter(conthome, arrStGroup.split(","), "");
        gridOperator.setAdapter(adpterPlan);
        adpterPlan.notifyDataSetChanged();
    }

    /**
     * Runs from BaseFragment to set the toolbar title to the home string and hide both tab bars of
     * the host activity.
     */
    @Override
    public void setToolbarForFragment() {
        ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText(getString(R.string.home));

        ((BaseNavigationActivity) getActivity()).getTabs().setVisibility(View.GONE);
        ((BaseNavigationActivity) getActivity()).getTabs1().setVisibility(View.GONE);
    }

    /**
     * Fetches the balance with a plain HttpURLConnection GET and reads the whole body.
     * onPostExecute shows it in tv_rs and then starts GetNewsDetails on every path: a null reply,
     * a parsed reply and a JSON error all reach a news start.
     */
    private class GetBalanceDetails extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressBar.setVisibility(View.VISIBLE);
        }

        /**
         * Kept as a field so the finally block can close the reader after either a return or an
         * exception.
         */
        BufferedReader reader = null;

        @Override
        protected String doInBackground(Void... params) {
            String json = null;

            String stringUrl = balance_url;
            HttpURLConnection urlConnection = null;


            try {
                URL url = new URL(stringUrl);

                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                // For HTTP error codes getInputStream throws an IOException, so a server error
                // takes the catch branch and the task returns null.
                InputStream inputStream = urlConnection.getInputStream();

                StringBuilder buffer = new StringBuilder();
                if (inputStream == null) {
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));

                String line;
                // Every line gets a trailing "\n", so a one-line body "{...}" becomes "{...}\n";
                // JSONObject ignores the trailing whitespace.
                while ((line = reader.readLine()) != null) {

                    buffer.append(line).append("\n");
                }

                // An empty body returns null and is then handled like a network failure.
                if (buffer.length() == 0) {
                    return null;
                }
                json = buffer.toString();
                return json;
            } catch (IOException e) {
                Log.e(TAG, "balance_url  Error :  " + e);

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
            // Reached only after an IOException has been logged.
            return null;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);

            progressBar.setVisibility(View.GONE);

            Log.e(TAG, "response : " + response);
            JSONObject jobjsccess, jobjMessage;
            String message;
            // On failure the balance shows "Rs. -" and a toast appears, but the news request still
            // starts.
            if (response == null) {
                GetNewsDetails getMinkStatus = new GetNewsDetails();
                getMinkStatus.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                tv_rs.setText("Rs. -");

                Toast.makeText(getActivity(), "Network Error,Please try again", Toast.LENGTH_SHORT).show();
            } else {

                try {
                    // Expects {"Status":..,"Message":..,"Data":{"Balance":..}}. A missing Status,
                    // Message or Data object throws and shows "Rs. -". A missing Balance gives ""
                    // through optString and shows "Rs. ". Status is logged but not checked. For
                    // example Data {"Balance":"150.00"} shows "Rs. 150.00".
                    jobjMessage = new JSONObject(response);

                    status = jobjMessage.getString("Status");
                    message = jobjMessage.getString("Message");

                    Log.e(TAG, "status : " + status);
                    Log.e(TAG, "message : " + message);

                    jobjsccess = jobjMessage.getJSONObject("Data");

                    Balance = jobjsccess.optString("Balance");
                    Log.e(TAG, "Balance : " + Balance);

                    tv_rs.setText("Rs. " + Balance);
                } catch (JSONException e) {
                    tv_rs.setText("Rs. -");
                    e.printStackTrace();
                }


                // Placed after the try/catch so news is fetched whether or not the balance parsed.
                GetNewsDetails getMinkStatus = new GetNewsDetails();
                getMinkStatus.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }

    /**
     * Grid adapter that reads menuItems and mThumbIdsfinal each time a cell is bound. The arrays
     * must therefore be assigned before the adapter is set.
     */
    public class MyAdapter extends BaseAdapter {
        private Context context;

        public MyAdapter(Context c) {
            context = c;
        }

        @Override
        public int getCount() {
            // Count comes from menuItems only, so mThumbIdsfinal must be at least as long or
            // getView throws ArrayIndexOutOfBoundsException.
            return menuItems.length;
        }

        @Override
        public Object getItem(int position) {
            // Returns the boxed position itself; the click listener reads menuItems directly and
            // ignores this.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View gridView;

            // Reuses a recycled cell when the grid offers one. Text and icon are both set on every
            // call, so a recycled cell never keeps another item's content.
            if (convertView == null) {
                gridView = new View(context);
                gridView = li.inflate(R.layout.design_grid, null);
            } else {
                gridView = (View) convertView;
            }
            TextView textView = (TextView) gridView.findViewById(R.id.text_grid);
            ImageView imageView = (ImageView) gridView.findViewById(R.id.image_grid);
            textView.setText(menuItems[position]);
            imageView.setImageResource(mThumbIdsfinal[position]);

            return gridView;
        }
    }

    /**
     * Slider adapter over the shared AppUtils.bannerlist. Each page shows a banner image, and a
     * tap opens the banner's link.
     */
    public class SliderAdapterExample extends SliderViewAdapter<SliderAdapterExample.SliderAdapterVH> {

        private Context context;
        /**
         * Holds a reference to the static list, not a copy. When GetBannerDetails clears and
         * refills the same list, this adapter sees the new contents.
         */
        private List<BannerBean> mSliderItems = AppUtils.bannerlist;

        public SliderAdapterExample(Context context) {
            this.context = context;
        }

        @Override
        public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {

            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.customsliderimage, null);
            return new SliderAdapterVH(inflate);
        }

        @Override
        public void onBindViewHolder(SliderAdapterVH viewHolder, final int position) {

            BannerBean sliderItem = mSliderItems.get(position);

            // Glide loads the full image URL built in GetBannerDetails as a bitmap; fitCenter
            // scales it to fit inside the view while keeping its aspect ratio.
            Glide.with(context)
                    .asBitmap()
                    .load(sliderItem.getBannerName())
                    .fitCenter()
                    .into(viewHolder.imageViewBackground);

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Reads the list when tapped, not when bound, so the link comes from the
                        // list's current entry at that position.
                        String url = mSliderItems.get(position).getBannerUrl();
                        if (url.startsWith("https://") || url.startsWith("http://")) {
                            Uri webpage = Uri.parse(url);

                            Intent intent = new Intent(Intent.ACTION_VIEW, webpage);

                            startActivity(intent);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public int getCount() {
            // Live size of the shared list, so the page count follows refills of bannerlist.
            return mSliderItems.size();
        }

        /**
         * Holds each page's root view and image, so onBindViewHolder can load the picture and
         * attach the tap listener.
         */
        class SliderAdapterVH extends SliderViewAdapter.ViewHolder {

            View itemView;
            ImageView imageViewBackground;

            public SliderAdapterVH(View itemView) {
                super(itemView);
                imageViewBackground = itemView.findViewById(R.id.iv_auto_image_slider);
                this.itemView = itemView;
            }
        }
    }

    /**
     * Fetches the banner list through CustomHttpClient and fills AppUtils.bannerlist with active
     * entries. Any exception during the request returns "", which then fails JSON parsing and
     * leaves the list empty.
     */
    private class GetBannerDetails extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            String json = null;

            try {
                String url_recharge_url = "https://portal.example/ReCharge/AndroidApi.asmx/MobileBannerList?MobileNo=<mobileno>&PinNo=<pinnumber>";

                // replaceAll reads its replacement as a regex replacement, so a value containing
                // '$' or '\' would be taken as a group reference; plain digits are inserted as
                // they are.
                url_recharge_url = url_recharge_url.replaceAll("<pinnumber>", AppUtils.RECHARGE_REQUEST_PIN);
                url_recharge_url = url_recharge_url.replaceAll("<mobileno>", AppUtils.RECHARGE_REQUEST_MOBILENO);

                json = CustomHttpClient.executeHttpGet(url_recharge_url);
                return json;
            } catch (Exception e) {
                return "";
            }

        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);

            String json;

            // Cleared before parsing, so a failed parse leaves no stale banners. Because
            // SliderAdapterExample shares this list, any slider already showing it now sees an
            // empty list.
            AppUtils.bannerlist.clear();

            try {
                // Expects a "Data" key. getString coerces a JSON array value to its text, so Data
                // may be an array or a string holding array text; both then parse into jsonArray.
                JSONObject jsonObject = new JSONObject(response);

                json = jsonObject.getString("Data");

                JSONArray jsonArray = new JSONArray(json);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject innerJsonObject = jsonArray.getJSONObject(i);

                    String Id = innerJsonObject.getString("Id").trim();

                    String BannerUrl = innerJsonObject.getString("BannerUrl").trim();

                    String ImageName = innerJsonObject.getString("ImageName").trim();

                    String IsActive = innerJsonObject.getString("IsActive").trim();

                    // The image address is the fixed upload folder followed by ImageName, e.g.
                    // ImageName "b1.jpg" gives the folder path ending in "/b1.jpg".
                    String bannerImage = new String("https://portal.example/Recharge/uploadimages/" + ImageName);

                    // Keeps only entries with IsActive "true" in any case and a non-empty
                    // ImageName; e.g. IsActive "True" with ImageName "" is skipped. A missing key
                    // makes getString throw and ends the loop, and entries already added stay in
                    // the list.
                    if (IsActive.equalsIgnoreCase("true") && (ImageName.length() > 0)) {
                        System.out.println(i + "==" + bannerImage);
                        BannerBean objAEPS = new BannerBean();
                        objAEPS.setId(Id);
                        objAEPS.setBannerName(bannerImage);
                        objAEPS.setBannerUrl(BannerUrl);
                        objAEPS.setImageName(ImageName);
                        objAEPS.setIsActive(IsActive);
                        AppUtils.bannerlist.add(objAEPS);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // The slider gets an adapter only when at least one banner was kept; otherwise it
                // is left unchanged.
                if (AppUtils.bannerlist.size() > 0) {
                    try {
                        SliderAdapterExample sliderAdapter = new SliderAdapterExample(getActivity());
                        sliderView.setSliderAdapter(sliderAdapter);
                        sliderView.startAutoCycle();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Status check behind the Money Transfer tile, using the AEPSTransaction status endpoint with
     * the login mobile number and PIN.
     */
    private class GetMinkStatusDMR extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            String json = null;

            try {
                String url_recharge_url = new String("https://portal.example/ReCharge/AEPSTransaction.asmx/CHECKAEPSStatus?MobileNo=<mob>&PinNo=<pin>");

                url_recharge_url = url_recharge_url.replaceAll("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO);
                url_recharge_url = url_recharge_url.replaceAll("<pin>", AppUtils.RECHARGE_REQUEST_PIN);

                PreferenceManager.getDefaultSharedPreferences(getActivity());

                json = CustomHttpClient.executeHttpGet(url_recharge_url);
                return json;
            } catch (Exception e) {
                Log.e(TAG, "home balance_url  Error :  " + e);
                // Returns "" on any exception; parsing "" then throws JSONException in
                // onPostExecute, which shows the network-error toast.
                return "";
            }
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);

            progressDialog.dismiss();

            try {
                Log.e(TAG, "response : " + response);
                // Expects "status" plus an "aEPSRights" value holding JSON object text with
                // AEPSRights and AEPSStatus. A missing key throws and shows the network-error
                // toast.
                JSONObject jsonObject = new JSONObject(response);

                String status = jsonObject.getString("status");

                Log.e(TAG, "status : " + status);

                // Decision table: status, AEPSStatus and AEPSRights all true opens
                // openMoneyTransfer2. With rights false, dealer or user accounts start activation
                // and others still open the page. AEPSStatus false shows the service-down toast.
                // status false sends dealer or user accounts to activation and gives others the
                // toast. The toLowerCase before equalsIgnoreCase does not change any result.
                if (status.toLowerCase().equalsIgnoreCase("true")) {
                    String aEPSRights = jsonObject.getString("aEPSRights");

                    JSONObject jsonObjectRights = new JSONObject(aEPSRights);

                    String strAEPSRights = jsonObjectRights.getString("AEPSRights");
                    String strAEPSStatus = jsonObjectRights.getString("AEPSStatus");

                    Log.e(TAG, "strAEPSRights : " + strAEPSRights);
                    Log.e(TAG, "strAEPSStatus : " + strAEPSStatus);

                    if (strAEPSStatus.toLowerCase().equalsIgnoreCase("true")) {
                        if (strAEPSRights.toLowerCase().equalsIgnoreCase("true")) {
                            ((BaseNavigationActivity) getActivity()).openMoneyTransfer2();
                        } else {
                            // Compared ignoring case, so a stored type "Dealer" or "USER" matches.
                            if (usertype.equalsIgnoreCase("dealer") || usertype.equalsIgnoreCase("user")) {
                                activeMinksMethod();
                            } else {
                                ((BaseNavigationActivity) getActivity()).openMoneyTransfer2();
                            }
                        }
                    } else {
                        Toast.makeText(getActivity(), "Sorry!! AePS service is temporary down right now.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (usertype.equalsIgnoreCase("dealer") || usertype.equalsIgnoreCase("user")) {
                        activeMinksMethod();
                    } else {
                        Toast.makeText(getActivity(), "Sorry!! AePS service is temporary down right now.", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(getActivity(), "Network Error,Please try again", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Same request and decision table as GetMinkStatusDMR, but success opens openMinksPage, and a
     * JSON error is only printed with no toast.
     */
    private class GetMinkStatus extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            String json = null;

            try {
                String url_recharge_url = new String("https://portal.example/ReCharge/AEPSTransaction.asmx/CHECKAEPSStatus?MobileNo=<mob>&PinNo=<pin>");

                url_recharge_url = url_recharge_url.replaceAll("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO);
                url_recharge_url = url_recharge_url.replaceAll("<pin>", AppUtils.RECHARGE_REQUEST_PIN);

                PreferenceManager.getDefaultSharedPreferences(getActivity());

                json = CustomHttpClient.executeHttpGet(url_recharge_url);
                return json;
            } catch (Exception e) {
                Log.e(TAG, "home balance_url  Error :  " + e);
                return "";
            }
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);

            progressDialog.dismiss();

            try {
                Log.e(TAG, "response : " + response);
                JSONObject jsonObject = new JSONObject(response);

                String status = jsonObject.getString("status");

                Log.e(TAG, "status : " + status);

                if (status.toLowerCase().equalsIgnoreCase("true")) {
                    String aEPSRights = jsonObject.getString("aEPSRights");

                    JSONObject jsonObjectRights = new JSONObject(aEPSRights);

                    String strAEPSRights = jsonObjectRights.getString("AEPSRights");
                    String strAEPSStatus = jsonObjectRights.getString("AEPSStatus");

                    Log.e(TAG, "strAEPSRights : " + strAEPSRights);
                    Log.e(TAG, "strAEPSStatus : " + strAEPSStatus);

                    if (strAEPSStatus.toLowerCase().equalsIgnoreCase("true")) {
                        if (strAEPSRights.toLowerCase().equalsIgnoreCase("true")) {
                            ((BaseNavigationActivity) getActivity()).openMinksPage();
                        } else {
                            if (usertype.equalsIgnoreCase("dealer") || usertype.equalsIgnoreCase("user")) {
                                activeMinksMethod();
                            } else {
                                ((BaseNavigationActivity) getActivity()).openMinksPage();
                            }
                        }
                    } else {
                        Toast.makeText(getActivity(), "Sorry!! AePS service is temporary down right now.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (usertype.equalsIgnoreCase("dealer") || usertype.equalsIgnoreCase("user")) {
                        activeMinksMethod();
                    } else {
                        Toast.makeText(getActivity(), "Sorry!! AePS service is temporary down right now.", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Calls the activation endpoint and shows the server's Message in getinfoDialog whatever
     * Status says. A reply without Status or Message is only printed.
     */
    private class GetMinkActivate extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            String json = null;

            try {
                String url_recharge_url = new String("https://portal.example/ReCharge/AEPSTransaction.asmx/ActivateAePS?MobileNo=<mob>&PinNo=<pin>");

                url_recharge_url = url_recharge_url.replaceAll("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO);
                url_recharge_url = url_recharge_url.replaceAll("<pin>", AppUtils.RECHARGE_REQUEST_PIN);

                PreferenceManager.getDefaultSharedPreferences(getActivity());

                json = CustomHttpClient.executeHttpGet(url_recharge_url);
                return json;
            } catch (Exception e) {
                Log.e(TAG, "home balance_url  Error :  " + e);
                return "";
            }
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);

            progressDialog.dismiss();

            try {
                Log.e(TAG, "response : " + response);
                JSONObject jsonObject = new JSONObject(response);

                String Status = jsonObject.getString("Status");
                String Message = jsonObject.getString("Message");

                Log.e(TAG, "Status : " + Status);
                Log.e(TAG, "Message : " + Message);

                // Status is logged only; the message is shown for success and failure alike.
                getinfoDialog(Message);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches the activation charges text. With Status true, the text becomes the body of the
     * ACTIVATE/Cancel dialog; otherwise the server's Message is shown as a long toast.
     */
    private class GetMinkActivateCharges extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            String json = null;

            try {
                String url_recharge_url = new String("https://portal.example/ReCharge/AEPSTransaction.asmx/AePSActivationCharges?MobileNo=<mob>&PinNo=<pin>");

                url_recharge_url = url_recharge_url.replaceAll("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO);
                url_recharge_url = url_recharge_url.replaceAll("<pin>", AppUtils.RECHARGE_REQUEST_PIN);

                PreferenceManager.getDefaultSharedPreferences(getActivity());

                json = CustomHttpClient.executeHttpGet(url_recharge_url);
                return json;
            } catch (Exception e) {
                Log.e(TAG, "home balance_url  Error :  " + e);
                return "";
            }
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);

            progressDialog.dismiss();

            try {
                Log.e(TAG, "response : " + response);
                JSONObject jsonObject = new JSONObject(response);

                String Status = jsonObject.getString("Status");
                String Message = jsonObject.getString("Message");

                Log.e(TAG, "Status : " + Status);
                Log.e(TAG, "Message : " + Message);

                // Compared ignoring case, so "True" or "TRUE" also opens the confirmation dialog.
                if (Status.toLowerCase().equalsIgnoreCase("true")) {
                    activateAepsMethos(Message);
                } else {
                    Toast.makeText(getActivity(), Message, Toast.LENGTH_LONG).show();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Requests the news text through a message-style endpoint, stores the reply under "newmsg" and
     * puts it in the ticker. It starts only from GetBalanceDetails.onPostExecute.
     */
    private class GetNewsDetails extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        BufferedReader reader = null;

        @Override
        protected String doInBackground(Void... params) {
            String json = null;

            String sms = "";
            // The command text is "news " plus the PIN; e.g. PIN "1234" gives "news 1234", which
            // URLEncoder turns into "news+1234" before substitution. The mobile number is inserted
            // without encoding.
            sms = "news " +  AppUtils.RECHARGE_REQUEST_PIN;
            String Url_RechargeURL = new String("https://portal.example/ReCharge/APIs.aspx?");
            String tempparam_chk = new String("Mob=<mobile_number>&message=<message>&source=ANDROID");
            tempparam_chk = tempparam_chk.replaceAll("<message>", URLEncoder.encode(sms));
            tempparam_chk = tempparam_chk.replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO);

            String stringUrl = Url_RechargeURL + tempparam_chk;

            HttpURLConnection urlConnection = null;

            try {
                URL url = new URL(stringUrl);

                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                InputStream inputStream = urlConnection.getInputStream();

                StringBuilder buffer = new StringBuilder();
                // Same reading loop as GetBalanceDetails: an empty body or an IOException yields
                // null, and each line keeps a trailing "\n".
                if (inputStream == null) {
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));

                String line;
                while ((line = reader.readLine()) != null) {

                    buffer.append(line).append("\n");
                }

                if (buffer.length() == 0) {
                    return null;
                }
                json = buffer.toString();
                return json;
            } catch (IOException e) {
                Log.e(TAG, "balance_url  Error :  " + e);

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
            return null;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);

            // The fragment may have detached while the request ran; returning early avoids using a
            // null context for preferences and toasts.
            if (getActivity() == null) {
                return;
            }

            try {
                // On a failed request the response is null, so toString() throws
                // NullPointerException. The catch below then stores and shows the "Wel Come"
                // fallback instead.
                String res1 = response.toString();
                Log.e(TAG, "news res1 : " + res1);

                SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getActivity());
                SharedPreferences.Editor editor = settings.edit();
                // commit() writes synchronously on the main thread. The stored text is what
                // onCreateView shows the next time before any request returns.
                editor.putString("newmsg", res1);
                editor.commit();

                System.out.println("res=" + res1);

                news.setText(res1+"                    "+res1+"                    "+res1+"                    "+res1);
            } catch (Exception e) {

                // The fallback text is also saved, so the next screen creation starts with it
                // instead of an empty ticker.
                Log.e(TAG, "news res1 : " + "" + "Wel Come");

                SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getActivity());
                SharedPreferences.Editor editor = settings.edit();
                editor.putString("newmsg", "Wel Come");
                editor.commit();

                System.out.println("res=" + "" + "Wel Come");

                news.setText("" + "Wel Come"+"                    "+"Wel Come"+"                    "+"Wel Come"+"                    "+"Wel Come");
            }
        }
    }

    /**
     * Checks the Ekoaeps status endpoint. Only both flags true lead onward: the activity is
     * finished and openMoneyTransfer2 is called on it. Every other outcome toasts the server's
     * message.
     */
    private class GetAepsDMRStatus extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            String json = null;

            try {
                String url_recharge_url = new String("https://portal.example/ReCharge/Ekoaeps.asmx/CHECKAEPSStatus?MobileNo=<mob>&PinNo=<pin>");

                url_recharge_url = url_recharge_url.replaceAll("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO);
                url_recharge_url = url_recharge_url.replaceAll("<pin>", AppUtils.RECHARGE_REQUEST_PIN);
                url_recharge_url = url_recharge_url.replaceAll("<imei>", AppUtilsCommon.getiIMEI(getActivity()));

                json = CustomHttpClient.executeHttpGet(url_recharge_url);
                return json;
            } catch (Exception e) {
                Log.e("hjbjfbjd", "AEPS_Status  Error :  " + e);
                return "";
            }
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);

            progressDialog.dismiss();

            try {
                Log.e("gfgd45fg", "response : " + response);
                JSONObject jsonObject = new JSONObject(response);

                // This endpoint also returns "message". A missing key throws, and the catch toasts
                // the exception's own message.
                String status = jsonObject.getString("status");
                String message = jsonObject.getString("message");

                Log.e("gfgd45fg", "status : " + status);
                Log.e("gfgd45fg", "message : " + message);

                if (status.toLowerCase().equalsIgnoreCase("true")) {
                    String aEPSRights = jsonObject.getString("aEPSRights");

                    JSONObject jsonObjectRights = new JSONObject(aEPSRights);

                    String strAEPSRights = jsonObjectRights.getString("AEPSRights");
                    String strAEPSStatus = jsonObjectRights.getString("AEPSStatus");

                    Log.e("gfgd45fg", "strAEPSRights : " + strAEPSRights);
                    Log.e("gfgd45fg", "strAEPSStatus : " + strAEPSStatus);

                    if (strAEPSStatus.toLowerCase().equalsIgnoreCase("true")) {
                        if (strAEPSRights.toLowerCase().equalsIgnoreCase("true")) {
                            // finish() only schedules the activity to close, so getActivity()
                            // still returns it for the call that follows.
                            getActivity().finish();
                            ((BaseNavigationActivity) getActivity()).openMoneyTransfer2();
                        } else {
                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Status check behind the AEPS tile. Both flags true finishes the current activity and opens
     * AepsDmtValidate with a slide animation. Rights false, or status false, starts the
     * activation-charges flow and toasts the message. AEPSStatus false only toasts.
     */
    private class GetAepsStatus extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            String json = null;

            try {
                String url_recharge_url = new String("https://portal.example/ReCharge/Ekoaeps.asmx/CHECKAEPSStatus?MobileNo=<mob>&PinNo=<pin>");

                url_recharge_url = url_recharge_url.replaceAll("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO);
                url_recharge_url = url_recharge_url.replaceAll("<pin>", AppUtils.RECHARGE_REQUEST_PIN);
                url_recharge_url = url_recharge_url.replaceAll("<imei>", AppUtilsCommon.getiIMEI(getActivity()));

                json = CustomHttpClient.executeHttpGet(url_recharge_url);
                return json;
            } catch (Exception e) {
                Log.e("hjbjfbjd", "AEPS_Status  Error :  " + e);
                return "";
            }
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);

            progressDialog.dismiss();

            try {
                Log.e("gfgd45fg", "response : " + response);
                JSONObject jsonObject = new JSONObject(response);

                String status = jsonObject.getString("status");
                String message = jsonObject.getString("message");

                Log.e("gfgd45fg", "status : " + status);
                Log.e("gfgd45fg", "message : " + message);

                if (status.toLowerCase().equalsIgnoreCase("true")) {
                    String aEPSRights = jsonObject.getString("aEPSRights");

                    JSONObject jsonObjectRights = new JSONObject(aEPSRights);

                    String strAEPSRights = jsonObjectRights.getString("AEPSRights");
                    String strAEPSStatus = jsonObjectRights.getString("AEPSStatus");

                    Log.e("gfgd45fg", "strAEPSRights : " + strAEPSRights);
                    Log.e("gfgd45fg", "strAEPSStatus : " + strAEPSStatus);

                    if (strAEPSStatus.toLowerCase().equalsIgnoreCase("true")) {
                        if (strAEPSRights.toLowerCase().equalsIgnoreCase("true")) {
                            getActivity().finish();
                            // The new activity is started from the finishing one; getActivity() is
                            // still attached within this call.
                            Intent intent = new Intent(getActivity(), AepsDmtValidate.class);
                            startActivity(intent);
                            // Called right after startActivity so these slide animations replace
                            // the default transition for this switch.
                            getActivity().overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
                        } else {
                            // Starts GetMinkActivateCharges, which shows the shared progress
                            // dialog while the server message is toasted.
                            activeMinksMethod();
                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Same activation path when the endpoint reports status false; the server's
                    // message explains why.
                    activeMinksMethod();
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
