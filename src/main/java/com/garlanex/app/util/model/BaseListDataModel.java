/*
 * Gson shape of a list reply: the "data" object holds "dataList", which is read as
 * getmData().getmData(). The code and message fields are not mapped.
 */
package com.garlanex.app.util.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * List reply: {"code":200,"message":...,"data":{"dataList":[...]}}.
 */
public class BaseListDataModel<T> {

    @SerializedName("data")
    private Result<T> mData;

    public Result<T> getmData() {
        return mData;
    }

    public static class Result<T> {

        @SerializedName("dataList")
        private List<T> mData;

        public List<T> getmData() {
            return mData;
        }
    }
}
