/*
 * Gives every TextView child of a row zero width and weight 1, so a LinearLayout parent splits the
 * row equally among them. Other children, and views that are not groups, are left untouched.
 */
package com.garlanex.app.view.homepage.form;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Lays out one row of a form's submission list: its text columns share the row width equally.
 */
public class SignUpMoveLinearLayout {

    public static void setViewLayoutParams(View view) {
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup row = (ViewGroup) view;
        for (int i = 0; i < row.getChildCount(); i++) {
            View child = row.getChildAt(i);
            if (child instanceof TextView && child.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
                // With 4 text columns in a 1000 px row, each gets 250 px whatever its text.
                params.width = 0;
                params.weight = 1;
                child.setLayoutParams(params);
            }
        }
    }
}
