/*
 * Shows the signed-in user's profile settings and lets the user edit them or replace the avatar.
 * initView finds the views, and setViewData wires the clicks, draws the fields from UserManager's
 * cached user model, then asks UserSettingPresenter for detail data. Text fields are edited
 * through ModifyDialog, while city and industry open their own screens, and the industry screen
 * sets the static refresh flag so onResume redraws the fields. A new avatar arrives from the crop
 * screen through onNewIntent, and the onResume that follows uploads it, saves its URL on the
 * server and reports the outcome through mHandler on the UI thread.
 */
package com.garlanex.app.ui.own;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanex.app.R;
import com.garlanex.app.model.createproject.ToCutModel;
import com.garlanex.app.model.login.UserDetailModel;
import com.garlanex.app.presenter.login.UserManager;
import com.garlanex.app.presenter.own.ISettingDetailView;
import com.garlanex.app.presenter.own.UserSettingPresenter;
import com.garlanex.app.presenter.starthome.PresenterMainView;
import com.garlanex.app.ui.createproject.CutImageActivity;
import com.garlanex.app.ui.createproject.SelectPictureActivity;
import com.garlanex.app.util.activity.MakaCommonActivity;
import com.garlanex.app.util.http.AliOssUploadUtil;
import com.garlanex.app.util.http.HttpUrl;
import com.garlanex.app.util.http.OkHttpCallback;
import com.garlanex.app.util.http.OkHttpUtil;
import com.garlanex.app.util.imagecache.ImageFetcher;
import com.garlanex.app.util.imagecache.ImageLoader;
import com.garlanex.app.util.model.BaseDataModel;
import com.garlanex.app.util.remind.ToastUtil;
import com.garlanex.app.util.string.StringUtil;
import com.garlanex.app.util.system.ContextManager;
import com.garlanex.app.util.system.ScreenUtil;
import com.garlanex.app.util.view.ModifyDialog;
import com.garlanex.app.view.createproject.view.MakaBgImage;

import java.util.HashMap;
import java.util.Map;

public class SettingDetailActivity extends MakaCommonActivity implements ISettingDetailView {

    /**
     * Set by other screens after a successful edit; onResume redraws the fields once when it is
     * true and then clears it, so one edit causes one redraw.
     */
    public static boolean refresh;

    private static final String TAG = "SettingDetailActivity";

    private RelativeLayout mNickNameBox;

    private RelativeLayout mCompanyBox;

    private RelativeLayout mNameBox;

    private RelativeLayout mMobileBox;

    private RelativeLayout mCityBox;

    private RelativeLayout mIndustryBox;

    private TextView mNickName;

    private TextView mCompany;

    private TextView mName;

    private TextView mMobile;

    private TextView mCity;

    private TextView mIndustry;

    private MakaBgImage mAvatar;

    private TextView mLogout;

    private UserSettingPresenter mUserSettingPresenter;

    private ModifyDialog mModifyDialog;

    private ImageLoader mImageLoader;

    /**
     * The layout and the title string go to the base activity's own onCreate overload, which does
     * the setup; the plain super.onCreate(Bundle) is not called directly, which is what the lint
     * suppression covers.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_setting_detail, R.string.maka_setting_detail);
    }

    /**
     * Receives the crop result when the crop screen brings this activity back. Android calls
     * onNewIntent before onResume, so the model stored here is picked up by postAvatar in that
     * same resume. A single-image result wins; from a list result only the first entry is kept.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (CutImageActivity.getData(intent) != null) {
            Log.i(TAG, "model" + CutImageActivity.getData(intent));
            model = CutImageActivity.getData(intent);
        } else if (CutImageActivity.getListData(intent) != null) {
            Log.i(TAG, "model.size()" + CutImageActivity.getListData(intent).size());
            model = CutImageActivity.getListData(intent).get(0);
        }
    }

    /**
     * Starts this screen with no extras; everything it shows comes from UserManager.
     */
    public static void open(Context context) {
        Intent intent = new Intent(context, SettingDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * Cropped image waiting to be shown and uploaded; null means nothing is pending. Set in
     * onNewIntent and cleared by postAvatar once the upload has been started.
     */
    ToCutModel model;

    /**
     * Created as a field while the activity is built on the main thread, so it handles messages on
     * the main looper; the upload and HTTP callbacks post here instead of touching views from
     * their own threads. Whichever message arrives, the progress dialog opened in postAvatar is
     * closed, and on success the avatar view is reloaded from the thumb just saved.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case POST_AVATAR_SUCCESS:
                    ToastUtil.showFailMessage(ContextManager.getContext().getString(R.string.maka_modify_success));
                    setAvatar();
                    break;

                case POST_AVATAR_FAIL:
                    ToastUtil.showFailMessage(ContextManager.getContext().getString(R.string.maka_modify_fail));
                    break;
            }
            closeProgressDialog();
        }
    };

    /**
     * Message codes handled by mHandler; they only need to differ from each other.
     */
    private static final int POST_AVATAR_SUCCESS = 10;

    private static final int POST_AVATAR_FAIL = 11;

    /**
     * Runs on every resume and does nothing unless a cropped image is pending. The image is first
     * shown in the avatar view, which hands back a bitmap; the bitmap is uploaded under the
     * "avatar" tag, the returned key is prefixed with the image host of the current environment,
     * and the result is sent by PUT as "thumb" to the user message endpoint for the current uid. A
     * success code stores the thumb locally and posts POST_AVATAR_SUCCESS; any other reply posts
     * POST_AVATAR_FAIL.
     */
    private void postAvatar() {
        //如果拍照返回在此展示，展示之后上传application服务器同时上传ali服务器
        if (model != null) {
            showProgressDialog();
            mAvatar.setImageView(model, new ImageFetcher.LoadImageOver() {
                @Override public void onLoadImageOver(final Bitmap bitmap) {
                    // A null bitmap only skips the size logging; it is still handed to the upload.
                    if (bitmap != null) {
                        Log.i(TAG, "bitmap.getwidth" + bitmap.getWidth());
                        Log.i(TAG, "bitmap.getHeight" + bitmap.getHeight());
                    }
                    AliOssUploadUtil.getInstance().addWorkTask("avatar", bitmap, new AliOssUploadUtil.UpLoadOver() {
                        @Override public void onUpLoadOver(String url, int id1, int id2, int id3) {
                            Map<String, String> param = new HashMap<>();
                            final String avatar;
                            // The host is chosen by whether HttpUrl reports the formal
                            // environment, the same choice setAvatar makes when it turns a stored
                            // key into an address.
                            if (HttpUrl.isFormal_IP()) {
                                avatar = "http://img1.pageshow.example/" + url;
                            } else {
                                avatar = "http://test.img1.pageshow.example/" + url;
                            }
                            param.put("thumb", avatar);
                            OkHttpUtil.getInstance().putData(BaseDataModel.class, HttpUrl.USER_MESSAGE + UserManager.getInstance().getUid(), param, new OkHttpCallback() {
                                @Override
                                public void onLoadSuccess(final BaseDataModel model) {
                                    // A null reply is treated the same as a non-success code.
                                    if (model != null && model.getmCode() == OkHttpUtil.SUCCESS) {
                                        SettingDetailActivity.this.model = null;
                                        // Saving the thumb locally before posting success matters
                                        // because the success branch of mHandler calls setAvatar,
                                        // which reads the avatar from UserManager.
                                        UserManager.getInstance().saveThumb(avatar);
                                        SettingDetailActivity.this.model = null;
                                        mHandler.sendEmptyMessage(POST_AVATAR_SUCCESS);
                                    } else {
                                        mHandler.sendEmptyMessage(POST_AVATAR_FAIL);
                                    }
                                }
                            });
                        }

                        // Upload failures do not go through mHandler, so each of these closes the
                        // progress dialog itself; onDataError closes it without showing a message.
                        @Override public void onUploadError() {
                            closeProgressDialog();
                            ToastUtil.showFailMessage(R.string.maka_image_upload_fail);
                        }

                        @Override public void onKeyError() {
                            closeProgressDialog();
                            ToastUtil.showFailMessage(R.string.maka_image_upload_fail);
                        }

                        @Override public void onDataError() {
                            closeProgressDialog();
                        }
                    });
                }
            });
            // Cleared as soon as the load is started, so a later resume does not upload the same
            // image again while this upload is still running.
            model = null;
        }
    }

    /**
     * Looks up every view; it must run before setViewData, which attaches listeners to these views
     * and writes into them.
     */
    @Override
    protected void initView() {
        super.initView();
        initImageLoader();
        mNickNameBox = (RelativeLayout) findViewById(R.id.nick_name_box);
        mCompanyBox = (RelativeLayout) findViewById(R.id.company_box);
        mNameBox = (RelativeLayout) findViewById(R.id.name_box);
        mMobileBox = (RelativeLayout) findViewById(R.id.mobile_box);
        mCityBox = (RelativeLayout) findViewById(R.id.city_box);
        mIndustryBox = (RelativeLayout) findViewById(R.id.industry_box);

        mNickName = (TextView) findViewById(R.id.nick_name);
        mCompany = (TextView) findViewById(R.id.company);
        mName = (TextView) findViewById(R.id.name);
        mMobile = (TextView) findViewById(R.id.mobile);
        mCity = (TextView) findViewById(R.id.city);
        mIndustry = (TextView) findViewById(R.id.industry);

        mAvatar = (MakaBgImage) findViewById(R.id.avatar);

        mLogout = (TextView) findViewById(R.id.logout);

    }

    private void initImageLoader() {
        mImageLoader = new ImageLoader();
    }

    /**
     * Creates the presenter, then registers this activity as click handler for each row, the
     * avatar and the logout button. Fields are drawn from the cached user model first so the
     * screen is filled at once, and only then is fresh detail data requested from the presenter.
     */
    @Override
    protected void setViewData() {
        super.setViewData();
        mUserSettingPresenter = new UserSettingPresenter(this, this);
        mNickNameBox.setOnClickListener(this);
        mCompanyBox.setOnClickListener(this);
        mNameBox.setOnClickListener(this);
        mMobileBox.setOnClickListener(this);
        mCityBox.setOnClickListener(this);
        mIndustryBox.setOnClickListener(this);
        mAvatar.setOnClickListener(this);
        mLogout.setOnClickListener(this);
        setViewData(null);
        mUserSettingPresenter.getDetailData();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The refresh check comes before postAvatar, so edited fields are redrawn whether or not
        // an avatar upload is pending.
        if (refresh) {
            setViewData(null);
            refresh = false;
        }
        Log.i(TAG, "on resume");
        postAvatar();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i(TAG, "on pause");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "on destroy");
    }

    /**
     * The edit dialog is made on the first click and reused afterwards. Field rows do nothing
     * while there is no cached user model; otherwise they pass the current value so the editor
     * starts from it.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (mModifyDialog == null) {
            mModifyDialog = new ModifyDialog(this);
        }
        switch (view.getId()) {

            case R.id.logout:
                // Two-button confirmation; choosing logout ends in onRemindBoxRightButtonClick,
                // which does not read the -1 function code passed here.
                showRemindBox(new int[] { R.string.maka_no_logout, R.string.maka_logout }, R.string.maka_logout_message, -1);
                break;
            case R.id.avatar:
                // Picks a new avatar image; the cropped result is read back in onNewIntent through
                // CutImageActivity.
                SelectPictureActivity.open(this, 0, true, 1, ScreenUtil.dpToPx(70), ScreenUtil.dpToPx(70));
                break;
            case R.id.nick_name_box:
                if (UserManager.getInstance().getUserModel() != null) {
                    mModifyDialog.show(R.string.maka_nick_name, UserManager.getInstance().getUserModel().getmNickname());
                }
                break;

            case R.id.company_box:
                if (UserManager.getInstance().getUserModel() != null) {
                    mModifyDialog.show(R.string.maka_company, UserManager.getInstance().getUserModel().getmCompany());
                }
                break;

            case R.id.name_box:
                if (UserManager.getInstance().getUserModel() != null) {
                    mModifyDialog.show(R.string.maka_name, UserManager.getInstance().getUserModel().getmTrueName());
                }
                break;

            case R.id.mobile_box:
                if (UserManager.getInstance().getUserModel() != null) {
                    mModifyDialog.show(R.string.maka_mobile, UserManager.getInstance().getUserModel().getmMobile());
                }
                break;

            case R.id.city_box:
                if (UserManager.getInstance().getUserModel() != null) {
                    // Passes the text on screen, which is the tip string when no province is
                    // stored.
                    CityChooseActivity.open(this, mCity.getText().toString());
                }
                break;

            case R.id.industry_box:
                if (UserManager.getInstance().getUserModel() != null) {
                    SettingIndustryActivity.open(this, UserManager.getInstance().getUserModel().getmIndustry());
                }
                break;
        }
    }

    /**
     * The push id is removed using the uid while the user is still signed in, and only then does
     * UserManager.logout run.
     */
    @Override protected void onRemindBoxRightButtonClick(int mFuncCode) {
        removePushId(UserManager.getInstance().getUid());
        UserManager.logout();
    }

    /**
     * Ignores its parameter and always draws from UserManager's cached user model, which must be
     * non-null here. Each field shows its stored value, or the shared tip string when the value is
     * null or empty.
     */
    @Override
    public void setViewData(UserDetailModel model) {
        if (UserManager.getInstance().getUserModel().getmNickname() != null && !"".equals(UserManager.getInstance().getUserModel().getmNickname())) {
            mNickName.setText(UserManager.getInstance().getUserModel().getmNickname());
        } else {
            mNickName.setText(R.string.maka_setting_tips);
        }
        if (UserManager.getInstance().getUserModel().getmCompany() != null && !"".equals(UserManager.getInstance().getUserModel().getmCompany())) {
            mCompany.setText(UserManager.getInstance().getUserModel().getmCompany());
        } else {
            mCompany.setText(R.string.maka_setting_tips);
        }
        // Province and city are joined with a dash: province "Hubei" and city "Wuhan" show
        // "Hubei-Wuhan", province "Hubei" with no city shows "Hubei", and a city with no province
        // shows the tip string.
        if (UserManager.getInstance().getUserModel().getmProvince() != null && !"".equals(UserManager.getInstance().getUserModel().getmProvince())) {
            if (UserManager.getInstance().getUserModel().getmCity() != null && !"".equals(UserManager.getInstance().getUserModel().getmCity())) {
                mCity.setText(UserManager.getInstance().getUserModel().getmProvince() + "-" + UserManager.getInstance().getUserModel().getmCity());
            } else {
                mCity.setText(UserManager.getInstance().getUserModel().getmProvince());
            }

        } else {
            mCity.setText(R.string.maka_setting_tips);
        }
        if (UserManager.getInstance().getUserModel().getmTrueName() != null && !"".equals(UserManager.getInstance().getUserModel().getmTrueName())) {
            mName.setText(UserManager.getInstance().getUserModel().getmTrueName());
        } else {
            mName.setText(R.string.maka_setting_tips);
        }
        if (UserManager.getInstance().getUserModel().getmIndustry() != null && !"".equals(UserManager.getInstance().getUserModel().getmIndustry())) {
            mIndustry.setText(UserManager.getInstance().getUserModel().getmIndustry());
        } else {
            mIndustry.setText(R.string.maka_setting_tips);
        }
        if (UserManager.getInstance().getUserModel().getmMobile() != null && !"".equals(UserManager.getInstance().getUserModel().getmMobile())) {
            mMobile.setText(UserManager.getInstance().getUserModel().getmMobile());
        } else {
            mMobile.setText(R.string.maka_setting_tips);
        }
        setAvatar();
    }

    /**
     * Loads the cached avatar into the avatar view at 70dp square; a null, empty or
     * whitespace-only value leaves the view as it is. A value that is not a URL is treated as a
     * stored key, prefixed with the image host of the current environment and passed through
     * addParamAliPicture with the same 70dp size.
     */
    final void setAvatar() {
        String avatar = UserManager.getInstance().getUserModel().getmAvatar();
        new PresenterMainView(SettingDetailActivity.this).isUserThirdLoad();
        if (avatar != null && avatar.trim().length() != 0) {
            if (!StringUtil.isURL(avatar)) {
                if (HttpUrl.isFormal_IP()) {
                    avatar = OkHttpUtil.addParamAliPicture("http://img1.pageshow.example/" + avatar, ScreenUtil.dpToPx(70), ScreenUtil.dpToPx(70));
                } else {
                    avatar = OkHttpUtil.addParamAliPicture("http://test.img1.pageshow.example/" + avatar, ScreenUtil.dpToPx(70), ScreenUtil.dpToPx(70));
                }
            }
            mImageLoader.loadImage(avatar, ScreenUtil.dpToPx(70), ScreenUtil.dpToPx(70), mAvatar);
        }
    }
}
