/*
 * Describes one car order still awaiting payment: car name, prices, order number and time, the
 * amounts already paid and still due, a service charge, an image, the car source and store ids,
 * and a state flag. Accessors pass values through unchanged and compute nothing.
 */
package com.lannotix.antusedcar.entity;

public class DaifuchekuanEntity {
	private String ServiceCharge;
	private String Aname;// 车辆名称
	private String hsj;//划算价
	private String NowPrice;// 支付金额
	private String OrderNo;// 订单号
	private String OrderTime;// 下单时间
	/**
	 * PrePaid and TobePaid are separate strings, and nothing here keeps them consistent with
	 * NowPrice, so any sum or difference must be parsed and checked by the caller.
	 */
	private String PrePaid;//已付款
	private String TobePaid;//待付款
	private String showimg;//显示图片
	private int rowId;//车源id；
	private int storeid;//商家id；
	/**
	 * A boxed Boolean that defaults to false, so getState returns false until set; setState(null)
	 * would make unboxing it throw.
	 */
	private Boolean state = false;
	
	public String getServiceCharge() {
		return ServiceCharge;
	}

	public void setServiceCharge(String serviceCharge) {
		ServiceCharge = serviceCharge;
	}

	public String getHsj() {
		return hsj;
	}

	public void setHsj(String hsj) {
		this.hsj = hsj;
	}

	public Boolean getState() {
		return state;
	}

	public void setState(Boolean state) {
		this.state = state;
	}

	public String getAname() {
		return Aname;
	}

	public void setAname(String aname) {
		Aname = aname;
	}

	public String getNowPrice() {
		return NowPrice;
	}

	public void setNowPrice(String nowPrice) {
		NowPrice = nowPrice;
	}

	public String getOrderNo() {
		return OrderNo;
	}

	public void setOrderNo(String orderNo) {
		OrderNo = orderNo;
	}

	public String getOrderTime() {
		return OrderTime;
	}

	public void setOrderTime(String orderTime) {
		OrderTime = orderTime;
	}

	public String getPrePaid() {
		return PrePaid;
	}

	public void setPrePaid(String prePaid) {
		PrePaid = prePaid;
	}

	public String getTobePaid() {
		return TobePaid;
	}

	public void setTobePaid(String tobePaid) {
		TobePaid = tobePaid;
	}
	public String getShowimg() {
		return showimg;
	}

	public void setShowimg(String showimg) {
		this.showimg = showimg;
	}

	public int getRowId() {
		return rowId;
	}

	public void setRowId(int rowId) {
		this.rowId = rowId;
	}

	public int getStoreid() {
		return storeid;
	}

	public void setStoreid(int storeid) {
		this.storeid = storeid;
	}

	
}
