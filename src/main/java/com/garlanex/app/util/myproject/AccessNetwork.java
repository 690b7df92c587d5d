/*
 * Each instance runs its loads on a pool shared by all instances. stop sets a flag that the worker
 * checks while downloading, before decoding and before delivery; startLoadImage clears it again.
 * Without an onLoaderImageCallback the bitmap is decoded and memory-cached on the worker thread.
 * With a callback, the callback runs on the main thread with the file path, and the bitmap it
 * returns is cached instead. Only an instance built for an ImageViewNetwork hands results to a
 * view.
 */
package com.garlanex.app.util.myproject;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Loads one NetworkPhotoTask off the main thread: the url is downloaded once into the file cache
 * (BitmapDealManager) over HttpURLConnection, then decoded at the task's size. Callbacks and the
 * bitmap for an ImageViewNetwork are delivered on the main thread.
 */
public class AccessNetwork {

    /**
     * Four threads, shared by every instance, cap concurrent downloads and decodes at four; daemon
     * threads do not keep the process alive.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "AccessNetwork");
            thread.setDaemon(true);
            return thread;
        }
    });
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Volatile because stop is called on the main thread while a worker thread reads the flag.
     */
    private volatile boolean mIsStop = false;
    private ImageViewNetwork mImageViewNetwork;

    public AccessNetwork() {
    }

    /**
     * Package-private: only ImageViewNetwork binds itself here to receive the result.
     */
    AccessNetwork(ImageViewNetwork imageViewNetwork) {
        mImageViewNetwork = imageViewNetwork;
    }

    public void startLoadImage(final NetworkPhotoTask task) {
        // Cleared here so that an instance stopped earlier can be started again.
        mIsStop = false;
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                load(task);
            }
        });
    }

    public void stop() {
        mIsStop = true;
    }

    public boolean isStop() {
        return mIsStop;
    }

    private void load(final NetworkPhotoTask task) {
        String path = task.isGetImageFromSdCard ? task.fileName : getFile(task);
        // A local file name that does not exist is treated the same as a failed download.
        if (path != null && !new File(path).exists()) {
            path = null;
        }
        Bitmap bitmap = null;
        // 没有回调时在后台线程解码
        if (path != null && !mIsStop && task.onLoaderImageCallback == null) {
            bitmap = BitmapCacheManager.decode(task, path);
            BitmapCacheManager.BITMAP_CACHE_MANAGER.addBitmap(task, bitmap);
        }
        // A stopped load reports a null path, so the callback treats it as failed.
        final String filePath = mIsStop ? null : path;
        final Bitmap decoded = bitmap;
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                Bitmap result = decoded;
                if (task.onLoaderImageCallback != null) {
                    result = task.onLoaderImageCallback.onCallback(filePath);
                    BitmapCacheManager.BITMAP_CACHE_MANAGER.addBitmap(task, result);
                }
                // The bitmap goes to the view only while the load is still wanted; the view also
                // checks that the task is still its current one.
                if (mImageViewNetwork != null && !mIsStop && result != null) {
                    mImageViewNetwork.onLoadImageOver(task, result);
                }
            }
        });
    }

    /**
     * The local file of the task's url: the cached copy, downloading it first if needed. A url
     * that names an existing local file is used as it is.
     */
    private String getFile(NetworkPhotoTask task) {
        String url = task.url;
        if (url == null || url.length() == 0) {
            return null;
        }
        // Anything that is not an http or https url is taken as a local path.
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            return new File(url).exists() ? url : null;
        }
        String cachePath = BitmapDealManager.getCacheFilePath(url);
        File file = new File(cachePath);
        if (file.exists()) {
            return cachePath;
        }
        // Each thread downloads into its own temp file named by its thread id, so two loads of the
        // same url never write the same file. Only a finished download is renamed to the cache
        // name.
        File temp = new File(cachePath + "." + Thread.currentThread().getId() + ".down");
        HttpURLConnection connection = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // Any status other than 200 is treated as a failure and no file is produced.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            // getContentLength returns -1 when the server sends no length; in that case no
            // progress is reported.
            int length = connection.getContentLength();
            in = connection.getInputStream();
            out = new FileOutputStream(temp);
            byte[] buffer = new byte[8192];
            int read;
            int total = 0;
            while ((read = in.read(buffer)) != -1) {
                if (mIsStop) {
                    return null;
                }
                out.write(buffer, 0, read);
                total += read;
                if (length > 0) {
                    // Example: 50000 of 200000 bytes gives 25.
                    publishProgress(task, total * 100 / length);
                }
            }
            out.close();
            out = null;
            // If the rename fails but the cache file exists, another load of the same url finished
            // first, and its file is used.
            if (!temp.renameTo(file) && !file.exists()) {
                return null;
            }
            return cachePath;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
            }
            // After a successful rename there is nothing left to delete; otherwise this removes
            // the partial download.
            temp.delete();
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void publishProgress(final NetworkPhotoTask task, final int progress) {
        if (task.onLoadImageProgress != null) {
            HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    task.onLoadImageProgress.onProgress(progress, task.url);
                }
            });
        }
    }
}
