package com.dorritro.framework.http;

import java.util.Map;

/**
 * A request that a RequestProcessor runs: its cache and its network come with it, and its results
 * are delivered on the processor's handler.
 */
public interface Request<T> extends Comparable<Request<T>>, Thresholdable, CacheControlable {

    public RequestProcessor getRequestProcessor();

    public void setRequestProcessor(RequestProcessor requestProcessor);

    /**
     * Higher priorities are taken first; in the order LOW, NORMAL, HIGH.
     */
    public Priority getPriority();

    public int getSequence();

    /**
     * Set by the processor when the request is added; gives the order of adding.
     */
    public void setSequence(int sequence);

    /**
     * Tag, used to cancel groups of requests.
     */
    public Object getTag();

    public String getUrl();

    /**
     * Extra headers to send; a mutable map.
     */
    public Map<String, String> getHeaders();

    public Cache getCache();

    public String getCacheKey();

    public boolean shouldCache();

    public Network getNetwork();

    public void cancel();

    public boolean isCanceled();

    /**
     * Notifies the processor that this request has finished (successfully or with error).
     */
    public void finish(String tag);

    public Response<T> getResponse();

    public void parseDataToResponse(ResponseData data) throws RequestError;

    public void markDelivered();

    public boolean hasHadResponseDelivered();

    public void postResponse();

    public void postError(RequestError error);

    public void postProgress(ProgressInfo progressInfo);

    public ResponseListener<T> getSuccessListener();

    public ResponseErrorListener getErrorListener();

    public ProgressListener getProgressListener();

    public static enum Priority {
        LOW,
        NORMAL,
        HIGH,
    }
}
