/*
 * Loads pages of notices from the notice URL through NotifyFeedMission and hands each "dataList"
 * entry back as its raw JSON string. getNotifyListData starts a request with type 0, the list
 * view's current page number and typePre 1. BasePresenter then passes the response to
 * visitSuccess.
 */
package com.garlanex.app.presenter.homepage;

import com.garlanex.app.mission.home.NotifyFeedMission;
import com.garlanex.app.model.homepage.NotifyModel;
import com.garlanex.app.util.activity.MakaCommonActivity;
import com.garlanex.app.util.http.HttpUrl;
import com.garlanex.app.util.presenter.BackTask;
import com.garlanex.app.util.presenter.BasePresenter;
import com.garlanex.app.util.view.MakaOperationListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公告
 */
public class NotifyPresenter extends BasePresenter {

    public NotifyPresenter(MakaCommonActivity context, MakaOperationListView listView) {
        super(context, listView);
    }

    public void getNotifyListData(){
        getListInfo(0, mMakaOperationListView.getPageNumber(), 1);
    }

    @Override
    protected void getListInfo(int type, int pageNumber, int typePre) {
        super.getListInfo(type, pageNumber, typePre);
        // The BackTask carries typePre, the notice URL and NotifyModel.class, so the response can
        // be matched to this request.
        NotifyFeedMission feed = new NotifyFeedMission(this,BackTask.build(typePre, "", HttpUrl.NOTICE_NEWS, NotifyModel.class));
        feed.getNotifyListData(type);
    }

    @Override
    public Object visitSuccess(Object obj, BackTask task) {
        // The cast assumes the mission delivers the raw response body as a String.
        String resultObj = (String)obj;
        List<Object> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(resultObj);
            // A missing "dataList" throws, and the catch below leaves the list empty, so callers
            // get an empty list rather than null.
            JSONArray jsonArray = jsonObject.getJSONArray("dataList");
            for(int i = 0; i < jsonArray.length(); i++) {
                // Each entry is kept as its JSON text; turning it into NotifyModel is left to the
                // caller.
                list.add(jsonArray.get(i).toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
