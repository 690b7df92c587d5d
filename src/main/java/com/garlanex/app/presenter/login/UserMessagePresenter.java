/*
 * Presenter that drives email, mobile and third-party sign-up, login and password reset. It
 * validates the input, encrypts secrets with Des, and posts form maps through OkHttpUtil. It
 * returns UI work to the main looper through one-shot Handlers. Every login route meets in
 * executeLogin, which saves the UserModel, registers the push id, records or clears the remembered
 * account, and then opens the home screen directly or after attaching a pending project. Mobile
 * registration goes through AVerifyCode, which answers through the GetVerifyCallback methods at
 * the end.
 */
package com.garlanex.app.presenter.login;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.reflect.TypeToken;
import com.garlanex.app.R;
import com.garlanex.app.mission.own.AVerifyCode;
import com.garlanex.app.model.login.UserModel;
import com.garlanex.app.presenter.homepage.IForgetPasswordView;
import com.garlanex.app.presenter.homepage.ILoginView;
import com.garlanex.app.presenter.starthome.PresenterMainView;
import com.garlanex.app.ui.login.ActivityProjectImp;
import com.garlanex.app.ui.login.LoginActivity;
import com.garlanex.app.ui.login.RegisterVerifyActivity;
import com.garlanex.app.util.activity.MakaCommonActivity;
import com.garlanex.app.util.file.AssetsReadUtil;
import com.garlanex.app.util.http.HttpCallBack;
import com.garlanex.app.util.http.HttpExecute;
import com.garlanex.app.util.http.HttpUrl;
import com.garlanex.app.util.http.OkHttpCallback;
import com.garlanex.app.util.http.OkHttpUtil;
import com.garlanex.app.util.model.BaseDataModel;
import com.garlanex.app.util.presenter.BackTask;
import com.garlanex.app.util.presenter.BasePresenter;
import com.garlanex.app.util.remind.ToastUtil;
import com.garlanex.app.util.secret.Des;
import com.garlanex.app.util.string.JSON;
import com.garlanex.app.util.string.StringUtil;
import com.garlanex.app.util.system.SystemUtil;
import com.squareup.a.x;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用户中转站的presenter
 */
public class UserMessagePresenter extends BasePresenter implements AVerifyCode.GetVerifyCallback {

    //加密的key
    private final static String KEY_SECURITY = "YOUR_KEY";

    private MakaCommonActivity mContext;
    private ILoginView mILoginView;//外层接口
    /**
     * Each constructor fills only the view field of its own type, so the other two view references
     * stay null for that instance.
     */
    private IRegisterView mIRegisterView;
    private IForgetPasswordView IForgetPassWordView;

    /**
     * Used by the login screen; it builds the AVerifyCode with this presenter as callback, so
     * verify results arrive in onVerifySuccess and onVerifyError.
     */
    public UserMessagePresenter(MakaCommonActivity mContext, ILoginView mILoginView) {
        super(mContext);
        this.mContext = mContext;
        this.mILoginView = mILoginView;
        this.mAVerifyCode = new AVerifyCode(this);
    }

    private AVerifyCode mAVerifyCode;
    public UserMessagePresenter(MakaCommonActivity mContext,IRegisterView mIRegisterView) {
        super(mContext);
        this.mAVerifyCode = new AVerifyCode(this);
        this.mContext = mContext;
        this.mIRegisterView = mIRegisterView;
    }

    /**
     * Unlike the other two constructors, this one never assigns mAVerifyCode, so an instance built
     * here must not call register(String).
     */
    public UserMessagePresenter(MakaCommonActivity mContext,IForgetPasswordView mIForgetPasswordView){
        super(mContext);
        this.mContext = mContext;
        this.IForgetPassWordView = mIForgetPasswordView;
    }


    /**
     * 通过邮箱注册，成功后自动登录
     *
     * @param email           邮箱
     * @param password        密码
     * @param confirmPassword 确认密码密码
     */
    public void register(final String email, final String password, final String confirmPassword, int type) {
        // checkRegisterParam returns true when input is invalid and has already shown a toast, so
        // the request is built only on a false result.
        if (!checkRegisterParam (email, password, confirmPassword)) {
            String source = AssetsReadUtil.readChanel ();
            if (StringUtil.isEmpty (source)) {//渠道为空时默认为test
                source = "test";
            }
            Map<String, String> params = new HashMap<> ();
            params.put ( "email", email );
            // Only the password is encrypted with KEY_SECURITY; email and source go as plain form
            // values.
            params.put ( "password", Des.encrypt ( password, KEY_SECURITY ) );
            params.put ( "source", source );
            // The dialog opened here is closed on the failure branch below, or later by
            // executeLogin through startHome or closeProgressDialog.
            mActivity.showProgressDialog ();
            OkHttpUtil.getInstance().postData(BaseDataModel.class, HttpUrl.REGISTER, params, new OkHttpCallback() {
                @Override
                public void onLoadSuccess(BaseDataModel model) {
                    // A null body or any code other than 200 counts as failure. The dialog is
                    // closed through a main-looper Handler so the view is touched on the main
                    // thread whichever thread runs this callback.
                    if(model == null || model.getmCode() != 200){
                        Handler handler = new Handler (Looper.getMainLooper ()) {
                            @Override
                            public void handleMessage(final Message msg) {
                                mActivity.closeProgressDialog ();
                            }
                        };
                        handler.sendMessage (new Message ());
                        return;
                    }
                    Handler handler = new Handler (Looper.getMainLooper ()) {
                        @Override
                        public void handleMessage(final Message msg) {
                            super.handleMessage(msg);
                            // Passes the plain password on, because login encrypts it again;
                            // passing the already encrypted value would encrypt it twice.
                            login(email, password);
                        }
                    };
                    handler.sendMessage (new Message ());
                }
            });


        }
    }

    //手机快捷通道的注册
    public void register(String mobileString) {
        // Only a number that passes isMobileNO is sent for a verify code; for example
        // "13812345678" passes and "12345" shows the mobile error toast.
        if (isMobileNO(mobileString)) {
            mAVerifyCode.getRegisterVerify(mContext, mobileString);
        }else{
            ToastUtil.showFailMessage(R.string.maka_mobile_error);
        }
    }

    /**
     * 通过邮箱进行登录
     *
     * @param email    邮箱
     * @param password 密码
     */
    public void login(final String email, String password) {
        // Only checks for empty strings and does not validate the email format, unlike
        // registration, so any non-empty user name is posted.
        if (!checkLoginParam(email, password)) {
            String source = AssetsReadUtil.readChanel();
            if (StringUtil.isEmpty(source)) {//渠道为空时默认为test
                source = "test";
            }
            Map<String, String> params = new HashMap<>();
            params.put("email", email);
            params.put("password", Des.encrypt(password, KEY_SECURITY));
            params.put("source", source);
            // The email is passed as saveInfo so executeLogin remembers it as the last logged-in
            // account.
            executeLogin(params, HttpUrl.LOGIN, email);
        }
    }

    /**
     * 微信用户登录
     *
     * @param openId      openId
     * @param accessToken access_token
     */
    public void weixinLogin(final String openId, String accessToken, final String unionid) {
        String url = "https://api.weixin.qq.com/sns/userinfo?access_token=" + accessToken + "&openid=" + unionid;
        HttpExecute.NetworkTask mNetworkTask = new HttpExecute.NetworkTask();
        mNetworkTask.url = url;
        // Only the visitNetwork callbacks below use the result; start shows the progress dialog,
        // and both failure overloads end in the toast-and-close path.
        mNetworkTask.method = 1;
        mNetworkTask.call = new HttpCallBack() {
            @Override
            public void visitNetworkStart(BackTask arg0) {
                mActivity.showProgressDialog();
            }

            @Override
            public void visitNetworkProgress(int arg0) {
            }

            @Override
            public void visitNetworkFail(BackTask arg0) {
                // Forwards to the two-argument overload so both failure forms share one toast and
                // dialog close.
                visitNetworkFail(null, arg0);
            }

            @Override
            public void visitNetworkFail(Object arg0, BackTask arg1) {
                ToastUtil.showFailMessage(R.string.maka_weixin_load_fail);
                mActivity.closeProgressDialog();
            }

            @Override
            public void visitNetworkCancel(BackTask arg0) {
            }

            @Override
            public void visitNetworkSuccess(Object str, BackTask arg1) {
                JSON json = new JSON(str.toString());
                String errcode = json.getString("errcode").trim();
                // Treats an errcode longer than two characters as an error reply; an empty or one-
                // or two-character value falls through to reading the profile. For example "0"
                // continues and "12345" stops here.
                if (errcode.length() > 2) {
                    ToastUtil.showFailMessage(R.string.maka_weixin_load_fail);
                    mActivity.closeProgressDialog();
                    return;
                }
                String nickName = json.getString("nickname");
                String headImage = json.getString("headimgurl");
                // The dialog opened in visitNetworkStart stays open here; executeLogin shows it
                // again and closes it when the login finishes.
                thirdLogin("weixin", openId, nickName, headImage);
            }
        };
        new HttpExecute().execute(mNetworkTask);
    }

    /**
     * qq用户登录
     *
     * @param openId
     */
    public void qqLogin(final String openId, String nickName, String headImage) {
        thirdLogin("qq", openId, nickName, headImage);
    }

    /**
     * 新浪微博用户登录
     *
     * @param openId
     * @param nickName
     */
    public void sinaLogin(final String openId, String nickName, String headImage) {
        thirdLogin("sina", openId, nickName, headImage);
    }

    /**
     * 用作第三方之间登录（微信，qq，新浪）
     *
     * @param openId 第三方唯一id
     */
    public void thirdLogin(final String type, final String openId, String nickName, String headImage) {
        SystemUtil.printlnInfo(nickName + "   " + headImage);
        Map<String, String> params = new HashMap<>();
        // The openId is sent twice: encrypted under "secret" and in plain text under the key named
        // by type, such as "qq" or "sina".
        params.put("secret", Des.encrypt(openId, KEY_SECURITY));
        params.put("nickname", nickName);
        params.put("thumb", headImage);
        params.put(type, openId);

        // A null saveInfo makes executeLogin clear the stored account instead of saving one.
        executeLogin(params, HttpUrl.THIRD_PARTY_LOGIN, null);
    }

    /**
     * 手机号快捷登录
     *
     * @param mobileString
     * @param password
     */
    public void loginPhone(String mobileString, String password) {
        // No validation runs here, and the mobile number is sent as "username" without a source
        // field.
        Map<String, String> params = new HashMap<>();
        params.put("username", mobileString);
        params.put("password", Des.encrypt(password, KEY_SECURITY));
        // Uses the same LOGIN url as email login, so a phone login also takes the setUserIdLoad
        // branch below.
        executeLogin(params, HttpUrl.LOGIN, mobileString);
    }

    /**
     * 登录请求和第三方登录都到这里统一处理
     *
     * @param params 第三方和登录请求各自的参数
     * @param url    登录请求地址
     */
    private void executeLogin(Map<String, String> params, final String url, final String saveInfo) {
        // The anonymous TypeToken subclass keeps the generic BaseDataModel<UserModel> type, so the
        // response body can be parsed into a typed model.
        TypeToken<BaseDataModel<UserModel>> token = new TypeToken<BaseDataModel<UserModel>>() {};
        Type type = token.getType();
        mActivity.showProgressDialog();
        OkHttpUtil.getInstance().postData(type, url, params, new OkHttpCallback<UserModel>() {
            @Override
            public void onLoadSuccess(BaseDataModel<UserModel> model) {
                // Success means a non-null model with non-null data; the code field is not checked
                // here, and failure only closes the dialog without a toast.
                if(model != null && model.getData() != null){
                    UserModel userModel = model.getData();
                    UserManager.saveUserModel(userModel);
                    addPushUid(userModel.getmUid());
                    // Casts the hosting activity, so any activity that uses this login path must
                    // implement ActivityProjectImp or this line throws ClassCastException.
                    String mProjectId = ((ActivityProjectImp)mActivity).getProjectId();
                    //记录登录的账号，第三方登录时清除
                    if(StringUtil.isEmpty(saveInfo)){
                        UserManager.clearLogoutInfo();
                    }else{
                        UserManager.saveLogoutInfo(saveInfo);
                    }
                    // A null or empty project id goes straight home; otherwise the project is
                    // attached first, and startHome runs from that request's success callback.
                    if(mProjectId == null || mProjectId.length() == 0){
                        startHome();
                    }else{
                        addProjectTo(mProjectId);
                    }

                    PresenterMainView presenterMainView = new PresenterMainView(mActivity);
                    // Compares the url by value to pick the flag; a url other than these two sets
                    // neither.
                    if (url.equals(HttpUrl.LOGIN)) {
                        presenterMainView.setUserIdLoad();
                    } else if (url.equals(HttpUrl.THIRD_PARTY_LOGIN)) {
                        presenterMainView.setUserThirdLoad();
                    }
                }else{
                    UserMessagePresenter.this.closeProgressDialog ();
                }
            }
        });
    }


    final void addProjectTo(String mProjectId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", mProjectId);
        // startHome is called whatever the response model holds, so the user reaches home once the
        // request reports success.
        OkHttpUtil.getInstance().postData(BaseDataModel.class, HttpUrl.NEW_GUIDE_PROJECT_TO, params, new OkHttpCallback() {
            @Override
            public void onLoadSuccess(BaseDataModel model) {
                startHome();
            }
        });

    }

    final void startHome() {
        // Closes the dialog through the main-looper Handler before the next screen opens, because
        // this can run from a network callback.
        closeProgressDialog ();
        LoginActivity.open(mContext);

    }

    /**
     * 在主线程关闭progress
     */
    final void closeProgressDialog() {
        // A new Handler bound to the main looper is built on each call; sending an empty Message
        // just runs handleMessage once on the main thread.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(final Message msg) {
                super.handleMessage(msg);
                mActivity.closeProgressDialog ();
            }
        };
        handler.sendMessage(new Message());
    }

    /**
     * 检查注册参数有效性
     *
     * @return true 不合法   false合法
     */
    private boolean checkRegisterParam(String username, String password, String passwordAgain) {
        // Checks run in a fixed order: empty email, empty password, email format, password format,
        // then confirmation match. Only the first failure shows a toast, and true means invalid.
        if (!checkEmailAndPasswordNull(username, password)) {
            if (!isPassword(password)) {
                ToastUtil.showFailMessage(R.string.maka_password_length);
                return true;
            }  else if (!password.equals(passwordAgain)) {
                ToastUtil.showFailMessage(R.string.maka_password_different);
                return true;
            }
            return false;
        }

        return true;

    }

    private boolean checkEmailAndPasswordNull(String emailString, String passwordString) {
        // Only the exact empty string counts as empty here; whitespace such as " " passes this
        // check and is then rejected by isEmail.
        if ("".equals(emailString)) {
            ToastUtil.showFailMessage(R.string.maka_email_empty);
            return true;
        } else if ("".equals(passwordString)) {
            ToastUtil.showFailMessage(R.string.maka_password_empty);
            return true;
        } else if (!isEmail(emailString)) {
            ToastUtil.showFailMessage(R.string.maka_email_error);
            return true;
        }
        return false;
    }

    /**
     * 检查登录参数有效性
     *
     * @param userName 用户名
     * @param pwd      密码
     * @return true 不合法   false合法
     */
    private boolean checkLoginParam(String userName, String pwd) {
        if ("".equals(userName)) {
            ToastUtil.showFailMessage(R.string.maka_email_empty);
            return true;
        } else if ("".equals(pwd)) {
            ToastUtil.showFailMessage(R.string.maka_password_empty);
            return true;
        }
        return false;
    }

    /**
     * 验证手机号码格式
     *
     * @param mobiles
     * @return
     */
    public static boolean isMobileNO(String mobiles) {
        // matches() requires the whole input to fit one branch: eleven digits starting 13, 14, 15,
        // 17 or 18. The first branch also accepts the empty string, so "" returns true.
        Pattern p = Pattern.compile("^[0-9]{0,0}$|13[0-9]{9}$|15[0-9]{9}$|14[0-9]{9}$|18[0-9]{9}$|17[0-9]{9}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    /**
     * 验证邮箱格式
     */
    public static boolean isEmail(String email) {
        Pattern p = Pattern
                .compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
        Matcher m = p.matcher(email);
        return m.matches();
    }

    /**
     * 验证字符串是否全为数字
     */
    public static boolean isNumeric(String str) {
        // Because of the star, the empty string also returns true.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    /**
     * 验证是否符合密码
     */
    public static boolean isPassword(String password) {
        // Accepts 6 to 16 ASCII letters or digits only; "abc12" fails on length and "abc_123"
        // fails on the underscore.
        Pattern p = Pattern.compile("^[0-9a-zA-Z]{6,16}$");
        Matcher m = p.matcher(password);
        return m.matches();
    }

    /**
     * 匹配任意字符串
     *
     * @param fristChar
     */
    public static boolean isWeiChat(String fristChar) {
        // [\s\S]* matches every character including line breaks, so any non-null string, empty
        // included, returns true.
        Pattern p = Pattern.compile("([\\s\\S]*)");
        Matcher m = p.matcher(fristChar);
        return m.matches();
    }

    /**
     * 忘记密码
     * @param emailString
     */
    public void forgetPassword (String emailString){
        // Same empty-then-format order as registration; only a valid address reaches the request.
        if ("".equals(emailString)) {
            ToastUtil.showFailMessage(R.string.maka_email_empty);
        } else if (!isEmail(emailString)) {
            ToastUtil.showFailMessage(R.string.maka_email_error);
        } else {
            mActivity.showProgressDialog();
            //构建的表单未被使用
            new x().a("email", emailString).a();
            Map<String, String> params = new HashMap<> ();
            params.put("email",emailString);
            OkHttpUtil.getInstance().postData(BaseDataModel.class, HttpUrl.FORGET_PASSWORD, params, new OkHttpCallback() {
                @Override
                public void onLoadSuccess(BaseDataModel model) {
                    // Any non-null model counts as success; its code is not checked before the
                    // success message is shown and the activity is closed.
                    if(model == null){
                        mActivity.closeProgressDialog();
                        return;
                    }

                    Handler handler = new Handler(Looper.getMainLooper()) {
                        @Override
                        public void handleMessage(final Message msg) {
                            super.handleMessage(msg);
                            ToastUtil.showFailMessage(R.string.maka_forget_password_success);
                            mActivity.closeProgressDialog();
                            // Finishing the activity sends the user back to the previous screen
                            // once the success message is shown.
                            mActivity.finish();
                        }
                    };
                    handler.sendMessage(new Message());
                }
            });
        }
    }

    /**
     * 添加推送id
     */
    final void addPushUid(String uid) {
        // Goes through mContext, the typed MakaCommonActivity, since addPushId is called on that
        // type.
        mContext.addPushId(uid);
    }

    @Override
    public void onVerifySuccess(String mobileName) {
        mActivity.closeProgressDialog ();
        RegisterVerifyActivity.open(mContext, mobileName);
    }

    @Override
    public void onVerifyError() {
        mActivity.closeProgressDialog ();
    }






}
