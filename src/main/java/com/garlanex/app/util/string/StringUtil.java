/*
 * Static helpers for strings: null-tolerant checks for empty text, web addresses and mobile
 * numbers, plus Base64, rounding, and date text built with SimpleDateFormat in the device's
 * default time zone.
 */
package com.garlanex.app.util.string;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 字符串工具
 */
public class StringUtil {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /**
     * http:// or https:// address (a bare storage key is not one)
     */
    public static boolean isURL(String text) {
        if (text == null) {
            return false;
        }
        String lower = text.trim().toLowerCase(Locale.US);
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    /**
     * 手机号: 11 digits starting with 1
     */
    public static boolean isPhoneNumberValid(String phoneNumber) {
        // Surrounding spaces are trimmed first, and matches requires the whole string to fit, so
        // 12345678901 passes and a 12-digit number fails.
        return phoneNumber != null && phoneNumber.trim().matches("1\\d{10}");
    }

    public static String base64encode(String text) {
        try {
            return Base64.encodeToString(text.getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            // Reached only if UTF-8 were unsupported; the platform default charset is used then.
            return Base64.encodeToString(text.getBytes(), Base64.NO_WRAP);
        }
    }

    public static int getRounded(float value) {
        // Halves round up: 2.5 gives 3 and -2.5 gives -2.
        return Math.round(value);
    }

    /**
     * 今天的日期 yyyy-MM-dd
     */
    public static String getTimeOnlyYearAndMonthAndDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /**
     * 显示时间 yyyy-MM-dd HH:mm: a unix time (seconds, or milliseconds when 13 digits or more) is
     * formatted; any other text is shown as it is.
     */
    public static String getMakaTime(String time) {
        if (time == null || !time.trim().matches("\\d+")) {
            // Non-numeric text is returned untrimmed; null becomes an empty string.
            return time == null ? "" : time;
        }
        String digits = time.trim();
        long millis = Long.parseLong(digits);
        // Example: 1500000000 has 10 digits and is taken as seconds, so it becomes 1500000000000
        // ms; a 13-digit value is used as is. More digits than a long can hold make parseLong
        // throw.
        if (digits.length() < 13) {
            millis = millis * 1000L;
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(millis));
    }
}
