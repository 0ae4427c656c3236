/*
 * Result of a progress query. It holds either a progress value or an error; whichever field the
 * constructor does not set stays 0 or null.
 */
package com.dorritro.framework.http;

/**
 * The response for QueryFileProgressRequest.
 * 
 *
 */
public class QueryFileProgressResponse {

	public int progress;
	public RequestError requestError;
	
	public QueryFileProgressResponse(int percent) {
		this.progress = percent;
	}
	
	public QueryFileProgressResponse(RequestError requestError) {
		this.requestError = requestError;
	}
	
	@Override
	public String toString() {
		return "QueryFileProgressResponse{" +
				"progress=" + progress +
				", requestError=" + requestError +
				'}';
	}
}
