/*
 * Carries a failure's message together with the throwable behind it, as DbThread passes to
 * DbCommand.onFail.
 */
package com.dorritro.core;

/**
 * Why a core operation failed.
 */
public class CoreError {
    public final String message;
    public final Throwable throwable;

    public CoreError(String message, Throwable throwable) {
        this.message = message;
        this.throwable = throwable;
    }
}
