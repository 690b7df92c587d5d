package com.garlanex.app.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlanex.app.R;

@Deprecated
public class LinearLayoutButton extends LinearLayout implements View.OnClickListener{

    private View mView = null;

    public LinearLayoutButton(Context context) {
        super(context);
    }

    public LinearLayoutButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds one child per entry of ids, in order; the loop index becomes the size argument of
     * createView, the index that a click hands on.
     */
    public void setData (int layoutId, int textViewId, int idArray, int[] ids) {
        for (int i = 0; i < ids.length; i++) {
            createView(layoutId, textViewId, idArray, ids[i], i);
        }
    }

    private View createView (int layoutId, int textViewId, int idArray, int id, int size) {
        // Inflated against this layout for its params but not attached, so the new child itself
        // is returned and added below.
        View view = LayoutInflater.from(getContext()).inflate(layoutId, this, false);

        LayoutParams params = (LayoutParams) view.getLayoutParams();
        params.weight = 1;
        params.width = LayoutParams.MATCH_PARENT;
        view.setLayoutParams(params);
        addView(view);

        view.setOnClickListener(this);

        TextView mTextView = (TextView) view.findViewById(textViewId);
        mTextView.setText(id);

        // The view found by idArray is kept as the tag; setSelect, setNoSelect and onClick all
        // cast the tag to View, so it must be set before any click.
        view.setTag(view.findViewById(idArray));
        ((View) view.getTag()).setTag(size);

        return view;
    }

    private void setSelect (View view) {
        ((View)view.getTag()).setBackgroundResource(R.color.maka_color_green);
    }

    private void setNoSelect (View view) {
        ((View)view.getTag()).setBackgroundResource(R.color.maka_color_alpha);
    }

    @Override
    public void onClick(View view) {
        // A second click on the current selection does nothing and fires no callback.
        if (view != mView) {
            setSelect(view);
            if (mView != null) {
                setNoSelect(mView);
            }
            mView = view;
            if (mOnClickListener != null) {
                // The index comes from the tag of the tagged child, set by createView.
                mOnClickListener.onButtonClick(view, (Integer)((View)view.getTag()).getTag());
            }
        }
    }

    /**
     * 按钮事件监听
     */
    public interface OnClickButtonListener {
        public void onButtonClick (View v, int index);
    }

    private OnClickButtonListener mOnClickListener = null;
    public void setOnClickButtonListeners (OnClickButtonListener listener) {
        mOnClickListener = listener;
    }
}
