package com.dorritro.framework.file;

import android.os.Handler;

import com.dorritro.framework.http.ByteArrayPool;

/**
 * Contract for a queue of file requests served by background dispatchers, with results delivered
 * through a Handler.
 */
public interface FileProcessor {
    /**
     * 过滤文件请求
     */
    public static interface FileRequestFilter {
        /**
         * Returns true for each request that should be cancelled.
         */
        public boolean apply(FileRequest<?> request);
    }

    /**
     * Starts the dispatchers in this queue.
     */
    public void start();

    /**
     * Stops download dispatchers.
     */
    public void stop();

    /**
     * Sets the delivery handler.
     *
     * @param handler
     */
    public void setHandler(Handler handler);

    /**
     * Gets the delivery handler.
     */
    public Handler getHandler();

    /**
     * Gets the buffer pool used to reduce heap allocations when fetching network resources.
     *
     * @return The current buffer pool in use.
     */
    public ByteArrayPool getByteArrayPool();

    /**
     * Cancels all requests in this queue for which the given filter applies.
     *
     * @param filter The filtering function to use
     */
    public void cancelAll(FileRequestFilter filter);

    /**
     * Cancels all requests in this queue with the given tag. Tag must be non-null and equality is by identity.
     */
    public void cancelAll(final Object tag);

    // 提供服务的方法
    public FileRequest add(FileRequest request);

    /**
     * Removes a finished request from the set of current requests.
     */
    public void finish(FileRequest request);

}
