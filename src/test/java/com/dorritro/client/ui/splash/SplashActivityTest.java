/*
 * Checks where the splash screen sends an ACTION_VIEW uri. A local video file or a stream goes to
 * the player, with the path or url as data and a file type extra. A stream with no active network,
 * or a file that isn't there, goes to the local video list instead. For each uri, open() builds
 * the splash screen, requires it to be finishing, and returns the intent it started.
 */
package com.dorritro.client.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;

import com.dorritro.TestUtil;
import com.dorritro.client.ui.localvideo.LocalVideoActivity;
import com.dorritro.client.ui.localvideo.console.MediaDisplayActivity;
import com.dorritro.lemon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * setup() runs the whole create-start-resume cycle, so whatever the splash screen decides
     * happens before the return.
     */
    private static Intent open(String uri) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(uri))).setup().get();
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void aVideoFileOrStreamOpensThePlayer() throws Exception {
        // The space in the name is percent-encoded by Uri.fromFile; the player must still get the
        // plain path.
        File video = TestUtil.writeFile(Environment.getExternalStorageDirectory(), "a b.mp4", 300);
        Intent play = open(Uri.fromFile(video).toString());
        assertEquals(MediaDisplayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(video.getPath(), play.getData().toString());
        // A local file is passed on as type 1 and a stream as type 2 (checked below); 0 is only
        // the default when the extra is absent.
        assertEquals(1, play.getIntExtra("param_file_type", 0));
        assertTrue(play.getBooleanExtra("param_lannuch_from", false));

        play = open("rtsp://127.0.0.1/live/a%20b");
        // The url's %20 reaches the player decoded to a space.
        assertEquals("rtsp://127.0.0.1/live/a b", play.getData().toString());
        assertEquals(2, play.getIntExtra("param_file_type", 0));
    }

    @Test
    public void withoutANetworkAStreamIsRefusedAndAMissingFileIgnored() {
        Context app = RuntimeEnvironment.getApplication();
        // A null active network info makes the connectivity service report no network.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        Intent next = open("http://127.0.0.1/a.mp4");
        assertEquals(app.getString(R.string.info_network_no_active), ShadowToast.getTextOfLatestToast());
        // The stream is refused with a toast and the list opens in place of the player.
        assertEquals(LocalVideoActivity.class.getName(), next.getComponent().getClassName());

        // A file uri to a path that doesn't exist also falls back to the list; no toast is checked
        // here.
        next = open("file:///nowhere/a.mp4");
        assertEquals(LocalVideoActivity.class.getName(), next.getComponent().getClassName());
    }
}
