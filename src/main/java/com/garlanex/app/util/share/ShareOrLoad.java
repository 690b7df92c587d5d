/*
 * Connects an Activity to the SocialSdk sign-in and share calls and turns sign-in results into
 * callbacks on that activity. The constructor takes the activity as listener only when it
 * implements OnLoadListener. initLoad must run before qqLoad or sinaLoad. The activity must
 * forward its onActivityResult through sinaLoadActivityForResult so the SDK can finish that flow.
 * Results come back through onComplete.
 */
package com.garlanex.app.util.share;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import standin.SocialSdk;

/**
 * 第三方登录分享登录: the app's wrapper around the social SDK (sign-in through the messenger and the
 * microblog); the result goes to the OnLoadListener the activity implements.
 */
public class ShareOrLoad implements SocialSdk.Listener {

    private Activity mActivity;
    private OnLoadListener mOnLoadListener;
    private SocialSdk mShareAPI;

    public ShareOrLoad(Activity activity) {
        mActivity = activity;
        if (activity instanceof OnLoadListener) {
            mOnLoadListener = (OnLoadListener) activity;
        }
    }

    /**
     * 初始化登录
     */
    public void initLoad() {
        mShareAPI = new SocialSdk();
    }

    /**
     * The activity passed here runs the sign-in and may differ from the one given to the
     * constructor; this instance receives the result either way.
     */
    public void qqLoad(Activity activity) {
        mShareAPI.signIn(activity, SHARE_MEDIA.QQ, this);
    }

    public void sinaLoad(Activity activity) {
        mShareAPI.signIn(activity, SHARE_MEDIA.SINA, this);
    }

    /**
     * 分享项目页面到平台
     */
    public void share(SHARE_MEDIA platform, String title, String text, String url) {
        // Static SDK call, so sharing works without initLoad.
        SocialSdk.share(mActivity, platform, title, text, url);
    }

    /**
     * 新浪登录的回调
     */
    public void sinaLoadActivityForResult(int requestCode, int resultCode, Intent data) {
        // Ignored when initLoad was never called.
        if (mShareAPI != null) {
            mShareAPI.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, Map<String, String> data) {
        // An activity that does not implement OnLoadListener gets no results at all.
        if (mOnLoadListener == null) {
            return;
        }
        if (data == null) {
            mOnLoadListener.onLoadFail();
            return;
        }
        // The string map is copied into a new map of Objects to fit the listener's signature;
        // results for any platform other than QQ and SINA are dropped.
        Map<String, Object> info = new HashMap<String, Object>(data);
        if (platform == SHARE_MEDIA.QQ) {
            mOnLoadListener.onLoadQQSuccess(info);
        } else if (platform == SHARE_MEDIA.SINA) {
            mOnLoadListener.onLoadSinaSuccess(info);
        }
    }

    public interface OnLoadListener {
        void onCancel();

        void onLoadQQSuccess(Map<String, Object> map);

        void onLoadSinaSuccess(Map<String, Object> map);

        void onLoadFail();
    }
}
