/*
 * Holds one car's lighting data as thirteen String fields with setters only, so code outside the
 * class cannot read them back through its methods. Each setter stores its argument unchanged,
 * including null or empty text.
 */
package com.lannotix.antusedcar.entity;

/**
 * 灯光 (message.carDengGuangInfo), filled by ParserJsonDatas.parserCardengguangData.
 */
public class CarDengguangInfo {

    /**
     * APIID and CarID are stored as text like the rest; no field checks its format.
     */
    private String APIID;
    private String AdaptiveLight;
    private String AtmosphereLamp;
    private String AutomaticHeadlights;
    private String CarID;
    private String DaytimeWalkLamp;
    private String FrontFogLamp;
    private String HeadlightAdjusting;
    private String HeadlightCleaning;
    /**
     * HighBeam and LowBeam are independent text values; setting one leaves the other untouched.
     */
    private String HighBeam;
    private String LowBeam;
    private String SteeringHeadlamp;
    /**
     * Setter names mirror field names exactly, so renaming a field means renaming its setter too.
     */
    private String SteeringSuxiliaryLamp;

    public void setAPIID(String APIID) {
        this.APIID = APIID;
    }

    public void setAdaptiveLight(String AdaptiveLight) {
        this.AdaptiveLight = AdaptiveLight;
    }

    public void setAtmosphereLamp(String AtmosphereLamp) {
        this.AtmosphereLamp = AtmosphereLamp;
    }

    public void setAutomaticHeadlights(String AutomaticHeadlights) {
        this.AutomaticHeadlights = AutomaticHeadlights;
    }

    public void setCarID(String CarID) {
        this.CarID = CarID;
    }

    public void setDaytimeWalkLamp(String DaytimeWalkLamp) {
        this.DaytimeWalkLamp = DaytimeWalkLamp;
    }

    public void setFrontFogLamp(String FrontFogLamp) {
        this.FrontFogLamp = FrontFogLamp;
    }

    public void setHeadlightAdjusting(String HeadlightAdjusting) {
        this.HeadlightAdjusting = HeadlightAdjusting;
    }

    public void setHeadlightCleaning(String HeadlightCleaning) {
        this.HeadlightCleaning = HeadlightCleaning;
    }

    public void setHighBeam(String HighBeam) {
        this.HighBeam = HighBeam;
    }

    public void setLowBeam(String LowBeam) {
        this.LowBeam = LowBeam;
    }

    public void setSteeringHeadlamp(String SteeringHeadlamp) {
        this.SteeringHeadlamp = SteeringHeadlamp;
    }

    public void setSteeringSuxiliaryLamp(String SteeringSuxiliaryLamp) {
        this.SteeringSuxiliaryLamp = SteeringSuxiliaryLamp;
    }
}
