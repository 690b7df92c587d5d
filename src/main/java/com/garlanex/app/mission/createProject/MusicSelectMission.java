/*
 * Fetches the full music list from MUSIC_ALL and parses it as BaseDataModel<MusicListModel>. The
 * result goes through the base mission's callback, which the constructor ties to the given
 * presenter and BackTask.
 */
package com.garlanex.app.mission.createProject;

import com.google.gson.reflect.TypeToken;
import com.garlanex.app.model.createproject.MusicListModel;
import com.garlanex.app.util.http.HttpUrl;
import com.garlanex.app.util.http.OkHttpUtil;
import com.garlanex.app.util.mission.BaseFeedMission;
import com.garlanex.app.util.model.BaseDataModel;
import com.garlanex.app.util.presenter.BackTask;
import com.garlanex.app.util.presenter.BasePresenter;

import java.lang.reflect.Type;

public class MusicSelectMission extends BaseFeedMission {

	public MusicSelectMission(BasePresenter mBasePresenter, BackTask mBackTask) {
		super(mBasePresenter, mBackTask);
	}

	public void getMusicList(int cateId){
		// The generic type token lets Gson parse the wrapped model type.
		Type type = new TypeToken<BaseDataModel<MusicListModel>>() {}.getType();
		OkHttpUtil.getInstance().getData(type, HttpUrl.MUSIC_ALL, getOkHttpCallback());
	}

}
