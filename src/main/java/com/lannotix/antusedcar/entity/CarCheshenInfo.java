/*
 * Holds one car's body data as fifteen String fields with setters and no getters, so outside code
 * cannot read the values through this class's methods. Every value, including Length, Width and
 * NumberOfSeats, is text, so nothing here checks units or ranges.
 */
package com.lannotix.antusedcar.entity;

/**
 * 车身 (message.carCheShenInfo), filled by ParserJsonDatas.parserCarcheshenData.
 */
public class CarCheshenInfo {

    /**
     * APIID and CarID are text ids kept alongside the data; every field stays null until its
     * setter runs.
     */
    private String APIID;
    /**
     * BodyStructure here is separate from the same-named fields of CarDipanInfo and
     * CarJibencanshuInfo; setting one does not set the others.
     */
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

    public void setAPIID(String APIID) {
        this.APIID = APIID;
    }

    public void setBodyStructure(String BodyStructure) {
        this.BodyStructure = BodyStructure;
    }

    public void setCarID(String CarID) {
        this.CarID = CarID;
    }

    public void setCompartmentVolume(String CompartmentVolume) {
        this.CompartmentVolume = CompartmentVolume;
    }

    public void setFrontTrack(String FrontTrack) {
        this.FrontTrack = FrontTrack;
    }

    public void setHeight(String Height) {
        this.Height = Height;
    }

    public void setKerbMass(String KerbMass) {
        this.KerbMass = KerbMass;
    }

    public void setLength(String Length) {
        this.Length = Length;
    }

    public void setMailVolume(String MailVolume) {
        this.MailVolume = MailVolume;
    }

    public void setMinnumGroundClearance(String MinnumGroundClearance) {
        this.MinnumGroundClearance = MinnumGroundClearance;
    }

    public void setNumberOfDoors(String NumberOfDoors) {
        this.NumberOfDoors = NumberOfDoors;
    }

    public void setNumberOfSeats(String NumberOfSeats) {
        this.NumberOfSeats = NumberOfSeats;
    }

    public void setRearWheel(String RearWheel) {
        this.RearWheel = RearWheel;
    }

    public void setWheelbase(String Wheelbase) {
        this.Wheelbase = Wheelbase;
    }

    public void setWidth(String Width) {
        this.Width = Width;
    }
}
