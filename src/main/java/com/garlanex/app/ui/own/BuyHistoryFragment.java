/*
 * Shows the purchase history list. The root view is inflated once and cached, and its list is
 * handed to a BuyHistoryPresenter together with the root view. The presenter loads the history as
 * soon as the view is first built.
 */
package com.garlanex.app.ui.own;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlanex.app.R;
import com.garlanex.app.presenter.own.BuyHistoryPresenter;
import com.garlanex.app.util.activity.BaseFragment;
import com.garlanex.app.util.activity.MakaCommonActivity;
import com.garlanex.app.view.own.BuyHistoryListView;

public class BuyHistoryFragment extends BaseFragment {
    private View mView;
    private BuyHistoryPresenter mBuyHistoryPresenter;
    private BuyHistoryListView mBuyListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Because mView is cached, initView and the history request run once per fragment instance
        // rather than on every onCreateView.
        if (mView == null) {
            mView = View.inflate(getActivity(), R.layout.fragment_buy_history, null);
            initView();
        }

        return mView;
    }

    public static BuyHistoryFragment newInstance() {
        return new BuyHistoryFragment();
    }

    private void initView() {
        mBuyListView = (BuyHistoryListView) mView.findViewById(R.id.buy_history_listview);
        // The cast requires the host activity to be a MakaCommonActivity.
        mBuyHistoryPresenter = new BuyHistoryPresenter((MakaCommonActivity)getActivity(), mBuyListView, mView);
        mBuyHistoryPresenter.getHistoryInfo();
    }

}
