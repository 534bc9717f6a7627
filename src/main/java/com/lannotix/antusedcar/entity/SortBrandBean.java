/*
 * Holds a brand for an A-Z list. The class keeps the brand's own letter and the grouping letter in
 * two independent fields, all three as text.
 */
package com.lannotix.antusedcar.entity;

/**
 * A brand of an A-Z list: its name, its letter and the letter it is sorted under.
 */
public class SortBrandBean {

    private String brand_name;
    /**
     * Set independently of sortLetters. Changing one never updates the other.
     */
    private String brand_letter;
    /**
     * Null until set. Whatever fills it decides which section the brand falls under.
     */
    private String sortLetters;

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public String getBrand_letter() {
        return brand_letter;
    }

    public void setBrand_letter(String brand_letter) {
        this.brand_letter = brand_letter;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
