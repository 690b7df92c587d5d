/*
 * Fetches a search key from the app's server and gives it to a listener as a Basic-auth
 * credential. getBingKey sends a GET, and parse takes data.key out of the JSON reply. The listener
 * then gets either the encoded credential or an error call. Only onLoadSuccess is overridden, and
 * a null body counts as an error.
 */
package com.garlanex.app.mission.picture;

import com.garlanex.app.util.http.HttpUrl;
import com.garlanex.app.util.http.OkHttpStringCallBack;
import com.garlanex.app.util.http.OkHttpUtil;
import com.garlanex.app.util.string.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取bingKey解析
 */
public class ABingKey {
    private static final String TAG="ABingKey";
    /**
     * Set in the constructor and never checked for null, so a null listener fails only when the
     * response arrives.
     */
    IGetBingKeyCallback mIGetBingKeyCallback;

    public ABingKey(IGetBingKeyCallback iGetBingKeyCallback){
        this.mIGetBingKeyCallback=iGetBingKeyCallback;
    }

    /**
     * 获取bingKey
     */
    public void getBingKey(){
        OkHttpUtil.getInstance().getStringData(HttpUrl.GET_BING_SEARCH_KEY, new OkHttpStringCallBack() {
            @Override
            public void onLoadSuccess(String s) {
                if(s!=null){
                 final String key=parse(s);
                    if(key!=null){
                        // The key is joined to itself around a colon before being passed to
                        // base64encode. For example, the key "abc" becomes "abc:abc", the
                        // user:password form that HTTP Basic authentication uses.
                        mIGetBingKeyCallback.onGetKeySuccess(StringUtil.base64encode(key + ":" + key));
                    }else{
                        mIGetBingKeyCallback.onGetKeyError();
                    }
                }else{
                    mIGetBingKeyCallback.onGetKeyError();
                }
            }
        });
    }

    /**
     * 解析BingKey
     * @param r
     * @return
     */
    final String parse(String r){
        JSONObject jsonObject;
        String key=null;
        try {
            jsonObject=new JSONObject(r);
            // A missing "data" object makes optJSONObject return null; optString returns an empty
            // string, not null, when only "key" is absent. Either case leaves key null.
            JSONObject data=jsonObject.optJSONObject("data");
            if(data!=null && data.optString("key").length()>0){
                key=data.optString("key");
            }
        } catch (JSONException e) {
            // Malformed JSON is only printed. key stays null, so the caller reports onGetKeyError.
            e.printStackTrace();
        }
        return key;
    }

}
