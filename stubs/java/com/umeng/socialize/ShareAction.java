package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the social SDK's ShareAction (posting to the chat, messenger and microblog apps
 * can't be had here): share() keeps what would be posted in {@link #SHARED}, newest last.
 */
public class ShareAction {
    public static final List<ShareAction> SHARED = new ArrayList<ShareAction>();

    public SHARE_MEDIA platform;
    public String title;
    public String text;
    public String targetUrl;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTargetUrl(String url) {
        this.targetUrl = url;
        return this;
    }

    public void share() {
        SHARED.add(this);
    }
}
