package com.garlanex.app.util.view.wheelview;

/**
 * 
 * 接口OnWheelChangedListener
 */
public interface OnWheelChangedListener {
    /**
     * wheel数值改变
     * 
     * @param wheel
     *            wheel view
     * @param oldValue
     *            旧值，改变前的值
     * @param newValue
     *            新值，新当前值
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
