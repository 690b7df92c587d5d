/*
 * Pages through the user's own templates, twelve per page, and reports each page to a
 * MineTemplateCallback. mParam holds the shared paging state: Refresh and LoadData reset
 * pageNumber to 0, LoadMore increments it, and getUrl builds each request URL from it. LoadData
 * falls back to the server's recommended list when the first page is empty, and loadCommend
 * fetches recommendations from a separate list endpoint.
 */
package com.garlanex.app.mission.home;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.garlanex.app.model.homepage.store.TemplateModel;
import com.garlanex.app.util.http.HttpUrl;
import com.garlanex.app.util.http.OkHttpCallback;
import com.garlanex.app.util.http.OkHttpListCallBack;
import com.garlanex.app.util.http.OkHttpUtil;
import com.garlanex.app.util.model.BaseDataModel;
import com.garlanex.app.util.model.BaseListDataModel;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AHomeMineTemplate {

    MineTemplateCallback mMineTemplateCallback;

    private Type mType = new TypeToken<BaseDataModel<Result>>() {}.getType();

    /**
     * pageNumber is stored as a string, so LoadMore parses and rewrites it; it starts at "0" with
     * perPage "12".
     */
    private Map<String, String> mParam;
    public AHomeMineTemplate(MineTemplateCallback callback){
        mMineTemplateCallback = callback;
        mParam = new HashMap<>();
        mParam.put("pageNumber", "0");
        mParam.put("perPage", "12");
    }

    public void Refresh(){
        mParam.put("pageNumber", "0");
        OkHttpUtil.getInstance().getData(mType, getUrl(), new OkHttpCallback<Result>() {
            @Override
            public void onLoadSuccess(BaseDataModel<Result> mData) {
                if (mData != null){
                    Result resultData = mData.getData();
                    mMineTemplateCallback.onRefresh(resultData.mList);
                }
                else {
                    mMineTemplateCallback.onError();
                }
            }
        });
    }

    public void LoadMore(){
        int pageNumber = Integer.parseInt(mParam.get("pageNumber"));
        // The page is advanced before the request is sent, e.g. from "0" to "1", and stays
        // advanced whatever the response is, so the next LoadMore asks for the page after it.
        mParam.put("pageNumber", (pageNumber+1)+ "");
        OkHttpUtil.getInstance().getData(mType, getUrl(), new OkHttpCallback<Result>() {
            @Override
            public void onLoadSuccess(BaseDataModel<Result> mData) {
                if (mData != null){
                    Result resultData = mData.getData();
                    mMineTemplateCallback.onLoadMore(resultData.mList);
                }
                else {
                    mMineTemplateCallback.onError();
                }
            }
        });
    }

    public void LoadData(){
        mParam.put("pageNumber", 0 + "");
        OkHttpUtil.getInstance().getData(mType, getUrl(), new OkHttpCallback<Result>() {
            @Override
            public void onLoadSuccess(BaseDataModel<Result> mData) {
                if (mData != null){
                    Result resultData = mData.getData();
                    // A non-empty first page goes to onRefresh as in Refresh; an empty one goes to
                    // onLoadRecommend with that empty list and the recom list from the same
                    // response.
                    if(resultData.mList.size() > 0){
                        mMineTemplateCallback.onRefresh(resultData.mList);
                    }
                    else{
                        mMineTemplateCallback.onLoadRecommend(resultData.mList, resultData.mRecommend);
                    }
                }
                else {
                    mMineTemplateCallback.onError();
                }
            }
        });
    }

    public void loadCommend() {
        Type type = new TypeToken<BaseListDataModel<TemplateModel>>(){}.getType();
        OkHttpUtil.getInstance().getListData(type, HttpUrl.RECOMMEND_TEMPLATE,
                new OkHttpListCallBack<TemplateModel>() {
            @Override
            public void onLoadSuccess(BaseListDataModel.Result<TemplateModel> result) {
                if (result != null) {
                    // Passes null as the own-template list, unlike LoadData, which passes an empty
                    // list; a null result produces no callback at all.
                    mMineTemplateCallback.onLoadRecommend(null, result.getmData());
                }
            }
        });
    }

    /**
     * Called as each request is made, so the URL carries whatever pageNumber the calling method
     * has just set.
     */
    private String getUrl(){
        return OkHttpUtil.addPrivateGet(HttpUrl.MINE_TEMPLATE, mParam);
    }

    /**
     * Gson fills mList from dataList and mRecommend from recom inside the response's data object.
     */
    public static class Result{

        @SerializedName("dataList")
        List<TemplateModel> mList;

        @SerializedName("recom")
        List<TemplateModel> mRecommend; //推荐数据
    }

}
