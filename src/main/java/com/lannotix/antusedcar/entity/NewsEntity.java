/*
 * Holds one news item as plain fields. The ints default to 0 and the strings to null when a field
 * is missing from the reply.
 */
package com.lannotix.antusedcar.entity;

/**
 * 新闻, filled by ParserJsonDatas.parserNewsData and by Gson through NewsEntityEntity.
 */
public class NewsEntity {

    /**
     * Text, not parsed as a date.
     */
    private String addtime;
    private String author;
    /**
     * An int, so a missing id reads as 0 rather than null.
     */
    private int newsid;
    /**
     * Defaults to 0 like newsid when absent.
     */
    private int newstypeid;
    private String origin;
    private String shortdesc;
    private String title;
    /**
     * Kept as given. The class does not check that it is a well-formed address.
     */
    private String url;
    /**
     * Kept as a separate field from url, so the list picture and the article address can differ.
     */
    private String titleimg;

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public int getNewsid() {
        return newsid;
    }

    public void setNewsid(int newsid) {
        this.newsid = newsid;
    }

    public int getNewstypeid() {
        return newstypeid;
    }

    public void setNewstypeid(int newstypeid) {
        this.newstypeid = newstypeid;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getShortdesc() {
        return shortdesc;
    }

    public void setShortdesc(String shortdesc) {
        this.shortdesc = shortdesc;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitleimg() {
        return titleimg;
    }

    public void setTitleimg(String titleimg) {
        this.titleimg = titleimg;
    }
}
