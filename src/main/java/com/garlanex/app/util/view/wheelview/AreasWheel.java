/*
 * Builds a two-column province and city picker from the "city" asset, a comma-separated list of
 * "city_province" entries. readAreas fills an ordered province list and a province-to-cities map
 * before the two wheels and their adapters are built, so that order must stay. Turning the
 * province wheel swaps the city wheel's list and resets it to the first city. Any change on either
 * wheel is reported as "province-city" through the optional listener.
 */
package com.garlanex.app.util.view.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 省市滚轮：左边省份，右边城市，数据来自 assets/city（"城市_省份" 逗号分隔）
 */
public class AreasWheel extends LinearLayout {
    private WheelView wv_province;
    private WheelView wv_city;
    /**
     * LinkedHashMap keeps provinces in order of first appearance, and mProvinces mirrors its keys
     * so a wheel index maps to a province.
     */
    private Map<String, List<String>> mAreas = new LinkedHashMap<String, List<String>>();
    private List<String> mProvinces = new ArrayList<String>();
    private ProvinceWheelAdapter mProvinceAdapter;
    private CityWheelAdapter mCityAdapter;
    private OnCityChangeListener mOnCityChangeListener;

    public AreasWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AreasWheel(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        setOrientation(HORIZONTAL);
        readAreas();
        wv_province = new WheelView(getContext());
        wv_city = new WheelView(getContext());
        addView(wv_province, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(wv_city, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mProvinceAdapter = new ProvinceWheelAdapter(getContext(), mProvinces);
        // With no data the city adapter gets null instead of reading index 0 of an empty list.
        mCityAdapter = new CityWheelAdapter(getContext(), mProvinces.isEmpty() ? null : mAreas.get(mProvinces.get(0)));
        wv_province.setAdapter(mProvinceAdapter);
        wv_city.setAdapter(mCityAdapter);
        wv_province.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                mCityAdapter.setCityList(mAreas.get(mProvinces.get(newValue)));
                wv_city.setAdapter(mCityAdapter);
                // notifyChange follows because setCurrentItem(0) fires no city change when the
                // city wheel is already at 0.
                wv_city.setCurrentItem(0);
                notifyChange();
            }
        });
        wv_city.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                notifyChange();
            }
        });
    }

    private void readAreas() {
        try {
            InputStream is = getContext().getAssets().open("city");
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            // Example: "A_X, B_X, C_Y" yields provinces [X, Y] with X → [A, B] and Y → [C].
            // Entries without an underscore are skipped, and any read or decode failure leaves the
            // lists empty.
            for (String entry : new String(buffer, "UTF-8").split(",")) {
                String[] tmp = entry.trim().split("_");
                if (tmp.length < 2) {
                    continue;
                }
                if (!mAreas.containsKey(tmp[1])) {
                    mAreas.put(tmp[1], new ArrayList<String>());
                    mProvinces.add(tmp[1]);
                }
                mAreas.get(tmp[1]).add(tmp[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void notifyChange() {
        if (mOnCityChangeListener != null) {
            mOnCityChangeListener.onChange(getArea());
        }
    }

    /**
     * "省份-城市"
     */
    public String getArea() {
        return wv_province.getCurrentItemValue() + "-" + wv_city.getCurrentItemValue();
    }

    public void setArea(String province, String city) {
        int p = mProvinceAdapter.getProvinceIndex(province);
        if (p >= 0) {
            // The province goes first because its change listener swaps in that province's cities,
            // so the city index below is looked up in the right list. A negative index means not
            // found and leaves that wheel as it is.
            wv_province.setCurrentItem(p);
            int c = mCityAdapter.getCityIndex(city);
            if (c >= 0) {
                wv_city.setCurrentItem(c);
            }
        }
    }

    public void setmOnCityChangeListener(OnCityChangeListener onCityChangeListener) {
        mOnCityChangeListener = onCityChangeListener;
    }

    public interface OnCityChangeListener {
        void onChange(String p);
    }
}
