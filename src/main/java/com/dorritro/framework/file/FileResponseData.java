/*
 * Holder for a request's raw bytes, passed from performRequest to parseDataToResponse.
 */
package com.dorritro.framework.file;

public interface FileResponseData {
    public void setData(byte[] data);

    public byte[] getData();
}
