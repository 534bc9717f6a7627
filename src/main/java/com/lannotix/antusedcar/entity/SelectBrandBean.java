/*
 * Models a brand-list reply with an error code and a list of ResponseBean entries. Each entry
 * carries a brand id, an initial letter, a name, a price, a tip text, two flag-like strings, a
 * query time window and a sub-list of unknown element type. The classes only store values, and the
 * list fields stay null until their setters are called. Field names keep their underscores, and
 * the accessors copy them, as in getBrand_id and getError_code.
 */
package com.lannotix.antusedcar.entity;

import java.util.List;

public class SelectBrandBean {

    /**
     * The error code is a String, so checking it means comparing text rather than numbers.
     */
    private String error_code;
    private List<ResponseBean> response;

    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public List<ResponseBean> getResponse() {
        return response;
    }

    public void setResponse(List<ResponseBean> response) {
        this.response = response;
    }

    /**
     * Static nested, so entries can be created without an enclosing SelectBrandBean.
     */
    public static class ResponseBean {

        private int brand_id;
        private String brand_letter;
        private String brand_name;
        /**
         * A primitive int, so a missing price reads 0 and cannot be told apart from a real zero.
         */
        private int brand_price;
        private String brand_tips;
        /**
         * is_need_engine_number and is_pause are Strings rather than booleans, so callers must
         * compare the text themselves.
         */
        private String is_need_engine_number;
        private String is_pause;
        /**
         * The query window's start and end are kept as raw strings, and nothing here parses them
         * or checks that the start comes before the end.
         */
        private String query_end_time;
        private String query_start_time;
        /**
         * With the List<?> wildcard, callers can read elements only as Object and cannot add
         * anything but null.
         */
        private List<?> sub_list;

        public int getBrand_id() {
            return brand_id;
        }

        public void setBrand_id(int brand_id) {
            this.brand_id = brand_id;
        }

        public String getBrand_letter() {
            return brand_letter;
        }

        public void setBrand_letter(String brand_letter) {
            this.brand_letter = brand_letter;
        }

        public String getBrand_name() {
            return brand_name;
        }

        public void setBrand_name(String brand_name) {
            this.brand_name = brand_name;
        }

        public int getBrand_price() {
            return brand_price;
        }

        public void setBrand_price(int brand_price) {
            this.brand_price = brand_price;
        }

        public String getBrand_tips() {
            return brand_tips;
        }

        public void setBrand_tips(String brand_tips) {
            this.brand_tips = brand_tips;
        }

        public String getIs_need_engine_number() {
            return is_need_engine_number;
        }

        public void setIs_need_engine_number(String is_need_engine_number) {
            this.is_need_engine_number = is_need_engine_number;
        }

        public String getIs_pause() {
            return is_pause;
        }

        public void setIs_pause(String is_pause) {
            this.is_pause = is_pause;
        }

        public String getQuery_end_time() {
            return query_end_time;
        }

        public void setQuery_end_time(String query_end_time) {
            this.query_end_time = query_end_time;
        }

        public String getQuery_start_time() {
            return query_start_time;
        }

        public void setQuery_start_time(String query_start_time) {
            this.query_start_time = query_start_time;
        }

        public List<?> getSub_list() {
            return sub_list;
        }

        public void setSub_list(List<?> sub_list) {
            this.sub_list = sub_list;
        }
    }
}
