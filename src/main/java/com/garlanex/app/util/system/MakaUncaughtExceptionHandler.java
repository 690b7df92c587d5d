/*
 * Installs itself once as the process-wide default uncaught-exception handler and keeps the
 * handler it replaced. Listeners are added and removed under the instance lock. When an exception
 * arrives it is printed and the listener list is copied. Then every listener's dispatchException
 * is called, or, when there are no listeners, the earlier handler receives the exception.
 */
package com.garlanex.app.util.system;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局异常处理: hands an uncaught exception to the registered listeners (the open activities), or
 * to the handler that was installed before when none is registered.
 */
public class MakaUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

    private static MakaUncaughtExceptionHandler instance = null;

    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private Context mContext;
    private final List<OnUnCaughtExceptionListener> mListeners = new ArrayList<OnUnCaughtExceptionListener>();

    private MakaUncaughtExceptionHandler() {
        // Captured before being replaced, so the earlier handler can still be reached.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * Synchronized so that concurrent first calls create and install only one handler.
     */
    public static synchronized MakaUncaughtExceptionHandler init() {
        if (instance == null) {
            instance = new MakaUncaughtExceptionHandler();
        }
        return instance;
    }

    public void setContent(Context context) {
        mContext = context;
    }

    public synchronized void addOnUnCaughtExceptionListener(OnUnCaughtExceptionListener listener) {
        // Null and duplicate listeners are ignored, so each listener is notified at most once.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public synchronized void removeOnUnCaughtExceptionListener(OnUnCaughtExceptionListener listener) {
        mListeners.remove(listener);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        ex.printStackTrace();
        List<OnUnCaughtExceptionListener> listeners;
        synchronized (this) {
            // Copied under the lock, so listeners may add or remove themselves during dispatch
            // without affecting this loop.
            listeners = new ArrayList<OnUnCaughtExceptionListener>(mListeners);
        }
        if (listeners.isEmpty()) {
            // When listeners exist, the earlier handler is not called and never sees that
            // exception.
            if (mDefaultHandler != null) {
                mDefaultHandler.uncaughtException(thread, ex);
            }
            return;
        }
        for (OnUnCaughtExceptionListener listener : listeners) {
            listener.dispatchException();
        }
    }
}
