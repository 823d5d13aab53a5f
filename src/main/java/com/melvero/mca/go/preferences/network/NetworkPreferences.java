package com.melvero.mca.go.preferences.network;

import android.app.Activity;
import android.preference.PreferenceManager;

/**
 * The user's playback settings for mobile networks, kept in the default preferences by the
 * quality screen. Both are off until the user turns them on; without an activity they count as off.
 */
public final class NetworkPreferences {

    /** Data saver: live playback starts in the lowest quality. */
    public static final String KEY_DATA_SAVER = "key_data_saver";
    /** Ask before playing over a mobile network. */
    public static final String KEY_MOBILE_DATA_ALERT = "key_mobile_data_alert";

    private NetworkPreferences() {
    }

    public static boolean isDataSaverEnabled(Activity activity) {
        return isEnabled(activity, KEY_DATA_SAVER);
    }

    public static boolean isMobileDataAlertEnabled(Activity activity) {
        return isEnabled(activity, KEY_MOBILE_DATA_ALERT);
    }

    private static boolean isEnabled(Activity activity, String key) {
        return activity != null && PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(key, false);
    }
}
