package com.dorritro.framework.http;

/**
 * 请求返回的正确监听器，类似于OnCompletionListener回调
 * */

public interface ResponseListener<T> {
	/** Called when a response is received. */
	public void onResponse(T response);
}
