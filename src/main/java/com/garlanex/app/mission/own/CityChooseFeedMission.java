/*
 * Saves the user's chosen location. It splits text of the form province-city and sends both parts
 * with PUT to the current user's profile URL, which ends in the uid.
 */
package com.garlanex.app.mission.own;

import com.garlanex.app.presenter.login.UserManager;
import com.garlanex.app.util.http.HttpUrl;
import com.garlanex.app.util.http.OkHttpUtil;
import com.garlanex.app.util.mission.BaseFeedMission;
import com.garlanex.app.util.model.BaseDataModel;
import com.garlanex.app.util.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * 更新城市请求
 */
public class CityChooseFeedMission  extends BaseFeedMission {
    public CityChooseFeedMission(BasePresenter parent) {
        super(parent);
    }

    /**
     * 更改城市
     */
    public void changeCity(String city) {
        Map param = new HashMap();
        // For example, "Guangdong - Shenzhen" gives province "Guangdong" and city "Shenzhen" after
        // trimming. Text without a dash is all province, with an empty city. String.valueOf turns
        // a null city into the text "null".
        if (String.valueOf(city).contains("-")) {
            param.put("province",String.valueOf(city).split("-")[0].trim());
            param.put("city",String.valueOf(city).split("-")[1].trim());
        }else{
            param.put("province",String.valueOf(city));
            param.put("city","");
        }

        // The shared private parameters are added to the same map before it is sent.
        OkHttpUtil.addPrivateParamPost(param);
        // The uid on the end of the URL picks which user's profile is updated.
        OkHttpUtil.getInstance().putData(BaseDataModel.class, HttpUrl.USER_MESSAGE + UserManager.getInstance().getUid(), param, getOkHttpCallback());
    }
}
