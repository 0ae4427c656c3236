/*
 * Holds one local video's file facts, stream metadata, playback position and management flags as a
 * Serializable object that ORMLite maps to the table LocalVideoInfo. Each persisted field's column
 * name comes from a string constant, and videoId is the primary key. The fields are public and
 * also exposed through getters and setters. A copy constructor duplicates every field, but the
 * frame buffer is shared with the source rather than copied. The frame buffer has no column, so it
 * is kept in memory and in Java serialization but is not written to the table.
 */
package com.dorritro.framework.mediaEngine;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "LocalVideoInfo")
public final class VideoInfo implements Serializable {

    /**
     * These constants are the columnName values in the annotations below. Changing one renames the
     * stored column, and rows written under the old name would no longer map to the field.
     */
    public static final String VIDEO_ID_FIELD = "videoId";
    public static final String VIDEO_PATH_FIELD = "path";
    public static final String VIDEO_NAME_FIELD = "name";
    public static final String VIDEO_LASTMODIFYTIME_FIELD = "lastModifyTime";
    public static final String VIDEO_LASTPOSITION_FIELD = "lastPosition";
    public static final String VIDEO_DURATION_FIELD = "duration";
    public static final String VIDEO_SIZE_FIELD = "size";

    public static final String VIDEO_CUSTOM_FIELD = "custom";
    public static final String VIDEO_MEDIAMIME_FIELD = "mediamime";

    public static final String VIDEO_VIDEOCODEC_FIELD = "videoCodec";
    public static final String VIDEO_VIDEOWIDTH_FIELD = "videoWidth";
    public static final String VIDEO_VIDEOHEIGHT_FIELD = "videoHeight";
    public static final String VIDEO_VIDEOBITRATE_FIELD = "videoBitrate";
    public static final String VIDEO_VIDEOFRAMERATE_FIELD = "videoFramerate";
    public static final String VIDEO_AUDIOCHANNLES_FIELD = "audioChannles";
    public static final String VIDEO_AUDIOSAMPLERATE_FIELD = "audioSampleRate";
    public static final String VIDEO_AUDIOCODEC_FIELD = "audioCodec";
    public static final String VIDEO_AUDIOTACKS_FIELD = "audioTacks";

    // media management info
    public static final String VIDEO_ISHIDE_FIELD = "isHide";
    public static final String VIDEO_ISCAMERA_DRI_FIELD = "isCameraPath";

    /**
     * With id = true, videoId is the table's primary key. RetrieverUtils fills it from the hash
     * codes of the parent directory and the file name, so the same path maps to the same row.
     */
    @DatabaseField(columnName = VIDEO_ID_FIELD, id = true)
    public long videoId;
    @DatabaseField(columnName = VIDEO_CUSTOM_FIELD)
    public boolean custom;

    @DatabaseField(columnName = VIDEO_PATH_FIELD)
    public String path;
    @DatabaseField(columnName = VIDEO_NAME_FIELD)
    public String name;
    @DatabaseField(columnName = VIDEO_LASTMODIFYTIME_FIELD)
    public long lastModifyTime;
    @DatabaseField(columnName = VIDEO_LASTPOSITION_FIELD)
    public long lastPosition;
    /**
     * RetrieverUtils stores a duration only when it parses as 0 or more, and its frame step reads
     * this value to choose the capture time. When it stays 0, the frame is taken at the start.
     */
    @DatabaseField(columnName = VIDEO_DURATION_FIELD)
    public long duration;
    @DatabaseField(columnName = VIDEO_SIZE_FIELD)
    public long size;
    @DatabaseField(columnName = VIDEO_MEDIAMIME_FIELD)
    public String mediamime;

    @DatabaseField(columnName = VIDEO_VIDEOCODEC_FIELD)
    public String videoCodec;
    /**
     * Width and height stay 0 when RetrieverUtils reads a negative value or never reaches the
     * metadata step.
     */
    @DatabaseField(columnName = VIDEO_VIDEOWIDTH_FIELD)
    public int videoWidth;
    @DatabaseField(columnName = VIDEO_VIDEOHEIGHT_FIELD)
    public int videoHeight;
    @DatabaseField(columnName = VIDEO_VIDEOBITRATE_FIELD)
    public int videoBitrate;
    /**
     * Holds only values from 0 to 39 when set by RetrieverUtils, and 0 otherwise.
     */
    @DatabaseField(columnName = VIDEO_VIDEOFRAMERATE_FIELD)
    public int videoFramerate;
    /**
     * When set by RetrieverUtils, this is between 1 and 10. A value of 0 means no valid count was
     * read.
     */
    @DatabaseField(columnName = VIDEO_AUDIOCHANNLES_FIELD)
    public int audioChannles;
    /**
     * When set by RetrieverUtils, this is between 0 and 96000 inclusive.
     */
    @DatabaseField(columnName = VIDEO_AUDIOSAMPLERATE_FIELD)
    public int audioSampleRate;
    @DatabaseField(columnName = VIDEO_AUDIOCODEC_FIELD)
    public String audioCodec;
    @DatabaseField(columnName = VIDEO_AUDIOTACKS_FIELD)
    public int audioTacks;

    @DatabaseField(columnName = VIDEO_ISHIDE_FIELD)
    public boolean isHide;
    @DatabaseField(columnName = VIDEO_ISCAMERA_DRI_FIELD)
    public boolean isCameraPath;

    /**
     * This field has no DatabaseField annotation, so it is never stored in or loaded from the
     * table. Because it is not transient, Java serialization still includes the whole array. It
     * holds a captured frame, or null when capture failed or never ran.
     */
    public int[] bitmapBuffer;

    public VideoInfo() {
    }

    /**
     * A null argument leaves every field at its default, giving the same result as the no-argument
     * constructor. Scalar and String fields are copied by value or reference. The copy keeps the
     * same videoId, so saving it targets the same row.
     */
    public VideoInfo(VideoInfo media) {
        if (media != null) {
            videoId = media.getId();
            path = media.getPath();
            name = media.getName();

            lastModifyTime = media.getLastModifyTime();
            lastPosition = media.getLastPosition();
            duration = media.getDuration();
            size = media.getSize();
            mediamime = media.getMediamime();

            videoCodec = media.getVideoCodec();
            videoWidth = media.getVideoWidth();
            videoHeight = media.getVideoHeight();
            videoBitrate = media.getVideoBitrate();
            videoFramerate = media.getVideoFramerate();

            audioChannles = media.getAudioChannles();
            audioSampleRate = media.getAudioSampleRate();
            audioCodec = media.getAudioCodec();
            audioTacks = media.audioTacks;
            custom = media.custom;
            isHide = media.isHide;
            isCameraPath = media.isCameraPath;

            // The copy and the source now point to the same int array, so a change to pixels
            // through one is visible through the other.
            bitmapBuffer = media.getBitmapBuffer();
        }
    }

    public long getId() {
        return videoId;
    }

    /**
     * The id parameter is an int and is widened to long, so ids set this way stay within the int
     * range even though the column is long.
     */
    public void setId(int id) {
        this.videoId = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String mPath) {
        this.path = mPath;
    }

    public String getName() {
        return name;
    }

    public void setName(String mName) {
        this.name = mName;
    }

    public long getDuration() {
        return this.duration;
    }

    public void setDuration(long mDuration) {
        this.duration = mDuration;
    }

    public long getLastPosition() {
        return this.lastPosition;
    }

    public void setLastPosition(long mLastPosition) {
        this.lastPosition = mLastPosition;
    }

    public long getSize() {
        return this.size;
    }

    public void setSize(long mSize) {
        this.size = mSize;
    }

    public long getLastModifyTime() {
        return lastModifyTime;
    }

    public void setLastModifyTime(long mLastModifyTime) {
        this.lastModifyTime = mLastModifyTime;
    }

    public String getMediamime() {
        return mediamime;
    }

    public void setMediamime(String mMediamime) {
        this.mediamime = mMediamime;
    }

    public String getVideoCodec() {
        return videoCodec;
    }

    public void setVideoCodec(String mCodecName) {
        this.videoCodec = mCodecName;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(int mWidth) {
        this.videoWidth = mWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(int mHeight) {
        this.videoHeight = mHeight;
    }

    public int getVideoBitrate() {
        return videoBitrate;
    }

    public void setVideoBitrate(int mVideoBitrate) {
        this.videoBitrate = mVideoBitrate;
    }

    public int getVideoFramerate() {
        return videoFramerate;
    }

    public void setVideoFramerate(int mFrameRate) {
        this.videoFramerate = mFrameRate;
    }

    public String getAudioCodec() {
        return audioCodec;
    }

    public void setAudioCodec(String mAudioCodec) {
        this.audioCodec = mAudioCodec;
    }

    public void setAudioChannles(int mAudioChannles) {
        this.audioChannles = mAudioChannles;
    }

    public int getAudioChannles() {
        return audioChannles;
    }

    public void setAudioSampleRate(int mAudioSampleRate) {
        this.audioSampleRate = mAudioSampleRate;
    }

    public int getAudioSampleRate() {
        return audioSampleRate;
    }

    public void setBitmapBuffer(int[] mBitmapBuffer) {
        this.bitmapBuffer = mBitmapBuffer;
    }

    public int[] getBitmapBuffer() {
        return bitmapBuffer;
    }

    public boolean getIsCustom() {
        return custom;
    }

    public void setCustom(boolean custom) {
        this.custom = custom;
    }

    @Override
    public String toString() {
        // Only the id, path, name, dimensions and codec names are printed. Duration, size,
        // position, flags, audio details other than the codec, and the frame buffer are left out.
        return "VideoInfo{" +
                "videoId=" + videoId +
                ", path=" + path +
                ", name='" + name + '\'' +
                ", videoWidth='" + videoWidth + '\'' +
                ", videoHeight=" + videoHeight +
                ", videoCodec=" + videoCodec +
                ", audioCodec=" + audioCodec +
                '}';
    }

}
