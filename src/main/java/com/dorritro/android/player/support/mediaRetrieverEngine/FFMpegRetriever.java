/*
 * Reads metadata and frames from a media file through native calls; setDataSource names the file
 * that the duration, frame and metadata getters then read. getFrameAtTime clamps the requested
 * time against the native duration before decoding into a caller-supplied int array.
 * extractMetadata maps key codes from MediaRetrieverEngine onto separate native getters. Native
 * state is set up in the constructor and torn down by release() and finalize().
 */
package com.dorritro.android.player.support.mediaRetrieverEngine;

import java.io.IOException;

/** 使用ffmpeg技术实现的帧预获取类
 * 
 *
 */
public class FFMpegRetriever {
	public int mNativeContext;
	private static final String TAG = "<FFMpegRetriever>";
	
	public FFMpegRetriever() {
		try {
			// A RuntimeException from native setup is swallowed, so the constructor returns
			// normally even when setup failed.
			native_setup();
		} catch (RuntimeException e) {}
	}
	
	public void setDataSource(String path) throws IllegalArgumentException, IllegalStateException, IOException {
		native_setDataSource(path);
	}
	
	/** 设置照片的抓拍模式
	 * @param photoImageMode 设置为true表示照片抓拍模式；false表示视频抓拍模式
	 * @throws IllegalStateException
	 */
	public void setPhotoImageMode(boolean photoImageMode) throws IllegalStateException {
		native_setPhotoImageMode(photoImageMode);
	}
	
	public int getFrameAtTime(int [] bitmap,int width,int height,long timeUs) throws RuntimeException, IOException {
		long curtime = 0L;
		long duration = native_getDuration();
		// Times in the last 5% of the duration are pulled back to 95% of it, and negative times or
		// times at or past the end become 0. With duration 10,000,000: 4,000,000 stays, 9,800,000
		// becomes 9,500,000, and 12,000,000 or -1 becomes 0.
		if(timeUs >= 0 && timeUs < duration) {
			if(timeUs < duration * 0.95) {
				curtime = timeUs;
			} else if(timeUs < duration) {
				// The cast truncates: a duration of 1,001 gives 950.
				curtime = (long)(duration * 0.95);
			}
		} else {
			curtime = 0L;
		}
		// The native call gets the clamped time, not timeUs, and its int result is returned
		// unchanged.
		return native_getFrameAtTime(bitmap,width,height,curtime);
	}
	
	public String extractMetadata(int keyCode) throws IllegalStateException {
		// Keys without a case here, such as METADATA_KEY_ALBUM or METADATA_KEY_AUDIO_BIT_RATE,
		// leave result null.
		String result = null;
		// Numeric native values become decimal strings through String.valueOf, and codec names are
		// returned as the native getter gives them.
		switch (keyCode) {
		case MediaRetrieverEngine.METADATA_KEY_AUDIO_CHANNLES:{
			result = String.valueOf(native_getAudioChannles());
			break;
		}
			
		case MediaRetrieverEngine.METADATA_KEY_AUDIO_CODEC:{
			result = native_getAudioCodecName();
			break;
		}
			
		case MediaRetrieverEngine.METADATA_KEY_AUDIO_SAMPLE_RATE:{
			result = String.valueOf(native_getAudioSampleRateInHertz());
			break;
		}
			
		case MediaRetrieverEngine.METADATA_KEY_VIDEO_CODEC:{
			result = native_getVideoCodecName();
			break;
		}
			
		case MediaRetrieverEngine.METADATA_KEY_VIDEO_FRAME_RATE:{
			result = String.valueOf(native_getVideoFPS());
			break;
		}
			
		case MediaRetrieverEngine.METADATA_KEY_VIDEO_WIDTH:{
			result = String.valueOf(native_getVideoWidth());
			break;
		}
			
		case MediaRetrieverEngine.METADATA_KEY_VIDEO_HEIGHT:{
			result = String.valueOf(native_getVideoHeight());
			break;
		}
		
		case MediaRetrieverEngine.METADATA_KEY_VIDEO_BIT_RATE:{
			result = String.valueOf(native_getVideoBitRate());
			break;
		}
		
		case MediaRetrieverEngine.METADATA_KEY_DURATION:{
			// This is the same native getter that getFrameAtTime uses for clamping.
			result = String.valueOf(native_getDuration());
			break;
		}
		
		}
		
		return result;
	}
	
	/**
	 * Frees the native decoder state; finalize() still runs native_finalize.
	 */
	public void release() {
		native_release();
	}
	
	@Override
	protected void finalize() throws Throwable {
		try {
			native_finalize();
		} finally {
			super.finalize();
		}
	}
	
	public final native void native_setDataSource(String path) throws IllegalArgumentException;
	public final native void native_setPhotoImageMode(boolean photoImageMode);
	public final native long native_getDuration() throws IllegalStateException;
	public final native int native_getFrameAtTime(int [] bitmap,int width,int height,long timeUs) throws IllegalArgumentException;
	public final native String native_getVideoCodecName() throws IllegalStateException;
	public final native String native_getAudioCodecName() throws IllegalStateException;
	public final native int native_getVideoBitRate() throws IllegalStateException;
	public final native long native_getFileSize() throws IllegalStateException;
	public final native int native_getVideoFPS() throws IllegalStateException;
	public final native int native_getAudioSampleRateInHertz() throws IllegalStateException;
	public final native int native_getAudioChannles() throws IllegalStateException;
	public final native int native_getVideoWidth() throws IllegalStateException;
	public final native int native_getVideoHeight() throws IllegalStateException;
	private final native void native_setup();
	private final native void native_finalize();
	private static final native void native_init() throws RuntimeException;
	private final native void native_release();
	static {
		// This runs once, when the class is initialised, before any instance calls native_setup.
		// Exceptions from it are swallowed, so the class still loads when native initialisation
		// fails.
		try {
			native_init();
		} catch (RuntimeException e) {
			
		} catch (Exception e) {
			
		}
		
	}

}
