/*
 * Used by ImageLoaders.add; ImageViewNetwork never serves a task that has this callback from the
 * memory cache.
 */
package com.garlanex.app.util.myproject;

import android.graphics.Bitmap;

/**
 * Called on the main thread with the local file of a loaded image (null when the load failed or
 * was stopped); the returned bitmap, if any, is cached and shown.
 */
public interface OnLoaderImageCallback {

    Bitmap onCallback(String filePath);
}
