/*
 * Holds what every HTTP request needs (its URL, cache, network, cache controller, listeners and
 * cancel flag) and turns outcomes into runnables posted to the request processor's handler.
 * postResponse delivers the response to the success or error listener and finishes the request
 * unless the response is intermediate. postError delivers an error and always finishes.
 * postProgress only reports. cancel flags the request and aborts its network, and compareTo orders
 * requests by priority and then by sequence.
 */
package com.dorritro.framework.http;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The common part of every request. Delivery runs on the processor's handler; subclasses parse
 * the data into mResponse.
 */
public abstract class BaseRequest<T> implements Request<T> {

    protected final String mUrl;
    protected final Cache mCache;
    /**
     * Each request has its own DefaultNetwork, so cancel aborts only this request's connection.
     */
    protected Network mNetwork = new DefaultNetwork();
    protected CacheController mCacheController = new DefaultCacheController();
    protected RequestProcessor mRequestProcessor;
    protected Response<T> mResponse;
    /**
     * Atomic because cancel and the delivery runnable may run on different threads.
     */
    protected final AtomicBoolean mCanceled = new AtomicBoolean(false);
    protected final Map<String, String> mHeaders = new HashMap<String, String>();
    private final ResponseListener<T> mSuccessListener;
    private final ResponseErrorListener mErrorListener;
    private final ProgressListener mProgressListener;
    /**
     * Fixed at NORMAL, so between two BaseRequests only the sequence decides the order in
     * compareTo.
     */
    private final Priority mPriority = Priority.NORMAL;
    private int mSequence;
    private boolean mResponseDelivered;

    public BaseRequest(Cache cache, String url, ResponseListener<T> successListener,
            ResponseErrorListener errorListener, ProgressListener progressListener) {
        mCache = cache;
        mUrl = url;
        mSuccessListener = successListener;
        mErrorListener = errorListener;
        mProgressListener = progressListener;
    }

    public BaseRequest(Cache cache, String url, ResponseListener<T> successListener,
            ResponseErrorListener errorListener) {
        this(cache, url, successListener, errorListener, null);
    }

    @Override
    public abstract void parseDataToResponse(ResponseData data) throws RequestError;

    @Override
    public RequestProcessor getRequestProcessor() {
        return mRequestProcessor;
    }

    @Override
    public void setRequestProcessor(RequestProcessor requestProcessor) {
        mRequestProcessor = requestProcessor;
    }

    @Override
    public Priority getPriority() {
        return mPriority;
    }

    @Override
    public int getSequence() {
        return mSequence;
    }

    @Override
    public void setSequence(int sequence) {
        mSequence = sequence;
    }

    @Override
    public Object getTag() {
        // No request is given a tag yet.
        return null;
    }

    @Override
    public String getUrl() {
        return mUrl;
    }

    @Override
    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    @Override
    public Cache getCache() {
        return mCache;
    }

    @Override
    public String getCacheKey() {
        // The URL alone is the key, so two requests for the same URL share one cache entry.
        return mUrl;
    }

    @Override
    public boolean shouldCache() {
        // A null cache and a NoCache both turn caching off.
        return mCache != null && !(mCache instanceof NoCache);
    }

    @Override
    public Network getNetwork() {
        return mNetwork;
    }

    @Override
    public CacheController getCacheController() {
        return mCacheController;
    }

    @Override
    public void setCacheController(CacheController cacheController) {
        mCacheController = cacheController;
    }

    @Override
    public String getThresholdType() {
        return DEFAULT_THRESHOLD_TYPE;
    }

    @Override
    public int getThreshold() {
        return 1;
    }

    @Override
    public void cancel() {
        mCanceled.set(true);
        if (mNetwork != null) {
            // Aborting the network stops a send in progress, so a canceled request does not keep
            // waiting for the server.
            mNetwork.abort();
        }
    }

    /**
     * Some requests do their work in here, so the processor calls it once, on its worker.
     */
    @Override
    public boolean isCanceled() {
        return mCanceled.get();
    }

    @Override
    public void finish(String tag) {
        HttpLog.v("finish " + tag);
        // finish hands the request back to its processor; with none set, it only logs.
        if (mRequestProcessor != null) {
            mRequestProcessor.finish(this);
        }
    }

    @Override
    public Response<T> getResponse() {
        return mResponse;
    }

    @Override
    public void markDelivered() {
        mResponseDelivered = true;
    }

    @Override
    public boolean hasHadResponseDelivered() {
        return mResponseDelivered;
    }

    @Override
    public void postResponse() {
        // The response is taken now: a network response may replace an intermediate one before
        // this runs.
        final Response<T> response = mResponse;
        mRequestProcessor.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // A canceled request is finished without calling either listener.
                if (mCanceled.get()) {
                    finish("canceled at delivery");
                    return;
                }
                if (response.isSuccess()) {
                    if (mSuccessListener != null) {
                        mSuccessListener.onResponse(response.result);
                    }
                } else if (mErrorListener != null) {
                    mErrorListener.onErrorResponse(response.error);
                }
                // An intermediate response leaves the request open for the later response that
                // replaces it; only a final response finishes it.
                if (!response.intermediate) {
                    finish("done");
                }
            }
        });
    }

    @Override
    public void postError(final RequestError error) {
        mRequestProcessor.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mErrorListener != null) {
                    mErrorListener.onErrorResponse(error);
                }
                // Errors always end the request, unlike intermediate responses.
                finish("error");
            }
        });
    }

    @Override
    public void postProgress(final ProgressInfo progressInfo) {
        mRequestProcessor.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mProgressListener != null) {
                    mProgressListener.onProgress(progressInfo);
                }
            }
        });
    }

    public void pushProgress(long progress, long total) {
        // Wraps the byte counts, say 512 of 2048, in a ProgressInfo and posts it through
        // postProgress.
        postProgress(new ProgressInfo(progress, total));
    }

    @Override
    public ResponseListener<T> getSuccessListener() {
        return mSuccessListener;
    }

    @Override
    public ResponseErrorListener getErrorListener() {
        return mErrorListener;
    }

    @Override
    public ProgressListener getProgressListener() {
        return mProgressListener;
    }

    /**
     * Higher priority first, then the order of adding.
     */
    @Override
    public int compareTo(Request<T> other) {
        if (getPriority() != other.getPriority()) {
            // The larger ordinal sorts first: this request at 2 and the other at 1 gives -1,
            // placing this request ahead.
            return other.getPriority().ordinal() - getPriority().ordinal();
        }
        // With equal priority, sequences 5 and 2 give 3, so the request added earlier, sequence 2,
        // goes first.
        return getSequence() - other.getSequence();
    }
}
