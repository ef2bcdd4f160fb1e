/*
 * Central store of constants and small helpers for an Android app. Most of it is endpoint
 * templates whose angle-bracket tokens callers fill with String.replace, key strings, and public
 * static fields that act as process-wide shared state read and written from any screen. The
 * session fields are RECHARGE_REQUEST_MOBILENO, LOGIN_STATUS, position, date and the bean lists.
 * commandUrl reads RECHARGE_REQUEST_MOBILENO at the moment it runs, so that field must be assigned
 * before any command URL is built. The remaining methods cover comma-joining a string array, a
 * connectivity check, hiding the soft keyboard, and showing a blocking progress dialog that the
 * caller must later dismiss.
 */
package com.mobile.bonrix.bitturechargenew.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;

import com.mobile.bonrix.bitturechargenew.R;
import com.mobile.bonrix.bitturechargenew.ekoaeps.ModelAEPSonboarduser;
import com.mobile.bonrix.bitturechargenew.model.BankBean;
import com.mobile.bonrix.bitturechargenew.model.BankIfscBean;
import com.mobile.bonrix.bitturechargenew.model.BannerBean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * All members are static, so the class is used only through its name and holds no per-instance
 * state. None of the mutable statics are synchronized, so writes from a background thread are not
 * guaranteed to be seen by another thread at once.
 */
public class AppUtils {

	/**
	 * A final constant, unlike FOLDER_NAME further down, which is a different, reassignable field
	 * with its own value.
	 */
	public static final String FOLDERNAME_URL = "RechargeHub";

	/**
	 * These two are not final, so any class may reassign them at run time; every later reader sees
	 * whichever value was assigned last in this process.
	 */
	public static String DeveloperKey = "YOUR_DEVELOPER_KEY";
	public static String DeveloperPass = "YOUR_DEVELOPER_PASS";

	/**
	 * Key strings; whatever looks them up must use the exact same text, so editing a value here
	 * stops it matching anything stored under the old text. Java names are case-sensitive:
	 * RemainingLimit_PREF here and RemainingLimit_Pref further down are two separate constants
	 * with different values.
	 */
	public static final String USER_NAME_EDIT_TEXT_PREFERENCE = "username";
	public static final String PIN_EDIT_TEXT_PREFERENCE = "pin";
	public static final String UN_PREFERENCE = "un_name";
	public static final String UN_AMOUNT = "un_amt";
	public static final String VALIDATE_MOB_PREF = "valimob";
	public static final String AEPSVALIDATE_MOB_PREF = "aepsvalimob";
	public static final String AEPSUSER_CODE_PREF = "aepsusercode";
	public static final String DMRVerificationCharges_PREF = "DMRVerificationChargespref";
	public static final String RemainingLimit_PREF = "remaininglmtpref";
	public static final String LIMIT_AMOUNT_PREF = "limitamount";
	public static final String ConsumedLimit_PREF = "consumedlmtpref";
	/**
	 * The text contains literal newline escapes, so it spans several lines wherever it is
	 * displayed or shared.
	 */
	public static final String share_text = "Hello, \nRecharge Hub recharge application is now on Google Play Store \nhttps://play.google.com/store/apps/details?id=com.mobile.bonrix.bitturechargenew";
	// URL templates: the <...> placeholders are replaced by callers before the request is sent.
	public static final String OFFER_SUBMIT_URL = "https://rechargehub.example/ReCharge/AndroidApi.asmx";	
    /**
     * Tokens must be replaced with their exact text, brackets included. Token spellings differ
     * between templates, e.g. <mobile_number> here, <mob> in BALANCE_URL and <mobileno> in
     * FOSREPORT_URL, so each caller has to use the spelling of the template it fills. A token a
     * caller does not replace is sent literally in the query.
     */
    public static final String OFFER_URL = "https://rechargehub.example/ReCharge/APIAndroid.aspx?Mob=<mobile_number>&pin=<pin>&Cmd=OFFERLIST&source=ANDROID";
	/**
	 * There is no trailing slash, so anything appended to this base must bring its own leading
	 * slash.
	 */
	public static final String OFFER_IMAGE_URL = "https://rechargehub.example/Recharge";
		public static final String FOSREPORT_URL = "https://rechargehub.example/ReCharge/APIAndroid.aspx?Mob=<mobileno>&pin=<pinnumber>&StartDate=<startdt>&EndDate=<enddt>&Cmd=FosStatement&source=ANDROID";
	/**
	 * PIN has the same text as PIN_EDIT_TEXT_PREFERENCE, so lookups through either constant hit
	 * the same key.
	 */
	public static final String PIN = "pin";
	public static final String MOB = "mob";
	public static final String UT_PREFERENCE = "";
	/**
	 * Not final. commandUrl reads RECHARGE_REQUEST_MOBILENO on every call, so the value last
	 * assigned by any code in the process is what goes into the Mob parameter; the PIN field is
	 * not read by any method shown here.
	 */
	public static String RECHARGE_REQUEST_MOBILENO = "";
	public static String RECHARGE_REQUEST_PIN = "";
	public static final String DTHCODE_PREFERENCE = "dthcode";
	/**
	 * Kept only in memory as a static field, so a new app process starts again at false whatever
	 * the previous one held.
	 */
	public static boolean LOGIN_STATUS = false;
	public static final String NewMsg_PREFERENCE = "newmsg";
	/**
	 * Shared by every caller; it is 0 until some code assigns it, and the last write wins.
	 */
	public static int position;
	/**
	 * Both base URLs end with a slash so a web-method name can be appended directly.
	 */
	public static final String RECHARGE_REQUEST_URL1 = "https://rechargehub.example/ReCharge/AndroidApi.asmx/";
	public static final String DMR_REQUEST_URL1 = "https://rechargehub.example/ReCharge/EKOMoneytransfer.asmx/";
	/**
	 * Starts with '&', so it can only be appended after a query string that already has its '?'.
	 */
	public static final String DMR_EXTRA_PARAMETERS1 = "&balance=DMR";
	/**
	 * The base ends in '?' and the parameter template has no leading '?', so commandUrl's plain
	 * concatenation yields exactly one separator: ...APIs.aspx?Mob=...&message=...&source=ANDROID.
	 */
	public static final String RECHARGE_REQUEST_URL = "https://rechargehub.example/ReCharge/APIs.aspx?";
	public static final String RECHARGE_REQUEST_URL_PARAMETERS = "Mob=<mobile_number>&message=<message>&source=ANDROID";
	public static final String BALANCE_URL = "https://rechargehub.example/ReCharge/AndroidApi.asmx/Balance?MobileNo=<mob>&PinNo=<pin>";
	/**
	 * Despite the PARAMETERS suffix this holds a complete URL with its own <mobileno> and
	 * <pinnumber> tokens.
	 */
	public static final String BANNER_URL_PARAMETERS = "https://rechargehub.example/ReCharge/AndroidApi.asmx/MobileBannerList?MobileNo=<mobileno>&PinNo=<pinnumber>";
	/**
	 * Ends with a slash so a file name can be appended directly.
	 */
	public static final String BANNERDOWNLOAD_URL_PARAMETERS = "https://rechargehub.example/Recharge/uploadimages/";
	/**
	 * Same endpoint as CHILDTREE_URL_PARAMETERS, but with UserId and UserMobileNo written without
	 * values instead of tokens.
	 */
	public static final String GETCHILD_URL_PARAMETERS = "https://rechargehub.example/ReCharge/AndroidApi.asmx/GetchiledTree?MobileNo=<mob>&PinNo=<pin>&UserId=&UserMobileNo=";
	/**
	 * The only template in this group that carries no mobile number or pin; it takes the single
	 * <UserName> token.
	 */
	public static final String SERCH_USER_URL = "https://rechargehub.example/Recharge/AndroidApi.asmx/GetUserName?UserName=<UserName>";
	public static final String CHILDTREE_URL_PARAMETERS = "https://rechargehub.example/ReCharge/AndroidApi.asmx/GetchiledTree?MobileNo=<mob>&PinNo=<pin>&UserId=<uid>&UserMobileNo=<umob>";
	public static final String CREATEUSER_URL_PARAMETERS = "https://rechargehub.example/ReCharge/AndroidApi.asmx/CreateUser?MobileNo=<mob>&PinNo=<pin>&ParentId=<pid>&ParentMobileNo=<pmob>&UserName=<uname>&UserMobileNo=<umob>";
	/**
	 * The three optional tokens are independent. Any a caller does not replace stays in the query
	 * as literal text such as <op2>.
	 */
	public static final String BILLFETCHUTILITY_PARAMETERS = "https://rechargehub.example/Recharge/BBPSInstantPay.asmx/BillFetch?Spkey=<opcd>&Account=<accno>&optional1=<op1>&optional2=<op2>&optional3=<op3>";
	public static final String SPECIFICBILLFETCHAMOUNT = "https://rechargehub.example/Recharge/specificstepbillfetch.asmx/BillFetch?number=<number>&operatorcode=<operatorcode>&field1=<field1>&field2=<field2>&field3=<field3>";
	public static final String SPECIFICBILLPAYMENT = "https://rechargehub.example/Recharge/specificstepbillfetch.asmx/BillPayment?number=<number>&operatorcode=<operatorcode>&amount=<amount>&mobileno=<mobileno>&field1=<field1>&field2=<field2>&field3=<field3>";
	/**
	 * Its text is identical to DMRTRANSLIST_PARAMETERS on the next line, so either name builds the
	 * same request. DMRGateway is fixed to All here rather than being a token.
	 */
	public static final String DMRTRANSLIST_PARAMETERS1 = "https://rechargehub.example/ReCharge/AndroidApi.asmx/DMRTransactionListByDateIdandGateWay?MobileNo=<mobile_number>&PinNo=<pinno>&StartDate=<dt1>&EndDate=<dt2>&DMRGateway=All";
	public static final String DMRTRANSLIST_PARAMETERS = "https://rechargehub.example/ReCharge/AndroidApi.asmx/DMRTransactionListByDateIdandGateWay?MobileNo=<mobile_number>&PinNo=<pinno>&StartDate=<dt1>&EndDate=<dt2>&DMRGateway=All";
	public static String FOLDER_NAME="rechargehubapp";
	/**
	 * Each template in this group passes its whole inner query as the value of one Url parameter,
	 * with inner fields separated by %7C, the percent-encoded form of '|'. Substituted values land
	 * inside that single value, so a raw '&' in one would end the Url parameter early.
	 */
	public static final String BSNLPREPAID_INFO_URL = "http://submplan.rechargehub.example/MPLAN/Services/API.asmx/BSNL?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=BsnlPP%7Ccircle=<cir>";
	public static final String BSNLLANDLINE_INFO_URL = "http://submplan.rechargehub.example/MPLAN/Services/API.asmx/BSNL?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=BsnlLL%7Cstdcode=<stdcd>";
	public static final String BSNLPOSTPAID_INFO_URL = "http://submplan.rechargehub.example/MPLAN/Services/API.asmx/BSNL?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=Bsnlpost";
	public static final String VALIDATECHECK_BSNL_URL = "http://submplan.rechargehub.example/MPLAN/Services/API.asmx/Validity_Check?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=BsnlPP%7Ccircle=<cir>";
	public static final String VALIDATECHECK_VODAFONE_URL = "http://submplan.rechargehub.example/MPLAN/Services/API.asmx/Validity_Check?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=Vodafone";
	/**
	 * The circle token here is spelled <cirl>, not the <cir> used by the BSNL templates above, so
	 * a replace aimed at <cir> leaves this one untouched.
	 */
	public static final String SIMPLE_PLAN_URL = "http://submplan.rechargehub.example/MPLAN/Services/API.asmx/SIMPLE?Url=apikey=YOUR_API_KEY%7Ccricle=<cirl>%7Coperator=<optr>";
	public static final String DTH_PLANSIMPLE_URL = "http://submplan.rechargehub.example/MPLAN/Services/API.asmx/DTH?Url=apikey=YOUR_API_KEY%7Coperator=<optr>";
	public static final String ROFFER_URL = "http://submplan.rechargehub.example/MPLAN/Services/API.asmx/ROFFER?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>";
	public static final String DTH_REFRESH_URL = "http://submplan.rechargehub.example/MPLAN/Services/API.asmx/DTH_Heavy?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>";
	public static final String DTH_INFO_URL = "http://submplan.rechargehub.example/MPLAN/Services/API.asmx/DTH_CUSTOMER_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>";
	/**
	 * Same as ELECTRICITY_INFO_URL on the next line, plus a divcode field filled from the <dcd>
	 * token.
	 */
	public static final String J_ELECTRICITY_INFO_URL = "http://submplan.rechargehub.example/MPLAN/Services/API.asmx/ELECTRICITY_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>%7Cdivcode=<dcd>";
	public static final String ELECTRICITY_INFO_URL = "http://submplan.rechargehub.example/MPLAN/Services/API.asmx/ELECTRICITY_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>";
	public static final String GAS_INFO_URL = "http://submplan.rechargehub.example/MPLAN/Services/API.asmx/GAS_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>";
	public static final String JIONAME_INFO_URL = "http://submplan.rechargehub.example/MPLAN/Services/API.asmx/JIO_NAME_CHECK?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=jioname";
	/**
	 * Compared with the next template, this one adds an otp field filled from <otp>; the next one
	 * takes only the <mobi> token.
	 */
	public static final String JIONAME_SENDOTP_URL = "http://submplan.rechargehub.example/MPLAN/Services/API.asmx/JIO_CHECK?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=jiocheck%7Cotp=<otp>";
	public static final String JIONAME_GETOTP_URL = "http://submplan.rechargehub.example/MPLAN/Services/API.asmx/JIO_OTP?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>";
	/**
	 * Holds the same base text as DTH_PAYMENT_REQUEST_URL but is not final, so a reassignment
	 * changes only this one. The two parameter templates after it start with '?', so each is
	 * concatenated directly onto such a base.
	 */
	public static String SIGNUPURL = "https://rechargehub.example/ReCharge/APIAndroid.aspx";
	public static final String DTH_PAYMENT_REQUEST_URL = "https://rechargehub.example/ReCharge/APIAndroid.aspx";
	public static final String DTH_PAYMENT_REQUEST_URL_PARAMETERS = "?Mob=<mobileno>&pin=<pinnumber>&Cmd=<comm>&source=ANDROID";
	/**
	 * Identical to the payment parameters except for an added ServiceId from the <serviceid>
	 * token.
	 */
	public static final String DTH_SCHEME_REQUEST_URL_PARAMETERS = "?Mob=<mobileno>&pin=<pinnumber>&Cmd=<comm>&ServiceId=<serviceid>&source=ANDROID";
	public static final String LOADBALANCEANDOID_Url = "https://rechargehub.example/ReCharge/UpiPaymentRequestApi.asmx/LoadBalanceFromAdmin?MobileNo=<mobile_number>&PinNo=<pinno>&transferID=<transferID>&paidAmount=<paidAmount>&userRemark=<userRemark>";
	/**
	 * The refNo parameter is filled through the <transferID> token, the same token name the
	 * previous template uses for transferID, so callers replace <transferID> here too.
	 */
	public static final String LoadBalanceFromAdminViaRefNo_Url = "https://rechargehub.example/ReCharge/UpiPaymentRequestApi.asmx/LoadBalanceFromAdminViaRefNo?MobileNo=<mobile_number>&PinNo=<pinno>&refNo=<transferID>&paidAmount=<paidAmount>&userRemark=<userRemark>";
	public static final String AdminUpiDetails_URL = "https://rechargehub.example/ReCharge/UpiPaymentRequestApi.asmx/AdminUpiDetails?MobileNo=<mobile_number>&PinNo=<pinno>";
	public static final String remitterId_PREF = "remitterId";
	public static final String RemainingLimit_Pref = "remain_limit";
	public static final String TotalLimit_Pref =  "total_limit";
	public static final String UsedLimit_Pref = "used_limit";
	/**
	 * Mutable shared string. It starts empty and holds whatever value was last assigned anywhere
	 * in the process.
	 */
	public static String date = "";
	public static final String lstatus = "lstatus";
	/**
	 * Ends in '?', so callers append query parameters without adding a separator; the next
	 * constant ends in '/' for a method name instead.
	 */
	public static final String MONEY_TRANSFER_CHARGES_REQUEST_URL = "https://rechargehub.example/ReCharge/cbrmoneytransfer.asmx//DMRCharges?";
	public static final String MONEY_TRANSFER_REQUEST_URL = "https://rechargehub.example/Recharge/cbrmoneytransfer.asmx/";
	/**
	 * The pin token is <pinno>; the query key it fills is spelled Pinno in this template.
	 */
	public static final String Check_DMR_Status = "https://rechargehub.example/Recharge/MoneyTransfer.asmx/DMRGateWay?MobileNo=<mobile_number>&Pinno=<pinno>";

	/**
	 * Created once when the class loads and shared by all callers. Entries stay between screens
	 * until some code clears or replaces the contents, so adding without clearing accumulates old
	 * rows.
	 */
	public static List<ModelAEPSonboarduser> detaillist = new ArrayList<ModelAEPSonboarduser>();
	
	/**
	 * Unlike its neighbours, this URL carries no query string and no tokens.
	 */
	public static final String AEPS_onboardUser = "https://rechargehub.example/ReCharge/Ekoaeps.asmx/onboardUser";
	public static final String AEPS_getcredential = "https://rechargehub.example/ReCharge/Ekoaeps.asmx/GetCredential?MobileNo=<mob>&PinNo=<pin>";
	/**
	 * Two different mobile numbers travel in one request: <mob> fills MobileNo and
	 * <mobile_validate> fills MobileNumber.
	 */
	public static final String AEPS_ValidateAgent = "https://rechargehub.example/ReCharge/Ekoaeps.asmx/ValidateAgent?MobileNo=<mob>&PinNo=<pin>&MobileNumber=<mobile_validate>";
	public static final String AEPS_ActiveService = "https://rechargehub.example/ReCharge/Ekoaeps.asmx/ActiveService?MobileNo=<mob>&PinNo=<pin>&MobileNumber=<mobile_validate>&AEPSId=<aid>&Usercode=<usrcd>&ModelNo=<mdlno>&devicenumbers=<dvcno>";
	public static final String AEPS_Status = "https://rechargehub.example/ReCharge/Ekoaeps.asmx/CHECKAEPSStatus?MobileNo=<mob>&PinNo=<pin>";
	public static final String AEPS_addbank = "https://rechargehub.example/ReCharge/Ekoaeps.asmx/AddSettelmentBank?MobileNo=<mob>&PinNo=<pin>&UserCode=<usrcd>&BankId=<bkid>&IFSC=<ifcd>&AccountNumber=<accno>";
	public static final String AEPS_sendmoney = "https://rechargehub.example/ReCharge/Ekoaeps.asmx/SendMoney?MobileNo=<mob>&PinNo=<pin>&recipient_id=<rcid>&name=<nm>&account=<acc>&ifsc=<ifc>&Amount=<amt>&paymentMode=<pymd>&UserCode=<usrcd>";
	/**
	 * The value put in place of <resp> sits inside a query string. Characters such as '&', '=' or
	 * spaces change how it is parsed unless encoded, as commandUrl does with URLEncoder for its
	 * message.
	 */
	public static final String AEPS_sendresponse = "https://rechargehub.example/ReCharge/Ekoaeps.asmx/AepsResponse?MobileNo=<mob>&PinNo=<pin>&DataReponse=<resp>";
	public static final String AEPS_ActiveServiceStatus = "https://rechargehub.example/ReCharge/Ekoaeps.asmx/ActiveServiceStatus?MobileNo=<mob>&PinNo=<pin>&MobileNumber=<mobile_validate>&AEPSId=<aid>&Usercode=<usrcd>";	
	/**
	 * Shared list, created at class load, with the same lifetime as detaillist.
	 */
	public static List<BankBean> allbanklistaeps = new ArrayList<BankBean>();
	public static final String AEPS_showbank = "https://rechargehub.example/ReCharge/Ekoaeps.asmx/ViewSettelmentBank?MobileNo=<mob>&PinNo=<pin>&UserCode=<usrcd>";
	public static final String AEPS_checkstatus = "https://rechargehub.example/ReCharge/Ekoaeps.asmx/AepsTransactionStatus?MobileNo=<mob>&PinNo=<pin>&ClientTrxid=<rid>";
	/**
	 * Status, AepsId and SearchbyValue are written without values, so only the two date tokens and
	 * the credentials vary per call.
	 */
	public static final String AEPS_txnlist = "https://rechargehub.example/ReCharge/Ekoaeps.asmx/AEPSTransaction?MobileNo=<mob>&PinNo=<pin>&StartDate=<sdt>&EndDate=<edt>&Status=&AepsId=&SearchbyValue=";
	public static final String AEPS_commslab = "https://rechargehub.example/Recharge/MinksPayoutAPI.asmx/AepsChargeList?MobileNo=<mob>&PinNo=<pin>";
	
	/**
	 * This group of templates is not final, unlike most others, so a reassignment anywhere changes
	 * every later request built from them. Here the pin token is spelled <pass>.
	 */
	public static String LoadWalletlimit = "https://rechargehub.example/ReCharge/ICICIUPITransfer.asmx/LoadWalletlimit?MobileNo=<mob>&PinNo=<pass>";
	/**
	 * Remark is fixed to NA; only <amnt> and the credentials are filled.
	 */
	public static String Generate_ICICI_QrCode = "https://rechargehub.example/ReCharge/ICICIUPITransfer.asmx/GenerateQrCode?MobileNo=<mob>&PinNo=<pass>&Remark=NA&Amount=<amnt>";
	public static String ICICI_Verify_Status = "https://rechargehub.example/ReCharge/ICICIUPITransfer.asmx/StatusCheckfromBank?MobileNo=<mob>&PinNo=<pass>&systemtransactionId=<transId>";
	public static String Check_QrCode_Status = "https://rechargehub.example/ReCharge/ICICIUPITransfer.asmx/StatusCheckfromlocal?MobileNo=<mob>&PinNo=<pass>&systemtransactionId=<transId>";
	public static String PaymentRequestList_URL = "https://rechargehub.example/ReCharge/AndroidApi.asmx/PaymentRequestList?&MobileNo=<MobileNo>&PinNo=<PinNo>";	

	/**
	 * <msg> is the only token; the recipient is fixed in the template. The message text becomes a
	 * query value, so it needs URL encoding before substitution.
	 */
	public static final String Whatsapp_Api = "https://api.whatsapp.com/send?phone=910000000000&text=<msg>";
	/**
	 * The mobile number fills a path segment here, not a query parameter.
	 */
	public static final String Operator_Api = "http://www.freecharge.in/rest/operators/mapping/v3/<mobno>";
	
	public static final String CheckStatus_DMT = "https://rechargehub.example/ReCharge/EKO2DMRTansfer.asmx/StatusCheck?MobileNo=<mobile_number>&PinNo=<pinno>&TransactionId=<tid>&RechargeId=<rid>";
	public static final String CheckStatus_DMT1 = "https://rechargehub.example/Recharge/INSMoneyTransfer.asmx/CheckStatus?MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<validation_mobileno>&CreatedDate=<crdt>&RechargeId=<rid>&TransactionId=<tid>";
	/**
	 * requestno is sent without a value; the tokens are <benid>, <otp> and <rmtid>.
	 */
	public static final String VerifyBeneficiary_DMT1 = "https://rechargehub.example/Recharge/INSMoneyTransfer.asmx/VerifyBeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<validation_mobileno>&requestno=&beneficiaryId=<benid>&otp=<otp>&remiterId=<rmtid>";
	public static final String verifyDeleteBenRequest_DMT1 = "https://rechargehub.example/Recharge/INSMoneyTransfer.asmx/verifyDeleteBenRequest?MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<validation_mobileno>&reqno=&beneficiaryId=<benid>&otp=<otp>&remiterId=<rmtid>";
	public static final String DeleteBeneficiary_DMT1 = "https://rechargehub.example/Recharge/INSMoneyTransfer.asmx/DeleteBeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<validation_mobileno>&remiterId=<rmtid>&recipientId=<benid>";
	public static final String AddRecipient_DMT1 = "https://rechargehub.example/Recharge/INSMoneyTransfer.asmx/AddRecipient?MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<validation_mobileno>&name=<accname>&accountno=<accno>&ifsc=<ifsccd>&remiterId=<rmtid>";
	public static final String LoadBanks_DMT1 = "https://rechargehub.example/Recharge/INSMoneyTransfer.asmx/INSBankList?MobileNo=<mobile_number>&PinNo=<pinno>";
	public static final String ResendOTP_DMT1 = "https://rechargehub.example/Recharge/INSMoneyTransfer.asmx/ResendOTP?MobileNo=<mobile_number>&PinNo=<pinno>&mobileno=<validation_mobileno>&remiterId=<rmtid>&beneficiaryId=<benid>";
	/**
	 * This template holds both <pinno> and <pin>. Replacing "<pin>" does not touch "<pinno>",
	 * because in <pinno> the characters after "<pin" are "no>", not ">". The two tokens are
	 * therefore filled independently and in either order.
	 */
	public static final String SendMoney_DMT1 = "https://rechargehub.example/Recharge/INSMoneyTransfer.asmx/SendMoney?MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<validation_mobileno>&transferamount=<amt>&pinnumber=<pin>&ttype=<tfrtyp>&recipientId=<benid>&benname=<rname>&benmobileno=<rmob>&benbank=<banknm>&accountno=<raccno>&ifsc=<ifsccd>";
	public static final String TransactionListByUser_DMT1 = "https://rechargehub.example/Recharge/INSMoneyTransfer.asmx/TransactionListByUser?MobileNo=<mobile_number>&PinNo=<pinno>&StartDate=<sdt>&EndDate=<edt>";
	/**
	 * Returns a web-method call keyed by the account mobile and pin plus the customer number in
	 * <validation_mobileno>.
	 */
	public static final String ValidateCustomer_DMT1 = "https://rechargehub.example/Recharge/INSMoneyTransfer.asmx/ValidateCustomer?MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<validation_mobileno>";
	public static final String DMRCharges_DMT = "https://rechargehub.example/ReCharge/EKO2DMRTansfer.asmx/DMRCharges?MobileNo=<mobile_number>&PinNo=<pinno>&Amount=<amt>";
	public static final String Charges_DMT1 = "https://rechargehub.example/Recharge/moneytransfer.asmx/DMRCharges?MobileNo=<mobile_number>&Pinno=<pinno>&Amount=<amt>";
	public static final String Charges_DMT2 = "https://rechargehub.example/Recharge/INSMoneyTransfer.asmx/DMRCharges?MobileNo=<mobile_number>&Pinno=<pinno>&Amount=<amt>";
	public static final String Validate_Cust_DMT = "https://rechargehub.example/ReCharge/EKO2DMRTansfer.asmx/ValidateCustomer?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>";
	public static final String ValidateCust_DMT3 = "https://rechargehub.example/ReCharge/EKOMoneytransfer.asmx/ValidateCustomer?MobileNo=<MobileNo>&PinNo=<PinNo>&MobileNumber=<MobileNumber>";
	public static final String ValidateBene_DMT1 = "https://rechargehub.example/Recharge/INSMoneyTransfer.asmx/validatebeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<validation_mobileno>&recipientId=<benid>&benmobileno=<rmob>&benbank=<banknm>&benname=<rname>&accountno=<raccno>&ifsc=<ifsccd>&pinnumber=<pin>";
	public static final String CreateAccount_DMT1 = "https://rechargehub.example/Recharge/INSMoneyTransfer.asmx/CreateAccount?MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<validation_mobileno>&name=<flname>&pincode=<pincd>";
	public static final String Validate_DMT1 = "https://rechargehub.example/Recharge/MinksPayMoneyTransfer.asmx/ValidateCustomer?mobileNo=<mobileNo>&pin=<pin>&senderMobileNo=<senderMobileNo>";
	public static final String Registration_DMT = "https://rechargehub.example/Recharge/MinksPayMoneyTransfer.asmx/RegisterCustomer?mobileNo=<mobileNo>&pin=<pin>&senderMobileNo=<senderMobileNo>&firstName=<firstName>&lastName=<lastName>&pinCode=<pinCode>";
	public static final String ValidateOTP_DMT1 = "https://rechargehub.example/Recharge/MinksPayMoneyTransfer.asmx/VerifyOTP?mobileNo=<mobileNo>&pin=<pin>&senderMobileNo=<senderMobileNo>&OTP=<OTP>";
	public static final String SendOTP_DMT1 = "https://rechargehub.example/Recharge/MinksPayMoneyTransfer.asmx/ResendOTP?mobileNo=<mobileNo>&pin=<pin>&senderMobileNo=<senderMobileNo>";
	/**
	 * Sendmoney_DMT1 differs from SendMoney_DMT1 above only in the case of one letter, yet it is a
	 * separate constant pointing at a different service path with different tokens.
	 */
	public static final String Sendmoney_DMT1 = "https://rechargehub.example/Recharge/MinksPayMoneyTransfer.asmx/MoneyTransfer?mobileNo=<mobileNo>&pin=<pin>&senderMobileNo=<senderMobileNo>&amount=<amount>&service=<service>&beneAccountNo=<beneAccountNo>&beneIFSC=<beneIFSC>&RecipientId=<RecipientId>&RecipientName=<RecipientName>&RecipientMobileNo=<RecipientMobileNo>&bankName=<bankName>";
	public static final String Transactionlist_DMT1 = "https://rechargehub.example/ReCharge/MinksPayMoneyTransfer.asmx/TransactionList?mobileNo=<mobileNo>&pin=<pin>&SenderMobileno=<SenderMobileno>";
	public static final String AddBeneficiary_DMT1 = "https://rechargehub.example/Recharge/MinksPayMoneyTransfer.asmx/AddBeneficiary?mobileNo=<mobileNo>&pin=<pin>&senderMobileNo=<senderMobileNo>&beneFirstName=<beneFirstName>&beneLastName=<beneLastName>&beneMobileNo=<beneMobileNo>&beneIFSC=<beneIFSC>&beneBankId=<beneBankId>&beneAccountNo=<beneAccountNo>";
	/**
	 * txnId is sent without a value; every other parameter comes from a token.
	 */
	public static final String ValidateBeneficiary_DMT1 = "https://rechargehub.example/Recharge/MinksPayMoneyTransfer.asmx/BeneficiaryVerification?mobileNo=<mobileNo>&pin=<pin>&senderMobileNo=<senderMobileNo>&beneId=<beneId>&beneFirstName=<beneFirstName>&beneLastName=<beneLastName>&beneMobileNo=<beneMobileNo>&beneIFSC=<beneIFSC>&beneBankName=<beneBankName>&beneAccountNo=<beneAccountNo>&txnId=";
	public static final String BANKLIST_DMT1 = "https://rechargehub.example/Recharge/MinksPayMoneyTransfer.asmx/BankList?mobileNo=<mobileNo>&pin=<pin>";
	public static final String DeleteBen_DMT1 = "https://rechargehub.example/ReCharge/MinksPayMoneyTransfer.asmx/DeleteBeneficiary?mobileNo=<mobileNo>&pin=<pin>&SenderMobileno=<SenderMobileno>&beneAccountNo=<beneAccountNo>";
	public static final String DMRcharges_cyber_DMT1 = "https://rechargehub.example/ReCharge/MinksPayMoneyTransfer.asmx/DMRCharges?mobileNo=<mobileNo>&pin=<pin>&Amount=<amnt>";
	public static final String Banklistaeps_DMT = "https://rechargehub.example/ReCharge/MoneyTransfer.asmx/BankList?MobileNo=<mobile_number>&PinNo=<pinno>";
	public static final String Banklist_DMT = "https://rechargehub.example/ReCharge/EKO2DMRTansfer.asmx/BankList?MobileNo=<mobile_number>&PinNo=<pinno>";
	public static final String Bankeko_DMT = "https://rechargehub.example/ReCharge/EKO2DMRTansfer.asmx/AllBankDetailByEKOAPI?MobileNo=<mobile_number>&PinNo=<pinno>&BankCode=<bnkcd>";
	/**
	 * Address fields use the short tokens <aaa>, <ccc>, <ddd>, <lll>, <ppp> and <sss>, plus <dob>,
	 * all of which must be replaced individually.
	 */
	public static final String Register_Cust_DMT = "https://rechargehub.example/ReCharge/EKO2DMRTansfer.asmx/RegisterCustomer?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&Name=<flname>&area=<aaa>&city=<ccc>&district=<ddd>&line=<lll>&pincode=<ppp>&state=<sss>&dob=<dob>";
	public static final String Register_Cust_DMT2 = "https://rechargehub.example/ReCharge/EKOMoneytransfer.asmx/RegisterCustomer?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&Name=<flname>";
	/**
	 * Needs both the OTP and the <orfid> reference. The variant two lines below sends only the
	 * OTP.
	 */
	public static final String RegisterOTP_Cust_DMT = "https://rechargehub.example/ReCharge/EKO2DMRTansfer.asmx/VerifyCustomer?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&OTP=<otp>&OTPRefId=<orfid>";
	public static final String RegisterOTP_Cust_DMT2 = "https://rechargehub.example/ReCharge/EKOMoneytransfer.asmx/VerifyCustomer?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&OTP=<otp>";
	public static final String BankList = "https://rechargehub.example/ReCharge/EKOMoneytransfer.asmx/BankList?MobileNo=<MobileNo>&PinNo=<PinNo>";
	public static final String BankVerify = "https://rechargehub.example/ReCharge/EKOMoneytransfer.asmx/AllBankDetailByEKOAPI?MobileNo=<MobileNo>&PinNo=<PinNo>&BankCode=<BankCode>";
	public static final String ALL_BENEFICIARY = "https://rechargehub.example/ReCharge/EKOMoneytransfer.asmx/AllBeneficiary?MobileNo=<MobileNo>&PinNo=<PinNo>&MobileNumber=<MobileNumber>";
	public static final String VarifyAcc_DMT = "https://rechargehub.example/ReCharge/EKO2DMRTansfer.asmx/VerifyAccount?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&BankCode=<bnkcd>&AccountNo=<accno>&IfscCode=<ifsccd>";
	public static final String VarifyAcc_DMT2 = "https://rechargehub.example/ReCharge/EKOMoneytransfer.asmx/VerifyAccount?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&BankCode=<bnkcd>&AccountNo=<accno>&IfscCode=<ifsccd>";
	/**
	 * Holds both <validation_mobileno> and <validation_mobileno2>. Replacing
	 * "<validation_mobileno>" leaves the second alone because its closing '>' is part of the
	 * token, so the two may carry different numbers.
	 */
	public static final String AddBeneficiary_DMT = "https://rechargehub.example/ReCharge/EKO2DMRTansfer.asmx/AddBeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&IfscCode=<ifsccd>&MobileNumber=<validation_mobileno>&Name=<accname>&CustomerMobileNo=<validation_mobileno2>&AccountNo=<accno>&BankCode=<bnkcd>";
	public static final String AddBeneficiary_DMT2 = "https://rechargehub.example/ReCharge/EKOMoneytransfer.asmx/AddBeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&IfscCode=<ifsccd>&MobileNumber=<validation_mobileno>&Name=<accname>&CustomerMobileNo=<validation_mobileno2>&AccountNo=<accno>&BankCode=<bnkcd>";
	public static final String BeneficiaryList_DMT = "https://rechargehub.example/ReCharge/EKO2DMRTansfer.asmx/AllBeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>";
	public static final String BeneficiaryDelete_DMT = "https://rechargehub.example/ReCharge/EKO2DMRTansfer.asmx/DeleteBeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&recipientid=<rid>&recipientidtype=<rtyp>";
	public static final String BeneficiaryDelete_DMT2 = "https://rechargehub.example/ReCharge/EKOMoneytransfer.asmx/DeleteBeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&recipientid=<rid>&recipientidtype=<rtyp>";
	public static final String Refund_DMT = "https://rechargehub.example/ReCharge/EKO2DMRTansfer.asmx/Refund?MobileNo=<mobile_number>&PinNo=<pinno>&TransactionId=<tid>&ClientRefferenceId=<rid>&OTP=<otp>";
	public static final String TransactionList_DMT = "https://rechargehub.example/ReCharge/EKO2DMRTansfer.asmx/TransactionList?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>";
	public static final String TransactionList_DMT2 = "https://rechargehub.example/ReCharge/EKOMoneytransfer.asmx/TransactionList?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>";
	/**
	 * The OTP parameter is filled from the <pinno2> token, distinct from <pinno>. The merchant
	 * document fields are sent without values here, whereas TransferMoney_DMT2 below fills them
	 * from <idvalue> and <idno>.
	 */
	public static final String TransferMoney_DMT = "https://rechargehub.example/ReCharge/EKO2DMRTansfer.asmx/TransferMoneyNew?MobileNo=<mobile_number>&PinNo=<pinno>&IfscCode=<ifsccd>&Amount=<amt>&BankName=<bnknm>&OTP=<pinno2>&recipientid=<rid>&recipient_mobileno=<rmob>&recipient_name=<rname>&recipient_id_type=<rtyp>&recipient_accountno=<raccno>&Channel=<chnl>&MerchantDocumentIdType=&MerchantDocumentId=&Pincode=<pncd>&ReceiptId=<rcid>";
	public static final String TransferMoney_DMT2 = "https://rechargehub.example/ReCharge/EKOMoneytransfer.asmx/TransferMoney?MobileNo=<mobile_number>&PinNo=<pinno>&IfscCode=<ifsccd>&Amount=<amt>&BankName=<bnknm>&OTP=<pinno2>&recipientid=<rid>&recipient_mobileno=<rmob>&recipient_name=<rname>&recipient_id_type=<rtyp>&recipient_accountno=<raccno>&Channel=<chnl>&MerchantDocumentIdType=<idvalue>&MerchantDocumentId=<idno>&Pincode=<pcode>";
	public static final String ResendOTP_DMT = "https://rechargehub.example/ReCharge/EKO2DMRTansfer.asmx/ResendOTP?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>";
	public static final String RefundOTP_DMT = "https://rechargehub.example/ReCharge/EKO2DMRTansfer.asmx/RefundResendOTP?MobileNo=<mobile_number>&PinNo=<pinno>&TransactionId=<tid>";
	public static final String ResendOTP_DMT2 = "https://rechargehub.example/ReCharge/EKOMoneytransfer.asmx/ResendOTP?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>";
	/**
	 * Shared list, created at class load and kept for the life of the process.
	 */
	public static List<BannerBean> bannerlist = new ArrayList<BannerBean>();
	public static final String MINKSCHECK_URL = "https://rechargehub.example/ReCharge/AEPSTransaction.asmx/CHECKAEPSStatus?MobileNo=<mob>&PinNo=<pin>";
	public static final String MINKSACTIVATION_URL = "https://rechargehub.example/ReCharge/AEPSTransaction.asmx/ActivateAePS?MobileNo=<mob>&PinNo=<pin>";
	public static final String MINKSLOGIN_URL = "https://rechargehub.example/ReCharge/AEPSTransaction.asmx/MNKAEPSAuthentication?MobileNo=<mob>&PinNo=<pin>";
	public static final String AEPS_VerifyAgent = "https://rechargehub.example/ReCharge/Ekoaeps.asmx/VerifyAgent?MobileNo=<mob>&PinNo=<pin>&MobileNumber=<mobile_validate>&Otp=<otp>";
	/**
	 * The only template in this file on a different host from the rest, and it has no tokens.
	 */
	public static final String MINKSBANKLIST_URL = "https://prod-mt-api.minkspay.com/api/v1/aeps/banks";
	public static final String MINKS_ACTIVATIONCHARGES_URL = "https://rechargehub.example/ReCharge/AEPSTransaction.asmx/AePSActivationCharges?MobileNo=<mob>&PinNo=<pin>";
	public static final String MINKSCHARGES_URL = "https://rechargehub.example/ReCharge/MinksPayoutApi.asmx/AepsChargeList?MobileNo=<mob>&PinNo=<pin>";
	public static final String MINKSTXNLISTDATE_URL = "https://rechargehub.example/ReCharge/AEPSTransaction.asmx/AEPSTransactionDetail?MobileNo=<mob>&PinNo=<pin>&StartDate=<stdt>&EndDate=<eddt>";
	/**
	 * Amount and type come from <amnt> and <typ>.
	 */
	public static final String MINKSGETTXNID_URL = "https://rechargehub.example/ReCharge/AEPSTransaction.asmx/AddAEPSTransaction?MobileNo=<mob>&PinNo=<pin>&Amount=<amnt>&type=<typ>";
	public static final String MINKSTXNSTATUS_URL = "https://rechargehub.example/ReCharge/AEPSTransaction.asmx/CheckAEPSTransactionStatus?MobileNo=<mob>&PinNo=<pin>&TransactionId=<txnid>";
	public static final String PAYOUTBANK_URL = "https://rechargehub.example/ReCharge/MinksPayoutAPI.asmx/AgentBankDetails?MobileNo=<mob>&PinNo=<pin>";
	public static final String PAYOUTTRANSFER_URL = "https://rechargehub.example/ReCharge/MinksPayoutAPI.asmx/Payout?MobileNo=<mob>&PinNo=<pin>&Amount=<amnt>&PmntType=<pytyp>";
	/**
	 * The amount token here is <amt>, while AEPS_payoutcharges_amount further down uses <amnt> for
	 * the same Amount parameter, so the replace string differs between the two.
	 */
	public static final String PAYOUTCALCULATION_URL = "https://rechargehub.example/ReCharge/MinksPayoutApi.asmx/PayoutCharges?MobileNo=<mob>&PinNo=<pin>&Amount=<amt>";
	public static final String PAYOUTCHARGES_URL = "https://rechargehub.example/ReCharge/MinksPayoutApi.asmx/PayoutChargesList?MobileNo=<mob>&PinNo=<pin>";
	public static final String PAYOUTSTATUS_URL = "https://rechargehub.example/ReCharge/MinksPayoutAPI.asmx/PayoutStatus?MobileNo=<mob>&PinNo=<pin>&RechargeId=<rid>";
	/**
	 * The date range uses the tokens <fmdy> and <tmdy>, not the <sdt>/<edt> or <stdt>/<eddt> pairs
	 * used elsewhere.
	 */
	public static final String PAYOUTTXNLIST_URL = "https://rechargehub.example/ReCharge/MinksPayoutAPI.asmx/ViewPayoutTransactions?MobileNo=<mob>&PinNo=<pin>&FromDate=<fmdy>&ToDate=<tmdy>";
	public static final String AEPS_GetOnboardUserList = "https://rechargehub.example/ReCharge/Ekoaeps.asmx/GetOnboardUserList?MobileNo=<mob>&PinNo=<pin>";
	public static final String AEPS_payoutcharges = "https://rechargehub.example/ReCharge/MinksPayoutAPI.asmx/PayoutChargesList?MobileNo=<mob>&PinNo=<pin>";
	public static final String AEPS_payoutcharges_amount = "https://rechargehub.example/ReCharge/MinksPayoutAPI.asmx/PayoutCharges?MobileNo=<mob>&PinNo=<pin>&Amount=<amnt>";

	/**
	 * Both lists are created at class load and shared process-wide; their contents persist until
	 * code changes them.
	 */
	public static List<BankBean> allbanklist = new ArrayList<BankBean>();
	public static List<BankIfscBean> allbankifsclist = new ArrayList<BankIfscBean>();

	/**
	 * Joins the non-null, non-empty entries with commas and no spaces, e.g. {"a", null, "", "b"}
	 * gives "a,b". An empty array gives an empty string. A null array throws NullPointerException
	 * at values.length. Whitespace-only entries such as " " are kept.
	 */
	public static String arrayToString(String[] values) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < values.length; i++) {
			// Branching on the builder's length rather than on i means leading skipped entries
			// never cause a leading comma: {"", "x"} gives "x", not ",x".
			if (sb.length() == 0) {
				if (values[i] != null && !values[i].equals("")) {
					sb.append(values[i]);
				}
			} else {
				if (values[i] != null && !values[i].equals("")) {
					sb.append("," + values[i]);
				}
			}
		}
		return sb.toString();

	}

	/** The APIs.aspx request that sends one SMS-style command, its PIN included, for the logged-in mobile. */
	public static String commandUrl(String command) {
		// Method calls bind tighter than +, so both replaces run on the parameter template only
		// and the base URL is never scanned for tokens. The command is URL-encoded with UTF-8, a
		// space becoming '+' and '&' becoming %26, so "A B&C" is sent as message=A+B%26C. The
		// mobile number is inserted unencoded. A null command or a null mobile field throws
		// NullPointerException.
		try {
			return RECHARGE_REQUEST_URL + RECHARGE_REQUEST_URL_PARAMETERS
					.replace("<mobile_number>", RECHARGE_REQUEST_MOBILENO)
					.replace("<message>", URLEncoder.encode(command, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so this branch is not expected to run; it
			// rethrows as an unchecked exception, so the method declares no checked exception.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Reports only the state at the moment of the call. getActiveNetworkInfo returns null when
	 * there is no default network, which yields false. The call needs the ACCESS_NETWORK_STATE
	 * permission to succeed.
	 */
	public static boolean isNetworkAvailable(Context con) {
		ConnectivityManager cm = (ConnectivityManager) con
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo networkInfo = cm.getActiveNetworkInfo();

		// A network can be present but still connecting, so isConnected is checked as well as
		// null.
		if (networkInfo != null && networkInfo.isConnected()) {
			return true;
		}
		return false;
	}

	/**
	 * Hides the soft keyboard using the window token of whichever view has focus in the activity.
	 */
	public static void hideKeyBoard(Activity activity) {
		InputMethodManager iim = (InputMethodManager) activity
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		// getCurrentFocus returns null when nothing in the activity window has focus, which is why
		// the fallback exists.
		View vi = activity.getCurrentFocus();
		// The fallback View is never attached to a window, so the token it supplies is null. It
		// exists only so the next line has a View to call getWindowToken on.
		if (vi == null)
			vi = new View(activity);

		// A flags value of 0 requests no special hide behaviour.
		iim.hideSoftInputFromWindow(vi.getWindowToken(), 0);

	}

	/**
	 * Builds, shows and returns a dialog that the user cannot dismiss, so the caller must keep the
	 * returned reference and call dismiss() itself. Because show() adds a window, the context must
	 * be able to host one, typically an Activity, and the call must run on the UI thread.
	 */
	public static Dialog showDialogProgressBarNew(Context mContext) {

		Dialog dialog_progress = new Dialog(mContext);
		// Dialog requires requestWindowFeature before setContentView and throws if the order is
		// reversed, so this line must stay ahead of the layout call.
		dialog_progress.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// With cancelable false, neither the back button nor a touch outside closes the dialog; it
		// stays until dismissed in code.
		dialog_progress.setCancelable(false);
		// A transparent window background means only the layout's own views are visible, with no
		// default dialog frame.
		dialog_progress.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		dialog_progress.setContentView(R.layout.dialognew);

		final ProgressBar spin_kit = dialog_progress
				.findViewById(R.id.spin_kit);

		if (!dialog_progress.isShowing())
			dialog_progress.show();

		return dialog_progress;
	}
}
