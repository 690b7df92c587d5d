/*
 * Index bar of equally weighted letter views: '#' first, then A–Z without I, O, U and V, for 23
 * children. A click reports the clicked letter's position to the listener set through
 * setOnClickItemListener.
 */
package com.garlanex.app.view.own;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlanex.app.R;

/**
 * 列表右侧的字母索引栏
 */
public class LetterView extends LinearLayout implements View.OnClickListener {


    private OnClickItemListener mOnClickItemListener;

    public LetterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        addChildView('#', 0);
        for (int i = 0; i < 26; i++) {
            char letter = (char) ('A' + i);
            if (letter == 'I' || letter == 'O' || letter == 'U' || letter == 'V') {
                continue;
            }
            // The position follows the alphabet, not the child order. '#' is 0, 'A' is 1 and 'H'
            // is 8, but 'J' gets 10 even though it is the tenth child, at child index 9.
            addChildView(letter, i + 1);
        }
    }

    private void addChildView(char letter, int position) {
        TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_letter, null);
        textView.setText(letter +"");
        // A weight of 1 on every child makes the 23 letters share the bar's length equally.
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1));
        textView.setTag(position);
        textView.setOnClickListener(this);
    }

    public interface OnClickItemListener {
        void onClickItem(int position);
    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        mOnClickItemListener = onClickItemListener;
    }

    @Override
    public void onClick(View v) {
        if (mOnClickItemListener != null) {
            // The tag holds the position passed to addChildView, unboxed to int.
            mOnClickItemListener.onClickItem((int)v.getTag());
        }
    }
}
