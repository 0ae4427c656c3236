package com.dorritro.framework.config;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Process-wide settings: the application context (set by CoreManager.init) and the folders the
 * app writes to.
 */
public class BasicConfig {

    private static final String SNAPSHOT_DIR = "Lemon/Snapshot";
    private static BasicConfig sInstance;

    private Context mAppContext;

    public static synchronized BasicConfig getInstance() {
        if (sInstance == null) {
            sInstance = new BasicConfig();
        }
        return sInstance;
    }

    public void setAppContext(Context context) {
        mAppContext = context;
    }

    public Context getAppContext() {
        return mAppContext;
    }

    /**
     * The folder snapshots are saved in, created when missing.
     */
    public File getSnapshotDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), SNAPSHOT_DIR);
        dir.mkdirs();
        return dir;
    }
}
