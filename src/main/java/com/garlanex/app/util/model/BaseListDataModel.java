package com.garlanex.app.util.model;

import com.b.a.a.c_2;

import java.util.List;

/**
 * List reply: {"code":200,"message":...,"data":{"dataList":[...]}}.
 */
public class BaseListDataModel<T> {

    @c_2(a = "data")
    private Result<T> mData;

    public Result<T> getmData() {
        return mData;
    }

    public static class Result<T> {

        @c_2(a = "dataList")
        private List<T> mData;

        public List<T> getmData() {
            return mData;
        }
    }
}
