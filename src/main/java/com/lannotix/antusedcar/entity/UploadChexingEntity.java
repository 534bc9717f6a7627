/*
 * Holds a car model id and name as strings with plain accessors; the id is text, not a number, and
 * both stay null until set.
 */
package com.lannotix.antusedcar.entity;

/**
 * 车型, filled by ParserJsonDatas.parserChexingData.
 */
public class UploadChexingEntity {

    private String ModelId;
    private String ModelName;

    public String getModelId() {
        return ModelId;
    }

    public void setModelId(String ModelId) {
        this.ModelId = ModelId;
    }

    public String getModelName() {
        return ModelName;
    }

    public void setModelName(String ModelName) {
        this.ModelName = ModelName;
    }
}
