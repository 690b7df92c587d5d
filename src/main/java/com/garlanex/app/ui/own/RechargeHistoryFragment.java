/*
 * Lists recharge history. The first time its view is created, it inflates the layout, finds the
 * history list view and passes it, with the activity and the root view, to
 * RechargeHistoryPresenter, which is then asked to load the history.
 */
package com.garlanex.app.ui.own;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlanex.app.R;
import com.garlanex.app.presenter.own.RechargeHistoryPresenter;
import com.garlanex.app.util.activity.BaseFragment;
import com.garlanex.app.util.activity.MakaCommonActivity;
import com.garlanex.app.view.own.RechargeHistoryListView;

public class RechargeHistoryFragment extends BaseFragment {

    private View mView;

    private RechargeHistoryListView mRechargeListView;

    private RechargeHistoryPresenter mRechargeHistoryPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so later onCreateView calls return the same view without
        // creating a new presenter or fetching the history again.
        if(mView==null)
        {
            mView=View.inflate(getActivity(), R.layout.fragment_recharge_history,null);
            initView();
        }
        return mView;
    }

    public static RechargeHistoryFragment newInstance(){
        return new RechargeHistoryFragment();
    }

    private void  initView(){
        mRechargeListView=(RechargeHistoryListView)mView.findViewById(R.id.recharge_history_listview);
        // The host activity must be a MakaCommonActivity, or this cast throws ClassCastException.
        mRechargeHistoryPresenter=new RechargeHistoryPresenter((MakaCommonActivity) getActivity(),mRechargeListView,mView);
        mRechargeHistoryPresenter.getHistoryInfo();
    }
}
