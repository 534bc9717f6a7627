/*
 * Models a message-center reply: a state flag plus a list of MessageBean rows, each with an ID, a
 * number, a name, a remark and a count. getMessage hands back the stored list itself, so changes a
 * caller makes to it are seen through this object.
 */
package com.lannotix.antusedcar.entity;

import java.util.List;

public class MessageCenterEntity{

    private boolean state;
    /**
     * Stays null until setMessage is called, unlike the list wrappers in this package that start
     * with an empty ArrayList.
     */
    private List<MessageBean> message;

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public List<MessageBean> getMessage() {
        return message;
    }

    public void setMessage(List<MessageBean> message) {
        this.message = message;
    }

    /**
     * Static nested, so rows can be created without an enclosing MessageCenterEntity.
     */
    public static class MessageBean {

        private int ID;
        private int InformNum;
        private String InformName;
        private String Remark;
        /**
         * A primitive int, so a row with no count reads 0 rather than null.
         */
        private int countnum;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public int getInformNum() {
            return InformNum;
        }

        public void setInformNum(int InformNum) {
            this.InformNum = InformNum;
        }

        public String getInformName() {
            return InformName;
        }

        public void setInformName(String InformName) {
            this.InformName = InformName;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }

        public int getCountnum() {
            return countnum;
        }

        public void setCountnum(int countnum) {
            this.countnum = countnum;
        }
    }
}
