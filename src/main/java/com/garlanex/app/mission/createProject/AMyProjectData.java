/*
 * Loads a project in two chained requests. The first gets the project model from PROJECT_DATA_V4
 * plus the id. The second gets the JSON at that model's mJsonUrl, whose "pdata" is stored back
 * into the same model before onProjectDataSuccess. The second request starts only inside the first
 * one's success handler.
 */
package com.garlanex.app.mission.createProject;

import com.google.gson.reflect.TypeToken;
import com.garlanex.app.model.homepage.MyProjectModel;
import com.garlanex.app.util.http.HttpUrl;
import com.garlanex.app.util.http.OkHttpCallback;
import com.garlanex.app.util.http.OkHttpStringCallBack;
import com.garlanex.app.util.http.OkHttpUtil;
import com.garlanex.app.util.model.BaseDataModel;

import org.json.JSONObject;

import java.lang.reflect.Type;

public class AMyProjectData {
    public interface GetMyProjectDataCallback{
        void onProjectDataSuccess(MyProjectModel data);
        void onProjectDataError();
    }

    GetMyProjectDataCallback mCallback;
    private Type mTypeToken;

    public AMyProjectData(GetMyProjectDataCallback callback){
        mCallback = callback;
        // Built once, so every getMyProjectData call reuses the same generic type for parsing.
        mTypeToken = new TypeToken<BaseDataModel<MyProjectModel>>(){}.getType();
    }

    public void getMyProjectData(String projectId){
        OkHttpUtil.getInstance().getData(mTypeToken, HttpUrl.PROJECT_DATA_V4 + projectId, new OkHttpCallback<MyProjectModel>() {
            @Override
            public void onLoadSuccess(BaseDataModel<MyProjectModel> baseDataModel) {
                // Catches a null getData() or a failure while starting the second request.
                try{
                    OkHttpUtil.getInstance().getStringData(baseDataModel.getData().getmJsonUrl(), new OkHttpStringCallBack() {
                        @Override
                        public void onLoadSuccess(String jsonString) {
                            try{
                                // The raw body passes through OkHttpUtil.getStringData before JSON
                                // parsing. A parse failure goes to onProjectDataError.
                                String json = OkHttpUtil.getStringData(jsonString);
                                // optString yields an empty string when "pdata" is absent, so that
                                // case still reports success with an empty pdata.
                                String pdata = new JSONObject(json).optString("pdata");
                                baseDataModel.getData().setmPdata(pdata);
                                mCallback.onProjectDataSuccess(baseDataModel.getData());
                            }catch (Exception e){
                                e.printStackTrace();
                                mCallback.onProjectDataError();
                            }
                        }
                    });
                }catch (Exception e){
                    e.printStackTrace();
                    mCallback.onProjectDataError();
                }
            }
        });
    }
}
