/*
 * Sends one request through the shared BaseHttpClient and turns the outcome into ResponseData or a
 * RequestError. performRequest builds the HTTP method, copies the request's headers onto it,
 * executes it, and reads all response headers and the whole body. Connection exceptions are mapped
 * to timeout, no-connection or network errors. The method in flight is kept in a volatile field so
 * that abort can stop it from another thread.
 */
package com.dorritro.framework.http;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.util.EntityUtils;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.TreeMap;

/**
 * The network a request sends through unless it sets its own: a GET, or a POST of an upload
 * request's entity, over the shared BaseHttpClient. Header names in the result are
 * case-insensitive.
 */
public class DefaultNetwork implements Network {

    private volatile HttpUriRequest mHttpRequest;

    @Override
    public ResponseData performRequest(Request<?> request) throws RequestError {
        HttpUriRequest httpRequest = createHttpRequest(request);
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            httpRequest.addHeader(header.getKey(), header.getValue());
        }
        mHttpRequest = httpRequest;
        try {
            HttpResponse response = BaseHttpClient.getHttpClient().execute(httpRequest);
            // Each header name keeps the last value seen, so a repeated header keeps only its
            // final value.
            Map<String, String> headers = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
            for (Header header : response.getAllHeaders()) {
                headers.put(header.getName(), header.getValue());
            }
            // Reading the body to its end gives the connection back to the pool.
            HttpEntity entity = response.getEntity();
            // A response with no entity yields an empty array, not null.
            byte[] data = entity == null ? new byte[0] : EntityUtils.toByteArray(entity);
            int status = response.getStatusLine().getStatusCode();
            boolean notModified = status == HttpStatus.SC_NOT_MODIFIED;
            ResponseData responseData = new ResponseData(status, data, headers, notModified);
            // A 304 passes with notModified set; any other status outside 200 to 299, such as 404,
            // is thrown as a ServerError that still carries the status, body and headers.
            if (!notModified && (status < 200 || status > 299)) {
                throw new ServerError(responseData);
            }
            return responseData;
        } catch (SocketTimeoutException e) {
            throw new TimeoutError();
        } catch (ConnectTimeoutException e) {
            throw new TimeoutError();
        } catch (UnknownHostException e) {
            throw new NoConnectionError(e);
        } catch (ConnectException e) {
            throw new NoConnectionError(e);
        } catch (IOException e) {
            throw new NetworkError(e);
        }
    }

    protected HttpUriRequest createHttpRequest(Request<?> request) {
        if (request instanceof AbstractUploadRequest) {
            HttpPost post = new HttpPost(request.getUrl());
            post.setEntity(((AbstractUploadRequest<?>) request).getPostEntity());
            return post;
        }
        return new HttpGet(request.getUrl());
    }

    @Override
    public void abort() {
        HttpUriRequest httpRequest = mHttpRequest;
        if (httpRequest != null) {
            httpRequest.abort();
        }
    }
}
