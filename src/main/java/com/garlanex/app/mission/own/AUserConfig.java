/*
 * Fetches the logged-in user's image and music settings and keeps them in two static strings that
 * any code can read. Nothing is requested when no user is logged in. Both statics stay null until
 * the first response that carries data.
 */
package com.garlanex.app.mission.own;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.garlanex.app.presenter.login.UserManager;
import com.garlanex.app.util.http.HttpUrl;
import com.garlanex.app.util.http.OkHttpCallback;
import com.garlanex.app.util.http.OkHttpUtil;
import com.garlanex.app.util.model.BaseDataModel;

import java.lang.reflect.Type;

/**
 * 获取用户设置请求
 */
public class AUserConfig {
    /**
     * Written asynchronously from the response callback. Readers may see null before the response
     * arrives, or stale values if a later response lacked data.
     */
    public static String USER_PICTURE;
    public static String USER_MUSIC;

    /**
     * Gson fills these fields from the images_config and music_config keys of the data object.
     */
    public static class UserConfig{
        @SerializedName("images_config")
        String mUserPicture;
        @SerializedName("music_config")
        String mUserMusic;
    }

    /**
     * 获取用户设置
     */
    public static void getUserConfig(){
        if(UserManager.isLogin()){
            Type type = new TypeToken<BaseDataModel<UserConfig>>() {
            }.getType();
            // No extra query parameters are passed; addPrivateGet builds the final URL from the
            // bare endpoint.
            String url = OkHttpUtil.addPrivateGet(HttpUrl.USER_CONFIG, null);
            OkHttpUtil.getInstance().getData(type, url, new OkHttpCallback<UserConfig>() {
                @Override
                public void onLoadSuccess(BaseDataModel<UserConfig> userConfig) {
                    // A null body or null data throws at the first assignment. Neither static
                    // changes then, and the previous values remain.
                    try {
                        USER_MUSIC = userConfig.getData().mUserMusic;
                        USER_PICTURE = userConfig.getData().mUserPicture;
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
