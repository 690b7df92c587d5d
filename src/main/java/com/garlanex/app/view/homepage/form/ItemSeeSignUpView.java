/*
 * Displays one form summary row: its title, time, today's and total sign-up counts, a delete
 * control and a new-message marker. setData fills the views from a SeeSignUpModel and keeps that
 * model. onClick passes the model to the OnItemSeeSignUpClickListener, either to delete it or to
 * open it. The listener defaults to the context when the context implements it.
 */
package com.garlanex.app.view.homepage.form;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garlanex.app.R;
import com.garlanex.app.model.homepage.form.SeeSignUpModel;
import com.garlanex.app.ui.homepage.form.OnItemSeeSignUpClickListener;

/**
 * 自定义的ItemView
 */

public class ItemSeeSignUpView extends FrameLayout implements View.OnClickListener {

    TextView mTitleView ;
    TextView mTimeView ;
    TextView mTodayNumView ;
    TextView mTotalNumView ;

    View mDeleteView ;

    View mRedView ;

    SeeSignUpModel mModel ;

    OnItemSeeSignUpClickListener mOnItemSeeSignUpClickListener;

    public ItemSeeSignUpView(Context context) {
        super(context);
        initView();
    }
    private void initView() {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_see_sign_up, this);
        mTitleView = (TextView) inflate.findViewById(R.id.formTitle);
        mTimeView = (TextView) inflate.findViewById(R.id.formTime);
        mTodayNumView = (TextView) inflate.findViewById(R.id.todayNum);
        mTotalNumView = (TextView) inflate.findViewById(R.id.totalNum);
        mDeleteView = inflate.findViewById(R.id.deleteForm);
        mRedView = inflate.findViewById(R.id.readNewMessageToast);

        // A listener set later through the setter replaces this default.
        if (getContext() instanceof OnItemSeeSignUpClickListener ){
            this.mOnItemSeeSignUpClickListener = (OnItemSeeSignUpClickListener) getContext();
        }
        mDeleteView.setOnClickListener(this);
        setOnClickListener(this);
    }

    public void setData(SeeSignUpModel item) {
        this.mModel = item ;
        // The title is HTML; it is turned into plain text and then cut at its first line break.
        String title = ""+Html.fromHtml(item.getTitle());
        title = dealString(title);
        mTitleView.setText(title);
        mTimeView.setText(item.getDatetime());
        mTodayNumView.setText(item.getTodayNum());
        mTotalNumView.setText(item.getTotalNum());

        // Counts are compared as trimmed strings, so only the exact text "0" counts as zero; the
        // getters must not return null.
        if (!item.getTodayNum().trim().equals("0")){
            mTodayNumView.setTextColor(0xff42c2b3);
        }else{
            mTodayNumView.setTextColor(0xffdbdbdb);
        }

        // The delete control appears only for forms whose total count is zero.
        if (!item.getTotalNum().trim().equals("0")){
            mTotalNumView.setTextColor(0xff039bed);
            mDeleteView.setVisibility(View.GONE);
        } else {
            mTotalNumView.setTextColor(0xffdbdbdb);
            mDeleteView.setVisibility(View.VISIBLE);
        }

        // The marker shows only when getRed returns "1".
        if ("1".equals(mModel.getRed())){
            mRedView.setVisibility(View.VISIBLE);
        } else {
            mRedView.setVisibility(View.GONE);
        }

    }


    public OnItemSeeSignUpClickListener getmOnItemSeeSignUpClickListener() {
        return mOnItemSeeSignUpClickListener;
    }

    public void setmOnItemSeeSignUpClickListener(OnItemSeeSignUpClickListener mOnItemSeeSignUpClickListener) {
        this.mOnItemSeeSignUpClickListener = mOnItemSeeSignUpClickListener;
    }

    /**
     * 只保留字符串中第一个换行符之前的内容
     * @param title
     * @return
     */
    private String dealString(String title) {
        // After the first cut no newline is left, so the loop ends on its second pass: "A\nB\nC"
        // yields "A".
        y:while (true){
            int indexEnter = title.indexOf("\n");
            if (indexEnter != -1){
                title = title.substring(0 , indexEnter);
                continue y ;
            }else{
                break y ;
            }
        }
        return title ;
    }

    private void delete(){
        if (mOnItemSeeSignUpClickListener != null){
            mOnItemSeeSignUpClickListener.deleteItem(mModel);
        }
    }

    @Override
    public void onClick(View v) {

        // Clicks on the delete control never reach onItemClick, and both paths do nothing without
        // a listener.
        if (mDeleteView == v){
            delete();
        } else if (v == this && mOnItemSeeSignUpClickListener != null ){
            mOnItemSeeSignUpClickListener.onItemClick(mModel);
        }
    }
}
