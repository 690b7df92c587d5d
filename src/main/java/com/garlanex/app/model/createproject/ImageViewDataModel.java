/*
 * Holds the data for one image element on a page: picture id, placement and size strings, style,
 * shape, animation settings and an editable flag, added to the fields of BaseItemDataModel. It
 * moves between Android components as a Parcelable and is copied with clone. Only part of the
 * state crosses a parcel: w_h_default, animationVersion, elementAnimations and openTag are not
 * written, so after a parcel round trip they hold their defaults. clone sets all of these except
 * openTag explicitly and deep-copies the animation object.
 */
package com.garlanex.app.model.createproject;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.umeng.socialize.utils.Log;

public class ImageViewDataModel extends BaseItemDataModel implements Parcelable {

    private String con = "";
    private String selectedAnimationShow = "";
    private String selectedAnimationSpeed = "";
    private String picid = "";
    private String inleft = "";
    private String styleopacity = "";
    private String stylecolor = "";
    private String inh = "";
    private String inw = "";
    private String shape = "";
    private String intop = "";
    private String pic_type = "";
    private String w_h_default = "";
    /**
     * Parceled as an int with inverted meaning: 0 stands for true and 1 for false.
     */
    private boolean editable;

    /**
     * Not parceled; clone copies it as is.
     */
    private int animationVersion; // 动画版本
    /**
     * Not parceled; clone replaces it with its own clone when present.
     */
    private AnimationModel elementAnimations; // 动画对象

    public ImageViewDataModel() {
    }

    /**
     * Reads base fields through super, then twelve strings and the flag in writeToParcel's order;
     * fields not written there keep their initializer values.
     */
    protected ImageViewDataModel(Parcel in) {
        super(in);
        con = in.readString();
        selectedAnimationShow = in.readString();
        selectedAnimationSpeed = in.readString();
        picid = in.readString();
        inleft = in.readString();
        styleopacity = in.readString();
        stylecolor = in.readString();
        inh = in.readString();
        inw = in.readString();
        shape = in.readString();
        intop = in.readString();
        pic_type = in.readString();
        // Inverse of writeToParcel's encoding: editable true is written as 0, and reading 0 yields
        // true; the flag must change in both places together.
        editable = in.readInt() == 0;
    }

    public int getAnimationVersion() {
        return animationVersion;
    }

    public void setAnimationVersion(int animationVersion) {
        this.animationVersion = animationVersion;
    }

    /**
     * Accessor names differ from the field; Gson by default maps the field name elementAnimations,
     * not these method names.
     */
    public AnimationModel getAnimationModel() {
        return elementAnimations;
    }

    public void setAnimationModel(AnimationModel elementAnimations) {
        this.elementAnimations = elementAnimations;
    }

    public static final Creator<ImageViewDataModel> CREATOR = new Creator<ImageViewDataModel>() {
        @Override
        public ImageViewDataModel createFromParcel(Parcel in) {
            return new ImageViewDataModel(in);
        }

        @Override
        public ImageViewDataModel[] newArray(int size) {
            return new ImageViewDataModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(con);
        dest.writeString(selectedAnimationShow);
        dest.writeString(selectedAnimationSpeed);
        dest.writeString(picid);
        dest.writeString(inleft);
        dest.writeString(styleopacity);
        dest.writeString(stylecolor);
        dest.writeString(inh);
        dest.writeString(inw);
        dest.writeString(shape);
        dest.writeString(intop);
        dest.writeString(pic_type);
        // Writes 0 for true and 1 for false; the Parcel constructor reads it back with the same
        // rule.
        dest.writeInt(editable?0:1);
    }

    /**
     * super.clone makes the object-level copy; the string, flag and version fields are then set
     * from this object, and the animation model is cloned so both copies can change their
     * animations independently. When elementAnimations is null, the copy keeps whatever
     * super.clone left in it.
     */
    public ImageViewDataModel clone() {
        Log.i("ImageViewDataModel", "--------> image clone");
        ImageViewDataModel imageViewDataModel = (ImageViewDataModel) super.clone();
        imageViewDataModel.con = con;
        imageViewDataModel.selectedAnimationShow = selectedAnimationShow;
        imageViewDataModel.selectedAnimationSpeed = selectedAnimationSpeed;
        imageViewDataModel.picid = picid;
        imageViewDataModel.inleft = inleft;
        imageViewDataModel.styleopacity = styleopacity;
        imageViewDataModel.stylecolor = stylecolor;
        imageViewDataModel.inh = inh;
        imageViewDataModel.inw = inw;
        imageViewDataModel.shape = shape;
        imageViewDataModel.intop = intop;
        imageViewDataModel.pic_type = pic_type;
        imageViewDataModel.editable = editable;
        imageViewDataModel.w_h_default = w_h_default;
        if (this.elementAnimations != null) {
            imageViewDataModel.elementAnimations = elementAnimations.clone();
        }
        imageViewDataModel.animationVersion = animationVersion;
        return imageViewDataModel;
    }

    public String getW_h_default() {
        return w_h_default;
    }

    public void setW_h_default(String w_h_default) {
        this.w_h_default = w_h_default;
    }

    public String getPic_type() {
        return pic_type;
    }

    public void setPic_type(String pic_type) {
        this.pic_type = pic_type;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public String getCon() {
        return con;
    }

    public void setCon(String con) {
        this.con = con;
    }

    public String getSelectedAnimationShow() {
        return selectedAnimationShow;
    }

    public void setSelectedAnimationShow(String selectedAnimationShow) {
        this.selectedAnimationShow = selectedAnimationShow;
    }

    public String getSelectedAnimationSpeed() {
        return selectedAnimationSpeed;
    }

    public void setSelectedAnimationSpeed(String selectedAnimationSpeed) {
        this.selectedAnimationSpeed = selectedAnimationSpeed;
    }

    public String getPicid() {
        return picid;
    }

    public void setPicid(String picid) {
        this.picid = picid;
    }

    public String getInleft() {
        return inleft;
    }

    public void setInleft(String inleft) {
        this.inleft = inleft;
    }

    public String getStyleopacity() {
        return styleopacity;
    }

    public void setStyleopacity(String styleopacity) {
        this.styleopacity = styleopacity;
    }

    public String getStylecolor() {
        return stylecolor;
    }

    public void setStylecolor(String stylecolor) {
        this.stylecolor = stylecolor;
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

    public String getShape() {
        return shape;
    }

    public void setShape(String shape) {
        this.shape = shape;
    }

    public String getIntop() {
        return intop;
    }

    public void setIntop(String intop) {
        this.intop = intop;
    }

    /**
     * Filled by Gson from the open_tag key; there is no setter, and it is neither parceled nor set
     * explicitly in clone.
     */
    @SerializedName("open_tag")
    private String openTag;

    public String getOpenTag() {
        return openTag;
    }
}
