/*
 * Message centre that lists notifications in a MakaNotifyListView. initView creates a
 * NotifyPresenter bound to that list, and initData asks it to fetch the data. Tapping a row hands
 * that row's entry to HandlePushUtil.Handle, so the presenter has to be created before initData
 * runs.
 */
package com.garlanex.app.ui.homepage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.garlanex.app.R;
import com.garlanex.app.model.push.HandlePushUtil;
import com.garlanex.app.presenter.homepage.NotifyPresenter;
import com.garlanex.app.util.activity.MakaCommonActivity;
import com.garlanex.app.view.homepage.MakaNotifyListView;

/**
 * 消息中心
 */
public class NotifyActivity extends MakaCommonActivity implements AdapterView.OnItemClickListener {
    @SuppressLint("MissingSuperCall")
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle, R.layout.activity_notify_list, R.string.maka_notify);
    }

    public static void open(Context context) {
        Intent intent = new Intent(context, NotifyActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        super.initView();

        listView = (MakaNotifyListView) findViewById(R.id.notify);
        listView.setOnItemClickListener(this);
        // The presenter receives the list view itself and fills it directly.
        mNotifyPresenter = new NotifyPresenter(this, listView);
    }

    @Override
    protected void setViewData() {
        super.setViewData();

        // A fully transparent selector removes the highlight on a pressed row.
        listView.setSelector(new ColorDrawable(Color.parseColor("#00000000")));
    }

    @Override
    protected void initData() {
        super.initData();
        mNotifyPresenter.getNotifyListData();
    }

    private MakaNotifyListView listView;
    private NotifyPresenter mNotifyPresenter;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position is used directly as the index into the list's data, and each entry is
        // cast to String before it is handled with this activity and the value 1.
        HandlePushUtil.Handle((String) listView.getList().get(position), this, 1);
    }
}
