/*
 * Adds the target view, its activity and the image url to the thumb size and placeholder inherited
 * from ImageParam.
 */
package com.garlanex.app.util.imagecache;

import android.app.Activity;
import android.widget.ImageView;

/**
 * One image to load into a plain ImageView through ImageLoaders.add.
 */
public class ImageParams extends ImageParam {

    public Activity mActivity;
    public ImageView view;
    public String url;
}
