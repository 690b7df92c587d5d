/*
 * Mutable request filled field by field after build, and read by AccessNetwork, BitmapCacheManager
 * and ImageViewNetwork.
 */
package com.garlanex.app.util.myproject;

/**
 * One image to load: a url (or a local fileName when isGetImageFromSdCard), the size to decode
 * it at, and its callbacks.
 */
public class NetworkPhotoTask {

    public String url;
    public int width;
    /**
     * A width and height of 0 decode the full image, capped at 2048 px a side.
     */
    public int height;
    public String fileName;
    public boolean isGetImageFromSdCard = false;
    // 按照EXIF方向旋转
    public boolean isRightDirection = false;
    public int scalingSize = 1;
    // 缓存key, 为空时由地址和尺寸生成
    public String key;
    public OnLoadImageProgress onLoadImageProgress;
    public OnLoaderImageCallback onLoaderImageCallback;

    public static NetworkPhotoTask build() {
        return new NetworkPhotoTask();
    }

    /**
     * 内存缓存使用的key
     */
    public String getPhotoKey() {
        if (key != null) {
            return key;
        }
        // Example: url "a.jpg" at 100x80 gives "a.jpg_100x80", so one url requested at two sizes
        // is cached twice.
        return (isGetImageFromSdCard ? fileName : url) + "_" + width + "x" + height;
    }
}
