/*
 * Sends a city change request through CityChooseFeedMission. On success it signals the hosting
 * activity through OnViewDataListener, and on network failure it shows a modify-fail toast after
 * the base handling.
 */
package com.garlanex.app.presenter.own;

import com.garlanex.app.R;
import com.garlanex.app.mission.own.CityChooseFeedMission;
import com.garlanex.app.util.activity.MakaCommonActivity;
import com.garlanex.app.util.activity.OnViewDataListener;
import com.garlanex.app.util.model.BaseMessageModel;
import com.garlanex.app.util.presenter.BackTask;
import com.garlanex.app.util.presenter.BasePresenter;
import com.garlanex.app.util.remind.ToastUtil;

public class CityChoosePresenter extends BasePresenter {
    /*** 成功通知接口 ***/
    private OnViewDataListener mOnViewDataListener;

    public CityChoosePresenter() {

    }

    public CityChoosePresenter(MakaCommonActivity context) {
        super(context);
        // The activity passed in must implement OnViewDataListener, or this cast throws
        // ClassCastException. The no-arg constructor leaves the listener null, so success is then
        // not signalled.
        mOnViewDataListener = (OnViewDataListener) context;
    }

    public void chooseCity(String city) {
        CityChooseFeedMission cityChooseFeedMission = new CityChooseFeedMission(this);
        cityChooseFeedMission.changeCity(city);
    }

    @Override
    public Object visitSuccess(Object massage, BackTask task) {
        if (mOnViewDataListener != null) {
            // Only an empty string is passed, so the call marks completion and carries no data.
            mOnViewDataListener.setData("");
        }
        return super.visitSuccess(massage, task);
    }

    @Override
    public void visitNetworkFail(Object modelImp, BackTask task) {
        super.visitNetworkFail(modelImp, task);
        ToastUtil.showFailMessage(R.string.maka_modify_fail);
    }

}
