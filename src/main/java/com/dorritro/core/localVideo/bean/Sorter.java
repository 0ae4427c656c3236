/*
 * Builds comparators for sorting lists of VideoInfo and of VideoDriInfo by one of the SORT_ keys.
 * Each method picks an ascending comparator for the key, wraps it in Collections.reverseOrder when
 * desc is true, and returns null for a key it does not handle.
 */
package com.dorritro.core.localVideo.bean;

import com.dorritro.framework.mediaEngine.VideoInfo;

import java.util.Collections;
import java.util.Comparator;

public final class Sorter {

    /**
     * Sort keys passed as sortType to both methods.
     */
    public final static int SORT_NAME = 0;
    public final static int SORT_SIZE = 1;
    public final static int SORT_DATE = 2;
    public final static int SORT_MIMETYPE = 3;
    public final static int SORT_PARENT = 4;

    private Sorter() {}

    /**
     * Returns null for any sortType outside 0..4, so callers must check before sorting.
     */
    public static Comparator<VideoInfo> getVideoListSorter(int sortType, boolean desc) {
        Comparator<VideoInfo> c = null;
        switch (sortType) {
            case SORT_NAME:
                c = new Comparator<VideoInfo>() {
                    @Override
                    public int compare(VideoInfo match1, VideoInfo match2) {
                        // Case-insensitive, so "b.mp4" and "B.mp4" compare as equal.
                        return match1.getName().compareToIgnoreCase(match2.getName());
                    }
                };
                break;
            case SORT_SIZE:
                c = new Comparator<VideoInfo>() {
                    @Override
                    public int compare(VideoInfo match1, VideoInfo match2) {
                        // A three-way comparison gives 1, -1 or 0 directly rather than a
                        // difference of the two values.
                        return (match1.getSize() > match2.getSize() ? 1
                                : (match1.getSize() < match2.getSize() ? -1 : 0));
                    }
                };
                break;
            case SORT_DATE:
                c = new Comparator<VideoInfo>() {
                    @Override
                    public int compare(VideoInfo match1, VideoInfo match2) {
                        // Ascending means oldest first.
                        return (match1.getLastModifyTime() > match2.getLastModifyTime() ? 1
                                : (match1.getLastModifyTime() < match2.getLastModifyTime() ? -1 : 0));
                    }
                };
                break;
            case SORT_MIMETYPE:
                c = new Comparator<VideoInfo>() {
                    @Override
                    public int compare(VideoInfo match1, VideoInfo match2) {
                        // Orders by the MIME string, ignoring case.
                        return match1.getMediamime().compareToIgnoreCase(
                                match2.getMediamime());
                    }
                };
                break;
            case SORT_PARENT:
                c = new Comparator<VideoInfo>() {
                    @Override
                    public int compare(VideoInfo match1, VideoInfo match2) {
                        // Groups by parent directory, then by name within one directory: path "/a"
                        // name "z" comes before path "/b" name "a".
                        final int result = match1.getPath().compareToIgnoreCase(
                                match2.getPath());
                        if (result == 0) {
                            return match1.getName().compareToIgnoreCase(
                                    match2.getName());
                        }
                        return result;
                    }
                };
                break;
        }
        if (c != null && desc) {
            c = Collections.reverseOrder(c);
        }
        return c;
    }

    /**
     * Only SORT_NAME, SORT_DATE and SORT_SIZE get a comparator; SORT_MIMETYPE and SORT_PARENT
     * return null.
     */
    public static Comparator<VideoDriInfo> getVideoDirSorter(int sortType, boolean desc) {
        Comparator<VideoDriInfo> c = null;
        switch (sortType) {
            case SORT_NAME:
            case SORT_DATE:
                // Date and name both sort by path text here.
                c = new Comparator<VideoDriInfo>() {
                    @Override
                    public int compare(VideoDriInfo match1, VideoDriInfo match2) {
                        return match1.path.compareToIgnoreCase(match2.path);
                    }
                };
                break;
            case SORT_SIZE:
                c = new Comparator<VideoDriInfo>() {
                    @Override
                    public int compare(VideoDriInfo match1, VideoDriInfo match2) {
                        // Orders directories by their count field, smallest first.
                        return (match1.count > match2.count ? 1 : (match1.count < match2.count ? -1 : 0));
                    }
                };
                break;
        }
        if (c != null && desc) {
            c = Collections.reverseOrder(c);
        }
        return c;
    }
}
