/*
 * Abstract GridView that keeps its items in an inner BucketListAdapter, whose newView and bindView
 * calls go to the subclass's createView and setViewData. setAdapter(List) creates that adapter on
 * the first call and replaces its contents on later calls. The add and remove methods change the
 * adapter's list and refresh it. Load-more is wired through the adapter once a full page arrives,
 * and refresh control goes through a SwipeRefreshLayout only when one is this view's direct
 * parent.
 */
package com.garlanex.app.util.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import com.garlanex.app.adapter.BucketListAdapter;

import java.util.List;

public abstract class MakaGridsView<T> extends GridView implements ListViewInterface<T>, MakaOperationListView<T> {

    /**
     * Stays null until setAdapter(List) is first called; addData, addReData and the remove methods
     * dereference it without a check and throw before then.
     */
    protected MakaGridsView<T>.Adapter mAdapter = null;
    protected SwipeRefreshLayout mSwipeRefreshLayout; // 刷新组件
    protected BucketListAdapter.LoadMoreListener mLoadMoreListener; // 加载更多组件
    protected boolean mIsRefresh = false; // 是否刷新
    protected boolean mIsLoadMore = false; // 是否加载更多

    public abstract int getColumns (); // 获取列数

    public MakaGridsView(Context context) {
        super(context);
    }

    public MakaGridsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void setAdapter(List<T> data) {
        if (mAdapter == null) {
            mAdapter = new Adapter(getContext(), data, getColumns());
            setAdapter(mAdapter);
            // With the default page size of 20, a first batch of 20 or more items attaches the
            // load-more listener, while 19 leaves it unattached.
            if (data.size() >= getPageNumSize() ) {
                setOnLoadMoreListener(mLoadMoreListener);
            }
        } else {
            addReData(data);
        }
    }

    @Override
    public void addData(List<T> data) {
        mAdapter.getList().addAll(data);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void addData(T d) {
        mAdapter.add(d);
    }

    @Override
    public void addReData(List<T> data) {
        // The list is emptied before the new items are appended, then a full page re-attaches
        // load-more just as on the first load.
        mAdapter.getList().clear();
        mAdapter.notifyDataSetChanged();
        addData(data);
        if (data.size() >= getPageNumSize() ) {
            setOnLoadMoreListener(mLoadMoreListener);
        }
    }

    @Override
    public void remove(T data) {
        // Removal follows List.remove(Object), dropping only the first item equal to data.
        mAdapter.getList().remove(data);
        notifyDataSetChanged();
    }

    @Override
    public void removes(List<T> data) {
        mAdapter.getList().removeAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void removeAll() {
        mAdapter.getList().clear();
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void closeRefresh() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void closeLoadMore() {
        if (mAdapter != null) {
            mAdapter.disableLoadMore();
        }
    }

    @Override
    public void openLoadMore() {
        if (mAdapter != null) {
            mAdapter.enableLoadMore();
        }
    }

    @Override
    public void disableRefresh() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setEnabled(false);
        }
    }

    @Override
    public void enableRefresh() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setEnabled(true);
        }
    }

    @Override
    public void setOnLoadMoreListener(BucketListAdapter.LoadMoreListener loadMoreListener) {
        // A listener given before the adapter exists is only stored, and setAdapter(List) passes
        // it on once a full page arrives. A null listener, or isLoadMore() returning false, leaves
        // everything unchanged.
        if (isLoadMore() && loadMoreListener != null) {
            mLoadMoreListener = loadMoreListener;
            if (mAdapter != null) {
                mAdapter.setLoadMoreListener(loadMoreListener);
            }
        }
    }

    public List<T> getList () {
        return mAdapter != null ? mAdapter.getList() : null;
    }

    @Override
    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        // Only a direct SwipeRefreshLayout parent is used; otherwise the listener is ignored and
        // closeRefresh, disableRefresh and enableRefresh stay no-ops.
        if (getParent() instanceof SwipeRefreshLayout) {
            mSwipeRefreshLayout = (SwipeRefreshLayout) getParent();
            mSwipeRefreshLayout.setOnRefreshListener(listener);
        }
    }

    @Override
    public void setIsLoadMore(boolean isLoadMore) {
        mIsLoadMore = isLoadMore;
    }

    @Override
    public boolean getIsLoadMore() {
        return mIsLoadMore;
    }

    @Override
    public void setIsRefresh(boolean isRefresh) {
        mIsRefresh = isRefresh;
    }

    @Override
    public boolean getIsRefresh() {
        return mIsRefresh;
    }

    /**
     * Separate from getPageNumSize, which is the value setAdapter and addReData compare against.
     */
    @Override
    public int getPageNumber() {
        return 20;
    }

    @Override
    public int getSize() {
        return mAdapter == null ? 0 : mAdapter.getList().size();
    }

    class Adapter extends BucketListAdapter<T> {

        public Adapter(Context context, List<T> data, int columns) {
            super(context, data, columns);
        }

        @Override
        protected View newView(int viewId, T data) {
            return createView(viewId, data);
        }

        @Override
        protected void bindView(View contentView, int position, T data) {
            setViewData(contentView, position, data);
        }
    }

    /**
     * Subclasses return false to make setOnLoadMoreListener ignore every listener.
     */
    protected boolean isLoadMore () {return true;}

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return mSwipeRefreshLayout;
    }

    /**
     * Inflated with no parent, so the layout's root params are not applied.
     */
    protected View getInflaterView(int layoutId) {
        return LayoutInflater.from(getContext()).inflate(layoutId, null);
    }

    /**
     * 获取一次请求数据量
     */
    public int getPageNumSize () { return 20; }
}
