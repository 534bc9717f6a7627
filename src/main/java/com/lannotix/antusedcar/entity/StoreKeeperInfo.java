/*
 * Holds one shop keeper's address, ID card number, name and store id, all as strings; each has a
 * plain getter and setter with no checking, so any of them stays null until it is set.
 */
package com.lannotix.antusedcar.entity;

/**
 * 掌柜 (storeKeeperInfo), filled by ParserJsonDatas.parserStoreKeeperData.
 */
public class StoreKeeperInfo {

    private String Address;
    private String IdCard;
    private String Name;
    private String StoreId;

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public String getIdCard() {
        return IdCard;
    }

    public void setIdCard(String IdCard) {
        this.IdCard = IdCard;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getStoreId() {
        return StoreId;
    }

    public void setStoreId(String StoreId) {
        this.StoreId = StoreId;
    }
}
