/*
 * Builds a wheel selector of industry labels by inflating its layout and reading the saved
 * industry labels. When none are saved, it fetches function and industry labels over HTTP, saves
 * both and then fills the wheel. The label list is the shared state: the inner adapter reads it on
 * every call, so it must be non-null before initData attaches the adapter, and setCurrentValue
 * does nothing until it is loaded. Saved lists carry a leading "all" entry that is stripped before
 * display, and wheel changes go to whatever listener is installed when they happen.
 */
package com.garlanex.app.util.view.wheelview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
import com.garlanex.app.R;
import com.garlanex.app.model.homepage.GetLableResult;
import com.garlanex.app.model.homepage.LabelModel;
import com.garlanex.app.presenter.homepage.ILabelModel;
import com.garlanex.app.presenter.homepage.ILabelModelImle;
import com.garlanex.app.util.http.HttpUrl;
import com.garlanex.app.util.http.OkHttpCallback;
import com.garlanex.app.util.http.OkHttpUtil;
import com.garlanex.app.util.model.BaseDataModel;
import com.garlanex.app.util.remind.ToastUtil;

import java.lang.reflect.Type;
import java.util.List;

public class IndustryWheel extends LinearLayout {

    // 行业滚轮控件
    private WheelView wv_industry;
    // 行业数据适配器
    private IndustryAdapter mIndustryAdapter;
    ILabelModel mILabelModel;
    List<LabelModel> mIndustryLabels;
    Context mContext;
    public int screenheight;
    private Context context;

    /**
     * The three-argument LinearLayout constructor exists from API level 11, hence the annotation;
     * each constructor stores the context before initView, which reads it.
     */
    @TargetApi(11)
    public IndustryWheel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    public IndustryWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public IndustryWheel(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.industry_selector_layout, this, true);
        wv_industry = (WheelView) findViewById(R.id.wv_industry);
        mILabelModel = new ILabelModelImle();
        // A null result means nothing is saved yet and sends the load to the network branch below.
        mIndustryLabels = mILabelModel.getSavedIndustryLabels();

        // A list saved by this wheel begins with the "all" entry (id "0"); it is dropped so the
        // wheel lists only real industries.
        if (mIndustryLabels != null && mIndustryLabels.size() > 0 && "0".equals(mIndustryLabels.get(0).getmId())) {
            mIndustryLabels.remove(0);
        }

        // Cyclic scrolling wraps from the last label back to the first; five rows are visible and
        // the first label starts selected.
        wv_industry.setCyclic(true);
        wv_industry.setVisibleItems(5);
        wv_industry.setCurrentItem(0);
        wv_industry.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // The listener is read at each change, so it may be set after construction; with
                // none set, changes are ignored.
                if (mIndustryChangedListener != null) {
                    mIndustryChangedListener.onChanged(wheel, oldValue, newValue);
                }
            }
        });

        if (mIndustryLabels != null) {
            initData();
        } else {
            Type type = new TypeToken<BaseDataModel<GetLableResult>>() {
            }.getType();
            OkHttpUtil.getInstance().getData(type, HttpUrl.LABEL_MODEL, new OkHttpCallback<GetLableResult>() {
                @Override
                public void onLoadSuccess(BaseDataModel<GetLableResult> result) {
                    // Both the function list and the industry list must be non-empty; otherwise a
                    // failure toast is shown and no adapter is attached, leaving the wheel empty.
                    if (result == null || result.getData() == null || result.getData().getmFunctionLabels() == null
                            || result.getData().getmFunctionLabels().size() <= 0
                            || result.getData().getmIndustryLabels() == null
                            || result.getData().getmIndustryLabels().size() <= 0) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showFailMessage("获取行业标签失败！");
                            }
                        });
                    } else {
                        List<LabelModel> labelModels = result.getData().getmFunctionLabels();
                        List<LabelModel> industryLabels = result.getData().getmIndustryLabels();

                        // The "all" entry with id "0" is stored at the front, matching the check
                        // in initView; e.g. server labels [A, B] are saved as [all, A, B] and then
                        // shown as [A, B].
                        LabelModel allLabel = new LabelModel();
                        allLabel.setmId("0");
                        allLabel.setmName(mContext.getResources().getString(R.string.maka_home_all_clasify));
                        industryLabels.add(0, allLabel);
                        if (mILabelModel == null) {
                            mILabelModel = new ILabelModelImle();
                        }
                        mILabelModel.saveFunctionLabels(labelModels);
                        mILabelModel.saveIndustryLabels(industryLabels);
                        industryLabels.remove(0);
                        // The list is assigned before initData is posted, so the adapter created
                        // there sees the loaded labels.
                        mIndustryLabels = industryLabels;
                        // UI work is posted to the main looper so it runs on the UI thread
                        // whichever thread delivers the callback.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                initData();
                            }
                        });
                    }
                }
            });
        }
    }

    final void initData() {
        // Called only once mIndustryLabels is non-null, since the adapter's methods use it without
        // a check.
        mIndustryAdapter = new IndustryAdapter();
        wv_industry.setAdapter(mIndustryAdapter);
    }

    // 设置当前行业
    public void setCurrentValue(String industryName) {
        // Selects the first label whose name matches; an unknown name, or labels not loaded yet,
        // leave the selection unchanged.
        if (mIndustryLabels == null) return;
        for (int i = 0; i < mIndustryLabels.size(); i++) {
            if (mIndustryLabels.get(i).getmName().equals(industryName)) {
                // Row i of the wheel is label i because the adapter reads this same list.
                wv_industry.setCurrentItem(i);
                break;
            }
        }
    }

    /**
     * 获取行业控件的滚轮索引的接口回调
     */
    OnWheelChangedListener mIndustryChangedListener;

    public OnWheelChangedListener getmIndustryChangedListener() {
        return mIndustryChangedListener;
    }

    public void setmIndustryChangedListener(OnWheelChangedListener onWheelChangedListener) {
        this.mIndustryChangedListener = onWheelChangedListener;
    }

    /*
     * 行业数据适配器
     */
    private class IndustryAdapter implements WheelAdapter {
        /**
         * Reads mIndustryLabels live rather than copying it; getCurrentId returns the label name,
         * so the name also serves as the ID.
         */
        public IndustryAdapter() {
            super();
        }

        @Override
        public int getItemsCount() {
            return mIndustryLabels.size();
        }

        @Override
        public String getItem(int index) {
            return mIndustryLabels.get(index).getmName();
        }

        @Override
        public int getMaximumLength() {
            return 7;
        }

        @Override
        public String getCurrentId(int index) {
            return mIndustryLabels.get(index).getmName();
        }

    }
}
