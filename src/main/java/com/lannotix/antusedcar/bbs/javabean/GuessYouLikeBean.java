/*
 * Holds one response with a state flag and a list of MessageBean entries, each a record with int
 * ids (rowId, pid, Aid, storeid) and text fields such as vin, showimg, OnTime, DrivingMileage,
 * NewPrice, shopprice and CityName. All accessors pass values straight through with no parsing or
 * checks, and lists are kept by reference.
 */
package com.lannotix.antusedcar.bbs.javabean;

import java.util.List;

/**
 * 猜你喜欢
 */

public class GuessYouLikeBean {

    /**
     * False until set; it is independent of whether message is null, empty or filled.
     */
    private boolean state;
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

    public static class MessageBean {

        /**
         * Int ids read 0 when never set, which cannot be told apart from an explicit 0.
         */
        private int rowId;
        private int pid;
        /**
         * BidNb is a String, unlike the int ids around it, so leading zeros or letters survive
         * unchanged.
         */
        private String BidNb;
        private String vin;
        private int Aid;
        private int storeid;
        private String showimg;
        private String Aname;
        private String name;
        /**
         * Kept as text with no date parsing.
         */
        private String OnTime;
        /**
         * Mileage and both prices are Strings, so no numeric range or unit is enforced; arithmetic
         * needs a parse first, and comparing them as text puts "100" before "99".
         */
        private String DrivingMileage;
        private String NewPrice;
        private String shopprice;
        private String EmissionStandard;
        private String CityName;

        public int getRowId() {
            return rowId;
        }

        public void setRowId(int rowId) {
            this.rowId = rowId;
        }

        public String getCityName() {
            return CityName;
        }

        public void setCityName(String CityName) {
            this.CityName = CityName;
        }

        public String getEmissionStandard() {
            return EmissionStandard;
        }

        public void setEmissionStandard(String EmissionStandard) {
            this.EmissionStandard = EmissionStandard;
        }

        public int getPid() {
            return pid;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public String getBidNb() {
            return BidNb;
        }

        public void setBidNb(String BidNb) {
            this.BidNb = BidNb;
        }

        public String getVin() {
            return vin;
        }

        public void setVin(String vin) {
            this.vin = vin;
        }

        public int getAid() {
            return Aid;
        }

        public void setAid(int Aid) {
            this.Aid = Aid;
        }

        public int getStoreid() {
            return storeid;
        }

        public void setStoreid(int storeid) {
            this.storeid = storeid;
        }

        public String getShowimg() {
            return showimg;
        }

        public void setShowimg(String showimg) {
            this.showimg = showimg;
        }

        public String getAname() {
            return Aname;
        }

        public void setAname(String Aname) {
            this.Aname = Aname;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOnTime() {
            return OnTime;
        }

        public void setOnTime(String OnTime) {
            this.OnTime = OnTime;
        }

        public String getDrivingMileage() {
            return DrivingMileage;
        }

        public void setDrivingMileage(String DrivingMileage) {
            this.DrivingMileage = DrivingMileage;
        }

        public String getNewPrice() {
            return NewPrice;
        }

        public void setNewPrice(String NewPrice) {
            this.NewPrice = NewPrice;
        }

        public String getShopprice() {
            return shopprice;
        }

        public void setShopprice(String shopprice) {
            this.shopprice = shopprice;
        }
    }
}
