/*
 * Holds one charge slab's bounds, calculation type and charge as the reply's text, with plain
 * getters and setters.
 */
package com.mobile.bonrix.bitturechargenew.model;

/**
 * One slab of the payout charges list (MinksPayoutApi.asmx/PayoutChargesList).
 */
public class BeanPayoutCharge {

    /**
     * All four values stay strings and start as null, so comparing amounts or applying Charges
     * needs parsing first.
     */
    private String MinAmount;
    private String MaxAmount;
    private String CalculateType;
    private String Charges;

    public String getMinAmount() {
        return MinAmount;
    }

    public void setMinAmount(String minAmount) {
        MinAmount = minAmount;
    }

    public String getMaxAmount() {
        return MaxAmount;
    }

    public void setMaxAmount(String maxAmount) {
        MaxAmount = maxAmount;
    }

    public String getCalculateType() {
        return CalculateType;
    }

    public void setCalculateType(String calculateType) {
        CalculateType = calculateType;
    }

    public String getCharges() {
        return Charges;
    }

    public void setCharges(String charges) {
        Charges = charges;
    }
}
