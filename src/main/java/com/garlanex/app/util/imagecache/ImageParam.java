/*
 * Size to decode a thumbnail at, and a placeholder resource where -1 means none.
 */
package com.garlanex.app.util.imagecache;

/**
 * 图片参数: thumb size and the placeholder drawable shown while loading.
 */
public class ImageParam {

    public int mThumbWidth;
    public int mThumbHeight;
    public int mDefaultId = -1;
}
