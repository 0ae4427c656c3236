/*
 * Shared preference key names and a few process-wide mutable statics that any class can read or
 * change.
 */
package com.dorritro.client.ui.bean;

import android.app.Activity;

public class Constants {
    public static final boolean ADS_MUST_DISPLAY = true;
    public static final String PREF_DEFAULT_VOLUM = "default_volum";
    public static final String PREF_DEFAULT_BRINGHT = "default_bringht";
    public static final String PREF_DEFAULT_LOCKMAIN_SCREEN = "default_lock_screen";
    public static final String PREF_DEFAULT_LOCKMEDIAPLAY_SCREEN = "default_lock_mediaplay_screen";
    
    /**
     * These are mutable and shared by every class that uses them, and nothing here guards them
     * against concurrent access.
     */
    public static int currentFloatWindowsNum = 1;

    public static int brightnessSize = -1;

    public static long mediaDisplayActivityExitTime =0;
    public static Activity currentActivity =null;
}
