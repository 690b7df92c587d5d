/*
 * Requests a template's detail by id and hands the parsed result, the template record plus the
 * user's account balance, to a callback. The id is both appended to TEMPLATE_DETAIL and stored in
 * the parameter map under "templateId", and OkHttpUtil.addPrivateGet combines the two into the
 * final url. The nested classes are Gson targets mapped through @SerializedName.
 */
package com.garlanex.app.mission.home;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.garlanex.app.model.homepage.store.TemplateModel;
import com.garlanex.app.util.http.HttpUrl;
import com.garlanex.app.util.http.OkHttpCallback;
import com.garlanex.app.util.http.OkHttpUtil;
import com.garlanex.app.util.model.BaseDataModel;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 获取模板详情的任务类
 */

public class ATemplateDetail {

    private static final String KEY_TEMPLATE_ID = "templateId";

    /**
     * Reused across calls; each call overwrites the same "templateId" key, so only the latest id
     * is sent.
     */
    private Map<String, String> mParam;
    GetTemplateDetailCallback mCallback;
    private Type mTypeToken;

    public ATemplateDetail(GetTemplateDetailCallback callback) {
        this.mCallback = callback;
        mParam = new HashMap<String, String>();
        // Describes the response envelope so Gson can build TemplateDetailResult inside
        // BaseDataModel.
        mTypeToken = new TypeToken<BaseDataModel<TemplateDetailResult>>() {
        }.getType();
    }

    /**
     * 根据模板id获取详情数据
     * @param id 模板id
     */
    public void getTemplateDetail(String id) {
        mParam.put(KEY_TEMPLATE_ID, id);
        String url;
        url = HttpUrl.TEMPLATE_DETAIL + id;
        // The returned string, not the base url, is the one requested.
        url = OkHttpUtil.addPrivateGet(url, mParam);
        OkHttpUtil.getInstance().getData(mTypeToken, url, new OkHttpCallback<TemplateDetailResult>() {
            @Override
            public void onLoadSuccess(BaseDataModel<TemplateDetailResult> data) {
                // Only a null envelope counts as an error; an envelope whose data is null still
                // reaches the success callback with null.
                if (data != null) {
                    mCallback.onGetTemplateDetailSuccess(data.getData());
                } else {
                    mCallback.onGetTemplateDetailError();
                }
            }
        });
    }

    /**
     * 模板详情数据
     */
    public static class TemplateDetailResult {
        // 模板信息
        @SerializedName("template_details")
        private TemplateModel mTemplateDetail;

        // 用户信息
        @SerializedName("user_detail")
        private UserDetail mUserDetail;

        public TemplateModel getmTemplateDetail() {
            return mTemplateDetail;
        }

        public void setmTemplateDetail(TemplateModel mTemplateDetail) {
            this.mTemplateDetail = mTemplateDetail;
        }

        public UserDetail getmUserDetail() {
            return mUserDetail;
        }

        public void setmUserDetail(UserDetail mUserDetail) {
            this.mUserDetail = mUserDetail;
        }
    }

    /**
     * The balance is read from the "acountBalance" key as a float; when the key is absent the
     * field keeps its default of 0.
     */
    public static class UserDetail {

        @SerializedName("acountBalance")
        private float mBalance;

        public float getmBalance() {
            return mBalance;
        }

        public void setmBalance(float mBalance) {
            this.mBalance = mBalance;
        }
    }

    /**
     * Exactly one of the two methods is called for each request started by getTemplateDetail.
     */
    public interface GetTemplateDetailCallback {
        void onGetTemplateDetailSuccess(TemplateDetailResult result);
        void onGetTemplateDetailError();
    }
}
