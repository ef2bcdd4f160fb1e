/*
 * Holds one transaction record as plain mutable state, with a getter and setter pair for each
 * private String field and no logic between them. Every field here also exists in DMTTransBeanGo
 * under the same name, but the two classes share no type, so moving data from one to the other
 * means copying field by field. Each field returns null until set.
 */
package com.mobile.bonrix.bitturechargenew.model;

public class DMTTransBeanNew
{

	private String Id;
	private String MobileNo;
	private String RecipientId;

	/**
	 * The recipient_ fields keep the underscore in their accessor names, such as
	 * getRecipient_name, unlike RecipientId with getRecipientId.
	 */
	private String recipient_mobile;
	private String recipient_name;

	/**
	 * accountno, bankName and ifsc are lower-case fields whose accessors read getAccountno,
	 * getBankName and getIfsc.
	 */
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
	/**
	 * BankRefrenceNo is spelled this way in both the field and its accessors, and the same
	 * spelling is used in DMTTransBeanGo and DMTTransBeanNewAll.
	 */
	private String BankRefrenceNo;
	private String TransactionStatus;
	/**
	 * Amount is text and is never parsed, so "100" and "100.00" are different values here.
	 */
	private String Amount;

	/**
	 * Getters return the stored reference and setters replace it with no check, so the last value
	 * set wins and null is accepted.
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
}
