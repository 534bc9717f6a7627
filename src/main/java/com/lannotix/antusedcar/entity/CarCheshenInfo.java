package com.lannotix.antusedcar.entity;

/**
 * 车身 (message.carCheShenInfo), filled by ParserJsonDatas.parserCarcheshenData.
 */
public class CarCheshenInfo {

    private String APIID;
    private String BodyStructure;
    private String CarID;
    private String CompartmentVolume;
    private String FrontTrack;
    private String Height;
    private String KerbMass;
    private String Length;
    private String MailVolume;
    private String MinnumGroundClearance;
    private String NumberOfDoors;
    private String NumberOfSeats;
    private String RearWheel;
    private String Wheelbase;
    private String Width;

    public String getAPIID() {
        return APIID;
    }

    public void setAPIID(String APIID) {
        this.APIID = APIID;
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

    public String getCompartmentVolume() {
        return CompartmentVolume;
    }

    public void setCompartmentVolume(String CompartmentVolume) {
        this.CompartmentVolume = CompartmentVolume;
    }

    public String getFrontTrack() {
        return FrontTrack;
    }

    public void setFrontTrack(String FrontTrack) {
        this.FrontTrack = FrontTrack;
    }

    public String getHeight() {
        return Height;
    }

    public void setHeight(String Height) {
        this.Height = Height;
    }

    public String getKerbMass() {
        return KerbMass;
    }

    public void setKerbMass(String KerbMass) {
        this.KerbMass = KerbMass;
    }

    public String getLength() {
        return Length;
    }

    public void setLength(String Length) {
        this.Length = Length;
    }

    public String getMailVolume() {
        return MailVolume;
    }

    public void setMailVolume(String MailVolume) {
        this.MailVolume = MailVolume;
    }

    public String getMinnumGroundClearance() {
        return MinnumGroundClearance;
    }

    public void setMinnumGroundClearance(String MinnumGroundClearance) {
        this.MinnumGroundClearance = MinnumGroundClearance;
    }

    public String getNumberOfDoors() {
        return NumberOfDoors;
    }

    public void setNumberOfDoors(String NumberOfDoors) {
        this.NumberOfDoors = NumberOfDoors;
    }

    public String getNumberOfSeats() {
        return NumberOfSeats;
    }

    public void setNumberOfSeats(String NumberOfSeats) {
        this.NumberOfSeats = NumberOfSeats;
    }

    public String getRearWheel() {
        return RearWheel;
    }

    public void setRearWheel(String RearWheel) {
        this.RearWheel = RearWheel;
    }

    public String getWheelbase() {
        return Wheelbase;
    }

    public void setWheelbase(String Wheelbase) {
        this.Wheelbase = Wheelbase;
    }

    public String getWidth() {
        return Width;
    }

    public void setWidth(String Width) {
        this.Width = Width;
    }
}
