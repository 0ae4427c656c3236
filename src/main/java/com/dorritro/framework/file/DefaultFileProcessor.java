package com.dorritro.framework.file;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.ArrayMap;

import com.dorritro.framework.http.ByteArrayPool;
import com.dorritro.framework.util.SafeDispatchHandler;
import com.dorritro.framework.util.log.MLog;

import java.util.HashSet;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class DefaultFileProcessor implements FileProcessor {
    /**
     * Number of network request dispatcher threads to start.
     */
    protected static final int DEFAULT_NETWORK_THREAD_POOL_SIZE = 1;
    /**
     * Size handed to the ByteArrayPool created by each processor; it is a mutable static, so
     * changing it only affects processors built afterwards.
     */
    protected static int DEFAULT_POOL_SIZE = 4096;
    /**
     * Name prefix for the dispatcher threads.
     */
    protected final String mName;
    /**
     * The buffer pool used to reduce heap allocations when fetching network resources.
     */
    protected final ByteArrayPool mPool;
    /**
     * Waiting requests, grouped by key.
     */
    protected final Map<String, Queue<FileRequest>> mWaitingRequests = new ArrayMap<String, Queue<FileRequest>>(
            3);
    /**
     * The set of all requests currently being processed by this RequestQueue. A FileRequest will be in this set if it is waiting in any queue or currently being processed by any dispatcher.
     */
    protected final Set<FileRequest> mCurrentRequests = new HashSet<FileRequest>(3);
    /**
     * The queue of requests that are actually going out to the network.
     */
    protected final PriorityBlockingQueue<FileRequest> mRequestQueue = new PriorityBlockingQueue<FileRequest>(5);
    /**
     * Starts at zero, so the first sequence number handed out is 1.
     */
    protected AtomicInteger mSequenceGenerator = new AtomicInteger();
    /**
     * The network dispatchers.
     */
    protected FileDispatcher[] mFileDispatchers;
    /**
     * Used for posting responses, typically to the main thread.
     */
    protected Handler mHandler;

    /**
     * Creates the worker pool. Processing will not begin until {@link #start()} is called.
     *
     * @param threadPoolSize Number of Dispatcher threads to use
     * @param handler        Result delivery mechanism.
     */
    public DefaultFileProcessor(int threadPoolSize, Handler handler, String processorName) {
        // Slots only; no threads exist until start() fills them. A size of 0 means requests are
        // queued but never taken.
        mFileDispatchers = new FileDispatcher[threadPoolSize];
        mHandler = handler;
        mPool = new ByteArrayPool(DEFAULT_POOL_SIZE);
        mName = processorName;
    }

    /**
     * Creates the worker pool. Processing will not begin until {@link #start()} is called.
     *
     * @param threadPoolSize Number of Dispatcher threads to use
     */
    public DefaultFileProcessor(int threadPoolSize, String processorName) {
        // Responses are posted to the main looper when no handler is given.
        this(threadPoolSize, new SafeDispatchHandler(
                Looper.getMainLooper()), processorName);
    }

    /**
     * Creates the worker pool. Processing will not begin until {@link #start()} is called.
     */
    public DefaultFileProcessor() {
        this(DEFAULT_NETWORK_THREAD_POOL_SIZE, "DefaultFileProcessorThread");
    }

    @Override
    public void start() {
        // Stopping first lets start() be called again without leaving old dispatcher threads
        // running on the same queue.
        stop(); // Make sure any currently running dispatchers are stopped.
        // Create network dispatchers (and corresponding threads) up to the pool size.
        for (int i = 0; i < mFileDispatchers.length; i++) {
            FileDispatcher networkDispatcher = new FileDispatcher(mRequestQueue,
                    mName, this);
            mFileDispatchers[i] = networkDispatcher;
            // All dispatchers share mRequestQueue, so with more than one thread the order of
            // completion is not fixed.
            networkDispatcher.start();
        }
    }

    @Override
    public void stop() {
        // Slots are null before the first start(); quit only interrupts, so a thread busy with a
        // request finishes it first.
        for (int i = 0; i < mFileDispatchers.length; i++) {
            if (mFileDispatchers[i] != null) {
                mFileDispatchers[i].quit();
            }
        }
    }

    /**
     * Gets a sequence number.
     */
    public int getSequenceNumber() {
        // Atomic, so requests added from several threads still get distinct, increasing numbers.
        return mSequenceGenerator.incrementAndGet();
    }

    @Override
    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    @Override
    public Handler getHandler() {
        return mHandler;
    }

    @Override
    public ByteArrayPool getByteArrayPool() {
        return mPool;
    }

    @Override
    public void cancelAll(FileRequestFilter filter) {
        if (filter != null) {
            // Held while iterating so add() and finish() cannot change the set mid-loop. cancel()
            // only marks the request; the dispatcher drops it when taken.
            synchronized (mCurrentRequests) {
                for (FileRequest<?> request : mCurrentRequests) {
                    if (filter.apply(request)) {
                        request.cancel();
                    }
                }
            }
        }
    }

    @Override
    public void cancelAll(final Object tag) {
        if (tag != null) {
            cancelAll(new FileRequestFilter() {
                @Override
                public boolean apply(FileRequest<?> request) {
                    // Identity comparison, so an equal but different tag object does not match.
                    return request.getTag() == tag;
                }
            });
        }
    }

    @Override
    public FileRequest add(FileRequest request) {
        // A null request is ignored and null is returned.
        if (request != null) {
            // Tag the request as belonging to this queue and add it to the set of current requests.
            request.setRequestProcessor(this);
            synchronized (mCurrentRequests) {
                // Registered before it is queued, so cancelAll can reach it even before a
                // dispatcher takes it.
                mCurrentRequests.add(request);
            }
            // Process requests in the order they are added.
            request.setSequence(getSequenceNumber());
            MLog.verbose(FileRequestLogTag.TAG, "Add to queue");
            // Queued last, after the sequence is set, since a dispatcher may take it at once and
            // the priority order may depend on the sequence.
            mRequestQueue.add(request);
        }
        return request;
    }

    @Override
    public void finish(FileRequest request) {
        MLog.verbose(FileRequestLogTag.TAG, "finish");
        // Removing a request that is not in the set does nothing.
        if (request != null) {
            synchronized (mCurrentRequests) {
                mCurrentRequests.remove(request);
            }
        }
    }
}
