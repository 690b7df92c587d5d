package com.garlanex.app.util.activity;

/**
 * A callback that hands data of type T to whoever displays it.
 */
public interface OnViewDataListener<T> {

    /**
     * 设置数据
     *
     * @param data
     */
    void setData(T data);
}
