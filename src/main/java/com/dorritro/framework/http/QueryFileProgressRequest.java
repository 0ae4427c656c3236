/*
 * Reports how far a URL's resumable download has got without making a network call. All of the
 * work happens in isCanceled: it loads the download config file for the URL, reads the progress
 * value, and posts either a success response or an error to the listeners on the request
 * processor's handler. It always returns true, so the request reads as canceled.
 * parseDataToResponse is left empty.
 */
package com.dorritro.framework.http;

import java.io.IOException;

/**
 * Query the downloading progress of a url file.
 * 
 *
 */
public class QueryFileProgressRequest extends BaseRequest<QueryFileProgressResponse> {

	public QueryFileProgressRequest(String url,
			ResponseListener<QueryFileProgressResponse> successListener,
			ResponseErrorListener errorListener) {
		super(new NoCache(), url, successListener, errorListener);
	}
	
	@Override
	public boolean isCanceled() {
		// The config is read and a result posted only if the request was not already canceled.
		if (!mCanceled.get()) {
			try {
				String cfgPath = DownloadContinueNetwork.createConfigPath(getUrl());
				DownloadContinueConfig cfg = new DownloadContinueConfig(cfgPath);
				if (cfg.exists()) {
					cfg.load();
					// If the config has no progress entry, 0 is reported.
					final int progress = cfg.getInt(DownloadContinueNetwork.getProgressKey(), 0);
					HttpLog.d("QueryFileProgressRequest progress : %d", progress);
					final QueryFileProgressResponse response = new QueryFileProgressResponse(progress);
					
					mRequestProcessor.getHandler().post(new Runnable() {
						@Override
						public void run() {
							if (getSuccessListener() != null) {
								getSuccessListener().onResponse(response);
							}
						}
						
					});
				} else {
					postError(new RequestError("Download config file not exists."));
				}
			} catch (IOException e) {
				postError(new RequestError(e));
			}
		}
		// True even after a result has been posted.
		return true;
	}

	@Override
	public void parseDataToResponse(ResponseData data) {
		
	}
	
	@Override
	public void postError(final RequestError error) {
		mRequestProcessor.getHandler().post(new Runnable() {
			@Override
			public void run() {
				if (getErrorListener() != null) {
					getErrorListener().onErrorResponse(error);
				}
			}
		});
	}
}
