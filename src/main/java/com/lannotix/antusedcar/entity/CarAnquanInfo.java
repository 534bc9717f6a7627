/*
 * Holds one car's safety and security equipment entries, such as airbags, locks and keyless
 * systems, each as a String with a getter and setter that store and return it unchanged. Nothing
 * is parsed, validated or derived, so any meaning of a value is left to callers. Every field
 * starts null until set.
 */
package com.lannotix.antusedcar.entity;

public class CarAnquanInfo {
    /**
     * APIID and CarID are strings rather than numbers, so compare them with equals, not ==, which
     * checks identity.
     */
    private String APIID;
    private String BeforeAndAffterTheHeadAirbag;
    private String CarID;
    private String ChildSeatInterface;
    private String ControlLock;
    private String EngineElectronicAntitheft;
    private String FrontAndRearSideAirbags;
    private String KeylessEntrySystem;
    private String KeylessStartSystem;
    private String KneeAirbag;
    /**
     * Accessor names follow the field spelling exactly, so this one is exposed as
     * getLordDeputyDirversSeatAirbag; respelling the field means respelling its getter, its setter
     * and every caller.
     */
    private String LordDeputyDirversSeatAirbag;
    private String PressureMonitoringDevice;
    private String RmeoteKey;
    private String SagetyBeltPrompt;
    private String ZeroPressureContinuedTravel;

    public String getAPIID() {
        return APIID;
    }

    /**
     * this. is needed because the parameter is also named APIID; the other setters take a
     * lowercase parameter that differs from the field, so a bare assignment reaches the field.
     */
    public void setAPIID(String APIID) {
        this.APIID = APIID;
    }

    public String getBeforeAndAffterTheHeadAirbag() {
        return BeforeAndAffterTheHeadAirbag;
    }

    public void setBeforeAndAffterTheHeadAirbag(String beforeAndAffterTheHeadAirbag) {
        BeforeAndAffterTheHeadAirbag = beforeAndAffterTheHeadAirbag;
    }

    /**
     * Being a String, an id such as "007" keeps the leading zeros that an int would drop.
     */
    public String getCarID() {
        return CarID;
    }

    public void setCarID(String carID) {
        CarID = carID;
    }

    public String getChildSeatInterface() {
        return ChildSeatInterface;
    }

    public void setChildSeatInterface(String childSeatInterface) {
        ChildSeatInterface = childSeatInterface;
    }

    public String getControlLock() {
        return ControlLock;
    }

    public void setControlLock(String controlLock) {
        ControlLock = controlLock;
    }

    public String getEngineElectronicAntitheft() {
        return EngineElectronicAntitheft;
    }

    public void setEngineElectronicAntitheft(String engineElectronicAntitheft) {
        EngineElectronicAntitheft = engineElectronicAntitheft;
    }

    public String getFrontAndRearSideAirbags() {
        return FrontAndRearSideAirbags;
    }

    public void setFrontAndRearSideAirbags(String frontAndRearSideAirbags) {
        FrontAndRearSideAirbags = frontAndRearSideAirbags;
    }

    public String getKeylessEntrySystem() {
        return KeylessEntrySystem;
    }

    public void setKeylessEntrySystem(String keylessEntrySystem) {
        KeylessEntrySystem = keylessEntrySystem;
    }

    public String getKeylessStartSystem() {
        return KeylessStartSystem;
    }

    public void setKeylessStartSystem(String keylessStartSystem) {
        KeylessStartSystem = keylessStartSystem;
    }

    public String getKneeAirbag() {
        return KneeAirbag;
    }

    public void setKneeAirbag(String kneeAirbag) {
        KneeAirbag = kneeAirbag;
    }

    public String getLordDeputyDirversSeatAirbag() {
        return LordDeputyDirversSeatAirbag;
    }

    public void setLordDeputyDirversSeatAirbag(String lordDeputyDirversSeatAirbag) {
        LordDeputyDirversSeatAirbag = lordDeputyDirversSeatAirbag;
    }

    public String getPressureMonitoringDevice() {
        return PressureMonitoringDevice;
    }

    public void setPressureMonitoringDevice(String pressureMonitoringDevice) {
        PressureMonitoringDevice = pressureMonitoringDevice;
    }

    public String getRmeoteKey() {
        return RmeoteKey;
    }

    public void setRmeoteKey(String rmeoteKey) {
        RmeoteKey = rmeoteKey;
    }

    public String getSagetyBeltPrompt() {
        return SagetyBeltPrompt;
    }

    public void setSagetyBeltPrompt(String sagetyBeltPrompt) {
        SagetyBeltPrompt = sagetyBeltPrompt;
    }

    /**
     * Like every field here it has no default beyond null, so a value never set and one set to
     * null look the same to callers.
     */
    public String getZeroPressureContinuedTravel() {
        return ZeroPressureContinuedTravel;
    }

    public void setZeroPressureContinuedTravel(String zeroPressureContinuedTravel) {
        ZeroPressureContinuedTravel = zeroPressureContinuedTravel;
    }
}
