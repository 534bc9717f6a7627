/*
 * Holds a list of activity rows under message, null until set. Each row has three int ids (Bid,
 * ActivityID, ParentID), a title, an image string, start and end times as text, and reply and join
 * counts, all read and written through plain getters and setters.
 */
package com.lannotix.antusedcar.bbs.javabean;

import java.util.List;

/**
 * 精彩活动 (WonderfulActivities).
 */
public class WonderfulActivitiesBean {

    private List<MessageBean> message;

    public List<MessageBean> getMessage() {
        return message;
    }

    public void setMessage(List<MessageBean> message) {
        this.message = message;
    }

    public static class MessageBean {
        private int Bid;
        private int ActivityID;
        /**
         * The three ids are stored separately, and nothing here checks or links ParentID against
         * the other two.
         */
        private int ParentID;
        private String Title;
        private int RepleyCount;
        private String ShowImage;
        /**
         * StartTime and EndTime are strings; nothing here parses or compares them.
         */
        private String StartTime;
        private String EndTime;
        /**
         * JoinCount and RepleyCount are ints that read 0 when never set.
         */
        private int JoinCount;

        public int getBid() {
            return Bid;
        }

        public void setBid(int Bid) {
            this.Bid = Bid;
        }

        public int getActivityID() {
            return ActivityID;
        }

        public void setActivityID(int ActivityID) {
            this.ActivityID = ActivityID;
        }

        public int getParentID() {
            return ParentID;
        }

        public void setParentID(int ParentID) {
            this.ParentID = ParentID;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public int getRepleyCount() {
            return RepleyCount;
        }

        public void setRepleyCount(int RepleyCount) {
            this.RepleyCount = RepleyCount;
        }

        public String getShowImage() {
            return ShowImage;
        }

        public void setShowImage(String ShowImage) {
            this.ShowImage = ShowImage;
        }

        public String getStartTime() {
            return StartTime;
        }

        public void setStartTime(String StartTime) {
            this.StartTime = StartTime;
        }

        public String getEndTime() {
            return EndTime;
        }

        public void setEndTime(String EndTime) {
            this.EndTime = EndTime;
        }

        public int getJoinCount() {
            return JoinCount;
        }

        public void setJoinCount(int JoinCount) {
            this.JoinCount = JoinCount;
        }
    }
}
