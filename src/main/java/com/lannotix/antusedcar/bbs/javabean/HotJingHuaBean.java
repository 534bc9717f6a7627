/*
 * Holds one response for a list of posts: a state flag, a count, and a list of MessageBean entries
 * carrying each post's ids, title, like, reply and browse counts, creation and last reply times,
 * int flag fields, author name and image, and image list. Every setter stores what it is given and
 * every getter returns it; no field is validated, copied or derived from another.
 */
package com.lannotix.antusedcar.bbs.javabean;

import java.util.List;

/**
 * 精华帖子列表
 */

public class HotJingHuaBean {

    private boolean state;
    /**
     * Set separately from message; nothing keeps it equal to message.size(), so count can be 50
     * while the list holds 10 entries, and it reads 0 until setCount is called.
     */
    private int count;
    /**
     * Null until setMessage; the stored list is the caller's own object, not a copy.
     */
    private List<MessageBean> message;

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<MessageBean> getMessage() {
        return message;
    }

    public void setMessage(List<MessageBean> message) {
        this.message = message;
    }

    /**
     * Same field set as LastedPublishedBean.MessageBean, but the two are distinct types, so a List
     * of one cannot be passed where a List of the other is expected without copying each entry.
     */
    public static class MessageBean {

        private int Bid;
        private int ForumID;
        private String forumName;
        private String Title;
        private int LikeCount;
        private int RepleyCount;
        /**
         * An int like the other counters; there is no check against negative values, and it stores
         * whatever int it is given.
         */
        private int BrowseCount;
        private int Uid;
        /**
         * Both timestamps are Strings; no parsing happens, so comparing them as text orders them
         * correctly only if both use the same fixed-width format.
         */
        private String CreateTime;
        private String LastReplyTime;
        /**
         * Flag fields are ints, not booleans; any int is stored, so callers that test == 1 treat 2
         * as off while callers that test != 0 treat it as on.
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
         * Null until set; getShowImg returns the stored list itself, so a caller that adds to it
         * changes this entry.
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

        public String getLastReplyTime() {
            return LastReplyTime;
        }

        public void setLastReplyTime(String LastReplyTime) {
            this.LastReplyTime = LastReplyTime;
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

        public int getBrowseCount() {
            return BrowseCount;
        }

        public void setBrowseCount(int BrowseCount) {
            this.BrowseCount = BrowseCount;
        }

        public List<String> getShowImg() {
            return ShowImg;
        }

        public void setShowImg(List<String> ShowImg) {
            this.ShowImg = ShowImg;
        }
    }
}
