/*
 * Holds a response made of a boolean state, an int count and a list of MessageBean entries, each
 * carrying ids, counters, int flags, two time strings, user name and image strings, and a ShowImg
 * list. If it is filled by Gson, each field name is matched to the JSON key exactly as written,
 * case included (Bid, Title, RepleyCount). Any key that is absent keeps the Java default: false, 0
 * or null. The accessors only copy values and check nothing.
 */
package com.lannotix.antusedcar.bbs.javabean;

import java.util.List;

public class AllAreaBean {

    /**
     * false when the key is absent.
     */
    private boolean state;
    /**
     * 0 when the key is absent; nothing here compares it with the size of message.
     */
    private int count;

    /**
     * null when the key is absent, so callers must check before iterating.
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
     * Static, so entries are created without an enclosing AllAreaBean.
     */
    public static class MessageBean {
        /**
         * Ids and counters are held as int, so a value outside int range cannot be stored.
         */
        private int Bid;
        private int ForumID;
        private String forumName;
        private String Title;
        private int LikeCount;
        private int RepleyCount;
        private int Uid;
        /**
         * Both times stay raw strings; nothing here parses or compares them.
         */
        private String CreateTime;
        private String LastReplyTime;
        /**
         * The Is* fields are plain ints with no range enforced, so any number is kept as given.
         */
        private int IsPicture;
        private int IsAdjunct;
        private int IsHot;
        private int IsRecommend;
        private int IsStick;
        private int IsEssence;
        private int Source;
        private String userImage;
        private String userName;
        private int BrowseCount;
        /**
         * null when absent and possibly empty; the getter returns the stored list itself.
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

        /**
         * Assigns without this. because the parameter name differs from the field only in case.
         */
        public void setBrowseCount(int browseCount) {
            BrowseCount = browseCount;
        }

        public List<String> getShowImg() {
            return ShowImg;
        }

        public void setShowImg(List<String> ShowImg) {
            this.ShowImg = ShowImg;
        }
    }
}
