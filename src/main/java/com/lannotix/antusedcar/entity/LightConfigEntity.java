/*
 * Holds one highlight item: a number for its icon, its text and a chosen flag that starts false.
 */
package com.lannotix.antusedcar.entity;

/**
 * 亮点配置: its icon, name and whether it is chosen.
 */
public class LightConfigEntity {

    /**
     * An int despite its name, so it holds a number, not an address text.
     */
    private int imageurl;
    private String text;
    /**
     * Defaults to false. Toggling it is left to the caller.
     */
    private boolean state;

    public int getImageurl() {
        return imageurl;
    }

    public void setImageurl(int imageurl) {
        this.imageurl = imageurl;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }
}
