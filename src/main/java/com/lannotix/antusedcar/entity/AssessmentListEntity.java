/*
 * Holds one list entry as ten text fields and an int, each with a plain getter and setter.
 */
package com.lannotix.antusedcar.entity;

public class AssessmentListEntity {

	/**
	 * 主键
	 */
	private String rowId="";
	/**
	 * Every String field starts as "", so its getter returns an empty string rather than null
	 * unless a setter stores null.
	 */
	private String Vin="";
	private String name="";
	/**
	 * Price, date and mileage values are stored as text, so any arithmetic or ordering needs
	 * parsing outside this class.
	 */
	private String ShopPrice="";
	private String OnTime="";
	private String DrivingMileage="";
	private String EmissionStandard="";
	private String CityName="";
	private String showimg="";
	private String Video="";
	/**
	 * Unlike the String fields, it has no initializer and reads as 0 until setStated runs.
	 */
	private int stated;

	public int getStated() {
		return stated;
	}

	public void setStated(int stated) {
		this.stated = stated;
	}

	public String getVideo() {
		return Video;
	}

	/**
	 * Accepts null, which replaces the "" default.
	 */
	public void setVideo(String video) {
		Video = video;
	}

	public String getRowId() {
		return rowId;
	}

	public void setRowId(String rowId) {
		this.rowId = rowId;
	}

	public String getVin() {
		return Vin;
	}

	public void setVin(String vin) {
		Vin = vin;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getShopPrice() {
		return ShopPrice;
	}

	public void setShopPrice(String shopPrice) {
		ShopPrice = shopPrice;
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

	public String getEmissionStandard() {
		return EmissionStandard;
	}

	public void setEmissionStandard(String emissionStandard) {
		EmissionStandard = emissionStandard;
	}

	public String getCityName() {
		return CityName;
	}

	public void setCityName(String cityName) {
		CityName = cityName;
	}

	public String getShowimg() {
		return showimg;
	}

	public void setShowimg(String showimg) {
		this.showimg = showimg;
	}

}
