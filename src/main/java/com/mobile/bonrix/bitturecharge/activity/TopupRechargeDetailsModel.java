/*
 * Holds the details of one top-up request as strings, plus a list of feature codes and a list of
 * Plan entries, each with a getter and setter. Every String field starts as "" and both lists
 * start empty, so getters return null only after a setter was given null.
 * SplashActivity.getCafStringForRechangeTopup reads these fields to build its pipe-separated
 * string; planType, mobileNo, firstName and lstPlans are not part of that string. The model and
 * its Plan entries are Serializable.
 */
package com.mobile.bonrix.bitturecharge.activity;

import java.io.Serializable;
import java.util.ArrayList;

public class TopupRechargeDetailsModel implements Serializable {

    /**
     * A fixed UID keeps earlier serialized forms readable after edits that keep the fields
     * compatible; without it Java derives one from the class shape.
     */
    private static final long serialVersionUID = 1L;


    /**
     * Fields start as "" rather than null, so the null checks on newServiceORN and productCode in
     * getCafStringForRechangeTopup only matter after a setter stored null.
     */
    private String ORN = "";
    private String MSISDN = "";
    private String planType = "";
    private String customerId = "";
    private String mobileNo = "";
    private String emailID = "";
    private String firstName = "";

    private String planIDs = "";
    private String MOP = "";
    private String amount = "";
    private String PGTranID = "";
    private String serviceID = "";

    private String newServiceORN = "";
    /**
     * Only the first element goes into the request string, and only when the list is non-empty; a
     * fresh model's empty list leaves just the customer id in its customer section.
     */
    private ArrayList<String> lstServiceFeatureCode = new ArrayList<String>();
    private String productCode = "";
    private String accountID = "";
    private String custCircleID = "";
    private String circleId = "";
    private String jioRoute = "";
    private String stockCheck = "";


    /**
     * Filled and read only through getLstPlans and setLstPlans; the request string does not use
     * it.
     */
    private ArrayList<Plan> lstPlans = new ArrayList<Plan>();

    /**
     * @return the accountID
     */
    public String getAccountID() {
        return accountID;
    }

    public String getAmount() {
        return amount;
    }

    /**
     * @return the circleId
     */
    public String getCircleId() {
        return circleId;
    }

    /**
     * @return the custCircleID
     */
    public String getCustCircleID() {
        return custCircleID;
    }

    /**
     * @return the customerId
     */
    public String getCustomerId() {
        return customerId;
    }

    public String getEmailID() {
        return emailID;
    }

    public String getFirstName() {
        return firstName;
    }

    /**
     * @return the jioRoute
     */
    public String getJioRoute() {
        return jioRoute;
    }

    /**
     * @return the lstPlans
     */
    public ArrayList<Plan> getLstPlans() {
        // Returns the stored list itself, so changes the caller makes show up in this model.
        return lstPlans;
    }

    public ArrayList<String> getLstServiceFeatureCode() {
        return lstServiceFeatureCode;
    }

    public String getMOP() {
        return MOP;
    }

    public String getMSISDN() {
        return MSISDN;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getNewServiceORN() {
        return newServiceORN;
    }

    public String getORN() {
        return ORN;
    }

    public String getPGTranID() {
        return PGTranID;
    }

    public String getPlanIDs() {
        return planIDs;
    }

    public String getPlanType() {
        return planType;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getServiceID() {
        return serviceID;
    }

    public String getStockCheck() {
        return stockCheck;
    }

    /**
     * @param accountID the accountID to set
     */
    public void setAccountID(String accountID) {
        this.accountID = accountID;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * @param circleId the circleId to set
     */
    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    /**
     * @param custCircleID the custCircleID to set
     */
    public void setCustCircleID(String custCircleID) {
        this.custCircleID = custCircleID;
    }

    /**
     * @param customerId the customerId to set
     */
    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setEmailID(String emailID) {
        this.emailID = emailID;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    /**
     * @param jioRoute the jioRoute to set
     */
    public void setJioRoute(String jioRoute) {
        this.jioRoute = jioRoute;
    }

    /**
     * @param lstPlans the lstPlans to set
     */
    public void setLstPlans(ArrayList<Plan> lstPlans) {
        // Stores the caller's list, not a copy.
        this.lstPlans = lstPlans;
    }

    /**
     * Stores the caller's list, not a copy, so later changes to that list change the string built
     * from this model; null is accepted and makes the feature section be skipped.
     */
    public void setLstServiceFeatureCode(ArrayList<String> lstServiceFeatureCode) {
        this.lstServiceFeatureCode = lstServiceFeatureCode;
    }

    public void setMOP(String mOP) {
        MOP = mOP;
    }

    public void setMSISDN(String mSISDN) {
        MSISDN = mSISDN;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setNewServiceORN(String newServiceORN) {
        this.newServiceORN = newServiceORN;
    }

    public void setORN(String oRN) {
        ORN = oRN;
    }

    public void setPGTranID(String pGTranID) {
        PGTranID = pGTranID;
    }

    public void setPlanIDs(String planIDs) {
        this.planIDs = planIDs;
    }

    public void setPlanType(String planType) {
        this.planType = planType;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setServiceID(String serviceID) {
        this.serviceID = serviceID;
    }

    public void setStockCheck(String stockCheck) {
        this.stockCheck = stockCheck;
    }

    /**
     * A non-static inner class: each Plan holds a hidden reference to the model that created it,
     * so it must be made as model.new Plan(), and serializing a Plan writes that model too.
     */
    public class Plan implements Serializable {

        private static final long serialVersionUID = 1L;
        /**
         * Prices and the flag are held as text, not numbers; every field starts as "".
         */
        private String isAdvPayment = "";
        private String originalPrice = "";
        private String planDesc = "";
        private String planId = "";
        private String planPrice = "";

        public String getIsAdvPayment() {
            return isAdvPayment;
        }

        public String getOriginalPrice() {
            return originalPrice;
        }

        public String getPlanDesc() {
            return planDesc;
        }

        public String getPlanId() {
            return planId;
        }

        public String getPlanPrice() {
            return planPrice;
        }

        public void setIsAdvPayment(String isAdvPayment) {
            this.isAdvPayment = isAdvPayment;
        }

        public void setOriginalPrice(String originalPrice) {
            this.originalPrice = originalPrice;
        }

        public void setPlanDesc(String planDesc) {
            this.planDesc = planDesc;
        }

        public void setPlanId(String planId) {
            this.planId = planId;
        }

        public void setPlanPrice(String planPrice) {
            this.planPrice = planPrice;
        }
    }

}
