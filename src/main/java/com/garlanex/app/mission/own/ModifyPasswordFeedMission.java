/*
 * Sends the old and new password to the change-password endpoint by POST, with the result going to
 * the base class's shared callback.
 */
package com.garlanex.app.mission.own;

import com.garlanex.app.util.http.HttpUrl;
import com.garlanex.app.util.http.OkHttpUtil;
import com.garlanex.app.util.mission.BaseFeedMission;
import com.garlanex.app.util.model.BaseDataModel;
import com.garlanex.app.util.presenter.BackTask;
import com.garlanex.app.util.presenter.BasePresenter;

import java.util.Map;

/**
 * 修改密码请求
 */
public class ModifyPasswordFeedMission extends BaseFeedMission{

    public ModifyPasswordFeedMission(BasePresenter parent, BackTask backTask) {
        super(parent, backTask);
    }

    public void modifyPassword(String originPassWord,String password){
        Map<String,String> param = getParams(
                new String[]{"oldPassword","newPassword"},
                new String[]{originPassWord,password});
        // Adds the common post parameters to the map; this file uses addParamPost, where the
        // recharge and city requests use addPrivateParamPost. The passwords are posted as given,
        // without the DES step used by the register and reset forms.
        OkHttpUtil.addParamPost(param);
        OkHttpUtil.getInstance().postData(BaseDataModel.class, HttpUrl.MODIFY_PASSWORD, param,
                getOkHttpCallback());
    }

}
