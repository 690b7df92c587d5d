package com.umeng.fb;

import android.content.Context;
import android.content.Intent;

import com.garlanex.app.ui.own.SettingFeedbackActivity;

/**
 * Stand-in for the Umeng feedback SDK's FeedbackAgent (no feedback service here): its own
 * feedback screen can't be had, so startFeedbackActivity opens the app's own feedback form,
 * which posts to the app's server.
 */
public class FeedbackAgent {
    private final Context context;

    public FeedbackAgent(Context context) {
        this.context = context;
    }

    public void startFeedbackActivity() {
        context.startActivity(new Intent(context, SettingFeedbackActivity.class));
    }
}
