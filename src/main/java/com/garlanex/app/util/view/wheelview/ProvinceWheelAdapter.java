/*
 * Presents a list of province name strings to a wheel view through the WheelAdapter interface and
 * looks up a province's position for selection; items have no ID and the width hint is fixed at
 * seven characters.
 */
package com.garlanex.app.util.view.wheelview;

import android.content.Context;

import java.util.List;

public class ProvinceWheelAdapter implements WheelAdapter {
    private List<String> provinces;

    public ProvinceWheelAdapter(Context context, List<String> provinces) {
        super();
        this.provinces = provinces;
    }

    /**
     * 列表view 返回子项的个数
     */
    @Override
    public int getItemsCount() {
        return provinces == null ? 0 : provinces.size();
    }

    /**
     * 列表view 返回index对应item项，越界时返回null
     */
    @Override
    public String getItem(int index) {
        // Any index past the last item yields null, e.g. with three provinces index 3 gives null.
        if (index <= provinces.size() - 1) {
            return provinces.get(index);
        }
        return null;
    }

    /**
     * 返回滚轮view子项的最大长度
     */
    @Override
    public int getMaximumLength() {
        return 7;
    }

    /**
     * 省份没有ID，始终返回空字符串
     */
    @Override
    public String getCurrentId(int index) {
        return "";
    }

    /**
     * 获取省份在列表中的下标
     * 
     * @param province
     * @return
     */
    public int getProvinceIndex(String province) {
        if (provinces.contains(province)) {
            return provinces.indexOf(province);
        }
        return -1;
    }

}
