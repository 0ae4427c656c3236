/*
 * Loads the two native libraries that the retriever engines rely on: the ffmpeg build and a media
 * player engine chosen by Android version. Static flags record whether each load succeeded, so
 * that repeated load() calls skip what is already loaded.
 */
package com.dorritro.android.player.support.mediaRetrieverEngine;

import android.os.Build;
import android.util.Log;

public class LoadLibs {
	public static boolean mHaveLoadFfmpegLibs 			= false;
	public static boolean mHaveLoadMediaPlayerEnLibs 	= false;
	private static final String TAG = "<LoadLibs>";
	
	/** 加载mediaplayer_engine库的名字 */
	public static final String LIBS_MEDIAPLAYER = "mediaplayer_engine_v3.0";
	public static final String LIBS_MEDIAPLAYER_44 = "mediaplayer_engine_v3.0_kitkat";
	public static final String LIBS_MEDIAPLAYER_50 = "mediaplayer_engine_v3.0_lollipop";
	
	
	
	public static final String LIBS_FFMPEG		= "ffmpeg_v7_neon_v1.0";
	
	/**
	 * Creating an instance clears both static flags, so the next load() tries both libraries
	 * again.
	 */
	public LoadLibs() {
		mHaveLoadFfmpegLibs 	= false;
		mHaveLoadMediaPlayerEnLibs 	= false;
	}
	
	public static synchronized boolean load() {
		boolean ret = true;
		// ffmpeg is tried first, and a failure there does not stop the engine attempt. load()
		// returns true only when both flags end up true.
		if(!mHaveLoadFfmpegLibs) {
			tryLoadFfmpeg();
		} else {
			Log.i(TAG,"ffmpeg_v7_neon_v1.0"+" have been loaded.");
		}
		if(!mHaveLoadMediaPlayerEnLibs) {
			tryLoadMediaPlayerEngine();
		} else {
			Log.i(TAG,"mediaplayer_engine"+" have been loaded.");
		}
		
		if(mHaveLoadFfmpegLibs == false || mHaveLoadMediaPlayerEnLibs == false) {
			Log.e(TAG, "Load libs fail!");
			ret = false;
		} else {
			Log.i(TAG, "Load all libs succeful!");
		}
		return ret;
	}
	
	private static void tryLoadMediaPlayerEngine() {
		try {
			String libName = LIBS_MEDIAPLAYER_50;
			// SDK 21 and up gets the lollipop build, 19 and 20 get the kitkat build, and older
			// versions get the base build. The initial value is always replaced.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
				libName = LIBS_MEDIAPLAYER_50;
			else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
				libName = LIBS_MEDIAPLAYER_44;
			else 
				libName = LIBS_MEDIAPLAYER;
			
			System.loadLibrary(libName);
			Log.i(TAG,"Sueccefull Load: "+libName);
			mHaveLoadMediaPlayerEnLibs = true;
		}
		catch (UnsatisfiedLinkError e) {
			Log.e(TAG,e.getMessage());
			mHaveLoadMediaPlayerEnLibs = false;
		}
	}
	
	private static void tryLoadFfmpeg() {
		try {
			System.loadLibrary(LIBS_FFMPEG);
			Log.i(TAG,"Sueccefull Load: "+LIBS_FFMPEG);
			mHaveLoadFfmpegLibs = true;
		}
		catch (UnsatisfiedLinkError e) {
			Log.e(TAG,e.getMessage());
			mHaveLoadFfmpegLibs = false;
		}
	}

}
