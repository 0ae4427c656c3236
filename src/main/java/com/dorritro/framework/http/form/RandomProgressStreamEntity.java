/*
 * Streams one byte range, from start inclusive to end exclusive, of a file as an HTTP request
 * body, reading it through a RandomAccessFile. writeTo borrows a buffer from the upload request's
 * byte array pool, copies the range in chunks of at most BUFFER_SIZE bytes, and pushes cumulative
 * progress to the FileUploadRequest roughly every one percent of the range. The file is opened in
 * the constructor and closed when writeTo finishes, so each entity is written at most once, which
 * matches isRepeatable returning false.
 */
package com.dorritro.framework.http.form;

import com.dorritro.framework.http.ByteArrayPool;
import com.dorritro.framework.http.FileUploadRequest;
import com.dorritro.framework.http.HttpLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;

import org.apache.http.entity.AbstractHttpEntity;

public class RandomProgressStreamEntity extends AbstractHttpEntity {

    protected static final int BUFFER_SIZE = 2048;
    /**
     * Divisor applied to the range length to get the byte count that triggers one progress push.
     */
    protected static final long DEFAULT_PROGRESS_PERCENT = 100l;    //代表进度百分比
    protected final InputStream content;
    protected final long length;
    protected boolean consumed = false;
    protected long progressPercent = DEFAULT_PROGRESS_PERCENT;
    /**
     * Bytes read since the last progress push; needProgress adds to it and resets it to 0 whenever
     * it reports progress.
     */
    protected long progressStep;
    protected FileUploadRequest mRequest;

    protected final RandomAccessFile mRaf;
    protected final long mStart;
    protected final long mEnd;

    /**
     * Creates a new entity that sends the byte range [start, end) of the given file.
     *
     * @param instream  input instream
     * @param request   upload request receiving progress
     * @param entryFile file to read the range from
     * @param start     start index of the range
     * @param end       end index of the range (exclusive)
     */
    public RandomProgressStreamEntity(InputStream instream, FileUploadRequest request, File entryFile, long start, long end) throws FileNotFoundException {
        super();
        if (instream == null) {
            throw new IllegalArgumentException("Source input stream may not be null");
        }
        this.content = instream;
        if (start < 0) {
            throw new IllegalArgumentException("Start index could not less than 0");
        }
        if (end <= 0) {
            throw new IllegalArgumentException("End index must be more than 0");
        }
        if (end <= start) {
            throw new IllegalArgumentException("End index could not less than start");
        }
        // The checks above guarantee a positive length, e.g. start 1000 and end 5000 give 4000
        // bytes.
        length = end - start;
        mRequest = request;
        // Opening the file here makes a missing file fail at construction with
        // FileNotFoundException rather than during the upload.
        mRaf = new RandomAccessFile(entryFile, "r");
        mStart = start;
        mEnd = end;
    }

    public boolean isRepeatable() {
        return false;
    }

    public long getContentLength() {
        return this.length;
    }

    public InputStream getContent() throws IOException {
        return this.content;
    }

    public void writeTo(final OutputStream outstream) throws IOException {
        if (outstream == null) {
            throw new IllegalArgumentException("Output stream may not be null");
        }
        InputStream instream = this.content;
        // The buffer comes from the request processor's shared pool and must go back to it, which
        // the finally block below ensures.
        ByteArrayPool bufferPool = mRequest.getRequestProcessor().getByteArrayPool();
        byte[] buffer = bufferPool.getBuf(BUFFER_SIZE);
        HttpLog.d("RandomProgressStreamEntity get buffer from pool");
        // Integer division: a length of 1,000,000 gives 10,000, while any length under 100 gives
        // 0, so every read then counts as progress.
        long onePercentLen = length / progressPercent;
        long totalLenTmp = 0l;
        try {
            if (length < 0) {
                int l;
                while ((l = instream.read(buffer)) != -1) {
                    outstream.write(buffer, 0, l);
                }
            } else {
                long remaining = length;
                // Reading starts at mStart, and the remaining counter stops the loop at mEnd.
                mRaf.seek(mStart);
                while (remaining > 0) {
                    // Each read is capped by the bytes left, e.g. 4000 bytes are read as 2048 and
                    // then 1952.
                    int l = mRaf.read(buffer, 0, (int) Math.min(BUFFER_SIZE, remaining));
                    // If the file ends before mEnd, the loop stops early and fewer than length
                    // bytes are written.
                    if (l == -1) {
                        break;
                    }
                    outstream.write(buffer, 0, l);
                    remaining -= l;
                    totalLenTmp += l;
                    if (needProgress(l, length, onePercentLen)) {
                        HttpLog.d("RamdomProgressStreamEntity progress=%d,total=%d", totalLenTmp, length);
                        mRequest.pushProgress(totalLenTmp, length);
                    }
                }
            }
        } catch (IOException ex) {
            throw ex;
        } finally {
            bufferPool.returnBuf(buffer);
            mRaf.close();
            HttpLog.d("RandomProgressStreamEntity return buffer to pool");
        }

        // Reached only when the copy succeeds, so isStreaming stays true after a failed write.
        consumed = true;
    }

    public boolean isStreaming() {
        return !consumed;
    }

    public void consumeContent() throws IOException {
        consumed = true;
        content.close();
    }

    /**
     * Accumulates bytes per read and reports true once the sum exceeds onePercentValue or a single
     * read covers the total; with 10,000 per percent and 2048-byte reads, the fifth read (10,240)
     * triggers a push.
     */
    public boolean needProgress(long current, long total, long onePercentValue) {
        progressStep += current;
        if ((progressStep > onePercentValue || current >= total)) {
            progressStep = 0;
            return true;
        }
        return false;
    }

}
