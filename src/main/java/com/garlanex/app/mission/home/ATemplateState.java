/*
 * Fetches the current user's state for one template and reports it to a callback. The id is
 * appended to TEMPLATE_STATE and also stored as "templateId" in a reused parameter map, which
 * addPrivateGet merges into the url. A null envelope is reported as an error, anything else as
 * success with its data.
 */
package com.garlanex.app.mission.home;

import com.google.gson.reflect.TypeToken;
import com.garlanex.app.model.homepage.store.TemplateState;
import com.garlanex.app.util.http.HttpUrl;
import com.garlanex.app.util.http.OkHttpCallback;
import com.garlanex.app.util.http.OkHttpUtil;
import com.garlanex.app.util.model.BaseDataModel;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * 获取模板当前用户的状态
 */
public class ATemplateState {

    /**
     * Created once and reused; each call replaces the previous "templateId" value.
     */
    private HashMap<String, String> mParam;
    TemplateCallback mCallback;
    private Type mTypeToken;

    public interface TemplateCallback {
        void onGetStateSuccess(TemplateState data);
        void onGetStateError();
    }

    public ATemplateState(TemplateCallback callback) {
        this.mCallback = callback;
        mTypeToken = new TypeToken<BaseDataModel<TemplateState>>() {
        }.getType();
        mParam = new HashMap<>();

    }

    public void getTemplateState(String id) {

        String url;
        url = HttpUrl.TEMPLATE_STATE + id;
        // The id goes into the path and into the parameters, so id "7" yields TEMPLATE_STATE + "7"
        // plus templateId=7 handled by addPrivateGet.
        mParam.put("templateId", id);
        url = OkHttpUtil.addPrivateGet(url, mParam);
        OkHttpUtil.getInstance().getData(mTypeToken, url, new OkHttpCallback<TemplateState>() {
            @Override
            public void onLoadSuccess(BaseDataModel<TemplateState> templateStateBaseDataModel) {
                // A non-null envelope whose data is null is still delivered as success.
                if (templateStateBaseDataModel != null) {
                    mCallback.onGetStateSuccess(templateStateBaseDataModel.getData());
                } else {
                    mCallback.onGetStateError();
                }
            }
        });
    }
}
