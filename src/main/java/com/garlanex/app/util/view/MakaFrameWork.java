/*
 * FrameLayout subclass whose two constructors only pass their arguments on; it adds no behavior of
 * its own.
 */
package com.garlanex.app.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MakaFrameWork extends FrameLayout {

    public MakaFrameWork(Context context) {
        super(context);
    }

    public MakaFrameWork(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
