/*
 * Wraps a boolean state flag and a list of share records. Each MessageBean holds two ids, a title,
 * a share type, a share time, a push flag, a nickname, two reserve strings and a Bid. Every member
 * is a plain accessor with no checks, so unset fields stay false, 0 or null.
 */
package com.lannotix.antusedcar.bbs.javabean;

import java.util.List;

public class ShareMyBean {

	private boolean state;

	/**
	 * Null until setMessage is called. The getter hands back this same list, not a copy.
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
	 * Has the same fields as WonderfulShare.MessageBean plus NickName, yet the two are unrelated
	 * types and cannot be used in place of each other.
	 */
	public static class MessageBean {
		private int Sid;
		private int Suid;
		private String Stitle;
		private String ShareType;
		/**
		 * Kept as a raw String; no date parsing happens here.
		 */
		private String ShareTime;
		/**
		 * An int with no range check; setIsPush stores any value.
		 */
		private int IsPush;
		private String NickName;
		private String Reserve1;
		private String Reserve2;
		/**
		 * Declared last but has its accessors listed first; field order has no effect on
		 * behaviour.
		 */
		private int Bid;

		public int getBid() {
			return Bid;
		}

		public void setBid(int Bid) {
			this.Bid = Bid;
		}

		public int getSid() {
			return Sid;
		}

		public void setSid(int Sid) {
			this.Sid = Sid;
		}

		public int getSuid() {
			return Suid;
		}

		public void setSuid(int Suid) {
			this.Suid = Suid;
		}

		public String getStitle() {
			return Stitle;
		}

		public void setStitle(String Stitle) {
			this.Stitle = Stitle;
		}

		public String getShareType() {
			return ShareType;
		}

		public void setShareType(String ShareType) {
			this.ShareType = ShareType;
		}

		public String getShareTime() {
			return ShareTime;
		}

		public void setShareTime(String ShareTime) {
			this.ShareTime = ShareTime;
		}

		public int getIsPush() {
			return IsPush;
		}

		public void setIsPush(int IsPush) {
			this.IsPush = IsPush;
		}

		public String getNickName() {
			return NickName;
		}

		public void setNickName(String NickName) {
			this.NickName = NickName;
		}

		public String getReserve1() {
			return Reserve1;
		}

		public void setReserve1(String Reserve1) {
			this.Reserve1 = Reserve1;
		}

		public String getReserve2() {
			return Reserve2;
		}

		public void setReserve2(String Reserve2) {
			this.Reserve2 = Reserve2;
		}
	}
}
