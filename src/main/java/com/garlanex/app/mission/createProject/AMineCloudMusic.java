/*
 * Loads the signed-in user's uploaded music list and delivers it to a MineCloudCallBack.
 * getCouldMusic chooses the URL and short-circuits for guests with an empty list. Otherwise it
 * fetches the raw string and parses it with Gson into CloudMusic objects.
 */
package com.garlanex.app.mission.createProject;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.garlanex.app.mission.own.AUserConfig;
import com.garlanex.app.model.createproject.CloudMusic;
import com.garlanex.app.presenter.login.UserManager;
import com.garlanex.app.util.http.HttpUrl;
import com.garlanex.app.util.http.OkHttpStringCallBack;
import com.garlanex.app.util.http.OkHttpUtil;
import com.garlanex.app.util.string.StringUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AMineCloudMusic {
    /**
     * The URL chosen by the latest getCouldMusic call, which the request then reads.
     */
    private String mCloudMusicUrl;

    MineCloudCallBack mMineCloudCallback;

    public AMineCloudMusic(MineCloudCallBack callback) {
        mMineCloudCallback = callback;
    }

    public void getCouldMusic(){
        if (UserManager.isLogin()) {
            // A non-empty AUserConfig.USER_MUSIC overrides the default. Otherwise the path is
            // built from the uid: uid 42 gives RES_URL + "/user/42/data/uploadedMusic.json".
            if (StringUtil.isEmpty(AUserConfig.USER_MUSIC)) {
                mCloudMusicUrl = HttpUrl.RES_URL + "/user/" + UserManager.getInstance().getUid() + "/data/" + "uploadedMusic.json";
            } else {
                mCloudMusicUrl = AUserConfig.USER_MUSIC;
            }
        }else{
            // Guests get an empty list as a success rather than an error, and no request is made.
            mMineCloudCallback.getCloudMusicSuccess(new ArrayList<CloudMusic>());
            return;
        }
        OkHttpUtil.getInstance().getOriginString(mCloudMusicUrl, new OkHttpStringCallBack(){

            @Override
            public void onLoadSuccess(String jsonString) {
                // A null or empty body and any Gson parse failure both map to onServiceError.
                if (jsonString != null && !"".equals(jsonString)) {
                    Type type = new TypeToken<List<CloudMusic>>() {}.getType();
                    try {
                        List<CloudMusic> cloudMusicList = new Gson().fromJson(jsonString, type);
                        mMineCloudCallback.getCloudMusicSuccess(cloudMusicList);
                    } catch (Exception e) {
                        mMineCloudCallback.onServiceError();
                    }
                } else {
                    mMineCloudCallback.onServiceError();
                }
            }
        });

    }
}
