/*
 * Fixed names of the image cache subfolders, an edit result path, and the fraction of memory the
 * app may use.
 */
package com.garlanex.app.util.imagecache;

/**
 * 
 * 描述： 图片缓存常量
 */
public interface ImageCacheConstans {

	/**
	 * 图片保存的二级目录
	 */
	final static String IMAGE_CACHE_DIR = "thumbs";

	/**
	 * 图片保存的二级目录
	 */
	final static String CUT_IMAGE_DIR = "detail";

	final static String CUY_RESULT_DIR = "/Maka/editImage";

	/**
	 * app 使用的最大内存空间
	 */
	final static float MEMORY_SIZE = 0.25f;
}
