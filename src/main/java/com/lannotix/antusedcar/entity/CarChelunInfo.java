/*
 * Holds one car's brake and tyre entries, including front, parking and spare specifications, as
 * strings keyed by APIID and CarID, with getters and setters that store and return values
 * unchanged and apply no checks.
 */
package com.lannotix.antusedcar.entity;

public class CarChelunInfo {
    private String APIID;
    /**
     * BrakeType and FrontBrakeType are independent fields; nothing copies one into the other, so
     * each must be set separately.
     */
    private String BrakeType;
    private String CarID;
    private String FrontBrakeType;
    private String FrontTyreSpecifications;
    private String ParkingBrakeType;
    private String SpareTrieSpecifications;
    /**
     * Accessors keep this field's spelling, getTypreSpecifications and setTypreSpecifications, so
     * callers must use it exactly as written.
     */
    private String TypreSpecifications;

    public String getAPIID() {
        return APIID;
    }

    /**
     * this. is required here because the parameter is also named APIID; the other setters'
     * parameters differ in case from their fields.
     */
    public void setAPIID(String APIID) {
        this.APIID = APIID;
    }

    public String getBrakeType() {
        return BrakeType;
    }

    public void setBrakeType(String brakeType) {
        BrakeType = brakeType;
    }

    public String getCarID() {
        return CarID;
    }

    public void setCarID(String carID) {
        CarID = carID;
    }

    public String getFrontBrakeType() {
        return FrontBrakeType;
    }

    public void setFrontBrakeType(String frontBrakeType) {
        FrontBrakeType = frontBrakeType;
    }

    public String getFrontTyreSpecifications() {
        return FrontTyreSpecifications;
    }

    public void setFrontTyreSpecifications(String frontTyreSpecifications) {
        FrontTyreSpecifications = frontTyreSpecifications;
    }

    public String getParkingBrakeType() {
        return ParkingBrakeType;
    }

    public void setParkingBrakeType(String parkingBrakeType) {
        ParkingBrakeType = parkingBrakeType;
    }

    public String getSpareTrieSpecifications() {
        return SpareTrieSpecifications;
    }

    public void setSpareTrieSpecifications(String spareTrieSpecifications) {
        SpareTrieSpecifications = spareTrieSpecifications;
    }

    public String getTypreSpecifications() {
        return TypreSpecifications;
    }

    public void setTypreSpecifications(String typreSpecifications) {
        TypreSpecifications = typreSpecifications;
    }
}
