/*
 * Base for network requests: it tells a presenter when a request starts, builds parameter maps and
 * creates callbacks that report results. Each callback posts its result to the main looper, so the
 * presenter's success and fail methods run on the UI thread. The BackTask given to a callback
 * through setCall wins over the default task from the constructor, via getBackTask. Each callback
 * getter makes a new object and overwrites the matching field.
 */
package com.garlanex.app.util.mission;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.garlanex.app.util.http.OkHttpCallback;
import com.garlanex.app.util.http.OkHttpStringCallBack;
import com.garlanex.app.util.model.BaseDataModel;
import com.garlanex.app.util.presenter.BackTask;
import com.garlanex.app.util.presenter.BasePresenter;
import com.garlanex.app.util.string.JSON;
import com.garlanex.app.util.string.StringUtil;
import com.garlanex.app.util.system.SystemUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求框架
 */
public class BaseFeedMission {
       /**
        * Receives start, success and fail notices; the constructors skip the start notice when it
        * is null.
        */
       protected BasePresenter mBasePresenter;

    protected OkHttpCallbacks mOkHttpCallback;
    protected OkHttpStringCallbacks mOkHttpStringCallBack;
    /**
     * Default task, used by getBackTask whenever a callback has no task of its own.
     */
    protected BackTask mBackTask;

    /**
     * 构造时调用 BasePresenter.visitNetworkStart
     *
     * @param mBasePresenter
     */
    @Deprecated
    public BaseFeedMission(BasePresenter mBasePresenter) {
        this.mBasePresenter = mBasePresenter;
        if (this.mBasePresenter != null)
            this.mBasePresenter.visitNetworkStart(null);


    }

    /**
     * 只开放这个构造函数
     *
     * @param mBasePresenter
     */
    public BaseFeedMission(BasePresenter mBasePresenter, BackTask mBackTask) {
        this.mBasePresenter = mBasePresenter;
        // visitNetworkStart runs before mBackTask is assigned, with the task passed directly as
        // its argument.
        if (this.mBasePresenter != null)
            this.mBasePresenter.visitNetworkStart(mBackTask);
        this.mBackTask = mBackTask;
    }


    /**
     * 生成发送参数
     */
    protected Map<String, String> getParams(String[] keys, String[] values) {

        // Keys and values are paired by index, so their lengths must match or an
        // IllegalArgumentException is thrown.
        if (keys.length != values.length)
            throw new IllegalArgumentException("keys 和 values 必须一样多了");

        Map<String, String> params = new HashMap<String, String>();
        for (int i = 0; i < keys.length; i++) {
            // Values that StringUtil.isEmpty rejects are dropped, so keys {"a","b"} with values
            // {"1",""} give {a=1}; a repeated key keeps its last value.
            if (!StringUtil.isEmpty(values[i]))
                params.put(keys[i], values[i]);
        }
        System.out.println("发送请求参数:" + params);

        return params;
    }

    /***********
     * 网络的才是***start
     ********/

    protected OkHttpStringCallbacks getOkHttpStringCallbacks() {
        // The new callback is both returned and stored in mOkHttpStringCallBack, replacing any
        // earlier one.
        return mOkHttpStringCallBack = new OkHttpStringCallbacks() {

            @Override
            public void onLoadSuccess(final String s) {
                // A fresh Handler on the main looper, triggered by sendEmptyMessage(1), moves the
                // parsing and presenter calls onto the UI thread; the message's what value is
                // never read.
                new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        // A null or whitespace-only body is reported as a failure with no message
                        // text.
                        if (s != null && s.trim().length() != 0) {
                            SystemUtil.println(s);
                            JSON json = new JSON(s);
                            // Only a code of "200" is success; then "data" goes to the presenter,
                            // otherwise "message" is passed as the failure text.
                            if (json.getString("code").trim().equals("200")) {
                                mBasePresenter.visitNetworkSuccess(json.getString("data"), getBackTask(call));
                            } else {
                                mBasePresenter.visitNetworkFail(json.getString("message"), getBackTask(call));
                            }
                        } else {
                            mBasePresenter.visitNetworkFail(getBackTask(call));
                        }
                    }
                }.sendEmptyMessage(1);
            }


            // Stays null unless setCall is used, in which case getBackTask falls back to
            // mBackTask.
            BackTask call;

            @Override
            public void setCall(BackTask call) {
                this.call = call;
            }
        };

    }


    protected OkHttpCallbacks getOkHttpCallback() {
        return mOkHttpCallback = new OkHttpCallbacks() {


            @Override
            public void onLoadSuccess(BaseDataModel baseDataModel) {

                // The model travels to the main-thread handler in message.obj.
                android.os.Message message = new android.os.Message();

                message.obj = baseDataModel;
                new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(android.os.Message msg) {
                        super.handleMessage(msg);

                        BaseDataModel baseDataModel = (BaseDataModel) msg.obj;
                        // Only a null model counts as failure; any non-null model goes to success
                        // whatever its code or success fields hold.
                        if (!(baseDataModel != null)) {
                            mBasePresenter.visitNetworkFail(baseDataModel, getBackTask(call));
                        } else {
                            mBasePresenter.visitNetworkSuccess(baseDataModel, getBackTask(call));

                        }

                    }
                }.sendMessage(message);
            }


            BackTask call;


            @Override
            public void setCall(BackTask call) {
                this.call = call;


            }


        };
    }

    /**
     * 获取回调任务，为空时使用默认任务
     *
     * @return
     */
    final BackTask getBackTask(BackTask backTask) {
        // A per-call task wins: with both set, the argument is returned; with a null argument,
        // mBackTask is returned, which may itself be null.
        if (backTask != null)
            return backTask;
        return mBackTask;

    }


    /**
     * Adds setCall so that a request can attach its own BackTask to the callback.
     */
    public static interface OkHttpCallbacks extends OkHttpCallback {

        void setCall(BackTask backTask);
    }

    public static interface OkHttpStringCallbacks extends OkHttpStringCallBack {

        void setCall(BackTask backTask);
    }
    /***********
     * 网络的才是***end
     ********/







}
