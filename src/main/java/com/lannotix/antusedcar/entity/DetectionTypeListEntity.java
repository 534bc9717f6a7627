/*
 * Holds one inspection item. It keeps the server fields plus three pieces of local state: a
 * display text, a chosen value, and a comma-joined string of images that grows with each
 * setIamgeStrings call. toString turns all of these into a JSON-style object by joining strings
 * directly, with no serializer.
 */
package com.lannotix.antusedcar.entity;

public class DetectionTypeListEntity {
	
	/**
	 * ID and TypeID start at -1 rather than 0, so a zero that comes from data can be told apart
	 * from an unset value.
	 */
	private int ID = -1;
	private String IsOnly = "";
	private String IsPicture = "";
	private String Name = "";
	private String Number = "";
	private String OperationID = "";
	private String PropertyNo = "";
	private int TypeID = -1;
	
	/**
	 * The text starts as "正常" and stays so until setTextString or clearTextString is called;
	 * clearTextString leaves it empty rather than restoring this default.
	 */
	private String textString = "正常";
	private String chooseString = "";
	
	private String iamgeStrings = "";
	
	public String getIamgeStrings() {
		return iamgeStrings;
	}
	/**
	 * Appends instead of replacing. The field starts as, and is reset to, the literal "", so the
	 * first call after construction or clearImageStrings stores the value alone, and later calls
	 * add a comma first: "a" then "b" gives "a,b".
	 */
	public void setIamgeStrings(String iamgeStrings) {
		if(this.iamgeStrings == ""){
			this.iamgeStrings = iamgeStrings;
		}else{
			this.iamgeStrings += ("," + iamgeStrings);
		}
	}
	
	/**
	 * Resets the accumulated images so the next setIamgeStrings call starts a fresh list rather
	 * than appending.
	 */
	public void clearImageStrings(){
		iamgeStrings = "";
	}
	
	public String getChooseString() {
		return chooseString;
	}
	public void setChooseString(String chooseString) {
		this.chooseString = chooseString;
	}
	public String getTextString() {
		return textString;
	}
	public void setTextString(String textString) {
		this.textString = textString;
	}
	public void clearTextString() {
		this.textString = "";
	}
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public String getIsOnly() {
		return IsOnly;
	}
	public void setIsOnly(String isOnly) {
		IsOnly = isOnly;
	}
	public String getIsPicture() {
		return IsPicture;
	}
	public void setIsPicture(String isPicture) {
		IsPicture = isPicture;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getNumber() {
		return Number;
	}
	public void setNumber(String number) {
		Number = number;
	}
	public String getOperationID() {
		return OperationID;
	}
	public void setOperationID(String operationID) {
		OperationID = operationID;
	}
	public String getPropertyNo() {
		return PropertyNo;
	}
	public void setPropertyNo(String propertyNo) {
		PropertyNo = propertyNo;
	}
	public int getTypeID() {
		return TypeID;
	}
	public void setTypeID(int typeID) {
		TypeID = typeID;
	}
	
	
	
	/**
	 * With no images it emits an empty array. Otherwise the whole comma-joined string becomes one
	 * quoted element, so "a,b" gives ["a,b"], not two entries. IsOnly, IsPicture, Number and
	 * OperationID go in unquoted, so the result is only well-formed when they hold bare JSON
	 * literals such as numbers.
	 */
	@Override
	public String toString() {
		
		if(iamgeStrings == null || iamgeStrings == ""){
			return " {\"ID\":" + ID + ","
					+ "\"IsOnly\":" + IsOnly + ", "
					+ "\"IsPicture\":" + IsPicture + ", "
					+ "\"Name\":\"" + Name + "\", "
					+ "\"Number\":" + Number + ","
					+ "\"OperationID\":" + OperationID + ","
					+ "\"PropertyNo\":\"" + PropertyNo + "\","
					+ "\"TypeID\":" + TypeID + ","
					+ "\"textString\":\"" + textString + "\","
					+ "\"chooseString\":\"" + chooseString + "\","
					+ "\"iamgeStrings\":[]}";
		}
		
		return " {\"ID\":" + ID + ","
				+ "\"IsOnly\":" + IsOnly + ", "
				+ "\"IsPicture\":" + IsPicture + ", "
				+ "\"Name\":\"" + Name + "\", "
				+ "\"Number\":" + Number + ","
				+ "\"OperationID\":" + OperationID + ","
				+ "\"PropertyNo\":\"" + PropertyNo + "\","
				+ "\"TypeID\":" + TypeID + ","
				+ "\"textString\":\"" + textString + "\","
				+ "\"chooseString\":\"" + chooseString + "\","
				+ "\"iamgeStrings\":[\"" + iamgeStrings + "\"]"
				+ "}";
	}
	
}
