package com.garlanex.app.presenter.homepage;

public interface ILoginView {
    /**
     * 显示错误信息
     * @param errorMessage 要显示的信息
     */
    void showErrorMessage(String errorMessage);
}
