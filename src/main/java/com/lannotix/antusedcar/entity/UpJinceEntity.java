/*
 * Turns one detection item into JSON object text by overriding toString, reading every value
 * through the getters inherited from DetectionDetailJsonResultEntity.
 */
package com.lannotix.antusedcar.entity;

import org.json.JSONObject;

/**
 * One answered item of a detection report. The report screens send a list of them as jsonResult,
 * so toString gives the item as a JSON object, as ParserJsonDatas.parserDetectionJsonResultData
 * reads it back; imglist holds the photo names joined by "," inside quotes, as the photo screens
 * join them, and goes out as an array.
 */
public class UpJinceEntity extends DetectionDetailJsonResultEntity {

    @Override
    public String toString() {
        // Every field but imglist goes through JSONObject.quote, which escapes and wraps it.
        // imglist is placed raw between [" and "], so a value a.jpg","b.jpg becomes the array
        // ["a.jpg","b.jpg"].
        return "{\"typeid\":" + JSONObject.quote(getTypeid())
                + ",\"number\":" + JSONObject.quote(getNumber())
                + ",\"name\":" + JSONObject.quote(getName())
                + ",\"propertyno\":" + JSONObject.quote(getPropertyno())
                + ",\"propertytext\":" + JSONObject.quote(getPropertytext())
                + ",\"ispicture\":" + JSONObject.quote(getIspicture())
                + ",\"imglist\":[\"" + getImglist() + "\"]}";
    }
}
