/*
 * Exercises the local video core through the events it sends to registered clients. Client keeps
 * the last payload of each event, and load() clears the list, asks the core for it, and polls
 * until the event brings a new one. The main test scans real files on external storage, checks
 * which are kept and how they sort, then updates, renames, adds and deletes records. Each change
 * must show in the next read that doesn't scan. The other test reads an empty database twice.
 */
package com.dorritro.core.localVideo;

import static com.dorritro.TestUtil.waitFor;
import static com.dorritro.TestUtil.writeFile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.dorritro.core.CoreEvent;
import com.dorritro.core.CoreFactory;
import com.dorritro.core.CoreManager;
import com.dorritro.core.localVideo.bean.Sorter;
import com.dorritro.core.localVideo.bean.VideoDriInfo;
import com.dorritro.framework.mediaEngine.VideoInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocalVideoCoreTest {

    /**
     * Receives core callbacks through the CoreEvent annotations once added to CoreManager; each
     * field is null until its event arrives.
     */
    public static class Client {
        List<VideoInfo> list;
        List<VideoDriInfo> dirs;
        /**
         * An Integer rather than an int so null can mean no result yet, apart from a result code
         * of 0.
         */
        Integer deleted;

        @CoreEvent(coreClientClass = ILocalVideoClient.class)
        public void onGetVideoInfoList(List<VideoInfo> videoInfoList) {
            list = videoInfoList;
        }

        @CoreEvent(coreClientClass = ILocalVideoClient.class)
        public void onGetVideoInfoDirList(List<VideoDriInfo> dirList) {
            dirs = dirList;
        }

        @CoreEvent(coreClientClass = ILocalVideoClient.class)
        public void onDeleteVideoInfo(int resultCode) {
            deleted = resultCode;
        }
    }

    private final Client client = new Client();
    private final ILocalVideoCore core = CoreFactory.getCore(ILocalVideoCore.class);
    private File root;

    @Before
    public void setUp() {
        root = Environment.getExternalStorageDirectory();
        // Registered before each test so no event sent during it is missed.
        CoreManager.addClient(client);
    }

    private List<VideoInfo> load(boolean scan) {
        // Cleared first so the wait below only ends on this request's delivery, not an earlier
        // one.
        client.list = null;
        // The second flag is always the opposite of scan: load(true) passes true, false and
        // load(false) passes false, true.
        core.getVideoInfoList(RuntimeEnvironment.getApplication(), scan, !scan);
        waitFor(() -> client.list != null);
        return client.list;
    }

    private static String names(List<VideoInfo> list) {
        StringBuilder sb = new StringBuilder();
        for (VideoInfo info : list) {
            sb.append(info.getName()).append(' ');
        }
        // Names are joined with single spaces and the trailing one trimmed; an empty list gives an
        // empty string.
        return sb.toString().trim();
    }

    private VideoInfo find(List<VideoInfo> list, String name) {
        for (VideoInfo info : list) {
            if (info.getName().equals(name)) {
                return info;
            }
        }
        // The failure lists the names that were present, so a bad sort or filter shows what came
        // back.
        throw new AssertionError(name + " not in " + names(list));
    }

    @Test
    public void scanStoresVideosAndEachChangeShowsInTheNextList() throws Exception {
        File movies = new File(root, "Movies");
        writeFile(movies, "b.mp4", 300);
        // The upper-case extension must still count as a video.
        writeFile(movies, "a.MKV", 200);
        writeFile(new File(root, "Camera"), "c.3gp", 400);
        // skipped: hidden, too small, not a video, in a .nomedia or hidden folder
        writeFile(movies, ".hidden.mp4", 300);
        // 99 bytes is dropped while the 200-byte a.MKV is kept, so the size cutoff the scan uses
        // lies in between.
        writeFile(movies, "tiny.mp4", 99);
        writeFile(movies, "notes.txt", 300);
        File secret = new File(root, "Secret");
        // An empty .nomedia marker hides its folder, so d.mp4 beside it must not be listed.
        writeFile(secret, ".nomedia", 0);
        writeFile(secret, "d.mp4", 300);
        writeFile(new File(root, ".thumbs"), "e.mp4", 300);

        core.setSortMode(Sorter.SORT_NAME, false);
        assertEquals("a.MKV b.mp4 c.3gp", names(load(true)));
        // Two folders hold kept videos, Movies and Camera; Secret and .thumbs don't count.
        assertEquals(2, client.dirs.size());

        core.setSortMode(Sorter.SORT_SIZE, true);
        List<VideoInfo> list = load(false);
        // Size descending: c.3gp 400, b.mp4 300, a.MKV 200.
        assertEquals("c.3gp b.mp4 a.MKV", names(list));

        VideoInfo b = find(list, "b.mp4");
        b.setLastPosition(1234);
        core.updateLastPosition(b);

        VideoInfo a = find(list, "a.MKV");
        // The file is renamed on disk first, then the record gets the new name, so the record and
        // the file agree.
        assertTrue(new File(movies, "a.MKV").renameTo(new File(movies, "z.mkv")));
        a.setName("z.mkv");
        core.renameVideoInfo(a);

        VideoInfo stream = new VideoInfo();
        stream.custom = true;
        stream.videoId = 42;
        stream.setPath(movies.getPath());
        stream.setName("news");
        stream.setVideoCodec("http://127.0.0.1/live");
        // A custom entry not found by scanning: its url is kept in the video codec field and must
        // come back from the database unchanged.
        core.saveVideoInfo(stream, 0);

        core.setSortMode(Sorter.SORT_NAME, false);
        list = load(false);
        // Name ascending over all records: z.mkv has replaced a.MKV and the custom news entry is
        // listed with the scanned ones.
        assertEquals("b.mp4 c.3gp news z.mkv", names(list));
        assertEquals(1234, find(list, "b.mp4").getLastPosition());
        assertEquals("http://127.0.0.1/live", find(list, "news").getVideoCodec());

        core.deleteVideoInfo(Collections.singletonList(find(list, "c.3gp")));
        waitFor(() -> client.deleted != null);
        // 0 is the result code this delete is expected to report.
        assertEquals(0, (int) client.deleted);
        assertEquals("b.mp4 news z.mkv", names(load(false)));
    }

    @Test
    public void emptyDatabaseReadEndsTheLoadSoLaterLoadsRun() {
        // A fresh database with no scan yields an empty list, and the event must still be sent for
        // the wait to end.
        assertEquals(0, load(false).size());
        // a second load is not dropped as if the first were still running
        assertEquals(0, load(false).size());
    }
}
