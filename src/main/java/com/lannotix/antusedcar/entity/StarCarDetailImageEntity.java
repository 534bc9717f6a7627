/*
 * Holds one image row as plain fields, each with a getter and setter and no checks between them.
 */
package com.lannotix.antusedcar.entity;

public class StarCarDetailImageEntity {
	private int Pid;
	private int DisplayOrder;
	/**
	 * IsMain is an int, not a boolean, so any value passes through. DisplayOrder is stored, but
	 * nothing here sorts by it.
	 */
	private int IsMain;
	private int PImgId;
	private String ShowImg;
	private int StoreId;

	public int getPid() {
		return Pid;
	}

	public void setPid(int Pid) {
		this.Pid = Pid;
	}

	public int getDisplayOrder() {
		return DisplayOrder;
	}

	public void setDisplayOrder(int DisplayOrder) {
		this.DisplayOrder = DisplayOrder;
	}

	public int getIsMain() {
		return IsMain;
	}

	public void setIsMain(int IsMain) {
		this.IsMain = IsMain;
	}

	public int getPImgId() {
		return PImgId;
	}

	public void setPImgId(int PImgId) {
		this.PImgId = PImgId;
	}

	public String getShowImg() {
		return ShowImg;
	}

	public void setShowImg(String ShowImg) {
		this.ShowImg = ShowImg;
	}

	public int getStoreId() {
		return StoreId;
	}

	public void setStoreId(int StoreId) {
		this.StoreId = StoreId;
	}
}
