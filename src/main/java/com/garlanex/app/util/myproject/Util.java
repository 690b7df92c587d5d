/*
 * Computes the BitmapFactory sample size for a wanted size.
 */
package com.garlanex.app.util.myproject;

import android.graphics.BitmapFactory;

public class Util {

    /**
     * 采样率: the largest power of two that keeps the decoded image at least reqWidth x reqHeight
     * (options hold the bounds read with inJustDecodeBounds).
     */
    public static int getSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int width = options.outWidth;
        int height = options.outHeight;
        int sampleSize = 1;
        // Example: 1000x800 asked for 300x300 gives 2 (500x400); a sample size of 4 would give
        // 250x200, which is below the request.
        while (width / (sampleSize * 2) >= reqWidth && height / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        return sampleSize;
    }
}
