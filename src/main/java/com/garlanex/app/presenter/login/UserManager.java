/*
 * Keeps the signed-in user's data in two places: a private preferences file named by
 * USER_MODEL_FILE, and one in-memory UserDetailModel held by a lazily created singleton. Methods
 * that change user fields commit their keys to the file first and then update the in-memory model.
 * Reads such as isLogin, getUid and getToken go through the in-memory copy. That copy is built
 * from the file when the instance is constructed and again on refresh(). logout() clears the file
 * and drops the instance, while a second file named by USER_LOGOUT_FILE holds a saved email that
 * logout() leaves alone.
 */
package com.garlanex.app.presenter.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.garlanex.app.mission.home.AHomeNotice;
import com.garlanex.app.model.login.UserDetailModel;
import com.garlanex.app.model.login.UserModel;
import com.garlanex.app.presenter.homepage.IMyProjectModelImle;
import com.garlanex.app.util.file.ClickClearRepeat;
import com.garlanex.app.util.http.AliOssUploadUtil;
import com.garlanex.app.util.system.ContextManager;

/**
 * 用户管理,保存用户信息及登录token
 */
public class UserManager {


    /**
     * Keys within the user preferences file; a writer and getSavedUserModel must use the same key
     * for a value to reappear after a restart.
     */
    private static final String KEY_UID = "uid";


    private static final String KEY_NICKNAME = "nickname";


    private static final String KEY_EMAIL = "email";


    private static final String KEY_THUMB = "thumb";


    private static final String KEY_TOKEN = "token";


    /**
     * Lives in the logout file rather than the user file, so its value outlasts logout().
     */
    private static final String KEY_SAVED_EMAIL = "saved_email";


    private static final String KEY_LEVEL = "level";

    private static final String KEY_PLATFORM = "platform";


    private static final String KEY_NOTICE = "notice";


    private static final String KEY_TYPE = "type";


    private static final String KEY_COMPANY = "company";

    private static final String KEY_TRUE_NAME = "truename";

    private static final String KEY_CITY = "city";


    private static final String KEY_PROVINCE = "province";


    private static final String KEY_INDUSTRY = "industry";


    private static final String KEY_USER_NAME = "username";


    private static final String KEY_MOBILE = "mobile";

    /**
     * Stored in the user file but not loaded by getSavedUserModel; only isShowedBind and showBind
     * use it, and logout() resets it.
     */
    private static final String KEY_BIND_SHOW = "bindShow";


    private static final String KEY_ACCOUNT_BALANCE = "acountBalance";

    //是否认证手机
    private static final String KEY_CHECK_TEL = "check_tel";

    //认证手机号
    private static final String KEY_SAFE_MOBILE = "safe_mobile";


    /**
     * Preferences file for the signed-in user, which logout() empties entirely.
     */
    private static final String USER_MODEL_FILE = "user";


    /**
     * Separate preferences file written by saveLogoutInfo and emptied only by clearLogoutInfo.
     */
    private static final String USER_LOGOUT_FILE = "user_logout";


    private static UserManager instance = null;

    /**
     * Opened during class initialization, so ContextManager must already hold a context when
     * UserManager is first referenced. It is set before any instance exists, which the instance
     * field below relies on when it reads from it.
     */
    private static SharedPreferences sp_user = getSavedFile();

    /**
     * Built from the file in the constructor and replaced wholesale by refresh() and
     * saveUserModel(UserDetailModel), so a reference taken earlier from getUserModel() can go
     * stale.
     */
    private UserDetailModel mUserModel = getSavedUserModel();

    private UserManager() {
    }



    /**
     * Creates the instance on first call; after logout() nulls it, the next call builds a fresh
     * one from the now-empty user file.
     */
    public static UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }


    /**
     * Copies only username, uid and token into the in-memory model; every other field keeps its
     * previous value.
     */
    public void setUserModel(UserModel model) {
        if (mUserModel == null) {
            mUserModel = new UserDetailModel();
        }
        mUserModel.setUsername(model.getUsername());
        mUserModel.setmUid(model.getmUid());
        mUserModel.setmToken(model.getmToken());
    }
    /**
     * Persists the login fields with a synchronous commit, then syncs memory through setUserModel,
     * which copies only username, uid and token. Other stored values such as nickname or level
     * reach the in-memory model only after refresh() or a new instance.
     */
    public static void saveUserModel(UserModel model) {
        SharedPreferences.Editor editor = sp_user.edit();
        editor.putString(KEY_UID, model.getmUid());
        editor.putString(KEY_EMAIL, model.getmEmail());
        editor.putString(KEY_NICKNAME, model.getmNickname());
        editor.putString(KEY_THUMB, model.getmAvatar());
        editor.putInt(KEY_LEVEL, model.getmLevel());
        editor.putString(KEY_TOKEN, model.getmToken());
        editor.putString(KEY_NOTICE, model.getmNoticeOpen());
        editor.putString(KEY_TYPE, model.getmType());
        editor.putString(KEY_ACCOUNT_BALANCE, model.getmAcountBalance());
        editor.putInt(KEY_CHECK_TEL, model.getmCheckTel());
        editor.putString(KEY_SAFE_MOBILE,model.getmSafeMobile());
        editor.putInt(KEY_PLATFORM,model.getmPlatform());
        editor.putString(KEY_MOBILE,model.getmMobile());
        editor.commit();
        UserManager.getInstance().setUserModel(model);
    }

    /**
     * Persists profile fields but not uid, token, email, thumb, level, notice or type. It then
     * makes the passed object itself the in-memory model, so isLogin() afterwards depends on the
     * uid and token that object carries, and later changes to that object show through
     * getUserModel().
     */
    public static void saveUserModel(UserDetailModel mUserModel) {
        SharedPreferences.Editor editor = sp_user.edit();
        editor.putString(KEY_NICKNAME, mUserModel.getmNickname());
        editor.putString(KEY_USER_NAME, mUserModel.getmUserName());
        editor.putString(KEY_COMPANY, mUserModel.getmCompany());
        editor.putString(KEY_TRUE_NAME, mUserModel.getmTrueName());
        editor.putString(KEY_MOBILE, mUserModel.getmMobile());
        editor.putString(KEY_PROVINCE, mUserModel.getmProvince());
        editor.putString(KEY_CITY, mUserModel.getmCity());
        editor.putString(KEY_INDUSTRY, mUserModel.getmIndustry());
        editor.putString(KEY_ACCOUNT_BALANCE, mUserModel.getmAcountBalance());
        editor.putInt(KEY_CHECK_TEL, mUserModel.getmCheckTel());
        editor.putString(KEY_SAFE_MOBILE,mUserModel.getmSafeMobile());
        editor.putInt(KEY_PLATFORM,mUserModel.getmPlatform());
        editor.commit();
        UserManager.getInstance().mUserModel=mUserModel;
    }


    /**
     * The single-field savers share one pattern: commit the key, then update the in-memory model,
     * so file and memory agree once the call returns.
     */
    public void saveNickName(String nickName) {
        SharedPreferences.Editor editor = sp_user.edit();
        editor.putString(KEY_NICKNAME, nickName);
        editor.commit();
        mUserModel.setmNickname(nickName);
    }



    public void saveAccountBalance(String accountBalance) {
        SharedPreferences.Editor editor = sp_user.edit();
        editor.putString(KEY_ACCOUNT_BALANCE, accountBalance);
        editor.commit();
        mUserModel.setmAcountBalance(accountBalance);
    }



    public void saveThumb(String thumb) {
        SharedPreferences.Editor editor = sp_user.edit();
        editor.putString(KEY_THUMB, thumb);
        editor.commit();
        mUserModel.setmAvatar(thumb);
    }

    public void saveUserName(String userName) {
        SharedPreferences.Editor editor = sp_user.edit();
        editor.putString(KEY_USER_NAME, userName);
        editor.commit();
        mUserModel.setmUserName(userName);
    }




    /**
     * Notice and type are written in one commit and set together on the model, keeping the pair
     * consistent.
     */
    public void saveNotice(String notice,String type) {
        SharedPreferences.Editor editor = sp_user.edit();
        editor.putString(KEY_NOTICE, notice);
        editor.putString(KEY_TYPE, type);
        editor.commit();
        mUserModel.setmNoticeOpen(notice, type);
    }



    public void saveCompany(String company) {
        SharedPreferences.Editor editor = sp_user.edit();
        editor.putString(KEY_COMPANY, company);
        editor.commit();
        mUserModel.setmCompany(company);
    }


    public void saveTrueName(String trueName) {
        SharedPreferences.Editor editor = sp_user.edit();
        editor.putString(KEY_TRUE_NAME, trueName);
        editor.commit();
        mUserModel.setmTrueName(trueName);
    }

    public void saveMobile(String mobile) {
        SharedPreferences.Editor editor = sp_user.edit();
        editor.putString(KEY_MOBILE, mobile);
        editor.commit();
        mUserModel.setmMobile(mobile);
    }
    /**
     * Province and city are saved as a pair in one commit.
     */
    public void saveCity(String province, String city) {
        SharedPreferences.Editor editor = sp_user.edit();

        editor.putString(KEY_PROVINCE, province);
        editor.putString(KEY_CITY, city);
        editor.commit();
        mUserModel.setmProvince(province);
        mUserModel.setmCity(city);
    }
    public void saveCheckTel(int checkTel) {
        SharedPreferences.Editor editor = sp_user.edit();
        editor.putInt(KEY_CHECK_TEL, checkTel);
        editor.commit();
        mUserModel.setmCheckTel(checkTel);
    }

    public void saveIndustry(String industry) {
        SharedPreferences.Editor editor = sp_user.edit();
        editor.putString(KEY_INDUSTRY, industry);
        editor.commit();
        mUserModel.setmIndustry(industry);
    }




    /**
     * Clears related caches, drops the singleton and wipes the user file, so a later isLogin()
     * sees an empty uid and token and returns false. The logout file with the saved email stays
     * intact. Callers still holding the old instance or model keep the old values.
     */
    public static void logout() {
        new IMyProjectModelImle().clear();
        AHomeNotice.clear();
        instance = null;
        SharedPreferences.Editor editor = sp_user.edit();
        editor.clear();
        editor.commit();
        AliOssUploadUtil.clearKey();
        new ClickClearRepeat().clear();
    }

    /**
     * Reads the email kept by saveLogoutInfo, or returns an empty string when none was saved.
     */
    public static String getSavedEmail() {
        SharedPreferences savedFile = ContextManager.getContext().getSharedPreferences(USER_LOGOUT_FILE,
                Context.MODE_PRIVATE);
        return savedFile.getString(KEY_SAVED_EMAIL, "");
    }

    /**
     * Logged in means both uid and token are non-empty in the in-memory model; TextUtils.isEmpty
     * counts null as empty. Example: uid "42" with token "" gives false.
     */
    public static boolean isLogin() {
        if (sp_user == null) {
            sp_user = getSavedFile();
        }

        return !TextUtils.isEmpty((UserManager.getInstance().getUid()))
                &&
                !TextUtils.isEmpty((UserManager.getInstance().getToken()));
    }

    private static SharedPreferences getSavedFile() {
        return ContextManager.getContext().getSharedPreferences(USER_MODEL_FILE,
                Context.MODE_PRIVATE);
    }

    /**
     * Missing keys fall back to defaults: empty strings, 0 for level, checkTel and platform,
     * "open" for notice and "0" for type. A fresh install therefore yields a model with an empty
     * uid and token.
     */
    private UserDetailModel getSavedUserModel() {
        UserDetailModel userDetailModel =new UserDetailModel();
        userDetailModel.setmUid(sp_user.getString(KEY_UID,""));
        userDetailModel.setmNickname(sp_user.getString(KEY_NICKNAME,""));
        userDetailModel.setmEmail(sp_user.getString(KEY_EMAIL,""));
        userDetailModel.setmAvatar(sp_user.getString(KEY_THUMB,""));
        userDetailModel.setmToken(sp_user.getString(KEY_TOKEN,""));
        userDetailModel.setmLevel(sp_user.getInt(KEY_LEVEL,0));
        userDetailModel.setmNoticeOpen(sp_user.getString(KEY_NOTICE,"open"),sp_user.getString(KEY_TYPE,"0"));
        userDetailModel.setmAcountBalance(sp_user.getString(KEY_ACCOUNT_BALANCE,""));
        userDetailModel.setmUserName(sp_user.getString(KEY_USER_NAME,""));
        userDetailModel.setmCompany(sp_user.getString(KEY_COMPANY,""));
        userDetailModel.setmTrueName(sp_user.getString(KEY_TRUE_NAME,""));
        userDetailModel.setmProvince(sp_user.getString(KEY_PROVINCE,""));
        userDetailModel.setmIndustry(sp_user.getString(KEY_INDUSTRY,""));
        userDetailModel.setmMobile(sp_user.getString(KEY_MOBILE,""));
        userDetailModel.setmCity(sp_user.getString(KEY_CITY,""));
        userDetailModel.setmCheckTel(sp_user.getInt(KEY_CHECK_TEL,0));
        userDetailModel.setmPlatform(sp_user.getInt(KEY_PLATFORM,0));
        userDetailModel.setmSafeMobile(sp_user.getString(KEY_SAFE_MOBILE,""));
        return userDetailModel;
    }



    public String getToken() {
        return mUserModel.getmToken();
    }


    public String getUid() {
        return mUserModel == null ? "" : mUserModel.getmUid();
    }

    /**
     * Returns the live model, not a copy; edits to it change what this manager reports but reach
     * the file only when a save method runs.
     */
    public UserDetailModel getUserModel() {
        return mUserModel;
    }


    /**
     * The email goes to the logout file, so it survives logout(), which clears only the user file.
     */
    public static void saveLogoutInfo(String email) {
        SharedPreferences.Editor editor = getLogoutEditor();
        editor.putString(KEY_SAVED_EMAIL, email);
        editor.commit();
    }


    public static void clearLogoutInfo() {
        SharedPreferences.Editor editor = getLogoutEditor();
        editor.clear();
        editor.commit();
    }

    private static SharedPreferences.Editor getLogoutEditor() {
        Context context = ContextManager.getContext();
        SharedPreferences file = context.getSharedPreferences(USER_LOGOUT_FILE, Context.MODE_PRIVATE);
        return file.edit();
    }

    /**
     * Reloads every field from the file into a new model object, picking up values that
     * saveUserModel(UserModel) wrote but did not copy into memory.
     */
    public void refresh() {
        mUserModel = getSavedUserModel();
    }

    /**
     * Returns false whenever not logged in; otherwise returns the stored flag, defaulting to
     * false. Example: uid "42", token "abc" and no flag saved yields false until showBind() runs.
     */
    public static boolean isShowedBind() {

        if (isLogin()) {
            return sp_user.getBoolean(KEY_BIND_SHOW, false);
        }
        return false;
    }

    /**
     * Records the flag only while logged in; because logout() clears the user file, the flag
     * starts unset for the next account.
     */
    public static void showBind() {

        if (isLogin()) {
            SharedPreferences.Editor editor = sp_user.edit();
            editor.putBoolean(KEY_BIND_SHOW, true);
            editor.commit();
        }
    }
    /**
     * Stores nothing unless a uid and token are already present, so it can replace an existing
     * token but cannot start a session; saveUserModel does that.
     */
    public void saveToken(String token) {
        //仅在已登录时保存
        if (isLogin()) {
            SharedPreferences.Editor editor = sp_user.edit();
            editor.putString(KEY_TOKEN, token);
            editor.commit();
            mUserModel.setmToken(token);
        }
    }

}
