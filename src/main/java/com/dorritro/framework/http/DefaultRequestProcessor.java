/*
 * Accepts requests, stamps each with an increasing sequence, and either lets an intercepter take
 * it or puts it on one priority queue that a fixed array of RequestDispatcher threads share. The
 * processor also holds the state those threads read: the pause flag they wait on, the delivery
 * handler and the debug flag. mCurrentRequests tracks each added request until finish removes it,
 * and the cancelAll variants walk that set under its lock. start must run before queued requests
 * are taken.
 */
package com.dorritro.framework.http;

import android.os.Handler;
import android.os.Looper;

import com.dorritro.framework.util.SafeDispatchHandler;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs requests on a pool of RequestDispatcher threads and delivers their results on a handler,
 * the main looper's by default.
 */
public class DefaultRequestProcessor implements RequestProcessor {

    private static final int DEFAULT_POOL_SIZE = 4096;

    private final String mName;
    private final ByteArrayPool mPool = new ByteArrayPool(DEFAULT_POOL_SIZE);
    /**
     * Guarded by its own monitor, since add, finish and cancelAll run on different threads.
     */
    private final Set<Request> mCurrentRequests = new HashSet<Request>();
    private final PriorityBlockingQueue<Request> mRequestQueue = new PriorityBlockingQueue<Request>();
    private final AtomicInteger mSequenceGenerator = new AtomicInteger();
    /**
     * Also the monitor dispatchers wait on while it is true; resume notifies through it.
     */
    private final AtomicBoolean mPause = new AtomicBoolean(false);
    private final List<RequestIntercepter> mIntercepters = new CopyOnWriteArrayList<RequestIntercepter>();
    private final RequestDispatcher[] mDispatchers;
    /**
     * Delivery handler, on the main looper unless setHandler replaces it.
     */
    private Handler mHandler = new SafeDispatchHandler(Looper.getMainLooper());
    private boolean mDebug;

    public DefaultRequestProcessor(int threadPoolSize, String processorName) {
        // Slots stay null until start; threadPoolSize fixes how many dispatchers run.
        mDispatchers = new RequestDispatcher[threadPoolSize];
        mName = processorName;
    }

    @Override
    public void start() {
        // Quits the dispatchers of any earlier start first, so a second start replaces the threads
        // rather than doubling them; an old thread busy with a request finishes it before it sees
        // the quit.
        stop();
        for (int i = 0; i < mDispatchers.length; i++) {
            // Every dispatcher takes from the same mRequestQueue, so whichever thread is free gets
            // the next request in the queue's order, which comes from Request's compareTo.
            mDispatchers[i] = new RequestDispatcher(mRequestQueue, mName, this);
            mDispatchers[i].start();
        }
    }

    @Override
    public void stop() {
        for (RequestDispatcher dispatcher : mDispatchers) {
            if (dispatcher != null) {
                dispatcher.quit();
            }
        }
    }

    /**
     * Queues the request unless an intercepter takes it.
     */
    @Override
    public Request add(Request request) {
        // The request is given its processor and tracked before any intercepter sees it, so even
        // an intercepted request can be cancelled by cancelAll until its finish is called.
        request.setRequestProcessor(this);
        synchronized (mCurrentRequests) {
            mCurrentRequests.add(request);
        }
        // incrementAndGet makes the first sequence 1 and keeps numbers unique across threads.
        request.setSequence(mSequenceGenerator.incrementAndGet());
        for (RequestIntercepter intercepter : mIntercepters) {
            // The first intercepter returning true ends the loop; the request is then not queued
            // and no later intercepter is asked.
            if (intercepter.onIntercept(request)) {
                return request;
            }
        }
        mRequestQueue.add(request);
        return request;
    }

    @Override
    public void pause() {
        // No notify is needed: dispatchers check the flag after each take and wait only while it
        // is true.
        mPause.set(true);
    }

    @Override
    public void resume() {
        synchronized (mPause) {
            // Setting and notifying under mPause's monitor, the one dispatchers wait on, wakes any
            // waiting dispatcher so it rechecks the flag.
            mPause.set(false);
            mPause.notifyAll();
        }
    }

    @Override
    public AtomicBoolean getPause() {
        return mPause;
    }

    @Override
    public void finish(Request request) {
        synchronized (mCurrentRequests) {
            mCurrentRequests.remove(request);
        }
    }

    @Override
    public Handler getHandler() {
        return mHandler;
    }

    @Override
    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    @Override
    public ByteArrayPool getByteArrayPool() {
        return mPool;
    }

    @Override
    public void setDebug(boolean debug) {
        mDebug = debug;
    }

    @Override
    public boolean isDebug() {
        return mDebug;
    }

    @Override
    public void addRequestIntercepter(RequestIntercepter requestIntercepter) {
        mIntercepters.add(requestIntercepter);
    }

    @Override
    public void cancelAll(RequestFilter filter) {
        synchronized (mCurrentRequests) {
            for (Request<?> request : mCurrentRequests) {
                if (filter.apply(request)) {
                    request.cancel();
                }
            }
        }
    }

    @Override
    public void cancelAll(final Object tag) {
        cancelAll(new RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                // Tags match by identity, not equals: only the very object given as tag cancels a
                // request.
                return request.getTag() == tag;
            }
        });
    }

    @Override
    public void cancelAll() {
        cancelAll(new RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return true;
            }
        });
    }
}
