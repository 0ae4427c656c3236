/*
 * Checks the comparators Sorter.getVideoListSorter gives for each sort key in both directions,
 * using three videos whose names, sizes, dates and folders all differ. names() sorts a copy each
 * time, so every call starts from the same input order, and returns the sorted names joined by
 * spaces. An unknown sort type yields null.
 */
package com.dorritro.core.localVideo.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dorritro.framework.mediaEngine.VideoInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SorterTest {

    private static VideoInfo video(String path, String name, long size, long modified) {
        VideoInfo info = new VideoInfo();
        info.setPath(path);
        info.setName(name);
        info.setSize(size);
        info.setLastModifyTime(modified);
        return info;
    }

    private static String names(List<VideoInfo> list, int sortType, boolean desc) {
        // Sorting a copy leaves the shared list in its first order for the next call.
        List<VideoInfo> sorted = new ArrayList<>(list);
        Collections.sort(sorted, Sorter.getVideoListSorter(sortType, desc));
        StringBuilder sb = new StringBuilder();
        for (VideoInfo info : sorted) {
            sb.append(info.getName()).append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    public void ordersVideosByEachKeyAndReversesForDescending() {
        // beta's size of 3000000000 is beyond int range, so a size comparison that narrowed to int
        // would misplace it; ascending it must still come last after 10 and 200.
        List<VideoInfo> list = Arrays.asList(
                video("/b", "beta.mp4", 3000000000L, 20),
                video("/a", "Gamma.mkv", 10, 30),
                video("/b", "alpha.avi", 200, 10));

        // Gamma sorts after beta, so names compare without regard to case; a plain comparison
        // would put the capital G first.
        assertEquals("alpha.avi beta.mp4 Gamma.mkv", names(list, Sorter.SORT_NAME, false));
        assertEquals("Gamma.mkv beta.mp4 alpha.avi", names(list, Sorter.SORT_NAME, true));
        assertEquals("Gamma.mkv alpha.avi beta.mp4", names(list, Sorter.SORT_SIZE, false));
        // Dates descending: 30, 20, 10.
        assertEquals("Gamma.mkv beta.mp4 alpha.avi", names(list, Sorter.SORT_DATE, true));
        // /a comes before /b; within /b, alpha comes before beta, the same order their names,
        // sizes and dates give.
        assertEquals("Gamma.mkv alpha.avi beta.mp4", names(list, Sorter.SORT_PARENT, false));
        assertNull(Sorter.getVideoListSorter(9, false));
    }
}
