/*
 * Sends a single user-profile field change as an HTTP PUT to the current user's message URL, then
 * stores the new value in UserManager and reports back to an IModifyView. modify picks the field
 * from a string resource id and fills the request parameters, and sendPutModify issues the
 * request. The callback's result goes through a Handler, so refresh receives the request code on
 * success, or -1 when the response model is null. The local copy in UserManager is written only
 * after the server answers with a model.
 */
package com.garlanex.app.presenter.own;

import android.os.Handler;
import android.os.Message;

import com.google.gson.reflect.TypeToken;
import com.garlanex.app.R;
import com.garlanex.app.model.login.UserDetailModel;
import com.garlanex.app.presenter.login.UserManager;
import com.garlanex.app.util.http.HttpUrl;
import com.garlanex.app.util.http.OkHttpCallback;
import com.garlanex.app.util.http.OkHttpUtil;
import com.garlanex.app.util.model.BaseDataModel;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class ModifyUserPresenter {
    /**
     * Request codes; each one also becomes the Message.what passed to IModifyView.refresh.
     */
    private static final int PUT_NICK_NAME = 0;
    private static final int PUT_COMPANY = 1;
    private static final int PUT_CITY = 2;
    private static final int PUT_MOBILE = 3;
    private static final int PUT_INDUSTRY = 4;
    private static final int PUT_THUMB = 5;
    private static final int PUT_TRUE_NAME = 6;

    /**
     * Built once from the uid at construction, so this instance keeps the uid it saw then.
     */
    private String mModifyUrl;
    IModifyView mIModifyView;
    private Type mTypeToken;
    /**
     * Created lazily and kept for the life of the presenter, so keys put by earlier modify calls
     * stay in it and are sent again with later ones.
     */
    private HashMap<String, String> param;

    /**
     * Receives messages from the HTTP callback; msg.what is a request code or -1.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mIModifyView.refresh(msg.what);
        }
    };

    public ModifyUserPresenter(IModifyView iModifyView){
        mIModifyView = iModifyView;
        mModifyUrl = HttpUrl.USER_MESSAGE + UserManager.getInstance().getUid();
    }

    /**
     * 修改界面调用这个方法，然后在这个方法里判定改的是什么维度，并执行put请求
     */
    public void modify(int resId, Object value){
        if (param == null){
            param = new HashMap<>();
        }
        if (mTypeToken == null){
            mTypeToken = new TypeToken<BaseDataModel<UserDetailModel>>() {}.getType();
        }
        // A resource id that matches none of these cases sends nothing and never calls refresh.
        switch(resId){
            case R.string.maka_nick_name:
                param.put("nickname", String.valueOf(value));
                sendPutModify(mModifyUrl, param, PUT_NICK_NAME, String.valueOf(value));
                break;
            case R.string.maka_company:
                param.put("company", String.valueOf(value));
                sendPutModify(mModifyUrl, param, PUT_COMPANY, String.valueOf(value));
                break;
            case R.string.maka_city:
                // The value is split on "-", and the first two parts, trimmed, become province and
                // city, so "A - B" gives province "A" and city "B". Without a dash the whole value
                // is the province and the city is empty.
                if (String.valueOf(value).contains("-")){
                    param.put("province", String.valueOf(value).split("-")[0].trim());
                    param.put("city", String.valueOf(value).split("-")[1].trim());
                }else {
                    param.put("province", String.valueOf(value));
                    param.put("city", "");
                }
                sendPutModify(mModifyUrl, param, PUT_CITY, String.valueOf(value));
                break;
            case R.string.maka_mobile:
                param.put("mobile", String.valueOf(value));
                sendPutModify(mModifyUrl, param, PUT_MOBILE, String.valueOf(value));
                break;
            case R.string.maka_industry:
                param.put("industry", String.valueOf(value));
                sendPutModify(mModifyUrl, param, PUT_INDUSTRY, String.valueOf(value));
                break;
            case R.string.maka_name:
                param.put("truename", String.valueOf(value));
                sendPutModify(mModifyUrl, param, PUT_TRUE_NAME, String.valueOf(value));
                break;

        }
    }

    /**
     * value is the raw user input, kept so the callback can store it locally only after the server
     * accepts it.
     */
    private void sendPutModify(String mModifyUrl, final Map<String, String> param, final int requestCode, final String value){
        OkHttpUtil.getInstance().putData(BaseDataModel.class, mModifyUrl, param, new OkHttpCallback() {
            @Override
            public void onLoadSuccess(BaseDataModel dataModel) {
                // A null model counts as failure: nothing is saved and the view gets -1.
                if (dataModel != null) {
                    switch (requestCode){
                        case PUT_CITY:
                            // Uses the same split as modify, so the saved province and city match
                            // what was sent.
                            if (String.valueOf(value).contains("-")){
                                UserManager.getInstance().saveCity(value.split("-")[0].trim(), value.split("-")[1].trim());
                            }else {
                                UserManager.getInstance().saveCity(value, "");
                            }
                        break;
                    case PUT_MOBILE:
                        UserManager.getInstance().saveMobile(value);
                        break;
                    case PUT_NICK_NAME:
                        UserManager.getInstance().saveNickName(value);
                        break;
                    case PUT_COMPANY:
                        UserManager.getInstance().saveCompany(value);
                            break;
                        case PUT_INDUSTRY:
                            UserManager.getInstance().saveIndustry(value);
                            break;
                        case PUT_TRUE_NAME:
                            UserManager.getInstance().saveTrueName(value);
                            break;
                        default:
                            break;
                    }
                    // Sent only after the local save, so refresh sees the updated UserManager
                    // values.
                    mHandler.sendEmptyMessage(requestCode);
                }else {
                    mHandler.sendEmptyMessage(-1);
                }

            }
        });
    }
}
