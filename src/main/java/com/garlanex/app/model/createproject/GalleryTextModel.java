/*
 * Holds the text, width, font colour, font size, top, left, line height and opacity of one gallery
 * caption, all as strings that start empty. It can be written to a Parcel and rebuilt, or copied
 * with clone so an edit does not touch the original.
 */
package com.garlanex.app.model.createproject;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 图集中一张图的标题或正文文字
 */
public class GalleryTextModel implements Parcelable, Cloneable {

    /**
     * Numbers and colours stay as the text they were given; nothing here parses or checks them.
     */
    private String con = "";
    private String width = "";
    private String fontcolor = "";
    private String fontsize = "";
    private String top = "";
    private String left = "";
    private String lineheight = "";
    private String opacity = "";

    public GalleryTextModel() {
    }

    /**
     * The eight reads must follow the write order in writeToParcel exactly: swapping top and left
     * in one place only would move every caption's vertical offset into its horizontal one.
     */
    protected GalleryTextModel(Parcel in) {
        con = in.readString();
        width = in.readString();
        fontcolor = in.readString();
        fontsize = in.readString();
        top = in.readString();
        left = in.readString();
        lineheight = in.readString();
        opacity = in.readString();
    }

    /**
     * Required by Parcelable under this exact name; newArray only sizes the array and fills
     * nothing.
     */
    public static final Creator<GalleryTextModel> CREATOR = new Creator<GalleryTextModel>() {
        @Override
        public GalleryTextModel createFromParcel(Parcel in) {
            return new GalleryTextModel(in);
        }

        @Override
        public GalleryTextModel[] newArray(int size) {
            return new GalleryTextModel[size];
        }
    };

    public String getCon() {
        return con;
    }

    public void setCon(String con) {
        this.con = con;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getFontcolor() {
        return fontcolor;
    }

    public void setFontcolor(String fontcolor) {
        this.fontcolor = fontcolor;
    }

    public String getFontsize() {
        return fontsize;
    }

    public void setFontsize(String fontsize) {
        this.fontsize = fontsize;
    }

    public String getTop() {
        return top;
    }

    public void setTop(String top) {
        this.top = top;
    }

    public String getLeft() {
        return left;
    }

    public void setLeft(String left) {
        this.left = left;
    }

    public String getLineheight() {
        return lineheight;
    }

    public void setLineheight(String lineheight) {
        this.lineheight = lineheight;
    }

    public String getOpacity() {
        return opacity;
    }

    public void setOpacity(String opacity) {
        this.opacity = opacity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(con);
        dest.writeString(width);
        dest.writeString(fontcolor);
        dest.writeString(fontsize);
        dest.writeString(top);
        dest.writeString(left);
        dest.writeString(lineheight);
        dest.writeString(opacity);
    }

    @Override
    public GalleryTextModel clone() {
        try {
            return (GalleryTextModel) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
