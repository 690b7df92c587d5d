/*
 * Fetches the current user's details over HTTP and passes them to the UI through a Handler.
 * getDetailData builds the URL from the logged-in uid and parses the reply as
 * BaseDataModel<UserDetailModel>. On success it stores the payload in mUserDetail and sends an
 * empty message. handleMessage then saves the model through UserManager, refreshes the manager and
 * notifies the view and the callback. The view and the callback are each used only when set, so
 * either constructor works.
 */
package com.garlanex.app.presenter.own;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.gson.reflect.TypeToken;
import com.garlanex.app.model.login.UserDetailModel;
import com.garlanex.app.presenter.login.UserManager;
import com.garlanex.app.util.activity.MakaCommonActivity;
import com.garlanex.app.util.http.HttpUrl;
import com.garlanex.app.util.http.OkHttpCallback;
import com.garlanex.app.util.http.OkHttpUtil;
import com.garlanex.app.util.model.BaseDataModel;
import com.garlanex.app.util.presenter.BasePresenter;

import java.lang.reflect.Type;

public class UserSettingPresenter extends BasePresenter{
    private ISettingDetailView mISettingDetailView;
    Context mContext;
    GetUserInfoCallback mCallback;
    UserDetailModel mUserDetail;

    public UserSettingPresenter(MakaCommonActivity mContext, ISettingDetailView mISettingDetailView) {
        super(mContext);
        this.mContext = mContext;
        this.mISettingDetailView = mISettingDetailView;
    }


    public UserSettingPresenter(MakaCommonActivity context) {
        super(context);
        mContext = context;
    }

    /**
     * The callback is stored before the request starts so the Handler can reach it when the data
     * arrives. It stays set for any later fetch made through the no-argument overload.
     */
    public void getDetailData(GetUserInfoCallback callback){
        this.mCallback = callback;
        getDetailData();
    }

    public void getDetailData() {
        String url = HttpUrl.USER_MESSAGE + UserManager.getInstance().getUid();
        url = OkHttpUtil.addPrivateGet(url, null);
        Type type = new TypeToken<BaseDataModel<UserDetailModel>>() {}.getType();
        OkHttpUtil.getInstance().getData(type, url, new OkHttpCallback<UserDetailModel>() {
            @Override
            public void onLoadSuccess(BaseDataModel<UserDetailModel> result) {
                if (result != null) {
                    mUserDetail = result.getData();
                    // A null result sends no message, so neither the view nor the callback learns
                    // that the fetch produced nothing.
                    mHandler.sendEmptyMessage(0);

                }
            }
        });
    }


    /**
     * This Handler is built as a field with the no-argument constructor, so it binds to the looper
     * of the thread that creates the presenter, and handleMessage runs there.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (mContext != null) {
                UserManager.saveUserModel(mUserDetail);
                if (UserManager.getInstance() != null) {
                    //刷新Manager
                    UserManager.getInstance().refresh();
                }
                if (mISettingDetailView != null) mISettingDetailView.setViewData(mUserDetail);
                if (mCallback != null) mCallback.getUserDetailSuccess();
            }
        }
    };


    public interface GetUserInfoCallback{
        public void getUserDetailSuccess();
    }
}
