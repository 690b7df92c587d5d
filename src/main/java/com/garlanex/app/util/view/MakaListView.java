/*
 * A ListView base that keeps its rows in an inner BucketListAdapter, whose row views come from
 * createView and setViewData on this view. The first setAdapter(List) builds the adapter, and
 * later calls replace its contents; in both cases load-more is wired only when the batch fills a
 * page. The add and remove calls edit the adapter's list in place and then notify it, so
 * setAdapter(List) must run before them. Pull-to-refresh works only when the parent is a
 * SwipeRefreshLayout, which setRefreshListener finds.
 */
package com.garlanex.app.util.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.garlanex.app.adapter.BucketListAdapter;

import java.util.List;

public abstract class MakaListView<T> extends ListView implements ListViewInterface<T>, MakaOperationListView<T> {


    /**
     * Null until the first setAdapter(List). The add and remove methods dereference it without a
     * null check.
     */
    protected Adapter mAdapter = null;

    protected SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Kept so that setAdapter and addReData can hand it back to the adapter once a full page
     * arrives.
     */
    protected BucketListAdapter.LoadMoreListener mLoadMoreListener;
    protected boolean mIsRefresh = false;
    protected boolean mIsLoadMore = false;

    public MakaListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MakaListView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        setDividerHeight(0);
    }

    @Override
    public void setAdapter(List<T> list) {
        if (mAdapter == null) {

            mAdapter = new Adapter(getContext(), list);
            setAdapter(mAdapter);
            // A batch of at least getPageNumber() items attaches load-more. With a page size of
            // 20, a 20-item batch attaches it and a 19-item batch does not.
            if (list.size() >= getPageNumber()){
                setOnLoadMoreListener(mLoadMoreListener);
            }
        } else {
            // Later calls reuse the adapter and replace its whole list.
            addReData(list);
        }

    }
    @Override
    public void addData(List<T> list) {
        mAdapter.getList().addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void addData(T item) {
        mAdapter.add(item);
    }

    @Override
    public void addReData(List<T> list) {
        mAdapter.getList().clear();
        mAdapter.notifyDataSetChanged();
        addData(list);
        // The same page check as the first load. Each refill of at least 20 items re-attaches the
        // stored listener.
        if (list.size() >= getPageNumber()){
            setOnLoadMoreListener(mLoadMoreListener);
        }
    }

    @Override
    public void remove(T item) {
        mAdapter.getList().remove(item);
        notifyDataSetChanged();
    }

    @Override
    public void removes(List<T> list) {
        mAdapter.getList().removeAll(list);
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
        if (mAdapter != null){
            mAdapter.disableLoadMore();
        }
    }

    @Override
    public void openLoadMore() {
        if (mAdapter != null){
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
        // Ignored when isLoadMore() returns false or the listener is null. Otherwise the listener
        // is stored and, if the adapter exists, passed on. Because setAdapter passes the stored
        // field back in, load-more appears only if this method accepted a listener earlier.
        if (isLoadMore() && loadMoreListener != null){
            mLoadMoreListener = loadMoreListener;
            if (mAdapter != null){
                mAdapter.setLoadMoreListener(loadMoreListener);
            }
        }

    }


    public List<T> getList() {
        return mAdapter != null ? mAdapter.getList() : null;
    }

    @Override
    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener onRefreshListener) {
        // Works only once the view is attached and its direct parent is a SwipeRefreshLayout.
        // Otherwise the layout field stays null, and closeRefresh, enableRefresh and
        // disableRefresh do nothing.
        if (getParent() instanceof SwipeRefreshLayout){
            mSwipeRefreshLayout = (SwipeRefreshLayout) getParent();
            mSwipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        }
    }

    @Override
    public void setIsLoadMore(boolean isLoadMore) {
        // These flags are only stored and returned. Load-more wiring goes by isLoadMore() instead.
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

    @Override
    public int getPageNumber() {
        // Page size that setAdapter and addReData compare each batch against.
        return 20;
    }

    @Override
    public int getSize() {
        return mAdapter == null ? 0 : mAdapter.getList().size();
    }

    /**
     * Hook for subclasses: returning false makes setOnLoadMoreListener ignore every listener.
     */
    protected boolean isLoadMore() {
        return true;
    }

    /**
     * Forwards row creation and binding to the outer view, so the adapter holds only the data.
     */
    class Adapter extends BucketListAdapter<T> {

        public Adapter(Context context, List<T> list) {
            super(context, list);
        }

        @Override
        protected View newView(int position, T t) {
            return MakaListView.this.createView(position, t);
        }

        @Override
        protected void bindView(View convertView, int position, T t) {
            MakaListView.this.setViewData(convertView, position, t);
        }
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return mSwipeRefreshLayout;
    }

    protected View getInflaterView(int layout) {
        return LayoutInflater.from(getContext()).inflate(layout, null);
    }

}
