/*
 * Lets a presenter pass an error message to the forgot-password screen.
 */
package com.garlanex.app.presenter.homepage;

public interface IForgetPasswordView {
    /**
     * 显示错误信息
     */
    void showErrorMessage(String message);
}
