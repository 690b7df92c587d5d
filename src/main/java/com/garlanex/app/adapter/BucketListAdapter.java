/*
 * Groups the list into rows of mBucketSize cells: each row is a horizontal LinearLayout whose
 * cells come from the subclass's newView and bindView, and one extra progress row follows the data
 * while load-more is on. Showing that progress row calls the listener once. Any
 * notifyDataSetChanged, including those from add and the load-more switches, clears the in-flight
 * flag so the next page can be asked for. The list is shared with the caller, so changes made
 * through getList show only after a notify.
 */
package com.garlanex.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.garlanex.app.R;

import java.util.List;

/**
 * Adapter that shows its items in rows of bucketSize cells, and while load-more is on and a
 * listener is set, a last progress row that asks the listener for the next page when shown.
 */
public abstract class BucketListAdapter<T> extends BaseAdapter {

    private static final int TYPE_ROW = 0;
    private static final int TYPE_PROGRESS = 1;

    protected Context mContext;
    protected List<T> mList;
    protected int mBucketSize;
    /**
     * Starts on, so a listener set later gets a progress row without calling enableLoadMore.
     */
    private boolean mLoadMoreEnabled = true;
    /**
     * True from the moment onLoadMore is called until the next notifyDataSetChanged; it keeps
     * repeated getView calls for the visible progress row from asking for the same page twice.
     */
    private boolean mLoading = false;
    private LoadMoreListener mLoadMoreListener;

    public interface LoadMoreListener {
        void onLoadMore();
    }

    public BucketListAdapter(Context context, List<T> list) {
        this(context, list, 1);
    }

    public BucketListAdapter(Context context, List<T> list, int bucketSize) {
        mContext = context;
        mList = list;
        // A size below 1 is raised to 1 so the row math never divides by zero; 1 means one item
        // per row with no wrapping layout.
        mBucketSize = bucketSize < 1 ? 1 : bucketSize;
    }

    protected abstract View newView(int position, T data);

    protected abstract void bindView(View convertView, int position, T data);

    public List<T> getList() {
        return mList;
    }

    public void add(T data) {
        mList.add(data);
        notifyDataSetChanged();
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        mLoadMoreListener = loadMoreListener;
        notifyDataSetChanged();
    }

    public void enableLoadMore() {
        mLoadMoreEnabled = true;
        notifyDataSetChanged();
    }

    public void disableLoadMore() {
        mLoadMoreEnabled = false;
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        // Clearing the flag here ties the end of a load to new data arriving; if a page brings
        // nothing and no notify follows, no further load is requested.
        mLoading = false;
        super.notifyDataSetChanged();
    }

    private boolean showProgress() {
        // An empty list shows no progress row, so the first page must come from elsewhere, not
        // from onLoadMore.
        return mLoadMoreEnabled && mLoadMoreListener != null && mList.size() > 0;
    }

    private int getRowCount() {
        // Ceiling division: 7 items with a bucket size of 3 give (7 + 2) / 3 = 3 rows, the last
        // holding one item.
        return (mList.size() + mBucketSize - 1) / mBucketSize;
    }

    @Override
    public int getCount() {
        return getRowCount() + (showProgress() ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        return position < mList.size() ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position < getRowCount() ? TYPE_ROW : TYPE_PROGRESS;
    }

    @Override
    public boolean isEnabled(int position) {
        return position < getRowCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only the extra progress row lies past the data rows, and it exists only when
        // showProgress found a listener, so the call below has one.
        if (position >= getRowCount()) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.bucket_progress_bar, parent, false);
            }
            // 显示进度行时加载下一页, 一页数据到来之前只请求一次
            if (!mLoading) {
                mLoading = true;
                mLoadMoreListener.onLoadMore();
            }
            return convertView;
        }
        if (mBucketSize == 1) {
            T data = mList.get(position);
            if (convertView == null) {
                convertView = newView(position, data);
            }
            bindView(convertView, position, data);
            return convertView;
        }
        // Rows are recycled by view type, so a non-null convertView here is a row built by this
        // branch.
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(mContext);
            row.setOrientation(LinearLayout.HORIZONTAL);
        }
        for (int i = 0; i < mBucketSize; i++) {
            int index = position * mBucketSize + i;
            // A recycled row may hold more or fewer cells than are filled now; cells are matched
            // by column index.
            View cell = i < row.getChildCount() ? row.getChildAt(i) : null;
            if (index < mList.size()) {
                T data = mList.get(index);
                // A placeholder left by a short last row cannot be bound, so it is swapped for a
                // real cell at the same index.
                if (cell == null || cell.getTag(R.id.empty) != null) {
                    if (cell != null) {
                        row.removeViewAt(i);
                    }
                    cell = newView(index, data);
                    row.addView(cell, i, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                }
                cell.setVisibility(View.VISIBLE);
                bindView(cell, index, data);
            } else if (cell != null) {
                // Hidden, not gone, so the cell still takes its share of the row width.
                cell.setVisibility(View.INVISIBLE);
            } else {
                // Here i equals the child count, so appending puts the placeholder at column i,
                // and its weight of 1 keeps the filled cells the same width as in full rows. For
                // example, 7 items in buckets of 3 leave row 2 with one cell and two placeholders.
                View empty = new View(mContext);
                empty.setTag(R.id.empty, Boolean.TRUE);
                empty.setVisibility(View.INVISIBLE);
                row.addView(empty, new LinearLayout.LayoutParams(0, 1, 1));
            }
        }
        return row;
    }
}
