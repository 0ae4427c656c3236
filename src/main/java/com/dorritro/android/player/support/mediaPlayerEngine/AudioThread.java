/*
 * Plays 16-bit PCM audio pulled from a MediaPlayerEngine through a streaming AudioTrack, on its
 * own thread. run() reads the channel count and sample rate from the engine, builds and starts the
 * track, then loops: it fetches data with getAudioData and writes it to the track. Sample rates of
 * 96000 Hz or more play at half rate with every other frame dropped. Start, Pause and Stop only
 * change fields the loop polls; Stop also interrupts the thread, and the track is stopped and
 * released once the loop ends.
 */
package com.dorritro.android.player.support.mediaPlayerEngine;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

public class AudioThread extends Thread {
    private static final String TAG = "<AudioThread>";
    /**
     * Written by Start/Pause/Stop on the caller's thread and polled by the run loop on each pass.
     */
    private int mAudioThreadState = AUDIO_THREAD_START;
    private static final int AUDIO_THREAD_START = 0;
    private static final int AUDIO_THREAD_PAUSE = 1;
    private static final int AUDIO_THREAD_STOP = 2;
    private static final int MAXSAMPLERATEINHZ = 96000;
    private AudioTrack mAudioTrack = null;
    private int mSampleRateInHertz = 44100;
    private int mChannles = 2;
    private byte[] pAudioDataBuffer = null;
    private boolean misRunAudioThread = false;
    private int mChannlesconfig = AudioFormat.CHANNEL_CONFIGURATION_STEREO;
    private MediaPlayerEngine mEngine = null;

    public AudioThread(MediaPlayerEngine engine) {
        mEngine = engine;
    }

    @Override
    public void run() {
        boolean isGetAudioStreamInfo = false;
        boolean needRerateSample = false;

        Log.e(TAG, "AudioThread begin to Run");
        // With a null engine the field defaults of 44100 Hz stereo are kept and no stream info
        // check is made.
        if (mEngine != null) {
            try {
                mChannles = mEngine.getAudioChannles();
                mSampleRateInHertz = mEngine.getAudioSampleRateInHertz();
            } catch (Throwable err) {
                Log.e(TAG, err.toString());
            }
            // If either engine call throws, the field defaults stay in place and the check passes;
            // only non-positive values from the engine end the thread before a track exists.
            if (mChannles > 0 && mSampleRateInHertz > 0) {
                isGetAudioStreamInfo = true;
            }

            if (!isGetAudioStreamInfo) {
                Log.e(TAG, "getAudioStreamInfo failed,AudioThread Stop");
                return;
            }
        }

        // Any count of 2 or more maps to stereo, and 1 maps to mono.
        if (mChannles >= 2)
            mChannlesconfig = AudioFormat.CHANNEL_CONFIGURATION_STEREO;
        else
            mChannlesconfig = AudioFormat.CHANNEL_CONFIGURATION_MONO;

        // Very high sample rates are halved; the decoded data is decimated below
        if (mSampleRateInHertz >= MAXSAMPLERATEINHZ) {
            needRerateSample = true;
            // Halved only once: 96000 becomes 48000, and 192000 becomes 96000.
            mSampleRateInHertz = mSampleRateInHertz / 2;
        }
        Log.i(TAG, "mSampleRateInHertz=" + mSampleRateInHertz + " mChannlesconfig=" + mChannlesconfig);
        // This minimum byte size also sets the track's buffer and the byte count asked of
        // getAudioData on each read.
        int m_out_buf_size = AudioTrack.getMinBufferSize(mSampleRateInHertz, mChannlesconfig, AudioFormat.ENCODING_PCM_16BIT);

        try {
            mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
                    mSampleRateInHertz, mChannlesconfig, AudioFormat.ENCODING_PCM_16BIT,
                    m_out_buf_size, AudioTrack.MODE_STREAM);

        } catch (IllegalArgumentException ex) {
            Log.e(TAG, ex.toString());
            return;
        }

        if (mAudioTrack == null) {
            Log.e(TAG, "new AudioTrack failed,AudioThread Stop");
            return;
        } else {
            try {
                mAudioTrack.play();
            } catch (IllegalStateException ex) {
            }
        }

        if (needRerateSample)
            pAudioDataBuffer = new byte[m_out_buf_size * 2];
        else
            pAudioDataBuffer = new byte[m_out_buf_size];

        misRunAudioThread = true;
        while (misRunAudioThread) {
            // While paused, no data is read; the loop wakes every 500 ms and pauses the track if
            // it is still playing.
            if (mAudioThreadState == AUDIO_THREAD_PAUSE) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException ex) {
                }
                if (mAudioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING)
                    mAudioTrack.pause();
                continue;
            }

            // Resumes a track left paused or stopped. If play() fails here, the track is released
            // and run returns without reaching the cleanup after the loop.
            if (mAudioTrack.getPlayState() == AudioTrack.PLAYSTATE_PAUSED || mAudioTrack.getPlayState() == AudioTrack.PLAYSTATE_STOPPED) {
                try {
                    mAudioTrack.play();
                } catch (IllegalStateException ex) {
                    mAudioTrack.release();
                    return;
                }
            }

            int dataBufferSize = 0;

            try {
                // Checked again so that no engine read starts after Stop has cleared the flag or
                // interrupted the thread.
                if (misRunAudioThread && mEngine != null && !this.isInterrupted()) {
                    dataBufferSize = mEngine.getAudioData(pAudioDataBuffer, m_out_buf_size);
                }
            } catch (IllegalStateException ex) {
            }

            if (misRunAudioThread && dataBufferSize > 0 && !this.isInterrupted()) {
                if (needRerateSample) {
                    // Keeps every other frame (4 bytes in stereo, 2 in mono): output frame k is
                    // input frame 2k. Source index 2i is always ahead of or equal to i, so the
                    // copy can run in place.
                    int frameSize = mChannlesconfig == AudioFormat.CHANNEL_CONFIGURATION_STEREO ? 4 : 2;
                    for (int i = 0; i < dataBufferSize / 2; i = i + frameSize) {
                        System.arraycopy(pAudioDataBuffer, 2 * i, pAudioDataBuffer, i, frameSize);
                    }
                    // Example in stereo: 8192 bytes read gives i = 0, 4, …, 4092, which is 1024
                    // frames copied, so 4096 bytes are written.
                    dataBufferSize = dataBufferSize / 2;
                }
                try {
                    mAudioTrack.write(pAudioDataBuffer, 0, dataBufferSize);
                } catch (Exception ex) {
                }
            } else {
                // No data, or a stop in progress: wait 50 ms, then poll again.
                try {
                    Thread.sleep(50);
                } catch (InterruptedException ex) {
                }
                continue;
            }
        }

        // Reached when the loop ends through Stop(); a failed resume inside the loop releases the
        // track itself.
        if (mAudioTrack != null) {
            mAudioTrack.stop();
            mAudioTrack.release();
            mAudioTrack = null;
        }
        Log.e(TAG, "Out run...AudioThread Stop");
    }


    @Override
    public void interrupt() {
        super.interrupt();
    }

    /**
     * Only takes the loop out of pause; the thread itself is started by Thread.start().
     */
    public synchronized void Start() {
        mAudioThreadState = AUDIO_THREAD_START;
    }

    public synchronized void Pause() {
        mAudioThreadState = AUDIO_THREAD_PAUSE;
    }

    /**
     * Clearing the flag ends the loop after the current pass, and the interrupt cuts short a 500
     * ms or 50 ms sleep.
     */
    public synchronized void Stop() {
        Log.i(TAG, "AudioThread entern stop ++++");
        misRunAudioThread = false;
        mAudioThreadState = AUDIO_THREAD_STOP;
        interrupt();
    }
}
