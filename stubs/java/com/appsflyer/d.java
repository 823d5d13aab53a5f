package com.appsflyer;

import android.util.Log;

/**
 * Stand-in for the AppsFlyer SDK logger (shrunk name d): e = info, f = warning, a = reset the timer.
 */
public final class d {

    private d() {
    }

    public static void a() {
    }

    public static void e(String message) {
        Log.i("AppsFlyer", message);
    }

    public static void f(String message) {
        Log.w("AppsFlyer", message);
    }
}
