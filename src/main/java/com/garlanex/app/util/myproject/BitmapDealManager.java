/*
 * Disk cache of downloaded images in an "images" folder under the app's cache directory, one file
 * per url named by the MD5 of the url. New content is written to a ".tmp" file and then renamed
 * into place, so a reader never finds a half-written cache file.
 */
package com.garlanex.app.util.myproject;

import com.garlanex.app.util.system.ContextManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * 图片文件缓存: each url is kept in one file named after the MD5 of the url.
 */
public class BitmapDealManager {

    public static File getCacheDir() {
        File dir = new File(ContextManager.getContext().getCacheDir(), "images");
        // Called on every lookup, so the folder is recreated if the system has cleared the cache.
        dir.mkdirs();
        return dir;
    }

    public static String getCacheFilePath(String url) {
        if (url == null) {
            return null;
        }
        return new File(getCacheDir(), md5(url)).getAbsolutePath();
    }

    /**
     * 保存输入流到url对应的缓存文件
     */
    public static boolean saveImageToFileCache(InputStream inputStream, String url) {
        // The url must not be null, since a null path makes the File constructor throw.
        File file = new File(getCacheFilePath(url));
        File temp = new File(file.getPath() + ".tmp");
        OutputStream out = null;
        try {
            out = new FileOutputStream(temp);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.close();
            out = null;
            return temp.renameTo(file);
        } catch (IOException e) {
            e.printStackTrace();
            temp.delete();
            return false;
        } finally {
            close(out);
            // The input stream is closed here as well, so the caller hands over ownership of it.
            close(inputStream);
        }
    }

    /**
     * 把本地文件移入url对应的缓存文件
     */
    public static boolean saveImageToFileCacheAndDeleteFromFile(String filePath, String url) {
        File source = new File(filePath);
        // A rename is tried first because it moves the file without copying; if it fails, the
        // bytes are copied and the source is deleted.
        if (source.renameTo(new File(getCacheFilePath(url)))) {
            return true;
        }
        try {
            boolean saved = saveImageToFileCache(new FileInputStream(source), url);
            source.delete();
            return saved;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }

    private static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes("UTF-8"));
            // %032x keeps leading zeros, so the name is always 32 hex digits.
            return String.format("%032x", new BigInteger(1, bytes));
        } catch (Exception e) {
            // Falls back to a name built from the string's hashCode if MD5 or UTF-8 is
            // unavailable.
            return String.valueOf(text.hashCode());
        }
    }
}
