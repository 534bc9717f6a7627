/*
 * Wraps a single name string, which is null until setSeriesName is called.
 */
package com.lannotix.antusedcar.entity;

/**
 * 车系名称, filled by ParserJsonDatas.parserChexiNameData.
 */
public class GetSeriesName {

    private String seriesName;

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }
}
