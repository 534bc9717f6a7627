/*
 * Holds the list of past policy queries. Each MessageBean row keeps an id, a company name, bbxr, a
 * state and a creation time, all as the reply gives them.
 */
package com.lannotix.antusedcar.entity;

import java.util.List;

/**
 * 保单查询记录 (GetInsuranceList).
 */
public class InsuranceRecordBean {

    /**
     * Null until set, and empty when there are no records.
     */
    private List<MessageBean> message;

    public List<MessageBean> getMessage() {
        return message;
    }

    public void setMessage(List<MessageBean> message) {
        this.message = message;
    }

    public static class MessageBean {
        private int id;
        private String insuranceCompany;
        /**
         * Plain text, stored and returned unchanged.
         */
        private String bbxr;
        /**
         * Kept as text, not a number or enum, so any value the reply sends passes through.
         */
        private String state;
        /**
         * A string, so comparing two rows by time needs parsing outside this class.
         */
        private String createTime;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getInsuranceCompany() {
            return insuranceCompany;
        }

        public void setInsuranceCompany(String insuranceCompany) {
            this.insuranceCompany = insuranceCompany;
        }

        public String getBbxr() {
            return bbxr;
        }

        public void setBbxr(String bbxr) {
            this.bbxr = bbxr;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
