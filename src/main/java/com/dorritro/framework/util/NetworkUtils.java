/*
 * Looks up the active network from the system ConnectivityManager on every call and reduces it to
 * a yes/no or one of four int codes. Nothing is cached, so two calls can disagree if the network
 * changes between them.
 */
package com.dorritro.framework.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The state of the device's active network.
 */
public class NetworkUtils {

    /**
     * The codes getNetworkType returns; NONE also covers an active network that is not connected
     * yet.
     */
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;
    public static final int NETWORK_OTHER = 3;

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when the connectivity service can't be had; each caller then treats the device as
        // having no network.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /**
     * True when an active network is connected.
     */
    public static boolean hasActiveNetwork(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * Checks availability rather than connection, so unlike hasActiveNetwork it can be true while
     * the network is still connecting.
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isAvailable();
    }

    /**
     * NETWORK_NONE, NETWORK_WIFI, NETWORK_MOBILE or NETWORK_OTHER.
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NETWORK_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NETWORK_MOBILE;
            // Any other transport type lands here.
            default:
                return NETWORK_OTHER;
        }
    }
}
