/*
 * Drives the local video screens the way a user would. launch builds SplashActivity from a
 * launcher intent, then builds LocalVideoActivity from the intent the splash started, and keeps
 * that controller in sLaunched so close can tear it down. The other helpers reach the
 * pull-to-refresh grid, its item names, clicks, the title bar menu and the latest dialog, and most
 * of them end with idle so work posted to the main looper runs. close also empties external
 * storage and has the core report a list, which it waits for through a ListClient registered with
 * CoreManager.
 */
package com.dorritro.client.ui.localvideo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.dorritro.TestUtil;
import com.dorritro.client.ui.splash.SplashActivity;
import com.dorritro.lemon.R;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import com.dorritro.core.CoreEvent;
import com.dorritro.core.CoreFactory;
import com.dorritro.core.CoreManager;
import com.dorritro.core.localVideo.ILocalVideoClient;
import com.dorritro.core.localVideo.ILocalVideoCore;
import com.dorritro.framework.mediaEngine.VideoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.time.Duration;

/**
 * Starts the app from its launcher activity and works its local video screens as a user would.
 */
public final class LocalVideoHost {

    public static class ListClient {
        final List<List<VideoInfo>> lists = new ArrayList<>();

        @CoreEvent(coreClientClass = ILocalVideoClient.class)
        public void onGetVideoInfoList(List<VideoInfo> list) {
            lists.add(list);
        }
    }

    /**
     * Controller from the last launch; close destroys it and resets the field, so a second close
     * skips the activity part.
     */
    private static ActivityController<LocalVideoActivity> sLaunched;

    private LocalVideoHost() {}

    /**
     * Closes what launch opened, empties the storage and lets the database drop the rows of the
     * files gone: the app's singletons and database outlive a test.
     */
    public static void close() {
        if (sLaunched != null) {
            // Lifecycle steps in the order Android runs them when an activity goes away.
            sLaunched.pause().stop().destroy();
            sLaunched = null;
        }
        // storage("") is the external storage root itself, so everything under it is removed.
        TestUtil.clear(storage(""));
        ListClient client = new ListClient();
        CoreManager.addClient(client);
        ILocalVideoCore core = CoreFactory.getCore(ILocalVideoCore.class);
        // false, true is the same flag pair that loadPlayList in MediaDisplayActivityTest passes
        // when it does not scan.
        core.getVideoInfoList(RuntimeEnvironment.getApplication(), false, true);
        // The list arrives asynchronously, so poll until at least one has been delivered.
        TestUtil.waitFor(() -> !client.lists.isEmpty());
        // streams have no file: their rows are deleted
        core.deleteVideoInfo(client.lists.get(client.lists.size() - 1));
        // Unregister so this client collects nothing during later tests.
        CoreManager.removeClient(client);
    }

    public static File storage(String path) {
        return new File(Environment.getExternalStorageDirectory(), path);
    }

    /**
     * The path may include folders under the storage root; the file is written into its parent
     * with the given size.
     */
    public static File video(String path, int size) throws Exception {
        File file = storage(path);
        return TestUtil.writeFile(file.getParentFile(), file.getName(), size);
    }

    public static void idle() {
        // Moves the main looper's clock ahead by 100 ms and runs every task that became due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** SplashActivity as the launcher starts it, then the activity it opens. */
    public static ActivityController<LocalVideoActivity> launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup takes the splash through creation to resume; whatever it starts is recorded on its
        // shadow.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // Relies on the splash having started the next activity during setup, since that recorded
        // intent builds the local video activity.
        sLaunched = Robolectric.buildActivity(LocalVideoActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup();
        return sLaunched;
    }

    public static GridView grid(Activity activity) {
        // The id names the pull-to-refresh wrapper; the GridView itself is its refreshable view.
        return ((PullToRefreshGridView) activity.findViewById(R.id.video_file_listview)).getRefreshableView();
    }

    /** Waits until the grid shows these file names, in this order. */
    public static void waitForNames(final Activity activity, final String names) {
        try {
            // Each poll idles first so adapter updates posted to the looper can reach the grid.
            TestUtil.waitFor(() -> {
                idle();
                return names.equals(names(activity));
            });
        } catch (AssertionError e) {
            // waitFor signals a timeout with an AssertionError; rethrowing with the shown and
            // expected text makes the failure readable.
            throw new AssertionError("grid shows '" + names(activity) + "', not '" + names + "'");
        }
    }

    public static String names(Activity activity) {
        GridView grid = grid(activity);
        StringBuilder sb = new StringBuilder();
        // Only attached child views count, so items scrolled out of view are missing; two items
        // give "a b", and an empty grid gives "".
        for (int i = 0; i < grid.getChildCount(); i++) {
            sb.append(((TextView) grid.getChildAt(i).findViewById(R.id.file_name)).getText()).append(' ');
        }
        return sb.toString().trim();
    }

    public static View item(Activity activity, int position) {
        return grid(activity).getChildAt(position);
    }

    public static void click(Activity activity, int position) {
        GridView grid = grid(activity);
        // The position also serves as the row id.
        grid.performItemClick(grid.getChildAt(position), position, position);
        idle();
    }

    public static void longClick(Activity activity, int position) {
        GridView grid = grid(activity);
        // Calls the grid's long-click listener directly, so the grid must have one set.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(position), position, position);
        idle();
    }

    /** Opens the title bar's menu and picks an item. */
    public static void menu(Activity activity, int itemId) {
        activity.findViewById(R.id.btn_menu).performClick();
        // The popup that the button's click just showed is the latest one ShadowPopupMenu
        // recorded; its listener gets the item found by id.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
        idle();
    }

    public static AlertDialog dialog() {
        // The most recent AlertDialog shown anywhere in the test; clickItem and clickButton act on
        // it.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    public static void clickItem(int index) {
        shadowOf(dialog()).clickOnItem(index);
        idle();
    }

    public static void clickButton(int which) {
        dialog().getButton(which).performClick();
        idle();
    }

    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
