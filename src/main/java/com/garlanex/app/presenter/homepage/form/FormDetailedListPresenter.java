/*
 * Shows the sign-up entries of one form as a paged list with a row of column titles.
 * getListUserInfo stores the form id, tag and search text, and every later getListInfo sends them
 * through FormDetailedMission. visitSuccess turns each response into row models and passes a
 * FormDetailedModel carrying the column titles to mOnViewDataListener. refresh clears the tag and
 * search before handing over to the base class.
 */
package com.garlanex.app.presenter.homepage.form;

import com.google.gson.Gson;
import com.garlanex.app.mission.createProject.FormDetailedMission;
import com.garlanex.app.model.homepage.form.FormDetailedModel;
import com.garlanex.app.model.homepage.form.FormItemSignUpListModel;
import com.garlanex.app.util.activity.MakaCommonActivity;
import com.garlanex.app.util.presenter.BackTask;
import com.garlanex.app.util.presenter.BasePresenter;
import com.garlanex.app.util.string.JSON;
import com.garlanex.app.util.view.MakaOperationListView;

import java.util.ArrayList;
import java.util.List;

public class FormDetailedListPresenter extends BasePresenter {
    private String mFormId;
    private String mTag;
    private String mSearch;

    public FormDetailedListPresenter(MakaCommonActivity mActivity,MakaOperationListView mMakaOperationListView) {
        super(mActivity, mMakaOperationListView);
    }

    public void getListUserInfo(String formId,String tag,String search){
        mFormId = formId;
        mTag = tag;
        mSearch = search;
        mActivity.showProgressDialog();
        // The first request starts at offset 0 with callInterface 1, one of the two codes for
        // which visitSuccess puts a null entry before the rows.
        getListInfo(0, mMakaOperationListView.getPageNumber(), 1);
    }

    @Override
    protected void getListInfo(int offset, int perPage, int callInterface) {
        super.getListInfo(offset, perPage, callInterface);
        FormDetailedMission mission = new FormDetailedMission(this);
        // The mission receives the stored form id, tag and search together with the list view's
        // getPageNumber value rather than the perPage argument.
        mission.getFormDetailedListUserInfo(mFormId,offset,mMakaOperationListView.getPageNumber(),mTag,mSearch,callInterface);
    }


    @Override
    public Object visitSuccess(Object result, BackTask param) {
        super.visitSuccess(result, param);
        JSON mJsonHelper = new JSON(result.toString());
        List<FormItemSignUpListModel> mInfos = new ArrayList<>();
        String signUpListModels = mJsonHelper.getString("dataList");
        // fieldCount gives how many f-numbered fields each row and the fieldSetting object carry;
        // with fieldCount 3, each row reads f1, f2 and f3 into its user info in that order.
        int size = mJsonHelper.getInt("fieldCount");
        mJsonHelper = new JSON(signUpListModels);
        while (mJsonHelper.next()) {
            FormItemSignUpListModel model = new FormItemSignUpListModel();
            model.setId(mJsonHelper.getString("id"));
            model.setForm_id(mJsonHelper.getString("form_id"));
            model.setTag(mJsonHelper.getString("tag"));
            model.setTime(mJsonHelper.getString("datetime"));
            for (int i = 1; i <= size; i++) {
                model.getUserInfo().add(mJsonHelper.getString("f" + i));
            }
            mInfos.add(model);
        }
        FormDetailedModel model = new Gson().fromJson(result.toString(), FormDetailedModel.class);
        List<String> mTitle = new ArrayList<>();
        model.setTitle(mTitle);
        String fieldSetting = new JSON(result.toString()).getString("fieldSetting");
        mJsonHelper = new JSON(fieldSetting);
        // Titles are read with the same f1..fN keys, so title i lines up with the i-th value in
        // each row's user info.
        for (int i = 1; i <= size; i++) {
            mTitle.add(mJsonHelper.getString("f" + i));
        }
        if (mInfos.size() != 0 && (param.callInterface == 1 || param.callInterface == 2)) {
            // For callInterface 1 or 2 with at least one row, a null entry is inserted at index 0
            // ahead of the rows; an empty result gets no such entry.
            mInfos.add(0, null);
        }
        if(mOnViewDataListener != null){
            mOnViewDataListener.setData(model);
        }
        return mInfos;
    }

    @Override
    public void visitNetworkFail(Object msg, BackTask param) {
        super.visitNetworkFail(msg, param);
    }

    @Override
    public boolean refresh() {
        // Later getListInfo calls then send a null tag and an empty search.
        mTag = null;
        mSearch = "";
        invokeMethod("onRefresh");
        return super.refresh();
    }
}
