/*
 * Holds a list of reply rows under message, null until set. Each row pairs a post (Bid, Title,
 * forumName) with reply details: Content, ReplyCount, ReplyTime, and the replying user's image and
 * name. Each field is read and written by one getter and setter with no checks.
 */
package com.lannotix.antusedcar.bbs.javabean;

import java.util.List;

/**
 * 我的回复 (MyReply).
 */
public class MyReplyBean {

    private List<MessageBean> message;

    public List<MessageBean> getMessage() {
        return message;
    }

    public void setMessage(List<MessageBean> message) {
        this.message = message;
    }

    public static class MessageBean {
        private int Bid;
        private String Title;
        private String Content;
        private String forumName;
        /**
         * ReplyCount reads 0 when never set, and that looks the same as a real count of 0.
         */
        private int ReplyCount;
        /**
         * ReplyTime, like the other strings, is kept as the text it was given and may be null.
         */
        private String ReplyTime;
        /**
         * userImage is only a string; nothing here loads or checks it.
         */
        private String userImage;
        private String username;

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

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public String getForumName() {
            return forumName;
        }

        public void setForumName(String forumName) {
            this.forumName = forumName;
        }

        public int getReplyCount() {
            return ReplyCount;
        }

        public void setReplyCount(int ReplyCount) {
            this.ReplyCount = ReplyCount;
        }

        public String getReplyTime() {
            return ReplyTime;
        }

        public void setReplyTime(String ReplyTime) {
            this.ReplyTime = ReplyTime;
        }

        public String getUserImage() {
            return userImage;
        }

        public void setUserImage(String userImage) {
            this.userImage = userImage;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
