/*
 * Callbacks that receive a MakaAnimation when an edit view closes, an edit view shows, or the edit
 * home view shows.
 */
package com.garlanex.app.view.createproject.makainterface;

import com.garlanex.app.view.createproject.animation.MakaAnimation;

public interface OnEditViewListener {
    public void onCloseEditView(MakaAnimation makaAnimation);
    public void onShowEditView(MakaAnimation makaAnimation);
    public void onShowEditHomeView(MakaAnimation makaAnimation);
}
