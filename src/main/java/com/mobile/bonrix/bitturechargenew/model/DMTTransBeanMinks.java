/*
 * Holds one transaction record with balance and charge figures as plain mutable state, with a
 * private field and a getter and setter pair for each value. Every field is a String, so
 * ClosingBal, Amount, MdsSurcharge, DealerComission and DealerSurcharge are text, not numbers, and
 * each returns null until it is set. Nothing in the class relates one field to another.
 */
package com.mobile.bonrix.bitturechargenew.model;

public class DMTTransBeanMinks
{

	private String Id;
	private String IpayId;
	private String OprId;
	private String MobileNo;
	private String BankName;
	/**
	 * ClosingBal is stored as given; it is not derived from Amount or the surcharge and commission
	 * fields, so nothing here keeps these figures consistent with one another.
	 */
	private String ClosingBal;
	private String CreatedDate;
	private String CreatedBy;
	private String DistributorName;
	private String MasterDistributorName;
	private String Amount;
	/**
	 * Status and ResMsg are free text with no set of allowed values, so any comparison on them
	 * depends on the exact string the setter received, including case and spacing.
	 */
	private String Status;
	private String ResMsg;
	private String MdsSurcharge;
	/**
	 * Id and name are separate fields for both MasterDistributor and Distributor, and setting one
	 * never updates the other.
	 */
	private String MasterDistributorId;
	private String DistributorId;
	private String DealerComission;
	private String DealerSurcharge;

	/**
	 * Accessors are declared in a different order from the fields, which has no effect; each
	 * getter returns its field and each setter replaces it without checks.
	 */
	public String getBankName()
	{
		return BankName;
	}

	public void setBankName(String bankName)
	{
		BankName = bankName;
	}

	public String getMobileNo()
	{
		return MobileNo;
	}

	public void setMobileNo(String mobileNo)
	{
		MobileNo = mobileNo;
	}

	public String getClosingBal()
	{
		return ClosingBal;
	}

	public void setClosingBal(String closingBal)
	{
		ClosingBal = closingBal;
	}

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

	public String getStatus()
	{
		return Status;
	}

	public void setStatus(String status)
	{
		Status = status;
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

	public String getDealerComission()
	{
		return DealerComission;
	}

	public void setDealerComission(String dealerComission)
	{
		DealerComission = dealerComission;
	}

	public String getIpayId()
	{
		return IpayId;
	}

	public void setIpayId(String ipayId)
	{
		IpayId = ipayId;
	}

	public String getOprId()
	{
		return OprId;
	}

	public void setOprId(String oprId)
	{
		OprId = oprId;
	}

	public String getDealerSurcharge()
	{
		return DealerSurcharge;
	}

	public void setDealerSurcharge(String dealerSurcharge)
	{
		DealerSurcharge = dealerSurcharge;
	}

	public String getResMsg()
	{
		return ResMsg;
	}

	public void setResMsg(String resMsg)
	{
		ResMsg = resMsg;
	}

	public String getMdsSurcharge()
	{
		return MdsSurcharge;
	}

	public void setMdsSurcharge(String mdsSurcharge)
	{
		MdsSurcharge = mdsSurcharge;
	}

	public String getMasterDistributorId()
	{
		return MasterDistributorId;
	}

	public void setMasterDistributorId(String masterDistributorId)
	{
		MasterDistributorId = masterDistributorId;
	}

	public String getMasterDistributorName()
	{
		return MasterDistributorName;
	}

	public void setMasterDistributorName(String masterDistributorName)
	{
		MasterDistributorName = masterDistributorName;
	}

	public String getDistributorId()
	{
		return DistributorId;
	}

	public void setDistributorId(String distributorId)
	{
		DistributorId = distributorId;
	}

	public String getDistributorName()
	{
		return DistributorName;
	}

	public void setDistributorName(String distributorName)
	{
		DistributorName = distributorName;
	}
}
