/*
 * Holds one account's money figures as doubles, together with a remark text and two int ids,
 * exposed through plain getters and setters.
 */
package com.lannotix.antusedcar.entity;

public class AccountMoneyEntity {
	 /**
	  * Amounts are doubles, so a decimal such as 0.1 is kept as the nearest binary value, and sums
	  * may differ slightly from exact decimal arithmetic.
	  */
	 private double PrePaid;
	 private double TobePaid;
	 private double TotalAmount;

	 private double Balance;
	 private double ChargeAmount;
	 private double FreezeAmount;
	 private String Remark;
	 public double getPrePaid() {
		return PrePaid;
	}
	public void setPrePaid(double prePaid) {
		PrePaid = prePaid;
	}
	public double getTobePaid() {
		return TobePaid;
	}
	public void setTobePaid(double tobePaid) {
		TobePaid = tobePaid;
	}
	public double getTotalAmount() {
		return TotalAmount;
	}
	public void setTotalAmount(double totalAmount) {
		TotalAmount = totalAmount;
	}
	public double getBalance() {
		return Balance;
	}
	public void setBalance(double balance) {
		Balance = balance;
	}
	public double getChargeAmount() {
		return ChargeAmount;
	}
	public void setChargeAmount(double chargeAmount) {
		ChargeAmount = chargeAmount;
	}
	public double getFreezeAmount() {
		return FreezeAmount;
	}
	public void setFreezeAmount(double freezeAmount) {
		FreezeAmount = freezeAmount;
	}
	public String getRemark() {
		return Remark;
	}
	public void setRemark(String remark) {
		Remark = remark;
	}
	public int getCapitalId() {
		return CapitalId;
	}
	public void setCapitalId(int capitalId) {
		CapitalId = capitalId;
	}
	public int getUid() {
		return Uid;
	}
	public void setUid(int uid) {
		Uid = uid;
	}
	/**
	 * Declared after the accessors that use them. Unset ids read as 0, just as the doubles read as
	 * 0.0 and Remark reads as null.
	 */
	private int CapitalId;
	 private int Uid;  
	 
	  
}
