/*
 * Callback contract for a network request: start, progress, success with a result object, two
 * failure forms and cancellation.
 */
package com.garlanex.app.util.http;

import com.garlanex.app.util.presenter.BackTask;

/**
 * 请求回调
 */
public interface HttpCallBack {

	/**
	 * HttpExecute calls this before the request runs and passes a null BackTask, so
	 * implementations must not rely on it here.
	 */
	public void visitNetworkStart(BackTask backTask);


	/**
	 * 访问数据结束时调用
	 * 
	 * @param json
	 * @param backTask
	 */
	public void visitNetworkSuccess(Object json, BackTask backTask);


	/**
	 * 回调进度
	 * 
	 * @param progress
	 */
	public void visitNetworkProgress(int progress);


	/**
	 * 访问数据间出现异常时调用
	 */
	public void visitNetworkFail(BackTask backTask);


	/**
	 * 访问数据间出现异常时调用
	 */
	public void visitNetworkFail(Object description, BackTask backTask);


	/**
	 * 任务被终止
	 */
	public void visitNetworkCancel(BackTask backTask);
}
