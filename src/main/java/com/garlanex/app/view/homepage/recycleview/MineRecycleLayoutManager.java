/*
 * A RecyclerView layout manager whose default layout params are null.
 */
package com.garlanex.app.view.homepage.recycleview;

import android.support.v7.widget.RecyclerView;

public class MineRecycleLayoutManager extends RecyclerView.LayoutManager {

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return null;
    }
}
