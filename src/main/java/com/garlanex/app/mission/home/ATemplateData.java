/*
 * Fetches a template's content in two steps: the id overload first requests the template record
 * from TEMPLATE_DATA_V4, then downloads the JSON file at that record's json url and stores its
 * "pdata" string on the model before reporting success. The TemplateModel overload skips the first
 * request when the model already carries a url starting with "http", and otherwise falls back to
 * the id path. mCall holds whichever request was started last, so cancel() targets the current
 * stage. Failures in either step are reported through getTemplateDataError.
 */
package com.garlanex.app.mission.home;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.garlanex.app.model.homepage.store.TemplateModel;
import com.garlanex.app.util.http.HttpUrl;
import com.garlanex.app.util.http.OkHttpCallback;
import com.garlanex.app.util.http.OkHttpStringCallBack;
import com.garlanex.app.util.http.OkHttpUtil;
import com.garlanex.app.util.model.BaseDataModel;
import com.squareup.a.j;

import org.json.JSONObject;

import java.lang.reflect.Type;

/**
 * 模板 - 获取该模板数据（模板内容）
 */
public class ATemplateData {

    /**
     * Handle returned by the latest getData or getStringData call. Each stage overwrites it, and
     * it is set back to null after the download result has been handled.
     */
    j mCall;
    GetTemplateDataCallback mCallback;
    /**
     * Gson type of the first response's envelope, built once per instance because it does not
     * depend on the id.
     */
    private Type type = new TypeToken<BaseDataModel<TemplateModel>>() {}.getType();


    public interface GetTemplateDataCallback {
        void getTemplateDataSuccess(TemplateModel templateData);
        void getTemplateDataError();
    }

    public ATemplateData(GetTemplateDataCallback callback) {
        this.mCallback = callback;
    }

    /**
     * 从互联网拉取模板数据并解析
     * @param id 模板id
     */
    public void getTemplateBaseData(final String id) {
        // The id is appended directly to the endpoint, so id "12" requests TEMPLATE_DATA_V4 +
        // "12".
        mCall  = OkHttpUtil.getInstance().getData(type, HttpUrl.TEMPLATE_DATA_V4 + id, new OkHttpCallback<TemplateModel>() {
            @Override
            public void onLoadSuccess(final BaseDataModel<TemplateModel> model) {
                // The try also covers model.getData() and the url lookup, so a failure while
                // starting the second request is reported as an error.
                try {
                     mCall = OkHttpUtil.getInstance().getStringData(model.getData().getmJsonUrl(), new OkHttpStringCallBack() {
                        @Override
                        public void onLoadSuccess(String stringData) {
                            try {
                                // The downloaded text goes through OkHttpUtil.getStringData before
                                // parsing; text that is not a JSON object makes the constructor
                                // throw, which the catch turns into an error callback.
                                stringData = OkHttpUtil.getStringData(stringData);
                                JSONObject templateJson = new JSONObject(stringData);

                                // 设置模板数据
                                model.getData().setmPdata(templateJson.optString("pdata"));

                                // optString returns "" when "pdata" is absent, so success is still
                                // reported with an empty pdata.
                                mCallback.getTemplateDataSuccess(model.getData());
                            } catch (Exception e) {
                                e.printStackTrace();
                                mCallback.getTemplateDataError();
                            }
                            // Reset after both the success and the error branch, so a later
                            // cancel() does nothing.
                            mCall = null;
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    mCallback.getTemplateDataError();
                }
            }
        });
    }

    public void getTemplateBaseData(final TemplateModel template) {
        // A url must be non-empty and begin with "http", so both "http" and "https" urls pass; an
        // empty or relative value falls back to the id request.
        if (!TextUtils.isEmpty(template.getmJsonUrl()) && template.getmJsonUrl().startsWith("http")) {
            //存在url,请求。
            mCall = OkHttpUtil.getInstance().getStringData(template.getmJsonUrl(), new OkHttpStringCallBack() {
                @Override
                public void onLoadSuccess(String stringData) {
                    try {
                        stringData = OkHttpUtil.getStringData(stringData);
                        JSONObject templateJson = new JSONObject(stringData);

                        // 设置模板数据
                        template.setmPdata(templateJson.optString("pdata"));

                        mCallback.getTemplateDataSuccess(template);
                    } catch (Exception e) {
                        e.printStackTrace();
                        mCallback.getTemplateDataError();
                    }
                    mCall = null;
                }
            });
        }else{
            //不存在url。
            getTemplateBaseData(template.getmId());
        }
    }

    /**
     * Does nothing when no request was started or the last download has already been handled.
     */
    public void cancel() {
        if (mCall != null) {
            OkHttpUtil.getInstance().cancel(mCall);
        }
    }

}
