/*
 * Tests the full-screen player MediaDisplayActivity: preparing with file info and times, pause and
 * resume, walking the play list, seeking, the play-end actions, the fallback engine, open errors,
 * saving and resuming the position, requests after Home, and screen off and on. PlayerHost.open
 * builds the activity for a file, playList sets the list, idle moves the looper clock by the given
 * milliseconds, surface is called before state checks after a track change, and state reads the
 * engine's state. Settings are written to CommonPref before open. Each controller is destroyed
 * before the next open in the same test.
 */
package com.dorritro.client.ui.localvideo.console;

import static com.dorritro.TestUtil.waitFor;
import static com.dorritro.client.ui.localvideo.console.PlayerHost.app;
import static com.dorritro.client.ui.localvideo.console.PlayerHost.find;
import static com.dorritro.client.ui.localvideo.console.PlayerHost.idle;
import static com.dorritro.client.ui.localvideo.console.PlayerHost.open;
import static com.dorritro.client.ui.localvideo.console.PlayerHost.playList;
import static com.dorritro.client.ui.localvideo.console.PlayerHost.state;
import static com.dorritro.client.ui.localvideo.console.PlayerHost.surface;
import static com.dorritro.client.ui.localvideo.console.PlayerHost.video;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorritro.TestUtil;
import com.dorritro.client.ui.utils.NavigationUtils;
import com.dorritro.android.player.support.mediaPlayerEngine.BasePlayer;
import com.dorritro.core.CoreEvent;
import com.dorritro.core.CoreFactory;
import com.dorritro.core.CoreManager;
import com.dorritro.core.localVideo.ILocalVideoClient;
import com.dorritro.core.localVideo.ILocalVideoCore;
import com.dorritro.framework.mediaEngine.VideoInfo;
import com.dorritro.framework.util.pref.CommonPref;
import com.dorritro.lemon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MediaDisplayActivityTest {

    private static String text(int id) {
        return ((TextView) find(id)).getText().toString();
    }

    @Test
    public void playbackPreparesAndPlaysWithTheDurationAndTimeShown() throws Exception {
        MediaDisplayActivity player = open(video("a.mp4", 60000)).get();

        assertEquals(BasePlayer.MEDIA_PLAYER_STARTED, state(player));
        assertEquals("a", text(R.id.file_info));
        assertEquals("Video 640x360 | HW", text(R.id.video_info));
        // The 60000 ms video shows as hh:mm:ss.
        assertEquals("00:01:00", text(R.id.end_time));
        idle(2000);
        assertEquals("00:00:02", text(R.id.start_time));
        // 2000 ms of 60000 on the 0..1000 bar is 33.3, truncated to 33.
        assertEquals(33, ((SeekBar) find(R.id.speed_bar)).getProgress());
    }

    @Test
    public void playPauseStopsAndGoesOn() throws Exception {
        MediaDisplayActivity player = open(video("a.mp4", 60000)).get();
        // Play 1.5 s first so the shown time is past zero.
        idle(1500);

        find(R.id.play).performClick();
        assertEquals(BasePlayer.MEDIA_PLAYER_PAUSED, state(player));
        idle(1000);
        // Read the time 1 s after pausing, then again 2 s later, and require them to match.
        String paused = text(R.id.start_time);
        idle(2000);
        assertEquals(paused, text(R.id.start_time));
        find(R.id.play).performClick();
        assertEquals(BasePlayer.MEDIA_PLAYER_STARTED, state(player));
        idle(2000);
        assertNotEquals(paused, text(R.id.start_time));
    }

    @Test
    public void previousAndNextWalkThePlayList() throws Exception {
        File a = video("a.mp4", 60000);
        File b = video("b.mp4", 60000);
        File c = video("c.mp4", 60000);
        playList(a, b, c);
        MediaDisplayActivity player = open(b).get();
        // b is the middle entry, so previous is clickable.
        assertTrue(find(R.id.last).isClickable());

        find(R.id.next).performClick();
        // idle(0) runs the posted track change; surface lets the new file prepare before the
        // checks.
        idle(0);
        surface(player);
        assertEquals("c", text(R.id.file_info));
        assertEquals(BasePlayer.MEDIA_PLAYER_STARTED, state(player));
        // c is the last entry, so next is disabled; stepping back to b enables it again.
        assertFalse(find(R.id.next).isClickable());

        find(R.id.last).performClick();
        idle(0);
        surface(player);
        assertEquals("b", text(R.id.file_info));
        assertTrue(find(R.id.next).isClickable());
    }

    @Test
    public void draggingTheSeekBarSeeks() throws Exception {
        MediaDisplayActivity player = open(video("a.mp4", 60000)).get();
        SeekBar bar = (SeekBar) find(R.id.speed_bar);

        player.onStartTrackingTouch(bar);
        // 500 on the 0..1000 bar of a 60000 ms video gives 30000 ms.
        bar.setProgress(500);
        player.onStopTrackingTouch(bar);
        idle(0);

        assertEquals(30000, player.mBasePlayer.getCurrentPosition());
        assertEquals("00:00:30", text(R.id.start_time));
    }

    /** Plays a to its end with the given play-end action set. */
    private static ActivityController<MediaDisplayActivity> playToEnd(File a, int action) throws Exception {
        // The action is stored before open.
        CommonPref.instance().putInt("PERFS_PLAY_END", action);
        ActivityController<MediaDisplayActivity> controller = open(a);
        // the engine takes an end within 800 ms of the start for a failed open
        Thread.sleep(800);
        // Thread.sleep passes real time, while idle passes looper time; 2 s of looper time covers
        // the 2000 ms files used here.
        idle(2000);
        return controller;
    }

    @Test
    public void thePlayEndActionFromSettingsIsTakenAtTheEnd() throws Exception {
        File a = video("a.mp4", 2000);
        playList(a, video("b.mp4", 2000));

        ActivityController<MediaDisplayActivity> controller = playToEnd(a, MediaDisplayActivity.PLAYEND_RETURN);
        assertTrue(controller.get().isFinishing());
        // Destroy each player before the next open so only one player and its engine run at a
        // time.
        controller.pause().stop().destroy();

        controller = playToEnd(a, MediaDisplayActivity.PLAYEND_NEXT);
        surface(controller.get());
        assertEquals("b", text(R.id.file_info));
        assertEquals(BasePlayer.MEDIA_PLAYER_STARTED, state(controller.get()));
        controller.pause().stop().destroy();

        controller = playToEnd(a, MediaDisplayActivity.PLAYEND_REPLAY);
        // Replay needs a short idle before its surface can be set up again.
        idle(100);
        surface(controller.get());
        assertEquals("a", text(R.id.file_info));
        assertEquals(BasePlayer.MEDIA_PLAYER_STARTED, state(controller.get()));
        controller.pause().stop().destroy();

        controller = playToEnd(a, MediaDisplayActivity.PLAYEND_NODO);
        MediaDisplayActivity player = controller.get();
        assertFalse(player.isFinishing());
        // With no action, the player stays open and shows the resume button; tapping it plays
        // again and hides the button.
        View resume = player.findViewById(R.id.resume);
        assertEquals(View.VISIBLE, resume.getVisibility());
        resume.performClick();
        idle(1000);
        surface(player);
        assertEquals(BasePlayer.MEDIA_PLAYER_STARTED, state(player));
        assertEquals(View.GONE, resume.getVisibility());
    }

    @Test
    public void aFileTheSystemPlayerCannotOpenFallsBackToFfmpegAndAnErrorExits() throws Exception {
        // a.mp4 is written only to get the folder video() uses.
        File movies = video("a.mp4", 60000).getParentFile();
        MediaDisplayActivity player = open(TestUtil.writeFile(movies, "odd.rmvb", 300)).get();
        surface(player);
        assertEquals(2, player.mBasePlayer.getMediaPlayerEngineType());
        assertEquals(BasePlayer.MEDIA_PLAYER_STARTED, state(player));
        // The fallback engine shows 0x0 and SW, where the normal engine shows the size and HW.
        assertEquals("Video 0x0 | SW", text(R.id.video_info));

        // gone.mp4 is never written, so opening it shows the error toast and finishes the player.
        player = open(new File(movies, "gone.mp4")).get();
        surface(player);
        assertEquals("This video cannot be played", ShadowToast.getTextOfLatestToast());
        assertTrue(player.isFinishing());
    }

    /** Lists as the video grid gets them from the core. */
    public static class ListClient {
        /**
         * Holds only the latest list delivered.
         */
        List<VideoInfo> list;

        @CoreEvent(coreClientClass = ILocalVideoClient.class)
        public void onGetVideoInfoList(List<VideoInfo> videoInfoList) {
            list = videoInfoList;
        }
    }

    private static void loadPlayList(ListClient client, boolean scan) {
        // Reset first so waitFor sees a fresh delivery, not one left from an earlier load.
        client.list = null;
        CoreFactory.getCore(ILocalVideoCore.class).getVideoInfoList(app(), scan, !scan);
        waitFor(() -> client.list != null);
        // The delivered list becomes the play list cache that the player reads.
        CoreFactory.getCore(ILocalVideoCore.class).setPlayListCache(client.list);
    }

    @Test
    public void thePositionIsSavedOnExitAndResumedNextTimePerSettings() throws Exception {
        // With 0, reopening resumes at the saved position; with 1, as set below, playback starts
        // under 1 s.
        CommonPref.instance().putInt("PERFS_PLAY_START", 0);
        ListClient client = new ListClient();
        CoreManager.addClient(client);
        File a = video("a.mp4", 60000);
        video("b.mp4", 60000);
        // The first load scans, so both files are in the list.
        loadPlayList(client, true);

        ActivityController<MediaDisplayActivity> controller = open(a);
        idle(7000);
        // Back is sent as a down and up pair, as the key would produce.
        controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(0);
        assertTrue(controller.get().isFinishing());
        // After the back key, mCurrentPosition holds the position at exit, over 5 s after 7 s of
        // play.
        long saved = controller.get().mCurrentPosition;
        assertTrue(saved > 5000);
        controller.pause().stop().destroy();

        // The list is loaded again, without a scan, before the second open.
        loadPlayList(client, false);
        controller = open(a);
        assertEquals(saved, controller.get().mBasePlayer.getCurrentPosition());
        controller.pause().stop().destroy();

        CommonPref.instance().putInt("PERFS_PLAY_START", 1);
        assertTrue(open(a).get().mBasePlayer.getCurrentPosition() < 1000);
    }

    /** Home, then another screen asks the player for the file, which brings it back. */
    private static void homeThenPlay(ActivityController<MediaDisplayActivity> controller, File file, boolean fromAnotherApp) {
        // pause and stop stand for Home; the request then starts a new intent from the app
        // context.
        controller.pause().stop();
        idle(0);
        NavigationUtils.toMediaPlayVideo(app(), file.getPath(), 1, fromAnotherApp);
        // restart, newIntent and resume follow the order Android uses to bring back a stopped
        // activity, so the same instance handles the new file.
        controller.restart().newIntent(shadowOf(app()).getNextStartedActivity()).resume();
        idle(1000);
        surface(controller.get());
    }

    @Test
    public void aRequestAfterHomePlaysItsFileFromTheListOrFromAnotherApp() throws Exception {
        File a = video("a.mp4", 60000);
        File b = video("b.mp4", 30000);
        playList(a, b);
        ActivityController<MediaDisplayActivity> controller = open(a);
        homeThenPlay(controller, b, false);
        assertEquals("b", text(R.id.file_info));
        assertEquals("00:00:30", text(R.id.end_time));
        controller.pause().stop().destroy();

        // another app's file has no play list
        controller = open(a, true);
        homeThenPlay(controller, b, true);
        // The player stays open and shows b's 30 s length.
        assertFalse(controller.get().isFinishing());
        assertEquals("00:00:30", text(R.id.end_time));
    }

    @Test
    public void afterTheScreenLocksPlaybackResumes() throws Exception {
        CommonPref.instance().putInt("PERFS_PLAY_START", 0);
        File a = video("a.mp4", 60000);
        playList(a);
        ActivityController<MediaDisplayActivity> controller = open(a);
        MediaDisplayActivity player = controller.get();
        idle(5000);

        // The screen-off broadcast comes before pause and stop, the order the system sends them
        // in; the player ends up stopped with the position saved, over 3 s after 5 s of play.
        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        controller.pause().stop();
        idle(0);
        assertEquals(BasePlayer.MEDIA_PLAYER_STOPPED, state(player));
        long saved = player.mCurrentPosition;
        assertTrue(saved > 3000);

        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle(0);
        // Back through restart, start and resume; after surface, playback continues exactly at the
        // saved position.
        controller.restart().start().resume();
        idle(100);
        surface(player);
        assertEquals(BasePlayer.MEDIA_PLAYER_STARTED, state(player));
        assertEquals(saved, player.mBasePlayer.getCurrentPosition());
    }
}
