/*
 * Keeps decoded bitmaps in memory under string keys and evicts the least recently used ones once
 * their total byte size passes an eighth of the VM heap limit.
 */
package com.garlanex.app.util.imagecache;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

public class ImageCacheManager extends LruCache<String, Bitmap> implements Cache<Bitmap> {

	/**
	 * 初始化LruCache的内存大小 最好调整到人为自己的内存大小判断的标准
	 */
	public ImageCacheManager() {
		// A 256 MB heap limit gives a 32 MB budget.
		super((int) (Runtime.getRuntime().maxMemory() / 8));
	}

	@SuppressLint("NewApi")
	protected int sizeOf(String key, Bitmap value) {
		return value.getByteCount();
	}

	public Bitmap getCacheItem(String url) {
		return url != null && url.length() != 0 ? super.get(url) : null;
	}

	@Override
	public void addCacheItem(String key, Bitmap bitmap) {
		put(key, bitmap);
	}

	public static ImageCacheManager build() {
		return new ImageCacheManager();
	}

	public void clear() {
		if (this.size() > 0) {
			this.evictAll();
		}
	}

	@Override
	public void removes(String key) {
		// Recycles the removed bitmap, so nothing may still draw it afterwards; clear only drops
		// the references.
		Bitmap bitmap = super.remove(key);
		if (bitmap != null) {
			bitmap.recycle();
		}
	}

	@Override
	public void Recycling() {

	}
}
