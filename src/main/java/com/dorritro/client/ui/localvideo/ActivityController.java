package com.dorritro.client.ui.localvideo;

import android.view.MenuItem;

/**
 * Lets an activity forward menu clicks and back presses to a controller.
 */
public interface ActivityController {
    void onMenuItemClick(MenuItem item);
    boolean onBackPressed();
}
