/*
 * Runs one loop per thread: block on the shared queue, wait while the processor is paused, then
 * serve the request from its cache, its network, or both, and post the result or an error through
 * the request. quit ends the loop once the thread is next blocked or interrupted.
 */
package com.dorritro.framework.http;

import android.os.Process;

import org.apache.http.HttpStatus;

import java.util.concurrent.BlockingQueue;

/**
 * Worker thread of a DefaultRequestProcessor: takes requests from the queue, answers from the
 * request's cache while the entry is fresh, otherwise from its network, and delivers the result.
 */
public class RequestDispatcher extends Thread {

    private final BlockingQueue<Request> mQueue;
    private final RequestProcessor mRequestProcessor;
    /**
     * volatile so the flag set by quit on another thread is seen here after the interrupt.
     */
    private volatile boolean mQuit = false;

    public RequestDispatcher(BlockingQueue<Request> queue, String processorName,
            RequestProcessor requestProcessor) {
        super(processorName + "RequestDispatcher");
        mQueue = queue;
        mRequestProcessor = requestProcessor;
    }

    public void quit() {
        // Set before interrupt so the InterruptedException handler reads true and returns.
        mQuit = true;
        interrupt();
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        while (true) {
            Request request;
            try {
                request = mQueue.take();
                // The request is already out of the queue, so while paused it is held here;
                // resume's notifyAll wakes the thread.
                synchronized (mRequestProcessor.getPause()) {
                    while (mRequestProcessor.getPause().get()) {
                        mRequestProcessor.getPause().wait();
                    }
                }
            } catch (InterruptedException e) {
                if (mQuit) {
                    return;
                }
                // An interrupt without quit is ignored. If quit comes while a request is running,
                // the interrupt stays pending and the next take throws, ending the thread.
                continue;
            }
            try {
                // Called once here, on this thread: some requests do their whole work in it.
                if (request.isCanceled()) {
                    request.finish("discard cancelled");
                    continue;
                }
                if (request.shouldCache()) {
                    Cache.Entry entry = request.getCache().get(request.getCacheKey());
                    if (entry != null && !entry.isExpired()) {
                        request.parseDataToResponse(new ResponseData(HttpStatus.SC_OK, entry.data,
                                entry.responseHeaders, false));
                        request.markDelivered();
                        // A fresh entry that needs no refresh is the whole answer, and the network
                        // is skipped.
                        if (!entry.refreshNeeded()) {
                            request.postResponse();
                            continue;
                        }
                        // Deliver the cached answer now and refresh it from the network.
                        request.getResponse().intermediate = true;
                        request.postResponse();
                    }
                }
                ResponseData data = request.getNetwork().performRequest(request);
                // After a cached answer was delivered, a not-modified reply ends the request
                // without a second delivery.
                if (data.notModified && request.hasHadResponseDelivered()) {
                    request.finish("not modified");
                    continue;
                }
                request.parseDataToResponse(data);
                Response<?> response = request.getResponse();
                // Only a response whose parsing produced a cache entry is stored.
                if (request.shouldCache() && response.cacheEntry != null) {
                    request.getCache().put(request.getCacheKey(), response.cacheEntry);
                }
                request.markDelivered();
                request.postResponse();
            } catch (RequestError error) {
                request.postError(error);
            } catch (Throwable t) {
                HttpLog.e(t, "Unhandled exception " + t);
                request.postError(new RequestError(t));
            }
        }
    }
}
