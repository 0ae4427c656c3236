/*
 * Wraps a MediaPlayerEngine in a small state machine and forwards its callbacks to an Android
 * Handler as Message codes. Callers run initMediaPlayerEngine and then perpareVideo. When
 * onPrepared marks the player PREPARED, it starts playback at once. Each control or query method
 * checks mMediaPlayerEngineState first, and outside the allowed states it does nothing or returns
 * 0. With engine type 1, an exception during preparation, any engine error, or a completion within
 * 800 ms of start sends MediaPlayerTryUseFFMPEG2Play. With type 2, these send
 * MediaPlayerEncounteredError or MediaPlayerEndReached instead.
 */
package com.dorritro.android.player.support.mediaPlayerEngine;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Surface;

public class BasePlayer implements MediaPlayerEngine.OnPreparedListener,
        MediaPlayerEngine.OnBufferingUpdateListener, MediaPlayerEngine.OnCompletionListener,
        MediaPlayerEngine.OnSeekCompleteListener, MediaPlayerEngine.OnErrorListener,
        MediaPlayerEngine.OnInfoListener, MediaPlayerEngine.OnVideoSizeChangedListener {
    private final static String TAG = "BasePlayer";

    /**
     * Event codes sent as Message.what through sendMessage.
     */
    public static final int MediaPlayerPerPared = 0x1000;
    public static final int MediaPlayerEndReached = 0x1001;
    public static final int MediaPlayerBuffering = 0x0104;
    public static final int MediaPlayerEncounteredError = 0x1002;
    public static final int MediaPlayerTryUseFFMPEG2Play = 0x1003;
    public static final int MediaPlayerPlaying = 0x1005;
    public static final int MediaPlayerPaused = 0x1006;
    public static final int MediaPlayerStopped = 0x1007;

    /**
     * Each state is a distinct bit, but the field below holds exactly one of them at a time.
     */
    public static final int MEDIA_PLAYER_IDLE = 0x0080;
    public static final int MEDIA_PLAYER_INITIALIZED = 0x0001;
    public static final int MEDIA_PLAYER_PREPARING = 0x0002;
    public static final int MEDIA_PLAYER_PREPARED = 0x0004;
    public static final int MEDIA_PLAYER_STARTED = 0x0008;
    public static final int MEDIA_PLAYER_PAUSED = 0x0010;
    public static final int MEDIA_PLAYER_STATE_ERROR = 0x0020;
    public static final int MEDIA_PLAYER_STOPPED = 0x0040;

    private int mMediaPlayerEngineState = MEDIA_PLAYER_IDLE;

    /**
     * Last position read while STARTED; returned as-is in every other state.
     */
    private long mCurrentPosition;
    /**
     * Set in onPrepared and read by onCompletion to spot playback that ended too soon.
     */
    private long mStartPlayTime;

    public int getMediaPlayerEngineType() {
        return mMediaPlayerEngineType;
    }

    // Engine type: 1 = system player, 2 = ffmpeg player
    private int mMediaPlayerEngineType = 1;
    private MediaPlayerEngine mMediaPlayerEngine;

    private Handler mEventHandler;

    /**
     * Creates the engine with the default type and registers an event
     * observer for media playback. Call before perpareVideo.
     */
    public void initMediaPlayerEngine(Handler EventHandler) {
        initMediaPlayerEngine(EventHandler, 1);
    }


    /**
     * engineType picks the engine type, 1 or 2. State goes to INITIALIZED only after all listeners
     * are set, and perpareVideo accepts only that state.
     */
    public void initMediaPlayerEngine(Handler EventHandler, int engineType) {
        this.mEventHandler = EventHandler;
        mMediaPlayerEngineType = engineType;
        mMediaPlayerEngineState = MEDIA_PLAYER_IDLE;

        mMediaPlayerEngine = new MediaPlayerEngine(mMediaPlayerEngineType);
        if (mMediaPlayerEngine != null) {
            mMediaPlayerEngine.setOnBufferingUpdateListener(this);
            mMediaPlayerEngine.setOnCompletionListener(this);
            mMediaPlayerEngine.setOnPreparedListener(this);
            mMediaPlayerEngine.setOnVideoSizeChangedListener(this);
            mMediaPlayerEngine.setOnErrorListener(this);
            mMediaPlayerEngine.setOnInfoListener(this);
            mMediaPlayerEngine.setOnSeekCompleteListener(this);
            mMediaPlayerEngineState = MEDIA_PLAYER_INITIALIZED;
        }
    }


    /**
     * The state changes to PREPARING before the engine calls, so repeat calls are ignored. If a
     * call throws, the state stays PREPARING, so perpareVideo does nothing more until
     * initMediaPlayerEngine resets it to INITIALIZED.
     */
    public void perpareVideo(String videoPath, SurfaceTexture surfaceTexture, boolean is_network_url) {
        if (mMediaPlayerEngine != null
                && mMediaPlayerEngineState == MEDIA_PLAYER_INITIALIZED) {
            try {
                mMediaPlayerEngineState = MEDIA_PLAYER_PREPARING;
                mMediaPlayerEngine.setDataSource(null, videoPath);
                Surface surface = new Surface(surfaceTexture);
                mMediaPlayerEngine.setSurface(surface);
                surface.release();
                mMediaPlayerEngine.setNetFile(is_network_url);
                mMediaPlayerEngine.setCPUParameter(1, 3000);
                mMediaPlayerEngine.prepare();
            } catch (Exception e) {
                Log.i(TAG, "perpareVideo  Exception e" + e.getMessage());
                Log.e(TAG, "android perpareVideo fail,chang to restart ffmpeg..");
                // Type 1 failures ask the receiver to switch to the ffmpeg engine; type 2 failures
                // are reported as errors.
                if (mMediaPlayerEngineType == 1)
                    sendMessage(MediaPlayerTryUseFFMPEG2Play, 0, 0);
                else
                    sendMessage(MediaPlayerEncounteredError, 0, 0);
            }
        }
    }


    /**
     * STOPPED is accepted, so playback can be restarted after stopPlay without preparing again.
     */
    public void startPlayVideo() {
        if (mMediaPlayerEngine != null && (mMediaPlayerEngineState == MEDIA_PLAYER_PREPARED || mMediaPlayerEngineState == MEDIA_PLAYER_PAUSED || mMediaPlayerEngineState == MEDIA_PLAYER_STOPPED)) {
            Log.i(TAG, "startPlayVideo...");
            mMediaPlayerEngine.start();
            mMediaPlayerEngineState = MEDIA_PLAYER_STARTED;
        }
    }


    public void pausePlayVideo() {
        if (mMediaPlayerEngine != null
                && mMediaPlayerEngineState == MEDIA_PLAYER_STARTED) {
            Log.i(TAG, "pausePlayVideo");
            mMediaPlayerEngine.pause();
            mMediaPlayerEngineState = MEDIA_PLAYER_PAUSED;
        }
    }


    /**
     * The long position is narrowed to int before it reaches the engine.
     */
    public void seekToVideo(long currentPosition) {
        if (mMediaPlayerEngine != null && (mMediaPlayerEngineState == MEDIA_PLAYER_STARTED || mMediaPlayerEngineState == MEDIA_PLAYER_PREPARED || mMediaPlayerEngineState == MEDIA_PLAYER_PAUSED)) {
            Log.i(TAG, "seekTo " + currentPosition + "msec");
            mMediaPlayerEngine.seekTo((int) currentPosition);
        }
    }


    /**
     * Example: while STARTED, an engine value of 5000 is returned and cached. A negative value or
     * an exception gives -1, which is also cached. After a pause, the last cached value is
     * returned; after completion it is 0.
     */
    public long getCurrentPosition() {
        long currentPosition = mCurrentPosition;

        if (mMediaPlayerEngine != null && (mMediaPlayerEngineState == MEDIA_PLAYER_STARTED)) {
            currentPosition = -1;
            try {
                currentPosition = mMediaPlayerEngine.getCurrentPosition();
                if (currentPosition < 0)
                    currentPosition = -1;
            } catch (Exception e) {
            }
            mCurrentPosition = currentPosition;
        }

        return currentPosition;
    }


    /**
     * Returns 0 outside STARTED, PREPARED or PAUSED, or if the engine call throws; getVideoHeight
     * and getVideoDuration follow the same rule.
     */
    public int getVideoWidth() {
        int video_width = 0;
        if (mMediaPlayerEngine != null && (mMediaPlayerEngineState == MEDIA_PLAYER_STARTED || mMediaPlayerEngineState == MEDIA_PLAYER_PREPARED || mMediaPlayerEngineState == MEDIA_PLAYER_PAUSED)) {
            try {
                video_width = mMediaPlayerEngine.getVideoWidth();
            } catch (Exception e) {
            }
        }
        Log.i(TAG, "getVideoWidth=" + video_width);

        return video_width;
    }


    public int getVideoHeight() {
        int video_height = 0;

        if (mMediaPlayerEngine != null && (mMediaPlayerEngineState == MEDIA_PLAYER_STARTED || mMediaPlayerEngineState == MEDIA_PLAYER_PREPARED || mMediaPlayerEngineState == MEDIA_PLAYER_PAUSED)) {
            try {
                video_height = mMediaPlayerEngine.getVideoHeight();
            } catch (Exception e) {
            }
        }
        Log.i(TAG, "getVideoHeight=" + video_height);

        return video_height;
    }


    public long getVideoDuration() {
        long video_duration = 0;

        if (mMediaPlayerEngine != null && (mMediaPlayerEngineState == MEDIA_PLAYER_STARTED || mMediaPlayerEngineState == MEDIA_PLAYER_PREPARED || mMediaPlayerEngineState == MEDIA_PLAYER_PAUSED)) {
            try {
                video_duration = mMediaPlayerEngine.getDuration();
            } catch (Exception e) {
            }
        }
        Log.i(TAG, "getVideoDuration=" + video_duration);

        return video_duration;
    }


    /**
     * The state becomes STOPPED even when no engine exists.
     */
    public void stopPlay() {
        if (mMediaPlayerEngine != null) {
            Log.i(TAG, "stopPlay");
            mMediaPlayerEngine.stop();
        }
        mMediaPlayerEngineState = MEDIA_PLAYER_STOPPED;
    }


    /**
     * If stop or release throws, the engine reference is kept but the state still becomes STOPPED.
     * After a successful release, initMediaPlayerEngine must run again before anything else works.
     */
    public void releaseMediaPlayerEngine() {
        if (mMediaPlayerEngine != null) {
            Log.i(TAG, "releaseMediaPlayerEngine");

            try {
                mMediaPlayerEngine.stop();
                mMediaPlayerEngine.release();
                mMediaPlayerEngine = null;
            } catch (Exception e) {
                Log.e(TAG, "releaseMediaPlayerEngine" + e.toString());
            }
        }
        mMediaPlayerEngineState = MEDIA_PLAYER_STOPPED;
    }


    public int getMediaPlayerEngineState() {
        return mMediaPlayerEngineState;
    }


    public void setEventHandler(Handler EventHandler) {
        this.mEventHandler = EventHandler;
    }


    @Override
    public void onVideoSizeChanged(MediaPlayerEngine mp, int width,
                                   int height) {
        Log.i(TAG, "MediaPlayerEngine--- onVideoSizeChanged()");

    }


    @Override
    public boolean onInfo(MediaPlayerEngine mp, int what, int extra) {
        Log.i(TAG, "MediaPlayerEngine onInfo(" + what + "," + extra + ")");
        return false;
    }


    @Override
    public boolean onError(MediaPlayerEngine mp, int what, int extra) {
        Log.e(TAG, "MediaPlayerEngine--onError(" + what + "," + extra + ")");
        if (mMediaPlayerEngineType == 1) {
            Log.e(TAG, "mTryUseFfmpeg2Play");
            sendMessage(MediaPlayerTryUseFFMPEG2Play, 0, 0);
            return true;
        } else {
            // 107: audio preparation failed, playback goes on without an error event
            if (extra == 107) {
                Log.e(TAG, "prepare audio Error ");
                return true;
            }
            sendMessage(MediaPlayerEncounteredError, extra, 0);
        }
        return true;
    }

    @Override
    public void onSeekComplete(MediaPlayerEngine mp) {
        Log.i(TAG, "MediaPlayerEngine--- onSeekComplete()");
    }


    @Override
    public void onCompletion(MediaPlayerEngine mp) {
        Log.i(TAG, "MediaPlayerEngine--- onCompletion()");
        // Example: with type 1, completion 500 ms after onPrepared is taken as a failed start and
        // triggers the fallback. At 800 ms or later, the state returns to IDLE, the cached
        // position resets to 0, and the end of playback is reported; type 2 always takes this
        // second path.
        if ((System.currentTimeMillis() - mStartPlayTime) < 800 && mMediaPlayerEngineType == 1) {
            sendMessage(MediaPlayerTryUseFFMPEG2Play, 0, 0);
        } else {
            mMediaPlayerEngineState = MEDIA_PLAYER_IDLE;
            mCurrentPosition = 0;
            sendMessage(MediaPlayerEndReached, 0, 0);
        }
    }


    @Override
    public void onBufferingUpdate(MediaPlayerEngine mp, int percent) {
        int nBufferEvent = percent;
        // The ffmpeg engine reports buffering start/end as 200/201
        if (mMediaPlayerEngineType == 2 && mMediaPlayerEngine != null) {
            if (percent == 200) {
                mMediaPlayerEngine.pauseAudio();
                nBufferEvent = 0;
            }

            if (percent == 201) {
                mMediaPlayerEngine.startAudio();
                nBufferEvent = 100;
            }
        }

        sendMessage(MediaPlayerBuffering, nBufferEvent, 0);
    }


    @Override
    public void onPrepared(MediaPlayerEngine mp) {
        Log.i(TAG, "MediaPlayerEngine--- onPrepared()");
        // PREPARED must be set before startPlayVideo, whose state check accepts it.
        // MediaPlayerPerPared is sent even if starting threw.
        mMediaPlayerEngineState = MEDIA_PLAYER_PREPARED;
        try {
            mStartPlayTime = System.currentTimeMillis();
            startPlayVideo();
        } catch (Exception ex) {
            Log.i(TAG, "MediaPlayerEngine/ onPrepared()" + ex.toString());
        }
        sendMessage(MediaPlayerPerPared, 0, 0);
    }

    /**
     * Does nothing when no Handler is set; messages are obtained from the Handler so they are
     * delivered to it.
     */
    private void sendMessage(int what, int arg1, int arg2) {
        if (mEventHandler != null) {
            Message m = mEventHandler.obtainMessage();
            m.what = what;
            m.arg1 = arg1;
            m.arg2 = arg2;
            mEventHandler.sendMessage(m);
        }
    }
}
