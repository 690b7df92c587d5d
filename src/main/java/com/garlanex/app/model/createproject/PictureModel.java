package com.garlanex.app.model.createproject;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Picture entry for local, template or uploaded images. Only the annotated fields map to the
 * external keys. Thumbnail, state and local path are kept only in memory.
 */
public class PictureModel implements Serializable {

    /**
     * The state values are 0, 1, 2 and 4. There is no 3, so compare against these constants and do
     * not treat them as a dense range.
     */
    public static final int STATE_NORMAL = 0;// 普通图片（本地图片或者稿纸图片）
    public static final int STATE_UPLOADING = 1;// 上传中
    public static final int STATE_UPLOADED = 2;// 上传完成
    public static final int STATE_ERROR = 4;// 上传失败

    @SerializedName("id")
    private String mId; // 图片id ,稿纸图片，上传成功后图片
    @SerializedName("thumb")
    private String mThumb;// 图片地址
    @SerializedName("name")
    private String mName;// 稿纸图片名称
    @SerializedName("width")
    private int mWidth;// 图片宽度
    @SerializedName("height")
    private int mHeight;// 图片高度
    private String mThumbNail;
    private int mState;
    private String mLocalPath;

    public int getState() {
        return mState;
    }

    public void setState(int mState) {
        this.mState = mState;
    }

    public String getmId() {
        return mId;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public String getmThumb() {
        return mThumb;
    }

    public void setmThumb(String mThumb) {
        this.mThumb = mThumb;
    }

    public int getmWidth() {
        return mWidth;
    }

    public void setmWidth(int mWidth) {
        this.mWidth = mWidth;
    }

    public int getmHeight() {
        return mHeight;
    }

    public void setmHeight(int mHeight) {
        this.mHeight = mHeight;
    }

    public String getmThumbNail() {
        return mThumbNail;
    }

    public void setmThumbNail(String mThumbNail) {
        this.mThumbNail = mThumbNail;
    }

    /**
     * Two pictures are equal if their ids match or their thumbs match; one match is enough.
     * A missing id never counts as an id match, so two models that both lack an id are compared
     * by thumb only.
     */
    @Override
    public boolean equals(Object o) {
        // instanceof is already false for null, so the null check does not change the result.
        if (o == null || !(o instanceof PictureModel)) {
            return false;
        } else if (o == this) {
            return true;
        } else {
            PictureModel model = (PictureModel) o;
            return (getmId() != null && TextUtils.equals(model.getmId(), getmId()))
                    || TextUtils.equals(getmThumb(), model.getmThumb());
        }
    }

    public String getLocalPath() {
        return mLocalPath;
    }

    public void setLocalPath(String mLocalPath) {
        this.mLocalPath = mLocalPath;
    }
}
