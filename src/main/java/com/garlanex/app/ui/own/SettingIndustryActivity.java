/*
 * Shows industry labels in a grid and saves the one the user picks as their industry. The current
 * industry comes from saved state or the intent extra. Labels come from a saved list, or from
 * AAllLabel when none is saved, whose success callback fills the grid. Picking a different label
 * goes through ModifyUserPresenter, whose refresh callback either reports failure or marks
 * SettingDetailActivity for redraw and closes this screen.
 */
package com.garlanex.app.ui.own;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;

import com.garlanex.app.R;
import com.garlanex.app.adapter.LabelAdapter;
import com.garlanex.app.mission.home.AAllLabel;
import com.garlanex.app.model.homepage.LabelModel;
import com.garlanex.app.presenter.homepage.ILabelModel;
import com.garlanex.app.presenter.homepage.ILabelModelImle;
import com.garlanex.app.presenter.own.IModifyView;
import com.garlanex.app.presenter.own.ModifyUserPresenter;
import com.garlanex.app.util.activity.MakaCommonActivity;
import com.garlanex.app.util.remind.ToastUtil;
import com.garlanex.app.util.system.ScreenUtil;

import java.util.List;

public class SettingIndustryActivity extends MakaCommonActivity implements LabelAdapter.SelectLabel, AAllLabel.AllLabelCallback, IModifyView {

    private static final String KEY_SELECT = "key_select";

    private GridView mGridView;

    private LabelAdapter mLabelAdapter;

    private ModifyUserPresenter modifyUserPresenter;

    private AAllLabel mAALabel;

    private String mLabelName;

    private ILabelModel mILabelModel;

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Built ahead of the base onCreate call, so they are already set if the base setup runs
        // the hooks below that use them.
        modifyUserPresenter = new ModifyUserPresenter(this);
        mILabelModel = new ILabelModelImle();
        mAALabel = new AAllLabel(this);
        super.onCreate(savedInstanceState, R.layout.activity_setting_industry, R.string.maka_choose_industry);
    }

    @Override
    protected void initIntentSave(Bundle savedInstanceState) {
        super.initIntentSave(savedInstanceState);
        if (savedInstanceState != null) {
            mLabelName = savedInstanceState.getString(KEY_SELECT);
        } else {
            mLabelName = getIntent().getStringExtra(KEY_SELECT);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        mGridView = (GridView) findViewById(R.id.gridview);
    }

    @Override
    protected void setViewData() {
        super.setViewData();
        mGridView.setHorizontalSpacing(ScreenUtil.dpToPx(6));
        mGridView.setVerticalSpacing(ScreenUtil.dpToPx(20));
        // A non-null saved list is used even when it is empty; only null starts a fetch through
        // AAllLabel.
        List<LabelModel> labels = mILabelModel.getSavedIndustryLabels();
        if (labels != null) {
            setListAdapter(labels);
        } else {
            mAALabel.getAllLabel();
        }
    }

    private void setListAdapter(List<LabelModel> labels) {
        // A new adapter is built each time, whether the labels come from the saved list or from
        // the fetch callback.
        mLabelAdapter = new LabelAdapter(this, mLabelName, labels);
        mLabelAdapter.setmSelectLabelListener(this);
        mLabelAdapter.setmSelectName(mLabelName);
        mGridView.setAdapter(mLabelAdapter);
    }

    public static void open(Context context, String selectName) {
        Intent intent = new Intent(context, SettingIndustryActivity.class);
        intent.putExtra(KEY_SELECT, selectName);
        context.startActivity(intent);
    }

    @Override
    public void refresh(int mFuncCode) {
        if (mFuncCode == -1) { ToastUtil.showFailMessage(R.string.maka_modify_fail); return; }
        SettingDetailActivity.refresh = true;
        finish();
        ToastUtil.showNormalMessage(R.string.maka_modify_success);
    }

    @Override
    public void selectLabel(LabelModel model) {
        if (model.getmName().equals(mLabelName)) {
            finish();
            ToastUtil.showNormalMessage(R.string.maka_modify_success);
        } else {
            modifyUserPresenter.modify(R.string.maka_industry, model.getmName());
        }
    }

    @Override
    public void getLabelSuccess(List<LabelModel> industryLabelModels, List<LabelModel> styleLabelModels) {
        setListAdapter(industryLabelModels);
    }

    @Override
    public void getLabelError() {
        ToastUtil.showFailMessage(R.string.maka_get_label_error);
    }
}
