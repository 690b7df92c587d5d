/*
 * ListView subclass whose three constructors only pass their arguments to ListView; it adds no
 * measuring or scrolling behavior of its own.
 */
package com.garlanex.app.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ListViewWithScrollHeight extends ListView {

	public ListViewWithScrollHeight(Context context) {
		super(context);
	}

	public ListViewWithScrollHeight(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ListViewWithScrollHeight(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

}
