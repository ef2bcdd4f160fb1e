package com.mobile.bonrix.bitturechargenew.model;

/**
 * A bank account of the payment page's bank list: its id and its name as the server lists them.
 */
public class DthPayBean {
    private String dpid, dpname;

    public void setDpid(String dpid) {
        this.dpid = dpid;
    }

    public String getDpname() {
        return dpname;
    }

    public void setDpname(String dpname) {
        this.dpname = dpname;
    }
}
