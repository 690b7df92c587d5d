/*
 * Generic list adapter that owns the item list and leaves view creation and binding to subclasses.
 * getView calls newView only when there is no recycled view, and then always calls bindView. It
 * fires the load-more listener when the last row is requested while mCanLoadMore is set. addAll
 * turns that flag on or off from the size of each new batch.
 */
package com.garlanex.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;
import java.util.Random;

public abstract class MakaBaseAdapter<T> extends BaseAdapter{

    /**
     * Sixteen entries, which matches the bound of 16 used with mRandom, so any random index is
     * valid.
     */
    public   static final String[] Colors=new String[]{"#E2DCC3","#CEDBC2","#C3CFE2","#DBC6C2","#C3DBE2","#D6C3E2","#B3C5C3", "#B3C5C3", "#B3C5C3", "#B3C5C3", "#B3C5C3", "#B3C5C3", "#B3C5C3", "#B3C5C3", "#B3C5C3", "#B3C5C3"};
    private static final String TAG="MakaBaseAdapter";
    /**
     * One static Random is shared by every adapter that picks a placeholder color.
     */
    public static Random mRandom=new Random();
    /**
     * Set by addAll, enableLoadMore and disableLoadMore, and read in getView to decide whether
     * reaching the last row asks for more data.
     */
    protected boolean mCanLoadMore;
    protected List<T> mList;
    protected Context mContext;
    private OnLoadMoreListener mOnLoadMoreListener;

    public void setmOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener){
        mOnLoadMoreListener=onLoadMoreListener;
    }

    public MakaBaseAdapter(Context mContext){
        this.mContext=mContext;
    }

    @Override
    public int getCount() {
        return mList!=null?mList.size():0;
    }

    @Override
    public T getItem(int position) {
        return (mList!=null&&position>=0&&position<mList.size())?mList.get(position):null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //显示到最后一项且还可以加载更多时，触发加载更多
        if(mCanLoadMore&&(mOnLoadMoreListener!=null&&position==mList.size()-1)){
            // The listener runs before the last row is bound, and it runs again each time that row
            // is redrawn while the flag stays set.
            mOnLoadMoreListener.onLoadMore();
        }
        final T data = mList.get(position);
        // A new view is built only when the list has none to recycle; bindView below refreshes
        // both new and recycled views.
        if(convertView==null) {
           convertView=newView(position, data);
        }
        bindView(convertView, position, data);
        return convertView;
    }

    protected abstract void bindView(View convertView, int position, T data);

    protected abstract View newView(int position, T data);

    public void addAll(List<T> data) {
        //判断是否可以加载数据
        if (data != null&&data.size()%10==0&&data.size()!=0) {
            // A non-empty batch whose size is a multiple of 10 counts as a full page. For example,
            // 10 or 20 items enable loading more, while a batch of 7 leaves the flag as it was.
            mCanLoadMore = true;
        }
        //加载完全的时候,终止加载数据
        if(data!=null&&data.size()==0) {
            // An empty batch means nothing is left to load.
            mCanLoadMore = false;
        }
        if(mList==null){
            // The first batch becomes the backing list itself, so later add and addAll calls
            // change the caller's list.
            mList=data;
        }else {
            mList.addAll(data);
        }
        this.notifyDataSetChanged();
    }
    public void setData(List<T> list){
        // Replaces the list without notifying, so the caller must call notifyDataSetChanged for
        // the view to refresh.
        mList=list;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    public List<T> getmList() {
        return mList;
    }

    public void add( T t) {
        mList.add(t);
        this.notifyDataSetChanged();
    }

    public interface OnLoadMoreListener {
        public void onLoadMore();
    }

    public boolean ismCanLoadMore() {
        return mCanLoadMore;
    }

    public void disableLoadMore(){
        mCanLoadMore=false;
    }

    public void enableLoadMore(){
        mCanLoadMore=true;
    }

    public static int getRandomColor(){
       // Returns one of the sixteen palette entries, parsed to a color int.
       return  Color.parseColor(Colors[mRandom.nextInt(16)]);
    }
}
