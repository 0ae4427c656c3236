/*
 * Drives LocalVideoActivity under Robolectric against files written into emulated storage. It
 * checks the grid's names, durations and thumbnails, the storage banner, pull-to-refresh, the
 * long-press and edit-mode actions, sorting, and hiding a folder. waitForNames lists names in grid
 * order, so each wait also checks the order.
 */
package com.dorritro.client.ui.localvideo;

import static com.dorritro.TestUtil.waitFor;
import static com.dorritro.client.ui.localvideo.LocalVideoHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorritro.client.ui.localvideo.console.MediaDisplayActivity;
import com.dorritro.core.CoreManager;
import com.dorritro.framework.util.pref.CommonPref;
import com.dorritro.lemon.R;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LocalVideoActivityTest {

    /**
     * Runs after each test, whether it passed or failed.
     */
    @After
    public void tearDown() {
        close();
    }

    @Test
    public void gridListsTheVideosWithDurationsAndThumbnailsAndATapPlays() throws Exception {
        File clip = video("Movies/clip.mp4", 2000);
        video("Movies/b.mkv", 1000);
        // Only clip.mp4 gets metadata: a 90000 ms duration, and a frame at 1000000 microseconds,
        // that is 1 s.
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "90000");
        Bitmap frame = Bitmap.createBitmap(64, 36,
                Bitmap.Config.ARGB_8888);
        ShadowMediaMetadataRetriever.addFrame(clip.getPath(), 1000000L, frame);

        LocalVideoActivity activity = launch().get();
        waitForNames(activity, "clip.mp4 b.mkv");
        // Durations and thumbnails load off the main thread, so this retries until 90000 ms shows
        // as 01:30 and the thumbnail is a 320 pixel wide bitmap, though the frame is 64 wide.
        waitFor(() -> {
            idle();
            ImageView thumb = (ImageView) item(activity, 0).findViewById(R.id.thumb);
            return ((TextView) item(activity, 0).findViewById(R.id.duration)).getText().toString()
                    .startsWith("01:30") && thumb.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) thumb.getDrawable()).getBitmap().getWidth() == 320;
        });

        // Tapping the first cell plays clip.mp4 in MediaDisplayActivity, with the file path as the
        // intent's data.
        click(activity, 0);
        Intent play = nextStarted();
        assertEquals(MediaDisplayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(clip.getPath(), play.getData().getPath());
    }

    @Test
    public void theStorageBannerShowsFreeAndTotalMegabytes() throws Exception {
        // 4 KB blocks: 16 GB, of which 5 GB are free
        ShadowStatFs.registerStats(storage(""), 4194304, 1310720, 1310720);
        LocalVideoActivity activity = launch().get();
        TextView tip = (TextView) activity.findViewById(R.id.sdcard_tip);
        waitFor(() -> {
            idle();
            return tip.getText().length() > 0;
        });
        // Megabytes are shown as floats: 4194304 blocks of 4096 bytes make 16384 MB, and 1310720
        // free blocks make 5120 MB.
        assertEquals("Storage: 5120.0 MB free of 16384.0 MB", tip.getText().toString());
        SeekBar used = (SeekBar) activity.findViewById(R.id.sdcard_progress);
        // The bar counts megabytes: max is the total and progress the used space, 16384 minus 5120
        // = 11264.
        assertEquals(16384, used.getMax());
        assertEquals(11264, used.getProgress());
    }

    @Test
    public void pullingDownRescansTheStorage() throws Exception {
        video("Movies/a.mp4", 1000);
        LocalVideoActivity activity = launch().get();
        waitForNames(activity, "a.mp4");
        // b.mp4 is written after the first scan, so only a rescan can list it.
        video("Movies/b.mp4", 1000);
        // scans are spaced at least 40 s apart: as if the last one were long ago
        CommonPref.instance().putLong("PER_LAST_TIME_UPDATE", 0);

        PullToRefreshGridView ptr = (PullToRefreshGridView) activity.findViewById(R.id.video_file_listview);
        long t = SystemClock.uptimeMillis();
        // A downward drag of 400 pixels in 10 pixel steps, then a release, is the pull gesture
        // that starts the rescan.
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 0, 0));
        for (int y = 10; y <= 400; y += 10) {
            ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 50, 400, 0));
        waitForNames(activity, "b.mp4 a.mp4");
    }

    @Test
    public void longPressMenuShowsInfoRenamesAndDeletes() throws Exception {
        video("Movies/a.mp4", 1000);
        File b = video("Movies/b.mp4", 1000);
        LocalVideoActivity activity = launch().get();
        waitForNames(activity, "b.mp4 a.mp4");

        // Position 0 is b.mp4, and the details dialog must name it.
        longClick(activity, 0);
        clickItem(LocalVideoBaseFragment.POPUP_ITEM_VIEW_DETAILS);
        assertTrue(shadowOf(dialog()).getMessage().toString().contains("b.mp4"));

        // An empty name and the unchanged name b are each refused with their own toast.
        String[] refused = {"", "b"};
        int[] toasts = {R.string.dialog_rename_file_name_cannot_null, R.string.dialog_rename_file_name_not_changed};
        for (int i = 0; i < refused.length; i++) {
            rename(activity, 0, refused[i]);
            assertEquals(activity.getString(toasts[i]), ShadowToast.getTextOfLatestToast());
        }
        // A frame is registered for the new path before the rename so the renamed cell has a
        // thumbnail to load.
        File c = storage("Movies/c.mp4");
        ShadowMediaMetadataRetriever.addFrame(c.getPath(), 0L, Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888));
        // Only the main name is typed; the .mp4 extension is kept, so b.mp4 moves to c.mp4.
        rename(activity, 0, "c");
        assertFalse(b.exists());
        assertTrue(c.exists());
        waitForNames(activity, "c.mp4 a.mp4");
        // the renamed cell's new thumbnail is saved with the item, and a sort reads the list again
        waitFor(() -> {
            idle();
            return ((ImageView) item(activity, 0).findViewById(R.id.thumb)).getDrawable() instanceof BitmapDrawable;
        });
        // reload records each list CoreManager delivers, so a non-empty record shows the sort read
        // the list again; it is removed once that is seen.
        ListClient reload = new ListClient();
        CoreManager.addClient(reload);
        menu(activity, R.id.menu_sort);
        clickButton(DialogInterface.BUTTON_NEGATIVE);
        waitFor(() -> {
            idle();
            return !reload.lists.isEmpty();
        });
        CoreManager.removeClient(reload);
        waitForNames(activity, "c.mp4 a.mp4");

        longClick(activity, 0);
        clickItem(LocalVideoBaseFragment.POPUP_ITEM_FILE_DELETE);
        // The file is gone from storage at once, while the grid updates later.
        clickButton(DialogInterface.BUTTON_POSITIVE);
        assertFalse(storage("Movies/c.mp4").exists());
        waitForNames(activity, "a.mp4");
    }

    /**
     * Opens the rename dialog from the given cell's long-press menu, types the name and confirms.
     */
    private static void rename(LocalVideoActivity activity, int position, String name) {
        longClick(activity, position);
        clickItem(LocalVideoBaseFragment.POPUP_ITEM_FILE_RENAME);
        ((EditText) dialog().findViewById(R.id.rename_edittext)).setText(name);
        clickButton(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void editModeSelectsAllAndDeletesOrRenamesTheChecked() throws Exception {
        video("Movies/a.mp4", 1000);
        video("Movies/b.mp4", 1000);
        video("Movies/c.mp4", 1000);
        LocalVideoActivity activity = launch().get();
        waitForNames(activity, "c.mp4 b.mp4 a.mp4");

        menu(activity, R.id.menu_edit);
        // Select all checks every cell, down to the last at position 2.
        activity.findViewById(R.id.allselete_layout).performClick();
        idle();
        assertTrue(((CheckBox) item(activity, 2).findViewById(R.id.checked_box)).isChecked());
        // In edit mode a tap unchecks c.mp4 instead of playing it, leaving two checked files for
        // the delete dialog to count.
        click(activity, 0);
        activity.findViewById(R.id.delete_layout).performClick();
        assertTrue(shadowOf(dialog()).getMessage().toString().contains("2"));
        clickButton(DialogInterface.BUTTON_POSITIVE);
        waitForNames(activity, "c.mp4");
        assertFalse(storage("Movies/a.mp4").exists());

        menu(activity, R.id.menu_edit);
        // Checks the one remaining cell and renames it to d, giving d.mp4.
        click(activity, 0);
        activity.findViewById(R.id.edit_rename_layout).performClick();
        ((EditText) dialog().findViewById(R.id.rename_edittext)).setText("d");
        clickButton(DialogInterface.BUTTON_POSITIVE);
        waitForNames(activity, "d.mp4");
    }

    @Test
    public void sortDialogOrdersByTheChosenKeyBothWays() throws Exception {
        // The second arguments 3000, 1000 and 2000 make choice 1 ascending give b, c, a, and the
        // negative button gives the reverse, a, c, b.
        video("Movies/a.mp4", 3000);
        video("Movies/b.mp4", 1000);
        video("Movies/c.mp4", 2000);
        LocalVideoActivity activity = launch().get();
        waitForNames(activity, "c.mp4 b.mp4 a.mp4");

        menu(activity, R.id.menu_sort);
        clickItem(1);
        clickButton(DialogInterface.BUTTON_POSITIVE);
        waitForNames(activity, "b.mp4 c.mp4 a.mp4");

        menu(activity, R.id.menu_sort);
        clickButton(DialogInterface.BUTTON_NEGATIVE);
        waitForNames(activity, "a.mp4 c.mp4 b.mp4");
    }

    @Test
    public void aHiddenFolderDropsItsVideosUntilShownAgain() throws Exception {
        video("Camera/a.mp4", 1000);
        video("Movies/b.mp4", 1000);
        LocalVideoActivity activity = launch().get();
        waitForNames(activity, "b.mp4 a.mp4");

        menu(activity, R.id.menu_choose_folder);
        // One choice per folder holding videos: Camera and Movies.
        assertEquals(2, shadowOf(dialog()).getItems().length);
        clickItem(indexOf(shadowOf(dialog()).getItems(), "Camera"));
        clickButton(DialogInterface.BUTTON_POSITIVE);
        // Hiding Camera creates a .hide folder inside it; choosing Camera again shows its videos
        // again.
        assertTrue(storage("Camera/.hide").isDirectory());
        waitForNames(activity, "b.mp4");

        menu(activity, R.id.menu_choose_folder);
        clickItem(indexOf(shadowOf(dialog()).getItems(), "Camera"));
        clickButton(DialogInterface.BUTTON_POSITIVE);
        waitForNames(activity, "b.mp4 a.mp4");
    }

    /**
     * Matches the folder as a whole path segment, so Camera won't match an entry for a folder such
     * as Camera2.
     */
    private static int indexOf(CharSequence[] items, String folder) {
        for (int i = 0; i < items.length; i++) {
            if (items[i].toString().contains("/" + folder + "/")) {
                return i;
            }
        }
        throw new AssertionError(folder);
    }
}
