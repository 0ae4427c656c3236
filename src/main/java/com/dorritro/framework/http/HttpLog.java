/*
 * Static logging helpers that send messages tagged "HttpLog" to MLog at verbose, debug or error
 * level. format builds a message from a format string and returns an empty string when formatting
 * fails.
 */
package com.dorritro.framework.http;

import com.dorritro.framework.util.log.MLog;

/**
 * Log utility for http.
 */
public class HttpLog {

	private static final String TAG = "HttpLog";
	
	public static boolean isDebug() {
		// Hard-coded to true.
		return true;
	}
	
	public static void v(String msg,  Object... args) {
		MLog.verbose(TAG, msg, args);
	}
	
	public static void d(String msg,  Object... args) {
		MLog.debug(TAG, msg, args);
	}
	
	public static void e(String msg,  Object... args) {
		MLog.error(TAG, msg, args);
	}
	
	public static void e(Throwable e, String msg,  Object... args) {
		// The throwable is passed after the message.
		MLog.error(TAG, msg, e, args);
	}
	
	static String format(String msg,  Object... args) {
		String message = "";
		try {
			// A bad pattern or arguments that do not match it throw, and the empty message is
			// returned.
			message = String.format(msg, args);
		} catch (Exception e) {
		}
		return message;
	}
}
