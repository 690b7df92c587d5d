/*
 * Runs an image search against a fixed endpoint and turns the JSON reply into PictureModel items.
 * search notifies the listener first, then builds the query URL and a Basic authorization header
 * from the token. When a response string arrives, parce keeps only JPEG and PNG results. The
 * listener then gets exactly one call: success, an empty result, or a network error.
 */
package com.garlanex.app.mission.picture;

import com.garlanex.app.model.createproject.PictureModel;
import com.garlanex.app.util.http.OkHttpStringCallBack;
import com.garlanex.app.util.http.OkHttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * bing搜索封装类
 */
public class ABingSearch {

    private static final String URL = "https://api.datamarket.azure.com/Bing/Search/Image";
    private static final String KEY_TOKEN = "Authorization";
    IBingSearchCallback mIBingSearchCallback;
    private static final String TOKEN_BEGIN = "Basic ";
    public ABingSearch(IBingSearchCallback iSearchCallback) {
        this.mIBingSearchCallback = iSearchCallback;
    }

    /**
     * 搜索提供方法
     *
     * @param param 搜索的参数
     * @param token KeyToken
     */
    public void search(Map<String, String> param, String token) {
        // Runs synchronously, before the URL is built or the request is sent.
        mIBingSearchCallback.onPreSearch();
        String url = OkHttpUtil.addBingParamGet(URL, param);
        Map<String, String> bingheader = new HashMap<String, String>();//bing 做BASIC认证处理
        // The token goes after "Basic " unchanged, so it must already be in encoded form.
        bingheader.put(KEY_TOKEN, TOKEN_BEGIN+token);
        OkHttpUtil.getInstance().bingSearch(url, bingheader, new OkHttpStringCallBack() {
            @Override
            public void onLoadSuccess(String s) {
                // A null body is reported as a network error. A body that parses to null or to an
                // empty list is reported as an empty search.
                if(s!=null){
                    final List<PictureModel> pictureModels = parce(s);
                    if (pictureModels != null && pictureModels.size() > 0) {
                        mIBingSearchCallback.onSearchSuccess(pictureModels);
                    }else{
                        mIBingSearchCallback.onSearchNull();
                    }
                }else{
                    mIBingSearchCallback.onNetWorkError();
                }
            }
        });
    }

    /**
     * 加载提供方法
     * @param param
     * @param token
     */
    public void loadMore(Map<String, String> param, String token) {

    }

    /**
     * 解析json
     *
     * @param r
     */
    final List<PictureModel> parce(String r) {
        List<PictureModel> tmp = null;
        JSONObject jsonObject;
        JSONArray jsonArray;
        try {
            jsonObject = new JSONObject(r);
            // A missing "d" object makes getJSONObject throw JSONException, which the catch below
            // handles by returning null.
            jsonArray = jsonObject.getJSONObject("d").optJSONArray("results");
            // The list exists before the loop so matching items can be added. It becomes null if
            // "results" is missing or empty. If every result is filtered out, for example three
            // image/gif entries, the list stays empty and search reports onSearchNull.
            tmp = new ArrayList<>();
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonObject = jsonArray.getJSONObject(i);
                    String contentType = jsonObject.optString("ContentType");
                    // optString returns an empty string rather than null, so only the exact
                    // strings image/jpeg or image/png pass.
                    if (contentType != null && (contentType.equals("image/jpeg") || contentType.equals("image/png"))) {
                        String mediaull = jsonObject.optString("MediaUrl");
                        PictureModel pictureModel = new PictureModel();
                        // getJSONObject throws if "Thumbnail" is missing. The catch then returns
                        // null for the whole response, dropping any items already added.
                        pictureModel.setmThumbNail(jsonObject.getJSONObject("Thumbnail").optString("MediaUrl"));
                        // The item's full MediaUrl goes into mThumb, while the thumbnail's
                        // MediaUrl goes into mThumbNail.
                        pictureModel.setmThumb(mediaull);
                        tmp.add(pictureModel);
                    }

                }
            } else {
                tmp = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            tmp = null;
        }
        return tmp;

    }
}
