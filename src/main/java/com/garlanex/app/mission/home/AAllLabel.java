/*
 * Fetches the full label set from the server in one GET request, stores the function and industry
 * label lists through an ILabelModelImle, and then hands both lists to the caller's
 * AllLabelCallback. The constructor keeps the callback and creates the store, getAllLabel starts
 * the request, and the response handler does the saving and the notifying. Any exception while
 * reading or saving the response is reported through getLabelError.
 */
package com.garlanex.app.mission.home;

import com.google.gson.reflect.TypeToken;
import com.garlanex.app.model.homepage.GetLableResult;
import com.garlanex.app.model.homepage.LabelModel;
import com.garlanex.app.presenter.homepage.ILabelModelImle;
import com.garlanex.app.util.http.HttpUrl;
import com.garlanex.app.util.http.OkHttpCallback;
import com.garlanex.app.util.http.OkHttpUtil;
import com.garlanex.app.util.model.BaseDataModel;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 获取所有标签json
 */
public class AAllLabel {

    ILabelModelImle mILabelModel;
    AllLabelCallback mCallback;

    public AAllLabel(AllLabelCallback callback) {
        this.mCallback = callback;
        this.mILabelModel = new ILabelModelImle();
    }

    public void getAllLabel(){
        // The anonymous TypeToken subclass keeps the generic type BaseDataModel<GetLableResult> at
        // runtime so the response can be parsed into it.
        Type typeAllLabel = new TypeToken<BaseDataModel<GetLableResult>>() {}.getType();

        OkHttpUtil.getInstance().getData(typeAllLabel, HttpUrl.LABEL_MODEL,
                new OkHttpCallback<GetLableResult>() {
                    @Override
                    public void onLoadSuccess(BaseDataModel<GetLableResult> mData) {
                        // A null mData or null payload throws inside this block, so it lands in
                        // the catch and is reported as getLabelError.
                        try {
                            List<LabelModel> mFunctionLabelsList = mData.getData().getmFunctionLabels();
                            List<LabelModel> mIndustryLabelsList = mData.getData().getmIndustryLabels();
                            if (mILabelModel == null){
                                mILabelModel = new ILabelModelImle();
                            }
                            // Both lists are saved before the callback runs, so a listener that
                            // reads the store already sees the new labels.
                            mILabelModel.saveFunctionLabels(mFunctionLabelsList);
                            mILabelModel.saveIndustryLabels(mIndustryLabelsList);
                            if (mCallback != null){
                                // The argument order is industry labels first and function labels
                                // second, the reverse of the order they were read in.
                                mCallback.getLabelSuccess(mIndustryLabelsList,mFunctionLabelsList);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (mCallback != null){
                                mCallback.getLabelError();
                            }
                        }

                    }
                });
    }

    public interface AllLabelCallback {
        public void getLabelSuccess(List<LabelModel> mIndustryLabels, List<LabelModel> mFunctionLabels);

        void getLabelError();
    }

}
