/*
 * Holds one forum list response: a state flag plus a list of MessageBean entries, each carrying
 * one post's ids, title, counters, int flag fields, author name and image, and a list of image
 * strings. Both classes are plain holders: every setter stores exactly what it is given and every
 * getter returns it, with no checks, copies or conversions, so whatever fills the bean decides
 * every value.
 */
package com.lannotix.antusedcar.bbs.javabean;

import java.util.List;

/**
 * 论坛首页列表
 */

public class BBSHomeListBean {

    /**
     * Starts false and stays false until setState(true) is called; nothing here ties it to whether
     * message has entries.
     */
    private boolean state;
    /**
     * Null until setMessage is called; setMessage keeps the caller's list object itself, so later
     * edits to that list show through getMessage.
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
     * Static nested class, so entries can be created without an outer BBSHomeListBean instance.
     */
    public static class MessageBean {

        /**
         * Capitalised fields such as Bid sit behind accessors named getBid/setBid, whose JavaBeans
         * property is bid, so code that matches field names and code that matches accessor names
         * see different spellings.
         */
        private int Bid;
        private int ForumID;
        private String forumName;
        private String Title;
        private int LikeCount;
        private int RepleyCount;
        private int Uid;
        /**
         * Kept as text; no date parsing or format check happens here.
         */
        private String CreateTime;
        /**
         * The Is* fields are ints rather than booleans and nothing limits them to 0 or 1; a value
         * such as 2 is stored as given.
         */
        private int IsPicture;
        private int IsAdjunct;
        private int IsEssence;
        private int IsHot;
        private int IsRecommend;
        private int IsStick;
        private int Source;
        private String userImage;
        private String userName;
        /**
         * Null until set; getShowImg hands back the stored list, so callers that modify it change
         * this entry.
         */
        private List<String> ShowImg;

        public int getBid() {
            return Bid;
        }

        public void setBid(int Bid) {
            this.Bid = Bid;
        }

        public int getForumID() {
            return ForumID;
        }

        public void setForumID(int ForumID) {
            this.ForumID = ForumID;
        }

        public String getForumName() {
            return forumName;
        }

        public void setForumName(String forumName) {
            this.forumName = forumName;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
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

        public int getUid() {
            return Uid;
        }

        public void setUid(int Uid) {
            this.Uid = Uid;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public int getIsPicture() {
            return IsPicture;
        }

        public void setIsPicture(int IsPicture) {
            this.IsPicture = IsPicture;
        }

        public int getIsAdjunct() {
            return IsAdjunct;
        }

        public void setIsAdjunct(int IsAdjunct) {
            this.IsAdjunct = IsAdjunct;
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

        public int getIsEssence() {
            return IsEssence;
        }

        public void setIsEssence(int IsEssence) {
            this.IsEssence = IsEssence;
        }

        public int getSource() {
            return Source;
        }

        public void setSource(int Source) {
            this.Source = Source;
        }

        public String getUserImage() {
            return userImage;
        }

        public void setUserImage(String userImage) {
            this.userImage = userImage;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public List<String> getShowImg() {
            return ShowImg;
        }

        public void setShowImg(List<String> ShowImg) {
            this.ShowImg = ShowImg;
        }
    }
}
