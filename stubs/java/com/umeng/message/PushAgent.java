package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the Umeng push SDK's PushAgent (no push service here). It keeps the aliases and
 * the click handler; a test or host delivers a notification click with
 * {@link #deliverClick(UMessage)}.
 */
public class PushAgent {
    private static PushAgent instance;
    private final Context context;
    private UmengNotificationClickHandler clickHandler;
    public final Set<String> aliases = new LinkedHashSet<String>();

    private PushAgent(Context context) {
        this.context = context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new PushAgent(app);
        }
        return instance;
    }

    public void enable() {
    }

    public void onAppStart() {
    }

    public void setMessageChannel(String channel) {
    }

    public void setDebugMode(boolean debug) {
    }

    public void setMergeNotificaiton(boolean merge) {
    }

    public synchronized boolean addAlias(String alias, String type) {
        return aliases.add(type + ":" + alias);
    }

    public synchronized boolean removeAlias(String alias, String type) {
        return aliases.remove(type + ":" + alias);
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        this.clickHandler = handler;
    }

    /** Delivers a notification click to the handler the app set, as the push SDK would. */
    public void deliverClick(UMessage msg) {
        if (clickHandler != null) {
            clickHandler.dealWithCustomAction(context, msg);
        }
    }
}
