/*
 * Loads a paged list of ProjectModel items from a given URL into a grid view, ten per request,
 * with a first load, load-more and refresh. setData must run first, because it stores the URL, the
 * query map, the Gson result type and the first adapter, and onLoadMore and refresh reuse all of
 * them. Each network callback only updates mProjectModels and posts a message code to mHandler.
 * The handler then closes the progress dialog and changes the adapter and view. The pageNumber
 * entry in the shared param map tracks which page the next request asks for.
 */
package com.garlanex.app.presenter.homepage;

import android.os.Handler;
import android.os.Message;

import com.google.gson.reflect.TypeToken;
import com.garlanex.app.adapter.MakaBaseAdapter;
import com.garlanex.app.adapter.TopicProjectAdapter;
import com.garlanex.app.model.homepage.ProjectModel;
import com.garlanex.app.util.activity.MakaCommonActivity;
import com.garlanex.app.util.http.OkHttpListCallBack;
import com.garlanex.app.util.http.OkHttpUtil;
import com.garlanex.app.util.model.BaseListDataModel;
import com.garlanex.app.util.presenter.BasePresenter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopicProjectPresenter extends BasePresenter implements MakaBaseAdapter.OnLoadMoreListener {

    ITopicProjectView mITopicProjectView;
    /**
     * Every item loaded so far: the first page replaces it, load-more appends to it, and refresh
     * clears and refills it in place.
     */
    List<ProjectModel> mProjectModels;
    TopicProjectAdapter mTopicProjectAdapter;
    MakaCommonActivity mContext;
    /**
     * Query parameters shared by every request; pageNumber is kept as a string and parsed back to
     * an int when the next page is wanted.
     */
    private Map<String, String> param;
    private ITopicProjectModel mITopicProjectModel;
    private String mUrl;

    private Type mTypeToken;


    public TopicProjectPresenter(MakaCommonActivity makaCommonActivity, ITopicProjectView ITopicProjectViews) {
        super(makaCommonActivity);
        this.mContext = makaCommonActivity;
        this.mITopicProjectView = ITopicProjectViews;
    }

    /**
     * Called from messages 100 and 101 only after mProjectModels and the adapter are both set; for
     * example, 20 items turn load-more on and 25 items turn it off.
     */
    final void setLoadMore() {
        // A page holds 10 items, so a total that is a multiple of 10 may have another page; an
        // empty first page has no further pages.
        if (mProjectModels.size() > 0 && mProjectModels.size() % 10 == 0) {
            mTopicProjectAdapter.enableLoadMore();
        } else {
            mTopicProjectAdapter.disableLoadMore();
        }
    }

    public void setData(String url) {
        mUrl = url;
        mTopicProjectAdapter = new TopicProjectAdapter(mContext);
        mTopicProjectAdapter.setImageLoader(mITopicProjectView.getImageLoader());
        mTopicProjectAdapter.setmOnLoadMoreListener(this);
        mITopicProjectView.getGridView().setOnItemClickListener(mTopicProjectAdapter);
        // Page numbers start at 0, so the first request asks for page 0 with 10 items per page.
        param = new HashMap<String, String>();
        param.put("pageNumber", "0");
        param.put("perPage", "10");
        // The anonymous TypeToken subclass keeps the generic type so the response parses into
        // BaseListDataModel<ProjectModel>; onLoadMore and refresh reuse this stored type.
        mTypeToken = new TypeToken<BaseListDataModel<ProjectModel>>() {
        }.getType();
        String url2 = OkHttpUtil.addParamGet(url, param);
        mContext.showProgressDialog();
        OkHttpUtil.getInstance().getListData(mTypeToken, url2, new OkHttpListCallBack<ProjectModel>() {
            @Override
            public void onLoadSuccess(final BaseListDataModel.Result<ProjectModel> data) {
                // Results are posted to mHandler instead of touching the adapter here; a Handler
                // built without a Looper argument runs handleMessage on the thread that created
                // the presenter.
                if (mContext != null) {
                    if (data != null && data.getmData() != null && data.getmData().size() > 0) {
                        // An empty or null first page starts from an empty list, so the
                        // progress dialog still closes and the adapter is still attached.
                        mProjectModels = data.getmData();
                        mHandler.sendEmptyMessage(100);
                    } else {
                        mProjectModels = new ArrayList<ProjectModel>();
                        mHandler.sendEmptyMessage(100);
                    }
                }

            }
        });
    }

    @Override
    public void onLoadMore() {
        mITopicProjectView.startLoadMore();
        // Advances the stored page before the URL is built, e.g. "0" becomes "1", so the request
        // after the first asks for page 1.
        int i = Integer.parseInt(param.get("pageNumber")) + 1;
        param.put("pageNumber", "" + i);
        String url = OkHttpUtil.addParamGet(mUrl, param);
        OkHttpUtil.getInstance().getListData(mTypeToken, url, new OkHttpListCallBack<ProjectModel>() {
            @Override
            public void onLoadSuccess(final BaseListDataModel.Result<ProjectModel> data) {
                if (mContext != null) {
                    if (data != null && data.getmData() != null && data.getmData().size() > 0) {
                        mProjectModels.addAll(data.getmData());
                        mHandler.sendEmptyMessage(102);
                    } else {
                        // An empty page means there is nothing more to fetch, so load-more is
                        // switched off, and 102 is still sent so the load-more indicator ends;
                        // pageNumber stays advanced.
                        mTopicProjectAdapter.disableLoadMore();
                        mHandler.sendEmptyMessage(102);
                    }
                }

            }
        });
    }

    /**
     * Message codes: 100 first load, 101 refresh result, 102 load-more result, 103 empty refresh; each one closes the
     * progress dialog first.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mContext == null) {
                return;
            }
            mContext.closeProgressDialog();
            switch (msg.what) {
                case 100:
                    setLoadMore();
                    mTopicProjectAdapter.addAll(mProjectModels);
                    mITopicProjectView.getGridView().setAdapter(mTopicProjectAdapter);
                    break;
                case 101:
                    // A refresh replaces the adapter, so the image loader, item click listener and
                    // load-more listener are attached again, as in setData, before the refreshed
                    // list is added.
                    mTopicProjectAdapter = new TopicProjectAdapter(mContext);
                    mTopicProjectAdapter.setImageLoader(mITopicProjectView.getImageLoader());
                    mITopicProjectView.getGridView().setOnItemClickListener(mTopicProjectAdapter);
                    mTopicProjectAdapter.setmOnLoadMoreListener(TopicProjectPresenter.this);
                    setLoadMore();
                    mTopicProjectAdapter.addAll(mProjectModels);
                    mITopicProjectView.endRefresh();
                    mITopicProjectView.getGridView().setAdapter(mTopicProjectAdapter);
                    break;
                case 102:
                    mITopicProjectView.endLoadmore();
                    // Load-more only notifies the existing adapter; no items are passed to it in
                    // this case.
                    mTopicProjectAdapter.notifyDataSetChanged();
                    break;
                case 103:
                    // An empty refresh leaves the current list and adapter unchanged and only
                    // stops the refresh indicator.
                    mITopicProjectView.endRefresh();
                    break;
            }
        }
    };

    @Override
    public boolean refresh() {
        // Resetting to page 0 means the next onLoadMore asks for page 1 again, matching the
        // refreshed first page.
        param.put("pageNumber", "0");
        final String url = OkHttpUtil.addParamGet(mUrl, param);
        OkHttpUtil.getInstance().getListData(mTypeToken, url, new OkHttpListCallBack<ProjectModel>() {
            @Override
            public void onLoadSuccess(final BaseListDataModel.Result<ProjectModel> data) {
                if (mContext != null) {
                    if (data != null && data.getmData() != null && data.getmData().size() > 0) {
                        // Clearing and refilling keeps the same list object; this needs
                        // mProjectModels to have been set by the first load started in setData.
                        mProjectModels.clear();
                        mProjectModels.addAll(data.getmData());
                        mHandler.sendEmptyMessage(101);
                    } else {
                        mHandler.sendEmptyMessage(103);
                    }
                }
            }
        });
        // Always returns false; completion is reported through endRefresh in the 101 or 103 message.
        return false;
    }
}
