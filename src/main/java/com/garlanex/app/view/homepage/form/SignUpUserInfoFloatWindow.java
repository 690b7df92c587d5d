/*
 * Shows one sign-up entry in a floating window as title/value rows and lets the user mark or
 * unmark that entry through a server request. show() checks its input, stores the model and host,
 * builds the rows and syncs the tag image. setTag() and a click on the tag view both go through
 * sendMessage(). sendMessage() closes the window and sends the new tag. On a non-null result it
 * flips the model's tag on the main thread and tells the host to adjust its count and refresh.
 * mModel and mOperationActivity must be set by show() or setTag() before a tag click or a request
 * callback reads them, and mContext must be a MakaCommonActivity.
 */
package com.garlanex.app.view.homepage.form;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.garlanex.app.R;
import com.garlanex.app.model.homepage.form.FormItemSignUpListModel;
import com.garlanex.app.util.activity.MakaCommonActivity;
import com.garlanex.app.util.http.HttpUrl;
import com.garlanex.app.util.http.OkHttpCallback;
import com.garlanex.app.util.http.OkHttpUtil;
import com.garlanex.app.util.model.BaseDataModel;
import com.garlanex.app.util.remind.FloatWindow;
import com.garlanex.app.util.remind.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 备注浮框
 */
public class SignUpUserInfoFloatWindow extends FloatWindow implements View.OnClickListener {

    /**
     * Cached tag image, looked up on the first show() and reused after that.
     */
    private ImageView mImageTagView;
    /**
     * Exit view cached by show(); onClick compares against it, so it only closes the window once
     * show() has run.
     */
    private View mView;
    /**
     * Entry currently shown or being tagged; the request callback reads and changes it.
     */
    FormItemSignUpListModel mModel;
    OperationActivity mOperationActivity;

    public SignUpUserInfoFloatWindow(int layoutId, Context context) {
        super(layoutId, context);
    }

    public SignUpUserInfoFloatWindow(int layoutId, Context context, int viewPaddingLeftRight, int viewPaddingTopBottom, int openAnim) {
        super(layoutId, context, viewPaddingLeftRight, viewPaddingTopBottom, openAnim);
    }

    public SignUpUserInfoFloatWindow(int layoutId, Context context, int width, int height) {
        super(layoutId, context, width, height);
    }

    public void show(FormItemSignUpListModel model, List<String> nameList, OperationActivity operationActivity) {
        if (model == null || nameList == null || nameList.size() == 0) { //数据出现异常
            ToastUtil.showFailMessage(R.string.maka_exception_data_please_try);
            return;
        }
        mModel = model;
        mOperationActivity = operationActivity;
        show();
        View view = getContextView();
        final SignUpUserInfoListView userInfoListView = (SignUpUserInfoListView) view.findViewById(R.id.signUpUserInfo);
        // Each row is the name, the "@nabs" separator, then the user-info value at the same index,
        // so getUserInfo() needs an entry for every index of nameList.
        List<String> userInfoList = new ArrayList<>();
        //进行数据的获取，此处做了hack处理
        for (int i = 0; i < nameList.size(); i++) {
            //此处的@nabs为分隔标记
            userInfoList.add(nameList.get(i) + "@nabs" + model.getUserInfo().get(i));
        }
        // The submit time is always added as the last row, after all the named fields.
        userInfoList.add(mContext.getString(R.string.maka_time) + "@nabs"+ model.getTime());
        if (mView == null) {
            mView = view.findViewById(R.id.exit);
            mView.setOnClickListener(this);
        }
        if (mImageTagView == null) {
            mImageTagView = (ImageView) view.findViewById(R.id.tag);
        }
        // Rows are split back at "@nabs" by SignUpUserInfoListView.setViewData.
        userInfoListView.setAdapter(userInfoList);
        setImageTag();
    }

    /**
     * Toggles the mark without showing the window. Call it when the entry is unmarked and it sends
     * "star"; call it when the entry is marked and it sends "" to remove the mark.
     */
    public void setTag(FormItemSignUpListModel model, OperationActivity operationActivity) {
        mModel = model;
        mOperationActivity = operationActivity;
        String tag = "";
        if (!mModel.isTag()) {
            tag = "star";
        }
        sendMessage(mModel.getForm_id(), tag, mModel.getId());
    }

    /**
     * Shows the mark state of the entry on the tag view, when there is one.
     */
    final void setImageTag() {
        if (mImageTagView == null) {
            return;
        }
        // A selected view means the entry is marked, so the drawable's selected state shows the
        // star.
        mImageTagView.setSelected(mModel.isTag());
    }

    /**
     * Lets the host keep its count of marked entries and its list in step after a successful
     * change.
     */
    public interface OperationActivity {
        void addTag();
        void minusTag();
        void notifyDataSetChanged();
    }

    @Override
    protected void initView(View dialogView) {
        // Both the tag and exit views route to onClick; the exit branch there only matches once
        // show() has cached mView.
        dialogView.findViewById(R.id.tag).setOnClickListener(this);
        View cancel =  dialogView.findViewById(R.id.exit);
        cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tag) {
            String tag = "";
            if (!mModel.isTag()) {
                tag = "star";
            }
            sendMessage(mModel.getForm_id(), tag, mModel.getId());
        } else if (v == mView) {
            close();
        }
    }

    /**
     * 打标
     * @param formId 对应的表单id
     * @param tag    标记符号，如果为"star",则为打标，为""表示去除标记
     * @param signUpId 表单对应的id
     */
    private void sendMessage(String formId, String tag, String signUpId) {
        // The window closes before the request starts, so the image update in the callback acts on
        // a closed window.
        close();
        Map<String, String> dataValue = new HashMap<>();
        dataValue.put("formId", formId);
        dataValue.put("tag", tag);
        OkHttpUtil.addPrivateParamPost(dataValue);
        ((MakaCommonActivity)mContext).showProgressDialog();
        // The entry id is appended to the URL path, while the form id and tag travel in the body.
        OkHttpUtil.getInstance().putData(BaseDataModel.class, HttpUrl.CHANGE_FORM_DATA_LIST + signUpId, dataValue, new OkHttpCallback() {
            @Override
            public void onLoadSuccess(BaseDataModel request) {
                // A null result leaves the model and the count unchanged and only closes the
                // progress dialog.
                if (request != null) {
                    // Posting an empty message to a main-looper Handler runs the model and view
                    // updates on the UI thread, whatever thread delivers the callback.
                    new Handler(Looper.getMainLooper()) {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            ToastUtil.showSuccessMessage(R.string.maka_modify_success);
                            // The local tag is flipped rather than read from the response. This
                            // matches what was sent, because sendMessage chose its tag from the
                            // same isTag() value.
                            if (mModel.isTag()) {//已被标
                                mModel.setTag("");
                                mOperationActivity.minusTag();
                            } else {
                                mModel.setTag("star");
                                mOperationActivity.addTag();
                            }
                            setImageTag();
                            mOperationActivity.notifyDataSetChanged();
                            ((MakaCommonActivity)mContext).closeProgressDialog();
                        }
                    }.sendEmptyMessage(0);
                } else {
                    ((MakaCommonActivity)mContext).closeProgressDialog();
                }
            }
        });
    }
}
