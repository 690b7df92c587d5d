/*
 * Builds each screen inside a framework layout and gives subclasses one fixed startup order plus
 * shared loading, failure and dialog views. A subclass calls one of the onCreate(Bundle, int, ...)
 * overloads, which call super.onCreate themselves. Each overload ends in onCreates, which inflates
 * the framework, inserts the content view, and runs initIntentSave, initView, setViewData and
 * initData in that order, then starts push and registers with the task queue. The shared overlays
 * (animation, fail panel, empty view, progress frame) are shown and hidden by the methods below,
 * and the back key and bar buttons close the progress frame before doing anything else. Lifecycle
 * callbacks keep the top-activity flag, task queue, analytics and service connection in step, and
 * an uncaught exception reported by the application is handled once per activity instance.
 */
package com.garlanex.app.util.activity;

import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlanex.app.R;
import com.garlanex.app.ui.lite.LiteHomeActivity;
import com.garlanex.app.util.file.AssetsReadUtil;
import com.garlanex.app.util.http.OkHttpUtil;
import com.garlanex.app.util.imagecache.ImageLoaders;
import com.garlanex.app.util.myproject.TaskQueue;
import com.garlanex.app.util.presenter.BasePresenter;
import com.garlanex.app.util.remind.RemindAlertDialog;
import com.garlanex.app.util.remind.ToastUtil;
import com.garlanex.app.util.system.MakaApplication;
import com.garlanex.app.util.system.MakaService;
import com.garlanex.app.util.system.OnUnCaughtExceptionListener;
import com.garlanex.app.util.system.ScreenUtil;
import com.garlanex.app.util.system.ServerConnection;
import com.garlanex.app.util.system.SystemUtil;
import com.garlanex.app.util.view.MakaFrameWork;
import com.garlanex.app.util.view.NavigationBarView;
import com.garlanex.app.util.view.ServiceView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;
import com.umeng.socialize.utils.Log;

/**
 * @className: MakaCommonActivity.java
 * @classDescription: activity基类
 */
public class MakaCommonActivity extends FragmentActivity implements View.OnClickListener, RemindAlertDialog.OnClickListener, RemindAlertDialog.OnKeyListener, OnUnCaughtExceptionListener, ServiceView.OnChangeServiceListener {

    public static final String TAG = "MakaCommonActivity";
    /**
     * topbar
     **/
    public NavigationBarView mBarView = null;
    /**
     * 整个布局
     **/
    protected MakaFrameWork mMakaFrameWork = null;
    /**
     * 内容显示区域
     **/
    protected View mShowView = null;
    /**
     * MakService
     **/
    protected MakaService mMakaServer;
    /**
     * ServerConnection
     **/
    protected ServerConnection mSconn;
    /**
     * ImageLoader
     **/
    protected ImageLoaders mImageLoaders;
    /**
     * RemindAlertDialog
     **/
    public RemindAlertDialog mRemindAlertDialog;
    /**
     * 提示加载动画
     */
    protected ImageView mRemindImageView;
    /**
     * 获取数据失败
     */
    protected TextView mDataFailTextView;
    /**
     * 加载失败布局
     */
    protected FrameLayout mDataFailFrameLayout;

    /**
     * 数据为空背景图
     */
    protected View mLoadDataNullView;
    /**
     * 加载进度框
     */
    protected FrameLayout mProgress;

    /**
     * Reassigned on every getApplications call rather than cached once.
     */
    protected MakaApplication mMakaApplication;

    /**异常提示标志**/
    public static final int REMIND_EXCEPTION = -100;

    /**是否在最顶端**/
    private boolean mIsTopActivity = false;


    /**
     * Called by onReLoadDataFromNetwork after the fail panel is tapped; when null, a reload only
     * swaps the fail panel for the progress frame.
     */
    private OnErrorReLoadListener mOnErrorReLoadListener;

    protected void onCreate(Bundle savedInstanceState, int main) {
        // Uses the bar-less framework layout and sets up no title or bar buttons, so the code that
        // touches mBarView checks it for null.
        onCreates(savedInstanceState, main, R.layout.activity_framework_not_with_bar_view);
    }

    /**
     * onCreate带标题栏
     *
     * @param savedInstanceState
     * @param main
     * @param resId
     */
    protected void onCreate(Bundle savedInstanceState, int main, int resId) {
        //防止resId小于0时getString报错
        String title = resId < 0 ? "" : getString(resId);
        // An empty right string makes the String overload skip setRightTextView.
        String right = "";
        onCreate(savedInstanceState, main, title, right);
    }

    /**
     * 带标题栏和右侧按钮，右侧资源为图片时显示图片按钮，否则显示文字
     *
     * @param savedInstanceState
     * @param main
     * @param resId
     * @param rightRes
     */
    protected void onCreate(Bundle savedInstanceState, int main, int resId, int rightRes) {
        // Chooses between image and text by whether the id loads as a drawable; for a string id
        // getDrawable throws, getRightDrawable returns null, and the text branch calls
        // getString(rightRes).
        Drawable right = getRightDrawable(rightRes);
        if (right == null) {
            onCreate(savedInstanceState, main, resId < 0 ? "" : getString(resId), getString(rightRes));
        } else {
            // The image branch first builds the bar with an empty right text and then sets the
            // image, because mBarView exists only after onCreates has run.
            onCreate(savedInstanceState, main, resId);
            mBarView.setRightImageButton(right);
        }
    }

    /**
     * @param savedInstanceState
     * @param main
     * @param leftResId
     * @param rightResId
     * @param toptitleId
     */
    protected void onCreate(Bundle savedInstanceState, int main, int leftResId, int rightResId, int toptitleId) {
        // A title id of -1 gives an empty title, and toptitleId goes into the rightRes slot, so
        // the four-int overload shows it as the right image or text.
        onCreate(savedInstanceState, main, -1, toptitleId);
        mBarView.setTitleLeftButton(getString(leftResId));
        mBarView.setTitleRightButton(getString(rightResId));
        // Both title buttons route through onClick, which toggles their selection markers and
        // calls onTopLeftClick or onTopRightClick.
        mBarView.getTitleLeftButton().setOnClickListener(this);
        mBarView.getTitleRightButton().setOnClickListener(this);
    }

    /**
     * @param savedInstanceState
     * @param main
     * @param leftString
     * @param rightString
     * @param toptitleId
     */
    protected void onCreate(Bundle savedInstanceState, int main, String leftString, String rightString, String toptitleId) {
        // Passes an empty title and toptitleId as the right text to the String overload, then
        // replaces the two title button texts.
        onCreate(savedInstanceState, main, "", toptitleId);
        mBarView.setTitleLeftButton(leftString);
        mBarView.setTitleRightButton(rightString);
        mBarView.getTitleLeftButton().setOnClickListener(this);
        mBarView.getTitleRightButton().setOnClickListener(this);
    }

    /**
     * 统一设置
     *
     * @param savedInstanceState
     * @param main
     * @param title
     * @param right
     */
    protected void onCreate(Bundle savedInstanceState, int main, String title, String right) {
        onCreates(savedInstanceState, main, R.layout.activity_framework_with_bar_view);
        // An empty title leaves whatever title the bar layout already has.
        if (title.length() != 0) {
            mBarView.setTitle(title);
        }
        if (right.length() != 0) {
            mBarView.setRightTextView(right);
        }
        // The bar's left and right views reach onClick, which sends them to onLeftButtonClick and
        // onRightButtonClick.
        mBarView.getLeftView().setOnClickListener(this);
        mBarView.getRightView().setOnClickListener(this);
        // Runs after onCreates, so the bar hook sees views and data already set up by initView,
        // setViewData and initData.
        initTopBarView();
    }

    /**
     * 开始设置
     *
     * @param savedInstanceState
     * @param main
     * @param layout
     */
    private void onCreates(Bundle savedInstanceState, int main, int layout) {
        // Must run before any view work, because setContentView and findViewById need an
        // initialised activity.
        super.onCreate(savedInstanceState);
        // Runs before the views are built, so a subclass can read saved state and intent extras
        // ahead of initView.
        initIntentSave(savedInstanceState);
        initFramework(main, layout);
        setContentView(mMakaFrameWork);
        // Only when the layout has a bar: the content is pushed down 44dp so the bar does not
        // cover it.
        if (mBarView != null) {
            // 内容区域让出标题栏的高度
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
            params.topMargin = SystemUtil.dipTOpx(44);
            mShowView.setLayoutParams(params);
        }
        // Needs the overlay views that initFramework has just looked up.
        setRemindLocation();
        addUnCaughtExceptionListener();
        // Hook order is fixed: initView, then setViewData, then initData; subclasses should not
        // expect data loaded before their views exist.
        initView();
        setViewData();
        initData();
        startPush();
        // Registers this activity with the shared task queue; onResume, onPause and onDestroy
        // resume, pause and destroy its tasks.
        TaskQueue.TASK_QUEUE.onCreate(this);
        // Every screen starts with the progress frame hidden and unselected; this needs the layout
        // to hold the progress1 view.
        closeProgressDialog();
    }

    /**
     * 切换服务器
     */
    private void changeServer() {
        if (mBarView != null) {
            mBarView.setOnLongClickListener(new View.OnLongClickListener() {


                @Override
                public boolean onLongClick(View v) {
                    showWindowChangeServer();
                    // Returning false reports the long press as not consumed.
                    return false;
                }
            });
        }
    }

    /**
     * 切换服务器弹框
     */
    final void showWindowChangeServer() {
        // A new chooser is made on each call, with this activity as its listener, so
        // onChangeService below is the hook a subclass overrides.
        ServiceView service = new ServiceView(this);
        service.setOnChangeServiceListener(this);
        service.show();
    }

    /**
     * 获取contentView
     *
     * @return
     */
    public View getShowView() {
        return mShowView;
    }

    /**
     * 切换服务器
     */
    @Override
    public void onChangeService() {

    }

    /**
     * 设置提示位置
     */
    private void setRemindLocation() {
        // Places the loading animation at 39% of screen height; on a 1920 px screen that is 748
        // px.
        int progressTop = (int) (ScreenUtil.getHeightPixels() * 0.39);
        if (mRemindImageView != null) {
            // The casts assume both views sit directly in a FrameLayout.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mRemindImageView.getLayoutParams();
            layoutParams.topMargin = progressTop;
            mRemindImageView.setLayoutParams(layoutParams);
        }
        if (mDataFailTextView != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mDataFailTextView.getLayoutParams();
            // The fail text sits two 44dp steps higher; if dipTOpx(44) gives 132 px, 748 - 264 =
            // 484 px.
            layoutParams.topMargin = progressTop - (SystemUtil.dipTOpx(44)) * 2;
            mDataFailTextView.setLayoutParams(layoutParams);
        }
    }

    /**
     * 是否在顶端
     *
     * @return
     */
    public boolean isTopActivity() {
        // True from onResume until onPause; dispatchException uses it to choose how to react.
        return mIsTopActivity;
    }

    /**
     * 加载框架布局并把内容布局加入其中
     *
     * @param main
     * @param resId1
     */
    private void initFramework(int main, int resId1) {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with no parent, so its root layout params are not applied here; setContentView
        // attaches it later.
        mMakaFrameWork = (MakaFrameWork) inflater.inflate(resId1, null);
        mBarView = (NavigationBarView) mMakaFrameWork.findViewById(R.id.barView);
        mRemindImageView = (ImageView) mMakaFrameWork.findViewById(R.id.progress);
        mDataFailTextView = (TextView) mMakaFrameWork.findViewById(R.id.failText);
        mDataFailFrameLayout = (FrameLayout) mMakaFrameWork.findViewById(R.id.fail);
        mProgress = (FrameLayout) mMakaFrameWork.findViewById(R.id.progress1);
        mLoadDataNullView = mMakaFrameWork.findViewById(R.id.upLoadNull);
        // Giving the progress frame a click listener makes it clickable, so taps on it stop there
        // instead of reaching the content; onClick has no branch for it.
        if (null != mProgress) {
            mProgress.setOnClickListener(this);
            mProgress.setSelected(false);
        }
        if (null != mDataFailFrameLayout) {
            // Taps on the fail panel reach onClick, which calls onReLoadDataFromNetwork.
            mDataFailFrameLayout.setOnClickListener(this);
        }

        mShowView = inflater.inflate(main, null);
        // The content goes in at index 0 without a bar and at index 1 with one; framework children
        // at later indexes draw over it.
        int location = 0;
        if (mBarView != null)
            location = 1;
        mMakaFrameWork.addView(mShowView, location);
    }

    /**
     * 开启服务
     */
    protected void startService() {
        // 启动服务
        mSconn = new ServerConnection(this) {
            // 服务连接后执行
            @Override
            public void onService(MakaService ms) {
                // 保存服务引用
                mMakaServer = ms;
                // Saves the reference first so a subclass's onService hook can already use
                // mMakaServer.
                MakaCommonActivity.this.onService(ms);
            }
        };
        // onStop stops this connection, so a subclass that needs the service again after the
        // screen returns has to call startService again.
        mSconn.start(MakaService.class);
    }

    /**
     * @param saveInstanceState
     */
    protected void initIntentSave(Bundle saveInstanceState) {

    }

    protected void initView() {

    }

    /**
     * 显示提示框
     */
    public void showRemindBox(int[] resids, int hintresid, int messageresid) {
        // A hint or message id of -1 turns into an empty string with no resource lookup; type -1
        // means a plain dialog.
        showRemindBox(resids, hintresid, messageresid, -1, false);
    }

    public void showRemindBox(int[] resids, int hintresid, int messageresid, int type) {
        showRemindBox(resids, hintresid, messageresid, type, false);
    }

    protected void showRemindBox(int[] resids, int hintresid, int messageresid, int type, boolean canceledOnTouchOutside) {
        String[] buttonArray = new String[resids.length];
        // -1 is the only value that skips getString; any other invalid id throws from getString.
        String hintString = hintresid == -1 ? "" : getString(hintresid);
        String messageString = messageresid == -1 ? "" : getString(messageresid);
        for (int i = 0; i < buttonArray.length; i++) {
            // Resolves each button label in order; for example {R.string.maka_i_know} becomes a
            // one-button array.
            buttonArray[i] = getString(resids[i]);
        }
        showRemindBox(buttonArray, hintString, messageString, -1, type, canceledOnTouchOutside);
    }

    /**
     * @param makaRemindBoxArray
     * @param string
     * @param message
     */
    protected void showRemindBox(String[] makaRemindBoxArray, String string, String message) {
        showRemindBox(makaRemindBoxArray, string, message, -1, -1);
    }

    protected void showRemindBox(String[] makaRemindBoxArray, String string, String message, int type) {
        showRemindBox(makaRemindBoxArray, string, message, -1, type);
    }

    /**
     * @param makaRemindBoxArray
     * @param string
     * @param message
     * @param messageId
     * @param type
     */
    protected void showRemindBox(String[] makaRemindBoxArray, String string, String message, int messageId, int type) {
        showRemindBox(makaRemindBoxArray, string, message, messageId, type, false);
    }

    protected void showRemindBox(String[] makaRemindBoxArray, String string, String message, int messageId, int type, boolean canceledOnTouchOutsize) {
        // Nothing is shown while the activity is finishing.
        if (isFinishing())
            return;
        // One dialog is created per activity and reused; the key listener is attached only once.
        if (mRemindAlertDialog == null) {
            mRemindAlertDialog = new RemindAlertDialog(this);
            mRemindAlertDialog.setOnKeyListener(this);
        }
        // Type and outside-touch behaviour are set again on each call, so values from an earlier
        // call do not carry over.
        mRemindAlertDialog.setCanCeledOnTouchOutsize(canceledOnTouchOutsize);
        mRemindAlertDialog.setType(type);
        try {
            // This activity is the click listener, so button presses come back through
            // onRemindItemClick.
            mRemindAlertDialog.show(makaRemindBoxArray, message, string, messageId, this);
        } catch (Exception e) {
            e.printStackTrace();
            // If showing throws, the stack trace is printed and the lite home screen is opened.
            LiteHomeActivity.open(this);
        }
    }

    /**
     * 数据为空展示背景图
     */
    public void showLoadDataNullView() {
        // Does nothing when the layout has no upLoadNull view.
        if (mLoadDataNullView != null)
            mLoadDataNullView.setVisibility(View.VISIBLE);
    }

    /**
     * 关闭数据为空背景图
     */
    public void closeLoadDataNullView() {
        if (mLoadDataNullView != null)
            mLoadDataNullView.setVisibility(View.GONE);
    }

    /**
     * Stays true until the first focus change, so the init callback fires once per instance.
     */
    private boolean mIsWindow = true;

    /**
     * 首次获得窗口焦点时回调onWindowInitComplete
     *
     * @param hasFocus
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Checks only the flag, not hasFocus, so the first focus change of either kind triggers
        // the callback.
        if (mIsWindow) {
            mIsWindow = false;
            onWindowInitComplete();
        }
    }

    protected void onWindowInitComplete() {

    }

    /**
     * @param resid
     * @return 资源不是图片时返回null
     */
    private Drawable getRightDrawable(int resid) {
        try {
            // Any failure, such as an id that is not a drawable, becomes null, and the caller then
            // treats the resource as text.
            return getResources().getDrawable(resid);
        } catch (Exception e) {
            return null;
        }
    }

    private void startPush() {
        // Runs on every activity creation: enables the push library, sets the channel read from
        // assets, and logs the current registration id.
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.enable();
        mPushAgent.setMessageChannel(AssetsReadUtil.readChanel());
        mPushAgent.onAppStart();
        mPushAgent.setDebugMode(false);
        mPushAgent.setMergeNotificaiton(false);
        String pushId = UmengRegistrar.getRegistrationId(this);
        Log.i("ok", "------device token=" + pushId);
    }

    /**
     * 添加推送的id
     *
     * @param id
     */
    public void addPushId(final String id) {
        // Uses the default alias type "MAKA".
        addPushId(id, "MAKA");
    }

    /**
     * 添加推送的id
     *
     * @param id
     * @param alisType
     */
    public void addPushId(final String id, final String alisType) {
        // The alias call runs on a new thread; errors are printed and dropped, and the caller gets
        // no result.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    PushAgent mPushAgent = PushAgent.getInstance(MakaCommonActivity.this);
                    mPushAgent.addAlias(id, alisType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public void removePushId(final String id) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    PushAgent mPushAgent = PushAgent.getInstance(MakaCommonActivity.this);
                    // Always removes with type "MAKA", so an alias added with another type through
                    // the two-argument addPushId is not removed here.
                    mPushAgent.removeAlias(id, "MAKA");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public void addUmengClickStatistics(String eventId) {
        // Sends a named event to the analytics library.
        MobclickAgent.onEvent(this, eventId);
    }

    public void addUmengPageOnResume(String pageName) {
        // Should be paired with addUmengPageOnPause using the same page name.
        MobclickAgent.onPageStart(pageName);
    }

    public void addUmengPageOnPause(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }

    protected void onService(MakaService ms) {

    }

    public ImageLoaders getImageLoaders() {
        // Created lazily on first use and reused by this activity afterwards.
        mImageLoaders = mImageLoaders == null ? new ImageLoaders() : mImageLoaders;
        return mImageLoaders;
    }

    /**
     * 设置数据view
     */
    protected void setViewData() {

    }

    /**
     * 初始化数据
     */
    protected void initData() {

    }

    /**
     * 初始化头部数据
     */
    protected void initTopBarView() {

    }

    /**
     * @param resid
     */
    protected final void showProgressDialog(int resid) {
        // getString returns a String, so this resolves to showProgressDialog(String), not the
        // empty Object overload.
        showProgressDialog(getString(resid));
    }

    /**
     * @param message
     */
    protected final void showProgressDialog(Object message) {

    }

    /**
     * 监听错误重新加载数据
     *
     * @param onErrorReLoadListener
     */
    public void setOnErrorReLoadListener(OnErrorReLoadListener onErrorReLoadListener) {
        // Only one listener is kept; a new call replaces the previous one.
        mOnErrorReLoadListener = onErrorReLoadListener;
    }

    /**
     * 加载失败时显示失败提示框(点击重新加载)
     */
    public void showLoadFailDialog() {
        Log.i(TAG, " parent show fail");
        // Closes the progress frame first so it and the fail panel never show together; needs the
        // layout to hold the fail panel.
        closeProgressDialog();
        mDataFailFrameLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 取消加载失败提示框
     */
    public void closeLoadFailDialog() {
        mDataFailFrameLayout.setVisibility(View.GONE);
    }

    /**
     * 显示加载新数据进度对话框
     */
    public void showLoadNewDataDialog() {
        // Hides the fail panel, then starts the frame animation, which requires the image's
        // drawable to be an AnimationDrawable.
        closeLoadFailDialog();
        mRemindImageView.setVisibility(View.VISIBLE);
        AnimationDrawable mRemindAnimationDrawable = (AnimationDrawable) mRemindImageView.getDrawable();
        mRemindAnimationDrawable.start();
    }

    /**
     * 取消加载新数据进度框
     */
    public void closeLoadNewDataDialog() {
        // Stops the animation before hiding the image.
        AnimationDrawable mRemindAnimationDrawable = (AnimationDrawable) mRemindImageView.getDrawable();
        mRemindAnimationDrawable.stop();
        mRemindImageView.setVisibility(View.GONE);
    }

    /**
     * 显示加载更多进度框
     *
     * @param message
     */
    public void showProgressDialog(String message) {
        if (isFinishing()) {
            return;
        }
        // The fail panel and loading animation are hidden so only the progress frame shows.
        mDataFailFrameLayout.setVisibility(View.GONE);
        mRemindImageView.setVisibility(View.GONE);
        mProgress.setVisibility(View.VISIBLE);
        // The selected state goes with visibility: true while shown, false after
        // closeProgressDialog.
        mProgress.setSelected(true);
        TextView loadTextView = (TextView) mProgress.findViewById(R.id.loadingTextView);
        // Null or empty text falls back to the default loading string.
        if (!TextUtils.isEmpty(message)) {
            loadTextView.setText(message);
        } else {
            loadTextView.setText(R.string.maka_loading);
        }
    }

    /**
     * 显示加载更多进度框
     */
    public final void showProgressDialog() {
        // An empty message shows the default loading string.
        showProgressDialog("");
    }

    public final void showProgressDialogMarginTop(int top) {
        // Sets the top margin and resets the bottom to 0; for example 100 gives top 100, bottom 0.
        showProgressDialogMarginBottom(top, 0);
    }

    public final void showProgressDialogMarginBottom(int bottom) {
        showProgressDialogMarginBottom(0, bottom);
    }

    public final void showProgressDialogMarginBottom(int top, int bottom) {
        showProgressDialog();
        // Margins are applied after showing, on the already visible frame.
        setProgressViewMarginTopAndBottom(top, bottom);
    }

    public final void closeProgressDialog() {
        mProgress.setVisibility(View.GONE);
        mProgress.setSelected(false);
    }

    /**
     * 取消加载更多事务
     */
    public void cancelProgress() {

    }

    /**
     * 设置上边框
     *
     * @param top
     */
    public void setProgressViewMarginTop(int top) {
        // Also resets the bottom margin to 0.
        setProgressViewMarginTopAndBottom(top, 0);
    }

    /**
     * 设置下边框
     *
     * @param bottom
     */
    public void setProgressViewMarginBottom(int bottom) {
        setProgressViewMarginTopAndBottom(0, bottom);
    }

    /**
     * 是否在加载更多加载即显示
     */
    public final boolean isProgressShow() {
        // Reads only visibility, not the selected state.
        return mProgress.getVisibility() == View.VISIBLE;
    }

    /**
     * 设置距离顶部和底部的边距
     *
     * @param top
     * @param bottom
     */
    public void setProgressViewMarginTopAndBottom(int top, int bottom) {
        if (null != mProgress) {
            // Both margins are written together, so a margin not passed becomes 0.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mProgress.getLayoutParams();
            layoutParams.bottomMargin = bottom;
            layoutParams.topMargin = top;
            mProgress.setLayoutParams(layoutParams);
        }
    }

    /**
     * 拦截加载更多取消事务处理
     *
     * @param event
     * @return
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Acts only on the back key's up event while the progress frame shows; the down event
        // still goes to super.
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (null != mProgress && isProgressShow()) {
                // 如果拦截事件就取消事务
                cancelProgress();
                closeProgressDialog();
                // Consuming the up event keeps the activity's own back handling from running, so
                // that back press only closes the progress frame.
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }


    /**
     * 添加异常监听
     */
    public void addUnCaughtExceptionListener() {
        // Added in onCreates; removed in onDestroy, or in dispatchException when the activity is
        // finishing.
        getApplications().addOnUnCaughtExceptionListener(this);
    }

    /**
     * 去除异常监听
     */
    public void removeUnCaughtExceptionListener() {
        getApplications().removeOnUnCaughtExceptionListener(this);
    }

    protected void onStop() {
        super.onStop();
        if (mSconn != null) {
            // Stops the connection made by startService, if any.
            mSconn.stop();
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        removeUnCaughtExceptionListener();
        // Destroys this activity's queued tasks and then calls clearCalls on the shared HTTP
        // helper.
        TaskQueue.TASK_QUEUE.destroyAllTask(this);
        OkHttpUtil.getInstance().clearCalls();
    }

    protected void onResume() {
        super.onResume();
        // Set before tasks resume, so code run by resumed tasks already sees this activity as on
        // top.
        mIsTopActivity = true;
        TaskQueue.TASK_QUEUE.resumeAllTask(this);
        MobclickAgent.onResume(this);
    }

    public final MakaApplication getApplications() {
        // The cast requires the application class to be MakaApplication.
        mMakaApplication = (MakaApplication) super.getApplication();
        return mMakaApplication;
    }

    protected void onPause() {
        super.onPause();
        mIsTopActivity = false;
        MobclickAgent.onPause(this);
        // An open remind dialog is closed when the activity pauses.
        if (mRemindAlertDialog != null)
            mRemindAlertDialog.close();
        // This activity's queued tasks are paused until onResume resumes them.
        TaskQueue.TASK_QUEUE.pauseAllTask(this);
    }

    protected void closeRemindBox() {
        // Does nothing if no remind dialog has been created yet.
        if (mRemindAlertDialog != null)
            mRemindAlertDialog.close();
    }

    /**
     * 左键：进度框显示时关闭进度框，否则结束页面
     */
    public void onLeftButtonClick(View view) {
        // The first press while the progress frame shows only closes it; a press with nothing
        // showing finishes the activity.
        if (!isCloseProgress()) {
            finish();
        }
    }

    public void onRightButtonClick(View view) {
        // The right button's default closes the progress frame and ignores the result.
        isCloseProgress();
    }

    private boolean isCloseProgress() {
        // Returns true when it closed a visible progress frame.
        if (isProgressShow()) {
            closeProgressDialog();
            return true;
        }
        return false;
    }

    /**
     * @param index
     * @param which
     */
    public void onRemindItemClick(int index, int which) {

        // Index 0, 1 and 2 are the left, center and right buttons; any other index is ignored.
        if (index == 0) {
            // When which equals REMIND_EXCEPTION, the left button restarts into a new task and
            // neither left hook runs.
            if (onRemindBoxExceptionClick(which))
                return;
            onRemindBoxLeftButtonClick();
            // The deprecated no-argument hook runs first, then the variant with which; a subclass
            // overriding both gets both calls.
            onRemindBoxLeftButtonClick(which);
        } else if (index == 1) {
            onRemindBoxCenterButtonClick();
            onRemindBoxCenterButtonClick(which);
        } else if (index == 2) {
            onRemindBoxRightButtonClick();
            onRemindBoxRightButtonClick(which);
        }
    }

    @Deprecated
    protected void onRemindBoxLeftButtonClick() {
    }

    @Deprecated
    protected void onRemindBoxCenterButtonClick() {
    }

    @Deprecated
    protected void onRemindBoxRightButtonClick() {
    }

    /**
     * 提示框左键事件
     *
     * @param which
     */
    protected void onRemindBoxLeftButtonClick(int which) {
    }

    /**
     * 提示框中间件事件
     *
     * @param which
     */
    protected void onRemindBoxCenterButtonClick(int which) {
    }

    /**
     * 提示框右键事件
     *
     * @param which
     */
    protected void onRemindBoxRightButtonClick(int which) {
    }

    /**
     * 顶部左边
     *
     * @param view
     */
    protected void onTopLeftClick(View view) {
        // Default top-tab behaviour only closes a visible progress frame.
        isCloseProgress();
    }

    /**
     * 顶部右侧
     *
     * @param view
     */
    protected void onTopRightClick(View view) {
        isCloseProgress();
    }

    /**
     * 重新加载数据
     */
    protected void onReLoadDataFromNetwork() {
        // Hides the fail panel and shows the progress frame before calling the listener, so the
        // listener starts with the progress frame already showing.
        closeLoadFailDialog();
        showProgressDialog();
        if (mOnErrorReLoadListener != null)
            mOnErrorReLoadListener.onErrorReLoad();
    }

    /**
     * 显示toast
     *
     * @param resid
     */
    protected void showToast(int resid) {
        // Shows a normal toast through ToastUtil; the String overload below does the same for
        // plain text.
        ToastUtil.showNormalMessage(resid);
    }

    /**
     * 显示toast
     *
     * @param message
     */
    protected void showToast(String message) {
        ToastUtil.showNormalMessage(message);
    }

    public BasePresenter getPresenterView() {
        // Returns null unless a subclass overrides it.
        return null;
    }

    /**
     * 标题栏按钮及加载失败布局的点击处理
     *
     * @param view
     */
    public void onClick(View view) {
        if (mBarView != null) {
            // The bar's views are compared by reference, so only those exact views match.
            if (mBarView.getRightView() == view) {
                onRightButtonClick(view);
            } else if (mBarView.getLeftView() == view) {
                onLeftButtonClick(view);
            } else if (mBarView.getTitleLeftButton() == view || mBarView.getTitleRightButton() == view) {
                if (mBarView.getTitleLeftButton() == view) {
                    // Tapping the already-selected tab returns early; for example a second tap on
                    // the left tab, whose marker is visible, does nothing.
                    if (mBarView.getTitleLeftButtonTop().getVisibility() == View.VISIBLE) {
                        return;
                    }
                    onTopLeftClick(view);
                    // After the handler runs, the left marker is shown and the right one hidden,
                    // making the left tab the selected one.
                    mBarView.getTitleLeftButtonTop().setVisibility(View.VISIBLE);
                    mBarView.getTitleRightButtonTop().setVisibility(View.INVISIBLE);
                } else {
                    if (mBarView.getTitleRightButtonTop().getVisibility() == View.VISIBLE) {
                        return;
                    }
                    onTopRightClick(view);
                    mBarView.getTitleRightButtonTop().setVisibility(View.VISIBLE);
                    mBarView.getTitleLeftButtonTop().setVisibility(View.INVISIBLE);
                }
            }
        }
        // Checked even when there is no bar, since the fail panel is part of both layouts'
        // handling.
        if (mDataFailFrameLayout == view) {
            onReLoadDataFromNetwork();
        }
    }

    private boolean mIsException = false;


    @Override
    public void dispatchException() {
        // The flag is never reset, so only the first exception reaching this instance is handled.
        if (!mIsException) {
            mIsException = true;
            // A finishing activity only unregisters itself and shows nothing.
            if (isFinishing()) {
                removeUnCaughtExceptionListener();
            } else {
                // Only the activity on top shows the exception dialog; others call the
                // onActivityNotRootException hook.
                if (isTopActivity()) {
                    onInterceptException();
                } else {
                    onActivityNotRootException();
                }
            }
        }
    }

    public final boolean onInterceptException() {
        // When a subclass's onExceptions returns true, no dialog is shown.
        if (!onExceptions()) {
            new Thread() {

                @Override
                public void run() {
                    // A new thread prepares its own Looper to show the exception dialog; it is
                    // skipped if a remind dialog is already showing.
                    if (mRemindAlertDialog == null || !mRemindAlertDialog.isShowing()) {
                        Looper.prepare();
                        // Type REMIND_EXCEPTION lets onKey and onRemindItemClick recognise this
                        // dialog.
                        showRemindBox(new int[]{R.string.maka_i_know}, R.string.maka_program_erro_resume, R.string.maka_toast, REMIND_EXCEPTION);
                        // loop() keeps this thread running to process the dialog's messages.
                        Looper.loop();
                    }
                }

            }.start();
        }
        // Always returns false, whether or not a dialog was started.
        return false;
    }


    public boolean onExceptions() {
        // Default false; a subclass returns true to handle the exception itself and suppress the
        // dialog.
        return false;
    }

    public boolean onActivityNotRootException() {
        // Called for activities that are not on top; the default does nothing.
        return false;
    }

    /**
     * @param dialog
     * @param keyCode
     * @param dialogtype
     * @param event
     * @return
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, int dialogtype, KeyEvent event) {
        // Any key on the exception dialog restarts into a new task through
        // onRemindBoxExceptionClick.
        if (dialogtype == REMIND_EXCEPTION) {
            onRemindBoxExceptionClick(dialogtype);
        }
        // Returns false, so the dialog still handles the key itself.
        return false;
    }

    private boolean onRemindBoxExceptionClick(int which) {
        if (which == REMIND_EXCEPTION) {
            // Handles only REMIND_EXCEPTION; true tells onRemindItemClick to skip its left-button
            // hooks.
            SystemUtil.startNewTaskActivity(this);
            return true;
        }
        return false;
    }

    /**
     * Set through setOnErrorReLoadListener and called when the fail panel is tapped, after the
     * progress frame is shown.
     */
    public interface OnErrorReLoadListener {

        void onErrorReLoad();
    }

}
