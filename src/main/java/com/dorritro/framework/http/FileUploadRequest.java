/*
 * Uploads a file, or a byte range of it, as the POST body. The range runs from mStart to mEnd and
 * by default covers the whole file. getPostEntity opens a new stream on the file for each call and
 * wraps it in a progress-reporting entity with the chosen content type; it returns null if
 * building the entity fails.
 */
package com.dorritro.framework.http;

import com.dorritro.framework.http.form.RandomProgressStreamEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.apache.http.HttpEntity;

/**
 * Upload a file.
 */
public class FileUploadRequest<T> extends AbstractUploadRequest {
	
	public static final String DEFAULT_CHARSET = "utf-8";
	public static final String DEFAULT_CONTENT_TYPE = "application/octet-stream";
	
    protected String mContentType = DEFAULT_CONTENT_TYPE;
    protected String mCharset = DEFAULT_CHARSET;
    
    /**
     * Range start, left at 0 unless setStart is called.
     */
    protected long mStart;
    protected long mEnd;
	
	protected File mFile;
	
	public FileUploadRequest(String url, RequestParam params, ResponseListener<T> successListener,
			ResponseErrorListener errorListener, File file) {
		this(url, params, successListener, errorListener, null, file);
	}
	
	public FileUploadRequest(String url, RequestParam params, ResponseListener<T> successListener,
			ResponseErrorListener errorListener, ProgressListener pListener, File file) {
		super(url, params, successListener, errorListener, pListener);

		this.mFile = file;
		if (this.mFile != null) {
			// With no file, mEnd stays 0.
			this.mEnd = this.mFile.length();
		}
	}

	@Override
	public HttpEntity getPostEntity() {
		RandomProgressStreamEntity entity = null;
    	try {
    		// The entity reports progress through this request and is limited to the mStart..mEnd
    		// range.
    		entity = new RandomProgressStreamEntity(new FileInputStream(mFile), this, mFile, mStart, mEnd);
    		entity.setContentType(mContentType);
    	} catch (Exception e) {
    		HttpLog.e(e, "FilePostRequest getPostEntity error.");
    		return null;
    	} finally {
    		try {
    			if (entity != null) {
    				entity.consumeContent();
    			}
    		} catch (IOException e) {
    			HttpLog.e(e, "FilePostRequest consumeContent error.");
    		}
    	}
    	return entity;
	}
	
	/**
	 * Set the HTTP Content-Type header, default to 'application/octet-stream'.
	 */
	public void setContentType(String contentType) {
		mContentType = contentType;
	}
	
	/**
	 * Set the HTTP charset, default value is UTF-8.
	 */
	public void setCharset(String charset) {
		mCharset = charset;
	}
	
	public void setStart(long start) {
		mStart = start;
	}
	
	public void setEnd(long end) {
		// setEnd reads mStart, so call setStart first. A value below the start is raised to it:
		// with start 100 and end 50, end becomes 100.
		if (end < mStart) {
			end = mStart;
		}
		// Zero means the end of the file. With start 0 and end -5, end is first raised to 0 and
		// then set to the file length.
		if (end == 0 && mFile != null) {
			end = mFile.length();
		}
		mEnd = end;
	}
}
