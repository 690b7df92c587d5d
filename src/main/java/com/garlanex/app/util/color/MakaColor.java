/*
 * Gives each image placeholder a different light color.
 */
package com.garlanex.app.util.color;

import android.graphics.Color;

import java.util.Random;

/**
 * 颜色工具
 */
public class MakaColor {

    private static final Random RANDOM = new Random();

    /** 随机的浅色（图片加载前的占位色） */
    public static int getRandow() {
        // Each channel is 160 plus 0 to 95, which gives 160 to 255.
        return Color.rgb(160 + RANDOM.nextInt(96), 160 + RANDOM.nextInt(96), 160 + RANDOM.nextInt(96));
    }
}
