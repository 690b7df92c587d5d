/*
 * Shows a grid of pictures for a picture-picking screen. It loads them from four sources: server
 * categories paged through PicturePresenter, the user's cloud pictures when logged in, search
 * results pushed in by the host activity, and JPEG/PNG images on the device read from the
 * MediaStore on a worker thread. Results land in mPictures or the staging list mTempleList. A
 * message to mHandler then rebuilds or refreshes the PictureAdapter on the grid. Paging lives in
 * param: pageNumber goes back to 0 on refresh or a category change and rises by one on each
 * load-more. The host must be a SelectPictureActivity, and most entry points use views and param
 * that only exist once init has run.
 */
package com.garlanex.app.ui.createproject;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlanex.app.R;
import com.garlanex.app.adapter.MakaBaseAdapter;
import com.garlanex.app.adapter.PictureAdapter;
import com.garlanex.app.model.createproject.PictureModel;
import com.garlanex.app.presenter.homepage.IPictureView;
import com.garlanex.app.presenter.homepage.PicturePresenter;
import com.garlanex.app.presenter.login.UserManager;
import com.garlanex.app.ui.homepage.MakaGridFragment;
import com.garlanex.app.util.activity.MakaCommonActivity;
import com.garlanex.app.util.imagecache.ImageLoader;
import com.garlanex.app.util.remind.LocalFolderDialog;
import com.garlanex.app.util.remind.ToastUtil;
import com.garlanex.app.util.system.SystemUtil;
import com.garlanex.app.util.view.MakaGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the grid's listener for pull-to-refresh, clicks, item taps and load-more, and as the
 * view the presenter reports to. Each presenter call receives param, mHandler and this fragment.
 */
public class PicturesFragment extends MakaGridFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, AdapterView.OnItemClickListener,
        MakaBaseAdapter.OnLoadMoreListener, IPictureView
{

    /**
     * Reserved mCataId values that select local, cloud or search mode instead of a server category
     * id. The switches in init and setData check them before falling back to a category load.
     */
    public static final String KEY_LOCAL = "local";
    public static final String KEY_CLOUD = "cloud";
    public static final String KEY_SEARCH = "search";
    private static final String ALL_NAME = "所有图片";
    public static final int TYPE_CLASSIFY = 0;
    public static final int TYPE_BACKGROUND = 1;
    public static final int TYPE_LIST = 2;
    /**
     * Posted when the local image list in mPictures is ready. It shares mHandler with codes 100,
     * 101 and 102, which are handled below.
     */
    public static final int MESSAGE_READ_SDCARD_OVER = 4;
    private static final String TAG = "PicturesFragment";
    PictureAdapter mPictureAdapter;
    /**
     * Models currently shown. onItemClick indexes into this list, so its order has to match what
     * the grid displays.
     */
    List<PictureModel> mPictures = new ArrayList<PictureModel>();
    /**
     * Staging list for one batch of results: a producer fills or replaces it and then posts a
     * message, and the handler copies it into mPictures or the adapter and clears it.
     */
    List<PictureModel> mTempleList = new ArrayList<>();
    LinearLayout mEmpty;
    TextView mEmptyText;
    LinearLayout mLocalView;
    /* FragmentList(0=>classify,1=>background,2=>other) */
    private int mType;
    private int mClassifySize;
    String mCataId = "";
    /**
     * Built once by the local scan: folder path maps to image paths, plus an ALL_NAME entry
     * holding every image. Being a LinkedHashMap, it keeps the all-images entry first. Once it is
     * non-null, later local loads reuse it without querying again.
     */
    Map<String, List<String>> mLocalFolderList;
    SelectPictureActivity mActivity;
    ImageLoader mImageLoader;
    private PicturePresenter mPicturePresenter;
    /**
     * Request parameters handed to every presenter call. pageNumber is kept as a decimal string
     * and perPage stays 18. cateId is present only after init for list or background types, or
     * after setData or showSearch.
     */
    private HashMap<String, String> param;
    private LocalFolderDialog mLocalFolderDialog;
    /**
     * Created without a Looper, so it binds to the looper of the thread that constructs the
     * fragment. Adapter updates posted by the worker-thread scan therefore run on that looper.
     */
    Handler mHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            // Messages that arrive before onAttach are dropped.
            if (mActivity == null)
            {
                return;
            }
            // Every message hides the empty view first; only the first-page branch can show it
            // again.
            mEmpty.setVisibility(View.GONE);
            switch (msg.what)
            {
                // First-page result, also sent by showSearch. Staged items replace mPictures, and
                // the adapter is filled only if it was empty; if it already had items it is just
                // told to redraw. Load-more, and pull-to-refresh outside search mode, are turned
                // back on.
                case 100:
                    mActivity.closeProgressDialog();
                    if (mTempleList.size() > 0)
                    {
                        if (mPictures.size() > 0)
                            mPictures.clear();
                        mPictures.addAll(mTempleList);
                        mTempleList.clear();
                    }
                    if (mPictureAdapter.getmList() == null || mPictureAdapter.getmList().size() <= 0)
                    {
                        if (mPictures == null || mPictures.size() <= 0)
                        {
                            mEmpty.setVisibility(View.VISIBLE);
                            // Cloud mode keeps the empty text so its hint stays visible; other
                            // modes show only the picture.
                            if (!KEY_CLOUD.equals(mCataId))
                            {
                                mEmptyText.setVisibility(View.GONE);
                            }
                        }
                        else
                        {
                            mPictureAdapter.addAll(mPictures);
                            mMakaGridView.setAdapter(mPictureAdapter);
                        }
                    }
                    else {

                        mPictureAdapter.notifyDataSetChanged();
                    }
                    mPictureAdapter.enableLoadMore();
                    mPictureAdapter.setmOnLoadMoreListener(PicturesFragment.this);
                    if (!mCataId.equals(KEY_SEARCH))
                    {
                        mRefreshContainer.setEnabled(true);
                    }
                    break;
                // Full reload: staged items replace mPictures and a new adapter is built, so no
                // old rows remain. The refresh spinner stops even when nothing came back.
                case 101:
                    if (mTempleList.size() > 0)
                    {
                        if (mEmpty.getVisibility() == View.VISIBLE)
                            mEmpty.setVisibility(View.GONE);
                        if (mPictures.size() > 0)
                            mPictures.clear();
                        mPictures.addAll(mTempleList);
                        mTempleList.clear();
                    }
                    if (mPictures.size() > 0)
                    {
                        mPictureAdapter = new PictureAdapter(getActivity(), mImageLoader);
                        mPictureAdapter.setmOnLoadMoreListener(PicturesFragment.this);
                        mPictureAdapter.enableLoadMore();
                        mPictureAdapter.addAll(mPictures);
                        mMakaGridView.setAdapter(mPictureAdapter);
                    }
                    mRefreshContainer.setRefreshing(false);
                    break;
                // Next page: staged items are appended to the adapter. A batch whose size is not a
                // multiple of 3 shows the reached-bottom toast, e.g. 7 items gives 7 % 3 = 1. An
                // empty batch with a non-empty mCataId also shows it.
                case 102:
                    mLoadMoreView.setVisibility(View.GONE);
                    if (mTempleList.size() > 0)
                    {
                        mPictureAdapter.addAll(mTempleList);
                        int count = mTempleList.size() % 3;
                        if (count != 0 && mCataId != null)
                            ToastUtil.showFailMessage(R.string.maka_to_bottom);
                        mTempleList.clear();
                    }
                    else
                    {
                        if (mCataId != null && !mCataId.equals(""))
                            ToastUtil.showFailMessage(R.string.maka_to_bottom);
                    }
                    if (!mCataId.equals(KEY_SEARCH))
                    {
                        mRefreshContainer.setEnabled(true);
                    }
                    break;
                // Local images are not paged, so a fresh adapter is built with load-more and
                // pull-to-refresh both off.
                case MESSAGE_READ_SDCARD_OVER:
                    mActivity.closeProgressDialog();
                    mLocalView.setVisibility(View.VISIBLE);
                    mPictureAdapter = new PictureAdapter(getActivity(), mImageLoader);
                    mPictureAdapter.disableLoadMore();
                    mRefreshContainer.setEnabled(false);
                    mPictureAdapter.addAll(mPictures);
                    mMakaGridView.setAdapter(mPictureAdapter);
                    break;

            }
        }
    };
    private TextView mCloudTips;
    private EditText mSearchEdit;
    private ImageButton mSearchButton;
    private FrameLayout mSearchBox;
    private String mCurrentKey = "";
    private ImageView mEmptyPic;

    public String getmCurrentKey()
    {
        return mCurrentKey;
    }

    public void setmCurrentKey(String mCurrentKey)
    {
        this.mCurrentKey = mCurrentKey;
    }

    public String getmCataId()
    {
        return mCataId;
    }

    public void setmCataId(String mCataId)
    {
        this.mCataId = mCataId;
    }

    public List<PictureModel> getmPictures()
    {
        return mPictures;
    }

    public ImageLoader getmImageLoader()
    {
        return mImageLoader;
    }

    public void setmImageLoader(ImageLoader mImageLoader)
    {
        this.mImageLoader = mImageLoader;
    }

    public int getmType()
    {
        return mType;
    }

    public int getmClassifySize()
    {
        return mClassifySize;
    }

    public void setmClassifySize(int mClassifySize)
    {
        this.mClassifySize = mClassifySize;
    }

    public PictureAdapter getmPictureAdapter()
    {
        return mPictureAdapter;
    }

    public void setmPictureAdapter(PictureAdapter mPictureAdapter)
    {
        this.mPictureAdapter = mPictureAdapter;
    }

    public void setmType(int mType)
    {
        this.mType = mType;
    }

    public List<PictureModel> getmTempleList()
    {
        return mTempleList;
    }

    /**
     * Replaces the staging list reference; the handler clears whatever non-empty list is set here
     * once it has consumed it.
     */
    public void setmTempleList(List<PictureModel> mTempleList)
    {
        this.mTempleList = mTempleList;
    }

    /**
     * Only type and category id go into the bundle, and only while mCataId is non-null.
     */
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        if (mCataId != null)
        {
            outState.putInt("type", mType);
            outState.putString("cateId", mCataId);
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Restores the values saved above; type falls back to TYPE_CLASSIFY when absent.
        if (null != savedInstanceState)
        {
            this.mType = savedInstanceState.getInt("type", TYPE_CLASSIFY);
            mCataId = savedInstanceState.getString("cateId");
        }
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // The host must be a SelectPictureActivity; any other activity makes this cast throw
        // ClassCastException.
        mActivity = (SelectPictureActivity) activity;
    }

    /**
     * Used for classify or background fragments. mCataId stays empty here, and init sets it to 61
     * for TYPE_BACKGROUND.
     */
    public static PicturesFragment newInstance(ImageLoader imageLoader, int type)
    {
        PicturesFragment fragment = new PicturesFragment();
        fragment.setmImageLoader(imageLoader);
        fragment.setmType(type);
        return fragment;
    }

    /**
     * Creates a list-type fragment for one category id or mode key; a null search leaves
     * mCurrentKey empty.
     */
    public static PicturesFragment newInstance(ImageLoader imageLoader, String cateId, String search)
    {
        PicturesFragment fragment = new PicturesFragment();
        fragment.setmImageLoader(imageLoader);

        fragment.setmType(2);
        fragment.setmCataId(cateId);
        if (search != null)
            fragment.setmCurrentKey(search);
        return fragment;
    }

    /**
     * Calls super.init first and then looks up this fragment's views in mView. It builds the
     * first-page param (pageNumber 0, perPage 18) and starts the load that matches mType and
     * mCataId. Pull-to-refresh stays off until a handler message turns it on.
     */
    @Override
    protected void init()
    {
        super.init();
        Log.i(TAG, "--->init");
        mEmpty = (LinearLayout) mView.findViewById(R.id.empty);
        mEmptyPic = (ImageView) mView.findViewById(R.id.empty_pic);
        mEmptyText = (TextView) mView.findViewById(R.id.empty_text);
        mCloudTips = (TextView) mView.findViewById(R.id.cloud_empty);
        mLocalView = (LinearLayout) mView.findViewById(R.id.local);
        mSearchBox = (FrameLayout) mView.findViewById(R.id.search_box);
        mSearchEdit = (EditText) mView.findViewById(R.id.search_edit);
        mSearchButton = (ImageButton) mView.findViewById(R.id.search_button);
        mSearchButton.setOnClickListener(this);
        mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {

                // Only the keyboard's search action triggers a search; returning false lets the
                // default editor handling go on.
                switch (actionId)
                {
                    case EditorInfo.IME_ACTION_SEARCH:
                        search();
                        break;
                }
                return false;
            }
        });
        ((TextView) mLocalView.getChildAt(0)).setText(ALL_NAME);
        mLocalView.setOnClickListener(this);
        mPicturePresenter = new PicturePresenter((MakaCommonActivity) getActivity(), this);
        mRefreshContainer.setOnRefreshListener(this);
        mMakaGridView.setOnItemClickListener(this);
        mPictureAdapter = new PictureAdapter(getActivity(), mImageLoader);
        param = new HashMap<>();
        param.put("pageNumber", "0");
        param.put("perPage", "18");
        if (mType == TYPE_LIST)
        {
            param.put("cateId", mCataId);
        }
        // Background type always uses category 61, so the switch below takes the default server
        // branch for it.
        if (mType == TYPE_BACKGROUND)
        {
            mCataId = "61";
            param.put("cateId", "61");
        }
        mRefreshContainer.setEnabled(false);
        if (mType == TYPE_CLASSIFY)
        {
            mSearchBox.setVisibility(View.VISIBLE);
            mPicturePresenter.setDataClassify(param, mHandler, this);
        }
        else
        {
            // mCataId must be non-null here, because a switch on a null String throws
            // NullPointerException.
            switch (mCataId)
            {
                case KEY_LOCAL:
                    mEmptyText.setVisibility(View.GONE);
                    getLocalImages();
                    break;
                case KEY_CLOUD:
                    initCloudView();
                    // When logged out, the cloud hint from initCloudView stays on screen and
                    // nothing is requested.
                    if (UserManager.isLogin())
                    {
                        mPicturePresenter.setCloudData(param, mHandler, this);
                    }
                    break;
                case (KEY_SEARCH):
                    initSearchView();
                    break;
                default:
                    mSearchBox.setVisibility(View.GONE);
                    mEmptyText.setVisibility(View.GONE);
                    if (mPictureAdapter != null)
                        mPictureAdapter.notifyDataSetChanged();
                    mPicturePresenter.setData(param, mHandler, this);
                    break;
            }
        }
    }

    /**
     * Cloud mode starts in its empty state with the cloud hint showing, until a result message
     * hides the empty view.
     */
    private void initCloudView()
    {
        mSearchBox.setVisibility(View.GONE);
        mEmptyText.setVisibility(View.VISIBLE);
        mCloudTips.setVisibility(View.VISIBLE);
        mCloudTips.setText(R.string.maka_cloud_pictures_tips);
        mEmpty.setVisibility(View.VISIBLE);
    }

    /**
     * Puts the current key back in the search box and turns off pull-to-refresh; search paging
     * goes through mActivity.loadSearch rather than the presenter.
     */
    private void initSearchView()
    {
        mRefreshContainer.setEnabled(false);
        setSearchKey(mCurrentKey);
        mSearchBox.setVisibility(View.VISIBLE);
        mCloudTips.setVisibility(View.GONE);
        mCloudTips.setText("\"" + mCurrentKey + "\":" + "的搜索结果");

    }

    /**
     * Moves the cursor to the end of the key; a null key throws on key.length().
     */
    public void setSearchKey(String key)
    {
        mSearchEdit.setText(key);
        mSearchEdit.setSelection(key.length());
    }

    @Override
    public MakaGridView getMakaGridView()
    {
        return mMakaGridView;
    }

    @Override
    public ImageLoader getImageLoader()
    {
        return mImageLoader;
    }

    @Override
    public void setEmptyView()
    {
        mEmpty.setVisibility(View.GONE);
    }

    /**
     * Advances the page and requests it, e.g. pageNumber "0" becomes "1", then "2".
     * Pull-to-refresh is off while loading, and handler case 102 turns it back on outside search.
     * For non-classify types cateId must already be in param, or the equals calls throw.
     */
    @Override
    public void onLoadMore()
    {
        mRefreshContainer.setEnabled(false);
        mLoadMoreView.setVisibility(View.VISIBLE);
        int number = Integer.parseInt(param.get("pageNumber"));
        param.put("pageNumber", number + 1 + "");//加载更多 增加页面
        if (mType == TYPE_CLASSIFY)
        {
            mPicturePresenter.loadMoreClassify(param, mHandler, this);
        }
        else
        {
            if (param.get("cateId").equals(KEY_CLOUD))
            {
                // A logged-out cloud load requests nothing, so the footer shown above stays until
                // case 102 or closeLoadMore hides it.
                if (UserManager.isLogin())
                {
                    mPicturePresenter.loadMoreCloudData(param, mHandler, this);
                }

            }
            else if (param.get("cateId").equals(KEY_SEARCH))
            {
                // Search paging is handed to the host activity with the current key; the bumped
                // pageNumber is not passed along.
                mActivity.loadSearch(mCurrentKey);
            }
            else
            {
                mPicturePresenter.loadMoreData(param, mHandler, this);
            }
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        Log.i("TAG", "-----mActivity" + mActivity.getmFragmentList().size());
    }

    /**
     * Restarts paging at page 0 and turns load-more off while the first page reloads. Any cateId
     * other than cloud goes to the generic presenter refresh.
     */
    @Override
    public void onRefresh()
    {
        mPictureAdapter.disableLoadMore();
        param.put("pageNumber", "0");
        if (mType == TYPE_CLASSIFY)
        {
            mPicturePresenter.onRefreshClassify(param, mHandler, this);
        }
        else
        {
            if (param.get("cateId").equals(KEY_CLOUD))
            {
                if (UserManager.isLogin())
                {
                    mPicturePresenter.refreshCloudData(param, mHandler, this);
                }
            }
            else
            {
                mPicturePresenter.onRefresh(param, mHandler, this);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Log.i("TAG", "----on item click");
        // A tap on a position that mPictures does not hold gets a retry toast instead of a
        // selection.
        if (position < mPictures.size())
            mActivity.selectItem(mPictures.get(position));
        else
        {
            ToastUtil.showNormalMessage(R.string.maka_exception_data_please_try);
            mActivity.closeProgressDialog();
        }
    }

    /**
     * Switches to another category or mode. Picking the current cateId only hides the local and
     * search bars and returns. mCataId and param are updated before the search-key check, so an
     * early return there still leaves the new id in place.
     */
    public void setData(String cateId, String searchKey)
    {
        Log.i("TAG", "-----id=" + cateId);
        mMakaGridView.smoothScrollToPosition(0);
        mLocalView.setVisibility(View.GONE);
        mSearchBox.setVisibility(View.GONE);
        if (cateId.equals(mCataId))
        {
            return;
        }
        this.mCataId = cateId;
        mRefreshContainer.setEnabled(false);
        param.put("cateId", mCataId);
        param.put("pageNumber", "0");
        if (mPictures != null)
        {
            // Without a search key the old list is dropped; with one, a key equal to the box's
            // text keeps the shown results.
            if (searchKey == null)
            {
                mPictures.clear();
            }
            else
            {
                String key = mSearchEdit.getText().toString().trim();

                if (searchKey.equals(key))
                {
                    return;
                }
                else
                {
                    mPictures.clear();
                }
            }
        }
        switch (cateId)
        {
            case KEY_LOCAL:
                mLocalView.setVisibility(View.VISIBLE);
                mCloudTips.setVisibility(View.GONE);
                getLocalImages();
                break;
            case KEY_CLOUD:
                initCloudView();
                if (!UserManager.isLogin())
                {
                    mEmpty.setVisibility(View.VISIBLE);
                }
                else
                {
                    mPicturePresenter.setCloudData(param, mHandler, this);
                }
                break;
            // Search results arrive through showSearch, so nothing is loaded here.
            case KEY_SEARCH:
                break;
            default:
                mCloudTips.setVisibility(View.GONE);
                if (mPictureAdapter != null)
                    mPictureAdapter.notifyDataSetChanged();
                mPicturePresenter.setData(param, mHandler, this);
                break;
        }
    }

    /**
     * Compares by reference: if the adapter already holds mPictures itself, a redraw is enough;
     * otherwise the items are added and the adapter is reattached.
     */
    public void setDataAdapter()
    {
        if (mPictureAdapter.getmList() == mPictures)
        {
            mPictureAdapter.notifyDataSetChanged();
        }
        else
        {
            mPictureAdapter.addAll(mPictures);
            mMakaGridView.setAdapter(mPictureAdapter);
        }
    }

    /**
     * Bound to the main looper; in this class only the failed MediaStore query sends to it, and
     * any message shows the failure toast.
     */
    Handler handler = new Handler(Looper.getMainLooper())
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            ToastUtil.showNormalMessage("获取手机照片失败");
        }
    };

    /**
     * Reads every JPEG and PNG from the MediaStore on a worker thread and groups them by folder.
     * Without mounted external storage it returns silently. With a folder map already built, it
     * shows the ALL_NAME list at once.
     */
    private void getLocalImages()
    {
        String str = Environment.getExternalStorageState();
        if (!str.equals("mounted"))
        {
            return;
        }
        if (mLocalFolderList != null)
        {
            setLocalList(mLocalFolderList.get(ALL_NAME));
            return;
        }
        // The query runs off the UI thread, and the result goes back by posting
        // MESSAGE_READ_SDCARD_OVER to mHandler.
        new Thread(new Runnable()
        {
            public void run()
            {
                if (mLocalFolderList == null)
                {
                    mLocalFolderList = new LinkedHashMap<>();
                }
                Uri imagesUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                // A detached fragment has no activity, so the scan stops without posting anything.
                if (getActivity() == null)
                {
                    return;
                }
                // Rows come sorted by date modified, ascending by SQL default. Prepending each one
                // below puts the newest image first.
                Cursor cursor = getActivity().getContentResolver().query(imagesUri, null,
                        MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
                        new String[]{ "image/jpeg", "image/png" }, MediaStore.Images.Media.DATE_MODIFIED);
                if (cursor == null)
                {
                    handler.sendMessage(new Message());
                    return;
                }
                for (int i = 0; i < cursor.getColumnCount(); i++)
                {
                }
                if (mPictures == null)
                    mPictures = new ArrayList<>();
                List<String> mLocalFolderPaths = new ArrayList<>();
                // The all-images list is registered before the loop so it fills as rows are read;
                // its key is the same text as ALL_NAME.
                mLocalFolderList.put("所有图片", mLocalFolderPaths);
                while (cursor.moveToNext())
                {
                    String path = MediaStore.Images.Media.DATA;
                    int index = cursor.getColumnIndex(path);
                    if (index < 0)
                        continue;
                    path = cursor.getString(index);
                    if (path == null || path.length() == 0)
                        continue;
                    mLocalFolderPaths.add(0, path);
                    // The folder key is the path up to the last slash, e.g. /sdcard/DCIM/a.jpg
                    // gives /sdcard/DCIM.
                    String folderName = path.substring(0, path.lastIndexOf("/"));
                    if (mLocalFolderList.get(folderName) == null)
                    {
                        List<String> imageList = new ArrayList<>();
                        imageList.add(0, path);
                        mLocalFolderList.put(folderName, imageList);
                    }
                    else
                    {
                        mLocalFolderList.get(folderName).add(0, path);
                    }
                    PictureModel model = new PictureModel();
                    model.setmThumb(path);
                    // mPictures is prepended to as well, so it keeps the same newest-first order
                    // as the all-images list.
                    mPictures.add(0, model);
                }
                cursor.close();
                mHandler.sendEmptyMessage(MESSAGE_READ_SDCARD_OVER);
            }
        }).start();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.search_button:
                search();
                break;
            case R.id.local:
                // The folder dialog is built once with the map as it is at that moment; later taps
                // reuse the same dialog.
                if (mLocalFolderDialog == null)
                {
                    mLocalFolderDialog = new LocalFolderDialog(mActivity, mLocalFolderList);
                    mLocalFolderDialog.setOnItemSelectListener(new LocalFolderDialog.OnItemSelectListener()
                    {
                        @Override
                        public void onItemSelect(String name)
                        {
                            List<String> list = mLocalFolderList.get(name);
                            TextView textView = (TextView) mLocalView.getChildAt(0);
                            if (name.equals("所有图片"))
                            {
                                textView.setText(ALL_NAME);
                            }
                            else
                            {
                                // The label shows only the last path segment, e.g. /sdcard/DCIM
                                // gives DCIM.
                                textView.setText(name.substring(name.lastIndexOf("/") + 1, name.length()));
                            }
                            setLocalList(list);
                        }
                    });
                }
                mLocalFolderDialog.show(mView);
                break;
        }
    }

    /**
     * Trims the box and hides the keyboard. A non-empty key goes to the host activity; an empty
     * one only shows a toast.
     */
    final void search()
    {
        String search = mSearchEdit.getText().toString().trim();
        SystemUtil.closeInputMethodManager(mSearchEdit);
        if (search == null || "".equals(search))
        {
            ToastUtil.showNormalMessage(R.string.maka_searck_key_null);
            return;
        }
        mActivity.search(search);
    }

    /**
     * Builds a new mPictures from the paths instead of clearing the old list. It then posts the
     * ready message, so the grid is rebuilt on the handler's looper.
     */
    final void setLocalList(List<String> list)
    {
        mPictures = new ArrayList<>();
        for (String path : list)
        {
            PictureModel model = new PictureModel();
            model.setmThumb(path);
            mPictures.add(model);
        }
        mHandler.sendEmptyMessage(MESSAGE_READ_SDCARD_OVER);
    }

    /**
     * Shows the local folder bar only in local mode and only once init has found the view.
     */
    public void setLoacalView()
    {
        if (mCataId.equals(KEY_LOCAL) && mLocalView != null)
            mLocalView.setVisibility(View.VISIBLE);
    }

    /**
     * Puts this fragment into search mode and shows the first page of results. The caller's list
     * becomes the staging list, and handler case 100 copies it and then clears it when it is
     * non-empty.
     */
    public void showSearch(String key, List<PictureModel> pictureModels)
    {
        mCataId = KEY_SEARCH;
        if (param != null)
            param.put("cateId", KEY_SEARCH);
        this.mCurrentKey = key;
        initSearchView();
        this.mTempleList = pictureModels;
        mHandler.sendEmptyMessage(100);
        mMakaGridView.smoothScrollToPosition(0);
    }

    /**
     * Appends another page of search results through handler case 102, which also clears a
     * non-empty passed list once added.
     */
    public void showLoadMoreSearch(String key, List<PictureModel> pictureModels)
    {
		this.mTempleList = pictureModels;
        mHandler.sendEmptyMessage(102);
    }

    /**
     * Hides the load-more footer and stops further load-more callbacks; each step is skipped while
     * its view or adapter is still null.
     */
    public void closeLoadMore()
    {
        if (mLocalView != null)
        {
            mLoadMoreView.setVisibility(View.GONE);
        }
        if (mPictureAdapter != null)
        {
            mPictureAdapter.disableLoadMore();
        }
    }

    /**
     * Requires init to have created the adapter.
     */
    public void enAbleLoadMore()
    {
        mPictureAdapter.enableLoadMore();
    }

    /**
     * Describes one image folder: its path, a name taken from that path, a cover image path, an
     * image count and the image paths.
     */
    public class ImageFloder
    {
        private String firstImagePath; // 文件夹图片
        private String dir; // 文件夹路径
        private String name; // 文件夹名称
        private int count; // 文件夹的图片数量
        private List<String> itemPath = new ArrayList<String>();

        public ImageFloder()
        {
        }

        public String getDir()
        {
            return dir;
        }

        /**
         * The name keeps the leading slash, e.g. /sdcard/DCIM gives /DCIM. count is set on its own
         * and is not derived from itemPath.
         */
        public void setDir(String dir)
        {
            this.dir = dir;
            int lastIndexOf = this.dir.lastIndexOf("/");
            this.name = this.dir.substring(lastIndexOf);
        }

        public String getFirstImagePath()
        {
            return firstImagePath;
        }

        public void setFirstImagePath(String firstImagePath)
        {
            this.firstImagePath = firstImagePath;
        }

        public String getName()
        {
            return name;
        }

        public int getCount()
        {
            return count;
        }

        public void setCount(int count)
        {
            this.count = count;
        }

        public List<String> getItemPath()
        {
            return itemPath;
        }

        public void setItemPath(List<String> itemPath)
        {
            this.itemPath = itemPath;
        }

    }

}
