/*
 * Serializes database work on one thread: sendCommand queues a command from any thread, and run,
 * after creating the helper, takes the commands in order. It executes each one and calls onSucceed
 * with the stored result, or onFail with the exception that was thrown. Both callbacks run on this
 * thread, not on the caller's.
 */
package com.dorritro.core.db;

import com.dorritro.core.CoreError;
import com.j256.ormlite.logger.Logger;
import com.j256.ormlite.logger.LoggerFactory;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * The database thread: it creates the helper, then runs the commands one after another in the
 * order they were sent.
 */
public abstract class DbThread extends Thread implements DbContext {

    protected static final Logger logger = LoggerFactory.getLogger(DbThread.class);

    /**
     * Volatile so that a helper set on this thread is seen by other threads calling getDbHelper.
     */
    protected volatile DbHelper dbHelper;
    private final String mDbName;
    private final LinkedBlockingQueue<DbCommand> mCommands = new LinkedBlockingQueue<DbCommand>();

    public DbThread(String threadName, String dbName) {
        super(threadName);
        mDbName = dbName;
    }

    @Override
    public void open() {
        start();
    }

    @Override
    public void sendCommand(DbCommand cmd) {
        mCommands.add(cmd);
    }

    @Override
    public DbHelper getDbHelper() {
        return dbHelper;
    }

    @Override
    public void closeDbHelper() {
        if (dbHelper != null) {
            dbHelper.close();
            dbHelper = null;
        }
    }

    @Override
    public void run() {
        createDbHelper(mDbName);
        while (true) {
            DbCommand cmd;
            try {
                cmd = mCommands.take();
            } catch (InterruptedException e) {
                // Interrupting the thread while it waits ends the loop and the thread.
                return;
            }
            try {
                cmd.execute();
            } catch (Exception e) {
                cmd.onFail(new CoreError(e.getMessage(), e));
                continue;
            }
            cmd.onSucceed(cmd.result.resultObject);
        }
    }
}
