/*
 * Keeps one lazily made instance whose single scheduled executor runs every task on the same
 * background thread, so two tasks never run at once.
 */
package com.dorritro.framework.util.asynctask;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs tasks one after another on a single background thread, each after its delay.
 */
public class ScheduledTask {

    private static ScheduledTask sInstance;

    private final ScheduledExecutorService mExecutor = Executors.newSingleThreadScheduledExecutor();

    /**
     * Synchronized so two threads calling at once can't each build an instance with its own
     * thread.
     */
    public static synchronized ScheduledTask getInstance() {
        if (sInstance == null) {
            sInstance = new ScheduledTask();
        }
        return sInstance;
    }

    public void scheduledDelayed(Runnable task, long delayMillis) {
        mExecutor.schedule(task, delayMillis, TimeUnit.MILLISECONDS);
    }
}
