package com.dorritro.framework.http;

import com.dorritro.framework.config.BasicConfig;

import java.io.File;

/**
 * Where a resumable download keeps its progress: one DownloadContinueConfig file for each url.
 */
public class DownloadContinueNetwork {

    private static final String CONFIG_DIR = "Lemon/Cache/download";
    private static final String PROGRESS_KEY = "progress";

    public static String createConfigPath(String url) {
        File dir = DiskCache.getCacheDir(BasicConfig.getInstance().getAppContext(), CONFIG_DIR);
        return new File(dir, Integer.toHexString(url.hashCode()) + ".cfg").getPath();
    }

    /**
     * The key of the percent done in the config.
     */
    public static String getProgressKey() {
        return PROGRESS_KEY;
    }
}
