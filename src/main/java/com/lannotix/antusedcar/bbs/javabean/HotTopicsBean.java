/*
 * Holds one list of post rows under message, which stays null until set. Each row is a plain
 * holder whose getters and setters each read or write one field with no checks or conversion. The
 * subclasses add no fields, so every list built on this type carries the same row.
 */
package com.lannotix.antusedcar.bbs.javabean;

import java.util.List;

/**
 * 精华主题 (BBS_THEME). TalkNewBean, TalkHotBean and FootprintBean carry the same post rows.
 */
public class HotTopicsBean {

    private List<MessageBean> message;

    public List<MessageBean> getMessage() {
        return message;
    }

    public void setMessage(List<MessageBean> message) {
        this.message = message;
    }

    /**
     * Int fields that are never set read as 0, and string and list fields read as null, so callers
     * must allow for a missing title, avatar or images list.
     */
    public static class MessageBean {
        private int Bid;
        private String Title;
        private String avatar;
        private String nickname;
        private String forumName;
        /**
         * CreateTime is kept as the text it was given; nothing here parses or formats it.
         */
        private String CreateTime;
        private int LikeCount;
        /**
         * LikeCount and RepleyCount are stored as given, with no range check.
         */
        private int RepleyCount;
        /**
         * IsEssence, IsHot, IsRecommend and IsStick are plain ints, and this class gives no
         * meaning to their values.
         */
        private int IsEssence;
        private int IsHot;
        private int IsRecommend;
        private int IsStick;
        /**
         * setImages stores the given list itself, so later changes to that list show through
         * getImages.
         */
        private List<String> images;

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

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getForumName() {
            return forumName;
        }

        public void setForumName(String forumName) {
            this.forumName = forumName;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public int getLikeCount() {
            return LikeCount;
        }

        public void setLikeCount(int LikeCount) {
            this.LikeCount = LikeCount;
        }

        public int getRepleyCount() {
            return RepleyCount;
        }

        public void setRepleyCount(int RepleyCount) {
            this.RepleyCount = RepleyCount;
        }

        public int getIsEssence() {
            return IsEssence;
        }

        public void setIsEssence(int IsEssence) {
            this.IsEssence = IsEssence;
        }

        public int getIsHot() {
            return IsHot;
        }

        public void setIsHot(int IsHot) {
            this.IsHot = IsHot;
        }

        public int getIsRecommend() {
            return IsRecommend;
        }

        public void setIsRecommend(int IsRecommend) {
            this.IsRecommend = IsRecommend;
        }

        public int getIsStick() {
            return IsStick;
        }

        public void setIsStick(int IsStick) {
            this.IsStick = IsStick;
        }

        public List<String> getImages() {
            return images;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }
    }
}
