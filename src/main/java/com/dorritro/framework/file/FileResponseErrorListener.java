/*
 * Callback that receives the FileRequestException of a failed file request.
 */
package com.dorritro.framework.file;

public interface FileResponseErrorListener {
    public void onErrorResponse(FileRequestException error);
}
