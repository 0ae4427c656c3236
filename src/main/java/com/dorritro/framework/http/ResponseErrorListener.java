package com.dorritro.framework.http;

/**
 * 请求返回的错误监听器，类似于OnErrorListener回调
 *
 */
public interface ResponseErrorListener {
	/**
	 * Callback method that an error has been occurred with the provided error
	 * code and optional user-readable message.
	 */
	public void onErrorResponse(RequestError error);
}
