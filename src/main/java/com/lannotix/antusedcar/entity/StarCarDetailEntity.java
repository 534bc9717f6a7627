/*
 * Holds one car's detail record as mutable fields, each with a plain getter and setter that store
 * or return the value unchanged. No accessor touches any field but its own, so there is no
 * required call order and no state shared beyond the instance. Prices are doubles, and Pid,
 * StoreId and TransferNumber are ints. Ids, mileage, dates and the remaining values are kept as
 * text that callers must parse themselves. A new instance holds null for every string and zero for
 * every number.
 */
package com.lannotix.antusedcar.entity;

public class StarCarDetailEntity {

	/**
	 * ExtField4 and ExtField5 are plain strings that nothing in this class reads or interprets.
	 */
	private String ExtField4;
	private String CarCountry;
	private String ExtField5;
	private String UseType;
	private String PSN;
	private String StoreService;
	private String Description;
	/**
	 * BrandId, CarSeriesId and CarModelId are ids kept as strings, so they compare with equals,
	 * and the values "07" and "7" count as different.
	 */
	private String BrandId;
	private String CarSeriesId;
	private String CarModelId;
	/**
	 * Province, city and region each have an id field and a name field that are set separately.
	 * Setting ProvinceId leaves ProvinceName as it was, so a caller that changes one must also
	 * change the other.
	 */
	private String ProvinceId;
	private String CityId;
	private String RegionId;
	private String LevelGrade;
	private String CarOwner;
	private String ProvinceName;
	private String CityName;
	private String RegionName;
	private String DisplacementUnit;
	/**
	 * State is text here, unlike the boolean and int state fields of the detection report classes.
	 */
	private String State;
	private String HighlightConfig;
	private String LicenceArea;
	/**
	 * NewPrice, ShopPrice and MarketPrice are doubles, so an unset price reads 0.0 and cannot be
	 * told apart from a real zero. Binary rounding also applies: for example, 0.1 + 0.2 yields
	 * 0.30000000000000004.
	 */
	private double NewPrice;
	private String ContactPhone;
	private String CarColor;
	private String CarAddress;
	private String Name;
	private double ShopPrice;
	private double MarketPrice;
	private String OnTime;
	/**
	 * Pid and StoreId default to 0 rather than null, so a test for a missing id has to compare
	 * with 0.
	 */
	private int Pid;
	private int StoreId;
	/**
	 * DrivingMileage is text here but a double in StarCarMoreEntity, so copying between them needs
	 * Double.parseDouble, which throws NumberFormatException on text such as "12 km".
	 */
	private String DrivingMileage;
	private String OutputVolume;
	private String EmissionStandard;
	private String InteriorColor;
	private String AnnualInspection;
	private String CoerciveTime;
	/**
	 * TransferNumber reads 0 when never set, the same as an explicit zero.
	 */
	private int TransferNumber;
	/**
	 * ShowImg holds one string. StarCarDetailImageEntity has a ShowImg of its own together with
	 * DisplayOrder and IsMain, and shares the Pid and StoreId field names with this class.
	 */
	private String ShowImg;

	public String getExtField4() {
		return ExtField4;
	}

	public void setExtField4(String ExtField4) {
		this.ExtField4 = ExtField4;
	}

	public String getCarCountry() {
		return CarCountry;
	}

	public void setCarCountry(String CarCountry) {
		this.CarCountry = CarCountry;
	}

	public String getExtField5() {
		return ExtField5;
	}

	public void setExtField5(String ExtField5) {
		this.ExtField5 = ExtField5;
	}

	public String getUseType() {
		return UseType;
	}

	public void setUseType(String UseType) {
		this.UseType = UseType;
	}

	/**
	 * Under JavaBeans naming this getter yields the property PSN, because names whose first two
	 * letters are capitals are not decapitalized, whereas getUseType yields useType.
	 */
	public String getPSN() {
		return PSN;
	}

	public void setPSN(String PSN) {
		this.PSN = PSN;
	}

	public String getStoreService() {
		return StoreService;
	}

	public void setStoreService(String StoreService) {
		this.StoreService = StoreService;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String Description) {
		this.Description = Description;
	}

	public String getBrandId() {
		return BrandId;
	}

	public void setBrandId(String BrandId) {
		this.BrandId = BrandId;
	}

	public String getCarSeriesId() {
		return CarSeriesId;
	}

	public void setCarSeriesId(String CarSeriesId) {
		this.CarSeriesId = CarSeriesId;
	}

	public String getCarModelId() {
		return CarModelId;
	}

	public void setCarModelId(String CarModelId) {
		this.CarModelId = CarModelId;
	}

	public String getProvinceId() {
		return ProvinceId;
	}

	public void setProvinceId(String ProvinceId) {
		this.ProvinceId = ProvinceId;
	}

	public String getCityId() {
		return CityId;
	}

	public void setCityId(String CityId) {
		this.CityId = CityId;
	}

	public String getRegionId() {
		return RegionId;
	}

	public void setRegionId(String RegionId) {
		this.RegionId = RegionId;
	}

	public String getLevelGrade() {
		return LevelGrade;
	}

	public void setLevelGrade(String LevelGrade) {
		this.LevelGrade = LevelGrade;
	}

	public String getCarOwner() {
		return CarOwner;
	}

	public void setCarOwner(String CarOwner) {
		this.CarOwner = CarOwner;
	}

	public String getProvinceName() {
		return ProvinceName;
	}

	public void setProvinceName(String ProvinceName) {
		this.ProvinceName = ProvinceName;
	}

	public String getCityName() {
		return CityName;
	}

	public void setCityName(String CityName) {
		this.CityName = CityName;
	}

	public String getRegionName() {
		return RegionName;
	}

	public void setRegionName(String RegionName) {
		this.RegionName = RegionName;
	}

	public String getDisplacementUnit() {
		return DisplacementUnit;
	}

	public void setDisplacementUnit(String DisplacementUnit) {
		this.DisplacementUnit = DisplacementUnit;
	}

	public String getState() {
		return State;
	}

	public void setState(String State) {
		this.State = State;
	}

	public String getHighlightConfig() {
		return HighlightConfig;
	}

	public void setHighlightConfig(String HighlightConfig) {
		this.HighlightConfig = HighlightConfig;
	}

	public String getLicenceArea() {
		return LicenceArea;
	}

	public void setLicenceArea(String LicenceArea) {
		this.LicenceArea = LicenceArea;
	}

	public double getNewPrice() {
		return NewPrice;
	}

	public void setNewPrice(double NewPrice) {
		this.NewPrice = NewPrice;
	}

	public String getContactPhone() {
		return ContactPhone;
	}

	public void setContactPhone(String ContactPhone) {
		this.ContactPhone = ContactPhone;
	}

	public String getCarColor() {
		return CarColor;
	}

	public void setCarColor(String CarColor) {
		this.CarColor = CarColor;
	}

	public String getCarAddress() {
		return CarAddress;
	}

	public void setCarAddress(String CarAddress) {
		this.CarAddress = CarAddress;
	}

	public String getName() {
		return Name;
	}

	public void setName(String Name) {
		this.Name = Name;
	}

	public double getShopPrice() {
		return ShopPrice;
	}

	public void setShopPrice(double ShopPrice) {
		this.ShopPrice = ShopPrice;
	}

	public double getMarketPrice() {
		return MarketPrice;
	}

	public void setMarketPrice(double MarketPrice) {
		this.MarketPrice = MarketPrice;
	}

	public String getOnTime() {
		return OnTime;
	}

	public void setOnTime(String OnTime) {
		this.OnTime = OnTime;
	}

	public int getPid() {
		return Pid;
	}

	public void setPid(int Pid) {
		this.Pid = Pid;
	}

	public int getStoreId() {
		return StoreId;
	}

	public void setStoreId(int StoreId) {
		this.StoreId = StoreId;
	}

	public String getDrivingMileage() {
		return DrivingMileage;
	}

	public void setDrivingMileage(String DrivingMileage) {
		this.DrivingMileage = DrivingMileage;
	}

	public String getOutputVolume() {
		return OutputVolume;
	}

	public void setOutputVolume(String OutputVolume) {
		this.OutputVolume = OutputVolume;
	}

	public String getEmissionStandard() {
		return EmissionStandard;
	}

	public void setEmissionStandard(String EmissionStandard) {
		this.EmissionStandard = EmissionStandard;
	}

	public String getInteriorColor() {
		return InteriorColor;
	}

	public void setInteriorColor(String InteriorColor) {
		this.InteriorColor = InteriorColor;
	}

	public String getAnnualInspection() {
		return AnnualInspection;
	}

	public void setAnnualInspection(String AnnualInspection) {
		this.AnnualInspection = AnnualInspection;
	}

	public String getCoerciveTime() {
		return CoerciveTime;
	}

	public void setCoerciveTime(String CoerciveTime) {
		this.CoerciveTime = CoerciveTime;
	}

	public int getTransferNumber() {
		return TransferNumber;
	}

	public void setTransferNumber(int TransferNumber) {
		this.TransferNumber = TransferNumber;
	}

	public String getShowImg() {
		return ShowImg;
	}

	public void setShowImg(String ShowImg) {
		this.ShowImg = ShowImg;
	}
}
