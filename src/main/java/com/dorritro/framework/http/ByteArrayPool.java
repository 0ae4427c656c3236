/*
 * Recycles byte arrays: returnBuf files a buffer both in last-use order and in ascending size
 * order, and getBuf hands out the smallest pooled buffer that fits. When the pooled total passes
 * the size limit, the least recently returned buffers are dropped until it fits again.
 */
package com.dorritro.framework.http;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

/**
 * Keeps returned byte buffers for reuse, up to a total size; the oldest go first.
 */
public class ByteArrayPool {

    private static final Comparator<byte[]> BUF_COMPARATOR = new Comparator<byte[]>() {
        @Override
        public int compare(byte[] lhs, byte[] rhs) {
            return lhs.length - rhs.length;
        }
    };

    private final List<byte[]> mBuffersByLastUse = new LinkedList<byte[]>();
    private final List<byte[]> mBuffersBySize = new ArrayList<byte[]>(64);
    private final int mSizeLimit;
    private int mCurrentSize = 0;

    public ByteArrayPool(int sizeLimit) {
        mSizeLimit = sizeLimit;
    }

    /**
     * A buffer of at least len bytes: a pooled one, or a new one of exactly len bytes.
     */
    public synchronized byte[] getBuf(int len) {
        for (int i = 0; i < mBuffersBySize.size(); i++) {
            byte[] buf = mBuffersBySize.get(i);
            // The size list is ascending, so the first fit is the smallest: with 4, 8 and 16
            // pooled, a request for 6 gets the 8.
            if (buf.length >= len) {
                mCurrentSize -= buf.length;
                mBuffersBySize.remove(i);
                mBuffersByLastUse.remove(buf);
                return buf;
            }
        }
        return new byte[len];
    }

    public synchronized void returnBuf(byte[] buf) {
        if (buf == null || buf.length > mSizeLimit) {
            return;
        }
        mBuffersByLastUse.add(buf);
        int pos = Collections.binarySearch(mBuffersBySize, buf, BUF_COMPARATOR);
        // A miss returns minus the insertion point minus one: with 4, 8 and 16 pooled, a 10 gives
        // -3 and is inserted at index 2.
        mBuffersBySize.add(pos < 0 ? -pos - 1 : pos, buf);
        mCurrentSize += buf.length;
        while (mCurrentSize > mSizeLimit) {
            byte[] oldest = mBuffersByLastUse.remove(0);
            mBuffersBySize.remove(oldest);
            mCurrentSize -= oldest.length;
        }
    }
}
