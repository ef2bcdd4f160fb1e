/*
 * Carries one transfer record as eleven strings, each with a matching getter and setter. Nothing
 * is validated, converted or derived, so each getter returns exactly what its setter last stored,
 * null included, and a new object answers null everywhere.
 */
package com.mobile.bonrix.bitturechargenew.model;

/**
 * One money transfer of a sender, as the transactions tab lists it.
 */
public class BenoficiaryTransactionModel {
    /**
     * Amount, date and ids are kept as text rather than numbers or dates. Code that sums amounts
     * or sorts by date must parse them itself and decide how to treat empty or malformed values.
     */
    private String recipientId, recipient_name, createdDate, accountno, bankName, ifsc, amount, serviceName,
            rechargeId, transactionId, transactionStatus;

    public String getRecipientId() {
        return recipientId;
    }

    public void setRecipientId(String recipientId) {
        this.recipientId = recipientId;
    }

    public String getRecipient_name() {
        return recipient_name;
    }

    public void setRecipient_name(String recipient_name) {
        this.recipient_name = recipient_name;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getAccountno() {
        return accountno;
    }

    public void setAccountno(String accountno) {
        this.accountno = accountno;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getIfsc() {
        return ifsc;
    }

    public void setIfsc(String ifsc) {
        this.ifsc = ifsc;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getRechargeId() {
        return rechargeId;
    }

    public void setRechargeId(String rechargeId) {
        this.rechargeId = rechargeId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    /**
     * The status is a free string; no set of allowed values is enforced here, so callers comparing
     * it must match the exact text stored.
     */
    public String getTransactionStatus() {
        return transactionStatus;
    }

    public void setTransactionStatus(String transactionStatus) {
        this.transactionStatus = transactionStatus;
    }
}
