/*
 * Renders one editable page: a white frame whose bottom layer is the background image, then one
 * view per item in the page model, a selection border and a page-number label in the bottom-right
 * corner. setData must run first, because it rebuilds these fixed layers before creating the item
 * views; later calls read background and thumbnail state through mPresenterMakaView. Child
 * selections arrive in onSelectView, which forwards them to an outer listener and moves the
 * border. Saving a screenshot replaces the thumbnail and marks it for upload, and a successful
 * upload swaps in a remote name. If any item type cannot be built, a fixed asset image replaces
 * the content and touches are ignored.
 */
package com.garlanex.app.view.createproject;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlanex.app.R;
import com.garlanex.app.model.createproject.BaseDataModel;
import com.garlanex.app.model.createproject.BaseItemDataModel;
import com.garlanex.app.model.createproject.BasePageDataModel;
import com.garlanex.app.model.createproject.FormsModel;
import com.garlanex.app.model.createproject.ToCutModel;
import com.garlanex.app.ui.createproject.EditProjectActivity;
import com.garlanex.app.util.file.FileUtil;
import com.garlanex.app.util.http.HttpUrl;
import com.garlanex.app.util.remind.ToastUtil;
import com.garlanex.app.util.string.StringUtil;
import com.garlanex.app.util.system.SystemUtil;
import com.garlanex.app.view.createproject.makainterface.MakaDataView;
import com.garlanex.app.view.createproject.makainterface.MakaOperateIDUCSView;
import com.garlanex.app.view.createproject.makainterface.MakaOperateView;
import com.garlanex.app.view.createproject.makainterface.OnSelectClickLister;
import com.garlanex.app.view.createproject.makainterface.OnUpLoadImageListener;
import com.garlanex.app.view.createproject.makaview.MakaDragGroupView;
import com.garlanex.app.view.createproject.makaview.MakaFormView;
import com.garlanex.app.view.createproject.makaview.MakaGalleryImageView;
import com.garlanex.app.view.createproject.makaview.MakaImageView;
import com.garlanex.app.view.createproject.makaview.MakaSelectBorderView;
import com.garlanex.app.view.createproject.makaview.MakaShapeView;
import com.garlanex.app.view.createproject.makaview.MakaTextView;
import com.garlanex.app.view.createproject.makaview.MakaView;
import com.garlanex.app.view.createproject.util.MakaCreateView;
import com.garlanex.app.view.createproject.util.MakaUtil;
import com.garlanex.app.view.createproject.util.ScreenImageUpload;
import com.garlanex.app.view.createproject.view.MakaBgImage;

import java.io.IOException;
import java.util.List;

public class MakaPageView extends MakaDragGroupView implements MakaOperateIDUCSView, OnSelectClickLister {

    public static final String TAG = "MakaPageView";

    /**
     * Last view passed to onSelectBorderView; nothing in this class clears it.
     */
    public MakaOperateView mSelectView = null;

    private OnSelectClickLister mOnSelectClickLister = null;

    /*用来存放背景templatePic的MakaImageView*/
    private MakaBgImage mBackgroundImageView = null;

    private int mHeight = -1, mWidth = -1;

    /**
     * mIsUploadImage is true while a locally saved thumbnail still awaits upload; mIsChangeBgImage
     * is true after a background edit until the next successful screenshot save.
     */
    private boolean mIsUploadImage = false, mIsChangeBgImage = false;

    private ScreenImageUpload mScreenImageUpLoad = null;

    /**
     * The last MakaFormView added through addMakaChildView; getData writes a title into its
     * FormsModel.
     */
    private MakaFormView mMakaFormView = null;

    private boolean mIsNewGuide = true;

    /**
     * Field initializers run before initViews, so this captures the static flag before initViews
     * clears it; only the first page built after the flag is raised sees true here.
     */
    private boolean mIsClick = EditProjectActivity.PAGE_CLICK;

    /**
     * Set once the asset image replaces the page; from then on dispatchTouchEvent drops every
     * touch and initPageViewBackground keeps showing the asset.
     */
    private boolean mIsHaveSpecialTemplate = false;


    public MakaPageView(Context context) {
        super(context);
        initViews();
    }

    public MakaPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {

        // Clears the shared flag, so pages built afterwards start with mIsClick false unless the
        // flag is raised again.
        EditProjectActivity.PAGE_CLICK = false;

        SystemUtil.startLayerTypeHardWare(this);

        // Lets children, such as the selection border, draw past the page edges.
        setClipChildren(false);

        // A clickable page registers itself as the selected page with the project view, when the
        // activity and that view exist.
        if (mIsClick && mActivity != null) {
            MakaProjectShowView makaProjectShowView = mActivity.getMakaProjectShowView();
            if (makaProjectShowView != null)
                makaProjectShowView.setMakaSelectPageView(this);
        }
        setBackgroundColor(Color.WHITE);

        mScreenImageUpLoad = new ScreenImageUpload(this);

        // Routes selections reported by the drag-group superclass into this page's onSelectView.
        super.setOnSelectClickLister(this);
    }

    /**
     * Adds the fixed layers in z-order: background image at the bottom, then mBorderView (removed
     * and re-added so it sits above the background), a zero-size selection border, and the number
     * label on top.
     */
    private void addOtherView() {
        mBackgroundImageView = new MakaBgImage(this.getContext());
        mBackgroundImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        FrameLayout.LayoutParams bgImageparams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT
                , FrameLayout.LayoutParams.MATCH_PARENT);
        super.addView(mBackgroundImageView, bgImageparams);

        removeView(mBorderView);
        super.addView(mBorderView);
        mSelectBorderView = new MakaSelectBorderView(this.getContext());
        super.addView(mSelectBorderView, 0, 0);

        mNumTextView = new TextView(getContext());
        int side = SystemUtil.dipTOpx(35);
        FrameLayout.LayoutParams selectTextViewLp = new FrameLayout.LayoutParams(side, side);
        selectTextViewLp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        mNumTextView.setBackgroundColor(0xa0000000);
        mNumTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mNumTextView.setTextColor(Color.WHITE);
        mNumTextView.setGravity(Gravity.CENTER);
        super.addView(mNumTextView, selectTextViewLp);
    }

    /**
     * Inserts below the current last child, which after addOtherView is the number label, so the
     * label stays on top of new items.
     */
    public void addView(View view, boolean isDrag) {
        super.addView(view, getChildCount() - 1, isDrag);
    }

    /**
     * Always returns an empty string; its work is the side effects. Each gallery and form child's
     * getData result is discarded, and the form title is copied from the first MakaTextView in
     * child order.
     */
    public String getData() {
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            if (childView instanceof MakaGalleryImageView || childView instanceof MakaFormView) {
                ((MakaView) childView).getData();
            }
        }

        if (mMakaFormView != null) {
            FormsModel model = mMakaFormView.getFormsModel();
            for (int i = 0; i < getChildCount(); i++) {
                View view = getChildAt(i);
                if (view != null && view instanceof MakaTextView) {
                    model.setTitle(((MakaView) view).getText());
                    return "";
                }
            }
        }

        return "";

    }

    public boolean getIsHaveSpecialTemplate() {
        return mIsHaveSpecialTemplate;
    }

    /**
     * 根据传入的数据，创建对应的元素
     */
    public void setData(BaseDataModel makaModel) {
        // Drops every old child, fixed layers included, so that addOtherView can rebuild them from
        // scratch.
        if (getChildCount() > 0)
            removeAllViews();

        addOtherView();

        super.setData(makaModel);

        BasePageDataModel model = (BasePageDataModel) makaModel;
        if (model != null) {

            initChildren(model.getContent());


        }
    }

    public void clearOperate() {
        setHaveSelectView(null);
    }


    public boolean isChangeBgImage() {
        return mIsChangeBgImage;
    }

    public void setNotChangeBgImage() {
        mIsChangeBgImage = false;
    }

    public void setChangeBgImage() {
        mIsChangeBgImage = true;
    }

    /**
     * An empty name from the superclass means no image was saved, so the old thumbnail and both
     * flags stay as they were.
     */
    public String savePrintScreenToFile() {

        String imageName = super.savePrintScreenToFile();
        if (imageName.length() != 0) {
            FileUtil.deleteFile(mPresenterMakaView.getBasePageDataModel().getThumbnail()); // 删除旧的缩略图
            mPresenterMakaView.getBasePageDataModel().setThumbnail(imageName); // 重新设置缩略图
            setScreenFileNeedUpLoad();
            setNotChangeBgImage();
        }

        return imageName;
    }

    /**
     * Reloads the background from the model first, then refreshes each image child and notifies
     * each gallery child.
     */
    public void setImage() {
        initPageViewBackground((BasePageDataModel) mPresenterMakaView.getBaseModel());
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof MakaImageView) {
                ((MakaImageView) view).setImage();
            } else if (view instanceof MakaGalleryImageView) {
                ((MakaGalleryImageView) view).notifyDataSetChanged();
            }
        }
    }

    public void setNotClick() {
        mIsClick = false;
    }

    public void setClick() {
        mIsClick = true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When the page is not clickable, it intercepts every event, so no child receives touches.
        if (!mIsClick) {
            return true;
        } else {
            return super.onInterceptTouchEvent(event);
        }
    }

    /**
     * Only a background given as a URL changes the border layer; for example, if MakaUtil.getAlpha
     * returns 0.25 for the opacity, the border's alpha becomes 0.75.
     */
    protected void setAlphas(BaseDataModel makaModel) {
        if (makaModel instanceof BasePageDataModel) {
            BasePageDataModel model = (BasePageDataModel) makaModel;
            if (model.getBgpic() != null && StringUtil.isURL(model.getBgpic())) {
                mBorderView.setAlpha(1f - MakaUtil.getAlpha(makaModel.getOpacity()));
            }
        }
    }

    /**
     * Loads the bundled asset image as the background and hides the border layer. A missing asset
     * or lack of memory is only logged, and the special-template flag then stays unset.
     */
    public void setBackgroundSpecialTemplateImage() {
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(getContext().getAssets().open("features.png"));
            mBackgroundImageView.setImageBitmap(bitmap);
            mBackgroundImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            mBorderView.setAlpha(0);
            mIsHaveSpecialTemplate = true;
        } catch (IOException | OutOfMemoryError e) {
            e.printStackTrace();
        }

    }

    /**
     * A first pass checks that every item type can be built; one unbuildable type switches the
     * page to the asset image and no item views are added at all.
     */
    private void initChildren(List<BaseItemDataModel> list) {
        Log.i(TAG, "-count---" + getChildCount());
        BaseItemDataModel model;
        for (int i = 0; i < list.size(); i++) {
            model = list.get(i);
            if (MakaCreateView.createDataView(model.getType(), getContext()) == null) {
                setBackgroundSpecialTemplateImage();
                return;
            }
        }
        for (int i = 0; i < list.size(); i++)
            addMakaChildView(list.get(i));
    }

    /**
     * Returns null when the model fails isCreateView or the type yields no view; in that case
     * nothing is added.
     */
    public MakaView addMakaChildView(BaseItemDataModel model) {
        MakaView childView = null;
        if (isCreateView(model)) {
            childView = MakaCreateView.createDataView(model.getType(), getContext());
            if (childView != null) {
                childView.setMakaPageView(this);
                // The view is added and any form is recorded before setData, so the child is
                // already attached when it reads its model.
                addView(childView, isDrag(model.getType()));

                if (childView instanceof MakaFormView) {
                    mMakaFormView = (MakaFormView) childView;
                }

                childView.setData(model);
                if (checkSelectClickListener(model, childView)) {
                    childView.setOnSelectClickLister(this);
                }
            }
        }
        return childView;
    }

    /**
     * Only "slide" and "eleform" items are fixed in place; every other type can be dragged.
     */
    private boolean isDrag(String type) {
        return !type.equals("slide") && !type.equals("eleform");
    }

    private boolean isCreateView(BaseItemDataModel model) {
        // Rejects a null model, a missing height or width, and any size containing a minus sign,
        // so an item with h "-5" is skipped.
        return model != null && model.getH() != null && !model.getH().contains("-") && model.getW() != null && !model.getW().contains("-");
    }

    private boolean checkSelectClickListener(BaseItemDataModel model, MakaView childView) {
        // Shape views never report selection to this page.
        return !(childView instanceof MakaShapeView);
    }

    protected void setGravityLayoutParams() {
        /**
         * do nothing
         */
    }


    /**
     * Clears the background bitmap and restores the border layer to full opacity.
     */
    public void moveBackgroundImage() {


        super.moveBackgroundImage();

        mBackgroundImageView.setImageBitmap(null);

        mBorderView.setAlpha(1f);
    }

    private void initPageViewBackground(BasePageDataModel model) {
        Log.i(TAG, "bgW = " + model.getBgpicwidth() + "   bgH = " + model.getBgpicheight() + "  url" + model.getBgpic());
        // The two string constants are passed as they stand; with a special template active, the
        // asset image is shown again instead of the model's background.
        if (!mIsHaveSpecialTemplate)
            mBackgroundImageView.setImageView("1008", "640", model.getBgpicheight(), model.getBgpicwidth(), model.getBgpictop(),
                    model.getBgpicleft(), model.getBgpic(), "0");
        else
            setBackgroundSpecialTemplateImage();

        // The label shows the page model's uid.
        changeNum(model.getUid());
    }

    public void setChangeBgImage(ToCutModel toCutModel) {

        // The activity's newStep is called before the model or the image is changed.
        mActivity.newStep();

        // 设置背景图
        BasePageDataModel basePageDataModel = (BasePageDataModel) mPresenterMakaView.getBaseModel();
        mPresenterMakaView.setBackGroundImageParams(toCutModel);
        mBackgroundImageView.setImageView(toCutModel);
        setAlphas(basePageDataModel);

        setChangeBgImage();
    }

    public void upLoadImage(OnUpLoadImageListener onUpLoadImageListener) {
        mScreenImageUpLoad.setOnUpLoadImageListener(onUpLoadImageListener);
        mScreenImageUpLoad.UpLoadImage();
    }

    /**
     * Once the asset template is shown, the page and all its children refuse every touch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mIsHaveSpecialTemplate)
            return false;
        else
            return super.dispatchTouchEvent(ev);
    }

    public boolean getScreenFileIsUpLoad() {
        return mIsUploadImage;
    }

    public void setScreenFileNeedUpLoad() {
        mIsUploadImage = true;
    }

    public void setScreenImageNotNeedUpLoad() {
        mIsUploadImage = false;
    }

    /**
     * The upload flag is cleared first, so even a null or empty name stops a retry. A real name
     * deletes the local file and becomes the thumbnail, prefixed by one of two host bases chosen
     * by HttpUrl.isFormal_IP().
     */
    public void setScreenFileUpLoadSuccess(String imageName) {
        setScreenImageNotNeedUpLoad();
        if (imageName == null || imageName.length() == 0) {
            return;
        }
        String thumbnail = mPresenterMakaView.getBasePageDataModel().getThumbnail();
        FileUtil.deleteFile(thumbnail); // 删除旧的缩略图
        if (HttpUrl.isFormal_IP()) {
            imageName = "http://img1.cdn.example/" + imageName;
        } else {
            imageName = "http://test.img1.cdn.example/" + imageName;
        }
        mPresenterMakaView.getBasePageDataModel().setThumbnail(imageName); // 重新设置缩略图

    }

    public String getUpLoadScreenFileName() {
        return mPresenterMakaView.getBasePageDataModel().getThumbnail();
    }


    public String getScreenImageUrl() {
        return mPresenterMakaView.getBasePageDataModel().getThumbnail();
    }


    public void changeNum(String num) {
        mNumTextView.setText(num);
    }

    public void setOnSelectClickLister(OnSelectClickLister onSelectClickLister) {
        mOnSelectClickLister = onSelectClickLister;
    }

    /**
     * Ignored entirely when the page is not clickable; selecting the page itself is forwarded but
     * draws no border.
     */
    public void onSelectView(MakaOperateView view) {

        if (mIsClick) {

            if (mOnSelectClickLister != null) {
                mOnSelectClickLister.onSelectView(view);
            }

            if (!(view instanceof MakaPageView)) {
                onSelectBorderView(view);
            }
        }
    }

    /**
     * setBorderLocation moves the border to the top of the z-order before show positions it over
     * the chosen view.
     */
    public void onSelectBorderView(MakaOperateView view) {
        setBorderLocation(view);

        mSelectView = view;

        setHaveSelectView((View) view);

        mSelectBorderView.show(view);

    }

    /**
     * Hides the border by shrinking it to zero size; it stays attached for reuse.
     */
    public void closeBorderView() {

        if (mSelectBorderView != null) {
            mSelectBorderView.setLayoutParams(new FrameLayout.LayoutParams(0, 0));
        }

    }

    /**
     * Captures the current background URL, picture size and location, for example to hand to an
     * image cutter.
     */
    public ToCutModel getImageFileName() {

        return new ToCutModel(mBackgroundImageView.getUrl(), mBackgroundImageView.getPicWidth(), mBackgroundImageView.getPicHeight(), mBackgroundImageView.getLocation());
    }


    public void setBorderLocation(MakaOperateView view) {

        mSelectBorderView.setBorderSize(view, this);

        removeView(mSelectBorderView);

        super.addView(mSelectBorderView);
    }

    public int getType() {
        // Returns 12 when the page background is a URL and 13 otherwise.
        return StringUtil.isURL(mPresenterMakaView.getBasePageDataModel().getBgpic()) ? 12 : 13;
    }


    public String getTypeName() {
        return getContext().getString(R.string.maka_bg);
    }


    /**
     * The view is removed only after the presenter deletes its model; a view that is not a
     * MakaDataView, has no model, or whose delete fails leaves the page unchanged and shows a
     * failure toast.
     */
    public void deleteMakaView(MakaOperateView view) {
        if (view != null && (view instanceof MakaDataView)) {
            BaseDataModel model = ((MakaDataView) view).getBaseDataModel();
            if (model != null && mPresenterMakaView != null && mPresenterMakaView.deleteItemModel(model)) {
                removeView((View) view);
                closeBorderView();
                return;
            }
        }

        ToastUtil.showFailMessage(R.string.maka_delete_fail);

    }


    public void addMakaView(String url) {
        BaseItemDataModel model = null;
        // Only "text", "ptext" and "btn" produce a model; any other string leaves it null, and the
        // overload then returns without adding anything.
        switch (url) {
            case "text":
            case "ptext":// 文字
                model = MakaCreateView.createTextViewItemDataModel();
                break;
            case "btn":// 按钮
                model = MakaCreateView.createButtonViewItemDataModel();
                break;
            default:
                break;
        }
        addMakaView(model, url);
    }

    public void addMakaImageView(ToCutModel toCutModel) {
        addMakaView(MakaCreateView.createImageViewItemDatamModel(toCutModel), "pic");
    }

    /**
     * The type string is stored as the model's template picture before the view is built from it.
     */
    public void addMakaView(BaseItemDataModel model, String templatePic) {
        if (model == null)
            return;

        MakaCreateView.setBaseDataModel(model, templatePic);

        final MakaView view = addMakaChildView(model);
        // Only when the presenter accepts the model and a view was built does the page fire a
        // click on that view 200 ms later on the main thread.
        if (mPresenterMakaView.addBaseItemModel(model) && view != null) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.onClick(view);
                }
            }, 200L);
        }

        // Image views load their picture right away, whether or not the presenter accepted the
        // model.
        if (view instanceof MakaImageView) {
            ((MakaImageView) view).setImage();
        }
    }


    /**
     * Starts the flick effect on every MakaView child that reports one.
     */
    public void showFlick() {
        for (int i = 0; i < this.getChildCount(); i++) {
            if (getChildAt(i) instanceof MakaView) {
                MakaView view = (MakaView) this.getChildAt(i);
                if (view.hasFlickView())
                    view.startFlick();
            }
        }
    }
}
