/*
 * Presenter for picture selection that passes a chosen picture's url and index to
 * SelectPictureMission.
 */
package com.garlanex.app.presenter.createproject;

import com.garlanex.app.mission.createProject.SelectPictureMission;
import com.garlanex.app.presenter.login.UserManager;
import com.garlanex.app.util.activity.MakaCommonActivity;
import com.garlanex.app.util.presenter.BackTask;
import com.garlanex.app.util.presenter.BasePresenter;

public class PresenterSelectPicture  extends BasePresenter {

    public PresenterSelectPicture(MakaCommonActivity context) {
        super(context);
    }

    @Override
    public void visitStart(BackTask backTask) {
        
    }
    
    public void sendMessage(String url,int index){
        // Sends only when UserManager reports a logged-in user; otherwise the call does nothing.
        if(UserManager.isLogin()){
            new SelectPictureMission(this).sendMessage(url, index);
        }
    }
    
}
