/*
 * Checks how the video list screen responds to the back key. A first back shows the exit toast. A
 * second back ends the process, unless the stored use count is high enough, in which case a rating
 * dialog opens instead. The process exit is caught by a temporary SecurityManager, which is always
 * put back afterwards.
 */
package com.dorritro.client.ui.localvideo;

import static com.dorritro.client.ui.localvideo.LocalVideoHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;

import com.dorritro.framework.util.pref.CommonPref;
import com.dorritro.lemon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * In a class of its own: exiting closes the database for the rest of the process.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalVideoExitTest {

    @Test
    public void backTwiceExitsUnlessTheRatingPromptIsDue() throws Exception {
        LocalVideoActivity activity = launch().get();
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.app_exit), ShadowToast.getTextOfLatestToast());

        // Keep the current manager so the finally block can restore it; leaving the override in
        // place would reach every later test in the JVM.
        SecurityManager manager = System.getSecurityManager();
        // An array lets the anonymous class write the code; -1 stays only if checkExit never runs.
        final int[] status = {-1};
        // checkPermission is left empty so this manager can later be replaced; checkExit records
        // the code and throws, so the app's exit becomes an exception instead of ending the test
        // JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit");
            }
        });
        try {
            activity.onBackPressed();
        } catch (SecurityException e) {
            // the app exits here
        } finally {
            System.setSecurityManager(manager);
        }
        assertEquals(0, status[0]);
        assertTrue(activity.isFinishing());

        // after enough launches, the second back asks for a rating first
        activity = launch().get();
        // With the stored count at 6, the second back opens the rating dialog and the activity
        // stays open.
        CommonPref.instance().putInt(LocalVideoActivity.PREF_DEFAULT_USE_TIMES, 6);
        activity.onBackPressed();
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // The positive button starts an ACTION_VIEW intent and stores the comment flag as true.
        clickButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());
        assertTrue(CommonPref.instance().getBoolean(LocalVideoActivity.PREF_DEFAULT_USER_COMMENR, false));
    }
}
