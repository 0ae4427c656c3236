package com.dorritro.framework.http;

/**
 * An interface for handling request.
 *
 */
public interface Network {

	/**
	 * Runs the request and returns raw response data, or throws RequestError.
	 */
	ResponseData performRequest(Request<?> request) throws RequestError;
	
	/**
	 * Stops any request in progress.
	 */
	void abort();
}
