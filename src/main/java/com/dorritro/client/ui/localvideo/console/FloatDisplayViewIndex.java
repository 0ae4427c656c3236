package com.dorritro.client.ui.localvideo.console;

/**
 * The float windows' slots: how many windows are open, and each slot's window with its last
 * position and size.
 */
public class FloatDisplayViewIndex {

    // the largest count offered in Settings (perfs_floatwindows_number_entries)
    private static final int MAX_NUMBER = 3;

    public static int mCurrentNumber = 0;
    public static FloatDisplayView[] mFloatViews = new FloatDisplayView[MAX_NUMBER];
    public static int[] mXPoint = new int[MAX_NUMBER];
    public static int[] mYPoint = new int[MAX_NUMBER];
    public static int[] mWidth = new int[MAX_NUMBER];
    public static int[] mHeight = new int[MAX_NUMBER];

    /** The first slot that no open window holds. */
    public static int firstFreeSlot() {
        int slot = 0;
        while (mFloatViews[slot] != null) {
            slot++;
        }
        return slot;
    }
}
