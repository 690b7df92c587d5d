/*
 * Adds nothing to LinearLayout: its four constructors forward to LinearLayout's, and layout
 * inflation uses the two-argument one.
 */
package com.garlanex.app.view.homepage.form;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SignUpListLinearLayout extends LinearLayout {
    public SignUpListLinearLayout(Context context) {
        super(context);
    }

    public SignUpListLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SignUpListLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * LinearLayout's four-argument constructor exists from API level 21.
     */
    public SignUpListLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


}
