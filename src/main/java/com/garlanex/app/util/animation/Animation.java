/*
 * Helpers for two kinds of animation. translationY drives a ViewPropertyAnimator that changes the
 * view's real translation, while startAnimation and Translate run view animations that only move
 * how the view is drawn. AnimationListener is an empty adapter, so callers override only the
 * events they need.
 */
package com.garlanex.app.util.animation;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

/**
 * 动画工具
 */
public class Animation {

    /**
     * 动画监听，按需覆盖
     */
    public static class AnimationListener implements android.view.animation.Animation.AnimationListener {
        @Override
        public void onAnimationStart(android.view.animation.Animation animation) {
        }

        @Override
        public void onAnimationEnd(android.view.animation.Animation animation) {
        }

        @Override
        public void onAnimationRepeat(android.view.animation.Animation animation) {
        }
    }

    /**
     * y is the final translation in pixels, not an offset, and time is in milliseconds. For
     * example, translationY(v, 0, 300) slides v back to its laid-out place.
     */
    public static void translationY(View view, float y, int time) {
        view.animate().translationY(y).setDuration(time).start();
    }

    public static void startAnimation(View view, int animRes) {
        startAnimation(view, animRes, null);
    }

    public static void startAnimation(View view, int animRes, android.view.animation.Animation.AnimationListener listener) {
        // The resource is loaded anew on every call, so each run gets its own animation object and
        // listener.
        android.view.animation.Animation animation = AnimationUtils.loadAnimation(view.getContext(), animRes);
        if (listener != null) {
            animation.setAnimationListener(listener);
        }
        view.startAnimation(animation);
    }

    /**
     * 平移动画，view 为空时返回 null
     */
    public static android.view.animation.Animation Translate(View view, float fromX, float toX, float fromY, float toY,
                                                             int time, android.view.animation.Animation.AnimationListener listener) {
        if (view == null) {
            return null;
        }
        // Values are pixel offsets from the view's own position, so fromY 0 to toY 100 draws it
        // sliding 100 px down. The returned object lets the caller keep or cancel it.
        TranslateAnimation animation = new TranslateAnimation(fromX, toX, fromY, toY);
        animation.setDuration(time);
        if (listener != null) {
            animation.setAnimationListener(listener);
        }
        view.startAnimation(animation);
        return animation;
    }
}
