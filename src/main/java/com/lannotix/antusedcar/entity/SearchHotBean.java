/*
 * Holds the hot search words as a plain list of strings. It is null until setMessage is called.
 */
package com.lannotix.antusedcar.entity;

import java.util.List;

/**
 * 热门搜索词 (SERACH_HOT_BRAND).
 */
public class SearchHotBean {

    private List<String> message;

    public List<String> getMessage() {
        return message;
    }

    public void setMessage(List<String> message) {
        this.message = message;
    }
}
