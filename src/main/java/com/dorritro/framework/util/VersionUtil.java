/*
 * Looks up the app's own PackageInfo through the package manager and wraps its version name in a
 * Ver.
 */
package com.dorritro.framework.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The installed version of the app.
 */
public class VersionUtil {

    public static class Ver {
        private final String mVersionName;

        Ver(String versionName) {
            mVersionName = versionName;
        }

        /**
         * The context argument is not read; the name was fixed when the Ver was built.
         */
        public String getVersionName(Context context) {
            return mVersionName;
        }
    }

    public static Ver getLocalVer(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return new Ver(info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // A lookup failure yields a Ver with an empty name instead of an exception.
            return new Ver("");
        }
    }
}
