/*
 * Callback contract through which the login screen displays error text.
 */
package com.garlanex.app.presenter.login;

/**
 *@description: 登录view
 */

public interface ILoginView {
    void showErrorMessage(String msg);
}
