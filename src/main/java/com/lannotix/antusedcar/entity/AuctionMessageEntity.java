/*
 * Holds one auction message record as a plain bean, with a getter and a setter per field and no
 * logic. AuctionID is the only numeric field and defaults to 0. Every other field, including ID,
 * IsSend and SendTime, is a String that is kept exactly as given and stays null until set.
 */
package com.lannotix.antusedcar.entity;

public class AuctionMessageEntity {
	private int AuctionID;

	private String rows;
	private String ID;
	private String InformID;
	private String InformNum;
	private String Uid;
	private String InformDitch;
	/**
	 * A String rather than a boolean, so whatever text is set comes back unchanged and no value is
	 * treated as true or false here.
	 */
	private String IsSend;
	private String SendTime;
	private String Remark;

	public int getAuctionID() {
		return AuctionID;
	}

	public void setAuctionID(int auctionID) {
		AuctionID = auctionID;
	}

	public String getRows() {
		return rows;
	}

	public void setRows(String rows) {
		this.rows = rows;
	}

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public String getInformID() {
		return InformID;
	}

	public void setInformID(String InformID) {
		this.InformID = InformID;
	}

	public String getInformNum() {
		return InformNum;
	}

	public void setInformNum(String InformNum) {
		this.InformNum = InformNum;
	}

	public String getUid() {
		return Uid;
	}

	public void setUid(String Uid) {
		this.Uid = Uid;
	}

	public String getInformDitch() {
		return InformDitch;
	}

	public void setInformDitch(String InformDitch) {
		this.InformDitch = InformDitch;
	}

	public String getIsSend() {
		return IsSend;
	}

	public void setIsSend(String IsSend) {
		this.IsSend = IsSend;
	}

	public String getSendTime() {
		return SendTime;
	}

	public void setSendTime(String SendTime) {
		this.SendTime = SendTime;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String Remark) {
		this.Remark = Remark;
	}
}
