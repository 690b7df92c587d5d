/*
 * Receives the chat app's sign-in reply and turns its code into an access token with one GET
 * request. Results go out through the static IS_LOAD and LOAD_INFO fields rather than an activity
 * result. Callers reset them with initData before open and check them when they resume. The
 * activity finishes on every path once the reply is handled.
 */
package com.garlanex.app.lite.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garlanex.app.util.http.HttpCallBackOverride;
import com.garlanex.app.util.http.HttpExecute;
import com.garlanex.app.util.presenter.BackTask;

import standin.ChatAppSdk;

/**
 * 微信登录回调: the chat app opens this screen with its sign-in reply; the code is exchanged for the
 * access token, and the reply text is left in LOAD_INFO for LoginActivity.onResume.
 */
public class WXEntryActivity extends Activity implements ChatAppSdk.Callback {

    private static final String APP_ID = "YOUR_WX_APP_ID";
    private static final String APP_SECRET = "YOUR_WX_APP_SECRET";

    /**
     * 是否有登录结果
     */
    public static boolean IS_LOAD = false;

    /**
     * 微信返回的数据
     */
    public static String LOAD_INFO = null;

    public static void open(Context context) {
        ChatAppSdk.signIn(context, "snsapi_userinfo", "login");
    }

    /**
     * Must run before open, or a result left from an earlier attempt is read as the new one.
     */
    public static void initData() {
        IS_LOAD = false;
        LOAD_INFO = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChatAppSdk.handleReply(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the reply that arrived while the activity was already
        // running.
        setIntent(intent);
        ChatAppSdk.handleReply(intent, this);
    }

    @Override
    public void onReply(ChatAppSdk.Reply reply) {
        // A failed or cancelled sign-in sets IS_LOAD but leaves LOAD_INFO as initData set it, so
        // after initData IS_LOAD true with LOAD_INFO null marks a reply without a token.
        if (reply.error != ChatAppSdk.OK) {
            IS_LOAD = true;
            finish();
            return;
        }
        HttpExecute.NetworkTask task = new HttpExecute.NetworkTask();
        task.method = HttpExecute.METHOD_GET;
        task.url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + APP_ID + "&secret=" + APP_SECRET
                + "&code=" + reply.code + "&grant_type=authorization_code";
        task.call = new HttpCallBackOverride() {
            @Override
            public void visitNetworkSuccess(Object json, BackTask backTask) {
                // The reply body is stored as text, unparsed; a network failure leaves it null
                // just like a rejected sign-in.
                LOAD_INFO = json.toString();
                IS_LOAD = true;
                finish();
            }

            @Override
            public void visitNetworkFail(BackTask backTask) {
                IS_LOAD = true;
                finish();
            }
        };
        new HttpExecute().execute(task);
    }
}
