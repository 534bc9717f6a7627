/*
 * Carries one car listing row: identifiers (pid, storeid, rowId), display text such as name,
 * price, address, mileage and brand, an image reference, a state string and a test-report flag.
 * Every field except TestReport is a String, and every accessor is a direct read or write with no
 * conversion.
 */
package com.lannotix.antusedcar.entity;

public class CarPFInfo {
	private String pid;
	private String storeid;
	private String rowId;
	private String name;
	/**
	 * shopprice and DrivingMileage are kept as strings, so any arithmetic or numeric sorting on
	 * them requires the caller to parse them first.
	 */
	private String shopprice;
	private String CarAddress;
	private String OnTime;
	private String DrivingMileage;
	private String brandsName;
	private String Coty;
	private String LevelGrade;
	/**
	 * The explicit null is the same as the default for a String field; the value stays null until
	 * setEmissionStandard is called.
	 */
	private String EmissionStandard = null;
	private String image;
	private String state;
	/**
	 * Starts as false rather than null, so getTestReport returns false for a listing where it was
	 * never set; setTestReport(null) would still store null, and unboxing that null would throw.
	 */
	private Boolean TestReport = false;
	
	
	public Boolean getTestReport() {
		return TestReport;
	}

	public void setTestReport(Boolean testReport) {
		TestReport = testReport;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getEmissionStandard() {
		return EmissionStandard;
	}

	public void setEmissionStandard(String emissionStandard) {
		EmissionStandard = emissionStandard;
	}

	public String getRowId() {
		return rowId;
	}

	public void setRowId(String rowId) {
		this.rowId = rowId;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}
	
	public String getStoreid() {
		return storeid;
	}

	public void setStoreid(String storeid) {
		this.storeid = storeid;
	}
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getShopprice() {
		return shopprice;
	}

	public void setShopprice(String shopprice) {
		this.shopprice = shopprice;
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

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}
	
}
