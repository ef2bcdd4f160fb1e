/*
 * Carries one beneficiary's id, name, mobile, account, bank, IFSC and status, plus last-success
 * details, as strings set one field at a time.
 */
package com.mobile.bonrix.bitturechargenew.model;

/**
 * A beneficiary of an IMPS 1 (INSMoneyTransfer) sender, as ValidateCustomer lists it.
 */
public class BenBeanNew {
    /**
     * Every field is plain text and null until set, so getStatus returns whatever status string
     * was given, unchecked.
     */
    private String id, name, mobile, account, bank, ifsc, status;
    /**
     * These four are kept apart from the core details above; setting one changes nothing else in
     * the object.
     */
    private String imps, last_success_date, last_success_name, last_success_imps;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getIfsc() {
        return ifsc;
    }

    public void setIfsc(String ifsc) {
        this.ifsc = ifsc;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setImps(String imps) {
        this.imps = imps;
    }

    public void setLast_success_date(String last_success_date) {
        this.last_success_date = last_success_date;
    }

    public void setLast_success_name(String last_success_name) {
        this.last_success_name = last_success_name;
    }

    public void setLast_success_imps(String last_success_imps) {
        this.last_success_imps = last_success_imps;
    }
}
