/*
 * Adds listing flags, prices and engine data to the inherited car row. The int flags default to 0,
 * the strings to null and OutputVolume to 0.0 when the parser does not set them.
 */
package com.lannotix.antusedcar.entity;

/**
 * 明星车辆 and 即售好车 of the home page (ParserJsonDatas.parserStarCarData, parserJishouCarData):
 * the car row of StarCarMoreEntity with its flags and prices.
 */
public class StarCarEntity extends StarCarMoreEntity {

    /**
     * An int, so rows can be ordered numerically. It is 0 when unset.
     */
    private int displayorder;
    /**
     * Plain text, stored unchanged.
     */
    private String EmissionStandard;
    /**
     * These three flags are ints, not booleans, so any number set is kept and an unset flag reads
     * as 0.
     */
    private int isbest;
    private int ishot;
    private int isnew;
    /**
     * Text, so price formatting from the reply is kept. Comparing prices needs parsing first.
     */
    private String NewPrice;
    /**
     * A double here, so a missing value reads as 0.0 rather than null.
     */
    private double OutputVolume;
    /**
     * An int code defaulting to 0. The class attaches no meaning to its values.
     */
    private int state;

    public int getDisplayorder() {
        return displayorder;
    }

    public void setDisplayorder(int displayorder) {
        this.displayorder = displayorder;
    }

    public String getEmissionStandard() {
        return EmissionStandard;
    }

    public void setEmissionStandard(String EmissionStandard) {
        this.EmissionStandard = EmissionStandard;
    }

    public int getIsbest() {
        return isbest;
    }

    public void setIsbest(int isbest) {
        this.isbest = isbest;
    }

    public int getIshot() {
        return ishot;
    }

    public void setIshot(int ishot) {
        this.ishot = ishot;
    }

    public int getIsnew() {
        return isnew;
    }

    public void setIsnew(int isnew) {
        this.isnew = isnew;
    }

    public String getNewPrice() {
        return NewPrice;
    }

    public void setNewPrice(String NewPrice) {
        this.NewPrice = NewPrice;
    }

    public double getOutputVolume() {
        return OutputVolume;
    }

    public void setOutputVolume(double OutputVolume) {
        this.OutputVolume = OutputVolume;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
