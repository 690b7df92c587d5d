/*
 * Marker interface that adds no members to IBasePresenter's contract.
 */
package com.garlanex.app.presenter.createproject;

import com.garlanex.app.util.presenter.IBasePresenter;

public interface IMusicSelect extends IBasePresenter {
}
