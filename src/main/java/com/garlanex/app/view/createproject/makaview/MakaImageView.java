/*
 * Shows a picture element in the editor: a MakaBgImage fills the frame and loads the picture named
 * by the image model's picid, with the model's inner crop values (inw, inh, inleft, intop).
 * setData must run first, since it creates the image view that setImage, getViewWidth/Height and
 * getImageFileName use. setViewSizeData then derives the inner scale from the laid-out size and
 * calls setImage. Cropping goes through ToCutModel: getImageFileName passes the current file, crop
 * size and location out, and setImageFileName writes the results back into the presenter, resizing
 * the element when the aspect changed.
 */
package com.garlanex.app.view.createproject.makaview;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.garlanex.app.R;
import com.garlanex.app.model.createproject.BaseDataModel;
import com.garlanex.app.model.createproject.BaseItemDataModel;
import com.garlanex.app.model.createproject.ImageViewDataModel;
import com.garlanex.app.model.createproject.ToCutModel;
import com.garlanex.app.util.color.MakaColor;
import com.garlanex.app.util.string.StringUtil;
import com.garlanex.app.util.system.SystemUtil;
import com.garlanex.app.view.createproject.util.MakaCreateView;
import com.garlanex.app.view.createproject.util.MakaUtil;
import com.garlanex.app.view.createproject.view.MakaBgImage;

public class MakaImageView extends MakaView {
    public static final String TAG = "MakaImageView";
    /**
     * Created once by initImageView and reused on later setData calls; null until the first
     * setData.
     */
    protected MakaBgImage mImageView;
    /**
     * Full address of the displayed picture, set by setImage or setImageFileName and handed to the
     * cropper by getImageFileName.
     */
    private String mFileName = "";

    public MakaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MakaImageView(Context context) {
        super(context);
    }

    @Override
    public void setReViewSize(int left, int top, int maxRight, int maxBottom) {
        // After the base class resizes the element, the picture is stretched to the new bounds
        // with FIT_XY in place of the CENTER scale set at creation.
        super.setReViewSize(left, top, maxRight, maxBottom);
        if (mImageView != null) {
            mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }

    @Override
    public void setData(BaseDataModel baseViewDataModel) {
        // Order matters: initImageView reads the model that super.setData stores, and
        // setBorderSize needs the image view that initImageView creates.
        super.setData(baseViewDataModel);
        initImageView();
        setBorderSize();
    }

    /**
     * Sizes the selection border from the image view when it already has a size. Otherwise, on API
     * 16 and up, it waits for the next layout pass; on older APIs it converts the model's w and h
     * to native pixels and rounds them.
     */
    private void setBorderSize() {
        if (mImageView.getWidth() != 0 && mImageView.getHeight() != 0) {
            super.setBorderSize(mImageView);
        } else if (SystemUtil.getAndroidApi() >= 16) {
            // Wait for the first layout pass so the image view has a size
            mImageView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @TargetApi(16)
                        @Override
                        public void onGlobalLayout() {
                            MakaImageView.super.setBorderSize(mImageView);
                            // Removed right away so later layout passes do not resize the border
                            // again; removeOnGlobalLayoutListener exists only from API 16, hence
                            // the version check and TargetApi.
                            mImageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    });
        } else {
            BaseItemDataModel baseItemDataModel = mPresenterMakaView.getBaseDataModel();
            setBorderViewSize(MakaCreateView.getRounded(MakaUtil.getWebToNativeSize(baseItemDataModel.getW())),
                    MakaCreateView.getRounded(MakaUtil.getWebToNativeSize(baseItemDataModel.getH())));
        }
    }

    protected void initImageView() {
        if (mImageView == null) {
            mImageView = new MakaBgImage(getContext());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            mImageView.setScaleType(ImageView.ScaleType.CENTER);
            addView(mImageView, layoutParams);
            ImageViewDataModel imageViewDataModel = mPresenterMakaView.getImageViewDataModel();
            // A non-empty open tag adds the flick view over the image; setImage uses the same tag
            // to decide whether to call setOnNoEdit.
            if (!StringUtil.isEmpty(imageViewDataModel.getOpenTag())) {
                addView(getFlickView());
            }
        }
    }

    @Override
    public void setViewSizeData() {
        BaseItemDataModel baseItemDataModel = mPresenterMakaView.getBaseDataModel();
        if (baseItemDataModel != null) {
            float baseW = MakaUtil.getFloat(baseItemDataModel.getW());
            float baseH = MakaUtil.getFloat(baseItemDataModel.getH());
            // inW is the laid-out width in web units divided by the model width: with SIZE at 2, a
            // width of 600 px and w of 300 give 600 / 2 / 300 = 1.0. Both values are taken before
            // super.setViewSizeData runs.
            float inW = (float) (getWidth() / MakaUtil.SIZE / baseW);
            float inH = (float) (getHeight() / MakaUtil.SIZE / baseH);
            super.setViewSizeData();
            mPresenterMakaView.setInWAndInH(inW, inH);
            setImage();
        }


    }

    public void setImage() {
        ImageViewDataModel imageViewDataModel;
        if (mImageView != null) {
            // A new random background colour is set on each call and shows wherever the picture
            // does not cover the view.
            int color = MakaColor.getRandow();
            mImageView.setBackgroundColor(color);
        }

        imageViewDataModel = mPresenterMakaView.getImageViewDataModel();
        mFileName = imageViewDataModel.getPicid();
        // A picid that is not a URL is treated as a file name on the image host and gets the host
        // prefix; a full URL is used as is.
        if (!StringUtil.isURL(imageViewDataModel.getPicid())) {
            mFileName = "http://img1.cdn.example/" + imageViewDataModel.getPicid();
        }
        // With an empty picid nothing is loaded, but mFileName still ends up holding the prefix
        // alone.
        if (imageViewDataModel.getPicid().length() != 0) {
            mImageView.setImageView(
                    imageViewDataModel.getH()
                    , imageViewDataModel.getW()
                    , imageViewDataModel.getInh()
                    , imageViewDataModel.getInw()
                    , imageViewDataModel.getIntop()
                    , imageViewDataModel.getInleft()
                    , mFileName
                    , imageViewDataModel.getBorderradius());
        }
        if (StringUtil.isEmpty(imageViewDataModel.getOpenTag())) {
            setOnNoEdit();
        }
    }

    @Override
    public boolean isHaveChild() {
        return false;
    }

    @Override
    public int getType() {
        return 7;
    }

    @Override
    public String getTypeName() {
        String name = getResources().getString(R.string.maka_imageview);
        return name;
    }

    /**
     * 获取初始化图片的文件名
     */
    @Override
    public ToCutModel getImageFileName() {
        // Packages the current picture for the cropper: file name, crop width and height from the
        // model, the image view's current location and the default width-to-height ratio.
        ImageViewDataModel imageViewDataModel = mPresenterMakaView.getImageViewDataModel();
        ToCutModel toCutModel = new ToCutModel(mFileName,imageViewDataModel.getInw(),imageViewDataModel.getInh(),mImageView.getLocation());
        toCutModel.setmW_divide_h(imageViewDataModel.getW_h_default());
        return toCutModel;
    }

    @Override
    public String getDefaultScale(){
        String scale = mPresenterMakaView.getImageViewDataModel().getW_h_default();
        return scale;
    }

    @Override
    public void setImageFileName(ToCutModel fileName) {
        // Stores the crop result in the same presenter fields that getImageFileName reads, so the
        // next crop starts from this one. location holds x, y, w, h, and only x and y become the
        // inner offsets here.
        super.setImageFileName(fileName);
        mFileName = fileName.getmUrl();
        mPresenterMakaView.setPicId(fileName.getmUrl());
        mPresenterMakaView.setInW(fileName.getmWidth());
        mPresenterMakaView.setInH(fileName.getmHeight());
        float[] location = fileName.getmLocation();
        mPresenterMakaView.setInLeft(location[0]);
        mPresenterMakaView.setInTop(location[1]);
        mPresenterMakaView.setWXDefault(fileName.getmW_divide_h());
        mImageView.setImageView(fileName);
        if(fileName.ismScaleChange()){
            /**
             * x,y,w,h
             */

            int left = getLeft();
            int top = getTop();
            // When the aspect changed, location[2] and location[3] are the new element width and
            // height in web units. Multiplied by SIZE they become pixels for setReViewSize, and
            // the model's w and h are stored as strings of the unscaled values.
            int width = (int) (location[2] * MakaUtil.SIZE);
            int height = (int) (location[3] * MakaUtil.SIZE);
            setReViewSize(left, top, width, height);
            BaseItemDataModel baseItemDataModel = mPresenterMakaView.getBaseDataModel();
            baseItemDataModel.setW(""+location[2]);
            baseItemDataModel.setH("" + location[3]);
        }
    }

    @Override
    public int getViewHeight() {
        // Size of the inner image view rather than the element; the selection border sizes itself
        // from these.
        return mImageView.getHeight();
    }


    @Override
    public int getViewWidth() {
        return mImageView.getWidth();
    }

}
