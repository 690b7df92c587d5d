/*
 * Fetches the home notice and tracks notice ids in a private SharedPreferences file under two
 * keys. sendRequest sends the id stored as last seen, then saves the newest notice id from the
 * reply as the cached id. moveTime copies the cached id over the last-seen id, so the next request
 * carries it. clear wipes both keys, after which requests go out without an id.
 */
package com.garlanex.app.mission.home;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.garlanex.app.model.homepage.HomeNotice;
import com.garlanex.app.util.http.HttpUrl;
import com.garlanex.app.util.http.OkHttpCallback;
import com.garlanex.app.util.http.OkHttpUtil;
import com.garlanex.app.util.model.BaseDataModel;
import com.garlanex.app.util.system.ContextManager;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class AHomeNotice {

    private static final String KEY_TIME_LAST = "id_last";

    private static final String KEY_TIME_CACHE = "id_cache";

    private static final String FILE = "home_notice";

    /**
     * 获取公告
     */
    public void sendRequest(final HomeNoticeCallback callback) {
        Map<String, String> params = new HashMap<>();
        // Without a stored last id the request has no id parameter at all.
        if (geSavedTime() != null) {
            params.put("id", geSavedTime());
        }
        String url = OkHttpUtil.addPrivateGet(HttpUrl.HOME_NOTICE, params);

        Type type = new TypeToken<BaseDataModel<HomeNotice>>() {
        }.getType();
        OkHttpUtil.getInstance().getData(type, url, new OkHttpCallback<HomeNotice>() {
            @Override
            public void onLoadSuccess(BaseDataModel<HomeNotice> model) {
                if (model != null) {
                    HomeNotice notice = model.getData();
                    // The new id only goes under the cache key; the id sent on the next request
                    // changes only after moveTime.
                    saveCacheTime(notice.getmNoticeRed().getmId());
                    // Nothing is reported when model is null, so in that case the callback is
                    // never called.
                    callback.onGetNoticeSuccess(notice);
                }
            }
        });
    }

    /**
     * 缓存最新公告id
     */
    final void saveCacheTime(String time) {
        SharedPreferences preferences =
                ContextManager.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_TIME_CACHE, time);
        editor.commit();
    }

    /**
     * 将当前数据置为上次数据
     */
    public void moveTime() {
        SharedPreferences preferences =
                ContextManager.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // If no id has been cached yet, the last-seen id becomes the empty string rather than
        // staying absent, so the next request sends an empty id.
        editor.putString(KEY_TIME_LAST, preferences.getString(KEY_TIME_CACHE, ""));
        editor.commit();
    }

    /**
     * 获取持久化的上次请求id
     */
    private String geSavedTime() {
        return ContextManager.getContext()
                .getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(KEY_TIME_LAST, null);
    }

    /**
     * Static, so the stored ids can be reset without an instance.
     */
    public static void clear() {
        SharedPreferences preferences =
                ContextManager.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.commit();
    }

}
