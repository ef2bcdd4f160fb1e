/*
 * Holds one Eko AePS transaction row as fourteen String fields, each with a plain getter and
 * setter that store and return the value unchanged. Nothing is parsed or checked here, so amounts,
 * dates and statuses stay as text, and any conversion or formatting is left to the code that reads
 * them.
 */
package com.mobile.bonrix.bitturechargenew.ekoaeps;

/**
 * One Eko AePS transaction of the list (Ekoaeps.asmx/AEPSTransaction).
 */
public class ModelClassAEPSTxn {

    /**
     * Every field starts null, and each setter accepts null or an empty string without complaint.
     */
    private String Id;
    private String DealerName;
    private String MobileNo;
    private String UserCode;
    /**
     * Kept as text, so it is not checked to be numeric, and arithmetic needs an explicit parse
     * that may fail on a malformed value.
     */
    private String Amount;
    private String ShopName;
    private String SenderName;
    private String TxId;
    /**
     * Stored as received, with no date format assumed or enforced here, so two values compare only
     * as strings.
     */
    private String TransactionDate;
    private String BankReffNo;
    private String AddharNumber;
    private String MerchantName;
    /**
     * This class enforces no fixed set of status values, and callers compare it as a string.
     */
    private String TransactionStatus;
    private String TransactionComment;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getDealerName() {
        return DealerName;
    }

    public void setDealerName(String dealerName) {
        DealerName = dealerName;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public String getUserCode() {
        return UserCode;
    }

    public void setUserCode(String userCode) {
        UserCode = userCode;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getShopName() {
        return ShopName;
    }

    public void setShopName(String shopName) {
        ShopName = shopName;
    }

    public String getSenderName() {
        return SenderName;
    }

    public void setSenderName(String senderName) {
        SenderName = senderName;
    }

    public String getTxId() {
        return TxId;
    }

    public void setTxId(String txId) {
        TxId = txId;
    }

    public String getTransactionDate() {
        return TransactionDate;
    }

    public void setTransactionDate(String transactionDate) {
        TransactionDate = transactionDate;
    }

    public String getBankReffNo() {
        return BankReffNo;
    }

    public void setBankReffNo(String bankReffNo) {
        BankReffNo = bankReffNo;
    }

    public String getAddharNumber() {
        return AddharNumber;
    }

    public void setAddharNumber(String addharNumber) {
        AddharNumber = addharNumber;
    }

    public String getMerchantName() {
        return MerchantName;
    }

    public void setMerchantName(String merchantName) {
        MerchantName = merchantName;
    }

    public String getTransactionStatus() {
        return TransactionStatus;
    }

    public void setTransactionStatus(String transactionStatus) {
        TransactionStatus = transactionStatus;
    }

    public String getTransactionComment() {
        return TransactionComment;
    }

    public void setTransactionComment(String transactionComment) {
        TransactionComment = transactionComment;
    }
}
