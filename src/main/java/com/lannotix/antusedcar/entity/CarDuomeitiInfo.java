package com.lannotix.antusedcar.entity;

/**
 * 多媒体 (message.carDuoMeiTiInfo), filled by ParserJsonDatas.parserCarduomeitiData.
 */
public class CarDuomeitiInfo {

    private String APIID;
    private String Aux;
    private String BluetoothPhone;
    private String CarID;
    private String ConsoleScreen;
    private String ExternalSoundSource;
    private String GPS;
    private String LoundspeakersNum;
    private String MultimediaSystem;
    private String OrientationOfInteraction;
    private String PowerSupply;
    private String RearLcdScreen;
    private String SpeakerBrand;
    private String TV;

    public String getAPIID() {
        return APIID;
    }

    public void setAPIID(String APIID) {
        this.APIID = APIID;
    }

    public String getAux() {
        return Aux;
    }

    public void setAux(String Aux) {
        this.Aux = Aux;
    }

    public String getBluetoothPhone() {
        return BluetoothPhone;
    }

    public void setBluetoothPhone(String BluetoothPhone) {
        this.BluetoothPhone = BluetoothPhone;
    }

    public String getCarID() {
        return CarID;
    }

    public void setCarID(String CarID) {
        this.CarID = CarID;
    }

    public String getConsoleScreen() {
        return ConsoleScreen;
    }

    public void setConsoleScreen(String ConsoleScreen) {
        this.ConsoleScreen = ConsoleScreen;
    }

    public String getExternalSoundSource() {
        return ExternalSoundSource;
    }

    public void setExternalSoundSource(String ExternalSoundSource) {
        this.ExternalSoundSource = ExternalSoundSource;
    }

    public String getGPS() {
        return GPS;
    }

    public void setGPS(String GPS) {
        this.GPS = GPS;
    }

    public String getLoundspeakersNum() {
        return LoundspeakersNum;
    }

    public void setLoundspeakersNum(String LoundspeakersNum) {
        this.LoundspeakersNum = LoundspeakersNum;
    }

    public String getMultimediaSystem() {
        return MultimediaSystem;
    }

    public void setMultimediaSystem(String MultimediaSystem) {
        this.MultimediaSystem = MultimediaSystem;
    }

    public String getOrientationOfInteraction() {
        return OrientationOfInteraction;
    }

    public void setOrientationOfInteraction(String OrientationOfInteraction) {
        this.OrientationOfInteraction = OrientationOfInteraction;
    }

    public String getPowerSupply() {
        return PowerSupply;
    }

    public void setPowerSupply(String PowerSupply) {
        this.PowerSupply = PowerSupply;
    }

    public String getRearLcdScreen() {
        return RearLcdScreen;
    }

    public void setRearLcdScreen(String RearLcdScreen) {
        this.RearLcdScreen = RearLcdScreen;
    }

    public String getSpeakerBrand() {
        return SpeakerBrand;
    }

    public void setSpeakerBrand(String SpeakerBrand) {
        this.SpeakerBrand = SpeakerBrand;
    }

    public String getTV() {
        return TV;
    }

    public void setTV(String TV) {
        this.TV = TV;
    }
}
