package com.mobile.bonrix.bitturechargenew.model;

/**
 * A bank of the lists that AppUtils keeps.
 */
public class BankBean {

    private String BankName;
    private String Bank_id;

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String bankName) {
        BankName = bankName;
    }

    public String getBank_id() {
        return Bank_id;
    }

    public void setBank_id(String bank_id) {
        Bank_id = bank_id;
    }
}
