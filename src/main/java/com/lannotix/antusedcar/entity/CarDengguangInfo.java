package com.lannotix.antusedcar.entity;

/**
 * 灯光 (message.carDengGuangInfo), filled by ParserJsonDatas.parserCardengguangData.
 */
public class CarDengguangInfo {

    private String APIID;
    private String AdaptiveLight;
    private String AtmosphereLamp;
    private String AutomaticHeadlights;
    private String CarID;
    private String DaytimeWalkLamp;
    private String FrontFogLamp;
    private String HeadlightAdjusting;
    private String HeadlightCleaning;
    private String HighBeam;
    private String LowBeam;
    private String SteeringHeadlamp;
    private String SteeringSuxiliaryLamp;

    public String getAPIID() {
        return APIID;
    }

    public void setAPIID(String APIID) {
        this.APIID = APIID;
    }

    public String getAdaptiveLight() {
        return AdaptiveLight;
    }

    public void setAdaptiveLight(String AdaptiveLight) {
        this.AdaptiveLight = AdaptiveLight;
    }

    public String getAtmosphereLamp() {
        return AtmosphereLamp;
    }

    public void setAtmosphereLamp(String AtmosphereLamp) {
        this.AtmosphereLamp = AtmosphereLamp;
    }

    public String getAutomaticHeadlights() {
        return AutomaticHeadlights;
    }

    public void setAutomaticHeadlights(String AutomaticHeadlights) {
        this.AutomaticHeadlights = AutomaticHeadlights;
    }

    public String getCarID() {
        return CarID;
    }

    public void setCarID(String CarID) {
        this.CarID = CarID;
    }

    public String getDaytimeWalkLamp() {
        return DaytimeWalkLamp;
    }

    public void setDaytimeWalkLamp(String DaytimeWalkLamp) {
        this.DaytimeWalkLamp = DaytimeWalkLamp;
    }

    public String getFrontFogLamp() {
        return FrontFogLamp;
    }

    public void setFrontFogLamp(String FrontFogLamp) {
        this.FrontFogLamp = FrontFogLamp;
    }

    public String getHeadlightAdjusting() {
        return HeadlightAdjusting;
    }

    public void setHeadlightAdjusting(String HeadlightAdjusting) {
        this.HeadlightAdjusting = HeadlightAdjusting;
    }

    public String getHeadlightCleaning() {
        return HeadlightCleaning;
    }

    public void setHeadlightCleaning(String HeadlightCleaning) {
        this.HeadlightCleaning = HeadlightCleaning;
    }

    public String getHighBeam() {
        return HighBeam;
    }

    public void setHighBeam(String HighBeam) {
        this.HighBeam = HighBeam;
    }

    public String getLowBeam() {
        return LowBeam;
    }

    public void setLowBeam(String LowBeam) {
        this.LowBeam = LowBeam;
    }

    public String getSteeringHeadlamp() {
        return SteeringHeadlamp;
    }

    public void setSteeringHeadlamp(String SteeringHeadlamp) {
        this.SteeringHeadlamp = SteeringHeadlamp;
    }

    public String getSteeringSuxiliaryLamp() {
        return SteeringSuxiliaryLamp;
    }

    public void setSteeringSuxiliaryLamp(String SteeringSuxiliaryLamp) {
        this.SteeringSuxiliaryLamp = SteeringSuxiliaryLamp;
    }
}
