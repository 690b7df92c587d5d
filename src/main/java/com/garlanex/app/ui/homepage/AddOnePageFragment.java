/*
 * Shows one category of template designs in a two-column grid, backed by DesignNormalAdapter and
 * fed by DesignNormalPresenter. The host sets the category model, image loader, presenter and
 * isAdd before attaching the fragment. onActivityCreated then asks for the first page, in one of
 * two ways: by category id with paging params, or, when the id is -1, by the template id stored in
 * getmThumb. Replies arrive on mHandler as what 100 (first load), 101 (refresh) or 102 (load
 * more), and move whatever sits in the staging list mTempleList into the displayed list
 * mDesignNormalModel. Refresh and load more only send requests when the id is not -1.
 */
package com.garlanex.app.ui.homepage;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;

import com.garlanex.app.R;
import com.garlanex.app.adapter.DesignNormalAdapter;
import com.garlanex.app.adapter.MakaBaseAdapter;
import com.garlanex.app.model.homepage.CommonCategoryModel;
import com.garlanex.app.model.homepage.DesignNormalModel;
import com.garlanex.app.presenter.homepage.DesignNormalPresenter;
import com.garlanex.app.presenter.homepage.IDesignNormalView;
import com.garlanex.app.util.activity.MakaCommonActivity;
import com.garlanex.app.util.imagecache.ImageLoader;
import com.garlanex.app.util.remind.ToastUtil;
import com.garlanex.app.util.system.ScreenUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 精品模板fragment类
 *
 */
public class AddOnePageFragment extends MakaGridFragment implements SwipeRefreshLayout.OnRefreshListener,
        MakaBaseAdapter.OnLoadMoreListener {

    private static final String TAG = "AddOnePageFragment";
    DesignNormalAdapter mDesignNormalAdapter;  //  模板数据适配器
    ImageLoader mImageLoader;
    private DesignNormalPresenter mDesignNormalPresenter;
    CommonCategoryModel mCommonCategoryModel; //  界面数据的实体类
    /**
     * isAdd is passed to every adapter built here, and is saved and restored with the instance
     * state.
     */
    private boolean isAdd;
    /**
     * These are the rows shown in the grid; each handler case rebuilds or extends this list from
     * mTempleList.
     */
    List<DesignNormalModel> mDesignNormalModel = new ArrayList<DesignNormalModel>();
    /**
     * This is the staging list for the latest reply. Each handler case clears it after copying, so
     * a later message cannot add the same rows twice.
     */
    List<DesignNormalModel> mTempleList = new ArrayList<DesignNormalModel>();


    /**
     * 获取精品模板Adapter
     *
     * @return
     */
    public DesignNormalAdapter getmDesignNormalAdapter() {
        return mDesignNormalAdapter;
    }

    /**
     * 前是初始化，用来设置精品模板中item的横向和纵向间隔，每个model的空隙，并设置他的适配器
     */
    @Override
    protected void init() {
        super.init();

        mMakaGridView.setHorizontalSpacing(ScreenUtil.dpToPx(6));//设置GridView中每个model的左右方向的间隔
        mMakaGridView.setVerticalSpacing(ScreenUtil.dpToPx(6));
        mMakaGridView.setNumColumns(2); //设置每行中展示的数据是几列
        // The adapter takes mImageLoader as it is now, so setmImageLoader has to be called before
        // init. A later call only reaches adapters built on refresh.
        mDesignNormalAdapter = new DesignNormalAdapter(getActivity(), mImageLoader);
        mDesignNormalAdapter.setIsAdd(isAdd);
        mRefreshContainer.setOnRefreshListener(this);   //  加的下拉刷新的监听器
        mDesignNormalAdapter.setmOnLoadMoreListener(this);  //添加加载更多的监听器
        mMakaGridView.setOnItemClickListener(mDesignNormalAdapter); //  设置点击listener
        // The map is filled in onActivityCreated, and refresh and load more reuse it, so they keep
        // cateId, dataType and perPage.
        param = new HashMap<String, String>();  //  网络请求的参数
        mDesignNormalAdapter.disableLoadMore(); //  默认屏蔽加载更多
        // Swipe stays off until a first load succeeds for a real category id.
        mRefreshContainer.setEnabled(false);


    }

    /**
     * 判断是否是添加状态
     *
     * @return
     */
    public boolean isAdd() {
        return isAdd;
    }

    public void setIsAdd(boolean isAdd) {
        this.isAdd = isAdd;
    }

    /**
     * 创建时从bundle中还原数据源和是否添加状态
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 判断当activity创建时，判定bundle是否可以创建。
        if (savedInstanceState != null) {
            // These keys are only present when onSaveInstanceState found a model. Otherwise the
            // model stays null here and isAdd reads back as false.
            mCommonCategoryModel = savedInstanceState.getParcelable("save");    //  设置数据源
            isAdd = savedInstanceState.getBoolean("isAdd"); //  设置当前图片是否是选中添加状态
        }
    }

    /**
     * 保存当前的数据源，被销毁后可以从bundle中还原
     *
     * @param outState
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mCommonCategoryModel != null) {
            outState.putParcelable("save", mCommonCategoryModel);
            outState.putBoolean("isAdd", isAdd);
        }
    }

    private HashMap<String, String> param;

    /**
     * 当activity创建的时候，去查网络数据，当前的页面
     *
     * @param savedInstanceState
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A presenter injected through setmDesignNormalPresenter is kept. Otherwise one is built
        // from the activity, which must implement IDesignNormalView or the cast throws.
        if (mDesignNormalPresenter == null) {
            //  获取当前的模板的显示的presenter
            mDesignNormalPresenter = new DesignNormalPresenter((MakaCommonActivity) getActivity(), (IDesignNormalView) getActivity());
        }
        if (mCommonCategoryModel != null) {
            // An id of -1 marks template mode, in which the template id is carried in the thumb
            // field. Example: id 12 sends cateId "12", dataType "json_url", pageNumber "0" and
            // perPage "10".
            if (mCommonCategoryModel.getmId() != -1) {
                param.put("cateId", mCommonCategoryModel.getmId() + "");
                param.put("dataType", "json_url");
                param.put("pageNumber", "0");
                param.put("perPage", "10");
                mDesignNormalPresenter.setData(param, mHandler, this);  //  设置模板的数据
            } else {    //  当为模板的时候，执行下面的代码
                Log.i(TAG, "----模板页-->");
                mDesignNormalAdapter.setmId(mCommonCategoryModel.getmThumb()); //  模板获取数据源的数据
                mDesignNormalPresenter.setAddOnePageData(mCommonCategoryModel.getmThumb(), mHandler, this);
            }
        }
    }

    /**
     * 设置图片加载工具
     *
     * @param mImageLoader
     */
    public void setmImageLoader(ImageLoader mImageLoader) {
        this.mImageLoader = mImageLoader;
    }

    /**
     * 当需要更新网络访问时，更换presenter
     *
     * @param presenter
     */
    public void setmDesignNormalPresenter(DesignNormalPresenter presenter) {
        this.mDesignNormalPresenter = presenter;
    }

    /**
     * 设置数据源的model
     *
     * @param model
     */
    public void setmCommonCategoryModel(CommonCategoryModel model) {
        this.mCommonCategoryModel = model;
    }

    /**
     * 获取模板的model
     *
     * @return
     */
    public List<DesignNormalModel> getmDesignNormalModel() {
        return mDesignNormalModel;
    }

    /**
     * 设置模板model数据
     */
    public void setmDesignNormalModel(List<DesignNormalModel> designNormalModel) {
        this.mDesignNormalModel = designNormalModel;
    }

    /**
     * 获取获取更多的数据
     *
     * @return
     */
    public List<DesignNormalModel> getmTempleList() {
        return mTempleList;
    }

    public void setmTempleList(List<DesignNormalModel> mTempleList) {
        this.mTempleList = mTempleList;
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Replies that arrive after the fragment is detached are dropped. Otherwise the
            // progress dialog is closed for every message, including unknown ones.
            if (getActivity() != null) {
                ((MakaCommonActivity) getActivity()).closeProgressDialog(); //  如果activity在显示，关闭进度
                switch (msg.what) {
                    case 100:   //  初次加载
                        // The first load replaces the rows with the staged ones, so an empty reply
                        // leaves the grid empty.
                        if (mDesignNormalModel.size() > 0) {
                            mDesignNormalModel.clear();
                        }
                        if (mTempleList != null && mTempleList.size() > 0) {
                            mDesignNormalModel.addAll(mTempleList);
                            mTempleList.clear();
                        }

                        // The first 100 fills the adapter and attaches it. A repeat only calls
                        // notifyDataSetChanged, without addAll.
                        if (mMakaGridView.getOriginalAdapter() == null) {
                            mDesignNormalAdapter.addAll(mDesignNormalModel);
                            mMakaGridView.setAdapter(mDesignNormalAdapter); //  添加适配器
                        } else {
                            mDesignNormalAdapter.notifyDataSetChanged();    //  提示更新
                        }
                        Log.i(TAG, "mDesignNormalAdapter=" + mDesignNormalAdapter);
                        // A real category gets pull-to-refresh. Template mode is a single page, so
                        // its footer is hidden and load more is turned off.
                        if (mCommonCategoryModel.getmId() != -1) {
                            mRefreshContainer.setEnabled(true);
                        } else {
                            mDesignNormalAdapter.disableLoadMore();
                            mLoadMoreView.setVisibility(View.GONE);
                        }
                        break;
                    case 101:    //  刷新
                        // A refresh with nothing staged keeps the old rows, but still rebuilds the
                        // adapter with them.
                        if (mTempleList.size() > 0) {
                            mDesignNormalModel.clear();
                            mDesignNormalModel.addAll(mTempleList);
                            mTempleList.clear();
                        }
                        mRefreshContainer.setRefreshing(false); // 刷新停止
                        // A refresh builds a new adapter, which is given isAdd but not the template
                        // id, and replaces the one attached to the grid.
                        mDesignNormalAdapter = new DesignNormalAdapter(getActivity(), mImageLoader);
                        mDesignNormalAdapter.setIsAdd(isAdd);
                        mDesignNormalAdapter.setmOnLoadMoreListener(AddOnePageFragment.this);
                        mMakaGridView.setOnItemClickListener(mDesignNormalAdapter);
                        mDesignNormalAdapter.addAll(mDesignNormalModel);

                        Log.i(TAG, "MakaGridFragment.Refresh");
                        mMakaGridView.setAdapter(mDesignNormalAdapter);
                        // Template mode turns load more off on the new adapter, as init did for
                        // the first one.
                        if (mCommonCategoryModel.getmId() == -1) {
                            mLoadMoreView.setVisibility(View.GONE);
                            mDesignNormalAdapter.disableLoadMore();
                        }
                        break;
                    case 102:   //  加载跟多
                        // An empty load-more reply is read as the end of the data: load more is
                        // disabled and a toast is shown. The footer is hidden either way.
                        if (mTempleList.size() > 0) {
                            mDesignNormalModel.addAll(mTempleList);
                            mTempleList.clear();
                        } else {
                            mDesignNormalAdapter.disableLoadMore();
                            ToastUtil.showFailMessage(R.string.maka_to_bottom); //  提示加载到底部了
                        }
                        mLoadMoreView.setVisibility(View.GONE);
                        Log.i(TAG, "MakaGridFragment.loadmore");
                        mDesignNormalAdapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Uses the params from onActivityCreated. In template mode they stay empty, but swipe is
        // never enabled there.
        mDesignNormalPresenter.refresh(param, mHandler, this);
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // The footer is shown before the mode check. Case 102 hides it again once a category reply
        // arrives, and no request is made in template mode.
        mLoadMoreView.setVisibility(View.VISIBLE);
        if (mCommonCategoryModel.getmId() != -1) {
            mDesignNormalPresenter.onLoadMore(param, mHandler, this);
        }
    }

    /**
     * 重新为GridView设置模板适配器
     */
    public void setDesignAdapter() {
        // Reattaches the current adapter, which after a refresh is the newest one built in case
        // 101.
        mMakaGridView.setAdapter(mDesignNormalAdapter);
    }

    @Override
    public String getTitle() {
        // Returns null until the host has set a model.
        return mCommonCategoryModel == null ? null : mCommonCategoryModel.getmName();
    }
}
