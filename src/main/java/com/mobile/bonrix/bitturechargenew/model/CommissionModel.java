/*
 * Holds one commission row as five strings, each with a getter and setter, storing every value
 * exactly as given without parsing.
 */
package com.mobile.bonrix.bitturechargenew.model;

/**
 * One row of the user's commission list (CommissionList).
 */
public class CommissionModel {
    /**
     * Commission and surcharge stay text, not numbers, so code doing arithmetic with them must
     * parse them first and handle empty or malformed values there.
     */
    private String serviceName, commission, surCharge, rechargeType, commissionType;

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getSurCharge() {
        return surCharge;
    }

    public void setSurCharge(String surCharge) {
        this.surCharge = surCharge;
    }

    public String getRechargeType() {
        return rechargeType;
    }

    public void setRechargeType(String rechargeType) {
        this.rechargeType = rechargeType;
    }

    public String getCommissionType() {
        return commissionType;
    }

    public void setCommissionType(String commissionType) {
        this.commissionType = commissionType;
    }
}
