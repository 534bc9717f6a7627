/*
 * Holds one scanned or listed car: state, emission standard, ids, name, price, location,
 * registration time, mileage, brand, image and level grade, all as Strings. Several accessor names
 * do not match their fields. getStoreid/setStoreid use StoreId, getShopprice/setShopprice use
 * ShopPrice, and getImage/setImage use ShowImg, so code that matches on field names and code that
 * matches on accessor names see different property names. Unset fields read null.
 */
package com.lannotix.antusedcar.entity;

public class ScanInfo {

	public String getState() {
		return State;
	}
	public void setState(String state) {
		State = state;
	}
	private String State;
	/**
	 * The explicit null matches the default a String field gets anyway.
	 */
	private String EmissionStandard = null; //汽车排放标准
	public String getEmissionStandard() {
		return EmissionStandard;
	}
	public void setEmissionStandard(String emissionStandard) {
		EmissionStandard = emissionStandard;
	}
	/**
	 * rowId is a String here, while MyAuctionEntity and PrepaidMoneyRecordEntity keep it as an
	 * int.
	 */
	private  String  rowId;
	private  String	 Pid;
	private  String	 StoreId;
	private  String	 Name;
	private  String	 ShopPrice;
	private  String	 CarAddress;
	private  String	 OnTime;
	private  String	 DrivingMileage;
	private  String	 brandsName;
	private  String	 Coty;
	private  String ShowImg;
	private  String LevelGrade;

	public String getRowId() {
		return rowId;
	}
	public void setRowId(String rowId) {
		this.rowId = rowId;
	}
	public String getPid() {
		return Pid;
	}
	public void setPid(String pid) {
		Pid = pid;
	}
	public String getStoreid() {
		return StoreId;
	}
	public void setStoreid(String storeid) {
		this.StoreId = storeid;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getShopprice() {
		return ShopPrice;
	}
	public void setShopprice(String shopprice) {
		this.ShopPrice = shopprice;
	}
	public String getCarAddress() {
		return CarAddress;
	}
	public void setCarAddress(String carAddress) {
		CarAddress = carAddress;
	}
	public String getOnTime() {
		return OnTime;
	}
	public void setOnTime(String onTime) {
		OnTime = onTime;
	}
	public String getDrivingMileage() {
		return DrivingMileage;
	}
	public void setDrivingMileage(String drivingMileage) {
		DrivingMileage = drivingMileage;
	}

	public String getBrandsName() {
		return brandsName;
	}

	public void setBrandsName(String brandsName) {
		this.brandsName = brandsName;
	}

	public String getCoty() {
		return Coty;
	}

	public void setCoty(String coty) {
		Coty = coty;
	}

	public String getLevelGrade() {
		return LevelGrade;
	}

	public void setLevelGrade(String levelGrade) {
		LevelGrade = levelGrade;
	}

	/**
	 * These read and write ShowImg, so the property exposed through accessors is "image" even
	 * though the field is ShowImg.
	 */
	public String getImage() {
		return ShowImg;
	}
	public void setImage(String image) {
		this.ShowImg = image;
	}

}
