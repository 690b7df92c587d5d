/*
 * Two static helpers over a View: one renders it into a new ARGB_8888 bitmap of its current size,
 * and the other walks up the parent chain, adding each level's offset, to get the view's position
 * relative to an ancestor.
 */
package com.garlanex.app.util.system;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class ViewUtil {

    /**
     * 截取View的图像; null when the view has no size yet.
     */
    public static Bitmap printScreen(View view) {
        // A zero width or height means the view has not been laid out, and Bitmap.createBitmap
        // throws for sizes that are not positive.
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static ScreenInfo getScreenInfo(View view) {
        return getScreenInfo(view, null);
    }

    /**
     * Position of view inside parent (its top-left, summed up the view tree); parentView is parent,
     * or the window's root view when parent is null or not an ancestor.
     */
    public static ScreenInfo getScreenInfo(View view, View parent) {
        ScreenInfo info = new ScreenInfo();
        View current = view;
        // Each step adds the view's position in its own parent plus its translation, truncated to
        // int. For example, a view at left 10 inside a child at left 20 of parent gives x = 30.
        // The loop stops before adding parent's own offset.
        while (current != null && current != parent) {
            info.x += current.getLeft() + (int) current.getTranslationX();
            info.y += current.getTop() + (int) current.getTranslationY();
            info.parentView = current;
            current = current.getParent() instanceof View ? (View) current.getParent() : null;
        }
        // Reached only when the loop stopped at parent; otherwise parentView stays the top-most
        // View visited.
        if (current != null) {
            info.parentView = current;
        }
        return info;
    }

    public static class ScreenInfo {
        public int x;
        public int y;
        /**
         * 所在的父View (the root view when no parent is given)
         */
        public View parentView;
    }
}
