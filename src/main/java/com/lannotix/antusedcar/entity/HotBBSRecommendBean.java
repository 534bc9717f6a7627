/*
 * Holds the recommended-post list as MessageBean rows. The outer object only carries the list, and
 * each row keeps one post's fields as the reply gives them. Nothing is checked, so the list is
 * null until set and may be empty.
 */
package com.lannotix.antusedcar.entity;

import java.util.List;

/**
 * 首页推荐帖子 (HotBBSRecommend).
 */
public class HotBBSRecommendBean {

    /**
     * Null until setMessage runs, so callers must check it before iterating.
     */
    private List<MessageBean> message;

    public List<MessageBean> getMessage() {
        return message;
    }

    public void setMessage(List<MessageBean> message) {
        this.message = message;
    }

    /**
     * One post. The ints default to 0 and the strings to null when the reply leaves a field out.
     */
    public static class MessageBean {
        private int Bid;
        private String Title;
        private String forumName;
        private String CreateTime;
        /**
         * A plain count. The class never adjusts it, so it shows whatever number was set.
         */
        private int RepleyCount;
        /**
         * An int rather than a boolean, so any number the reply sends is kept, not only 0 or 1.
         */
        private int IsEssence;
        private int IsHot;
        /**
         * A single string, not a list. Splitting it into several pictures, if needed, is up to the
         * reader.
         */
        private String images;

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

        public String getImages() {
            return images;
        }

        public void setImages(String images) {
            this.images = images;
        }
    }
}
