/*
 * Holds a list-style reply made of a boolean state flag, an int count and a list of nested
 * MessageBean records, each a flat set of post fields. Nothing is computed or validated here:
 * every setter stores its argument unchanged and every getter returns the stored value. Unset
 * fields stay false, 0 or null. The count field and the list are set independently, and no code
 * here keeps count equal to the list's size.
 */
package com.lannotix.antusedcar.bbs.javabean;

import java.util.List;

public class MyThemeBean {

	/**
	 * Starts false and changes only through setState.
	 */
	private boolean state;
	/**
	 * Separate from message: setting one does not update the other, so count can differ from
	 * message.size(), for example count 25 with a list of 10.
	 */
	private int count;

	/**
	 * Null until setMessage is called. getMessage returns this same list reference rather than a
	 * copy, so a caller that adds or removes entries changes the bean's contents.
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
	 * Static nested class, so instances are created without an outer MyThemeBean, one per entry in
	 * message. Each field keeps its own capitalisation in its getter and setter names, for example
	 * Bid with getBid and forumName with getForumName.
	 */
	public static class MessageBean {
		private int Bid;
		private int ForumID;
		private String forumName;
		private String Title;
		private String Content;
		/**
		 * Tags, LastReplyUser, Location, Remark, the four Reserve fields, userImage and userName
		 * are typed Object, so a value of any type can be stored in them. A reader must check the
		 * runtime type before casting, or a ClassCastException follows.
		 */
		private Object Tags;
		private int LikeCount;
		/**
		 * The spelling RepleyCount carries through to getRepleyCount and setRepleyCount, so
		 * callers must use those exact names.
		 */
		private int RepleyCount;
		private int Uid;
		/**
		 * CreateTime and LastReplyTime are plain Strings with no parsing or format check, so
		 * comparing two of them compares text, not time.
		 */
		private String CreateTime;
		private String LastReplyTime;
		private Object LastReplyUser;
		private Object IP;
		private Object Location;
		/**
		 * The Is* fields are plain ints with no range check, and their setters accept any value.
		 */
		private int IsPicture;
		private int IsAdjunct;
		private int IsHot;
		private int IsRecommend;
		private int IsStick;
		private int IsEssence;
		private int Source;
		private Object Remark;
		private Object Reserve1;
		private Object Reserve2;
		private Object Reserve3;
		private Object Reserve4;
		private Object userImage;
		private Object userName;
		/**
		 * No link to LikeCount or RepleyCount; each counter is set on its own.
		 */
		private int BrowseCount;
		/**
		 * Null until set. getShowImg returns the stored list itself, so edits made through it
		 * change this record.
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

		public String getContent() {
			return Content;
		}

		public void setContent(String Content) {
			this.Content = Content;
		}

		public Object getTags() {
			return Tags;
		}

		public void setTags(Object Tags) {
			this.Tags = Tags;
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

		public Object getLastReplyUser() {
			return LastReplyUser;
		}

		public void setLastReplyUser(Object LastReplyUser) {
			this.LastReplyUser = LastReplyUser;
		}

		public Object getIP() {
			return IP;
		}

		public void setIP(Object IP) {
			this.IP = IP;
		}

		public Object getLocation() {
			return Location;
		}

		public void setLocation(Object Location) {
			this.Location = Location;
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

		public Object getRemark() {
			return Remark;
		}

		public void setRemark(Object Remark) {
			this.Remark = Remark;
		}

		public Object getReserve1() {
			return Reserve1;
		}

		public void setReserve1(Object Reserve1) {
			this.Reserve1 = Reserve1;
		}

		public Object getReserve2() {
			return Reserve2;
		}

		public void setReserve2(Object Reserve2) {
			this.Reserve2 = Reserve2;
		}

		public Object getReserve3() {
			return Reserve3;
		}

		public void setReserve3(Object Reserve3) {
			this.Reserve3 = Reserve3;
		}

		public Object getReserve4() {
			return Reserve4;
		}

		public void setReserve4(Object Reserve4) {
			this.Reserve4 = Reserve4;
		}

		public Object getUserImage() {
			return userImage;
		}

		public void setUserImage(Object userImage) {
			this.userImage = userImage;
		}

		public Object getUserName() {
			return userName;
		}

		public void setUserName(Object userName) {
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
