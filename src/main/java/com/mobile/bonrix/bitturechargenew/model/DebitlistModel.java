/*
 * Holds one debit list entry as plain mutable state, with a private String field and a getter and
 * setter pair for each value. Every field starts as null and is stored as given, so amounts and
 * dates are text that is never parsed or checked here.
 */
package com.mobile.bonrix.bitturechargenew.model;

public class DebitlistModel {
    private String I;
    private String ClientId;
    /**
     * PaymentTypeId and PaymentTypeName are set separately, as are DebitType and DebitTypeName, so
     * nothing keeps an id and its name in step.
     */
    private String PaymentTypeId;
    private String PayTrfId;
    private String DebitType;
    private String PaymentTypeName;
    private String CreatedDate;
    /**
     * Amount and CurrentAmount are independent text values; CurrentAmount is not computed from
     * Amount, so the two are only consistent if the caller sets them that way.
     */
    private String Amount;
    private String CurrentAmount;
    private String Remark;
    private String UserName;
    private String RechargeId;
    private String  DebitTypeName;


    /**
     * Each getter returns its field and each setter replaces it without checks, so null is
     * accepted and clears the value.
     */
    public String getI() {
        return I;
    }

    public void setI(String i) {
        I = i;
    }

    public String getClientId() {
        return ClientId;
    }

    public void setClientId(String clientId) {
        ClientId = clientId;
    }

    public String getPaymentTypeId() {
        return PaymentTypeId;
    }

    public void setPaymentTypeId(String paymentTypeId) {
        PaymentTypeId = paymentTypeId;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getCurrentAmount() {
        return CurrentAmount;
    }

    public void setCurrentAmount(String currentAmount) {
        CurrentAmount = currentAmount;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getRechargeId() {
        return RechargeId;
    }

    public void setRechargeId(String rechargeId) {
        RechargeId = rechargeId;
    }

    public String getPayTrfId() {
        return PayTrfId;
    }

    public void setPayTrfId(String payTrfId) {
        PayTrfId = payTrfId;
    }

    public String getDebitTypeName() {
        return DebitTypeName;
    }

    public void setDebitTypeName(String debitTypeName) {
        DebitTypeName = debitTypeName;
    }

    public String getPaymentTypeName() {
        return PaymentTypeName;
    }

    public void setPaymentTypeName(String paymentTypeName) {
        PaymentTypeName = paymentTypeName;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public String getDebitType() {
        return DebitType;
    }

    public void setDebitType(String debitType) {
        DebitType = debitType;
    }
}
