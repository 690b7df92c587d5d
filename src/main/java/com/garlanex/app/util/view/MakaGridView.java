/*
 * GridView that shows extra footer views below its items, each taking one full row. When footers
 * exist, the caller's adapter is wrapped in FooterAdapter. The wrapper pads the last item row with
 * blank cells and gives each footer one row of cells, with the footer in the row's first cell. The
 * wrapper's column count follows the grid's in onMeasure, and a change there re-notifies the grid
 * so the padding is recomputed. Changes in the wrapped adapter are forwarded through the wrapper's
 * observer until setAdapter releases it.
 */
package com.garlanex.app.util.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * GridView that can also show footer views, each on a row of its own below the items.
 */
public class MakaGridView extends GridView {

    /**
     * Footers in display order, top to bottom.
     */
    private final List<View> mFooterViews = new ArrayList<View>();
    private ListAdapter mOriginalAdapter;
    private FooterAdapter mFooterAdapter;

    public MakaGridView(Context context) {
        super(context);
    }

    public MakaGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MakaGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addFooterView(View view) {
        mFooterViews.add(view);
        if (mOriginalAdapter != null) {
            // Re-wraps the current adapter so the new footer shows; footers added before any
            // adapter is set are picked up by the first setAdapter.
            setAdapter(mOriginalAdapter);
        }
    }

    /**
     * The adapter given to setAdapter, without the footer wrapper.
     */
    public ListAdapter getOriginalAdapter() {
        return mOriginalAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old wrapper stops listening to its adapter, so it no longer forwards changes.
        if (mFooterAdapter != null) {
            mFooterAdapter.release();
            mFooterAdapter = null;
        }
        mOriginalAdapter = adapter;
        // Without footers the grid gets the caller's adapter directly, and no padding cells are
        // added.
        if (adapter == null || mFooterViews.isEmpty()) {
            super.setAdapter(adapter);
        } else {
            mFooterAdapter = new FooterAdapter(adapter);
            super.setAdapter(mFooterAdapter);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The column count can change with the measured width; when it does, the padding and
        // footer rows are rebuilt for the new count. Math.max keeps it at least 1 when
        // getNumColumns is not positive.
        if (mFooterAdapter != null && mFooterAdapter.mColumns != Math.max(1, getNumColumns())) {
            mFooterAdapter.mColumns = Math.max(1, getNumColumns());
            mFooterAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Holds a footer; as wide as the whole grid, not one column.
     */
    private class FullWidthLayout extends FrameLayout {

        FullWidthLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The footer cell is sized to the grid's inner width, ignoring the column width the
            // grid passes in, so the footer spans the row.
            int width = MakaGridView.this.getMeasuredWidth() - MakaGridView.this.getPaddingLeft() - MakaGridView.this.getPaddingRight();
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }

    private class FooterAdapter extends BaseAdapter {

        private final ListAdapter mAdapter;
        /**
         * Same clamp as in onMeasure; it also guards the divisions below against zero.
         */
        int mColumns = Math.max(1, getNumColumns());
        private final DataSetObserver mObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                // Forwards the wrapped adapter's changes so the grid re-reads counts and views.
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        };

        FooterAdapter(ListAdapter adapter) {
            mAdapter = adapter;
            mAdapter.registerDataSetObserver(mObserver);
        }

        void release() {
            mAdapter.unregisterDataSetObserver(mObserver);
        }

        private int getDataRowsCount() {
            // Rounds the item count up to whole rows; for example, 7 items in 3 columns give (7 +
            // 2) / 3 * 3 = 9, leaving 2 blank cells.
            return (mAdapter.getCount() + mColumns - 1) / mColumns * mColumns;
        }

        @Override
        public int getCount() {
            // Each footer takes a whole row of mColumns cells; for example, 9 data cells and 2
            // footers in 3 columns give 15.
            return getDataRowsCount() + mFooterViews.size() * mColumns;
        }

        @Override
        public Object getItem(int position) {
            // Blank and footer cells have no item and no id.
            return position < mAdapter.getCount() ? mAdapter.getItem(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position < mAdapter.getCount() ? mAdapter.getItemId(position) : -1;
        }

        @Override
        public boolean isEnabled(int position) {
            // Blank and footer cells cannot be clicked or selected.
            return position < mAdapter.getCount() && mAdapter.isEnabled(position);
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Must be false, since some positions are disabled.
            return false;
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            // Blank and footer cells are never recycled by the grid, so a footer wrapper is not
            // handed back as convertView for items.
            return position < mAdapter.getCount() ? mAdapter.getItemViewType(position) : ITEM_VIEW_TYPE_IGNORE;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position < mAdapter.getCount()) {
                return mAdapter.getView(position, convertView, parent);
            }
            int footerPosition = position - getDataRowsCount();
            // With 3 columns and 9 data cells, position 9 holds footer 0, positions 10 and 11 are
            // blanks, and position 12 holds footer 1.
            if (footerPosition >= 0 && footerPosition % mColumns == 0) {
                View footer = mFooterViews.get(footerPosition / mColumns);
                // The footer is detached from any earlier wrapper, since a new wrapper is made on
                // every call.
                if (footer.getParent() instanceof ViewGroup) {
                    ((ViewGroup) footer.getParent()).removeView(footer);
                }
                FullWidthLayout layout = new FullWidthLayout(getContext());
                layout.addView(footer);
                return layout;
            }
            // 空白格: 补齐最后一行或页脚行
            View empty = new View(getContext());
            // The blank cell takes space but draws nothing.
            empty.setVisibility(View.INVISIBLE);
            empty.setMinimumHeight(0);
            return empty;
        }
    }
}
