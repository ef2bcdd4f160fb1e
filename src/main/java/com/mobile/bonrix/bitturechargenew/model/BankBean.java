package com.mobile.bonrix.bitturechargenew.model;

/**
 * A bank of the lists that AppUtils keeps.
 */
public class BankBean {
    // "" rather than null: the "Select Bank" placeholder gets a name and short code only
    private String bankName = "", shortCode = "", bank_id = "";

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getShortCode() {
        return shortCode;
    }

    public void setShortCode(String shortCode) {
        this.shortCode = shortCode;
    }

    public String getBank_id() {
        return bank_id;
    }

    public void setBank_id(String bank_id) {
        this.bank_id = bank_id;
    }
}
