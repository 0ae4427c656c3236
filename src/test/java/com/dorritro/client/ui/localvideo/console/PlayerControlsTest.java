/*
 * Tests gestures and controls on the full-screen player: vertical drags on the right and left for
 * volume and brightness, a horizontal drag to seek, a pinch to zoom, the orientation lock kept
 * across starts, the child lock, and snapshots saved as JPEG. touch builds multi-pointer
 * MotionEvents, drag and tap send them through the activity's dispatchTouchEvent, and prompt reads
 * the notice text the gestures update. The snapshot test runs with native graphics so a real
 * SurfaceTexture can back the video view.
 */
package com.dorritro.client.ui.localvideo.console;

import static com.dorritro.client.ui.localvideo.console.PlayerHost.app;
import static com.dorritro.client.ui.localvideo.console.PlayerHost.find;
import static com.dorritro.client.ui.localvideo.console.PlayerHost.idle;
import static com.dorritro.client.ui.localvideo.console.PlayerHost.open;
import static com.dorritro.client.ui.localvideo.console.PlayerHost.video;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorritro.framework.config.BasicConfig;
import com.dorritro.framework.util.pref.CommonPref;
import com.dorritro.lemon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
public class PlayerControlsTest {

    /** A touch event with one pointer per x, y pair. */
    private static MotionEvent touch(int action, float... xy) {
        // One pointer per x, y pair; an odd trailing value is ignored.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        long now = SystemClock.uptimeMillis();
        // After the pointers come meta state, button state, x and y precision, device id, edge
        // flags, source and flags.
        return MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** A finger down, a move and, if asked, up again on the player's screen (320 x 470 here). */
    private static void drag(MediaDisplayActivity player, float x0, float y0, float x1, float y1, boolean lift) {
        player.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x0, y0));
        player.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x1, y1));
        // Without the lift the gesture stays open, so a test can send more moves, as the seek step
        // does.
        if (lift) {
            player.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, x1, y1));
        }
    }

    private static void tap(MediaDisplayActivity player) {
        // A tap at x 160, the middle of the 320 px width.
        player.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 160, 100));
        player.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 160, 100));
    }

    private static String prompt(MediaDisplayActivity player) {
        return ((TextView) player.findViewById(R.id.notify_message)).getText().toString();
    }

    @Test
    public void volumeBrightnessSeekAndZoomGestures() throws Exception {
        AudioManager audio = app().getSystemService(AudioManager.class);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        MediaDisplayActivity player = open(video("a.mp4", 60000)).get();

        // up on the right quarter: 100 of 470 px is 22 points of volume more than the stream's
        // own 7 of 15 (46), as no volume was saved
        drag(player, 300, 300, 300, 200, false);
        assertEquals(68, player.mVolumeSize);
        // The percentage converts back to stream steps: 68 × 15 / 100 = 10.2, rounded to 10.
        assertEquals(Math.round(68f * audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 100),
                audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(View.VISIBLE, player.findViewById(R.id.pop_layout).getVisibility());

        // up on the left quarter: the window gets brighter
        drag(player, 40, 300, 40, 200, false);
        assertEquals(0.21f, player.getWindow().getAttributes().screenBrightness, 0.001f);

        // across the middle, with the console hidden, resting on the way: a third of the width and
        // a pixel is 18.94 s after the touch-down, and the console that the lift shows gets the
        // seek bar's 0..1000 progress
        idle(6000);
        long before = player.mBasePlayer.getCurrentPosition();
        drag(player, 100, 200, 200, 200, false);
        idle(1000);
        player.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 201, 200));
        player.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 201, 200));
        assertTrue(prompt(player).endsWith("/01:00"));
        idle(800);
        long after = player.mBasePlayer.getCurrentPosition();
        // The drag went 100 → 201 px: 101 / 320 × 60000 ms = 18937.5, so about 18938 ms.
        assertEquals(before + 18938, after, 100);
        // The bar's progress is the new position on the 0..1000 scale, within 2.
        assertEquals(after * 1000 / 60000, ((SeekBar) find(R.id.speed_bar)).getProgress(), 2);

        // two fingers spread: the picture grows 8% of its 320 px width
        player.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 200));
        player.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN
                | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 200, 150, 200));
        player.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 200, 170, 200));
        idle(0);
        // 320 × 1.08 = 345.6, so 345 wide; 345 × 360 / 640 = 194.1, so 194 high.
        assertEquals(345, player.mVideoView.getWidth());
        assertEquals(194, player.mVideoView.getHeight());
        assertEquals("54%", prompt(player));
    }

    @Test
    public void theOrientationLockHoldsAndIsKeptForTheNextStart() throws Exception {
        // Start unlocked so the orientation follows the sensor.
        CommonPref.instance().putBoolean("default_lock_screen", false);
        File a = video("a.mp4", 60000);
        ActivityController<MediaDisplayActivity> controller = open(a);
        MediaDisplayActivity player = controller.get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, player.getRequestedOrientation());

        find(R.id.lock_screen).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());
        assertEquals("Orientation locked", prompt(player));
        controller.pause().stop().destroy();

        // The reopened player comes up locked, so the lock outlives the activity; clicking again
        // returns to the sensor.
        player = open(a).get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());
        find(R.id.lock_screen).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, player.getRequestedOrientation());
    }

    @Test
    public void theChildLockSwallowsTouchesAndKeysUntilItsIconIsTapped() throws Exception {
        MediaDisplayActivity player = open(video("a.mp4", 60000)).get();

        // A long click starts the child lock: the console's play button goes away and the lock
        // icon shows, then hides after 5 s.
        find(R.id.lock_screen).performLongClick();
        assertNull(find(R.id.play));
        assertNotNull(find(R.id.child_lock_screen));
        idle(5000);
        assertNull(find(R.id.child_lock_screen));

        // While locked, a tap does not bring the console back, and back is consumed without
        // finishing.
        tap(player);
        assertNull(find(R.id.play));
        assertTrue(player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(player.isFinishing());

        // Clicking the lock icon ends the lock: the console returns and back exits again.
        find(R.id.child_lock_screen).performClick();
        assertNotNull(find(R.id.play));
        assertNull(find(R.id.child_lock_screen));
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(player.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aSnapshotIsPreviewedNamedAndSavedAsJpegInTheSnapshotFolder() throws Exception {
        MediaDisplayActivity player = open(video("a.mp4", 60000)).get();
        // the device's picture behind the video view
        player.mVideoView.setSurfaceTexture(new SurfaceTexture(0));

        // The snapshot preview shows; saving opens a rename dialog filled with the file name and
        // play time.
        find(R.id.snapshot).performClick();
        assertEquals(View.VISIBLE, player.mSnapshotContainer.getVisibility());
        player.findViewById(R.id.snapshot_save).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.rename_edittext);
        assertEquals("a_00:00", name.getText().toString());
        name.setText("shot");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);

        // The file is saved in the snapshot folder under the typed name plus .jpg; FF D8 is the
        // JPEG start-of-image marker.
        File jpeg = new File(BasicConfig.getInstance().getSnapshotDir(), "shot.jpg");
        assertEquals("Snapshot saved to " + jpeg.getPath(), ShadowToast.getTextOfLatestToast());
        FileInputStream in = new FileInputStream(jpeg);
        assertEquals(0xFF, in.read());
        assertEquals(0xD8, in.read());
        in.close();
        // Saving also hides the preview.
        assertEquals(View.GONE, player.mSnapshotContainer.getVisibility());
    }
}
