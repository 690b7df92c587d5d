/*
 * Mutable holder that pairs a task with its raw reply text and the model made from that text.
 */
package com.garlanex.app.util.model;

import com.garlanex.app.util.presenter.BackTask;

/**
 * 缓存: the reply text or model of a task, kept under the task's cache key.
 */
public class CacheModel {

    private String mCacheString;

    /**
     * Typed as Object, so readers must cast it to the model class that the task produces.
     */
    private Object mModel;

    private BackTask mTask;

    public String getCacheString() {
        return mCacheString;
    }

    public void setCacheString(String cacheString) {
        this.mCacheString = cacheString;
    }

    public Object getModel() {
        return mModel;
    }

    public void setModel(Object model) {
        this.mModel = model;
    }

    public BackTask getTask() {
        return mTask;
    }

    public void setTask(BackTask task) {
        this.mTask = task;
    }
}
