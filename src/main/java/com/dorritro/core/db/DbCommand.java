package com.dorritro.core.db;

import com.dorritro.core.CoreError;

/**
 * One database operation: execute runs on the database thread and puts its result in result;
 * then onSucceed gets it, or onFail gets what execute threw.
 */
public abstract class DbCommand {

    public static class DbResult {
        public Object resultObject;
    }

    protected final DbResult result = new DbResult();

    public abstract void execute() throws Exception;

    public abstract void onSucceed(Object result);

    public abstract void onFail(CoreError error);
}
