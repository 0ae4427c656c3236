/*
 * Wraps one platform MediaMetadataRetriever, created in the constructor, and passes data source,
 * metadata, frame and release calls straight to it.
 */
package com.dorritro.android.player.support.mediaRetrieverEngine;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

public class AndroidRetriever {
	private MediaMetadataRetriever mMediaMetadataRetriever = null;
	
	public AndroidRetriever() {
		mMediaMetadataRetriever = new MediaMetadataRetriever();
	}
	
	public void setDataSource(String path) {
		mMediaMetadataRetriever.setDataSource(path);
	}
	
	public String extractMetadata(int keyCode) {
		return mMediaMetadataRetriever.extractMetadata(keyCode);
	}
	
	public Bitmap getFrameAtTime(long timeUs, int option) {
		return mMediaMetadataRetriever.getFrameAtTime(timeUs, option);
	}
	
	public void release() {
		try {
			mMediaMetadataRetriever.release();
		} catch (Throwable thrown) {
			// rethrow is declared to return RuntimeException only so that this throw statement
			// compiles. It never returns, so the caught Throwable leaves release() with its
			// original type.
			throw rethrow(thrown);
		}
	}
	
	// Rethrows checked exceptions from release() without declaring them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
