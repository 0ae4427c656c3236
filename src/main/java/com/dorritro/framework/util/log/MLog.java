/*
 * Each level method runs its tag and format through the two private helpers, then calls the
 * matching android.util.Log method.
 */
package com.dorritro.framework.util.log;

import android.util.Log;

/**
 * Logs through android.util.Log. The tag is a String, or the class name of the object passed;
 * the message is formatted with its arguments only when arguments are given.
 */
public final class MLog {

    private MLog() {}

    public static void verbose(Object tag, String format, Object... args) {
        Log.v(tag(tag), message(format, args));
    }

    public static void debug(Object tag, String format, Object... args) {
        Log.d(tag(tag), message(format, args));
    }

    public static void info(Object tag, String format, Object... args) {
        Log.i(tag(tag), message(format, args));
    }

    public static void warn(Object tag, String format, Object... args) {
        Log.w(tag(tag), message(format, args));
    }

    public static void error(Object tag, String format, Object... args) {
        Log.e(tag(tag), message(format, args));
    }

    /**
     * The Throwable comes before the varargs, so it reaches Log.e as the exception and its stack
     * trace is logged.
     */
    public static void error(Object tag, String format, Throwable t, Object... args) {
        Log.e(tag(tag), message(format, args), t);
    }

    public static void error(Object tag, Throwable t) {
        Log.e(tag(tag), String.valueOf(t), t);
    }

    /**
     * Anonymous classes have an empty simple name, so the full class name is used for them; a null
     * tag logs as MLog.
     */
    private static String tag(Object tag) {
        if (tag instanceof String) {
            return (String) tag;
        }
        if (tag == null) {
            return "MLog";
        }
        String name = tag.getClass().getSimpleName();
        return name.length() > 0 ? name : tag.getClass().getName();
    }

    private static String message(String format, Object... args) {
        // With no arguments the format is logged as it is, so a stray percent sign can't throw; a
        // null format logs as the text null.
        if (format == null || args == null || args.length == 0) {
            return String.valueOf(format);
        }
        try {
            return String.format(format, args);
        } catch (RuntimeException e) {
            return format;
        }
    }
}
