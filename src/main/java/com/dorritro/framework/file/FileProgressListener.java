/*
 * Callback that receives FileProgressInfo updates for a file request.
 */
package com.dorritro.framework.file;

public interface FileProgressListener {
    public void onProgress(FileProgressInfo progressInfo);
}
