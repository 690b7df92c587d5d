/*
 * Starts image downloads into plain ImageViews through AccessNetwork and keeps one ImageLoader per
 * requested size. add shows the placeholder and tags the view with its url. A main-thread callback
 * then decodes the downloaded file at the thumb size, but only while the view's tag still equals
 * that url.
 */
package com.garlanex.app.util.imagecache;

import android.graphics.Bitmap;

import com.garlanex.app.util.myproject.AccessNetwork;
import com.garlanex.app.util.myproject.NetworkPhotoTask;
import com.garlanex.app.util.myproject.OnLoaderImageCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * The image loaders of one activity: one ImageLoader per thumb size.
 */
public class ImageLoaders {

    private final Map<String, ImageLoader> mImageLoaders = new HashMap<String, ImageLoader>();

    public ImageLoader getImageLoader(int height, int width) {
        // The key puts height first, so getImageLoader(100, 200) and getImageLoader(200, 100)
        // return different loaders.
        String key = height + "x" + width;
        ImageLoader imageLoader = mImageLoaders.get(key);
        if (imageLoader == null) {
            imageLoader = new ImageLoader();
            mImageLoaders.put(key, imageLoader);
        }
        return imageLoader;
    }

    /**
     * Loads params.url into params.view (a plain ImageView) at the thumb size; the view is tagged
     * with the url so a recycled view keeps only its latest image.
     */
    public void add(final ImageParams params) {
        if (params.mDefaultId != -1) {
            params.view.setImageResource(params.mDefaultId);
        }
        params.view.setTag(params.url);
        NetworkPhotoTask task = NetworkPhotoTask.build();
        task.url = params.url;
        task.width = params.mThumbWidth;
        task.height = params.mThumbHeight;
        task.onLoaderImageCallback = new OnLoaderImageCallback() {
            @Override
            public Bitmap onCallback(String filePath) {
                // A null path means the download failed or was stopped. A changed tag means the
                // view now belongs to another url. In either case nothing is decoded or shown.
                if (filePath == null || params.url == null || !params.url.equals(params.view.getTag())) {
                    return null;
                }
                Bitmap bitmap = ImageFetcher.decodeSampledFromFile(filePath, params.mThumbWidth, params.mThumbHeight);
                if (bitmap != null) {
                    params.view.setImageBitmap(bitmap);
                }
                return bitmap;
            }
        };
        new AccessNetwork().startLoadImage(task);
    }
}
