/*
 * Lets the user switch the app's server. The window offers two preset buttons and a typed address,
 * and each choice goes through setIp. setIp notifies an optional listener first, then passes a
 * code or address to HttpUrl.changeHostAddress and closes the window. It then logs out a signed-in
 * user after removing their push id and opens the lite home screen.
 */
package com.garlanex.app.util.view;

import android.view.View;
import android.widget.EditText;

import com.garlanex.app.R;
import com.garlanex.app.presenter.login.UserManager;
import com.garlanex.app.ui.lite.LiteHomeActivity;
import com.garlanex.app.util.activity.MakaCommonActivity;
import com.garlanex.app.util.http.HttpUrl;
import com.garlanex.app.util.remind.FloatWindow;
import com.garlanex.app.util.remind.ToastUtil;

public class ServiceView implements View.OnClickListener {


    private MakaCommonActivity mActivity = null;
    private FloatWindow mFloatWindow = null;
    private EditText mEditText = null;
    private OnChangeServiceListener mOnChangeServiceListener;

    public ServiceView(MakaCommonActivity context) {
        mActivity = context;
    }

    public void show() {

        // The window is built and its clicks bound only once; later calls just show it again.
        if (mFloatWindow == null) {
            mFloatWindow = new FloatWindow(R.layout.view_change_server, mActivity);
            mFloatWindow.show();
            View view = mFloatWindow.getContextView();
            view.findViewById(R.id.textId).setOnClickListener(this);
            view.findViewById(R.id.formalId).setOnClickListener(this);
            view.findViewById(R.id.ok).setOnClickListener(this);
            mEditText = (EditText) view.findViewById(R.id.inputId);

        }
        mFloatWindow.show();
    }

    public void setOnChangeServiceListener(OnChangeServiceListener onChangeServiceListener) {
        mOnChangeServiceListener = onChangeServiceListener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.textId) {
            // Shows a notice instead of switching when HttpUrl.IP already equals the host compared
            // here.
            if (HttpUrl.IP.equals("http://test.api.example/")) {
                ToastUtil.showFailMessage("当前是测试环境！");
            } else {
                setIp("1", "切换测试服务器成功");
            }
        } else if (v.getId() == R.id.formalId) {
            if (HttpUrl.isFormal_IP()) {
                ToastUtil.showFailMessage("当前是正式环境！");
            } else {
                setIp("0", "切换正式服务器成功");
            }
        } else if (v.getId() == R.id.ok) {
            String ip = mEditText.getText().toString();
            // Only empty input is rejected; any other text is used as typed.
            if (ip.length() == 0) {
                ToastUtil.showNormalMessage("请输入服务器的IP地址");
            } else {
                setIp(ip, "切换服务器成功");
            }
        }
    }

    private void setIp(String url, String message) {
        if (mOnChangeServiceListener != null) {
            mOnChangeServiceListener.onChangeService();
        }
        switch (url) {
            case "0":
                HttpUrl.changeHostAddress(mActivity, url);
                break;
            case "1":
                HttpUrl.changeHostAddress(mActivity, url);
                break;
            default:
                HttpUrl.changeHostAddress(mActivity, "http://" + url + "/");
                break;
        }
        mFloatWindow.close();
        ToastUtil.showSuccess(message);
        if (UserManager.isLogin()) {
            // The push id is removed before logout, while the uid is still available from
            // UserManager.
            mActivity.removePushId(UserManager.getInstance().getUid());
            UserManager.logout();
        }
        LiteHomeActivity.open(mActivity);
    }

    public interface OnChangeServiceListener {
        void onChangeService();
    }
}
