/*
 * Horizontal scroller that registers itself as its own hierarchy-change listener at construction,
 * giving a hook for child additions and removals. Both callbacks and the addView overrides
 * currently only pass through to the superclass.
 */
package com.garlanex.app.view.homepage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

/**
 * 水平滚动视图
 */
public class HScrollView extends HorizontalScrollView implements
		ViewGroup.OnHierarchyChangeListener {

	public HScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		prepareView();
	}

	public HScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		prepareView();
	}

	public HScrollView(Context context) {
		super(context);
		prepareView();
	}

	private void prepareView() {
		// Each constructor calls this, so the listener is in place however the view is built.
		setOnHierarchyChangeListener(this);
	}

	@Override
	public void onChildViewAdded(View parent, View child) {

	}

	@Override
	public void onChildViewRemoved(View parent, View child) {

	}

	@Override
	@SuppressWarnings("deprecation")
	public void addView(View child) {
		super.addView(child);
	}

	@SuppressWarnings("deprecation")
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		super.addView(child, index, params);
	}
}
