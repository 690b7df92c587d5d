/*
 * Callbacks that report whether an update failed or succeeded.
 */
package com.garlanex.app.presenter.homepage;

public interface IShareView {
    void onUpdateFail();
    void onUpdateSuccess();
}
