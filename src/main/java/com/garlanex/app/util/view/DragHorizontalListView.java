/*
 * A horizontal list of Strings that passes view creation, binding, drag permission, item count,
 * move size and drag bitmap to an optional OnBindAdapter. Without an adapter it falls back to a
 * plain TextView, the parent's drag and count defaults, a move size of 0 and a null drag bitmap.
 */
package com.garlanex.app.util.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class DragHorizontalListView extends MakaHorizontalListView<String> {

    private OnBindAdapter mOnBindAdapter;

    public DragHorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnBindAdapter(OnBindAdapter onBindAdapter){
        mOnBindAdapter = onBindAdapter;
    }

    @Override
    public View createView(int position, String s) {
        // The adapter's createView gets neither position nor data; each view is filled later by
        // setViewData.
        return mOnBindAdapter == null ? new TextView(getContext()) : mOnBindAdapter.createView();
    }

    @Override
    public void setViewData(View view, int position, String s) {
        // With no adapter, created views are left without data.
        if(mOnBindAdapter != null){
            mOnBindAdapter.setViewData(view, position, s);
        }
    }

    @Override
    public boolean getIsDrag(int index) {
        if(mOnBindAdapter == null){
            return super.getIsDrag(index);
        }
        return mOnBindAdapter.getIsDrag(index);
    }

    @Override
    public int getItemCount() {
        return mOnBindAdapter == null ? super.getItemCount() : mOnBindAdapter.getItemCount();
    }

    @Override
    public int getMoveSize() {
        // Zero is the move size whenever no adapter is set.
        return mOnBindAdapter == null ? 0 : mOnBindAdapter.getMoveSize();
    }

    @Override
    public Bitmap getDragBitmap(int index, View childView) {
        // Without an adapter no drag bitmap is supplied and null is returned.
        return mOnBindAdapter == null ? null : mOnBindAdapter.getDragBitmap(index, childView);
    }

    public interface OnBindAdapter{
        View createView();

        void setViewData(View view, int position, String s);

        boolean getIsDrag(int index);

        int getItemCount();

        int getMoveSize();

        Bitmap getDragBitmap(int index, View childView);
    }

}
