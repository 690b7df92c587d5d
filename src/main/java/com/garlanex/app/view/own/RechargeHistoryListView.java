/*
 * Recharge history list. Each row is inflated at full screen width and shows the order id, the
 * time, and the amount followed by "元".
 */
package com.garlanex.app.view.own;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlanex.app.R;
import com.garlanex.app.model.own.RechargeHistoryModel;
import com.garlanex.app.util.system.ScreenUtil;
import com.garlanex.app.util.view.MakaListView;

public class RechargeHistoryListView extends MakaListView<RechargeHistoryModel> {

    public RechargeHistoryListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View createView(int i, RechargeHistoryModel rechargeHistoryModel) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_recharge_history, null);
        // Inflating with a null parent gives no layout params, so the full screen width and
        // wrap-content height are set here.
        view.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtil.getWidthPixels(), ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public void setViewData(View view, int i, RechargeHistoryModel rechargeHistoryModel) {
        TextView orderId = (TextView) view.findViewById(R.id.recharge_order_id);
        TextView datetime = (TextView) view.findViewById(R.id.recharge_datetime);
        TextView amount = (TextView) view.findViewById(R.id.amount_recharge);
        orderId.setText(rechargeHistoryModel.getmId());
        datetime.setText(rechargeHistoryModel.getmDateTime());
        // The "元" suffix is added directly after getmAmount(), with no space, so an amount of "50"
        // shows as "50元".
        amount.setText(rechargeHistoryModel.getmAmount() + "元");
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
