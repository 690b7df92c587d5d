/*
 * Shows one page of the edit-project guide: it inflates a layout holding an image and a button,
 * shows the drawable id given through setDrawable once the activity is created, and closes the
 * hosting activity on a button click. setDrawable must be called before onActivityCreated, or the
 * image gets the default id -1.
 */
package com.garlanex.app.adapter.starthome;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.garlanex.app.R;
import com.garlanex.app.util.activity.BaseFragment;

/**
 * 介绍编辑项目部分引导页
 */
public class EditProjectFragment extends BaseFragment implements View.OnClickListener {

    private ImageView mImageView = null;

    private Button mButton = null;

    private int mDrawable = -1;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_guide_edit_project, null);

        mImageView = (ImageView) view.findViewById(R.id.imageView);
        // The fragment registers itself as the button's listener, so clicks arrive in onClick
        // below.
        mButton = (Button) view.findViewById(R.id.button);
        mButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mImageView.setImageResource(mDrawable);
    }

    public void setDrawable(int resId) {
        mDrawable = resId;
    }

    @Override
    public void onClick(View v) {
        // Finishing the activity instead of paging onward means the button on any page ends the
        // guide.
        getActivity().finish();
    }
}
