/*
 * Tests the floating player windows. They open from the full-screen player up to the count set in
 * settings, closing one frees its slot, and a window can be dragged, pinch-resized, paused,
 * seeked, stepped through the play list and switched back to full screen. Windows come from the
 * FloatDisplayController singleton, while FloatDisplayViewIndex holds the static slot array and
 * open count, which are reset before each test. PlayerHost supplies the files, the play list, the
 * surface call and looper idling. Every test calls surface for a window, or after a track change,
 * before it reads the window's time.
 */
package com.dorritro.client.ui.localvideo.console;

import static com.dorritro.client.ui.localvideo.console.PlayerHost.app;
import static com.dorritro.client.ui.localvideo.console.PlayerHost.find;
import static com.dorritro.client.ui.localvideo.console.PlayerHost.idle;
import static com.dorritro.client.ui.localvideo.console.PlayerHost.open;
import static com.dorritro.client.ui.localvideo.console.PlayerHost.playList;
import static com.dorritro.client.ui.localvideo.console.PlayerHost.state;
import static com.dorritro.client.ui.localvideo.console.PlayerHost.surface;
import static com.dorritro.client.ui.localvideo.console.PlayerHost.video;
import static com.dorritro.client.ui.localvideo.console.PlayerHost.windows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorritro.android.player.support.mediaPlayerEngine.BasePlayer;
import com.dorritro.framework.util.pref.CommonPref;
import com.dorritro.lemon.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FloatWindowTest {

    @Before
    public void noWindowOpen() {
        // the slots are process-wide, and each test stands for a new process
        FloatDisplayViewIndex.mCurrentNumber = 0;
        // Clear the slots along with the count, so a window left by an earlier test in the same
        // process cannot hold a slot.
        Arrays.fill(FloatDisplayViewIndex.mFloatViews, null);
    }

    /** A window as the list's float play opens it, playing. */
    private static FloatDisplayView show(File file) {
        // The controller is a singleton, so it is initialized again before each window is shown.
        FloatDisplayController.instance().initController(app(), 640, 360);
        FloatDisplayController.instance().showFloatWindows(file.getPath());
        FloatDisplayView window = FloatDisplayController.instance().getFloatDisplayView();
        surface(window);
        return window;
    }

    private static String time(FloatDisplayView window) {
        return ((TextView) window.findViewById(R.id.float_time)).getText().toString();
    }

    /**
     * Two values give a single-pointer event; four give two pointers with ids 0 and 1. Any other
     * count reads past the array, so callers pass exactly 2 or 4.
     */
    private static MotionEvent touch(int action, float... xy) {
        long now = SystemClock.uptimeMillis();
        if (xy.length == 2) {
            return MotionEvent.obtain(now, now, action, xy[0], xy[1], 0);
        }
        MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties(),
                new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        for (int i = 0; i < 2; i++) {
            properties[i].id = i;
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // After the pointers come meta state, button state, x and y precision, device id, edge
        // flags, source and flags.
        return MotionEvent.obtain(now, now, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void windowsOpenFromThePlayerUpToTheCountInSettingsAndCloseFreesOne() throws Exception {
        File a = video("a.mp4", 60000);
        File b = video("b.mp4", 60000);
        playList(a, b);
        CommonPref.instance().putInt("PERFS_PLAY_START", 0);
        // A limit of two, so the third request below is refused.
        CommonPref.instance().putInt("PERFS_PLAY_FLOAT_COUNT", 2);

        MediaDisplayActivity player = open(a).get();
        // 4.5 s in the full player plus 1 s in the window is about 5 s, shown as 00:05 against the
        // 01:00 length.
        idle(4500);
        find(R.id.float_window).performClick();
        // Moving the video to a window finishes the full-screen player.
        assertTrue(player.isFinishing());
        FloatDisplayView first = FloatDisplayController.instance().getFloatDisplayView();
        assertTrue(windows().contains(first));
        surface(first);
        idle(1000);
        assertEquals("00:05/01:00", time(first));

        player = open(b).get();
        find(R.id.float_window).performClick();
        assertEquals(2, FloatDisplayViewIndex.mCurrentNumber);
        FloatDisplayView second = FloatDisplayController.instance().getFloatDisplayView();

        player = open(a).get();
        find(R.id.float_window).performClick();
        // The refused request leaves the player open and only shows the toast.
        assertFalse(player.isFinishing());
        assertEquals("At most 2 floating windows can be open", ShadowToast.getTextOfLatestToast());

        first.findViewById(R.id.float_close).performClick();
        assertFalse(windows().contains(first));
        assertEquals(1, FloatDisplayViewIndex.mCurrentNumber);
        // the closed window's time no longer refreshes
        idle(1000);
        // Closing must also drop the window's pending refresh messages, or its handler would keep
        // updating a removed view.
        assertFalse(first.mHandler.hasMessages(FloatDisplayView.F_RefreshCurrentPosition));

        // the next window takes the freed first slot and its place, not the second's
        find(R.id.float_window).performClick();
        FloatDisplayView third = FloatDisplayController.instance().getFloatDisplayView();
        assertSame(third, FloatDisplayViewIndex.mFloatViews[0]);
        assertSame(second, FloatDisplayViewIndex.mFloatViews[1]);
        // Slot 0 sits at y 0 and slot 1 lower down, so placement follows the slot, not the order
        // of opening.
        assertEquals(0, ((WindowManager.LayoutParams) third.getLayoutParams()).y);
        assertNotEquals(0, ((WindowManager.LayoutParams) second.getLayoutParams()).y);
    }

    @Test
    public void aWindowMovesResizesPausesAndSeeks() throws Exception {
        FloatDisplayView window = show(video("a.mp4", 60000));
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
        // prepared: 9/10 of the screen's 320 px short side, in the video's aspect
        assertEquals(288, params.width);
        // 288 × 360 / 640 = 162, so the height keeps the 16:9 shape.
        assertEquals(162, params.height);

        // A 50 px drag in each direction; the asserted result moves x by the full 50 and y by 25.
        window.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 80));
        window.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 150, 130));
        window.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 150, 130));
        assertEquals(50, params.x);
        assertEquals(25, params.y);

        window.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 80));
        // The second finger is pointer index 1, packed into the action with
        // ACTION_POINTER_INDEX_SHIFT; the fingers start 50 px apart and spread to 70.
        window.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN
                | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 80, 150, 80));
        window.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 80, 170, 80));
        assertEquals(302, params.width);
        // 302 × 360 / 640 = 169.9, rounded to 170, so the resize keeps the aspect; the new width
        // is also stored in CommonPref.
        assertEquals(170, params.height);
        assertEquals(302, CommonPref.instance().getInt(FloatDisplayView.PERFS_LAST_WINDOW_WIDTH, 0));

        idle(2000);
        // While paused, the time text stays the same over 2 s; after the second click it moves
        // again.
        window.findViewById(R.id.float_play_pause).performClick();
        String paused = time(window);
        idle(2000);
        assertEquals(paused, time(window));
        window.findViewById(R.id.float_play_pause).performClick();
        idle(2000);
        assertNotEquals(paused, time(window));

        SeekBar bar = window.findViewById(R.id.float_speed_bar);
        // The listener methods are called around setProgress as a real drag would call them; 50
        // landing at 00:30 of 01:00 puts this bar's scale at 0..100.
        window.onStartTrackingTouch(bar);
        bar.setProgress(50);
        window.onStopTrackingTouch(bar);
        assertEquals("00:30/01:00", time(window));
        idle(1000);
        // One more second of play still shows the 30 s range, so playback went on from the seek
        // point.
        assertTrue(time(window).startsWith("00:3"));
    }

    @Test
    public void aWindowPlaysNextAndPreviousAndSwitchesToFullScreen() throws Exception {
        File a = video("a.mp4", 60000);
        playList(a, video("b.mp4", 30000));
        FloatDisplayView window = show(a);

        window.findViewById(R.id.float_next).performClick();
        // idle(0) runs the posted track change without moving the clock; surface then lets the new
        // file prepare.
        idle(0);
        surface(window);
        idle(1000);
        // b is 30 s long, and as the last entry it leaves next not clickable.
        assertTrue(time(window).endsWith("/00:30"));
        assertFalse(window.findViewById(R.id.float_next).isClickable());

        window.findViewById(R.id.float_last).performClick();
        idle(0);
        surface(window);
        idle(1000);
        assertTrue(time(window).endsWith("/01:00"));

        // Switching closes the window, frees its slot and starts the full player. Robolectric does
        // not launch activities itself, so the player is built from the recorded intent.
        window.findViewById(R.id.float_switch).performClick();
        assertFalse(windows().contains(window));
        assertEquals(0, FloatDisplayViewIndex.mCurrentNumber);
        Intent intent = shadowOf(app()).getNextStartedActivity();
        MediaDisplayActivity player = Robolectric.buildActivity(MediaDisplayActivity.class, intent).setup().get();
        PlayerHost.surface(player);
        assertEquals("a", ((TextView) find(R.id.file_info)).getText().toString());
        assertEquals(BasePlayer.MEDIA_PLAYER_STARTED, state(player));
    }
}
