/*
 * Small static helpers for local files: make directories, check and delete paths, write and read
 * UTF-8 text, and write bitmaps as JPEG to a file or into the system gallery. Every writer creates
 * the target directory first. Every stream is closed through close, which swallows its own
 * IOException. Failures are printed and returned as false or null rather than thrown.
 */
package com.garlanex.app.util.file;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件读写
 */
public class FileUtil {

    /**
     * True when the path already exists (a plain file there counts too) or when every missing
     * directory was created.
     */
    public static boolean createDir(String path) {
        File dir = new File(path);
        return dir.exists() || dir.mkdirs();
    }

    public static boolean checkFileIsExits(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * False for null, a missing path, or a delete the system refuses.
     */
    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return file.exists() && file.delete();
    }

    /**
     * 保存文本到 dir/fileName (UTF-8)
     */
    public static boolean saveFileToSD(String dir, String fileName, String content) {
        // The result is not checked here; a directory that could not be made surfaces as the
        // IOException from opening the stream below.
        createDir(dir);
        OutputStream out = null;
        try {
            // An existing file is overwritten, not appended to.
            out = new FileOutputStream(new File(dir, fileName));
            out.write(content.getBytes("UTF-8"));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            close(out);
        }
    }

    /**
     * 读取文本文件, null when it cannot be read
     */
    public static String readFileFromSD(String path) {
        InputStream in = null;
        // The whole file is gathered in memory before decoding, so a multi-byte UTF-8 character
        // split across two 8 KB reads is still decoded whole.
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * 保存图片到 dir/fileName (JPEG)
     */
    public static boolean saveBitmapInFile(String dir, String fileName, Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        createDir(dir);
        OutputStream out = null;
        try {
            out = new FileOutputStream(new File(dir, fileName));
            // Quality 100 is the highest JPEG setting; the method returns whatever compress
            // reports.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            close(out);
        }
    }

    /**
     * 保存图片到系统相册
     */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        // The title is the current time in milliseconds and the description is empty; insertImage
        // gives back null when the image could not be stored.
        String url = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                String.valueOf(System.currentTimeMillis()), "");
        return url != null;
    }

    /**
     * Close errors are printed and ignored, so they never replace the method's own result.
     */
    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
