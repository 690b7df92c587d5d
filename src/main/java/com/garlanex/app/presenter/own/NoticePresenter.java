/*
 * Sends a push notification setting through SetNoticeFeedMission and maps it to a result code: 1
 * for open with way "0", 2 for open with way "1", and 3 for close. The code is stored in the
 * static flag before the request and read back in visitSuccess.
 */
package com.garlanex.app.presenter.own;

import com.garlanex.app.mission.own.SetNoticeFeedMission;
import com.garlanex.app.util.activity.MakaCommonActivity;
import com.garlanex.app.util.presenter.BackTask;
import com.garlanex.app.util.presenter.BasePresenter;

public class NoticePresenter extends BasePresenter {
    public static final int PUSH_STATE = 4;

    /**
     * Static, so every instance shares it, and the latest setPushWay call decides what each
     * success returns.
     */
    public static int flag;

    public NoticePresenter(MakaCommonActivity context) {
        super(context);
    }

    public void setPushWay(String state, String way) {
        // state and way must be non-null. A pair that matches no case leaves flag at its earlier
        // value.
        if(state.equals("open") && way.equals("0")){
            flag = 1;
        }
        if(state.equals("open") && way.equals("1")){
            flag = 2;
        }
        if(state.equals("close")){
            flag = 3;
        }
        SetNoticeFeedMission lastRechargeFeedMission = new SetNoticeFeedMission(this,BackTask.build(PUSH_STATE,"setState"));
        lastRechargeFeedMission.modifyState(state,way);
    }

    @Override
    public Object visitSuccess(Object massage, BackTask task) {
        if(flag == 1){
            return Integer.valueOf(1);
        }
        if(flag == 2){
            return Integer.valueOf(2);
        }
        if(flag == 3){
            return Integer.valueOf(3);
        }
        // Reached only when flag is none of 1 to 3, such as before any setPushWay call.
        return null;
    }
}
