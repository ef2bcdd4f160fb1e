/*
 * Holds one payout record as plain mutable state, with a private field and a getter and setter
 * pair for each value and no other behaviour. Every field is a String that starts as null, so
 * Amount and CreatedDate are kept as text and are never parsed or checked here. Its fields overlap
 * with the DMTTransBean classes in this package but use different spellings, such as AccountNo,
 * Ifsc and BankRefNo, and it shares no type with them.
 */
package com.mobile.bonrix.bitturechargenew.model;

public class DMTTransBeanMinkspayout
{

	private String Id;
	private String DistName;
	private String MdsName;
	private String RechargeId;
	private String CreateByUserName;
	private String TransactionId;
	private String RecipientMobile;
	private String RecipientName;
	private String ServiceName;
	private String ServiceOperator;
	/**
	 * PayoutStatus and FailReason are independent: changing the status does not clear or set
	 * FailReason, so a stale reason can remain beside a new status unless the caller resets it.
	 */
	private String PayoutStatus;
	private String BankRefNo;
	/**
	 * AccountNo and Ifsc are capitalised here, while DMTTransBeanNew uses accountno and ifsc, so
	 * copying between these classes has to map each name by hand.
	 */
	private String AccountNo;
	private String DebitedId;
	private String FailReason;
	private String Ifsc;
	private String BankName;
	/**
	 * Amount is plain text; a sum across payouts needs the caller to convert each value and deal
	 * with null or non-numeric strings.
	 */
	private String Amount;
	private String CreatedDate;

	/**
	 * Each getter returns the stored reference and each setter overwrites it with no null check,
	 * so setting null clears the field.
	 */
	public String getId()
	{
		return Id;
	}

	public void setId(String id)
	{
		Id = id;
	}

	public String getAmount()
	{
		return Amount;
	}

	public void setAmount(String amount)
	{
		Amount = amount;
	}

	public String getRecipientName()
	{
		return RecipientName;
	}

	public void setRecipientName(String recipientName)
	{
		RecipientName = recipientName;
	}

	public String getRecipientMobile()
	{
		return RecipientMobile;
	}

	public void setRecipientMobile(String recipientMobile)
	{
		RecipientMobile = recipientMobile;
	}

	public String getBankName()
	{
		return BankName;
	}

	public void setBankName(String bankName)
	{
		BankName = bankName;
	}

	public String getAccountNo()
	{
		return AccountNo;
	}

	public void setAccountNo(String accountNo)
	{
		AccountNo = accountNo;
	}

	public String getIfsc()
	{
		return Ifsc;
	}

	public void setIfsc(String ifsc)
	{
		Ifsc = ifsc;
	}

	public String getServiceOperator()
	{
		return ServiceOperator;
	}

	public void setServiceOperator(String serviceOperator)
	{
		ServiceOperator = serviceOperator;
	}

	public String getServiceName()
	{
		return ServiceName;
	}

	public void setServiceName(String serviceName)
	{
		ServiceName = serviceName;
	}

	public String getMdsName()
	{
		return MdsName;
	}

	public void setMdsName(String mdsName)
	{
		MdsName = mdsName;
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

	public String getBankRefNo()
	{
		return BankRefNo;
	}

	public void setBankRefNo(String bankRefNo)
	{
		BankRefNo = bankRefNo;
	}

	public String getPayoutStatus()
	{
		return PayoutStatus;
	}

	public void setPayoutStatus(String payoutStatus)
	{
		PayoutStatus = payoutStatus;
	}

	public String getDebitedId()
	{
		return DebitedId;
	}

	public void setDebitedId(String debitedId)
	{
		DebitedId = debitedId;
	}

	public String getFailReason()
	{
		return FailReason;
	}

	public void setFailReason(String failReason)
	{
		FailReason = failReason;
	}
}
