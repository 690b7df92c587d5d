/*
 * Loads picture lists into a PicturesFragment from three server sources: picture categories,
 * pictures of one category, and cloud pictures. Each source has an initial load, a refresh and a
 * load-more method. The initial loads first show any cached list through setCacheData, or a
 * progress dialog when the cache is empty, and then request the server. Successful results are
 * appended to the fragment's temple list, saved to the cache model and announced through the
 * caller's Handler: 100 after an initial load, 101 after a refresh and 102 after a load-more.
 */
package com.garlanex.app.presenter.homepage;

import android.os.Handler;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.garlanex.app.model.createproject.PictureModel;
import com.garlanex.app.model.homepage.PicturePageOneResult;
import com.garlanex.app.ui.createproject.PicturesFragment;
import com.garlanex.app.util.activity.MakaCommonActivity;
import com.garlanex.app.util.http.HttpUrl;
import com.garlanex.app.util.http.OkHttpCallback;
import com.garlanex.app.util.http.OkHttpListCallBack;
import com.garlanex.app.util.http.OkHttpUtil;
import com.garlanex.app.util.model.BaseDataModel;
import com.garlanex.app.util.model.BaseListDataModel;
import com.garlanex.app.util.presenter.BasePresenter;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PicturePresenter extends BasePresenter {

    private MakaCommonActivity mContext;

    /**
     * View callback, used in the shown code only to call setEmptyView when a cached list is shown.
     */
    private IPictureView mIPictureView;

    /**
     * Cache store for categories, per-category pictures and cloud pictures, read before the
     * initial loads and written after successful responses.
     */
    IPictureModel mIPictureModel;

    public PicturePresenter(MakaCommonActivity context, IPictureView pictureView) {
        super(context);
        mContext = context;
        mIPictureView = pictureView;
        mIPictureModel = new IPictureModelImle();
    }

    /**
     * The network result is appended to getmTempleList and also becomes the new cache. Message 100
     * is sent even when the response carries no categories, so the fragment's handler also runs on
     * empty answers.
     */
    public void setDataClassify(Map<String, String> params, final Handler mHandler, final PicturesFragment fragment) {
        String url = OkHttpUtil.addParamGet(HttpUrl.PICTURES, params);
        Log.i("TAG", "url" + url);
        // The anonymous TypeToken subclass keeps the full generic type, which a plain class
        // literal would erase, so the response parses into PicturePageOneResult.
        Type mType = new TypeToken<BaseDataModel<PicturePageOneResult>>() {
        }.getType();
        List<PictureModel> cache = mIPictureModel.getSavedClassifyData();
        if (cache != null && cache.size() > 0) {
            setCacheData(fragment, cache);
        } else {
            mActivity.showProgressDialog();
        }
        OkHttpUtil.getInstance().getData(mType, url, new OkHttpCallback<PicturePageOneResult>() {
            @Override
            public synchronized void onLoadSuccess(BaseDataModel<PicturePageOneResult> model) {
                // All UI work is skipped once the fragment is gone or detached, because the
                // response can arrive after the screen has closed.
                if (!closeActivity(fragment)) {
                    if (model != null && model.getData() != null && model.getData().getmPictureCategories() != null) {
                        PicturePageOneResult data = model.getData();
                        fragment.getmTempleList().addAll(data.getmPictureCategories());
                        mIPictureModel.saveClassifyData(data.getmPictureCategories());
                    }
                    mHandler.sendEmptyMessage(100);
                }

            }
        });
    }

    /**
     * Returns true when the fragment is null or no longer has an activity.
     */
    final boolean closeActivity(PicturesFragment fragment) {
        return fragment == null || fragment.getActivity() == null;
    }

    /**
     * Fetches the next page of categories, which is not cached. A missing or empty page disables
     * the adapter's load-more, ending paging, and 102 is sent either way.
     */
    public void loadMoreClassify(HashMap<String, String> params, final Handler mHandler, final PicturesFragment fragment) {
        String url = OkHttpUtil.addParamGet(HttpUrl.PICTURES, params);
        Type mType = new TypeToken<BaseListDataModel<PictureModel>>() {
        }.getType();
        OkHttpUtil.getInstance().getListData(mType, url, new OkHttpListCallBack<PictureModel>() {
            @Override
            public synchronized void onLoadSuccess(BaseListDataModel.Result<PictureModel> result) {
                if (!closeActivity(fragment)) {
                    if (closeData((result))) {
                        fragment.getmTempleList().addAll(result.getmData());
                    } else {
                        fragment.getmPictureAdapter().disableLoadMore();
                    }
                    mHandler.sendEmptyMessage(102);
                }
            }
        });
    }

    /**
     * Returns true only when the result holds at least one item; a null result, a null list or a
     * list of size 0 all give false, which the load-more callers treat as the last page.
     */
    final boolean closeData(BaseListDataModel.Result<PictureModel> result) {
        return result != null && result.getmData() != null && result.getmData().size() > 0;
    }

    /**
     * Uses the same request and parsing as setDataClassify, but shows no cache or progress dialog
     * and sends 101.
     */
    public void onRefreshClassify(HashMap<String, String> params, final Handler mHandler, final PicturesFragment fragment) {
        String url = OkHttpUtil.addParamGet(HttpUrl.PICTURES, params);
        Type mType = new TypeToken<BaseDataModel<PicturePageOneResult>>() {
        }.getType();
        OkHttpUtil.getInstance().getData(mType, url, new OkHttpCallback<PicturePageOneResult>() {
            @Override
            public synchronized void onLoadSuccess(BaseDataModel<PicturePageOneResult> model) {
                if (!closeActivity(fragment)) {
                    if (model != null && model.getData() != null && model.getData().getmPictureCategories() != null) {
                        PicturePageOneResult data = model.getData();
                        fragment.getmTempleList().addAll(data.getmPictureCategories());
                        mIPictureModel.saveClassifyData(data.getmPictureCategories());
                    }
                    mHandler.sendEmptyMessage(101);
                }

            }
        });
    }

    /**
     * The "cateId" entry of params keys both the cache read here and the save in the callback. On
     * a cache hit, setEmptyView is called before the cached list is drawn.
     */
    public void setData(final Map<String, String> params, final Handler mHandler, final PicturesFragment fragment) {
        String url = OkHttpUtil.addParamGet(HttpUrl.PICTURES_LIST, params);
        Log.i("TAG", "url" + url);
        Type mType = new TypeToken<BaseListDataModel<PictureModel>>() {
        }.getType();
        List<PictureModel> cache = mIPictureModel.getSavedData(params.get("cateId"));
        if (cache != null && cache.size() > 0) {
            mIPictureView.setEmptyView();
            setCacheData(fragment, cache);
        } else {
            mActivity.showProgressDialog();

        }
        OkHttpUtil.getInstance().getListData(mType, url, new OkHttpListCallBack<PictureModel>() {
            @Override
            public void onLoadSuccess(BaseListDataModel.Result<PictureModel> result) {
                if (!closeActivity(fragment)) {
                    if (closeData(result)) {
                        fragment.getmTempleList().addAll(result.getmData());
                        mIPictureModel.saveData(result.getmData(), params.get("cateId"));
                    }
                    mHandler.sendEmptyMessage(100);
                }
            }
        });
    }

    public void onRefresh(Map<String, String> params, final Handler mHandler, final PicturesFragment fragment) {
        String url = OkHttpUtil.addParamGet(HttpUrl.PICTURES_LIST, params);
        Type mType = new TypeToken<BaseListDataModel<PictureModel>>() {
        }.getType();
        // params is not declared final, so this final local is what lets the anonymous callback
        // read cateId.
        final Map<String, String> mapparams = params;
        OkHttpUtil.getInstance().getListData(mType, url, new OkHttpListCallBack<PictureModel>() {
            @Override
            public void onLoadSuccess(BaseListDataModel.Result<PictureModel> result) {
                if (!closeActivity(fragment)) {
                    if (closeData(result)) {
                        fragment.getmTempleList().addAll(result.getmData());
                        mIPictureModel.saveData(result.getmData(), mapparams.get("cateId"));
                    }
                    mHandler.sendEmptyMessage(101);
                }
            }
        });
    }

    /**
     * Fetches the next page of one category; the results are not cached, and an empty page
     * disables load-more.
     */
    public void loadMoreData(Map<String, String> params, final Handler mHandler, final PicturesFragment
            fragment) {
        String url = OkHttpUtil.addParamGet(HttpUrl.PICTURES_LIST, params);
        Type mType = new TypeToken<BaseListDataModel<PictureModel>>() {
        }.getType();
        OkHttpUtil.getInstance().getListData(mType, url, new OkHttpListCallBack<PictureModel>() {
            @Override
            public void onLoadSuccess(BaseListDataModel.Result<PictureModel> result) {
                if (closeData(result)) {
                    fragment.getmTempleList().addAll(result.getmData());
                } else {
                    fragment.getmPictureAdapter().disableLoadMore();
                }
                mHandler.sendEmptyMessage(102);
            }
        });
    }

    /**
     * Builds the URL with addPrivateGet rather than addParamGet. The cache is read by cateId,
     * while saveCloudData in the callback takes only the list.
     */
    public void setCloudData(final Map<String, String> params, final Handler mHandler, final PicturesFragment fragment) {
        String url = OkHttpUtil.addPrivateGet(HttpUrl.MY_CLOUD_PICTURES, params);
        Type mType = new TypeToken<BaseListDataModel<PictureModel>>() {
        }.getType();
        List<PictureModel> cache = mIPictureModel.getSavedCloudData(params.get("cateId"));
        if (cache != null && cache.size() > 0) {
            Log.i("PicturePresenter", "cache.size" + cache.size());
            setCacheData(fragment, cache);
            Log.i("PicturePresenter", "adapter.size()" + fragment.getmPictures().size());
            mIPictureView.setEmptyView();
        } else {
            mActivity.showProgressDialog();
        }
        OkHttpUtil.getInstance().getListData(mType, url, new OkHttpListCallBack<PictureModel>() {

            @Override
            public void onLoadSuccess(BaseListDataModel.Result<PictureModel> result) {
                if (closeData(result)) {
                    fragment.getmTempleList().addAll(result.getmData());
                    mIPictureModel.saveCloudData(result.getmData());
                }
                mHandler.sendEmptyMessage(100);
            }
        });
    }

    /**
     * Replaces the fragment's picture list with the cache and rebuilds the adapter. Clearing first
     * stops repeated cache hits from duplicating entries. Network results go to getmTempleList,
     * which is a separate list.
     */
    private void setCacheData(PicturesFragment fragment, List<PictureModel> cache) {
        if (fragment.getmPictures().size() > 0) {
            fragment.getmPictures().clear();
        }
        fragment.getmPictures().addAll(cache);
        fragment.setDataAdapter();
    }

    /**
     * Refreshes the cloud pictures: results are saved through saveCloudData and 101 is sent.
     */
    public void refreshCloudData(Map<String, String> params, final Handler mHandler, final PicturesFragment fragment) {
        String url = OkHttpUtil.addPrivateGet(HttpUrl.MY_CLOUD_PICTURES, params);
        Type mType = new TypeToken<BaseListDataModel<PictureModel>>() {
        }.getType();
        OkHttpUtil.getInstance().getListData(mType, url, new OkHttpListCallBack<PictureModel>() {

            @Override
            public void onLoadSuccess(BaseListDataModel.Result<PictureModel> result) {
                if (closeData(result)) {
                    fragment.getmTempleList().addAll(result.getmData());
                    mIPictureModel.saveCloudData(result.getmData());
                }
                mHandler.sendEmptyMessage(101);
            }
        });
    }

    /**
     * Fetches the next page of cloud pictures; an empty page disables load-more and 102 is sent
     * either way.
     */
    public void loadMoreCloudData(Map<String, String> params, final Handler mHandler, final PicturesFragment fragment) {
        String url = OkHttpUtil.addPrivateGet(HttpUrl.MY_CLOUD_PICTURES, params);
        Type mType = new TypeToken<BaseListDataModel<PictureModel>>() {
        }.getType();
        OkHttpUtil.getInstance().getListData(mType, url, new OkHttpListCallBack<PictureModel>() {

            @Override
            public void onLoadSuccess(BaseListDataModel.Result<PictureModel> result) {
                if (closeData(result)) {
                    fragment.getmTempleList().addAll(result.getmData());
                } else {
                    fragment.getmPictureAdapter().disableLoadMore();
                }
                mHandler.sendEmptyMessage(102);
            }
        });
    }

}
