/*
 * Holds process-wide app settings in one eagerly created singleton. It resolves a storage folder,
 * preferring a MAKA directory on external storage and falling back to the app's internal files
 * directory, and derives a cache folder beneath it. Both paths are cached in fields and computed
 * either by init or on first use. Login runs the caller's callback at once when UserManager
 * reports a saved session; otherwise it posts a device login and runs the callback after the
 * response, saving any returned user first.
 */
package com.garlanex.app.util;

import android.os.Environment;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.garlanex.app.model.login.UserModel;
import com.garlanex.app.presenter.login.UserManager;
import com.garlanex.app.util.file.FileUtil;
import com.garlanex.app.util.http.HttpUrl;
import com.garlanex.app.util.http.OkHttpCallback;
import com.garlanex.app.util.http.OkHttpUtil;
import com.garlanex.app.util.model.BaseDataModel;
import com.garlanex.app.util.string.StringUtil;
import com.garlanex.app.util.system.ContextManager;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class AppConfig {

    /**
     * Sent with each device login as the app_type parameter, in string form "1".
     */
    public static final int APP_TYPE = 1;

    private static AppConfig instance = new AppConfig();

    private String mAppFolder;
    private String mCacheFolder;

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        return instance;
    }

    public void init() {
        initAppFolder();
    }

    private static final String APP_FOLDER_NAME = "MAKA";

    /**
     * mAppFolder already holds the external path before the mkdir attempt, and it is replaced by
     * the internal files directory only when that attempt reports failure.
     */
    private void initAppFolder() {

        if (!createAppFolderOnSdcard()) {
            mAppFolder = ContextManager.getContext().getFilesDir().getAbsolutePath();
        }

        Log.d("AppConfig", "initAppFolder at : " + mAppFolder);
    }

    /**
     * Returns true when the folder already exists, since mkdir is then skipped; otherwise returns
     * mkdir's result, which is false when the directory could not be created.
     */
    private boolean createAppFolderOnSdcard() {
        File sdCardPath = Environment.getExternalStorageDirectory();
        File appFolder = new File(sdCardPath, APP_FOLDER_NAME);

        mAppFolder = appFolder.getAbsolutePath();

        boolean isSuccess = true;

        if (!appFolder.exists()) {
            isSuccess = appFolder.mkdir();
        }

        return isSuccess;
    }

    /**
     * Resolves the folder lazily when init was never called, so callers get a path either way.
     */
    public String getAppFolder() {
        if (mAppFolder == null) {
            initAppFolder();
        }
        return mAppFolder;
    }

    public String getCacheFolder() {
        if (mCacheFolder == null) {
            // For an app folder /x/MAKA this yields /x/MAKA/cache/ with a trailing slash, so a
            // file name can be appended directly.
            mCacheFolder = getAppFolder() + "/cache/";
            FileUtil.createDir(mCacheFolder);
        }

        return mCacheFolder;
    }

    public void login(final String deviceId, final Runnable runnable) {
        UserManager.getInstance();
        if (UserManager.isLogin()) {//保存了信息，直接登录成功
            if (runnable != null) {
                runnable.run();
            }
        } else {
            Log.d("AppConfig", "deviceId=" + deviceId);
            HashMap<String, String> params = new HashMap<>();
            // The device number sent is the given deviceId with "ab" appended, so "123" is sent as
            // "123ab".
            params.put("device_no", deviceId+"ab");
            params.put("app_type", APP_TYPE + "");
            executeLoginDevice(params, HttpUrl.getSuiteLoginUrl(), runnable); //设备登录接口
        }
    }


    /**
     * 设备登录
     */
    private void executeLoginDevice(Map<String, String> params, String url, final Runnable callback) {
        // The type token supplies the BaseDataModel<UserModel> response Type for the device-login
        // request.
        Type type = new TypeToken<BaseDataModel<UserModel>>() {
        }.getType();
        OkHttpUtil.getInstance().postData(type, url, params, new OkHttpCallback<UserModel>() {
            @Override
            public void onLoadSuccess(final BaseDataModel<UserModel> baseDataModel) {
                // A null body or null data counts as a failed login: nothing is saved and only an
                // error is logged.
                if (baseDataModel != null && baseDataModel.getData() != null) {
                    final UserModel userModel = baseDataModel.getData();
                    UserManager.saveUserModel(userModel);
                    Log.i("AppConfig", "logined");
                }
                else {
                    Log.e("AppConfig.login", "登录失败");
                }
                // Runs on both branches, so the callback cannot assume a user was saved and may
                // need to check UserManager.isLogin itself.
                if (callback != null) {
                    callback.run();
                }
            }
        });
    }

    /**
     * 登录
     */
    private void executeLogin(Map<String, String> params, String url, final String saveInfo) {
        // The type token supplies the BaseDataModel<UserModel> response Type for the login request.
        Type type = new TypeToken<BaseDataModel<UserModel>>() {
        }.getType();
        OkHttpUtil.getInstance().postData(type, url, params, new OkHttpCallback<UserModel>() {
            @Override
            public void onLoadSuccess(final BaseDataModel<UserModel> baseDataModel) {
                if (baseDataModel != null && baseDataModel.getData() != null) {
                    final UserModel userModel = baseDataModel.getData();
                    UserManager.saveUserModel(userModel);
                    Log.d("AppConfig.logined", "userModel:" + userModel);
                    // This runs only after a user was saved: an empty saveInfo clears the stored
                    // logout info, and a non-empty one replaces it.
                    if (StringUtil.isEmpty(saveInfo)) {
                        UserManager.clearLogoutInfo();
                    }
                    else {
                        UserManager.saveLogoutInfo(saveInfo);
                    }
                }
            }
        });
    }

}
