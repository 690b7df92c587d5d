/*
 * BasePresenter connects an activity, fragment or view with the network layer through
 * HttpCallBack. On start it may read a cached response on a worker thread and show it, or else
 * show a progress dialog. Results pass through the overridable visitSuccess, then go to the paged
 * list view when they are a List, or by reflection to the method the task names on mMethodObj. It
 * also drives pull-to-refresh and load-more paging through mType and mPage, which all these
 * callbacks share, and saves user info in SharedPreferences.
 */
package com.garlanex.app.util.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.garlanex.app.adapter.BucketListAdapter;
import com.garlanex.app.model.homepage.form.FormDetailedModel;
import com.garlanex.app.util.activity.BaseFragment;
import com.garlanex.app.util.activity.MakaCommonActivity;
import com.garlanex.app.util.activity.OnViewDataListener;
import com.garlanex.app.util.cache.CacheManager;
import com.garlanex.app.util.data.DataSharedPreferences;
import com.garlanex.app.util.http.HttpCallBack;
import com.garlanex.app.util.imagecache.ImageLoader;
import com.garlanex.app.util.model.BaseCacheDataModel;
import com.garlanex.app.util.model.BaseDataModel;
import com.garlanex.app.util.model.BaseMessageModel;
import com.garlanex.app.util.model.CacheModel;
import com.garlanex.app.util.system.MethodUtil;
import com.garlanex.app.util.view.MakaOperationListView;

import java.io.File;
import java.util.Date;
import java.util.List;

/**
 * 项目：maka_art_android
 * 文件名：BasePresenter.java
 * 说明：基本的发布者
 */

public class BasePresenter implements SwipeRefreshLayout.OnRefreshListener, BucketListAdapter.LoadMoreListener, MakaCommonActivity.OnErrorReLoadListener, HttpCallBack {
    /**
     * Call codes for list requests: first load, pull refresh and next page. Tasks carrying these
     * codes set mType and decide whether the adapter is replaced or appended to.
     */
    public static final int GET_LIST_USER_INFO_START = 1;
    public static final int GET_LIST_USER_INFO_REFRESH = 2;
    public static final int GET_LIST_USER_INFO_LOAD_MORE = 3;
    /**
     * 记录当前的提交状态
     */
    private int mType;
    /**
     * Set only when the activity implements OnViewDataListener, or through the setter.
     */
    protected OnViewDataListener<FormDetailedModel> mOnViewDataListener;
    public MakaCommonActivity mActivity;
    /**
     * Stays null for presenters built without a list; every list step checks for that, but
     * loadMore, refresh and reLoadData use it directly.
     */
    protected MakaOperationListView mMakaOperationListView = null;
    /**
     * Page index of the last list request: loadMore increments it before requesting, refresh sets
     * it to 0 and a failed load-more decrements it.
     */
    protected int mPage = 0;
    /**
     * 设置调用的对象
     */
    protected Object mMethodObj;
    /**
     * SharePreferences管理
     */
    private DataSharedPreferences mSharePreferences = null;
    /**
     * Name of the preference file that holds the saved user info.
     */
    private String mUserInfoName = "UserInfo";
    private ImageLoader mImageLoader = null;

    public BasePresenter() {
    }

    /**
     * Results are delivered to the activity by default; the constructors that take a fragment,
     * view or other object overwrite mMethodObj after delegating here.
     */
    public BasePresenter(MakaCommonActivity activity) {
        mActivity = activity;
        if (activity instanceof OnViewDataListener) {
            this.mOnViewDataListener = (OnViewDataListener) activity;
        }

        if (mMethodObj == null) {
            mMethodObj = activity;
        }
    }

    public BasePresenter(BaseFragment fragment, MakaOperationListView makaOperationListView) {
        this((MakaCommonActivity) fragment.getActivity(), makaOperationListView);
        mMethodObj = fragment;
    }

    /**
     * The list view must not be null. The presenter registers itself as its load-more and refresh
     * listener and as the activity's error-reload listener.
     */
    public BasePresenter(MakaCommonActivity activity, MakaOperationListView makaOperationListView) {
        this(activity);
        mMakaOperationListView = makaOperationListView;
        mMakaOperationListView.setOnLoadMoreListener(this);
        mMakaOperationListView.setRefreshListener(this);
        activity.setOnErrorReLoadListener(this);
    }

    public BasePresenter(Object callObj, MakaCommonActivity activity) {
        this(activity);
        this.mMethodObj = callObj;
    }

    public BasePresenter(Object obj, MakaCommonActivity activity, MakaOperationListView makaOperationListView) {
        this(activity, makaOperationListView);
        this.mMethodObj = obj;
    }

    public BasePresenter(View view) {
        // This calls the activity-only overload, since the list overload would throw on null.
        this((MakaCommonActivity) view.getContext());
    }

    /**
     * The view's context must be a MakaCommonActivity, or the cast fails.
     */
    public BasePresenter(View view, MakaOperationListView makaOperationListView) {
        this((MakaCommonActivity) view.getContext(), makaOperationListView);
        mMethodObj = view;
    }

    /**
     * 请求网络，子类可以重写这个方法
     * @param task
     */
    @Override
    public void visitNetworkStart(final BackTask task) {
        // Only list codes change mType. Any other task keeps the value left by the last list task,
        // so a non-list task started after a refresh also skips the progress dialog.
        if (task != null) {
            if (task.getCallInterface() == GET_LIST_USER_INFO_LOAD_MORE
                    || task.getCallInterface() == GET_LIST_USER_INFO_REFRESH
                    || task.getCallInterface() == GET_LIST_USER_INFO_START) {
                mType = task.getCallInterface();
            }
        }
        // 如果发现有缓存，而且是刷新或者请求数据的，先展示缓存
        if (!getCache(task) && GET_LIST_USER_INFO_LOAD_MORE != mType && GET_LIST_USER_INFO_REFRESH != mType) {
            new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    visitStart(task);
                }
            }.sendEmptyMessage(0);
        }
    }

    /**
     * Gets the listener set by the activity constructor or the setter.
     */
    public OnViewDataListener<FormDetailedModel> getmOnViewDataListener() {
        return mOnViewDataListener;
    }

    public void setmOnViewDataListener(OnViewDataListener<FormDetailedModel> mOnViewDataListener) {
        this.mOnViewDataListener = mOnViewDataListener;
    }

    /**
     * 开始
     *
     * @param task
     */
    public void visitStart(final BackTask task) {
        // Posts to the main looper, so it can be called from the cache worker thread.
        if (mActivity != null) {
            new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    mActivity.showProgressDialog();
                }
            }.sendEmptyMessage(0);
        }
    }

    /**
     * mActivity must be non-null here. The dialog is closed and pull-to-refresh re-enabled even if
     * the activity is finishing; only delivery is skipped then.
     */
    @Override
    public void visitNetworkSuccess(Object msg, BackTask task) {
        //关闭对话框
        mActivity.closeProgressDialog();
        //打开刷新和加载更多
        openLoadMoreAndRefresh();
        if (!mActivity.isFinishing()) {
            Object dataObj = null;
            // A BaseDataModel is unwrapped, so visitSuccess and the cache get only its data; any
            // other response is cached by its toString form.
            if (msg instanceof BaseDataModel) {
                BaseDataModel dataModel = (BaseDataModel) msg;
                dataObj = visitSuccess(dataModel.getData(), task);
                saveCache(null, dataModel.getData(), task);
            } else {
                dataObj = visitSuccess(msg, task);
                //保存字符串
                if (msg != null) {
                    saveCache(msg.toString(), null, task);
                }
            }
            setData(dataObj, task);
        }
    }

    /**
     * 设置缓存中的数据
     * @param cacheModel
     */
    public void setCacheDataToView(CacheModel cacheModel) {
        // A non-empty cached string takes priority over a cached model object.
        Object ModelObj = null;
        if (cacheModel.getCacheString() != null
                && cacheModel.getCacheString().length() != 0) {
            ModelObj = visitSuccess(cacheModel.getCacheString(), cacheModel.getTask());
        } else if (cacheModel.getModel() != null) {
            ModelObj = visitSuccess(cacheModel.getModel(), cacheModel.getTask());
        }
        if (ModelObj != null) {
            setData(ModelObj, cacheModel.getTask());
        } else {
            // The cache gave nothing usable, so the progress dialog that visitNetworkStart skipped
            // is shown now, except during a refresh.
            if (mType != GET_LIST_USER_INFO_REFRESH) {
                visitStart(cacheModel.getTask());
            }
        }
    }

    /**
     * A null result is dropped. A List goes to the list view, and anything else goes to the task's
     * named callback.
     */
    private void setData(Object object, BackTask task) {
        if (object != null) {
            if (object instanceof List) {
                addInfo((List) object, task);
            } else {
                backMethodToActivityOrFragment(object, task);
            }
        }
    }

    /**
     * 数据处理
     *
     * @param msg
     * @param task
     */
    public Object visitSuccess(Object msg, BackTask task) {
        return null;
    }

    @Override
    public void visitNetworkProgress(int progress) {

    }

    @Override
    public void visitNetworkFail(BackTask task) {
        dealVisitNetworkFail(task);
    }

    @Override
    public void visitNetworkCancel(BackTask task) {
        mActivity.closeProgressDialog();
    }

    /**
     * 调用方法
     *
     * @param msg  msg
     * @param task task
     */
    protected final void backMethodToActivityOrFragment(Object msg, BackTask task) {
        // backMethod can handle the result and return true; otherwise the method named by
        // task.method is invoked on mMethodObj with the result as its only argument.
        if (!backMethod(msg, task)) {
            MethodUtil.invoke(mMethodObj, task.method, new Object[]{msg});
        }
    }

    /**
     * 调用方法
     *
     * @param msg
     * @param task
     */
    protected boolean backMethod(Object msg, BackTask task) {
        return false;
    }

    /**
     * 调用方法
     *
     * @param task
     * @param args
     * @return
     */
    protected Object invokeMethod(BackTask task, Object... args) {
        return MethodUtil.invoke(mMethodObj, task.getMethod(), args);
    }

    /**
     * 调用方法
     *
     * @param task
     * @param params
     * @param args
     * @return
     */
    protected Object invokeMethod(BackTask task, Class[] params, Object... args) {
        // The params array is not passed on; MethodUtil receives only the method name and args.
        return MethodUtil.invoke(mMethodObj, task.getMethod(), args);
    }

    protected Object invokeMethod(String method, Object... args) {
        return MethodUtil.invoke(mMethodObj, method, args);
    }

    protected Object invokeMethod(String method, Class[] params, Object... args) {
        return MethodUtil.invoke(mMethodObj, method, args);
    }

    /**
     * 网络访问失败
     *
     * @param msg
     * @param task
     */
    @Override
    public void visitNetworkFail(Object msg, BackTask task) {
        dealVisitNetworkFail(task);
    }

    /**
     * 网络访问失败
     *
     * @param baseMessageModel
     * @param task
     */
    public void visitNetworkFail(BaseMessageModel baseMessageModel, BackTask task) {
        mActivity.closeProgressDialog();
        dealVisitNetworkFail(task);
    }

    /**
     * task must be non-null whenever a list view is attached.
     */
    private void dealVisitNetworkFail(BackTask task) {
        mActivity.closeProgressDialog();

        //打开刷新和加载更多
        openLoadMoreAndRefresh();

        if (mMakaOperationListView != null) {
            if (mMakaOperationListView.getSize() == 0) {
                mMakaOperationListView.closeLoadMore();
            }
            // Undoes the increment made by loadMore, so retrying asks for the same page: mPage 1
            // becomes 2 for the request, returns to 1 on failure, and the next loadMore asks for 2
            // again.
            if (task.getCallInterface() == GET_LIST_USER_INFO_LOAD_MORE) {
                --mPage;
            }
            // The failure dialog shows only when a first load fails with nothing on screen; its
            // reload action leads back to onErrorReLoad.
            if (task.getCallInterface() == GET_LIST_USER_INFO_START && mMakaOperationListView.getSize() == 0) {
                mActivity.showLoadFailDialog();
            }
        }
    }

    /**
     * 当加载失败后，自动从第一页开始加载
     */
    public void reLoadData() {
        // Restarts at page 0 with the list view's page size; needs a list view.
        getListInfo(0, mMakaOperationListView.getPageNumber(), GET_LIST_USER_INFO_START);
    }

    /**
     * 保存用户信息
     *
     * @param object
     * @return
     */
    public boolean saveUserInfo(Object object) {
        return saveDataToSharePreferences(object, mUserInfoName);
    }

    /**
     * 存本地，读用户信息
     *
     * @param class0
     * @return
     */
    public Object getUserInfo(Class<?> class0) {
        return getDataFromSharePreferences(class0, mUserInfoName);
    }

    /**
     * Empty by default; list presenters override it to send the request for page, page size and
     * call code.
     */
    protected void getListInfo(int page, int number, int callInterface) {

    }

    /**
     * 从Preference中获取数据
     * @param cls
     * @param key
     * @return
     */
    public Object getDataFromSharePreferences(Class<?> cls, String key) {
        mSharePreferences = getDataSharePreferences();
        Object dataObj = null;
        try {
            // Reflection errors while building the object are printed, and null is returned.
            dataObj = mSharePreferences.getData(cls, key);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return dataObj;
    }

    /**
     * 把数据放入sharePreference,用指定名称
     * @param model
     * @param filNmae
     * @return
     */
    public boolean saveDataToSharePreferences(Object model, String filNmae) {
        mSharePreferences = getDataSharePreferences();
        // Saves in private mode under the given file name; the boolean comes from
        // DataSharedPreferences.
        return mSharePreferences.saveData(model, filNmae, Context.MODE_PRIVATE);
    }

    /**
     * 从文件夹中清除信息
     * @param key
     */
    public void clearDataInfoFromSharePreferences(String key) {
        mSharePreferences = getDataSharePreferences();
        mSharePreferences.clearData(key, Context.MODE_PRIVATE);
    }

    /**
     * 删除
     * @param key
     */
    public void deleteDataInfoFromSharePreferences(String key) {
        // Builds the path of the preference XML file from the package name and deletes the file
        // itself, when it exists.
        File file = new File("/data/data/" + mActivity.getPackageName().toString() + "/shared_prefs", key + ".xml");
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 删除用户信息
     */
    public void clearUserInfo() {
        clearDataInfoFromSharePreferences(mUserInfoName);
    }

    /**
     * DataSharePreferences
     * 不需要重新加载
     * @return
     */
    private DataSharedPreferences getDataSharePreferences() {
        // Created once, from mActivity, and reused by all the preference methods.
        mSharePreferences = mSharePreferences == null ? new DataSharedPreferences(mActivity) : mSharePreferences;
        return mSharePreferences;
    }

    /**
     * 请求图片
     * @return
     */
    private ImageLoader getImageLoader() {
        // Created on first call and reused.
        mImageLoader = mImageLoader == null ? new ImageLoader() : mImageLoader;
        return mImageLoader;
    }

    private void saveCache(String cacheString, Object baseDataModel, BackTask backTask) {
        if (backTask != null) {
            if (backTask.getCacheKey() != null && backTask.getCacheKey().length() != 0) {
                // Load-more pages are never saved, so a later page never replaces the cached first
                // page. The write runs on a new thread.
                if (mType != GET_LIST_USER_INFO_LOAD_MORE) {
                    new Thread(new SaveCacheRun(cacheString, baseDataModel, backTask)).start();
                }
            }
        }
    }

    /**
     * 保存缓存数据
     */
    class SaveCacheRun implements Runnable {
        /**
         * Exactly one of cacheString and baseDataModel is set by visitNetworkSuccess.
         */
        public String cacheString;
        public Object baseDataModel;
        public BackTask task;

        public SaveCacheRun(String cacheString, Object baseDataModel, BackTask task) {
            this.cacheString = cacheString;
            this.baseDataModel = baseDataModel;
            this.task = task;
        }

        @Override
        public void run() {
            CacheModel cacheModel = new CacheModel();
            cacheModel.setCacheString(cacheString);
            cacheModel.setModel(baseDataModel);
            cacheModel.setTask(task);
            CacheManager.CACHE_MANAGER.saveData(cacheModel);
        }
    }

    /**
     * Returns true as soon as a read is started, before its result is known.
     */
    private boolean getCache(BackTask backTask) {
        boolean isHaveCache = false;
        if (backTask != null) {
            if (backTask.getCacheKey() != null && backTask.getCacheKey().length() != 0) {
                if (mType != GET_LIST_USER_INFO_LOAD_MORE) {
                    isHaveCache = true;
                    new Thread(new GetCacheRun(backTask)).start();
                }
            }
        }
        //防止缓存还没有取回来,或有缓存页面已现,但没有数据,又发起了一个请求
        return isHaveCache;
    }

    /**
     * 读取缓存数据
     */
    class GetCacheRun implements Runnable {
        public BackTask task;

        public GetCacheRun(BackTask task) {
            this.task = task;
        }

        @Override
        public void run() {
            // Runs on the worker thread.
            CacheModel mode = CacheManager.CACHE_MANAGER.getData(task);

            if (mode == null) {
                // visitStart posts itself to the main looper, so calling it from this thread is
                // allowed.
                visitStart(task);
            } else {
                Message msg = new Message();
                msg.obj = mode;
                // The cached result touches views, so setCacheDataToView runs on the main looper.
                new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        CacheModel cacheModel = (CacheModel) msg.obj;
                        setCacheDataToView(cacheModel);
                    }
                }.sendMessage(msg);
            }
        }
    }

    /**
     * Wraps data with the current time in epoch milliseconds.
     */
    public BaseCacheDataModel getCacheDataModel(String data) {
        BaseCacheDataModel baseCache = new BaseCacheDataModel();
        baseCache.setData(data);
        baseCache.setTime(new Date().getTime());
        return baseCache;
    }

    /**
     * 打开加载更多和刷新功能
     */
    private void openLoadMoreAndRefresh() {
        // Stops the refresh spinner and turns pull-to-refresh back on, which onLoadMore had turned
        // off.
        if (mMakaOperationListView != null) {
            mMakaOperationListView.closeRefresh();
            mMakaOperationListView.enableRefresh();
        }
    }

    @Override
    public void onLoadMore() {
        // Ignored while the list is empty. Refresh stays disabled until the page request succeeds
        // or fails, so a refresh cannot run alongside it.
        if (mMakaOperationListView != null && mMakaOperationListView.getSize() != 0) {
            mMakaOperationListView.disableRefresh();
            loadMore();
        }
    }

    @Override
    public void onRefresh() {
        if (mMakaOperationListView != null) {
            // Closes load-more first, so that footer is not active while the list is reloading.
            mMakaOperationListView.closeLoadMore();
        }
        refresh();
    }

    /**
     * 加载更多
     */
    public boolean loadMore() {
        mType = GET_LIST_USER_INFO_LOAD_MORE;
        // Pre-increment: the first load-more after a start or refresh at page 0 asks for page 1.
        getListInfo(++mPage, mMakaOperationListView.getPageNumber(), GET_LIST_USER_INFO_LOAD_MORE);
        return false;
    }

    /**
     * 刷新
     */
    public boolean refresh() {
        mType = GET_LIST_USER_INFO_REFRESH;
        mPage = 0;
        getListInfo(0, mMakaOperationListView.getPageNumber(), GET_LIST_USER_INFO_REFRESH);
        return false;
    }

    /**
     * 显示列表
     *
     * @param list
     * @param task
     */
    protected void addInfo(List list, BackTask task) {
        if (mMakaOperationListView != null) {
            // Only an empty first page or refresh shows the empty-data view; an empty load-more
            // page does not.
            if (list.size() == 0 && task != null && (task.getCallInterface() == GET_LIST_USER_INFO_REFRESH || task.getCallInterface() == GET_LIST_USER_INFO_START)) {
                //当第一页时显示空数据
                if (mActivity != null) {
                    mActivity.showLoadDataNullView();
                }
            } else {
                if (task != null && (task.getCallInterface() == GET_LIST_USER_INFO_REFRESH || task.getCallInterface() == GET_LIST_USER_INFO_START)) {
                    if (mActivity != null) {
                        mActivity.closeLoadDataNullView();
                    }
                }
            }

            // A page shorter than the page size means there is no more data: with a page size of
            // 20, 12 items close load-more and 20 keep it open.
            if (list.size() < mMakaOperationListView.getPageNumber()) {
                mMakaOperationListView.closeLoadMore();
            } else {
                mMakaOperationListView.openLoadMore();
            }

            // task is used here without a null check. Start and refresh replace the adapter's
            // contents; load-more appends.
            if (task.getCallInterface() == GET_LIST_USER_INFO_START) {
                mMakaOperationListView.setAdapter(list);
            } else if (task.getCallInterface() == GET_LIST_USER_INFO_LOAD_MORE) {
                mMakaOperationListView.addData(list);
            } else if (task.getCallInterface() == GET_LIST_USER_INFO_REFRESH) {
                mMakaOperationListView.setAdapter(list);
            }
        }
    }

    /**
     * 当加载失败时候
     */
    @Override
    public void onErrorReLoad() {
        // Registered on the activity by the list constructor.
        reLoadData();
    }
}
