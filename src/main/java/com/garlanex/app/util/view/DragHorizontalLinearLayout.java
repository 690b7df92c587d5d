/*
 * A LinearLayout whose children, when added through the one-argument addView, can be reordered by
 * long-press dragging. A long click hands the child list and a snapshot of the pressed child to
 * DragManager, hides the child and records it with its index. As the drag enters another child,
 * the dragged view is moved to that child's index and the move is reported. On drop the final
 * index is reported and the view is shown again. mDragView and mDragIndex carry the drag state
 * between these callbacks.
 */
package com.garlanex.app.util.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.garlanex.app.util.system.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class DragHorizontalLinearLayout extends LinearLayout implements View.OnLongClickListener, DragManager.OnDragsListener {

    private DragManager mDragManager = null;
    private int mDragIndex = -1;
    private View mDragView = null;
    private DragHorizontalLinearLayout.OnDragListener mOnDragListener = null;

    public DragHorizontalLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDragManager = new DragManager();
        mDragManager.setDragEventListener(this);
    }

    /**
     * Only this overload sets the long-click listener; the reinsertion in onDragEnterView uses
     * addView(View, int), but the moved view keeps the listener it already has.
     */
    @Override
    public void addView(@NonNull View child) {
        child.setOnLongClickListener(this);
        super.addView(child);
    }

    @Override
    public boolean onLongClick(View v) {
        // The snapshot is taken while evaluating the arguments, before the view is made
        // transparent, so the drag shadow shows the child's visible content.
        mDragManager.startDrags(v, getAllChildren(), "you", ViewUtil.printScreen(v));
        v.setAlpha(0);
        mDragView = v;
        mDragIndex = indexOfChild(mDragView);
        return false;
    }

    public void setOnDragListener(OnDragListener onDragListener) {
        mOnDragListener = onDragListener;
    }

    public List<View> getAllChildren(){
        List<View> list = new ArrayList<>();
        for(int i = 0; i < getChildCount(); i++){
            list.add(getChildAt(i));
        }
        return list;
    }

    @Override
    public void onDragStart(View mView) {

    }

    @Override
    public void onDragEnterView(View mView) {
        // Entering the dragged view itself, or any view that is not a direct child, is ignored.
        // For example, dragging index 0 over the child at 2 reports (0, 2), reinserts the dragged
        // view at 2 and sets mDragIndex to 2.
        if (mDragView != mView && indexOfChild(mView) >= 0) {
            int index = indexOfChild(mView);
            if (mOnDragListener != null) {
                mOnDragListener.onDragEnter(mDragIndex, index);
            }
            removeView(mDragView);
            this.addView(mDragView, index);
            mDragIndex = index;
        }
    }

    @Override
    public void onDragInView(View mView) {

    }

    @Override
    public void onDragExitView(View mView, DragEvent event) {

    }

    @Override
    public void onDragOutView(View mView, DragEvent event) {
        // The drop reports the last index reached, then restores the alpha hidden in onLongClick.
        if (mOnDragListener != null) {
            mOnDragListener.onDragEnd(mDragIndex);
        }
        mDragView.setAlpha(1);
    }

    @Override
    public void onDragEnd(View mView, DragEvent event) {

    }

    public interface OnDragListener{
        void onDragEnter(int from, int to);
        void onDragEnd(int index);
    }
}
