/*
 * One eager instance reads and writes typed values in a single private preferences file. The file
 * is fetched from BasicConfig's application context on every call, so that context must be set
 * before the first read or write.
 */
package com.dorritro.framework.util.pref;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorritro.framework.config.BasicConfig;

/**
 * The app's shared preferences, opened on the application context that BasicConfig holds.
 */
public class CommonPref {

    private static final String PREF_NAME = "CommonPref";
    private static final CommonPref sInstance = new CommonPref();

    public static CommonPref instance() {
        return sInstance;
    }

    private SharedPreferences pref() {
        return BasicConfig.getInstance().getAppContext()
                .getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public int getInt(String key) {
        // A missing key reads as 0.
        return getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        return pref().getInt(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return pref().getBoolean(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return pref().getLong(key, defValue);
    }

    public void putInt(String key, int value) {
        // apply writes to disk in the background; reads in this process see the new value at once.
        pref().edit().putInt(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        pref().edit().putBoolean(key, value).apply();
    }

    public void putLong(String key, long value) {
        pref().edit().putLong(key, value).apply();
    }
}
