/*
 * Each setImageParams stops the previous loader and tries the memory cache for tasks without a
 * callback. Otherwise it starts a new AccessNetwork bound to this view. onLoadImageOver runs on
 * the main thread and shows the bitmap only if its task is still the current one, compared by
 * identity.
 */
package com.garlanex.app.util.myproject;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that loads its own image from a NetworkPhotoTask; a newer task replaces the pending
 * one, so a recycled view never shows an older item's image.
 */
public class ImageViewNetwork extends ImageView {

    private NetworkPhotoTask mTask;
    private AccessNetwork mAccessNetwork;

    public ImageViewNetwork(Context context) {
        super(context);
    }

    public ImageViewNetwork(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageViewNetwork(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImageParams(NetworkPhotoTask task) {
        // Stopping first keeps the old loader from delivering its result into this view.
        stopTask();
        mTask = task;
        // 有回调的任务每次都走加载流程, 以便回调被调用
        if (task.onLoaderImageCallback == null) {
            Bitmap bitmap = BitmapCacheManager.BITMAP_CACHE_MANAGER.getmImageCache().getCacheItem(task.getPhotoKey());
            if (bitmap != null && !bitmap.isRecycled()) {
                setImageBitmap(bitmap);
                return;
            }
        }
        mAccessNetwork = new AccessNetwork(this);
        mAccessNetwork.startLoadImage(task);
    }

    public void stopTask() {
        if (mAccessNetwork != null) {
            mAccessNetwork.stop();
            mAccessNetwork = null;
        }
        mTask = null;
    }

    void onLoadImageOver(NetworkPhotoTask task, Bitmap bitmap) {
        // Compared by identity, not equality: a new task object for the same url still rejects the
        // older result.
        if (task == mTask) {
            mAccessNetwork = null;
            setImageBitmap(bitmap);
        }
    }
}
