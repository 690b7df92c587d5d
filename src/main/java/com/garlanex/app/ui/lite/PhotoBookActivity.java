/*
 * Lists the device's JPEG and PNG images from external storage grouped by containing folder, one
 * row per folder, and opens PictureSelectorActivity for the tapped folder. One of the two open
 * overloads writes the launch extras, and onCreate reads them. initView builds the adapter and,
 * while it is empty, starts an AsyncTask that queries MediaStore newest-first and groups paths by
 * folder. The task's results reach the adapter on the main thread. mFrom picks which
 * PictureSelectorActivity.open overload receives the selection, and onDestroy cancels any load
 * still running.
 */
package com.garlanex.app.ui.lite;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garlanex.app.R;
import com.garlanex.app.adapter.PhotoBookListAdapter;
import com.garlanex.app.model.homepage.store.TemplateModel;
import com.garlanex.app.util.activity.MakaCommonActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PhotoBookActivity extends MakaCommonActivity {
    /**
     * Extra keys shared by the open methods and onCreate; both sides must use the same strings.
     */
    private static String KEY_WIDTH = "key_width";
    private static String KEY_HEIGHT = "key_height_from";
    private static String KEY_FROM = "key_from";
    private ListView mListView;
    PhotoBookListAdapter mPhotoBookListAdapter;
    private List<PhotoBookListAdapter.PhotoBookItem> mPhotoBookItems;
    private String mTemplateId;
    /**
     * -1 marks a launch without the from extra, which makes onSelectPhotoBookItem forward the
     * template id instead of size and origin.
     */
    private int mFrom = -1;
    /**
     * Both default to 1 when the launching intent carries no size extras, e.g. after
     * open(Activity, TemplateModel).
     */
    private int mWidth, mHeight;
    /**
     * Non-null only while a load is running: it is cleared in onPostExecute and onCancelled, so
     * onDestroy cancels only an unfinished task.
     */
    AsyncTask<Void, Void, Map<String, PhotoBookListAdapter.PhotoBookItem>> mPictureLoadTask;

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before the base onCreate call so the fields are already set when that
        // call runs.
        mTemplateId = getIntent().getStringExtra("id");
        mWidth = getIntent().getIntExtra(KEY_WIDTH, 1);
        mHeight = getIntent().getIntExtra(KEY_HEIGHT, 1);
        mFrom = getIntent().getIntExtra(KEY_FROM, -1);
        super.onCreate(savedInstanceState, R.layout.activity_photo_book, R.string.text_photo_book);
        Log.d("PhotoBookActivity", "onCreate:templateId=" + mTemplateId);
    }

    @Override
    protected void onDestroy() {
        // cancel(true) may interrupt the background query; AsyncTask then calls onCancelled
        // instead of onPostExecute, which still closes the progress dialog.
        if (mPictureLoadTask != null)
            mPictureLoadTask.cancel(true);
        super.onDestroy();
    }

    @Override
    protected void initView() {
        super.initView();
        Log.d("MakaCommonActivity", "PhotoBookActivity.initView");

        mListView = (ListView) findViewById(R.id.listView);
        mPhotoBookListAdapter = new PhotoBookListAdapter(this, getImageLoaders().getImageLoader(0, 0));
        mListView.setAdapter(mPhotoBookListAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onSelectPhotoBookItem(mPhotoBookListAdapter.getItem(position));
            }
        });

        // The query runs only while the adapter has no rows.
        if (mPhotoBookListAdapter.getCount() == 0) {
            loadLocalImages();
        }
        mBarView.getLeftView().setVisibility(View.GONE);
    }


    private void loadLocalImages() {
        Log.e("PhotoBookFragment", "loadLocalImages:");
        // Without mounted external storage nothing is queried, no dialog is shown and the list
        // stays empty.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            showProgressDialog();
            mPictureLoadTask = new AsyncTask<Void, Void, Map<String, PhotoBookListAdapter.PhotoBookItem>>() {
                @Override
                protected Map<String, PhotoBookListAdapter.PhotoBookItem> doInBackground(Void... voids) {
                    // Stays null when the resolver returns no cursor; onPostExecute then leaves
                    // the adapter untouched.
                    Map<String, PhotoBookListAdapter.PhotoBookItem> map = null;
                    Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    ContentResolver mContentResolver = getContentResolver();
                    // The two placeholders are bound to image/jpeg and image/png, and rows come
                    // back most recently modified first.
                    Cursor mCursor = mContentResolver.query(mImageUri, null, MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?", new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED + " desc");
                    if (mCursor != null) {
                        map = new LinkedHashMap<String, PhotoBookListAdapter.PhotoBookItem>();
                        List<String> mPaths = new ArrayList<String>();
                        while (mCursor.moveToNext()) {
                            // path first holds the DATA column name and is replaced by the row's
                            // file path below.
                            String path = MediaStore.Images.Media.DATA;
                            if (path.length() == 0)
                                break;
                            //获取图片的路径
                            int index = mCursor.getColumnIndex(path);
                            // getColumnIndex returns -1 when the column is absent, so such rows
                            // are skipped.
                            if (index < 0) {
                                continue;
                            }
                            path = mCursor.getString(index);
                            if (path == null || path.length() == 0)
                                continue;
                            mPaths.add(0, path);
                            // Folder is everything before the last slash, e.g.
                            // /sdcard/DCIM/Camera/a.jpg gives /sdcard/DCIM/Camera.
                            String folder = path.substring(0, path.lastIndexOf("/"));
                            // LinkedHashMap keeps insertion order, so folders appear in the order
                            // of their newest image.
                            PhotoBookListAdapter.PhotoBookItem mPhotoBookItem = map.get(folder);
                            if (mPhotoBookItem == null) {
                                mPhotoBookItem = new PhotoBookListAdapter.PhotoBookItem();
                                mPhotoBookItem.path = folder;
                                if (mPhotoBookItem.title == null) {
                                    // Title is the folder's last segment, e.g. /sdcard/DCIM/Camera
                                    // gives Camera.
                                    mPhotoBookItem.title = folder.substring(folder.lastIndexOf('/') + 1, folder.length());
                                }
                                mPhotoBookItem.add(path);
                                map.put(folder, mPhotoBookItem);
                            } else {
                                mPhotoBookItem.add(path);
                            }
                        }
                        mCursor.close();

                    }
                    return map;
                }

                @Override
                protected void onPostExecute(Map<String, PhotoBookListAdapter.PhotoBookItem> map) {
                    // Runs on the main thread, so the dialog and adapter can be touched here.
                    closeProgressDialog();
                    if (map != null)
                        photoLoaded(map.values());
                    // Cleared so onDestroy does not cancel a task that has already finished.
                    mPictureLoadTask = null;
                }

                @Override
                protected void onCancelled() {
                    closeProgressDialog();
                    super.onCancelled();
                    mPictureLoadTask = null;
                }
            };
            mPictureLoadTask.execute();
        }
    }

    /**
     * Appends the folder rows to the adapter and then tells the list to redraw.
     */
    final void photoLoaded(Collection<PhotoBookListAdapter.PhotoBookItem> photoBookItems) {

        mPhotoBookListAdapter.addData(photoBookItems);
        mPhotoBookListAdapter.notifyDataSetChanged();
    }


    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * Passes only the template id; mFrom then stays -1, so selection takes the template branch.
     */
    public static void open(Activity context, TemplateModel templateModel) {
        Intent intent = new Intent(context, PhotoBookActivity.class);
        intent.putExtra("id", templateModel.getmId());

        context.startActivity(intent);
    }

    /**
     * A from value of -1 here would make onSelectPhotoBookItem treat the launch as a template
     * launch.
     */
    public static void open(Activity context, int width, int height, int from) {
        Intent intent = new Intent(context, PhotoBookActivity.class);
        intent.putExtra(KEY_WIDTH, width);
        intent.putExtra(KEY_HEIGHT, height);
        intent.putExtra(KEY_FROM, from);
        context.startActivity(intent);
    }

    /**
     * With mFrom -1 the folder goes on with the template id; otherwise width, height and from are
     * forwarded.
     */
    public void onSelectPhotoBookItem(PhotoBookListAdapter.PhotoBookItem item) {
        if (mFrom == -1) {
            PictureSelectorActivity.open(this, item, mTemplateId);
        } else {
            PictureSelectorActivity.open(this, item, mWidth, mHeight, mFrom);
        }
    }
}
