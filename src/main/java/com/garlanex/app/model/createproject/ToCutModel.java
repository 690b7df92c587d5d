/*
 * Describes a crop of an image at a URL. It holds the displayed width and height as strings, a
 * ratio string, and the crop rectangle as x, y, width and height in display coordinates. It also
 * holds a scale, whether that scale changed, and the image's real pixel size. getCutedUrl turns
 * these into the URL with a crop suffix, converting the rectangle from the displayed width to the
 * real width. Parcelling writes and reads the same fields in the same order with the array last.
 * The real sizes are not parcelled and must be set again before getCutedUrl is used.
 */
package com.garlanex.app.model.createproject;

import android.os.Parcel;
import android.os.Parcelable;

public class ToCutModel implements Parcelable{
    private String mUrl;
    private String mWidth;
    private String mHeight;
    private String mW_divide_h;
    private float[] mLocation;//图片被裁剪静态区域 是显示比例为1 时的坐标
    private float mScale;//缩放比例
    private boolean mScaleChange;//是否被修改

    /**
     * Neither real size is written to the parcel, so an unparcelled copy has 0 here until the
     * setters run. With mRealWidth at 0 and a positive mScale, getCutedUrl turns every coordinate
     * into 0.
     */
    private int mRealWidth;
    private int mRealHeight;

    public float getmScale() {
        return mScale;
    }

    public void setmScale(float mScale) {
        this.mScale = mScale;
    }

    public ToCutModel() {

    }

    public ToCutModel(String m_url, String m_width, String m_height,float[] location) {
        mUrl = m_url;
        mWidth = m_width;
        mHeight = m_height;
        // The array is stored by reference, so later changes the caller makes to it show up in
        // this model.
        mLocation = location;
    }

    public String getmUrl() {
        return mUrl;
    }

    public void setmUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    public String getmWidth() {
        return mWidth;
    }

    public void setmWidth(String mWidth) {
        this.mWidth = mWidth;
    }

    public String getmHeight() {
        return mHeight;
    }

    public void setmHeight(String mHeight) {
        this.mHeight = mHeight;
    }

    public float[] getmLocation() {
        return mLocation;
    }

    public void setmLocation(float[] mLocation) {
        this.mLocation = mLocation;
    }

    public String getmW_divide_h() {
        return mW_divide_h;
    }

    public void setmW_divide_h(String mW_divide_h) {
        this.mW_divide_h = mW_divide_h;
    }

    public boolean ismScaleChange() {
        return mScaleChange;
    }

    public void setmScaleChange(boolean mScaleChange) {
        this.mScaleChange = mScaleChange;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mUrl);
        dest.writeString(mWidth);
        dest.writeString(mHeight);
        dest.writeString(mW_divide_h);
        dest.writeFloat(mScale);
        if (mScaleChange){
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
        }
        // Written last because the reader reads the array after all the scalar fields.
        dest.writeFloatArray(mLocation);
    }
    public static final Creator<ToCutModel> CREATOR = new Creator<ToCutModel>() {
        @Override
        public ToCutModel createFromParcel(Parcel parcel) {
            // Java evaluates the arguments left to right, so the three reads fill url, width and
            // height in the order they were written. location is passed as null and filled in
            // after the scalar fields.
            ToCutModel s = new ToCutModel(parcel.readString(), parcel.readString(),
                    parcel.readString(),null);
            s.setmW_divide_h(parcel.readString());
            s.setmScale(parcel.readFloat());
            if(parcel.readInt() == 0){
                s.setmScaleChange(false);
            }else {
                s.setmScaleChange(true);
            }
            // The x, y, width and height array, read back as it was written (possibly null).
            float[] location=parcel.createFloatArray();
            s.setmLocation(location);
            return s;
        }
        @Override
        public ToCutModel[] newArray(int i) {
            return new ToCutModel[i];
        }
    };

    @Override
    public String toString() {
        // Requires mLocation to be non-null with at least four entries; otherwise the indexing
        // throws.
        return mScaleChange + "," + mScale + ","+  mLocation[2] + mLocation[3] + mW_divide_h;
    }

    public String getCutedUrl(){

        StringBuilder path = new StringBuilder(mUrl);

        float x = mLocation[0];
        float y = mLocation[1];
        float w = mLocation[2];
        float h = mLocation[3];
        float adapterWidth = Float.parseFloat(mWidth);

        // This is float division, because the int is promoted. A mWidth of "0" gives Infinity or
        // NaN here, and Math.round then yields extreme values or 0.
        float multi = mRealWidth / adapterWidth;
        if (mScale>0){
            x *= multi;
            y *= multi;
            w *= multi;
            h *= multi;
        }

        path.append('@').append(Math.round(x)).append('-')
                .append(Math.round(y)).append('-')
                .append(Math.round(w)).append('-')
                .append(Math.round(h)).append('a');


        return path.toString();
    }

    public int getRealWidth() {
        return mRealWidth;
    }

    public void setRealWidth(int realWidth) {
        mRealWidth = realWidth;
    }

    public int getRealHeight() {
        return mRealHeight;
    }

    public void setRealHeight(int realHeight) {
        mRealHeight = realHeight;
    }

}
