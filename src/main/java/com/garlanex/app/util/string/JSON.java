/*
 * Parses text into one JSONObject or JSONArray and offers lenient reads that return empty values
 * rather than failing. A cursor, mIndex, starts before the first element; next advances it, and
 * getString, getInt and toString then read the element it points at. Unparseable text, or a
 * top-level value that is neither object nor array, leaves both holders null. Reads then give
 * empty results, while toString still returns the text.
 */
package com.garlanex.app.util.string;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * JSON读取帮助: wraps an object or an array. getString reads a field of the object (or of the
 * current array element); next() steps through an array, and toString() then gives the current
 * element's text.
 */
public class JSON {

    private JSONObject mObject;
    private JSONArray mArray;
    private int mIndex = -1;
    private String mText;

    public JSON(String text) {
        // Null becomes an empty string, and blank text skips parsing and leaves both holders null.
        mText = text == null ? "" : text;
        if (mText.trim().length() == 0) {
            return;
        }
        try {
            Object value = new JSONTokener(mText).nextValue();
            if (value instanceof JSONObject) {
                mObject = (JSONObject) value;
            } else if (value instanceof JSONArray) {
                mArray = (JSONArray) value;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 由键值对生成对象
     */
    public JSON(String[] keys, String[] values) {
        mObject = new JSONObject();
        try {
            for (int i = 0; i < keys.length; i++) {
                // A null key makes put throw; the catch keeps the pairs added so far, and mText
                // then shows that partial object.
                mObject.put(keys[i], values[i]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mText = mObject.toString();
    }

    /**
     * 移到数组的下一个元素; false at the end. A single object counts as a one-element array
     * (a page sent as {"json":{...}}).
     */
    public boolean next() {
        if (mArray == null && mObject != null) {
            // For a single object, the first call moves mIndex from -1 to 0 and returns true, and
            // every later call returns false. For comparison, an array of two gives true, true,
            // false.
            return ++mIndex == 0;
        }
        if (mArray == null || mIndex + 1 >= mArray.length()) {
            return false;
        }
        mIndex++;
        return true;
    }

    private Object current() {
        if (mArray != null) {
            // Before the first next call an array has no current element, so reads return empty
            // values.
            return mIndex >= 0 ? mArray.opt(mIndex) : null;
        }
        return mObject;
    }

    /**
     * 字段的文本 (objects and arrays as JSON text); "" when missing or null.
     */
    public String getString(String key) {
        Object current = current();
        if (!(current instanceof JSONObject)) {
            return "";
        }
        Object value = ((JSONObject) current).opt(key);
        if (value == null || value == JSONObject.NULL) {
            return "";
        }
        // Numbers and booleans come back as their text, e.g. 5 as "5".
        return value.toString();
    }

    /**
     * 0 when missing or not a number.
     */
    public int getInt(String key) {
        Object current = current();
        // optInt also converts a numeric string such as "12", and truncates a double such as 3.9
        // to 3.
        return current instanceof JSONObject ? ((JSONObject) current).optInt(key) : 0;
    }

    @Override
    public String toString() {
        if (mArray != null && mIndex >= 0) {
            Object value = mArray.opt(mIndex);
            return value == null || value == JSONObject.NULL ? "" : value.toString();
        }
        // For an object, for an array before next, or after a failed parse, this is the original
        // text, never null.
        return mText;
    }
}
