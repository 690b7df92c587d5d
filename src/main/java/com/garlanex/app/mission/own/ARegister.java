/*
 * Registers an account with a phone number, verification code and password. registerByPhone checks
 * the input and builds the form with the password DES-encrypted. register posts the form. On a
 * response with user data it saves the user, registers the new uid for push through the activity,
 * records the phone number as the last logout name and then calls registerSuccess. Input errors
 * only show a toast; an empty response calls registerError.
 */
package com.garlanex.app.mission.own;

import com.google.gson.reflect.TypeToken;
import com.garlanex.app.R;
import com.garlanex.app.model.login.UserModel;
import com.garlanex.app.presenter.login.UserManager;
import com.garlanex.app.presenter.login.UserMessagePresenter;
import com.garlanex.app.util.activity.MakaCommonActivity;
import com.garlanex.app.util.http.HttpUrl;
import com.garlanex.app.util.http.OkHttpCallback;
import com.garlanex.app.util.http.OkHttpUtil;
import com.garlanex.app.util.model.BaseDataModel;
import com.garlanex.app.util.remind.ToastUtil;
import com.garlanex.app.util.secret.Des;
import com.garlanex.app.util.string.StringUtil;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 注册
 */
public class ARegister {
    private static final String TAG = "ARegister";
    /**
     * When null, responses are dropped and nothing is saved, not even the user model.
     */
    RegisterCallback mCallback;

    public ARegister(RegisterCallback callback){
        this.mCallback = callback;
    }

    /**
     * Same check order as the other phone forms: code, then empty password, then password format.
     * Only the first failure is shown, and no callback fires for it.
     */
    public void registerByPhone(MakaCommonActivity activity,String phoneNumber, String verifyCode, String password){
        if(StringUtil.isEmpty(verifyCode)){
            ToastUtil.showFailMessage(R.string.maka_code_empty);
        }else if(StringUtil.isEmpty(password)){
            ToastUtil.showFailMessage(R.string.maka_password_empty);
        }else if(!UserMessagePresenter.isPassword(password)){
            ToastUtil.showFailMessage(R.string.maka_password_length);
        }else{
            //可以注册
            activity.showProgressDialog();
            Map<String, String> registerMap = new HashMap<>();
            // The phone number doubles as the username; the server field is named username here,
            // whereas the bind and reset forms send it as mobile.
            registerMap.put("username", phoneNumber);
            registerMap.put("code", verifyCode);
            registerMap.put("password", Des.encrypt(password, "YOUR_DES_KEY"));
            register(activity, HttpUrl.REGISTER_V4, registerMap, phoneNumber);//执行注册请求
        }
    }

    public void registerByEmail(){
        //TO-DO 注册
    }

    /**
     * 注册
     * @param activity 当前的activity
     * @param url  请求url
     * @param registerMap  注册字段
     * @param userName 保存上次登出信息的用户名
     */
    private void register(MakaCommonActivity activity, String url, Map<String, String> registerMap, final String  userName ){
        // The TypeToken subclass keeps the generic type, so the body is parsed as
        // BaseDataModel<UserModel>.
        Type type = new TypeToken<BaseDataModel<UserModel>>(){
        }.getType();
        OkHttpUtil.getInstance().postData(type, url, registerMap, new OkHttpCallback<UserModel>() {
            @Override
            public void onLoadSuccess(BaseDataModel<UserModel> model) {
                if (mCallback != null) {
                    if (model == null || model.getData() == null) {
                        mCallback.registerError();
                    } else {
                        UserModel userModel = model.getData();
                        //保存UserModel与UserToken，并保存上次登出信息
                        UserManager.saveUserModel(userModel);
                        // The activity is captured by the callback and used after the response
                        // arrives, so push registration happens with the freshly created uid.
                        activity.addPushId(userModel.getmUid());
                        // registerByPhone always passes phoneNumber here, so this step is skipped
                        // only when that number was null.
                        if (userName != null) {
                            UserManager.saveLogoutInfo(userName);
                        }
                        mCallback.registerSuccess();
                    }
                }
            }
        });
    }

    public interface RegisterCallback{
        void registerSuccess();

        void registerError();

    }
}
