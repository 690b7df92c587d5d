/*
 * Wraps one inflated layout in a focusable PopupWindow that can be shown centred over the hosting
 * activity or anchored beside a view, and closed again. Every constructor ends in the
 * four-argument one, which inflates the layout, builds the window and then calls the initView
 * hook. The padded constructor adjusts the view and the animation after that. Both show methods do
 * nothing while the window is already up, so repeated calls never stack windows.
 */
package com.garlanex.app.util.remind;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 浮框: a PopupWindow holding one inflated layout, shown in the middle of the screen or next to
 * a view.
 */
public class FloatWindow {

    protected Context mContext;
    private View mContextView;
    private PopupWindow mPopupWindow;

    public FloatWindow(int layoutId, Context context) {
        this(layoutId, context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public FloatWindow(int layoutId, Context context, int width, int height) {
        mContext = context;
        mContextView = LayoutInflater.from(context).inflate(layoutId, null);
        mPopupWindow = new PopupWindow(mContextView, width, height, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
        // initView runs inside the base constructor, so a subclass's own field initializers have
        // not run yet when it is called.
        initView(mContextView);
    }

    /**
     * Full screen width less the left/right padding; openAnim is the window animation style.
     */
    public FloatWindow(int layoutId, Context context, int viewPaddingLeftRight, int viewPaddingTopBottom, int openAnim) {
        this(layoutId, context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Padding is in pixels and mirrored on both sides; with MATCH_PARENT width the content
        // spans the screen less twice viewPaddingLeftRight.
        mContextView.setPadding(viewPaddingLeftRight, viewPaddingTopBottom, viewPaddingLeftRight, viewPaddingTopBottom);
        // Only a positive style id is applied; 0 or a negative value keeps the window's default
        // animation.
        if (openAnim > 0) {
            mPopupWindow.setAnimationStyle(openAnim);
        }
    }

    /**
     * Called once with the inflated view, for subclasses to wire it.
     */
    protected void initView(View dialogView) {
    }

    public View getContextView() {
        return mContextView;
    }

    /**
     * 屏幕中间显示
     */
    public void show() {
        if (mPopupWindow.isShowing()) {
            return;
        }
        // Nothing is shown when the context does not unwrap to an Activity, because the decor view
        // is the parent that showAtLocation needs here.
        Activity activity = getActivity(mContext);
        if (activity != null) {
            mPopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Shows beside the target view, offset by x and y: above it when above is true, below it
     * otherwise.
     */
    public void show(View target, int x, int y, boolean above) {
        if (mPopupWindow.isShowing()) {
            return;
        }
        if (above) {
            // Measured with unspecified specs so the full content height is known before the
            // window has been laid out.
            mContextView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            // WRAP_CONTENT (-2) and MATCH_PARENT (-1) are not positive, so the measured height is
            // used for them. Example: target top at 500, height 120 and y 10 give 500 - 120 - 10 =
            // 370 for the popup's top edge.
            int height = mPopupWindow.getHeight() > 0 ? mPopupWindow.getHeight() : mContextView.getMeasuredHeight();
            int[] location = new int[2];
            target.getLocationOnScreen(location);
            mPopupWindow.showAtLocation(target, Gravity.NO_GRAVITY, location[0] + x, location[1] - height - y);
        } else {
            mPopupWindow.showAsDropDown(target, x, y);
        }
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    public void close() {
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Walks down the ContextWrapper chain through getBaseContext until an Activity turns up; a
     * chain that reaches a non-wrapper context ends the loop with null.
     */
    private static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
