package com.dorritro.framework.http;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The saved state of a resumable download, kept as a properties file.
 */
public class DownloadContinueConfig {

    private final File mFile;
    private final Properties mProperties = new Properties();

    public DownloadContinueConfig(String path) {
        mFile = new File(path);
    }

    public boolean exists() {
        return mFile.exists();
    }

    public void load() throws IOException {
        InputStream in = new FileInputStream(mFile);
        try {
            mProperties.load(in);
        } finally {
            in.close();
        }
    }

    /**
     * The value of key, or def when it is missing or not a number.
     */
    public int getInt(String key, int def) {
        try {
            return Integer.parseInt(mProperties.getProperty(key));
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
