/*
 * List rows for the sign-up detail window. Each string is split at its first "@nabs" into a
 * trimmed title and a trimmed value.
 */
package com.garlanex.app.view.homepage.form;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garlanex.app.R;
import com.garlanex.app.util.view.MakaListView;

public class SignUpUserInfoListView extends MakaListView<String>{

    public SignUpUserInfoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View createView(int i, String s) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_sign_up_user_info, null);
        return view;
    }

    @Override
    public void setViewData(View view, int position, String data) {
        TextView textViewTitle = (TextView) view.findViewById(R.id.user_info_title);
        TextView textViewValue = (TextView) view.findViewById(R.id.user_info_value);
        if (data != null && data.length() != 0) {
            // Only the first separator counts, so any later "@nabs" stays in the value. A string
            // without one leaves both text views as inflated.
            int index = data.indexOf("@nabs");
            if (index != -1) {
                textViewTitle.setText(data.subSequence(0, index).toString().trim());
                // Adding 5 skips the five-character separator. For example, "Name@nabs Ann" gives
                // the title "Name" and the value "Ann".
                textViewValue.setText(data.substring(index + 5).trim());
            }
        }
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    protected boolean isLoadMore() {
        return false;
    }
}
