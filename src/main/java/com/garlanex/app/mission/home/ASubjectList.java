/*
 * Loads pages of SubjectModel entries from the subject list endpoint and passes them to a weakly
 * held callback. One parameter map is kept across calls. loadData resets pageNumber to 0 and
 * stores the order, refreshData resets the page and keeps that order, and loadMoreData raises the
 * page by one. A response reaches the callback only when the result, its data list and the
 * listener are all present. Load-more also skips empty pages.
 */
package com.garlanex.app.mission.home;

import com.google.gson.reflect.TypeToken;
import com.garlanex.app.model.homepage.store.SubjectModel;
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
 * 专题列表
 */
public class ASubjectList {

    WeakReference<SubjectListCallback> mCallback;
    private Map<String, String> mParam;
    private Type mType;

    private static final String URL = HttpUrl.SUBJECT_LIST;

    public ASubjectList(SubjectListCallback callback) {
        mCallback = new WeakReference<>(callback);
        mParam = new HashMap<>();
        mParam.put("pageNumber", "0");
        // Fixed page size. Unlike pageNumber and order, it is never rewritten after construction.
        mParam.put("perPage", "12");

        // Type token for the list envelope with SubjectModel items, so getListData produces
        // SubjectModel lists.
        mType = new TypeToken<BaseListDataModel<SubjectModel>>() {
        }.getType();
    }

    public void loadData(String orderType) {
        mParam.put("pageNumber", "0");
        mParam.put("order", orderType);
        String url = OkHttpUtil.addPrivateGet(URL, mParam);
        OkHttpUtil.getInstance().getListData(mType, url, new OkHttpListCallBack<SubjectModel>() {
            @Override
            public void onLoadSuccess(BaseListDataModel.Result<SubjectModel> result) {
                // get() returns null once the listener has been collected, and the response is
                // then dropped.
                SubjectListCallback callback = mCallback.get();
                if (result != null && result.getmData() != null && callback != null) {
                    callback.onLoadData(result.getmData());
                }
            }
        });
    }

    public void refreshData() {
        // Restarts paging but keeps the order stored by the last loadData call.
        mParam.put("pageNumber", "0");
        String url = OkHttpUtil.addPrivateGet(URL, mParam);
        OkHttpUtil.getInstance().getListData(mType, url, new OkHttpListCallBack<SubjectModel>() {
            @Override
            public void onLoadSuccess(BaseListDataModel.Result<SubjectModel> result) {
                SubjectListCallback callback = mCallback.get();
                if (result != null && result.getmData() != null && callback != null) {
                    callback.onRefreshData(result.getmData());
                }
            }
        });
    }

    public void loadMoreData() {
        // pageNumber always holds an integer string, set by the constructor and the resets. For
        // example, 0 becomes 1 on the first call.
        int page = Integer.parseInt(mParam.get("pageNumber"));
        mParam.put("pageNumber", (page + 1) + "");
        String url = OkHttpUtil.addPrivateGet(URL, mParam);
        OkHttpUtil.getInstance().getListData(mType, url, new OkHttpListCallBack<SubjectModel>() {
            @Override
            public void onLoadSuccess(BaseListDataModel.Result<SubjectModel> result) {
                SubjectListCallback callback = mCallback.get();
                // Empty pages are not forwarded, so appending stops producing callbacks once the
                // server returns no items.
                if (result != null && result.getmData() != null && result.getmData().size() > 0 && callback != null) {
                    callback.onLoadMoreData(result.getmData());
                }
            }
        });
    }

    public interface SubjectListCallback {
        void onLoadData(List<SubjectModel> datas);

        void onRefreshData(List<SubjectModel> datas);

        void onLoadMoreData(List<SubjectModel> datas);
    }

}
