/*
 * Holds one city's name and code. toString returns the name, so an adapter that shows items
 * through toString lists cities by name.
 */
package com.lannotix.antusedcar.entity;

/**
 * 违章查询的城市; the spinner shows its name.
 */
public class JuheCity {

    private String city_name;
    private String city_code;

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getCity_code() {
        return city_code;
    }

    public void setCity_code(String city_code) {
        this.city_code = city_code;
    }

    @Override
    public String toString() {
        // Returns city_name as it is, so a city whose name was never set yields null here.
        return city_name;
    }
}
