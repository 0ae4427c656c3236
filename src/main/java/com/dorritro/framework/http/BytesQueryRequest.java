/*
 * Request whose parsed response wraps the raw response body in a BytesWrapper and pairs it with
 * cache metadata built from the response headers and this request's cache controller.
 */
package com.dorritro.framework.http;

public class BytesQueryRequest<T> extends BaseRequest {
	public BytesQueryRequest(Cache cache, String url,
			ResponseListener<T> successListener, ResponseErrorListener errorListener, 
			ProgressListener progressListener) {
		super(cache, url, successListener, errorListener, progressListener);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void parseDataToResponse(ResponseData data) {
		HttpLog.v(getClass().getName() + " parse network response");
        BytesWrapper wrapper = new BytesWrapper();
        wrapper.data = data.data;
        
        // The unchecked cast lets the BytesWrapper result be stored as this request's generic
        // response type.
        mResponse = (Response<T>)Response.success(wrapper,
                HttpHeaderParser.parseCacheHeaders(data, mCacheController, this));
	}
	
	public static class BytesWrapper {
		public byte[] data;
	}
}
