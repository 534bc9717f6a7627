/*
 * Holds one province with its name, code and list of JuheCity rows. toString returns the province
 * name, so an adapter that shows items through toString lists provinces by name.
 */
package com.lannotix.antusedcar.entity;

import java.util.List;

/**
 * 违章查询的省份 with its cities; the spinner shows its name.
 */
public class JuheProvince {

    private String province;
    private String province_code;
    /**
     * The same List instance that was passed in is kept. It is null until set.
     */
    private List<JuheCity> citys;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvince_code() {
        return province_code;
    }

    public void setProvince_code(String province_code) {
        this.province_code = province_code;
    }

    public List<JuheCity> getCitys() {
        return citys;
    }

    public void setCitys(List<JuheCity> citys) {
        this.citys = citys;
    }

    @Override
    public String toString() {
        // Returns province as it is, so null when unset.
        return province;
    }
}
