/*
 * Validates an old, new and confirmed password and, only when every check passes, sends the old
 * and new passwords DES-encrypted through ModifyPasswordFeedMission. Each failed check shows one
 * toast and stops the request. A successful response is reported as Boolean true.
 */
package com.garlanex.app.presenter.own;

import com.garlanex.app.R;
import com.garlanex.app.mission.own.ModifyPasswordFeedMission;
import com.garlanex.app.presenter.login.UserMessagePresenter;
import com.garlanex.app.util.activity.MakaCommonActivity;
import com.garlanex.app.util.presenter.BackTask;
import com.garlanex.app.util.presenter.BasePresenter;
import com.garlanex.app.util.remind.ToastUtil;
import com.garlanex.app.util.secret.Des;

public class ModifyPasswordPresenter extends BasePresenter {

    /**
     * Call code carried in the BackTask for this request.
     */
    public static final int RESET_PWD = 4;

    public ModifyPasswordPresenter(MakaCommonActivity context) {
        super(context);
    }


    public void modify(String oldPassword, String newPassword, String confirmedPassword){
        // checkPassword returns true on error, so the request is sent only when it returns false.
        if (!checkPassword(oldPassword, newPassword, confirmedPassword)){
            ModifyPasswordFeedMission modifyPasswordFeedMission = new ModifyPasswordFeedMission(this, BackTask.build(RESET_PWD, "resetPassword"));
            // The confirmed password is only compared locally and is not sent.
            modifyPasswordFeedMission.modifyPassword(Des.encrypt(oldPassword, "<DES_KEY>"), Des.encrypt(newPassword,"<DES_KEY>"));
        }
    }

    @Override
    public Object visitSuccess(Object massage, BackTask task) {
        return new Boolean(true);
    }

    /**
     * Checks run in order, and only the first failure is shown. All three inputs must be non-null,
     * since isEmpty and equals are called on them. For example, when old and new are equal, the
     * equals check rejects them before the confirmation is compared.
     */
    private boolean checkPassword(String oldPassword, String newPassword, String confirmedPassword){
        boolean isError = true;
        if (oldPassword.isEmpty()){
            ToastUtil.showFailMessage(R.string.maka_old_password_empty);
        }else if(!UserMessagePresenter.isPassword(oldPassword)){
            ToastUtil.showFailMessage(R.string.maka_old_password_error);
        }else if (newPassword.isEmpty()){
            ToastUtil.showFailMessage(R.string.maka_new_password_empty);
        }else if (!UserMessagePresenter.isPassword(newPassword)){
            ToastUtil.showFailMessage(R.string.maka_hint_new_password);
        }else if (oldPassword.equals(newPassword)){
            ToastUtil.showFailMessage(R.string.maka_old_new_equals);
        }else if (!newPassword.equals(confirmedPassword)){
            ToastUtil.showFailMessage(R.string.maka_password_inconsistent);
        }else {
            isError = false;
        }
        return isError;
    }
}
