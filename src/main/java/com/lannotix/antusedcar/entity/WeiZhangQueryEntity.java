/*
 * Holds one violation record as five strings (date, area, act, fen, money). It implements
 * Serializable so that a whole record can be placed in an Intent extra and read back on the other
 * side.
 */
package com.lannotix.antusedcar.entity;

import java.io.Serializable;

/**
 * 一条违章记录, handed to WeiZhangResultActivity in the intent.
 */
public class WeiZhangQueryEntity implements Serializable {

    /**
     * Every field is a String, which is itself Serializable, so the object serializes whole. fen
     * and money stay text, so nothing in this class parses them as numbers.
     */
    private String date;
    private String area;
    private String act;
    private String fen;
    private String money;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public String getFen() {
        return fen;
    }

    public void setFen(String fen) {
        this.fen = fen;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
