/*
 * Holds one inspection item's fields as strings, and builds up its image list across repeated
 * setImglist calls rather than replacing it.
 */
package com.lannotix.antusedcar.entity;

public class DetectionDetailJsonResultEntity {

	private String number;
	private String ispicture;
	private String propertyno;
	private String name;
	private String typeid;
	private String propertytext;
	private String imglist;

	public String getImglist() {
		return imglist;
	}

	// Repeated calls append to the list, separated by ","
	public void setImglist(String imglist) {
		if(this.imglist == null){
			this.imglist = imglist;
		}else {
			// For example, setImglist("a.jpg") followed by setImglist("b.jpg") leaves
			// a.jpg","b.jpg, so wrapping the result in quotes gives "a.jpg","b.jpg". A null passed
			// after the first value is appended as the text null, and this setter offers no way to
			// clear the list.
			this.imglist = this.imglist + "\"" + "," + "\"" +  imglist;
		}
	}

	public String getIspicture() {
		return ispicture;
	}

	public void setIspicture(String ispicture) {
		this.ispicture = ispicture;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getPropertyno() {
		return propertyno;
	}

	public void setPropertyno(String propertyno) {
		this.propertyno = propertyno;
	}

	public String getPropertytext() {
		return propertytext;
	}

	public void setPropertytext(String propertytext) {
		this.propertytext = propertytext;
	}

	public String getTypeid() {
		return typeid;
	}

	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}

}
