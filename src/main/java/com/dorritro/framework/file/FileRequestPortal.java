/*
 * Entry point: initialize once, then submit file requests for processing.
 */
package com.dorritro.framework.file;

import android.content.Context;

public interface FileRequestPortal {
    public void init(Context context);
    public FileRequest submitFileRequest(FileRequest request);
}
