/*
 * Holds the detail record of one auction car as a plain mutable bean, with one getter and one
 * setter per field and no validation. No value is derived from another and no field is tied to
 * another. Prices, mileage and volume are doubles, and dates and times are Strings. The inspection
 * counts and images are lists of AuctionDetailQualityNumEntity and StarCarDetailImageEntity. A
 * caller fills the object through the setters and reads it through the getters, in any order.
 */
package com.lannotix.antusedcar.entity;

import java.util.List;

public class AuctionCarDetailEntity {
	private String CarCountry;
	private String ExtField5 ; //车辆唯一性标识
	/**
	 * Int fields default to 0 when they are never set, so a stored 0 cannot be told apart from a
	 * missing value.
	 */
	private int TransferNumber;//过户次数
	private int UseType; //用途
	/**
	 * Starts as an empty string rather than null, so getVcid returns "" until a setter runs;
	 * setVcid(null) still stores null.
	 */
	private String vcid="";
	/**
	 * Kept beside the EndTime string with no link between them: setting one leaves the other
	 * unchanged, so both must be set to keep them in agreement.
	 */
	private double EndTimeSeconds;

	private String Vin; // VIN
	/**
	 * Holds the unit text for OutputVolume as a separate field; nothing here combines the two, so
	 * a volume of 2.0 only has meaning when read together with this unit.
	 */
	private String DisplacementUnit;
	private String BidNb; // 交易号
	private String ContactPhone; // 联系电话
	private int pid;
	private String Description;// 车型
	/**
	 * Null until setQualityCount runs; the setter stores the caller's list reference without
	 * copying, so later changes to that list show through getQualityCount.
	 */
	private List<AuctionDetailQualityNumEntity> QualityCount; // 检测报告详如
	/**
	 * Same rule as QualityCount: null until set, and the stored reference is the caller's own
	 * list.
	 */
	private List<StarCarDetailImageEntity> ProductImageList; // 车辆图片

	private String AnnualInspection; // 年检
	private String CarColor; // 颜色
	private String CityName; // 上牌地点
	private String CoerciveTime; // 强制报废日期
	private String EmissionStandard; // 排放标准
	private String EndTime; // 结束时间

	private String LicenceArea; // 注册地
	private String OnTime; // 上牌时间
	private String Pledge; // 抵押情况
	private String Pname; // 车名
	private String StartTime; // 起拍时间
	/**
	 * Double fields default to 0.0 when never set, so a zero mileage or price may also mean the
	 * value was never filled in.
	 */
	private double DrivingMileage; // 行驶里程
	private double Onset; // 起拍价
	private double OutputVolume; // 排量
	private double Seckill;// 秒杀价
	private double StepSize; //加价幅度;

	public int getTransferNumber() {
		return TransferNumber;
	}

	public void setTransferNumber(int transferNumber) {
		TransferNumber = transferNumber;
	}

	public int getUseType() {
		return UseType;
	}

	public void setUseType(int useType) {
		UseType = useType;
	}

	public String getVcid() {
		return vcid;
	}

	public void setVcid(String vcid) {
		this.vcid = vcid;
	}

	public double getEndTimeSeconds() {
		return EndTimeSeconds;
	}

	public void setEndTimeSeconds(double endTimeSeconds) {
		EndTimeSeconds = endTimeSeconds;
	}

	public String getVin() {
		return Vin;
	}

	public void setVin(String vin) {
		Vin = vin;
	}

	public String getBidNb() {
		return BidNb;
	}

	public void setBidNb(String bidNb) {
		BidNb = bidNb;
	}

	public String getContactPhone() {
		return ContactPhone;
	}

	public void setContactPhone(String contactPhone) {
		ContactPhone = contactPhone;
	}

	public int getPid() {
		return pid;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public String getDisplacementUnit() {
		return DisplacementUnit;
	}

	public void setDisplacementUnit(String displacementUnit) {
		DisplacementUnit = displacementUnit;
	}

	public List<AuctionDetailQualityNumEntity> getQualityCount() {
		return QualityCount;
	}

	public void setQualityCount(List<AuctionDetailQualityNumEntity> qualityCount) {
		QualityCount = qualityCount;
	}

	public List<StarCarDetailImageEntity> getProductImageList() {
		return ProductImageList;
	}

	/**
	 * Passing null is accepted and makes getProductImageList return null, so readers must check
	 * before iterating.
	 */
	public void setProductImageList(List<StarCarDetailImageEntity> productImageList) {
		ProductImageList = productImageList;
	}

	public String getAnnualInspection() {
		return AnnualInspection;
	}

	public void setAnnualInspection(String annualInspection) {
		AnnualInspection = annualInspection;
	}

	public String getCarColor() {
		return CarColor;
	}

	public void setCarColor(String carColor) {
		CarColor = carColor;
	}

	public String getCityName() {
		return CityName;
	}

	public void setCityName(String cityName) {
		CityName = cityName;
	}

	public String getCoerciveTime() {
		return CoerciveTime;
	}

	public void setCoerciveTime(String coerciveTime) {
		CoerciveTime = coerciveTime;
	}

	public String getEmissionStandard() {
		return EmissionStandard;
	}

	public void setEmissionStandard(String emissionStandard) {
		EmissionStandard = emissionStandard;
	}

	public String getEndTime() {
		return EndTime;
	}

	public void setEndTime(String endTime) {
		EndTime = endTime;
	}

	public String getLicenceArea() {
		return LicenceArea;
	}

	public void setLicenceArea(String licenceArea) {
		LicenceArea = licenceArea;
	}

	public String getOnTime() {
		return OnTime;
	}

	public void setOnTime(String onTime) {
		OnTime = onTime;
	}

	public String getPledge() {
		return Pledge;
	}

	public void setPledge(String pledge) {
		Pledge = pledge;
	}

	public String getPname() {
		return Pname;
	}

	public void setPname(String pname) {
		Pname = pname;
	}

	public String getStartTime() {
		return StartTime;
	}

	public void setStartTime(String startTime) {
		StartTime = startTime;
	}

	public double getDrivingMileage() {
		return DrivingMileage;
	}

	public void setDrivingMileage(double drivingMileage) {
		DrivingMileage = drivingMileage;
	}

	public double getOnset() {
		return Onset;
	}

	public void setOnset(double onset) {
		Onset = onset;
	}

	public double getOutputVolume() {
		return OutputVolume;
	}

	public void setOutputVolume(double outputVolume) {
		OutputVolume = outputVolume;
	}

	public double getSeckill() {
		return Seckill;
	}

	public void setSeckill(double seckill) {
		Seckill = seckill;
	}

	public double getStepSize() {
		return StepSize;
	}

	public void setStepSize(double stepSize) {
		StepSize = stepSize;
	}
	public String getCarCountry() {
		return CarCountry;
	}
	public void setCarCountry(String carCountry) {
		CarCountry = carCountry;
	}
	/**
	 * Returns the stored identifier unchanged; it is null if setExtField5 was never called, since,
	 * unlike vcid, it has no initial value.
	 */
	public String getExtField5() {
		return ExtField5;
	}
	public void setExtField5(String extField5) {
		ExtField5 = extField5;
	}
}
