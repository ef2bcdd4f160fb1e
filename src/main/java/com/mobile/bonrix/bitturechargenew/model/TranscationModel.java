/*
 * Stores one transaction row as twenty-two strings. Most have a getter and setter pair, while
 * seven (gateWayName, incentive, iPAddress, personalSurcharge, reason, sStatus and surcharge) can
 * only be set. Every value is kept exactly as provided, so balances, amounts and commission stay
 * text that a caller must parse.
 */
package com.mobile.bonrix.bitturechargenew.model;

/**
 * One row of the transaction list (AndroidApi.asmx/LastTransaction): every value as the server
 * sends it. I is the row's number in the list.
 */
public class TranscationModel {
    /**
     * Opening and closing balance are two separate strings. Nothing here checks that closing
     * equals opening minus the amount, so each is shown just as it was set.
     */
    private String amount, circle, closingBal, commission, createdDate, dealer, gateWayName, i, incentive, iPAddress, mobileNo, openingBal, operatorId, personalSurcharge, reason, rechargeId, rechargeType, serviceName, source, sStatus, status, surcharge;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCircle() {
        return circle;
    }

    public void setCircle(String circle) {
        this.circle = circle;
    }

    public String getClosingBal() {
        return closingBal;
    }

    public void setClosingBal(String closingBal) {
        this.closingBal = closingBal;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getDealer() {
        return dealer;
    }

    public void setDealer(String dealer) {
        this.dealer = dealer;
    }

    public void setGateWayName(String gateWayName) {
        this.gateWayName = gateWayName;
    }

    /**
     * Returns the row number as the text it was set with, not a parsed index; a null stays null.
     */
    public String getI() {
        return i;
    }

    public void setI(String i) {
        this.i = i;
    }

    public void setIncentive(String incentive) {
        this.incentive = incentive;
    }

    public void setIPAddress(String iPAddress) {
        this.iPAddress = iPAddress;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    /**
     * Balances are text, so comparing them as strings misorders values: "900.00" sorts after
     * "1000.00" because '9' is greater than '1'. They must be parsed to compare amounts.
     */
    public String getOpeningBal() {
        return openingBal;
    }

    public void setOpeningBal(String openingBal) {
        this.openingBal = openingBal;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public void setPersonalSurcharge(String personalSurcharge) {
        this.personalSurcharge = personalSurcharge;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getRechargeId() {
        return rechargeId;
    }

    public void setRechargeId(String rechargeId) {
        this.rechargeId = rechargeId;
    }

    public String getRechargeType() {
        return rechargeType;
    }

    public void setRechargeType(String rechargeType) {
        this.rechargeType = rechargeType;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * sStatus and status are separate fields; setting one leaves the other unchanged.
     */
    public void setsStatus(String sStatus) {
        this.sStatus = sStatus;
    }

    /**
     * Reads status only; sStatus has no getter, so code needing it has no way to read it here.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSurcharge(String surcharge) {
        this.surcharge = surcharge;
    }
}
