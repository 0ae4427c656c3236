package com.dorritro.framework.http;

import org.apache.http.client.methods.HttpHead;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * Sends a HEAD request, so the result carries the server's headers and no body.
 */
public class HeaderNetwork extends DefaultNetwork {

    @Override
    protected HttpUriRequest createHttpRequest(Request<?> request) {
        return new HttpHead(request.getUrl());
    }
}
