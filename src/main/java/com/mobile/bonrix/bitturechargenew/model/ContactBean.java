package com.mobile.bonrix.bitturechargenew.model;

/**
 * A phone-book contact: its name and number.
 */
public class ContactBean {
    private String name, phoneNo;

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }
}
