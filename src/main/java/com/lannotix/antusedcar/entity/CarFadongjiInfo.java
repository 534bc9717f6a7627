/*
 * Holds one car's engine data as twenty-four String fields with setters only, so outside code
 * cannot read them back through this class's methods. Every setter stores its argument unchanged,
 * and no field is derived from or checked against another.
 */
package com.lannotix.antusedcar.entity;

/**
 * 发动机 (message.carFaDongJiInfo), filled by ParserJsonDatas.parserCarfadongjiData.
 */
public class CarFadongjiInfo {

    /**
     * APIID and CarID are text like the rest and stay null until set.
     */
    private String APIID;
    private String CarID;
    /**
     * CompressionRatio is text; a ratio must be parsed before any numeric use.
     */
    private String CompressionRatio;
    private String CylinderBy;
    private String CylinderExhaustForm;
    private String CylinderHeadMeterial;
    private String CylinderMaterial;
    /**
     * Cylinders and ValvePerCylinder are separate text values; no total is kept.
     */
    private String Cylinders;
    /**
     * Displacement is text and is not checked for format or unit.
     */
    private String Displacement;
    private String EnvironmentalProtection;
    private String Fuel;
    /**
     * Fuel, FuelForm and FuleWay are three distinct fields; setFuleWay writes only FuleWay.
     */
    private String FuelForm;
    private String FuleWay;
    private String GasDistrbutionMechanism;
    private String IntakeForm;
    /**
     * MaxHorsepower and MaxPower are stored separately; neither is computed from the other.
     */
    private String MaxHorsepower;
    private String MaxPower;
    /**
     * MaxPowerSpeed and MaxTorqueSpeed are independent of MaxPower and MaxTorque; each of these
     * fields must be set on its own.
     */
    private String MaxPowerSpeed;
    private String MaxTorque;
    private String MaxTorqueSpeed;
    private String Model;
    private String SpecialTechnology;
    private String Trip;
    /**
     * Setter names mirror field names exactly, so a rename must change both together.
     */
    private String ValvePerCylinder;

    public void setAPIID(String APIID) {
        this.APIID = APIID;
    }

    public void setCarID(String CarID) {
        this.CarID = CarID;
    }

    public void setCompressionRatio(String CompressionRatio) {
        this.CompressionRatio = CompressionRatio;
    }

    public void setCylinderBy(String CylinderBy) {
        this.CylinderBy = CylinderBy;
    }

    public void setCylinderExhaustForm(String CylinderExhaustForm) {
        this.CylinderExhaustForm = CylinderExhaustForm;
    }

    public void setCylinderHeadMeterial(String CylinderHeadMeterial) {
        this.CylinderHeadMeterial = CylinderHeadMeterial;
    }

    public void setCylinderMaterial(String CylinderMaterial) {
        this.CylinderMaterial = CylinderMaterial;
    }

    public void setCylinders(String Cylinders) {
        this.Cylinders = Cylinders;
    }

    public void setDisplacement(String Displacement) {
        this.Displacement = Displacement;
    }

    public void setEnvironmentalProtection(String EnvironmentalProtection) {
        this.EnvironmentalProtection = EnvironmentalProtection;
    }

    public void setFuel(String Fuel) {
        this.Fuel = Fuel;
    }

    public void setFuelForm(String FuelForm) {
        this.FuelForm = FuelForm;
    }

    public void setFuleWay(String FuleWay) {
        this.FuleWay = FuleWay;
    }

    public void setGasDistrbutionMechanism(String GasDistrbutionMechanism) {
        this.GasDistrbutionMechanism = GasDistrbutionMechanism;
    }

    public void setIntakeForm(String IntakeForm) {
        this.IntakeForm = IntakeForm;
    }

    public void setMaxHorsepower(String MaxHorsepower) {
        this.MaxHorsepower = MaxHorsepower;
    }

    public void setMaxPower(String MaxPower) {
        this.MaxPower = MaxPower;
    }

    public void setMaxPowerSpeed(String MaxPowerSpeed) {
        this.MaxPowerSpeed = MaxPowerSpeed;
    }

    public void setMaxTorque(String MaxTorque) {
        this.MaxTorque = MaxTorque;
    }

    public void setMaxTorqueSpeed(String MaxTorqueSpeed) {
        this.MaxTorqueSpeed = MaxTorqueSpeed;
    }

    public void setModel(String Model) {
        this.Model = Model;
    }

    public void setSpecialTechnology(String SpecialTechnology) {
        this.SpecialTechnology = SpecialTechnology;
    }

    public void setTrip(String Trip) {
        this.Trip = Trip;
    }

    public void setValvePerCylinder(String ValvePerCylinder) {
        this.ValvePerCylinder = ValvePerCylinder;
    }
}
