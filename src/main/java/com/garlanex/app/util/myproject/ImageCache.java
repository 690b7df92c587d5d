package com.garlanex.app.util.myproject;

import android.graphics.Bitmap;

import com.garlanex.app.util.imagecache.ImageCacheManager;

/**
 * 内存图片缓存 (LruCache by byte size)
 */
public class ImageCache extends ImageCacheManager implements Cache<Bitmap> {
}
