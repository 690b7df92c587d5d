/*
 * Posts a template id to the template update endpoint and reports through UpdateTemplateCallback.
 * Any non-null response is success and a null one is an error.
 */
package com.garlanex.app.mission.own;

import com.garlanex.app.util.http.HttpUrl;
import com.garlanex.app.util.http.OkHttpCallback;
import com.garlanex.app.util.http.OkHttpUtil;
import com.garlanex.app.util.model.BaseDataModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 模板更新
 */
public class AUpdateTemplate {
    private static final String KEY_TEMPLATE_ID = "templateId";
    UpdateTemplateCallback mCallback;
    /**
     * Reused across calls. templateId is the only key ever put, so each call simply replaces it.
     */
    private Map<String, String> mParam;

    public AUpdateTemplate(UpdateTemplateCallback callback){
        this.mCallback = callback;
        mParam = new HashMap<>();
    }

    public interface UpdateTemplateCallback{
        void updateSuccess();

        void updateError();
    }

    public void updateTemplate(String templateId){
        mParam.put(KEY_TEMPLATE_ID,templateId);
        OkHttpUtil.getInstance().postData(BaseDataModel.class, HttpUrl.UPDATE_TEMPLATE, mParam, new OkHttpCallback() {
            @Override
            public void onLoadSuccess(BaseDataModel model) {
                // The callback is called without a null check, so a callback must be supplied at
                // construction.
                if (model != null) {
                    mCallback.updateSuccess();
                } else {
                    mCallback.updateError();
                }
            }
        });

    }


}
