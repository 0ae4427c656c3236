/*
 * Builds a video thumbnail of the request's width by width times mHeightToWidth, taking it from
 * the FFmpeg retriever when LoadLibs reports its libraries are loaded and from Android's retriever
 * otherwise. Either path copies the media facts it reads into the request's VideoInfo, and
 * fetchBitmap then saves that VideoInfo through ILocalVideoCore.
 */
package com.dorritro.client.ui.localvideo;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.dorritro.android.player.support.mediaRetrieverEngine.LoadLibs;
import com.dorritro.android.player.support.mediaRetrieverEngine.MediaRetrieverEngine;
import com.dorritro.core.CoreFactory;
import com.dorritro.core.localVideo.ILocalVideoCore;
import com.dorritro.framework.image.LocalImageFetcher;
import com.dorritro.framework.image.LocalImageRequest;
import com.dorritro.framework.mediaEngine.RetrieverUtils;
import com.dorritro.framework.mediaEngine.VideoInfo;
import com.dorritro.framework.util.log.MLog;

/**
 * Makes a video's thumbnail: a frame at the request's width and heightToWidth times it, read with
 * the FFmpeg retriever where its library is loaded and with Android's otherwise. The media facts
 * read on the way are stored on the request's VideoInfo and saved.
 */
public class VideoThumbFetcher implements LocalImageFetcher {

    private static final String TAG = "VideoThumbFetcher";

    private final double mHeightToWidth;

    public VideoThumbFetcher(Context context, double heightToWidth) {
        mHeightToWidth = heightToWidth;
    }

    @Override
    public Bitmap fetchBitmap(LocalImageRequest request) {
        int width = request.getImageWidth();
        // For example, a width of 320 with heightToWidth 0.75 gives a height of 240; the cast
        // truncates any fraction.
        int height = (int) (width * mHeightToWidth);
        VideoInfo info = (VideoInfo) request.mCustomInfo;
        Bitmap bitmap = LoadLibs.mHaveLoadFfmpegLibs
                ? fetchWithFFMpeg(request.getUrl(), width, height, info)
                : fetchWithAndroid(request.getUrl(), width, height, info);
        // The info is saved even when no bitmap came back, because the paths may have filled in
        // facts before the frame failed.
        if (info != null) {
            CoreFactory.getCore(ILocalVideoCore.class).saveVideoInfo(info, 1);
        }
        return bitmap;
    }

    private Bitmap fetchWithFFMpeg(String path, int width, int height, VideoInfo info) {
        VideoInfo media = RetrieverUtils.loadMediaModelFFMpeg(path, RetrieverUtils.MODE_GET_ALL,
                width, height);
        // If the FFmpeg retriever returns no model, neither a frame nor any facts are copied.
        if (media == null) {
            return null;
        }
        if (info != null) {
            info.setDuration(media.getDuration());
            info.setVideoWidth(media.getVideoWidth());
            info.setVideoHeight(media.getVideoHeight());
            info.setVideoCodec(media.getVideoCodec());
            info.setVideoBitrate(media.getVideoBitrate());
            info.setVideoFramerate(media.getVideoFramerate());
            info.setAudioCodec(media.getAudioCodec());
            info.setAudioChannles(media.getAudioChannles());
            info.setAudioSampleRate(media.getAudioSampleRate());
        }
        int[] buffer = media.getBitmapBuffer();
        // The buffer must hold at least width times height ARGB pixels, since it was requested at
        // exactly this size.
        return buffer == null ? null : Bitmap.createBitmap(buffer, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Android's retriever gives the duration in milliseconds; VideoInfo keeps microseconds.
     */
    private Bitmap fetchWithAndroid(String path, int width, int height, VideoInfo info) {
        MediaRetrieverEngine retriever = new MediaRetrieverEngine(MediaRetrieverEngine.ANDROID_RETRIEVER);
        try {
            // Any exception from here on, such as an unreadable path, is logged and turns into a
            // null thumbnail.
            retriever.setDataSource(path);
            long durationMs = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            if (info != null) {
                // For example, a metadata value of 2500 ms is stored as 2,500,000.
                info.setDuration(durationMs * 1000L);
                info.setVideoWidth((int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)));
                info.setVideoHeight((int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)));
                info.setVideoBitrate((int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE)));
            }
            // One second in, but no later than 95% of the duration, as with the FFmpeg retriever.
            long frameTimeUs = Math.min(1000000L, (long) (0.95 * durationMs * 1000L));
            Bitmap frame = retriever.getFrameAtTime(frameTimeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            // The frame is scaled to the exact requested size with filtering, so its aspect may be
            // stretched.
            return frame == null ? null : Bitmap.createScaledBitmap(frame, width, height, true);
        } catch (Exception e) {
            MLog.error(TAG, "fetch thumbnail of " + path + " failed", e);
            return null;
        } finally {
            // The retriever is released in finally, so this also happens when extraction throws.
            retriever.release();
        }
    }

    /**
     * Returns 0 for null or non-numeric text and trims whitespace first, so " 1200 " reads as
     * 1200.
     */
    private static long parse(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
