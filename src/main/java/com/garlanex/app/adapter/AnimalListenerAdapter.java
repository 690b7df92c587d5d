/*
 * Implements all three animation callbacks as no-ops, so a subclass overrides only the events it
 * needs.
 */
package com.garlanex.app.adapter;

import android.view.animation.Animation;

/**
 * 动画监听的空实现，按需覆盖
 */
public class AnimalListenerAdapter implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
