/*
 * Read-only record of one uploaded track: Gson fills mId and mName from the id and name keys, and
 * no setter exists.
 */
package com.garlanex.app.model.createproject;

import com.google.gson.annotations.SerializedName;

/**
 * 用户上传到云端的音乐（uploadedMusic.json 的一项）
 */
public class CloudMusic {

    /**
     * 音乐文件的 key 或完整地址
     */
    @SerializedName("id")
    private String mId;

    @SerializedName("name")
    private String mName;

    public String getmId() {
        return mId;
    }

    public String getmName() {
        return mName;
    }
}
