/*
 * Holds a fuller auction car detail record as a mutable bean, with one getter and one setter per
 * field and no validation or logic. Unlike AuctionCarDetailEntity, it keeps the prices Onset and
 * Seckill as Strings. It also adds start and end times in seconds, plus brand, appraiser, video,
 * image and state fields. A nested QualityCountBean carries the per-area inspection counts. Fields
 * are stored and returned exactly as given, so any formatting or conversion happens in the caller.
 */
package com.lannotix.antusedcar.entity;

import java.util.List;

public class AuctionCarDetailEntity1 {

	private String carVedio;
	private int AuctionState;
	/**
	 * Has no initial value, so getVcid returns null until it is set, unlike the empty-string
	 * default in AuctionCarDetailEntity.
	 */
	private String vcid;
	private int TransferNumber;
	private int UseType;
	/**
	 * The seconds values sit beside the StartTime and EndTime strings, and no method derives one
	 * from the other. Callers must set each pair together to keep them consistent.
	 */
	private double EndTimeSeconds;
	private double StartTimeSeconds;
	private String CarCountry;
	private String ExtField5;
	private double DrivingMileage;
	private String EmissionStandard;
	private double OutputVolume;
	private String DisplacementUnit;
	/**
	 * A String here, where AuctionCarDetailEntity uses a double, so code moving values between the
	 * two classes has to convert them. A non-numeric string is stored as is.
	 */
	private String Onset;
	private double StepSize;
	private String Pledge;
	private String AnnualInspection;
	/**
	 * A second field next to AnnualInspection with its own accessors; the two are never copied
	 * into each other, and the same holds for OnTime and OnTimes.
	 */
	private String AnnualInspections;
	private String CarColor;
	private  String CityName;
	private String Pname;
	private String OnTime;
	private String OnTimes;
	private String Vin;
	private String BidNb;
	private String ContactPhone;
	private String LicenceArea;
	private String CoerciveTime;
	/**
	 * Also a String: an empty or null value is kept as given, with no check that it parses as a
	 * price.
	 */
	private String Seckill;
	private String StartTime;
	private String EndTime;
	private String Description;
	private String BrandName;
	private String Brand;
	private String AppraiserLevel;
	private int AppraiserSetCarCount;
	private String AppraiserAvar;
	private String AppraiserName;
	private String CheZhuMiaoShu;
	/**
	 * Booleans default to false, so ispwd and state both read false until they are set.
	 */
	private boolean ispwd;
	/**
	 * Null until setQualityCount runs; the setter stores the given list reference rather than a
	 * copy, so changes to that list are visible here.
	 */
	private List<QualityCountBean> QualityCount;

	private String auctionDetailMessage;

	public String getCarVedio() {
		return carVedio;
	}

	public void setCarVedio(String carVedio) {
		this.carVedio = carVedio;
	}

	private boolean state;

	public boolean isState() {
		return state;
	}

	public void setState(boolean state) {
		this.state = state;
	}

	public String getVcid() {
		return vcid;
	}

	public void setVcid(String vcid) {
		this.vcid = vcid;
	}

	/**
	 * ShowImg and pid are declared among the methods but behave like the other fields, starting as
	 * null and 0.
	 */
	private String ShowImg;

	private int pid;

	public String getShowImg() {
		return ShowImg;
	}

	public void setShowImg(String showImg) {
		ShowImg = showImg;
	}

	public int getPid() {
		return pid;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public int getAuctionState() {
		return AuctionState;
	}

	public void setAuctionState(int auctionState) {
		AuctionState = auctionState;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public String getPname() {
		return Pname;
	}

	public void setPname(String pname) {
		Pname = pname;
	}

	public String getOnTime() {
		return OnTime;
	}

	public void setOnTime(String onTime) {
		OnTime = onTime;
	}

	public String getOnTimes() {
		return OnTimes;
	}

	public void setOnTimes(String onTimes) {
		OnTimes = onTimes;
	}

	public String getCityName() {
		return CityName;
	}

	public void setCityName(String cityName) {
		CityName = cityName;
	}

	public double getDrivingMileage() {
		return DrivingMileage;
	}

	public void setDrivingMileage(double drivingMileage) {
		DrivingMileage = drivingMileage;
	}

	public String getEmissionStandard() {
		return EmissionStandard;
	}

	public void setEmissionStandard(String emissionStandard) {
		EmissionStandard = emissionStandard;
	}

	public double getOutputVolume() {
		return OutputVolume;
	}

	public void setOutputVolume(double outputVolume) {
		OutputVolume = outputVolume;
	}

	public String getDisplacementUnit() {
		return DisplacementUnit;
	}

	public void setDisplacementUnit(String displacementUnit) {
		DisplacementUnit = displacementUnit;
	}

	public String getAnnualInspection() {
		return AnnualInspection;
	}

	public void setAnnualInspection(String annualInspection) {
		AnnualInspection = annualInspection;
	}

	public String getAnnualInspections() {
		return AnnualInspections;
	}

	public void setAnnualInspections(String annualInspections) {
		AnnualInspections = annualInspections;
	}

	public String getCarColor() {
		return CarColor;
	}

	public void setCarColor(String carColor) {
		CarColor = carColor;
	}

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

	public String getCarCountry() {
		return CarCountry;
	}

	public void setCarCountry(String carCountry) {
		CarCountry = carCountry;
	}

	public String getExtField5() {
		return ExtField5;
	}

	public void setExtField5(String extField5) {
		ExtField5 = extField5;
	}

	public String getLicenceArea() {
		return LicenceArea;
	}

	public void setLicenceArea(String licenceArea) {
		LicenceArea = licenceArea;
	}

	public String getCoerciveTime() {
		return CoerciveTime;
	}

	public void setCoerciveTime(String coerciveTime) {
		CoerciveTime = coerciveTime;
	}

	public String getVin() {
		return Vin;
	}

	public void setVin(String vin) {
		Vin = vin;
	}

	public String getOnset() {
		return Onset;
	}

	/**
	 * Accepts any string with no parsing or range check, so "abc" is stored and returned
	 * unchanged.
	 */
	public void setOnset(String onset) {
		Onset = onset;
	}

	public String getSeckill() {
		return Seckill;
	}

	public void setSeckill(String seckill) {
		Seckill = seckill;
	}

	public double getStepSize() {
		return StepSize;
	}

	public void setStepSize(double stepSize) {
		StepSize = stepSize;
	}

	public String getPledge() {
		return Pledge;
	}

	public void setPledge(String pledge) {
		Pledge = pledge;
	}

	public String getStartTime() {
		return StartTime;
	}

	public void setStartTime(String startTime) {
		StartTime = startTime;
	}

	public String getEndTime() {
		return EndTime;
	}

	public void setEndTime(String endTime) {
		EndTime = endTime;
	}

	public String getContactPhone() {
		return ContactPhone;
	}

	public void setContactPhone(String contactPhone) {
		ContactPhone = contactPhone;
	}

	public String getBidNb() {
		return BidNb;
	}

	public void setBidNb(String bidNb) {
		BidNb = bidNb;
	}

	public double getStartTimeSeconds() {
		return StartTimeSeconds;
	}

	public void setStartTimeSeconds(double startTimeSeconds) {
		StartTimeSeconds = startTimeSeconds;
	}

	public double getEndTimeSeconds() {
		return EndTimeSeconds;
	}

	public void setEndTimeSeconds(double endTimeSeconds) {
		EndTimeSeconds = endTimeSeconds;
	}

	public String getBrandName() {
		return BrandName;
	}

	public void setBrandName(String brandName) {
		BrandName = brandName;
	}

	public String getBrand() {
		return Brand;
	}

	public void setBrand(String brand) {
		Brand = brand;
	}

	public String getAppraiserLevel() {
		return AppraiserLevel;
	}

	public void setAppraiserLevel(String appraiserLevel) {
		AppraiserLevel = appraiserLevel;
	}

	public int getAppraiserSetCarCount() {
		return AppraiserSetCarCount;
	}

	public void setAppraiserSetCarCount(int appraiserSetCarCount) {
		AppraiserSetCarCount = appraiserSetCarCount;
	}

	public String getAppraiserAvar() {
		return AppraiserAvar;
	}

	public void setAppraiserAvar(String appraiserAvar) {
		AppraiserAvar = appraiserAvar;
	}

	public String getAppraiserName() {
		return AppraiserName;
	}

	public void setAppraiserName(String appraiserName) {
		AppraiserName = appraiserName;
	}

	public String getCheZhuMiaoShu() {
		return CheZhuMiaoShu;
	}

	public void setCheZhuMiaoShu(String cheZhuMiaoShu) {
		CheZhuMiaoShu = cheZhuMiaoShu;
	}

	public boolean isIspwd() {
		return ispwd;
	}

	public void setIspwd(boolean ispwd) {
		this.ispwd = ispwd;
	}

	public List<QualityCountBean> getQualityCount() {
		return QualityCount;
	}

	public void setQualityCount(List<QualityCountBean> qualityCount) {
		QualityCount = qualityCount;
	}

	/**
	 * A static nested class, so instances need no outer AuctionCarDetailEntity1 and can be built
	 * alone. Its three fields match those of AuctionDetailQualityNumEntity, but the two types are
	 * distinct, so values must be copied field by field between them.
	 */
	public static class QualityCountBean{
		private String DetectionArea;
		/**
		 * Counts default to 0, and nothing relates them: 3 abnormal out of 2 checked is stored
		 * exactly as given.
		 */
		private int DetectionQuantity;
		private int AbnormalQuantity;

		public String getDetectionArea() {
			return DetectionArea;
		}

		public void setDetectionArea(String detectionArea) {
			DetectionArea = detectionArea;
		}

		public int getDetectionQuantity() {
			return DetectionQuantity;
		}

		public void setDetectionQuantity(int detectionQuantity) {
			DetectionQuantity = detectionQuantity;
		}

		public int getAbnormalQuantity() {
			return AbnormalQuantity;
		}

		public void setAbnormalQuantity(int abnormalQuantity) {
			AbnormalQuantity = abnormalQuantity;
		}


	}

	/**
	 * A single String kept apart from the typed fields; nothing here fills it from them or parses
	 * it.
	 */
	public String getAuctionDetailMessage() {
		return auctionDetailMessage;
	}

	public void setAuctionDetailMessage(String auctionDetailMessage) {
		this.auctionDetailMessage = auctionDetailMessage;
	}
}
