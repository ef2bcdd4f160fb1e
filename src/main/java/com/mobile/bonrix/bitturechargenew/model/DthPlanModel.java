/*
 * Holds one DTH plan entry as plain mutable state, with a String field and a getter and setter
 * pair for each value. Each field starts as null and is stored as given.
 */
package com.mobile.bonrix.bitturechargenew.model;

public class DthPlanModel {
    private String  Id;
    private String DthServiceId;
    private String DthServiceName;
    private String SchemeType;
    /**
     * SchemeAmount is text and is never parsed, so sorting or comparing plans by price needs the
     * caller to convert it and handle null.
     */
    private String SchemeAmount;
    private String Remark;
    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getDthServiceId() {
        return DthServiceId;
    }

    public void setDthServiceId(String dthServiceId) {
        DthServiceId = dthServiceId;
    }

    public String getDthServiceName() {
        return DthServiceName;
    }

    public void setDthServiceName(String dthServiceName) {
        DthServiceName = dthServiceName;
    }

    public String getSchemeType() {
        return SchemeType;
    }

    public void setSchemeType(String schemeType) {
        SchemeType = schemeType;
    }

    public String getSchemeAmount() {
        return SchemeAmount;
    }

    public void setSchemeAmount(String schemeAmount) {
        SchemeAmount = schemeAmount;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }
}
