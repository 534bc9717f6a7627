/*
 * Describes one car purchase order: car name, prices, order number and time, a service charge, a
 * status code, a payment status, an image, and the car source and store ids. Accessors store and
 * return values as given, with no status transitions or checks.
 */
package com.lannotix.antusedcar.entity;

public class ContractManageEntity {
	private String Transfer;// 0,1.过户
	private String Aname;// 车辆名称
	private String Hsj;// 划算价
	private String NowPrice;// 支付金额
	private String OrderNo;// 订单号
	private String OrderTime;// 下单时间
	private String ServiceCharge;//车友货款
	/**
	 * Status is a String while PayStatus is an int, so status checks must use string equality, for
	 * example "1002".equals(getStatus()), whereas PayStatus is compared with ==.
	 */
	private String Status;//待支付订金1001 待付尾款，待过户1002 已过户，已完成1003 已取消1004
	private int PayStatus;			/*未支付0，已支付已过户1，定金不予退还2，全额退款3*/
	private String showimg;//显示图片
	
	/**
	 * rowId and storeid are primitive ints, so an order built without them reports 0 for both
	 * rather than null.
	 */
	private int rowId;//车源id；
	private int	storeid;//商家id；
	
	public String getTransfer() {
		return Transfer;
	}

	public void setTransfer(String transfer) {
		Transfer = transfer;
	}

	public String getAname() {
		return Aname;
	}

	public void setAname(String aname) {
		Aname = aname;
	}

	public String getHsj() {
		return Hsj;
	}

	public void setHsj(String hsj) {
		Hsj = hsj;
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
	public String getServiceCharge() {
		return ServiceCharge;
	}

	public void setServiceCharge(String serviceCharge) {
		ServiceCharge = serviceCharge;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public String getShowimg() {
		return showimg;
	}

	public void setShowimg(String showimg) {
		this.showimg = showimg;
	}

	public int getPayStatus() {
		return PayStatus;
	}

	public void setPayStatus(int payStatus) {
		PayStatus = payStatus;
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
