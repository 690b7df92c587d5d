/*
 * Validates feedback text and a contact for the chosen channel type, then posts comment, type and
 * account to the feedback URL while a progress dialog is shown. The HTTP callback reports success
 * or error through a Handler. The handler closes the dialog in both cases, and only on success
 * clears the input, shows a toast and finishes the activity. Each failed check shows one toast and
 * sends nothing.
 */
package com.garlanex.app.presenter.own;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.garlanex.app.R;
import com.garlanex.app.presenter.login.UserMessagePresenter;
import com.garlanex.app.util.activity.MakaCommonActivity;
import com.garlanex.app.util.http.HttpUrl;
import com.garlanex.app.util.http.OkHttpCallback;
import com.garlanex.app.util.http.OkHttpUtil;
import com.garlanex.app.util.model.BaseDataModel;
import com.garlanex.app.util.presenter.BasePresenter;
import com.garlanex.app.util.remind.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class SettingFeedbackPresenter extends BasePresenter{
    /**
     * The same activity given to the superclass, used here for the dialog and for finish.
     */
    MakaCommonActivity mContext;

    IFeedbackView mIFeedbackView;

    private Map<String,String> param;

    /**
     * Message codes passed from the HTTP callback to mHandler.
     */
    private static final int TYPE_SUCCESS = 0;
    private static final int TYPE_ERROR = 1;

    Handler mHandler = new Handler(){
        public void handleMessage(Message msg) {
            mContext.closeProgressDialog();
            // On TYPE_ERROR only the dialog is closed and no message is shown.
            if(msg.what == TYPE_SUCCESS){
                mIFeedbackView.clearMessage();
                ToastUtil.showFailMessage(R.string.maka_feedback_success);
                mContext.finish();
            }
        };
    };

    public SettingFeedbackPresenter(MakaCommonActivity context, IFeedbackView iFeedbackView) {
        super(context);
        mContext = context;
        mIFeedbackView = iFeedbackView;
    }

    public void sendFeedback(String content,String type,String contact){
        // Blank means null or only whitespace, so "   " is rejected the same as "".
        if(content == null || content.trim().length() == 0){
            ToastUtil.showFailMessage(R.string.maka_feedback_empty);
            return;
        }
        if(contact == null || contact.trim().length() == 0){
            ToastUtil.showFailMessage(R.string.maka_feedback_contact_empty);
            return;
        }
        // The contact format is checked only for the types "sina", "qq" and "weixin"; any other
        // type accepts any non-blank contact. type must be non-null.
        if(type.equals("sina") && !UserMessagePresenter.isEmail(contact.trim())){
            ToastUtil.showFailMessage(R.string.maka_email_error);
            return;
        }
        if(type.equals("qq") && !UserMessagePresenter.isNumeric(contact.trim())){
            ToastUtil.showFailMessage(R.string.maka_qq_error);
            return;
        }
        if(type.equals("weixin") && !UserMessagePresenter.isWeiChat(contact.trim())){
            ToastUtil.showFailMessage(R.string.maka_weichat_error);
            return;
        }
        if(param == null){
            param = new HashMap<>();
        }
        Log.i("TAG","--type-->"+type);
        // A fresh map is made on each call, so no fields carry over from earlier sends.
        param = new HashMap<>();
        param.put("comment",content);
        param.put("type",type);
        // The untrimmed contact is sent, while the trimmed text was the one validated.
        param.put("account",contact);


        // Shown before the request; it is closed only in mHandler.
        mContext.showProgressDialog();

        OkHttpUtil.getInstance().postData(BaseDataModel.class, HttpUrl.USER_FEEDBACK, param, new OkHttpCallback() {
            @Override
            public void onLoadSuccess(BaseDataModel dataModel) {
                if(dataModel != null){
                    mHandler.sendEmptyMessage(TYPE_SUCCESS);
                }else{
                    mHandler.sendEmptyMessage(TYPE_ERROR);
                }
            }
        });
    }
}
