/*
 * Keyed cache: add, fetch and remove items by string key, plus recycle and clear operations.
 */
package com.garlanex.app.util.myproject;

/**
 * 缓存
 *
 * @param <T>
 */
public interface Cache<T> {

    //添加item
    public void addCacheItem(String key, T item);


    //回收
    public void Recycling();


    public T getCacheItem(String key);

    void clear();

    void removes(String key);
}
