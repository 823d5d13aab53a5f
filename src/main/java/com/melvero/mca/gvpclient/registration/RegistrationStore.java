/*
 * Static helpers that keep a registration id, a sender id, the time of saving and the app version
 * code in a private shared-preferences file named after this class. GvpSession reads the id when
 * it is constructed and clears the file in removeSession. The getters return default values when
 * nothing has been saved.
 */
package com.melvero.mca.gvpclient.registration;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

public class RegistrationStore {

    private static final String namespace = "a";

    /**
     * getCanonicalName yields the fully qualified class name, so the file name follows the package
     * and class.
     */
    private static final String PREFS_NAME = RegistrationStore.class.getCanonicalName();

    public static void saveRegistration(Context context, String registrationId, String registrationSenderId) {
        final SharedPreferences prefs = prefs(context);
        // Throws RuntimeException if the app's own package cannot be found, before anything is
        // written.
        int appVersion = appVersionCode(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("registration_id", registrationId);
        editor.putString("sender_id", registrationSenderId);
        editor.putLong("timestamp_id", System.currentTimeMillis());
        editor.putInt("appVersion", appVersion);
        // commit is synchronous, so a read right afterwards sees the new values.
        editor.commit();
    }

    private static SharedPreferences prefs(Context context) {
        // Mode 0 equals Context.MODE_PRIVATE.
        return context.getSharedPreferences(PREFS_NAME, 0);
    }

    private static int appVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    public static void clearRegistration(Context context) {
        SharedPreferences.Editor editor = prefs(context).edit();
        editor.clear();
        editor.commit();
    }

    public static String getRegistrationId(Context context) {
        return prefs(context).getString("registration_id", "");
    }

    public static String getSenderId(Context context) {
        return prefs(context).getString("sender_id", "");
    }

    public static int getAppVersion(Context context) {
        // Integer.MIN_VALUE here and Long.MIN_VALUE in getTimestamp mark that nothing was saved.
        return prefs(context).getInt("appVersion", Integer.MIN_VALUE);
    }

    public static long getTimestamp(Context context) {
        return prefs(context).getLong("timestamp_id", Long.MIN_VALUE);
    }

}
