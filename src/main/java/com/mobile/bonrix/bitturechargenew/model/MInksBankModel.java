/*
 * Describes one bank-list entry as seven string properties, each with a getter and setter that
 * store and return the value unchanged.
 */
package com.mobile.bonrix.bitturechargenew.model;

/**
 * A bank of the Minkspay AePS bank list (the SDK maker's /api/v1/aeps/banks).
 */
public class MInksBankModel {

    private String Id;
    /**
     * The active flag is text; nothing here turns it into a boolean, so callers must compare the
     * string itself.
     */
    private String ActiveFlag;
    private String BankName;
    private String Details;
    private String Remarks;
    /**
     * The timestamp is stored as received, with no date parsing.
     */
    private String Timestamp;
    /**
     * The IIN number is text too, so any leading zeros are kept.
     */
    private String Iinno;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getActiveFlag() {
        return ActiveFlag;
    }

    public void setActiveFlag(String activeFlag) {
        ActiveFlag = activeFlag;
    }

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String bankName) {
        BankName = bankName;
    }

    public String getDetails() {
        return Details;
    }

    public void setDetails(String details) {
        Details = details;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public String getTimestamp() {
        return Timestamp;
    }

    public void setTimestamp(String timestamp) {
        Timestamp = timestamp;
    }

    public String getIinno() {
        return Iinno;
    }

    public void setIinno(String iinno) {
        Iinno = iinno;
    }
}
