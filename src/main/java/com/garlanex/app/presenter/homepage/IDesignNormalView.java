/*
 * View contract exposing only the image loader the design-normal screen uses.
 */
package com.garlanex.app.presenter.homepage;

import com.garlanex.app.util.imagecache.ImageLoader;

public interface IDesignNormalView {
	
	/**
	 * 获取ImageLoader
	 */
	public ImageLoader getImageLoader();

}
