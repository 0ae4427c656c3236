/*
 * Stand-in for the native FFmpeg player engine (the mediaplayer_engine library that LoadLibs
 * loads), which can't be had here. It decodes nothing: a file it can read is "prepared" with no
 * picture, no length and silent 44.1 kHz stereo sound; anything else is an error.
 */
package com.dorritro.android.player.support.mediaPlayerEngine;

import android.media.MediaPlayer;
import android.view.Surface;

import java.io.File;

/**
 * The FFmpeg engine as MediaPlayerEngine drives it; it reports through the engine's
 * postEventFromNative.
 */
public class FFMpegPlayer {

    private final MediaPlayerEngine mEngine;
    private String mPath;
    private int mPosition;

    public FFMpegPlayer(MediaPlayerEngine engine) {
        mEngine = engine;
    }

    public void setDataSource(String path) {
        mPath = path;
    }

    public void setSurface(Surface surface) {
    }

    public void setNetFile(boolean netFile) {
    }

    public void setCPUParameter(int level, int value) {
    }

    public void prepare() {
        if (mPath != null && new File(mPath).canRead()) {
            mEngine.postEventFromNative(MediaPlayerEngine.MEDIA_PREPARED, 0, 0);
        } else {
            mEngine.postEventFromNative(MediaPlayerEngine.MEDIA_ERROR, MediaPlayer.MEDIA_ERROR_UNKNOWN,
                    MediaPlayer.MEDIA_ERROR_IO);
        }
    }

    public void start() {
    }

    public void pause() {
    }

    public void stop() {
    }

    public void reset() {
    }

    public void release() {
    }

    public void seekTo(int msec) {
        mPosition = msec;
    }

    public int getCurrentPosition() {
        return mPosition;
    }

    public int getDuration() {
        return 0;
    }

    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }

    public int getAudioChannles() {
        return 2;
    }

    public int getAudioSampleRateInHertz() {
        return 44100;
    }

    public int getAudioData(byte[] buffer, int size) {
        return 0;
    }
}
