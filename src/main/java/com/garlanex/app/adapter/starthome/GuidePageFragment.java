/*
 * Displays one start guide image in a box as wide as the screen and 16:9 tall. The inflated view
 * is kept in mView and returned again on later onCreateView calls, detached from any earlier
 * parent first, so it is inflated and sized once. setImageResId supplies the image and page index
 * before onActivityCreated sets the image, and index 2 marks the last page.
 */
package com.garlanex.app.adapter.starthome;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.garlanex.app.R;
import com.garlanex.app.util.activity.BaseFragment;
import com.garlanex.app.util.system.SystemUtil;

public class GuidePageFragment extends BaseFragment {

    private View mView = null;

    private int mImageReid;

    private int mIndex;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null == mView) {
            mView = inflater.inflate(R.layout.item_guideage, null);
            setImageView();
        } else {
            // A view can have only one parent; returning mView while still attached would make the
            // new container throw IllegalStateException when adding it.
            ViewGroup viewGroup = (ViewGroup) mView.getParent();
            if (null != viewGroup) {
                viewGroup.removeView(mView);
            }
        }
        return mView;
    }

    /**
     * 按屏幕宽度以16:9的比例设置图片高度
     */
    private void setImageView() {
        ImageView imageView = (ImageView) mView.findViewById(R.id.imageView);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        int[] wh = SystemUtil.getPhoneScreenWH(getActivity());
        // Height is 16/9 of wh[0], taken as the screen width: 1080 gives 1920, and 1000 gives
        // 1777.77…, which the cast truncates to 1777.
        double h = 16 * (double) wh[0] / 9;
        params.height = (int) h;
        imageView.setLayoutParams(params);
    }

    public void setImageResId(int imageReid, int index) {
        mImageReid = imageReid;
        mIndex = index;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so mView is already inflated here.
        ImageView imageView = (ImageView) mView.findViewById(R.id.imageView);
        imageView.setImageResource(mImageReid);
        // Index 2 is the third and final page of FragmentGuidePageAdapter's three images.
        if (mIndex == 2) {
            setLastPage();
        }
    }

    private void setLastPage() {
    }

    public interface OnGuiPageListener {

        void onGuiPageClick();
    }
}
