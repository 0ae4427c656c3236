/*
 * Holds the byte array a file request produced; setData replaces it, and getData returns the held
 * array itself, with no copy.
 */
package com.dorritro.framework.file;

/**
 * The raw bytes a file request produced.
 */
public class DefaultFileResponseData implements FileResponseData {

    private byte[] mData;

    public DefaultFileResponseData(byte[] data) {
        mData = data;
    }

    @Override
    public void setData(byte[] data) {
        mData = data;
    }

    @Override
    public byte[] getData() {
        return mData;
    }
}
