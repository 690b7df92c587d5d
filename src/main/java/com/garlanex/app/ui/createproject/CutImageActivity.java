/*
 * Lets the user crop one or more images inside a fixed crop window and hands the crop data to the
 * screen that comes next. Input arrives in one of two ways: as a deprecated URL list with a
 * width/height ratio, or as a JSON list of ToCutModel passed through the static transData field.
 * onCreate parses the input and initView builds the thumbnail strip. The first window focus sizes
 * the crop window, and initBitmap then builds a matrix that places any earlier crop inside it. On
 * confirm, getResult turns that matrix back into coordinates on the original image. mCurrentItem
 * indexes mCutImageModels and mToCutModels in parallel, so both lists must stay the same length
 * and order.
 */
package com.garlanex.app.ui.createproject;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.garlanex.app.R;
import com.garlanex.app.adapter.CutImageBottomAdapter;
import com.garlanex.app.model.createproject.CutImageModel;
import com.garlanex.app.model.createproject.ToCutModel;
import com.garlanex.app.ui.lite.LiteHomeActivity;
import com.garlanex.app.ui.lite.ShareActivity;
import com.garlanex.app.ui.own.SettingDetailActivity;
import com.garlanex.app.util.activity.MakaCommonActivity;
import com.garlanex.app.util.imagecache.ImageFetcher;
import com.garlanex.app.util.imagecache.ImageLoader;
import com.garlanex.app.util.remind.ToastUtil;
import com.garlanex.app.util.string.StringUtil;
import com.garlanex.app.util.system.ScreenUtil;
import com.garlanex.app.util.system.SystemUtil;
import com.garlanex.app.util.view.HorizontalListView;
import com.garlanex.app.view.createproject.MakaCutImageView;
import com.garlanex.app.view.createproject.view.CutImageScaleSelector;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements NextModel so the cut view can ask for the current crop to be saved and the next
 * pending image loaded, and SelectItemListener so a crop-ratio choice rebuilds the crop window.
 */
public class CutImageActivity extends MakaCommonActivity implements MakaCutImageView.NextModel, CutImageScaleSelector.SelectItemListener {

    /**
     * Values for the "from" extra; onRightButtonClick picks the screen to start by this value, and
     * a value with no case there only runs getResult.
     */
    public static final int FROM_EDIT = 0;
    public static final int FROM_USER_DETAIL = 1;
    public static final int FROM_WEB_VIEW = 2;
    public static final int FROM_MY_PROJECT = 3;
    public static final int FROM_PROJECT_SETTING = 4;
    public static final int FROM_SHARE = 5;


    /**
     * One shared serializer, used by open() to write the list and by onCreate to read it back with
     * the same TypeToken.
     */
    public static Gson GSON = new Gson();

    /**
     * Extra read only on the deprecated URL path; it holds width divided by height as a float.
     */
    public static final String W_DIVIDE_H_KEY = "W_DIVIDE_H";

    public static final String TAG = "CutImageActivity";

    /**
     * When true only the first model is cropped; in FROM_EDIT it also decides whether the result
     * is sent as one parcel or as a list.
     */
    public static final String KEY_IS_ONE = "is_one";

    /**
     * Bundle key under which onSaveInstanceState keeps the received JSON, so a recreated screen
     * can rebuild its list.
     */
    public static final String KEY_CUT_MODEL_LIST = "cut_model_list";

    /**
     * Extra key that saveToSDcard uses for the storage error text when external storage is
     * unavailable.
     */
    public static final String SDCARD_ERROR = "sd_card_error";
    /**
     * Crop width taken from the first model's location[2] in single-image edit mode; initBitmap
     * uses it with mWdivideH to size a new crop.
     */
    float mMaxSize;
    /**
     * Extra key for every result, whether a single ToCutModel, a list of them or a list of file
     * paths; getData and getListData read it.
     */
    public static final String CUT_RESULT_KEY = "result";
    @Deprecated
    public static final String IMAGE_URL_KEY = "IMAGE_URL";

    /**
     * Width divided by height of the crop window. It comes from the legacy extra, or from the
     * first model's location[2]/location[3] in operateCutData, and setScale and initBitmap both
     * divide by it.
     */
    float mWdivideH;

    private ImageLoader mImageLoader;

    /**
     * Shows the bitmap under the crop window; this class reads and writes its matrix, saveScale,
     * minScale and mSaveMatrix fields directly.
     */
    MakaCutImageView mCutImageView;

    /**
     * 剩下的将要使用mDeaultModels默认处理
     */
    @Deprecated
    private ArrayList<CutImageModel> mDeaultModels;

    @Deprecated
    private List<String> mUrls;

    /**
     * Entries are changed in place by initBitmap and getResult and then sent on as the result, so
     * they hold view state while cropping and original-image coordinates afterwards.
     */
    ArrayList<ToCutModel> mToCutModels; //用户传入的CutModels

    /**
     * View state for each image: URL, selection, matrix, scale, minimum scale and saved file path.
     * Index i here matches index i in mToCutModels after operateCutData.
     */
    ArrayList<CutImageModel> mCutImageModels;

    /**
     * Index into mDeaultModels of the next image to save; SaveNextImageTask advances it.
     */
    int mDefaultItem;

    /**
     * 是否只剪切一张图
     */
    private boolean mIsOne;

    /**
     * Ensures initCutImageData runs only on the first focus change, when the views have been
     * measured and getWidth() is no longer zero.
     */
    private boolean mInitCut;

    /**
     * Decode size for the large image: full screen width, and screen height minus the bars (see
     * initImageLoader).
     */
    private int mDetailWidth;

    private int mDetailHeight;

    /**
     * Holds the serialized list from open() until onCreate() reads it. onCreate() then sets it
     * back to null, so each open() feeds only one launch. A recreated screen reads the list from
     * its saved state instead.
     */
    private static String transData;

    /**
     * The JSON the list was parsed from. It is never updated with edits, so a restored screen
     * starts again from the input as first received.
     */
    private String mCutModelData;

    @Deprecated
    private ImageView mTest;

    private CutImageBottomAdapter mCutImageAdapter;

    private FrameLayout mListFrame;

    private ImageView mCutbg;

    private ImageView mStroke;

    /**
     * Crop window as x, y, width, height in view pixels; setScale fills it and initBitmap and
     * getResult read it.
     */
    private int[] mCutPosition;

    /**
     * Index of the image now shown.
     */
    int mCurrentItem;

    private int mThumbWidth = ScreenUtil.dpToPx(90);

    private int mThumbHeigth = ScreenUtil.dpToPx(90);

    private int mFrom;

    CutImageScaleSelector mScaleSelector;


    /**
     * Caches one ToCutModel per ratio string, so switching back to a ratio already tried reuses
     * its model and location.
     */
    private Map<String, ToCutModel> mScaleToCutList = new HashMap<String, ToCutModel>();

    private HorizontalListView mListChoose;

    /**
     * Ratio string that was active first; used when the selector reports null and written into
     * single results that have no ratio.
     */
    private String mDefaultScaleValue;

    /**
     * Every input field is filled before the base onCreate is called with the layout, title and
     * button text, so anything that call starts already sees them.
     */
    @Override
    @SuppressLint("MissingSuperCall")
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // A URL list extra means the deprecated open() was used; the ratio then defaults to 0 if
        // the extra is missing.
        if (intent.getStringArrayListExtra(IMAGE_URL_KEY)!= null) {
            mUrls = intent.getStringArrayListExtra(IMAGE_URL_KEY);
            mWdivideH = intent.getFloatExtra(W_DIVIDE_H_KEY, 0);
        } else {
            mIsOne = intent.getBooleanExtra(KEY_IS_ONE, false);
            Type listType = new TypeToken<ArrayList<ToCutModel>>(){}.getType();
            // On recreation transData has already been cleared, so the saved JSON is used; on a
            // fresh launch there is no saved state and transData supplies the list.
            String savedData = savedInstanceState != null ? savedInstanceState.getString(KEY_CUT_MODEL_LIST) : null;
            mCutModelData = savedData != null ? savedData : transData;
            // Gson returns null for null input, so mToCutModels stays null and initView skips the
            // model branch.
            mToCutModels = GSON.fromJson(mCutModelData, listType);
            // Cleared at once so a later launch without open() cannot pick up a stale list.
            transData = null;
            mFrom = getIntent().getIntExtra("from", FROM_EDIT);
        }

        super.onCreate(savedInstanceState, R.layout.activity_cut_image, R.string.maka_cut_image, R.string.maka_ok);
    }

    private void initImageLoader() {
        mImageLoader = new ImageLoader();
        mDetailWidth = ScreenUtil.getWidthPixels();
        // 44, the status bar height, 126 and 44 are added first and the sum is converted from dp
        // in one call.
        mDetailHeight = ScreenUtil.getHeightPixels() - ScreenUtil.dpToPx(44 + ScreenUtil.getStateBarHeight(getResources()) + 126 + 44);

    }

    @Override
    protected void initView() {
        super.initView();
        initImageLoader();
        mCutImageView = (MakaCutImageView) findViewById(R.id.image);
        mStroke = (ImageView) findViewById(R.id.stroke);
        mListFrame = (FrameLayout) findViewById(R.id.list_frame);
        mCutbg = (ImageView) findViewById(R.id.cut_bg);

        mListChoose = (HorizontalListView) findViewById(R.id.list_choose);
        mTest = (ImageView) findViewById(R.id.test);

        mScaleSelector = (CutImageScaleSelector) findViewById(R.id.scale_selector);

        // Legacy path. With more than one URL the thumbnail strip is shown and the first item is
        // selected; the index is stored as a string because saveToSDcard builds the file name from
        // it, such as edit0.png.
        if (mUrls != null) {
            mCutImageModels = new ArrayList<CutImageModel>();
            CutImageModel cutImageModel;
            if (mUrls.size() > 1) {
                mListFrame.setVisibility(View.VISIBLE);
                for (int i = 0; i < mUrls.size(); i++) {
                    cutImageModel = new CutImageModel();
                    if (i == 0) {
                        cutImageModel.setmSelectState(true);
                    }
                    cutImageModel.setmUrl(mUrls.get(i));
                    cutImageModel.setmIndex(i + "");
                    mCutImageModels.add(cutImageModel);
                }

                mCutImageAdapter = new CutImageBottomAdapter(this, mCutImageModels);

                mListChoose.setOnItemClickListener(mCutImageAdapter);

                mListChoose.setAdapter(mCutImageAdapter);
                loadDetailImage(mCutImageView, mUrls.get(0));
            } else {
                mCutImageModels = new ArrayList<CutImageModel>();
                cutImageModel = new CutImageModel();
                cutImageModel.setmSelectState(true);
                cutImageModel.setmUrl(mUrls.get(0));
                mCutImageModels.add(cutImageModel);
                loadDetailImage(mCutImageView, mUrls.get(0));
            }
        }
        // Model path. operateCutData rebuilds mCutImageModels from mToCutModels, so the two lists
        // line up by index.
        if (mToCutModels != null && mToCutModels.size() > 0) {
            mCutImageModels = new ArrayList<CutImageModel>();

            operateCutData();
            if (!mIsOne) {
                mScaleSelector.setVisibility(View.GONE);
                mListFrame.setVisibility(View.VISIBLE);
                mCutImageAdapter = new CutImageBottomAdapter(this, mCutImageModels);
                mListChoose.setOnItemClickListener(mCutImageAdapter);
                mListChoose.setAdapter(mCutImageAdapter);
            } else {
                // All three single-image branches hide the selector; only FROM_EDIT with a ratio
                // other than "-1" also sets up the listener and the ratio cache.
                ToCutModel toCutModel = mToCutModels.get(0);
                if (mFrom != FROM_EDIT) {
                    mScaleSelector.setVisibility(View.GONE);
                } else if (!StringUtil.isEmpty(toCutModel.getmW_divide_h()) && "-1".equals(toCutModel.getmW_divide_h())) {
                    mScaleSelector.setVisibility(View.GONE);
                } else {
                    mScaleSelector.setVisibility(View.GONE);
                    //初始化裁剪比例选择器
                    mScaleSelector.setmSelectItemListener(this);
                    mMaxSize = toCutModel.getmLocation()[2];
                    Log.i(TAG, "---w/h=" + toCutModel.getmW_divide_h());
                    // An explicit ratio gets a fresh model with null width and height, so
                    // initBitmap treats it as a new crop. Its height is derived from the ratio:
                    // mMaxSize 600 and ratio "1.5" give loc[3] 400.
                    if (!StringUtil.isEmpty(toCutModel.getmW_divide_h())) {
                        ToCutModel model = new ToCutModel(toCutModel.getmUrl(), null, null, null);
                        model.setmScaleChange(true);
                        mDefaultScaleValue = toCutModel.getmW_divide_h();
                        float[] loc = new float[4];
                        loc[2] = mMaxSize;
                        loc[3] = mMaxSize / Float.parseFloat(toCutModel.getmW_divide_h());
                        model.setmLocation(loc);
                        model.setmW_divide_h(mDefaultScaleValue);
                        mScaleToCutList.put(mDefaultScaleValue, model);
                        mScaleSelector.setSelectItem(toCutModel.getmLocation()[2], toCutModel.getmLocation()[3]);
                    } else {
                        // Without a ratio the selector picks the item matching the model's width
                        // and height and returns its key, and the original model is cached under
                        // that key.
                        mDefaultScaleValue = mScaleSelector.setSelectItem(toCutModel.getmLocation()[2], toCutModel.getmLocation()[3]);
                        mScaleToCutList.put(mDefaultScaleValue, toCutModel);
                    }
                }
            }
        }
    }

    /**
     * Rebuilds mCutImageModels from mToCutModels with only the URL copied, so any saved matrix is
     * dropped and initBitmap computes a new one.
     */
    private void operateCutData() {
        CutImageModel cutImageModel;

        // The ratio is taken from the first model only when both sizes are non-zero: 600 by 400
        // gives 1.5. Otherwise mWdivideH keeps its earlier value.
        if (mToCutModels.get(0).getmLocation()[2] != 0 && mToCutModels.get(0).getmLocation()[3] != 0) {
            Log.i(TAG, "-----w->" + mToCutModels.get(0).getmLocation()[2]);
            Log.i(TAG, "-----h->" + mToCutModels.get(0).getmLocation()[3]);
            mWdivideH = mToCutModels.get(0).getmLocation()[2] / mToCutModels.get(0).getmLocation()[3];
        }

        mCutImageModels.clear();

        for (int i = 0; i < mToCutModels.size(); i++) {
            cutImageModel = new CutImageModel();
            if (i == 0) {
                cutImageModel.setmSelectState(true);
            }
            cutImageModel.setmUrl(mToCutModels.get(i).getmUrl());
            mCutImageModels.add(cutImageModel);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Stores the received JSON rather than the edited models, so edits made before recreation are
     * not kept.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_CUT_MODEL_LIST, mCutModelData);
    }

    /**
     * getResult runs first so that mToCutModels hold original-image coordinates before they are
     * put into the intent. Each case finishes this screen and then starts the target.
     */
    @Override
    public void onRightButtonClick(View v) {
        getResult();
        Intent intent;
        switch (mFrom) {
            case FROM_EDIT:
                intent = new Intent(this, EditProjectActivity.class);
                // A list is sent when there are several models or multi mode was requested;
                // otherwise the single first model is sent as a parcel.
                if (mToCutModels.size() > 1 || !mIsOne) {
                    intent.putParcelableArrayListExtra(CUT_RESULT_KEY, mToCutModels);
                } else {
                    intent.putExtra(CUT_RESULT_KEY, mToCutModels.get(0));
                    Log.i(TAG, "--end--getwidth()->" + mToCutModels.get(0).getmWidth());
                    Log.i(TAG, "--end--getmHeight()->" + mToCutModels.get(0).getmHeight());
                    Log.i(TAG, "--end--getmW_divide_h()->" + mToCutModels.get(0).getmW_divide_h());
                    Log.i(TAG, "--end+getmLocation()[0]--->" + mToCutModels.get(0).getmLocation()[0]);
                    Log.i(TAG, "--end-getmLocation()[1]--->" + mToCutModels.get(0).getmLocation()[1]);
                    Log.i(TAG, "--end-getmLocation()[2]--->" + mToCutModels.get(0).getmLocation()[2]);
                    Log.i(TAG, "--end-getmLocation()[3]--->" + mToCutModels.get(0).getmLocation()[3]);
                }
                finish();
                startActivity(intent);
                break;
            case FROM_USER_DETAIL:
                intent = new Intent(this, SettingDetailActivity.class);
                intent.putExtra(CUT_RESULT_KEY, mToCutModels.get(0));
                finish();
                startActivity(intent);

                break;
            case FROM_MY_PROJECT:
                intent = new Intent(this, LiteHomeActivity.class);
                intent.putExtra("item", 0);
                intent.putExtra(CUT_RESULT_KEY, mToCutModels.get(0));
                finish();
                startActivity(intent);
                break;
            case FROM_SHARE:
                intent = new Intent(this, ShareActivity.class);
                intent.putExtra(CUT_RESULT_KEY, mToCutModels.get(0));
                finish();
                startActivity(intent);
                break;
        }

    }

    /**
     * Loads the next pending image into the cut view. Once every pending one is saved, it returns
     * the saved paths of all images as RESULT_OK.
     */
    private void startLoadDefaultTask() {
        if (mDefaultItem < mDeaultModels.size()) {
            loadDetailImage(mCutImageView, mDeaultModels.get(mDefaultItem).getmUrl());
        } else {
            Intent intent = new Intent();
            ArrayList<String> sources = new ArrayList<String>();
            for (int i = 0; i < mCutImageModels.size(); i++) {
                sources.add(mCutImageModels.get(i).getmResultPath());
            }
            intent.putStringArrayListExtra(CUT_RESULT_KEY, sources);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Called by the cut view: crops the current bitmap and saves it for the pending model at
     * mDefaultItem; SaveNextImageTask then moves on to the next one.
     */
    @Override
    public void nextModel() {
        new SaveNextImageTask(mDeaultModels.get(mDefaultItem)).execute(mCutImageView.cut());
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Window focus is the first point where the views have their final size, which setScale
        // needs; the flag stops later focus changes from resetting the crop.
        if (!mInitCut) {
            initCutImageData();
            mInitCut = true;
        }
    }

    /**
     * 根据宽高比初始化裁剪区域
     */
    private void initCutImageData() {
        mCutPosition = new int[4];
        if (mWdivideH >= 1) {
            setScale(0.85f / 1.02f, mCutPosition);
        } else {
            setScale(0.85f / 1.02f * mWdivideH, mCutPosition);
        }

        if (mToCutModels != null) {
            for (int i = 0; i < mToCutModels.size(); i++) {
                // Only model 0 can trigger a load here, and only when its URL starts with http;
                // otherwise the loop ends without loading anything.
                if (!mToCutModels.get(i).getmUrl().startsWith("http")) {
                    continue;
                }
                if (i == 0) {
                    // A known crop size lets initBitmap compute a matrix; without one the image is
                    // only shown via loadDetailImage.
                    if (mToCutModels.get(i).getmLocation()[2] != 0 && mToCutModels.get(i).getmLocation()[3] != 0) {
                        initBitmap(mCutPosition);
                    } else {
                        loadDetailImage(mCutImageView, mToCutModels.get(i).getmUrl());
                    }
                    break;
                }
            }
        }
    }

    /**
     * 当下载图片的时候调用
     */
    private void initBitmap(final int[] cutPosition) {
        showProgressDialog();
        mImageLoader.loadImageBitmap(mCutImageModels.get(mCurrentItem).getmUrl(), mCutImageView.getWidth(), mCutImageView.getHeight(), new ImageFetcher.LoadImageOver() {
            @Override
            public void onLoadImageOver(Bitmap bitmap) {
                closeProgressDialog();
                //重置图片(缩放/偏移量等)
                if (bitmap == null) {
                    ToastUtil.showFailMessage(R.string.maka_image_down_fail_try_again);
                } else {
                    // 尚未保存矩阵时,根据剪切信息计算初始缩放和坐标
                    Log.i(TAG, "matrix" + mCutImageModels.get(mCurrentItem).getmMatrix());
                    if (mCutImageModels.get(mCurrentItem).getmMatrix() == null) {

                        float[] values = new float[9];
                        // No sizes means a new crop: location becomes mMaxSize by mMaxSize/ratio.
                        // The larger axis scale makes the bitmap cover the window; a 600x400
                        // window over a 1200x1200 bitmap gives 0.5 and 0.333, so 0.5, and the
                        // image is shown at 600x600 from the window's top-left corner.
                        if (mToCutModels.get(mCurrentItem).getmWidth() == null && mToCutModels.get(mCurrentItem).getmHeight() == null) {
                            mToCutModels.get(mCurrentItem).getmLocation()[2] = mMaxSize;
                            mToCutModels.get(mCurrentItem).getmLocation()[3] = mMaxSize / mWdivideH;
                            Log.i(TAG, "---Maxsize" + mMaxSize);
                            Log.i(TAG, "mWdivideH=" + mWdivideH);
                            Log.i(TAG, "-----cutPosition[0]->" + cutPosition[0]);
                            Log.i(TAG, "----cutPosition[1]->" + cutPosition[1]);
                            Log.i(TAG, "-----cutPosition[2]->" + cutPosition[2]);
                            Log.i(TAG, "----cutPosition[3]->" + cutPosition[3]);
                            Log.i(TAG, "----bitmap.getWidth->" + bitmap.getWidth());
                            Log.i(TAG, "----bitmap.getHeight->" + bitmap.getHeight());

                            values[Matrix.MSCALE_X] = cutPosition[2] / (float) (bitmap.getWidth());
                            values[Matrix.MSCALE_Y] = cutPosition[3] / (float) (bitmap.getHeight());

                            Matrix matrix = new Matrix();
                            float scale = Math.max(values[Matrix.MSCALE_X], values[Matrix.MSCALE_Y]);
                            matrix.postScale(scale, scale);

                            Log.i(TAG, "----scale->" + scale);

                            matrix.postTranslate(cutPosition[0], cutPosition[1]);

                            mToCutModels.get(mCurrentItem).setmScale(1);
                            mToCutModels.get(mCurrentItem).setmHeight(bitmap.getHeight() + "");
                            mToCutModels.get(mCurrentItem).setmWidth(bitmap.getWidth() + "");
                            mCutImageModels.get(mCurrentItem).setmScale(scale);
                            mCutImageModels.get(mCurrentItem).setmMatrix(matrix);
                        } else if (mToCutModels.get(mCurrentItem).getmWidth() != null && !mToCutModels.get(mCurrentItem).getmWidth().equals("auto") && !"".equals(mToCutModels.get(mCurrentItem).getmWidth())) {
                            float w = Float.parseFloat(mToCutModels.get(mCurrentItem).getmWidth());
                            Log.i(TAG, "w" + w);
                            Log.i(TAG, "bitmap.getWidth()" + bitmap.getWidth());
                            float scale = w / bitmap.getWidth();
                            mToCutModels.get(mCurrentItem).setmScale(scale);
                            mToCutModels.get(mCurrentItem).setmHeight(bitmap.getHeight() * scale + "");
                            float[] location = mToCutModels.get(mCurrentItem).getmLocation();
                            location[0] = location[0] / scale;
                            location[1] = location[1] / scale;
                            location[2] = location[2] / scale;
                            location[3] = location[3] / scale;

                            // The rectangle is clamped to the bitmap, so the scales below never
                            // divide by a span that extends past the image.
                            if (location[0] < 0) location[0] = 0;
                            if (location[1] < 0) location[1] = 0;
                            if (location[2] > bitmap.getWidth() - location[0])
                                location[2] = bitmap.getWidth() - location[0];
                            if (location[3] > bitmap.getHeight() - location[1])
                                location[3] = bitmap.getHeight() - location[1];

                            // These values map the crop rectangle onto the window; the larger of
                            // the two scales is applied on both axes so the window stays covered.
                            values[Matrix.MSCALE_X] = cutPosition[2] / location[2];
                            values[Matrix.MSCALE_Y] = cutPosition[3] / location[3];
                            values[Matrix.MTRANS_X] = cutPosition[0] - location[0] * values[Matrix.MSCALE_X];
                            values[Matrix.MTRANS_Y] = cutPosition[1] - location[1] * values[Matrix.MSCALE_X];

                            float scale1 = Math.max(values[Matrix.MSCALE_X], values[Matrix.MSCALE_Y]);
                            Matrix matrix = new Matrix();
                            matrix.postScale(scale1, scale1);
                            matrix.postTranslate(values[Matrix.MTRANS_X], values[Matrix.MTRANS_Y]);
                            mCutImageModels.get(mCurrentItem).setmScale(scale1);
                            mCutImageModels.get(mCurrentItem).setmMatrix(matrix);

                        } else {
                            values[Matrix.MSCALE_X] = cutPosition[2] / mToCutModels.get(mCurrentItem).getmLocation()[2];
                            values[Matrix.MSCALE_Y] = cutPosition[2] / mToCutModels.get(mCurrentItem).getmLocation()[2];
                            values[Matrix.MTRANS_X] = cutPosition[0] - mToCutModels.get(mCurrentItem).getmLocation()[0];
                            values[Matrix.MTRANS_Y] = cutPosition[1] - mToCutModels.get(mCurrentItem).getmLocation()[1];

                            Matrix matrix = new Matrix();
                            matrix.postScale(values[Matrix.MSCALE_X], values[Matrix.MSCALE_Y]);
                            matrix.postTranslate(values[Matrix.MTRANS_X], values[Matrix.MTRANS_Y]);

                            mToCutModels.get(mCurrentItem).setmScale(1);
                            mToCutModels.get(mCurrentItem).setmHeight(bitmap.getHeight() + "");
                            mToCutModels.get(mCurrentItem).setmWidth(bitmap.getWidth() + "");
                            mCutImageModels.get(mCurrentItem).setmScale(cutPosition[2] / mToCutModels.get(mCurrentItem).getmLocation()[2]);
                            mCutImageModels.get(mCurrentItem).setmMatrix(matrix);
                        }
                    }

                    // The view takes its minimum scale, current scale and matrix from the model,
                    // so switching items restores each image where the user left it.
                    mCutImageView.minScale = mCutImageModels.get(mCurrentItem).getmMinScale();
                    mCutImageView.saveScale = mCutImageModels.get(mCurrentItem).getmScale();
                    mCutImageView.mSaveMatrix = mCutImageModels.get(mCurrentItem).getmMatrix();
                    mCutImageView.setImageBitmap(bitmap);
                    mScaleSelector.setOnChanging(false);
                }
            }

        });
    }

    /**
     * @param scale 裁剪区域占屏幕宽度的比例
     */
    private void setScale(float scale, int[] position) {

        int width = mCutImageView.getWidth();
        int height = mCutImageView.getHeight();

        int x = (int) ((width * (1 - scale)) / 2);
        int y = (int) (height / 2 - (width * scale / 2) / mWdivideH);

        int w = width - 2 * x;
        int h = height - 2 * y;

        position[0] = x;
        position[1] = y;
        position[2] = w;
        position[3] = h;

        mCutImageView.setCut(x, y, w, h);

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mCutbg.getLayoutParams();
        lp.height = h;
        lp.width = w;

        mCutbg.setLayoutParams(lp);
        setBg(width, height, x, y);
    }

    /**
     * 在裁剪区域外绘制半透明遮罩
     *
     * @param x      向内偏移量
     * @param y      向内偏移量
     */
    private void setBg(int width, int height, int x, int y) {

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#C8F2F5F6"));

        canvas.drawRect(0, 0, width, y, paint);
        canvas.drawRect(0, y, x, height - y, paint);
        canvas.drawRect(width - x, y, width, height - y, paint);
        canvas.drawRect(0, height - y, width, height, paint);

        mStroke.setImageBitmap(bitmap);

    }

    /**
     * The cast comes before the division, so 640 and 480 give 1.333 rather than integer 1. This
     * path uses startActivityForResult, unlike the model-based open().
     */
    @Deprecated
    public static void open(Activity activity, ArrayList<String> url, int w, int h, int requestCode) {
        Intent intent = new Intent(activity, CutImageActivity.class);
        intent.putStringArrayListExtra(IMAGE_URL_KEY, url);
        float w_divide_h = (float) w / h;
        intent.putExtra(W_DIVIDE_H_KEY, w_divide_h);
        activity.startActivityForResult(intent, requestCode);
    }

    @Deprecated
    public static void open(Activity activity, String url, int w, int h, int requestCode) {
        ArrayList<String> urlList = new ArrayList<String>();
        urlList.add(url);
        open(activity, urlList, w, h, requestCode);
    }

    /**
     * Single model from the edit screen: FROM_EDIT with only one image.
     */
    public static void open(Activity activity, ToCutModel toCutModel) {
        ArrayList<ToCutModel> toCutList = new ArrayList<ToCutModel>();
        toCutList.add(toCutModel);
        open(activity, toCutList, FROM_EDIT, true);
    }

    public static void open(Activity activity, ToCutModel toCutModel, int from) {
        ArrayList<ToCutModel> toCutList = new ArrayList<ToCutModel>();
        toCutList.add(toCutModel);
        open(activity, toCutList, from, true);
    }

    /**
     * The list travels as JSON in the static transData rather than in the intent, and onCreate
     * clears it after reading. The screen is started without a request code, so results reach the
     * next screen through onRightButtonClick instead.
     */
    public static void open(Activity activity, ArrayList<ToCutModel> toCutList, int from, boolean isOne) {
        Intent intent = new Intent(activity, CutImageActivity.class);
        Type listType = new TypeToken<ArrayList<ToCutModel>>(){}.getType();
        transData = GSON.toJson(toCutList, listType);
        intent.putExtra("from", from);
        intent.putExtra(KEY_IS_ONE, isOne);
        activity.startActivity(intent);
    }

    /**
     * Square thumbnail load, choosing the network or local loader by StringUtil.isURL.
     */
    public void loadThumbImage(ImageView imageView, String url, int width) {
        if (StringUtil.isURL(url)) {
            mImageLoader.loadImage(url, width, width, imageView);
        } else {
            mImageLoader.loadLocalImage(url, width, width, imageView);
        }
    }

    /**
     * Decodes at mDetailWidth by mDetailHeight; a URL starting with http goes to the network
     * loader and anything else is treated as a local path.
     */
    public void loadDetailImage(ImageView imageView, String url) {

        Log.i("TAG", "---开始下载大图--->" + url);
        if (url.startsWith("http")) {
            mImageLoader.loadImage(url, mDetailWidth, mDetailHeight, imageView);
        } else {
            mImageLoader.loadLocalImage(url, mDetailWidth, mDetailHeight, imageView);
        }
    }

    /**
     * 点击底部子项触发
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void selectItem(int item) {
        Log.i(TAG, "select item" + item);
        Log.i(TAG, "last item " + mCurrentItem);
        //保存上一个选中项的属性
        mCutImageModels.get(mCurrentItem).setmMatrix(new Matrix(mCutImageView.matrix));
        mCutImageModels.get(mCurrentItem).setmScale(mCutImageView.saveScale);
        mCutImageModels.get(mCurrentItem).setmMinScale(mCutImageView.minScale);

        mCurrentItem = item;
        initBitmap(mCutPosition);
    }

    /**
     * Writes a PNG named after the model's index into a fixed folder on external storage, so the
     * same index overwrites the earlier file. A write exception is printed and the path is still
     * returned. Without storage it finishes the screen and returns null.
     */
    private String saveToSDcard(CutImageModel model, Bitmap bitmap) {
        File result = null;
        if (SystemUtil.checkSDCardAvailable()) {
            File dirFile = new File(Environment.getExternalStorageDirectory().getPath() + "/Maka/editImage");
            dirFile.mkdirs();
            result = new File(dirFile, "edit" + model.getmIndex() + ".png");
            try {
                FileOutputStream fileOutStream;
                fileOutStream = new FileOutputStream(result);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutStream);
                fileOutStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result.getPath();
        } else {
            Intent intent = new Intent();
            intent.putExtra(SDCARD_ERROR, getString(R.string.maka_sd_card_error));
            finish();
            return null;
        }
    }

    /**
     * Saves in the background; only the result path is recorded, with no navigation afterwards.
     */
    private void save(CutImageModel model, Bitmap bitmap) {
        new SaveImageTask(model).execute(bitmap);
    }

    /**
     * 将本地的剪切信息转换为相对于原图的剪切信息,并写入结果队列
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void getResult() {
        mCutImageModels.get(mCurrentItem).setmScale(mCutImageView.saveScale);
        if (mCutImageModels.get(mCurrentItem).getmMatrix() == null) {
            mCutImageModels.get(mCurrentItem).setmMatrix(new Matrix(mCutImageView.matrix));
        }
        for (int i = 0; i < mToCutModels.size(); i++) {
            // Only models with numeric width and height and a matrix are converted; the rest keep
            // the data they arrived with.
            if (mToCutModels.get(i).getmWidth() != null && !mToCutModels.get(i).getmWidth().equals("auto") && mToCutModels.get(i).getmHeight() != null && !mToCutModels.get(i).getmHeight().equals("auto")) {
                if (mCutImageModels.get(i).getmMatrix() != null) {
                    float w = Float.parseFloat(mToCutModels.get(i).getmWidth());
                    float h = Float.parseFloat(mToCutModels.get(i).getmHeight());

                    float cutWidth = mCutPosition[2];
                    float originWidth = mToCutModels.get(i).getmLocation()[2];
                    // 除去第一次是被压缩和编辑大小后展示本身宽高做的缩放
                    float deafualtScale = cutWidth / originWidth;
                    float sampleScale = mCutImageModels.get(i).getmScale() / deafualtScale;
                    mToCutModels.get(i).setmWidth(w * sampleScale + "");
                    mToCutModels.get(i).setmHeight(h * sampleScale + "");
                    // A single-image result with no ratio gets the default ratio string.
                    if (mIsOne && mToCutModels.get(i).getmW_divide_h() == null) {
                        mToCutModels.get(i).setmW_divide_h(mDefaultScaleValue);
                    }
                    float[] values = new float[9];
                    if (mCutImageModels.get(i).getmMatrix() != null) {
                        mCutImageModels.get(i).getmMatrix().getValues(values);

                        float[] loc = mToCutModels.get(i).getmLocation();
                        // Window x minus the matrix translation, divided by the view scale, is the
                        // crop's x in bitmap pixels; it is then taken back to model units with the
                        // model scale and the user's extra zoom.
                        float x = (mCutPosition[0] - values[2]) / mCutImageModels.get(i).getmScale();
                        loc[0] = x * mToCutModels.get(i).getmScale() * sampleScale;
                        loc = mToCutModels.get(i).getmLocation();
                        float y = (mCutPosition[1] - values[5]) / mCutImageModels.get(i).getmScale();
                        loc[1] = y * mToCutModels.get(i).getmScale() * sampleScale;
                        // Width and height are multiplied by the model scale only, not by
                        // sampleScale.
                        loc[2] = mToCutModels.get(i).getmLocation()[2] * mToCutModels.get(i).getmScale();
                        loc[3] = mToCutModels.get(i).getmLocation()[3] * mToCutModels.get(i).getmScale();
                    }
                }
            }
        }
    }

    /**
     * Saves the current crop. With a single image it returns that path at once; otherwise any
     * images still lacking a path are saved one by one via nextModel before the list of paths is
     * returned.
     */
    private class SaveCurrentImageTask extends AsyncTask<Bitmap, Void, String> {
        private CutImageModel mModel;

        public SaveCurrentImageTask(CutImageModel model) {
            mModel = model;
        }

        @Override
        protected synchronized String doInBackground(Bitmap... params) {
            Bitmap bitmap = params[0];
            return saveToSDcard(mModel, bitmap);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            mModel.setmResultPath(result);
            Intent intent = new Intent();
            if (mCutImageModels.size() == 1) {
                intent.putExtra(CUT_RESULT_KEY, mCutImageModels.get(0).getmResultPath());
                setResult(RESULT_OK, intent);
                finish();
            } else {
                mDeaultModels = new ArrayList<CutImageModel>();
                ArrayList<String> sourcePath = new ArrayList<String>();
                for (int i = 0; i < mCutImageModels.size(); i++) {
                    CutImageModel cutImageModel = mCutImageModels.get(i);
                    String path = cutImageModel.getmResultPath();
                    if (path == null) {
                        mDeaultModels.add(cutImageModel);
                    } else {
                        sourcePath.add(path);
                    }
                }
                Log.i(TAG, "-- mDeaultModels.size()" + mDeaultModels.size());
                // Nothing pending means all paths are known and go back as a list.
                if (mDeaultModels.size() == 0) {
                    intent.putStringArrayListExtra(CUT_RESULT_KEY, sourcePath);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // Registers this screen as the cut view's NextModel callback and resets its
                    // scale before the first pending image is loaded.
                    mCutImageView.setNextModel(CutImageActivity.this);
                    mCutImageView.saveScale = 1;
                    startLoadDefaultTask();
                }
            }
        }
    }

    /**
     * Saves one pending image, then advances mDefaultItem and continues the chain, which ends in
     * startLoadDefaultTask once the index reaches the pending count.
     */
    private class SaveNextImageTask extends AsyncTask<Bitmap, Void, String> {
        private CutImageModel mModel;

        public SaveNextImageTask(CutImageModel model) {
            mModel = model;
        }

        @Override
        protected synchronized String doInBackground(Bitmap... params) {
            Bitmap bitmap = params[0];
            return saveToSDcard(mModel, bitmap);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            mModel.setmResultPath(result);
            mDefaultItem++;
            startLoadDefaultTask();
        }
    }

    /**
     * Records the saved path only; nothing is loaded or returned afterwards.
     */
    private class SaveImageTask extends AsyncTask<Bitmap, Void, String> {
        private CutImageModel mModel;

        public SaveImageTask(CutImageModel model) {
            mModel = model;
        }

        @Override
        protected String doInBackground(Bitmap... params) {
            Bitmap bitmap = params[0];
            return saveToSDcard(mModel, bitmap);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            mModel.setmResultPath(result);
        }
    }

    /**
     * Returns the single ToCutModel stored under CUT_RESULT_KEY, or null when there is none; data
     * itself must not be null.
     */
    public static ToCutModel getData(Intent data) {
        if (data.getParcelableExtra(CUT_RESULT_KEY) != null) {
            return data.getParcelableExtra(CUT_RESULT_KEY);
        }
        return null;
    }

    /**
     * Returns the ToCutModel list stored under CUT_RESULT_KEY, or null when absent.
     */
    public static List<ToCutModel> getListData(Intent data) {
        if (data.getParcelableArrayListExtra(CUT_RESULT_KEY) != null && data.getParcelableArrayListExtra(CUT_RESULT_KEY) instanceof ArrayList) {
            return data.getParcelableArrayListExtra(CUT_RESULT_KEY);
        } else {
            return null;
        }
    }

    /**
     * Replaces the whole list with one model for the chosen ratio, then rebuilds the view state
     * and the crop window. A null value falls back to the default ratio.
     */
    @Override
    public void onSelectItem(String value, int width, int height) {
        if (value == null) {
            value = mDefaultScaleValue;
        }
        ToCutModel toCutModel = mToCutModels.get(0);
        mToCutModels.clear();
        Log.i(TAG, "scaleValue=" + value);
        Log.i(TAG, "scale list=" + mScaleToCutList);
        ToCutModel model = mScaleToCutList.get(value);
        Log.i(TAG, "toCutModel=" + model);
        // A cached model has its width and height cleared, so initBitmap treats it as a new crop
        // while keeping its location size.
        if (model != null) {

            Log.i(TAG, "toCutModellocation[2]=" + model.getmLocation()[2]);
            Log.i(TAG, "toCutModellocation[3]=" + model.getmLocation()[3]);
            model.setmWidth(null);
            model.setmHeight(null);
            mToCutModels.add(model);
        } else {
            // A ratio not seen before gets a new model sized by the selector's width and height,
            // and it is cached under that ratio string.
            model = new ToCutModel(toCutModel.getmUrl(), null, null, null);
            model.setmScaleChange(true);
            float[] loc = new float[4];
            loc[2] = width;
            loc[3] = height;
            model.setmLocation(loc);
            mScaleToCutList.put(value, model);
            mToCutModels.add(model);
        }
        // operateCutData takes the new ratio from the model's location and drops the old matrix;
        // initCutImageData then resizes the window and reloads the image.
        operateCutData();
        initCutImageData();
    }
}
