/*
 * Shows the notification settings: a master switch plus a choice between realtime and merged push.
 * setViewData restores the widgets from the notice value ("open"/"close") and the type ("0"
 * merged, "1" realtime) held in UserManager's user model. It then registers listeners that send
 * the chosen pair to NoticePresenter.setPushWay. setState takes a numeric result, stores the
 * matching pair back through UserManager.saveNotice and updates the widgets. Both methods use the
 * same pairs: 1 is open/0, 2 is open/1 and 3 is close/0.
 */
package com.garlanex.app.ui.own;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.garlanex.app.R;
import com.garlanex.app.presenter.login.UserManager;
import com.garlanex.app.presenter.own.NoticePresenter;
import com.garlanex.app.util.activity.MakaCommonActivity;
import com.rey.material.widget.RadioButton;
import com.rey.material.widget.Switch;

/**
 * Класс: Настройки -> Уведомления
 */
public class SettingNoticeActivity extends MakaCommonActivity {

    private Switch mOpenNotice;    //Переключатель уведомлений
    private RadioButton mRealtime; //Кнопка выбора push в реальном времени
    private RadioButton mMerge ;   //кнопка выбора слияния
    private LinearLayout mRealtimePush; //Push в реальном времени
    private LinearLayout mMergePush;    //Объединенные

    NoticePresenter mNoticePresenter;       //Презентер уведомлений

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_setting_notice, R.string.maka_setting_notice);
    }

    public static void open(Context context){
        context.startActivity(new Intent(context , SettingNoticeActivity.class));
    }

    @Override
    protected void initView() {
        this.mOpenNotice = (Switch)findViewById(R.id.open_notice);
        this.mRealtime = (RadioButton)findViewById(R.id.realtime_rb);
        this.mMerge = (RadioButton)findViewById(R.id.merge_rb);
        this.mRealtimePush = (LinearLayout) findViewById(R.id.realtime_push);
        this.mMergePush = (LinearLayout) findViewById(R.id.merge_push);
    }

    @Override
    protected void initData() {
        super.initData();
        mNoticePresenter = new NoticePresenter(this);
    }

    @Override
    protected void setViewData() {

        // Both values must be non-null here, since equals is called on them. An open value with a
        // type other than "0" or "1", or a notice value that is neither string, matches no branch
        // and leaves the widgets as the layout defines them.
        if(UserManager.getInstance().getUserModel().getmNoticeOpen().equals("open") && UserManager.getInstance().getUserModel().getmType().equals("0")) {
            this.mRealtimePush.setVisibility(View.VISIBLE);
            this.mMergePush.setVisibility(View.VISIBLE);
            this.mOpenNotice.setChecked(true);
            this.mMerge.setChecked(true);
            this.mRealtime.setChecked(false);
        }

        if(UserManager.getInstance().getUserModel().getmNoticeOpen().equals("open") && UserManager.getInstance().getUserModel().getmType().equals("1")){
            this.mRealtimePush.setVisibility(View.VISIBLE);
            this.mMergePush.setVisibility(View.VISIBLE);
            this.mOpenNotice.setChecked(true);
            this.mMerge.setChecked(false);
            this.mRealtime.setChecked(true);
        }

        // The closed state leaves the radio buttons untouched; their rows are hidden instead.
        if(UserManager.getInstance().getUserModel().getmNoticeOpen().equals("close")){
            this.mRealtimePush.setVisibility(View.GONE);
            this.mMergePush.setVisibility(View.GONE);
            this.mOpenNotice.setChecked(false);
        }

        // The listener is attached only after the setChecked calls above, so restoring saved state
        // does not send a request. Switching on always requests type "0", the merged mode,
        // whatever type was saved before.
        this.mOpenNotice.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch view, boolean checked) {
                if(checked){
                    mNoticePresenter.setPushWay("open", "0");
                }else{
                    mNoticePresenter.setPushWay("close", "0");
                }
            }
        });

        this.mRealtime.setOnClickListener(this);
        this.mMerge.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() ==  R.id.realtime_rb) {
            mNoticePresenter.setPushWay("open","1");
        }
        if (v.getId() ==  R.id.merge_rb) {
            mNoticePresenter.setPushWay("open","0");

        }
    }

    /**
     * state is unboxed in each comparison, so null throws NullPointerException, and any value
     * other than 1, 2 or 3 changes nothing. For example, 2 saves open/1, and the next setViewData
     * then takes its realtime branch.
     */
    public void setState(Integer state){

        if(state == 1){
            this.mRealtimePush.setVisibility(View.VISIBLE);
            this.mMergePush.setVisibility(View.VISIBLE);
            UserManager.getInstance().saveNotice("open","0");
            this.mMerge.setChecked(true);
            this.mRealtime.setChecked(false);
        }

        // Visibility is left as it is; only the selection and the saved type change.
        if(state == 2){
            UserManager.getInstance().saveNotice("open","1");
            this.mRealtime.setChecked(true);
            this.mMerge.setChecked(false);
        }

        if(state == 3){
            this.mRealtimePush.setVisibility(View.GONE);
            this.mMergePush.setVisibility(View.GONE);
            UserManager.getInstance().saveNotice("close","0");
        }
    }
}
