/*
 * mKeys keeps insertion order and mMap holds the values; every method changes both together so
 * they always hold the same keys.
 */
package com.garlanex.app.util.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 按插入顺序保存的 Map，既能按 key 取值，也能按下标取值
 */
public class HashMapList<K, V> {

    private final List<K> mKeys = new ArrayList<K>();

    private final HashMap<K, V> mMap = new HashMap<K, V>();

    public void put(K key, V value) {
        // Putting an existing key replaces its value but keeps its index: put(a,1), put(b,2),
        // put(a,3) leaves get(0) returning 3.
        if (!mMap.containsKey(key)) {
            mKeys.add(key);
        }
        mMap.put(key, value);
    }

    /** 按 key 取值 */
    public V get(K key) {
        return mMap.get(key);
    }

    /** 按下标取值 */
    public V get(int index) {
        if (index < 0 || index >= mKeys.size()) {
            return null;
        }
        return mMap.get(mKeys.get(index));
    }

    /** 按下标删除 */
    public V remove(int index) {
        // Unlike get(int), an out-of-range index throws IndexOutOfBoundsException from the list.
        K key = mKeys.remove(index);
        return mMap.remove(key);
    }

    public int size() {
        return mKeys.size();
    }

    public void clear() {
        mKeys.clear();
        mMap.clear();
    }
}
