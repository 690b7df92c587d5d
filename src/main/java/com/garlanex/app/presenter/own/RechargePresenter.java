/*
 * Loads the list of recharge amounts, appends an extra "other amount" entry, preselects the first
 * entry, and posts that entry's amount to an ISetRechargeAmount through a Handler. getAmount
 * starts the load with call code 1, getListInfo sends the request via RechargeFeedmission, and
 * visitSuccess builds and returns the list.
 */
package com.garlanex.app.presenter.own;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.garlanex.app.mission.own.RechargeFeedmission;
import com.garlanex.app.model.own.RechargeModel;
import com.garlanex.app.util.activity.MakaCommonActivity;
import com.garlanex.app.util.presenter.BackTask;
import com.garlanex.app.util.presenter.BasePresenter;
import com.garlanex.app.util.view.MakaOperationListView;

import java.lang.reflect.Type;
import java.util.List;

public class RechargePresenter extends BasePresenter {

    ISetRechargeAmount iSetRechargeAmount;


    /**
     * Reads the "amount" string from the message bundle and passes it to the view's refresh on the
     * handler's thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message message) {
            super.handleMessage(message);
            Bundle bundle = message.getData();
            String money = bundle.getString("amount");
            iSetRechargeAmount.refresh(money);
        }

        ;
    };

    public RechargePresenter(MakaCommonActivity context, MakaOperationListView makaOperationListView,
                             ISetRechargeAmount iSetRechargeAmount) {
        super(context, makaOperationListView);
        this.iSetRechargeAmount = iSetRechargeAmount;
    }

    public void getAmount() {
        // Page values go to super.getListInfo, but the request itself takes no paging arguments.
        getListInfo(0, mMakaOperationListView.getPageNumber(), 1);
    }

    ;

    @Override
    protected void getListInfo(int page, int pageNumber, int callInterface) {
        super.getListInfo(page, pageNumber, callInterface);
        RechargeFeedmission rechargeFeedmission = new RechargeFeedmission(this, BackTask.build(callInterface, ""));
        rechargeFeedmission.getAmount();
    }

    @Override
    public Object visitSuccess(Object massage, BackTask task) {
        // The whole response is read as a JSON array of RechargeModel, unlike the history
        // presenters, which read a "dataList" field.
        String amountList = massage.toString();
        Type type = new TypeToken<List<RechargeModel>>() {
        }.getType();
        List<RechargeModel> list = new Gson().fromJson(amountList, type);

        // The extra entry with the text "其他金额" is always added last and unselected.
        RechargeModel rechargeModel = new RechargeModel();
        rechargeModel.setmSelect(false);
        rechargeModel.setmMoney("其他金额");
        list.add(rechargeModel);

        // Index 0 is selected. If the server returns an empty array, index 0 is the extra entry
        // itself, so its text becomes the posted amount.
        list.get(0).setmSelect(true);
        Message message = new Message();
        Bundle bundle = new Bundle();
        // Posted after the selection is set, so the view shows the amount of the selected entry.
        bundle.putString("amount", list.get(0).getmMoney());
        message.setData(bundle);
        mHandler.sendMessage(message);

        return list;
    }
}
