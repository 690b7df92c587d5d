/*
 * Decodes a page's screenshot at reduced size and hands it to AliOssUploadUtil, reporting the
 * outcome through one optional OnUpLoadImageListener. When getScreenFileIsUpLoad is false, success
 * is reported at once and nothing is uploaded. Otherwise a decode failure reports FILE_NOT_EXITS,
 * and each of the three upload error callbacks reports FILE_UPLOAD_FAILE. A finished upload stores
 * the returned file name on the page before success is reported.
 */
package com.garlanex.app.view.createproject.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.garlanex.app.util.http.AliOssUploadUtil;
import com.garlanex.app.util.string.StringUtil;
import com.garlanex.app.view.createproject.MakaPageView;
import com.garlanex.app.view.createproject.makainterface.OnUpLoadImageListener;

/**
 * ClassName : ScreenImageUpload
 * Description : 上传截图
 */
public class ScreenImageUpload
{
    MakaPageView mPageView = null;

    public ScreenImageUpload(MakaPageView makaPageView)
    {
        this.mPageView = makaPageView;
    }

    /**
     * May stay null; every callback checks it before use.
     */
    OnUpLoadImageListener mOnUpLoadImgeListener;

    public void setOnUpLoadImageListener(OnUpLoadImageListener OnUpLoadImageListener)
    {
        this.mOnUpLoadImgeListener = OnUpLoadImageListener;
    }

    public void UpLoadImage()
    {
        // When this is false there is nothing to send, yet the listener still gets a success,
        // which keeps a counting listener's total in step.
        boolean fileIsUpLoad = mPageView.getScreenFileIsUpLoad();
        if(!fileIsUpLoad)
        {
            if(mOnUpLoadImgeListener != null)
            {
                mOnUpLoadImgeListener.onUpLoadImageSuccess(null);
            }
        }
        else
        {
            String upLoadScreenFileName = mPageView.getUpLoadScreenFileName();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the image dimensions and allocates no pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(upLoadScreenFileName, options);
            // 按高度 504 缩放采样
            float scale = options.outHeight / 504.0F;
            // A 1920 px tall shot gives 3.81, which StringUtil.getRounded turns into the sample
            // size. The decoder rounds inSampleSize down to a power of two and treats any value up
            // to 1 as full size.
            options.inSampleSize = StringUtil.getRounded(scale);
            // This must be cleared, or the second decode would again return no bitmap.
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(upLoadScreenFileName, options);
            // A null bitmap covers a missing or undecodable file, and the upload is then never
            // started.
            if(bitmap == null)
            {
                UpLoadImageInfo upLoadImageInfo = new UpLoadImageInfo();
                upLoadImageInfo.errorType = UpLoadImageInfo.FILE_NOT_EXITS;
                if(mOnUpLoadImgeListener != null)
                {
                    mOnUpLoadImgeListener.onUpLoadImageFail(upLoadImageInfo);
                }
            }
            else
            {
                AliOssUploadUtil.getInstance().addWorkTask(upLoadScreenFileName, bitmap, new AliOssUploadUtil.UpLoadOver()
                {

                    @Override
                    public void onUpLoadOver(String fileName, int errorCode, int requestId, int hostId)
                    {
                        // The page stores the uploaded name before success is reported, so a
                        // listener reacting to success finds it already set.
                        mPageView.setScreenFileUpLoadSuccess(fileName);
                        if(mOnUpLoadImgeListener != null)
                        {
                            mOnUpLoadImgeListener.onUpLoadImageSuccess(null);
                        }
                    }

                    @Override
                    public void onDataError()
                    {
                        if(mOnUpLoadImgeListener != null)
                        {
                            UpLoadImageInfo upLoadImageInfo = new UpLoadImageInfo();
                            upLoadImageInfo.errorType = UpLoadImageInfo.FILE_UPLOAD_FAILE;
                            mOnUpLoadImgeListener.onUpLoadImageFail(upLoadImageInfo);
                        }
                    }

                    @Override
                    public void onUploadError()
                    {
                        if(mOnUpLoadImgeListener != null)
                        {
                            UpLoadImageInfo upLoadImageInfo = new UpLoadImageInfo();
                            upLoadImageInfo.errorType = UpLoadImageInfo.FILE_UPLOAD_FAILE;
                            mOnUpLoadImgeListener.onUpLoadImageFail(upLoadImageInfo);
                        }
                    }

                    @Override
                    public void onKeyError()
                    {
                        if(mOnUpLoadImgeListener != null)
                        {
                            UpLoadImageInfo upLoadImageInfo = new UpLoadImageInfo();
                            upLoadImageInfo.errorType = UpLoadImageInfo.FILE_UPLOAD_FAILE;
                            mOnUpLoadImgeListener.onUpLoadImageFail(upLoadImageInfo);
                        }
                    }
                });
            }
        }
    }

    public static class UpLoadImageInfo
    {
        public static final int FILE_NOT_EXITS = 0;
        public static final int FILE_UPLOAD_FAILE = 1;
        /**
         * Starts at -1, matching neither constant, until a failure path sets it.
         */
        public int errorType = -1;
    }

}
