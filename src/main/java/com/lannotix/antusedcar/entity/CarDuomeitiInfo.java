/*
 * Holds one car's multimedia data as fourteen String fields with setters only, so code outside the
 * class has no method to read them back. Each setter stores its argument as given, null included.
 */
package com.lannotix.antusedcar.entity;

/**
 * 多媒体 (message.carDuoMeiTiInfo), filled by ParserJsonDatas.parserCarduomeitiData.
 */
public class CarDuomeitiInfo {

    /**
     * APIID and CarID stay null until set; no field is related to another.
     */
    private String APIID;
    private String Aux;
    private String BluetoothPhone;
    private String CarID;
    private String ConsoleScreen;
    private String ExternalSoundSource;
    /**
     * GPS and TV are plain text fields like the rest; their setters, setGPS and setTV, keep the
     * upper-case names.
     */
    private String GPS;
    /**
     * LoundspeakersNum is text, not a number, so any count must be parsed before arithmetic.
     */
    private String LoundspeakersNum;
    private String MultimediaSystem;
    private String OrientationOfInteraction;
    private String PowerSupply;
    private String RearLcdScreen;
    private String SpeakerBrand;
    private String TV;

    public void setAPIID(String APIID) {
        this.APIID = APIID;
    }

    public void setAux(String Aux) {
        this.Aux = Aux;
    }

    public void setBluetoothPhone(String BluetoothPhone) {
        this.BluetoothPhone = BluetoothPhone;
    }

    public void setCarID(String CarID) {
        this.CarID = CarID;
    }

    public void setConsoleScreen(String ConsoleScreen) {
        this.ConsoleScreen = ConsoleScreen;
    }

    public void setExternalSoundSource(String ExternalSoundSource) {
        this.ExternalSoundSource = ExternalSoundSource;
    }

    public void setGPS(String GPS) {
        this.GPS = GPS;
    }

    public void setLoundspeakersNum(String LoundspeakersNum) {
        this.LoundspeakersNum = LoundspeakersNum;
    }

    public void setMultimediaSystem(String MultimediaSystem) {
        this.MultimediaSystem = MultimediaSystem;
    }

    public void setOrientationOfInteraction(String OrientationOfInteraction) {
        this.OrientationOfInteraction = OrientationOfInteraction;
    }

    public void setPowerSupply(String PowerSupply) {
        this.PowerSupply = PowerSupply;
    }

    public void setRearLcdScreen(String RearLcdScreen) {
        this.RearLcdScreen = RearLcdScreen;
    }

    public void setSpeakerBrand(String SpeakerBrand) {
        this.SpeakerBrand = SpeakerBrand;
    }

    public void setTV(String TV) {
        this.TV = TV;
    }
}
