/*
 * Holds one prepaid-money record: amounts, order and trade numbers, pay status, remark, a type
 * code and a row index. Every money field is a String, so values keep their incoming form, and any
 * sum or comparison needs parsing by the caller. Only Type and rowId are ints, and both read 0
 * when unset.
 */
package com.lannotix.antusedcar.entity;

public class PrepaidMoneyRecordEntity {

	/**
	 * Amount, CarPrice, PrepaidIncrement and SurplusCarPrice are all text, so "100" and "100.00"
	 * are stored as different values.
	 */
	private String Amount;
	private String CarPrice;
	private String CreateTime;
	private String OrderNo;
	private String PayStatus;
	private String PrepaidIncrement;
	private String Remark;
	private String Reserve;
	private String SurplusCarPrice;
	private String TradeSN;
	/**
	 * The record type is an int code. Nothing here limits its range or maps it to a name.
	 */
	private int Type;
	private int rowId;
	public String getAmount() {
		return Amount;
	}
	public void setAmount(String amount) {
		Amount = amount;
	}
	public String getCarPrice() {
		return CarPrice;
	}
	public void setCarPrice(String carPrice) {
		CarPrice = carPrice;
	}
	public String getCreateTime() {
		return CreateTime;
	}
	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}
	public String getOrderNo() {
		return OrderNo;
	}
	public void setOrderNo(String orderNo) {
		OrderNo = orderNo;
	}
	public String getPayStatus() {
		return PayStatus;
	}
	public void setPayStatus(String payStatus) {
		PayStatus = payStatus;
	}
	public String getPrepaidIncrement() {
		return PrepaidIncrement;
	}
	public void setPrepaidIncrement(String prepaidIncrement) {
		PrepaidIncrement = prepaidIncrement;
	}
	public String getRemark() {
		return Remark;
	}
	public void setRemark(String remark) {
		Remark = remark;
	}
	public String getReserve() {
		return Reserve;
	}
	public void setReserve(String reserve) {
		Reserve = reserve;
	}
	public String getSurplusCarPrice() {
		return SurplusCarPrice;
	}
	public void setSurplusCarPrice(String surplusCarPrice) {
		SurplusCarPrice = surplusCarPrice;
	}
	public String getTradeSN() {
		return TradeSN;
	}
	public void setTradeSN(String tradeSN) {
		TradeSN = tradeSN;
	}
	public int getType() {
		return Type;
	}
	public void setType(int type) {
		Type = type;
	}
	public int getRowId() {
		return rowId;
	}
	public void setRowId(int rowId) {
		this.rowId = rowId;
	}
	
}
