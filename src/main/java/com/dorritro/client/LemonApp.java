/*
 * Application entry point: when the process starts it keeps a static reference to itself, tries to
 * load the media engine libraries and then initializes CoreManager.
 */
package com.dorritro.client;

import android.app.Application;
import android.content.Context;

import com.dorritro.android.player.support.mediaRetrieverEngine.LoadLibs;
import com.dorritro.core.CoreManager;
import com.dorritro.framework.util.log.MLog;

public class LemonApp extends Application {
    public static Context gContext;

    @Override
    public void onCreate() {
        super.onCreate();
        MLog.verbose(this,"--------LemonApp  oncreate----------");

        // Static, so getContext works from anywhere after this point; it is null before onCreate
        // runs.
        gContext = this;

        // A failed load is only logged, and startup still continues to CoreManager.init.
        if (!LoadLibs.load()) {
            MLog.info(this, "load media engine libs fail...");
        }

        CoreManager.init(this);

        MLog.info(this, "This is LemonApp main process..");
    }

    public static Context getContext() {
        return gContext;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
