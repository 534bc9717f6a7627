/*
 * Holds one car's high-tech equipment data as twelve String fields, each with a plain getter and
 * setter and no other logic. A getter returns exactly what its setter last stored, or null if that
 * setter never ran.
 */
package com.lannotix.antusedcar.entity;

/**
 * 高科技 (message.carGaoKeJiInfo), filled by ParserJsonDatas.parserCargaokejiData.
 */
public class CarGaokejiInfo {

    /**
     * APIID and CarID are text ids stored beside the data and compare with equals.
     */
    private String APIID;
    /**
     * ActiveSteering and Activesafety differ in casing, and their accessors follow it:
     * getActivesafety, not getActiveSafety.
     */
    private String ActiveSteering;
    private String Activesafety;
    /**
     * Each feature is free text. Nothing here turns it into a boolean, so callers compare the
     * string itself.
     */
    private String AdaptiveCruiseControl;
    private String AutomaticParking;
    private String Auxiliary;
    private String CarID;
    /**
     * EngineStartStop, LaneDepartureWarning and the other fields are independent; setting one
     * never touches another.
     */
    private String EngineStartStop;
    private String LaneDepartureWarning;
    private String LcdScreen;
    private String NightVisionSystem;
    /**
     * PanoramicCamera, like LcdScreen and NightVisionSystem, is stored as given, null or empty
     * included.
     */
    private String PanoramicCamera;

    public String getAPIID() {
        return APIID;
    }

    public void setAPIID(String APIID) {
        this.APIID = APIID;
    }

    public String getActiveSteering() {
        return ActiveSteering;
    }

    public void setActiveSteering(String ActiveSteering) {
        this.ActiveSteering = ActiveSteering;
    }

    public String getActivesafety() {
        return Activesafety;
    }

    public void setActivesafety(String Activesafety) {
        this.Activesafety = Activesafety;
    }

    public String getAdaptiveCruiseControl() {
        return AdaptiveCruiseControl;
    }

    public void setAdaptiveCruiseControl(String AdaptiveCruiseControl) {
        this.AdaptiveCruiseControl = AdaptiveCruiseControl;
    }

    public String getAutomaticParking() {
        return AutomaticParking;
    }

    public void setAutomaticParking(String AutomaticParking) {
        this.AutomaticParking = AutomaticParking;
    }

    public String getAuxiliary() {
        return Auxiliary;
    }

    public void setAuxiliary(String Auxiliary) {
        this.Auxiliary = Auxiliary;
    }

    public String getCarID() {
        return CarID;
    }

    public void setCarID(String CarID) {
        this.CarID = CarID;
    }

    public String getEngineStartStop() {
        return EngineStartStop;
    }

    public void setEngineStartStop(String EngineStartStop) {
        this.EngineStartStop = EngineStartStop;
    }

    public String getLaneDepartureWarning() {
        return LaneDepartureWarning;
    }

    public void setLaneDepartureWarning(String LaneDepartureWarning) {
        this.LaneDepartureWarning = LaneDepartureWarning;
    }

    public String getLcdScreen() {
        return LcdScreen;
    }

    public void setLcdScreen(String LcdScreen) {
        this.LcdScreen = LcdScreen;
    }

    public String getNightVisionSystem() {
        return NightVisionSystem;
    }

    public void setNightVisionSystem(String NightVisionSystem) {
        this.NightVisionSystem = NightVisionSystem;
    }

    public String getPanoramicCamera() {
        return PanoramicCamera;
    }

    public void setPanoramicCamera(String PanoramicCamera) {
        this.PanoramicCamera = PanoramicCamera;
    }
}
