/*
 * Runs one HTTP request at a time per instance on an AsyncTask, building it from a NetworkTask and
 * reporting through that task's HttpCallBack. execute cancels and closes any request still held,
 * then the background step builds the method object, attaches params and header pairs, sends it
 * with a fresh cookie store, and reads the body only on status 200. Client, response, method and
 * task live in shared fields, so closeHttp tears down whatever the latest request left. Images
 * load separately on a plain thread through HttpURLConnection.
 */
package com.garlanex.app.util.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.garlanex.app.util.presenter.BackTask;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.a.a.c.a.c_2;
import org.a.a.c.c.d;
import org.a.a.c.c.f;
import org.a.a.c.c.g;
import org.a.a.c.c.i;
import org.a.a.c.c.j;
import org.a.a.c.c.k;
import org.a.a.c.c.m;
import org.a.a.c.c.n;
import org.a.a.c.c.o;
import org.a.a.c.c.q;
import org.a.a.i.b.h;
import org.a.a.i.b.t;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.util.EntityUtils;

/**
 * 网络请求
 */
public class HttpExecute {

	private h client = null;// 客户端
	private UrlEncodedFormEntity entity = null;// 提交参数
	private d httpResponse = null;// 应答
	/**
	 * Replaced on each execute and read by the AsyncTask callbacks, so those callbacks read
	 * whichever task was set last.
	 */
	NetworkTask mTask = null;// 提交任务
	o mMthod;// HTTP提交
	/**
	 * Recreated on every request; getCookies returns the store from the most recent one, or null
	 * before any request has run.
	 */
	BasicCookieStore mCookie = null;// cookie设置
	
	NetworkAsy mAsy = null;

	/**
	 * POST is 0, the NetworkTask default, so a task that never sets method is sent as POST.
	 */
	public static int METHOD_POST = 0;
	public static final int METHOD_GET = 0x01;
	public static final int METHOD_PUT = 0x02;
	public static final int METHOD_DELETE = 0x03;
	public static final int METHOD_OPTIONS = 0x04;
	public static final int METHOD_HEAD = 0x05;
	public static final int METHOD_TRACE = 0x06;
	public static final int METHOD_CONNECT = 0x07;

	/**
	 * 
	 * 执行提交
	 */
	public void execute(NetworkTask task) {
		if (task == null) {
			throw new NullPointerException("NetworkTask is not null");
		}

		// Cancels the previous AsyncTask and releases its method, response and client before the
		// shared fields are reused; a cancelled AsyncTask gets onCancelled instead of
		// onPostExecute.
		if (mAsy != null) {
			mAsy.cancel(true);//如果任务不是能立即被终止，那么将等到其完成才终止;因此你在doInBackground(Object[])中循环检查等待任务是否能被终止并及时停止是相当重要的(调用isCancelled()方法)
			closeHttp();
		}
		mAsy = new NetworkAsy();
		mTask = task;
		mAsy.execute();
	}

	class NetworkAsy extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the UI thread before doInBackground.
			if (mTask.call != null) {
				mTask.call.visitNetworkStart(null);
			}
		}

		@Override
		protected String doInBackground(Void... params) {
			String result = null;
			int ret = ExecuteGrabWebInfo(mTask.charSet);
			// The body is read only for status 200 on a task that is not cancelled; any other
			// code, such as 0 from an exception or 100 for a blank URL, leaves result null, which
			// onPostExecute reports as a failure.
			if (!isCancelled() && ret == 200) {
				try {
					result = EntityUtils.toString(httpResponse.getEntity(),
							mTask.charSet);
				} catch (ParseException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					closeHttp();
				}
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (mTask.call != null) {
				// The task's callInterface, -1 by default, goes into the BackTask handed to both
				// the success and the failure callback.
				BackTask backTask = BackTask.build(mTask.callInterface, "");
				if (result != null) {
					mTask.call.visitNetworkSuccess(result, backTask);
				} else {
					mTask.call.visitNetworkFail(backTask);
				}
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			if (mTask.call != null) {
				mTask.call.visitNetworkCancel(null);
			}
		}
	}

	/**
	 * 提交
	 * 
	 * @param charSet
	 * @return
	 */
	private int ExecuteGrabWebInfo(String charSet) {
		// Returns the HTTP status code, 100 when the URL is null or blank (for example "  " trims
		// to length 0), or 0 when anything throws, since exceptions are only printed.
		int ret = 0;
		try {
			if (mTask.url == null || mTask.url.trim().length() == 0) {
				return 100;
			}
			// Called for its side effect of setting mMthod; the return value is ignored.
			getHttpMethod();
			c_2 config = c_2.q().d(10000)
					.c(10000).a();
			mMthod.a(config);
			// A new store per request, so cookies received by one call are not carried into the
			// next through this store.
			mCookie = new BasicCookieStore();
			client = t.a().h().a(mCookie).i();
			httpResponse = client.a(mMthod);
			ret = httpResponse.getStatusLine().getStatusCode();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * 
	 * HTTP请求类型
	 * 
	 * @return
	 */
	private o getHttpMethod() {
		String url = mTask.url;
		String charSet = mTask.charSet;
		if (mTask.method == METHOD_POST) {
			mMthod = new m(url);
		} else if (mTask.method == METHOD_GET) {
			mMthod = new i(url);
		} else if (mTask.method == METHOD_PUT) {
			mMthod = new n(url);
		} else if (mTask.method == METHOD_HEAD) {
			mMthod = new j(url);
		} else if (mTask.method == METHOD_DELETE) {
			mMthod = new f(url);
		} else if (mTask.method == METHOD_TRACE) {
			mMthod = new q(url);
		} else if (mTask.method == METHOD_OPTIONS) {
			mMthod = new k(url);
		}
		// Only request objects that are instances of g get a body: params are URL-form-encoded in
		// the task charset and set as the entity.
		if (mMthod instanceof g) {
			try {
				entity = new UrlEncodedFormEntity(mTask.params, charSet);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			((g) mMthod).setEntity(entity);
		}
		// Each Cookie pair becomes its own header, named by the cookie name with its value, not
		// one combined Cookie header; a null list adds none.
		for (int i = 0; mTask.cookies != null && i < mTask.cookies.size(); i++) {
			Cookie cookie = mTask.cookies.get(i);
			mMthod.setHeader(cookie.getName(), cookie.getValues());
		}
		return mMthod;
	}

	/**
	 * 
	 * 关闭连接
	 */
	public void closeHttp() {
		// Aborts the request, then closes the response, then the client; each step nulls its field
		// once it succeeds, so a repeated call skips it.
		abortPost();
		closeRespone();
		closeClient();
	}

	/**
	 * 
	 * 释放client
	 */
	private void closeClient() {
		try {
			if (client != null) {
				client.close();
				client = null;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * 关闭应答
	 */
	private void closeRespone() {
		if (httpResponse != null) {
			try {
				httpResponse.close();
				httpResponse = null;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 
	 * 关闭HTTP
	 */
	private void abortPost() {
		if (mMthod != null) {
			mMthod.abort();
			mMthod = null;
		}
	}

	/**
	 * 
	 * 获取cookie
	 * @return
	 */
	public BasicCookieStore getCookies() {
		return mCookie;
	}

	/**
	 * Defaults: POST, UTF-8, an empty mutable params list, no header pairs and callInterface -1.
	 */
	public static class NetworkTask {
		public int method = METHOD_POST;// 请求类型
		public String url = null;// 地址
		public HttpCallBack call = null;// 回调
		public String charSet = "UTF-8";// 编码
		public List<NameValuePair> params = new ArrayList<NameValuePair>();// 参数
		public List<Cookie> cookies = null;
		public int callInterface = -1;
	}

	/**
	 * Plain name and value pair that getHttpMethod sends as a request header.
	 */
	public static class Cookie {
		private String name;
		private String values;

		public Cookie(String name, String values) {
			setName(name);
			setValues(values);
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getValues() {
			return values;
		}

		public void setValues(String values) {
			this.values = values;
		}

	}

	/**
	 * 
	 * 加载网络图片
	 * 
	 * @param task
	 */
	public void getBitmapFromNetwork(final NetworkTask task) {
		// Uses a raw thread, not the AsyncTask, so both callbacks fire off the UI thread, and
		// execute or closeHttp cannot cancel it.
		new Thread(new Runnable() {

			@Override
			public void run() {
				Bitmap bitmap = getBitmap(task.url);
				if (task.call != null) {
					BackTask backTask = BackTask.build(task.callInterface, "");
					if (bitmap != null) {
						task.call.visitNetworkSuccess(bitmap, backTask);
					} else {
						task.call.visitNetworkFail(backTask);
					}
				}
			}
		}).start();
	}

	/**
	 * 
	 * 获取bitmap
	 * 
	 * @param url
	 * @return
	 */
	final Bitmap getBitmap(String url) {
		InputStream is = null;
		Bitmap bmp = null;
		HttpURLConnection conn = null;

		// Sets only the connect timeout, 20000 ms, and returns null if the URL is malformed, the
		// connection fails or the stream cannot be decoded, since every exception is caught and
		// printed.
		try {
			URL mURL = new URL(url);
			conn = (HttpURLConnection) mURL.openConnection();
			conn.setDoInput(true);
			conn.setDoOutput(false);
			conn.setConnectTimeout(20000);
			is = conn.getInputStream();
			bmp = BitmapFactory.decodeStream(is);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Stream and connection are released in finally even when decoding fails.
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
		return bmp;
	}

}
