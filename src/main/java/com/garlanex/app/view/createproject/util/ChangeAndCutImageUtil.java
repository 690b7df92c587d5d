/*
 * Routes crop and replace requests for the image element set through setImageModel to the
 * cropping, picture-selection and photo-book screens, all opened from the held activity. cutImage
 * and changeImage check the element first. A null element shows a failure toast, a single
 * ToCutModel is preferred over a list, and if both are null nothing opens.
 */
package com.garlanex.app.view.createproject.util;

import com.garlanex.app.R;
import com.garlanex.app.model.createproject.ToCutModel;
import com.garlanex.app.ui.createproject.CutImageActivity;
import com.garlanex.app.ui.createproject.SelectPictureActivity;
import com.garlanex.app.ui.lite.PhotoBookActivity;
import com.garlanex.app.util.activity.MakaCommonActivity;
import com.garlanex.app.util.remind.ToastUtil;
import com.garlanex.app.util.string.StringUtil;
import com.garlanex.app.view.createproject.makainterface.MakaOperateView;

/**
 * ClassName : ChangeAndCutImageUtil
 * Description : 管理 替换图片和 裁剪图片 的方法
 */

public class ChangeAndCutImageUtil
{
    private MakaCommonActivity mActivity;

    /**
     * Element being edited; stays null until setImageModel is called, and cutImage and changeImage
     * treat null as an error.
     */
    private MakaOperateView mMakaOperateView;

    public ChangeAndCutImageUtil(MakaCommonActivity context)
    {
        mActivity = context;
    }

    public void setImageModel(MakaOperateView makaOperateView)
    {
        mMakaOperateView = makaOperateView;
    }

    /**
     * 图片裁剪
     */
    public void cutImage()
    {
        if(mMakaOperateView == null)
        {
            ToastUtil.showFailMessage(R.string.maka_exception_data_please_try);
        }
        else if(mMakaOperateView.getImageFileName() != null)
        {
            // Passes false so the model's own ratio value is kept.
            cutOneImage(mMakaOperateView.getImageFileName(), false);
        }
        else if(mMakaOperateView.getImageFileNames() != null)
        {
            // Opens the whole list for cropping, starting at index 0.
            CutImageActivity.open(mActivity, mMakaOperateView.getImageFileNames(), 0, false);
        }
    }

    /**
     * 裁剪单个图片
     */
    public void cutOneImage(ToCutModel toCutModel, boolean isSetRatio)
    {
        // Anything StringUtil.isURL rejects stops here with a toast, and no screen opens.
        if (!StringUtil.isURL(toCutModel.getmUrl()))
        {
            ToastUtil.showNormalMessage(R.string.maka_image_url_is_error);
        }
        else
        {
            if(isSetRatio)
            {
                // Overwrites the ratio with "-1" on the caller's model object before opening the
                // cropper.
                toCutModel.setmW_divide_h("-1");
            }

            CutImageActivity.open(mActivity, toCutModel);
        }
    }

    /**
     * 按给定的宽 w 和高 h 选择单个图片
     */
    public void changeOneImage(float w, float h)
    {
        // The casts truncate toward zero, so a width of 375.9 opens with 375.
        SelectPictureActivity.open(mActivity, 1, true, (int) w, (int) h);

    }

    /**
     * 替换图片
     */
    public void changeImage()
    {
        if(mMakaOperateView == null)
        {
            ToastUtil.showFailMessage(R.string.maka_exception_data_please_try);
            return;
        }
        else if(mMakaOperateView.getImageFileName() != null)
        {
            float[] floats = mMakaOperateView.getImageFileName().getmLocation();
            // Slots 2 and 3 of the location array supply width and height, truncated to int.
            int w = (int) floats[2];
            int h = (int) floats[3];
            PhotoBookActivity.open(mActivity, w, h, 0);
        }
        else if(mMakaOperateView.getImageFileNames() != null)
        {
            //多图替换
            float[] floats = mMakaOperateView.getImageFileNames().get(0).getmLocation();
            // Only the first item's size is used for every picture in the list.
            int w = (int) floats[2];
            int h = (int) floats[3];
            SelectPictureActivity.open(mActivity, mMakaOperateView.getImageFileNames(), w, h);
        }
    }

}
