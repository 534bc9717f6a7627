/*
 * Holds one car's exterior equipment options, such as wheels, sunroof, doors and trunk, as plain
 * strings linked to the car by APIID and CarID. All fields start null, and each setter overwrites
 * its value without checks; getters return exactly what was stored.
 */
package com.lannotix.antusedcar.entity;

public class CarWaipeizhiInfo {
	/**
	 * Feature values are text, not booleans, so any presence check must compare the stored string.
	 */
	private String AluminumAlloyWheels;//铝合金轮毂
	private String AppearancePackage;//外观颜色套装
	private String ElectricSkylight;//电动天窗
	private String ElectricSuctionDoor;//电动吸门
	private String ElectricTrunk;//电动后备箱
	private String InductionReserve;//感应储备箱
	private String PanoramicSunroof;//全景天窗
	private String RoofRack;//车顶行李架
	private String SlideDoor;//滑动门
 	/**
 	 * The identifier fields are declared after the feature fields, while getAPIID and getCarID sit
 	 * in alphabetical order among the accessors.
 	 */
 	private String APIID;//车源skey
 	private String CarID;//车源ID
 	public String getAPIID() {
		return APIID;
	}
	public void setAPIID(String aPIID) {
		APIID = aPIID;
	}
	public String getAluminumAlloyWheels() {
		return AluminumAlloyWheels;
	}
	public void setAluminumAlloyWheels(String aluminumAlloyWheels) {
		AluminumAlloyWheels = aluminumAlloyWheels;
	}
	public String getAppearancePackage() {
		return AppearancePackage;
	}
	public void setAppearancePackage(String appearancePackage) {
		AppearancePackage = appearancePackage;
	}
	public String getCarID() {
		return CarID;
	}
	public void setCarID(String carID) {
		CarID = carID;
	}
	public String getElectricSkylight() {
		return ElectricSkylight;
	}
	public void setElectricSkylight(String electricSkylight) {
		ElectricSkylight = electricSkylight;
	}
	public String getElectricSuctionDoor() {
		return ElectricSuctionDoor;
	}
	public void setElectricSuctionDoor(String electricSuctionDoor) {
		ElectricSuctionDoor = electricSuctionDoor;
	}
	public String getElectricTrunk() {
		return ElectricTrunk;
	}
	public void setElectricTrunk(String electricTrunk) {
		ElectricTrunk = electricTrunk;
	}
	public String getInductionReserve() {
		return InductionReserve;
	}
	public void setInductionReserve(String inductionReserve) {
		InductionReserve = inductionReserve;
	}
	public String getPanoramicSunroof() {
		return PanoramicSunroof;
	}
	public void setPanoramicSunroof(String panoramicSunroof) {
		PanoramicSunroof = panoramicSunroof;
	}
	public String getRoofRack() {
		return RoofRack;
	}
	public void setRoofRack(String roofRack) {
		RoofRack = roofRack;
	}
	public String getSlideDoor() {
		return SlideDoor;
	}
	public void setSlideDoor(String slideDoor) {
		SlideDoor = slideDoor;
	}
}
