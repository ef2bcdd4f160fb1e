/*
 * Holds one beneficiary record as seven strings, each with its own getter and setter. Nothing is
 * checked or converted, so whatever a caller sets, null or empty included, is what the matching
 * getter returns.
 */
package com.mobile.bonrix.bitturechargenew.model;

/**
 * A beneficiary of a MinksPay sender, as the beneficiary list shows it.
 */
public class BencbyBean {
    /**
     * Account number and IFSC stay text, so leading zeros in an account number survive. Any
     * parsing or validation falls to the code that reads these values.
     */
    private String account_number, bank_name, customer_number, beneId, name, ifsc, status_id;

    public String getAccount_number() {
        return account_number;
    }

    public void setAccount_number(String account_number) {
        this.account_number = account_number;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getCustomer_number() {
        return customer_number;
    }

    public void setCustomer_number(String customer_number) {
        this.customer_number = customer_number;
    }

    public String getBeneId() {
        return beneId;
    }

    public void setBeneId(String beneId) {
        this.beneId = beneId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIfsc() {
        return ifsc;
    }

    public void setIfsc(String ifsc) {
        this.ifsc = ifsc;
    }

    public String getStatus_id() {
        return status_id;
    }

    public void setStatus_id(String status_id) {
        this.status_id = status_id;
    }
}
