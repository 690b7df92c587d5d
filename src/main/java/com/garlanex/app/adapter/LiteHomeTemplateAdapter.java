/*
 * Shows TemplateModel items in a list using the base adapter's newView/bindView split. newView
 * builds a TemplateItemView, sizes its root layout, and returns that layout with the
 * TemplateItemView stored as its tag. bindView reads the tag back to push new data into a recycled
 * cell.
 */
package com.garlanex.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.garlanex.app.R;
import com.garlanex.app.model.homepage.store.TemplateModel;
import com.garlanex.app.view.homepage.TemplateItemView;

/**
 *描述:首页的新版本模板的Adapter
 */
public class LiteHomeTemplateAdapter  extends MakaBaseAdapter<TemplateModel> implements AdapterView.OnItemClickListener{


    public LiteHomeTemplateAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindView(View convertView, int position, TemplateModel data) {
        // This cast works only because newView stored the TemplateItemView as the tag of the
        // returned layout.
        TemplateItemView tiv= (TemplateItemView) convertView.getTag();
        tiv.setViewData(data);
    }

    @Override
    protected View newView(int position, TemplateModel data) {
        TemplateItemView tiv=new TemplateItemView(mContext,R.layout.item_template_view2);
        // The list cell takes the width and height that the item view reports for itself.
        AbsListView.LayoutParams layoutParams=new AbsListView.LayoutParams(tiv.getParentWidth(),tiv.getPrentHeight());
        tiv.getmLayout().setLayoutParams(layoutParams);
        // The tag is the only link from the returned row view back to the TemplateItemView that
        // bindView needs.
        tiv.getmLayout().setTag(tiv);
        return tiv.getmLayout();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
