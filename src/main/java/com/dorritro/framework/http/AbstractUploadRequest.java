package com.dorritro.framework.http;

import org.apache.http.HttpEntity;

import java.nio.charset.Charset;

/**
 * A request whose network posts the entity that the subclass builds; it is never cached, and it
 * delivers the answer's body as a UTF-8 string.
 */
public abstract class AbstractUploadRequest<T> extends BaseRequest<T> {

    public AbstractUploadRequest(String url, RequestParam param, ResponseListener<T> successListener,
            ResponseErrorListener errorListener, ProgressListener progressListener) {
        super(new NoCache(), url, successListener, errorListener, progressListener);
    }

    /**
     * The body to post, built when the request is sent.
     */
    public abstract HttpEntity getPostEntity();

    @SuppressWarnings("unchecked")
    @Override
    public void parseDataToResponse(ResponseData data) {
        mResponse = Response.success((T) new String(data.data, Charset.forName("UTF-8")), null);
    }
}
