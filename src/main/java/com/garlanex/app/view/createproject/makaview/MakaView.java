/*
 * Base FrameLayout for one editable element on a page, drawing its background and border through a
 * MakaBorderView child that sits beneath all later children. setData creates a PresenterMakaView
 * for the model and then applies size and position, alpha, background and border, and rotation
 * from it. Edit setters write through the presenter into the model and then update the on-screen
 * views, while many getters return fixed defaults. Selection borders are reached through the
 * enclosing page view: mMakaPageView, or the view itself when it is a MakaPageView. The flick
 * overlay is built lazily, and startFlick needs getFlickView to have been called first.
 */
package com.garlanex.app.view.createproject.makaview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanex.app.R;
import com.garlanex.app.adapter.AnimalListenerAdapter;
import com.garlanex.app.model.createproject.BaseDataModel;
import com.garlanex.app.model.createproject.BaseItemDataModel;
import com.garlanex.app.model.createproject.TextViewDataModel;
import com.garlanex.app.model.createproject.ToCutModel;
import com.garlanex.app.presenter.createproject.PresenterMakaView;
import com.garlanex.app.ui.createproject.EditProjectActivity;
import com.garlanex.app.util.file.FileUtil;
import com.garlanex.app.util.file.ImageCanvasParams;
import com.garlanex.app.util.file.ImageUtil;
import com.garlanex.app.util.remind.ToastUtil;
import com.garlanex.app.util.string.StringUtil;
import com.garlanex.app.util.system.SystemUtil;
import com.garlanex.app.util.system.ViewUtil;
import com.garlanex.app.view.createproject.MakaPageView;
import com.garlanex.app.view.createproject.makainterface.MakaDataView;
import com.garlanex.app.view.createproject.makainterface.MakaOperateView;
import com.garlanex.app.view.createproject.makainterface.OnSelectClickLister;
import com.garlanex.app.view.createproject.util.MakaCreateView;
import com.garlanex.app.view.createproject.util.MakaUtil;
import com.garlanex.app.view.createproject.view.MakaBorderView;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 *
 * 根据不同的不同类型的Data展示不同的View
 *
 */
public class MakaView extends FrameLayout implements MakaDataView, View.OnClickListener, MakaOperateView {
    /**
     * Tag passed to Log.i in setText.
     */
    public static String TAG = "MakaView";
    /**
     * Element type strings compared with the model's getType(); in this class only IMAGEVIEW is
     * checked, in setBackground.
     */
    public static final String TEXTVIEW = "text";//文本
    public static final String GALLERYIMAGE = "slide";//gallery
    public static final String TEXTFORM = "eleform";//表单
    public static final String IMAGEVIEW = "pic";//图片
    public static final String BUTTONVIEW = "btn";//按钮
    public static final String SPECIAL = "glass_break";//破屏
    public static final String SHAPE = "pshape";//形状
    public static final String TEXTVIEW1 = "ptext";//文本
    public static final int TEXT = 0;//整个text(文本,表单,破屏)
    public static final int BUTTON = 1;//按钮
    public static final int TEXT_STYLE = 2;//整个text样式(文本,表单,破屏)
    public static final int HOME = 3;//回到该页,编辑破屏
    public static final int ALL_PAGE_HOME = 4;//所有页回到该页
    public static final int TEXT_URL = 5;//文本link url
    public static final int TEXT_TEXT = 6;//文本text
    public static final int IMAGE = 7;//图片
    public static final int IMAGE_GALLERY = 8;//图片gallery
    public static final int FORM = 9;//表单
    public static final int FORM_SET = 10;//表单形状(必填去不重)
    public static final int TEXT_FORM_BACK_VALUES = 11;//表单回传
    public static final int BACKGROUND = 12;//背景
    public static final int BACKGROUND_COLOR = 13;//背景色
    public static final int EDITOR_TEXT_CONTROL = 14;//文本样式
    public static final int EDITOR_PICTURE_CONTROL = 15;//图片样式
    public static final int EDITOR_BUTTON_CONTROL = 16;//按钮样式
    public static final int EDITOR_FORM_CONTROL = 17;//表单样式
    /**
     * Null until setData runs, and replaced on every setData, so every setter that writes through
     * it needs setData to have run first.
     */
    protected PresenterMakaView mPresenterMakaView = null;
    protected EditProjectActivity mActivity = null;//activity
    protected MakaPageView mMakaPageView = null;
    protected MakaBorderView mBorderView = null;
    protected TextView mNumTextView = null;
    protected OnSelectClickLister mOnSelectClickLister;
    public boolean mIsOverNewGuide = false;
    /**
     * Overlay created on first getFlickView call; hasFlickView reports whether that has happened.
     */
    View mFlickView;

    /**
     * The context must be an EditProjectActivity, or the cast throws ClassCastException.
     */
    public MakaView(Context context) {
        super(context);
        mActivity = (EditProjectActivity) getContext();
        initView();
    }

    /**
     * 背景闪动的view
     *
     * @return
     */
    protected View getFlickView() {
        // Built once: a full-size view in the primaryColorMiddle colour, starting INVISIBLE, which
        // startFlick fades in and out.
        if (mFlickView == null) {
            mFlickView = new View(getContext());
            mFlickView.setBackgroundColor(getResources().getColor(R.color.primaryColorMiddle));
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            mFlickView.setLayoutParams(params);
            mFlickView.setVisibility(INVISIBLE);
        }

        return mFlickView;
    }

    /**
     * 是否有闪动的view
     *
     * @return true 有
     * false 无
     */
    public boolean hasFlickView() {
        return mFlickView != null;
    }

    /**
     * Same precondition as the one-argument constructor: the context must be an
     * EditProjectActivity.
     */
    public MakaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mActivity = (EditProjectActivity) getContext();
        initView();
    }

    /**
     * 初始化
     */
    protected void initView() {
        // Added through super.addView before any other child, so FrameLayout draws it first and it
        // stays behind the content children.
        mBorderView = new MakaBorderView(getContext());
        super.addView(mBorderView);
        setGravityLayoutParams();
    }

    /**
     * 设置不可编辑
     */
    protected void setOnNoEdit() {
        this.setOnClickListener(null);
        this.setClickable(false);
        this.setFocusable(false);
    }

    /**
     * 设置MakaPageView
     *
     * @param view
     */
    public void setMakaPageView(MakaPageView view) {
        this.mMakaPageView = view;
    }

    /**
     * 保存页面截图到文件
     *
     * @return
     */
    public String savePrintScreenToFile() {
        // Captures this view as a bitmap, writes it to the edit-screen directory and returns
        // directory + "/" + name; an empty string means there was no SD card or an exception was
        // thrown.
        try {
            if (SystemUtil.checkSDCardAvailable()) {
                Bitmap bitmap = ViewUtil.printScreen(this);
                String filePath = MakaUtil.getEditScreenPath();
                // The name is the current time in milliseconds, so two saves in the same
                // millisecond would share one name.
                String fileName = String.valueOf(new Date().getTime());

                FileUtil.saveBitmapInFile(filePath, fileName, bitmap);
                // The drawing cache and bitmap are released only after the file write; if
                // saveBitmapInFile throws, they are skipped.
                destroyDrawingCache();
                ImageUtil.recycle(bitmap);

                return filePath + "/" + fileName;
            } else {
                // The toast is posted to the main looper, so this method can run on a worker
                // thread without touching the UI from it.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showNormalMessage(R.string.maka_sd_card_not_exit);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * 设置Layout缺省，用于显示
     */
    protected void setGravityLayoutParams() {
        // Zero size at first; the real size comes later from setBorderViewSize or
        // setMakaBorderView once the content is measured.
        LayoutParams params = new LayoutParams(0, 0);
        mBorderView.setBackgroundResource(R.drawable.maka_no_select_border);
        mBorderView.setLayoutParams(params);
    }

    /**
     * 设置MakaBorderView的大小
     */
    protected void setBorderSize(View view) {
        setBorderViewSize(view);
    }

    /**
     * 设置MakaBorderView及MakaSelectBorderView的高度
     */
    protected void setBorderHeightSize(int height) {
        // Updates the local border first, then asks the page to resize its selection border to
        // match this view.
        setBorderViewHeightSize(height);
        setSelectBorderViewHeightSize();
    }

    /**
     * 获取子View的LayoutParams
     */
    protected LayoutParams getChildLayoutParams() {
        // Width is the model's web width converted to native pixels and rounded; height wraps the
        // content. Needs setData to have created the presenter.
        LayoutParams params = new LayoutParams(MakaCreateView.getRounded(MakaUtil.getWebToNativeSize(mPresenterMakaView.getBaseDataModel().getW())),
                LayoutParams.WRAP_CONTENT);

        return params;
    }

    /**
     * 设置MakaBorderView的size
     */
    protected void setBorderViewSize(View view) {
        setBorderViewSize(view.getWidth(), view.getHeight());
    }

    /**
     * 设置MakaBorderView的高度
     */
    protected void setBorderViewHeightSize(int height) {
        // Does nothing if the border view has no layout params yet.
        LayoutParams params = (LayoutParams) mBorderView.getLayoutParams();
        if (params != null) {
            params.height = height;
            mBorderView.setLayoutParams(params);
        }
    }

    /**
     * 设置MakaBorderView的宽高
     */
    protected void setBorderViewSize(int width, int height) {
        if (mBorderView != null) {
            // Replaces the params entirely, so any margins on the border view are lost.
            LayoutParams params = getBorderLayoutParams(mBorderView, width, height, 0);
            mBorderView.setLayoutParams(params);
        }
    }

    /**
     * 设置MakaSelectBorderView size
     */
    protected void setSelectBorderViewHeightSize() {
        // Relies on this view being nested somewhere below a MakaPageView.
        MakaPageView pageView = (MakaPageView) getMakaPageView();
        pageView.setBorderSize(this);
    }

    private ViewParent getMakaPageView() {
        ViewParent parent = getParent();

        // The walk stops only at a MakaPageView, so calling this on a view outside a page reaches
        // a null parent and throws.
        while (!(parent instanceof MakaPageView)) {
            parent = parent.getParent();
        }

        return parent;
    }

    /**
     * 获取边框LayoutParams
     */
    private LayoutParams getBorderLayoutParams(View view, int width, int height, int rotet) {
        // Both branches reassign the values the constructor already set, so the result is always
        // width by height, including -100; view and rotet are not read.
        LayoutParams params = new LayoutParams(width, height);
        if (height != -100) {
            params.height = (int) (height + 0.0f);
        }
        if (width != -100) {
            params.width = (int) (0.0f + width);
        }

        return params;
    }

    @Override
    public String getData() {
        return "";
    }

    @Override
    public void setData(BaseDataModel model) {
        // A fresh presenter per call, so edits held by a previous presenter are not carried over.
        mPresenterMakaView = new PresenterMakaView(mActivity);
        mPresenterMakaView.setBaseDataModel(model);

        setSize(model);
        setAlphas(model);
        setBackground(model);
        setRote(model);
    }

    /**
     * 设置旋转
     *
     * @param model
     */
    protected void setRote(BaseDataModel model) {
        // Rotation is applied only for item models with a non-empty rotate string; a parsed value
        // of 0 leaves the current rotation as it is.
        if (model instanceof BaseItemDataModel) {
            BaseItemDataModel baseItemDataModel = (BaseItemDataModel) model;
            String rote = baseItemDataModel.getRotate();

            if (!StringUtil.isEmpty(rote)) {
                float r = MakaUtil.getRote(rote);
                if (r != 0) {
                    setRote(r);
                }
            }
        }
    }

    protected void setRote(float r) {
        super.setRotation(r);
    }

    @Override
    public BaseDataModel getBaseDataModel() {
        return mPresenterMakaView != null ? mPresenterMakaView.getBaseModel() : null;
    }

    /**
     * 设置透明度
     *
     * @param model
     */
    protected void setAlphas(BaseDataModel model) {
        // The model opacity is converted by MakaUtil.getAlpha and applied to the whole element,
        // border view included.
        float alpha = MakaUtil.getAlpha(model.getOpacity());
        setAlpha(alpha);
    }

    /**
     * 设置位置及size
     *
     * @param model
     */
    protected LayoutParams setSize(BaseDataModel model) {
        LayoutParams params = null;

        if (model instanceof BaseItemDataModel) {
            BaseItemDataModel itemDataModel = (BaseItemDataModel) model;
            // Position and size come from the item's top, left, w and h; other models leave the
            // layout unchanged and return null.
            params = MakaCreateView.createRelativeLayoutParams(itemDataModel.getTop(), itemDataModel.getLeft(), itemDataModel.getW(), itemDataModel.getH());

            if (model instanceof TextViewDataModel) {
                // Text elements keep the model width but wrap their height, so the box grows with
                // its text.
                params.height = LayoutParams.WRAP_CONTENT;
            }

            setLayoutParams(params);
        }

        return params;
    }

    /**
     * 设置背景
     *
     * @param model
     */
    protected void setBackground(BaseDataModel model) {
        if (mBorderView != null) {
            if (model instanceof BaseItemDataModel) {
                BaseItemDataModel baseItemDataModel = (BaseItemDataModel) model;

                // Image elements skip this method entirely, so their border view keeps its
                // existing canvas params.
                if (baseItemDataModel.getType().equals(IMAGEVIEW)) {
                    return;
                }
            }

            if (model != null) {
                ImageCanvasParams params;
                // A blank bgcolor yields a transparent fill; otherwise the colour is combined with
                // the model opacity.
                if (model.getBgcolor().trim().length() != 0) {
                    params = mBorderView.getImageCanvasParams();
                    int bgColor = MakaUtil.getColor(model.getBgcolor(), model.getOpacity());
                    params.bgColor = bgColor;
                } else {
                    params = mBorderView.getImageCanvasParams();
                    params.bgColor = Color.TRANSPARENT;
                }

                if (model instanceof BaseItemDataModel) {
                    BaseItemDataModel baseItemDataModel = (BaseItemDataModel) model;

                    String style = baseItemDataModel.getBorder_style().trim();
                    // The border is set only for a non-empty style other than "none"; "dashed"
                    // maps to type 2 and any other style to solid type 1.
                    if (style.length() != 0 && !style.equals("none")) {
                        // 2: 虚线边框, 1: 实线边框
                        params.borderType = style.equals("dashed") ? 2 : 1;

                        float width = (float) MakaUtil.getWebToNativeSize(baseItemDataModel.getBorder_width());
                        // Negative converted widths are clamped to 0.
                        if (width <= 0) {
                            width = 0;
                        }
                        params.borderWidth = width;

                        int borderColor = MakaUtil.getColor(baseItemDataModel.getBorder_color(), baseItemDataModel.getOpacity());
                        params.borderColor = borderColor;
                    }

                    // The corner radius is applied whether or not a border style is set.
                    float roundWidth = (float) MakaUtil.getWebToNativeSize(baseItemDataModel.getBorderradius());
                    params.roundWidth = roundWidth;
                }

                mBorderView.setImageCanvasParams(params);
            }
        }
    }

    @Override
    public void setBorderColor(int borderColor) {
        // Writes the colour to the model, then repaints; setBorderColors below does only the
        // repaint.
        mPresenterMakaView.setBorderColor(borderColor);
        setBorderColors(borderColor);
    }

    /**
     * 设置边框颜色(不操作数据)
     *
     * @param borderColor
     */
    protected void setBorderColors(int borderColor) {
        ImageCanvasParams params = mBorderView.getImageCanvasParams();
        params.borderColor = borderColor;
        mBorderView.setImageCanvasParams(params);
    }

    @Override
    public int getBorderColor() {
        return 0;
    }

    @Override
    public void setViewBackgroundColor(int bgColor) {
        mPresenterMakaView.setBackGroundColor(bgColor);
        ImageCanvasParams params = mBorderView.getImageCanvasParams();
        params.bgColor = bgColor;
        mBorderView.setImageCanvasParams(params);
    }

    @Override
    public int getViewBackgroundColor() {
        return mBorderView.getImageCanvasParams().bgColor;
    }

    @Override
    public int getBackgroundColorViewAlpha() {
        // Converts the 0–1 view alpha to a truncated percentage; for example 0.555 gives 55.
        return (int) (mBorderView.getAlpha() * 100);
    }

    @Override
    public void setBackgroundColorViewAlpha(int alpha) {
        // Inverse of getBackgroundColorViewAlpha: 55 becomes 0.55, which is stored in the model
        // and set on the border view.
        float a = alpha / 100.0f;
        mPresenterMakaView.setBackgroundViewAlpha(a);
        mBorderView.setAlpha(a);
    }

    /**
     * 是否是背景颜色
     *
     * @return
     */
    @Override
    public boolean isBackgroundColor() {
        // True when the model has a non-blank bgcolor string, matching the test setBackground
        // uses.
        return mPresenterMakaView.getBaseModel().getBgcolor().trim().length() != 0;
    }

    @Override
    public int getImageBlur() {
        return 0;
    }

    @Override
    public void setImageBlur(int radii) {

    }

    @Override
    public void moveBackgroundColor() {
        // The view and the model are first set to transparent through setViewBackgroundColor, and
        // then the presenter removes the colour.
        setViewBackgroundColor(Color.TRANSPARENT);
        mPresenterMakaView.moveBackgroundColor();
    }

    @Override
    public void moveBackgroundImage() {
        mPresenterMakaView.moveBackgroundImage();

        // After the image is removed, an element with no background colour gets a white fill
        // rather than none.
        if (!isBackgroundColor()) {
            setViewBackgroundColor(Color.WHITE);
        }
    }

    @Override
    public void setReViewLocation() {
        // Pixel left and top are divided by MakaUtil.SIZE before being stored, converting native
        // positions back to model units.
        mPresenterMakaView.setViewLocation(getLeft() / MakaUtil.SIZE, getTop() / MakaUtil.SIZE);
        setMakaBorderView(getWidth(), getHeight());
    }

    @Override
    public void setViewSizeData() {
        // The location and border are saved first, then the size, and then the page's selection
        // border is resized to this view.
        setReViewLocation();
        mPresenterMakaView.setViewSize(getWidth(), getHeight());
        getSelectBorderView().setBorderSize(this);
    }

    @Override
    public void setReViewSize(int left, int top, int width, int height) {
        // The border gets the new width but the height this view has now, read before the new
        // params are laid out.
        setViewLayoutParams(left, top, width, height, this);
        setMakaBorderView(width, getHeight());
    }

    /**
     * 设置MakaBorderView宽、高大小
     *
     * @param width
     * @param height
     */
    protected void setMakaBorderView(int width, int height) {
        setViewLayoutParams(0, 0, width, height, mBorderView);
    }

    /**
     * 设置LayoutParams
     *
     * @param left
     * @param top
     * @param width
     * @param height
     * @param view
     */
    protected void setViewLayoutParams(int left, int top, int width, int height, View view) {
        // Reuses the view's existing params so other fields survive; the cast requires
        // FrameLayout.LayoutParams, and new params are created only when none are set.
        LayoutParams params = (LayoutParams) view.getLayoutParams();

        if (params == null) {
            params = new LayoutParams(width, height);
        }

        params.width = width;
        params.height = height;
        params.leftMargin = left;
        params.topMargin = top;

        view.setLayoutParams(params);
    }

    @Override
    public MakaSelectBorderView getSelectBorderView() {
        // Delegates to the page; for a non-page view this needs setMakaPageView to have been
        // called.
        MakaView view = getParentView();
        return view.getSelectBorderView();
    }

    @Override
    public String getDefaultScale() {
        return null;
    }

    @Override
    public boolean isHaveChild() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // Only clicks on this view itself reach the listener; clicks passed in for any other view
        // are ignored.
        if (this == v) {
            if (mOnSelectClickLister != null) {
                mOnSelectClickLister.onSelectView(this);
            }
        }
    }

    public void setOnSelectClickLister(OnSelectClickLister onSelectClickLister) {
        // Registering also makes this view its own click listener, so onClick can forward the
        // selection.
        this.setOnClickListener(this);
        this.mOnSelectClickLister = onSelectClickLister;
    }


    @Override
    public String getTypeName() {
        return "";
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void setSelect(boolean isSelect) {
        MakaView view = getParentView();

        // Only a page view reacts here: deselecting closes its border, and selecting does nothing
        // in this class.
        if (view != null && view instanceof MakaPageView) {
            MakaPageView makaPageView = (MakaPageView) view;

            if (!isSelect) {
                makaPageView.closeBorderView();
            }
        }
    }

    @Override
    public void setText(String text, String link) {
        Log.i(TAG, "-------set TEXT");
        mActivity.newStep();
        String type = "";
        // Button elements pass the type "button" to the presenter; every other element passes an
        // empty type.
        if (this instanceof MakaButtonView) {
            type = "button";
        }
        mPresenterMakaView.setText(text, type);
        dealGalleryText();
    }

    /**
     * 处理Gallery 中的text
     */
    private void dealGalleryText() {
        // For a text view inside a gallery, the gallery's getData is called after each text
        // change; its result is discarded.
        if (this instanceof MakaTextView) {
            MakaTextView makaTextView = (MakaTextView) this;
            //处理gallery
            if (makaTextView.getGalleryImageView() != null) {
                makaTextView.getGalleryImageView().getData();
            }
        }
    }

    @Override
    public String getText() {
        return "";
    }

    @Override
    public String getButtonUrl() {
        return "";
    }

    @Override
    public void setButtonUrl(String url) {
        mActivity.newStep();
        mPresenterMakaView.setButtonUrl(url);
    }

    @Override
    public void setTextColor(int color) {
        mPresenterMakaView.setTextColor(color);
        dealGalleryText();
    }

    @Override
    public int getTextColor() {
        return 0;
    }

    @Override
    public void setTextSize(int size) {
        // Unlike setTextColor, this records its step with the "text_size" key.
        mActivity.newStep("text_size");
        mPresenterMakaView.setTextSize(size);
        dealGalleryText();

    }

    @Override
    public int getOriginalTextSize() {
        return 0;
    }

    @Override
    public double getTextSize() {
        return 0;
    }

    /**
     * 设置文本、图片、表单对齐方式
     *
     * @param textGravity
     */
    @Override
    public void setViewGravity(int textGravity) {
        mActivity.newStep();
        mPresenterMakaView.setTextGrivity(textGravity);
        dealGalleryText();
    }

    @Override
    public int getViewGravity() {
        return 0;
    }

    @Override
    public void setImageFileName(ToCutModel model) {

    }

    @Override
    public ToCutModel getImageFileName() {
        return null;
    }

    @Override
    public void setImageFileNames(List<ToCutModel> toCutModels) {
        //空实现
    }

    @Override
    public ArrayList<ToCutModel> getImageFileNames() {
        return new ArrayList<ToCutModel>();
    }

    @Override
    public MakaView getParentView() {
        // A page returns itself; other views return mMakaPageView, which stays null until
        // setMakaPageView is called.
        boolean isPage = this instanceof MakaPageView;
        return !isPage ? mMakaPageView : (MakaView) this;
    }

    @Override
    public int getViewHeight() {
        return getHeight();
    }

    @Override
    public int getViewWidth() {
        return getWidth();
    }

    @Override
    public int getViewLeft() {
        return getLeft();
    }

    @Override
    public int getViewTop() {
        return getTop();
    }

    @Override
    public String getPushBackValues() {
        return "";
    }

    @Override
    public void setPushBackValues(String pushBackValues) {
        mPresenterMakaView.setPushBackValues(pushBackValues);
    }

    /**
     * Lets callers pass RelativeLayout params; FrameLayout takes them as plain
     * ViewGroup.LayoutParams.
     */
    public void addView(View child, RelativeLayout.LayoutParams params) {
        super.addView(child, params);
    }

    /**
     * 开始闪动
     */
    public void startFlick() {
        // The fade-in, once it ends, starts the fade-out, and the end of the fade-out hides the
        // overlay with GONE.
        Animation inAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.maka_flick_in);
        final Animation outAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.maka_flick_out);
        inAnimation.setAnimationListener(new AnimalListenerAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                mFlickView.startAnimation(outAnimation);
            }

        });

        outAnimation.setAnimationListener(new AnimalListenerAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                mFlickView.setVisibility(GONE);
            }
        });
        mFlickView.startAnimation(inAnimation);
    }
}
