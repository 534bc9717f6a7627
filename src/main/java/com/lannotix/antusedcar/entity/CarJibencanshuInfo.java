/*
 * Holds one car's basic parameters as seventeen String fields, each with a plain getter and setter
 * and no other logic. Every numeric-looking value, from MaximumSpeed to VehicleQuality, is text,
 * so callers must parse it before comparing or computing. A getter returns what its setter last
 * stored, or null if that setter never ran.
 */
package com.lannotix.antusedcar.entity;

/**
 * 基本参数 (message.carJiBenCanShuInfo), filled by ParserJsonDatas.parserCarjibenData.
 */
public class CarJibencanshuInfo {

    /**
     * APIID and CarID are text ids; compare them with equals.
     */
    private String APIID;
    private String AverageConsumptionOfCertification;
    /**
     * BodyStructure is independent of the same-named fields in CarCheshenInfo and CarDipanInfo;
     * each copy is set separately.
     */
    private String BodyStructure;
    private String CarID;
    private String Engine;
    private String Gearbox;
    /**
     * LevelGrade, Engine and Gearbox are free text, with no list of allowed values enforced.
     */
    private String LevelGrade;
    /**
     * LongHighWith is a single text field; this class does not split it.
     */
    private String LongHighWith;
    private String Manufacturers;
    /**
     * As text, MaximumSpeed compares wrongly: "90" sorts after "180" as a string, so parse it
     * first.
     */
    private String MaximumSpeed;
    /**
     * MeasuredAcceleration and OfficialAcceleration are separate fields; neither is derived from
     * the other.
     */
    private String MeasuredAcceleration;
    private String MeasuredBrake;
    /**
     * Three consumption figures are kept apart here: AverageConsumptionOfCertification,
     * MeasuredFuelConsumption and MinistryOfIntegratedFuelConsumption.
     */
    private String MeasuredFuelConsumption;
    /**
     * MeasuredGroundClearance is text and is not checked for a unit.
     */
    private String MeasuredGroundClearance;
    private String MinistryOfIntegratedFuelConsumption;
    private String OfficialAcceleration;
    /**
     * VehicleQuality is stored as given, null or empty included.
     */
    private String VehicleQuality;

    public String getAPIID() {
        return APIID;
    }

    public void setAPIID(String APIID) {
        this.APIID = APIID;
    }

    public String getAverageConsumptionOfCertification() {
        return AverageConsumptionOfCertification;
    }

    public void setAverageConsumptionOfCertification(String AverageConsumptionOfCertification) {
        this.AverageConsumptionOfCertification = AverageConsumptionOfCertification;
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

    public String getEngine() {
        return Engine;
    }

    public void setEngine(String Engine) {
        this.Engine = Engine;
    }

    public String getGearbox() {
        return Gearbox;
    }

    public void setGearbox(String Gearbox) {
        this.Gearbox = Gearbox;
    }

    public String getLevelGrade() {
        return LevelGrade;
    }

    public void setLevelGrade(String LevelGrade) {
        this.LevelGrade = LevelGrade;
    }

    public String getLongHighWith() {
        return LongHighWith;
    }

    public void setLongHighWith(String LongHighWith) {
        this.LongHighWith = LongHighWith;
    }

    public String getManufacturers() {
        return Manufacturers;
    }

    public void setManufacturers(String Manufacturers) {
        this.Manufacturers = Manufacturers;
    }

    public String getMaximumSpeed() {
        return MaximumSpeed;
    }

    public void setMaximumSpeed(String MaximumSpeed) {
        this.MaximumSpeed = MaximumSpeed;
    }

    public String getMeasuredAcceleration() {
        return MeasuredAcceleration;
    }

    public void setMeasuredAcceleration(String MeasuredAcceleration) {
        this.MeasuredAcceleration = MeasuredAcceleration;
    }

    public String getMeasuredBrake() {
        return MeasuredBrake;
    }

    public void setMeasuredBrake(String MeasuredBrake) {
        this.MeasuredBrake = MeasuredBrake;
    }

    public String getMeasuredFuelConsumption() {
        return MeasuredFuelConsumption;
    }

    public void setMeasuredFuelConsumption(String MeasuredFuelConsumption) {
        this.MeasuredFuelConsumption = MeasuredFuelConsumption;
    }

    public String getMeasuredGroundClearance() {
        return MeasuredGroundClearance;
    }

    public void setMeasuredGroundClearance(String MeasuredGroundClearance) {
        this.MeasuredGroundClearance = MeasuredGroundClearance;
    }

    public String getMinistryOfIntegratedFuelConsumption() {
        return MinistryOfIntegratedFuelConsumption;
    }

    public void setMinistryOfIntegratedFuelConsumption(String MinistryOfIntegratedFuelConsumption) {
        this.MinistryOfIntegratedFuelConsumption = MinistryOfIntegratedFuelConsumption;
    }

    public String getOfficialAcceleration() {
        return OfficialAcceleration;
    }

    public void setOfficialAcceleration(String OfficialAcceleration) {
        this.OfficialAcceleration = OfficialAcceleration;
    }

    public String getVehicleQuality() {
        return VehicleQuality;
    }

    public void setVehicleQuality(String VehicleQuality) {
        this.VehicleQuality = VehicleQuality;
    }
}
