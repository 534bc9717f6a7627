/*
 * Pairs a picture address with its text. Both start null and are kept exactly as set.
 */
package com.lannotix.antusedcar.entity;

/**
 * 首页轮播图的一张.
 */
public class CycleImageEntity {

    private String url;
    private String content;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
