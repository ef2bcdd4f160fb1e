/*
 * Holds one top-up record as eleven private string fields exposed only through getters. With no
 * setters or constructor arguments, a plainly constructed object answers null from every getter.
 */
package com.mobile.bonrix.bitturechargenew.model;

/**
 * One top-up credit of MyTopUpListAdapter, with the getters that adapter reads (no page lists
 * top-ups, so nothing fills one yet).
 */
public class MyTopUpModel {
    private String I, CurrentAmount, CreditTypeName, UserName, PaymentTypeName, Remark, CreatedDate, Amount, RechargeId, InvoiceName, InvoiceUrl;

    public String getI() {
        return I;
    }

    public String getCurrentAmount() {
        return CurrentAmount;
    }

    public String getCreditTypeName() {
        return CreditTypeName;
    }

    public String getUserName() {
        return UserName;
    }

    public String getPaymentTypeName() {
        return PaymentTypeName;
    }

    public String getRemark() {
        return Remark;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    /**
     * Amount and CurrentAmount are text, so a caller adding or comparing them must parse them
     * first and guard against null.
     */
    public String getAmount() {
        return Amount;
    }

    public String getRechargeId() {
        return RechargeId;
    }

    public String getInvoiceName() {
        return InvoiceName;
    }

    public String getInvoiceUrl() {
        return InvoiceUrl;
    }
}
