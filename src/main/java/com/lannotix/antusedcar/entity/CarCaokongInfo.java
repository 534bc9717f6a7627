/*
 * Holds one car's handling and driving-aid entries, such as ABS, stability and traction control,
 * differentials and suspension, each as a string keyed by APIID and CarID. Getters and setters
 * store and return values unchanged with no validation, and each field starts null until set.
 */
package com.lannotix.antusedcar.entity;

public class CarCaokongInfo {
    /**
     * ABS is all caps, so its accessors are getABS and setABS.
     */
    private String ABS;
    private String APIID;
    private String AutomaticParking;
    private String AxleLimitedSlip;
    private String BrakingForceDistribution;
    private String BraleAssist;
    /**
     * CarID is kept as a String, so ids keep any leading zeros and compare with equals rather than
     * ==.
     */
    private String CarID;
    private String CentralDifferential;
    private String DifferentialLocking;
    /**
     * The accessors are getDifferetialMechanism and setDifferetialMechanism, spelled exactly as
     * the field, so callers must match that spelling.
     */
    private String DifferetialMechanism;
    /**
     * FrontAxleLimitedSlip and AxleLimitedSlip are separate fields with no code linking them;
     * setting one leaves the other untouched.
     */
    private String FrontAxleLimitedSlip;
    /**
     * These aids are plain strings, so any test on them compares text rather than reading a
     * boolean.
     */
    private String StabilityControl;
    private String SteepSlopeSlowlyDescending;
    private String TractionControl;
    private String UpslopeAuxiliary;
    private String VariableSuspension;

    public String getABS() {
        return ABS;
    }

    public void setABS(String ABS) {
        this.ABS = ABS;
    }

    public String getAPIID() {
        return APIID;
    }

    /**
     * Only setABS and setAPIID use this., because only their parameters share the field's exact
     * name; without it those fields would stay null. The rest assign through a lowercase
     * parameter.
     */
    public void setAPIID(String APIID) {
        this.APIID = APIID;
    }

    public String getAutomaticParking() {
        return AutomaticParking;
    }

    public void setAutomaticParking(String automaticParking) {
        AutomaticParking = automaticParking;
    }

    public String getAxleLimitedSlip() {
        return AxleLimitedSlip;
    }

    public void setAxleLimitedSlip(String axleLimitedSlip) {
        AxleLimitedSlip = axleLimitedSlip;
    }

    public String getBrakingForceDistribution() {
        return BrakingForceDistribution;
    }

    public void setBrakingForceDistribution(String brakingForceDistribution) {
        BrakingForceDistribution = brakingForceDistribution;
    }

    public String getBraleAssist() {
        return BraleAssist;
    }

    public void setBraleAssist(String braleAssist) {
        BraleAssist = braleAssist;
    }

    public String getCarID() {
        return CarID;
    }

    public void setCarID(String carID) {
        CarID = carID;
    }

    public String getCentralDifferential() {
        return CentralDifferential;
    }

    public void setCentralDifferential(String centralDifferential) {
        CentralDifferential = centralDifferential;
    }

    public String getDifferentialLocking() {
        return DifferentialLocking;
    }

    public void setDifferentialLocking(String differentialLocking) {
        DifferentialLocking = differentialLocking;
    }

    public String getDifferetialMechanism() {
        return DifferetialMechanism;
    }

    public void setDifferetialMechanism(String differetialMechanism) {
        DifferetialMechanism = differetialMechanism;
    }

    public String getFrontAxleLimitedSlip() {
        return FrontAxleLimitedSlip;
    }

    public void setFrontAxleLimitedSlip(String frontAxleLimitedSlip) {
        FrontAxleLimitedSlip = frontAxleLimitedSlip;
    }

    public String getStabilityControl() {
        return StabilityControl;
    }

    public void setStabilityControl(String stabilityControl) {
        StabilityControl = stabilityControl;
    }

    public String getSteepSlopeSlowlyDescending() {
        return SteepSlopeSlowlyDescending;
    }

    public void setSteepSlopeSlowlyDescending(String steepSlopeSlowlyDescending) {
        SteepSlopeSlowlyDescending = steepSlopeSlowlyDescending;
    }

    public String getTractionControl() {
        return TractionControl;
    }

    public void setTractionControl(String tractionControl) {
        TractionControl = tractionControl;
    }

    public String getUpslopeAuxiliary() {
        return UpslopeAuxiliary;
    }

    public void setUpslopeAuxiliary(String upslopeAuxiliary) {
        UpslopeAuxiliary = upslopeAuxiliary;
    }

    public String getVariableSuspension() {
        return VariableSuspension;
    }

    /**
     * Setters accept any text, including null, and overwrite earlier values, so the last call
     * wins.
     */
    public void setVariableSuspension(String variableSuspension) {
        VariableSuspension = variableSuspension;
    }
}
