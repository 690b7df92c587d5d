/*
 * Lets the user pick pictures from a list of local paths passed in the intent, uploads each chosen
 * file, and then either fills a template or sends one picture on to cropping. When a template id
 * is present it runs in multi-select mode. In that mode, taps move a picture through the states
 * listed on selectItem, and selected pictures are stored in the shared EditorDataUnit. The done
 * button then loads the template, swaps in the images and opens the preview. Without an id it runs
 * in single mode: one tap uploads the file, builds a centered crop for the requested width and
 * height, and opens CutImageActivity. The uploadingPictures list of in-flight paths is shared by
 * the tap handlers, the upload callbacks and the done check.
 */
package com.garlanex.app.ui.lite;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garlanex.app.R;
import com.garlanex.app.adapter.PhotoBookListAdapter;
import com.garlanex.app.adapter.PictureAdapter;
import com.garlanex.app.model.createproject.PictureModel;
import com.garlanex.app.model.createproject.ToCutModel;
import com.garlanex.app.model.homepage.store.TemplateModel;
import com.garlanex.app.mission.home.ATemplateData;
import com.garlanex.app.presenter.createproject.PresenterSelectPicture;
import com.garlanex.app.ui.createproject.CutImageActivity;
import com.garlanex.app.ui.createproject.EditorDataUnit;
import com.garlanex.app.util.activity.MakaCommonActivity;
import com.garlanex.app.util.http.AliOssUploadUtil;
import com.garlanex.app.util.http.HttpUrl;
import com.garlanex.app.util.http.OkHttpUtil;
import com.garlanex.app.util.imagecache.ImageLoader;
import com.garlanex.app.util.remind.ToastUtil;
import com.garlanex.app.util.string.StringUtil;
import com.garlanex.app.util.view.MakaGridView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

public class PictureSelectorActivity extends MakaCommonActivity {
    static final String TAG = "PictureSelectorActivity";

    /**
     * Target crop size from the width and height extras, which only the open overload taking them
     * sets; both default to 0 and are read only by getPicModelToToCutModel.
     */
    private int mReqWidth;
    private int mReqHeight;

    private ImageLoader mImageLoader;
    /**
     * Template id from the "id" extra; whether it is empty decides between multi-select template
     * mode and single crop mode throughout the class.
     */
    String mTemplateId;
    private static final String KEY_PATH_LIST = "KEY_PATH_LIST";
    public static final String KEY_TITLE = "KEY_TITLE";
    private static final String KEY_WIDTH = "width";
    private static final String KEY_HEIGHT = "height";
    public static final String KEY_FROM = "from";

    private static final Gson GSON = new Gson();

    private int[] mColors = new int[]{R.color.maka_bg_color_white,
            R.color.maka_color_green};

    private MakaGridView mMakaGridView;
    PictureAdapter mPictureAdapter;
    private TextView mTextCount;
    private int mMaxPicCount; // 最大可选择图片数

    private ArrayList<ToCutModel> mToCutModels = new ArrayList<>();
    /**
     * One instance reused for every crop request: each successful single-mode upload overwrites
     * its fields before it is passed to CutImageActivity.
     */
    ToCutModel mToCutModel = new ToCutModel();
    PresenterSelectPicture mSelectPicture;
    /**
     * Caller's origin value from the "from" extra, passed through unchanged to CutImageActivity.
     */
    int mFrom;

    @SuppressLint("MissingSuperCall")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        mTemplateId = getIntent().getStringExtra("id");
        mReqWidth = getIntent().getIntExtra(KEY_WIDTH, 0);
        mReqHeight = getIntent().getIntExtra(KEY_HEIGHT, 0);
        mFrom = getIntent().getIntExtra(KEY_FROM, 0);
        // A template session starts with an empty shared selection, so pictures picked earlier do
        // not count against this template's limit.
        if (mTemplateId != null){
            EditorDataUnit.getInstance().clearSelectedPictures();
        }

        // The limit is the template's real image count, capped at 9 and also 9 when the template
        // reports 0; for example 12 becomes 9, 0 becomes 9 and 5 stays 5.
        mMaxPicCount = EditorDataUnit.getInstance().getRealImageSize();
        if( mMaxPicCount > 9 ||mMaxPicCount == 0 ){
            mMaxPicCount = 9;
        }
        // mTemplateId and mMaxPicCount are already set before the base onCreate is called;
        // initView reads both for the tip text, the count row and the adapter mode.
        super.onCreate(savedInstanceState, R.layout.activity_lite_pic_selector, R.string.text_photo_book, R.string.maka_cancel);
        setTitle(getIntent().getStringExtra(KEY_TITLE));
        Intent intent = getIntent();
        if (intent != null) {
            mBarView.setTitle(intent.getStringExtra(KEY_TITLE));
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.doneButton:
                onSelectImageDone();
                break;
        }
    }

    @Override
    protected void initView() {
        initImageLoader();
        mBarView.getLeftView().setVisibility(View.VISIBLE);
        mPictureAdapter = new PictureAdapter(this, mImageLoader);
        ((TextView) findViewById(R.id.textSelectTip)).setText(getString(R.string.label_select_picture_num, mMaxPicCount));
        mTextCount = (TextView) findViewById(R.id.textCount);

        // Single mode hides the selected-count row and makes the adapter single-select, because
        // one upload leads straight to cropping.
        if (StringUtil.isEmpty(mTemplateId)) {
            ((View) mTextCount.getParent()).setVisibility(View.GONE);
            mPictureAdapter.setSingle(true);
        }

        mMakaGridView = (MakaGridView) findViewById(R.id.picGridView);
        mMakaGridView.setAdapter(mPictureAdapter);
        mMakaGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                PictureAdapter adapter = (PictureAdapter) parent.getAdapter();
                if (!StringUtil.isEmpty(mTemplateId)) {
                    selectItem(adapter.getItem(position), view);
                } else {
                    selectPicToCut(adapter.getItem(position));
                }
            }
        });

        mBarView.getLeftView().setVisibility(View.VISIBLE);
        findViewById(R.id.doneButton).setOnClickListener(this);
    }

    private void onSelectImageDone() {
        // Finishing is blocked while any upload is still in flight, since those pictures are not
        // yet in the shared selection, and also when nothing has been selected.
        if (uploadingPictures.size() > 0) {
            ToastUtil.showFailMessage(getString(R.string.msg_wait_img_uploaded));
        } else if (EditorDataUnit.getInstance().getSelectedPictureSize() < 1) {
            ToastUtil.showFailMessage(R.string.maka_no_select_one_image);
        } else {
            // The dialog stays up until the template data has loaded and been merged; both the
            // success and the error path close it.
            showProgressDialog();

            // 获取选中的模板
            final TemplateModel model = EditorDataUnit.getInstance().getSelectedTemplate();

            // 获取模板详细信息
            EditorDataUnit.getInstance().changeTemplate(model,
                    new ATemplateData.GetTemplateDataCallback() {

                        @Override
                        public void getTemplateDataSuccess(final TemplateModel templateModel) {
                            // initData and replaceImageData run on a worker thread; only the
                            // dialog close and the preview launch are posted back to the UI thread
                            // through mBarView.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // 替换数据
                                    EditorDataUnit.getInstance().initData(templateModel.getmPdata());
                                    EditorDataUnit.getInstance().replaceImageData();
                                    mBarView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            closeProgressDialog();
                                            PreviewActivity.open(PictureSelectorActivity.this, 0);
                                        }
                                    });
                                }
                            }).start();
                        }

                        @Override
                        public void getTemplateDataError() {
                            closeProgressDialog();
                            ToastUtil.showFailMessage(getString(R.string.msg_failed_load_template));
                        }
                    });
        }
    }

    @Override
    protected void initData() {
        super.initData();
        mSelectPicture = new PresenterSelectPicture(this);
        // Paths come from the KEY_PATH_LIST extra that both open overloads set; showPictureList
        // copies this list when it builds the grid.
        mPictures = getIntent().getStringArrayListExtra(KEY_PATH_LIST);
        // syncView writes to mTextCount, which initView assigns, so that view must exist by this
        // point.
        syncView();
    }

    List<String> mPictures;

    protected void showPictureList() {
        // The grid is built only while the adapter is empty, so the call made on every onResume
        // does not rebuild it or reset picture states after the first load.
        if (mPictureAdapter.getCount() <= 0) {
            showProgressDialog();
            // The worker thread iterates a copy rather than the field, which onDestroy clears and
            // nulls.
            final List<String> pictures = new ArrayList<String>(mPictures);

            new Thread(new Runnable() {
                @Override
                public void run() {

                    final List<PictureModel> data = new ArrayList<PictureModel>();

                    for (int i = 0; i < pictures.size(); i++) {
                        String outPath = pictures.get(i);
                        PictureModel item = new PictureModel();
                        item.setmThumb(outPath);
                        // A path already in the shared selection starts in state 2, so earlier
                        // picks show as selected.
                        if (EditorDataUnit.getInstance().hasPicture(item)) {
                            // 已选中
                            item.setState(2);
                        }
                        data.add(item);
                    }
                    // The adapter receives data only on the main looper, after every model has
                    // been built.
                    new Handler(getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgressDialog();
                            mPictureAdapter.setData(data);
                            mPictureAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }).start();
        }
    }

    private void initImageLoader() {
        mImageLoader = new ImageLoader();
    }

    public ImageLoader getmImageLoader() {
        if (mImageLoader == null) {
            initImageLoader();
        }
        return mImageLoader;
    }

    public void setmImageLoader(ImageLoader mImageLoader) {
        this.mImageLoader = mImageLoader;
    }

    /**
     * The right bar button, created with the cancel label, closes the screen and leaves the shared
     * selection in EditorDataUnit as it is.
     */
    @Override
    public void onRightButtonClick(View v) {
        finish();
    }

    /**
     * 用作存放所有正在上传的图片的路径
     */
    List<String> uploadingPictures = new Vector<String>();

    @Override
    protected void onStart() {
        super.onStart();
        Log.d(TAG, "onResume");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        showPictureList();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cancels pending uploads and empties the in-flight list, so callbacks that still arrive
        // find their path missing and do nothing.
        AliOssUploadUtil.getInstance().cancelAll();
        if (uploadingPictures.size() > 0) {
            uploadingPictures.clear();
        }

        mPictures.clear();
        mPictures = null;

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        onBack();
        super.onBackPressed();
    }

    private void onBack() {
    }

    /**
     * Called when a template-mode upload succeeds; stores the model in the shared selection and
     * refreshes the counter.
     */
    final void operatePictureSuccess(PictureModel model) {
        EditorDataUnit.getInstance().addPicture(model);
        syncView();
    }

    /**
     * The counter shows the size of the shared selection only, not the uploads still in flight.
     */
    private void syncView() {
        mTextCount.setText(String.valueOf(EditorDataUnit.getInstance()
                .getSelectedPictureSize()));
    }

    /**
     * 按照片状态选择、取消上传或取消选择照片。
     * 状态：0 未选择，1 上传中，2 已选中，4 上传失败。
     *
     * @param pictureItem 不能为空
     */
    final void selectItem(final PictureModel pictureItem, final View view) {
        if (pictureItem.getState() == 0) {
            selectLocalPic(pictureItem);
        } else if (pictureItem.getState() == 1) {
            // Removing the path from uploadingPictures makes the listener ignore any later
            // callback for this upload and frees its slot under the limit.
            AliOssUploadUtil.getInstance().cancelTask(pictureItem.getmThumb());
            pictureItem.setState(0);
            uploadingPictures.remove(pictureItem.getmThumb());
        } else if (pictureItem.getState() == 4) {
            // A failed upload is retried as a fresh upload with a new key.
            selectLocalPic(pictureItem);
        } else if (pictureItem.getState() == 2) {
            pictureItem.setState(0);
            EditorDataUnit.getInstance().removePicture(pictureItem);
        }
        mPictureAdapter.notifyDataSetChanged();
        syncView();
    }

    /**
     * @param pictureItem
     */
    final void selectPicToCut(final PictureModel pictureItem) {
        // The dialog covers the upload; in single mode the error callbacks close it.
        showProgressDialog();
        selectLocalPic(pictureItem);
    }

    /**
     * Starts the upload of one local file; the listener captures the model, so every callback
     * updates the same PictureModel that the grid shows.
     */
    private void selectLocalPic(final PictureModel model) {
        // The limit counts selected and in-flight pictures together and applies only in template
        // mode; with a limit of 9, 7 selected and 2 uploading gives 9 >= 9, so the tap is refused
        // with a toast.
        if (!TextUtils.isEmpty(mTemplateId)
                && EditorDataUnit.getInstance().getSelectedPictureSize()
                + uploadingPictures.size() >= mMaxPicCount) {
            ToastUtil
                    .showNormalMessage(
                            getString(R.string.maka_least_nine,
                                    mMaxPicCount), R.mipmap.maka_waring);
            return;
        } else {
            // State 1 marks the picture as uploading, so a second tap in selectItem cancels the
            // upload instead of starting another.
            model.setState(1);
            if (StringUtil.isEmpty(model.getmId())) {

            }

            // The upload key is the current time in milliseconds followed by a fixed suffix, so
            // each attempt, including a retry, gets its own key.
            Long timeLong = new Date().getTime();
            final String imageKey = timeLong + "maka";

            AliOssUploadUtil.UpLoadOver listener = new AliOssUploadUtil.UpLoadOver() {
                /**
                 * 上传成功回调。
                 */
                @Override
                public void onUpLoadOver(String key, int fileSize, int width, int height) {
                    // Each callback first checks that the path is still registered as uploading; a
                    // path removed by a cancel tap or by onDestroy turns the callback into a
                    // no-op.
                    if (uploadingPictures.contains(model.getmThumb())) {
                        uploadingPictures.remove(model.getmThumb());
                        if (model.getState() == 0) {
                            // 等待状态，就不要提交任务了
                            return;
                        }
                        // The public URL is the test or production image host plus the returned
                        // key, chosen by HttpUrl.IS_TEST, and the presenter receives it together
                        // with the file size.
                        if (HttpUrl.IS_TEST) {
                            mSelectPicture.sendMessage("http://test.img1.maka.im/" + key, fileSize);
                        } else {
                            mSelectPicture.sendMessage("http://img1.maka.im/" + key, fileSize);
                        }
                        // The width and height reported by the upload become the model's size,
                        // which getPicModelToToCutModel needs to compute the crop.
                        model.setmWidth(width);
                        model.setmHeight(height);
                        model.setmId(key);
                        model.setState(2);

                        mPictureAdapter.notifyDataSetChanged();

                        // 添加到已选择列表中
                        if (!StringUtil.isEmpty(mTemplateId)) {
                            // Template mode adds the picture to the shared selection and stays on
                            // this screen.
                            operatePictureSuccess(model);
                        } else {
                            PictureModel pictureModel = model;
                            // Single mode turns the uploaded picture into a centered crop request
                            // and opens the crop screen directly.
                            getPicModelToToCutModel(mToCutModel, pictureModel);
                            if (HttpUrl.IS_TEST) {
                                mToCutModel.setmUrl("http://test.img1.maka.im/" + key);
                            } else {
                                mToCutModel.setmUrl("http://img1.maka.im/" + key);
                            }
                            CutImageActivity.open(PictureSelectorActivity.this, mToCutModel, mFrom);
                        }
                    }
                }

                /**
                 * 上传失败回调。
                 */
                @Override
                public void onUploadError() {
                    if (uploadingPictures.contains(model.getmThumb())) {
                        uploadingPictures.remove(model.getmThumb());
                        if (model.getState() == 0) {
                            // 等待状态，就不要提交任务了
                            return;
                        }
                        // In template mode a failure leaves the tile in state 4, which a later tap
                        // retries; in single mode it shows a toast and closes the dialog that
                        // selectPicToCut opened.
                        if (!StringUtil.isEmpty(mTemplateId)) {
                            model.setState(4);
                            mPictureAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showFailMessage(R.string.maka_upLoadImage_fails);
                            closeProgressDialog();
                        }
                    }
                }

                @Override
                public void onKeyError() {
                    if (uploadingPictures.contains(model.getmThumb())) {
                        uploadingPictures.remove(model.getmThumb());
                        if (model.getState() == 0) {
                            // 等待状态，就不要提交任务了
                            return;
                        }
                        // Unlike the other failure callbacks, this one shows its toast in both
                        // modes.
                        ToastUtil.showFailMessage(R.string.maka_image_load_please_exit);
                        if (!StringUtil.isEmpty(mTemplateId)) {
                            model.setState(4);
                            mPictureAdapter.notifyDataSetChanged();
                        } else {
                            closeProgressDialog();
                        }
                    }
                }

                @Override
                public void onDataError() {
                    if (uploadingPictures.contains(model.getmThumb())) {
                        uploadingPictures.remove(model.getmThumb());
                        if (model.getState() == 0) {
                            // 等待状态，就不要提交任务了
                            return;
                        }
                        if (!StringUtil.isEmpty(mTemplateId)) {
                            model.setState(4);
                            mPictureAdapter.notifyDataSetChanged();
                        } else {
                            closeProgressDialog();
                            ToastUtil.showFailMessage(R.string.maka_image_upload_error);
                        }
                    }
                }

            };

            // The path is registered before the upload starts, so the contains check in each
            // callback finds it.
            uploadingPictures.add(model.getmThumb());
            OkHttpUtil.getInstance().postImage(model.getmThumb(), listener, imageKey);
        }
    }

    /**
     * Builds the largest centered rectangle with aspect ratio mReqWidth:mReqHeight inside the
     * picture, then rescales everything so that this rectangle is exactly mReqWidth by mReqHeight;
     * fs holds x, y, width and height.
     */
    final ToCutModel getPicModelToToCutModel(ToCutModel cutModel, PictureModel picModel) {
        float[] fs = new float[4];
        float scale;
        // Tests whether the picture is at least as wide as the target ratio; a 4000x3000 picture
        // with a 600x600 target gives 4000 >= 3000, so the crop keeps height 3000, takes width
        // 3000 and starts at x = 500.
        if ( (float) picModel.getmWidth() * mReqHeight / mReqWidth >= picModel.getmHeight()) {
            fs[1] = 0;
            fs[2] = (float) picModel.getmHeight() * mReqWidth / mReqHeight;
            fs[3] = picModel.getmHeight();
            fs[0] = (picModel.getmWidth() - fs[2]) / 2;
            // Scale maps the crop height onto the requested height, giving 3000 / 600 = 5 in the
            // example.
            scale = fs[3] / mReqHeight;
        } else {
            // Here the picture is taller than the target ratio, so the crop keeps the full width
            // and is centered vertically; a 3000x4000 picture with a 600x600 target gets y = 500
            // and scale 5.
            fs[0] = 0;
            fs[2] = picModel.getmWidth();
            fs[3] = (float) picModel.getmWidth() * mReqHeight / mReqWidth;
            fs[1] = (picModel.getmHeight() - fs[3]) / 2;
            scale = fs[2] / mReqWidth;
        }
        // Picture size divided by scale gives the whole picture's size in crop units, 800x600 in
        // the example, stored as strings; the real pixel size is kept alongside it.
        cutModel.setmWidth(picModel.getmWidth() / scale + "");
        cutModel.setmHeight(picModel.getmHeight() / scale + "");
        cutModel.setRealHeight(picModel.getmHeight());
        cutModel.setRealWidth(picModel.getmWidth());
        // Dividing by scale puts the rectangle in crop units, [100, 0, 600, 600] in the example,
        // so its width and height equal the requested size.
        fs[0]  = (fs[0] / scale);
        fs[1]  = (fs[1] / scale);
        fs[2]  = (fs[2] / scale);
        fs[3]  = (fs[3]  / scale);
        cutModel.setmLocation(fs);

        return cutModel;
    }

    @Override
    public void onLeftButtonClick(View v) {
        onBack();
        super.onLeftButtonClick(v);
    }

    /**
     * Opens template mode: the id enables multi-select, the title comes from the item, and no
     * width or height is passed.
     */
    public static void open(Context context, PhotoBookListAdapter.PhotoBookItem item, String id) {
        Intent intent = new Intent(context, PictureSelectorActivity.class);
        intent.putExtra(KEY_TITLE, item.title);
        intent.putExtra("id", id);
        intent.putStringArrayListExtra(KEY_PATH_LIST, (ArrayList<String>) item.getPictures());
        Log.d(TAG, "open PictureSelectorActiviry: templateId=" + id);
        context.startActivity(intent);
    }

    /**
     * Opens single crop mode: no id is passed, and the width and height set the crop target that
     * getPicModelToToCutModel fits.
     */
    public static void open(Activity context, PhotoBookListAdapter.PhotoBookItem item, int width, int height, int from) {
        Intent intent = new Intent(context, PictureSelectorActivity.class);
        intent.putExtra(KEY_FROM, from);
        intent.putExtra(KEY_WIDTH, width);
        intent.putStringArrayListExtra(KEY_PATH_LIST, (ArrayList<String>) item.getPictures());
        intent.putExtra(KEY_HEIGHT, height);
        context.startActivity(intent);
    }
}
