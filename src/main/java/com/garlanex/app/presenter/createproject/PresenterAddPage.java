/*
 * Loads the page choices for an add-page screen, either template pages or form pages, keyed by an
 * id. Each load first shows data cached in shared preferences for that id, or a progress dialog
 * when there is none. It then fetches fresh JSON over HTTP, caches it if it has content, and
 * parses it again. Parsing clears the adapter's list and stores the result in mDesignTopics. A
 * Handler message then closes the dialog and appends those items to the adapter.
 */
package com.garlanex.app.presenter.createproject;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.garlanex.app.model.homepage.DesignNormalModel;
import com.garlanex.app.presenter.homepage.IDesignTopicModel;
import com.garlanex.app.presenter.homepage.IDesignTopicModelImle;
import com.garlanex.app.util.activity.MakaCommonActivity;
import com.garlanex.app.util.http.HttpUrl;
import com.garlanex.app.util.http.OkHttpStringCallBack;
import com.garlanex.app.util.http.OkHttpUtil;
import com.garlanex.app.util.model.BaseCacheDataModel;
import com.garlanex.app.util.presenter.BasePresenter;
import com.garlanex.app.util.string.JSON;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * AddOnePage
 */
public class PresenterAddPage extends BasePresenter {

    /**
     * Set from the activity in the constructor, so the activity must implement IAddOnePageView or
     * construction throws ClassCastException.
     */
    IAddOnePageView mAddOnePageView = null;
    private IDesignTopicModel mIDesignTopicModel;
    MakaCommonActivity mContext;
    /**
     * Latest parsed items, written by setDataToView and read by the handler; each parse replaces
     * them.
     */
    List<DesignNormalModel> mDesignTopics;

    /**
     * Any message closes the dialog and appends the last parsed items; the message code is
     * ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            mContext.closeProgressDialog();

            if (mDesignTopics != null)
                mAddOnePageView.getAdapter().addAll(mDesignTopics);
        }
    };

    public PresenterAddPage(MakaCommonActivity context) {
        super(context);
        mContext = context;

        mAddOnePageView = ((IAddOnePageView) context);
        mIDesignTopicModel = new IDesignTopicModelImle();
    }

    public void getData(int type) {

    }

    /**
     * 获取模板数据
     */

    public void setData(final String id) {

        // Cached data fills the view at once; the network result later replaces it, because
        // setDataToView clears the list first.
        setCacheDataToView(id, 0);

        OkHttpUtil.getInstance().getStringData(HttpUrl.TOPIC_MODEL + id, new OkHttpStringCallBack() {
            @Override
            public void onLoadSuccess(String data) {

                cachePageInfo(data, id);

                setDataToView(data, 0);
            }
        });
    }

    /**
     * 获取表单数据
     * @param id
     */
    public void setFormData(final String id){

        setCacheDataToView(id, 1);

        Map<String, String> params = new HashMap<>();
        // The category id and the json_url data type are sent as GET query parameters on the
        // normal design URL.
        params.put("cateId", id);
        params.put("dataType", "json_url");

        String url = OkHttpUtil.addParamGet(HttpUrl.DESIGN_NORMAL_MODEL, params);

        Log.i("TAG", "get url =" + url);

        OkHttpUtil.getInstance().getStringData(url, new OkHttpStringCallBack() {
            @Override
            public void onLoadSuccess(String data) {

                cachePageInfo(data, id);

                setDataToView(data, 1);
            }
        });
    }

    /**
     * 设置缓存数据
     * @param id
     * @param type
     */
    private void setCacheDataToView(String id, int type) {

        String cachePage = getCachePage(id);

        // A cached string of 10 characters or fewer counts as no cache, so the progress dialog is
        // shown instead.
        if (cachePage != null && cachePage.length() > 10) {

            setDataToView(cachePage, type);

        } else {

            mContext.showProgressDialog();
        }

    }

    /**
     * 设置数据到界面
     * @param data
     */
    final void setDataToView(String data, int type) {

        //清除已有的数据
        final List list = mAddOnePageView.getAdapter().getmList();
        if (list != null)
            list.clear();


        // type 0 parses template data; any other value parses form data.
        if (type == 0)
            //模板的数据
            mDesignTopics = mIDesignTopicModel.parseData(data);
        else
            //表单的数据
            mDesignTopics = mIDesignTopicModel.parseFormData(data);


        mHandler.sendEmptyMessage(1);
    }

    /**
     * 缓存单页的信息
     */
    final void cachePageInfo(String json, String id) {

        String data = new JSON(json).getString("data");

        JSON jData = new JSON(data);

        String dataList = jData.getString("dataList");
        String pdata = jData.getString("pdata");

        // Saves only when dataList or pdata is longer than 10 characters, so a response with both
        // lists short leaves the existing cache as it was.
        if (dataList.length() > 10 || pdata.length() > 10) {

            //保存缓存数据
            saveDataToSharePreferences(getCacheDataModel(json), getCachePageFileName(id));
        }

    }

    /**
     * 根据文件ID 获取缓存的页面数据
     * @param id
     */
    private String getCachePage(String id) {

        BaseCacheDataModel baseCacheDataModel = (BaseCacheDataModel) getDataFromSharePreferences(BaseCacheDataModel.class, getCachePageFileName(id));
        return baseCacheDataModel.getData();
    }

    public static final String CACHERPAGE = "PAGE";
    /**
     * Cache file name is PAGE followed by the id, for example id 12 gives PAGE12.
     */
    private String getCachePageFileName(String id) {
        return CACHERPAGE + id;
    }


}
