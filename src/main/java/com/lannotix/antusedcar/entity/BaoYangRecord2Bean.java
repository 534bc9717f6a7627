/*
 * Holds records in two levels: message lists year groups, and each group's MaintenanList lists the
 * records of that year. Year is text, and nothing here sorts the groups, so they keep the order in
 * which the list was filled.
 */
package com.lannotix.antusedcar.entity;

import java.util.List;

/**
 * 保养记录 (BaoYangRecord), grouped by year.
 */
public class BaoYangRecord2Bean {

    private List<MessageBean> message;

    public List<MessageBean> getMessage() {
        return message;
    }

    public void setMessage(List<MessageBean> message) {
        this.message = message;
    }

    public static class MessageBean {
        private String Year;
        private List<MaintenanListBean> MaintenanList;

        public String getYear() {
            return Year;
        }

        public void setYear(String Year) {
            this.Year = Year;
        }

        public List<MaintenanListBean> getMaintenanList() {
            return MaintenanList;
        }

        public void setMaintenanList(List<MaintenanListBean> MaintenanList) {
            this.MaintenanList = MaintenanList;
        }

        public static class MaintenanListBean {
            /**
             * order_id is an int and reads 0 until set; State is plain text.
             */
            private int order_id;
            private String State;
            /**
             * vin and brandname have getters but no setters, so only code that reaches the private
             * fields directly, such as reflection-based parsing, can fill them.
             */
            private String vin;
            private String brandname;

            public String getVin() {
                return vin;
            }

            public String getBrandname() {
                return brandname;
            }

            public int getOrder_id() {
                return order_id;
            }

            public void setOrder_id(int order_id) {
                this.order_id = order_id;
            }

            public String getState() {
                return State;
            }

            public void setState(String State) {
                this.State = State;
            }
        }
    }
}
