/*
 * Callback that receives a file request's parsed result, registered through setSuccessListener.
 */
package com.dorritro.framework.file;

public interface FileResponseListener<ResultType> {
    public void onResponse(ResultType response);
}
