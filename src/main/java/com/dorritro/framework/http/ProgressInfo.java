package com.dorritro.framework.http;

/**
 * How much of a transfer is done: progress of total bytes.
 */
public class ProgressInfo {
    public final long progress;
    public final long total;

    public ProgressInfo(long progress, long total) {
        this.progress = progress;
        this.total = total;
    }
}
