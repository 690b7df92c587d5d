/*
 * Downloads the common design categories as a list, saves them through an IDesignModel and then
 * passes them to an optional GetClassifyCallback. The callback is set separately and may be null;
 * the categories are then still saved but nobody is told. A null result, a null list or an empty
 * list is reported as getClassifyError and nothing is saved.
 */
package com.garlanex.app.mission.home;

import com.google.gson.reflect.TypeToken;
import com.garlanex.app.model.homepage.CommonCategoryModel;
import com.garlanex.app.presenter.homepage.IDesignModel;
import com.garlanex.app.presenter.homepage.IDesignModelImle;
import com.garlanex.app.util.http.HttpUrl;
import com.garlanex.app.util.http.OkHttpListCallBack;
import com.garlanex.app.util.http.OkHttpUtil;
import com.garlanex.app.util.model.BaseListDataModel;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 获取设计通用分类
 */
public class ADesignNormalClassify {

    IDesignModel mIDesignModel;
    GetClassifyCallback mGetClassifyCallback;

    public ADesignNormalClassify() {
        this.mIDesignModel = new IDesignModelImle();
    }

    /**
     * The field is read when the response arrives, so a callback set after getClassifyData but
     * before the reply still receives the result.
     */
    public void setGetClassifyCallback(GetClassifyCallback callback) {
        this.mGetClassifyCallback = callback;
    }

    public void getClassifyData(){
        Type mType = new TypeToken<BaseListDataModel<CommonCategoryModel>>(){}.getType();
        OkHttpUtil.getInstance().getListData(mType, HttpUrl.DESIGN_COMMON_MODEL,
                new OkHttpListCallBack<CommonCategoryModel>() {
                    @Override
                    public void onLoadSuccess(BaseListDataModel.Result<CommonCategoryModel> result) {
                        //校验
                        if (result == null || result.getmData() == null || result.getmData().size() <= 0){
                            if (mGetClassifyCallback != null){
                                mGetClassifyCallback.getClassifyError();
                            }
                            return;
                        }
                        // Saving happens before the callback so listeners find the stored
                        // categories already updated.
                        mIDesignModel.saveCommonCategoryModelList(result.getmData());
                        if (mGetClassifyCallback != null){
                            mGetClassifyCallback.getClassifySuccess(result.getmData());
                        }
                    }
                });
    }


    public interface GetClassifyCallback {
        public void getClassifySuccess(List<CommonCategoryModel> mData);

        void getClassifyError();
    }

}
