/*
 * Describes one element on a page: position, size, rotation, timing and border values, all strings
 * that start out empty, on top of BaseDataModel. It can be written to an Android Parcel and
 * rebuilt from one, and cloned. Gson maps the three border fields to the hyphenated JSON keys
 * named in their annotations.
 */
package com.garlanex.app.model.createproject;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Item元数据
 */
public class BaseItemDataModel extends BaseDataModel implements Parcelable{

    private String rotate = "";

    private String show = "";

    private String type = "";

    private String height = "";

    private String width = "";

    private String key = "";

    private String top = "";

    private String left = "";

    private String speed = "";

    private String h = "";

    private String w = "";

    private String delay = "";

    private String borderradius = "";
    /**
     *Item 边框样式
     */
    @SerializedName("border-style")
    private String border_style = "";
    /**
     *Item 边框颜色
     */
    @SerializedName("border-color")
    private String border_color = "";
    /**
     * Item 边框宽度
     */
    @SerializedName("border-width")
    private String border_width = "";

    /**
     * When Gson builds this class it uses this no-argument constructor, so fields missing from the
     * JSON keep their empty-string defaults instead of null.
     */
    public BaseItemDataModel() {
        super();
    }

    /**
     * super(in) reads BaseDataModel's part first. The sixteen reads then follow exactly the order
     * writeToParcel writes them. Adding, removing or moving a field in one method but not the
     * other shifts every later value; for example, dropping the show read would put the type value
     * into show. A field written as null reads back as null.
     */
    protected BaseItemDataModel(Parcel in) {
        super(in);
        rotate = in.readString();
        show = in.readString();
        type = in.readString();
        height = in.readString();
        width = in.readString();
        key = in.readString();
        top = in.readString();
        left = in.readString();
        speed = in.readString();
        h = in.readString();
        w = in.readString();
        delay = in.readString();
        borderradius = in.readString();
        border_style = in.readString();
        border_color = in.readString();
        border_width = in.readString();
    }

    /**
     * Parcelable requires this CREATOR; Android uses it to rebuild single items and arrays.
     * newArray returns an array of the given size filled with nulls.
     */
    public static final Creator<BaseItemDataModel> CREATOR = new Creator<BaseItemDataModel>() {
        @Override
        public BaseItemDataModel createFromParcel(Parcel in) {
            return new BaseItemDataModel(in);
        }

        @Override
        public BaseItemDataModel[] newArray(int size) {
            return new BaseItemDataModel[size];
        }
    };

    public String getRotate() {
        return rotate;
    }

    public void setRotate(String rotate) {
        this.rotate = rotate;
    }

    public String getShow() {
        return show;
    }

    public void setShow(String show) {
        this.show = show;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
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

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getH() {
        return h;
    }

    public void setH(String h) {
        this.h = h;
    }

    public String getW() {
        return w;
    }

    public void setW(String w) {
        this.w = w;
    }

    public String getDelay() {
        return delay;
    }

    public void setDelay(String delay) {
        this.delay = delay;
    }

    public String getBorderradius() {
        return borderradius;
    }

    public void setBorderradius(String borderradius) {
        this.borderradius = borderradius;
    }

    public String getBorder_style(){
        return border_style;
    }
    public void setBorder_style(String border_style){
        this.border_style=border_style;
    }
    public String getBorder_color(){
        return border_color;
    }
    public void setBorder_color(String border_color){
        this.border_color=border_color;
    }
    public String getBorder_width(){
        return border_width;
    }
    public void setBorder_width(String border_width){
        this.border_width=border_width;
    }
    /**
     * Zero means the parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the superclass part first, then the sixteen fields in the order the Parcel
     * constructor reads them. Both methods must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(rotate);
        dest.writeString(show);
        dest.writeString(type);
        dest.writeString(height);
        dest.writeString(width);
        dest.writeString(key);
        dest.writeString(top);
        dest.writeString(left);
        dest.writeString(speed);
        dest.writeString(h);
        dest.writeString(w);
        dest.writeString(delay);
        dest.writeString(borderradius);
        dest.writeString(border_style);
        dest.writeString(border_color);
        dest.writeString(border_width);
    }

    /**
     * super.clone comes from BaseDataModel, and the cast needs it to return an instance of this
     * runtime class. The fields are Strings, which cannot change in place, so copying the
     * references gives the clone values that later edits to the original cannot alter.
     */
    @Override
    public BaseItemDataModel clone() {
        BaseItemDataModel baseItemDataModel = (BaseItemDataModel) super.clone();
        baseItemDataModel.rotate = this.rotate;
        baseItemDataModel.type = this.type;
        baseItemDataModel.height = this.height;
        baseItemDataModel.width = this.width;
        baseItemDataModel.key = this.key;
        baseItemDataModel.top = this.top;
        baseItemDataModel.left = this.left;
        baseItemDataModel.speed = this.speed;
        baseItemDataModel.h = this.h;
        baseItemDataModel.w = this.w;
        baseItemDataModel.delay = this.delay;
        baseItemDataModel.borderradius = this.borderradius;
        baseItemDataModel.border_style=this.border_style;
        baseItemDataModel.border_color=this.border_color;
        baseItemDataModel.border_width=this.border_width;
        return baseItemDataModel;
    }
}
