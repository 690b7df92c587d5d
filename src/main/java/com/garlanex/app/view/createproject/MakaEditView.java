/*
 * Acts as a container for the editor's panels and lets callers fetch each panel by its class.
 * Every getter is a one-line call to getPanel, which scans the current children on each call.
 * Panels added or removed later are therefore found or not found to match.
 */
package com.garlanex.app.view.createproject;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.garlanex.app.view.createproject.makaedit.MakaButtonControlView;
import com.garlanex.app.view.createproject.makaedit.MakaEditAllPageView;
import com.garlanex.app.view.createproject.makaedit.MakaEditBackgroundColorView;
import com.garlanex.app.view.createproject.makaedit.MakaEditBackgroundView;
import com.garlanex.app.view.createproject.makaedit.MakaEditButtonView;
import com.garlanex.app.view.createproject.makaedit.MakaEditChooseImageView;
import com.garlanex.app.view.createproject.makaedit.MakaEditHomeView;
import com.garlanex.app.view.createproject.makaedit.MakaEditTextView;
import com.garlanex.app.view.createproject.makaedit.MakaFormControlView;
import com.garlanex.app.view.createproject.makaedit.MakaPictureControlView;
import com.garlanex.app.view.createproject.makaedit.MakaTextControlView;
import com.garlanex.app.view.createproject.makaedit.MakaTextStyleView;

/**
 * 编辑区：放着所有编辑面板（布局 activity_edit_project 中声明），按类型取出
 */
public class MakaEditView extends FrameLayout {

    public MakaEditView(Context context) {
        super(context);
    }

    public MakaEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Matches the exact runtime class, so a subclass of the requested panel does not match. The
     * first matching child wins, and null comes back when none is present, so callers must handle
     * null.
     */
    private <T extends View> T getPanel(Class<T> clazz) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getClass() == clazz) {
                return clazz.cast(child);
            }
        }
        return null;
    }

    /**
     * Each getter below returns null when its panel is not a direct child, because nested children
     * are not searched.
     */
    public MakaEditChooseImageView getMakaEditChooseImageView() {
        return getPanel(MakaEditChooseImageView.class);
    }

    public MakaTextStyleView getMakaTextStyleView() {
        return getPanel(MakaTextStyleView.class);
    }

    public MakaEditTextView getMakaEditTextView() {
        return getPanel(MakaEditTextView.class);
    }

    public MakaEditHomeView getMakaEditHomeView() {
        return getPanel(MakaEditHomeView.class);
    }

    public MakaEditAllPageView getMakaEditAllPage() {
        return getPanel(MakaEditAllPageView.class);
    }

    public MakaEditButtonView getMakaEditButtonView() {
        return getPanel(MakaEditButtonView.class);
    }

    public MakaEditBackgroundView getMakaEditBackground() {
        return getPanel(MakaEditBackgroundView.class);
    }

    public MakaEditBackgroundColorView getMakaEditBackgroundColorView() {
        return getPanel(MakaEditBackgroundColorView.class);
    }

    public MakaTextControlView getmMakaTextControlView() {
        return getPanel(MakaTextControlView.class);
    }

    public MakaPictureControlView getmMakaPictureControlView() {
        return getPanel(MakaPictureControlView.class);
    }

    public MakaButtonControlView getmMakaButtonControlView() {
        return getPanel(MakaButtonControlView.class);
    }

    public MakaFormControlView getmMakaFormControlView() {
        return getPanel(MakaFormControlView.class);
    }
}
