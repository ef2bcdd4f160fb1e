/*
 * Holds app-wide constants, shared mutable state and a few Android helpers. String keys name
 * stored settings and request parameters, and the URL templates for recharge, bill, plan and
 * money-transfer endpoints carry angle-bracket tokens in place of query values; nothing in this
 * class fills them in. The mutable static fields (beneficiary and bank lists, mobile number, PIN,
 * limits, login flag, date, position) are state that every screen in the process shares, and they
 * last only as long as the process. The helpers hold one wake lock at a time, set fragment
 * transitions whose delays chain together, join strings, check connectivity and hide the soft
 * keyboard.
 */
package com.mobile.bonrix.bitturecharge.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.PowerManager;
import android.transition.Fade;
import android.transition.TransitionInflater;
import android.transition.TransitionSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import com.mobile.bonrix.bitturecharge.model.BankBean;
import com.mobile.bonrix.bitturecharge.model.BankIfscBean;
import com.mobile.bonrix.bitturecharge.model.BenificiaryListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Every member is static, so the class is used without creating an instance.
 */
public class AppUtils {

    /**
     * Each key constant that follows identifies one stored entry, so two keys with equal text
     * address the same entry in any store that uses both.
     */
    public static final String PREF = "NewPref";
    public static final String PASSWORD_PREFERENCE			= "password";
    public static final String USERID_PREFERENCE			= "userid";
    public static final String UN_PREFERENCE				= "un_name";
    public static final String UB_PREFERENCE				= "ub_balance";
    public static final String UT_PREFERENCE				= "";
    public static final String UN_AMOUNT				    = "un_amt";
    public static final String UN_TYPE				        = "un_type";
    /**
     * DTHCODE_PREFERENCE and DTHCODE_PREFERENCE1 hold different text, so they name two separate
     * entries rather than one.
     */
    public static final String DTHCODE_PREFERENCE			= "dthcode";
    public static final String DTHCODE_PREFERENCE1			= "dthcode1";
    public static final String lstatus				        = "lstatus";
    public static final String remitterId_PREF				= "remitterId";
    public static final String ConsumedLimit_PREF		    = "consumedlmtpref";
    public static final String RemainingLimit_PREF		    = "remaininglmtpref";
    public static final String LIMIT_AMOUNT_PREF		    = "limitamount";
    public static final String VALIDATE_MOB_PREF		    = "valimob";
    public static final String DMRVerificationCharges_PREF	= "DMRVerificationChargespref";
    public static final String NewMsg_PREFERENCE			= "newmsg";
    /**
     * Same text as PIN further down, so the two constants refer to one entry wherever both serve
     * as keys in the same store.
     */
    public static final String PIN_EDIT_TEXT_PREFERENCE 	= "pin";
    public static final String USER_NAME_EDIT_TEXT_PREFERENCE= "username";
    public static final String MOB                          = "mob";

    /**
     * Request parameter names. Their case differs from the PinNo= spelling in many templates
     * below, which matters to any server that compares names case-sensitively.
     */
    public static final String WS_KEY_USER_ID				= "userID";
    public static final String WS_KEY_PIN					= "pinNo";

    public static final String CLIENT_NAME 				    = "onus";
    /**
     * Plain http base on the same host as DOWNLOAD_IMAGE_URL.
     */
    public static final String SERVER_URL 					= "http://fcmlight.pushservice.example";

    public static final String SUB_PROFILE_VIEW_SHARED_PREFERENCE_KEY = "sub_profie_view_shared_preference_key";

    /**
     * The reference is final, but the list contents can still be added to or cleared from
     * anywhere. ArrayList is not synchronized, so any access from a background thread and the UI
     * thread needs outside coordination.
     */
    public static final ArrayList<BenificiaryListModel> benificiaryListModels=new ArrayList<>();

    /**
     * Not final, so it can be replaced with a new list outright. Code that kept the old reference
     * keeps reading the old contents.
     */
    public static List<BankBean> allbanklist=new ArrayList<>();

    public static List<BankIfscBean> allbankifsclist=new ArrayList<>();

    /**
     * These session values start as empty strings rather than null, so they can be concatenated or
     * compared before anything sets them.
     */
    public static String RECHARGE_REQUEST_MOBILENO="";
    public static String RECHARGE_REQUEST_PIN="";
    public static String MOBILE="";
    public static String REMID="";

    /**
     * Limits are kept as text; they must be parsed before any arithmetic.
     */
    public static String consumedlimit="";
    public static String remaininglimit="";

    /**
     * Static, so it goes back to false whenever the process is recreated, whatever was stored
     * elsewhere.
     */
    public static boolean LOGIN_STATUS=false;

    /**
     * Ends in a slash, so a method name is appended to reach one operation of the service.
     */
    public static final String MONEY_TRANSFER_REQUEST_URL = "https://rechargeportal.example/Recharge/cbrmoneytransfer.asmx/";
    /**
     * Ends in "?", so only query pairs are appended.
     */
    public static final String MONEY_TRANSFER_CHARGES_REQUEST_URL = "https://rechargeportal.example/ReCharge/cbrmoneytransfer.asmx//DMRCharges?";

    /**
     * Ends in "?", and RECHARGE_REQUEST_URL_PARAMETERS has no leading "?". Joining the two gives
     * one complete query with source fixed to ANDROID.
     */
    public static final String RECHARGE_REQUEST_URL = "https://rechargeportal.example/ReCharge/APIs.aspx?";
    public static final String RECHARGE_REQUEST_URL_PARAMETERS = "Mob=<mobile_number>&message=<message>&source=ANDROID";

    public static final String DISPLAY_MESSAGE_ACTION = "com.bonrix.mobilerecharge.airtailallinone.DISPLAY_MESSAGE";

    // EKO money transfer api address.
    public static final String DMR_REQUEST_URL1 = "https://rechargeportal.example/ReCharge/EKOMoneytransfer.asmx/";

    // MinksPay money transfer api
    public static final String DMRcharges_cyber_DMT1 ="https://rechargeportal.example/ReCharge/MinksPayMoneyTransfer.asmx/DMRCharges?mobileNo=<mobileNo>&pin=<pin>&Amount=<amnt>";

    /**
     * Same two credential tokens as most templates, under the names <mobile_number> and <pinno>.
     */
    public static final String Check_DMR_Status="https://www.rechargeportal.example/Recharge/MoneyTransfer.asmx/DMRGateWay?MobileNo=<mobile_number>&Pinno=<pinno>";

    //Mink Registration
    public static final String Registration_DMT="https://rechargeportal.example/Recharge/MinksPayMoneyTransfer.asmx/RegisterCustomer?mobileNo=<mobileNo>&pin=<pin>&senderMobileNo=<senderMobileNo>&firstName=<firstName>&lastName=<lastName>&pinCode=<pinCode>";

    //verify mobile validation
    public static final String Validate_DMT1="https://rechargeportal.example/Recharge/MinksPayMoneyTransfer.asmx/ValidateCustomer?mobileNo=<mobileNo>&pin=<pin>&senderMobileNo=<senderMobileNo>";

    //verify OTP
    public static final String ValidateOTP_DMT1="https://rechargeportal.example/Recharge/MinksPayMoneyTransfer.asmx/VerifyOTP?mobileNo=<mobileNo>&pin=<pin>&senderMobileNo=<senderMobileNo>&OTP=<OTP>";

    //resend OTP
    public static final String SendOTP_DMT1="https://rechargeportal.example/Recharge/MinksPayMoneyTransfer.asmx/ResendOTP?mobileNo=<mobileNo>&pin=<pin>&senderMobileNo=<senderMobileNo>";

    //verify beneficiary
    public static final String ValidateBeneficiary_DMT1="https://rechargeportal.example/Recharge/MinksPayMoneyTransfer.asmx/BeneficiaryVerification?mobileNo=<mobileNo>&pin=<pin>&senderMobileNo=<senderMobileNo>&beneId=<beneId>&beneFirstName=<beneFirstName>&beneLastName=<beneLastName>&beneMobileNo=<beneMobileNo>&beneIFSC=<beneIFSC>&beneBankName=<beneBankName>&beneAccountNo=<beneAccountNo>&txnId=";

    //beneficiary delete
     public static final String DeleteBen_DMT1="https://rechargeportal.example/ReCharge/MinksPayMoneyTransfer.asmx/DeleteBeneficiary?mobileNo=<mobileNo>&pin=<pin>&SenderMobileno=<SenderMobileno>&beneAccountNo=<beneAccountNo>";

    //bank list
    public static final String BANKLIST_DMT1="https://rechargeportal.example/Recharge/MinksPayMoneyTransfer.asmx/BankList?mobileNo=<mobileNo>&pin=<pin>";

    //add benificiary
    public static final String AddBeneficiary_DMT1="https://rechargeportal.example/Recharge/MinksPayMoneyTransfer.asmx/AddBeneficiary?mobileNo=<mobileNo>&pin=<pin>&senderMobileNo=<senderMobileNo>&beneFirstName=<beneFirstName>&beneLastName=<beneLastName>&beneMobileNo=<beneMobileNo>&beneIFSC=<beneIFSC>&beneBankId=<beneBankId>&beneAccountNo=<beneAccountNo>";
    //Make Pament
    public static final String Sendmoney_DMT1="https://rechargeportal.example/Recharge/MinksPayMoneyTransfer.asmx/MoneyTransfer?mobileNo=<mobileNo>&pin=<pin>&senderMobileNo=<senderMobileNo>&amount=<amount>&service=<service>&beneAccountNo=<beneAccountNo>&beneIFSC=<beneIFSC>&RecipientId=<RecipientId>&RecipientName=<RecipientName>&RecipientMobileNo=<RecipientMobileNo>&bankName=<bankName>";

    //transaction list
    public static final String Transactionlist_DMT1="https://rechargeportal.example/ReCharge/MinksPayMoneyTransfer.asmx/TransactionList?mobileNo=<mobileNo>&pin=<pin>&SenderMobileno=<SenderMobileno>";

    // MINK TRANSACTION END HERE

    // EKO DMT API

    // Customer validate
    public static final String ValidateCust_DMT3="https://rechargeportal.example/ReCharge/EKOMoneytransfer.asmx/ValidateCustomer?MobileNo=<MobileNo>&PinNo=<PinNo>&MobileNumber=<MobileNumber>";

    /**
     * Starts with "&", so it can only follow a URL that already has a query string.
     */
    public static final String DMR_EXTRA_PARAMETERS1="&balance=DMR";

    /**
     * Base for AndroidApi operations; the templates after it spell out the full path for each
     * operation.
     */
    public static final String RECHARGE_REQUEST_URL1 = "https://rechargeportal.example/ReCharge/AndroidApi.asmx/";

    /**
     * Besides the caller's <mob> and <pin>, it carries the parent's id and mobile number and the
     * new user's name and mobile number.
     */
    public static final String CREATEUSER_URL_PARAMETERS = "https://rechargeportal.example/ReCharge/AndroidApi.asmx/CreateUser?MobileNo=<mob>&PinNo=<pin>&ParentId=<pid>&ParentMobileNo=<pmob>&UserName=<uname>&UserMobileNo=<umob>";

    /**
     * Same operation as CHILDTREE_URL_PARAMETERS, except that UserId and UserMobileNo are sent
     * empty here and filled from <uid> and <umob> there.
     */
    public static final String GETCHILD_URL_PARAMETERS = "https://rechargeportal.example/ReCharge/AndroidApi.asmx/GetchiledTree?MobileNo=<mob>&PinNo=<pin>&UserId=&UserMobileNo=";

    public static final String CHILDTREE_URL_PARAMETERS = "https://rechargeportal.example/ReCharge/AndroidApi.asmx/GetchiledTree?MobileNo=<mob>&PinNo=<pin>&UserId=<uid>&UserMobileNo=<umob>";

    public static final String BALANCE_URL = "https://rechargeportal.example/ReCharge/AndroidApi.asmx/Balance?MobileNo=<mob>&PinNo=<pin>";

    /**
     * BillFetch and BillPayment share the number, operatorcode and field1 to field3 tokens.
     * Payment adds amount and mobileno.
     */
    public static final String SPECIFICBILLFETCHAMOUNT = "https://rechargeportal.example/Recharge/specificstepbillfetch.asmx/BillFetch?number=<number>&operatorcode=<operatorcode>&field1=<field1>&field2=<field2>&field3=<field3>";

    public static final String SPECIFICBILLPAYMENT = "https://rechargeportal.example/Recharge/specificstepbillfetch.asmx/BillPayment?number=<number>&operatorcode=<operatorcode>&amount=<amount>&mobileno=<mobileno>&field1=<field1>&field2=<field2>&field3=<field3>";

    /**
     * Spkey and Account are required tokens; optional1 to optional3 are the three optional slots.
     */
    public static final String BILLFETCHUTILITY_PARAMETERS = "https://rechargeportal.example/Recharge/BBPSInstantPay.asmx/BillFetch?Spkey=<opcd>&Account=<accno>&optional1=<op1>&optional2=<op2>&optional3=<op3>";

    /**
     * Date range sent as <dt1> to <dt2>, with the gateway fixed to All.
     */
    public static final String DMRTRANSLIST_PARAMETERS = "https://rechargeportal.example/ReCharge/AndroidApi.asmx/DMRTransactionListByDateIdandGateWay?MobileNo=<mobile_number>&PinNo=<pinno>&StartDate=<dt1>&EndDate=<dt2>&DMRGateway=All";

    /**
     * Text is identical to DMRTRANSLIST_PARAMETERS.
     */
    public static final String DMRTRANSLIST_PARAMETERS1 = "https://rechargeportal.example/ReCharge/AndroidApi.asmx/DMRTransactionListByDateIdandGateWay?MobileNo=<mobile_number>&PinNo=<pinno>&StartDate=<dt1>&EndDate=<dt2>&DMRGateway=All";

    /**
     * Unlike the DTH templates, Cmd is fixed here, and the date range uses <startdt> and <enddt>.
     */
    public static final String FOSREPORT_URL= "https://rechargeportal.example/ReCharge/APIAndroid.aspx?Mob=<mobileno>&pin=<pinnumber>&StartDate=<startdt>&EndDate=<enddt>&Cmd=FosStatement&source=ANDROID";

    /**
     * %7C is the percent-encoded "|", so the single Url parameter carries a pipe-joined list of
     * key=value pairs. For example, once decoded, offer=roffer|tel=<mobi> holds two pairs.
     */
    public static final String JIONAME_INFO_URL="http://submplan.rechargeportal.example/MPLAN/Services/API.asmx/JIO_NAME_CHECK?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=jioname";
    /**
     * The three JIONAME templates share the <mobi> token; only this one adds <otp>.
     */
    public static final String JIONAME_SENDOTP_URL="http://submplan.rechargeportal.example/MPLAN/Services/API.asmx/JIO_CHECK?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=jiocheck%7Cotp=<otp>";
    public static final String JIONAME_GETOTP_URL="http://submplan.rechargeportal.example/MPLAN/Services/API.asmx/JIO_OTP?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>";

    /**
     * The three info templates below use the same operation and differ only in the fixed operator
     * value and an extra stdcode or circle token.
     */
    public static final String BSNLLANDLINE_INFO_URL="http://submplan.rechargeportal.example/MPLAN/Services/API.asmx/BSNL?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=BsnlLL%7Cstdcode=<stdcd>";

    public static final String BSNLPOSTPAID_INFO_URL="http://submplan.rechargeportal.example/MPLAN/Services/API.asmx/BSNL?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=Bsnlpost";

    public static final String BSNLPREPAID_INFO_URL="http://submplan.rechargeportal.example/MPLAN/Services/API.asmx/BSNL?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=BsnlPP%7Ccircle=<cir>";

    public static final String GAS_INFO_URL="http://submplan.rechargeportal.example/MPLAN/Services/API.asmx/GAS_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>";

    public static final String ELECTRICITY_INFO_URL="http://submplan.rechargeportal.example/MPLAN/Services/API.asmx/ELECTRICITY_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>";

    public static final String DTH_INFO_URL="http://submplan.rechargeportal.example/MPLAN/Services/API.asmx/DTH_CUSTOMER_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>";

    public static final String DTH_REFRESH_URL="http://submplan.rechargeportal.example/MPLAN/Services/API.asmx/DTH_Heavy?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>";

    /**
     * No tel token: the DTH_PLANSIMPLE and SIMPLE_PLAN lookups key only on operator, plus circle
     * for SIMPLE_PLAN.
     */
    public static final String DTH_PLANSIMPLE_URL="http://submplan.rechargeportal.example/MPLAN/Services/API.asmx/DTH?Url=apikey=YOUR_API_KEY%7Coperator=<optr>";

    public static final String SIMPLE_PLAN_URL="http://submplan.rechargeportal.example/MPLAN/Services/API.asmx/SIMPLE?Url=apikey=YOUR_API_KEY%7Ccricle=<cirl>%7Coperator=<optr>";

    /**
     * The two Validity_Check templates share one operation and differ in the fixed operator value
     * and in whether a circle token follows.
     */
    public static final String VALIDATECHECK_BSNL_URL="http://submplan.rechargeportal.example/MPLAN/Services/API.asmx/Validity_Check?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=BsnlPP%7Ccircle=<cir>";

    public static final String VALIDATECHECK_VODAFONE_URL="http://submplan.rechargeportal.example/MPLAN/Services/API.asmx/Validity_Check?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=Vodafone";

    /**
     * Starts with "?", so it is joined directly after DTH_PAYMENT_REQUEST_URL, which has no query.
     * It adds ServiceId to the command fields of DTH_PAYMENT_REQUEST_URL_PARAMETERS.
     */
    public static final String DTH_SCHEME_REQUEST_URL_PARAMETERS = "?Mob=<mobileno>&pin=<pinnumber>&Cmd=<comm>&ServiceId=<serviceid>&source=ANDROID";

    public static final String DTH_PAYMENT_REQUEST_URL = "https://rechargeportal.example/ReCharge/APIAndroid.aspx";

    public static final String DTH_PAYMENT_REQUEST_URL_PARAMETERS = "?Mob=<mobileno>&pin=<pinnumber>&Cmd=<comm>&source=ANDROID";

    public static final String PIN = "pin";

    /**
     * LOGIN_FRAGMENT and HOME_FRAGMENT are distinct int codes; any new code must not reuse 1 or 2.
     */
    public static final int LOGIN_FRAGMENT = 1;

    public static final int HOME_FRAGMENT = 2;

    /**
     * Cmd is fixed to OFFERLIST, so only the mobile number and PIN vary.
     */
    public static final String OFFER_URL = "https://rechargeportal.example/ReCharge/APIAndroid.aspx?Mob=<mobile_number>&pin=<pin>&Cmd=OFFERLIST&source=ANDROID";

    /**
     * No trailing slash, so any path appended to it needs its own leading "/".
     */
    public static final String OFFER_IMAGE_URL = "https://rechargeportal.example/Recharge";

    public static final String Register_Cust_DMT2="https://rechargeportal.example/ReCharge/EKOMoneytransfer.asmx/RegisterCustomer?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&Name=<flname>";

    public static final String ValidateCustomer_DMT1="https://rechargeportal.example/Recharge/INSMoneyTransfer.asmx/ValidateCustomer?MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<validation_mobileno>";

    /**
     * A literal search for <pinno> does not match <pin> or the reverse, because the character
     * after "pin" differs. That lets the login PIN and the transaction PIN be filled separately.
     */
    public static final String ValidateBene_DMT1="https://rechargeportal.example/Recharge/INSMoneyTransfer.asmx/validatebeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<validation_mobileno>&recipientId=<benid>&benmobileno=<rmob>&benbank=<banknm>&benname=<rname>&accountno=<raccno>&ifsc=<ifsccd>&pinnumber=<pin>";

    // resend otp call.
    public static final String ResendOTP_DMT1="https://rechargeportal.example/Recharge/INSMoneyTransfer.asmx/ResendOTP?MobileNo=<mobile_number>&PinNo=<pinno>&mobileno=<validation_mobileno>&remiterId=<rmtid>&beneficiaryId=<benid>";

    //resend otp
    public static final String ResendOTP_DMT2="https://rechargeportal.example/ReCharge/EKOMoneytransfer.asmx/ResendOTP?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>";

    // Verify Otp For Validation
    public static final String RegisterOTP_Cust_DMT2="https://rechargeportal.example/ReCharge/EKOMoneytransfer.asmx/VerifyCustomer?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&OTP=<otp>";

    // bank list
    public static final String BankList="https://rechargeportal.example/ReCharge/EKOMoneytransfer.asmx/BankList?MobileNo=<MobileNo>&PinNo=<PinNo>";

    // bank validation AllBankDetailByEKOAPI
    public static final String BankVerify="https://rechargeportal.example/ReCharge/EKOMoneytransfer.asmx/AllBankDetailByEKOAPI?MobileNo=<MobileNo>&PinNo=<PinNo>&BankCode=<BankCode>";

    // Beneficiary List,AllBeneficiary
    public static final String ALL_BENEFICIARY="https://rechargeportal.example/ReCharge/EKOMoneytransfer.asmx/AllBeneficiary?MobileNo=<MobileNo>&PinNo=<PinNo>&MobileNumber=<MobileNumber>";

    //add Beneficiary
    public static final String AddBeneficiary_DMT2="https://rechargeportal.example/ReCharge/EKOMoneytransfer.asmx/AddBeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&IfscCode=<ifsccd>&MobileNumber=<validation_mobileno>&Name=<accname>&CustomerMobileNo=<validation_mobileno2>&AccountNo=<accno>&BankCode=<bnkcd>";

    /**
     * Charges_DMT1 and Charges_DMT2 send the same three values to two different services.
     */
    public static final String Charges_DMT1="https://rechargeportal.example/Recharge/moneytransfer.asmx/DMRCharges?MobileNo=<mobile_number>&Pinno=<pinno>&Amount=<amt>";

    public static final String Charges_DMT2="https://rechargeportal.example/Recharge/INSMoneyTransfer.asmx/DMRCharges?MobileNo=<mobile_number>&Pinno=<pinno>&Amount=<amt>";

    /**
     * Points at an outside host rather than the portal. Its tokens are path segments, not query
     * values, so they must not contain "/".
     */
    public static final String Operator_Api="https://www.freecharge.in/rest/operators/mapping/v3/<mobno>";

    public static final String Plan_Api="https://www.freecharge.in/rds/plans/<opr>/<cir>/Mobile/<mobno>";

    //Add Recepient
    public static final String AddRecipient_DMT1="https://rechargeportal.example/Recharge/INSMoneyTransfer.asmx/AddRecipient?MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<validation_mobileno>&name=<accname>&accountno=<accno>&ifsc=<ifsccd>&remiterId=<rmtid>";

    /**
     * Needs only the credential tokens.
     */
    public static final String LoadBanks_DMT1="https://rechargeportal.example/Recharge/INSMoneyTransfer.asmx/INSBankList?MobileNo=<mobile_number>&PinNo=<pinno>";

    /**
     * Opens an account for the number in <validation_mobileno>, sending a name and a pincode.
     */
    public static final String CreateAccount_DMT1="https://rechargeportal.example/Recharge/INSMoneyTransfer.asmx/CreateAccount?MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<validation_mobileno>&name=<flname>&pincode=<pincd>";

    /**
     * reqno is sent empty, as is requestno in VerifyBeneficiary_DMT1; both carry <benid>, <otp>
     * and <rmtid>.
     */
    public static final String verifyDeleteBenRequest_DMT1="https://rechargeportal.example/Recharge/INSMoneyTransfer.asmx/verifyDeleteBenRequest?MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<validation_mobileno>&reqno=&beneficiaryId=<benid>&otp=<otp>&remiterId=<rmtid>";

    //for beneficiary
    public static final String VerifyBeneficiary_DMT1="https://rechargeportal.example/Recharge/INSMoneyTransfer.asmx/VerifyBeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<validation_mobileno>&requestno=&beneficiaryId=<benid>&otp=<otp>&remiterId=<rmtid>";

    // verify bene account
    public static final String VarifyAcc_DMT2 ="https://rechargeportal.example/ReCharge/EKOMoneytransfer.asmx/VerifyAccount?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&BankCode=<bnkcd>&AccountNo=<accno>&IfscCode=<ifsccd>";
    // Delete EKO Beneficiary
    public static final String BeneficiaryDelete_DMT2  ="https://rechargeportal.example/ReCharge/EKOMoneytransfer.asmx/DeleteBeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&recipientid=<rid>&recipientidtype=<rtyp>";

    // Check Status INSMoneyTransfer
    public static final String CheckStatus_DMT1="https://rechargeportal.example/Recharge/INSMoneyTransfer.asmx/CheckStatus?MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<validation_mobileno>&CreatedDate=<crdt>&RechargeId=<rid>&TransactionId=<tid>";
    // Delete Beneficiary, INSMoneyTransfer
    public static final String DeleteBeneficiary_DMT1="https://rechargeportal.example/Recharge/INSMoneyTransfer.asmx/DeleteBeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<validation_mobileno>&remiterId=<rmtid>&recipientId=<benid>";

    /**
     * Filters by date range only, with no customer mobile token.
     */
    public static final String TransactionListByUser_DMT1="https://rechargeportal.example/Recharge/INSMoneyTransfer.asmx/TransactionListByUser?MobileNo=<mobile_number>&PinNo=<pinno>&StartDate=<sdt>&EndDate=<edt>";

    // transaction list from EKO
    public static final String TransactionList_DMT2="https://rechargeportal.example/ReCharge/EKOMoneytransfer.asmx/TransactionList?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>";

    // send money
    public static final String SendMoney_DMT1 ="https://rechargeportal.example/Recharge/INSMoneyTransfer.asmx/SendMoney?MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<validation_mobileno>&transferamount=<amt>&pinnumber=<pin>&ttype=<tfrtyp>&recipientId=<benid>&benname=<rname>&benmobileno=<rmob>&benbank=<banknm>&accountno=<raccno>&ifsc=<ifsccd>";
    // transfer money
    public static final String TransferMoney_DMT2 ="https://rechargeportal.example/ReCharge/EKOMoneytransfer.asmx/TransferMoney?MobileNo=<mobile_number>&PinNo=<pinno>&IfscCode=<ifsccd>&Amount=<amt>&BankName=<bnknm>&OTP=<pinno2>&recipientid=<rid>&recipient_mobileno=<rmob>&recipient_name=<rname>&recipient_id_type=<rtyp>&recipient_accountno=<raccno>&Channel=<chnl>&MerchantDocumentIdType=<idvalue>&MerchantDocumentId=<idno>&Pincode=<pcode>";

    /**
     * Same pipe-joined Url format as the other offer templates, keyed on <mobi> and <optr>.
     */
    public static final String ROFFER_URL = "http://submplan.rechargeportal.example/MPLAN/Services/API.asmx/ROFFER?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>";

    /**
     * Has no trailing slash or "?", unlike RECHARGE_REQUEST_URL1, so joining an operation name
     * needs its own "/".
     */
    public static final String OFFER_SUBMIT_URL = "https://rechargeportal.example/ReCharge/AndroidApi.asmx";

    /**
     * Free-form shared text; no format is enforced here.
     */
    public static String date="";

    /**
     * <cli> is a path segment and the template ends in "/", so a file name is appended directly.
     */
    public static final String DOWNLOAD_IMAGE_URL = "http://fcmlight.pushservice.example/upload/<cli>/";

    /**
     * Shared index that starts at 0; any screen can overwrite it.
     */
    public static int position=0;

    /**
     * Touched only by acquireWakeLock and releaseWakeLock below, and kept null whenever no lock is
     * held through releaseWakeLock.
     */
    static PowerManager.WakeLock wakeLock;

    public static void acquireWakeLock(Context appContext) {
        // Drops any earlier lock before making a new one, so repeated calls never leave more than
        // one lock from this class held.
        if (wakeLock != null) wakeLock.release();

        PowerManager pm = (PowerManager) appContext.getSystemService(Context.POWER_SERVICE);
        // FULL_WAKE_LOCK keeps the screen and keyboard light on, ACQUIRE_CAUSES_WAKEUP turns the
        // screen on at acquire time, and ON_AFTER_RELEASE resets the user-activity timer on
        // release so the screen stays on a little longer. Creating wake locks requires the
        // WAKE_LOCK permission.
        wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK |
                PowerManager.ACQUIRE_CAUSES_WAKEUP |
                PowerManager.ON_AFTER_RELEASE, "WakeLock");

        // Acquired with no timeout, so it stays held until releaseWakeLock or the next
        // acquireWakeLock call.
        wakeLock.acquire();
    }

    public static void releaseWakeLock() {
        // Nulling afterwards makes a second call a no-op instead of releasing an already released
        // lock.
        if (wakeLock != null) wakeLock.release();
        wakeLock = null;
    }

    public static void fade(Fragment fragment) {
        Fade fade = new Fade();
        // Exit fade of 1000 ms. It takes effect only when the fragment is removed or replaced.
        fade.setDuration(1000);
        fragment.setExitTransition(fade);
    }

    public static void transitionSet(Fragment fragment, Context context) {
        TransitionSet transitionSet = new TransitionSet();
        // The platform move transition animates shared views from their old bounds to the new
        // ones.
        transitionSet.addTransition(TransitionInflater.from(context).inflateTransition(android.R.transition.move));
        transitionSet.setDuration(1000);
        // With a 500 ms delay and a 1000 ms duration, the move ends 1500 ms after the transaction
        // starts.
        transitionSet.setStartDelay(500);
        fragment.setSharedElementEnterTransition(transitionSet);
    }

    public static void fadeEnter(Fragment fragment) {
        Fade fade2 = new Fade();
        // The 1500 ms delay equals the 500 ms delay plus the 1000 ms run of transitionSet's move.
        // When both are set on one fragment, the content fades in just as the shared elements
        // land.
        fade2.setStartDelay(1500);
        fade2.setDuration(1000);
        fragment.setEnterTransition(fade2);
    }

    /**
     * Joins the non-null, non-empty entries with commas and no spaces. For example, {"", "a",
     * null, "b"} gives "a,b", and an empty array or one with only empty entries gives "". A null
     * array throws on a.length.
     */
    public static String arrayToString(String[] a) {
        StringBuilder result = new StringBuilder();
        if (a.length > 0) {
            for (int i = 0; i < a.length; i++) {
                // The builder's length, not the index, decides whether a comma goes first, so
                // skipped leading entries never leave a leading comma.
                if (result.length() == 0) {
                    if (a[i] == null || a[i].equals(""))
                        continue;
                    result.append(a[i]);
                } else {
                    if (a[i] == null || a[i].equals(""))
                        continue;
                    result.append("," + a[i]);
                }
            }
        }
        return result.toString();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns null when there is no default network. Reading it requires the
        // ACCESS_NETWORK_STATE permission.
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        // True only when a network exists and reports itself connected; a network that is still
        // connecting counts as unavailable.
        if (netInfo == null || !netInfo.isConnected()) {
            return false;
        } else {
            return true;
        }
    }

    public static void hideKeyBoard(Activity act) {
        InputMethodManager imm = (InputMethodManager) act.getSystemService(
                act.INPUT_METHOD_SERVICE);
        // getCurrentFocus returns null when no view in the window has focus.
        View view = act.getCurrentFocus();
        // Fall back to a throwaway view when nothing has focus
        if (view == null) {
            // A new View is never attached to a window, so its token is null; the fallback only
            // avoids a NullPointerException on the next line.
            view = new View(act);
        }
        // A flags value of 0 adds no hide options.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


}
