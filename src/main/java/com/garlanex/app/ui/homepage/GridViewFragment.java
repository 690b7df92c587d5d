/*
 * Lazy base for pull-to-refresh list fragments. The layout is inflated only while mView is null,
 * followed by initView, setViewData, setHeadView and setAdapter in that order. Later onCreateView
 * calls return the cached view, detached from its old parent. Subclasses supply setAdapter and may
 * override init, setHeadView and setViewData.
 */
package com.garlanex.app.ui.homepage;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.garlanex.app.R;
import com.garlanex.app.util.activity.BaseFragment;
import com.garlanex.app.view.homepage.MakaSwipeRefreshLayout;

/**
 * 本类采用懒加载，视图为null才重新加载数据
 */
public abstract class GridViewFragment extends BaseFragment {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init runs once per fragment instance, before any view exists, so overrides must not
        // touch mView or its children.
        init();
    }

    protected void init() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.grid_refresh_view, container, false);
            // The fields are bound first because setViewData uses mContainer. setHeadView runs
            // before setAdapter because, on older ListView versions, headers must be added before
            // the adapter is set.
            initView();
            setViewData();
            setHeadView();
            setAdapter();
        } else {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
        }
        return mView;
    }

    protected abstract void setAdapter();

    protected void setHeadView() {

    }

    protected void setViewData() {
        // The refresh spinner starts stopped, and the pull gesture is enabled.
        mContainer.setRefreshing(false);
        mContainer.setEnabled(true);

    }

    private void initView() {
        mContainer = (MakaSwipeRefreshLayout) mView.findViewById(R.id.refresh_container);
        mListView = (ListView) mView.findViewById(R.id.list);
    }

    protected View mView;
    protected MakaSwipeRefreshLayout mContainer;
    protected ListView mListView;

}
