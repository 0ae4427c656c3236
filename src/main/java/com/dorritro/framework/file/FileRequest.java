/*
 * Contract for a file request that a processor queues and a dispatcher thread runs. The dispatcher
 * first checks isCanceled, then calls performRequest, parseDataToResponse, markDelivered and
 * postResponse in that order. A FileRequestException, any other Exception, or an Error goes to
 * postError instead. Comparable is what lets the priority blocking queue order waiting requests.
 */
package com.dorritro.framework.file;

/**
 * 下载文件请求
 *
 */
public interface FileRequest<T> extends Comparable<FileRequest<T>> {
    /**
     * Charset name for encoding request parameters.
     */
    public final static String DEFAULT_PARAMS_ENCODING = "UTF-8";

    /**
     * Request.
     */
    public FileProcessor getRequestProcessor();

    public void setRequestProcessor(FileProcessor requestProcessor);

    public Priority getPriority();

    public void setPriority(Priority priority);

    public FileResponse<T> getResponse();

    /**
     * Listeners.
     */
    public void setSuccessListener(FileResponseListener<T> listener);

    public FileResponseListener getSuccessListener();

    public void setErrorListener(FileResponseErrorListener errorListener);

    public FileResponseErrorListener getErrorListener();

    public void setProgressListener(FileProgressListener progressListener);

    public FileProgressListener getProgressListener();

    /**
     * Request serial number
     */
    public int getSequence();

    /**
     * DefaultFileProcessor.add sets this from an atomic counter just before queuing, so the first
     * request gets 1, the next 2, and so on.
     */
    public void setSequence(int sequence);

    /**
     * Tag, used to cancel groups of requests.
     */
    public Object getTag();

    public void setTag(Object tag);

    /**
     * Notifies the request queue that this request has finished (successfully or with error).
     */
    public void finish(String tag);

    /**
     * Cancelled.
     */
    public void cancel();

    public boolean isCanceled();

    /**
     * Request key.
     */
    public String getKey();

    public void markDelivered();

    public boolean hasHadResponseDelivered();

    /**
     * Runs on the dispatcher thread after the cancel check, and its raw data goes straight to
     * parseDataToResponse.
     */
    public FileResponseData performRequest() throws
            FileRequestException;

    // 半成品数据
    public void parseDataToResponse(FileResponseData data)
            throws FileRequestException;

    /**
     * Delivery.
     */
    public void postResponse();

    public void postResponse(Runnable runnable);

    public void postError(FileRequestException error);

    public void postProgress(FileProgressInfo progressInfo);

    /**
     * Declared LOW, NORMAL, HIGH, so ordinal values rise with priority.
     */
    public static enum Priority {
        LOW,
        NORMAL,
        HIGH,
    }
}
