/*
 * Contract a paged list screen fulfils for its callers. It covers editing the list data (set, add,
 * replace, remove), opening and closing the refresh and load-more states, and the two listeners
 * that report those gestures. Two counts give the page size and how many items the list holds now.
 */
package com.garlanex.app.util.view;

import android.support.v4.widget.SwipeRefreshLayout;

import com.garlanex.app.adapter.BucketListAdapter;

import java.util.List;

/**
 * A list the presenters page through: data, pull-to-refresh and load-more operations.
 */
public interface MakaOperationListView<T> {

    void setAdapter(List<T> data);

    void addData(List<T> data);

    void addData(T data);

    void addReData(List<T> data);

    void remove(T data);

    void removes(List<T> data);

    void removeAll();

    void notifyDataSetChanged();

    void closeRefresh();

    void closeLoadMore();

    void openLoadMore();

    void disableRefresh();

    void enableRefresh();

    /**
     * Load-more callbacks use the listener type of BucketListAdapter, and refresh uses the support
     * SwipeRefreshLayout listener.
     */
    void setOnLoadMoreListener(BucketListAdapter.LoadMoreListener loadMoreListener);

    void setRefreshListener(SwipeRefreshLayout.OnRefreshListener onRefreshListener);

    void setIsLoadMore(boolean isLoadMore);

    boolean getIsLoadMore();

    void setIsRefresh(boolean isRefresh);

    boolean getIsRefresh();

    // 一页的数据量
    int getPageNumber();

    // 已有的数据量
    int getSize();
}
