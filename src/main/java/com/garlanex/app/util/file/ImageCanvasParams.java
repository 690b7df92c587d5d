/*
 * Plain holder of what ImageUtil.canvas draws: the background colour, the border kind, width and
 * colour, the corner radius, and the view whose size sets the area.
 */
package com.garlanex.app.util.file;

import android.graphics.Color;
import android.view.View;

/**
 * ImageUtil.canvas 的绘制参数：背景色、边框、圆角
 */
public class ImageCanvasParams {

    public int bgColor = Color.TRANSPARENT;

    /** 1: 实线边框, 2: 虚线边框, 0: 无边框 */
    public int borderType;

    public float borderWidth;

    public int borderColor;

    public float roundWidth;

    public View view;
}
