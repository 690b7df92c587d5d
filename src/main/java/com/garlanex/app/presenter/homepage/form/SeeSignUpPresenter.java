/*
 * Loads the sign-up form entries of one project, keeps only those marked for display, and hands
 * them to an OnSeeSignUpListener; it can also delete forms. Requests go through SeeSignUpMission.
 * visitSuccess and visitNetworkFail tell results apart by the callInterface code: 1 or 2 for the
 * list and DELETE_FORMS (4) for a deletion. The listener is the activity, or the fragment when the
 * fragment implements it.
 */
package com.garlanex.app.presenter.homepage.form;

import android.support.v4.app.Fragment;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.garlanex.app.R;
import com.garlanex.app.mission.createProject.SeeSignUpMission;
import com.garlanex.app.model.homepage.form.SeeSignUpModel;
import com.garlanex.app.util.activity.MakaCommonActivity;
import com.garlanex.app.util.activity.OnViewDataListener;
import com.garlanex.app.util.model.BaseMessageModel;
import com.garlanex.app.util.presenter.BackTask;
import com.garlanex.app.util.presenter.BasePresenter;
import com.garlanex.app.util.remind.ToastUtil;
import com.garlanex.app.util.string.JSON;
import com.garlanex.app.util.view.MakaOperationListView;

import java.lang.reflect.Type;
import java.util.List;

public class SeeSignUpPresenter extends BasePresenter {
    private String mProjectId;
    /**
     * Code that marks a delete request so visitSuccess and visitNetworkFail can tell its response
     * from a list load.
     */
    private int DELETE_FORMS = 4;

    private OnSeeSignUpListener mOnSeeSignUpListener;

    public SeeSignUpPresenter(MakaCommonActivity mActivity, Fragment mFragment, MakaOperationListView mMakaOperationListView) {
        super(mActivity, mMakaOperationListView);

        // Whichever object implements OnSeeSignUpListener is also cast to OnViewDataListener, so
        // it must implement both or the cast throws ClassCastException.
        if(mActivity instanceof OnSeeSignUpListener){
            mOnSeeSignUpListener = (OnSeeSignUpListener) mActivity;
            mOnViewDataListener = (OnViewDataListener) mActivity;
        }
        // Checked after the activity, so a fragment that implements the listener takes precedence;
        // the fragment also becomes mMethodObj.
        if(mFragment != null && mFragment instanceof  OnSeeSignUpListener){
            mOnSeeSignUpListener = (OnSeeSignUpListener) mFragment;
            mOnViewDataListener = (OnViewDataListener) mFragment;
            mMethodObj = mFragment;
        }
    }

    public void getSeeSignUpFormInfo(String id){
        mProjectId = id;
        // Asks for offset 0, 20 items and callInterface 1, but getListInfo passes only the project
        // id and callInterface on to the mission.
        getListInfo(0,20,1);
    }
    @Override
    protected void getListInfo(int offset, int perPage, int callInterface) {
        super.getListInfo(offset, perPage, callInterface);
        SeeSignUpMission mission = new SeeSignUpMission(this);
        mission.getSignUpFormList(mProjectId,callInterface);
    }

    public void deleteForms(String id){
        // The delete uses callInterface DELETE_FORMS, so success yields an empty string from
        // visitSuccess and failure shows a toast.
        new SeeSignUpMission(this).deleteForms(id, DELETE_FORMS, "setData");
    }

    @Override
    public Object visitSuccess(Object result, BackTask param) {
        super.visitSuccess(result, param);
        Object object = null;
        if (param.callInterface == 1 || param.callInterface == 2) {
            JSON mJsonHelper = new JSON(result.toString());
            Type type = new TypeToken<List<SeeSignUpModel>>() {
            }.getType();
            List<SeeSignUpModel> infoModelList = new Gson().fromJson(mJsonHelper.getString("dataList"), type);
            // The returned object is the same list that the loop below filters, so callers receive
            // only displayed entries.
            object = infoModelList;
            /**
             * 过滤
             */
            for (int i = 0; i < infoModelList.size(); i++) {
                SeeSignUpModel mModel = infoModelList.get(i);
                // An entry is dropped when display is null, empty or exactly "false"; any other
                // value, such as "true", keeps it.
                if(mModel.getDisplay() == null || mModel.getDisplay().length() == 0 || mModel.getDisplay().equals("false")){
                    infoModelList.remove(i);
                    // Stepping i back re-checks the slot the next entry shifted into: for [hidden,
                    // shown], i=0 removes hidden, the increment brings i back to 0, and shown is
                    // then checked.
                    i--;
                }
            }
            if(mOnSeeSignUpListener != null){
                mOnSeeSignUpListener.setData(infoModelList);
            }

        } else if(DELETE_FORMS == param.callInterface){
            // A successful delete returns an empty string; any other callInterface leaves the
            // result null.
            object = "";
        }
        return object;

    }

    @Override
    public void visitNetworkFail(Object msg, BackTask param) {
        super.visitNetworkFail(msg, param);
        if(DELETE_FORMS == param.callInterface){
            // Only delete failures show a message here; list failures get none from this method.
            ToastUtil.showFailMessage(R.string.maka_delete_fail);
        }
    }

    public interface OnSeeSignUpListener{
        public void setData(List<SeeSignUpModel> infoModelList);
    }
}
