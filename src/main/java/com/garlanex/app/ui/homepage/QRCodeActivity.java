/*
 * Shows a QR code built from the "url" extra. A missing or empty URL shows a failure toast and
 * closes the activity. onDownLoadNative saves the bitmap to the gallery on a worker thread, and
 * mHandler reports the result on the main thread. mIsDownLoad blocks repeated saves and is cleared
 * only when a save fails.
 */
package com.garlanex.app.ui.homepage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.garlanex.app.R;
import com.garlanex.app.util.activity.ActivityIntent;
import com.garlanex.app.util.activity.MakaCommonActivity;
import com.garlanex.app.util.file.FileUtil;
import com.garlanex.app.util.imagecache.ImageResizer;
import com.garlanex.app.util.myproject.ImageViewNetwork;
import com.garlanex.app.util.remind.ToastUtil;

public class QRCodeActivity extends MakaCommonActivity {

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle, R.layout.activity_qr_code, R.string.maka_two_ma);
    }

    @Override
    protected void initView() {
        super.initView();
        mImageView = (ImageViewNetwork) findViewById(R.id.qrcodeImage);
    }

    @Override
    protected void initData() {
        super.initData();
        String mUrl = getQrCodeUrl();
        // Returning after finish() stops the QR generation from running with no URL.
        if (mUrl == null || mUrl.length() == 0) {
            ToastUtil.showFailMessage(R.string.maka_exception_data_please_try);
            finish();
            return;
        }

        // The bitmap is kept in mBitmap so the save action can write the same image.
        mBitmap = ImageResizer.createQRImage(mUrl);
        mImageView.setImageBitmap(mBitmap);
    }

    /**
     * Takes a View so it can serve as a click handler.
     */
    public void onDownLoadNative(View view) {
        //保存到本地
        if (!mIsDownLoad) {
            // Writing to the gallery runs off the main thread. The result is posted as what = 0 on
            // success and 1 on failure.
            Thread thread = new Thread() {
                @Override
                public void run() {
                    super.run();
                    boolean onFlag = FileUtil.saveImageToGallery(QRCodeActivity.this, mBitmap);
                    Message msg = new Message();
                    msg.what = onFlag ? 0 : 1;
                    mHandler.sendMessage(msg);
                }
            };
            thread.start();
            // The flag is set as soon as the thread starts, so a second tap during or after a save
            // shows the "already saved" toast instead of saving again.
            mIsDownLoad = true;
        } else {
            ToastUtil.showNormalMessage(R.string.maka_qr_code_have_save);
        }
    }

    /**
     * 获取二维码url
     */
    public String getQrCodeUrl() {
        return getIntent().getStringExtra(KEY_URL);
    }

    public static final String KEY_URL = "url";

    public ImageViewNetwork mImageView = null;

    /**
     * The handler is created as the activity is built, so it runs on the main thread, where the
     * toasts are shown. A failure clears mIsDownLoad, so the user can try again.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                ToastUtil.showNormalMessage(R.string.maka_save_success);
            } else {
                mIsDownLoad = false;
                ToastUtil.showNormalMessage(R.string.maka_save_fail_try_again);
            }
        }
    };

    Bitmap mBitmap = null;
    private boolean mIsDownLoad = false;


    /**
     * Passes the URL under KEY_URL, where getQrCodeUrl reads it back.
     */
    public static void open(Activity context, String url) {
        ActivityIntent.startIntent(context, QRCodeActivity.class, KEY_URL, url);
    }


}
