/*
 * Holds one vehicle-condition row as plain fields with getters and setters. Nothing is checked or
 * derived, so any int, and any text including null, is stored exactly as given.
 */
package com.lannotix.antusedcar.entity;

/**
 * 车况 row (GetVehicleCondition_2_0, message of CarVehicleInfo): Type 0 a grade, 1 a part;
 * station marks the chosen grade.
 */
public class CarVehicleEntity {

    private int ID;
    /**
     * Per the class comment, 0 marks a grade and 1 a part. Other numbers are stored unchanged, so
     * readers must handle them.
     */
    private int Type;
    private String Title;
    private String Content;
    /**
     * Defaults to false, so a new row starts unchosen until setStation(true) is called.
     */
    private boolean station;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public boolean isStation() {
        return station;
    }

    public void setStation(boolean station) {
        this.station = station;
    }
}
