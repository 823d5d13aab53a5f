package com.appsflyer;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Stand-in for the AppsFlyer SDK's foreground tracker (shrunk name az): the lifecycle callbacks
 * tell listener b when an activity resumes.
 */
public final class az implements Application.ActivityLifecycleCallbacks {

    public static az a;
    public l b;

    public static synchronized az a() {
        if (a == null) {
            a = new az();
        }
        return a;
    }

    public static az b() {
        return a();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (b != null) {
            b.a(activity);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
