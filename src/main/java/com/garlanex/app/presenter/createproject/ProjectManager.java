/*
 * Creates and updates projects on the server, storing each project's page JSON as a versioned
 * file. The page JSON (pData) is wrapped as {"code":200,"data":{"pdata":...}} and uploaded through
 * AliOssUploadUtil to "<id>/<id>_v<n>.json". The returned URL and version are then sent to the
 * edit endpoint. Creating posts the params first to get an id and version, then uploads and issues
 * a PUT; updating uploads first and then PUTs. Any "form" array in pData is also copied into the
 * params as "form_data". Every outcome goes to the ProjectCallback given to the constructor, and
 * the shared mTypeToken makes each reply parse as BaseDataModel<MyProjectModel>.
 */
package com.garlanex.app.presenter.createproject;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.reflect.TypeToken;
import com.garlanex.app.model.homepage.MyProjectModel;
import com.garlanex.app.model.homepage.store.TemplateModel;
import com.garlanex.app.util.http.AliOssUploadUtil;
import com.garlanex.app.util.http.HttpUrl;
import com.garlanex.app.util.http.OkHttpCallback;
import com.garlanex.app.util.http.OkHttpUtil;
import com.garlanex.app.util.model.BaseDataModel;
import com.garlanex.app.util.string.StringUtil;
import com.umeng.socialize.utils.Log;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProjectManager {
    private final static String TAG = "ProjectManager";
    /**
     * Built once in the constructor and passed to every OkHttpUtil call so replies deserialize
     * into BaseDataModel<MyProjectModel>.
     */
    Type mTypeToken;
    /**
     * Receives every success and error result; it is never null-checked, so the constructor
     * argument must be non-null.
     */
    ProjectCallback mProjectCallback;

    public ProjectManager(ProjectCallback callback) {
        mProjectCallback = callback;
        // The anonymous TypeToken subclass keeps the generic type BaseDataModel<MyProjectModel>
        // available at runtime for Gson.
        mTypeToken = new TypeToken<BaseDataModel<MyProjectModel>>() {
        }.getType();
    }


    /**
     * With non-empty pData this uploads the wrapped JSON and then PUTs params; with empty pData it
     * only PUTs params. The params map is modified in place. For example, projectId "42" with
     * version 3 uploads to "42/42_v4.json" and sends version "4".
     */
    public void updateProject(final String projectId, final int version, String pData, final Map<String, String> params) {
        if(!StringUtil.isEmpty(pData)) {
            // The new version number is sent to the server only after the upload succeeds.
            final int versionNew = version + 1;
            final String path = projectId + File.separator + projectId + "_v" + versionNew + ".json";
            JSONObject root = null;
            try {
                JSONObject pdataJson = new JSONObject(pData);
                Log.i(TAG, "pdata=" + pData);
                JSONArray array = pdataJson.optJSONArray("form");
                // "form_data" is added only for a non-empty array; otherwise any value already in
                // params stays as it was.
                if(array != null && array.length() > 0) {
                    params.put("form_data", array.toString());
                }

                // The uploaded file is this envelope around pData, not pData itself.
                root = new JSONObject();
                root.put("code", 200);

                JSONObject dataObject = new JSONObject();
                dataObject.put("pdata", pdataJson);

                root.put("data", dataObject);
            } catch (JSONException e) {
                e.printStackTrace();
                // Posted, as the upload's errors arrive, so that it comes after the caller shows
                // its progress dialog.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        mProjectCallback.onUpdateError();
                    }
                });
                return;
            }

            // If pData is not valid JSON, the error callback has been posted and the method
            // returned above, so root is set here.
            AliOssUploadUtil.getInstance().addWorkTask(root.toString(), path, new AliOssUploadUtil.UpLoadOver() {
                @Override
                public void onUpLoadOver(String url, int code, int version, int id) {
                    //  url 上传地址
                    //  code 状态码
                    //  version 版本号
                    //   id 工程ID
                    params.put("json_url", url);
                    // This uses versionNew computed before the upload and ignores the version
                    // argument of this callback.
                    params.put("version", "" + versionNew);
                    updateData(projectId, params);

                }

                @Override
                public void onUploadError() {
                    mProjectCallback.onUpdateError();
                }

                @Override
                public void onKeyError() {
                    mProjectCallback.onUpdateError();
                }

                @Override
                public void onDataError() {
                    // Routing through onUploadError means all three upload failures end in
                    // onUpdateError.
                    onUploadError();
                }
            });
        } else {
            // Without page data nothing is uploaded, so params goes out without json_url or
            // version.
            updateData(projectId, params);
        }

    }

    /**
     * PUTs params to EDIT_PROJECT_V4 followed by the project id. A reply with data calls
     * onUpdateSuccess; null data or any exception while handling the reply calls onUpdateError.
     */
    final void updateData(final String projectId, final Map<String, String> params) {
        OkHttpUtil.getInstance().putData(mTypeToken, HttpUrl.EDIT_PROJECT_V4 + projectId, params, new OkHttpCallback<MyProjectModel>() {
            @Override
            public void onLoadSuccess(BaseDataModel<MyProjectModel> baseDataModel) {
                try {
                    // A null baseDataModel throws here and is caught below, which also reports
                    // onUpdateError.
                    if (baseDataModel.getData() != null)
                        mProjectCallback.onUpdateSuccess(baseDataModel.getData());
                    else mProjectCallback.onUpdateError();
                } catch (Exception e) {
                    e.printStackTrace();
                    mProjectCallback.onUpdateError();
                }
            }
        }
        );

    }


    /**
     * A pData that fails to parse here is only logged, and the create request is still sent
     * without form_data. The same pData is parsed again after the project is created; if it fails
     * then, onCreateError is reported even though the server already created the project.
     */
    public void createProject(final String pData, final Map<String, String> params) {
        try {
            JSONObject object = new JSONObject(pData);
            Log.i(TAG, "pdata=" + pData);
            JSONArray array = object.optJSONArray("form");//表单元素
            if(array != null && array.length() > 0) {
                Log.i(TAG, "form=" + array.toString());
                params.put("form_data", array.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        OkHttpUtil.getInstance().postData(mTypeToken, HttpUrl.CREATE_PROJECT_V4, params, new OkHttpCallback<MyProjectModel>() {
            @Override
            public void onLoadSuccess(BaseDataModel<MyProjectModel> baseDataModel) {
                try {
                    // A null data object throws on the next line and is caught below as
                    // onCreateError.
                    final MyProjectModel data = baseDataModel.getData();
                    // The file is named for the version after the one the server returned. For
                    // example, id 57 with version 0 gives path "57/57_v1.json" and sends version
                    // "1".
                    final int version = data.getmVersion() + 1;
                    final String path = data.getmId() + File.separator + data.getmId() + "_v" + version + ".json";

                    JSONObject pdataJson = new JSONObject(pData);
                    JSONObject root = new JSONObject();
                    root.put("code", 200);
                    JSONObject dataObject = new JSONObject();
                    dataObject.put("pdata", pdataJson);
                    root.put("data", dataObject);

                    AliOssUploadUtil.getInstance().addWorkTask(root.toString(), path, new AliOssUploadUtil.UpLoadOver() {
                        @Override
                        public void onUpLoadOver(String url, int code, int version2, int id) {
                            //  url 上传地址
                            //  code 状态码
                            //  version2 版本号
                            //   id 工程ID
                            Map<String, String> createParam = new HashMap<>();
                            createParam.put("json_url", url);
                            createParam.put("version", "" + version);
                            // The result of this edit request, not the earlier create request,
                            // decides whether onCreateSuccess or onCreateError is called.
                            OkHttpUtil.getInstance().putData(mTypeToken, HttpUrl.EDIT_PROJECT_V4 + data.getmId(), createParam, new OkHttpCallback<MyProjectModel>() {
                                        @Override
                                        public void onLoadSuccess(BaseDataModel<MyProjectModel> baseDataModel) {
                                            try {
                                                if (baseDataModel.getData() != null)
                                                    mProjectCallback.onCreateSuccess(baseDataModel.getData());
                                                else mProjectCallback.onCreateError();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                mProjectCallback.onCreateError();
                                            }
                                        }
                                    }
                            );
                        }

                        @Override
                        public void onUploadError() {
                            mProjectCallback.onCreateError();
                        }

                        @Override
                        public void onKeyError() {
                            mProjectCallback.onCreateError();
                        }

                        @Override
                        public void onDataError() {
                            mProjectCallback.onCreateError();
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                    mProjectCallback.onCreateError();
                }
            }
        });
    }

    public static Map<String, String> getCreateParam(String templateId, TemplateModel model, String firstImg) {
        Map<String, String> param = new HashMap<>();
        if (model != null) {
            param.put("title", model.getmTitle());
            param.put("content", model.getmContent());
            param.put("industry_id", "" + model.getmIndustryId());
            param.put("function_id", "" + model.getmFunctionId());
            // This value is always replaced below by the templateId argument.
            param.put("template_id", model.getmTemplateId());
        }
        if (templateId.startsWith("@"))
            param.put("template_id", templateId.substring(1));
        else param.put("template_id", templateId);

        // first_img is sent only when an image is given.
        if (!StringUtil.isEmpty(firstImg))
            param.put("first_img", firstImg);

        Log.i(TAG, "param=" + param);
        return param;
    }

    /**
     * The create path reports only onCreateSuccess and onCreateError; the update path reports only
     * onUpdateSuccess and onUpdateError.
     */
    public interface ProjectCallback {
        void onCreateSuccess(MyProjectModel model);

        void onCreateError();

        void onUpdateSuccess(MyProjectModel model);

        void onUpdateError();

    }

    private class PDataModel {
        JSONObject pdata;
    }
}
