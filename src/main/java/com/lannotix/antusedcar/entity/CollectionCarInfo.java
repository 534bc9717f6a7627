/*
 * Extends the inherited car row with two text fields. Both start null and change only through
 * their setters.
 */
package com.lannotix.antusedcar.entity;

/**
 * 收藏的车 (Get_Collection, message of CollectionCarInfoEntity): a car row as CarPFInfo has it, with
 * when it was collected and its picture.
 */
public class CollectionCarInfo extends CarPFInfo {

    /**
     * Stored as text, not parsed as a date, so ordering or formatting it is left to the reader.
     */
    private String addtime;
    private String showing;

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getShowing() {
        return showing;
    }

    public void setShowing(String showing) {
        this.showing = showing;
    }
}
