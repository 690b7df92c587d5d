/*
 * Starts a project-copy request by handing itself to a SettingProjectFeedMission, passing the id,
 * the number 1 and the name "onCopyProject"; visitSuccess ignores whatever comes back and returns
 * an empty string.
 */
package com.garlanex.app.presenter.own;

import com.garlanex.app.mission.own.SettingProjectFeedMission;
import com.garlanex.app.util.activity.MakaCommonActivity;
import com.garlanex.app.util.presenter.BackTask;
import com.garlanex.app.util.presenter.BasePresenter;

public class SettingProjectPresenter extends BasePresenter {
	public SettingProjectPresenter(MakaCommonActivity mContext) {
		super(mContext);
	}

	public void copyProject(String id) {
		SettingProjectFeedMission mission = new SettingProjectFeedMission(this);
		mission.copyProject(id, 1, "onCopyProject");
	}

	@Override
	public Object visitSuccess(Object data, BackTask task) {
		return "";
	}
}
