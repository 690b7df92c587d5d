/*
 * Loads pages of TemplateModel entries for one subject. The subject id is fixed at construction
 * and built into the request URL by HttpUrl.getSubjectDetailListUrl. The callback is held weakly.
 * It is called only when the response and its data list are present and the listener still exists.
 * A shared parameter map carries pageNumber, perPage and the order chosen by loadData, and refresh
 * and load-more reuse that order. loadData and refreshData reset paging to 0, and loadMoreData
 * advances it.
 */
package com.garlanex.app.mission.home;

import com.google.gson.reflect.TypeToken;
import com.garlanex.app.model.homepage.store.TemplateModel;
import com.garlanex.app.util.http.HttpUrl;
import com.garlanex.app.util.http.OkHttpListCallBack;
import com.garlanex.app.util.http.OkHttpUtil;
import com.garlanex.app.util.model.BaseListDataModel;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:专题详情列表
 */
public class ASubjectDetailList {

    WeakReference<SubjectDetailListCallback> mCallback;
    private Map<String, String> mParam;
    private Type mType;
    private String mUrl;

    /**
     * Subject id, used only to build mUrl in the constructor.
     */
    private long mId;

    public ASubjectDetailList(SubjectDetailListCallback callback, long id) {
        mCallback = new WeakReference<>(callback);
        mId = id;
        mParam = new HashMap<>();
        mParam.put("pageNumber", "0");
        mParam.put("perPage", getPerPage() + "");

        mType = new TypeToken<BaseListDataModel<TemplateModel>>() {
        }.getType();
        // The URL is built once and the id has no setter, so showing another subject needs a new
        // instance.
        mUrl = HttpUrl.getSubjectDetailListUrl(mId);
    }

    public void loadData(String orderType) {
        mParam.put("pageNumber", "0");
        // The order stays in the map and is sent again by later refreshData and loadMoreData
        // calls.
        mParam.put("order", orderType);
        String url = OkHttpUtil.addPrivateGet(mUrl, mParam);
        OkHttpUtil.getInstance().getListData(mType, url, new OkHttpListCallBack<TemplateModel>() {
            @Override
            public void onLoadSuccess(BaseListDataModel.Result<TemplateModel> result) {
                SubjectDetailListCallback callback = mCallback.get();
                if (result != null && result.getmData() != null && callback != null) {
                    callback.onLoadData(result.getmData());
                }
            }
        });
    }

    public void refreshData() {
        // Resets to the first page but keeps whatever order was last stored.
        mParam.put("pageNumber", "0");
        String url = OkHttpUtil.addPrivateGet(mUrl, mParam);
        OkHttpUtil.getInstance().getListData(mType, url, new OkHttpListCallBack<TemplateModel>() {
            @Override
            public void onLoadSuccess(BaseListDataModel.Result<TemplateModel> result) {
                SubjectDetailListCallback callback = mCallback.get();
                if (result != null && result.getmData() != null && callback != null) {
                    callback.onRefreshData(result.getmData());
                }
            }
        });
    }

    public void loadMoreData() {
        // Increments before sending, so the first call after loadData requests page 1 and the next
        // page 2.
        int page = Integer.parseInt(mParam.get("pageNumber"));
        mParam.put("pageNumber", (page + 1) + "");
        String url = OkHttpUtil.addPrivateGet(mUrl, mParam);
        OkHttpUtil.getInstance().getListData(mType, url, new OkHttpListCallBack<TemplateModel>() {
            @Override
            public void onLoadSuccess(BaseListDataModel.Result<TemplateModel> result) {
                SubjectDetailListCallback callback = mCallback.get();
                // Empty pages are dropped, so onLoadMoreData only receives at least one item.
                if (result != null && result.getmData() != null && result.getmData().size() > 0 && callback != null) {
                    callback.onLoadMoreData(result.getmData());
                }
            }
        });
    }

    /**
     * Page size sent as perPage. It is read once in the constructor.
     */
    public int getPerPage() {
        return 12;
    }

    public interface SubjectDetailListCallback {
        void onLoadData(List<TemplateModel> datas);

        void onRefreshData(List<TemplateModel> datas);

        void onLoadMoreData(List<TemplateModel> datas);
    }

}
