/*
 * Deprecated fragment form of the folder list: it groups the device's JPEG and PNG images by
 * containing folder and shows one row per folder. Its root view is inflated once and reused on
 * later onCreateView calls. Loading runs on a plain thread that queries MediaStore oldest-first
 * and builds the folder map, then posts the rows to mView so photoLoaded updates the adapter on
 * the main thread. A tapped folder is passed to the host activity when it implements
 * OnSelectPhotoBookListener.
 */
package com.garlanex.app.ui.lite;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garlanex.app.R;
import com.garlanex.app.adapter.PhotoBookListAdapter;
import com.garlanex.app.util.activity.BaseFragment;
import com.garlanex.app.util.activity.MakaCommonActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public class PhotoBookFragment extends BaseFragment {
    public static final String TAG = "PhotoBookFragment";

    /**
     * Root view kept across onCreateView calls so the list and its loaded rows are built only
     * once.
     */
    View mView;
    private ListView mListView;
    PhotoBookListAdapter mPhotoBookListAdapter;
    private List<PhotoBookListAdapter.PhotoBookItem> mPhotoBookItems;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPhotoBookItems = new ArrayList<>();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        // Only the first call inflates and initialises; later calls hand the same view to
        // removeParent before returning it.
        if (mView == null) {
            mView = View.inflate(getActivity(), R.layout.fragment_photo_book, null);
            initView();
        } else {
            removeParent(mView);
        }
        return mView;
    }

    /**
     * Stays null when the host activity does not implement the interface, and row taps are then
     * ignored.
     */
    OnSelectPhotoBookListener mListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnSelectPhotoBookListener) {
            mListener = (OnSelectPhotoBookListener) context;
        }
    }

    private void initView() {
        mListView = (ListView) mView.findViewById(R.id.listView);
        // The cast requires a MakaCommonActivity host; any other host throws ClassCastException
        // here.
        mPhotoBookListAdapter = new PhotoBookListAdapter(getActivity(), ((MakaCommonActivity) getActivity()).getImageLoaders().getImageLoader(0, 0));
        mListView.setAdapter(mPhotoBookListAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListener != null) {
                    mListener.onSelectPhotoBookItem(mPhotoBookListAdapter.getItem(position));
                }
            }
        });

        // The query starts only while the adapter holds no rows.
        if (mPhotoBookListAdapter.getCount() == 0) {
            loadLocalImages();
        }

    }

    private void loadLocalImages() {
        Log.e(TAG, "loadLocalImages:");
        // The progress dialog is shown only when the host is a MakaCommonActivity; photoLoaded
        // closes it under the same check.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            if(getActivity() instanceof MakaCommonActivity){
                ((MakaCommonActivity)getActivity()).showProgressDialog();
            }
            // Unlike the activity, the thread keeps no handle and is never cancelled.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    ContentResolver mContentResolver = getActivity().getContentResolver();
                    // Sorted by DATE_MODIFIED ascending, so folders are ordered by their oldest
                    // image, the reverse of the activity.
                    Cursor mCursor = mContentResolver.query(mImageUri, null, MediaStore.Images.Media.MIME_TYPE + "=? or "
                                    + MediaStore.Images.Media.MIME_TYPE + "=?",
                            new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED);
                    if (mCursor != null) {
                        // Logs every column name the cursor returned.
                        for (int i = 0; i < mCursor.getColumnCount(); i++) {
                            Log.e(TAG, "ColumnName=" + mCursor.getColumnName(i));
                        }
                        // Declared final so the Runnable posted below can capture it.
                        final Map<String, PhotoBookListAdapter.PhotoBookItem> map = new LinkedHashMap<String, PhotoBookListAdapter.PhotoBookItem>();
                        List<String> mPaths = new ArrayList<String>();
                        while (mCursor.moveToNext()) {
                            String path = MediaStore.Images.Media.DATA;
                            if (path.length() == 0)
                                break;
                            //获取图片的路径
                            int index = mCursor.getColumnIndex(path);
                            if (index < 0) {
                                continue;
                            }
                            path = mCursor.getString(index);
                            if (path == null || path.length() == 0)
                                continue;
                            mPaths.add(0, path);
                            // Folder is everything before the last slash, and the title below is
                            // its last segment.
                            String folder = path.substring(0, path.lastIndexOf("/"));
                            PhotoBookListAdapter.PhotoBookItem mPhotoBookItem = map.get(folder);
                            if (mPhotoBookItem == null) {
                                mPhotoBookItem = new PhotoBookListAdapter.PhotoBookItem();
                                mPhotoBookItem.path = folder;
                                if (mPhotoBookItem.title == null) {
                                    mPhotoBookItem.title = folder.substring(folder.lastIndexOf('/') + 1, folder.length());
                                }
                                mPhotoBookItem.add(path);
                                map.put(folder, mPhotoBookItem);
                            } else {
                                mPhotoBookItem.add(path);
                            }
                        }
                        mCursor.close();
                        // Posting to mView moves photoLoaded onto the main thread, where the
                        // adapter may be changed.
                        mView.post(new Runnable() {
                            @Override
                            public void run() {
                                photoLoaded(map.values());
                            }
                        });
                    }
                }
            }).start();


        }
    }

    /**
     * Closes the dialog before handing the folder rows to the adapter.
     */
    final void photoLoaded(Collection<PhotoBookListAdapter.PhotoBookItem> photoBookItems) {
        if(getActivity() instanceof MakaCommonActivity){
            ((MakaCommonActivity)getActivity()).closeProgressDialog();
        }
        mPhotoBookListAdapter.addData(photoBookItems);
    }

    /**
     * Implemented by the host activity to receive the tapped folder.
     */
    public interface OnSelectPhotoBookListener {
        void onSelectPhotoBookItem(PhotoBookListAdapter.PhotoBookItem item);
    }
}
