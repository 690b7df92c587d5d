/*
 * Loads pages of template entries for one category label from the template list endpoint and
 * passes them to a callback held by a strong reference. The three load methods share one parameter
 * map. Each one writes the current label as cateId, then sets or advances pageNumber. It builds
 * the request URL with OkHttpUtil.addPrivateGet and gives a non-null data list to the matching
 * callback method. The order value set by loadData stays in the map, so later refresh and
 * load-more requests send it again.
 */
package com.garlanex.app.mission.home;

import com.google.gson.reflect.TypeToken;
import com.garlanex.app.model.homepage.store.TemplateModel;
import com.garlanex.app.util.http.HttpUrl;
import com.garlanex.app.util.http.OkHttpListCallBack;
import com.garlanex.app.util.http.OkHttpUtil;
import com.garlanex.app.util.model.BaseListDataModel;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 模板列表
 */
public class AHomeStoreTemplate {

    /**
     * Query parameters shared by every request. perPage stays at 12, and pageNumber holds the page
     * most recently requested.
     */
    private Map<String, String> mParam;
    private Type mType;

    private String mLabelId;
    private String URL = HttpUrl.TEMPLATE_LIST;

    StoreTemplateCallback mStoreTemplateCallback;

    public AHomeStoreTemplate(String labelId, StoreTemplateCallback callback) {
        mStoreTemplateCallback = callback;
        mLabelId = labelId;

        mParam = new HashMap<>();
        mParam.put("pageNumber", "0");
        mParam.put("perPage", "12");

        // Gson type token for the list response envelope, passed to getListData so the items are
        // parsed as TemplateModel.
        mType = new TypeToken<BaseListDataModel<TemplateModel>>() {
        }.getType();
    }

    public void setmLabelId(String labelId) {
        mLabelId = labelId;
        // This only updates the map. No request is sent until one of the load methods runs, and
        // each of those writes cateId again.
        mParam.put("cateId", mLabelId);
    }

    public void loadData(String orderType) {
        mParam.put("cateId", mLabelId);
        // Resets paging so a newly chosen order starts from the first page.
        mParam.put("pageNumber", "0");
        mParam.put("order", orderType);
        String url = OkHttpUtil.addPrivateGet(URL, mParam);
        OkHttpUtil.getInstance().getListData(mType, url, new OkHttpListCallBack<TemplateModel>() {
            @Override
            public void onLoadSuccess(BaseListDataModel.Result<TemplateModel> result) {
                if (result != null && result.getmData() != null) {
                    mStoreTemplateCallback.onLoadData(result.getmData());
                }
            }
        });
    }

    public void refreshData() {
        mParam.put("cateId", mLabelId);
        mParam.put("pageNumber", "0");
        String url = OkHttpUtil.addPrivateGet(URL, mParam);
        OkHttpUtil.getInstance().getListData(mType, url, new OkHttpListCallBack<TemplateModel>() {
            @Override
            public void onLoadSuccess(BaseListDataModel.Result<TemplateModel> result) {
                if (result != null && result.getmData() != null) {
                    mStoreTemplateCallback.onRefreshData(result.getmData());
                }
            }
        });
    }

    public void loadMoreData() {
        mParam.put("cateId", mLabelId);
        // The page is advanced before the request. After loadData sends 0, the first call here
        // sends 1 and the next sends 2, until loadData or refreshData sets it back to 0.
        int page = Integer.parseInt(mParam.get("pageNumber"));
        mParam.put("pageNumber", (page + 1) + "");
        String url = OkHttpUtil.addPrivateGet(URL, mParam);
        OkHttpUtil.getInstance().getListData(mType, url, new OkHttpListCallBack<TemplateModel>() {
            @Override
            public void onLoadSuccess(BaseListDataModel.Result<TemplateModel> result) {
                if (result != null && result.getmData() != null) {
                    // Empty pages are not forwarded, so onLoadMoreData only receives lists with at
                    // least one item.
                    if (result.getmData().size() > 0)
                        mStoreTemplateCallback.onLoadMoreData(result.getmData());
                }
            }
        });
    }

    public interface StoreTemplateCallback {
        void onLoadData(List<TemplateModel> datas);

        void onRefreshData(List<TemplateModel> datas);

        void onLoadMoreData(List<TemplateModel> datas);
    }
}
