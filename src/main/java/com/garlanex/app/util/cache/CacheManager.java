/*
 * One in-memory store for the whole process, reached through CACHE_MANAGER. Both methods
 * synchronize on it, so tasks on different threads can save and read.
 */
package com.garlanex.app.util.cache;

import com.garlanex.app.util.model.CacheModel;
import com.garlanex.app.util.presenter.BackTask;

import java.util.HashMap;
import java.util.Map;

/**
 * 数据缓存 (in memory), keyed by BackTask.getCacheKey().
 */
public enum CacheManager {
    CACHE_MANAGER;

    private final Map<String, CacheModel> mCache = new HashMap<String, CacheModel>();

    public synchronized void saveData(CacheModel cacheModel) {
        BackTask task = cacheModel.getTask();
        // Entries without a task or key are dropped. A second save under the same key replaces the
        // first.
        if (task != null && task.getCacheKey() != null) {
            mCache.put(task.getCacheKey(), cacheModel);
        }
    }

    /**
     * The cached data handed to the asking task, or null when none is kept.
     */
    public synchronized CacheModel getData(BackTask task) {
        CacheModel saved = task == null || task.getCacheKey() == null ? null : mCache.get(task.getCacheKey());
        if (saved == null) {
            return null;
        }
        // A new CacheModel carries the stored string and model but the asking task, so the stored
        // entry's task is left unchanged.
        CacheModel cacheModel = new CacheModel();
        cacheModel.setCacheString(saved.getCacheString());
        cacheModel.setModel(saved.getModel());
        cacheModel.setTask(task);
        return cacheModel;
    }
}
