/*
 * Holds one car's air-conditioning data as eight String fields, each with a plain getter and
 * setter and no other logic. A getter returns what its setter last stored, or null if that setter
 * never ran.
 */
package com.lannotix.antusedcar.entity;

/**
 * 空调 (message.carKongTiaoInfo), filled by ParserJsonDatas.parserCarkongtiaoData.
 */
public class CarKongtiaoInfo {

    /**
     * APIID and CarID are text and stay null until set.
     */
    private String APIID;
    /**
     * AirConditioning and RearAirConditioning are separate; setting one leaves the other
     * unchanged.
     */
    private String AirConditioning;
    private String CarID;
    /**
     * ControlMethod and RearSeatVents are free text; no list of allowed values is enforced.
     */
    private String ControlMethod;
    private String RearAirConditioning;
    private String RearSeatVents;
    private String Regrigerator;
    /**
     * Accessor names repeat field names exactly, so renaming TemperatureCXontrol means renaming
     * its getter and setter too.
     */
    private String TemperatureCXontrol;

    public String getAPIID() {
        return APIID;
    }

    public void setAPIID(String APIID) {
        this.APIID = APIID;
    }

    public String getAirConditioning() {
        return AirConditioning;
    }

    public void setAirConditioning(String AirConditioning) {
        this.AirConditioning = AirConditioning;
    }

    public String getCarID() {
        return CarID;
    }

    public void setCarID(String CarID) {
        this.CarID = CarID;
    }

    public String getControlMethod() {
        return ControlMethod;
    }

    public void setControlMethod(String ControlMethod) {
        this.ControlMethod = ControlMethod;
    }

    public String getRearAirConditioning() {
        return RearAirConditioning;
    }

    public void setRearAirConditioning(String RearAirConditioning) {
        this.RearAirConditioning = RearAirConditioning;
    }

    public String getRearSeatVents() {
        return RearSeatVents;
    }

    public void setRearSeatVents(String RearSeatVents) {
        this.RearSeatVents = RearSeatVents;
    }

    public String getRegrigerator() {
        return Regrigerator;
    }

    public void setRegrigerator(String Regrigerator) {
        this.Regrigerator = Regrigerator;
    }

    public String getTemperatureCXontrol() {
        return TemperatureCXontrol;
    }

    public void setTemperatureCXontrol(String TemperatureCXontrol) {
        this.TemperatureCXontrol = TemperatureCXontrol;
    }
}
