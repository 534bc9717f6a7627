/*
 * Plain holder for one auction-management row: seventeen String fields, each with a getter and
 * setter and no logic. Even NowPrice, shopprice and DrivingMileage are text, so any comparison or
 * arithmetic must parse them first. Each value stays null until its setter runs.
 */
package com.lannotix.antusedcar.entity;

/**
 * 拍卖管理 row (AUCTION_LIST, message of AuctionManageListEntityEntity).
 */
public class AuctionManageListEntity {

    /**
     * Aid and Uid are kept as String, so ids compare with equals rather than ==.
     */
    private String Aid;
    private String Aname;
    private String BidNb;
    /**
     * Lower-case fields such as psn and showimg get the accessors getPsn and getShowimg by the
     * usual bean capitalization.
     */
    private String psn;
    private String Uid;
    private String username;
    private String showimg;
    private String OnTime;
    private String DrivingMileage;
    private String EmissionStandard;
    private String CityName;
    /**
     * Onset and Seckill are text as well; nothing here checks their content.
     */
    private String Onset;
    private String Seckill;
    /**
     * NowPrice and shopprice are text. Compared as strings, "100" orders before "99", so parse
     * them to numbers first.
     */
    private String NowPrice;
    private String shopprice;
    /**
     * StartTime and EndTime are text whose format is not fixed here; parse them before comparing.
     */
    private String StartTime;
    private String EndTime;

    public String getAid() {
        return Aid;
    }

    public void setAid(String Aid) {
        this.Aid = Aid;
    }

    public String getAname() {
        return Aname;
    }

    public void setAname(String Aname) {
        this.Aname = Aname;
    }

    public String getBidNb() {
        return BidNb;
    }

    public void setBidNb(String BidNb) {
        this.BidNb = BidNb;
    }

    public String getPsn() {
        return psn;
    }

    public void setPsn(String psn) {
        this.psn = psn;
    }

    public String getUid() {
        return Uid;
    }

    public void setUid(String Uid) {
        this.Uid = Uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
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

    public String getDrivingMileage() {
        return DrivingMileage;
    }

    public void setDrivingMileage(String DrivingMileage) {
        this.DrivingMileage = DrivingMileage;
    }

    public String getEmissionStandard() {
        return EmissionStandard;
    }

    public void setEmissionStandard(String EmissionStandard) {
        this.EmissionStandard = EmissionStandard;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String CityName) {
        this.CityName = CityName;
    }

    public String getOnset() {
        return Onset;
    }

    public void setOnset(String Onset) {
        this.Onset = Onset;
    }

    public String getSeckill() {
        return Seckill;
    }

    public void setSeckill(String Seckill) {
        this.Seckill = Seckill;
    }

    public String getNowPrice() {
        return NowPrice;
    }

    public void setNowPrice(String NowPrice) {
        this.NowPrice = NowPrice;
    }

    public String getShopprice() {
        return shopprice;
    }

    public void setShopprice(String shopprice) {
        this.shopprice = shopprice;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String StartTime) {
        this.StartTime = StartTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String EndTime) {
        this.EndTime = EndTime;
    }
}
