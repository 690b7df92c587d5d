/*
 * Loads purchase history page by page into a MakaOperationListView and switches between the list
 * and an empty-state image. getHistoryInfo starts the first load at page 0. getListInfo sends the
 * request through BuyHistoryFeedMission with a BackTask that carries a call code. visitSuccess
 * turns the response's "dataList" field into BuyHistoryModel objects, and addInfo applies one page
 * to the list. The call code decides what happens to the list: 1 and 2 replace the adapter data,
 * and 3 appends to it.
 */
package com.garlanex.app.presenter.own;

import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.garlanex.app.R;
import com.garlanex.app.mission.own.BuyHistoryFeedMission;
import com.garlanex.app.model.own.BuyHistoryModel;
import com.garlanex.app.util.activity.MakaCommonActivity;
import com.garlanex.app.util.presenter.BackTask;
import com.garlanex.app.util.presenter.BasePresenter;
import com.garlanex.app.util.string.JSON;
import com.garlanex.app.util.view.MakaOperationListView;

import java.lang.reflect.Type;
import java.util.List;

public class BuyHistoryPresenter extends BasePresenter{

	/**
	 * Root view searched for the list and the empty image, so it must contain both ids.
	 */
	private View mView;

	public BuyHistoryPresenter(MakaCommonActivity context, MakaOperationListView makaOperationListView, View view) {
		super(context, makaOperationListView);
		this.mView=view;
	}

	public void getHistoryInfo(){
		// Call code 1 marks an initial load, so addInfo replaces the adapter contents instead of
		// appending.
		getListInfo(0,mMakaOperationListView.getPageNumber(),1);
	}
	
	@Override
	protected void getListInfo(int page, int pageNumber, int callInterface) {
		super.getListInfo(page, pageNumber, callInterface);
		// The BackTask carries callInterface so the result can later be routed by it.
		new BuyHistoryFeedMission(this,BackTask.build(callInterface,"")).getHistoryInfo(page,pageNumber);
	}

	@Override
	public Object visitSuccess(Object massage, BackTask task) {
		JSON json=new JSON(massage.toString());
		String dataList=json.getString("dataList");
		// TypeToken keeps the generic element type, so Gson builds BuyHistoryModel items instead
		// of plain maps.
		Type type = new TypeToken<List<BuyHistoryModel>>(){}.getType();
        return new Gson().fromJson(dataList, type);
	}

	@Override
	protected void addInfo(List data, BackTask task) {
		if(mMakaOperationListView==null)
			return;
		// Only codes 1 and 2 switch between the empty image and the list; an appended page (code
		// 3) leaves the visibility as it is.
		if(data.size()==0&& task!=null&&
				(task.callInterface==2||task.callInterface==1)){
			if(mActivity!=null){
				mView.findViewById(R.id.buy_history_listview).setVisibility(View.GONE);
				mView.findViewById(R.id.emty_img).setVisibility(View.VISIBLE);
			}


		}else if (task!=null&&(task.callInterface==2||task.callInterface==1)){
			if(mActivity!=null){
				mView.findViewById(R.id.emty_img).setVisibility(View.GONE);
				mView.findViewById(R.id.buy_history_listview).setVisibility(View.VISIBLE);
			}

		}
		// A short page means no more data. With a page size of 10, a page of 7 items closes
		// load-more, while a page of 10 keeps it open.
		if(data.size()<mMakaOperationListView.getPageNumber()){
			mMakaOperationListView.closeLoadMore();
		}else{
			mMakaOperationListView.openLoadMore();
		}
		if(task.callInterface==1){
			mMakaOperationListView.setAdapter(data);
		}else if(task.callInterface==3){
			mMakaOperationListView.addData(data);
		}else if(task.callInterface==2){
			mMakaOperationListView.setAdapter(data);
		}
	}
}
