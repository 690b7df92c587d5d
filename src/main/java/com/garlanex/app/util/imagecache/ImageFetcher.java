/*
 * Decodes a local image file into a bitmap shrunk by a power-of-two sample size, and declares the
 * callback used to hand a loaded bitmap back.
 */
package com.garlanex.app.util.imagecache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片获取: sampled decoding of local files.
 */
public class ImageFetcher {

    /**
     * 图片加载完成回调 (bitmap is null when loading failed)
     */
    public interface LoadImageOver {
        void onLoadImageOver(Bitmap bitmap);
    }

    /**
     * Decodes the file at the largest power-of-two subsample that still covers width x height; a
     * size of 0 or less keeps the whole image, limited to 2048 px a side.
     */
    public static Bitmap decodeSampledFromFile(String filePath, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the bounds; a missing or unreadable file leaves them at zero
        // or below, and the method returns null.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        if (width > 0 && height > 0) {
            // Example: a 4000x3000 file asked for 500x500 steps to 2 (2000x1500) and then 4
            // (1000x750). It stops there because 3000/8 is below 500, so the file is decoded at
            // 1000x750.
            while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
                sampleSize *= 2;
            }
        }
        while (options.outWidth / sampleSize > 2048 || options.outHeight / sampleSize > 2048) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        try {
            return BitmapFactory.decodeFile(filePath, options);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }
}
