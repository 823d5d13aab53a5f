/*
 * Static helpers that report the ConnectivityManager type of the connected active network.
 * getNetworkType and isMobileConnection both delegate to getNetworkState, which returns -1 for a
 * null context, a missing manager, no active network or a network that is not connected.
 */
package com.melvero.mca.player.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Reads the active network.
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    /**
     * The ConnectivityManager type of the connected active network, or -1 when there is none.
     */
    public static int getNetworkState(Context context) {
        if (context == null) {
            return -1;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        // A network that exists but is still connecting counts as none, so isMobileConnection then
        // returns false.
        return info != null && info.isConnected() ? info.getType() : -1;
    }

    public static int getNetworkType(Activity activity) {
        return getNetworkState(activity);
    }

    public static boolean isMobileConnection(Activity activity) {
        return getNetworkState(activity) == ConnectivityManager.TYPE_MOBILE;
    }
}
