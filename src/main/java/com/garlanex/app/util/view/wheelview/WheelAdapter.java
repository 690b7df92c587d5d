package com.garlanex.app.util.view.wheelview;

/**
 * Wheel adapter interface.
 */
public interface WheelAdapter {
    /**
     * 滚轮view 中的 子项个数
     * 
     * @return
     */
    public int getItemsCount();

    /**
     * index 对应的item 项
     * 
     * @param index
     * @return
     */
    public String getItem(int index);

    /**
     * index下标item项的ID,和 getItem对应
     * 
     * @param index
     * @return
     */
    public String getCurrentId(int index);

    /**
     * Gets maximum item length. It is used to determine the wheel width. If
     * maximum length is negative or zero then the wheel will be as wide as its
     * parent.
     * 
     * @return the maximum length of item string
     */
    int getMaximumLength();

}
