package com.dorritro.framework.http;

/**
 * Empties a cache on the processor's worker, then reports success on its handler.
 */
public class CacheCleanRequest extends BaseRequest<Object> {

    public CacheCleanRequest(Cache cache, ResponseListener<Object> successListener,
            ResponseErrorListener errorListener) {
        super(cache, null, successListener, errorListener);
    }

    /**
     * The clean runs here and the request is then dropped, as it never needs the network.
     */
    @Override
    public boolean isCanceled() {
        if (!mCanceled.get()) {
            mCache.clear();
            mRequestProcessor.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (getSuccessListener() != null) {
                        getSuccessListener().onResponse(null);
                    }
                }
            });
        }
        return true;
    }

    @Override
    public void parseDataToResponse(ResponseData data) {
    }
}
