/*
 * Callback that receives progress updates as ProgressInfo objects.
 */
package com.dorritro.framework.http;

public interface ProgressListener {
	
	void onProgress(final ProgressInfo progressInfo);
}
