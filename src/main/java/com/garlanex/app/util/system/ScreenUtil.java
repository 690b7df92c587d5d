/*
 * Reads display size and density through ContextManager, so setContext must have been called
 * first.
 */
package com.garlanex.app.util.system;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen sizes read from the application context's display metrics.
 */
public class ScreenUtil {

    private static DisplayMetrics getDisplayMetrics() {
        return ContextManager.getContext().getResources().getDisplayMetrics();
    }

    public static int getWidthPixels() {
        return getDisplayMetrics().widthPixels;
    }

    public static int getHeightPixels() {
        return getDisplayMetrics().heightPixels;
    }

    public static float getScreenDensity() {
        return getDisplayMetrics().density;
    }

    public static int dpToPx(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 1.5 gives 4.5 +
        // 0.5 = 5.
        return (int) (dp * getScreenDensity() + 0.5f);
    }

    /**
     * 状态栏高度(px), 0 when the system does not name one.
     */
    public static int getStateBarHeight(Resources resources) {
        // Looks up the platform's dimen by name; getIdentifier returns 0 when it does not exist.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
