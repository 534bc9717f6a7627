/*
 * Carries six string settings for a payment, each with a plain getter and setter and no checks on
 * the values stored.
 */
package com.lannotix.antusedcar.entity;

public class AlipayEntity {
	/**
	 * 是否免费提交
	 */
	private String FreeMoney;
	/**
	 * Returned as text, so callers compare the string themselves; it is null until setFreeMoney is
	 * called.
	 */
	public String getFreeMoney() {
		return FreeMoney;
	}
	public void setFreeMoney(String freeMoney) {
		FreeMoney = freeMoney;
	}
	/**
	 * 支付金额
	 */
	private String PayFee;

	//支付宝账号:商户ID
	private String Partner;
	/**
	 * 秘钥
	 */
	private String Key;
	/**
	 * 支付宝私钥
	 */
	private String PrivateKey;
	/**
	 * 支付宝账号
	 */
	private String Seller;
	/**
	 * The fee is a String, so any numeric parsing or formatting happens outside this class.
	 */
	public String getPayFee() {
		return PayFee;
	}
	public void setPayFee(String payFee) {
		PayFee = payFee;
	}
	public String getKey() {
		return Key;
	}
	public void setKey(String key) {
		Key = key;
	}
	public String getPartner() {
		return Partner;
	}
	public void setPartner(String partner) {
		Partner = partner;
	}
	public String getPrivateKey() {
		return PrivateKey;
	}
	public void setPrivateKey(String privateKey) {
		PrivateKey = privateKey;
	}
	public String getSeller() {
		return Seller;
	}
	public void setSeller(String seller) {
		Seller = seller;
	}
}
