package com.appsflyer;

import android.app.Activity;

/**
 * Stand-in for the AppsFlyer SDK's foreground listener (shrunk name l): each return to the
 * foreground counts as a launch.
 */
public final class l {

    public l(j core) {
    }

    void a(Activity activity) {
        j.f_3.d_3 = System.currentTimeMillis();
        j.f_3.a(activity.getApplication());
    }
}
