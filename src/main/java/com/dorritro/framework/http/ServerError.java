/*
 * Request error for a server failure, built from returned response data or empty.
 */
package com.dorritro.framework.http;

/**
 * 服务器错误
 * 
 */
@SuppressWarnings("serial")
public class ServerError extends RequestError {
	public ServerError(ResponseData networkResponse) {
		super(networkResponse);
	}

	public ServerError() {
		super();
	}
}
