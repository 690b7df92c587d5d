/*
 * BackTask describes one presenter callback: an integer call code, the name of the method to
 * invoke with the result, an optional cache key and an optional model class name. The build
 * methods fill these fields; the presenter reads the code to choose list behaviour, the method
 * name to dispatch results by reflection, and the cache key to read and save cached responses.
 */
package com.garlanex.app.util.presenter;

import com.garlanex.app.presenter.login.UserManager;

/**
 * 项目：maka_art_android
 * 文件名：BackTask.java
 * 说明：回调任务 (这个是有Presenter统一处理回调，然后调用Activity或Fragment的接口)
 */

public class BackTask {
    //接口类型
    public int callInterface = -1;
    //返回方法名
    public String method;
    //缓存中对应的key
    public String cacheKey = null;
    public String cls = null;

    /**
     * Builds a task with no cache key and no model class, so the presenter never reads or writes a
     * cache for it.
     */
    public static BackTask build(int callInterface, String method) {
        return build(callInterface, method, null, null);
    }

    public static BackTask build(int callInterface, String method, String cacheKey, Class cls) {
        BackTask task = new BackTask();
        task.callInterface = callInterface;
        task.method = method;
        if (cls != null) {
            task.cls = cls.getName();
        }

        // A null or empty key leaves cacheKey null and turns caching off. Any other key is
        // prefixed with the current user's uid, or with nothing when UserManager has no instance,
        // so users keep separate caches; uid 7 and key list give 7list.
        if (cacheKey != null && cacheKey.length() != 0) {
            task.cacheKey = ((UserManager.getInstance() == null) ? "" : UserManager.getInstance().getUid()) + cacheKey;
        }
        return task;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public int getCallInterface() {
        return callInterface;
    }

    public void setCallInterface(int callInterface) {
        this.callInterface = callInterface;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }


    /**
     * Looks up the class from the stored name; a ClassNotFoundException is printed and null is
     * returned.
     */
    public Class getClassModel() {
        Class cls0 = null;
        try {
            cls0 = Class.forName(cls);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return cls0;
    }
}
