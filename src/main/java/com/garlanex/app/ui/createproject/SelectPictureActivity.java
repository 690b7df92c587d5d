/*
 * Hosts the picture picker used when creating a project: it lets the user pick one image (single
 * mode) or up to nine (multi mode) from a search page, the local album or a classify page, and
 * then opens CutImageActivity with crop data. Each pick becomes a ToCutModel. Depending on its
 * source, the image is downloaded, uploaded or both, and its final URL is stored on the model.
 * getPicModelToToCutModel then turns the image size and the requested crop size into a centered
 * crop rectangle. In multi mode, the bottom strip, mToCutModels, mToCutAddView and mLoadDetailQeen
 * must stay in step, and the confirm button only proceeds once the pending queue is empty. Async
 * callbacks check isStop so that results arriving after onPause skip their work.
 */
package com.garlanex.app.ui.createproject;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.garlanex.app.R;
import com.garlanex.app.adapter.FragmentAdapter;
import com.garlanex.app.adapter.ViewPagerChangeAdapter;
import com.garlanex.app.model.createproject.PictureModel;
import com.garlanex.app.model.createproject.ToCutModel;
import com.garlanex.app.presenter.createproject.PresenterSelectPicture;
import com.garlanex.app.presenter.login.UserManager;
import com.garlanex.app.presenter.picture.CBingSearch;
import com.garlanex.app.ui.login.LoginActivity;
import com.garlanex.app.util.activity.MakaCommonActivity;
import com.garlanex.app.util.http.AliOssUploadUtil;
import com.garlanex.app.util.http.HttpUrl;
import com.garlanex.app.util.http.OkHttpGetHeadCallback;
import com.garlanex.app.util.http.OkHttpUtil;
import com.garlanex.app.util.imagecache.ImageLoader;
import com.garlanex.app.util.myproject.BitmapDealManager;
import com.garlanex.app.util.myproject.TaskQueue;
import com.garlanex.app.util.remind.RemindAlertDialog;
import com.garlanex.app.util.remind.ToastUtil;
import com.garlanex.app.util.string.StringUtil;
import com.garlanex.app.util.system.ListUtil;
import com.garlanex.app.util.system.ScreenUtil;
import com.garlanex.app.util.system.SystemUtil;
import com.garlanex.app.util.view.DragHorizontalLinearLayout;
import com.garlanex.app.view.createproject.view.MakaBgImage;
import com.umeng.socialize.utils.Log;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 选择图片类
 */
public class SelectPictureActivity extends MakaCommonActivity {

    /**
     * Extra key for the caller code passed to open(); it is stored in mFrom and handed on to
     * CutImageActivity.open.
     */
    public static final String KEY_FROM = "from";


    private static final String KEY_RESULT = "result";

    private static final String KEY_SELECT = "select";

    private static final String KEY_IS_ONE = "is_one";

    /**
     * Carries the preselected models as JSON from open(), or from saved state, into onCreate. A
     * static field is used instead of an intent extra. onCreate clears it after parsing, but only
     * in multi mode.
     */
    private static String transData;

    private static final String KEY_TO_CUT = "to_cut";

    private static final String KEY_TYPE = "type";

    private static final String KEY_WIDTH = "width";

    private static final String KEY_HEIGHT = "height";

    private static final String KEY_DEFAULT = "default";

    public static final int TYPE_PICTURE = 0;

    public static final int TYPE_BACKGROUND = 1;

    /**
     * Shared Gson instance; used only with the ArrayList<ToCutModel> TypeToken, both to write
     * transData or saved state and to read it back.
     */
    private static final Gson GSON = new Gson();

    /**
     * True between onPause and onResume; single-mode callbacks test it and drop late results
     * instead of opening the crop screen.
     */
    boolean isStop;

    TextView mPictures;

    TextView mBackground;

    View mPicturesTop;

    View mBackgroundTop;

    TextView mTitle;

    /**
     * Index 0 is the inactive tab text color and index 1 is the active one; the page-change
     * listener swaps them between the two title buttons.
     */
    int[] mColors = new int[]{
            R.color.maka_bg_color_white,
            R.color.maka_color_green
    };

    /**
     * 未指定宽高时，按所选图片的比例计算截图尺寸
     */
    private boolean mAddPicture;

    /** 加载图片处理类 */
    ImageLoader mImageLoader;

    PresenterSelectPicture mSelectPicture;

    /**
     * Width of one cell in a three-column grid with 1dp taken off; used as the requested width and
     * height of web thumbnails in selectWebPic.
     */
    private int mThumbWidth = (ScreenUtil.getWidthPixels() - ScreenUtil.dpToPx(1)) / 3;

    // 只显示4个 重算缩略图宽高
    private int mImageWidth = (ScreenUtil.getWidthPixels() - ScreenUtil.dpToPx
                                                                       (20)) / 4;

    /**
     * Models whose image is still downloading or uploading. operatePictureSuccess and the delete
     * path remove entries, and the confirm button refuses to proceed while the queue is non-empty.
     */
    private LinkedList<ToCutModel> mLoadDetailQeen = new LinkedList<ToCutModel>();
    /**
     * Caller code read from KEY_FROM; passed through unchanged to CutImageActivity.
     */
    private int mFrom;
    /**
     * 网络错误的提示框
     */
    RemindAlertDialog mNetWorkErrorDialog;


    /**
     * Main-looper handler; ToCutTask and the strip scroll are posted here so they run on the UI
     * thread even when they are started from network callbacks.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Single versus multi select. Read from KEY_IS_ONE, where the default is false, although the
     * field initializer is true. It decides whether the bottom strip, the OK button and list
     * preservation in onResume are used.
     */
    private boolean mIsOne = true;
    //适配器
    private FragmentAdapter mFragmentAdapter;

    /** 需要处理抠图的选中的对象组 */
    ArrayList<ToCutModel> mToCutModels = new ArrayList<ToCutModel>();
    // 下载并处理完成 加入调整页面的任务
    Runnable mToCutTask;

    /**
     * Horizontal strip of selected thumbnails in multi mode, with one child frame per model in
     * mToCutModels. Drag reordering is mirrored into the list so that indices match.
     */
    DragHorizontalLinearLayout mChoosedList;
    //添加到抠图集合里的图片边框
    Map<ToCutModel, View> mToCutAddView = new HashMap<ToCutModel, View>();
    private LinearLayout.LayoutParams mBottomItemLayoutParams;
    /**
     * Requested crop width and height in pixels from the caller. When both are 0,
     * getReqWidthAddHeight fills them from each loaded image's ratio.
     */
    private int mReqWidth;
    private int mReqHeight;
    private FrameLayout.LayoutParams mBottomImageLayoutParams;
    //抠图页面底部的图片大小(预留出间距)
    private int mBottomWidth;
    /**
     * TYPE_PICTURE or TYPE_BACKGROUND; for a background in single mode, ToCutTask marks the
     * model's ratio as "-1".
     */
    private int mType;
    private CBingSearch mCBingSearch;

    /**
     * Last submitted search key; search() compares against it to skip repeating an unchanged
     * query. Picking a classify resets it to null.
     */
    private String mCurrentSearchKey;

    /**
     * Set when the confirm button is pressed and reset in onResume; no other code shown reads it.
     */
    private boolean toDetail;

    /** 当前选中的图片分类 */
    PictureModel mSelectClassify;
    /** Fragment集合 */
    ArrayList<Fragment> mFragmentList;

    /**
     * Ratio string from KEY_DEFAULT; in single picture mode, ToCutTask copies it onto the model
     * when it is not null.
     */
    private String mDefaultValue;
    /**
     * Shared retry listeners for the error overlays on strip items; each reads the PictureModel
     * from the clicked view's tag.
     */
    private ClickReload mClickReload;

    private ClickUpload mClickUpload;

    /**
     * Retries a failed local upload. The model is found by a URL that still equals the local thumb
     * path; selectLocalPic only replaces that path with the remote URL on success.
     */
    private class ClickUpload extends ClickError {
        @Override
        public void operatePicture(PictureModel picture) {
            selectLocalPic(hasLocalChoosePicture(picture.getmThumb()), picture);
        }
    }

    /**
     * Retries a failed web image load; the model is found by the URL rebuilt from the picture id,
     * which selectWebPic stored before loading.
     */
    private class ClickReload extends ClickError {
        @Override
        public void operatePicture(PictureModel picture) {
            selectWebPic(hasWebChoosePicture(picture.getmId()), picture);
        }
    }

    /**
     * Base click handler for retry overlays. It does nothing unless the view's tag is a
     * PictureModel, and its own operatePicture is empty, so subclasses supply the action.
     */
    private class ClickError implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (v.getTag() != null && v.getTag() instanceof PictureModel) {
                operatePicture((PictureModel) v.getTag());
            }
        }

        /**
         * 重新处理图片
         *
         * @param picture
         */
        protected void operatePicture(PictureModel picture) {

        }
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Saved state, when present, takes priority over the intent extras. The chosen list then
        // comes from the JSON saved under KEY_TO_CUT instead of from open().
        Bundle bundle;
        if (savedInstanceState != null) {
            bundle = savedInstanceState;
            transData = savedInstanceState.getString(KEY_TO_CUT);
        } else {
            bundle = getIntent().getExtras();
        }
        mCBingSearch = new CBingSearch(this);
        // All bundle fields are read before the base onCreate call, so mIsOne, mReqWidth and the
        // others are already set when the layout and title are built.
        mType = bundle.getInt(KEY_TYPE, TYPE_PICTURE);
        mIsOne = bundle.getBoolean(KEY_IS_ONE,false);
        Log.i("MakaCommonActivity","get is one"+mIsOne);
        Log.i("MakaCommonActivity", "mType=" + mType);
       // In multi-select mode the already chosen models arrive through the static transData
       // string, not the bundle, because open() writes them there. The field is nulled right after
       // parsing so a later launch cannot pick up a stale list. If it is null or empty, the parse
       // result may be null. An empty list is used in that case.
       if(!mIsOne) {
           Type type = new TypeToken<ArrayList<ToCutModel>>() {
           }.getType();
           mToCutModels = GSON.fromJson(transData, type);
           if (mToCutModels == null) {
               mToCutModels = new ArrayList<ToCutModel>();
           }
           transData = null;
       }
        // The selected classify only exists in saved state; a fresh launch starts without page 2.
        if (savedInstanceState != null) {
            mSelectClassify = (PictureModel) bundle.getSerializable(KEY_SELECT);
        }
        mFrom = bundle.getInt(KEY_FROM, 0);
        mReqWidth = bundle.getInt(KEY_WIDTH, 0);
        mReqHeight = bundle.getInt(KEY_HEIGHT, 0);
        mDefaultValue= bundle.getString(KEY_DEFAULT);
        Log.i("MakaCommonActivity", "mReqWidth=" + mReqWidth);
        Log.i("MakaCommonActivity", "mReqHeight=" + mReqHeight);
        // With neither size given, the crop size follows the picture, for example a 800x600 image
        // yields 426x319 via getReqWidthAddHeight; with only one given, no recomputation happens.
        if (mReqWidth == 0 && mReqHeight == 0) {
            mAddPicture= true;
        }
        super.onCreate(savedInstanceState,
                R.layout.activity_select_picture, R.string.maka_pictures, R.string.maka_background, R
                        .string
                        .maka_back);
        // Runs after the base onCreate, which takes the layout and the title string ids, because
        // it reads the title bar views from mBarView.
        initTitle();
        mClickReload = new ClickReload();
        mClickUpload = new ClickUpload();
        // Registers this activity with the shared TaskQueue instance.
        TaskQueue.TASK_QUEUE.onCreate(this);
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        super.initData();
        // Presenter that receives the uploaded image URL and mode type through sendMessage in
        // every upload success callback.
        mSelectPicture = new PresenterSelectPicture(this);
    }


    public boolean ismIsOne() {
        return mIsOne;
    }

    public void setmIsOne(boolean mIsOne) {
        this.mIsOne = mIsOne;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes back every key onCreate reads, so that a recreated activity gets the same mode,
        // sizes and caller code. The model list is written as JSON only in multi mode.
        outState.putInt(KEY_TYPE, mType);
        Log.i("MakaCommonActivity","save is one"+mIsOne);
        outState.putBoolean(KEY_IS_ONE,mIsOne);
        outState.putInt(KEY_FROM, mFrom);
        outState.putInt(KEY_WIDTH, mReqWidth);
        outState.putInt(KEY_HEIGHT, mReqHeight);
        outState.putString(KEY_DEFAULT, mDefaultValue);
        Type type = new TypeToken<ArrayList<ToCutModel>>() {
        }.getType();
        if (mSelectClassify != null) {
            outState.putSerializable(KEY_SELECT, mSelectClassify);
        }
        if (!mIsOne) {
            outState.putString(KEY_TO_CUT, GSON.toJson(mToCutModels, type));
        }
    }

    /**
     * Sets up the title bar for page 1, the local album, which initView selects at start. The
     * right button is highlighted, and the OK text view is shown only in multi mode.
     */
    private void initTitle() {
        mPictures = mBarView.getTitleLeftButton();
        mBackground = mBarView.getTitleRightButton();
        mPicturesTop = mBarView.getTitleLeftButtonTop();
        mBackgroundTop = mBarView.getTitleRightButtonTop();
        mTitle = mBarView.getTitle();
        mTitle.setVisibility(View.GONE);
        mBackground.setTextColor(getResources().getColor(mColors[1]));
        mBackgroundTop.setVisibility(View.VISIBLE);
        mPicturesTop.setVisibility(View.INVISIBLE);
        mBarView.getRightTextView().setVisibility(View.GONE);
        if (mIsOne) {
            mBarView.getRightTextView().setVisibility(View.GONE);
        } else {
            mBarView.getRightTextView().setVisibility(View.VISIBLE);
            mBarView.getRightTextView().setText(R.string.maka_ok);
        }
    }

    /**
     * Central launcher that every other open overload delegates to. Models are not put in the
     * intent; they go into the static transData, which onCreate parses. When models is null,
     * transData is left as it was.
     */
    public static void open(Context context, ArrayList<ToCutModel> models, int type, boolean
            isOne, int
            from, int w, int h, String defaultS) {
        Intent intent = new Intent(context, SelectPictureActivity.class);
        intent.putExtra(KEY_TYPE, type);
        Log.i("MakaCommonActivity", " set is one"+isOne);
        intent.putExtra(KEY_IS_ONE, isOne);
        intent.putExtra(KEY_FROM, from);
        intent.putExtra(KEY_WIDTH, w);
        intent.putExtra(KEY_HEIGHT, h);
        intent.putExtra(KEY_DEFAULT, defaultS);
        if (models != null) {
            Type type1 = new TypeToken<ArrayList<ToCutModel>>() {
            }.getType();
            transData = GSON.toJson(models, type1);
        }
        context.startActivity(intent);
    }

    /**
     * Single picture mode with no preset size, so the crop size is computed from the chosen image.
     */
    public static void open(Context context) {
        open(context, null, 0, true, 0, 0, 0, null);
    }

    public static void open(Context context, int type, boolean isOne, int from, int w, int h) {
        open(context, null, type, isOne, from, w, h, null);
    }

    public static void open(Context context, int type, boolean isOne, int w, int h) {
        open(context, null, type, isOne, 0, w, h, null);
    }

    public static void open(Context context, int type, boolean isOne, int w, int h, String
            defaultS) {
        open(context, null, type, isOne, 0, w, h, defaultS);
    }

    /**
     * Multi mode with an existing selection and a fixed crop size; the models reappear in the
     * bottom strip via initView.
     */
    public static void open(Context context, ArrayList<ToCutModel> models, int w, int h) {
        open(context, models, 0, false, 0, w, h, null);
    }

    private void initImageLoader() {
        mImageLoader = new ImageLoader();
    }

    /**
     * Creates the loader on first use if initView has not yet done so.
     */
    public ImageLoader getmImageLoader() {
        if (mImageLoader == null) {
            initImageLoader();
        }
        return mImageLoader;
    }

    public void setmImageLoader(ImageLoader mImageLoader) {
        this.mImageLoader = mImageLoader;
    }

    /**
     * Confirm button. It does nothing with an empty list. If any model is still in
     * mLoadDetailQeen, it shows a loading toast instead of opening the crop screen.
     */
    @Override
    public void onRightButtonClick(View view) {
        toDetail = true;
        if (mToCutModels.size() > 0) {
            mToCutTask = new ToCutTask();
            if (mLoadDetailQeen.size() == 0) {
                mHandler.post(mToCutTask);
            } else {
                ToastUtil.showFailMessage(R.string.maka_image_onloading);
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        isStop = false;
        toDetail = false;
        //进入选择图片之后需要让选择的图片清空
        if (mIsOne) {
            mToCutModels.clear();
        }
    }

    @Override
    protected void onPause() {
        // Marks the activity as stopped, so that late network and image callbacks skip their UI
        // work.
        super.onPause();
        isStop = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onTopLeftClick(View v) {
        // The title buttons switch the pager between page 0, search results, and page 1, the local
        // album.
        mViewPager.setCurrentItem(0);
    }

    @Override
    protected void onTopRightClick(View v) {
        mViewPager.setCurrentItem(1);
    }


    private ViewPager mViewPager;

    /**
     * Builds the pager with page 0 for search results and page 1 for the local album. Page 2, for
     * a classify or a search, is added only when one exists. In multi mode it also shows the
     * bottom strip and rebuilds items for preselected models.
     */
    @Override
    protected void initView() {
        initImageLoader();
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        Log.i("MakaCommonActivity", "init " + mIsOne);
        if (!mIsOne) {
            mChoosedList = (DragHorizontalLinearLayout) findViewById(R.id.ll_bottom_list);
            View parent=(View) mChoosedList.getParent();
            parent.setVisibility(View.VISIBLE);
            // Four items with five 10dp gaps across the screen; for example 1080px at density 3
            // gives (1080 - 5*30) / 4 = 232px squares, each 15dp taller for the delete icon.
            mBottomWidth = (ScreenUtil.getWidthPixels() - ScreenUtil.dpToPx(10) * 5) / 4;
            mBottomItemLayoutParams = new LinearLayout.LayoutParams(mBottomWidth, mBottomWidth +
                    ScreenUtil.dpToPx(15));
            mBottomImageLayoutParams = new FrameLayout.LayoutParams(mBottomWidth,mBottomWidth);
            mBottomItemLayoutParams.leftMargin = ScreenUtil.dpToPx(10);

            // Keeps mToCutModels in the same order as the dragged views, because other code finds
            // a frame by the model's list index.
            mChoosedList.setOnDragListener(new DragHorizontalLinearLayout.OnDragListener() {
                @Override
                public void onDragEnter(int fromPosition, int toPosition) {
                    ListUtil.changeListPosition(mToCutModels, fromPosition, toPosition);
                }

                @Override
                public void onDragEnd(int position) {

                }
            });
            // Preselected models are already resolved, so each frame gets only a delete button
            // tagged with its model, and the progress indicator is hidden at once.
            if (mToCutModels != null && mToCutModels.size() > 0) {
                for (int i = 0; i < mToCutModels.size(); i++) {
                    LayoutInflater inflater = getLayoutInflater();
                    View frame = inflater.inflate(R.layout.item_select_picture_bottom, null);
                    MakaBgImage image = (MakaBgImage) frame.findViewById(R.id.image);
                    image.setLayoutParams(mBottomImageLayoutParams);
                    ImageView delete = (ImageView) frame.findViewById(R.id.delete);
                    delete.setOnClickListener(this);
                    delete.setTag(mToCutModels.get(i));
                    // 重置一下进度条
                    hideItemPregress(frame);
                    frame.setLayoutParams(mBottomItemLayoutParams);
                    mChoosedList.addView(frame);
                    mToCutAddView.put(mToCutModels.get(i), parent);
                    // With a fixed crop size, a stored crop width or height larger than the
                    // requested size is clamped to it. Index 2 is width and index 3 is height of
                    // the location array.
                    if(!mAddPicture&&mToCutModels.get(i).getmLocation()[2]>mReqWidth){
                        mToCutModels.get(i).getmLocation()[2]=mReqWidth;
                    }
                    if(!mAddPicture&&mToCutModels.get(i).getmLocation()[3]>mReqHeight){
                        mToCutModels.get(i).getmLocation()[3]=mReqHeight;
                    }
                    image.setImageView(mToCutModels.get(i));
                }
            }
        }

        // 切换页面时更新标题栏
        mViewPager.setOnPageChangeListener(new ViewPagerChangeAdapter() {
            @Override
            public void onPageSelected(int arg0) {
                // Page 0 highlights the left title button and hides the page title; page 1 mirrors
                // this for the right button and also closes the keyboard.
                if (arg0 == 0) {
                    mTitle.setVisibility(View.GONE);
                    mPictures.setVisibility(View.VISIBLE);
                    mBackground.setVisibility(View.VISIBLE);
                    mPicturesTop.setVisibility(View.VISIBLE);
                    mBackgroundTop.setVisibility(View.INVISIBLE);
                    mPictures.setTextColor(getResources().getColor(mColors[1]));
                    mBackground.setTextColor(getResources().getColor(mColors[0]));
                } else if (arg0 == 1) {
                    mBarView.getTitle().setVisibility(View.GONE);
                    mBarView.getTitleLeftButton().setVisibility(View.VISIBLE);
                    mBarView.getTitleRightButton().setVisibility(View.VISIBLE);
                    mBarView.getTitleLeftButtonTop().setVisibility(View.INVISIBLE);
                    mBarView.getTitleRightButtonTop().setVisibility(View.VISIBLE);
                    mBarView.getTitleLeftButton().setTextColor(getResources().getColor(mColors[0]));
                    mBarView.getTitleRightButton().setTextColor(getResources().getColor(mColors[1]));
                    SystemUtil.closeInputMethodManager(mBarView);
                } else {
                    mPicturesTop.setVisibility(View.GONE);
                    mPictures.setVisibility(View.GONE);
                    mBackgroundTop.setVisibility(View.GONE);
                    mBackground.setVisibility(View.GONE);
                    mTitle.setVisibility(View.VISIBLE);
                    if (mSelectClassify != null) {
                        mTitle.setText(mSelectClassify.getmName());
                    } else {
                        mTitle.setText(R.string.maka_search_title);
                    }
                    // Page 2 can only be selected after selectItem or search has added a third
                    // fragment, so index 2 exists here.
                    PicturesFragment fragment = (PicturesFragment) mFragmentList.get(2);
                    fragment.setLoacalView();
                    SystemUtil.closeInputMethodManager(mBarView);
                }
            }
        });
        mViewPager.setPadding(0, 0, 0, 0);
        // 初始化Fragment适配器使用的集合
        mFragmentList = new ArrayList<Fragment>();
        // Page 0 is the search results fragment; the search key is later set on it by search().
        PicturesFragment result = PicturesFragment.newInstance(mImageLoader,0);
        mFragmentList.add(result);
        PicturesFragment fragment = PicturesFragment.newInstance(mImageLoader,"local",null);
        mFragmentList.add(fragment);
        // After a restore with a saved classify, page 2 is rebuilt at once, so the pager has three
        // pages again.
        if (mSelectClassify != null) {
            PicturesFragment fragmentClassify = PicturesFragment.newInstance(mImageLoader,
                    mSelectClassify.getmId(),null);
            mFragmentList.add(fragmentClassify);
        }
        mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(),
                mFragmentList);
        mViewPager.setAdapter(mFragmentAdapter);
        // 显示选择相册的fragment
        mViewPager.setCurrentItem(1);
    }

    /**
     * Handles delete and service-error clicks in the strip. It refuses when one model or none
     * remains. A ToCutModel tag removes that model from the list, the view map, the pending queue
     * and the strip. A PictureModel tag removes the model whose URL is built from the picture id.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getTag() != null && v.getTag() instanceof PictureModel) {
            if(isLastOnlyOne()) {
                ToastUtil.showFailMessage("至少保留一张图片！");
                return;
            }
            PictureModel picture=(PictureModel) v.getTag();
            if(mLoadDetailQeen.contains(picture)){
                mLoadDetailQeen.remove(picture);
            }
            removeToCutImage(picture.getmId());
            mChoosedList.removeView((View) v.getParent());
        } else if (v.getTag() != null && v.getTag() instanceof ToCutModel) {
            if(isLastOnlyOne()) {
                ToastUtil.showFailMessage("至少保留一张图片！");
                return;
            }
            Log.i("MakaCommonActivity", "mLoadQreen.size" + mLoadDetailQeen.size());
            ToCutModel model = (ToCutModel) v.getTag();

            mToCutAddView.remove(model);
            mLoadDetailQeen.remove(model);
            mChoosedList.removeView((View) v.getParent());
            mToCutModels.remove(model);
            Log.i("MakaCommonActivity", "mLoadQreen.size" + mLoadDetailQeen.size());

        }
    }

    /**
     * Matches only the production host URL built from the id and removes the first match; models
     * whose URL is a local path or a full URL id are not found here.
     */
    private void removeToCutImage(String mId) {
        String mUrl="http://img1.picture-host.example/"+mId;
        ToCutModel remove=null;
        for (ToCutModel toCutModel : mToCutModels) {
            if(toCutModel.getmUrl().equals(mUrl)) {
                remove=toCutModel;
                break;
            }

        }
        if(remove!=null){
            mToCutModels.remove(remove);
        }
    }

    /**
     * Returns true when the list holds zero or one model, which blocks deleting the last remaining
     * pick.
     */
    private  boolean isLastOnlyOne() {
        if(mToCutModels.size()>1||mToCutModels.size()>1){
            return false;
        }
        return true;
    }

    /**
     * 选中的对象
     *
     * @param picture
     */
    public void selectItem(final PictureModel picture) {
        // A picture, meaning a model with a null name, that has a thumb or thumbnail needs a
        // logged-in user; otherwise the login screen opens and nothing is selected. Classify
        // entries and id-only pictures skip this check.
        if (!UserManager.isLogin()&&picture.getmName()==null&&(picture.getmThumbNail()!=null||picture.getmThumb()!=null)){
            LoginActivity.open(this,2);
        }else {
            // 选中的是图片
            if (picture.getmName() == null) {
                //多张选择
                if (!mIsOne) {
                    if (mToCutModels == null) {
                        mToCutModels = new ArrayList<ToCutModel>();
                    }
                    // At most nine picks; the tenth shows a limit toast and adds nothing.
                    if (mToCutModels.size() < 9) {
                        final ToCutModel model = new ToCutModel();
                        // The model is added, and its frame appended, before any loading starts,
                        // so the list index and the strip child index stay equal.
                        mToCutModels.add(model);
                        LayoutInflater inflater = getLayoutInflater();
                        View frame = inflater.inflate(R.layout.item_select_picture_bottom, null);
                        ImageView image = (ImageView) frame.findViewById(R.id.image);
                        ImageView delete = (ImageView) frame.findViewById(R.id.delete);
                        TextView uploadError = (TextView) frame.findViewById(R.id.upload_error);
                        TextView serviceError = (TextView) frame.findViewById(R.id.service_error);
                        TextView loadError = (TextView) frame.findViewById(R.id.load_error);
                        image.setLayoutParams(mBottomImageLayoutParams);
                        serviceError.setLayoutParams(mBottomImageLayoutParams);
                        loadError.setLayoutParams(mBottomImageLayoutParams);
                        uploadError.setLayoutParams(mBottomImageLayoutParams);

                        // Retry overlays carry the picture, so the retry listeners can rerun the
                        // load. Delete and service-error carry the model, so onClick can remove
                        // that exact item.
                        uploadError.setTag(picture);
                        loadError.setTag(picture);
                        serviceError.setTag(model);
                        delete.setTag(model);
                        uploadError.setOnClickListener(mClickUpload);
                        loadError.setOnClickListener(mClickReload);
                        serviceError.setOnClickListener(this);
                        delete.setOnClickListener(this);
                        frame.setLayoutParams(mBottomItemLayoutParams);
                        mChoosedList.addView(frame);
                        // Frame lookup for async callbacks; they use this map to show error
                        // overlays or hide progress on the right item.
                        mToCutAddView.put(model, frame);
                        Log.i("MakaCommonActivity", "----mChoosedList" + mChoosedList.getChildCount());
                        // Source is chosen by fields. A thumbnail means a search result, which is
                        // HEAD-checked, downloaded and uploaded. No thumb means a web or topic
                        // picture identified by id. Otherwise thumb is a local file to upload.
                        if (picture.getmThumbNail() != null) {// 索引的图片
                            mImageLoader.loadImage(picture.getmThumbNail(),
                                    mImageWidth * 2, mImageWidth * 2, image);
                            mLoadDetailQeen.add(model);
                            selectSearchPic(model, picture);
                        } else if (picture.getmThumb() == null) {
                            mLoadDetailQeen.add(model);
                            selectWebPic(model, picture);
                        } else {
                            mImageLoader.loadLocalImage(picture.getmThumb(),
                                    mImageWidth * 2, mImageWidth * 2, image);
                            mLoadDetailQeen.add(model);
                            selectLocalPic(model, picture);
                        }
                        // Delayed 200ms so the strip has laid out the new child before scrolling
                        // its parent to the far end.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ((HorizontalScrollView) mChoosedList.getParent()).smoothScrollTo(mChoosedList.getWidth(), 0);

                            }
                        }, 200);
                    } else {
                        ToastUtil.showFailMessage(R.string.maka_least_nine);
                    }
                } else {
                    //单张选择：搜索图片、专题图片或本地相册
                    showProgressDialog();
                    final ToCutModel model=new ToCutModel();
                    mToCutModels.add(model);
                    if (picture.getmThumbNail() != null) {// 索引的图片

                        // HEAD request on the full image URL first; a failed check clears the list
                        // and shows an error without downloading.
                        OkHttpUtil.getInstance().getHeadResponse(picture.getmThumb(), new OkHttpGetHeadCallback(){
                            @Override
                            public void getHeadSuccess(boolean isSuccess) {
                                if (isSuccess) {
                                    Log.i("MakaCommonActivity", "----下载的图片->" + picture.getmThumb());
                                    mImageLoader.loadDetailImage(picture.getmThumb(), new ImageLoader.LoadDetailOver() {
                                        @Override
                                        public void loadDetailOver(final int w, final int h, String path, boolean isOld) {
                                            if (!isStop) {
                                                // A width or height of -1 from the loader signals a
                                                // failed load.
                                                if (w != -1 && h != -1) {
                                                    getReqWidthAddHeight(w, h);
                                                    // Millisecond timestamp plus a fixed suffix; it
                                                    // names both the upload and the local cache file, so
                                                    // the two stay paired.
                                                    String timeStr = new Date().getTime() + "maka";
                                                    OkHttpUtil.getInstance().postImage(path, new AliOssUploadUtil.UpLoadOver() {
                                                        @Override
                                                        public void onUpLoadOver(String imagePath, int modeType, int w, int h) {
                                                            if (!isStop) {
                                                                String httpMakaUrl;
                                                                // HttpUrl.IS_TEST picks the test image host prefix;
                                                                // the URL and the upload mode type go to the
                                                                // presenter.
                                                                if (HttpUrl.IS_TEST) {
                                                                    httpMakaUrl = "http://test.img1.picture-host.example/" + imagePath;
                                                                    mSelectPicture.sendMessage(httpMakaUrl, modeType);
                                                                } else {
                                                                    httpMakaUrl = "http://img1.picture-host.example/" + imagePath;
                                                                    mSelectPicture.sendMessage(httpMakaUrl, modeType);
                                                                }
                                                                picture.setmWidth(w);
                                                                picture.setmHeight(h);
                                                                // The picture id is replaced by the uploaded path;
                                                                // later lookups by id build the URL from this new
                                                                // value.
                                                                picture.setmId(imagePath);
                                                                String url;
                                                                if (HttpUrl.IS_TEST) {
                                                                    url = "http://test.img1.picture-host.example/" + imagePath;
                                                                } else {
                                                                    url = "http://img1.picture-host.example/" + imagePath;
                                                                }

                                                                Log.i("MakaCommonActivity", "---->" + url);
                                                                saveImageToCache(url, timeStr);
                                                                model.setmUrl(url);
                                                                getPicModelToToCutModel(model, picture);
                                                                //操作图片成功
                                                                mToCutTask = new ToCutTask();
                                                                mHandler.post(mToCutTask);
                                                            }

                                                        }

                                                        @Override
                                                        public void onUploadError() {
                                                            if (!isStop) {
                                                                closeProgressDialog();
                                                                // Every failure empties the list, so the next pick
                                                                // again sits alone at index 0.
                                                                mToCutModels.clear();
                                                                ToastUtil.showFailMessage("上传图片失败！");
                                                            }
                                                        }

                                                        @Override
                                                        public void onKeyError() {
                                                            if (!isStop) {
                                                                closeProgressDialog();
                                                                mToCutModels.clear();
                                                            }
                                                        }

                                                        @Override
                                                        public void onDataError() {
                                                            mToCutModels.clear();
                                                            closeProgressDialog();
                                                        }
                                                    }, timeStr);


                                                } else if (!isOld) {
                                                    closeProgressDialog();
                                                    ToastUtil.showFailMessage(R.string.maka_load_service_error_single);
                                                    mToCutModels.clear();
                                                }

                                            }
                                        }
                                    });
                                } else {
                                    mToCutModels.clear();
                                    closeProgressDialog();
                                    ToastUtil.showFailMessage(R.string.maka_load_service_error_single);
                                }
                            }
                        });

                    } else if (picture.getmId() != null) {// 专题中的图片
                        // A topic id may already be a full URL; otherwise it is treated as a path
                        // on the production image host.
                        final String url;
                        if (StringUtil.isURL(picture.getmId())) {
                            url = picture.getmId();
                        } else {
                            url = "http://img1.picture-host.example/" + picture.getmId();
                        }
                        mImageLoader.loadDetailImage(url, new ImageLoader.LoadDetailOver() {
                            @Override
                            public void loadDetailOver(int w, int h, String path, boolean
                                    hasDetail) {
                                if (!isStop) {
                                    if (w != -1 && h != -1) {
                                        getReqWidthAddHeight(w, h);
                                        picture.setmWidth(w);
                                        picture.setmHeight(h);
                                        model.setmUrl(url);
                                        getPicModelToToCutModel(model, picture);
                                        mToCutTask = new ToCutTask();
                                        mHandler.post(mToCutTask);
                                    } else {
                                        mToCutModels.clear();
                                        // On failure the list is cleared, but the download toast
                                        // appears only when the loader's last flag is false.
                                        if (!hasDetail) {
                                            ToastUtil.showFailMessage(R.string
                                                    .maka_image_down_fail_try_again);
                                        }
                                    }

                                    // The progress dialog closes in both outcomes, but only when
                                    // the activity has not stopped.
                                    closeProgressDialog();
                                }
                            }
                        });


                    } else {
                        //通过默认的图库选择
                        String timeStr = new Date().getTime() + "maka";
                        // Local album pick: the local thumb path is uploaded directly, and the
                        // returned width and height set the crop size.
                        OkHttpUtil.getInstance().postImage(picture.getmThumb(), new AliOssUploadUtil.UpLoadOver() {
                            @Override
                            public void onUpLoadOver(String imagePath, int modeType, int w, int h) {
                                if (!isStop) {
                                    String httpMakaUrl;
                                    if (HttpUrl.IS_TEST) {
                                        httpMakaUrl = "http://test.img1.picture-host.example/" + imagePath;
                                        mSelectPicture.sendMessage(httpMakaUrl, modeType);
                                    } else {
                                        httpMakaUrl = "http://img1.picture-host.example/" + imagePath;
                                        mSelectPicture.sendMessage(httpMakaUrl, modeType);
                                    }
                                    getReqWidthAddHeight(w, h);
                                    picture.setmWidth(w);
                                    picture.setmHeight(h);
                                    picture.setmId(imagePath);
                                    String url;
                                    if (HttpUrl.IS_TEST) {
                                        url = "http://test.img1.picture-host.example/" + imagePath;
                                    } else {
                                        url = "http://img1.picture-host.example/" + imagePath;
                                    }

                                    saveImageToCache(url, timeStr);
                                    model.setmUrl(url);
                                    getPicModelToToCutModel(model, picture);
                                    //操作图片成功
                                    mToCutTask = new ToCutTask();
                                    mHandler.post(mToCutTask);
                                }

                            }

                            @Override
                            public void onUploadError() {
                                if (!isStop) {
                                    closeProgressDialog();
                                    mToCutModels.clear();
                                    ToastUtil.showFailMessage("上传图片失败！");
                                }
                            }

                            @Override
                            public void onKeyError() {
                                if (!isStop) {
                                    mToCutModels.clear();
                                    closeProgressDialog();
                                    ToastUtil.showFailMessage("上传图片失败！");
                                }
                            }

                            @Override
                            public void onDataError() {
                                mToCutModels.clear();
                                closeProgressDialog();

                            }
                        }, timeStr);
                    }
                }
            } else {
                // A named entry is a classify: page 2 is created when the pager has two pages,
                // otherwise the existing page-2 fragment is pointed at the new classify id.
                Log.i("MakaCommonActivity", "----mSelectClassify" + mSelectClassify);
                // 选中的是专题 跳到专题
				mCurrentSearchKey=null;
                if (mFragmentList.size() == 2) {
                    mSelectClassify = picture;
                    PicturesFragment fragmentClassify = PicturesFragment.newInstance(mImageLoader, mSelectClassify
                            .getmId(),null);
                    mFragmentList.add(fragmentClassify);
                    mFragmentAdapter.notifyDataSetChanged();
                } else {
                    mSelectClassify = picture;
                    PicturesFragment frament = (PicturesFragment) mFragmentAdapter.getItem(2);
                    frament.setData(mSelectClassify.getmId(),null);
                }
                // 跳转到详细图片
                mViewPager.setCurrentItem(2);
            }
        }
    }

    /**
     * 计算截图宽高
     * @param w
     * @param h
     */
    final void getReqWidthAddHeight(int w, int h) {
        // Only applies when no crop size was requested. Width becomes 426 and height keeps the
        // ratio with integer division, for example w=800, h=600 gives 426*600/800 = 319. Each call
        // overwrites the size, so in multi mode the most recently loaded image decides it.
        if(mAddPicture){
            mReqWidth=426;
            mReqHeight=426*h/w;
        }
    }

    /**
     * Multi-mode search pipeline: HEAD check, download, upload, then fill the model. On any
     * failure, the item's service-error overlay is shown and the model stays in mLoadDetailQeen,
     * so confirm stays blocked until the user deletes it.
     */
    private void selectSearchPic(final ToCutModel model, final PictureModel
            picture) {
        OkHttpUtil.getInstance().getHeadResponse(picture.getmThumb(), new OkHttpGetHeadCallback() {
            @Override
            public void getHeadSuccess(boolean isSuccess) {
                if (isSuccess) {
                    mImageLoader.loadDetailImage(picture.getmThumb(), new ImageLoader.LoadDetailOver() {
                        @Override
                        public void loadDetailOver(int w, int h, String path, boolean hasDetail) {
                            // A non-empty local path is the only success test here; the width and
                            // height from the loader are ignored in favour of those returned by
                            // the upload.
                            if(path!=null&& path.length()!=0){
                                String timeStr = new Date().getTime() + "maka";
                                OkHttpUtil.getInstance().postImage(path, new AliOssUploadUtil.UpLoadOver() {
                                    @Override
                                    public void onUpLoadOver(String imagePath, int modeType, int w, int h) {
                                        String httpMakaUrl;
                                        if (HttpUrl.IS_TEST) {
                                            httpMakaUrl = "http://test.img1.picture-host.example/" + imagePath;
                                            mSelectPicture.sendMessage(httpMakaUrl, modeType);
                                        } else {
                                            httpMakaUrl = "http://img1.picture-host.example/" + imagePath;
                                            mSelectPicture.sendMessage(httpMakaUrl, modeType);
                                        }
                                        picture.setmWidth(w);
                                        picture.setmHeight(h);
                                        picture.setmId(imagePath);
                                        String url;
                                        if (HttpUrl.IS_TEST) {
                                            url = "http://test.img1.picture-host.example/" + imagePath;
                                        } else {
                                            url = "http://img1.picture-host.example/" + imagePath;
                                        }
                                        // The URL is set before operatePictureSuccess, which
                                        // removes the model from the pending queue and so allows
                                        // confirm.
                                        model.setmUrl(url);
                                        operatePictureSuccess(model, picture);

                                        saveImageToCache(url, timeStr);

                                    }

                                    @Override
                                    public void onUploadError() {
                                        closeProgressDialog();
                                        View frame = mToCutAddView.get(model);
                                        if (frame != null) {
                                            frame.findViewById(R.id.service_error).setVisibility
                                                    (View
                                                            .VISIBLE);
                                            hideItemPregress(frame);
                                        }
                                    }

                                    @Override
                                    public void onKeyError() {
                                        ToastUtil.showFailMessage(R.string.maka_image_load_please_exit);
                                        View frame = mToCutAddView.get(model);
                                        if (frame != null) {
                                            frame.findViewById(R.id.service_error).setVisibility
                                                    (View
                                                            .VISIBLE);
                                            hideItemPregress(frame);
                                        }
                                    }

                                    @Override
                                    public void onDataError() {
                                        closeProgressDialog();
                                        View frame = mToCutAddView.get(model);
                                        if (frame != null) {
                                            frame.findViewById(R.id.service_error).setVisibility
                                                    (View
                                                            .VISIBLE);
                                            hideItemPregress(frame);
                                        }
                                    }
                                }, timeStr);
                            }else {
                                ToastUtil.showNormalMessage(R.string.maka_load_service_error);
                                View frame = mToCutAddView.get(model);
                                if (frame != null) {
                                    frame.findViewById(R.id.service_error).setVisibility
                                            (View
                                                    .VISIBLE);
                                    hideItemPregress(frame);
                                }
                            }

                        }
                    });
                } else {
                    if (!isStop) {
                        ToastUtil.showNormalMessage(R.string.maka_load_service_error);
                        // This branch finds the frame by list index instead of the map, which
                        // relies on the drag listener keeping the strip and the list in the same
                        // order.
                        View frame = mChoosedList.getChildAt(mToCutModels.indexOf(model));
                        if (frame != null) {
                            frame.findViewById(R.id.service_error).setVisibility(View.VISIBLE);
                            hideItemPregress(frame);
                        }
                    }
                }
            }
        });
    }

    /**
     * 隐藏进度的加载中
     *
     * @param v
     */
    final void hideItemPregress(View v) {
        v.findViewById(R.id.progress_image).setVisibility(View.GONE);
    }

    /**
     * 把成功操作的图片加入到切换集合的数据里面
     *
     * @param model
     * @param picture
     */
    final void operatePictureSuccess(ToCutModel model, PictureModel picture) {
        getReqWidthAddHeight(picture.getmWidth(), picture.getmHeight());
        getPicModelToToCutModel(model, picture);
        View frame = mToCutAddView.get(model);
        if (frame != null) {
            hideItemPregress(frame);
        }
        mLoadDetailQeen.remove(model);
    }

    /**
     * 获取Fragment集合
     *
     * @return
     */
    public ArrayList<Fragment> getmFragmentList() {
        return mFragmentList;
    }

    public void setmFragmentList(ArrayList<Fragment> mFragmentList) {
        this.mFragmentList = mFragmentList;
    }

    public int getmType() {
        return mType;
    }

    public void setmType(int mType) {
        this.mType = mType;
    }

    /**
     * In single mode it opens the crop screen for the first model. A background gets ratio "-1",
     * and a picture gets mDefaultValue when one is set. Multi mode passes the whole ordered list.
     * The progress dialog is closed afterwards in both cases.
     */
    class ToCutTask implements Runnable {
        @Override
        public void run() {
            if(mIsOne){
                if (mType == TYPE_BACKGROUND) {
                    mToCutModels.get(0).setmW_divide_h("-1");
                }else if(mDefaultValue!=null){
                    mToCutModels.get(0)
                            .setmW_divide_h(mDefaultValue);
                }
                CutImageActivity.open(SelectPictureActivity.this, mToCutModels.get(0), mFrom);
            }else {
                CutImageActivity.open(SelectPictureActivity.this, mToCutModels, mFrom,false);
            }
            closeProgressDialog();

        }
    }

    /**
     * The cache file name is the same timestamp used for the upload, placed directly under the SD
     * card path.
     */
    final void saveImageToCache(String url, final String timeStr) {
        BitmapDealManager.saveImageToFileCacheAndDeleteFromFile(SystemUtil.getSDCardPath() + "/"
                + timeStr, url);
    }

    @Override
    public void cancelProgress() {
        // Cancelling the progress dialog also stops any image loads still running in the shared
        // loader.
        super.cancelProgress();
        if (mImageLoader != null) {
            mImageLoader.stopImageLoad();
        }
    }

    /**
     * Uploads a local image for a multi-mode item. The frame must already be in mToCutAddView,
     * since it is used before any null check. The model briefly holds the local path as its URL,
     * so ClickUpload can find it if the upload fails.
     */
    private void selectLocalPic(final ToCutModel model, final PictureModel picture) {
        final View frame = mToCutAddView.get(model);
        frame.findViewById(R.id.progress_image).setVisibility(View.VISIBLE);
        frame.findViewById(R.id.upload_error).setVisibility(View.GONE);
        model.setmUrl(picture.getmThumb());
        String timeStr = new Date().getTime() + "maka";
        OkHttpUtil.getInstance().postImage(picture.getmThumb(), new AliOssUploadUtil.UpLoadOver() {
            @Override
            public void onUpLoadOver(String imagePath, int modeType, int w, int h) {
                String httpMakaUrl;
                if (HttpUrl.IS_TEST) {
                    httpMakaUrl = "http://test.img1.picture-host.example/" + imagePath;
                    mSelectPicture.sendMessage(httpMakaUrl, modeType);
                } else {
                    httpMakaUrl = "http://img1.picture-host.example/" + imagePath;
                    mSelectPicture.sendMessage(httpMakaUrl, modeType);
                }
                picture.setmWidth(w);
                picture.setmHeight(h);
                picture.setmId(imagePath);
                String url;
                if (HttpUrl.IS_TEST) {
                    url = "http://test.img1.picture-host.example/" + imagePath;
                } else {
                    url = "http://img1.picture-host.example/" + imagePath;
                }
                // On success, the local path is replaced by the remote URL; from then on
                // hasLocalChoosePicture no longer matches this model.
                model.setmUrl(url);
                hideItemPregress(frame);
                operatePictureSuccess(model, picture);
                saveImageToCache(url, timeStr);
            }

            @Override
            public void onUploadError() {
                // Every error path shows the upload-error overlay, whose ClickUpload retry calls
                // this method again for the same model.
                closeProgressDialog();
                if (frame != null) {
                    frame.findViewById(R.id.upload_error).setVisibility(View.VISIBLE);
                    hideItemPregress(frame);
                }
            }

            @Override
            public void onKeyError() {
                ToastUtil.showFailMessage(R.string.maka_image_load_please_exit);
                if (frame != null) {
                    frame.findViewById(R.id.upload_error).setVisibility(View.VISIBLE);
                    hideItemPregress(frame);
                }
            }

            @Override
            public void onDataError() {
                closeProgressDialog();
                if (frame != null) {
                    frame.findViewById(R.id.upload_error).setVisibility(View.VISIBLE);
                    hideItemPregress(frame);
                }
            }
        }, timeStr);
    }

    /**
     * 加载网络的图片
     */
    private void selectWebPic(final ToCutModel model, final PictureModel picture) {
        final View frame = mToCutAddView.get(model);

        if (frame != null) {
            frame.findViewById(R.id.load_error).setVisibility(View.GONE);
            frame.findViewById(R.id.progress_image).setVisibility(View.VISIBLE);
        }
        final String url;
        if (StringUtil.isURL(picture.getmId())) {
            url = picture.getmId();
        } else {
            url = "http://img1.picture-host.example/" + picture.getmId();
        }
        ImageView image = (ImageView) frame.findViewById(R.id.image);
        // The thumbnail URL asks the server for an mThumbWidth square and is decoded at twice the
        // four-per-row width.
        mImageLoader.loadImage(OkHttpUtil.addParamAliPicture(url, mThumbWidth, mThumbWidth), mImageWidth
                * 2, mImageWidth * 2, image);
        // Stored before loading, so hasWebChoosePicture can match this model when the load fails
        // and the user retries.
        model.setmUrl(url);
        mImageLoader.loadDetailImage(url, new ImageLoader.LoadDetailOver() {
            @Override
            public void loadDetailOver(int w, int h, String path, boolean hasDetail) {

                // A non-empty local path counts as success; only then are the loader's width and
                // height copied to the picture.
                if (!(path == null || path.length() == 0)) {
                    picture.setmWidth(w);
                    picture.setmHeight(h);
                    hideItemPregress(frame);
                    operatePictureSuccess(model, picture);
                } else {
                    if (frame != null) {
                        frame.findViewById(R.id.load_error).setVisibility(View.VISIBLE);
                        hideItemPregress(frame);
                    }
                }
            }


        });
    }


    /**
     * picture的信息填充到model里面
     *
     * @param model
     * @param picture
     */
    final ToCutModel getPicModelToToCutModel(ToCutModel model, PictureModel picture) {
        float[] location = new float[4];
        float resize;
        // True when the picture is relatively wider than the request: the full height is kept and
        // the sides are trimmed. Otherwise the full width is kept and the top and bottom are
        // trimmed.
        if (picture.getmWidth() * ((float)
                mReqHeight) / mReqWidth >= picture.getmHeight()) {
            location[1] = 0;
            location[2] = (float) picture.getmHeight() * mReqWidth / mReqHeight;
            location[3] = picture.getmHeight();

            location[0] = (picture.getmWidth() - location[2]) / 2;
            resize = location[3] / mReqHeight;
        } else {
            location[0] = 0;
            location[2] = picture.getmWidth();
            location[3] = (float) picture.getmWidth() * mReqHeight / mReqWidth;

            location[1] = (picture.getmHeight() - location[3]) / 2;
            resize = location[2] / mReqWidth;
        }

        // Width and height are stored as strings on the model and scaled by the same factor as the
        // location.
        model.setmWidth("" + picture.getmWidth() / resize);
        model.setmHeight("" + picture.getmHeight() / resize);
        location[0] /= resize;
        location[1] /= resize;
        location[2] /= resize;
        location[3] /= resize;
        model.setmLocation(location);
        return model;
    }

    @Override
    public void onBackPressed() {
        // From page 2, back returns to page 0 instead of leaving the screen; the title's left
        // button does the same.
        if (mViewPager.getCurrentItem() == 2) {
            mViewPager.setCurrentItem(0);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onLeftButtonClick(View v) {
        if (mViewPager.getCurrentItem() == 2) {
            mViewPager.setCurrentItem(0);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Always passes the key to page 0. An unchanged key only jumps to page 2 from page 0 and shows
     * a toast. A new key clears the classify, creates a page-2 search fragment if there is none,
     * and starts the search, whose results arrive through showSearch.
     */
    public void search(String key) {

        ((PicturesFragment) mFragmentList.get(0)).setSearchKey(key);
        if (mCurrentSearchKey!=null&&mCurrentSearchKey.equals(key)) {
            if (mViewPager.getCurrentItem() == 0 && mFragmentList.size() == 3) {
                mViewPager.setCurrentItem(2);
            }
            ToastUtil.showFailMessage(R.string.maka_search_key_not_modify);
        } else {
            mSelectClassify=null;
            mCurrentSearchKey = key;
            // When page 2 already exists, for example for a classify, it is reused; showSearch
            // later fills it with the results.
            if (mFragmentList.size() == 2) {
                PicturesFragment fragmentClassify = PicturesFragment.newInstance(mImageLoader,"search",
                        mCurrentSearchKey);
                mFragmentList.add(fragmentClassify);
                mFragmentAdapter.notifyDataSetChanged();
            }
            mCBingSearch.search(key);
        }
    }

    public void loadSearch(String key) {
        // Requests the next page of results for the key; they arrive through loadMoreSearch.
        mCBingSearch.loadMoreData(key);
    }

    public void closeLoadMore() {
        // Assumes page 2 exists, which holds once a search has created it.
        PicturesFragment fragment = (PicturesFragment) mFragmentList.get(2);
        fragment.closeLoadMore();
    }

    public void showSearch(List<PictureModel> result) {
        // The first result page switches the pager to page 2 if it is elsewhere, and then hands
        // the results and the current key to that fragment.
        if (mViewPager.getCurrentItem() != 2) {
            mViewPager.setCurrentItem(2);
        }
        PicturesFragment fragment = (PicturesFragment) mFragmentList.get(2);
        fragment.showSearch(mCurrentSearchKey,result);
    }

    public void loadMoreSearch(List<PictureModel> result) {

        // Further result pages are appended to page 2 without changing the current page.
        PicturesFragment fragment = (PicturesFragment) mFragmentList.get(2);
        fragment.showLoadMoreSearch(mCurrentSearchKey,result);
    }

    /**
     * The match is exact against the id when it is a full URL, or else against the production
     * host URL built from the id. It returns null when
     * nothing matches, and callers pass that result on as the model.
     */
    private ToCutModel hasWebChoosePicture(String imagePath) {
        String mUrl=StringUtil.isURL(imagePath)?imagePath:"http://img1.picture-host.example/"+imagePath;
        ToCutModel result=null;
        for (ToCutModel toCutModel : mToCutModels) {
            if(mUrl.equals(toCutModel.getmUrl())) {
                result=toCutModel;
                break;
            }

        }
        return result;
    }

    /**
     * 显示网络错误界面
     */
    private void showNetWorError() {
        // Acts only when the network is inactive. The dialog is built once and reused, and both of
        // its buttons just close it.
        if(!SystemUtil.isNetworkActive()){
            if (mNetWorkErrorDialog == null){
                String[] mTipPanelItems = {
                        getResources().getString(R.string.maka_know),
                        getResources().getString(R.string.maka_retry)
                };
                mNetWorkErrorDialog=  new RemindAlertDialog(this, mTipPanelItems,"", getResources().getString(R.string.maka_network_error_tip), new RemindAlertDialog.OnClickListener() {
                    @Override
                    public void onRemindItemClick(int pos,int posId) {
                        if (pos == 0)
                        {
                            mNetWorkErrorDialog.close();
                        }
                        if (pos == 1)
                        {
                            mNetWorkErrorDialog.close();
                        }
                    }
                });
            }

            mNetWorkErrorDialog.show();
        }
    }

    /**
     * Finds the model whose URL still equals the local thumb path, which holds only until its
     * upload succeeds. Returns null when nothing matches, and ClickUpload passes that result
     * straight to selectLocalPic.
     */
    private ToCutModel hasLocalChoosePicture(String thumb) {
        ToCutModel result=null;
        for (ToCutModel toCutModel : mToCutModels) {
            if(toCutModel.getmUrl()!=null&&toCutModel.getmUrl().equals(thumb)) {
                result=toCutModel;
                break;
            }
        }
        return result;
    }

}
