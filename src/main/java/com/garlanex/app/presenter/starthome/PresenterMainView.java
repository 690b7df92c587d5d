/*
 * Keeps one-time flags and the login type in shared preferences through BasePresenter's load and
 * save helpers. Each flag is a string in the SystemAppModel stored under SYSTEM_APP_FILE: empty
 * means the event has not happened yet, and writing "0" marks it as done. The start-app and
 * share-app checks only read the flag, and the caller must call the matching setter.
 * isFirstShareProject and isFirstStartAppNewGuide1 read the flag and set it in one step. The login
 * type is kept as "1" or "2" in the UserInfoModel under USER_INFO_FILE.
 */
package com.garlanex.app.presenter.starthome;

import com.garlanex.app.model.SystemAppModel;
import com.garlanex.app.model.UserInfoModel;
import com.garlanex.app.util.activity.MakaCommonActivity;
import com.garlanex.app.util.presenter.BasePresenter;

/**
 * @interface- 该类是主界面的控制器，主要处理相关的数据更新
 */
public class PresenterMainView extends BasePresenter {
	public static final String SYSTEM_APP_FILE = "system_APP";
	public static final String USER_INFO_FILE = "user_info_app";

	public PresenterMainView(MakaCommonActivity context) {
		super(context);
	}

	public boolean isFirstStartApp() {
		SystemAppModel model = (SystemAppModel) getDataFromSharePreferences(SystemAppModel.class, SYSTEM_APP_FILE);
		String flag = model.getIsFirstStartApp();
		// Any non-empty value counts as already started, not only the "0" that setFirstStartApp
		// writes.
		if (flag.length() == 0) return true;
		return false;
	}

	public void setFirstStartApp() {
		SystemAppModel model = (SystemAppModel) getDataFromSharePreferences(SystemAppModel.class, SYSTEM_APP_FILE);
		model.setIsFirstStartApp("0");
		saveDataToSharePreferences(model, SYSTEM_APP_FILE);
	}

    public boolean isFirstShareApp() {
        SystemAppModel model = (SystemAppModel) getDataFromSharePreferences(SystemAppModel.class, SYSTEM_APP_FILE);
        String flag = model.getIsFirstShareApp();
        if (flag.length() == 0) return true;
        return false;
    }

    public void setFirstShareApp() {
        SystemAppModel model = (SystemAppModel) getDataFromSharePreferences(SystemAppModel.class, SYSTEM_APP_FILE);
        model.setIsFirstShareApp("0");
        saveDataToSharePreferences(model, SYSTEM_APP_FILE);
    }



    public boolean isFirstShareProject() {
        SystemAppModel model = (SystemAppModel) getDataFromSharePreferences(SystemAppModel.class, SYSTEM_APP_FILE);
        boolean first = model.getIsFirstShareProject().length() == 0;
        // The flag is written before the method returns, so only the first call ever returns true
        // and every later call returns false.
        model.setIsFirstShareProject("0");
        saveDataToSharePreferences(model, SYSTEM_APP_FILE);
        return first;
    }
	/**
	 * @description 判断是否第一次启动app 新的引导页
	 * @return
	 */
	public boolean isFirstStartAppNewGuide1() {
		SystemAppModel model = (SystemAppModel) getDataFromSharePreferences(SystemAppModel.class, SYSTEM_APP_FILE);
		boolean first = model.getIsFirstStartApp1().length() == 0;
		model.setIsFirstStartApp1("0");
		saveDataToSharePreferences(model, SYSTEM_APP_FILE);
		return first;
	}


	/**
	 * @use-注册第三方登录参数
	 */
	public void setUserThirdLoad() {
		setUserTypeLoad("2");
	}

	/**
	 * @use-注册ID登录参数
	 */
	public void setUserIdLoad() {
		setUserTypeLoad("1");
	}

	/**
	 * Loads the whole model, changes only the login type and saves it back, so the other stored
	 * fields keep their values.
	 */
	private void setUserTypeLoad(String type) {
		UserInfoModel model = getUserInfoModel();
		model.setLoadType(type);
		saveUserInfoModel(model);
	}

	/**
	 * @use-判断是否第三方登录
	 */
	public boolean isUserThirdLoad() {
		UserInfoModel model = getUserInfoModel();
		String type = model.getLoadType();
		// A missing or blank type counts as not third-party, and so does the ID login value "1".
		// Only an exact "2" returns true.
		if (type == null || type.trim().length() == 0) return false;
		if (type.equals("2")) return true;
		return false;
	}

	private UserInfoModel getUserInfoModel() {
		UserInfoModel model = (UserInfoModel) getDataFromSharePreferences(UserInfoModel.class, USER_INFO_FILE);
		return model;
	}

	private void saveUserInfoModel(UserInfoModel model) {
		saveDataToSharePreferences(model, USER_INFO_FILE);
	}

}
