/*
 * Holds a file request's listeners, priority, sequence, tag and cancel flag, and delivers outcomes
 * by posting runnables to the request processor's handler. postResponse reports mResponse to the
 * success or error listener, and postError reports a given exception; both end with finish, which
 * hands the request back to the processor. postProgress only reports progress and leaves the
 * request open. compareTo orders requests by priority, then by sequence.
 */
package com.dorritro.framework.file;

import com.dorritro.framework.util.log.MLog;

/**
 * The common part of every file request: its results are delivered on the processor's handler,
 * after which the request is finished.
 */
public abstract class BaseFileRequest<T> implements FileRequest<T> {

    protected FileResponse<T> mResponse;
    private FileProcessor mRequestProcessor;
    private Priority mPriority = Priority.NORMAL;
    private FileResponseListener<T> mSuccessListener;
    private FileResponseErrorListener mErrorListener;
    private FileProgressListener mProgressListener;
    private int mSequence;
    private Object mTag;
    /**
     * Volatile so that a cancel from another thread is seen by the delivery runnable on the
     * handler's thread.
     */
    private volatile boolean mCanceled;
    private boolean mResponseDelivered;

    @Override
    public FileProcessor getRequestProcessor() {
        return mRequestProcessor;
    }

    @Override
    public void setRequestProcessor(FileProcessor requestProcessor) {
        mRequestProcessor = requestProcessor;
    }

    @Override
    public Priority getPriority() {
        return mPriority;
    }

    @Override
    public void setPriority(Priority priority) {
        mPriority = priority;
    }

    @Override
    public FileResponse<T> getResponse() {
        return mResponse;
    }

    @Override
    public void setSuccessListener(FileResponseListener<T> listener) {
        mSuccessListener = listener;
    }

    @Override
    public FileResponseListener getSuccessListener() {
        return mSuccessListener;
    }

    @Override
    public void setErrorListener(FileResponseErrorListener errorListener) {
        mErrorListener = errorListener;
    }

    @Override
    public FileResponseErrorListener getErrorListener() {
        return mErrorListener;
    }

    @Override
    public void setProgressListener(FileProgressListener progressListener) {
        mProgressListener = progressListener;
    }

    @Override
    public FileProgressListener getProgressListener() {
        return mProgressListener;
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
        return mTag;
    }

    @Override
    public void setTag(Object tag) {
        mTag = tag;
    }

    @Override
    public void finish(String tag) {
        MLog.verbose(FileRequestLogTag.TAG, "finish " + tag);
        if (mRequestProcessor != null) {
            mRequestProcessor.finish(this);
        }
    }

    @Override
    public void cancel() {
        mCanceled = true;
    }

    @Override
    public boolean isCanceled() {
        return mCanceled;
    }

    @Override
    public void markDelivered() {
        mResponseDelivered = true;
    }

    @Override
    public boolean hasHadResponseDelivered() {
        return mResponseDelivered;
    }

    /**
     * Calls the success listener, or the error listener when there is no successful response,
     * then finishes the request.
     */
    @Override
    public void postResponse() {
        postResponse(new Runnable() {
            @Override
            public void run() {
                // A canceled request is still finished, but neither listener hears of it.
                if (mCanceled) {
                    finish("canceled at delivery");
                    return;
                }
                // mResponse is read when the runnable runs, not when it is posted, so a response
                // set in between is the one delivered.
                if (mResponse != null && mResponse.isSuccess()) {
                    if (mSuccessListener != null) {
                        mSuccessListener.onResponse(mResponse.result);
                    }
                } else if (mErrorListener != null) {
                    // With no response at all, the error listener gets a FileRequestException with
                    // the message No response; a failed response passes its own exception.
                    mErrorListener.onErrorResponse(mResponse != null ? mResponse.exception
                            : new FileRequestException("No response"));
                }
                finish("done");
            }
        });
    }

    @Override
    public void postResponse(Runnable runnable) {
        // The processor must be set first, as every delivery goes through its handler.
        mRequestProcessor.getHandler().post(runnable);
    }

    @Override
    public void postError(final FileRequestException error) {
        postResponse(new Runnable() {
            @Override
            public void run() {
                if (mErrorListener != null) {
                    mErrorListener.onErrorResponse(error);
                }
                finish("error");
            }
        });
    }

    @Override
    public void postProgress(final FileProgressInfo progressInfo) {
        // Progress never calls finish, so any number of updates can come before the final response
        // or error.
        postResponse(new Runnable() {
            @Override
            public void run() {
                if (mProgressListener != null) {
                    mProgressListener.onProgress(progressInfo);
                }
            }
        });
    }

    /**
     * Higher priority first, then the order of adding.
     */
    @Override
    public int compareTo(FileRequest<T> other) {
        if (getPriority() != other.getPriority()) {
            // The larger ordinal comes first: if this request's ordinal is 2 and the other's is 1,
            // the result is -1, so this one sorts ahead.
            return other.getPriority().ordinal() - getPriority().ordinal();
        }
        // With the same priority, sequences 3 and 7 give -4, so the request added earlier goes
        // first.
        return getSequence() - other.getSequence();
    }
}
