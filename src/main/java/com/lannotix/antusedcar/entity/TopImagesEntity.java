/*
 * Holds one banner's picture, title and link as strings, each with a plain getter and setter; the
 * underscore names carry into the accessors, as getBanner_pic and so on.
 */
package com.lannotix.antusedcar.entity;

/**
 * 首页轮播图, filled by ParserJsonDatas.parserTopImagesData.
 */
public class TopImagesEntity {

    private String banner_pic;
    private String banner_title;
    private String banner_url;

    public String getBanner_pic() {
        return banner_pic;
    }

    public void setBanner_pic(String banner_pic) {
        this.banner_pic = banner_pic;
    }

    public String getBanner_title() {
        return banner_title;
    }

    public void setBanner_title(String banner_title) {
        this.banner_title = banner_title;
    }

    public String getBanner_url() {
        return banner_url;
    }

    public void setBanner_url(String banner_url) {
        this.banner_url = banner_url;
    }
}
