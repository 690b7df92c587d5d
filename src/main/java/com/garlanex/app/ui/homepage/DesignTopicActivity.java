/*
 * Shows the designs of one topic as pages in a ViewPager whose size comes from the screen height,
 * at a 640:1008 width-to-height ratio. The topic id and title arrive as intent extras. Loading is
 * handed to DesignTopicPresenter, which reaches the pager, the name and page-count labels and the
 * shared ImageLoader through the IDesignTopicView getters. The "use" and "retry" clicks go back to
 * the presenter, with the current page index or the topic id.
 */
package com.garlanex.app.ui.homepage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlanex.app.R;
import com.garlanex.app.model.homepage.DesignModel;
import com.garlanex.app.presenter.homepage.DesignTopicPresenter;
import com.garlanex.app.presenter.homepage.IDesignTopicView;
import com.garlanex.app.util.activity.MakaCommonActivity;
import com.garlanex.app.util.imagecache.ImageLoader;
import com.garlanex.app.util.system.ScreenUtil;

public class DesignTopicActivity extends MakaCommonActivity implements ViewPager.OnPageChangeListener, IDesignTopicView{

    private static final String TAG = "DesignTopicActivity";
    private static final String KEY_ID = "id";
    private static final String KEY_TITLE = "title";

    @SuppressLint("MissingSuperCall")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both extras are null when the activity was started through open(Context), which puts no
        // extras on the intent.
        mTopicId = getIntent().getStringExtra(KEY_ID);
        String title = getIntent().getStringExtra(KEY_TITLE);
        super.onCreate(savedInstanceState, R.layout.activity_design_topic, R.string.maka_cut);
        // mBarView belongs to the base activity; the title bar shows whatever title came in the
        // intent.
        mBarView.getTitle().setText(title);
    }

    @Override
    protected void initView() {
        super.initView();
        initImageLoader();

        mViewPager = (ViewPager) findViewById(R.id.viewpager);

        mName = (TextView) findViewById(R.id.name);
        mUse = (LinearLayout) findViewById(R.id.use);

        mSize = (TextView) findViewById(R.id.page_size);

        mRetry = (ImageView) findViewById(R.id.retry);
    }

    private void initImageLoader() {
        // The page height is the screen height minus the status bar and 212dp, and the width keeps
        // a 640:1008 ratio. For example, with a 1920px screen, a 72px status bar and 212dp =
        // 636px, the height is 1212 and the width is (int)(640*1212/1008f) = 769.
        mItemHeight = ScreenUtil.getHeightPixels() - ScreenUtil.getStateBarHeight(getResources()) - ScreenUtil.dpToPx(212);
        mItemWidth = (int) (640 * mItemHeight / 1008f);
        // One loader is created here and handed out through getImageLoader, so all pages share it.
        mImageLoader = new ImageLoader();
    }

    @Override
    protected void setViewData() {
        super.setViewData();
        mDesignTopicPresenter = new DesignTopicPresenter(this, this);

        mUse.setOnClickListener(this);
        mRetry.setOnClickListener(this);

        // The cast requires the pager's parent in the layout to be a FrameLayout; any other parent
        // type would throw a ClassCastException here.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mViewPager.getLayoutParams();
        layoutParams.height = mItemHeight;
        layoutParams.width = mItemWidth;
        mViewPager.setLayoutParams(layoutParams);
        // The 20dp margin separates pages. A limit of 2 keeps two pages on each side of the
        // current one alive while swiping.
        mViewPager.setPageMargin(ScreenUtil.dpToPx(20));

        mViewPager.setOffscreenPageLimit(2);
        mViewPager.addOnPageChangeListener(this);

        mDesignTopicPresenter.setData(mTopicId);
    }

    /**
     * Touches that no child view consumes are passed to the pager, so a swipe outside the pager's
     * narrow bounds still turns pages.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mViewPager != null) {
            return mViewPager.dispatchTouchEvent(event);
        } else {
            return super.onTouchEvent(event);
        }
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.use:
                // The presenter gets the index of the page currently shown.
                mDesignTopicPresenter.toEdit(mViewPager.getCurrentItem());
                break;
            case R.id.retry:
                // The button is hidden while the reload runs; the presenter calls showRetry to
                // bring it back.
                mRetry.setVisibility(View.GONE);
                mDesignTopicPresenter.reTry(mTopicId);
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void getPageData(String orderBy) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mShowView != null) {
            mShowView.invalidate();
        }
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void showRetry() {
        mRetry.setVisibility(View.VISIBLE);
    }

    @Override
    public ImageLoader getImageLoader() {
        return mImageLoader;
    }

    @Override
    public ViewPager getViewPager() {
        return mViewPager;
    }

    @Override
    public TextView getmName() {
        return mName;
    }

    @Override
    public TextView getmSize() {
        return mSize;
    }

    private ImageLoader mImageLoader;
    private int mItemHeight;
    private int mItemWidth;
    private String mTopicId;

    private DesignTopicPresenter mDesignTopicPresenter;

    private ViewPager mViewPager;
    private TextView mName;
    private LinearLayout mUse;

    private TextView mSize;

    public ImageView mRetry;

    /**
     * These overloads pass the model's title and classify id as the KEY_TITLE and KEY_ID extras.
     */
    public static void open(Context context, DesignModel model) {
        open(context, model, false);
    }

    public static void open(Context context, DesignModel model, boolean isBackTask) {
        Intent intent = new Intent(context, DesignTopicActivity.class);
        intent.putExtra(KEY_TITLE, model.getmTitle());
        intent.putExtra(KEY_ID, model.getmClassifyId());
        if (isBackTask) {
            // A new-task flag is needed when the given context is not an Activity, otherwise
            // startActivity fails.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
    /**
     * No extras are set here, so the title and topic id stay null.
     */
    public static void open(Context context) {
        context.startActivity(new Intent(context, DesignTopicActivity.class));
    }


}
