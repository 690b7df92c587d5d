/*
 * Runs the account login screen: the email and password form is handed to UserMessagePresenter,
 * and third-party logins arrive either through ShareOrLoad callbacks or, for Weixin, through
 * static results left on WXEntryActivity and read back in onResume. The intent's from extra
 * selects the entry path; the token-expired value logs the current user out and raises the static
 * onTokenDelay flag, which onDestroy clears. Focusing or tapping an input field runs an animation
 * that shrinks the logo, moves it toward the email field and fades the title, and tapping the
 * logo's parent reverses it. Views are found in initView, and setViewData attaches listeners and
 * creates the presenter that the click handlers use.
 */
package com.garlanex.app.ui.login;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlanex.app.R;
import com.garlanex.app.lite.wxapi.WXEntryActivity;
import com.garlanex.app.presenter.homepage.ILoginView;
import com.garlanex.app.presenter.login.UserManager;
import com.garlanex.app.presenter.login.UserMessagePresenter;
import com.garlanex.app.util.activity.MakaCommonActivity;
import com.garlanex.app.util.remind.MakaProgressDialog;
import com.garlanex.app.util.remind.ToastUtil;
import com.garlanex.app.util.share.ShareOrLoad;
import com.garlanex.app.util.string.JSON;
import com.garlanex.app.util.system.ScreenUtil;
import com.garlanex.app.util.system.SystemUtil;

import java.util.Map;

/**
 * 登录
 */
public class LoginActivity extends MakaCommonActivity implements ILoginView, ActivityProjectImp,ShareOrLoad.OnLoadListener {

    /**
     * Intent extra key for the project id that getProjectId reads back; only open(Context, String)
     * sets it, so the other entry points leave it null.
     */
    public final static String NEW_GUIDE_PROJECT_ID = "project";

    public final static String KEY_MODIFY = "modify";

    public static final String KEY_FROM = "from";

    public static final int FROM_HOME = 0;

    public static final int FROM_DESIGN_NORMAL = 1;

    public static final int FROM_DESIGN_CLASSIFY = 2;

    /**
     * Marks entry after a session expired: onCreate logs the stored user out before the layout is
     * built.
     */
    public static final int FROM_TOKEN = -1;

    /**
     * 是否收到token失效通知
     */
    public static boolean onTokenDelay = false;

    public static String ID = "";
    private TextView mLogin;

    private TextView mForget;

    private TextView mRegister;

    EditText mEmail;

    EditText mPassword;

    ImageView mLogo;
    TextView mTitle;

    /**
     * Logo and title geometry captured on the first shrink; a width of zero means nothing has been
     * captured yet, and the expand animation uses these values as its end state.
     */
    int mLogoOriginWidth;
    int mLogoOriginHeight;
    int mLogoOriginLeft;
    int mLogoOriginTop;
    int mLogoOriginMarginTop;
    int mLogoTitleMarginTop;
    int mLogoTitleMarginBottom;

    /**
     * Collapsed logo size, 52 percent of the captured size: a 200 by 120 px logo ends at 104 by 62
     * px, since the int cast drops the fraction of 62.4.
     */
    int mLogoEndWidth;
    int mLogoEndHeight;
    /**
     * 第三方登录分享登录
     */
    private ShareOrLoad mShareOrLoad;

    private UserMessagePresenter mUserMessagePresenter;

    private MakaProgressDialog mMakaProgressDialog;

    /**
     * 跳转到该界面的来源
     */
    private int mFrom;


    /**
     * Calls the base class's two-argument onCreate with the layout rather than the one-argument
     * form, hence the lint suppression; the extras are read and any logout is done before that
     * layout setup.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        mFrom = getIntent().getIntExtra(KEY_FROM, FROM_HOME);
        //从找回密码跳转回来，提示用户修改密码成功
        if (getIntent().getBooleanExtra(KEY_MODIFY, false)) {
            ToastUtil.showNormalMessage(R.string.maka_modify_password_success);
        }
        //是否是从token过期过来的
        if (mFrom == FROM_TOKEN && UserManager.getInstance() != null) {
            removePushId(UserManager.getInstance().getUid());
            UserManager.logout();
            onTokenDelay = true;
        }
        super.onCreate(savedInstanceState, R.layout.activity_login_view);
    }

    @Override
    protected void initData() {
        super.initData();
        // ShareOrLoad is given this activity, which implements its OnLoadListener callbacks, so QQ
        // and Sina results come back through onLoadQQSuccess, onLoadSinaSuccess, onCancel and
        // onLoadFail.
        mShareOrLoad = new ShareOrLoad(this);
        mShareOrLoad.initLoad();
    }

    /**
     * @param context
     * @param fromType 1 从首页的设计或者主页tag 返回
     *                 2 从分类或者首页的模板看更多点击进去登录，取消的时候直接关闭
     */
    public static void open(Context context, int fromType) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(KEY_FROM, fromType);
        context.startActivity(intent);
    }

    /**
     * Plain entry from the home page, with no modify flag and no project id.
     */
    public static void open(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(KEY_FROM, FROM_HOME);
        context.startActivity(intent);
    }

    /**
     * When modify is true, onCreate shows the password-changed toast on arrival.
     */
    public static void open(Context context, boolean modify) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(KEY_FROM, FROM_HOME);
        intent.putExtra(KEY_MODIFY, modify);
        context.startActivity(intent);
    }

    public static void open(Context context, String id) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(NEW_GUIDE_PROJECT_ID, id);
        // Passes no KEY_FROM, so mFrom falls back to FROM_HOME.
        context.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Acts only once a user is logged in; each of the four known sources then closes the
        // screen, while any other from value leaves it open. mFrom keeps the value from the first
        // intent, since the new intent is not read.
        if (UserManager.isLogin()) {
            switch (mFrom) {
                case FROM_HOME:
                    finish();
                    break;
                case FROM_DESIGN_NORMAL:
                    finish();
                    break;
                case FROM_TOKEN:
                    finish();
                    break;
                case FROM_DESIGN_CLASSIFY:
                    finish();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the token-expired flag that onCreate sets for FROM_TOKEN entries.
        onTokenDelay = false;
    }

    @Override
    public void onRightButtonClick(View view) {
        finish();
    }

    @Override
    protected void initView() {
        super.initView();
        mLogo = (ImageView) findViewById(R.id.logo);
        mEmail = (EditText) findViewById(R.id.email);
        mPassword = (EditText) findViewById(R.id.password);
        mTitle = (TextView) findViewById(R.id.title_logo);
        mForget = (TextView) findViewById(R.id.forget);
        mRegister = (TextView) findViewById(R.id.register);
        mLogin = (TextView) findViewById(R.id.login);
        // The close button is routed through this activity's onClick, where the close case
        // finishes.
        findViewById(R.id.close).setOnClickListener(this);
    }

    @Override
    protected void setViewData() {
        super.setViewData();
        // Prefills the email field with the last saved address when one exists.
        String email = UserManager.getSavedEmail();
        if (email != null) {
            mEmail.setText(email);
        }
        // The presenter is created here, so the click handlers that call it depend on setViewData
        // having run.
        mUserMessagePresenter = new UserMessagePresenter(this, this);
        mLogin.setOnClickListener(this);
        mForget.setOnClickListener(this);
        mRegister.setOnClickListener(this);
        mEmail.setOnClickListener(this);
        mPassword.setOnClickListener(this);
        // Focusing the password field shrinks the logo unless it already sits at 44dp; only after
        // that first focus is a matching listener put on the email field, so before then the email
        // field shrinks the logo only through its click case.
        mPassword.setOnFocusChangeListener(new OnFocusChangeListener() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (mLogo.getY() != ScreenUtil.dpToPx(44f)) {
                        logoToSmallAndGroupToUp();
                    }
                    mEmail.setOnFocusChangeListener(new OnFocusChangeListener() {
                        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (hasFocus) {
                                if (mLogo.getY() != ScreenUtil.dpToPx(44f)) {
                                    logoToSmallAndGroupToUp();
                                }
                            }
                        }
                    });
                }
            }
        });
        ((View) mLogo.getParent()).setOnClickListener(new OnClickListener() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public void onClick(View v) {
                // A tap on the logo's parent expands the logo only when it is at the collapsed
                // 44dp position, then hides the keyboard of whichever field has focus.
                if (mLogo.getY() == ScreenUtil.dpToPx(44f)) {
                    logoToBigAndGroupToDown();
                    if (mEmail.hasFocus()) {
                        SystemUtil.closeInputMethodManager(mEmail);
                    }
                    if (mPassword.hasFocus()) {
                        SystemUtil.closeInputMethodManager(mPassword);
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A Weixin login returns through WXEntryActivity's static IS_LOAD and LOAD_INFO fields; a
        // null or blank LOAD_INFO is reported as failure, otherwise it is parsed by
        // onLoadWeixinSuccess.
        if (WXEntryActivity.IS_LOAD) {
            if (WXEntryActivity.LOAD_INFO == null || WXEntryActivity.LOAD_INFO.trim().length() == 0) {
                ToastUtil.showFailMessage(R.string.maka_weixin_load_fail_try);
            } else {
                onLoadWeixinSuccess(WXEntryActivity.LOAD_INFO);
            }
            // Called after either outcome, and the progress dialog opened in onWeixinLoad is
            // closed once the result has been handled.
            WXEntryActivity.initData();
            if (mMakaProgressDialog != null) {
                mMakaProgressDialog.close();
            }
        }
    }

    @Override
    public void showErrorMessage(String error) {
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onClick(View v) {
        // The base class handles the click first, and any id not listed below gets no further
        // action here.
        super.onClick(v);
        switch (v.getId()) {
            //登录
            case R.id.login:
                // Both fields are trimmed before submission, so surrounding spaces never reach the
                // presenter.
                mUserMessagePresenter.loginPhone(mEmail.getText().toString().trim(), mPassword.getText().toString().trim());
                break;
            case R.id.register:
                mUserMessagePresenter.register(mEmail.getText().toString().trim());
                break;
            //忘记密码
            case R.id.forget:
                // The trimmed email is passed on, so the reset screen receives whatever address
                // was typed.
                ForgetPasswordActivity.open(this, mEmail.getText().toString().trim());
                break;
            case R.id.email:
                // Tapping a field that already has focus fires no focus change, so the click path
                // also triggers the shrink.
                if (mLogo.getY() != ScreenUtil.dpToPx(44f)) {
                    logoToSmallAndGroupToUp();
                }
                break;
            case R.id.close:
                finish();
                break;
            case R.id.password:
                if (mLogo.getY() != ScreenUtil.dpToPx(44f)) {
                    logoToSmallAndGroupToUp();
                }
                break;
        }
    }

    /**
     * Shrinks the logo and lifts the group in a 200 ms linear animation; the evaluator changes
     * layout parameters on every frame as a side effect, computing them from the fraction v alone
     * without reading startValue or endValue.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    final void logoToSmallAndGroupToUp() {
        // Captures the starting geometry once, so a later shrink still interpolates from the
        // full-size values rather than from the current ones.
        if (mLogoOriginWidth == 0) {
            mLogoOriginWidth = mLogo.getWidth();
            mLogoOriginHeight = mLogo.getHeight();
            mLogoEndWidth = (int) (mLogoOriginWidth * .52);
            mLogoEndHeight = (int) (mLogoOriginHeight * .52);
            mLogoOriginLeft = (int) mLogo.getX();
            mLogoOriginTop = (int) mLogo.getY();
            // Stored as the margin above 44dp: a 100 px top margin with 44dp equal to 88 px leaves
            // 12 px here.
            mLogoOriginMarginTop = ((LinearLayout.LayoutParams) mLogo.getLayoutParams()).topMargin - ScreenUtil.dpToPx(44f);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTitle.getLayoutParams();
            mLogoTitleMarginTop = layoutParams.topMargin;
            mLogoTitleMarginBottom = layoutParams.bottomMargin;
        }
        ValueAnimator valueAnimator = new ValueAnimator();
        valueAnimator.setDuration(200);
        valueAnimator.setObjectValues(new PointF(mLogo.getX(), mLogo.getY()));
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setEvaluator(new TypeEvaluator<PointF>() {

            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public PointF evaluate(float v, PointF startValue, PointF endValue) {
                Log.e("MakaCommonActivity", v + "");
                PointF pointF = new PointF(mLogo.getX(), mLogo.getY());
                // Linear in v: at 0 the point is the logo's captured left and top, and at 1 it is
                // the email field's x with a y of 0.
                pointF.x = mEmail.getX() + (mLogoOriginLeft - mEmail.getX()) * (1 - v);
                pointF.y = mLogoOriginTop * (1 - v);

                LinearLayout.LayoutParams leftMargin = (LinearLayout.LayoutParams) mLogo
                        .getLayoutParams();
                // Width and height move from the original size at v = 0 to the collapsed size at v
                // = 1; with 200 and 104 px, v = 0.5 gives 104 + 96 × 0.5 = 152 px.
                leftMargin.width = (int) (mLogoEndWidth + (mLogoOriginWidth - mLogoEndWidth)
                        * (1 - v));
                leftMargin.height = (int) (mLogoEndHeight + (mLogoOriginHeight - mLogoEndHeight)
                        * (1 - v));
                // The top margin goes from the original margin down to exactly 44dp, the value the
                // focus and click checks compare the logo's Y with.
                leftMargin.topMargin = (int) (ScreenUtil.dpToPx(44f) + mLogoOriginMarginTop * (1 - v));
                mLogo.setLayoutParams(leftMargin);

                LinearLayout.LayoutParams leftMargin1 = (LinearLayout.LayoutParams) mTitle
                        .getLayoutParams();
                // Title margins shrink to zero and its alpha fades from 1 to 0 over the same
                // fraction.
                leftMargin1.topMargin = (int) (mLogoTitleMarginTop * (1 - v));
                leftMargin1.bottomMargin = (int) (mLogoTitleMarginBottom * (1 - v));
                mTitle.setLayoutParams(leftMargin1);
                mTitle.setAlpha(1 - v);
                return pointF;
            }
        });
        valueAnimator.start();
        valueAnimator.addUpdateListener(new AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF pointf = (PointF) animation.getAnimatedValue();
            }
        });
    }

    /**
     * Mirrors the shrink with v in place of 1 - v, so every value returns to the geometry captured
     * by logoToSmallAndGroupToUp; it is reached only from the parent tap while the logo sits at
     * 44dp.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    final void logoToBigAndGroupToDown() {
        ValueAnimator valueAnimator = new ValueAnimator();
        valueAnimator.setDuration(200);
        valueAnimator.setObjectValues(new PointF(mLogo.getX(), mLogo.getY()));
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setEvaluator(new TypeEvaluator<PointF>() {

            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public PointF evaluate(float v, PointF startValue, PointF endValue) {
                Log.e("MakaCommonActivity", v + "");
                PointF pointF = new PointF(mLogo.getX(), mLogo.getY());
                pointF.x = mEmail.getX() + (mLogoOriginLeft - mEmail.getX()) * v;
                pointF.y = mLogoOriginTop * v;

                LinearLayout.LayoutParams leftMargin = (LinearLayout.LayoutParams) mLogo
                        .getLayoutParams();
                leftMargin.width = (int) (mLogoEndWidth + (mLogoOriginWidth - mLogoEndWidth) * v);
                leftMargin.height = (int) (mLogoEndHeight
                        + ((mLogoOriginHeight - mLogoEndHeight) * v));
                leftMargin.topMargin = (int) (ScreenUtil.dpToPx(44f) + mLogoOriginMarginTop * v);
                mLogo.setLayoutParams(leftMargin);

                LinearLayout.LayoutParams leftMargin1 = (LinearLayout.LayoutParams) mTitle
                        .getLayoutParams();
                // Title margins and alpha grow back from zero to their captured values and to 1.
                leftMargin1.topMargin = (int) (mLogoTitleMarginTop * v);
                leftMargin1.bottomMargin = (int) (mLogoTitleMarginBottom * v);
                mTitle.setLayoutParams(leftMargin1);
                mTitle.setAlpha(v);
                return pointF;
            }
        });
        valueAnimator.start();
        valueAnimator.addUpdateListener(new AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF pointf = (PointF) animation.getAnimatedValue();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mShareOrLoad != null) {
            // Forwards activity results to ShareOrLoad for the Sina authorization flow, skipped
            // while mShareOrLoad is still null.
            mShareOrLoad.sinaLoadActivityForResult(requestCode, resultCode, data);
        }
    }

    public void onSinaLoad(View view) {
        mShareOrLoad.sinaLoad(this);
    }

    public void onWeixinLoad(View view) {
        // The progress dialog is created once and reused; onResume closes it after reading the
        // Weixin result.
        if (mMakaProgressDialog == null) {
            mMakaProgressDialog = new MakaProgressDialog(this);
        }
        mMakaProgressDialog.show(getString(R.string.maka_jumpe_weixin_now));
        WXEntryActivity.open(this);
    }

    public void onQQLoad(View view) {
        mShareOrLoad.qqLoad(this);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onBackPressed() {
       super.onBackPressed();
    }

    @Override
    public String getProjectId() {
        return getIntent().getStringExtra(NEW_GUIDE_PROJECT_ID);
    }

    /**
     * @param info 微信返回的数据
     */
    public void onLoadWeixinSuccess(String info) {
        SystemUtil.printlnInfo(info);
        JSON json = new JSON(info);
        // A response whose errcode matches the tested value is shown as a failure; any other
        // response counts as success, and its unionid, access_token and openid go to the
        // presenter.
        if (json.getString("errcode").equals("40029")) {
            ToastUtil.showFailMessageHandler(R.string.maka_weixin_load_fail_try);
        } else {
            mUserMessagePresenter.weixinLogin(json.getString("unionid"), json.getString("access_token"),
                    json.getString("openid"));
        }
    }

    @Override
    public void onCancel() {

    }


    @Override
    public void onLoadQQSuccess(Map<String, Object> map) {
        System.out.println(map);
        // The map must hold openid, screen_name and profile_image_url, each converted with
        // toString before the presenter's QQ login.
        mUserMessagePresenter.qqLogin(map.get("openid").toString(),map.get("screen_name").toString(),
                map.get("profile_image_url").toString());
    }

    @Override
    public void onLoadSinaSuccess(Map<String, Object> map) {
        // Sina results use uid in place of openid, with the same name and avatar keys.
        mUserMessagePresenter.sinaLogin(map.get("uid").toString(), map.get("screen_name").toString(),
                map.get("profile_image_url").toString());
    }

    @Override
    public void onLoadFail() {

    }

}
