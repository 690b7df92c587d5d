/*
 * Carries the uid, opacity and background colour as strings, and can travel in a Parcel between
 * Android components or be copied with clone.
 */
package com.garlanex.app.model.createproject;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 页面和元素共有的元数据（uid、透明度、背景色）
 */
public class BaseDataModel implements Parcelable, Cloneable {

    private String uid = "";

    private String opacity = "";

    private String bgcolor = "";

    public BaseDataModel() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them; changing one order without the
     * other puts each value into the wrong field, for example the opacity into uid.
     */
    protected BaseDataModel(Parcel in) {
        uid = in.readString();
        opacity = in.readString();
        bgcolor = in.readString();
    }

    /**
     * Android finds this public static field by name to rebuild the object from a Parcel.
     */
    public static final Creator<BaseDataModel> CREATOR = new Creator<BaseDataModel>() {
        @Override
        public BaseDataModel createFromParcel(Parcel in) {
            return new BaseDataModel(in);
        }

        @Override
        public BaseDataModel[] newArray(int size) {
            return new BaseDataModel[size];
        }
    };

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getOpacity() {
        return opacity;
    }

    public void setOpacity(String opacity) {
        this.opacity = opacity;
    }

    public String getBgcolor() {
        return bgcolor;
    }

    public void setBgcolor(String bgcolor) {
        this.bgcolor = bgcolor;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(opacity);
        dest.writeString(bgcolor);
    }

    @Override
    public BaseDataModel clone() {
        try {
            return (BaseDataModel) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
