/*
 * Sends HTTP requests for the app and turns each reply into one callback. Also offers static
 * helpers that build query strings, form bodies and image URLs. Public entry points start a
 * builder from newRequest, may sign a parameter map through setSign and addParamPost, and pass the
 * request to one of the sendRequest variants. Those variants record the call in mCalls and post
 * parsing and the caller's callback to mHandler, which also shows error toasts or starts a device
 * login. Success is judged by the JSON body's code field; the HTTP status is never read.
 */
package com.garlanex.app.util.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Base64;
import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;
import com.garlanex.app.R;
import com.garlanex.app.presenter.login.UserManager;
import com.garlanex.app.util.AppConfig;
import com.garlanex.app.util.file.FileUtil;
import com.garlanex.app.util.imagecache.ImageResizer;
import com.garlanex.app.util.model.BaseDataModel;
import com.garlanex.app.util.model.BaseListDataModel;
import com.garlanex.app.util.myproject.Util;
import com.garlanex.app.util.remind.ToastUtil;
import com.garlanex.app.util.secret.Des;
import com.garlanex.app.util.system.ContextManager;
import com.garlanex.app.util.system.ScreenUtil;
import com.garlanex.app.util.system.SystemUtil;
import com.squareup.a.ag;
import com.squareup.a.aj;
import com.squareup.a.al;
import com.squareup.a.ap;
import com.squareup.a.j;
import com.squareup.a.l;
import com.squareup.a.x;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One shared instance; the client, call list, Gson and handler are reused by every request made
 * through it.
 */
public class OkHttpUtil {
	private final static String TAG = "OkHttpUtil";
	/**
	 * Created lazily by getInstance and never reset in this class.
	 */
	private static OkHttpUtil instance = null;
	private ag mOkHttpClient;
	/**
	 * Calls started through this instance, kept so cancel can find them; getOriginString does not
	 * add its call here.
	 */
	private List<j> mCalls;
	Gson mGson;
	private final static String AGENT = "User-Agent";
	private String mUserAgent;
	/**
	 * Compared with the JSON body's code field, not with the HTTP status.
	 */
	public static final int SUCCESS = 200;
	private static final String BUILD = "build";
	private static final String VERSION = "version";
	private static final String DEVICE = "device";
	private static final String SIGN = "sign";
	/**
	 * Value of the maka_version string resource, read once in the constructor and sent with every
	 * request built by newRequest.
	 */
	private String mVersion;

	/**
	 * Error sink for all requests. what == -2 is sent on transport failure and shows the network
	 * toast; 402 is the server code from a JSON reply that triggers a fresh device login; any
	 * other non-200 code shows the server message and logs it.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == -2) {
				ToastUtil.showFailMessage(R.string.maka_exception_network);
			} else if (msg.what == 402) {
				AppConfig.getInstance().login(SystemUtil.getDeviceId(ContextManager.getContext()), null);
			} else {
				Log.e(TAG, "handle http error:" + (String) msg.obj + ",code=" + msg.what);
				ToastUtil.showFailMessage((String) msg.obj);
			}
		}
	};

	/**
	 * Needs ContextManager.getContext() to be ready, because the version string is read from
	 * resources here; the client gets the 15-second value through three separate calls.
	 */
	private OkHttpUtil() {
		mOkHttpClient = new ag();
		mOkHttpClient.a(15L, TimeUnit.SECONDS);
		mOkHttpClient.b(15L, TimeUnit.SECONDS);
		mOkHttpClient.c(15L, TimeUnit.SECONDS);
		mCalls = new LinkedList<j>();
		mGson = new Gson();
		// The device model, a slash, then the Android id, fixed for the life of the instance.
		mUserAgent = Build.MODEL + "/" + SystemUtil.getAndroidId();
		mVersion = ContextManager.getContext().getString(R.string.maka_version);
		Log.i(TAG, "--mUserAgent" + mUserAgent);
	}

	/**
	 * The first call creates the object and later calls return it, so every caller shares one
	 * handler and one client.
	 */
	public static OkHttpUtil getInstance() {
		if (instance == null) {
			instance = new OkHttpUtil();
		}
		return instance;
	}

	/**
	 * Request carries the standard newRequest values; the returned call can be passed to cancel.
	 */
	public j getData(final Type type, String url, final OkHttpCallback callback) {
		Log.i(TAG, "url=" + url);
		aj.a_2 builder = newRequest().a(url);
		return sendRequest(type, callback, builder.d());
	}

	public j getStringData(String url, final OkHttpStringCallBack back) {
		Log.i(TAG, "url=" + url);
		aj.a_2 builder = newRequest().a(url);
		return sendRequest(back, builder.d());

	}

	/**
	 * Map entries go through builder.b before the URL is set, and a null map adds nothing. Unlike
	 * the one-argument overload, this returns no call, so the caller cannot cancel it
	 * individually.
	 */
	public void getStringData(String url,Map<String,String> map, final OkHttpStringCallBack back){
		Log.i(TAG,"url="+url);
		aj.a_2 builder=newRequest();
		if(map!=null){
			for (Map.Entry<String,String> entry:map.entrySet()){
				builder.b(entry.getKey(),entry.getValue());
			}
		}
		aj request=builder.a(url).d();

		sendRequest(back, request);
	}

	/**
	 * Same request as getData, but the reply is parsed as a BaseListDataModel and only its data
	 * list reaches the callback.
	 */
	public void getListData(final Type type, String url, final OkHttpListCallBack back) {
		Log.i(TAG, "url=" + url);
		aj.a_2 builder = newRequest().a(url);
		sendGetListRequest(type, back, builder.d());
	}

	public void postData(final Type type, String url, al body, final OkHttpCallback callback) {
		Log.i(TAG, "url=" + url);
		aj.a_2 builder = newRequest().a(url);
		sendRequest(type, callback, builder.a(body).d());
	}

	/**
	 * Order matters: setSign puts uid, token and timestamp into the map before addParamPost reads
	 * it, so the body carries the fields the signature was computed over. The map is changed in
	 * place and must be a HashMap, because setSign casts it.
	 */
	public j postData(final Type type, String url, Map<String, String> map, final OkHttpCallback callback) {
		Log.i(TAG, "url=" + url);
		//构造body部分
		String signature = setSign(map);
		al body = addParamPost(map);
		aj request = newRequest().a(SIGN, signature).a(url).a(body).d();
		return sendRequest(type, callback, request);
	}

	/**
	 * Same signed body as above, but the caller's own listener receives the response directly,
	 * with no code check, toast or mHandler posting.
	 */
	public j postData(final Type type, String url, Map<String, String> map, final l callback) {
		Log.i(TAG, "url=" + url);
		//构造body部分
		String signature = setSign(map);
		al body = addParamPost(map);
		aj request = newRequest().a(SIGN, signature).a(url).a(body).d();
		return sendRequest(type, callback, request);
	}

	@NonNull
	private String setSign(Map<String, String> map) {
		if (UserManager.isLogin() && UserManager.getInstance() != null) {
			map.put("uid", UserManager.getInstance().getUid());
			map.put("token", UserManager.getInstance().getToken());
		}
		map.put("timestamp", "" + new Date().getTime());
		return Des.getSignature((HashMap) map);
	}

	/**
	 * Same flow as postData with a prepared body, except the body goes through builder.c.
	 */
	public void putData(final Type type, String url, al body, final OkHttpCallback callback) {
		Log.i(TAG, "url=" + url);
		aj.a_2 builder = newRequest().a(url);
		sendRequest(type, callback, builder.c(body).d());
	}

	/**
	 * Signed variant with the same map rules as the signed postData.
	 */
	public void putData(final Type type, String url, Map<String, String> map, final OkHttpCallback callback) {
		Log.i(TAG, "url=" + url);
		String signature = setSign(map);
		al body = addParamPost(map);
		sendRequest(type, callback, newRequest().a(SIGN, signature).a(url).c(body).d());
	}

	/**
	 * Every request started here carries build, version, device and User-Agent values;
	 * getHeadResponse and bingSearch start their own builders and send none of them.
	 */
	private aj.a_2 newRequest() {
		aj.a_2 builder = new aj.a_2()
				.a(BUILD, "" + SystemUtil.getAppVersion())
				.a(VERSION, mVersion)
				.a(DEVICE, "android")
				.a(AGENT, mUserAgent);
		return builder;
	}


	/**
	 * Body goes through builder.b; otherwise the same flow as putData.
	 */
	public void deleteData(final Type type, String url, al body, final OkHttpCallback callback) {
		Log.i(TAG, "url=" + url);
		aj.a_2 builder = newRequest().a(url);
		sendRequest(type, callback, builder.b(body).d());
	}

	public void deleteData(final Type type, String url, Map<String, String> map, final OkHttpCallback callback) {
		Log.i(TAG, "url=" + url);
		String signature = setSign(map);
		al body = addParamPost(map);
		aj request = newRequest().a(SIGN, signature).a(url).b(body).d();
		sendRequest(type, callback, request);
	}

	/**
	 * The url here is a local file path: it is decoded with BitmapFactory.decodeFile, downsized,
	 * rotated by ImageResizer and saved to the cache folder as temporaryFileName. The result then
	 * goes to AliOssUploadUtil from onPostExecute, which AsyncTask runs on the main thread.
	 */
	public void postImage(final String url, final AliOssUploadUtil.UpLoadOver upLoadOver
			, final String temporaryFileName) {
		new AsyncTask<String, Void, Bitmap>() {
			private String id;

			@Override
			protected Bitmap doInBackground(String... params) {
				Bitmap bitmap = getPostBitmap(params[0]);
				Bitmap rotated = ImageResizer.getRightDirectionBitmap(params[0], bitmap);// 调整角度
				// A file that cannot be decoded yields null and nothing is saved, but that null
				// still reaches addWorkTask in onPostExecute.
				if (bitmap == null) {
					return null;
				} else {
					FileUtil.saveBitmapInFile(AppConfig.getInstance().getCacheFolder(),temporaryFileName,rotated);
				}
				return rotated;
			}

			@Override
			protected void onPostExecute(Bitmap result) {
				AliOssUploadUtil.getInstance().addWorkTask(url, result, upLoadOver);
			}

		}.execute(url);
	}

	/**
	 * No decoding or resizing; the path and listener go straight to AliOssUploadUtil.addWorkTask.
	 */
	public void getImageId(String url, AliOssUploadUtil.UpLoadOver upLoadOver) {
		AliOssUploadUtil.getInstance().addWorkTask(url, upLoadOver);
	}

	/**
	 * Two passes: the first, with inJustDecodeBounds, only fills in the image size, and the second
	 * decodes with the sample size Util.getSampleSize derives from it. A screen of at least 720 by
	 * 1280 is its own target; a smaller screen, such as 540 by 960, uses the fixed 1280 and 720
	 * pair instead.
	 */
	final Bitmap getPostBitmap(String url) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(url, options);
		int[] screenWH = SystemUtil.getPhoneScreenWH(ContextManager.getContext());
		int sampleSize = 0;
		if (screenWH[0] >= 720 && screenWH[1] >= 1280) {
			sampleSize = Util.getSampleSize(options, screenWH[0], screenWH[1]);
		} else {
			sampleSize = Util.getSampleSize(options, 1280, 720);
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(url, options);

	}


	/**
	 * The listener is attached as is, so none of the toast, code check or mHandler posting of the
	 * other variants applies.
	 */
	private j sendRequest(Type type, final l callback, aj request) {
		j call = mOkHttpClient.a(request);
		mCalls.add(call);
		call.a(callback);
		return call;
	}

	/**
	 * Every handled outcome ends in one onLoadSuccess call, with null for transport errors,
	 * unreadable bodies, codes other than 200 and parse failures.
	 */
	private j sendRequest(final Type type, final OkHttpCallback callback, aj request) {
		j call = mOkHttpClient.a(request);
		mCalls.add(call);
		call.a(new l() {
			@Override
			public void onFailure(aj request, IOException e) {
				Log.i(TAG, "--on error-->" + e.getMessage());
				// The -2 message is queued on the same handler before the Runnable, so the network
				// toast is handled before the callback sees null.
				mHandler.sendEmptyMessage(-2);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						callback.onLoadSuccess(null);
					}
				});
			}

			@Override
			public void onResponse(final ap response) throws IOException {
				final String result = readBody(response, this);
				// readBody has already routed the error to onFailure, which delivers the null
				// result.
				if (result == null) {
					return;
				}
				Log.i(TAG, "result = " + result);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						try {
							JSONObject object = new JSONObject(result);
							// optInt gives 0 when code is missing or not a number, so such replies
							// take the error branch, with an empty message.
							int code = object.optInt("code");
							if (code == SUCCESS) {
								// type must describe a BaseDataModel subtype; Gson fills it from
								// the whole body, not only from its data field.
								BaseDataModel m = mGson.fromJson(result, type);
								callback.onLoadSuccess(m);
							} else {
								// setErrorMessage only queues a message, so the error toast or the
								// 402 login runs after this Runnable, and therefore after the
								// callback below.
								setErrorMessage(object, code);
								callback.onLoadSuccess(null);
							}
						} catch (JsonSyntaxException e) {
							callback.onLoadSuccess(null);
						} catch (JSONException e) {
							e.printStackTrace();
							callback.onLoadSuccess(null);
						}
					}
				});
			}
		});
		return call;
	}

	/**
	 * String variant: on code 200 the callback gets the whole body text, not a parsed model.
	 */
	private j sendRequest(final OkHttpStringCallBack back, aj request) {
		j call = mOkHttpClient.a(request);
		mCalls.add(call);
		call.a(new l() {
			@Override
			public void onFailure(aj request, IOException e) {
				Log.i(TAG, "--on error-->");
				mHandler.sendEmptyMessage(-2);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						back.onLoadSuccess(null);
					}
				});
			}

			@Override
			public void onResponse(ap response) throws IOException {
				final String result = readBody(response, this);
				if (result == null) {
					return;
				}
				Log.i(TAG, "result=" + result);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						try {
							JSONObject object = new JSONObject(result);
							int code = object.optInt("code");
							if (code == SUCCESS) {
								back.onLoadSuccess(result);
							} else {
								setErrorMessage(object, code);
								back.onLoadSuccess(null);
							}
						} catch (JSONException e) {
							back.onLoadSuccess(null);
							e.printStackTrace();
						}
					}
				});
			}
		});
		return call;
	}

	/**
	 * List variant; its call is recorded in mCalls but not returned to the caller.
	 */
	private void sendGetListRequest(final Type type, final OkHttpListCallBack back, aj request) {
		j call = mOkHttpClient.a(request);
		mCalls.add(call);
		call.a(new l() {
			@Override
			public void onFailure(aj request, IOException e) {
				Log.i(TAG, "--on error-->");
				mHandler.sendEmptyMessage(-2);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						back.onLoadSuccess(null);
					}
				});

			}

			@Override
			public void onResponse(ap response) throws IOException {
				final String result = readBody(response, this);
				if (result == null) {
					return;
				}
				Log.i(TAG, "result = " + result);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						try {
							JSONObject object = new JSONObject(result);
							int code = object.optInt("code");
							if (code == SUCCESS) {
								BaseListDataModel m = mGson.fromJson(result, type);
								// A null model is reported as null, not as an empty list.
								if (m == null) {
									back.onLoadSuccess(null);
								} else {
									back.onLoadSuccess(m.getmData());
								}
							} else {
								setErrorMessage(object, code);
								back.onLoadSuccess(null);
							}
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
							back.onLoadSuccess(null);
						} catch (JSONException e) {
							e.printStackTrace();
							back.onLoadSuccess(null);
						}
					}
				});
			}
		});
	}

	/**
	 * what carries the server code and obj the message text, which is an empty string when absent;
	 * mHandler chooses between the login and the toast.
	 */
	final void setErrorMessage(JSONObject object, int code) {
		Message msg = new Message();
		msg.what = code;
		msg.obj = object.optString("message");
		mHandler.sendMessage(msg);
	}

	/**
	 * Only empties the list; nothing is invoked on the calls themselves.
	 */
	public void clearCalls() {
		mCalls.clear();
	}

	/**
	 * map must not be null. For example, url "/list?p=1" with map {size=10} gives
	 * "/list?p=1&size=10", plus uid and token when logged in. The log line prints the url as
	 * passed in, before any parameters.
	 */
	public static String addParamGet(String url, Map<String, String> map) {
		Uri uri = Uri.parse(url);
		Uri.Builder builder = uri.buildUpon();
		for (Map.Entry<String, String> entry : map.entrySet()) {
			builder.appendQueryParameter(entry.getKey(), entry.getValue());
		}

		UserManager.getInstance();
		if (UserManager.isLogin() && UserManager.getInstance() != null) {
			builder.appendQueryParameter("uid", UserManager.getInstance().getUid());
			builder.appendQueryParameter("token", UserManager.getInstance().getToken());
		}
		Log.i(TAG, "--->" + url);
		return builder.toString();
	}

	/**
	 * Only the map entries are appended; no uid or token is added.
	 */
	public static String addBingParamGet(String url, Map<String, String> map) {
		Uri uri = Uri.parse(url);
		Uri.Builder builder = uri.buildUpon();
		for (Map.Entry<String, String> entry : map.entrySet()) {
			builder.appendQueryParameter(entry.getKey(), entry.getValue());
		}
		Log.i(TAG, "--->" + builder.toString());
		return builder.toString();
	}

	/**
	 * Accepts a null map. Adds uid and token whenever UserManager has an instance, without the
	 * isLogin check that addParamGet makes.
	 */
	public static String addPrivateGet(String url, Map<String, String> map) {
		Uri uri = Uri.parse(url);
		Uri.Builder builder = uri.buildUpon();
		if (map != null) {
			for (Map.Entry<String, String> entry : map.entrySet()) {
				builder.appendQueryParameter(entry.getKey(), entry.getValue());
			}
		}
		if (UserManager.getInstance() != null) {
			builder.appendQueryParameter("uid", UserManager.getInstance().getUid());
			builder.appendQueryParameter("token", UserManager.getInstance().getToken());
		}
		return builder.toString();
	}

	/**
	 * map must not be null, and entries with a null key or value are skipped. The log prints only
	 * the key set.
	 */
	public static al addParamPost(Map<String, String> map) {
		Log.i(TAG, "---post Param:" + map.keySet());
		x builder = new x();
		for (Map.Entry<String, String> entry : map.entrySet()) {
			if (entry.getKey() == null || entry.getValue() == null) {
				continue;
			}
			builder.a(entry.getKey(), entry.getValue());
		}
		if (UserManager.isLogin()) {
			builder.a("uid", UserManager.getInstance().getUid());
			builder.a("token", UserManager.getInstance().getToken());
		}
		return builder.a();
	}

	/**
	 * Null map allowed; uid and token are added only when logged in and an instance exists.
	 */
	public static al addPrivateParamPost(Map<String, String> map) {
		x builder = new x();
		if (map != null) {
			for (Map.Entry<String, String> entry : map.entrySet()) {
				if (entry.getKey() == null || entry.getValue() == null) {
					continue;
				}
				builder.a(entry.getKey(), entry.getValue());
			}
		}
		if (UserManager.isLogin() && UserManager.getInstance() != null) {
			builder.a("uid", UserManager.getInstance().getUid());
			builder.a("token", UserManager.getInstance().getToken());
		}
		return builder.a();
	}

	/**
	 * Encodes as JPEG at quality 100 with NO_WRAP, so the string has no line breaks, and puts a
	 * data URI header in front.
	 */
	public static String Bitmap2StrByBase64(Bitmap bit) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		bit.compress(Bitmap.CompressFormat.JPEG, 100, bos);
		byte[] bytes = bos.toByteArray();
		String result = Base64.encodeToString(bytes, Base64.NO_WRAP);
		Log.i("TAG", "base64=result" + result.trim());
		return "data:image/jpg;base64," + result.trim();
	}

	/**
	 * Each size is divided by the screen density and truncated before doubling. For example, width
	 * 301 at density 2 gives 150, then 300, so "a.jpg@50w" becomes "a.jpg@300w_..h_100q".
	 */
	public static String addParamAliPicture(String url, int width, int height) {
		int ww = 0, hh = 0;
		ww = (int) (width / ScreenUtil.getScreenDensity()) * 2;
		hh = (int) (height / ScreenUtil.getScreenDensity()) * 2;
		url = getUrl(url);
		return new StringBuilder().append(url).append("@").append(ww).append("w_").append(hh).append("h_").append(100).append("q").toString();
	}

	/**
	 * The reply's body, read on the network thread; null after a failed read, which goes to the
	 * callback's onFailure, so every request still gets exactly one answer.
	 */
	private static String readBody(ap response, l callback) {
		try {
			return response.h().g();
		} catch (IOException e) {
			callback.onFailure(null, e);
			return null;
		}
	}

	/**
	 * A null url becomes an empty string. Otherwise everything from the first @ is dropped, so
	 * "a.jpg@200w_200h_100q" becomes "a.jpg" and a second size suffix is never stacked on the
	 * first.
	 */
	private static String getUrl(String url) {
		if (url == null) {
			url = "";
		} else {
			int index = url.indexOf("@");
			if (index != -1) {
				url = url.substring(0, index);
			}
		}
		return url;
	}

	public static String getFirstImageUrl(String projectId, String version) {
		return getItemImageUrl(projectId, 0, version);
	}

	public static String getFirstImageUrl(String projectId) {
		return getItemImageUrl(projectId, 0);
	}

	/**
	 * projectId "p1", index 2 and version "5" give the fixed host, then
	 * "/p1_capture_2.jpg?version=5".
	 */
	public static String getItemImageUrl(String projectId, int index, String version) {
		StringBuilder builM = new StringBuilder();
		builM.append("http://img1.cdn.example").append("/").append(projectId).append("_capture_").append(index).append(".jpg")
				.append("?version=").append(version);
		return builM.toString();
	}

	/**
	 * Same path as the versioned overload, without the query part.
	 */
	public static String getItemImageUrl(String projectId, int index) {
		StringBuilder builM = new StringBuilder();
		builM.append("http://img1.cdn.example").append("/").append(projectId).append("_capture_").append(index).append(".jpg");
		return builM.toString();
	}

	/**
	 * url must not be null. Only the part before the first ? is resized, and the query is put back
	 * after the suffix, so "p.jpg?v=3" becomes "p.jpg@...q?v=3".
	 */
	public static String getTransImage(String url, int w, int h) {
		String urlParam = null;
		if (url.contains("?")) {
			int index = url.indexOf("?");
			String oldUrl = url.substring(0, index);
			String param = url.substring(index, url.length());
			urlParam = addParamAliPicture(oldUrl, w, h) + param;
		} else {
			urlParam = addParamAliPicture(url, w, h);
		}
		return urlParam;

	}

	/**
	 * Uses a bare builder with builder.b() and none of the newRequest values. Any reply reports
	 * true whatever its status; a transport error, or an exception while building the request,
	 * reports false. Neither path shows the network toast.
	 */
	public void getHeadResponse(String url, final OkHttpGetHeadCallback callback) {
		try {
			aj request = new aj.a_2().a(url).b().d();
			j call = mOkHttpClient.a(request);
			mCalls.add(call);
			call.a(new l() {
				@Override
				public void onFailure(aj request, IOException e) {
					Log.i(TAG, "on head onFailure=" + e.toString());
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							callback.getHeadSuccess(false);
						}
					});
				}

				@Override
				public void onResponse(ap response) throws IOException {
					Log.i(TAG, "on head success");
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							callback.getHeadSuccess(true);
						}
					});
				}
			});
		} catch (Exception e) {
			Log.i(TAG, "on head onFailure=" + e.toString());
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					callback.getHeadSuccess(false);

				}
			});
		}

	}

	/**
	 * 搜索Bing
	 */
	public void bingSearch(String url, Map<String, String> map, final OkHttpStringCallBack back) {
		// Each map entry goes through the same two-argument builder call that newRequest uses for
		// its values, and none of those default values are added. The body is passed on with no
		// code check.
		aj.a_2 requestBuilder = new aj.a_2();
		requestBuilder.a(url);
		for (Map.Entry<String, String> entry : map.entrySet()) {
			requestBuilder.a(entry.getKey(), entry.getValue());
		}
		aj request = requestBuilder.d();
		final j call = mOkHttpClient.a(request);
		mCalls.add(call);
		call.a(new l() {
			@Override
			public void onFailure(aj request, IOException e) {
				Log.i(TAG, "--on error-->");
				mHandler.sendEmptyMessage(-2);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						back.onLoadSuccess(null);
					}
				});

			}

			@Override
			public void onResponse(ap response) throws IOException {
				final String result = readBody(response, this);
				if (result == null) {
					return;
				}
				Log.i(TAG, "----search+" + result);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						back.onLoadSuccess(result);
					}
				});
			}
		});
	}

	/**
	 * Carries the newRequest values but passes the body on without checking code; the call is
	 * neither recorded in mCalls nor returned.
	 */
	public void getOriginString(String url, final OkHttpStringCallBack back) {
		aj.a_2 builder = newRequest();
		Log.i(TAG, "----url=" + url);
		builder.a(url);
		aj request = builder.d();
		j call = mOkHttpClient.a(request);
		call.a(new l() {
			@Override
			public void onFailure(aj request, IOException e) {
				mHandler.sendEmptyMessage(-2);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						back.onLoadSuccess(null);
					}
				});

			}

			@Override
			public void onResponse(ap response) throws IOException {
				final String result = readBody(response, this);
				if (result == null) {
					return;
				}
				Log.i(TAG, "----search+" + result);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						back.onLoadSuccess(result);
					}
				});
			}
		});
	}

	/**
	 * 如果有code 取data
	 */
	public static String getStringData(String str) {
		// Returns the data object's text only when code is 200. A missing or non-object data
		// value, or text that does not parse, ends in the catch or falls through to null.
		try {
			JSONObject obj = new JSONObject(str);
			if (obj.optInt("code") == SUCCESS) {
				return obj.optJSONObject("data").toString();
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
		return null;
	}

	/**
	 * A null call is ignored. Under the mCalls lock, call.c() runs only when call.d() is false,
	 * and the call is removed from the list either way, so a second cancel finds nothing to
	 * remove.
	 */
	public void cancel(j call) {
		if (call != null) {
			synchronized (mCalls) {
				if (!call.d()) {
					call.c();
				}
				mCalls.remove(call);
			}

		}
	}

}
