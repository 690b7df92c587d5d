package com.garlanex.app.util.imagecache;

/**
 * Generic cache keyed by string; implementations decide eviction, and callers must not rely on a
 * stored value surviving between calls.
 */
public interface Cache<T> {

	/**
	 * 添加cache
	 * 
	 * @param key
	 * @param value
	 */
	public void addCacheItem(String key, T value);

	/**
	 * 根据key获取对应的值
	 * 
	 * @param key
	 * @return
	 */
	public T getCacheItem(String key);

	/**
	 * 清除集合中的值
	 */
	public void clear();

	/**
	 * 清除bitmap
	 */
	public void Recycling();

	/**
	 * 删除相应的key
	 * 
	 * @param key
	 */
	public void removes(String key);
}
