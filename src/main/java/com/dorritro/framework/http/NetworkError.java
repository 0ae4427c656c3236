package com.dorritro.framework.http;

/**
 * Indicates that there was a network error when performing server request.
 *
 */
public class NetworkError extends RequestError {
	
    public NetworkError() {
        super();
    }

    /**
     * Keeps the response data so error handlers can inspect it.
     */
    public NetworkError(ResponseData responseData) {
        super(responseData);
    }

	public NetworkError(Throwable cause) {
		super(cause);
	}
}
