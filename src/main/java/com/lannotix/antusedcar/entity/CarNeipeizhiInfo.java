/*
 * Holds one car's interior and cockpit equipment options as plain strings, linked to its car by
 * the two identifier fields APIID and CarID. Every field starts null and changes only through its
 * matching setter, while getters return the stored reference unchanged. No method validates,
 * parses or derives a value, so whatever text a caller stores, including null or an empty string,
 * reads back exactly as given.
 */
package com.lannotix.antusedcar.entity;

public class CarNeipeizhiInfo {
	/**
	 * APIID and CarID are the only fields that tie this record to a car source; the feature fields
	 * below carry no identity, so a copy without these two cannot be matched back to its car.
	 */
	private String APIID;//车源SKEY
	private String CarID;//配置信息ID
	/**
	 * Each feature field is free text, not a boolean, so callers must compare the exact stored
	 * string, since no method maps it to yes or no.
	 */
	private String CruiseControl;//巡航
	private String DrivingComputerDispaly;//电脑板
	private String FullLCDPanel;//仪表盘
	private String HUD;//平视显示
	private String LeatherSteeringWheel;//皮质方向盘
	private String MultifunctionSteeringWheel;//多功能方向盘
	private String ParkingRadar;//倒车雷达
	private String ReverseVideoPhotography;//倒车影像摄影
	private String SteeringWheelAdjustment;//调方向盘
	private String SteeringWheelHeating;//方向盘加热
	private String SteeringWheelMemory;//方向盘记忆
	private String SteeringWheelOfElectricControl;//方向盘电动调节
	private String SteeringWheelShift;//方向盘换档
	
	public String getAPIID() {
		return APIID;
	}
	public void setAPIID(String aPIID) {
		APIID = aPIID;
	}
	public String getCarID() {
		return CarID;
	}
	public void setCarID(String carID) {
		CarID = carID;
	}
	public String getCruiseControl() {
		return CruiseControl;
	}
	public void setCruiseControl(String cruiseControl) {
		CruiseControl = cruiseControl;
	}
	public String getDrivingComputerDispaly() {
		return DrivingComputerDispaly;
	}
	public void setDrivingComputerDispaly(String drivingComputerDispaly) {
		DrivingComputerDispaly = drivingComputerDispaly;
	}
	public String getFullLCDPanel() {
		return FullLCDPanel;
	}
	public void setFullLCDPanel(String fullLCDPanel) {
		FullLCDPanel = fullLCDPanel;
	}
	public String getHUD() {
		return HUD;
	}
	public void setHUD(String hUD) {
		HUD = hUD;
	}
	public String getLeatherSteeringWheel() {
		return LeatherSteeringWheel;
	}
	public void setLeatherSteeringWheel(String leatherSteeringWheel) {
		LeatherSteeringWheel = leatherSteeringWheel;
	}
	public String getMultifunctionSteeringWheel() {
		return MultifunctionSteeringWheel;
	}
	public void setMultifunctionSteeringWheel(String multifunctionSteeringWheel) {
		MultifunctionSteeringWheel = multifunctionSteeringWheel;
	}
	public String getParkingRadar() {
		return ParkingRadar;
	}
	public void setParkingRadar(String parkingRadar) {
		ParkingRadar = parkingRadar;
	}
	public String getReverseVideoPhotography() {
		return ReverseVideoPhotography;
	}
	public void setReverseVideoPhotography(String reverseVideoPhotography) {
		ReverseVideoPhotography = reverseVideoPhotography;
	}
	public String getSteeringWheelAdjustment() {
		return SteeringWheelAdjustment;
	}
	public void setSteeringWheelAdjustment(String steeringWheelAdjustment) {
		SteeringWheelAdjustment = steeringWheelAdjustment;
	}
	public String getSteeringWheelHeating() {
		return SteeringWheelHeating;
	}
	public void setSteeringWheelHeating(String steeringWheelHeating) {
		SteeringWheelHeating = steeringWheelHeating;
	}
	public String getSteeringWheelMemory() {
		return SteeringWheelMemory;
	}
	public void setSteeringWheelMemory(String steeringWheelMemory) {
		SteeringWheelMemory = steeringWheelMemory;
	}
	public String getSteeringWheelOfElectricControl() {
		return SteeringWheelOfElectricControl;
	}
	/**
	 * Like every setter here, it overwrites the previous value without any check, so passing null
	 * clears the field.
	 */
	public void setSteeringWheelOfElectricControl(
			String steeringWheelOfElectricControl) {
		SteeringWheelOfElectricControl = steeringWheelOfElectricControl;
	}
	public String getSteeringWheelShift() {
		return SteeringWheelShift;
	}
	public void setSteeringWheelShift(String steeringWheelShift) {
		SteeringWheelShift = steeringWheelShift;
	}
	
}
