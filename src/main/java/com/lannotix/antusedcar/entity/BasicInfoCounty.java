package com.lannotix.antusedcar.entity;

/**
 * 区县 (GET_COUNTY_LIST): a region like BasicInfoProvince.
 */
public class BasicInfoCounty extends BasicInfoProvince {
}
