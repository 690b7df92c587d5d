/*
 * Base fragment that holds a swipe-refresh container around a MakaGridView whose footer is a
 * loading bar. The layout is inflated and init runs only while mView is null; later onCreateView
 * calls reuse the cached view, detached from its old parent. The public fields and the
 * INIT/REFRESH/LOAD_MORE codes are left for subclasses and callers to drive loading; this class
 * never reads those codes.
 */
package com.garlanex.app.ui.homepage;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlanex.app.R;
import com.garlanex.app.util.activity.BaseFragment;
import com.garlanex.app.util.view.MakaGridView;

public class MakaGridFragment extends BaseFragment {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mView == null) {
            mView = View.inflate(getActivity(), R.layout.fragment_grid_view, null);
            init();
        } else {
            // A view can have only one parent, so the cached view is removed from its old
            // container before it is returned.
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
        }

        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    protected void init() {
        mRefreshContainer = (SwipeRefreshLayout) mView.findViewById(R.id.refresh_container);
        mMakaGridView = (MakaGridView) mView.findViewById(R.id.gridview);
        // The footer is built only once per fragment instance. Since init runs only when a new
        // view is inflated, the footer is added once to each grid.
        if (mLoadMoreView == null) {
            mLoadMoreView = View.inflate(getActivity(), R.layout.bucket_progress_bar, null);
        }
        // The footer starts hidden and is shown only while more items load.
        mLoadMoreView.setVisibility(View.GONE);
        mMakaGridView.addFooterView(mLoadMoreView);
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    protected View mView;
    public SwipeRefreshLayout mRefreshContainer;
    public MakaGridView mMakaGridView;
    public View mLoadMoreView;

    /**
     * Codes that callers use to tell a first load, a pull refresh and a next-page load apart.
     */
    public static final int INIT = 100;
    public static final int REFRESH = 101;
    public static final int LOAD_MORE = 102;

    private static final String TAG = "MakaGridFragment";
}
