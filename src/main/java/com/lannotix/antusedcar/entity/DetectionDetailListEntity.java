/*
 * Holds one detection record: numeric ids, a VIN, the result kept as one unparsed string, a remark
 * and one extra text field, with plain accessors.
 */
package com.lannotix.antusedcar.entity;

public class DetectionDetailListEntity {
	
	/**
	 * ID, Pid and VCID are primitive ints and read as 0 when unset.
	 */
	private int ID;
	private int Pid;
	private String Vin;
	/**
	 * Stored as raw text; nothing here parses it into DetectionDetailJsonResultEntity objects, so
	 * callers must do that themselves.
	 */
	private String JsonResult;
	private String Remark;
	private int VCID;
	
	
	public int getVCID() {
		return VCID;
	}
	public void setVCID(int vCID) {
		VCID = vCID;
	}
	private String ExtField1;
	public String getExtField1() {
		return ExtField1;
	}
	public void setExtField1(String extField1) {
		ExtField1 = extField1;
	}

	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public int getPid() {
		return Pid;
	}
	public void setPid(int pid) {
		Pid = pid;
	}
	public String getVin() {
		return Vin;
	}
	public void setVin(String vin) {
		Vin = vin;
	}
	public String getJsonResult() {
		return JsonResult;
	}
	public void setJsonResult(String jsonResult) {
		JsonResult = jsonResult;
	}
	public String getRemark() {
		return Remark;
	}
	public void setRemark(String remark) {
		Remark = remark;
	}
	
	
	

}
