/*
 * Holds one car's seat-related equipment options, covering the driver and passenger seats, the
 * second and third rows and comfort features, as plain strings tied to a car by APIID and CarID.
 * Every field starts null, setters overwrite without validation, and getters return the stored
 * value unchanged, so null or empty text reads back as given. Accessors are ordered alphabetically
 * by field name rather than by declaration order.
 */
package com.lannotix.antusedcar.entity;

public class CarZuoyiInfo {
	/**
	 * Each option is free text rather than a flag; code that asks whether a feature is present
	 * must compare the exact stored string, since nothing here maps it to true or false.
	 */
	private String BackDowmMode;//后备箱放倒模式
	private String DriverSeatElectricAdjustment;//主驾驶座电动调节
	private String ElectricSeatMemory;//电动座椅记忆
	private String Handrail;//扶手
	/**
	 * Heating, Massage and Ventilation each hold a single string, and this class has no per-seat
	 * field for them, so any per-seat detail can only be carried inside that text.
	 */
	private String Heating;//加热
	private String HeightAdjustment;//高低调节
	private String LumbarSupport;//腰靠
	private String Massage;//按摩
	private String MovementStyle;//运动风格
	private String RearGlassFrame;//后玻璃框
	private String RearSeatElectricAdjustment;//副驾座电动调节
	private String SeatMaterial;//座椅材质
	private String SecondRowOfBackrestAngleAdjustment;//第二排座椅靠背角度调节
	private String SecondSeatMove;//第二排座椅移动
	private String ShoulderSupport;//靠肩
	private String ThirdRowSeat;//第三排座椅
	private String Ventilation;//通风
	/**
	 * APIID and CarID are the only link from these seat options back to their car; the other
	 * fields carry no identity.
	 */
	private String APIID;//车源SKEY
	private String CarID;//车源ID
	public String getAPIID() {
		return APIID;
	}
	public void setAPIID(String aPIID) {
		APIID = aPIID;
	}
	public String getBackDowmMode() {
		return BackDowmMode;
	}
	public void setBackDowmMode(String backDowmMode) {
		BackDowmMode = backDowmMode;
	}
	public String getCarID() {
		return CarID;
	}
	public void setCarID(String carID) {
		CarID = carID;
	}
	public String getDriverSeatElectricAdjustment() {
		return DriverSeatElectricAdjustment;
	}
	public void setDriverSeatElectricAdjustment(String driverSeatElectricAdjustment) {
		DriverSeatElectricAdjustment = driverSeatElectricAdjustment;
	}
	public String getElectricSeatMemory() {
		return ElectricSeatMemory;
	}
	public void setElectricSeatMemory(String electricSeatMemory) {
		ElectricSeatMemory = electricSeatMemory;
	}
	public String getHandrail() {
		return Handrail;
	}
	public void setHandrail(String handrail) {
		Handrail = handrail;
	}
	public String getHeating() {
		return Heating;
	}
	public void setHeating(String heating) {
		Heating = heating;
	}
	public String getHeightAdjustment() {
		return HeightAdjustment;
	}
	public void setHeightAdjustment(String heightAdjustment) {
		HeightAdjustment = heightAdjustment;
	}
	public String getLumbarSupport() {
		return LumbarSupport;
	}
	public void setLumbarSupport(String lumbarSupport) {
		LumbarSupport = lumbarSupport;
	}
	public String getMassage() {
		return Massage;
	}
	public void setMassage(String massage) {
		Massage = massage;
	}
	public String getMovementStyle() {
		return MovementStyle;
	}
	public void setMovementStyle(String movementStyle) {
		MovementStyle = movementStyle;
	}
	public String getRearGlassFrame() {
		return RearGlassFrame;
	}
	public void setRearGlassFrame(String rearGlassFrame) {
		RearGlassFrame = rearGlassFrame;
	}
	public String getRearSeatElectricAdjustment() {
		return RearSeatElectricAdjustment;
	}
	public void setRearSeatElectricAdjustment(String rearSeatElectricAdjustment) {
		RearSeatElectricAdjustment = rearSeatElectricAdjustment;
	}
	public String getSeatMaterial() {
		return SeatMaterial;
	}
	public void setSeatMaterial(String seatMaterial) {
		SeatMaterial = seatMaterial;
	}
	public String getSecondRowOfBackrestAngleAdjustment() {
		return SecondRowOfBackrestAngleAdjustment;
	}
	/**
	 * Overwrites the previous value; passing null clears it.
	 */
	public void setSecondRowOfBackrestAngleAdjustment(
			String secondRowOfBackrestAngleAdjustment) {
		SecondRowOfBackrestAngleAdjustment = secondRowOfBackrestAngleAdjustment;
	}
	public String getSecondSeatMove() {
		return SecondSeatMove;
	}
	public void setSecondSeatMove(String secondSeatMove) {
		SecondSeatMove = secondSeatMove;
	}
	public String getShoulderSupport() {
		return ShoulderSupport;
	}
	public void setShoulderSupport(String shoulderSupport) {
		ShoulderSupport = shoulderSupport;
	}
	public String getThirdRowSeat() {
		return ThirdRowSeat;
	}
	public void setThirdRowSeat(String thirdRowSeat) {
		ThirdRowSeat = thirdRowSeat;
	}
	public String getVentilation() {
		return Ventilation;
	}
	public void setVentilation(String ventilation) {
		Ventilation = ventilation;
	}
}
