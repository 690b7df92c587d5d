/*
 * Fetches the list of template labels from TEMPLATE_LABEL and passes it to the callback. A
 * non-null envelope is logged and its list delivered; a null envelope is reported as an error. The
 * request takes no parameters and its handle is not kept.
 */
package com.garlanex.app.mission.home;

import com.google.gson.reflect.TypeToken;
import com.garlanex.app.model.homepage.LabelModel;
import com.garlanex.app.util.http.HttpUrl;
import com.garlanex.app.util.http.OkHttpCallback;
import com.garlanex.app.util.http.OkHttpUtil;
import com.garlanex.app.util.model.BaseDataModel;
import com.umeng.socialize.utils.Log;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 获取模板标签
 */
public class ATemplateLabel {

    /**
     * Log tag for the success message.
     */
    private static final String TAG = "ATemplateLabel";
    GetTemplateLabelCallback mCallback;

    public interface GetTemplateLabelCallback {
        void onGetTemplateLabelSuccess(List<LabelModel> result);
        void onGetTemplateLabelError();
    }

    public ATemplateLabel(GetTemplateLabelCallback callback) {
        this.mCallback = callback;
    }

    public void getTemplateLabel() {
        // Built on each call; it tells Gson the envelope's data is a List of LabelModel.
        Type type = new TypeToken<BaseDataModel<List<LabelModel>>>(){}.getType();
        OkHttpUtil.getInstance().getData(type, HttpUrl.TEMPLATE_LABEL, new OkHttpCallback<List<LabelModel>>() {
            @Override
            public void onLoadSuccess(BaseDataModel<List<LabelModel>> data) {
                // A non-null envelope with a null list still counts as success.
                if (data != null) {
                    Log.i(TAG, "--success->"+ data.getData());
                    mCallback.onGetTemplateLabelSuccess(data.getData());
                } else {
                    mCallback.onGetTemplateLabelError();
                }
            }
        });
    }
}
