/*
 * Holds one transaction record with the same String fields as DMTTransBeanNew plus
 * recipient_id_type, failreason and a Printyesno flag, each reached through a getter and setter
 * pair. It neither extends nor is extended by DMTTransBeanNew, so a value of one type cannot be
 * used where the other is expected, and shared data must be copied field by field. String fields
 * start as null and are stored as given, with no parsing or checks.
 */
package com.mobile.bonrix.bitturechargenew.model;

public class DMTTransBeanNewAll
{

	private String Id;
	private String MobileNo;
	private String RecipientId;



	/**
	 * recipient_id_type sits among the recipient fields, but its accessors are declared last in
	 * the class.
	 */
	private String recipient_mobile;
	private String recipient_id_type;
	private String recipient_name;

	private String accountno;
	private String bankName;
	private String ifsc;

	private String ServiceName;
	private String MDSName;
	private String DistName;
	private String CreateByUserName;
	private String CreatedDate;
	private String RechargeId;
	private String TransactionId;
	private String BankRefrenceNo;
	private String TransactionStatus;
	/**
	 * Amount is text that is never parsed, so any arithmetic on it is left to the caller, who must
	 * handle null and non-numeric values.
	 */
	private String Amount;
    /**
     * Printyesno is a primitive boolean, so unlike the String fields it reads false, not null, on
     * a new instance.
     */
    private boolean Printyesno;
	/**
	 * failreason is independent of TransactionStatus; changing the status neither sets nor clears
	 * it.
	 */
	private String failreason;

	public String getFailreason() {
		return failreason;
	}

	public void setFailreason(String failreason) {
		this.failreason = failreason;
	}

	/**
	 * The boolean getter is named isPrintyesno, following the JavaBeans form for boolean
	 * properties, while the setter is setPrintyesno.
	 */
	public boolean isPrintyesno() {
		return Printyesno;
	}

	public void setPrintyesno(boolean printyesno) {
		Printyesno = printyesno;
	}

	/**
	 * Each getter returns the stored reference and each setter replaces it without a null or
	 * format check.
	 */
	public String getId()
	{
		return Id;
	}

	public void setId(String id)
	{
		Id = id;
	}

	public String getMobileNo()
	{
		return MobileNo;
	}

	public void setMobileNo(String mobileNo)
	{
		MobileNo = mobileNo;
	}

	public String getRecipientId()
	{
		return RecipientId;
	}

	public void setRecipientId(String recipientId)
	{
		RecipientId = recipientId;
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

	public String getAccountno()
	{
		return accountno;
	}

	public void setAccountno(String accountno)
	{
		this.accountno = accountno;
	}

	public String getBankName()
	{
		return bankName;
	}

	public void setBankName(String bankName)
	{
		this.bankName = bankName;
	}

	public String getIfsc()
	{
		return ifsc;
	}

	public void setIfsc(String ifsc)
	{
		this.ifsc = ifsc;
	}

	public String getAmount()
	{
		return Amount;
	}

	public void setAmount(String amount)
	{
		Amount = amount;
	}

	public String getServiceName()
	{
		return ServiceName;
	}

	public void setServiceName(String serviceName)
	{
		ServiceName = serviceName;
	}

	public String getMDSName()
	{
		return MDSName;
	}

	public void setMDSName(String mDSName)
	{
		MDSName = mDSName;
	}

	public String getDistName()
	{
		return DistName;
	}

	public void setDistName(String distName)
	{
		DistName = distName;
	}

	public String getCreateByUserName()
	{
		return CreateByUserName;
	}

	public void setCreateByUserName(String createByUserName)
	{
		CreateByUserName = createByUserName;
	}

	public String getCreatedDate()
	{
		return CreatedDate;
	}

	public void setCreatedDate(String createdDate)
	{
		CreatedDate = createdDate;
	}

	public String getRechargeId()
	{
		return RechargeId;
	}

	public void setRechargeId(String rechargeId)
	{
		RechargeId = rechargeId;
	}

	public String getTransactionId()
	{
		return TransactionId;
	}

	public void setTransactionId(String transactionId)
	{
		TransactionId = transactionId;
	}

	public String getBankRefrenceNo()
	{
		return BankRefrenceNo;
	}

	public void setBankRefrenceNo(String bankRefrenceNo)
	{
		BankRefrenceNo = bankRefrenceNo;
	}

	public String getTransactionStatus()
	{
		return TransactionStatus;
	}

	public void setTransactionStatus(String transactionStatus)
	{
		TransactionStatus = transactionStatus;
	}

	public String getRecipient_id_type() {
		return recipient_id_type;
	}

	public void setRecipient_id_type(String recipient_id_type) {
		this.recipient_id_type = recipient_id_type;
	}
}
