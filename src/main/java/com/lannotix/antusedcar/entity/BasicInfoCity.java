package com.lannotix.antusedcar.entity;

/**
 * 城市 (GET_CITY_LIST): a region like BasicInfoProvince.
 */
public class BasicInfoCity extends BasicInfoProvince {
}
