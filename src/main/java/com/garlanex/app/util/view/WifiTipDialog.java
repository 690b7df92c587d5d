/*
 * Shows a 270 × 180 dp tip overlay whose checkbox and confirm button record the user's choice in
 * the "setting" preferences file. The static noShowTip reads that file so callers can decide
 * whether to show the tip at all.
 */
package com.garlanex.app.util.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.garlanex.app.R;
import com.garlanex.app.util.data.MakaSharedPreferences;
import com.garlanex.app.util.remind.FloatWindow;
import com.garlanex.app.util.string.StringUtil;
import com.garlanex.app.util.system.ContextManager;
import com.garlanex.app.util.system.ScreenUtil;
import com.rey.material.widget.CheckBox;

public class WifiTipDialog {

    private static final String FILE = "setting";
    private static final String KEY_WIFI_TIP = "wifi_tip";
    private static final String KEY_SHOW_FLOW = "show_flow";
    private static final String KEY_WIFI_DATE = "wifi_date";
  
    private Context mContext;
    private CheckBox mCheckBox;
    private TextView mEnsure;
    private View mView;
    
    FloatWindow mFloatWindow;

    public WifiTipDialog(Context context) {
        this.mContext = context;
        mFloatWindow = new FloatWindow(R.layout.view_wifi_tip, context,
                ScreenUtil.dpToPx(270.0F), ScreenUtil.dpToPx(180.0F));
    }

    public void show() {
        mFloatWindow.show();
        // Views and listeners are wired on the first show only, because later shows reuse the same
        // content view.
        if (mView == null) {
            mView = mFloatWindow.getContextView();
            mCheckBox = (CheckBox) mView.findViewById(R.id.switch_closed);
            mEnsure = (TextView)mView. findViewById(R.id.ensure);

            mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Saved on every toggle, so unchecking the box is stored too.
                    saveChecked();
                }
            });

            mEnsure.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Stores today's date under KEY_SHOW_FLOW, which noShowTip compares against
                    // the current date.
                    saveTime();
                    mFloatWindow.close();
                }
            });
        }
    }

    final void saveTime() {
        MakaSharedPreferences.saveInfo(KEY_SHOW_FLOW, StringUtil.getTimeOnlyYearAndMonthAndDate(), FILE);
    }

    final void saveChecked() {
        MakaSharedPreferences.saveInfoBoolean(KEY_WIFI_TIP, mCheckBox.isChecked(), FILE);
    }

    /**
     * Returns true only when the box was saved as checked and the stored date equals today's.
     * Ticking the box and confirming therefore hides the tip for the rest of that day; a confirm
     * on an earlier day, or none at all, lets it show again.
     */
    public static boolean noShowTip() {
    	SharedPreferences sf = ContextManager.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    	String tempDate = sf.getString(KEY_SHOW_FLOW, "");
    	boolean tempCheckBox = sf.getBoolean(KEY_WIFI_TIP, false);
    	if(tempCheckBox && tempDate.length()!=0 && StringUtil.getTimeOnlyYearAndMonthAndDate().equals(tempDate)){
    		return true;
    	}else{
    		return false;
    	}
    }
    
}
