/*
 * View callback that receives the code of a finished user-field update.
 */
package com.garlanex.app.presenter.own;

public interface IModifyView {

    public void refresh(int messageType);
}
