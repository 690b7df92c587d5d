/*
 * Marker interface for the settings view; it declares no methods.
 */
package com.garlanex.app.presenter.own;

public interface ISettingView {
}
