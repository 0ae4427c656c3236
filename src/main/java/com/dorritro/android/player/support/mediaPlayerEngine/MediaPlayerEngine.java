/*
 * Wraps two playback engines behind one API and picks one by the type given to the constructor:
 * type 1 uses android.media.MediaPlayer and any other type uses FFMpegPlayer. Every control call
 * checks mType and forwards to the chosen engine. For the FFmpeg engine, start, pause, stop, reset
 * and release also drive an AudioThread, which the engine creates and drops as playback starts and
 * stops. Events from both engines end in notifyListener: the system player's callbacks arrive
 * through SystemPlayerListener, and native events are posted to the main-looper handler. The
 * system player follows MediaPlayer's state rules, so call setDataSource, then prepare, and call
 * start only after onPrepared.
 */
package com.dorritro.android.player.support.mediaPlayerEngine;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * The player engine: type 1 plays through the system player (android.media.MediaPlayer), type 2
 * through the native FFmpeg engine, whose decoded sound an AudioThread pulls and plays. Listeners
 * are called on the main looper.
 */
public class MediaPlayerEngine {
    // Events of the native engine, as posted to postEventFromNative
    static final int MEDIA_PREPARED = 1;
    /**
     * SystemPlayerListener reuses these codes, so events from both engines go through the same
     * switch in notifyListener.
     */
    static final int MEDIA_PLAYBACK_COMPLETE = 2;
    static final int MEDIA_BUFFERING_UPDATE = 3;
    static final int MEDIA_SEEK_COMPLETE = 4;
    static final int MEDIA_SET_VIDEO_SIZE = 5;
    static final int MEDIA_ERROR = 100;
    static final int MEDIA_INFO = 200;

    public interface OnPreparedListener {
        void onPrepared(MediaPlayerEngine mp);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(MediaPlayerEngine mp, int percent);
    }

    public interface OnCompletionListener {
        void onCompletion(MediaPlayerEngine mp);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete(MediaPlayerEngine mp);
    }

    /**
     * The boolean is what notifyListener returns for MEDIA_ERROR, and for the system player it
     * becomes MediaPlayer's own onError result.
     */
    public interface OnErrorListener {
        boolean onError(MediaPlayerEngine mp, int what, int extra);
    }

    public interface OnInfoListener {
        boolean onInfo(MediaPlayerEngine mp, int what, int extra);
    }

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(MediaPlayerEngine mp, int width, int height);
    }

    private final int mType;
    private MediaPlayer mMediaPlayer;
    private FFMpegPlayer mFFMpegPlayer;
    private AudioThread mAudioThread;

    /**
     * Each kind holds one listener. A later set replaces the earlier one, and null turns it off,
     * since notifyListener skips null listeners.
     */
    private OnPreparedListener mOnPreparedListener;
    private OnBufferingUpdateListener mOnBufferingUpdateListener;
    private OnCompletionListener mOnCompletionListener;
    private OnSeekCompleteListener mOnSeekCompleteListener;
    private OnErrorListener mOnErrorListener;
    private OnInfoListener mOnInfoListener;
    private OnVideoSizeChangedListener mOnVideoSizeChangedListener;

    /**
     * Bound to the main looper whatever thread builds the engine, so posted events reach listeners
     * on the main thread; what, arg1 and arg2 carry the event code and its two values.
     */
    private final Handler mEventHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The handled flag from error and info events is dropped on this path, so the native
            // engine never sees it.
            notifyListener(msg.what, msg.arg1, msg.arg2);
        }
    };

    /**
     * type 1 is the system player, 2 the FFmpeg engine.
     */
    public MediaPlayerEngine(int type) {
        mType = type;
        // Any value other than 1 builds the FFmpeg engine, while setNetFile and setCPUParameter
        // act only when the type is exactly 2.
        if (mType == 1) {
            mMediaPlayer = new MediaPlayer();
            // One object is registered for all seven system callbacks, so they all end in
            // notifyListener.
            SystemPlayerListener listener = new SystemPlayerListener();
            mMediaPlayer.setOnPreparedListener(listener);
            mMediaPlayer.setOnBufferingUpdateListener(listener);
            mMediaPlayer.setOnCompletionListener(listener);
            mMediaPlayer.setOnSeekCompleteListener(listener);
            mMediaPlayer.setOnErrorListener(listener);
            mMediaPlayer.setOnInfoListener(listener);
            mMediaPlayer.setOnVideoSizeChangedListener(listener);
        } else {
            mFFMpegPlayer = new FFMpegPlayer(this);
        }
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        mOnBufferingUpdateListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        mOnSeekCompleteListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        mOnVideoSizeChangedListener = listener;
    }

    /**
     * The path is a file path or a network address; the context is not used.
     */
    public void setDataSource(Context context, String path) throws IOException {
        if (mType == 1) {
            mMediaPlayer.setDataSource(path);
        } else {
            mFFMpegPlayer.setDataSource(path);
        }
    }

    public void setSurface(Surface surface) {
        if (mType == 1) {
            mMediaPlayer.setSurface(surface);
        } else {
            mFFMpegPlayer.setSurface(surface);
        }
    }

    public void setDisplay(SurfaceHolder holder) {
        if (mType == 1) {
            mMediaPlayer.setDisplay(holder);
        } else {
            // The FFmpeg engine takes only a Surface, so the holder's current surface is handed
            // over.
            mFFMpegPlayer.setSurface(holder.getSurface());
        }
    }

    /**
     * Tells the FFmpeg engine that the source is a network stream; the system player finds out
     * itself.
     */
    public void setNetFile(boolean netFile) {
        if (mType == 2) {
            mFFMpegPlayer.setNetFile(netFile);
        }
    }

    /**
     * Decoding parameters of the FFmpeg engine; the system player has none.
     */
    public void setCPUParameter(int level, int value) {
        if (mType == 2) {
            mFFMpegPlayer.setCPUParameter(level, value);
        }
    }

    /**
     * Prepares without blocking, since callers are on the main thread; onPrepared or onError
     * follows.
     */
    public void prepare() {
        if (mType == 1) {
            mMediaPlayer.prepareAsync();
        } else {
            mFFMpegPlayer.prepare();
        }
    }

    /**
     * The FFmpeg engine's sound starts with a new AudioThread, and resumes after a pause.
     */
    public void start() {
        if (mType == 1) {
            mMediaPlayer.start();
        } else {
            mFFMpegPlayer.start();
            // The thread is null on the first start and after stop, reset or release. In those
            // cases a new thread is built; otherwise, after a pause, the existing one is resumed.
            if (mAudioThread == null) {
                mAudioThread = new AudioThread(this);
                mAudioThread.start();
            } else {
                mAudioThread.Start();
            }
        }
    }

    public void pause() {
        if (mType == 1) {
            mMediaPlayer.pause();
        } else {
            // The engine is paused first, then its sound is held, so the audio thread stops
            // playing data while the engine is idle.
            mFFMpegPlayer.pause();
            pauseAudio();
        }
    }

    public void stop() {
        if (mType == 1) {
            mMediaPlayer.stop();
        } else {
            mFFMpegPlayer.stop();
            // stopAudio also clears mAudioThread, so the next start builds a fresh thread.
            stopAudio();
        }
    }

    public void reset() {
        if (mType == 1) {
            mMediaPlayer.reset();
        } else {
            mFFMpegPlayer.reset();
            stopAudio();
        }
    }

    /**
     * Events still queued for the listeners are dropped.
     */
    public void release() {
        mEventHandler.removeCallbacksAndMessages(null);
        if (mType == 1) {
            mMediaPlayer.release();
        } else {
            // The audio thread reads from mFFMpegPlayer through getAudioData, so it is stopped
            // before the engine is released.
            stopAudio();
            mFFMpegPlayer.release();
        }
    }

    public void seekTo(int msec) {
        if (mType == 1) {
            mMediaPlayer.seekTo(msec);
        } else {
            mFFMpegPlayer.seekTo(msec);
        }
    }

    public int getCurrentPosition() {
        return mType == 1 ? mMediaPlayer.getCurrentPosition() : mFFMpegPlayer.getCurrentPosition();
    }

    /**
     * In milliseconds.
     */
    public int getDuration() {
        return mType == 1 ? mMediaPlayer.getDuration() : mFFMpegPlayer.getDuration();
    }

    public int getVideoWidth() {
        return mType == 1 ? mMediaPlayer.getVideoWidth() : mFFMpegPlayer.getVideoWidth();
    }

    public int getVideoHeight() {
        return mType == 1 ? mMediaPlayer.getVideoHeight() : mFFMpegPlayer.getVideoHeight();
    }

    /**
     * Holds the FFmpeg engine's sound, e.g. while it buffers.
     */
    public void pauseAudio() {
        if (mAudioThread != null) {
            mAudioThread.Pause();
        }
    }

    public void startAudio() {
        if (mAudioThread != null) {
            mAudioThread.Start();
        }
    }

    /**
     * These three calls go straight to the FFmpeg engine for type 2, where the AudioThread reads
     * the sound's format and data.
     */
    public int getAudioChannles() {
        return mFFMpegPlayer.getAudioChannles();
    }

    public int getAudioSampleRateInHertz() {
        return mFFMpegPlayer.getAudioSampleRateInHertz();
    }

    /**
     * Copies up to size bytes of decoded 16-bit PCM into buf and returns how many it copied.
     */
    public int getAudioData(byte[] buf, int size) {
        return mFFMpegPlayer.getAudioData(buf, size);
    }

    /**
     * Nothing happens when no thread exists. Setting the field to null is how start knows to
     * create a new thread.
     */
    private void stopAudio() {
        if (mAudioThread != null) {
            mAudioThread.Stop();
            mAudioThread = null;
        }
    }

    /**
     * The native engine reports here from its own threads; the listeners hear of it on the main
     * looper.
     */
    void postEventFromNative(int what, int arg1, int arg2) {
        mEventHandler.sendMessage(mEventHandler.obtainMessage(what, arg1, arg2));
    }

    /**
     * Error and info events return the listener's answer, or false when no listener is set. Every
     * other code, known or not, returns true.
     */
    private boolean notifyListener(int what, int arg1, int arg2) {
        switch (what) {
            case MEDIA_PREPARED:
                if (mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared(this);
                }
                break;
            case MEDIA_PLAYBACK_COMPLETE:
                if (mOnCompletionListener != null) {
                    mOnCompletionListener.onCompletion(this);
                }
                break;
            case MEDIA_BUFFERING_UPDATE:
                if (mOnBufferingUpdateListener != null) {
                    // arg1 carries the percentage, for example 40 from onBufferingUpdate(mp, 40).
                    mOnBufferingUpdateListener.onBufferingUpdate(this, arg1);
                }
                break;
            case MEDIA_SEEK_COMPLETE:
                if (mOnSeekCompleteListener != null) {
                    mOnSeekCompleteListener.onSeekComplete(this);
                }
                break;
            case MEDIA_SET_VIDEO_SIZE:
                if (mOnVideoSizeChangedListener != null) {
                    // arg1 and arg2 are the width and height, in that order.
                    mOnVideoSizeChangedListener.onVideoSizeChanged(this, arg1, arg2);
                }
                break;
            case MEDIA_ERROR:
                // For the system player, a false result here makes MediaPlayer go on to its
                // completion callback, so onCompletion follows an unhandled error.
                return mOnErrorListener != null && mOnErrorListener.onError(this, arg1, arg2);
            case MEDIA_INFO:
                return mOnInfoListener != null && mOnInfoListener.onInfo(this, arg1, arg2);
            default:
                break;
        }
        return true;
    }

    /**
     * Passes the system player's callbacks on; they already come on the main looper.
     */
    private class SystemPlayerListener implements MediaPlayer.OnPreparedListener,
            MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
            MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnErrorListener,
            MediaPlayer.OnInfoListener, MediaPlayer.OnVideoSizeChangedListener {

        /**
         * These callbacks call notifyListener directly, without the handler, because MediaPlayer
         * already delivers them on the looper it was created on.
         */
        @Override
        public void onPrepared(MediaPlayer mp) {
            notifyListener(MEDIA_PREPARED, 0, 0);
        }

        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            notifyListener(MEDIA_BUFFERING_UPDATE, percent, 0);
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            notifyListener(MEDIA_PLAYBACK_COMPLETE, 0, 0);
        }

        @Override
        public void onSeekComplete(MediaPlayer mp) {
            notifyListener(MEDIA_SEEK_COMPLETE, 0, 0);
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            return notifyListener(MEDIA_ERROR, what, extra);
        }

        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            return notifyListener(MEDIA_INFO, what, extra);
        }

        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            // Width and height travel as arg1 and arg2, the same layout the native engine uses.
            notifyListener(MEDIA_SET_VIDEO_SIZE, width, height);
        }
    }
}
