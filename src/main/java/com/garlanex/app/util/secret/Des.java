/*
 * Provides two static helpers: the Base64 text of a DES encryption, and an MD5 hex digest over a
 * sorted parameter string. Both catch every exception, print the stack trace and return a fixed
 * value instead, null from encrypt and an empty string from getSignature. Callers must therefore
 * check the result rather than catch.
 */
package com.garlanex.app.util.secret;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 加密: DES for passwords and the MD5 request signature (header "sign").
 */
public class Des {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * DES/ECB/PKCS5Padding with the first 8 bytes of the key, Base64 without line breaks; null
     * when it fails.
     */
    public static String encrypt(String text, String key) {
        try {
            // DESKeySpec reads the first 8 key bytes and throws when there are fewer, which ends
            // in the null return below.
            DESKeySpec keySpec = new DESKeySpec(key.getBytes(UTF_8));
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(keySpec));
            // NO_WRAP keeps the Base64 output on one line, so it fits in a single header or form
            // value.
            return Base64.encodeToString(cipher.doFinal(text.getBytes(UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * MD5 (lowercase hex) of the params sorted by key, joined as k1=v1&k2=v2; params without a
     * value are not sent, so they are left out.
     */
    public static String getSignature(HashMap<String, String> params) {
        StringBuilder builder = new StringBuilder();
        // Copying into a TreeMap orders the entries by key in natural String order, so the
        // signature does not depend on HashMap iteration order.
        for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            // The separator goes only between emitted pairs, so skipped null values leave no stray
            // '&'. Example: {b=2, a=1, c=null} yields a=1&b=2.
            if (builder.length() != 0) {
                builder.append('&');
            }
            builder.append(entry.getKey()).append('=').append(entry.getValue());
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(builder.toString().getBytes(UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns a negative byte into 0-255 before formatting, so byte -1
                // becomes ff, and %02x pads 10 to 0a; the result is always 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
