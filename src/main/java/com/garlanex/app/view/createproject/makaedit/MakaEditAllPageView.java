/*
 * A horizontal strip of page thumbnails for the project editor, with one extra trailing cell used
 * to add a page. setData builds one entry per page, and the drag list then asks this class, as its
 * adapter binder, for the cell count, the cell views and the drag bitmaps. Item clicks and
 * confirmed deletions are reported through OnAllPageClickListener, while drag moves go to the
 * MakaProjectShowView, which also supplies each page's screenshot path. Thumbnails come from the
 * activity's bitmap cache, a local file, or a queued network load. mSelect marks the highlighted
 * page, and mDeletePosition holds the page awaiting confirmation between showRemind and the dialog
 * callback.
 */
package com.garlanex.app.view.createproject.makaedit;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlanex.app.R;
import com.garlanex.app.model.createproject.MakaViewModel;
import com.garlanex.app.ui.createproject.EditProjectActivity;
import com.garlanex.app.util.http.OkHttpUtil;
import com.garlanex.app.util.imagecache.ImageFetcher;
import com.garlanex.app.util.imagecache.ImageParams;
import com.garlanex.app.util.myproject.ImageCache;
import com.garlanex.app.util.remind.RemindAlertDialog;
import com.garlanex.app.util.remind.ToastUtil;
import com.garlanex.app.util.system.SystemUtil;
import com.garlanex.app.util.system.ViewUtil;
import com.garlanex.app.util.view.DragHorizontalListView;
import com.garlanex.app.util.view.MakaHorizontalListView;
import com.garlanex.app.view.createproject.MakaProjectShowView;
import com.garlanex.app.view.createproject.animation.MakaAnimation;
import com.garlanex.app.view.createproject.util.MakaUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MakaEditAllPageView extends MakaAnimation implements
                                              AdapterView.OnItemClickListener,
                                              RemindAlertDialog.OnClickListener,
                                              DragHorizontalListView.OnBindAdapter,
                                              MakaHorizontalListView.OnDragListener {


    public interface OnAllPageClickListener{
        void onAllPageAddClick(int position);
        void onAllPageMoveClick(int position);
        void onAllPageDeleteClick(int position);
    }

    DragHorizontalListView mListView = null;
    /**
     * One path string per page; its size is the page count that decides the add-cell index, the
     * delete checks and getItemCount.
     */
    private List<String> mBitmapFile = new ArrayList<>();
    private LayoutInflater mLayout = null;
    private OnAllPageClickListener mOnAllPageClickListener = null;
    private String mPath = "";
    private EditProjectActivity mActivity = null;
    private RemindAlertDialog mRemindAlertDialog = null;
    private MakaProjectShowView mMakaProjectShowView = null;
    /**
     * Thumbnail decode and request size in pixels, converted from 56 by 90 dp by
     * SystemUtil.dipTOpx.
     */
    private int mWidth = SystemUtil.dipTOpx(56);
    private int mHeight = SystemUtil.dipTOpx(90);
    /**
     * -1 means no page is selected; setSelectIndex skips refreshing and scrolling for negative
     * values.
     */
    private int mSelect = -1;
    private int mDeletePosition = -1;

    public MakaEditAllPageView(Context context) {
        super(context);
        initView();
    }

    public MakaEditAllPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void setOnAllPageClickListener(OnAllPageClickListener onAllPageClickListener) {
        this.mOnAllPageClickListener = onAllPageClickListener;
    }

    private void initView() {
        mLayout = LayoutInflater.from(getContext());
        mLayout.inflate(R.layout.view_edit_all_page, this);
        mListView = (DragHorizontalListView) findViewById(R.id.horizontalListView);
        mListView.setOnItemClickListener(this);
        mListView.setOnDragListener(this);
        mListView.setOnBindAdapter(this);
        // The context must be an EditProjectActivity, since the image cache and the loader queue
        // are taken from it.
        mActivity = (EditProjectActivity) getContext();
    }

    public void setMakaProjectShowView(MakaProjectShowView makaProjectShowView) {
        mMakaProjectShowView = makaProjectShowView;
    }

    @Override
    public void setData(MakaViewModel makaViewModel) {
        super.setData(makaViewModel);
        // The list is rebuilt from scratch, so repeated calls don't accumulate; with 3 pages it
        // holds mPath/1, mPath/2 and mPath/3.
        mBitmapFile.clear();
        mPath = MakaUtil.getEditScreenPath();
        int size = makaViewModel.getSize();
        for (int i = 0; i < size; i++) {
            StringBuffer path = new StringBuffer(mPath);
            String p = path.append("/").append(i + 1).toString();
            mBitmapFile.add(p);
        }
        // Handing the list to the drag view refreshes the strip, but thumbnails are loaded from
        // the show view's getScreenImageUrl, not from these strings.
        mListView.setAdapter(mBitmapFile);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mSelect = position;
        // An index equal to the page count is the trailing add cell. For example, with 4 pages
        // position 4 requests a new page, while positions 0 to 3 select an existing one.
        if (position == mBitmapFile.size()) {
            if (mOnAllPageClickListener != null) {
                mOnAllPageClickListener.onAllPageAddClick(position);
            }
        }else{
            if (mOnAllPageClickListener != null) {
                mOnAllPageClickListener.onAllPageMoveClick(position);
            }
        }
        // Rebinding every cell moves the selection border and the delete button to the clicked
        // page.
        mListView.notifyDataSetChanged();
    }

    public void setSelectIndex(int select) {
        mSelect = select;
        if (select >= 0) {
            mListView.notifyDataSetChanged();
            setSelectionListView(select);
        }
    }

    @SuppressWarnings("Convert2Lambda")
    private void setSelectionListView(final int position) {
        Handler handle = new Handler();
        handle.postDelayed(new Runnable() {
            @Override
            public void run() {
                mListView.scrollTo(SystemUtil.dipTOpx(85) * (position - 1));
            }
        }, 50);
    }

    @Override
    public void onDragEnter(int onOrePosition, int newPosition) {
        // The drag list calls this when a dragged page enters a new slot; the show view then
        // reorders its pages from the old index to the new one.
        mMakaProjectShowView.changePagePosition(onOrePosition, newPosition);
    }

    @Override
    public void onDragEnd(int position) {
        // 移动完成;重绘制界面
        mSelect = position;
        // The dropped page becomes the selected one before the show view is told to redraw around
        // it.
        mMakaProjectShowView.changePageNotifyDataSetChanged(position);
    }

    @Override
    public int getMoveSize() {
        return 0;
    }

    @Override
    public Bitmap getDragBitmap(int position, View view) {
       return  ViewUtil.printScreen(view);
    }

    @Override
    public View createView() {
        return mLayout.inflate(R.layout.item_all_page, null);
    }

    @Override
    public void setViewData(View view, final int position, String createItem) {
        TextView num = (TextView) view.findViewById(R.id.num);
        // Cells show 1-based page numbers.
        num.setText("" + (position + 1));
        final ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
        ImageView delete = (ImageView) view.findViewById(R.id.delete);
        // Only the selected page's cell shows the delete button.
        delete.setVisibility(position == mSelect && position < mBitmapFile.size() ? VISIBLE : GONE);
        // Real page cells get a thumbnail and, when selected, the highlight border. The trailing
        // add cell hides its number and shows a fixed border drawable instead.
        if (position < mBitmapFile.size()) {
            // 设置图片缓存
            getLoadImage(position, imageView);
            num.setVisibility(VISIBLE);
            if (position == mSelect) {
                imageView.setBackgroundResource(R.drawable.maka_select_border);
            }else{
                imageView.setBackgroundColor(Color.TRANSPARENT);
            }
        } else {
            num.setVisibility(GONE);
            imageView.setBackgroundColor(Color.TRANSPARENT);
            imageView.setImageResource(R.drawable.maka_border_979797);
        }
        // 删除按钮对应的是删除的图片号
        delete.setOnClickListener(new View.OnClickListener() {
            // Keeps the position bound to this cell, so the dialog targets the page the cell
            // showed.
            int clickPosition = position;
            @Override
            public void onClick(View v) {
                showRemind(clickPosition);
            }
        });
    }

    @Override
    public boolean getIsDrag(int position) {
        // Every page can be dragged except the trailing add cell.
        return  position != mBitmapFile.size();
    }

    @Override
    public int getItemCount() {
        // One more than the page count, to make room for the add cell.
        return  mBitmapFile.size() + 1;
    }

    private void deleteItem(int position) {
        if(mBitmapFile != null){
            // Positions outside the page list, including the add-cell index, are ignored.
            if(position < mBitmapFile.size()){
                mBitmapFile.remove(position);
                mListView.notifyDataSetChanged();
            }
        }
    }

    public void showRemind(int position) {
        // Deletion is refused with a toast when only one page is left.
        if (mBitmapFile != null && mBitmapFile.size() == 1) {
            ToastUtil.showNormalMessage(R.string.maka_project_less_one_page);
        }else{
            // Stored for onRemindItemClick, which ignores the position the dialog passes back.
            mDeletePosition = position;
            // The dialog is created on first use and then reused. Its first button is OK, which is
            // why which == 0 counts as confirmation.
            if (mRemindAlertDialog == null) {
                Resources resources = getResources();
                String[] buttonNames = { resources.getString(R.string.maka_ok),
                        resources.getString(R.string.maka_cancel) };
                String s = resources.getString(R.string.maka_is_delete);
                String s1 = resources.getString(R.string.maka_toast);
                mRemindAlertDialog = new RemindAlertDialog(getContext(), buttonNames, s1, s, this);
            }
            mRemindAlertDialog.show();
        }
    }

    @Override
    public void onRemindItemClick(int which, int position) {
        if (which == 0) {
            if (mOnAllPageClickListener != null) {
                // The listener hears of the deletion before the local list shrinks, and the
                // pending index is then reset to -1.
                mOnAllPageClickListener.onAllPageDeleteClick(mDeletePosition);
            }
            deleteItem(mDeletePosition);
            mDeletePosition = -1;
        }
    }

    private void getLoadImage(int position, ImageView view) {
        Bitmap one = getBitmapFormNative(position);
        // The placeholder is shown first and replaced only if a local bitmap is found; otherwise
        // it stays until the queued load fills the view.
        view.setImageResource(R.drawable.maka_image_color_rect);
        if (one != null) {
            view.setImageBitmap(one);
        } else {
            String path = mMakaProjectShowView.getScreenImageUrl(position);
            ImageParams imageParams = new ImageParams();
            imageParams.mActivity = mActivity;
            imageParams.mThumbHeight = mHeight;
            imageParams.mThumbWidth = mWidth;
            imageParams.mDefaultId = R.drawable.maka_image_color_rect;
            imageParams.view = view;
            // The request URL is built by getTransImage from the screenshot path and the thumbnail
            // width and height.
            imageParams.url = OkHttpUtil.getTransImage(path, mWidth, mHeight);
            // The image is queued on the activity's loader list rather than loaded here.
            mActivity.getImageLoaders().add(imageParams);
        }
    }

    private Bitmap getBitmapFormNative(int position) {
        String path = mMakaProjectShowView.getScreenImageUrl(position);
        ImageCache one = mActivity.getImageCacheManager();
        // The cache key is the screenshot path. On a miss the file is decoded, and the result is
        // cached only when decoding succeeded.
        Bitmap bitmap = one.getCacheItem(path);
        if (bitmap == null) {
            bitmap = getImageLoaders(path);
            if (bitmap != null) {
                one.addCacheItem(path, bitmap);
            }
        }
        return bitmap;
    }

    private Bitmap getImageLoaders(String path) {
        File file = new File(path);
        // A missing file returns null, which makes getLoadImage queue a network load instead.
        if (!file.exists()) {
            return null;
        }
        // The file is decoded sampled toward the thumbnail size rather than at full resolution.
        Bitmap bitmap = ImageFetcher.decodeSampledFromFile(path, mWidth, mHeight);
        return bitmap;
    }

}
