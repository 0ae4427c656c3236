package com.dorritro.framework.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dorritro.framework.util.log.MLog;

/**
 * A Handler whose failing callbacks are logged instead of ending the looper's thread.
 */
public class SafeDispatchHandler extends Handler {

    public SafeDispatchHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void dispatchMessage(Message msg) {
        try {
            super.dispatchMessage(msg);
        } catch (Exception e) {
            MLog.error(this, e);
        }
    }
}
