/*
 * Holds the data for a shape element: animation choice and speed, shape, colour, an optional JSON
 * colour scheme and an animation model, added to the fields of BaseItemDataModel. As a Parcelable
 * it writes only the four strings after the base fields, so colorScheme, animationVersion and
 * elementAnimations come back at their defaults after unparceling. clone copies the strings and
 * version and deep-copies the animation model when present.
 */
package com.garlanex.app.model.createproject;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;

public class ShapeViewDataModel extends BaseItemDataModel implements Parcelable {

    private String selectedAnimationShow = "";
    private String selectedAnimationSpeed = "";
    private String shape = "";
    private String shapecolor = "";
    /**
     * Kept as a raw Gson JsonObject; neither parceled nor set explicitly in clone, so it is null
     * after unparceling.
     */
    private JsonObject colorScheme; // 配色方案对象

    /**
     * Not parceled, so it reads back as 0.
     */
    private int animationVersion; // 动画版本
    /**
     * Cloned, not shared, by clone; not parceled.
     */
    private AnimationModel elementAnimations; // 动画对象

    public int getAnimationVersion() {
        return animationVersion;
    }

    public void setAnimationVersion(int animationVersion) {
        this.animationVersion = animationVersion;
    }

    public AnimationModel getAnimationModel() {
        return elementAnimations;
    }

    public void setAnimationModel(AnimationModel elementAnimations) {
        this.elementAnimations = elementAnimations;
    }

    public ShapeViewDataModel() {
    }

    /**
     * Reads the four strings in writeToParcel's order after the base fields; any field added to
     * one method must be added at the same position in the other.
     */
    protected ShapeViewDataModel(Parcel in) {
        super(in);
        selectedAnimationShow = in.readString();
        selectedAnimationSpeed = in.readString();
        shape = in.readString();
        shapecolor = in.readString();
    }

    public static final Creator<ShapeViewDataModel> CREATOR = new Creator<ShapeViewDataModel>() {
        @Override
        public ShapeViewDataModel createFromParcel(Parcel in) {
            return new ShapeViewDataModel(in);
        }

        @Override
        public ShapeViewDataModel[] newArray(int size) {
            return new ShapeViewDataModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(selectedAnimationShow);
        dest.writeString(selectedAnimationSpeed);
        dest.writeString(shape);
        dest.writeString(shapecolor);
    }

    /**
     * When elementAnimations is null, the copy keeps whatever super.clone produced for it;
     * otherwise it gets its own clone, so editing one element's animation does not change the
     * other.
     */
    public ShapeViewDataModel clone() {
        ShapeViewDataModel shapeViewDataModel = (ShapeViewDataModel) super.clone();
        shapeViewDataModel.selectedAnimationShow = selectedAnimationShow;
        shapeViewDataModel.selectedAnimationSpeed = selectedAnimationSpeed;
        shapeViewDataModel.shape = shape;
        shapeViewDataModel.shapecolor = shapecolor;
        shapeViewDataModel.animationVersion = animationVersion;
        if (this.elementAnimations != null) {
            shapeViewDataModel.elementAnimations = elementAnimations.clone();
        }
        return shapeViewDataModel;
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

    public String getShape() {
        return shape;
    }

    public void setShape(String shape) {
        this.shape = shape;
    }

    public String getShapecolor() {
        return shapecolor;
    }

    public void setShapecolor(String shapecolor) {
        this.shapecolor = shapecolor;
    }

    public JsonObject getColorScheme() {
        return colorScheme;
    }

    public void setColorScheme(JsonObject colorScheme) {
        this.colorScheme = colorScheme;
    }
}
