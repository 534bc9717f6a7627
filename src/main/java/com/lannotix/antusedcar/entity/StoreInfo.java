/*
 * Holds one store's details as seven text fields. Each starts null and is set only through its
 * setter.
 */
package com.lannotix.antusedcar.entity;

/**
 * 门店 (storeInfo), filled by ParserJsonDatas.parserStoreData.
 */
public class StoreInfo {

    /**
     * Kept as one string, not split into parts.
     */
    private String Address;
    /**
     * Text, not a date type, so it is compared as text unless parsed.
     */
    private String CreateTime;
    /**
     * Kept as text, so leading zeros and separators survive.
     */
    private String Mobile;
    private String Name;
    /**
     * Unparsed text, like CreateTime.
     */
    private String StateEndTime;
    /**
     * Stored independently of StoreIid. Setting one never changes the other.
     */
    private String StoreId;
    /**
     * Has its own setter and getter, separate from StoreId.
     */
    private String StoreIid;

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getStateEndTime() {
        return StateEndTime;
    }

    public void setStateEndTime(String StateEndTime) {
        this.StateEndTime = StateEndTime;
    }

    public String getStoreId() {
        return StoreId;
    }

    public void setStoreId(String StoreId) {
        this.StoreId = StoreId;
    }

    public String getStoreIid() {
        return StoreIid;
    }

    public void setStoreIid(String StoreIid) {
        this.StoreIid = StoreIid;
    }
}
