/*
 * Carries one beneficiary's identity, account, bank, IFSC and channel details as strings, set
 * field by field from a reply and read back through the getters.
 */
package com.mobile.bonrix.bitturechargenew.model;

/**
 * One EKO beneficiary (recipient) of a sender, as the AllBeneficiary reply lists it.
 */
public class BenBeanGo {

    /**
     * All sixteen values, the flag-like is_* ones included, are kept as the text given rather than
     * as booleans; each is null until its setter runs.
     */
    private String is_verified, is_otp_required, recipient_id, recipient_mobile, recipient_name,
            recipient_id_type, is_self_account, allowed_channel, is_rblbc_recipient, account,
            ifsc_status, bank, channel, available_channel, ifsc, account_type;

    public void setIs_verified(String is_verified) {
        this.is_verified = is_verified;
    }

    public void setIs_otp_required(String is_otp_required) {
        this.is_otp_required = is_otp_required;
    }

    /**
     * Returns null if setRecipient_id was never called; nothing here checks that the id is set.
     */
    public String getRecipient_id() {
        return recipient_id;
    }

    public void setRecipient_id(String recipient_id) {
        this.recipient_id = recipient_id;
    }

    public String getRecipient_mobile() {
        return recipient_mobile;
    }

    public void setRecipient_mobile(String recipient_mobile) {
        this.recipient_mobile = recipient_mobile;
    }

    public String getRecipient_name() {
        return recipient_name;
    }

    public void setRecipient_name(String recipient_name) {
        this.recipient_name = recipient_name;
    }

    public String getRecipient_id_type() {
        return recipient_id_type;
    }

    public void setRecipient_id_type(String recipient_id_type) {
        this.recipient_id_type = recipient_id_type;
    }

    public void setIs_self_account(String is_self_account) {
        this.is_self_account = is_self_account;
    }

    public void setAllowed_channel(String allowed_channel) {
        this.allowed_channel = allowed_channel;
    }

    public void setIs_rblbc_recipient(String is_rblbc_recipient) {
        this.is_rblbc_recipient = is_rblbc_recipient;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    /**
     * Kept apart from ifsc, so the code and its status text are set and read separately.
     */
    public String getIfsc_status() {
        return ifsc_status;
    }

    public void setIfsc_status(String ifsc_status) {
        this.ifsc_status = ifsc_status;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * A field separate from channel and allowed_channel; each setter writes only its own field.
     */
    public String getAvailable_channel() {
        return available_channel;
    }

    public void setAvailable_channel(String available_channel) {
        this.available_channel = available_channel;
    }

    /**
     * Returns the code exactly as set, with no format check.
     */
    public String getIfsc() {
        return ifsc;
    }

    public void setIfsc(String ifsc) {
        this.ifsc = ifsc;
    }

    public void setAccount_type(String account_type) {
        this.account_type = account_type;
    }
}
