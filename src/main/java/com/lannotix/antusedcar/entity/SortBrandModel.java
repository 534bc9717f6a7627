/*
 * Reuses SortBrandBean's fields under other names. setName and getName read and write brand_name,
 * and setInitial and getInitial read and write brand_letter. A list of these can therefore be
 * handled by code written for SortBrandBean.
 */
package com.lannotix.antusedcar.entity;

/**
 * A brand or company of the A-Z pickers (MakeMoneyActivity, InsuranceInquiryActivity). It is the
 * entry SortBrandBean holds, its Name and Initial kept as brand_name and brand_letter, so the
 * PinYinBrandsComparator rule sorts it too.
 */
public class SortBrandModel extends SortBrandBean {

    /**
     * A String id kept only in this subclass, not in SortBrandBean.
     */
    private String BrandId;

    public String getBrandId() {
        return BrandId;
    }

    public void setBrandId(String BrandId) {
        this.BrandId = BrandId;
    }

    /**
     * Delegates to the inherited field, so setBrand_name and setName change the same value.
     */
    public String getName() {
        return getBrand_name();
    }

    public void setName(String Name) {
        setBrand_name(Name);
    }

    public String getInitial() {
        return getBrand_letter();
    }

    /**
     * Writes brand_letter only. sortLetters is left untouched.
     */
    public void setInitial(String Initial) {
        setBrand_letter(Initial);
    }
}
