/*
 * Holds one quote-management row. All fourteen fields are Strings, including ids, mileage and
 * volume, so every value arrives as unparsed text. Each field starts null and is changed only
 * through its setter.
 */
package com.lannotix.antusedcar.entity;

/**
 * 报价管理 row (OfferManagement, message of OffermangeListEntityEntity).
 */
public class OffermangeListEntity {

    /**
     * A String even though it reads as an id, so ids are compared as text.
     */
    private String Aid;
    private String pid;
    private String Vin;
    private String name;
    private String OrderNo;
    private String username;
    private String AddTime;
    private String showimg;
    /**
     * Unparsed text, unlike a date type, so sorting needs parsing outside.
     */
    private String OnTime;
    private String CityName;
    /**
     * Text, so units or separators from the reply are kept. Arithmetic needs parsing first.
     */
    private String DrivingMileage;
    /**
     * A String here, while StarCarEntity keeps a field of the same name as a double, so the two do
     * not share a type.
     */
    private String OutputVolume;
    /**
     * Kept apart from OutputVolume, so showing both together means joining the two texts.
     */
    private String DisplacementUnit;
    /**
     * Plain text, stored unchanged.
     */
    private String EmissionStandard;

    public String getAid() {
        return Aid;
    }

    public void setAid(String Aid) {
        this.Aid = Aid;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getVin() {
        return Vin;
    }

    public void setVin(String Vin) {
        this.Vin = Vin;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String OrderNo) {
        this.OrderNo = OrderNo;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String AddTime) {
        this.AddTime = AddTime;
    }

    public String getShowimg() {
        return showimg;
    }

    public void setShowimg(String showimg) {
        this.showimg = showimg;
    }

    public String getOnTime() {
        return OnTime;
    }

    public void setOnTime(String OnTime) {
        this.OnTime = OnTime;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String CityName) {
        this.CityName = CityName;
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

    public String getDisplacementUnit() {
        return DisplacementUnit;
    }

    public void setDisplacementUnit(String DisplacementUnit) {
        this.DisplacementUnit = DisplacementUnit;
    }

    public String getEmissionStandard() {
        return EmissionStandard;
    }

    public void setEmissionStandard(String EmissionStandard) {
        this.EmissionStandard = EmissionStandard;
    }
}
