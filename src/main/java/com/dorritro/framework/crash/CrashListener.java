/*
 * Callback that receives a crash record's file path and its text content.
 */
package com.dorritro.framework.crash;

public interface CrashListener {
    void onCrash(String filepath, String content);
}
