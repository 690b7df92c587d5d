/*
 * Adds no behaviour to RelativeLayout: both constructors only pass through, so it measures, lays
 * out and draws exactly as its parent class.
 */
package com.garlanex.app.view.createproject.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 带三角标的 RelativeLayout
 */
public class RelativeLayoutwhitTriangleIcon extends RelativeLayout {

    public RelativeLayoutwhitTriangleIcon(Context context) {
        super(context);
    }

    public RelativeLayoutwhitTriangleIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
