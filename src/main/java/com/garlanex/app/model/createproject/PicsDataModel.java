/*
 * Plain holder for one picture's placement, size, type, title text and content text, all as
 * strings that default to empty rather than null. Unlike GalleryItemModel, it keeps the texts as
 * strings, adds a width, and is neither Parcelable nor Cloneable.
 */
package com.garlanex.app.model.createproject;

public class PicsDataModel {
	private String titleText = "";
	private String inleft = "";
	private String height = "";
    /**
     * Not present in GalleryItemModel, which keeps height, inh and inw but no width.
     */
    private String width = "";
	private String picid = "";
	private String intop = "";
	private String inh = "";
	private String inw = "";
	private String type = "";
	/**
	 * Plain string here, while GalleryItemModel holds a GalleryTextModel under the same name.
	 */
	private String contentText = "";

	/**
	 * Leaves every field at its empty-string default.
	 */
	public PicsDataModel() {
	}

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getTitleText() {
		return titleText;
	}
	public void setTitleText(String titleText) {
		this.titleText = titleText;
	}
	public String getInleft() {
		return inleft;
	}
	public void setInleft(String inleft) {
		this.inleft = inleft;
	}
	public String getHeight() {
		return height;
	}
	public void setHeight(String height) {
		this.height = height;
	}
	public String getPicid() {
		return picid;
	}
	public void setPicid(String picid) {
		this.picid = picid;
	}
	public String getIntop() {
		return intop;
	}
	public void setIntop(String intop) {
		this.intop = intop;
	}
	public String getInh() {
		return inh;
	}
	public void setInh(String inh) {
		this.inh = inh;
	}
	public String getInw() {
		return inw;
	}
	public void setInw(String inw) {
		this.inw = inw;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getContentText() {
		return contentText;
	}
	public void setContentText(String contentText) {
		this.contentText = contentText;
	}
	
}
