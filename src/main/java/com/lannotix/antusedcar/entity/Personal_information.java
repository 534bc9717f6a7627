/*
 * Stores the signed-in user's fields as set from the login reply. Every text field starts as an
 * empty string and vip starts at 0. Only userName can be read back through this class.
 */
package com.lannotix.antusedcar.entity;

/**
 * The signed-in user as the login reply gives it. A new object stands for no user: every text
 * is empty, so an empty user name means signed out.
 */
public class Personal_information {
	/**
	 * Starts empty, so a new object reads as no user. Setting null replaces that default with
	 * null.
	 */
	private String userName = "";
	private String uid = "";
	private String email = "";
	private String mobile = "";
	private String userRid = "";
	private String storeId = "";
	private String mallAGid = "";
	private String nickName = "";
	private String avatar = "";
	private String payGredits = "";
	private String rankCredits = "";
	private String verifyEmail = "";
	private String verifyMobile = "";
	private String liftBanTime = "";
	private String salt = "";
	private String payPassword = "";
	/**
	 * An int defaulting to 0, so a user without a vip value reads as 0.
	 */
	private int vip;

	public String getUserName() {
		return userName;
	}

	/**
	 * Passing null stores null, so a check that compares the name to an empty string would no
	 * longer match.
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setUserRid(String userRid) {
		this.userRid = userRid;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public void setMallAGid(String mallAGid) {
		this.mallAGid = mallAGid;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setPayGredits(String payGredits) {
		this.payGredits = payGredits;
	}

	public void setRankCredits(String rankCredits) {
		this.rankCredits = rankCredits;
	}

	public void setVerifyEmail(String verifyEmail) {
		this.verifyEmail = verifyEmail;
	}

	public void setVerifyMobile(String verifyMobile) {
		this.verifyMobile = verifyMobile;
	}

	public void setLiftBanTime(String liftBanTime) {
		this.liftBanTime = liftBanTime;
	}

	public void setSalt(String salt) {
		this.salt = salt;
	}

	public void setPayPassword(String payPassword) {
		this.payPassword = payPassword;
	}

	public void setVip(int vip) {
		this.vip = vip;
	}
}
