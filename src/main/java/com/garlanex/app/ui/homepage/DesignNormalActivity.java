/*
 * Hosts a ViewPager of AddOnePageFragment pages, one per template category, with a
 * TabPageIndicator as the tab bar. The open variants set the extras "id" and "is_add", which
 * onCreate reads to pick the title. initData takes categories from IDesignModelImle, or asks the
 * presenter when that returns null. A GET_CATEGORY_SUCCESS message on mHandler then reads them
 * again and repeats the request if they are still null. setListData builds one fragment per
 * category, and every fragment shares this activity's image loader and presenter.
 */
package com.garlanex.app.ui.homepage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.garlanex.app.R;
import com.garlanex.app.adapter.FragmentAdapter;
import com.garlanex.app.model.homepage.CommonCategoryModel;
import com.garlanex.app.presenter.homepage.DesignNormalPresenter;
import com.garlanex.app.presenter.homepage.IDesignModelImle;
import com.garlanex.app.presenter.homepage.IDesignNormalView;
import com.garlanex.app.presenter.login.UserManager;
import com.garlanex.app.util.activity.MakaCommonActivity;
import com.garlanex.app.util.imagecache.ImageLoader;
import com.garlanex.app.util.imagecache.ImageParam;
import com.garlanex.app.util.remind.ToastUtil;
import com.garlanex.app.util.system.ScreenUtil;
import com.garlanex.app.view.page.TabPageIndicator;

import java.util.ArrayList;

/**
 * 精品模板界面
 */
public class DesignNormalActivity extends MakaCommonActivity implements IDesignNormalView {

    private static final String TAG = "DesignNormalActivity";

    /**
     * The what value mHandler acts on after getCommonCategoryList was asked to fetch categories.
     */
    public final static int GET_CATEGORY_SUCCESS = 4;   //  获取category的数据后，发送的更新的消息

    private static final String KEY_ID = "id";
    private static final String KEY_IS_ADD = "is_add";
    private ImageLoader mImageLoader;
    private TabPageIndicator mBottomTab;
    private ViewPager mViewPager;

    private int[] mColors = {
            R.color.maka_bg_color_white,
            R.color.maka_color_green};

    private boolean isAdd;
    ArrayList<CommonCategoryModel> mCategoryList;
    DesignNormalPresenter mDesignNormalPresenter;
    private ArrayList<Fragment> mFragments;
    /**
     * The template id from the "id" extra. It is null when absent, and then only normal category
     * pages are built.
     */
    private String mCateId;

    @SuppressLint("MissingSuperCall")
    public void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate, because the title resource depends on isAdd.
        mCateId = getIntent().getStringExtra(KEY_ID);
        isAdd = getIntent().getBooleanExtra(KEY_IS_ADD, false);
        if (isAdd) {
            super.onCreate(savedInstanceState, R.layout.activity_add_one_page, R.string.maka_normal_model);
        } else {
            super.onCreate(savedInstanceState, R.layout.activity_add_one_page, R.string.maka_add_on_page);
        }
    }

    public static void open(Context context, ArrayList<CommonCategoryModel> data, boolean isAdd) {
        Intent intent = new Intent(context, DesignNormalActivity.class);
        intent.putExtra(KEY_IS_ADD, isAdd);
        context.startActivity(intent);
    }

    public static void open(Context context) {
        Intent intent = new Intent(context, DesignNormalActivity.class);
        // This variant defaults isAdd to true. Variants without the extra fall back to false in
        // onCreate.
        intent.putExtra(KEY_IS_ADD, true);
        context.startActivity(intent);
    }

    public static void open(Context context, boolean isAdd) {
        Intent intent = new Intent(context, DesignNormalActivity.class);
        intent.putExtra(KEY_IS_ADD, isAdd);
        context.startActivity(intent);
    }

    public static void open(Context context, String id, boolean isAdd) {
        Intent intent = new Intent(context, DesignNormalActivity.class);
        intent.putExtra(KEY_ID, id);
        intent.putExtra(KEY_IS_ADD, isAdd);
        context.startActivity(intent);
    }

    public static void open(Context context, String id) {
        Intent intent = new Intent(context, DesignNormalActivity.class);
        intent.putExtra(KEY_ID, id);
        context.startActivity(intent);
    }

    /**
     * 初始化图片加载器
     */
    private void initImageLoader() {
        mImageLoader = new ImageLoader();
        ImageParam param = new ImageParam();
        // Thumbnails are half the screen width less 25dp, with height in a 552:350 ratio. Example:
        // 1080px at density 3 gives (1080-75)/2 = 502 wide and 502*552/350 = 791 high.
        param.mThumbWidth = (ScreenUtil.getWidthPixels() - ScreenUtil.dpToPx(25)) / 2;
        param.mThumbHeight = param.mThumbWidth * 552 / 350;
        param.mDefaultId = R.drawable.maka_picture_default;
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Nothing is refreshed for a logged-out user.
        if (!UserManager.isLogin()) return;
        if (mFragments != null && mViewPager != null && mFragments.size() > 0 && mFragments.get(mViewPager.getCurrentItem()) != null) {
            // The cast relies on setListData putting only AddOnePageFragment pages into
            // mFragments.
            final AddOnePageFragment fragment = (AddOnePageFragment) mFragments.get(mViewPager.getCurrentItem());
            if (fragment.getmDesignNormalAdapter() != null && UserManager.isLogin()) {
                // The call is posted, so toCurrentItem runs after onResume has returned.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        fragment.getmDesignNormalAdapter().toCurrentItem();
                    }
                });
            }

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 初始化视图
     */
    @Override
    protected void initView() {
        super.initView();
        // The loader must exist before setListData, which hands mImageLoader to each fragment.
        initImageLoader();  //  初始化图片加载工具

        mViewPager = (ViewPager) findViewById(R.id.viewpager);

        ViewGroup container = (ViewGroup) findViewById(R.id.bottom_tab_container);
        mBottomTab = new TabPageIndicator(this);
        // The tab bar stays empty until setListData binds it to the pager.
        container.addView(mBottomTab, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        super.initData();
            // One presenter is shared by this activity and every fragment.
            mDesignNormalPresenter = new DesignNormalPresenter(this, this);
            mFragments = new ArrayList<Fragment>();
            mCategoryList = new IDesignModelImle().getCommonCategoryModelList();
            // A cached category list is used directly, and null triggers a network fetch.
            if (mCategoryList != null) {
                setListData();
            } else {
                mDesignNormalPresenter.getCommonCategoryList(mHandler); //  获取特定分类数据
            }

    }



    /**
     * 获取数据后的数据展示
     */
    final void setListData() {
        // With a template id, the first category is reused as the template page. Its id becomes -1
        // and its thumb holds the id, which AddOnePageFragment reads as template mode.
        if (mCateId != null) {
            mCategoryList.get(0).setmName(getString(R.string.maka_template));
            mCategoryList.get(0).setmId(-1);
            mCategoryList.get(0).setmThumb(mCateId);
        }
        for (int i = 0; i < mCategoryList.size(); i++) {
            AddOnePageFragment fragment = new AddOnePageFragment();
            fragment.setIsAdd(isAdd);
            fragment.setmImageLoader(mImageLoader); //  初始化图片加载工具
            fragment.setmCommonCategoryModel(mCategoryList.get(i));
            fragment.setmDesignNormalPresenter(mDesignNormalPresenter);
            mFragments.add(fragment);
        }

        FragmentAdapter fadapter = new FragmentAdapter(getSupportFragmentManager(), mFragments);    //  初始化添加的fragmentAdapter
        mViewPager.setAdapter(fadapter);    //  添加适配器

        // Bound after the pager has its adapter, so the tabs match the pages.
        mBottomTab.setViewPager(mViewPager);
    }

    /**
     * 获取当前页面所需要添加的图片加载工具
     *
     * @return mImageLoader
     */
    public ImageLoader getImageLoader() {
        // The loader is created on demand when it is asked for before initView.
        if (mImageLoader == null) {
            initImageLoader();
        }
        return mImageLoader;
    }

    Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case GET_CATEGORY_SUCCESS:  //  获取category的数据后，发送的更新的消息
                       // The cache is read again, and on null a toast is shown and the fetch is
                       // requested again, so this repeats with each failed reply.
                       mCategoryList = new IDesignModelImle().getCommonCategoryModelList();
                    if (mCategoryList != null) {
                        setListData();
                    } else {
                        ToastUtil.showFailMessage(getString(R.string.msg_get_category_failed));
                        mDesignNormalPresenter.getCommonCategoryList(mHandler);
                    }

                    break;
            }
        }

        ;
    };

}
