package com.dorritro.android.player.support.mediaRetrieverEngine;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.IOException;

/**
 * 支持通过ffmpeg技术预获取视频缩略图和元数据，其中metadata数据需要每次加载，不支持缓存功能。
 * 
 */

public class MediaRetrieverEngine {
	public static final int MODE_GET_METADATA_ONLY	= 0x01;
	public static final int MODE_CAPTURE_FRAME_ONLY  = 0x02;
	
	// This key retrieves the album title if present.
	public static final int METADATA_KEY_ALBUM										= 1;
	// This key retrieves the artist (or group) who is associated to the data source that is going to be played to the listener.
	public static final int METADATA_KEY_ARTIST										= 2;
	// This key retrieves the author, if any.
	public static final int METADATA_KEY_AUTHOR									= 3;
	// This key retrieves the composer, if any.
	public static final int METADATA_KEY_COMPOSER									= 4;
	// This key retrieves the date the data source was created or the album released.
	public static final int METADATA_KEY_DATE										= 5;
	// This key retrieves the media content type if present.
	public static final int METADATA_KEY_GENRE										= 6;
	// This key retrieves the title of the data source.
	public static final int METADATA_KEY_TITLE										= 7;
	// This key retrieves the release year of the data source.
	public static final int METADATA_KEY_YEAR										= 8;
	// This key retrieves the total play time in milliseconds
	// of the data source if there is only a single track (if there
	// are multiple tracks in which case there may be a play list
	// of tracks or a cue sheet, this total play time corresponds
	// to the total play time of the recording of the entire live
	// performance.)
	public static final int METADATA_KEY_DURATION									= 9;
	// This key retrieves the total number of tracks of an album
	// if there is only a single track, it reports 1.
	public static final int METADATA_KEY_NUM_TRACKS								= 10;
	// This key retrieves a boolean string indicating whether the data is
	// DRM crippled. Present and set to "1" if crippled, not present if not crippled.
	public static final int METADATA_KEY_IS_DRM_CRIPPLED							= 11;
	// This key retrieves the codec the data is encoded with.
	public static final int METADATA_KEY_CODEC										= 12;

	// This key retrieves the rating information of the content,
	// It could be an overall rating, or age based rating.
	// The string format is platform dependent and the range may be 0 
	// to 5 (inclusive) for one system, and for another system, it can
	// be positive integers or negative integers.  The application will 
	// have to know different rating systems.
	public static final int METADATA_KEY_RATING									= 13;
	
	// This key retrieves the comment information of the content,
	// It could be some general information about the content.
	public static final int METADATA_KEY_COMMENT									= 14;
	
	// This key retrieves the copy right information of the content,
	// It could be the general copy right information in additon to a 
	// copy right specific to a certain country.
	public static final int METADATA_KEY_COPYRIGHT									= 15;

	// This key retrieves the bit rate of the content if it is present.
	public static final int METADATA_KEY_BIT_RATE									= 16;
	
	// This key retrieves the frame rate of the video content if it is present.
	public static final int METADATA_KEY_FRAME_RATE								= 17;

	// This key retrieves the video format of the content, if it is present.
	public static final int METADATA_KEY_VIDEO_FORMAT								= 18;

	// This key retrieves the height of the video content, if it is present.
	public static final int METADATA_KEY_VIDEO_HEIGHT								= 19;
	
	// This key retrieves the width of the video content, if it is present.
	public static final int METADATA_KEY_VIDEO_WIDTH								= 20;
	
	// This key retrieves the writer information of the content.
	public static final int METADATA_KEY_WRITER									= 21;
	
	// If there is a mime type when excuted.
	public static final int METADATA_KEY_MIMETYPE									= 22;
	
	// If there is a disc number when excuted.
	public static final int METADATA_KEY_DISCNUMBER								= 23;
	
	// If there is a alum artis when excuted.
	public static final int METADATA_KEY_ALBUMARTIST								= 24;
	
	// If there is a video codec when excuted.
	public static final int METADATA_KEY_VIDEO_CODEC								= 25;
	
	/**
	 * Of keys 26 to 31, all but AUDIO_BIT_RATE are answered by FFMpegRetriever, as are DURATION,
	 * VIDEO_WIDTH and VIDEO_HEIGHT; any other key returns null there.
	 */
	public static final int METADATA_KEY_VIDEO_BIT_RATE							= 26;
	
	public static final int METADATA_KEY_AUDIO_BIT_RATE							= 27;
	
	public static final int METADATA_KEY_AUDIO_CODEC								= 28;
	
	public static final int METADATA_KEY_AUDIO_CHANNLES							= 29;
	
	public static final int METADATA_KEY_AUDIO_SAMPLE_RATE						= 30;
	
	public static final int METADATA_KEY_VIDEO_FRAME_RATE							= 31;
	
	public static final int METADATA_KEY_CD_TRACK_NUMBER							= 0;
	
	//默认使用FFMPEG_RETRIEVER，即ffmpeg引擎预获取视频缩略图和元数据
	public static final int ANDROID_RETRIEVER				= 1;
	/**
	 * Any engine value other than ANDROID_RETRIEVER is handled by the FFmpeg retriever.
	 */
	public static final int FFMPEG_RETRIEVER				= 2;
	
	static String TAG = "<MediaPlayerEngine>";

	/** 当前检索引擎类型 */
	private int mRetrieverEngineType = FFMPEG_RETRIEVER;
	private FFMpegRetriever mFFMpegRetriever = null;
	private AndroidRetriever mAndroidRetriever = null;
	
	static {
		// Runs once when the class loads, before any engine exists. Failure is only logged; FFmpeg
		// native calls then throw UnsatisfiedLinkError.
		if(!LoadLibs.load()) {
			Log.i( TAG, "load media engine libs fail...");
		}
	}
	
	/**
	 * Creates only the retriever for the chosen type; the other field stays null.
	 */
	public MediaRetrieverEngine(int retrievertype) {
		super();
		mRetrieverEngineType = retrievertype;
		if(mRetrieverEngineType == ANDROID_RETRIEVER)
			mAndroidRetriever = new AndroidRetriever();
		else 
			mFFMpegRetriever = new FFMpegRetriever();
	}
	
	/**
	 * Changes dispatch only and creates no retriever. Switching to a type whose retriever was not
	 * built leaves the calls below with a null field.
	 */
	public void setRetrieverEngine(int retrievertype) {
		mRetrieverEngineType = retrievertype;
	}
	
	public int getRetrieverEngine() {
		return mRetrieverEngineType;
	}
	
	/**
	 * @param mode undefine
	 */
	public void setMode(int mode) {
		
	}
	
	public int getMode() {
		
		return 0;
	}
	
	/**
	 * The path goes to whichever retriever matches the current engine type.
	 */
	public void setDataSource(String path) throws IllegalArgumentException, IllegalStateException, IOException {
		if(mRetrieverEngineType == ANDROID_RETRIEVER)
			mAndroidRetriever.setDataSource(path);
		else 
			mFFMpegRetriever.setDataSource(path);
	}
	
	/**
	 * Always uses the FFmpeg retriever, so the engine must have been built with a type other than
	 * ANDROID_RETRIEVER.
	 */
	public void setPhotoImageMode(boolean photoImageMode) {
		mFFMpegRetriever.setPhotoImageMode(photoImageMode);
	}
	
	/**
	 * Always uses the Android retriever, so the engine must have been built with
	 * ANDROID_RETRIEVER.
	 */
	public Bitmap getFrameAtTime(long timeUs, int option) {
		return mAndroidRetriever.getFrameAtTime(timeUs, option);
	}
	
	/**
	 * Always uses the FFmpeg retriever; the time is clamped there before the native call.
	 */
	public int getFrameAtTime(int [] bitmap,int width,int height,long timeUs) throws RuntimeException, IOException {
		return mFFMpegRetriever.getFrameAtTime(bitmap, width, height, timeUs);
	}
	
	/**
	 * On the Android engine the key is passed unchanged to MediaMetadataRetriever. On the FFmpeg
	 * engine it is matched against the constants above.
	 */
	public String extractMetadata(int keyCode) {
		if(mRetrieverEngineType == ANDROID_RETRIEVER)
			return mAndroidRetriever.extractMetadata(keyCode);
		else
			return mFFMpegRetriever.extractMetadata(keyCode);
	}
	
	/**
	 * Frees the native state of the retriever in use.
	 */
	public void release() {
		if(mRetrieverEngineType == ANDROID_RETRIEVER)
			mAndroidRetriever.release();
		else 
			mFFMpegRetriever.release();
	}
}
