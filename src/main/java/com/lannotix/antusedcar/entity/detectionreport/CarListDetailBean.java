/*
 * Mirrors one car detail response. It has an int stated, a message holding the car itself, and a
 * PingGuInfo block about the appraiser. MessageBean adds nothing to StarCarDetailEntity, so all of
 * the car's fields and accessors come from that class. PingGuInfoBean is a flat set of appraiser
 * fields with getters and setters.
 */
package com.lannotix.antusedcar.entity.detectionreport;

import com.lannotix.antusedcar.entity.StarCarDetailEntity;

/**
 * 车辆详情 (PRODUCT_INFOSS): the car, its detection state and the appraiser.
 */
public class CarListDetailBean {

    /**
     * An int whose values are not interpreted in this class; it reads 0 when the response does not
     * set it.
     */
    private int stated;
    private MessageBean message;
    /**
     * Both nested beans are null until set, so a reader must check message and PingGuInfo before
     * use. The field keeps its capital P, and its accessors are getPingGuInfo and setPingGuInfo.
     */
    private PingGuInfoBean PingGuInfo;

    public int getStated() {
        return stated;
    }

    public void setStated(int stated) {
        this.stated = stated;
    }

    public MessageBean getMessage() {
        return message;
    }

    public void setMessage(MessageBean message) {
        this.message = message;
    }

    public PingGuInfoBean getPingGuInfo() {
        return PingGuInfo;
    }

    public void setPingGuInfo(PingGuInfoBean PingGuInfo) {
        this.PingGuInfo = PingGuInfo;
    }

    /**
     * The car, with the keys of StarCarDetailEntity.
     */
    public static class MessageBean extends StarCarDetailEntity {
    }

    /**
     * Appraiser details for the car. state is a boolean and AppraiserSetCarCount is the only int,
     * defaulting to 0. vcid, AppraiserAvar, AppraiserName, AppraiserLevel and PingGuRemark are
     * strings, so the level is text rather than a number.
     */
    public static class PingGuInfoBean {
        private boolean state;
        private String vcid;
        private String AppraiserAvar;
        private String AppraiserName;
        private String AppraiserLevel;
        /**
         * A count of cars; it stays 0 when unset, so 0 and absent cannot be told apart here.
         */
        private int AppraiserSetCarCount;
        private String PingGuRemark;

        public boolean isState() {
            return state;
        }

        public void setState(boolean state) {
            this.state = state;
        }

        public String getVcid() {
            return vcid;
        }

        public void setVcid(String vcid) {
            this.vcid = vcid;
        }

        public String getAppraiserAvar() {
            return AppraiserAvar;
        }

        public void setAppraiserAvar(String AppraiserAvar) {
            this.AppraiserAvar = AppraiserAvar;
        }

        public String getAppraiserName() {
            return AppraiserName;
        }

        public void setAppraiserName(String AppraiserName) {
            this.AppraiserName = AppraiserName;
        }

        public String getAppraiserLevel() {
            return AppraiserLevel;
        }

        public void setAppraiserLevel(String AppraiserLevel) {
            this.AppraiserLevel = AppraiserLevel;
        }

        public int getAppraiserSetCarCount() {
            return AppraiserSetCarCount;
        }

        public void setAppraiserSetCarCount(int AppraiserSetCarCount) {
            this.AppraiserSetCarCount = AppraiserSetCarCount;
        }

        public String getPingGuRemark() {
            return PingGuRemark;
        }

        public void setPingGuRemark(String PingGuRemark) {
            this.PingGuRemark = PingGuRemark;
        }
    }
}
