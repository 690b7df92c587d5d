/*
 * Uploads JPEG-compressed bitmaps and text payloads to a storage bucket, using short-lived keys
 * fetched from a server and cached in SharedPreferences for 30 minutes. Each addWorkTask overload
 * puts an UploadTask into mWorkQen. If the cached key is still within its window, the task goes
 * straight to uploadData; otherwise getOssKey fetches a key, and the main-thread handler then runs
 * startAllWork for every queued task that has no taskHandler yet. A failed upload clears its
 * handler and refetches the key while a shared retry counter is below 3. Upload outcomes and key
 * errors are posted to the main thread; invalid input is reported directly on the caller's thread.
 */
package com.garlanex.app.util.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.a.a.a.b.a.j;
import com.a.a.a.b.b_2;
import com.a.a.a.b.c.a_2;
import com.a.a.a.b.c.h;
import com.a.a.a.b.c.i;
import com.a.a.a.b.c.s;
import com.a.a.a.b.c_2;
import com.a.a.a.b.d.e;
import com.a.a.a.b.d.f;
import com.a.a.a.b.d.m;
import com.google.gson.Gson;
import com.garlanex.app.R;
import com.garlanex.app.presenter.login.UserManager;
import com.garlanex.app.util.model.BaseDataModel;
import com.garlanex.app.util.remind.ToastUtil;
import com.garlanex.app.util.string.StringUtil;
import com.garlanex.app.util.system.ContextManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class AliOssUploadUtil {
    private static final String TAG = "AliOssUploadUtil";

    private static final int GET_KEY_SUCESS = 10;
    private static final int GET_KEY_FAIL = 11;
    private static final String FILE = "oss_key";
    private static final String KEY_JSON = "oss_json";
    private static final String KEY_TIME = "oss_time";
    /**
     * 1000 * 60 * 30 = 1,800,000 ms. A saved key older than this, or stamped later than the
     * current time, makes isKeyInvalid return false, so a new key is fetched.
     */
    private static final long DELAY_TIME = 1000 * 60 * 30;//半小时

    private static AliOssUploadUtil mInstance;
    /**
     * Static, but assigned from HttpUrl.ALI_STS in the constructor, so it is set before the first
     * getOssKey call.
     */
    private static String GET_KEY_URL;
    private SharedPreferences sharedPreferences;

    /**
     * One counter shared by all tasks. It is reset to 0 by any successful upload, not per task.
     */
    int mGetKeyTimes;

    /**
     * Replaced with a fresh Gson object each time a response parses with non-null data.
     * getFederationToken reads it on every call, so a refreshed key takes effect without
     * rebuilding the provider.
     */
    static AliStsNewDataModel mAliStsNewData;
    public static b_2 ossService = null;
    /**
     * Keyed by each task's mLocal, so adding a second task with the same key replaces the first
     * entry. ConcurrentHashMap iterators tolerate removals made while the loops below are
     * iterating.
     */
    Map<String, UploadTask> mWorkQen = new ConcurrentHashMap<String, UploadTask>();
    /**
     * True while a key request is in flight. During that time isKeyInvalid returns false, so new
     * tasks only wait in the queue.
     */
    boolean GETTING_SIGN;
    /**
     * Bound to the main looper, so startAllWork and the toast both run on the main thread whatever
     * thread sent the message.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_KEY_SUCESS:
                    if (mWorkQen.size() > 0) {
                        startAllWork();
                    }
                    break;

                case GET_KEY_FAIL:
                    ToastUtil.showFailMessage("获取上传文件认证失败！");
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * The addWorkTask overloads put a task into one of three modes: mBitmap (image), mStringData
     * (text) or justGetId. A null taskHandler means the task is still waiting for a key; a
     * non-null one means its upload has started.
     */
    class UploadTask {
        Bitmap mBitmap;
        String mFileName;
        String mLocal;
        UpLoadOver mUploadOver;
        m taskHandler;
        String mStringData;
        String mId;
        boolean justGetId;

        private UploadTask() {
        }
    }

    private AliOssUploadUtil() {
        Log.e(TAG, "new AliOssUploadUtil");
        GET_KEY_URL = HttpUrl.ALI_STS;

        if (!GETTING_SIGN) {
            getOssKey();
        }
    }

    /**
     * The singleton is created lazily. Its constructor always starts a key fetch, so the first
     * call triggers network work.
     */
    public static AliOssUploadUtil getInstance() {
        if (mInstance == null) {
            mInstance = new AliOssUploadUtil();
        }
        return mInstance;
    }


    /**
     * Only tasks without a taskHandler are started, so uploads already running are never started a
     * second time when a new key arrives.
     */
    final void startAllWork() {
        for (Map.Entry<String, UploadTask> entry : mWorkQen.entrySet()) {
            final UploadTask value = entry.getValue();
            if (value.taskHandler == null) {
                uploadData(value);
            }
        }
    }

    /**
     * Reached when a key fetch produces no new model. Waiting tasks get onKeyError posted to the
     * main thread; started tasks are dropped from the map without any callback.
     */
    final void stopAllWork() {
        for (Map.Entry<String, UploadTask> entry : mWorkQen.entrySet()) {
            final UploadTask value = entry.getValue();
            if (value.taskHandler == null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        value.mUploadOver.onKeyError();
                    }
                });
            }
        }
        mWorkQen.clear();
    }

    /**
     * 初始化OssService
     */
    private void initOssService() {
        // Runs after every successful parse in initOssKey, so it needs mAliStsNewData to be
        // non-null.
        ossService = c_2.a();
        ossService.a(System.currentTimeMillis() / 1000);
        ossService = c_2.a();
        ossService.a(ContextManager.getContext());
        // A hostId shorter than 7 characters throws StringIndexOutOfBoundsException here.
        ossService.b(mAliStsNewData.getmHostId().substring(7, mAliStsNewData.getmHostId().length()));
        ossService.a(a_2.PRIVATE);
        ossService.a(com.a.a.a.b.c.b_2.FEDERATION_TOKEN);
        // The provider builds its token from mAliStsNewData at call time, filling it with the key
        // id, secret, security token and expiration in epoch milliseconds.
        ossService.a(new s() {
            @Override
            public i getFederationToken() {
                i token = new i();
                token.a(mAliStsNewData.getmToken().getmCredentials().getmAccessKeyId());
                token.b(mAliStsNewData.getmToken().getmCredentials().getmAccessKeySecret());
                token.c(mAliStsNewData.getmToken().getmCredentials().getmSecurityToken());
                // parseTime returns 0 when the Expiration text does not match its pattern.
                token.a(AliStsNewDataModel.parseTime(mAliStsNewData.getmToken().getmCredentials().getmExpiration()));
                return token;
            }
        });
		/* Set the current system time*/
        ossService.a(System.currentTimeMillis() / 1000);
		/* Configure the network parameters*/
        com.a.a.a.b.c.c_2 conf = new com.a.a.a.b.c.c_2();
        conf.a(15 * 1000); // 连接超时15秒
        conf.b(15 * 1000); // socket超时15秒
        conf.c(50); // 最大并发请求数
        ossService.a(conf);
    }

    //外部使用
    public void getOssKey() {
        Log.i(TAG, "-----get key getOssKey");
        // The guard makes overlapping calls share one request. The flag is cleared only at the end
        // of onLoadSuccess.
        if (!GETTING_SIGN) {
            GETTING_SIGN = true;
            String url = OkHttpUtil.addPrivateGet(GET_KEY_URL, null);
            OkHttpUtil.getInstance().getStringData(url, new OkHttpStringCallBack() {

                @Override
                public void onLoadSuccess(String result) {
                    // This reference detects whether parsing produced a new model. initOssKey
                    // assigns only when the response has data, so for a response without data
                    // mAliStsNewData stays equal to previous and the queue is stopped.
                    AliStsNewDataModel previous = mAliStsNewData;
                    if (result != null) {
                        initOssKey(result);
                    }
                    if (result != null && mAliStsNewData != null && mAliStsNewData != previous) {
                        saveKey(result);
                        mHandler.sendEmptyMessage(GET_KEY_SUCESS);
                    } else {
                        stopAllWork();
                    }
                    GETTING_SIGN = false;
                }
            });
        }
    }

    /**
     * Parses the BaseDataModel wrapper. An empty string makes Gson return null, and null data
     * leaves the current key and ossService untouched; malformed JSON makes Gson throw.
     */
    final void initOssKey(String result) {
        Type type = new com.google.gson.reflect.TypeToken<BaseDataModel<AliStsNewDataModel>>() {
        }.getType();
        BaseDataModel<AliStsNewDataModel> model = new Gson().fromJson(result, type);
        if (model == null || model.getData() == null) {
            return;
        }
        mAliStsNewData = model.getData();
        initOssService();
    }

    //保存token 以及更新token时间
    final synchronized void saveKey(String keys) {
        if (sharedPreferences == null) {
            sharedPreferences = ContextManager.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_JSON, keys);
        // This timestamp, in epoch milliseconds, is what isKeyInvalid compares with DELAY_TIME.
        editor.putLong(KEY_TIME, new Date().getTime());
        editor.commit();
    }


    /**
     * 生成新的文件路径
     *
     * @return
     */
    public String newRandomImagePath() {
        // With an images path of "images" this returns "images/<random uuid>.jpeg", because
        // File.separator is "/" on Android.
        AliOssUploadUtil.getInstance();
        return mAliStsNewData.getmUploadImagesPath() + File.separator + UUID.randomUUID() + ".jpeg";
    }


    /**
     * 准备上传数据
     *
     * @param task
     */
    private void uploadData(final UploadTask task) {
        // Builds the bytes and the object key for the task's mode, then starts the upload. It
        // requires mAliStsNewData and ossService to be initialised.
        byte[] bos = null;
        String url = null;
        f bo = null;
        if (task.mBitmap != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Quality 50. The byte count later reported as dataSize is this compressed size, not
            // the size of the bitmap.
            task.mBitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
            bos = baos.toByteArray();
            // A non-empty mId is used verbatim as the object name, with no ".jpeg" added.
            if (task.mId != null && task.mId.length() != 0) {
                url = mAliStsNewData.getmUploadImagesPath() + File.separator + task.mId;
            } else {
                url = mAliStsNewData.getmUploadImagesPath() + File.separator + UUID.randomUUID() + ".jpeg";
            }
            String bucketName = mAliStsNewData.getmBucket();
            e bktObjectKey = ossService.a(bucketName);
            bo = ossService.b(bktObjectKey, url);
            bo.a(bos, "image/jpeg");

        }
        if (task.mStringData != null) {
            // getBytes uses the platform default charset, so the reported length is the encoded
            // byte count, not the character count.
            bos = task.mStringData.getBytes();
            url = mAliStsNewData.getmUploadEventPath() + File.separator + task.mFileName;
            String bucketName = mAliStsNewData.getmBucket();
            e bktObjectKey = ossService.a(bucketName);
            bo = ossService.b(bktObjectKey, url);
            bo.a(bos, "text/plain");
        }
        // A justGetId task uploads nothing. It reports a fresh random image path with size and
        // dimensions 0, and is removed from mWorkQen afterwards.
        if (task.justGetId) {
            url = mAliStsNewData.getmUploadImagesPath() + File.separator + UUID.randomUUID() + ".jpeg";
            task.mUploadOver.onUpLoadOver(url, 0, 0, 0);
            mWorkQen.remove(task.mLocal);
        } else {
            // Sets a Cache-Control max-age of 31536000 seconds (365 days) on the object before the
            // upload starts.
            bo.d().b("max-age=31536000");
            Log.e(TAG, "--bos.size--->" + bos.length / 1024);
            final int length = bos.length;
            final String fileId = url;
            // Storing the handler marks the task as started, so startAllWork skips it and
            // cancelAll and cancelTask can cancel it.
            task.taskHandler = bo.a(new j() {
                @Override
                public void onSuccess(String objectKey) {
                    mGetKeyTimes = 0;
                    Log.d(TAG, "[onSuccess] - " + objectKey + " upload success!");
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // An image result reports the bare object key with the bitmap's
                            // dimensions; a text result reports the key prefixed with
                            // HttpUrl.RES_URL, with dimensions 0.
                            if (task.mBitmap != null) {
                                task.mUploadOver.onUpLoadOver(fileId, length, task.mBitmap.getWidth(), task.mBitmap.getHeight());
                            }
                            if (task.mStringData != null) {
                                task.mUploadOver.onUpLoadOver(HttpUrl.RES_URL + fileId, length, 0, 0);
                            }
                        }
                    });
                    // The entry is removed right after posting, without waiting for the posted
                    // callback to run.
                    mWorkQen.remove(task.mLocal);
                }

                @Override
                public void onProgress(String objectKey, int currentSize, int totalSize) {
                    Log.d(TAG, "[onProgress] - current upload " + objectKey + " bytes: " + currentSize + " in total: " +
                            totalSize);
                }

                @Override
                public void onFailure(String objectKey, h ossException) {
                    // With the counter at 0, three failures in a row each refetch the key (counter
                    // 1, 2, 3). A fourth failure posts onUploadError.
                    if (mGetKeyTimes < 3) {
                        mGetKeyTimes++;
                        // Clearing the handler lets startAllWork upload this task again once
                        // GET_KEY_SUCESS arrives.
                        task.taskHandler = null;
                        getOssKey();
                    } else {
                        try {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    task.mUploadOver.onUploadError();
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    Log.e(TAG, "[onFailure] - upload " + objectKey + " failed!\n" + ossException.toString());
                    if (ossException.a() == h.a_2.LOCAL_EXCEPTION) {
                        ossException.b();
                        ossException.getMessage();
                        ossException.d();
                    } else if (ossException.a() == h.a_2.OSS_EXCEPTION) {
                        ossException.b();
                        com.a.a.a.b.c.j serviceException = ossException.c();
                        serviceException.f();
                        serviceException.e();
                        serviceException.a();
                        serviceException.c();
                        serviceException.d();
                        serviceException.b();
                    }
                }
            });
        }
    }

    /**
     * 添加新的任务
     *
     * @param local
     */
    public void addWorkTask(String local, Bitmap bitmap, UpLoadOver uploadOver) {
        // A null bitmap shows a toast and calls onDataError at once; the task is never queued.
        UploadTask task = new UploadTask();
        if (bitmap == null) {
            ToastUtil.showFailMessage(R.string.maka_image_upload_error);
            uploadOver.onDataError();
        } else {
            task.mBitmap = bitmap;
            task.mLocal = local;
            task.mUploadOver = uploadOver;
            mWorkQen.put(task.mLocal, task);
            // True means the saved key is within its 30-minute window, so the upload can start
            // right away.
            if (isKeyInvalid()) {
                uploadData(task);
            } else {
                if (!GETTING_SIGN) {
                    getOssKey();
                }
            }
        }
    }

    /**
     * Queues a justGetId task. When a key is available it reports a random image path without
     * uploading anything.
     */
    public void addWorkTask(String local, UpLoadOver uploadOver) {
        UploadTask task = new UploadTask();
        task.mLocal = local;
        task.mUploadOver = uploadOver;
        task.justGetId = true;
        mWorkQen.put(task.mLocal, task);
        if (isKeyInvalid()) {
            uploadData(task);
        } else {
            if (!GETTING_SIGN) {
                getOssKey();
            }
        }
    }

    /**
     * Same as the bitmap overload, but the given id becomes the object name inside the images
     * path.
     */
    public void addWorkTask(String id, String local, Bitmap bitmap, UpLoadOver uploadOver) {
        UploadTask task = new UploadTask();
        if (bitmap == null) {
            ToastUtil.showFailMessage(R.string.maka_image_upload_error);
            uploadOver.onDataError();
        } else {
            task.mBitmap = bitmap;
            task.mLocal = local;
            task.mUploadOver = uploadOver;
            task.mId = id;
            mWorkQen.put(task.mLocal, task);
            if (isKeyInvalid()) {
                uploadData(task);
            } else {
                if (!GETTING_SIGN) {
                    getOssKey();
                }
            }
        }
    }

    /**
     * 添加上传文字的任务
     *
     * @param data
     * @param name
     */
    public void addWorkTask(final String data, String name, UpLoadOver uploadOver) {
        // The task is keyed by the text itself. Empty data or an empty name is rejected before
        // anything is queued.
        UploadTask task = new UploadTask();
        if (StringUtil.isEmpty(data) || StringUtil.isEmpty(name)) {
            ToastUtil.showFailMessage(R.string.maka_upload_file_error);
            uploadOver.onDataError();
            return;
        }
        task.mLocal = data;
        task.mStringData = data;
        task.mFileName = name;
        task.mUploadOver = uploadOver;
        mWorkQen.put(task.mLocal, task);
        if (isKeyInvalid()) {
            uploadData(task);
        } else {
            // There is no GETTING_SIGN check here, but getOssKey checks the flag itself.
            getOssKey();
        }
    }

    /**
     * Queues a task that the caller has already built; none of its fields are checked.
     */
    public void addWorkTask(UploadTask task) {
        mWorkQen.put(task.mLocal, task);
        if (isKeyInvalid()) {
            uploadData(task);
        } else {
            if (!GETTING_SIGN) {
                getOssKey();
            }
        }
    }

    /**
     * 判断key是否仍然有效
     *
     * @return
     */
    private boolean isKeyInvalid() {
        // Returns true only when no fetch is in flight and the saved timestamp lies in [0,
        // DELAY_TIME) before now. When it returns true it also restores the in-memory key if
        // needed.
        boolean back = false;
        if (!GETTING_SIGN) {
            if (sharedPreferences == null) {
                sharedPreferences = ContextManager.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
            }
            if (sharedPreferences.contains(KEY_TIME)) {
                long time = sharedPreferences.getLong(KEY_TIME, 0);
                if (time != 0) {
                    long nowTime = new Date().getTime();
                    long dely = nowTime - time;
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd:HH:mm:ss");
                    Log.i(TAG, "save time" + simpleDateFormat.format(time));
                    Log.i(TAG, "nowTime time" + simpleDateFormat.format(nowTime));
                    Log.i(TAG, "timeDely time " + dely / 1000 / 60);
                    // Example: saved at 10:00 and now 10:20 gives dely = 1,200,000 < 1,800,000, so
                    // the result is true. Saved at 10:00 and now 10:31 gives 1,860,000, so the
                    // result is false.
                    if (dely >= 0 && dely < DELAY_TIME) {
                        back = true;
                        if (mAliStsNewData == null || ossService == null) {
                            // After a process restart the memory is empty, so the model and
                            // ossService are rebuilt from the saved JSON.
                            initOssKey(sharedPreferences.getString(KEY_JSON, ""));
                        }
                    }
                }
            }
        }

        return back;
    }

    /**
     * Removing the saved JSON and timestamp makes the next isKeyInvalid return false, so a new key
     * is fetched. mAliStsNewData in memory is left as it is.
     */
    public static void clearKey() {
        SharedPreferences sharedPreferences = ContextManager.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Started tasks are cancelled through their handlers. Tasks still waiting for a key are
     * dropped without any callback.
     */
    public void cancelAll() {
        for (Map.Entry<String, UploadTask> entry : mWorkQen.entrySet()) {
            UploadTask uploadTask = entry.getValue();
            if (uploadTask != null) {
                if (uploadTask.taskHandler != null) {
                    uploadTask.taskHandler.a();
                }
            }
        }
        mWorkQen.clear();
    }

    /**
     * Only a started task is cancelled and removed; a waiting task stays queued. The method
     * returns false in every case.
     */
    public boolean cancelTask(String url) {
        UploadTask uploadTask = mWorkQen.get(url);
        if (uploadTask != null) {
            if (uploadTask.taskHandler != null) {
                uploadTask.taskHandler.a();
                mWorkQen.remove(url);
            }
        }
        return false;
    }

    /**
     * Does nothing unless ossService is set and a user is logged in. The listing call runs on a
     * new thread, and its result is only logged by size.
     */
    public void getCloudPicture() {

        if (ossService != null) {
            String bucketName = mAliStsNewData.getmBucket();
            final e bucket = ossService.a(bucketName);
            final com.a.a.a.b.c.e option = new com.a.a.a.b.c.e();
            if (UserManager.isLogin()) {
                option.c(UserManager.getInstance().getUid());
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final com.a.a.a.b.c.f result = bucket.a(option);
                            Log.i(TAG, "-----size------>" + result.f().size());
                            for (com.a.a.a.b.c.f.a_2 objectSummary : result.f()) {
                            }
                        } catch (h e) {
                            e.printStackTrace();
                        }
                    }
                }).start();

            }

        }
    }

    /**
     * onUpLoadOver reports the byte size of the uploaded data, with width and height 0 for text
     * and justGetId tasks. onKeyError comes from stopAllWork, onUploadError comes after the
     * retries are used up, and onDataError is called synchronously for invalid input.
     */
    public interface UpLoadOver {
        public void onUpLoadOver(String url, int dataSize, int width, int height);

        public void onKeyError();

        public void onUploadError();

        public void onDataError();
    }
}
