/*
 * Carries one auction's offer state as plain fields: item name, image, store id, prices, timing,
 * bid step, deposit, a count, two flags and a message, plus two lists of bid rows built from the
 * nested static classes. Each getter and setter stores and returns its value unchanged, with no
 * checks or derived values. Prices and times are kept as strings while the seconds fields are
 * doubles, so any countdown or price arithmetic has to convert first. Reference fields start null
 * and primitives start at zero or false until a setter runs.
 */
package com.lannotix.antusedcar.entity;

import java.util.List;

public class AuctionOfferBean{
    private String Aname;
    private String ShowImg;
    private int StoreId;
    private String Seckill;
    private String Onset;
    /**
     * NowPrice is a String while StepSize is an int, so combining them needs a parse first; in
     * Java "1000" + 50 gives the string "100050", not 1050.
     */
    private String NowPrice;
    private int EndStatus;
    private String StartTime;
    private String EndTime;
    private int StepSize;
    private String Pledge;
    private int count;
    /**
     * Both seconds fields are doubles that default to 0.0, so a reader cannot tell an unset value
     * from a real zero.
     */
    private double EndTimeSeconds;
    private double StartTimeSeconds;
    private boolean ispwd;
    private String OfferHallMessage;
    private boolean state;

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public String getAname() {
        return Aname;
    }

    public void setAname(String aname) {
        Aname = aname;
    }

    public String getShowImg() {
        return ShowImg;
    }

    public void setShowImg(String showImg) {
        ShowImg = showImg;
    }

    public int getStoreId() {
        return StoreId;
    }

    public void setStoreId(int storeId) {
        StoreId = storeId;
    }

    public String getSeckill() {
        return Seckill;
    }

    public void setSeckill(String seckill) {
        Seckill = seckill;
    }

    public String getOnset() {
        return Onset;
    }

    public void setOnset(String onset) {
        Onset = onset;
    }

    public String getNowPrice() {
        return NowPrice;
    }

    public void setNowPrice(String nowPrice) {
        NowPrice = nowPrice;
    }

    public int getEndStatus() {
        return EndStatus;
    }

    public void setEndStatus(int endStatus) {
        EndStatus = endStatus;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public int getStepSize() {
        return StepSize;
    }

    public void setStepSize(int stepSize) {
        StepSize = stepSize;
    }

    public String getPledge() {
        return Pledge;
    }

    public void setPledge(String pledge) {
        Pledge = pledge;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public double getEndTimeSeconds() {
        return EndTimeSeconds;
    }

    public void setEndTimeSeconds(double endTimeSeconds) {
        EndTimeSeconds = endTimeSeconds;
    }

    public double getStartTimeSeconds() {
        return StartTimeSeconds;
    }

    public void setStartTimeSeconds(double startTimeSeconds) {
        StartTimeSeconds = startTimeSeconds;
    }

    /**
     * A boolean field named ispwd gets the is-prefix accessor isIspwd; the field reads false until
     * set.
     */
    public boolean isIspwd() {
        return ispwd;
    }

    public void setIspwd(boolean ispwd) {
        this.ispwd = ispwd;
    }

    public String getOfferHallMessage() {
        return OfferHallMessage;
    }

    public void setOfferHallMessage(String offerHallMessage) {
        OfferHallMessage = offerHallMessage;
    }

    /**
     * Both lists stay null until their setters run, because neither is created up front, so
     * callers must check for null before iterating.
     */
    private List<AuctionRecordListBean> AuctionRecordList;
    private List<AuctionRecordHistoryBean> AuctionRecordHistory;

    public List<AuctionRecordListBean> getAuctionRecordList() {
        return AuctionRecordList;
    }

    /**
     * The parameter shares the field's name, so this. is required; a bare assignment would only
     * rewrite the parameter. The list reference is stored as given, so the caller's later changes
     * to that list show through.
     */
    public void setAuctionRecordList(List<AuctionRecordListBean> AuctionRecordList) {
        this.AuctionRecordList = AuctionRecordList;
    }

    public List<AuctionRecordHistoryBean> getAuctionRecordHistory() {
        return AuctionRecordHistory;
    }

    public void setAuctionRecordHistory(List<AuctionRecordHistoryBean> AuctionRecordHistory) {
        this.AuctionRecordHistory = AuctionRecordHistory;
    }

    /**
     * Static, so it can be built without an outer AuctionOfferBean. BidMoney and Bided are Strings
     * here but ints in AuctionRecordHistoryBean, so moving a row between the two list types needs
     * conversion, e.g. Integer.parseInt("500"), which throws NumberFormatException on non-numeric
     * text.
     */
    public static class AuctionRecordListBean {
        private int rowId;
        private int Uid;
        private String username;
        private String avatar;
        private String BidTime;
        private String BidMoney;
        private String Bided;

        public int getRowId() {
            return rowId;
        }

        public void setRowId(int rowId) {
            this.rowId = rowId;
        }

        public int getUid() {
            return Uid;
        }

        /**
         * this. is needed because the parameter Uid hides the field Uid; without it the field
         * would stay 0.
         */
        public void setUid(int Uid) {
            this.Uid = Uid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getBidTime() {
            return BidTime;
        }

        public void setBidTime(String BidTime) {
            this.BidTime = BidTime;
        }

        public String getBidMoney() {
            return BidMoney;
        }

        public void setBidMoney(String BidMoney) {
            this.BidMoney = BidMoney;
        }

        public String getBided() {
            return Bided;
        }

        public void setBided(String Bided) {
            this.Bided = Bided;
        }
    }

    /**
     * Has the same fields as AuctionRecordListBean except that BidMoney and Bided are ints, so
     * they read 0 rather than null when never set.
     */
    public static class AuctionRecordHistoryBean{
        private int rowId;
        private int Uid;
        private String username;
        private String avatar;
        private String BidTime;
        private int BidMoney;
        private int Bided;

        public int getRowId() {
            return rowId;
        }

        public void setRowId(int rowId) {
            this.rowId = rowId;
        }

        public int getUid() {
            return Uid;
        }

        public void setUid(int Uid) {
            this.Uid = Uid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getBidTime() {
            return BidTime;
        }

        public void setBidTime(String BidTime) {
            this.BidTime = BidTime;
        }

        public int getBidMoney() {
            return BidMoney;
        }

        public void setBidMoney(int BidMoney) {
            this.BidMoney = BidMoney;
        }

        public int getBided() {
            return Bided;
        }

        public void setBided(int Bided) {
            this.Bided = Bided;
        }
    }
}
