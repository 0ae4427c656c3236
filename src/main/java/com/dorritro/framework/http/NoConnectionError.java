package com.dorritro.framework.http;

/**
 * Indicates that connection to the server cannot be established.
 *
 */
public class NoConnectionError extends NetworkError {

    /**
     * Subtype of NetworkError, so handlers for NetworkError also receive it.
     */
    public NoConnectionError() {
        super();
    }
    
    public NoConnectionError(Throwable reason) {
        super(reason);
    }
}
