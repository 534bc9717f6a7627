/*
 * Nests the record's timeline types: an outer class with no fields, a MessageBean that only
 * encloses ResultContentBean, and ResultContentBean holding one timeline entry. All five entry
 * fields are text and are stored as set.
 */
package com.lannotix.antusedcar.entity;

/**
 * 保养记录详情 (GetMaintenanceRecordDetail): the time line of a record.
 */
public class MaintenanceRecordDetailBean {

    public static class MessageBean {
        /**
         * One timeline entry. Every field is a String, so date and mileage arrive unparsed.
         */
        public static class ResultContentBean {
            private String date;
            /**
             * Text, so units or separators stay as the reply sends them. Any arithmetic needs
             * parsing first.
             */
            private String kilometers;
            private String type;
            private String content;
            /**
             * Text, not a flag. Any status word passes through unchanged.
             */
            private String status;

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public String getKilometers() {
                return kilometers;
            }

            public void setKilometers(String kilometers) {
                this.kilometers = kilometers;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }
    }
}
