/*
 * One-column grid of recharge amount buttons. Each button is a third of the screen wide, and its
 * label and colors come from a RechargeModel. The selected entry shows green text on a shaped
 * background, and the others show gray text on white.
 */
package com.garlanex.app.view.own;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.garlanex.app.R;
import com.garlanex.app.model.own.RechargeModel;
import com.garlanex.app.util.system.ScreenUtil;
import com.garlanex.app.util.view.MakaGridsView;

public class RechargeGridsView extends MakaGridsView<RechargeModel> {

    public RechargeGridsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getColumns() {
        return 1;
    }

    @Override
    public View createView(int i, RechargeModel rechargeModel) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_recharge_amount, null);
        // The width is a third of the screen width in pixels, using integer division, so a
        // 1080-pixel screen gives 360.
        view.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtil.getWidthPixels() / 3, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public void setViewData(View view, int i, RechargeModel rechargeModel) {
        Button amount = (Button) view.findViewById(R.id.recharge_amount);
        // The "其他金额" entry is shown as-is; every other money value gets the " 元" suffix.
        // getmMoney() must not be null here, because equals is called on it.
        if (rechargeModel.getmMoney().equals("其他金额")) {
            amount.setText(rechargeModel.getmMoney());
        } else {
            amount.setText(rechargeModel.getmMoney() + " 元");
        }
        // Both branches set the text color and the background, so a reused button never keeps the
        // other state's look.
        if (rechargeModel.ismSelect()) {
            amount.setTextColor(getResources().getColor(R.color.maka_color_green));
            amount.setBackground(getResources().getDrawable(R.drawable.maka_button_bg_shape));
        } else {
            amount.setTextColor(getResources().getColor(R.color.maka_font_color_depth_gray));
            amount.setBackgroundColor(getResources().getColor(R.color.maka_bg_color_white));
        }
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public int getPageNumber() {
        // The page number is Integer.MAX_VALUE.
        return Integer.MAX_VALUE;
    }
}
