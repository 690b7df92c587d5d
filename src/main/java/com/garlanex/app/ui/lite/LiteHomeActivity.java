/*
 * Home screen of the lite mode: a pull-to-refresh grid of templates fetched page by page through
 * ALiteTemplateList. Its callbacks fill the adapter, switch paging on or off, and copy the list
 * into the shared EditorDataUnit. Picking a template resets EditorDataUnit, downloads that
 * template's page data and opens PhotoBookActivity with it. On resume the screen either offers
 * retry or network settings when offline, or offers to restore a locally saved draft. Both prompts
 * share the remind box, and the button handlers tell them apart by tag 2 and tag 1. A scroll
 * listener slides a no-more-data tip in or out near the bottom of the grid.
 */
package com.garlanex.app.ui.lite;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.garlanex.app.R;
import com.garlanex.app.adapter.LiteHomeTemplateAdapter;
import com.garlanex.app.adapter.MakaBaseAdapter;
import com.garlanex.app.mission.home.ALiteTemplateList;
import com.garlanex.app.mission.home.ATemplateData;
import com.garlanex.app.model.homepage.store.TemplateModel;
import com.garlanex.app.ui.createproject.EditProjectActivity;
import com.garlanex.app.ui.createproject.EditorDataUnit;
import com.garlanex.app.ui.own.SettingFeedbackActivity;
import com.garlanex.app.util.activity.MakaCommonActivity;
import com.garlanex.app.util.http.WebUtil;
import com.garlanex.app.util.remind.ToastUtil;
import com.garlanex.app.util.view.MakaGridView;
import com.garlanex.app.view.homepage.MakaSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class LiteHomeActivity extends MakaCommonActivity implements SwipeRefreshLayout.OnRefreshListener,
        MakaBaseAdapter.OnLoadMoreListener,
        ALiteTemplateList.LiteTemplateListCallback {

    private ALiteTemplateList mLiteTemplateList;
    private MakaGridView mSubjectDetailGridView;
    LiteHomeTemplateAdapter mDetailAdapter;
    MakaSwipeRefreshLayout mRefreshLayout;

    @SuppressLint("MissingSuperCall")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before the base onCreate runs, so it is already set if that call leads to
        // initData, which calls loadData on it.
        mLiteTemplateList = new ALiteTemplateList(this);
        super.onCreate(savedInstanceState, R.layout.activity_lite_home, getString(R.string.app_name), "");
        mBarView.setLeftIcon(R.mipmap.maka_icon_feedback);

        // Clears any editor state left in the shared EditorDataUnit each time this screen is
        // created.
        EditorDataUnit.getInstance().clear();
    }

    @Override
    protected void initView() {
        super.initView();
        mRefreshLayout = (MakaSwipeRefreshLayout) findViewById(R.id.refresh_container);
        mRefreshLayout.setOnRefreshListener(this);
        mSubjectDetailGridView = (MakaGridView) findViewById(R.id.subjectDetailGridView);
        mDetailAdapter = new LiteHomeTemplateAdapter(this);
        mSubjectDetailGridView.setAdapter(mDetailAdapter);

        mSubjectDetailGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onSelectTemplate((TemplateModel) mDetailAdapter.getItem(position), position);
            }
        });


        // Load-more is off during setup and is switched on in initData.
        mDetailAdapter.disableLoadMore();
        mDetailAdapter.setmOnLoadMoreListener(this);
        mSubjectDetailGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // When scrolling stops, the bottom check below is re-run with placeholder
                // arguments, which it does not read, so the tip matches the final resting
                // position.
                if (scrollState == SCROLL_STATE_IDLE) {
                    onScroll(view, 0, 0, 0);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Only the case where the last adapter position is visible can lead to
                // toggleBottomTip; every other path ends in hideBottomTip.
                if (view.getLastVisiblePosition() == view.getCount() - 1) {

                    View v = view.getChildAt(view.getChildCount() - 1);
                    Log.d("MakaCommonActivity", "count=" + view.getCount() + ", child_count=" + view.getChildCount() + ",v=" + v);
                    // With no child view to measure, the decision is left to toggleBottomTip.
                    if (null == v) {
                        toggleBottomTip();
                        return;
                    }

                    int[] vlocation = new int[2];
                    v.getLocationOnScreen(vlocation);
                    int my = vlocation[1];  // listview's last child y on screen

                    int[] llocation = new int[2];
                    view.getLocationOnScreen(llocation);
                    int ly = llocation[1];  // listview's y on screen

                    int h = view.getHeight();  // get listview's height

                    int h2 = v.getHeight(); // get listview's child view's height

                    Log.d("MakaCommonActivity", "滚动到最底部的Y值=" + (h - h2) + ",scroll:y=" + (my - ly));
                    int near_bottom = 120;
                    // my - ly is the last child's offset from the top of the grid, and h - h2 is
                    // the offset at which that child's bottom meets the grid's bottom. Example:
                    // ly=200, my=950, h=1000, h2=300 gives 750 - 700 = 50, which is within 120 px,
                    // so the grid counts as at the bottom.
                    if ((my - ly) - (h - h2) <= near_bottom) {
                        toggleBottomTip();
                        return;
                    }
                }

                hideBottomTip();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!WebUtil.isNetworkConnected(this)) {
            // Offline: the tag 2 prompt offers retry or network settings, and the remind box
            // button handlers act on that tag.
            showRemindBox(new int[]{
                            R.string.pull_to_refresh_tap_label,
                            R.string.label_set_network
                    },
                    R.string.maka_network_error_tip,
                    R.string.maka_wifi_tip_title,
                    2);
        } else {
            // Only an empty grid is reloaded, so returning to this screen keeps the pages already
            // loaded.
            if (mDetailAdapter.getCount() == 0) {
                mLiteTemplateList.refreshData();
            }
            // A saved local draft raises the tag 1 prompt, which lets the user restore it or
            // discard it.
            if (EditorDataUnit.getInstance().hasLocalData()) {
                showRemindBox(new int[]{
                                R.string.maka_restore,
                                R.string.maka_no_restore
                        },
                        R.string.msg_restore_or_not,
                        -1,
                        1);
            }
        }
    }

    @Override
    protected void onRemindBoxLeftButtonClick(int position) {
        super.onRemindBoxLeftButtonClick(position);

        if (position == 1) {
            showProgressDialog(getString(R.string.msg_restoring));
            // Restoring runs off the main thread. The result is posted back through mRefreshLayout
            // so that closing the dialog and starting the next activity happen on the UI thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final boolean restored = EditorDataUnit.getInstance().restoreFromLocal();
                    mRefreshLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgressDialog();
                            if (restored) {
                                EditProjectActivity.open(LiteHomeActivity.this);
                            } else {
                                ToastUtil.showFailMessage(getString(R.string.msg_restore_failed));
                            }
                        }
                    });

                }
            }).start();
        } else if (position == 2) {
            // Tag 2 retry: shows the refresh spinner and reloads the first page.
            mRefreshLayout.setRefreshing(true);
            mLiteTemplateList.refreshData();
        }
    }


    @Override
    protected void onRemindBoxRightButtonClick(int position) {
        super.onRemindBoxRightButtonClick(position);
        if (position == 1) {
            // Tag 1 decline: discards the locally saved draft and closes the prompt.
            EditorDataUnit.getInstance().removeLocalCache();
            closeRemindBox();
        } else if (position == 2) {
            // 跳转到设置WIFI的页面
            Intent intent = new Intent();
            // API 16 and later open the general settings screen; older devices target the wireless
            // settings activity by its explicit class name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                intent = new Intent(Settings.ACTION_SETTINGS);
            } else {
                intent.setClassName("com.android.settings", "com.android.settings.WirelessSettings");
            }
            try {
                // Any exception from starting the settings screen is caught and ignored.
                startActivityForResult(intent, 0);
            } catch (Exception e) {
            }
        }
    }


    private void setStatusBarTransparent() {
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        }
    }


    /**
     * 选择了模板
     *
     * @param model TemplateModel
     */
    final void onSelectTemplate(final TemplateModel model, int index) {
        Log.d("MakaCommonActivity", "onSelectTemplate:" + model.getmId());
        final EditorDataUnit unit = EditorDataUnit.getInstance();
        // Editor state is cleared before the new template and its grid position are recorded, so
        // nothing from an earlier selection carries over.
        unit.clear();
        unit.selectTemplate(model);
        unit.setSelectedTemplateIndex(index);

        showProgressDialog("正在下载模板...");
        new ATemplateData(new ATemplateData.GetTemplateDataCallback() {
            @Override
            public void getTemplateDataSuccess(TemplateModel templateModel) {
                // On success, the page data seeds the editor and the page count is taken from the
                // image count the editor reports. The model, now carrying that page data, is then
                // passed to PhotoBookActivity.
                unit.initData(templateModel.getmPdata());
                model.setPageCount(unit.getImageSize());
                model.setmPdata(templateModel.getmPdata());
                PhotoBookActivity.open(LiteHomeActivity.this, model);
                closeProgressDialog();
            }

            @Override
            public void getTemplateDataError() {
                closeProgressDialog();
                ToastUtil.showFailMessage("下载模板失败,请重试或选择其它模板");
            }
        }).getTemplateBaseData(model);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    protected void initData() {
        super.initData();
        // Starts from an empty list with paging on. The first page is requested only when a
        // network is available; the offline case is covered by the prompt in onResume.
        mDetailAdapter.setData(new ArrayList<TemplateModel>());
        mDetailAdapter.enableLoadMore();
        if (WebUtil.isNetworkConnected(this))
            mLiteTemplateList.loadData("");
        showProgressDialog();
    }

    /**
     * hide bottom tip
     */
    final void hideBottomTip() {
        final View b = findViewById(R.id.textNoMoreData);
        // If the tip is already hidden there is nothing to do. Otherwise any running tip animation
        // is cancelled, the tip slides down by its own height over 200 ms, and only then becomes
        // GONE.
        if (b.getVisibility() == View.GONE)
            return;

        b.animate().cancel();
        b.animate()
                .translationY(b.getHeight())
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        b.setVisibility(View.GONE);
                    }
                })
                .setDuration(200)
                .start();
    }

    /**
     * show bottom tip
     */
    private void showBottomTip() {
        View b = findViewById(R.id.textNoMoreData);
        // The tip is first moved down by its own height and made visible, then slides up to its
        // resting place over 200 ms.
        if (b.getVisibility() == View.VISIBLE)
            return;

        b.animate().cancel();
        b.setTranslationY(b.getHeight());
        b.setVisibility(View.VISIBLE);
        b.animate().translationY(0).setDuration(200).start();
    }

    /**
     * show / hide bottom tip
     */
    final void toggleBottomTip() {
        // The tip appears only when the adapter reports that no further pages can be loaded.
        if (mDetailAdapter.ismCanLoadMore()) {
            hideBottomTip();
        } else {
            showBottomTip();
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads from the first page, and the tip stays hidden until the new
        // result sets paging again.
        mLiteTemplateList.refreshData();
        hideBottomTip();
    }

    @Override
    public void onLoadData(List<TemplateModel> modelList) {
        closeProgressDialog();
        mRefreshLayout.setRefreshing(false);
        // A null list marks a failed load: the tag 2 network prompt appears and paging is switched
        // off.
        if (modelList == null) {
            whenLoadFailed(false);
            mDetailAdapter.disableLoadMore();
        } else {
            mDetailAdapter.setData(modelList);
            // A short page marks the end. With 20 per page, 12 items turn paging off and show the
            // tip. Exactly 20 keep paging on, and a later load-more returning fewer items ends it.
            if (modelList.size() < mLiteTemplateList.getPerPage()) {
                mDetailAdapter.disableLoadMore();
                whenNoMoreData();
            } else {
                mDetailAdapter.enableLoadMore();
            }
            mDetailAdapter.notifyDataSetChanged();
            EditorDataUnit.getInstance().setTemplateModelList(modelList);
        }

    }

    @Override
    public void onRefreshData(List<TemplateModel> modelList) {
        // Same handling as onLoadData, except the progress dialog is not closed here.
        if (modelList == null) {
            whenLoadFailed(false);
            mRefreshLayout.setRefreshing(false);
            mDetailAdapter.disableLoadMore();
        } else {
            mDetailAdapter.setData(modelList);
            mRefreshLayout.setRefreshing(false);
            if (modelList.size() < mLiteTemplateList.getPerPage()) {
                mDetailAdapter.disableLoadMore();
                whenNoMoreData();
            } else {
                mDetailAdapter.enableLoadMore();
            }
            mDetailAdapter.notifyDataSetChanged();
            EditorDataUnit.getInstance().setTemplateModelList(modelList);
        }
    }

    @Override
    public void onLoadMoreData(List<TemplateModel> modelList) {
        if (modelList == null) {
            // A failed next page only shows a toast; the items and paging state already in the
            // adapter are kept.
            whenLoadFailed(true);
        } else {
            mDetailAdapter.addAll(modelList);
            if (modelList.size() < mLiteTemplateList.getPerPage()) {
                mDetailAdapter.disableLoadMore();
                whenNoMoreData();
            } else {
                mDetailAdapter.enableLoadMore();
            }
            // The whole adapter list, not just the new page, is copied into EditorDataUnit so its
            // template list matches the grid.
            EditorDataUnit.getInstance().setTemplateModelList(mDetailAdapter.getmList());
        }
    }


    @Override
    public void onLeftButtonClick(View view) {
        // The left bar button, given the feedback icon in onCreate, opens the feedback screen.
        SettingFeedbackActivity.open(this);
    }

    private void whenNoMoreData() {
        // Unlike showBottomTip, this makes the tip visible at once, without the slide animation.
        findViewById(R.id.textNoMoreData).setVisibility(View.VISIBLE);
        mDetailAdapter.disableLoadMore();
    }

    private void whenLoadFailed(boolean loadMore) {
        // A failed first or refreshed page shows the tag 2 network prompt; a failed load-more
        // shows only a toast.
        if (!loadMore) {
            showRemindBox(new int[]{
                            R.string.pull_to_refresh_tap_label,
                            R.string.label_set_network
                    },
                    R.string.maka_network_error_tip,
                    R.string.maka_wifi_tip_title,
                    2);
        } else {
            ToastUtil.showNormalMessage(R.string.maka_network_error_tip);
        }
    }

    public static void open(Context pContext) {
        Intent mIntent = new Intent(pContext, LiteHomeActivity.class);
        // CLEAR_TOP closes any activities above an existing instance of this screen in the task.
        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        pContext.startActivity(mIntent);
    }

    public static void open(Context context, int requestCode) {
        open(context);
    }

    @Override
    public void onLoadMore() {
        // The tip is hidden while the next page is requested; the load-more callback decides
        // whether it comes back.
        hideBottomTip();
        mLiteTemplateList.loadMoreData();
    }
}
