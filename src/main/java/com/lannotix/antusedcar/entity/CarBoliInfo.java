/*
 * Holds one car's window, mirror, wiper and sunshade equipment entries as strings keyed by APIID
 * and CarID, with getters and setters that store and return values unchanged. No field is parsed
 * or checked, so feature entries are strings rather than booleans and each starts null until set.
 */
package com.lannotix.antusedcar.entity;

public class CarBoliInfo {
    /**
     * this. appears only in setAPIID, where the parameter shares the field name; every other
     * setter's lowercase parameter differs from its capitalized field, so plain assignment writes
     * the field.
     */
    private String APIID;
    private String AntiGtlare;
    /**
     * CarID is a String, so matching it against another car's id needs equals; == compares
     * references and can fail for equal text.
     */
    private String CarID;
    private String CeZheCurtain;
    private String CosmeticMirror;
    private String ElectricWindow;
    private String Fold;
    private String Memory;
    private String MirrorElectricAdiustment;
    private String PreventClampsHand;
    /**
     * The field is Privacyglass with a lowercase g, so its accessors are getPrivacyglass and
     * setPrivacyglass, unlike the camel case used elsewhere.
     */
    private String Privacyglass;
    private String RearWiper;
    private String RearviewMirrorHeating;
    /**
     * Being strings, these entries cannot be tested as conditions directly; a caller must compare
     * the text, which is null when the value was never set.
     */
    private String SensingWipers;
    private String UltravioletRays;
    private String YangCurtain;

    public String getAPIID() {
        return APIID;
    }

    public void setAPIID(String APIID) {
        this.APIID = APIID;
    }

    public String getAntiGtlare() {
        return AntiGtlare;
    }

    public void setAntiGtlare(String antiGtlare) {
        AntiGtlare = antiGtlare;
    }

    public String getCarID() {
        return CarID;
    }

    public void setCarID(String carID) {
        CarID = carID;
    }

    public String getCeZheCurtain() {
        return CeZheCurtain;
    }

    public void setCeZheCurtain(String ceZheCurtain) {
        CeZheCurtain = ceZheCurtain;
    }

    public String getCosmeticMirror() {
        return CosmeticMirror;
    }

    public void setCosmeticMirror(String cosmeticMirror) {
        CosmeticMirror = cosmeticMirror;
    }

    public String getElectricWindow() {
        return ElectricWindow;
    }

    public void setElectricWindow(String electricWindow) {
        ElectricWindow = electricWindow;
    }

    public String getFold() {
        return Fold;
    }

    public void setFold(String fold) {
        Fold = fold;
    }

    public String getMemory() {
        return Memory;
    }

    public void setMemory(String memory) {
        Memory = memory;
    }

    public String getMirrorElectricAdiustment() {
        return MirrorElectricAdiustment;
    }

    public void setMirrorElectricAdiustment(String mirrorElectricAdiustment) {
        MirrorElectricAdiustment = mirrorElectricAdiustment;
    }

    public String getPreventClampsHand() {
        return PreventClampsHand;
    }

    public void setPreventClampsHand(String preventClampsHand) {
        PreventClampsHand = preventClampsHand;
    }

    public String getPrivacyglass() {
        return Privacyglass;
    }

    public void setPrivacyglass(String privacyglass) {
        Privacyglass = privacyglass;
    }

    public String getRearWiper() {
        return RearWiper;
    }

    public void setRearWiper(String rearWiper) {
        RearWiper = rearWiper;
    }

    public String getRearviewMirrorHeating() {
        return RearviewMirrorHeating;
    }

    public void setRearviewMirrorHeating(String rearviewMirrorHeating) {
        RearviewMirrorHeating = rearviewMirrorHeating;
    }

    public String getSensingWipers() {
        return SensingWipers;
    }

    public void setSensingWipers(String sensingWipers) {
        SensingWipers = sensingWipers;
    }

    public String getUltravioletRays() {
        return UltravioletRays;
    }

    public void setUltravioletRays(String ultravioletRays) {
        UltravioletRays = ultravioletRays;
    }

    public String getYangCurtain() {
        return YangCurtain;
    }

    /**
     * The setter overwrites any earlier value, including with null, since none of the setters here
     * guard their input.
     */
    public void setYangCurtain(String yangCurtain) {
        YangCurtain = yangCurtain;
    }
}
