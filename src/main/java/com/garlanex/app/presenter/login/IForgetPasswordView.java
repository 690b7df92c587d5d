/*
 * Callback contract through which a forgot-password screen shows error messages.
 */
package com.garlanex.app.presenter.login;

/**
 *@description: 忘记密码view
 */

public interface IForgetPasswordView {
    void showErrorMessage(String msg);
}
