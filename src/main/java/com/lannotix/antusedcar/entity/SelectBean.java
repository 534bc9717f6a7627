/*
 * Holds one filter choice. Its chosen flag starts false and changes only through setState.
 */
package com.lannotix.antusedcar.entity;

/**
 * A choice of the auction filter: its text, the value sent and whether it is chosen.
 */
public class SelectBean {

    private String text;
    /**
     * Kept separate from text, so the shown label and the sent value may differ.
     */
    private String value;
    /**
     * Nothing in the class keeps only one choice true at a time.
     */
    private boolean state;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }
}
