/*
 * Contract for a list-style view: report its item count, create and bind one item view, and take
 * its data list.
 */
package com.garlanex.app.util.view;

import android.view.View;

import java.util.List;

public interface ListViewInterface<T> {

    // 获取View中有多少个
    public int getItemCount ();
    // 创建View
    public View createView (int viewId, T data);
    // 绑定View数据
    public void setViewData (View contentView, int position, T data);
    // 设置数据
    public void setAdapter(List<T> data);

}
