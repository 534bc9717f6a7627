/*
 * Holds a car series id and name as strings with plain accessors; the id is text, not a number,
 * and both stay null until set.
 */
package com.lannotix.antusedcar.entity;

/**
 * 车系, filled by ParserJsonDatas.parserChexiData.
 */
public class UploadChexiEntity {

    private String SeriesId;
    private String SeriesName;

    public String getSeriesId() {
        return SeriesId;
    }

    public void setSeriesId(String SeriesId) {
        this.SeriesId = SeriesId;
    }

    public String getSeriesName() {
        return SeriesName;
    }

    public void setSeriesName(String SeriesName) {
        this.SeriesName = SeriesName;
    }
}
