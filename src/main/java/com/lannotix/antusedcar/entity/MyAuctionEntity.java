/*
 * Holds one auction row with its identifiers, bid figures, city, status, start and end times, an
 * image and a store number. Money values such as BidMoney, NowPrice and Onset are kept as strings,
 * so any arithmetic needs parsing by the caller. Integer fields such as Aid, BidCount, EndStatus
 * and EndTimeSeconds default to 0 when the source leaves them out. The methods only read and write
 * fields and do not check or convert anything.
 */
package com.lannotix.antusedcar.entity;

public class MyAuctionEntity {

    private int Aid;
    private String Aname;
    private int BidCount;
    /**
     * Kept as text, so a value like "12.5" is stored exactly as received, and comparing two bids
     * as strings does not give numeric order.
     */
    private String BidMoney;
    private String BidNb;
    private String CityName;
    private String EncryptName;
    private int EndStatus;
    /**
     * The end time exists both as free text here and as a whole-second int in EndTimeSeconds. The
     * two are never checked against each other.
     */
    private String EndTime;
    /**
     * As an int it holds at most Integer.MAX_VALUE seconds and reads 0 when unset.
     */
    private int EndTimeSeconds;
    private String NowPrice;
    private String Onset;
    private String StartTime;
    private String StatusName;
    private String VC;
    /**
     * A row index held as an int, unlike ScanInfo, where rowId is a String.
     */
    private int rowId;
    private String showimg;
    
    /**
     * An int store number, unlike ScanInfo and SqliteList, which keep the store id as a String;
     * its accessors are getStoreid and setStoreid.
     */
    private int storeid;

    public int getAid() {
        return Aid;
    }

    public void setAid(int Aid) {
        this.Aid = Aid;
    }

    public String getAname() {
        return Aname;
    }

    public void setAname(String Aname) {
        this.Aname = Aname;
    }

    public int getBidCount() {
        return BidCount;
    }

    public void setBidCount(int BidCount) {
        this.BidCount = BidCount;
    }

    public String getBidMoney() {
        return BidMoney;
    }

    public void setBidMoney(String BidMoney) {
        this.BidMoney = BidMoney;
    }

    public String getBidNb() {
        return BidNb;
    }

    public void setBidNb(String BidNb) {
        this.BidNb = BidNb;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String CityName) {
        this.CityName = CityName;
    }

    public String getEncryptName() {
        return EncryptName;
    }

    public void setEncryptName(String EncryptName) {
        this.EncryptName = EncryptName;
    }

    public int getEndStatus() {
        return EndStatus;
    }

    public void setEndStatus(int EndStatus) {
        this.EndStatus = EndStatus;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String EndTime) {
        this.EndTime = EndTime;
    }

    public int getEndTimeSeconds() {
        return EndTimeSeconds;
    }

    public void setEndTimeSeconds(int EndTimeSeconds) {
        this.EndTimeSeconds = EndTimeSeconds;
    }

    public String getNowPrice() {
        return NowPrice;
    }

    public void setNowPrice(String NowPrice) {
        this.NowPrice = NowPrice;
    }

    public String getOnset() {
        return Onset;
    }

    public void setOnset(String Onset) {
        this.Onset = Onset;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String StartTime) {
        this.StartTime = StartTime;
    }

    public String getStatusName() {
        return StatusName;
    }

    public void setStatusName(String StatusName) {
        this.StatusName = StatusName;
    }

    public String getVC() {
        return VC;
    }

    public void setVC(String VC) {
        this.VC = VC;
    }

    public int getRowId() {
        return rowId;
    }

    public void setRowId(int rowId) {
        this.rowId = rowId;
    }

    public String getShowimg() {
        return showimg;
    }

    public void setShowimg(String showimg) {
        this.showimg = showimg;
    }

	public int getStoreid() {
		return storeid;
	}

	public void setStoreid(int storeid) {
		this.storeid = storeid;
	}
}
