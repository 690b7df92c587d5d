/*
 * Lets the user pick a city from a list read from the "city" asset, a comma-separated text whose
 * entries have the form "city_province". A row tap or a hot-city tap first compares the pick with
 * the previously chosen city passed in the launch intent. A matching pick just closes the screen.
 * A new pick goes to CityChoosePresenter.chooseCity, and its setData callback saves the province
 * and city to UserManager and raises SettingDetailActivity.refresh. A letter sidebar scrolls the
 * list using fixed per-letter offsets.
 */
package com.garlanex.app.ui.own;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.garlanex.app.R;
import com.garlanex.app.presenter.login.UserManager;
import com.garlanex.app.presenter.own.CityChoosePresenter;
import com.garlanex.app.util.activity.ActivityIntent;
import com.garlanex.app.util.activity.MakaCommonActivity;
import com.garlanex.app.util.activity.OnViewDataListener;
import com.garlanex.app.util.remind.ToastUtil;
import com.garlanex.app.view.own.CityListView;
import com.garlanex.app.view.own.ClickShowLetterView;
import com.garlanex.app.view.own.LetterView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityChooseActivity extends MakaCommonActivity implements OnViewDataListener<String>, CityListView.OnClickHotListener, LetterView.OnClickItemListener {
    /**
     * Intent extra key under which open() stores the city already chosen.
     */
    public static final String CITY = "1";

    private CityListView mCityListView;
    private LetterView mLetterView;
    private ClickShowLetterView mClickShowLetterView;
    /**
     * Maps a lowercase letter to an index in mData used as a scroll target; the offsets are fixed
     * here, not computed from the asset.
     */
    private Map<String, Integer> map;
    CityChoosePresenter mCityChoosePresenter;
    List<String> mData;
    /**
     * mCity and mProvincial hold the pending choice between the tap and setData, which saves them.
     */
    String mCity;
    String mProvincial;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_city_choose, R.string.maka_choose_city);
    }

    @Override
    protected void initView() {
        super.initView();
        mCityListView = (CityListView) findViewById(R.id.cityListView);
        mLetterView = (LetterView) findViewById(R.id.letterView);
        mClickShowLetterView = (ClickShowLetterView) findViewById(R.id.clickShowLetterView);

    }

    @Override
    protected void setViewData() {
        super.setViewData();
        mLetterView.setOnClickItemListener(this);
        mCityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List row 0 is not an mData entry, so rows are shifted down by one before
                // indexing mData.
                if (position != 0) {
                    position -= 1;
                    if (position < mData.size()) {
                        String data = mData.get(position);
                        // Single-character entries are ignored. Longer entries must contain '_':
                        // "C_P" gives mCity "C" and mProvincial "P" and is sent as "P-C".
                        if (data.length() > 1) {
                            String[] tmp = data.split("_");
                            mCity = tmp[0];
                            mProvincial = tmp[1];
                            if (isHaveChoose(tmp[1] + "-" + tmp[0])) {
                                mCityChoosePresenter.chooseCity(tmp[1] + "-" + tmp[0]);
                            }
                        }
                    }
                }
            }
        });

    }

    /**
     * Returns false and finishes the screen when the pick equals or contains the previous choice;
     * for example, a previous choice of "P" and a pick of "P-C" closes without a request.
     * Otherwise it returns true.
     */
    final boolean isHaveChoose(String cityName) {
        if (cityName.equals(getHaveChooseCity()) || cityName.contains(getHaveChooseCity())) {
            finish();
            return false;
        }

        return true;
    }

    @Override
    protected void initData() {
        super.initData();
        // Each comma-separated part of the asset becomes one mData entry in file order, and the
        // hardcoded map offsets index into this order.
        String[] citys = getCity().split(",");
        mData = new ArrayList<>();
        for (int i = 0; i < citys.length; i++) {
            mData.add(citys[i]);
        }
        mCityListView.setAdapter(mData);
        initMap();
        // The presenter is created after the adapter and map, and both click handlers depend on
        // it.
        mCityChoosePresenter = new CityChoosePresenter(this);
    }

    public void initMap() {
        map = new HashMap<>();
        map.put("a", 0);
        map.put("b", 11);
        map.put("c", 31);
        map.put("d", 52);
        map.put("e", 76);
        map.put("f", 80);
        map.put("g", 90);
        map.put("h", 105);
        map.put("j", 150);
        map.put("k", 186);
        map.put("l", 195);
        map.put("m", 235);
        map.put("n", 245);
        map.put("o", 256);
        map.put("p", 258);
        map.put("q", 270);
        map.put("r", 286);
        map.put("s", 292);
        map.put("t", 333);
        map.put("w", 362);
        map.put("x", 381);
        map.put("y", 412);
        map.put("z", 450);
    }

    /**
     * Reads the whole asset in one read sized by available(). On IOException it shows a failure
     * toast, finishes the activity and returns the empty initial string.
     */
    private String getCity() {
        String jsonStr = "";

        try {
            // 打开文件

            InputStream is = this.getAssets().open("city");

            int size = is.available();
            // Read the entire asset into a local byte buffer
            byte[] buffer = new byte[size];
            is.read(buffer);
            // Convert the buffer into a string
            jsonStr = new String(buffer);

        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.showFailMessage(R.string.maka_exception_data_please_try);
            finish();
        }
        return jsonStr;
    }

    @Override
    public void onClickItem(int position) {
        if (position == 0) {
            mCityListView.setSelection(0);
            mClickShowLetterView.setText("#");
        } else {
            String letter = (char) (position - 1 + 97) + "";
            int j = map.get(letter);
            mCityListView.setSelection(j + 1);
            mClickShowLetterView.setText((char) (position - 1 + 65) + "");
        }

    }


    @Override
    public void onHotClick(String city) {
        // A hot city is a province with an empty city, as the request sends it; both are what
        // setData saves.
        mProvincial = city;
        mCity = "";
        // Hot cities are compared with the previous choice as the bare province string.
        if (isHaveChoose(city)) {
            mCityChoosePresenter.chooseCity(city);
        }
    }

    /**
     * The cast means open() must be given an Activity context.
     */
    public static void open(Context context, String haveChoose) {
        ActivityIntent.startIntent((Activity) context, CityChooseActivity.class, CITY, haveChoose);
    }

    /**
     * Returns the previous choice exactly as open() stored it.
     */
    public String getHaveChooseCity() {
        return getIntent().getStringExtra(CITY);
    }

    /**
     * Called by the presenter once chooseCity succeeds. It saves the mProvincial and mCity set by
     * the tap handler, raises the static refresh flag on SettingDetailActivity, and closes the
     * screen.
     */
    @Override
    public void setData(String data) {
        ToastUtil.showSuccessMessage(R.string.maka_modify_success);
        UserManager.getInstance().saveCity(mProvincial, mCity);
        SettingDetailActivity.refresh = true;
        finish();
    }
}
