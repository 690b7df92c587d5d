package com.cloud.storage.android.common.utils;

/**
 * Stand-in for the cloud-storage client SDK's argument checks (common.utils.Validator), called by
 * com.http.transfer. A failed check throws IllegalArgumentException with the given message.
 */
public class Validator {
    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void checkNotEmpty(String value, String message) {
        if (value == null || value.length() == 0) {
            throw new IllegalArgumentException(message);
        }
    }
}
