/*
 * Builds a VideoInfo for a file path: it first records file-system facts (an id from hash codes,
 * the parent directory, name, size and modification time), then uses the mode bits to read stream
 * metadata, capture one frame, or both, through a MediaRetrieverEngine set up for FFmpeg. The
 * method returns null only when the file does not exist. An exception caught during retrieval is
 * logged, and the partly filled object is still returned. The frame step reads the duration that
 * the metadata step stored, so with MODE_CAPTURE_FRAME_ONLY alone the duration is still 0 and the
 * frame is taken at time 0.
 */
package com.dorritro.framework.mediaEngine;

import com.dorritro.android.player.support.mediaRetrieverEngine.MediaRetrieverEngine;
import com.dorritro.framework.util.log.MLog;

import java.io.File;

public class RetrieverUtils {

    /**
     * The modes are bit flags, tested with a bitwise AND: 1 reads metadata, 2 captures a frame,
     * and MODE_GET_ALL (3) runs both steps in that order.
     */
    public static final int MODE_GET_METADATA_ONLY	= 1;
    public static final int MODE_CAPTURE_FRAME_ONLY	= 1 << 1;
    public static final int MODE_GET_ALL			= MODE_GET_METADATA_ONLY | MODE_CAPTURE_FRAME_ONLY;

    private static final String TAG = "RetrieverUtils";

    public static VideoInfo loadMediaModelFFMpeg(String filePath, int mode, int videoWidth, int videoHeight) {
        MLog.debug(TAG, "loadMediaModelFFMpeg(), mode = " + mode + " filename=" + filePath);

        File file = new File(filePath);
        if (!file.exists()) {
            MLog.debug(TAG, "loadMediaModelFFMpeg() failed: file not exists");
            return null;
        }

        MediaRetrieverEngine ffmpeg_media = null;
        VideoInfo media = new VideoInfo();

        // The two String hash codes are added in int arithmetic, so the sum can wrap. The same
        // parent and name always give the same id, which makes a rescan of an unchanged path
        // produce the same primary key in VideoInfo.
        media.setId(file.getParent().hashCode() + file.getName().hashCode());
        media.setPath(file.getParent());
        media.setName(file.getName());
        media.setSize(file.length());
        media.setLastModifyTime(file.lastModified());

        try
        {
            // The engine is assigned inside the try so that finally can release it. It stays null
            // if the constructor throws, which is why the release is guarded.
            ffmpeg_media = new MediaRetrieverEngine(MediaRetrieverEngine.FFMPEG_RETRIEVER);
            ffmpeg_media.setPhotoImageMode(false);
            ffmpeg_media.setDataSource(filePath);

            if ((mode & MODE_GET_METADATA_ONLY) > 0) {
                //video codec name
                String tags = ffmpeg_media.extractMetadata(MediaRetrieverEngine.METADATA_KEY_VIDEO_CODEC);
                // Only a non-blank codec name is stored. Otherwise the field keeps its previous
                // value, which is null on a new VideoInfo.
                if (tags != null && tags.trim().length() != 0)
                    media.setVideoCodec(tags);
                else
                    MLog.debug(TAG, "getCodecName(): invalid");

                //video size
                int intValue = Integer.parseInt(ffmpeg_media.extractMetadata(MediaRetrieverEngine.METADATA_KEY_VIDEO_WIDTH));
                // If the width is missing or not numeric, parseInt above throws
                // NumberFormatException. The IllegalArgumentException handler catches it, so every
                // later field and the frame capture are skipped. A negative value is only logged
                // and leaves the field at 0.
                if (intValue >= 0)
                    media.setVideoWidth(intValue);
                else
                    MLog.debug(TAG, "getVideoWidth(): invalid");

                intValue = Integer.parseInt(ffmpeg_media.extractMetadata(MediaRetrieverEngine.METADATA_KEY_VIDEO_HEIGHT));
                if (intValue >= 0)
                    media.setVideoHeight(intValue);
                else
                    MLog.debug(TAG, "getVideoHeight(): invalid");

                //video duration
                long longValue = Long.parseLong(ffmpeg_media.extractMetadata(MediaRetrieverEngine.METADATA_KEY_DURATION));
                if (longValue >= 0)
                    media.setDuration(longValue);
                else
                    MLog.debug(TAG, "getDuration(): invalid");

                //video bit rate
                intValue = Integer.parseInt(ffmpeg_media.extractMetadata(MediaRetrieverEngine.METADATA_KEY_VIDEO_BIT_RATE));
                if (intValue >= 0)
                    media.setVideoBitrate(intValue);
                else
                    MLog.debug(TAG, "getBitRate(): invalid");

                //video frame rate
                intValue = Integer.parseInt(ffmpeg_media.extractMetadata(MediaRetrieverEngine.METADATA_KEY_VIDEO_FRAME_RATE));
                // Only frame rates from 0 to 39 are stored. For example, 60 is logged as invalid
                // and leaves videoFramerate at 0.
                if (intValue >= 0 && intValue < 40)
                    media.setVideoFramerate(intValue);
                else
                    MLog.debug(TAG, "getFrameRate(): invalid");

                //Audio codec name
                tags = ffmpeg_media.extractMetadata(MediaRetrieverEngine.METADATA_KEY_AUDIO_CODEC);
                if (tags != null && tags.trim().length() != 0)
                    media.setAudioCodec(tags);
                else
                    MLog.debug(TAG, "getAudioCodecName(): invalid");

                //Audio channels number
                intValue = Integer.parseInt(ffmpeg_media.extractMetadata(MediaRetrieverEngine.METADATA_KEY_AUDIO_CHANNLES));
                // Channel counts from 1 to 10 are accepted, so 0 or 11 leaves audioChannles at 0.
                if (intValue >= 1 && intValue < 11)
                    media.setAudioChannles(intValue);
                else
                    MLog.debug(TAG, "getAudioChannels(): invalid");

                //Audio sampling rate
                intValue = Integer.parseInt(ffmpeg_media.extractMetadata(MediaRetrieverEngine.METADATA_KEY_AUDIO_SAMPLE_RATE));
                // The upper bound is inclusive: 96000 is stored and 192000 is rejected.
                if (intValue >= 0 && intValue <= 96000)
                    media.setAudioSampleRate(intValue);
                else
                    MLog.debug(TAG, "getAudioSampleRate(): invalid");

                MLog.debug(TAG, "loadMediaModelFFMpeg() MODE_GET_METADATA_ONLY OK");
            }

            // In MODE_GET_ALL this step runs only if all the metadata parsing above finished
            // without throwing, because an exception jumps straight to the handlers.
            if ((mode & MODE_CAPTURE_FRAME_ONLY) > 0 ) {

                // Starting at 0 means a duration of 0 (never set, or mode without metadata) skips
                // the if block and captures at time 0.
                long frameTime = 0L;

                // one second in, but no later than 95% of the duration
                if (frameTime < media.getDuration()) {
                    frameTime = 1000000L;
                    // The clamp keeps short clips in range. With a duration of 800000, 0.95 ×
                    // 800000 = 760000 is below 1000000, so the frame is taken at 760000. With a
                    // duration of 5000000 the time stays 1000000.
                    if (frameTime > (long) (0.95 * media.getDuration()))
                        frameTime = (long) (0.95 * media.getDuration());
                }

                MLog.debug(TAG, "FFmpeg try to getFrameAtTime  at " + frameTime);

                // The buffer is sized from the caller's videoWidth and videoHeight, not from the
                // metadata just read, plus 10 spare ints. For example, 320 × 240 gives 76810 ints.
                int[] bitmapBuffer = new int[videoWidth * videoHeight + 10];
                int ret = ffmpeg_media.getFrameAtTime(bitmapBuffer, videoWidth, videoHeight, frameTime);
                // A return of 0 means success. Any other value stores null, so callers can test
                // getBitmapBuffer() for null to see whether a frame was captured.
                if (ret == 0) {
                    MLog.debug(TAG, "loadMediaModelFFMpeg() CAPTURE_FRAME OK");
                    media.setBitmapBuffer(bitmapBuffer);
                } else {
                    MLog.debug(TAG, "loadMediaModelFFMpeg() CAPTURE_FRAME Fail");
                    media.setBitmapBuffer(null);
                }
            }
        } catch (java.lang.IllegalStateException ex) {
            // Each handler only logs, then control falls through to finally and returns media with
            // whatever fields were set before the throw.
            MLog.error(TAG, " bitmap is not mutable :" + ex.getMessage());
        } catch (java.lang.IllegalArgumentException ex) {
            MLog.error(TAG,"if x, y, width, height are outside of the bitmap's bounds:" + ex.getMessage());
        } catch (java.lang.ArrayIndexOutOfBoundsException ex) {
            MLog.error(TAG,"ArrayIndexOutOfBoundsException:" + ex.getMessage());
        } catch (java.lang.NoSuchMethodError ex) {
            MLog.error(TAG,"NoSuchMethodError:" + ex.getMessage());
        } catch (Exception ex) {
            MLog.error(TAG, "Exception:" + ex.getMessage());
        } finally {
            MLog.debug(TAG, "ffmpeg_media.release()");
            if (ffmpeg_media != null)
                ffmpeg_media.release();
        }
        // The result is non-null here even after a caught failure, so null means only that the
        // file did not exist.
        return media;
    }
}
