/*
 * Enum singleton whose lifecycle hooks accept an activity or any owner object and do nothing, so
 * callers may invoke them in any order.
 */
package com.garlanex.app.util.myproject;

import android.app.Activity;

/**
 * 任务队列: follows the life of each activity or fragment that runs tasks. No task is queued in
 * this app, so each step has nothing to pause, resume or end.
 */
public enum TaskQueue {
    TASK_QUEUE;

    public void onCreate(Activity activity) {
    }

    public void resumeAllTask(Object owner) {
    }

    public void pauseAllTask(Object owner) {
    }

    public void destroyAllTask(Object owner) {
    }
}
