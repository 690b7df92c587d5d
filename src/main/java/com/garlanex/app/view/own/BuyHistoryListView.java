/*
 * Purchase history list. Each row is inflated at full screen width and filled with the order id,
 * type name, type data, time and amount from a BuyHistoryModel.
 */
package com.garlanex.app.view.own;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlanex.app.R;
import com.garlanex.app.model.own.BuyHistoryModel;
import com.garlanex.app.util.system.ScreenUtil;
import com.garlanex.app.util.view.MakaListView;

public class BuyHistoryListView extends MakaListView<BuyHistoryModel> {
    public BuyHistoryListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View createView(int i, BuyHistoryModel buyHistoryModel) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_buy_history, null);
        // Inflating with a null parent leaves the view without layout params, so the width is set
        // here to the full screen width and the height wraps content.
        view.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtil.getWidthPixels(), ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public void setViewData(View view, int i, BuyHistoryModel model) {
        TextView buyOrderId = (TextView) view.findViewById(R.id.buy_order_id);
        TextView typeName = (TextView) view.findViewById(R.id.type_name);
        TextView typeData = (TextView) view.findViewById(R.id.type_data);
        TextView datetime = (TextView) view.findViewById(R.id.datetime);
        TextView amount = (TextView) view.findViewById(R.id.amount);
        buyOrderId.setText(model.getmId());
        // A full-width colon is appended so the type name reads as a label for the type data
        // beside it.
        typeName.setText(model.getmTypeName()  + "：");
        typeData.setText(model.getmTypeData());
        datetime.setText(model.getmDateTime());
        // getmAmount() is shown as-is, with no currency suffix, unlike the recharge history rows.
        amount.setText(model.getmAmount());
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
