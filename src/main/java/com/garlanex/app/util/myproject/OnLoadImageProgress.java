/*
 * Called on the main thread with a value from 0 to 100, and only when the download length is
 * known.
 */
package com.garlanex.app.util.myproject;

/**
 * Download progress of a NetworkPhotoTask (percent, and the url being loaded).
 */
public interface OnLoadImageProgress {

    void onProgress(int progress, String message);
}
