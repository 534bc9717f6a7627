/*
 * Holds one query result as a single MessageBean. That object keeps two separate lists:
 * InsuranceBean rows for policy entries and ClaimBean rows for claim entries. Each row carries a
 * title, a content text and a boolean that starts false and changes only through its setter.
 */
package com.lannotix.antusedcar.entity;

import java.util.List;

/**
 * 保单查询结果 (InsuranceInquiry, GetInsuranceDetail): 保单信息 and 理赔信息.
 */
public class InsuranceInquiryBean {

    /**
     * A single object, not a list, unlike the list-shaped beans nearby. It is null until set.
     */
    private MessageBean message;

    public MessageBean getMessage() {
        return message;
    }

    public void setMessage(MessageBean message) {
        this.message = message;
    }

    public static class MessageBean {
        /**
         * Either list may be null or empty on its own. The two lists are not tied to each other in
         * length or order.
         */
        private List<InsuranceBean> insurance;
        private List<ClaimBean> claim;

        public List<InsuranceBean> getInsurance() {
            return insurance;
        }

        public void setInsurance(List<InsuranceBean> insurance) {
            this.insurance = insurance;
        }

        public List<ClaimBean> getClaim() {
            return claim;
        }

        public void setClaim(List<ClaimBean> claim) {
            this.claim = claim;
        }

        public static class InsuranceBean {
            private String title;
            private String content;
            /**
             * Defaults to false, so every policy row starts with open unset until setOpen(true) is
             * called.
             */
            private boolean open;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public boolean isOpen() {
                return open;
            }

            public void setOpen(boolean open) {
                this.open = open;
            }
        }

        /**
         * Has the same title and content shape as InsuranceBean, but its flag is a separate field
         * with its own name.
         */
        public static class ClaimBean {
            private String title;
            private String content;
            /**
             * Defaults to false and is independent of InsuranceBean.open. Setting one never
             * touches the other.
             */
            private boolean colsed;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public boolean isColsed() {
                return colsed;
            }

            public void setColsed(boolean colsed) {
                this.colsed = colsed;
            }
        }
    }
}
