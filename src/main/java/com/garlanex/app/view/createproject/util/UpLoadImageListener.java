/*
 * Counts per-image results and, once the count reaches the expected total, reports the batch to
 * one OnAllUpLoadImageListener: success if nothing failed, otherwise the failure count. The
 * expected total comes from OnUpLoadOperation.getImageSize. That operation must be set before the
 * first result arrives, because every result queries it. init resets the counters before a new
 * batch.
 */
package com.garlanex.app.view.createproject.util;

import com.garlanex.app.view.createproject.makainterface.OnAllUpLoadImageListener;
import com.garlanex.app.view.createproject.makainterface.OnUpLoadImageListener;

/**
 * ClassName : UpLoadImageListener
 * Description : 处理所有上传监听
 */
public class UpLoadImageListener implements OnUpLoadImageListener
{
    public interface OnUpLoadOperation
    {
        /**
         * 获取需要上传的总数
         */
        int getImageSize();
    }

    /**
     * 总的上传成功监听
     */
    private OnAllUpLoadImageListener mOnAllUpLoadImageListener = null;

    @Override
    public OnAllUpLoadImageListener getOnAllUpLoadImageListener()
    {
        return mOnAllUpLoadImageListener;
    }

    public void setOnAllUpLoadImageListener(OnAllUpLoadImageListener mOnAllUpLoadImageListener)
    {
        this.mOnAllUpLoadImageListener = mOnAllUpLoadImageListener;
    }

    private OnUpLoadOperation mOperation = null;

    public void init()
    {
        mSuccess = 0;
        mFail = 0;
        mTotal = 0;
    }

    public void setOnUpLoadOperation(OnUpLoadOperation operation)
    {
        mOperation = operation;
    }

    /**
     * 当前上传成功数量
     */
    private int mSuccess = 0;

    /**
     * 当前上传失败数量
     */
    private int mFail = 0;

    /**
     * 总数量
     */
    private int mTotal = 0;

    @Override
    public void onUpLoadImageSuccess(Object data)
    {
        mSuccess += 1;
        mTotal += 1;
        checkUpLoadOver();
    }

    @Override
    public void onUpLoadImageFail(Object info)
    {
        // The info must be a ScreenImageUpload.UpLoadImageInfo; any other type throws
        // ClassCastException, and null fails on the field read.
        ScreenImageUpload.UpLoadImageInfo info1 = (ScreenImageUpload.UpLoadImageInfo) info;
        if(info1.errorType == ScreenImageUpload.UpLoadImageInfo.FILE_NOT_EXITS)
        {
            System.out.println("截图文件不存");
        }
        else
        {
            System.out.println("上传文件失败");
        }
        mFail += 1;
        mTotal += 1;
        checkUpLoadOver();
    }

    private void checkUpLoadOver()
    {
        System.out.println("已经上传的个数:" + mTotal + "  成功上传:" + mSuccess + "  失败上传个数" + mFail + "  总共上传的数量:" + mOperation.getImageSize());
        // The test is equality, so the batch reports once, when the last result lands. For
        // example, a size of 3 with one failure reports onUpLoadImageFail(1), and results past the
        // total report nothing until init is called.
        if((mTotal == mOperation.getImageSize()) && mOnAllUpLoadImageListener != null)
        {
            if(mFail == 0)
            {
                mOnAllUpLoadImageListener.onUpLoadImageSuccess();
            }
            else
            {
                mOnAllUpLoadImageListener.onUpLoadImageFail(mFail);
            }
        }
    }

}
