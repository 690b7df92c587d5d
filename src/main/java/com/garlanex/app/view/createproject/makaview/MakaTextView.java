/*
 * A canvas text element that shows a single Android TextView inside a MakaView frame, with values
 * taken from the presenter's data model. setData is the entry point. It creates the TextView once,
 * then applies text, color, size, side padding, line height, bold and gravity in that order. It
 * then sizes the border view and the flick view, either from the first layout pass or, on older
 * platforms, from the model's width and height. The text, size and color setters update both the
 * superclass and the TextView, and every text change resizes the border 100 ms later on the main
 * looper.
 */
package com.garlanex.app.view.createproject.makaview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Layout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garlanex.app.R;
import com.garlanex.app.model.createproject.BaseDataModel;
import com.garlanex.app.model.createproject.BaseItemDataModel;
import com.garlanex.app.model.createproject.FormModel;
import com.garlanex.app.model.createproject.FormViewDataModel;
import com.garlanex.app.util.system.SystemUtil;
import com.garlanex.app.view.createproject.util.MakaCreateView;
import com.garlanex.app.view.createproject.util.MakaUtil;

/**
 * 文本view
 */
public class MakaTextView extends MakaView {

    /**
     * Updated by setTexts only when the text argument is "form", and only if they are non-null.
     */
    public MakaGalleryImageView mGalleryImageView;
    public FormModel mFormModel;
    public FormViewDataModel mFormViewDataModel;

    public static String TAG = "MakaTextView";

    /**
     * 居中方式
     */
    public static final String TEXT_ALIGN_LEFT = "left";// 左
    public static final String TEXT_ALIGN_CENTER = "center";// 中
    public static final String TEXT_ALIGN_RIGHT = "right";// 右

    public static final String TEXT_VALIGN_MIDDLE = "middle";// 中
    public static final String TEXT_VALIGN_TOP = "top";// 上
    public static final String TEXT_VALIGN_BOTTOM = "bottom";// 下

    public MakaTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MakaTextView(Context context) {
        super(context);
    }

    protected TextView mTextView;

    protected int mGravity = Gravity.CENTER_HORIZONTAL;

    /**
     * Size in web units, which setTextSizes converts to pixels; 40 is used until setData or
     * setTextSize replaces it.
     */
    protected int mTextSize = 40;

    /**
     * Stays -1 until setData stores the model size, and later setTextSize calls do not change it.
     */
    protected int mOriginalTextSize = -1;

    /**
     * Height used when initTextView creates the TextView, so setViewHeight only has an effect
     * before that first call.
     */
    protected int mTextViewHeight = FrameLayout.LayoutParams.WRAP_CONTENT;

    @Override
    protected void initView() {
        super.initView();
    }

    public void setmGalleryImageView(MakaGalleryImageView mGalleryImageView) {
        this.mGalleryImageView = mGalleryImageView;
    }

    public MakaGalleryImageView getGalleryImageView() {
        return mGalleryImageView;
    }

    @Override
    public void setData(BaseDataModel dataModel) {
        super.setData(dataModel);
        mPresenterMakaView.getTextViewDataModel().setVersion("21");
        // Must run before the setters below, because each of them dereferences mTextView.
        initTextView();
        setHtmlText(mPresenterMakaView.getDataModelHtmlToText());
        setTextColors(mPresenterMakaView.getDataModelTextColor());
        mOriginalTextSize = mPresenterMakaView.getDataModelTextSize();
        // Line height is applied after this because setLineHeight reads the TextView's pixel text
        // size and line height.
        setTextSizes(mOriginalTextSize);
        // Top and bottom are zeroed here, and setLineHeight may then replace them while keeping
        // these side values.
        setPaddingLeftRigth(mPresenterMakaView.getTextPaddingLeft(), mPresenterMakaView.getTextPaddingRight());
        setLineHeight();
        setFontStyle();
        setStarViewGravity();
        // A zero width or height means the view has not been laid out, so its real size is not
        // known yet.
        if (mTextView.getWidth() == 0 || mTextView.getHeight() == 0) {
            // Older platforms cannot remove a global layout listener, so they use the model's
            // web-unit width and height, converted to native size and rounded.
            if (SystemUtil.getAndroidApi() >= 16) {
                // wait for the first layout pass to size the border and flick view
                mTextView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void onGlobalLayout() {
                        MakaTextView.super.setBorderSize(mTextView);
                        FrameLayout.LayoutParams frameLayout = (FrameLayout.LayoutParams) getFlickView().getLayoutParams();
                        frameLayout.height = mTextView.getHeight();
                        frameLayout.width = mTextView.getWidth();
                        getFlickView().setLayoutParams(frameLayout);
                        // Removing the listener makes this sizing run only once, on the first
                        // layout.
                        mTextView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            } else {
                BaseItemDataModel baseItemDataModel = mPresenterMakaView.getBaseDataModel();
                int width = MakaCreateView.getRounded(MakaUtil.getWebToNativeSize(baseItemDataModel.getW()));
                int height = MakaCreateView.getRounded(MakaUtil.getWebToNativeSize(baseItemDataModel.getH()));
                setBorderViewSize(width, height);
                FrameLayout.LayoutParams frameLayout = (FrameLayout.LayoutParams) getFlickView().getLayoutParams();
                frameLayout.height = height;
                frameLayout.width = width;
                getFlickView().setLayoutParams(frameLayout);
            }
        } else {
            super.setBorderSize(mTextView);
        }
    }

    protected void setPaddingLeftRigth(float left, float right) {
        mTextView.setPadding((int) left, 0, (int) right, 0);
    }

    public BaseItemDataModel getBaseItemModel() {
        return mPresenterMakaView.getBaseDataModel();
    }

    /**
     * 设置 html文本
     *
     * @param formatText
     */
    private void setHtmlText(String formatText) {
        // Passing an empty second argument skips the form-name branch; the HTML-derived string is
        // what gets displayed.
        setTexts(MakaUtil.getHtml(formatText), "");
    }

    /**
     * 设置starView 对齐方式
     */
    private void setStarViewGravity() {
        mGravity = mPresenterMakaView.getDataModelAlign();
        mTextView.setGravity(mGravity);
    }

    @Override
    public int getViewHeight() {
        int realHeight = getTextViewHeight(mTextView);
        // The result is never smaller than the view's current height.
        realHeight = realHeight <= mTextView.getHeight() ? mTextView.getHeight() : realHeight;
        return realHeight;
    }

    /**
     * 初始化textView
     */
    private void initTextView() {
        // Repeated setData calls reuse the same TextView. The flick view is added after it, so the
        // FrameLayout draws it on top.
        if (mTextView == null) {
            mTextView = new TextView(getContext());
            FrameLayout.LayoutParams layoutParams = getChildLayoutParams();
            layoutParams.height = mTextViewHeight;
            addView(mTextView, layoutParams);
            addView(getFlickView());
        }
    }

    @Override
    public void setReViewSize(int x, int y, int viewWidth, int viewheight) {
        super.setReViewSize(x, y, viewWidth, viewheight);
        // The text view tracks the new width but keeps wrap-content height, so long text can grow
        // past the frame.
        setViewLayoutParams(0, 0, viewWidth, FrameLayout.LayoutParams.WRAP_CONTENT, mTextView);
    }


    @Override
    protected void setMakaBorderView(int viewWidth, int viewheight) {
        // The requested height is ignored and replaced with the measured text height.
        super.setMakaBorderView(viewWidth, getViewHeight());
    }

    @Override
    public void setSelect(final boolean isSelect) {
        super.setSelect(isSelect);
        // A Handler built without a looper uses the calling thread's looper, so the border is
        // resized after the current message finishes, and only when selecting.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (isSelect) {
                    MakaSelectBorderView makaBorderView = getSelectBorderView();
                    makaBorderView.setBorderSize(MakaTextView.this);
                }
            }
        };
        Message m = new Message();
        handler.sendMessage(m);
    }

    @Override
    protected void setBorderHeightSize(int viewHeight) {
        super.setBorderHeightSize(viewHeight);
    }


    /**
     * 设置 字体是否加粗
     */
    protected void setFontStyle() {
        boolean isSetFont = mPresenterMakaView.getSetBold();
        if (isSetFont)
            mTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    /**
     * 设置文字行高
     */
    protected void setLineHeight() {
        // Resetting to plain spacing first lets getLineHeight report the font's base line height,
        // not a previously scaled one.
        mTextView.setLineSpacing(0, 1);
        float lineHeight = mPresenterMakaView.getDataModelLineHeight();
        // Model values within 0.09 of 1 count as default spacing, and nothing else is changed.
        if (!(lineHeight - 1 > -0.09 && lineHeight - 1 < 0.09)) {
            float linSpace = lineHeight * (1 - (mTextView.getLineHeight() - mTextView.getTextSize()) / mTextView.getLineHeight());
            // Half the added spacing in pixels, for the same example (1.277 − 1) / 2 × 40 ≈ 5.5,
            // which becomes 5 after the int cast.
            float linePadding = (float) ((linSpace - 1) / 2 * mTextView.getTextSize());
            setPadding(linePadding, linePadding);
            mTextView.setLineSpacing(0, linSpace);
        }

    }

    /**
     * 设置 padding
     *
     * @param top
     * @param bottom
     */
    private void setPadding(float top, float bottom) {
        // A line height below default gives a negative value, and the padding is then left
        // unchanged.
        if (top <= 0) {
            return;
        }
        if (bottom <= 0) {
            bottom = 0;
        }
        // Below API 21 the bottom padding is the negated value; otherwise it equals the top.
        float paddingBottom = SystemUtil.getAndroidApi() < 21 ? -bottom : top;
        mTextView.setPadding(mTextView.getPaddingLeft(), (int) top, mTextView.getPaddingRight(), (int) paddingBottom);
    }

    /**
     * 设置文字大小
     *
     * @param textSize
     */
    @Override
    public void setTextSize(int textSize) {
        super.setTextSize(textSize);
        // Line spacing is recomputed because it depends on the new pixel text size.
        setTextSizes(textSize);
        setLineHeight();
    }

    @Override
    public int getOriginalTextSize() {
        return mOriginalTextSize;
    }

    private void setTextSizes(int textSize) {
        mTextSize = textSize;
        double textSizenum = MakaUtil.getWebToNativeSize(mTextSize);
        // Pixel units keep the converted size from being scaled again by display density.
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) textSizenum);

    }

    @Override
    public double getTextSize() {
        // Returns the web-unit size, not the pixel size applied to the view.
        return mTextSize;
    }

    @Override
    public void setText(String id, String text) {
        super.setText(id, text);
        setTexts(id, text);
    }

    private void setTexts(String id, String text) {
        // The text must not be null. For "form", the displayed string also becomes the form name
        // and the button name.
        if (text.equals("form")) {
            if (mFormModel != null) {
                mFormModel.setName(id);
            }
            if (mFormViewDataModel != null) {
                mFormViewDataModel.setBtn_name(id);
            }
        }
        mTextView.setText(id);
        Handler handler = new Handler(Looper.getMainLooper());
        // The delay lets layout run on the new text before the border is sized to getWidth() and
        // the measured text height; the 0 is ignored by setMakaBorderView.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setMakaBorderView(getWidth(), 0);

            }
        }, 100);
    }

    @Override
    public void setViewSizeData() {
        super.setViewSizeData();
        // Reports the TextView's current pixel size, which is zero before the first layout.
        mPresenterMakaView.setViewSize(mTextView.getWidth(), mTextView.getHeight());
    }


    /**
     * 获取TextView高度
     *
     * @param textView
     * @return
     */
    private int getTextViewHeight(TextView textView) {
        int textHeight = 0;
        if (textView != null) {
            Layout layout = textView.getLayout();
            if (layout != null) {
                // The top of the line past the last one equals the bottom of the last line, which
                // is the full text height.
                int desired = layout.getLineTop(textView.getLineCount());
                // Compound padding also counts any drawables above and below the text.
                int padding = textView.getCompoundPaddingTop() + textView.getCompoundPaddingBottom();
                textHeight = desired + padding;
            }
        }
        return textHeight;
    }

    protected void setViewHeight(float height) {
        // Scaled by MakaUtil.SIZE and cast down to an int pixel height.
        mTextViewHeight = (int) (height * MakaUtil.SIZE);
    }

    @Override
    public int getType() {
        return 14;
    }

    @Override
    public String getText() {
        return mTextView.getText().toString();
    }

    @Override
    public void setTextColor(int textColor) {
        super.setTextColor(textColor);
        setTextColors(textColor);
    }

    private void setTextColors(int textColor) {
        mTextView.setTextColor(textColor);
    }

    public TextView getTextView() {
        return mTextView;
    }

    @Override
    public int getTextColor() {
        // Reads the color back from the TextView itself, not from the model.
        return mTextView.getCurrentTextColor();
    }

    @Override
    public void setViewGravity(int viewGravity) {
        super.setViewGravity(viewGravity);
        mGravity = viewGravity;
        // Replaces the gravity set from the model's alignment in setData.
        mTextView.setGravity(mGravity);
    }

    @Override
    public int getViewGravity() {
        return mGravity;
    }

    @Override
    public String getTypeName() {
        return getResources().getText(R.string.maka_text).toString();
    }

    @Override
    public boolean isHaveChild() {
        // A text element holds no child elements.
        return false;
    }
}
