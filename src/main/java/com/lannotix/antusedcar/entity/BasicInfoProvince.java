/*
 * Holds a region's Name and RegionId. BasicInfoCity and BasicInfoCounty extend it without adding
 * members.
 */
package com.lannotix.antusedcar.entity;

/**
 * 省份 (GET_PROVINCE_LIST); the list rows show its name.
 */
public class BasicInfoProvince {

    private String Name;
    private String RegionId;

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getRegionId() {
        return RegionId;
    }

    public void setRegionId(String RegionId) {
        this.RegionId = RegionId;
    }

    @Override
    public String toString() {
        // Returns Name as is, so an unset name yields null.
        return Name;
    }
}
