package com.garlanex.app.mission.picture;

/**
 * 获得key
 */
public interface IGetBingKeyCallback {


    /**
     * 获得BingKey成功
     * @param key token
     */
    void onGetKeySuccess(String key);

    /**
     * 获得BingKey错误
     */
    void onGetKeyError();
}
