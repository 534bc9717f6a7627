/*
 * Holds one response with a state flag and two independent lists: TopSectionDisplayBean entries
 * with a forum's name, id, logo and three counters, and TopPlateBean entries with a post's forum
 * id, Bid, title and reply count. Both lists are stored and returned by reference with no checks,
 * and each starts null.
 */
package com.lannotix.antusedcar.bbs.javabean;

import java.util.List;

/**
 * 车圈
 */

public class CheQuanBean {

    /**
     * Defaults to false; setting it does not touch either list.
     */
    private boolean state;
    private List<TopSectionDisplayBean> TopSectionDisplay;
    private List<TopPlateBean> TopPlate;

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public List<TopSectionDisplayBean> getTopSectionDisplay() {
        return TopSectionDisplay;
    }

    public void setTopSectionDisplay(List<TopSectionDisplayBean> TopSectionDisplay) {
        this.TopSectionDisplay = TopSectionDisplay;
    }

    public List<TopPlateBean> getTopPlate() {
        return TopPlate;
    }

    public void setTopPlate(List<TopPlateBean> TopPlate) {
        this.TopPlate = TopPlate;
    }

    /**
     * ForumID appears in both nested classes, but nothing in this file links a TopPlateBean to a
     * TopSectionDisplayBean; any matching by ForumID has to be done by the caller.
     */
    public static class TopSectionDisplayBean {

        private String ForumName;
        private int ForumID;
        private String logo;
        /**
         * Counters are plain ints with no lower bound, so negative values pass through unchanged;
         * an unset counter reads 0, which cannot be told apart from a real zero.
         */
        private int BbsCount;
        private int BoutiqueCount;
        private int ReplyCount;

        public String getForumName() {
            return ForumName;
        }

        public void setForumName(String ForumName) {
            this.ForumName = ForumName;
        }

        public int getForumID() {
            return ForumID;
        }

        public void setForumID(int ForumID) {
            this.ForumID = ForumID;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public int getBbsCount() {
            return BbsCount;
        }

        public void setBbsCount(int BbsCount) {
            this.BbsCount = BbsCount;
        }

        public int getBoutiqueCount() {
            return BoutiqueCount;
        }

        public void setBoutiqueCount(int BoutiqueCount) {
            this.BoutiqueCount = BoutiqueCount;
        }

        public int getReplyCount() {
            return ReplyCount;
        }

        public void setReplyCount(int ReplyCount) {
            this.ReplyCount = ReplyCount;
        }
    }

    public static class TopPlateBean {

        private int ForumID;
        private int Bid;
        private String Title;
        private int ReplyCount;

        public int getForumID() {
            return ForumID;
        }

        public void setForumID(int ForumID) {
            this.ForumID = ForumID;
        }

        public int getBid() {
            return Bid;
        }

        public void setBid(int Bid) {
            this.Bid = Bid;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public int getReplyCount() {
            return ReplyCount;
        }

        public void setReplyCount(int ReplyCount) {
            this.ReplyCount = ReplyCount;
        }
    }
}
