/*
 * Holds the crop state for one image: its index, source path, the Matrix and scale used while
 * cropping, the minimum scale, selection and edit flags, and the result path. It has only plain
 * getters and setters with no checks.
 */
package com.garlanex.app.model.createproject;

import android.graphics.Matrix;

/**
 * 裁剪实体类
 */
public class CutImageModel {

    /**
     * 当前序号
     */
    private String mIndex;

    /**
     * 最小缩放比例
     */
    private float mMinScale;

    /**
     * 缩放纵坐标和横坐标
     */
    private Matrix mMatrix;

    /**
     * 缩放值
     */
    private float mScale = 1.0f;

    /**
     * 裁剪对应的图片路径
     */
    private String mUrl;

    /**
     * 当前是否选择
     */
    private boolean mSelectState;

    /**
     * Null until a caller sets it.
     */
    private String mResultPath;

    private boolean mEditState;

    public String getmIndex() {
        return mIndex;
    }

    public void setmIndex(String mIndex) {
        this.mIndex = mIndex;
    }

    public float getmMinScale() {
        return mMinScale;
    }

    public void setmMinScale(float mMinScale) {
        this.mMinScale = mMinScale;
    }

    public Matrix getmMatrix() {
        return mMatrix;
    }

    /**
     * Keeps the passed Matrix itself, not a copy, so later changes to that Matrix also show up
     * here.
     */
    public void setmMatrix(Matrix mMatrix) {
        this.mMatrix = mMatrix;
    }

    public float getmScale() {
        return mScale;
    }

    /**
     * mScale starts at 1.0f and mMinScale at 0.0f. Nothing here keeps mScale at or above
     * mMinScale.
     */
    public void setmScale(float mScale) {
        this.mScale = mScale;
    }

    public String getmUrl() {
        return mUrl;
    }

    public void setmUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    public boolean ismSelectState() {
        return mSelectState;
    }

    public void setmSelectState(boolean mSelectState) {
        this.mSelectState = mSelectState;
    }

    public boolean ismEditState() {
        return mEditState;
    }

    public void setmEditState(boolean mEditState) {
        this.mEditState = mEditState;
    }

    public String getmResultPath() {
        return mResultPath;
    }

    public void setmResultPath(String mResultPath) {
        this.mResultPath = mResultPath;
    }
}
