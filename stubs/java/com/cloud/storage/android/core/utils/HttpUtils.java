package com.cloud.storage.android.core.utils;

import com.cloud.storage.android.core.model.RequestException;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

/**
 * Stand-in for the cloud-storage client SDK's HTTP helpers used by com.http.transfer: read and
 * save response bodies, close responses, check an upload's MD5 against the ETag, content types.
 */
public class HttpUtils {
    public static byte[] readBytes(InputStream is) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(is, out);
            return out.toByteArray();
        } finally {
            is.close();
        }
    }

    public static void writeToFile(InputStream is, String filePath) throws IOException {
        OutputStream out = new FileOutputStream(filePath);
        try {
            copy(is, out);
        } finally {
            out.close();
            is.close();
        }
    }

    private static void copy(InputStream is, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = is.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
    }

    /** Releases the connection of a response. */
    public static void closeResponse(HttpResponse res) {
        if (res == null) {
            return;
        }
        EntityUtils.consumeQuietly(res.getEntity());
        if (res instanceof Closeable) {
            try {
                ((Closeable) res).close();
            } catch (IOException ignored) {
            }
        }
    }

    /** The hex MD5 of the bytes sent must equal the ETag the server answered with. */
    public static void verifyMd5(String url, String tag, MessageDigest digest, HttpResponse res)
            throws RequestException {
        StringBuilder hex = new StringBuilder();
        for (byte b : digest.digest()) {
            hex.append(String.format("%02x", b & 0xff));
        }
        Header etag = res.getFirstHeader("ETag");
        String value = etag == null ? "" : etag.getValue().replace("\"", "");
        if (!hex.toString().equalsIgnoreCase(value)) {
            closeResponse(res);
            throw new RequestException(url, tag, new IOException("MD5 " + hex + " does not match ETag " + value));
        }
    }

    /** A missing content type becomes application/octet-stream. */
    public static String toContentType(String contentType) {
        return contentType == null || contentType.length() == 0 ? "application/octet-stream" : contentType;
    }
}
