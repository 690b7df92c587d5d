package com.garlanex.app.presenter.login;

/**
 * @description: 注册页面
 */

public interface IRegisterView {
    /**
     * 显示错误信息
     *
     * @param msg
     */
    void showErrorMessage(String msg);
}
