/*
 * Upload request whose POST body is one string given through setString, sent with a content type
 * and charset that default to application/octet-stream and utf-8. getPostEntity builds the body
 * from these fields each time it is called, so the setters must run first.
 */
package com.dorritro.framework.http;

import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;

/**
 * Inside this class the name String means the type parameter, so the text type is written in full
 * as java.lang.String.
 */
public class StringPostRequest<String> extends AbstractUploadRequest {
	public static final java.lang.String DEFAULT_CHARSET = "utf-8";
	public static final java.lang.String DEFAULT_CONTENT_TYPE = "application/octet-stream";
	protected java.lang.String mJsonString;
	protected java.lang.String mContentType = DEFAULT_CONTENT_TYPE;
	protected java.lang.String mCharset = DEFAULT_CHARSET;

	public StringPostRequest(java.lang.String url, RequestParam param, ResponseListener listener,
			ResponseErrorListener errorListener, ProgressListener progressListener) {
		super(url, param, listener, errorListener, progressListener);
	}

	public StringPostRequest(java.lang.String url, RequestParam param, ResponseListener listener,
			ResponseErrorListener errorListener) {
		this(url, param, listener, errorListener, null);
	}

	@Override
	public HttpEntity getPostEntity() {
		try {
			StringEntity entity = new StringEntity(mJsonString, mCharset);
			entity.setContentType(mContentType);
			return entity;
		} catch (UnsupportedEncodingException e) {
			// An unsupported charset is logged here rather than thrown, and the method then
			// returns null with no body.
			HttpLog.e(e, "StringPostRequest create StringEntity error.");
		}

		return null;
	}

	public void setString(java.lang.String string) {
		mJsonString = string;
	}

	public void setContentType(java.lang.String contentType) {
		mContentType = contentType;
	}

	public void setCharset(java.lang.String charset) {
		mCharset = charset;
	}
}
