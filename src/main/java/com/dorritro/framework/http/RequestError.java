package com.dorritro.framework.http;

/**
 * Why a request failed; responseData is the server's answer when there was one.
 */
@SuppressWarnings("serial")
public class RequestError extends Exception {
    public final ResponseData responseData;

    public RequestError() {
        responseData = null;
    }

    public RequestError(String message) {
        super(message);
        responseData = null;
    }

    public RequestError(Throwable cause) {
        super(cause);
        responseData = null;
    }

    public RequestError(ResponseData responseData) {
        this.responseData = responseData;
    }
}
