/*
 * Routes incoming push and banner payloads to screens. The UMessage overload reads the custom JSON
 * and opens a web page with its title and url. The String overload reads the numeric type field
 * first, then has Gson parse the whole body again into a PushBaseModel whose data class matches
 * that type, and passes it to a handler for that type. All methods are static and share one Gson
 * instance, and org.json parse errors are printed and dropped.
 */
package com.garlanex.app.model.push;

import android.content.Context;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.garlanex.app.model.homepage.LabelModel;
import com.garlanex.app.model.homepage.ProjectModel;
import com.garlanex.app.model.homepage.store.TemplateModel;
import com.garlanex.app.ui.homepage.form.FormDetailedListActivity;
import com.garlanex.app.ui.lite.WebActivity;
import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理推送函数
 */
public class HandlePushUtil {

    private static final String TAG = "HandlePushUtil";
    /**
     * A single Gson instance reused by every call.
     */
    private static final Gson GSON = new Gson();

    /**
     * Values for the mode argument of the Handle methods.
     */
    public static final int MODE_PUSH = 0;
    public static final int MODE_BANNER = 1;

    public static void Handle(UMessage msg, Context context, int mode) {

        Log.d(TAG, "==============================");
        Log.d(TAG, msg.custom);
        String body = msg.custom;
        try {
            // custom payload carries the page title and url to open
            JSONObject obj = new JSONObject(body);
            // optString returns an empty string for a missing title or url, so the page still
            // opens, with empty values, instead of throwing.
            WebActivity.open(context,obj.optString("title"),obj.optString("url"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void Handle(String body, Context context, int mode) {
        try {
            // the body carries {type, thumb, data}; the type picks the router
            switch (new JSONObject(body).optInt("type", -1)) {
                case PushType.TOPIC_PROJECT:
                    // The anonymous TypeToken keeps the generic argument at runtime. With only
                    // PushBaseModel.class, Gson could not tell the data class and would fill mData
                    // with a generic map instead of a PushProject.
                    handleProject(context, GSON.<PushBaseModel<PushProject>>fromJson(body, new TypeToken<PushBaseModel<PushProject>>() {}.getType()), mode);
                    break;
                case PushType.TOPIC_PROJECT_LIST:
                    handleProjectList(context, GSON.<PushBaseModel<PushTopicProjectList>>fromJson(body, new TypeToken<PushBaseModel<PushTopicProjectList>>() {}.getType()), mode);
                    break;
                case PushType.MESSAGE:
                    handleSysMessage(context, GSON.<PushBaseModel<PushSysMessage>>fromJson(body, new TypeToken<PushBaseModel<PushSysMessage>>() {}.getType()), mode);
                    break;
                case PushType.TOPIC_TEMPLATE:
                    handleTemplate(context, GSON.<PushBaseModel<PushTemplate>>fromJson(body, new TypeToken<PushBaseModel<PushTemplate>>() {}.getType()), mode);
                    break;
                case PushType.TOPIC_TEMPLATE_LIST:
                    handleTemplateList(context, GSON.<PushBaseModel<PushTopicTemplateList>>fromJson(body, new TypeToken<PushBaseModel<PushTopicTemplateList>>() {}.getType()), mode);
                    break;
                case PushType.FORM:
                    handlePushForm(context, GSON.<PushBaseModel<PushFormData>>fromJson(body, new TypeToken<PushBaseModel<PushFormData>>() {}.getType()), mode);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void handleTemplateList(Context context, PushBaseModel<PushTopicTemplateList> base, int mode) {
        PushTopicTemplateList data = base.getmData();
        LabelModel mTemplateList = new LabelModel();
        mTemplateList.setmId(data.getmTopicId());
        mTemplateList.setmName(data.getmTitle());
    }

    private static void handleTemplate(Context context, PushBaseModel<PushTemplate> base, int mode) {
        TemplateModel model = new TemplateModel();
        model.setmId(base.getmData().getmTemplateId());
        model.setmNickName(base.getmData().getmTitle());
    }

    private static void handleProjectList(Context context, PushBaseModel<PushTopicProjectList> base, int mode) {
    }

    private static void handleProject(Context context, PushBaseModel<PushProject> base, int mode) {
        ProjectModel model = new ProjectModel();
        model.setmId(base.getmData().getmId());
        model.setmTitle(base.getmData().getmTitle());
        model.setmDescribe(base.getmData().getmDescription());
        model.setmQRcodeImg(base.getmData().getmQRcodeImg());
        model.setmImageUrl(base.getmData().getmThumb());
    }

    private static void handleSysMessage(Context context, PushBaseModel<PushSysMessage> base, int mode) {
    }

    private static void handlePushForm(Context context, PushBaseModel<PushFormData> base, int mode) {
        // Opens the form list screen with the pushed title and form id, read from the "title" and
        // "id" keys of data.
        FormDetailedListActivity.open(context, base.getmData().getmTitle(), base.getmData().getmFormId());
    }
}
