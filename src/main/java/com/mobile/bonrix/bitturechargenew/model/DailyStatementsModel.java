/*
 * Holds one row of a daily statement: a CreatedDate string and a set of Double totals for opening
 * and closing balance and for paired in and out amounts. Fields are public and also have getters
 * and setters, so they can be read or written either way with the same result. Nothing here
 * computes or checks any figure.
 */
package com.mobile.bonrix.bitturechargenew.model;

public class DailyStatementsModel {
    /**
     * Because the fields are public, a direct assignment such as row.closingbal = 0.0 bypasses the
     * setter, and both routes change the same field.
     */
    public String CreatedDate;
    /**
     * The totals are boxed Double values, so an unset one is null, and unboxing it into a double,
     * for example in openingbal + paymentin, throws a NullPointerException.
     */
    public Double openingbal;
    public Double compayin;
    public Double compayout;
    public Double  Bookingin;
    public Double  surchargein;
    public Double surchargeout;
    public Double paymentin;
    public Double paymentout;
    public Double revertin;
    public Double revertout;
    public Double refundin;
    public Double refundout;
    /**
     * closingbal is stored as given and never derived: with openingbal 100.0 and paymentin 50.0
     * set, closingbal stays null until setClosingbal is called, and nothing checks that it matches
     * the other figures.
     */
    public Double closingbal;

    /**
     * Every getter returns its field and every setter assigns it, with no rounding or null check.
     */
    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public Double getOpeningbal() {
        return openingbal;
    }

    public void setOpeningbal(Double openingbal) {
        this.openingbal = openingbal;
    }

    public Double getCompayin() {
        return compayin;
    }

    public void setCompayin(Double compayin) {
        this.compayin = compayin;
    }

    public Double getCompayout() {
        return compayout;
    }

    public void setCompayout(Double compayout) {
        this.compayout = compayout;
    }

    public Double getBookingin() {
        return Bookingin;
    }

    public void setBookingin(Double bookingin) {
        Bookingin = bookingin;
    }

    public Double getSurchargein() {
        return surchargein;
    }

    public void setSurchargein(Double surchargein) {
        this.surchargein = surchargein;
    }

    public Double getSurchargeout() {
        return surchargeout;
    }

    public void setSurchargeout(Double surchargeout) {
        this.surchargeout = surchargeout;
    }

    public Double getPaymentin() {
        return paymentin;
    }

    public void setPaymentin(Double paymentin) {
        this.paymentin = paymentin;
    }

    public Double getPaymentout() {
        return paymentout;
    }

    public void setPaymentout(Double paymentout) {
        this.paymentout = paymentout;
    }

    public Double getRevertin() {
        return revertin;
    }

    public void setRevertin(Double revertin) {
        this.revertin = revertin;
    }

    public Double getRevertout() {
        return revertout;
    }

    public void setRevertout(Double revertout) {
        this.revertout = revertout;
    }

    public Double getRefundin() {
        return refundin;
    }

    public void setRefundin(Double refundin) {
        this.refundin = refundin;
    }

    public Double getRefundout() {
        return refundout;
    }

    public void setRefundout(Double refundout) {
        this.refundout = refundout;
    }

    public Double getClosingbal() {
        return closingbal;
    }

    public void setClosingbal(Double closingbal) {
        this.closingbal = closingbal;
    }
}
