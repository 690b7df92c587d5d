/*
 * Holds a cached string and the time it was saved, in milliseconds; only the string can be read
 * back.
 */
package com.garlanex.app.util.model;

/**
 * 缓存的数据及保存时间(毫秒)
 */
public class BaseCacheDataModel {

    private String data;

    private long time;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
