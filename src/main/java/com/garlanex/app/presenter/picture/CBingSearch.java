/*
 * Runs paged image searches against Bing. Each request first fetches an access key through
 * ABingKey; onGetKeySuccess then adds the quoted query and runs ABingSearch with the shared mParam
 * map. The flags mOnSearch and mOnLoadMoreSearch allow only one request at a time, and the
 * success, error and empty callbacks clear them through initState. The $skip entry holds the page
 * offset in steps of 50, and its value decides whether results replace the grid or are appended to
 * it.
 */
package com.garlanex.app.presenter.picture;

import com.garlanex.app.R;
import com.garlanex.app.mission.picture.ABingKey;
import com.garlanex.app.mission.picture.ABingSearch;
import com.garlanex.app.mission.picture.IBingSearchCallback;
import com.garlanex.app.mission.picture.IGetBingKeyCallback;
import com.garlanex.app.model.createproject.PictureModel;
import com.garlanex.app.ui.createproject.SelectPictureActivity;
import com.garlanex.app.util.remind.ToastUtil;
import com.umeng.socialize.utils.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 请求必应通信的控制类
 */
public class CBingSearch implements IBingSearchCallback, IGetBingKeyCallback{
    private static final String TAG = "CBingSearch";
    private static final String KEY_$TOP = "$top";
    private static final String KEY_$SKIP = "$skip";
    private static final String KEY_$FORMAT = "$format";
    private static final String KEY_MARKET = "Market";
    private static final String KEY_QUERY = "Query";
    private static final String KEY_IMAGE_FILTER = "ImageFilters";
    private SelectPictureActivity mContext;
    private ABingSearch mABingSearch;
    private ABingKey mABingKey;
    /**
     * These query parameters are reused by every request. Only $skip and Query change between
     * calls. The Market, ImageFilters and Query values are wrapped in single quotes.
     */
    private Map<String, String> mParam;
    private boolean mOnLoadMoreSearch;
    private boolean mOnSearch;
    private String mCurrentKey = "";


    public CBingSearch(SelectPictureActivity context) {
        mContext = context;
        mABingSearch = new ABingSearch(this);
        mABingKey = new ABingKey(this);
        mParam = new HashMap<String, String>();
        mParam.put(KEY_$TOP, "50");
        mParam.put(KEY_$SKIP, "0");
        mParam.put(KEY_$FORMAT, "json");
        mParam.put(KEY_MARKET, "'zh-CN'");
        mParam.put(KEY_IMAGE_FILTER, "'style:Photo'");
    }

    /**
     * 正常搜索
     * @param key
     */
    public void search(String key) {
        // A call made while either kind of request is running is dropped silently, and the key
        // passed in is not kept.
        if (!mOnSearch && !mOnLoadMoreSearch) {
            mOnSearch = true;
            mCurrentKey = key;
            mParam.put(KEY_$SKIP, "0");
            mABingKey.getBingKey();
        }
    }

    /**
     * 加载更多的搜索
     * @param key
     */
    public void loadMoreData(String key) {
        if (!mOnSearch && !mOnLoadMoreSearch) {
            mOnLoadMoreSearch = true;
            // Example: starting from a fresh search, two load-mores move $skip from 0 to 50 and
            // then to 100, which asks for results 101 to 150 when $top is 50.
            int num = Integer.parseInt(mParam.get(KEY_$SKIP));
            num += 50;
            mParam.put(KEY_$SKIP, num + "");
            mCurrentKey = key;
            mABingKey.getBingKey();
        }
    }

    @Override
    public void onPreSearch() {
        mContext.showProgressDialog();
    }

    @Override
    public void onSearchSuccess(List<PictureModel> pictures) {
        initState();
        Log.i(TAG, "----mPictures.sizes()" + pictures.size());
        // Trims the list in place to a multiple of three. For example, 50 results leave a
        // remainder of 2, so the last two are removed and 48 remain.
        switch (pictures.size() % 3) {
            case 1:
                pictures.remove(pictures.size() - 1);
                break;
            case 2:
                pictures.remove(pictures.size() - 1);
                pictures.remove(pictures.size() - 1);
                break;
            default:
                break;
        }
        Log.i(TAG, "----mPictures.sizes()1" + pictures.size());
        mContext.closeProgressDialog();
        // A $skip of "0" marks a fresh search, so its results replace what is shown. Any other
        // offset appends them.
        if (mParam.get(KEY_$SKIP).equals("0")) {
            mContext.showSearch(pictures);
        } else {
            mContext.loadMoreSearch(pictures);
        }
    }

    @Override
    public void onNetWorkError() {
        mContext.closeProgressDialog();
        undoLoadMoreSkip();
        initState();
    }

    @Override
    public void onSearchNull() {
        mContext.closeProgressDialog();
        // Both flags are read before initState clears them, so the toast says whether a new search
        // found nothing or paging reached the end.
        if (mOnSearch) ToastUtil.showFailMessage(R.string.maka_search_result_null);
        if (mOnLoadMoreSearch) ToastUtil.showFailMessage(R.string.maka_to_bottom);
        initState();
        mContext.closeLoadMore();
    }

    @Override
    public void onGetKeySuccess(String bingKey) {
        mParam.put(KEY_QUERY, "'" + mCurrentKey + "'");
        mABingSearch.search(mParam, bingKey);
    }

    @Override
    public void onGetKeyError() {
        undoLoadMoreSkip();
        initState();
        mContext.closeProgressDialog();
        ToastUtil.showFailMessage(R.string.maka_exception_network);
    }

    /** A failed load-more gives back the offset loadMoreData moved on, so the next one asks again. */
    private void undoLoadMoreSkip() {
        if (mOnLoadMoreSearch) mParam.put(KEY_$SKIP, (Integer.parseInt(mParam.get(KEY_$SKIP)) - 50) + "");
    }

    private void initState() {
        mOnSearch = false;
        mOnLoadMoreSearch = false;
    }
}
