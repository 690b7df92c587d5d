/*
 * Starts image loads in one of two ways: it hands a task to an image view, or it fetches a file
 * over the network and reports its pixel size or a bitmap through callbacks. loadDetailImage and
 * stopImageLoad share the last network loader that was started, so a stop reaches only the most
 * recent detail load.
 */
package com.garlanex.app.util.imagecache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.garlanex.app.util.myproject.AccessNetwork;
import com.garlanex.app.util.myproject.BitmapCacheManager;
import com.garlanex.app.util.myproject.ImageViewNetwork;
import com.garlanex.app.util.myproject.NetworkPhotoTask;
import com.garlanex.app.util.myproject.OnLoadImageProgress;
import com.garlanex.app.util.myproject.OnLoaderImageCallback;

public class ImageLoader {

	AccessNetwork mAccessNetwork = null;

	public void loadImage(String url, int width, int height, ImageView imageview) {
		NetworkPhotoTask task = NetworkPhotoTask.build();
		task.url = url;
		task.width = width;
		task.height = height;
		// Clears the old picture first; the cast below fails unless the view is an
		// ImageViewNetwork.
		imageview.setImageBitmap(null);
		ImageViewNetwork imageViewNetwork = (ImageViewNetwork) imageview;
		imageViewNetwork.setImageParams(task);
	}

	public void loadImageBitmap(final String url, final int width, final int height, final ImageFetcher.LoadImageOver over) {

		
		
		final NetworkPhotoTask task = NetworkPhotoTask.build();
		task.width = width;
		task.height = height;
		task.url = url;
		final BitmapCacheManager manager = BitmapCacheManager.BITMAP_CACHE_MANAGER;
		// A bitmap already held for this url and size is passed back at once, with no network
		// fetch.
		Bitmap bitmap = manager.getNativeBitmap(task);
		if (bitmap != null) {
			if (over != null) {
				over.onLoadImageOver(bitmap);
			}
			return ;
		}

		loadDetailImage(url, new LoadDetailOver() {

			@Override
			public void loadDetailOver(int width, int height, String filePath, boolean isStop) {
				// Looks the bitmap up again after the download ends; it may still be null, and
				// that is passed on as it is.
				Bitmap bitmap = manager.getNativeBitmap(task);
				if (over != null) {
					over.onLoadImageOver(bitmap);
				}
			}
		});
	}

	public void loadDetailImage(final String url, final LoadDetailOver over) {
		// Each call replaces the stored loader, so an earlier load can no longer be stopped.
		mAccessNetwork = new AccessNetwork();
		NetworkPhotoTask task = NetworkPhotoTask.build();
		task.url = url;
		task.onLoadImageProgress = new OnLoadImageProgress() {
			@Override
			public void onProgress(int progress, String message) {
			}
		};

		task.onLoaderImageCallback = new OnLoaderImageCallback() {
			@Override
			public Bitmap onCallback(String filePath) {
				if (over != null) {
					if (filePath != null) {
						BitmapFactory.Options options = new BitmapFactory.Options();
						// Reads only the image header, so the width and height are known without
						// allocating pixels.
						options.inJustDecodeBounds = true;
						BitmapFactory.decodeFile(filePath, options);
						over.loadDetailOver(options.outWidth, options.outHeight, filePath, false);
					} else {
						// A null path means the load failed: the size is -1 by -1 and isStop comes
						// from the loader.
						over.loadDetailOver(-1, -1, null, mAccessNetwork.isStop());
					}
				}
				return null;
			}
		};
		mAccessNetwork.startLoadImage(task);
	}

	public interface LoadDetailOver {
		void loadDetailOver(int width, int height, String filePath, boolean isStop);
	}

	public void stopImageLoad() {
		if (mAccessNetwork != null) {
			mAccessNetwork.stop();
		}
	}
	
	public void loadLocalImage(String filePath, int width, int height, ImageView imageView){
		NetworkPhotoTask task = NetworkPhotoTask.build();
		task.fileName = filePath;
		task.width = width;
		task.height = height;
		task.isGetImageFromSdCard = true;
		task.isRightDirection = true;
		ImageViewNetwork imageViewNetwork = (ImageViewNetwork) imageView;
		imageViewNetwork.setImageParams(task);
	}
}
