/*
 * Holds one AEPS onboarded user as five text fields, each read and written through a plain getter
 * and setter with no checks or conversion. Every value, including the id, mobile number and
 * service status, is kept as a String exactly as set, and a field never set reads as null.
 */
package com.mobile.bonrix.bitturechargenew.ekoaeps;

/**
 * An AEPS onboarded user of the list that AppUtils keeps.
 */
public class ModelAEPSonboarduser {

    private String Id;
    private String MobileNumber;
    private String UserCode;
    private String Name;
    private String ServiceStatus;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getMobileNumber() {
        return MobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        MobileNumber = mobileNumber;
    }

    public String getUserCode() {
        return UserCode;
    }

    public void setUserCode(String userCode) {
        UserCode = userCode;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getServiceStatus() {
        return ServiceStatus;
    }

    public void setServiceStatus(String serviceStatus) {
        ServiceStatus = serviceStatus;
    }
}
