/*
 * Adds nothing to View beyond a code-only constructor, so it draws and behaves as a plain View.
 */
package com.garlanex.app.view.createproject.view;

import android.content.Context;
import android.view.View;

/**
 * 颜色列表中“移动背景”的色块
 */
public class MoveBackgroundColor extends View {

    public MoveBackgroundColor(Context context) {
        super(context);
    }
}
