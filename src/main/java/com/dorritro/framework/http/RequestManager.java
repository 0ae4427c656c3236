package com.dorritro.framework.http;

import android.content.Context;

/**
 * The app's entry to HTTP requests: one processor and one disk cache shared by all.
 */
public class RequestManager {

    private static final String CACHE_DIR = "Lemon/Cache/http";
    private static final int CACHE_SIZE = 10 * 1024 * 1024;
    private static RequestManager sInstance;

    private RequestProcessor mCommonProcessor;
    private Cache mCommonCache;

    private RequestManager() {
    }

    public static synchronized RequestManager instance() {
        if (sInstance == null) {
            sInstance = new RequestManager();
        }
        return sInstance;
    }

    public synchronized void init(Context context) {
        mCommonCache = new DiskCache(DiskCache.getCacheDir(context, CACHE_DIR), CACHE_SIZE);
        mCommonCache.initialize();
        mCommonProcessor = new DefaultRequestProcessor(2, "Http_");
        mCommonProcessor.start();
    }

    public Request submitRequest(Request request) {
        return mCommonProcessor.add(request);
    }

    /**
     * Empties the shared HTTP cache, then calls successListener on the main thread.
     */
    public Request submitCacheCleanRequest(ResponseListener<Object> successListener,
            ResponseErrorListener errorListener) {
        return submitRequest(new CacheCleanRequest(mCommonCache, successListener, errorListener));
    }
}
