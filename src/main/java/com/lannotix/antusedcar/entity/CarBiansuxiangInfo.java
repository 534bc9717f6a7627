/*
 * Holds a car's identifiers and three descriptive entries as strings, with getters and setters
 * that pass values through unchanged and apply no checks.
 */
package com.lannotix.antusedcar.entity;

public class CarBiansuxiangInfo {
    private String APIID;
    private String Abbreviation;
    private String CarID;
    private String GrarNum;
    private String Type;

    public String getAPIID() {
        return APIID;
    }

    public void setAPIID(String APIID) {
        this.APIID = APIID;
    }

    public String getAbbreviation() {
        return Abbreviation;
    }

    public void setAbbreviation(String abbreviation) {
        Abbreviation = abbreviation;
    }

    public String getCarID() {
        return CarID;
    }

    public void setCarID(String carID) {
        CarID = carID;
    }

    /**
     * GrarNum is a String, so numeric order needs parsing: "10".compareTo("6") is negative, so a
     * text sort puts "10" before "6".
     */
    public String getGrarNum() {
        return GrarNum;
    }

    public void setGrarNum(String grarNum) {
        GrarNum = grarNum;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }
}
