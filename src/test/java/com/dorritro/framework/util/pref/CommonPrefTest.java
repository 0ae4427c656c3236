/*
 * Checks that CommonPref returns stored int, boolean and long values and, for keys never written,
 * either zero or the caller's default.
 */
package com.dorritro.framework.util.pref;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonPrefTest {

    @Test
    public void storedValuesAreReadBackAndMissingKeysGiveTheDefault() {
        CommonPref.instance().putInt("sort_type", 3);
        CommonPref.instance().putBoolean("sort_mode", true);
        // 1L << 40 is beyond the int range, so reading it back equal shows the long is not cut
        // down to an int.
        CommonPref.instance().putLong("last", 1L << 40);

        assertEquals(3, CommonPref.instance().getInt("sort_type", 0));
        assertTrue(CommonPref.instance().getBoolean("sort_mode", false));
        assertEquals(1L << 40, CommonPref.instance().getLong("last", 0));
        // This key is not written in this test, so the one-argument getInt is expected to give 0.
        assertEquals(0, CommonPref.instance().getInt("default_volum"));
        assertEquals(7, CommonPref.instance().getInt("missing", 7));
    }
}
