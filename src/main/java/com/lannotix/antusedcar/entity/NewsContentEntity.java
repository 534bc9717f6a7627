/*
 * Holds one news article: its text, title, summary and link, its click and comment counts, its
 * display order and three int flags. The accessors only copy values in and out. Unset ints read 0,
 * and unset strings read null.
 */
package com.lannotix.antusedcar.entity;

public class NewsContentEntity {

	/**
	 * The time stays a raw string and is never parsed here, so sorting or comparing dates means
	 * parsing it elsewhere.
	 */
	private String AddTime;
	private String Body;
	private int ClickCount;
	private int Comments;
	/**
	 * A plain int, so articles that lack a value all share order 0.
	 */
	private int DisplayOrder;
	/**
	 * IsHome, IsShow and IsTop are ints rather than booleans, so any value the source sends is
	 * kept as is, and a missing one reads 0.
	 */
	private int IsHome;
	private int IsShow;
	private int IsTop;
	private int NewsId;
	private int NewsTypeId;
	private String ShortDesc;
	private String Title;
	private String Url;
	public String getAddTime() {
		return AddTime;
	}
	public void setAddTime(String addTime) {
		AddTime = addTime;
	}
	public String getBody() {
		return Body;
	}
	public void setBody(String body) {
		Body = body;
	}
	public int getClickCount() {
		return ClickCount;
	}
	public void setClickCount(int clickCount) {
		ClickCount = clickCount;
	}
	public int getComments() {
		return Comments;
	}
	public void setComments(int comments) {
		Comments = comments;
	}
	public int getDisplayOrder() {
		return DisplayOrder;
	}
	public void setDisplayOrder(int displayOrder) {
		DisplayOrder = displayOrder;
	}
	public int getIsHome() {
		return IsHome;
	}
	public void setIsHome(int isHome) {
		IsHome = isHome;
	}
	public int getIsShow() {
		return IsShow;
	}
	public void setIsShow(int isShow) {
		IsShow = isShow;
	}
	public int getIsTop() {
		return IsTop;
	}
	public void setIsTop(int isTop) {
		IsTop = isTop;
	}
	public int getNewsId() {
		return NewsId;
	}
	public void setNewsId(int newsId) {
		NewsId = newsId;
	}
	public int getNewsTypeId() {
		return NewsTypeId;
	}
	public void setNewsTypeId(int newsTypeId) {
		NewsTypeId = newsTypeId;
	}
	public String getShortDesc() {
		return ShortDesc;
	}
	public void setShortDesc(String shortDesc) {
		ShortDesc = shortDesc;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getUrl() {
		return Url;
	}
	public void setUrl(String url) {
		Url = url;
	}
	
}
