/*
 * Stores one call-log entry as four strings; phone number, date and call type each have a getter
 * and setter, while the name can only be set.
 */
package com.mobile.bonrix.bitturechargenew.model;

/**
 * One call of the phone's call log.
 */
public class CallLogBean {
    private String phoneNo, date, calltype, name;

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getDate() {
        return date;
    }

    /**
     * The date is kept as text, so its format is whatever the caller supplies.
     */
    public void setDate(String date) {
        this.date = date;
    }

    public String getCalltype() {
        return calltype;
    }

    public void setCalltype(String calltype) {
        this.calltype = calltype;
    }

    public void setName(String name) {
        this.name = name;
    }
}
