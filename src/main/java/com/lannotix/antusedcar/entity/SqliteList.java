/*
 * Holds the eight String fields of a car row: id, name, price, image, emission standard, mileage,
 * registration time and store id. These are the same fields ScanInfo has, but here every accessor
 * name matches its field, for example getShopPrice, getStoreId and getShowImg. All fields read
 * null until set.
 */
package com.lannotix.antusedcar.entity;

public class SqliteList {
	private String Pid;
	
	private String Name;
	private String ShopPrice;

	private String ShowImg;
	private String EmissionStandard;
	private String DrivingMileage;
	private String OnTime;
	private String StoreId;
	public String getPid() {
		return Pid;
	}
	public void setPid(String pid) {
		Pid = pid;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getShopPrice() {
		return ShopPrice;
	}
	public void setShopPrice(String shopPrice) {
		ShopPrice = shopPrice;
	}
	public String getShowImg() {
		return ShowImg;
	}
	public void setShowImg(String showImg) {
		ShowImg = showImg;
	}
	public String getEmissionStandard() {
		return EmissionStandard;
	}
	public void setEmissionStandard(String emissionStandard) {
		EmissionStandard = emissionStandard;
	}
	public String getDrivingMileage() {
		return DrivingMileage;
	}
	public void setDrivingMileage(String drivingMileage) {
		DrivingMileage = drivingMileage;
	}
	public String getOnTime() {
		return OnTime;
	}
	public void setOnTime(String onTime) {
		OnTime = onTime;
	}
	public String getStoreId() {
		return StoreId;
	}
	public void setStoreId(String storeId) {
		StoreId = storeId;
	}
	
}
