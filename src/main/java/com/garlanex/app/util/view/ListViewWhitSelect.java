/*
 * Shows a list of selectable rows, each backed by a map whose keys "1" to "5" hold the title, type
 * text, icon resource, text-color resource and URL. Clicking a row makes its map the selection.
 * The previous selection's icon and color entries are reset, and the list is refreshed. When a
 * music listener is set, it gets that row's URL and title from a new thread.
 */
package com.garlanex.app.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlanex.app.R;
import com.garlanex.app.util.system.SystemUtil;

import java.util.List;
import java.util.Map;

public class ListViewWhitSelect extends MakaListView<Map<String, Object>> {

    List<Map<String, Object>> mData;
    Map<String, Object> mMap = null;
    public int SELECT_NOT = R.drawable.maka_bg_alpha_rect;

    /**
     * The click handler compares selections by reference, so a preset map counts as selected only
     * if it is the same instance held in the list.
     */
    public void setSelectMap (Map<String, Object> map) {
        mMap = map;
    }

    public Map<String, Object> getSelectMap () {
        return mMap;
    }

    public ListViewWhitSelect(Context context) {
        super(context);
    }

    public ListViewWhitSelect(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    OnItemMusicListener mOnItemMusic = null;

    public interface OnItemMusicListener {
        public void onMusicListener (String url, String name);
    }

    public void setOnItemMusicListener (OnItemMusicListener listener) {
        mOnItemMusic = listener;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View createView(int viewId, final Map<String, Object> item) {
        // Inflated with no parent, so the item layout's own root params are dropped; the row
        // params are set here to full width and 44 dp.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_music_select, null);
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, SystemUtil.dipTOpx(44)));
        return view;
    }

    @Override
    public void setViewData(View contentView, int position, final Map<String, Object> item) {


        // A missing key or a value of the wrong type throws here and is caught below. That leaves
        // the row partly bound and possibly without this item's click listener.
        try {
            TextView text = (TextView) contentView
                    .findViewById(R.id.textView);

            text.setText(item.get("1").toString());

            TextView textType = (TextView) contentView
                    .findViewById(R.id.type);
            textType.setText(item.get("2").toString());

            ((ImageView) contentView.findViewById(R.id.selectimageView))
                    .setImageResource((Integer) item.get("3"));

            ((TextView) contentView.findViewById(R.id.textView))
                    .setTextColor(getResources().getColor((Integer) item.get("4")));
            contentView.setOnClickListener(new OnClickListener() {
                private Map<String, Object> maps = item;

                @Override
                public void onClick(View contentView) {
                    // A second click on the current selection does nothing.
                    if(maps != mMap) {
                        if (mMap != null) {
                            mMap.put("3", SELECT_NOT);
                            mMap.put("4", R.color.maka_font_color_white);
                        }
                        maps.put("4", R.color.maka_color_green);
                        mMap = maps;
                        ListViewWhitSelect.this.notifyDataSetChanged();

                        if(mOnItemMusic != null) {
                            // The listener is called on this new thread, not on the UI thread.
                            Player m = new Player();
                            m.url = (String) mMap.get("5");
                            m.name = (String) mMap.get("1");
                            m.start();
                        }
                    }
                }
            });

        } catch (Exception e) {
           e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        return 0;
    }



    class Player extends Thread {

        public String url = "";
        public String name = "";

        @Override
        public void run () {
            super.run();

            mOnItemMusic.onMusicListener(url, name);
        }

    }
}
