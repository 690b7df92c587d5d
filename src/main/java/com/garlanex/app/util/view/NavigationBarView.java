/*
 * White title bar of at least 44dp, built entirely in code at construction and stacked inside a
 * FrameLayout by gravity. It has a back icon at the left, a single-line title in the centre and a
 * right container holding a text or an image button. The centre also holds three overlays that
 * start GONE: a pair of title tab buttons with 2dp indicator bars, an undo/redo bar reachable only
 * by id, and a TemplateOptionView. Setters fill a part and make it visible. Getters expose the
 * child views so callers can attach listeners and toggle the indicators.
 */
package com.garlanex.app.util.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlanex.app.R;
import com.garlanex.app.view.homepage.TemplateOptionView;

/**
 * 标题栏: back icon on the left, a title (or two title buttons, or the option switch) in the
 * middle, and a text or image button on the right. Built in code.
 */
public class NavigationBarView extends FrameLayout {

    private ImageView mLeftView;
    private TextView mTitle;
    private LinearLayout mTitleButtons;
    private TextView mTitleLeftButton;
    private TextView mTitleRightButton;
    private View mTitleLeftButtonTop;
    private View mTitleRightButtonTop;
    private FrameLayout mRightView;
    private TextView mRightTextView;
    private ImageView mRightImageButton;
    private TemplateOptionView mOptionView;

    public NavigationBarView(Context context) {
        super(context);
        initView();
    }

    public NavigationBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NavigationBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Converts dp to pixels for the current display, truncating; at density 2, dp(44) is 88.
     */
    private int dp(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private void initView() {
        setBackgroundColor(Color.WHITE);
        setMinimumHeight(dp(44));
        int dark = getResources().getColor(R.color.maka_font_color_depth_gray);
        int green = getResources().getColor(R.color.maka_color_green);

        mLeftView = new ImageView(getContext());
        mLeftView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mLeftView.setPadding(dp(12), dp(12), dp(12), dp(12));
        mLeftView.setImageResource(R.drawable.maka_bar_back);
        // A 44dp-wide, full-height touch target at the left; the 12dp padding leaves room for the
        // icon.
        addView(mLeftView, new LayoutParams(dp(44), LayoutParams.MATCH_PARENT, Gravity.LEFT | Gravity.CENTER_VERTICAL));

        mTitle = new TextView(getContext());
        mTitle.setTextColor(dark);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitle.setSingleLine(true);
        mTitle.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // The 60dp side margins keep a long title clear of the 44dp back icon and the right
        // button.
        titleParams.leftMargin = dp(60);
        titleParams.rightMargin = dp(60);
        addView(mTitle, titleParams);

        // 标题左右按钮, 下方的指示条表示选中; dark behind them, so white (unselected) and green (selected) text both read
        mTitleButtons = new LinearLayout(getContext());
        mTitleButtons.setOrientation(LinearLayout.HORIZONTAL);
        mTitleButtons.setBackgroundColor(dark);
        // Shown only by setTitleLeftButton or setTitleRightButton.
        mTitleButtons.setVisibility(View.GONE);
        mTitleLeftButton = newTitleButton(Color.WHITE);
        mTitleLeftButtonTop = newTitleButtonTop(green);
        mTitleRightButton = newTitleButton(Color.WHITE);
        mTitleRightButtonTop = newTitleButtonTop(green);
        LinearLayout.LayoutParams side = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        mTitleButtons.addView(wrapTitleButton(mTitleLeftButton, mTitleLeftButtonTop), side);
        // The second button gets a copy of the params, so each child owns its own params object.
        mTitleButtons.addView(wrapTitleButton(mTitleRightButton, mTitleRightButtonTop), new LinearLayout.LayoutParams(side));
        addView(mTitleButtons, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        // 编辑页的撤销/重做
        LinearLayout projectBar = new LinearLayout(getContext());
        // No field keeps this bar or its two buttons; callers reach them through these ids. No
        // image is set on them here.
        projectBar.setId(R.id.project_bar);
        projectBar.setVisibility(View.GONE);
        ImageView undo = new ImageView(getContext());
        undo.setId(R.id.undo);
        ImageView redo = new ImageView(getContext());
        redo.setId(R.id.redo);
        projectBar.addView(undo, new LinearLayout.LayoutParams(dp(44), LayoutParams.MATCH_PARENT));
        projectBar.addView(redo, new LinearLayout.LayoutParams(dp(44), LayoutParams.MATCH_PARENT));
        addView(projectBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        mOptionView = new TemplateOptionView(getContext());
        mOptionView.setId(R.id.option_view);
        // Shown only by setOptionView, which also hides the title.
        mOptionView.setVisibility(View.GONE);
        addView(mOptionView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mRightView = new FrameLayout(getContext());
        // Keeps the right touch area at least 44dp wide even while both of its children are GONE.
        mRightView.setMinimumWidth(dp(44));
        mRightTextView = new TextView(getContext());
        mRightTextView.setTextColor(green);
        mRightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mRightTextView.setGravity(Gravity.CENTER);
        mRightTextView.setPadding(dp(12), 0, dp(12), 0);
        // The text and the image start GONE. Their setters each show only their own view, so
        // setting both stacks them in the same frame.
        mRightTextView.setVisibility(View.GONE);
        mRightView.addView(mRightTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mRightImageButton = new ImageView(getContext());
        mRightImageButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mRightImageButton.setPadding(dp(10), dp(10), dp(10), dp(10));
        mRightImageButton.setVisibility(View.GONE);
        mRightView.addView(mRightImageButton, new LayoutParams(dp(44), LayoutParams.MATCH_PARENT, Gravity.CENTER));
        addView(mRightView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL));
    }

    private TextView newTitleButton(int color) {
        TextView button = new TextView(getContext());
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        button.setPadding(dp(14), 0, dp(14), 0);
        return button;
    }

    private View newTitleButtonTop(int color) {
        View top = new View(getContext());
        top.setBackgroundColor(color);
        // INVISIBLE rather than GONE keeps the 2dp space, so the button text does not move when
        // the indicator is shown.
        top.setVisibility(View.INVISIBLE);
        return top;
    }

    private View wrapTitleButton(TextView button, View top) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // Zero height with weight 1: the text takes all the height left after the 2dp indicator
        // below it.
        layout.addView(button, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 0, 1));
        layout.addView(top, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp(2)));
        return layout;
    }

    public View getLeftView() {
        return mLeftView;
    }

    public void setLeftIcon(int resId) {
        mLeftView.setImageResource(resId);
    }

    public TextView getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public View getRightView() {
        return mRightView;
    }

    public TextView getRightTextView() {
        return mRightTextView;
    }

    public void setRightTextView(String text) {
        mRightTextView.setText(text);
        mRightTextView.setVisibility(View.VISIBLE);
    }

    public ImageView getRightImageButton() {
        return mRightImageButton;
    }

    public void setRightImageButton(Drawable drawable) {
        mRightImageButton.setImageDrawable(drawable);
        mRightImageButton.setVisibility(View.VISIBLE);
    }

    /**
     * 右侧按钮是否可点
     */
    public void setRightButtonClick(boolean click) {
        // Changes only the container's state; a listener set on getRightView follows this flag,
        // while the text and image children keep their own state.
        mRightView.setEnabled(click);
        mRightView.setClickable(click);
    }

    public void setTitleLeftButton(String text) {
        // Setting either label shows the whole button pair; the other button keeps whatever text
        // it had.
        mTitleLeftButton.setText(text);
        mTitleButtons.setVisibility(View.VISIBLE);
    }

    public void setTitleRightButton(String text) {
        mTitleRightButton.setText(text);
        mTitleButtons.setVisibility(View.VISIBLE);
    }

    public TextView getTitleLeftButton() {
        return mTitleLeftButton;
    }

    public TextView getTitleRightButton() {
        return mTitleRightButton;
    }

    public View getTitleLeftButtonTop() {
        // The indicators start INVISIBLE; callers show one to mark which title button is selected.
        return mTitleLeftButtonTop;
    }

    public View getTitleRightButtonTop() {
        return mTitleRightButtonTop;
    }

    /**
     * 标题位置显示左右选项 (type: TemplateOptionView.TYPE_*)
     */
    public void setOptionView(int type) {
        mTitle.setVisibility(View.GONE);
        mOptionView.setVisibility(View.VISIBLE);
        mOptionView.setmTYPE(type);
    }
}
