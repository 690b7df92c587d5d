/*
 * Holds a gallery element: an ordered list of GalleryItemModel slides, plus string settings for
 * slide count and picture placement, added to the fields of BaseItemDataModel. Parcel reading and
 * writing use one fixed order. clone builds a new list of cloned slides, so a copy owns its items.
 */
package com.garlanex.app.model.createproject;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

public class GalleryViewDataModel extends BaseItemDataModel {

    private List<GalleryItemModel> data;
    private String slideNum = "";
    private String picHeight = "";
    private String picWidth = "";
    private String picTop = "";
    private String picLeft = "";


    public GalleryViewDataModel() {
    }

    /**
     * Base fields come first, then the slide list, then the five strings, matching writeToParcel
     * below.
     */
    protected GalleryViewDataModel(Parcel in) {
        super(in);
        // The list is created before reading, so data is non-null after unparceling.
        data = new ArrayList<>();
        in.readList(data, CREATOR.getClass().getClassLoader());
        slideNum = in.readString();
        picHeight = in.readString();
        picWidth = in.readString();
        picTop = in.readString();
        picLeft = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Each slide is written through the generic list writer, which relies on GalleryItemModel
        // being Parcelable.
        dest.writeList(data);
        dest.writeString(slideNum);
        dest.writeString(picHeight);
        dest.writeString(picWidth);
        dest.writeString(picTop);
        dest.writeString(picLeft);
    }

    public List<GalleryItemModel> getData() {
        return data;
    }

    public void setData(List<GalleryItemModel> data) {
        this.data = data;
    }

    public String getSlideNum() {
        return slideNum;
    }

    public void setSlideNum(String slideNum) {
        this.slideNum = slideNum;
    }

    public String getPicHeight() {
        return picHeight;
    }

    public void setPicHeight(String picHeight) {
        this.picHeight = picHeight;
    }

    public String getPicWidth() {
        return picWidth;
    }

    public void setPicWidth(String picWidth) {
        this.picWidth = picWidth;
    }

    public String getPicTop() {
        return picTop;
    }

    public void setPicTop(String picTop) {
        this.picTop = picTop;
    }

    public String getPicLeft() {
        return picLeft;
    }

    public void setPicLeft(String picLeft) {
        this.picLeft = picLeft;
    }

    /**
     * data must be non-null, since its size is read directly; the new list keeps the slide order,
     * and the string fields are copied across.
     */
    public GalleryViewDataModel clone(){
        GalleryViewDataModel gvdm = (GalleryViewDataModel) super.clone();
        List<GalleryItemModel> list = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            list.add(data.get(i).clone());
        }
        gvdm.data = list;
        gvdm.slideNum = slideNum;
        gvdm.picHeight = picHeight;
        gvdm.picWidth = picWidth;
        gvdm.picTop = picTop;
        gvdm.picLeft = picLeft;
        return gvdm;
    }
}
