/*
 * Hosts one WebView. open() packs a title and URL into the intent, onCreate puts the title in the
 * bar and loads the URL, and back steps through page history before closing the screen. The
 * WebView is destroyed together with the activity.
 */
package com.garlanex.app.ui.lite;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garlanex.app.R;
import com.garlanex.app.util.activity.MakaCommonActivity;

/**
 * Shows the page at a URL under a title, e.g. the page a push message points to.
 */
public class WebActivity extends MakaCommonActivity {
    private static final String KEY_TITLE = "title";
    private static final String KEY_URL = "url";

    private WebView mWebView;

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_web, -1);
        String title = getIntent().getStringExtra(KEY_TITLE);
        mBarView.setTitle(title == null ? "" : title);
        // mWebView is assigned only in initView, so this line needs initView to have run inside
        // the super call. A missing URL extra passes null.
        mWebView.loadUrl(getIntent().getStringExtra(KEY_URL));
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView() {
        super.initView();
        mWebView = (WebView) findViewById(R.id.webView);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        mWebView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void onBackPressed() {
        // Back goes through visited pages first; the screen closes only when no history is left.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is released here, so nothing may use mWebView after this point.
        mWebView.destroy();
        super.onDestroy();
    }

    /**
     * Called with the application context from a push tap, so the screen opens in a new task.
     */
    public static void open(Context context, String title, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_URL, url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
