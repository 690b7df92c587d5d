/*
 * Activity version of the sign-up form list. It reads a MyProjectModel from its launch intent,
 * loads that project's forms through SeeSignUpPresenter and shows them in a SeeSignUpListView.
 * When the loaded list holds exactly one form, it jumps straight to that form's detail screen and
 * closes itself. Deletion goes through the base-class remind box: deleteItem remembers the entry,
 * the right button sends the delete, and the String callback removes the entry from the list.
 */
package com.garlanex.app.ui.homepage.form;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garlanex.app.R;
import com.garlanex.app.model.homepage.MyProjectModel;
import com.garlanex.app.model.homepage.form.SeeSignUpModel;
import com.garlanex.app.presenter.homepage.form.SeeSignUpPresenter;
import com.garlanex.app.util.activity.ActivityIntent;
import com.garlanex.app.util.activity.MakaCommonActivity;
import com.garlanex.app.util.activity.OnViewDataListener;
import com.garlanex.app.util.remind.ToastUtil;
import com.garlanex.app.view.homepage.form.SeeSignUpListView;

import java.util.List;

public class SeeSignUpActivity extends MakaCommonActivity implements SeeSignUpPresenter.OnSeeSignUpListener, OnItemSeeSignUpClickListener, OnViewDataListener<String> {

    private SeeSignUpListView mSeeSignUpListView;
    private SeeSignUpPresenter mSeeSignUpPresenter;
    private MyProjectModel mMyProjectModel;
    private SeeSignUpModel mSeeSignUpModel;


    /**
     * The layout and title are passed to the base class's three-argument onCreate instead of the
     * plain one, hence the lint suppression.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_see_sign_up, R.string.maka_see_sign_up);
    }

    @Override
    protected void initView() {
        super.initView();
        mSeeSignUpListView = (SeeSignUpListView) findViewById(R.id.seeSignUp);
        // null is passed where the fragment version passes itself as the second argument.
        mSeeSignUpPresenter = new SeeSignUpPresenter(this, null, mSeeSignUpListView);

    }

    @Override
    protected void initData() {
        super.initData();
        // Key "1" matches the extra written by open. A missing or null project shows a failure
        // toast and closes the screen before any request is sent.
        mMyProjectModel = getIntent().getParcelableExtra("1");
        if (mMyProjectModel == null) {
            ToastUtil.showFailMessage(R.string.maka_exception_data_please_try);
            finish();
        } else {
            mSeeSignUpPresenter.getSeeSignUpFormInfo(mMyProjectModel.getmId());
        }
    }

    public static void open(Context pContext, MyProjectModel pMyProjectModel) {
        Intent intent = new Intent(pContext, SeeSignUpActivity.class);
        intent.putExtra("1", pMyProjectModel);
        ActivityIntent.startIntent((Activity) pContext, intent);
    }

    @Override
    protected void onReLoadDataFromNetwork() {
        super.onReLoadDataFromNetwork();
        // Retries with the same project id. This needs initData to have found a project, since
        // mMyProjectModel is used here without a null check.
        showProgressDialog();
        mSeeSignUpPresenter.getSeeSignUpFormInfo(mMyProjectModel.getmId());
    }

    @Override
    public void setData(List<SeeSignUpModel> pSeeSignUpPListModelList) {
        // A null list, or a list of any size other than one, leaves the screen as it is. With
        // exactly one form, its detail screen opens directly and this list activity finishes, so
        // it does not stay behind the detail screen.
        if (pSeeSignUpPListModelList == null) {
        } else if (pSeeSignUpPListModelList.size() == 1) {
            SeeSignUpModel pSeeSignUp = pSeeSignUpPListModelList.get(0);
            onItemClick(pSeeSignUpPListModelList.get(0));
            finish();
        }
    }

    @Override
    public void onItemClick(SeeSignUpModel pSeeSignUpModel) {
        // Red is reset to "0" and the list redrawn before getRed() is read for the open call.
        pSeeSignUpModel.setRed("0");
        mSeeSignUpListView.notifyDataSetChanged();
        FormDetailedListActivity.open(this, pSeeSignUpModel.getTitle(), pSeeSignUpModel.getForm_id(), pSeeSignUpModel.getRed());
    }

    @Override
    public void deleteItem(SeeSignUpModel pSeeSignUpModel) {
        mSeeSignUpModel = pSeeSignUpModel;
        // onRemindBoxRightButtonClick does not check the -1 tag; it deletes whatever entry was
        // stored here.
        showRemindBox(new int[]{R.string.maka_cancel, R.string.maka_ok}, R.string.maka_is_delete_form, -1);
    }

    @Override
    protected void onRemindBoxRightButtonClick(int position) {
        super.onRemindBoxRightButtonClick(position);
        mSeeSignUpPresenter.deleteForms(mSeeSignUpModel.getForm_id());
    }

    @Override
    public void setData(String pString) {
        // Acts on the entry stored by deleteItem: it is flagged as not displayed and removed from
        // the list view.
        mSeeSignUpModel.setDisplay("false");
        mSeeSignUpListView.remove(mSeeSignUpModel);
    }
}
