/*
 * Presents a list of city name strings to a wheel view through the WheelAdapter interface, and
 * finds a city's position so a caller can select it; setCityList swaps the backing list, which
 * every later call reads directly.
 */
package com.garlanex.app.util.view.wheelview;

import android.content.Context;

import java.util.List;

/*
 * 城市滚轮适配器，负责适配城市
 */
public class CityWheelAdapter implements WheelAdapter {
    private Context context;
    private List<String> cities;

    public CityWheelAdapter(Context context, List<String> cities) {
        super();
        this.context = context;
        this.cities = cities;
    }

    /* 列表view 返回子项的个数 */
    @Override
    public int getItemsCount() {
        return cities == null ? 0 : cities.size();
    }

    /*
     * 列表view 返回index对应item项，越界时返回null
     */
    @Override
    public String getItem(int index) {
        if (index <= cities.size() - 1) {
            return cities.get(index);
        }
        return null;
    }

    /* 返回滚轮view子项的最大长度 */
    @Override
    public int getMaximumLength() {
        return 7;
    }

    /*
     * 设置城市列表
     * @param cities
     */
    public void setCityList(List<String> cities) {
        this.cities = cities;
    }

    /**
     * 城市没有ID，始终返回空字符串
     */
    @Override
    public String getCurrentId(int index) {
        return "";
    }

    /**
     * 获取城市在列表中的下标
     * 
     * @param city
     * @return
     */
    public int getCityIndex(String city) {
        // Returns the first matching position, e.g. ["A","B","A"] with "A" gives 0; a name not in
        // the list gives -1.
        if (cities.contains(city)) {
            return cities.indexOf(city);
        }
        return -1;
    }

}
