/*
 * Serializable bean for top-up recharge details. It holds plain string fields that start as "", a
 * list of plans and a list of service feature codes. Plan is an inner class with its own string
 * fields. Every member is a plain getter or setter, with no checks or conversions.
 */
package com.mobile.bonrix.bitturechargenew.activity;

import java.io.Serializable;
import java.util.ArrayList;

public class TopupRechargeDetailsModel implements Serializable {

    /**
     * A fixed ID keeps saved or passed instances readable across class changes that stay
     * compatible, instead of relying on a computed ID.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Each string starts as "", so getters return "" rather than null until a setter stores
     * something else, including null.
     */
    private String accountID="";
    private String amount="";
    private String circleId="";
    private String custCircleID="";
    private String customerId="";
    private String emailID="";
    private String firstName="";
    private String jioRoute="";
    /**
     * Both lists start empty, so callers can add items without a null check.
     */
    private ArrayList<Plan> lstPlans = new ArrayList<Plan>();
    private ArrayList<String> lstServiceFeatureCode = new ArrayList<String>();
    private String mobileNo="";
    private String MOP="";
    private String MSISDN="";
    private String newServiceORN="";
    private String ORN="";
    private String PGTranID="";
    private String planIDs="";
    private String planType="";
    private String productCode="";
    private String serviceID="";
    private String stockCheck="";

    /**
     * Plan is an inner (non-static) class, so it must be created through an outer instance
     * (model.new Plan()). Each Plan keeps a reference to that model, and serializing a Plan
     * serializes the whole model too.
     */
    public class Plan implements Serializable {

        private static final long serialVersionUID = 1L;
        /**
         * Prices and the advance-payment flag are kept as strings; this class does no numeric
         * parsing.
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

    public String getAccountID() {
        return accountID;
    }

    public String getAmount() {
        return amount;
    }

    public String getCircleId() {
        return circleId;
    }

    public String getCustCircleID() {
        return custCircleID;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getEmailID() {
        return emailID;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getJioRoute() {
        return jioRoute;
    }

    /**
     * Returns the model's own list, not a copy, so changes made by callers change this model.
     */
    public ArrayList<Plan> getLstPlans() {
        return lstPlans;
    }

    /**
     * Same as getLstPlans: callers receive the live list.
     */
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

    public void setAccountID(String accountID) {
        this.accountID = accountID;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public void setCustCircleID(String custCircleID) {
        this.custCircleID = custCircleID;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setEmailID(String emailID) {
        this.emailID = emailID;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setJioRoute(String jioRoute) {
        this.jioRoute = jioRoute;
    }

    /**
     * Stores the caller's list reference without copying it; passing null makes getLstPlans return
     * null.
     */
    public void setLstPlans(ArrayList<Plan> lstPlans) {
        this.lstPlans = lstPlans;
    }

    public void setLstServiceFeatureCode(ArrayList<String> lstServiceFeatureCode) {
        this.lstServiceFeatureCode = lstServiceFeatureCode;
    }

    /**
     * The parameter name differs from the field only in case, so no "this." is needed; the same
     * holds for the MSISDN, ORN and PGTranID setters.
     */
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
}
