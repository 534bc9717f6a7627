/*
 * Holds one car's chassis data as nine String fields, each with a plain getter and setter and no
 * other logic. A getter returns exactly what the matching setter last stored, or null if that
 * setter never ran.
 */
package com.lannotix.antusedcar.entity;

/**
 * 底盘 (message.carDiPanInfo), filled by ParserJsonDatas.parserCardipanData.
 */
public class CarDipanInfo {

    /**
     * APIID and CarID are text, so ids compare with equals.
     */
    private String APIID;
    /**
     * BodyStructure is kept apart from the same-named fields in CarCheshenInfo and
     * CarJibencanshuInfo, so each copy must be set on its own.
     */
    private String BodyStructure;
    private String CarID;
    private String CentralDifferentialStructure;
    /**
     * DrivingMethod, FourWheelDriveForm and PowerType are free text; no list of allowed values is
     * enforced here.
     */
    private String DrivingMethod;
    private String FourWheelDriveForm;
    /**
     * FrontSuspensionType and SuspensionType are separate fields; neither is derived from the
     * other.
     */
    private String FrontSuspensionType;
    private String PowerType;
    private String SuspensionType;

    public String getAPIID() {
        return APIID;
    }

    public void setAPIID(String APIID) {
        this.APIID = APIID;
    }

    public String getBodyStructure() {
        return BodyStructure;
    }

    public void setBodyStructure(String BodyStructure) {
        this.BodyStructure = BodyStructure;
    }

    public String getCarID() {
        return CarID;
    }

    public void setCarID(String CarID) {
        this.CarID = CarID;
    }

    public String getCentralDifferentialStructure() {
        return CentralDifferentialStructure;
    }

    public void setCentralDifferentialStructure(String CentralDifferentialStructure) {
        this.CentralDifferentialStructure = CentralDifferentialStructure;
    }

    public String getDrivingMethod() {
        return DrivingMethod;
    }

    public void setDrivingMethod(String DrivingMethod) {
        this.DrivingMethod = DrivingMethod;
    }

    public String getFourWheelDriveForm() {
        return FourWheelDriveForm;
    }

    public void setFourWheelDriveForm(String FourWheelDriveForm) {
        this.FourWheelDriveForm = FourWheelDriveForm;
    }

    public String getFrontSuspensionType() {
        return FrontSuspensionType;
    }

    public void setFrontSuspensionType(String FrontSuspensionType) {
        this.FrontSuspensionType = FrontSuspensionType;
    }

    public String getPowerType() {
        return PowerType;
    }

    public void setPowerType(String PowerType) {
        this.PowerType = PowerType;
    }

    public String getSuspensionType() {
        return SuspensionType;
    }

    public void setSuspensionType(String SuspensionType) {
        this.SuspensionType = SuspensionType;
    }
}
