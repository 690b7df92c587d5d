/*
 * Describes one slide of a gallery: a picture id, its position and size strings, a type, and
 * optional title and content text models. It is passed between Android components as a Parcelable
 * and copied with clone. clone also copies the two nested text models, so a copy can be edited
 * without changing the original.
 */
package com.garlanex.app.model.createproject;

import android.os.Parcel;
import android.os.Parcelable;

public class GalleryItemModel implements Parcelable, Cloneable{

	private GalleryTextModel titleText;
	private String inleft = "";
	private String height = "";
	private String picid = "";
	private String intop = "";
	private String inh = "";
	private String inw = "";
	private String type = "";
	private GalleryTextModel contentText;

	public GalleryItemModel() {
	}

	/**
	 * Reads the two text models first and then the seven strings, matching writeToParcel; this
	 * order differs from the field declarations, so a new field must be added at the same spot in
	 * both methods.
	 */
	protected GalleryItemModel(Parcel in) {
		// A text model written as null comes back as null, so either text may be absent after
		// unparceling.
		titleText = in.readParcelable(GalleryTextModel.class.getClassLoader());
		contentText = in.readParcelable(GalleryTextModel.class.getClassLoader());
		inleft = in.readString();
		height = in.readString();
		picid = in.readString();
		intop = in.readString();
		inh = in.readString();
		inw = in.readString();
		type = in.readString();
	}

	public GalleryTextModel getTitleText() {
		return titleText;
	}

	public void setTitleText(GalleryTextModel titleText) {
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

	public GalleryTextModel getContentText() {
		return contentText;
	}

	public void setContentText(GalleryTextModel contentText) {
		this.contentText = contentText;
	}

	public static final Creator<GalleryItemModel> CREATOR = new Creator<GalleryItemModel>() {
		@Override
		public GalleryItemModel createFromParcel(Parcel in) {
			return new GalleryItemModel(in);
		}

		@Override
		public GalleryItemModel[] newArray(int size) {
			return new GalleryItemModel[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(titleText, flags);
		dest.writeParcelable(contentText, flags);
		dest.writeString(inleft);
		dest.writeString(height);
		dest.writeString(picid);
		dest.writeString(intop);
		dest.writeString(inh);
		dest.writeString(inw);
		dest.writeString(type);
	}


    /**
     * Object.clone copies every field, then each non-null text model is replaced by its own clone;
     * a null text stays null. Strings are immutable, so the copies may share them.
     */
    public GalleryItemModel clone(){
        GalleryItemModel galleryItemModel = null;
        try {
            galleryItemModel = (GalleryItemModel) super.clone();
            if (titleText != null)
                galleryItemModel.titleText = titleText.clone();
            if (contentText != null)
                galleryItemModel.contentText = contentText.clone();
            galleryItemModel.inleft = inleft;
            galleryItemModel.height = height;
            galleryItemModel.picid = picid;
            galleryItemModel.intop = intop;
            galleryItemModel.inh = inh;
            galleryItemModel.inw = inw;
            galleryItemModel.type = type;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return galleryItemModel;
    }
}
