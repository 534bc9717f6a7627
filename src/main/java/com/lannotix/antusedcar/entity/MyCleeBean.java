/*
 * Holds the clue list as MessageBean rows. Each row keeps contact, car and note fields as plain
 * text exactly as the reply gives them.
 */
package com.lannotix.antusedcar.entity;

import java.util.List;

/**
 * 我的线索 (MyClue).
 */
public class MyCleeBean {

    /**
     * Null until setMessage runs. It may be empty when there are no clues.
     */
    private List<MessageBean> message;

    public List<MessageBean> getMessage() {
        return message;
    }

    public void setMessage(List<MessageBean> message) {
        this.message = message;
    }

    /**
     * One clue. All seven fields are Strings and start null.
     */
    public static class MessageBean {
        private String Name;
        /**
         * Kept as text, so leading zeros and any separators survive.
         */
        private String Mobile;
        private String CarPlateNum;
        private String CarSeriesName;
        private String Remark;
        /**
         * A String rather than an int, so type values are compared as text.
         */
        private String Type;
        /**
         * Unparsed text. Sorting by time needs parsing outside this class.
         */
        private String CreateTime;

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getMobile() {
            return Mobile;
        }

        public void setMobile(String Mobile) {
            this.Mobile = Mobile;
        }

        public String getCarPlateNum() {
            return CarPlateNum;
        }

        public void setCarPlateNum(String CarPlateNum) {
            this.CarPlateNum = CarPlateNum;
        }

        public String getCarSeriesName() {
            return CarSeriesName;
        }

        public void setCarSeriesName(String CarSeriesName) {
            this.CarSeriesName = CarSeriesName;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }

        public String getType() {
            return Type;
        }

        public void setType(String Type) {
            this.Type = Type;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }
    }
}
