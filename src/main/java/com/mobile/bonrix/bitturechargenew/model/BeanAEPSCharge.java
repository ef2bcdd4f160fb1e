package com.mobile.bonrix.bitturechargenew.model;

/**
 * One slab of the AePS commission list (MinksPayoutApi.asmx/AepsChargeList).
 */
public class BeanAEPSCharge {

    private String MinAmount;
    private String MaxAmount;
    private String CalculateType;
    private String MdsCreditAmount;
    private String DistCreditAmount;
    private String DealerCreditAmount;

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
}
