/*
 * Loads pages of TemplateModel entries from the template list endpoint and reports them to a
 * callback held through a WeakReference, so a pending request does not keep the listener alive.
 * Requests share one parameter map with the keys page_number and per_page. loadData and
 * refreshData reset the page to 0, and loadMoreData advances it by one before each request. A null
 * result or null data list is still reported to the matching callback method, as null. Nothing is
 * reported once the listener has been collected.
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
 * description:获取本地Lite模板模型，网络加载实现类
 */
public class ALiteTemplateList {

    /**
     * Weak reference, so every response handler first calls get() and must cope with a collected
     * listener.
     */
    WeakReference<LiteTemplateListCallback> mCallback;
    private Map<String, String> mParam;
    private Type mType;
    private String mUrl;
    private final static String KEY_PER_PAGE = "per_page";
    private final static String KEY_PAGE_NUMBER = "page_number";

    public ALiteTemplateList(LiteTemplateListCallback callback) {
        mCallback = new WeakReference<>(callback);
        mParam = new HashMap<>();
        mParam.put(KEY_PAGE_NUMBER, "0");
        // per_page comes from getPerPage() once, here. A subclass that overrides getPerPage
        // changes the page size sent on every request.
        mParam.put(KEY_PER_PAGE, getPerPage() + "");

        mType = new TypeToken<BaseListDataModel<TemplateModel>>() {
        }.getType();
        mUrl = HttpUrl.TEMPLATE_LIST;
    }

    /**
     * 加载数据，支持提供callback获取数据回馈
     */
    public void loadData(String orderType) {
        mParam.put(KEY_PAGE_NUMBER, "0");
        String url = OkHttpUtil.addPrivateGet(mUrl, mParam);
        OkHttpUtil.getInstance().getListData(mType, url, new OkHttpListCallBack<TemplateModel>() {
            @Override
            public void onLoadSuccess(BaseListDataModel.Result<TemplateModel> result) {
                // The reference is read once per response, so the null check and the call below
                // use the same object.
                LiteTemplateListCallback callback = mCallback.get();
                if (result != null && result.getmData() != null && callback != null) {
                    callback.onLoadData(result.getmData());
                } else {
                    // A missing result or missing data is still reported, as null, so receivers
                    // must handle a null list.
                    if (null != callback) {
                        callback.onLoadData(null);
                    }
                }
            }
        });
    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        mParam.put(KEY_PAGE_NUMBER, "0");
        String url = OkHttpUtil.addPrivateGet(mUrl, mParam);
        OkHttpUtil.getInstance().getListData(mType, url, new OkHttpListCallBack<TemplateModel>() {
            @Override
            public void onLoadSuccess(BaseListDataModel.Result<TemplateModel> result) {
                LiteTemplateListCallback callback = mCallback.get();
                if (result != null && result.getmData() != null && callback != null) {
                    callback.onRefreshData(result.getmData());
                } else {
                    if (null != callback) {
                        callback.onRefreshData(null);
                    }
                }
            }
        });
    }

    /**
     * 加载更多
     */
    public void loadMoreData() {
        // Reads the stored page and requests the next one. Starting from 0 after loadData,
        // successive calls send 1, 2, 3.
        int page = Integer.parseInt(mParam.get(KEY_PAGE_NUMBER));
        mParam.put(KEY_PAGE_NUMBER, (page + 1) + "");
        String url = OkHttpUtil.addPrivateGet(mUrl, mParam);
        OkHttpUtil.getInstance().getListData(mType, url, new OkHttpListCallBack<TemplateModel>() {
            @Override
            public void onLoadSuccess(BaseListDataModel.Result<TemplateModel> result) {
                LiteTemplateListCallback callback = mCallback.get();
                if (result != null && result.getmData() != null && callback != null) {
                        // An empty page is passed on unchanged. Only a null list goes to the null
                        // branch below.
                        callback.onLoadMoreData(result.getmData());
                } else {
                    if (null != callback) {
                        callback.onLoadMoreData(null);
                    }
                }
            }
        });
    }

    /**
     * Page size sent as per_page. It is fixed at 12 and read in the constructor.
     */
    public int getPerPage() {
        return 12;
    }

    public interface LiteTemplateListCallback {
        void onLoadData(List<TemplateModel> datas);

        void onRefreshData(List<TemplateModel> datas);

        void onLoadMoreData(List<TemplateModel> datas);
    }
}
