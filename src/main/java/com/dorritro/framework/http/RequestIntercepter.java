package com.dorritro.framework.http;

/**
 * The interface to intercept a Request.
 *
 */
public interface RequestIntercepter {
	
	/**
	 * Intercept the request.
	 */
	boolean onIntercept(Request request);
}
