/*
 * Collects the fields of a new post: title, content, an address string, an image string, a section
 * list string, a photo count and a forum id. Plain getters and setters store and return these
 * values unchanged.
 */
package com.lannotix.antusedcar.bbs.javabean;

/**
 * 发帖提交信息Bean
 */
public class SaveThemeBean {
	private String Title;
	private String Content;
	private String Locaddress;
	private String ImageString;
	/**
	 * This is a single String rather than a list, so any joining or splitting is left to callers.
	 */
	private String SectionList;
	/**
	 * Set separately from ImageString; nothing here keeps the two consistent.
	 */
	private int Photonums;
	private int ForumID;

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public int getPhotonums() {
		return Photonums;
	}

	public void setPhotonums(int photonums) {
		Photonums = photonums;
	}

	public int getForumID() {
		return ForumID;
	}

	public void setForumID(int forumID) {
		ForumID = forumID;
	}

	public String getLocaddress() {
		return Locaddress;
	}

	public void setLocaddress(String locaddress) {
		Locaddress = locaddress;
	}

	public String getImageString() {
		return ImageString;
	}

	public void setImageString(String imageString) {
		ImageString = imageString;
	}

	public String getSectionList() {
		return SectionList;
	}

	public void setSectionList(String sectionList) {
		SectionList = sectionList;
	}

}
