package com.lannotix.antusedcar.entity;

/**
 * 发动机 (message.carFaDongJiInfo), filled by ParserJsonDatas.parserCarfadongjiData.
 */
public class CarFadongjiInfo {

    private String APIID;
    private String CarID;
    private String CompressionRatio;
    private String CylinderBy;
    private String CylinderExhaustForm;
    private String CylinderHeadMeterial;
    private String CylinderMaterial;
    private String Cylinders;
    private String Displacement;
    private String EnvironmentalProtection;
    private String Fuel;
    private String FuelForm;
    private String FuleWay;
    private String GasDistrbutionMechanism;
    private String IntakeForm;
    private String MaxHorsepower;
    private String MaxPower;
    private String MaxPowerSpeed;
    private String MaxTorque;
    private String MaxTorqueSpeed;
    private String Model;
    private String SpecialTechnology;
    private String Trip;
    private String ValvePerCylinder;

    public String getAPIID() {
        return APIID;
    }

    public void setAPIID(String APIID) {
        this.APIID = APIID;
    }

    public String getCarID() {
        return CarID;
    }

    public void setCarID(String CarID) {
        this.CarID = CarID;
    }

    public String getCompressionRatio() {
        return CompressionRatio;
    }

    public void setCompressionRatio(String CompressionRatio) {
        this.CompressionRatio = CompressionRatio;
    }

    public String getCylinderBy() {
        return CylinderBy;
    }

    public void setCylinderBy(String CylinderBy) {
        this.CylinderBy = CylinderBy;
    }

    public String getCylinderExhaustForm() {
        return CylinderExhaustForm;
    }

    public void setCylinderExhaustForm(String CylinderExhaustForm) {
        this.CylinderExhaustForm = CylinderExhaustForm;
    }

    public String getCylinderHeadMeterial() {
        return CylinderHeadMeterial;
    }

    public void setCylinderHeadMeterial(String CylinderHeadMeterial) {
        this.CylinderHeadMeterial = CylinderHeadMeterial;
    }

    public String getCylinderMaterial() {
        return CylinderMaterial;
    }

    public void setCylinderMaterial(String CylinderMaterial) {
        this.CylinderMaterial = CylinderMaterial;
    }

    public String getCylinders() {
        return Cylinders;
    }

    public void setCylinders(String Cylinders) {
        this.Cylinders = Cylinders;
    }

    public String getDisplacement() {
        return Displacement;
    }

    public void setDisplacement(String Displacement) {
        this.Displacement = Displacement;
    }

    public String getEnvironmentalProtection() {
        return EnvironmentalProtection;
    }

    public void setEnvironmentalProtection(String EnvironmentalProtection) {
        this.EnvironmentalProtection = EnvironmentalProtection;
    }

    public String getFuel() {
        return Fuel;
    }

    public void setFuel(String Fuel) {
        this.Fuel = Fuel;
    }

    public String getFuelForm() {
        return FuelForm;
    }

    public void setFuelForm(String FuelForm) {
        this.FuelForm = FuelForm;
    }

    public String getFuleWay() {
        return FuleWay;
    }

    public void setFuleWay(String FuleWay) {
        this.FuleWay = FuleWay;
    }

    public String getGasDistrbutionMechanism() {
        return GasDistrbutionMechanism;
    }

    public void setGasDistrbutionMechanism(String GasDistrbutionMechanism) {
        this.GasDistrbutionMechanism = GasDistrbutionMechanism;
    }

    public String getIntakeForm() {
        return IntakeForm;
    }

    public void setIntakeForm(String IntakeForm) {
        this.IntakeForm = IntakeForm;
    }

    public String getMaxHorsepower() {
        return MaxHorsepower;
    }

    public void setMaxHorsepower(String MaxHorsepower) {
        this.MaxHorsepower = MaxHorsepower;
    }

    public String getMaxPower() {
        return MaxPower;
    }

    public void setMaxPower(String MaxPower) {
        this.MaxPower = MaxPower;
    }

    public String getMaxPowerSpeed() {
        return MaxPowerSpeed;
    }

    public void setMaxPowerSpeed(String MaxPowerSpeed) {
        this.MaxPowerSpeed = MaxPowerSpeed;
    }

    public String getMaxTorque() {
        return MaxTorque;
    }

    public void setMaxTorque(String MaxTorque) {
        this.MaxTorque = MaxTorque;
    }

    public String getMaxTorqueSpeed() {
        return MaxTorqueSpeed;
    }

    public void setMaxTorqueSpeed(String MaxTorqueSpeed) {
        this.MaxTorqueSpeed = MaxTorqueSpeed;
    }

    public String getModel() {
        return Model;
    }

    public void setModel(String Model) {
        this.Model = Model;
    }

    public String getSpecialTechnology() {
        return SpecialTechnology;
    }

    public void setSpecialTechnology(String SpecialTechnology) {
        this.SpecialTechnology = SpecialTechnology;
    }

    public String getTrip() {
        return Trip;
    }

    public void setTrip(String Trip) {
        this.Trip = Trip;
    }

    public String getValvePerCylinder() {
        return ValvePerCylinder;
    }

    public void setValvePerCylinder(String ValvePerCylinder) {
        this.ValvePerCylinder = ValvePerCylinder;
    }
}
