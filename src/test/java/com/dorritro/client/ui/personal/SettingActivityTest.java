/*
 * Drives the settings screen as it is reached from the local video list. The list's menu starts
 * it, each preference row's chooser is answered and the stored integer checked, and the
 * cache-clean and version rows are tapped. The list is then brought back and must show the chosen
 * layout. The list is paused and stopped while the settings screen runs and is restarted only
 * after that screen finishes, as when the user leaves the list and comes back.
 */
package com.dorritro.client.ui.personal;

import static com.dorritro.TestUtil.waitFor;
import static com.dorritro.client.ui.localvideo.LocalVideoHost.*;
import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.widget.TextView;

import com.dorritro.client.ui.localvideo.LocalVideoActivity;
import com.dorritro.framework.util.pref.CommonPref;
import com.dorritro.lemon.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @After
    public void tearDown() {
        // Runs after every test, whether it passed or failed, so no screen from one test is left
        // open for the next.
        close();
    }

    @Test
    public void everyRowStoresItsChoiceAndTheGridBecomesAList() throws Exception {
        video("Movies/a.mp4", 1000);
        ActivityController<LocalVideoActivity> list = launch();
        // The list must show a.mp4 before its menu is used, so the settings screen opens from a
        // loaded list.
        waitForNames(list.get(), "a.mp4");

        menu(list.get(), R.id.menu_setting);
        list.pause().stop();
        // The settings screen is built from the intent the menu tap started, not constructed
        // directly, so it gets whatever extras the list puts on it.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, nextStarted()).setup().get();
        assertEquals("Current version: 1.0", ((TextView) settings.findViewById(R.id.checkver_des)).getText().toString());

        // Each pair is a row's view id and the position then clicked in the chooser that row
        // opens.
        int[][] rows = {{R.id.ll_play_start, 1}, {R.id.ll_play_end, 2}, {R.id.ll_play_type, 1},
                {R.id.ll_float_count, 2}, {R.id.ll_layoutstyle_setting, 1}};
        String[] keys = {SettingActivity.PERFS_PLAY_START, SettingActivity.PERFS_PLAY_END,
                SettingActivity.PERFS_PLAY_DISPLAY_TYPE, SettingActivity.PERFS_PLAY_FLOAT_COUNT,
                SettingActivity.PERFS_LAYOUT_STYLE};
        // Expected stored values, index for index with rows and keys: the float-count row, clicked
        // at position 2, must store 3, while each other row stores the clicked position itself.
        int[] stored = {1, 2, 1, 3, 1};
        for (int i = 0; i < rows.length; i++) {
            settings.findViewById(rows[i][0]).performClick();
            clickItem(rows[i][1]);
            // The default of -1 makes an unwritten key fail the check instead of passing as 0; the
            // key is the assertion message.
            assertEquals(keys[i], stored[i], CommonPref.instance().getInt(keys[i], -1));
        }

        settings.findViewById(R.id.ll_clean_setting).performClick();
        clickButton(DialogInterface.BUTTON_POSITIVE);
        // The success toast may only come after queued work has run, so each poll idles the main
        // looper before reading the latest toast.
        waitFor(() -> {
            idle();
            return settings.getString(R.string.str_clean_cache_success).equals(ShadowToast.getTextOfLatestToast());
        });

        settings.findViewById(R.id.ll_check_ver).performClick();
        // Unlike the cache clean, the version check must toast at once, so no waiting is done
        // here.
        assertEquals(settings.getString(R.string.update_recent), ShadowToast.getTextOfLatestToast());

        settings.finish();
        // The list resumes only after the settings screen finishes, so it reads the layout style
        // stored above; the wait ends when the first item shows a left_content view.
        list.start().resume();
        waitFor(() -> {
            idle();
            return item(list.get(), 0) != null && item(list.get(), 0).findViewById(R.id.left_content) != null;
        });
    }
}
