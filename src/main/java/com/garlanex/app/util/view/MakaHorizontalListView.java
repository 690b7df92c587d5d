/*
 * Abstract horizontal list whose items can be reordered by dragging, with a DragManager reporting
 * drag events back to this view. A long press on a draggable position records it in mDrag and
 * starts the drag with the position-to-view cache and the subclass's drag image. When the drag
 * enters another item, the backing list moves the dragged item there and the list redraws with one
 * view hidden. Leaving or ending the drag reports the final position, then shows and rebinds that
 * view and refreshes.
 */
package com.garlanex.app.util.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.garlanex.app.util.data.HashMapList;
import com.garlanex.app.util.system.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class MakaHorizontalListView<T> extends HorizontalListView implements
        DragManager.OnDragsListener, ListViewInterface<T> {

    private View mView = null; //长按 暂时View
    public int mDrag = -1;  //拖拽position
    public abstract Bitmap getDragBitmap(int position,View v); // 返回 拖动 生成的镜像
    private List<T> data;
    protected MakaHorizontalListView<T>.Adapter adapter = null;
    /**
     * Cache from position to item view, holding only draggable positions; this class's
     * notifyDataSetChanged clears it.
     */
    HashMapList<Integer, View> map = new HashMapList<Integer, View>();
    public abstract int getMoveSize();
    DragManager manager = new DragManager();

    public MakaHorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        data = new ArrayList<T>();

        adapter = new Adapter();

        setAdapter(adapter);

        manager.setDragEventListener(this);
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                if(getIsDrag(position)){
                    mDrag = position;
                    ViewUtil.getScreenInfo(view).parentView.setOnDragListener(manager.getOnDragsListener());
                    manager.startDrags(view, map, position + "", getDragBitmap(position, view));
                    // Returns false once a drag starts and true for a position that may not be
                    // dragged, which consumes the long press.
                    return false;
                }else{
                    return true;
                }
            }
        });
    }

    @Override
    public void setAdapter(List<T> data) {
        this.data = data;
        adapter.notifyDataSetChanged();
    }

    public interface OnDragListener{
        public void onDragEnd(int position);
        public void onDragEnter(int start, int end);
    }
    private OnDragListener mOnDragListener = null;
    public void setOnDragListener(OnDragListener listener) {
        mOnDragListener = listener;
    }

    class Adapter extends BaseAdapter{

        @Override
        public int getCount() {
            return getItemCount();
        }

        @Override
        public T getItem(int position) {
            return position < data.size() ? data.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            if(convertView == null){
                view = getCacheView(position);
                if(view == null) {
                    view = createView(position, getItem(position));
                }
            }else{
                view = convertView;
            }

            if(getIsDrag(position)) {
                view.setTag(position);
                addMap(position, view);
            }

            // The view hidden for the drag is neither rebound nor shown here; changeIndex rebinds
            // it when the drag ends.
            if(mView != null && mView == view){
                view.setVisibility(View.INVISIBLE);
            }else{
                setViewData(view, position, getItem(position));
                view.setVisibility(View.VISIBLE);
            }
            return view;
        }
    }

    // 设置view缓存数据
    public void addMap (Integer position, View view) {
        // A recycled view can come back for another position, so its old entry is removed before
        // it is stored under the new one.
        for(int i = 0; i < map.size(); i++) {
            if (map.get(i) == view) {
                map.remove(i);
                break;
            }
        }
        map.put(position, view);
    }

    @Override
    public void onDragStart(View v) {
        // Only the view whose tag matches the long-pressed position is hidden.
        if(v.getTag() instanceof Integer && mDrag == (Integer)v.getTag()) {
            v.setVisibility(View.INVISIBLE);
            mView = v;
        }
    }

    @Override
    public void onDragInView(View v) {

    }

    @Override
    public void onDragEnterView(View v) {
        // The root view, which also has the listener, has no position tag.
        if(!(v.getTag() instanceof Integer)) return;
        int index = (Integer)v.getTag();
        // Example: data A,B,C,D with mDrag 1 entering the view tagged 3 becomes A,C,D,B, the
        // listener gets (1, 3) and mDrag becomes 3. The entered view becomes the hidden one.
        T curdata = data.remove(mDrag);
        data.add(index, curdata);
        if(mOnDragListener != null && mDrag != index) {
            mOnDragListener.onDragEnter(mDrag, index);
        }
        mDrag = index;
        mView = v;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDragExitView(View v, DragEvent event) {

    }

    @Override
    public void onDragOutView(View v, DragEvent event) {
        changeIndex(v, event);
    }

    @Override
    public void onDragEnd(View v, DragEvent event) {
        changeIndex(v, event);
    }

    private void changeIndex (View v, DragEvent event) {
        if(mOnDragListener != null) {
            mOnDragListener.onDragEnd(mDrag);
        }
        // The hidden view was skipped during binding, so it is rebound with the item now at mDrag
        // before the full refresh.
        if(mView != null) {
            mView.setVisibility(View.VISIBLE);
            setViewData(mView, mDrag, data.get(mDrag));
            mView = null;
            notifyDataSetChanged();
        }
    }

    public void notifyDataSetChanged() {
        // Cached views are dropped so none is reused for a position it no longer holds; getView
        // registers them again.
        map.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * Subclasses override this to lock positions: a locked position is not tagged or cached, and
     * its long press starts no drag.
     */
    public boolean getIsDrag(int position) {
        return true;
    }

    private View getCacheView(int position) {
        return map.get(Integer.valueOf(position));
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public void startAnimation (int index, Animation.AnimationListener listener) {
        Animation.AnimationListener startListener = listener;
        int direction;
        int startIndex;
        int endIndex = index;
        // Example: mDrag 2 to index 5 moves the views at 3 to 5 with direction -1; mDrag 5 to
        // index 2 moves those at 2 to 4 with direction 1, each by getMoveSize().
        if(mDrag < index) {
            startIndex = mDrag + 1;
            direction = -1;
        } else {
            direction = 1;
            startIndex = index;
            endIndex = mDrag - 1;
        }
        System.out.println("start = " + startIndex + "  end = " + endIndex);
        // 只把监听交给第一个成功启动的动画
        for(int i = startIndex; i <= endIndex ; i ++) {
            if(com.garlanex.app.util.animation.Animation.Translate(map.get(Integer.valueOf(i)),
                    0, direction * getMoveSize(), 0, 0, 100,
                    startListener) != null) {
                startListener = null;
            }
        }
    }
}
