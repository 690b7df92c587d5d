/*
 * Shows a dropdown popup listing local image folders, built from a map of folder path to image
 * paths. Each row shows the folder's last path segment, its image count and a thumbnail of its
 * first image. The full folder path is stored as the row's tag; clicking a row dismisses the popup
 * and passes that path to the listener. The popup's height is fitted to the screen in the
 * constructor and reused by show() to place the popup.
 */
package com.garlanex.app.util.remind;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garlanex.app.R;
import com.garlanex.app.ui.createproject.SelectPictureActivity;
import com.garlanex.app.util.system.ScreenUtil;

import java.util.List;
import java.util.Map;

public class LocalFolderDialog implements View.OnClickListener {

    private SelectPictureActivity mContext;
    private PopupWindow mPopWindow;
    private int mHeight;
    private ScrollView mScrollView;
    private OnItemSelectListener onItemSelectListener;

    public LocalFolderDialog(SelectPictureActivity context, Map<String, List<String>> map){
        this.mContext = context ;
        mPopWindow = new PopupWindow(mContext);
        mPopWindow.setWidth(ScreenUtil.getWidthPixels());
        ViewGroup mViewGroup = (ViewGroup)View.inflate(mContext, R.layout.view_local_folder, null);
        mScrollView = (ScrollView)mViewGroup.getChildAt(0);
        mPopWindow.setContentView(mViewGroup);
        if(mContext.ismIsOne()){
            // Height is the screen height minus the status bar and 88dp; when ismIsOne() is false,
            // a further 150dp is taken off.
            mHeight = ScreenUtil.getHeightPixels() - ScreenUtil.getStateBarHeight(mContext.getResources()) - ScreenUtil.dpToPx(88);
        }else{
            mHeight = ScreenUtil.getHeightPixels() - ScreenUtil.getStateBarHeight(mContext.getResources()) - ScreenUtil.dpToPx(88) - ScreenUtil.dpToPx(150);
        }
        // Caps the height at 320dp, so on a tall screen the list scrolls inside the ScrollView
        // instead of growing.
        mHeight = mHeight<ScreenUtil.dpToPx(320)?mHeight:ScreenUtil.dpToPx(320);
        mPopWindow.setHeight(mHeight);
        // A transparent background drawable keeps the popup invisible behind its rows and, with
        // outside touch and focus, lets taps outside or back dismiss it.
        mPopWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setFocusable(true);
        LinearLayout linearLayout = (LinearLayout)mScrollView.getChildAt(0);
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,ScreenUtil.dpToPx(80));
        for (Map.Entry<String, List<String>> entry : map.entrySet()) {
            View view = View.inflate(mContext,R.layout.item_folder_view,null);
            view.setLayoutParams(mParams);
            TextView name = (TextView) view.findViewById(R.id.name);
            TextView number = (TextView) view.findViewById(R.id.number);
            ImageView image = (ImageView) view.findViewById(R.id.image);
            String str = entry.getKey();
            // Keeps the text after the last slash, so "/sdcard/DCIM/Camera" shows "Camera"; a key
            // with no slash gives index -1+1 = 0 and shows the whole key.
            String folderName = str.substring(str.lastIndexOf("/")+1,str.length());
            name.setText(folderName);
            number.setText("("+entry.getValue().size()+")");
            if(entry.getValue() != null && entry.getValue().size() > 0){
                mContext.getmImageLoader().loadLocalImage(entry.getValue().get(0),ScreenUtil.dpToPx(70),ScreenUtil.dpToPx(70), image);
            }
            // onClick reads this tag back as the selected folder path.
            view.setTag(entry.getKey());
            view.setOnClickListener(this);
            linearLayout.addView(view);
        }
    }

    public void show(View view){
        // showAsDropDown places the popup under the anchor; the y offset of -(height + 40dp) lifts
        // it so its bottom sits 40dp above the anchor's bottom edge.
        mPopWindow.showAsDropDown(view, 0,-(mHeight+ScreenUtil.dpToPx(40)));
    }

    @Override
    public void onClick(View v) {
        String folderPath = (String) v.getTag();
        // With no listener set, a click does nothing and the popup stays open.
        if(onItemSelectListener != null){
            mPopWindow.dismiss();
            onItemSelectListener.onItemSelect(folderPath);
        }
    }

    public interface OnItemSelectListener{
        void onItemSelect(String folderPath);
    }

    public OnItemSelectListener getOnItemSelectListener() {
        return onItemSelectListener;
    }

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }
}
