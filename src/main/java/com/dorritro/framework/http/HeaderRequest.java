/*
 * Request whose success result is the server's response headers rather than its body, fetched
 * through a HeaderNetwork, with cache metadata from HttpHeaderParser.
 */
package com.dorritro.framework.http;

/**
 * A request wrapper whose response is the headers returned by the server.
 */
public class HeaderRequest<T> extends BaseRequest {

	public HeaderRequest(Cache cache, String url, ResponseListener<T> responseListener,
			ResponseErrorListener errorListener) {
		super(cache, url, responseListener, errorListener);
		this.mNetwork = new HeaderNetwork();
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void parseDataToResponse(ResponseData data) {
		HttpLog.v(getClass().getName() + " parse network response");
        // The headers map itself is the success value.
        mResponse = (Response<T>)Response.success(data.headers,
                HttpHeaderParser.parseCacheHeaders(data, mCacheController, this));
	}
}
