/*
 * Callback that receives the MakaOperateView picked when a selection happens.
 */
package com.garlanex.app.view.createproject.makainterface;

public interface OnSelectClickLister {
    public void onSelectView(MakaOperateView operateView);
}
