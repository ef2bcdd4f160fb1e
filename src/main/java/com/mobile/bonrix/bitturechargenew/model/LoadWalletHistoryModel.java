/*
 * Holds one wallet load history entry as plain mutable state, with a private String field and a
 * getter and setter pair for each value. Every field starts as null and is stored as given, with
 * no parsing, ordering or checks between fields.
 */
package com.mobile.bonrix.bitturechargenew.model;

public class LoadWalletHistoryModel
{

	private String Id;
	private String parentBankDetails;
	private String ChildBankName;
	private String ChildAccountNo;
	private String TransferId;
	private String PaymentType;
	/**
	 * Amount and ApproveAmount are separate strings, and nothing here checks that an approved
	 * amount is set, numeric, or no larger than Amount.
	 */
	private String Amount;
	private String ApproveAmount;
	private String Remark;
	private String CreatedDate;
	/**
	 * The accessors follow this field's spelling, so the getter is getPaymetStatus and the setter
	 * setPaymetStatus; its value is free text with no fixed set of states.
	 */
	private String PaymetStatus;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getParentBankDetails() {
		return parentBankDetails;
	}

	public void setParentBankDetails(String parentBankDetails) {
		this.parentBankDetails = parentBankDetails;
	}

	public String getChildBankName() {
		return ChildBankName;
	}

	public void setChildBankName(String childBankName) {
		ChildBankName = childBankName;
	}

	public String getChildAccountNo() {
		return ChildAccountNo;
	}

	public void setChildAccountNo(String childAccountNo) {
		ChildAccountNo = childAccountNo;
	}

	public String getTransferId()
	{
		return TransferId;
	}

	public void setTransferId(String transferId)
	{
		TransferId = transferId;
	}

	public String getPaymentType()
	{
		return PaymentType;
	}

	public void setPaymentType(String paymentType)
	{
		PaymentType = paymentType;
	}

	public String getAmount()
	{
		return Amount;
	}

	public void setAmount(String amount)
	{
		Amount = amount;
	}

	public String getApproveAmount()
	{
		return ApproveAmount;
	}

	public void setApproveAmount(String approveAmount)
	{
		ApproveAmount = approveAmount;
	}

	public String getRemark()
	{
		return Remark;
	}

	public void setRemark(String remark)
	{
		Remark = remark;
	}

	public String getCreatedDate()
	{
		return CreatedDate;
	}

	public void setCreatedDate(String createdDate)
	{
		CreatedDate = createdDate;
	}

	public String getPaymetStatus()
	{
		return PaymetStatus;
	}

	public void setPaymetStatus(String paymetStatus)
	{
		PaymetStatus = paymetStatus;
	}
}
