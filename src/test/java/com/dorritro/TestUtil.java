/*
 * Robolectric test helpers: polling the main looper until a condition holds, writing zero-filled
 * files of a given size, and emptying a folder tree.
 */
package com.dorritro;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

public final class TestUtil {

    private TestUtil() {}

    /**
     * Runs the main looper until the condition holds; the app's workers post their results there.
     */
    public static void waitFor(Callable<Boolean> condition) {
        // The 15 s limit is wall-clock time; fail throws an AssertionError, which is not an
        // Exception and so passes the catch below unchanged.
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out");
                }
                shadowOf(Looper.getMainLooper()).idle();
                // The short sleep gives background threads time to post their next result between
                // looper runs.
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Creates any missing parent folders and writes size zero bytes, replacing an existing file of
     * that name.
     */
    public static File writeFile(File dir, String name, int size) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[size]);
        out.close();
        return file;
    }

    /** Empties a folder; the external storage outlives a test in Robolectric. */
    public static void clear(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // Recursing first empties a subfolder, since File.delete fails on a folder that
                // still has files.
                clear(file);
                file.delete();
            }
        }
    }
}
