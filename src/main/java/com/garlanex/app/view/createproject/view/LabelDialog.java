/*
 * Bottom-anchored dialog that lists labels in two columns and shows the label whose id equals the
 * given name in the highlight color. The constructor sizes the window and fills the columns
 * through setListData, which can be called again to replace the content. A tap clears the old
 * highlight and passes the tapped LabelModel to the OnSelectLabel listener. It then highlights the
 * new text and dismisses the dialog.
 */
package com.garlanex.app.view.createproject.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlanex.app.R;
import com.garlanex.app.model.homepage.LabelModel;
import com.garlanex.app.util.system.ScreenUtil;

import java.util.List;

public class LabelDialog extends Dialog implements android.view.View.OnClickListener{

	private LinearLayout mList1;
	private LinearLayout mList2;
	
	private List<LabelModel> mLabelList;
	
	private Context mContext;
	
	/**
	 * True once a highlighted label has been placed, so only the first label matching name is
	 * highlighted across both columns.
	 */
	private boolean mClassifychoosed;
	private int mHeight;
	private TextView mChoosedTextView;
	public interface OnSelectLabel{
		
		void selectLabel(LabelModel label);
	}
	
	private OnSelectLabel mSelectLabel;
	
	public LabelDialog(Context context,List<LabelModel> list,String name) {
		super(context, R.style.maka_share_dialog_style);
		
		mContext = context;
		
		initView(list, name);
		
	}
	
	private void initView(List<LabelModel> list, String name){
		setContentView(R.layout.popwindow_classify_list);
		
		mList1 = (LinearLayout) findViewById(R.id.list_classify0);
		mList2 = (LinearLayout) findViewById(R.id.list_classify1);
		
		// Screen height minus the status bar and 44dp, so the bottom-anchored window leaves that
		// band uncovered at the top.
		mHeight = ScreenUtil.getHeightPixels()- ScreenUtil.getStateBarHeight(mContext.getResources()) - ScreenUtil.dpToPx(44);
		
		Window mwindow = getWindow();
		WindowManager.LayoutParams params = mwindow.getAttributes();
		
		params.width = ScreenUtil.getWidthPixels();
		mwindow.setGravity(Gravity.BOTTOM);
		mwindow.setWindowAnimations(R.style.maka_select_classify_open);
		params.height = mHeight;
		mwindow.setAttributes(params);
		
		setListData(list, name);
		
	}
	
	public void setListData(List<LabelModel> list, String name){
		// Reset before rebuilding so a new name can be highlighted.
		mClassifychoosed = false;
		mLabelList = list;
		
		mList1.removeAllViews();
		mList2.removeAllViews();
		
		// A null or empty list leaves both columns empty.
		if(mLabelList == null || mLabelList.size() <= 0){
			return;
		}
		// The second column takes the odd item: five labels split into two and three.
		int middle = mLabelList.size()/2;
		
		addViewForClassifyList(mList1, mLabelList.subList(0, middle), name);
		addViewForClassifyList(mList2, mLabelList.subList(middle, mLabelList.size()), name);
		
	}
	
	private void addViewForClassifyList(LinearLayout list, List<LabelModel> classifyList, String name){
		int textheight = ScreenUtil.dpToPx(46);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, textheight);
		
		for (int i= 0; i<classifyList.size(); i++) {
			TextView textView = new TextView(mContext);
			textView.setLayoutParams(params);
			textView.setText(classifyList.get(i).getmName());
			textView.setTextSize(16);
			textView.setGravity(Gravity.CENTER);
			// A null name never equals an id, so in that case every label stays in the unselected
			// color.
			if (mClassifychoosed || ( ! classifyList.get(i).getmId().equals(name)) ) {
				textView.setTextColor(Color.parseColor("#9B9B9B"));
			} else {
				textView.setTextColor(Color.parseColor("#42C2B3"));
				mClassifychoosed = true;
				mChoosedTextView = textView;
			}
			// The tag carries the model back to onClick.
			textView.setTag(classifyList.get(i));
			textView.setOnClickListener(this);
			list.addView(textView);
		}
		
	}
	
	
	@Override
	public void onClick(View v) {
		// Ignores taps on views that carry no LabelModel.
		if (v.getTag() == null || !(v.getTag() instanceof LabelModel)) {
			return;
		}
		if(mChoosedTextView != null){
			mChoosedTextView.setTextColor(Color.parseColor("#9B9B9B"));
		}
		LabelModel label = (LabelModel) v.getTag();
		if(mSelectLabel != null){
			mSelectLabel.selectLabel(label);
		}
		// The highlight moves even though the dialog closes, so showing it again keeps the last
		// choice marked until setListData rebuilds the columns.
		mChoosedTextView = (TextView) v;
		mChoosedTextView.setTextColor(Color.parseColor("#42C2B3"));
		dismiss();
	}

	
	public OnSelectLabel getmSelectLabel() {
		return mSelectLabel;
	}

	public void setmSelectLabel(OnSelectLabel mSelectLabel) {
		this.mSelectLabel = mSelectLabel;
	}
}
