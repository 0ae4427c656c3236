package com.dorritro.framework.util.pref;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorritro.framework.config.BasicConfig;

/**
 * The app's shared preferences, opened on the application context that BasicConfig holds.
 */
public class CommonPref {

    private static final String PREF_NAME = "CommonPref";
    private static CommonPref sInstance;

    private final SharedPreferences mPref;

    private CommonPref(Context context) {
        mPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized CommonPref instance() {
        if (sInstance == null) {
            sInstance = new CommonPref(BasicConfig.getInstance().getAppContext());
        }
        return sInstance;
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        return mPref.getInt(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPref.getBoolean(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return mPref.getLong(key, defValue);
    }

    public void putInt(String key, int value) {
        mPref.edit().putInt(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        mPref.edit().putBoolean(key, value).apply();
    }

    public void putLong(String key, long value) {
        mPref.edit().putLong(key, value).apply();
    }
}
