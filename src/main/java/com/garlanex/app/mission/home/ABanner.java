/*
 * Loads home banners from the server and keeps the last raw response in a private
 * SharedPreferences file so banners can be shown from the cache. loadBanners requests the first
 * page of five, stores the raw JSON when a response arrives, parses it and calls the
 * LoadBannersCallBack. getSavedBanners parses the stored JSON the same way. parse turns
 * data.dataList into a list of per-item JSON strings and returns null for missing or unreadable
 * input.
 */
package com.garlanex.app.mission.home;

import android.content.Context;
import android.content.SharedPreferences;

import com.garlanex.app.util.http.HttpUrl;
import com.garlanex.app.util.http.OkHttpStringCallBack;
import com.garlanex.app.util.http.OkHttpUtil;
import com.garlanex.app.util.system.ContextManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ABanner {

    private static final String KEY_BANNER = "banner";
    private static final String FILE = "banner_cache";

    private String mUrl;

    public ABanner() {
        mUrl = HttpUrl.V2_BANNER;
    }

    /**
     * 获取缓存的Banner数据
     */
    public List<String> getSavedBanners() {
        // Returns null when nothing has been saved yet, because parse(null) returns null.
        return parse(ContextManager.getContext()
                .getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(KEY_BANNER, null));
    }

    /**
     * 获取banner数据
     */
    public void loadBanners(final LoadBannersCallBack back) {
        Map<String, String> params = new HashMap<>();
        // Page numbers start at 0, so this asks for the first page of five banners.
        params.put("pageNumber", "0");
        params.put("perPage", "5");
        String url = OkHttpUtil.addParamGet(mUrl, params);
        OkHttpUtil.getInstance().getStringData(url, new OkHttpStringCallBack() {
            @Override
            public void onLoadSuccess(String s) {
                List<String> list = parse(s);
                // The raw string is stored even if it does not parse, so a later getSavedBanners
                // call can return null for it.
                if (s != null) {
                    save(s);
                }
                List<String> banners = parse(s);
                // Success only needs the JSON to parse: an empty dataList still gives an empty
                // list and goes to onLoadBannersSuccess.
                if (banners != null) {
                    back.onLoadBannersSuccess(list);
                } else {
                    back.onLoadBannersError("");
                }
            }
        });
    }


    /**
     * banner 数据解析
     */
    final List<String> parse(String json) {
        if (json != null) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                // A missing data object makes the chained call throw, and a missing dataList makes
                // length() throw; the catch turns both cases into a null result.
                JSONArray jsonArray = jsonObject.optJSONObject("data").optJSONArray("dataList");
                List<String> list = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each element object is re-serialised with toString, so callers get one JSON
                    // string per banner.
                    list.add(jsonArray.getJSONObject(i).toString());
                }
                return list;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 当前Banner数据持久化
     */
    final void save(String json) {
        SharedPreferences preferences =
                ContextManager.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString(KEY_BANNER, json);
        // commit writes synchronously and returns only after the write has finished.
        editor.commit();
    }

    public interface LoadBannersCallBack {
        public void onLoadBannersSuccess(List<String> list);

        public void onLoadBannersError(String errorId);
    }
}
