/*
 * Holds a response made of a boolean state and a list of MessageBean entries. Each entry has two
 * int ids, a title, two image strings, an int display order and a remark. Unlike AllAreaBean there
 * is no count field, so the number of entries is the size of message. The accessors only copy
 * values.
 */
package com.lannotix.antusedcar.bbs.javabean;

import java.util.List;

/**
 * bbs轮播图bean
 */

public class BBSBannerBean {

    /**
     * false when the key is absent.
     */
    private boolean state;

    /**
     * null when absent, so callers must check it before use.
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

    public static class MessageBean {
        private int NewID;
        private int Bid;
        private String AbbreviationTitle;
        /**
         * Two image strings are kept side by side; this class does not choose between them.
         */
        private String NewsImage;
        private String AppImage;
        /**
         * Stored as given; nothing here sorts the entries by it.
         */
        private int DisplayOrder;
        private String Remark;

        public int getNewID() {
            return NewID;
        }

        public void setNewID(int NewID) {
            this.NewID = NewID;
        }

        public int getBid() {
            return Bid;
        }

        public void setBid(int Bid) {
            this.Bid = Bid;
        }

        public String getAbbreviationTitle() {
            return AbbreviationTitle;
        }

        public void setAbbreviationTitle(String AbbreviationTitle) {
            this.AbbreviationTitle = AbbreviationTitle;
        }

        public String getNewsImage() {
            return NewsImage;
        }

        public void setNewsImage(String NewsImage) {
            this.NewsImage = NewsImage;
        }

        public String getAppImage() {
            return AppImage;
        }

        public void setAppImage(String AppImage) {
            this.AppImage = AppImage;
        }

        public int getDisplayOrder() {
            return DisplayOrder;
        }

        public void setDisplayOrder(int DisplayOrder) {
            this.DisplayOrder = DisplayOrder;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }
    }
}
