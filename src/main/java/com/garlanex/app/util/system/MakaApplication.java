/*
 * Process-wide startup that runs when the Application is created. It stores the context in
 * ContextManager, switches HTTP URLs to the non-test setting, and sends clicks on Umeng push
 * notifications with custom actions to HandlePushUtil. It then gets the uncaught-exception handler
 * from MakaUncaughtExceptionHandler.init(), gives it the application context, and initialises
 * AppConfig last. Listener add and remove calls go to that handler.
 */
package com.garlanex.app.util.system;

import android.app.Application;
import android.content.Context;

import com.garlanex.app.model.push.HandlePushUtil;
import com.garlanex.app.util.AppConfig;
import com.garlanex.app.util.http.HttpUrl;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

public class MakaApplication extends Application {

    private final static String TAG = "MakaApplication";
    private MakaUncaughtExceptionHandler mMakaUncaughtExceptionHandler = null;

    private UmengNotificationClickHandler mNotificationClickHandler = new UmengNotificationClickHandler() {
        @Override
        public void dealWithCustomAction(Context context, UMessage message) {
            super.dealWithCustomAction(context, message);
            // After the library's default handling, the message and context are passed on with 0
            // as the third argument.
            HandlePushUtil.Handle(message, context, 0);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        ContextManager.setContext(this);
        // IS_TEST is assigned before initUrl is called, so initUrl sees the value false.
        HttpUrl.IS_TEST = false;
        HttpUrl.initUrl();
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.setNotificationClickHandler(mNotificationClickHandler);
        mMakaUncaughtExceptionHandler = MakaUncaughtExceptionHandler.init();
        mMakaUncaughtExceptionHandler.setContent(this.getApplicationContext());

        AppConfig.getInstance().init();
    }

    public void addOnUnCaughtExceptionListener(OnUnCaughtExceptionListener onUnCaughtExceptionListener) {
        // The handler is null until onCreate runs, so a listener added earlier is silently
        // dropped.
        if (null != mMakaUncaughtExceptionHandler) {
            mMakaUncaughtExceptionHandler.addOnUnCaughtExceptionListener(onUnCaughtExceptionListener);
        }
    }

    public void removeOnUnCaughtExceptionListener(OnUnCaughtExceptionListener onUnCaughtExceptionListener) {
        if (null != mMakaUncaughtExceptionHandler) {
            mMakaUncaughtExceptionHandler.removeOnUnCaughtExceptionListener(onUnCaughtExceptionListener);
        }
    }
}
