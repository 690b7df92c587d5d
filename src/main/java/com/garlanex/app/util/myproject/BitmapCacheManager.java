/*
 * Enum singleton holding the shared memory cache of decoded bitmaps. getNativeBitmap answers from
 * memory or decodes an already present local file on the calling thread; it never downloads.
 * decode is also used by AccessNetwork's worker threads.
 */
package com.garlanex.app.util.myproject;

import android.graphics.Bitmap;

import com.garlanex.app.util.imagecache.ImageFetcher;
import com.garlanex.app.util.imagecache.ImageResizer;

import java.io.File;

/**
 * Memory cache of decoded bitmaps, keyed by NetworkPhotoTask.getPhotoKey().
 */
public enum BitmapCacheManager {
    BITMAP_CACHE_MANAGER;

    private final ImageCache mImageCache = new ImageCache();

    public ImageCache getmImageCache() {
        return mImageCache;
    }

    /**
     * The bitmap of the task from memory, or decoded from its local file (the sd card file, or the
     * downloaded copy of its url) when that file exists; null otherwise.
     */
    public Bitmap getNativeBitmap(NetworkPhotoTask task) {
        Bitmap bitmap = mImageCache.getCacheItem(task.getPhotoKey());
        // A recycled bitmap can still be in the cache, so it is skipped and the file is decoded
        // again.
        if (bitmap != null && !bitmap.isRecycled()) {
            return bitmap;
        }
        String path = task.isGetImageFromSdCard ? task.fileName : BitmapDealManager.getCacheFilePath(task.url);
        if (path == null || !new File(path).exists()) {
            return null;
        }
        bitmap = decode(task, path);
        addBitmap(task, bitmap);
        return bitmap;
    }

    public void addBitmap(NetworkPhotoTask task, Bitmap bitmap) {
        if (bitmap != null) {
            mImageCache.addCacheItem(task.getPhotoKey(), bitmap);
        }
    }

    /**
     * Samples to the task's size first, then, if asked, rotates by EXIF; the rotation may free the
     * sampled bitmap.
     */
    static Bitmap decode(NetworkPhotoTask task, String path) {
        Bitmap bitmap = ImageFetcher.decodeSampledFromFile(path, task.width, task.height);
        if (bitmap != null && task.isRightDirection) {
            bitmap = ImageResizer.getRightDirectionBitmap(path, bitmap);
        }
        return bitmap;
    }
}
