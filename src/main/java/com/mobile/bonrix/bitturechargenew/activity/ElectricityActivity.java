/*
 * Android screen for paying an electricity bill: the user picks an operator for the region passed
 * in the intent's "title" extra, can fetch the pending bill, and then sends a payment request.
 * initComponent picks one group of matching arrays (operator names, operator codes and drawables)
 * for that region. It binds the names and drawables to the spinner and keeps the names and codes
 * in eleCommon and eleeleCommonCode, so a single spinner position indexes all of them. The fetch
 * button builds a GET URL and runs one of two AsyncTasks, which show the bill and fill in the
 * amount. The submit button builds a text command that ends with the PIN and shows it masked for
 * confirmation; on confirm, doRequest sends it on a background thread and shows the reply before
 * returning to the navigation drawer.
 */
package com.mobile.bonrix.bitturechargenew.activity;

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
import com.mobile.bonrix.bitturechargenew.R;
import com.mobile.bonrix.bitturechargenew.adapter.CustomAdapter2;
import com.mobile.bonrix.bitturechargenew.utils.AppUtils;
import com.mobile.bonrix.bitturechargenew.utils.CustomHttpClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so that one onClick handles both buttons, telling them apart by
 * comparing the clicked view with the btn_billfetch and btn_submit fields.
 */
public class ElectricityActivity extends BaseActivity
		implements View.OnClickListener {

	/**
	 * The visibility of this layout decides whether an operator needs the extra field. The
	 * selection listener sets it, and onClick reads it both to validate and to decide whether
	 * field1 is sent or left empty.
	 */
	private TextInputLayout in_Extra;
	String TAG = "ElectricityActivity";
	/**
	 * Shared by both bill fetch tasks: each shows it in onPreExecute and dismisses it in
	 * onPostExecute. doRequest builds its own dialog instead.
	 */
	private ProgressDialog progressDialog;
	Toolbar toolbar;
	/**
	 * Region name from the launching intent. It sets the toolbar text, picks the operator arrays,
	 * and chooses between the two bill fetch endpoints.
	 */
	private String title = "";
	/**
	 * Names of the operators for the chosen region, in spinner order. Submit looks up the selected
	 * operator's name here by spinner position.
	 */
	private String[] eleCommon = {};
	/**
	 * Operator codes in the same order as eleCommon. The bill fetch sends the entry at the spinner
	 * position as the operator code.
	 */
	private String[] eleeleCommonCode = {};
	private Integer[] eleeleCommonimg = {};
	private Spinner elespinoperator;
	private Button btn_billfetch, btn_submit;
	private EditText et_custmernumber, et_amount, et_Extra, et_mobile;

	/**
	 * Each region has three arrays of equal length: display names, operator codes and drawable
	 * ids. Entry i in each describes the same operator, so adding, removing or reordering one
	 * entry means changing all three in step.
	 */
	private final String[] eleAndhraPradesh = {
			"Eastern Power Distribution Co Ltd(APEPDCL)",
			"Southern Power Distribution Co Ltd" };
	private final String[] eleAndhraPradeshCode = {
			"23",
			"18" };
	private final Integer[] eleAndhraPradeshimg = {
			R.drawable.apepdcl,
			R.drawable.southco };

	private final String[] eleAssam = {
			"Assam Power",
			"Assam Power" };
	private final String[] eleeleAssamCode = {
			"67",
			"99" };
	private final Integer[] eleAssamimg = {
			R.drawable.apdcl,
			R.drawable.apdcl };

	private final String[] eleBihar = {
			"North Bihar Power Distribution Company Ltd",
			"South Bihar Power Distribution Company Ltd" };
	private final String[] eleBiharCode = {
			"33",
			"34" };
	private final Integer[] eleBiharimg = {
			R.drawable.northbihar,
			R.drawable.southbihar };

	private final String[] eleChhattisgarh = {
			"Chhattisgarh Power Distrbution Co. Ltd" };
	private final String[] eleChhattisgarhCode = {
			"53" };
	private final Integer[] eleChhattisgarhimg = {
			R.drawable.cspdcl };

	private final String[] eleDadra_and_Nagar_Haveli = {
			"DNH Power Distribution Company Limited" };
	private final String[] eleDadra_and_Nagar_HaveliCode = {
			"22" };
	private final Integer[] eleDadra_and_Nagar_Haveliimg = {
			R.drawable.dnhpdcl };

	private final String[] eleDaman_and_Diu = {
			"Daman and Diu Electricity" };
	private final String[] eleDaman_and_DiuCode = {
			"71" };
	private final Integer[] eleDaman_and_Diuimg = {
			R.drawable.ddl };

	private final String[] eleGoa = {
			"Goa Electricity Department" };
	private final String[] eleGoaCode = {
			"74" };
	private final Integer[] eleGoaimg = {
			R.drawable.goaelectricity };

	/**
	 * These names also appear as exact strings in the item selection listener. Renaming an entry
	 * here without changing it there stops the extra field from appearing for that operator.
	 */
	private final String[] eleGujarat = {
			"Dakshin Gujarat Vij Company Limited",
			"Madhya Gujarat Vij Company Limited",
			"Paschim Gujarat Vij Company Limited", "Torent Power - Ahmedabad",
			"Torent Power - Surat", "Uttar Gujarat Vij Company Limited" };
	private final String[] eleGujaratCode = {
			"57",
			"59",
			"60",
			"1",
			"5",
			"58" };
	private final Integer[] eleGujaratimg = {
			R.drawable.dakshingujvij,
			R.drawable.madhyagujvij,
			R.drawable.paschimgujvij,
			R.drawable.torrent,
			R.drawable.torrent,
			R.drawable.uttargujvij };

	private final String[] eleHaryana = {
			"Dakshin Haryana Bijli Vitran Nigam", "Uttar Haryana Bijli Vitran Nigam" };
	private final String[] eleHaryanaCode = {
			"72",
			"102" };
	private final Integer[] eleHaryanaimg = {
			R.drawable.dhbvn,
			R.drawable.uhbvn };

	private final String[] eleHimachal_Pradesh_State_Electricity_Board = {
			"Himachal Pradesh State Electricity Board" };
	private final String[] eleHimachal_Pradesh_State_Electricity_BoardCode = {
			"76" };
	private final Integer[] eleHimachal_Pradesh_State_Electricity_Boardimg = {
			R.drawable.hpscl };

	private final String[] eleJharkhand = {
			"Jamshedpur JUSCO", "Jharkhand Bijli Vitran Nigam Limited" };
	private final String[] eleJharkhandCode = {
			"", "JBVNL" };
	private final Integer[] eleJharkhandimg = {
			R.drawable.jusco,
			R.drawable.jharkhandimage };

	private final String[] eleKarnataka = {
			"Bangalore Electricity(BESCOM)",
			"Chamundeshwari Electricity Supply Corporation Limited",
			"Gulbarga Electricity Supply Company Limited", "Hubli Electricity",
			"Manglore Electricity Supply Co. Ltd" };
	private final String[] eleKarnatakaCode = {
			"55",
			"70",
			"75",
			"77",
			"82" };
	private Integer[] eleKarnatakaCodeimg = {
			R.drawable.bescom,
			R.drawable.cesc,
			R.drawable.gescom,
			R.drawable.hescom,
			R.drawable.mescom };

	private final String[] eleKerala = {
			"Kerala State Electricity Board Ltd" };
	private final String[] eleKeralaCode = {
			"80" };
	private Integer[] eleKeralaCodeimg = {
			R.drawable.kseb };

	private final String[] eleMadhya_Pradesh = {
			"M.P. Madhya Kshetra Vidyut Vitaran - RURAL",
			"Madhya Pradesh Paschim Kshetra Vidyut Vitaran Company Ltd (Indore)- NONRAPDR",
			"Madhya Pradesh Madhya Kshetra Vidyut Vitaran Company Ltd - Bhopal",
			"Madhya Pradesh Poorv Kshetra Vidyut Vitaran Company Limited - Jabalpur" };
	private final String[] eleMadhya_PradeshCode = {
			"83",
			"54",
			"100",
			"84" };
	private Integer[] eleMadhya_PradeshCodeimg = {
			R.drawable.madhyapradesyh,
			R.drawable.mppachim,
			R.drawable.madhya,
			R.drawable.mppoorva };

	private final String[] eleMaharashtra = {
			"Adani Electricity",
			"B.E.S.T Mumbai",
			"Maharashtra State Electricity Distribution Company Ltd (MSEDCL)/ Mahavitran",
			"SNDL Nagpur", "Tata Power- Mumbai", "Torrent Power - Bhiwandi" };
	private final String[] eleMaharashtraCode = {
			"66",
			"98",
			"81",
			"91",
			"28",
			"6" };
	private Integer[] eleMaharashtraCodeimg = {
			R.drawable.adani,
			R.drawable.bestele,
			R.drawable.msedc,
			R.drawable.sndl,
			R.drawable.tatapower,
			R.drawable.torrent };

	private final String[] eleMeghalaya = {
			"Meghalaya Power Dist Corp Ltd" };
	private final String[] eleMeghalayaCode = {
			"25" };
	private Integer[] eleMeghalayaCodeimg = {
			R.drawable.megapower };

	private final String[] eleMizoram = {
			"Power & Electricity Department- Mizoram" };
	private final String[] eleMizoramCode = {
			"87" };
	private Integer[] eleMizoramCodeimg = {
			R.drawable.mizoram };

	private final String[] eleNagaland = {
			"Department of Power Nagaland" };
	private final String[] eleNagalandCode = {
			"73" };
	private Integer[] eleNagalandCodeimg = {
			R.drawable.dopnagaland };

	private final String[] eleNewDelhi = {
			"BSES Rajdhani Power Limited", "BSES Yamuna Power Limited",
			"Tata Power- Delhi" };
	private final String[] eleNewDelhiCode = {
			"9",
			"10",
			"15" };
	private Integer[] eleNewDelhiCodeimg = {
			R.drawable.bsesrajdhani,
			R.drawable.bsesyamuna,
			R.drawable.tatapower };

	private final String[] eleOdisha = {
			"CESU Odisha", "NESCO", "SOUTHCO Odisha", "WESCO - Odisha" };
	private final String[] eleOdishaCode = {
			"69",
			"85",
			"92",
			"97" };
	private Integer[] eleOdishaCodeimg = {
			R.drawable.odisha,
			R.drawable.nesco,
			R.drawable.southco,
			R.drawable.wesco };

	private final String[] elePunjab = {
			"Punjab State Power Corporation Ltd" };
	private final String[] elePunjabCode = {
			"88" };
	private Integer[] elePunjabCodeimg = {
			R.drawable.pspcl };

	private final String[] eleRajasthan = {
			"Ajmer Vidyut Vitran Nigam Limited", "Bharatpur Electricity Services Ltd",
			"Bikaner Electricity Supply Limited", "Jaipur Vidyut Vitran Nigam",
			"Jodhpur Vidyut Vitran Nigam Limited",
			"Kota Electricity Distribution Limited", "TP Ajmer Distribution Ltd" };
	private final String[] eleRajasthanCode = {
			"61",
			"20",
			"21",
			"64",
			"65",
			"24",
			"94" };
	private Integer[] eleRajasthanCodeimg = {
			R.drawable.ajmer,
			R.drawable.besl,
			R.drawable.cesc,
			R.drawable.rajele,
			R.drawable.jvvnl,
			R.drawable.kedl,
			R.drawable.tpadl };

	private final String[] eleSikkim = {
			"Sikkim Power- URBAN" };
	private final String[] eleSikkimCode = {
			"90" };
	private Integer[] eleSikkimCodeimg = {
			R.drawable.sikkim };

	private final String[] eleTamilNadu = {
			"Tamil Nadu Electricity Board" };
	private final String[] eleTamilNaduCode = {
			"93" };
	private Integer[] eleTamilNaduCodeimg = {
			R.drawable.tneb };

	private final String[] eleTripura = {
			"Tripura Electricity" };
	private final String[] eleTripuraCode = {
			"19" };
	private Integer[] eleTripuraCodeimg = {
			R.drawable.tsecl };

	private final String[] eleUttarPradesh = {
			"Kanpur Electricity Supply Company Ltd", "Noida Power Company",
			"Torrent Power - Agra", "Uttar Pradesh Power Corp LTD (UPPCL)- RURAL",
			"Uttar Pradesh Power Corp LTD (UPPCL)- URBAN" };
	private final String[] eleUttarPradeshCode = {
			"79",
			"16",
			"7",
			"95",
			"96" };
	private Integer[] eleUttarPradeshCodeimg = {
			R.drawable.kescl,
			R.drawable.npcl,
			R.drawable.torrent,
			R.drawable.uppcl,
			R.drawable.uppcl };

	private final String[] eleUttarakhand = {
			"Uttarakhand Power Corporation Limited" };
	private final String[] eleUttarakhandCode = {
			"30" };
	private Integer[] eleUttarakhandCodeimg = {
			R.drawable.upcl };

	private final String[] eleWestBengal = {
			"Calcutta Electric Supply Corporation", "Durgapur Projects Limited",
			"West Bengal State Electricity Distribution Co Ltd" };
	private final String[] eleeleWestBengalCode = {
			"51",
			"62",
			"63" };
	private Integer[] eleeleWestBengalCodeimg = {
			R.drawable.cesc,
			R.drawable.durgapur,
			R.drawable.wbsedcl };

	/**
	 * Reads the title before initComponent runs, because the toolbar text and the choice of region
	 * branch both depend on it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_electricity);
		try {
			// getStringExtra reads the region name the caller put in the intent under the "title"
			// key.
			title = getIntent().getStringExtra("title");

		} catch (Exception e) {

		}
		initComponent();
	}

	/**
	 * Wires up the whole screen. It creates the shared progress dialog and finds the input views,
	 * sets up the toolbar, loads the operator arrays for the region, and attaches the click and
	 * selection listeners. The spinner is looked up inside the matching region branch, and the
	 * selection listener below uses it afterwards.
	 */
	private void initComponent() {

		// Not cancelable, so the user cannot dismiss it while a fetch is running; the task's
		// onPostExecute closes it.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Please wait.....");
		progressDialog.setCancelable(false);

		et_custmernumber = (EditText) findViewById(R.id.et_custmernumber);
		in_Extra = (TextInputLayout) findViewById(R.id.in_Extra);

		et_amount = (EditText) findViewById(R.id.et_amount);
		et_Extra = (EditText) findViewById(R.id.et_Extra);
		et_mobile = (EditText) findViewById(R.id.et_mobile);

		toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(title);
		toolbar.setNavigationIcon(getResources().getDrawable(
				R.drawable.abc_ic_ab_back_mtrl_am_alpha));
		// The toolbar's back arrow acts like the system back button.
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		// Matching ignores case, so "gujarat" and "Gujarat" pick the same branch. Every branch
		// does the same four steps: point eleCommon and eleeleCommonCode at the region's arrays,
		// find the spinner, and give it an adapter built from the region's names and drawables.
		// Supporting a new region needs three new arrays and one more branch.
		if (title.equalsIgnoreCase("Andhra Pradesh")) {
			eleCommon = eleAndhraPradesh;
			eleeleCommonCode = eleAndhraPradeshCode;
			elespinoperator = (Spinner) findViewById(R.id.elespinoperator);
			// The adapter gets the names and drawables for display. The code array is not passed
			// to it and is only looked up by position later.
			CustomAdapter2 spinnerAdapter = new CustomAdapter2(this,
					R.layout.spinner, eleAndhraPradesh, eleAndhraPradeshimg);
			elespinoperator.setAdapter(spinnerAdapter);
		} else if (title.equalsIgnoreCase("Assam")) {
			eleCommon = eleAssam;
			eleeleCommonCode = eleeleAssamCode;
			elespinoperator = (Spinner) findViewById(R.id.elespinoperator);
			CustomAdapter2 spinnerAdapter = new CustomAdapter2(this,
					R.layout.spinner, eleAssam, eleAssamimg);
			elespinoperator.setAdapter(spinnerAdapter);
		} else if (title.equalsIgnoreCase("Bihar")) {
			eleCommon = eleBihar;
			eleeleCommonCode = eleBiharCode;
			elespinoperator = (Spinner) findViewById(R.id.elespinoperator);
			CustomAdapter2 spinnerAdapter = new CustomAdapter2(this,
					R.layout.spinner, eleBihar, eleBiharimg);
			elespinoperator.setAdapter(spinnerAdapter);
		} else if (title.equalsIgnoreCase("Chhattisgarh")) {
			eleCommon = eleChhattisgarh;
			eleeleCommonCode = eleChhattisgarhCode;
			elespinoperator = (Spinner) findViewById(R.id.elespinoperator);
			CustomAdapter2 spinnerAdapter = new CustomAdapter2(this,
					R.layout.spinner, eleChhattisgarh, eleChhattisgarhimg);
			elespinoperator.setAdapter(spinnerAdapter);
		} else if (title.equalsIgnoreCase("Dadra and Nagar Haveli")) {
			eleCommon = eleDadra_and_Nagar_Haveli;
			eleeleCommonCode = eleDadra_and_Nagar_HaveliCode;
			elespinoperator = (Spinner) findViewById(R.id.elespinoperator);
			CustomAdapter2 spinnerAdapter = new CustomAdapter2(this,
					R.layout.spinner, eleDadra_and_Nagar_Haveli,
					eleDadra_and_Nagar_Haveliimg);
			elespinoperator.setAdapter(spinnerAdapter);
		} else if (title.equalsIgnoreCase("Daman and Diu")) {
			eleCommon = eleDaman_and_Diu;
			eleeleCommonCode = eleDaman_and_DiuCode;
			elespinoperator = (Spinner) findViewById(R.id.elespinoperator);
			CustomAdapter2 spinnerAdapter = new CustomAdapter2(this,
					R.layout.spinner, eleDaman_and_Diu, eleDaman_and_Diuimg);
			elespinoperator.setAdapter(spinnerAdapter);
		} else if (title.equalsIgnoreCase("Goa")) {
			eleCommon = eleGoa;
			eleeleCommonCode = eleGoaCode;
			elespinoperator = (Spinner) findViewById(R.id.elespinoperator);
			CustomAdapter2 spinnerAdapter = new CustomAdapter2(this,
					R.layout.spinner, eleGoa, eleGoaimg);
			elespinoperator.setAdapter(spinnerAdapter);
		} else if (title.equalsIgnoreCase("Gujarat")) {
			eleCommon = eleGujarat;
			eleeleCommonCode = eleGujaratCode;
			elespinoperator = (Spinner) findViewById(R.id.elespinoperator);
			CustomAdapter2 spinnerAdapter = new CustomAdapter2(this,
					R.layout.spinner, eleGujarat, eleGujaratimg);
			elespinoperator.setAdapter(spinnerAdapter);
		} else if (title.equalsIgnoreCase("Haryana")) {
			eleCommon = eleHaryana;
			eleeleCommonCode = eleHaryanaCode;
			elespinoperator = (Spinner) findViewById(R.id.elespinoperator);
			CustomAdapter2 spinnerAdapter = new CustomAdapter2(this,
					R.layout.spinner, eleHaryana, eleHaryanaimg);
			elespinoperator.setAdapter(spinnerAdapter);
		} else if (title.equalsIgnoreCase("Himachal Pradesh")) {
			eleCommon = eleHimachal_Pradesh_State_Electricity_Board;
			eleeleCommonCode = eleHimachal_Pradesh_State_Electricity_BoardCode;
			elespinoperator = (Spinner) findViewById(R.id.elespinoperator);
			CustomAdapter2 spinnerAdapter = new CustomAdapter2(
					this,
					R.layout.spinner,
					eleHimachal_Pradesh_State_Electricity_Board,
					eleHimachal_Pradesh_State_Electricity_Boardimg);
			elespinoperator.setAdapter(spinnerAdapter);
		} else if (title.equalsIgnoreCase("Jharkhand")) {
			eleCommon = eleJharkhand;
			eleeleCommonCode = eleJharkhandCode;
			elespinoperator = (Spinner) findViewById(R.id.elespinoperator);
			CustomAdapter2 spinnerAdapter = new CustomAdapter2(this,
					R.layout.spinner, eleJharkhand, eleJharkhandimg);
			elespinoperator.setAdapter(spinnerAdapter);
		} else if (title.equalsIgnoreCase("Karnataka")) {
			eleCommon = eleKarnataka;
			eleeleCommonCode = eleKarnatakaCode;
			elespinoperator = (Spinner) findViewById(R.id.elespinoperator);
			CustomAdapter2 spinnerAdapter = new CustomAdapter2(this,
					R.layout.spinner, eleKarnataka, eleKarnatakaCodeimg);
			elespinoperator.setAdapter(spinnerAdapter);
		} else if (title.equalsIgnoreCase("Kerala")) {
			eleCommon = eleKerala;
			eleeleCommonCode = eleKeralaCode;
			elespinoperator = (Spinner) findViewById(R.id.elespinoperator);
			CustomAdapter2 spinnerAdapter = new CustomAdapter2(this,
					R.layout.spinner, eleKerala, eleKeralaCodeimg);
			elespinoperator.setAdapter(spinnerAdapter);
		} else if (title.equalsIgnoreCase("Madhya Pradesh")) {
			eleCommon = eleMadhya_Pradesh;
			eleeleCommonCode = eleMadhya_PradeshCode;
			elespinoperator = (Spinner) findViewById(R.id.elespinoperator);
			CustomAdapter2 spinnerAdapter = new CustomAdapter2(this,
					R.layout.spinner, eleMadhya_Pradesh, eleMadhya_PradeshCodeimg);
			elespinoperator.setAdapter(spinnerAdapter);
		} else if (title.equalsIgnoreCase("Maharashtra")) {
			eleCommon = eleMaharashtra;
			eleeleCommonCode = eleMaharashtraCode;
			elespinoperator = (Spinner) findViewById(R.id.elespinoperator);
			CustomAdapter2 spinnerAdapter = new CustomAdapter2(this,
					R.layout.spinner, eleMaharashtra, eleMaharashtraCodeimg);
			elespinoperator.setAdapter(spinnerAdapter);
		} else if (title.equalsIgnoreCase("Meghalaya")) {
			eleCommon = eleMeghalaya;
			eleeleCommonCode = eleMeghalayaCode;
			elespinoperator = (Spinner) findViewById(R.id.elespinoperator);
			CustomAdapter2 spinnerAdapter = new CustomAdapter2(this,
					R.layout.spinner, eleMeghalaya, eleMeghalayaCodeimg);
			elespinoperator.setAdapter(spinnerAdapter);
		} else if (title.equalsIgnoreCase("Mizoram")) {
			eleCommon = eleMizoram;
			eleeleCommonCode = eleMizoramCode;
			elespinoperator = (Spinner) findViewById(R.id.elespinoperator);
			CustomAdapter2 spinnerAdapter = new CustomAdapter2(this,
					R.layout.spinner, eleMizoram, eleMizoramCodeimg);
			elespinoperator.setAdapter(spinnerAdapter);
		} else if (title.equalsIgnoreCase("Nagaland")) {
			eleCommon = eleNagaland;
			eleeleCommonCode = eleNagalandCode;
			elespinoperator = (Spinner) findViewById(R.id.elespinoperator);
			CustomAdapter2 spinnerAdapter = new CustomAdapter2(this,
					R.layout.spinner, eleNagaland, eleNagalandCodeimg);
			elespinoperator.setAdapter(spinnerAdapter);
		} else if (title.equalsIgnoreCase("New Delhi")) {
			eleCommon = eleNewDelhi;
			eleeleCommonCode = eleNewDelhiCode;
			elespinoperator = (Spinner) findViewById(R.id.elespinoperator);
			CustomAdapter2 spinnerAdapter = new CustomAdapter2(this,
					R.layout.spinner, eleNewDelhi, eleNewDelhiCodeimg);
			elespinoperator.setAdapter(spinnerAdapter);
		} else if (title.equalsIgnoreCase("Odisha")) {
			eleCommon = eleOdisha;
			eleeleCommonCode = eleOdishaCode;
			elespinoperator = (Spinner) findViewById(R.id.elespinoperator);
			CustomAdapter2 spinnerAdapter = new CustomAdapter2(this,
					R.layout.spinner, eleOdisha, eleOdishaCodeimg);
			elespinoperator.setAdapter(spinnerAdapter);
		} else if (title.equalsIgnoreCase("Punjab")) {
			eleCommon = elePunjab;
			eleeleCommonCode = elePunjabCode;
			elespinoperator = (Spinner) findViewById(R.id.elespinoperator);
			CustomAdapter2 spinnerAdapter = new CustomAdapter2(this,
					R.layout.spinner, elePunjab, elePunjabCodeimg);
			elespinoperator.setAdapter(spinnerAdapter);
		} else if (title.equalsIgnoreCase("Rajasthan")) {
			eleCommon = eleRajasthan;
			eleeleCommonCode = eleRajasthanCode;
			elespinoperator = (Spinner) findViewById(R.id.elespinoperator);
			CustomAdapter2 spinnerAdapter = new CustomAdapter2(this,
					R.layout.spinner, eleRajasthan, eleRajasthanCodeimg);
			elespinoperator.setAdapter(spinnerAdapter);
		} else if (title.equalsIgnoreCase("Sikkim")) {
			eleCommon = eleSikkim;
			eleeleCommonCode = eleSikkimCode;
			elespinoperator = (Spinner) findViewById(R.id.elespinoperator);
			CustomAdapter2 spinnerAdapter = new CustomAdapter2(this,
					R.layout.spinner, eleSikkim, eleSikkimCodeimg);
			elespinoperator.setAdapter(spinnerAdapter);
		} else if (title.equalsIgnoreCase("Tamil Nadu")) {
			eleCommon = eleTamilNadu;
			eleeleCommonCode = eleTamilNaduCode;
			elespinoperator = (Spinner) findViewById(R.id.elespinoperator);
			CustomAdapter2 spinnerAdapter = new CustomAdapter2(this,
					R.layout.spinner, eleTamilNadu, eleTamilNaduCodeimg);
			elespinoperator.setAdapter(spinnerAdapter);
		} else if (title.equalsIgnoreCase("Tripura")) {
			eleCommon = eleTripura;
			eleeleCommonCode = eleTripuraCode;
			elespinoperator = (Spinner) findViewById(R.id.elespinoperator);
			CustomAdapter2 spinnerAdapter = new CustomAdapter2(this,
					R.layout.spinner, eleTripura, eleTripuraCodeimg);
			elespinoperator.setAdapter(spinnerAdapter);
		} else if (title.equalsIgnoreCase("Uttar Pradesh")) {
			eleCommon = eleUttarPradesh;
			eleeleCommonCode = eleUttarPradeshCode;
			elespinoperator = (Spinner) findViewById(R.id.elespinoperator);
			CustomAdapter2 spinnerAdapter = new CustomAdapter2(this,
					R.layout.spinner, eleUttarPradesh, eleUttarPradeshCodeimg);
			elespinoperator.setAdapter(spinnerAdapter);
		} else if (title.equalsIgnoreCase("Uttarakhand")) {
			eleCommon = eleUttarakhand;
			eleeleCommonCode = eleUttarakhandCode;
			elespinoperator = (Spinner) findViewById(R.id.elespinoperator);
			CustomAdapter2 spinnerAdapter = new CustomAdapter2(this,
					R.layout.spinner, eleUttarakhand, eleUttarakhandCodeimg);
			elespinoperator.setAdapter(spinnerAdapter);
		} else if (title.equalsIgnoreCase("West Bengal")) {
			eleCommon = eleWestBengal;
			eleeleCommonCode = eleeleWestBengalCode;
			elespinoperator = (Spinner) findViewById(R.id.elespinoperator);
			CustomAdapter2 spinnerAdapter = new CustomAdapter2(this,
					R.layout.spinner, eleWestBengal, eleeleWestBengalCodeimg);
			elespinoperator.setAdapter(spinnerAdapter);
		}

		// Both buttons send their clicks to this activity's onClick.
		btn_billfetch = (Button) findViewById(R.id.btn_billfetch);
		btn_submit = (Button) findViewById(R.id.btn_submit);

		btn_billfetch.setOnClickListener(this);
		btn_submit.setOnClickListener(this);

		// Operators that need an extra field (e.g. BU / division code) show the extra input
		elespinoperator.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (elespinoperator.getSelectedItem().equals("Jharkhand Bijli Vitran Nigam Limited")) {
					// Any operator in this chain needs the extra input. Showing the layout also
					// makes onClick require it and send it as field1.
					in_Extra.setVisibility(View.VISIBLE);
				}else if (elespinoperator.getSelectedItem().equals("Dakshin Gujarat Vij Company Limited")) {
					in_Extra.setVisibility(View.VISIBLE);
				}else if (elespinoperator.getSelectedItem().equals("Madhya Gujarat Vij Company Limited")) {
					in_Extra.setVisibility(View.VISIBLE);
				}else if (elespinoperator.getSelectedItem().equals("Paschim Gujarat Vij Company Limited")) {
					in_Extra.setVisibility(View.VISIBLE);
				}else if (elespinoperator.getSelectedItem().equals("Uttar Gujarat Vij Company Limited")) {
					in_Extra.setVisibility(View.VISIBLE);
				}else if (elespinoperator.getSelectedItem().equals("Dakshin Haryana Bijli Vitran Nigam")) {
					in_Extra.setVisibility(View.VISIBLE);
				}else if (elespinoperator.getSelectedItem().equals("Uttar Haryana Bijli Vitran Nigam")) {
					in_Extra.setVisibility(View.VISIBLE);
				}else if (elespinoperator.getSelectedItem().equals("Maharashtra State Electricity Distribution Company Ltd (MSEDCL)/ Mahavitran")) {
					in_Extra.setVisibility(View.VISIBLE);
				}else if (elespinoperator.getSelectedItem().equals("Kanpur Electricity Supply Company Ltd")) {
					in_Extra.setVisibility(View.VISIBLE);
				}else if (elespinoperator.getSelectedItem().equals("Torrent Power - Agra")) {
					in_Extra.setVisibility(View.VISIBLE);
				} else {
					// Every other operator hides the field with GONE so it takes no space. onClick
					// then skips validating it and sends an empty field1.
					in_Extra.setVisibility(View.GONE);
				}
			}
			// If nothing is selected, the extra field keeps whatever visibility it had.
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v == btn_billfetch) {
			// The customer number needs at least five characters: with 4 characters, 4 <= 4 shows
			// the error and nothing is sent; with 5 characters the check passes.
			if (et_custmernumber.getText().length() <= 4) {
				et_custmernumber.setError("Enter Valid Data");
			} else if (in_Extra.getVisibility() == View.VISIBLE && et_Extra.getText().length() <= 0) {
				et_Extra.setError("Enter Valid Data");
			} else {
				// The extra text is only read while the field is visible.
				String field1 = in_Extra.getVisibility() == View.VISIBLE
						? et_Extra.getText().toString() : "";
				// Spinner position indexes the code array for the region picked in initComponent.
				// For example, position 2 in a region's list selects the third code in that
				// region's code array.
				int pos = elespinoperator.getSelectedItemPosition();
				String mobileop = eleeleCommonCode[pos];
				// This region uses a different endpoint. Its parameters are joined with %7C, the
				// percent-encoded "|" character, inside a single Url argument, and the response is
				// handled by J_GetBillFetchAmount.
				if (title.equalsIgnoreCase("Jharkhand")) {
					String URL = "https://plans.recharge-portal.example/MPLAN/Services/API.asmx/ELECTRICITY_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>%7Cdivcode=<dcd>";
					// Each placeholder is replaced with a URL-encoded value, so spaces, "&" or "="
					// in user input cannot split the query string.
					URL = URL.replace("<mobi>",
							URLEncoder.encode(et_custmernumber.getText().toString().trim()));
					URL = URL.replace("<optr>", URLEncoder.encode(mobileop));
					URL = URL.replace("<dcd>", URLEncoder.encode(field1));
					new J_GetBillFetchAmount(URL).execute();
				} else {
					// All other regions use this endpoint. It takes the customer number, operator
					// code and field1 as separate query parameters.
					String URL = "https://recharge-portal.example/Recharge/specificstepbillfetch.asmx/BillFetch?number=<number>&operatorcode=<operatorcode>&field1=<field1>&field2=<field2>&field3=<field3>";
					URL = URL.replace("<number>",
							URLEncoder.encode(et_custmernumber.getText().toString().trim()));
					URL = URL.replace("<operatorcode>", URLEncoder.encode(mobileop));
					URL = URL.replace("<field1>", URLEncoder.encode(field1));
					// field2 and field3 are always sent empty from this screen.
					URL = URL.replace("<field2>", "");
					URL = URL.replace("<field3>", "");
					new GetBillFetchAmount(URL).execute();
				}
			}
		}
		if (v == btn_submit) {
			// Submit checks the fields in this order: customer number, extra field, mobile number,
			// amount. Only the first field that fails gets an error, and nothing is sent until all
			// of them pass.
			if (et_custmernumber.getText().length() <= 4) {
				et_custmernumber.setError("Enter Valid Data");
			} else if (in_Extra.getVisibility() == View.VISIBLE && et_Extra.getText().length() <= 0) {
				et_Extra.setError("Enter Valid Data");
			} else if (et_mobile.getText().length() <= 0) {
				et_mobile.setError("Enter Valid Mobile Number");
			} else if (et_amount.getText().length() <= 0) {
				et_amount.setError("Enter Valid Amount");
			} else {
				String field1 = in_Extra.getVisibility() == View.VISIBLE
						? et_Extra.getText().toString() : "";
				// The operator's display name, not its code, goes into the payment command, taken
				// at the same spinner position.
				String operatorName = eleCommon[elespinoperator
						.getSelectedItemPosition()];
				String amount = et_amount.getText().toString();
				String mobileNo = et_mobile.getText().toString();
				String custnumber = et_custmernumber.getText().toString();
				// The amount is normalized through roundTwoDecimals, so "150" is sent as "150.0"
				// and "10.456" as "10.46".
				String roundTowDecimal = roundTwoDecimals(Double
						.parseDouble(amount));

				// The command is space-separated: "BP", the operator name with its spaces removed,
				// the account token, then the amount and PIN. For example, name "A B Co", customer
				// 12345, no extra value, mobile 9000000000 and amount 150 give "BP ABCo
				// 12345-NA-NA-NA-9000000000 150.0" followed by the PIN. Spaces are stripped from
				// the name so it stays one token.
				String message = "";
				if (field1.length() > 0) {
					// With an extra value, it goes in the second dash-separated slot: customer
					// 12345 and extra 678 give "12345-678-NA-NA-" followed by the mobile number.
					message = "BP " + operatorName.replace(" ", "")
							+ " " + custnumber + "-" + field1 + "-NA-NA-"
							+ mobileNo + " " + roundTowDecimal + " "
							+ AppUtils.RECHARGE_REQUEST_PIN;
				} else {
					message = "BP " + operatorName.replace(" ", "")
							+ " " + custnumber + "-NA-NA-NA-"
							+ mobileNo + " " + roundTowDecimal + " "
							+ AppUtils.RECHARGE_REQUEST_PIN;
				}

				// Nothing is sent yet; the request goes out only if the user presses CONFIRM in
				// this dialog.
				createConfirmDialog(message);
			}
		}
	}

	/**
	 * Formats with pattern "#.##" and US symbols, so the decimal separator is always a dot
	 * whatever the device locale is. That lets Double.valueOf parse the result. Converting back
	 * through Double always leaves at least one decimal digit: 99.999 formats to "100", then
	 * becomes 100.0 and returns "100.0".
	 */
	private String roundTwoDecimals(double d) {
		DecimalFormat twoDForm = new DecimalFormat("#.##",
				DecimalFormatSymbols.getInstance(Locale.US));
		return String.valueOf(Double.valueOf(twoDForm.format(d)));
	}

	/**
	 * The dialog shows a masked copy of the command, but the CONFIRM handler sends the original
	 * message, which still holds the real PIN.
	 */
	private void createConfirmDialog(final String message) {

		final Dialog dialog = new Dialog(this);
		dialog.getWindow();
		// Android requires the window feature to be requested before setContentView, so these two
		// calls must stay in this order.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialog);
		// Sets the window to full width and only as tall as its content, after the content view is
		// in place.
		dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);

		((TextView) dialog.findViewById(R.id.textViewtitle1))
				.setText("Confirm Details");
		// Mask the PIN before showing the request to the user
		String pinNo = "";
		// Builds a run of asterisks with the same length as the PIN, one per character.
		for (int i = 0; i < AppUtils.RECHARGE_REQUEST_PIN.length(); i++) {
			pinNo += "*";
		}
		// Replaces each occurrence of a space followed by the PIN, which includes the last token
		// onClick added. For example, a four-character PIN shows as "****".
		String finalMessage = message.replace((" " + AppUtils.RECHARGE_REQUEST_PIN), (" " + pinNo));
		((TextView) dialog.findViewById(R.id.textViewmsg1)).setText(finalMessage);

		// Not cancelable, so the user must choose CONFIRM or CANCEL to close it.
		dialog.setCancelable(false);
		Button conf = (Button) dialog.findViewById(R.id.BTN_OK1);
		conf.setText("CONFIRM");
		conf.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Sends the command to the number configured in AppUtils. The dialog is
					// dismissed whether or not doRequest throws, and a toast reports a failure.
					doRequest(AppUtils.RECHARGE_REQUEST_MOBILENO, message);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(ElectricityActivity.this,
							"Error in sending request.", Toast.LENGTH_LONG).show();
				}
				dialog.dismiss();

			}
		});
		Button cnl = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
		cnl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Sends the command over HTTP on a new thread and hands the result back through a Handler. The
	 * Handler is a field initializer of the anonymous Thread, so it is created when the Thread
	 * object is built on the calling UI thread. That is why handleMessage runs on the main looper,
	 * where the dialogs can be touched.
	 */
	private void doRequest(final String number, final String message)
			throws Exception {
		// A local dialog with its own style, separate from the shared progressDialog field. Only
		// this thread's handler dismisses it.
		final ProgressDialog progressDialog = new ProgressDialog(this,
				R.style.MyTheme);
		progressDialog.setMessage("Please Wait...");
		progressDialog.show();
		new Thread() {
			// Written by run() on the worker thread and read by the handler after sendMessage. It
			// holds either the server reply or an error text.
			String res = "";

			public void run() {
				try {

					// On any failure res holds an error text, and the handler message below is
					// still sent. The progress dialog is therefore always dismissed and the
					// result dialog shows that text.
					String url = new String(
							"https://recharge-portal.example/ReCharge/APIs.aspx?");
					// replaceAll treats "<message>" and "<mobile_number>" as regex patterns, and
					// both match literally here. The message is URL-encoded because it has spaces
					// and dashes; the number is inserted as it is.
					String param = new String(
							"Mob=<mobile_number>&message=<message>&source=ANDROID");
					param = param.replaceAll("<message>",
							URLEncoder.encode(message));
					param = param.replaceAll("<mobile_number>", number);
					System.out.println(url);
					// CustomHttpClient.executeHttpGet returns the response text that the result
					// dialog will show.
					res = CustomHttpClient.executeHttpGet(url + param);
					System.out.println(res);
				} catch (Exception e) {
					e.printStackTrace();
					res = "Error in sending request.";
				}
				// what = 2 selects the branch in handleMessage. The message is sent after the
				// try/catch, so it goes out on success and on failure alike.
				Message msg = Message.obtain();
				msg.what = 2;
				Bundle b = new Bundle();
				b.putString("text", "done");
				msg.setData(b);
				grpmessageHandler2.sendMessage(msg);
			}

			private Handler grpmessageHandler2 = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					switch (msg.what) {
						case 2:
							progressDialog.dismiss();
							// Each "</br>" in the reply becomes a line break with a dashed
							// separator. For example, "A</br>B" is shown as A, a line of dashes,
							// then B.
							res = res.replace("</br>", "\n------------------------\n");
							openInfoDialog2(res);
							break;
						default:
							break;
					}
				}
			};
		}.start();
	}

	/**
	 * Shows fetched bill details. Confirm only closes it, so the user stays on this screen with
	 * the amount already filled in and can submit.
	 */
	private void openInfoDialog(String information) {
		new KAlertDialog(ElectricityActivity.this)
				.setTitleText("Bill Information")
				.setContentText(information)
				.setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(KAlertDialog sd) {
						sd.dismissWithAnimation();

					}
				}).show();
	}

	/**
	 * Shows the reply to a payment request. Confirm opens NavigationDrawerActivity and finishes
	 * this activity, so pressing back does not return to the filled-in form.
	 */
	private void openInfoDialog2(String information) {
		new KAlertDialog(ElectricityActivity.this)
				.setTitleText("Bill Information")
				.setContentText(information)
				.setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(KAlertDialog sd) {
						sd.dismissWithAnimation();
						startActivity(new Intent(ElectricityActivity.this,
								NavigationDrawerActivity.class));
						finish();
					}
				}).show();
	}

	/**
	 * Bill fetch for the branch that uses the pipe-separated endpoint. It reads a top-level
	 * "operator" and the first element of a "records" array.
	 */
	public class J_GetBillFetchAmount extends
			AsyncTask<Void, Void, String> {
		private String billfetchurl = "";

		public J_GetBillFetchAmount(String url) {
			billfetchurl = url;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shown before the request starts. onPostExecute dismisses it on every path, including
			// a null result.
			progressDialog.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			// These two need to be declared outside the try/catch
			// so that they can be closed in the finally block.
			HttpURLConnection urlConnection = null;
			BufferedReader reader = null;
			String forecastJsonStr = null;
			try {
				URL url = new URL(billfetchurl);
				Log.e("url : ", billfetchurl);
				// A plain GET with no request body. The URL already carries every parameter.
				urlConnection = (HttpURLConnection) url.openConnection();
				urlConnection.setRequestMethod("GET");
				urlConnection.connect();

				// For HttpURLConnection, getInputStream throws an IOException when the server
				// returns an error status. The catch below then returns null, which onPostExecute
				// reports as a network error.
				InputStream inputStream = urlConnection.getInputStream();
				StringBuilder buffer = new StringBuilder();

				if (inputStream == null) {
					return null;
				}
				reader = new BufferedReader(new InputStreamReader(inputStream));

				String line;
				while ((line = reader.readLine()) != null) {
					// readLine drops line endings, so each line gets "\n" appended again. A body
					// with no lines leaves the buffer empty and returns null.
					buffer.append(line).append("\n");
				}
				if (buffer.length() == 0) {
					return null;
				}
				forecastJsonStr = buffer.toString();
			} catch (IOException e) {
				Log.e(TAG, "AllMyLeadMainFragment :  " + e);
				return null;
			} finally {
				// The finally block runs even after the early returns above, so the connection and
				// reader are closed on every path.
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
		protected void onPostExecute(String s) {
			super.onPostExecute(s);
			Log.e(TAG, "GetAllCategory response : " + s);
			progressDialog.dismiss();
			// A null result means the connection failed, the server returned an error status, or
			// the body was empty. All three show the same toast.
			if (s == null) {
				Toast.makeText(ElectricityActivity.this,
						"Sorry!! Network Error Please Try Again.",
						Toast.LENGTH_SHORT).show();
			} else {
				try {
					JSONObject jsonObject = new JSONObject(s);
					// Only the first record is used. If "records" or any key read below is
					// missing, a JSONException goes to the catch, which logs it, and no dialog is
					// shown.
					JSONArray jsonArray = jsonObject.getJSONArray("records");
					JSONObject jsonObject1 = jsonArray.getJSONObject(0);

					String message = "";
					message += "operator : ";
					message += jsonObject.getString("operator");
					message += "\nCustomer Name : ";
					message += jsonObject1.getString("CustomerName");
					message += "\nBill Number : ";
					message += jsonObject1.getString("BillNumber");
					message += "\nBill Date : ";
					message += jsonObject1.getString("Billdate");
					message += "\nDue Date : ";
					message += jsonObject1.getString("Duedate");
					message += "\nBill Amount : ";
					message += jsonObject1.getString("Billamount");

					// Fills in the amount field so that submit sends the fetched bill amount
					// unless the user changes it.
					et_amount.setText(jsonObject1.getString("Billamount"));
					openInfoDialog(message);
				} catch (Exception e) {
					Log.e(TAG, "Exception  " + e);
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Bill fetch for every other region. The transport is the same as J_GetBillFetchAmount, but it
	 * parses a top-level "amount" and an "addinfo" object.
	 */
	public class GetBillFetchAmount extends AsyncTask<Void, Void, String> {
		private String billfetchurl = "";

		public GetBillFetchAmount(String url) {
			billfetchurl = url;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			// These two need to be declared outside the try/catch
			// so that they can be closed in the finally block.
			HttpURLConnection urlConnection = null;
			BufferedReader reader = null;
			String forecastJsonStr = null;

			try {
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
				while ((line = reader.readLine()) != null) {
					buffer.append(line).append("\n");
				}
				if (buffer.length() == 0) {
					return null;
				}
				forecastJsonStr = buffer.toString();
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
					} catch (final IOException e) {
						Log.e(TAG, "Error closing stream " + e);
					}
				}
			}
			return forecastJsonStr;
		}

		@Override
		protected void onPostExecute(String s) {
			super.onPostExecute(s);
			Log.e(TAG, "GetAllCategory response : " + s);
			// The dialog is closed before parsing, so it goes away even if the JSON turns out to
			// be invalid.
			progressDialog.dismiss();
			if (s == null) {
				Toast.makeText(ElectricityActivity.this,
						"Sorry!! Network Error Please Try Again.",
						Toast.LENGTH_SHORT).show();
			} else {
				try {
					JSONObject jsonObject = new JSONObject(s);

					String message = "Bill Number : ";
					// A separate try so that a missing "amount" only leaves the amount field
					// unchanged and the bill dialog is still shown.
					try {
						et_amount.setText(jsonObject.getString("amount"));
					} catch (Exception e) {

					}

					// "addinfo" and its four keys are required. If any of them is missing, the
					// outer catch logs the error and no dialog is shown.
					JSONObject jsonObject1 = jsonObject.getJSONObject("addinfo");

					message += jsonObject1.getString("bill_number");
					message += "\nBill Date : ";
					message += jsonObject1.getString("bill_date");
					message += "\nDue Date : ";
					message += jsonObject1.getString("due_date");
					message += "\nBill Amount : ";
					message += jsonObject1.getString("bill_amount");

					// Same dialog as the other fetch task. Its confirm only closes it, so the user
					// stays here to submit.
					openInfoDialog(message);
				} catch (Exception e) {
					Log.e(TAG, "Exception  " + e);
					e.printStackTrace();
				}
			}
		}
	}
}
