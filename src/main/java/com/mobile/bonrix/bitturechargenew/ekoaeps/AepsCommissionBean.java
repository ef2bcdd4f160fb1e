/*
 * Holds one AEPS commission row as plain strings, with one getter and setter per field and no
 * parsing, checking or default values.
 */
package com.mobile.bonrix.bitturechargenew.ekoaeps;

public class AepsCommissionBean {

    /**
     * The amount bounds are stored as text, so a caller must parse them before any range
     * comparison; null or non-numeric values are kept exactly as given.
     */
    private String MinAmount;
    private String MaxAmount;
    /**
     * The three credit amounts are also unparsed strings, and nothing here links them to
     * CalculateType.
     */
    private String MdsCreditAmount;
    private String DistCreditAmount;
    private String DealerCreditAmount;
    private String CalculateType;

    public String getMinAmount() {
        return MinAmount;
    }

    /**
     * Setters assign directly, so each field stays null until it is set.
     */
    public void setMinAmount(String minAmount) {
        MinAmount = minAmount;
    }

    public String getMaxAmount() {
        return MaxAmount;
    }

    public void setMaxAmount(String maxAmount) {
        MaxAmount = maxAmount;
    }

    public String getMdsCreditAmount() {
        return MdsCreditAmount;
    }

    public void setMdsCreditAmount(String mdsCreditAmount) {
        MdsCreditAmount = mdsCreditAmount;
    }

    public String getDistCreditAmount() {
        return DistCreditAmount;
    }

    public void setDistCreditAmount(String distCreditAmount) {
        DistCreditAmount = distCreditAmount;
    }

    public String getDealerCreditAmount() {
        return DealerCreditAmount;
    }

    public void setDealerCreditAmount(String dealerCreditAmount) {
        DealerCreditAmount = dealerCreditAmount;
    }

    public String getCalculateType() {
        return CalculateType;
    }

    public void setCalculateType(String calculateType) {
        CalculateType = calculateType;
    }
}
