/*
 * Holds a bank's name and short code as two strings, each null until its setter runs.
 */
package com.mobile.bonrix.bitturechargenew.model;

/**
 * A bank of the lists that AppUtils keeps.
 */
public class BankIfscBean {
    private String bankNameinsta, shortCodeinsta;

    public String getBankNameinsta() {
        return bankNameinsta;
    }

    public void setBankNameinsta(String bankNameinsta) {
        this.bankNameinsta = bankNameinsta;
    }

    public String getShortCodeinsta() {
        return shortCodeinsta;
    }

    public void setShortCodeinsta(String shortCodeinsta) {
        this.shortCodeinsta = shortCodeinsta;
    }
}
