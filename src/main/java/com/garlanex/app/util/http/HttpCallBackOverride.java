/*
 * Gives every HttpCallBack method an empty body, so a subclass or anonymous class overrides only
 * the callbacks it needs and the rest do nothing.
 */
package com.garlanex.app.util.http;

import com.garlanex.app.util.presenter.BackTask;

/**
 * 回调继承实现类
 */
public class HttpCallBackOverride implements HttpCallBack{


	@Override
	public void visitNetworkStart(BackTask backTask) {}


	@Override
	public void visitNetworkSuccess(Object json, BackTask backTask) {}


	@Override
	public void visitNetworkProgress(int progress) {}


	@Override
	public void visitNetworkFail(BackTask backTask) {}


	@Override
	public void visitNetworkFail(Object description, BackTask backTask) {}


	@Override
	public void visitNetworkCancel(BackTask backTask) {}

	
}
