/*
 * Lazily created singleton that owns one shared processor and forwards submitted requests to it; a
 * null request is returned as null without being queued.
 */
package com.dorritro.framework.file;

import android.content.Context;

public class FileRequestManager implements FileRequestPortal {
    private static FileRequestPortal sInstance;
    private FileProcessor mCommonProcessor;

    private FileRequestManager() {
    }

    /**
     * Synchronized so concurrent first calls still build only one instance.
     */
    public static synchronized FileRequestPortal instance() {
        if (sInstance == null) {
            sInstance = new FileRequestManager();
        }
        return sInstance;
    }

    @Override
    public synchronized void init(Context context) {
        // The processor has one dispatcher thread prefixed "File_". Init must run before
        // submitFileRequest, because the field stays null until then.
        mCommonProcessor = new DefaultFileProcessor(1, "File_");
        mCommonProcessor.start();
    }

    public FileProcessor getCommonProcessor() {
        return mCommonProcessor;
    }

    @Override
    public FileRequest submitFileRequest(FileRequest request) {
        if (request == null) {
            return null;
        }
        mCommonProcessor.add(request);
        return request;
    }
}
