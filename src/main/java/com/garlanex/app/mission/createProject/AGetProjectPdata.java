/*
 * Fetches a template's JSON from a given URL and passes the "pdata" string found under "data" to a
 * GetDataCallback. The project id and image URL are handed through unchanged. Each response body
 * that arrives produces one callback: success only for a non-empty pdata, otherwise
 * onGetProjectError.
 */
package com.garlanex.app.mission.createProject;

import com.garlanex.app.util.http.OkHttpStringCallBack;
import com.garlanex.app.util.http.OkHttpUtil;
import com.garlanex.app.util.string.StringUtil;

import org.json.JSONObject;

public class AGetProjectPdata {

    public interface GetDataCallback{
        void onGetProjectDataSuccess(String pdata,String projectId,String imageUrl);
        void onGetProjectError();
    }

    /**
     * Receiver of both outcomes. It is set once in the constructor and never null-checked, so it
     * must be non-null.
     */
    GetDataCallback mGetDataCallback;

    public AGetProjectPdata(GetDataCallback callback){
        mGetDataCallback = callback;
    }

    public void getProjectData(String projectId, String catId, final String imageUrl){
    }

    public void getNormalTemplateData(String url, final String projectId, final String imageUrl){
        OkHttpUtil.getInstance().getStringData(url,new OkHttpStringCallBack(){

            @Override
            public void onLoadSuccess(String jsonString) {
                try{
                    if(jsonString != null){
                        JSONObject jsonObject = new JSONObject(jsonString);
                        // optJSONObject returns null when "data" is missing or is not an object.
                        // The chained optString then throws, and the catch reports an error.
                        String pdata =jsonObject.optJSONObject("data").optString("pdata");
                        if(!StringUtil.isEmpty(pdata)){
                            mGetDataCallback.onGetProjectDataSuccess(pdata,projectId,imageUrl);
                        }else{
                            mGetDataCallback.onGetProjectError();
                        }
                    }else{
                        mGetDataCallback.onGetProjectError();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    mGetDataCallback.onGetProjectError();
                }
            }
        });

    }
}
