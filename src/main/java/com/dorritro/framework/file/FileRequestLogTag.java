/*
 * Log tag used by the file processor and dispatcher for verbose and error logging.
 */
package com.dorritro.framework.file;

public class FileRequestLogTag {
    public static final String TAG = "FileRequest";
}
