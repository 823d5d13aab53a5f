package com.appsflyer;

import android.app.Application;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the AppsFlyer SDK core (shrunk name j) as the app calls it. It keeps what it is given
 * in memory and sends nothing anywhere.
 */
public class j {

    private static final j instance = new j();

    /** Launch reporting: d_3 is the time of the last launch. */
    public static final Launch f_3 = new Launch();

    /** Device id (IMEI). */
    public String h;
    /** Set once init has a dev key. */
    public boolean j;
    /** Foreground listener, set once. */
    public l g_3;

    public static j a() {
        return instance;
    }

    public void a(String devKey, Application application) {
        r.a().a("AppsFlyerKey", devKey);
        j = devKey != null;
    }

    public void a(String customerUserId) {
        r.a().a("AppUserId", customerUserId);
    }

    /** The install's AppsFlyer id, made once and kept in the app's preferences. */
    public String c(Application application) {
        SharedPreferences prefs = application.getSharedPreferences("appsflyer-data", 0);
        String uid = prefs.getString("AF_INSTALLATION", null);
        if (uid == null) {
            uid = System.currentTimeMillis() + "-" + UUID.randomUUID().getMostSignificantBits();
            prefs.edit().putString("AF_INSTALLATION", uid).apply();
        }
        return uid;
    }

    public static final class Launch {

        public long d_3;

        /** A launch would be reported here; the stand-in reports nothing. */
        public void a(Application application) {
        }
    }
}
