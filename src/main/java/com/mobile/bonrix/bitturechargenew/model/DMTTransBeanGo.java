/*
 * Holds one transaction record as plain mutable state, with a private field and a matching getter
 * and setter for each value and no logic between them. Every field is a String, including Amount,
 * CreatedDate and IsDeleted, so values are kept as text exactly as set, and a new instance returns
 * null for each field until its setter is called. No constructor is declared, so Java supplies the
 * no-argument one, and the object can only be filled and read one field at a time.
 */
package com.mobile.bonrix.bitturechargenew.model;

public class DMTTransBeanGo
{

	/**
	 * Fields ending in Id are kept as text, so a value such as "0042" keeps its leading zeros and
	 * no numeric range is checked.
	 */
	private String Id;
	private String MdsId;
	private String MDSName;
	private String  DistId;
	private String DistName;
	private String RechargeId;
	private String CreatedBy;
	private String CreateByUserName;
	private String TransactionStatus;
	private String BankRefrenceNo;
	/**
	 * Amount is never parsed here, so "250" and "250.00" stay different strings, and a caller that
	 * adds amounts must convert them and handle null or non-numeric text itself.
	 */
	private String Amount;
	/**
	 * IsDeleted is a String rather than a boolean, so it has no false default: an unset instance
	 * returns null, and any text passed to the setter is kept unchanged.
	 */
	private String IsDeleted;
	private String DMRRequest;
	private String DMRResponse;
	private String MobileNo;
	/**
	 * These three fields have lower-case names; their accessors are spelled getAccountno,
	 * getBankName and getIfsc.
	 */
	private String accountno;
	private String bankName;
	private String ifsc;
	private String TransactionId;
	private String CreatedDate;
	/**
	 * The recipient_ fields keep the underscore in their accessor names (getRecipient_mobile),
	 * while RecipientId uses getRecipientId, so code that matches by name must use these exact
	 * spellings.
	 */
	private String recipient_id_type;
	private String recipient_mobile;
	private String recipient_name;
    private String RecipientId;
	private String ServiceName;
	private String ServiceId;

	/**
	 * Getters return the stored reference and setters overwrite it with no null or format check,
	 * so passing null clears a field and the last call wins.
	 */
	public String getAccountno() {
		return accountno;
	}

	public void setAccountno(String accountno) {
		this.accountno = accountno;
	}

	public String getAmount()
	{
		return Amount;
	}

	public void setAmount(String amount)
	{
		Amount = amount;
	}

	public String getBankName()
	{
		return bankName;
	}

	public void setBankName(String bankName)
	{
		this.bankName = bankName;
	}

	public String getBankRefrenceNo()
	{
		return BankRefrenceNo;
	}

	public void setBankRefrenceNo(String bankRefrenceNo)
	{
		BankRefrenceNo = bankRefrenceNo;
	}

	public String getCreateByUserName()
	{
		return CreateByUserName;
	}

	public void setCreateByUserName(String createByUserName)
	{
		CreateByUserName = createByUserName;
	}

	public String getCreatedBy()
	{
		return CreatedBy;
	}

	public void setCreatedBy(String createdBy)
	{
		CreatedBy = createdBy;
	}

	public String getCreatedDate()
	{
		return CreatedDate;
	}

	public void setCreatedDate(String createdDate)
	{
		CreatedDate = createdDate;
	}

	public String getDistId()
	{
		return DistId;
	}

	public void setDistId(String distId)
	{
		DistId = distId;
	}

	public String getDistName()
	{
		return DistName;
	}

	public void setDistName(String distName)
	{
		DistName = distName;
	}

	public String getDMRRequest()
	{
		return DMRRequest;
	}

	public void setDMRRequest(String dMRRequest)
	{
		DMRRequest = dMRRequest;
	}

	public String getDMRResponse()
	{
		return DMRResponse;
	}

	public void setDMRResponse(String dMRResponse)
	{
		DMRResponse = dMRResponse;
	}

	public String getId()
	{
		return Id;
	}

	public void setId(String id)
	{
		Id = id;
	}

	public String getIfsc()
	{
		return ifsc;
	}

	public void setIfsc(String ifsc)
	{
		this.ifsc = ifsc;
	}

	public String getIsDeleted()
	{
		return IsDeleted;
	}

	public void setIsDeleted(String isDeleted)
	{
		IsDeleted = isDeleted;
	}

	public String getMdsId()
	{
		return MdsId;
	}

	public void setMdsId(String mdsId)
	{
		MdsId = mdsId;
	}

	public String getMDSName()
	{
		return MDSName;
	}

	public void setMDSName(String mDSName)
	{
		MDSName = mDSName;
	}

	public String getMobileNo()
	{
		return MobileNo;
	}

	public void setMobileNo(String mobileNo)
	{
		MobileNo = mobileNo;
	}

	public String getRechargeId()
	{
		return RechargeId;
	}

	public void setRechargeId(String rechargeId)
	{
		RechargeId = rechargeId;
	}

	public String getRecipient_id_type()
	{
		return recipient_id_type;
	}

	public void setRecipient_id_type(String recipient_id_type)
	{
		this.recipient_id_type = recipient_id_type;
	}

	public String getRecipient_mobile()
	{
		return recipient_mobile;
	}

	public void setRecipient_mobile(String recipient_mobile)
	{
		this.recipient_mobile = recipient_mobile;
	}

	public String getRecipient_name()
	{
		return recipient_name;
	}

	public void setRecipient_name(String recipient_name)
	{
		this.recipient_name = recipient_name;
	}

	public String getRecipientId() {
		return RecipientId;
	}

	public void setRecipientId(String recipientId) {
		RecipientId = recipientId;
	}

	public String getServiceId() {
		return ServiceId;
	}

	public void setServiceId(String serviceId) {
		ServiceId = serviceId;
	}

	public String getServiceName() {
		return ServiceName;
	}

	public void setServiceName(String serviceName) {
		ServiceName = serviceName;
	}

	public String getTransactionId()
	{
		return TransactionId;
	}

	public void setTransactionId(String transactionId)
	{
		TransactionId = transactionId;
	}

	public String getTransactionStatus()
	{
		return TransactionStatus;
	}

	public void setTransactionStatus(String transactionStatus)
	{
		TransactionStatus = transactionStatus;
	}
}
